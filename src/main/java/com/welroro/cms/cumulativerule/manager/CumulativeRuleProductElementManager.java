package com.welroro.cms.cumulativerule.manager;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteServiceOutputDTO;

import java.util.List;

import org.apache.commons.collections.map.MultiKeyMap;

/**
 * Service operations used when a cumulative rule executes on a contract. Services are identified
 * by sncode passed as a Long. changeServiceStatus takes an output DTO and an operation-parameter
 * map, while add, activate and deactivate act directly on one sncode. activateService can also
 * create a new service request when pCreateServiceRequest is true.
 */
public interface CumulativeRuleProductElementManager {

    /**
     * Deactivate the services associated to a contract
     * 
     * @param pService service to deactivate
     * @param pContract contract
     * @param pOperationParams parameters
     */
    void changeServiceStatus(CumulativeRulesExecuteServiceOutputDTO pService, Contract pContract,
            MultiKeyMap pOperationParams);

    /**
     * Add service
     * 
     * @param pServiceSncode service sncode
     * @param pContract contract
     */
    void addService(Long pServiceSncode, Contract pContract);

    /**
     * Activate service
     * 
     * @param pServiceSncode service sncode
     * @param pContract contract
     * @param pCreateServiceRequest create a new request
     */
    void activateService(Long pServiceSncode, Contract pContract, boolean pCreateServiceRequest);

    /**
     * Deactivate service
     * 
     * @param pServiceSncode service sncode
     * @param pContract contract
     */
    void deactivateService(Long pServiceSncode, Contract pContract);

    /**
     * Obtains the product element
     * 
     * @param pServiceSncode services sncode in service code format.
     * @param pContract contract
     * @return the product elements associated to the sncode latest version.
     */
    ProductElementI getProductElement(Long pServiceSncode, Contract pContract);

    /**
     * Obtains the contracted services
     * 
     * @param pContract contract
     * @return list of <code>ContractedProductElement</code>
     */
    List<ContractedProductElement> getContractedServices(Contract pContract);

    /**
     * Find out if there is a service contracted but deactivated
     * 
     * @param pService service to verify
     * @param pContractedObjects list of contracted services
     * @return true if there is a contracted service
     */
    boolean isContracted(ProductElementTemplateI pService, List<AbstractDomainObjectI> pContractedObjects);

    /**
     * Gets the products templates
     * 
     * @param pServicesSncode services sncodes
     * @return templates associated to the given codes
     */
    List<ProductElementTemplateI> getInputServices(List<Long> pServicesSncode);

    /**
     * Find out if a service is not in use and deactivated
     * 
     * @param pServiceSncode service sncode
     * @param pContract contract
     * @return true if the service is not in use in the contract
     */
    boolean isDeactivated(Long pServiceSncode, Contract pContract);
}
