/*
 * Links a subordinate subscriber to a master account, with the path chosen by comparing the two
 * SDP ids; getSdpIdMA must be non-null, since equals is called on it. When the ids match, a single
 * AIR createSubAccount call makes the link. When they differ, the subordinate's summary is read,
 * its contract is deactivated and recreated on the master's SDP with the summary's language and
 * service class, and its accumulators and FaF list are written back from the summary when present.
 * The summary is fetched before deactivateContract is called, so the recreated contract takes the
 * values the subscriber had before removal.
 */
package com.welroro.cma.orchestration.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.csadapters.af.service.AfAdapterFacade;
import com.welroro.cma.csadapters.air.service.AirAdapterFacade;
import com.welroro.cma.csadapters.air.service.dto.input.GetSubscriberSummaryInput;
import com.welroro.cma.csadapters.air.service.dto.input.LinkSubordinateSubscriberInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateAccumulatorsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateFaFListInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetSubscriberSummaryOutput;
import com.welroro.cma.csadapters.air.util.CompositeInputMappingController;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.orchestration.service.dto.input.CreateContractInput;
import com.welroro.cma.orchestration.service.dto.input.CreateSubContractLinkInput;
import com.welroro.cma.orchestration.service.dto.input.DeactivateContractInput;
import com.welroro.cma.orchestration.util.MappingUtil;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * MethodAction to link subcontract. The actions depend on same/cross BAN linking. 
 */
@Component("olCreateSubContractLinkMethodAction")
public class CreateSubContractLinkMethodAction extends AbstractMethodAction<CreateSubContractLinkInput, Object> {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/CreateSubContractLinkMethodAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected AirAdapterFacade _airAdapterFacade;

	protected AfAdapterFacade _afAdapterFacade;

	protected OLAdapterFacade _olAdapterFacade;

	@Resource
	@Mandatory
	public void setOlAdapterFacade(OLAdapterFacade olAdapterFacade) {
		_olAdapterFacade = olAdapterFacade;
	}

	@Resource
	@Mandatory
	public void setAirAdapterFacade(AirAdapterFacade airAdapterFacade) {
		_airAdapterFacade = airAdapterFacade;
	}

	@Resource
	@Mandatory
	public void setAfAdapterFacade(AfAdapterFacade pAdapterFacade) {
		_afAdapterFacade = pAdapterFacade;
	}

	/**
	 * Routes the source getMsisdn value into setSubscriberNumber on the AIR inputs.
	 */
	private static String[][] methodMapping = new String[][]{{"getMsisdn", "setSubscriberNumber"}};
	
	/**
	 * shadowMsisdn is listed for exclusion whenever the AIR inputs are built through MappingUtil.
	 */
	private static String[] ignoreProperties = {"shadowMsisdn"};
		
	@Override
	public Object execute(CreateSubContractLinkInput source) {
		
		// if SPD-ID's are equal, then do a plain create Subscriber link (same BAN link)
		if(source.getSdpIdMA().equals(source.getSdpIdSubordinate())) {
			// Same SDP: only the link is created, and nothing is deactivated or recreated.
			_airAdapterFacade.createSubAccount(MappingUtil.copyProperties(source, new LinkSubordinateSubscriberInput() , ignoreProperties, methodMapping));
		} else {
				// getSubscriberSummary
				GetSubscriberSummaryInput subscriberSummaryInput = new GetSubscriberSummaryInput();
				// Only builds the summary request; it is sent after the deactivate input is
				// prepared.
				MappingUtil.copyProperties(source, subscriberSummaryInput, ignoreProperties, methodMapping);
				
				// deactivate subordinate
				DeactivateContractInput deactivateInput = new DeactivateContractInput();				
				// Spring BeanUtils copies properties with matching names, so this copy does not go
				// through the getMsisdn mapping.
				BeanUtils.copyProperties(source,deactivateInput);
				// With the flag set to false, EmaPrecondition returns false for this input
				// whatever the global EMA switch says.
				deactivateInput.setEmaProvisioned(false);
				
				// create new subordinate with values from subscriber summary
				GetSubscriberSummaryOutput subscriberSummary = _olAdapterFacade.getSubscriberSummary(subscriberSummaryInput);				
				// Built from both the link request and the summary; the setters below then
				// overwrite language, service class, SDP, MSISDN and master account explicitly.
				CreateContractInput createInput = (CreateContractInput) CompositeInputMappingController.mapAdapterBean(CreateContractInput.class, new Object[]{source, subscriberSummary});				
				// Same EMA rule as for the deactivate input: false makes EmaPrecondition return
				// false.
				createInput.setEmaProvisioned(false);
				createInput.setLanguageIDNew(subscriberSummary.getLanguageIDCurrent());
				createInput.setServiceClassNew(subscriberSummary.getServiceClassCurrent());
				// The new contract is placed on the master's SDP, the one the subordinate did not
				// match.
				createInput.setSdpId(source.getSdpIdMA());
				createInput.setMsisdn(source.getMsisdn());
				createInput.setMasterAccountNumber(source.getMasterAccountNumber());
				
				// modify Accumulators
				UpdateAccumulatorsInput updateAccumulators = (UpdateAccumulatorsInput) CompositeInputMappingController.mapAdapterBean(UpdateAccumulatorsInput.class, new Object[]{source, subscriberSummary});
								
				// modify FafList
				UpdateFaFListInput updateFafList = (UpdateFaFListInput) CompositeInputMappingController.mapAdapterBean(UpdateFaFListInput.class, new Object[]{source, subscriberSummary});
				
				// Deactivate, Create and Add the unchanged Accumulator and FaF List
				_olAdapterFacade.deactivateContract(deactivateInput);
				// Called after deactivateContract, and the accumulator and FaF updates follow it,
				// so they are applied after the contract is recreated.
				_olAdapterFacade.createContract(createInput);
				// Skipped when the mapped input has no accumulator information, so no empty update
				// is sent.
				if (updateAccumulators.getAccumulatorInformation() != null) { 
					_olAdapterFacade.modifyAccumulator(updateAccumulators);						
				}
				// Both a FaF action and FaF entries are required; if either is null, the call is
				// skipped.
				if (updateFafList.getFafAction() != null && updateFafList.getFafInformation() != null) {
					_olAdapterFacade.modifyFaFList(updateFafList);
				}
			}
		
		// Both branches return null; the result lies entirely in the adapter calls.
		return null;
	}
	
}
