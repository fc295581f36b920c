/*
 * Seeds the transaction cache for a new contract and then provisions its number in AF. When the
 * input has a new community list, it is cached under the MSISDN as an UpdateCommunityListInput,
 * where ChangeCommunityMethodAction looks for it. If AF provisioning is off the action stops
 * there; otherwise it reads the AF entry and writes it only when the entry is missing or its SDP
 * id differs from the input's.
 */
package com.welroro.cma.orchestration.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.csadapters.af.service.AfAdapterFacade;
import com.welroro.cma.csadapters.af.service.dto.common.CommonAfDTO;
import com.welroro.cma.csadapters.af.service.dto.common.CommonAfErrorCode;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateCommunityListInput;
import com.welroro.cma.csadapters.common.exception.CsAdapterException;
import com.welroro.cma.orchestration.service.dto.input.CreateContractInput;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("olCreateContractMethodAction")
public class CreateContractMethodAction extends AbstractMethodAction<CreateContractInput, Object>
	{
    
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/CreateContractMethodAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
	protected AfAdapterFacade _afAdapterFacade;

	@Resource
	@Mandatory
	public void setAfAdapterFacade(AfAdapterFacade pAdapterFacade) {
		_afAdapterFacade = pAdapterFacade;
	}

	@Override
	public Object execute(CreateContractInput pInput) {
		/* Fill Transaction Context with CommunityInformationNew */
		if (pInput.getCommunityInformationNew() != null) {			
			UpdateCommunityListInput communityListInput = new UpdateCommunityListInput();
			communityListInput.setCommunityInformationNew(pInput.getCommunityInformationNew());
			// Stored before the AF check, so the cache entry exists even when AF provisioning is
			// disabled.
			_olTransactionContext.getCache().addObject(pInput.getMsisdn(), communityListInput);
		}
		
		if (!_afAdapterFacade.provisionToAf()) {
			return null;
		}

		CommonAfDTO result = null;
		// The AF key comes from the overridable hook, while the cache entry above is keyed by the
		// plain MSISDN.
		String newMsisdn = getMsisdnForAf(pInput);
		String newSpdId = pInput.getSdpId();

		try
		{
			result = _afAdapterFacade.readSingleEntry(newMsisdn);

			// entry exists, only modify if SPD-Id is different to old one
			String currentSdpId = result.getSDPId();
			// Example: a stored id of null or "A" with a new id of "B" causes a write; a stored
			// "B" skips it.
			if (currentSdpId == null || !currentSdpId.equals(newSpdId))
			{
				_afAdapterFacade.createSingleEntry(newMsisdn, newSpdId);
			}
		}
		catch (CsAdapterException e)
		{
			// Only the MsisdnNotFound error key means there is no entry; every other adapter error
			// is rethrown unchanged.
			if (!CommonAfErrorCode.getErrorKey(CommonAfErrorCode.MsisdnNotFound).equals(e.getErrorCode()))
			{
				// any other error
				throw e;
			}

			// MSISDN not found --> create it
			_afAdapterFacade.createSingleEntry(newMsisdn, newSpdId);
		}

		// Every path returns null; the effects are the cache entry and the AF writes.
		return null;
	}
	
	/**
	 * Creating mapper for subclass overriding
	 * 
	 * @param pInput
	 * @return
	 */
	protected String getMsisdnForAf(CreateContractInput pInput) {
		// The default key is the contract MSISDN unchanged; subclasses may override it.
		return pInput.getMsisdn();
	}
}
