package com.welroro.cms.cumulativerule.manager;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Product.bscs_core.FreeUnitPackage;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteFUPOutputDTO;

import java.util.List;

import org.apache.commons.collections.map.MultiKeyMap;

/**
 * Free unit package operations used when a cumulative rule executes on a contract. FreeUnitPair is
 * declared inside the interface, so it is implicitly public and static and can be built by any
 * implementation or caller.
 */
public interface CumulativeRuleFreeUnitManager {

    /**
     * Deactivate the free units associated to a contract
     * 
     * @param pFreeUnit free unit to deactivate
     * @param pContract contract
     * @param pOperationParams parameters
     * @param pFuPackInput The FUP inputs (as informed by the DTO).
     */
    void changeFreeUnitPackageStatus(CumulativeRulesExecuteFUPOutputDTO pFreeUnit, Contract pContract,
            MultiKeyMap pOperationParams, List<CumulativeRulesExecuteFUPOutputDTO> pFuPackInput);

    /**
     * Find out if there is a free unit contracted but deactivated
     * 
     * @param pFreeUnit free unit pair to verify
     * @param pContractedObjects list of contracted free units
     * @return true if there is a contracted free unit
     */
    boolean isContracted(FreeUnitPair pFreeUnit, List<AbstractDomainObjectI> pContractedObjects);

    /**
     * Obtains the contracted free unit
     * 
     * @param pContractedService contracted service
     * @return free unit contracted
     */
    FreeUnitPackage getContractedFreeUnit(ContractedProductElement pContractedService);

    /**
     * Gets the FUP pair
     * 
     * @param pServiceSncode service sncode
     * @param pFreeUnitPackageId free unit package id
     * @return FUP pair
     */
    FreeUnitPair getInputFreeUnitPackage(Long pServiceSncode, Long pFreeUnitPackageId);

    /**
     * Find in the list of inputs if there is any deactivation conflict
     * 
     * @param pFreeUnit free unit
     * @param pInputList input list
     * @return DTO that has the conflict if any
     */
    CumulativeRulesExecuteFUPOutputDTO getDeactivationConflict(CumulativeRulesExecuteFUPOutputDTO pFreeUnit,
            List<CumulativeRulesExecuteFUPOutputDTO> pInputList);

    /**
     * Class that represents the relation between a service and a free units
     */
    static class FreeUnitPair {

        /** Service associated to the free unit */
        private ProductElementTemplateI _service;

        /** Free unit */
        private FreeUnitPackageTemplateI _freeUnitPackage;

        /**
         * Constructor
         * 
         * @param pService service associated to the free unit
         * @param pFreeUnitPackage free unit associated to the service
         */
        public FreeUnitPair(ProductElementTemplateI pService, FreeUnitPackageTemplateI pFreeUnitPackage) {
            // Both references are stored as given, with no null check and no copy. A pair may
            // therefore carry a null service or package.
            _service = pService;
            // The pair holds templates, not contracted instances. isContracted compares the pair
            // against the contract's contracted objects.
            _freeUnitPackage = pFreeUnitPackage;
        }

        /**
         * @return the service
         */
        public ProductElementTemplateI getService() {
            // This returns the template passed to the constructor, which may be null.
            return _service;
        }

        /**
         * @return the freeUnitPackage
         */
        public FreeUnitPackageTemplateI getFreeUnitPackage() {
            // This returns the package template passed to the constructor, which may be null.
            return _freeUnitPackage;
        }
    }
}
