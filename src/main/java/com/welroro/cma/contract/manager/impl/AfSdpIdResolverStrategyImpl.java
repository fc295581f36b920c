package com.welroro.cma.contract.manager.impl;

import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.SDPIdResolverStrategy;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.cma.csadapters.af.service.dto.common.CommonAfDTO;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.topology.domain.SdpHostConfig;

import java.util.Vector;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Component;

/**
 * This class represents a implementation of SDPIdResolverStrategy, which will
 * determine the SDP Id (SDPHostConfig Id) that should be assigned to a
 * contracted composite product.
 */
@Component("afSdpIdResolverStrategy")
public class AfSdpIdResolverStrategyImpl implements SDPIdResolverStrategy {
	
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/manager/impl/AfSdpIdResolverStrategyImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    private OLAdapterFacade _olAdapterFacade;

    /**
     * The constructor.
     */
    public AfSdpIdResolverStrategyImpl() {
    }

    
    /**
     * The setter for {@link OLAdapterFacade} class.
     * @param pAdapterFacade AdapterFacade class to be set
     */
    
    @Resource(name = "olAdapterFacade")
    @Mandatory
    public void setOLAdapterFacade(OLAdapterFacade pAdapterFacade) {
        this._olAdapterFacade = pAdapterFacade;
    }
    
    
    

    /**
     * This method will determine the id. In case of charging system type IF MSISDN has SDPId 
     * it will be returned
     * 
     * Otherwise Default SDP Id is returned.
     * @param pContrCompositeProduct reference to the contracted composite product
     *        for which an sdp host config should be retrieved
     * @param pDefaultSDPId the default id which should be returned if the
     *        charging system type is not file/event based
     * @return if charging system type is file/event based, then it will return
     *         the SDP Host Config Id, otherwise, it will return only the
     *         DefaultSDPId value
     */
    @Override
    @SuppressWarnings("unchecked")
    public long
        getSdpId(ContractedCompositeProduct pContrCompositeProduct, long pDefaultSDPId) {
        // Only products whose charging system type flag is set are resolved through the external
        // system. All others keep the caller's default id.
        if (!pContrCompositeProduct.getCompositeProductI().isChargingSystemTypeI()) {
            return pDefaultSDPId;
        }

        //
        // Check the status of the contract
        // It should be Active or Suspended in order to continue
        // with assignment of SdpHostConfig
        //
        int lStateI = pContrCompositeProduct.getContract().getCurrentStatusI().getStateI();
        // Any state other than 2 or 3 falls back to the default id, the same as a product without
        // the charging system type flag.
        if ((lStateI != ContractStatusI.Active) && (lStateI != ContractStatusI.Suspended)) {

            return pDefaultSDPId;
        }
        //
        // Get the first contracted product element
        //
        Vector<ContractedProductElementI> contrProductElements = pContrCompositeProduct
            .getContractedProductElementsI();

        // Only the first product element and its first resource are consulted. A null or empty
        // list returns Long.MIN_VALUE instead of the default id, so callers must treat that value
        // separately from a real id.
        if (null != contrProductElements && !contrProductElements.isEmpty()) {
            ContractedProductElementI contrProductElement = contrProductElements.get(0);

            //
            // Get the first contracted resource
            //
            Vector<ContractedResourceI> dirNums = contrProductElement.getContractedResourcesI();

            if (dirNums != null && !dirNums.isEmpty()) {
                ContractedResourceI contrResource = dirNums.get(0);

                //
                // Get the associated resource (i.e. Directory Number)
                //
                PhoneNumber dirNum = (PhoneNumber) contrResource.getResourceI();
                // The first resource is cast to PhoneNumber. Its number string is the key sent to
                // the external system.
                String afSdpId = getSDPfromAF(dirNum.getNumberI());
                ExpressionBuilder expBuilder = new ExpressionBuilder(SdpHostConfig.class);
                // The SDP id from the external system is matched against the _externalKey of
                // SdpHostConfig. The internal id of that row, not the external key, is what gets
                // returned.
                Expression expression = expBuilder.get("_externalKey").equal(afSdpId);
                SdpHostConfig sdpRow = (SdpHostConfig) AbstractFactory.readQueryObject(SdpHostConfig.class, expression);
                if (sdpRow == null) {
                    return pDefaultSDPId;
                }
                return sdpRow.getIDI();
                }
            else 
            	return Long.MIN_VALUE;
        } else 
        	return Long.MIN_VALUE;
    }
    
    
    /**
     * Method used to get SDP Id from external system
     * @param dirNum MSISDN for which we want to get the SDPId
     * @return a string, SDPId that was returned from external system
     */
    protected String getSDPfromAF(String dirNum){
    	// The DTO's SDP id is passed through unchanged.
    	CommonAfDTO result = _olAdapterFacade.getSDPFromAf(dirNum);
    	return result.getSDPId();
    }
    
}
