package com.welroro.cms.cumulativerule.manager;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Promotions.bscs_core.IndividualMicroCellTemplate;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteIMCOutputDTO;

import java.util.List;

import org.apache.commons.collections.map.MultiKeyMap;

/**
 * Individual MicroCell operations used when a cumulative rule executes on a contract. Templates
 * are looked up by public id as Long values, while CumulativeRuleItem holds the public id as a
 * String.
 */
public interface CumulativeRuleIndividualMicroCellManager {

    /**
     * Deactivate the individual MicroCells associated to a contract
     * 
     * @param pIMC individual MicroCell to deactivate
     * @param pContract contract
     * @param pOperationParams parameters
     */
    void changeIndividualMicroCellStatus(CumulativeRulesExecuteIMCOutputDTO pIMC, Contract pContract,
            MultiKeyMap pOperationParams);

    /**
     * Gets the individual MicroCell templates
     * 
     * @param pIMCPublicIds individual MicroCell public ids
     * @return templates associated to the given ids
     */
    List<IndividualMicroCellTemplate> getInputIndividualMicroCells(List<Long> pIMCPublicIds);

    /**
     * Find out if there is an individual MicroCell contracted but deactivated
     * 
     * @param pIndividualMicroCell individual MicroCell to verify
     * @param pContractedObjects list of contracted objects
     * @return true if there is an individual MicroCell contracted
     */
    boolean isContracted(IndividualMicroCellTemplate pIndividualMicroCell,
            List<AbstractDomainObjectI> pContractedObjects);
}
