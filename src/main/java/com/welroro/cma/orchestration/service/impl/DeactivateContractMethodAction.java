/*
 * Removes a contract's numbers from AF, but only when AF provisioning is enabled. The main MSISDN
 * is deleted under the key returned by the overridable hook, and then the shadow MSISDN is deleted
 * if one is set.
 */
package com.welroro.cma.orchestration.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.csadapters.af.service.AfAdapterFacade;
import com.welroro.cma.orchestration.service.dto.input.DeactivateContractInput;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("olDeactivateContractMethodAction")
public class DeactivateContractMethodAction extends AbstractMethodAction<DeactivateContractInput, Object>
	{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/DeactivateContractMethodAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
	protected AfAdapterFacade _afAdapterFacade;

	@Resource
	@Mandatory
	public void setAfAdapterFacade(AfAdapterFacade pAdapterFacade) {
		_afAdapterFacade = pAdapterFacade;
	}

	@Override
	public Object execute(DeactivateContractInput pInput) {
		if (!_afAdapterFacade.provisionToAf()) {
			return null;
		}

		// delete MSISDN and SHADOW MSISDN from AF
		String msisdn = pInput.getMsisdn();
		_afAdapterFacade.deleteSingleEntry(getMsisdnForAf(msisdn));
		// The shadow number is deleted as given, without passing through getMsisdnForAf.
		if (pInput.getShadowMsisdn() != null) {
			_afAdapterFacade.deleteSingleEntry(pInput.getShadowMsisdn());
		}

		return null;
	}
	
	/**
	 * Creating a mapper for subclass overriding
	 * 
	 * @param pMsisdn
	 * @return
	 */
	protected String getMsisdnForAf(String pMsisdn) {
		// The default AF key is the MSISDN itself; an override changes the key for the main number
		// only.
		return pMsisdn;
	}


}
