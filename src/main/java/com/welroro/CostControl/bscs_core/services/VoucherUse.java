/*
 * Handles the VOUCHER.USE command. It reads voucher and target data from the input SVL object and
 * resolves the contract either by directory number or from the input contract. It then validates
 * the amount, service, currency, life-cycle periods, reason and voucher type, and records a
 * voucher request in a nested transaction. If a request already exists for the voucher id, its
 * stored result is copied to the output and the command ends. Otherwise the request is sent to the
 * balance system as a UDR over JMS, its status is set to in progress, and the call blocks until a
 * response record arrives or the timeout ends; that record is then mapped to the output.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.CostControl.bscs_core.CostControlSettings;
import com.welroro.CostControl.bscs_core.VoucherType;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.TaskManagement.bscs_core.BalanceAdjustmentRequestDetails;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.TaskManagement.bscs_core.external.CommonRequestI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.RequestHelper;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.udr.UDR;
import com.welroro.udr.parts.generated.BiBalancePart;
import com.welroro.udr.parts.generated.BiRecordPart;

import java.io.Serializable;
import java.util.List;

import org.springframework.jms.core.JmsTemplate;

/**
 * Command adapter whose constructor registers it as the VOUCHER.USE implementation. The JMS
 * template and request helper are fetched lazily and kept as instance fields.
 */
public class VoucherUse extends CMSManagementService implements DomainServiceAdapter {
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/VoucherUse.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected static final String DEFAULT_NUMBERING_PLAN = "E.164";
	protected static final String COMMAND_NAME = "VOUCHER.USE";

	protected static final String CDF_SNCODE = "SNCODE";
	protected static final String CDF_DIRNUM = "DIRNUM";
	protected static final String CDF_DN_NP = "CDF_DN_NP";
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";
	protected static final String CDF_VOUCHER_TYPE_ID = "VOUCHER_TYPE_ID";
	protected static final String CDF_VOUCHER_ID = "VOUCHER_ID";
	protected static final String CDF_REASON_ID = "REASON_ID";
	protected static final String CDF_REMARK = "REMARK";
	protected static final String CDF_VALUE = "VALUE";
	protected static final String CDF_CURRENCY_ID = "CURRENCY_ID";
	protected static final String CDF_TRIGGER_LC_FLAG = "TRIGGER_LC_FLAG";

	protected static final String CDF_ACTIVE_PERIOD = "ACTIVE_PERIOD";
	protected static final String CDF_ACTIVE_PERIOD_TYPE = "ACTIVE_PERIOD_TYPE";
	protected static final String CDF_PASSIVE_PERIOD = "PASSIVE_PERIOD";
	protected static final String CDF_PASSIVE_PERIOD_TYPE = "PASSIVE_PERIOD_TYPE";

	protected static final String CDF_COMPLETION_STATUS = "COMPLETION_STATUS";
	protected static final String CDF_REQUEST_ID = "REQUEST_ID";

	protected static final String CDF_REMAINING_CREDIT = "REMAINING_CREDIT";
	protected static final String CDF_REMAINING_CURRENCY_ID = "REMAINING_CURRENCY_ID";
	protected static final String VALID_FROM = "VALID_FROM";
	protected static final String VALID_TO = "VALID_TO";
	protected static final String NEXT_RESET_DATE = "NEXT_RESET_DATE";

	// Local Return Codes

	protected static final String RC_MSISDN_NOT_MATCH = "CMS.Contract.Msisdn.NotMatch";
	protected static final String RC_SERVICE_NOT_FOUND_IN_CONTRACT = "RC6608-004";
	protected static final String RC_NUMBERING_PLAN_NOT_FOUND = "CMS.Resource.ResourceRegulationNotFound";
	protected static final String RC_TASK_GENERATION_FAILED = "RC6754";
	protected static final String RC_ADJUSTMENT_REASON_NOT_FOUND = "RC6760";
	protected static final String RC_UOM_NOT_FOUND = "RC6761";
	protected static final String RC_PURPOSE_NOT_VALID = "RC6769";
	protected static final String RC_REQUEST_NOT_EXISTANT_OR_WRONG_STATE = "CMS.RC6853";
	protected static final String RC_PROFILE_NOT_FOUND = "RC6608-001";
	protected static final String RC_VOUCHER_TYPE_NOT_FOUND = "CMS.CostControl.VoucherTypeNotfound";

	/**
	 * Shared instance handed out by getInstance and created on its first call.
	 */
	protected static volatile VoucherUse _instance = null;
	/**
	 * Cache for the E.164 resource regulation id, shared by all instances. It starts at
	 * Long.MIN_VALUE, and getDefaultResourceRegulationId tests it with NullConversion.isNull
	 * before looking up the regulation.
	 */
	protected static long _defaultResourceRegulationId = Long.MIN_VALUE;

	/**
	 * Filled on the first createBIR call from the Spring bean named cmsJmsTemplate, then reused.
	 */
	protected JmsTemplate _cmsJmsTemplate;

	/**
	 * Used to wait until BS generates a response to the inserted request.
	 */
	private RequestHelper _requestHelper;


	/**
	 * Construction registers the command through initialize, so each new instance registers
	 * itself.
	 */
	public VoucherUse() {
		initialize();
	}

	/**
	 * Runs the whole voucher flow in three separate nested transactions: create the request, send
	 * the UDR, then mark the request in progress. It finishes with a blocking wait whose result
	 * becomes the output.
	 */
	@Override
	public void execute(
			final ServiceContext pContext,
			final String pCommandName,
			final String pCommandVersion,
			final SVLObject pInput,
			final SVLObject pOutput)
	throws ComponentException {
		// check CVM - no CVM checks

		// 1. read variables
		String voucherId = getMandatoryStringValue(CDF_VOUCHER_ID, pInput);
		// These four values are read through the inherited mandatory getters. The remaining inputs
		// are optional and may hold the framework's null marker.
		long voucherTypeId = getMandatoryLongValue(CDF_VOUCHER_TYPE_ID, pInput);
		double value = getMandatoryFloatValue(CDF_VALUE, pInput);
		long currencyId = getMandatoryLongValue(CDF_CURRENCY_ID, pInput);
		// Optional
		long contractId = pInput.getLongValue("CO_ID");
		String msisdn = pInput.getStringValue(CDF_DIRNUM);
		long resourceRegulationId = pInput.getLongValue(CDF_DN_NP);
		// An absent profile becomes 0, which is passed with the sncode when the contracted product
		// element is looked up.
		long profileId = pInput.hasValue(CDF_PROFILE_ID) ? pInput.getLongValue(CDF_PROFILE_ID) : 0L;
		long sncode = pInput.getLongValue(CDF_SNCODE);
		// An absent reason falls back to adjustment reason id 7.
		long reasonId = pInput.hasValue(CDF_REASON_ID) ? pInput.getLongValue(CDF_REASON_ID) : 7L;
		String remark = pInput.getStringValue(CDF_REMARK);
		int triggerLCFlag = pInput.getIntValue(CDF_TRIGGER_LC_FLAG);

		int activePeriod = pInput.getIntValue(CDF_ACTIVE_PERIOD);
		// The period type is read only when its period attribute is set. Otherwise
		// Character.MAX_VALUE is stored as the unset value that checkLCPeriods and request
		// creation see.
		char activePeriodType = pInput.isAttributeSet(CDF_ACTIVE_PERIOD)
		? pInput.getCharValue(CDF_ACTIVE_PERIOD_TYPE)
							: Character.MAX_VALUE;
		int passivePeriod = pInput.getIntValue(CDF_PASSIVE_PERIOD);
		char passivePeriodType = pInput.isAttributeSet(CDF_PASSIVE_PERIOD)
		? pInput.getCharValue(CDF_PASSIVE_PERIOD_TYPE)
									: Character.MAX_VALUE;
			
		CommonRequest request = null;
		boolean isRequestCreated = false;
		// This nested transaction covers the contract read and the request creation. Each branch
		// below commits or rolls it back and then sets it to null, so the finally block acts only
		// when an exception escapes first.
		TransactionContext nestedTx = TransactionContext.getCurrent().createNestedTx();
		long requestId;
		try{
			// 2. read contract
			Contract contract;
			// Without a directory number, the contract comes from the input's contract
			// identification as a clone.
			if ( NullConversion.isNull(msisdn )) {
				contract = getContractClone(ServiceContext.getCurrent(), pInput);
			} else {
				// A directory number with no numbering plan is resolved against the default E.164
				// regulation.
				if (NullConversion.isNull(resourceRegulationId)) {
					resourceRegulationId = getDefaultResourceRegulationId();
				}

				contract = readContract(msisdn, resourceRegulationId);
				// When both a directory number and CO_ID are given, they must name the same
				// contract. For example, a number owned by contract 100 with CO_ID 200 fails with
				// RC_MSISDN_NOT_MATCH.
				if (!NullConversion.isNull( contractId ) ) {
					Contract inputContract = getContract(ServiceContext.getCurrent(), pInput);
					if (contract.getIDI() != contractId ) {
						throw new ComponentException(
								RC_MSISDN_NOT_MATCH,
								new Object[] { msisdn, Long.valueOf(contractId), inputContract.getPublicKey()});
					}
				}
				// Switches to the update instance so that request generation can work on a
				// writable contract.
				if (!contract.isCloneForUpdate()) {
					contract = (Contract) contract.getInstanceForUpdate();
				}
			}

			// 3. check supplied data
			if (value <= 0) {
				// Only a positive amount passes. Both 0 and -5 are rejected with CMS.RC2018 naming
				// VALUE.
				throw new ComponentException("CMS.RC2018", new Object[] { CDF_VALUE });
			}
			ContractedProductElement cpe = null; 
			if (!NullConversion.isNull(sncode) ) {
				// An explicit sncode selects the element for that service and profile.
				cpe = contract.getContractedCompositeProduct().getContractedProductElement(sncode, profileId);
			} else {
				// default profile and SNCODE - then the first profile/SNCODE in this contract
				// for which we have monitoreringBalance
				List<ContractedProductElement> lMonitoringBalances = contract.getMonitoringBalances(true, true, Contract.GETBAL_ACT_ONLY);
				// Without an sncode, the first active monitoring balance is used. If there is
				// none, cpe stays null and the request carries no service, which
				// createBiRecordPart and createBiBalancePart check through details.getService().
				if (!lMonitoringBalances.isEmpty()) {
					cpe = lMonitoringBalances.get(0);
				}
			}
			// Looks up the currency by id and fails with CMS.RC6702 if it is not found.
			Currency currency =					
						getAbstractDomainObjectIByID(Currency.class, currencyId, "CMS.RC6702");
			
			// Runs before the reason and voucher type lookups, so an invalid flag or period type
			// is reported first.
			checkLCPeriods(contract, triggerLCFlag, activePeriod, activePeriodType, passivePeriod, passivePeriodType);
			
			BalanceAdjustmentReason reason =
					getAbstractDomainObjectIByID(BalanceAdjustmentReason.class, reasonId, RC_ADJUSTMENT_REASON_NOT_FOUND);
			VoucherType voucherType = 
						getAbstractDomainObjectIByID(VoucherType.class, voucherTypeId, RC_VOUCHER_TYPE_NOT_FOUND);
			// validate duplicated voucher request
			CommonRequestI requestI = CostControlAdministrator.getInstance().getRequest(voucherId);
			// The voucher id is the duplicate key. A repeated call with the same voucher id
			// returns the first request's outcome instead of creating a second request.
			if( requestI == null ){
				request = generateCRHRequest(
					contract,
					cpe,
					reason,
					remark,
					value,
					currency,
					voucherType,
					voucherId,
					activePeriod,
					activePeriodType,
					passivePeriod,
					passivePeriodType,
					triggerLCFlag);
				// Committing here makes the request readable by id in the later nested
				// transactions of createBIR and updateCRHRequestStatus.
				nestedTx.commit();
				nestedTx.destroy();
				nestedTx = null;
				isRequestCreated = true;
				requestId = request.getIDI();
			}else{
				// For a replay, the output is filled from the stored request. The transaction is
				// rolled back because nothing new has to be kept.
				requestId = requestI.getIDI();
				fillOutput(pOutput, requestI);
				nestedTx.rollback();
				nestedTx.destroy();
				nestedTx = null;
			}			
		}finally{
			// Reached with a live transaction only when validation, lookup or request generation
			// threw. The rollback runs before the exception propagates, and destroy runs even if
			// the rollback fails.
			if (nestedTx!=null) {
				try {
					nestedTx.rollback();
				}finally {
					nestedTx.destroy();
				}
			}
		}
		// nested transaction has been commited, now create UDR request to BS
		// if request was generated
		if( !isRequestCreated ){
			// The replay path stops here, and its output was already filled inside the try block.
			return;
		}
		
		// resourceRegulationId is still unset when the contract came from the input without a
		// directory number, so the default regulation is used for the record's numbering plan.
		long rrId = NullConversion.isNull(resourceRegulationId)
							? getDefaultResourceRegulationId() 
										: resourceRegulationId; 
		// The order matters: the UDR is sent first, then the status is set to in progress, and
		// only then does the call wait for the response keyed by the request id.
		createBIR(requestId, msisdn, rrId);
		updateCRHRequestStatus(requestId);
		
		// and wait synchronusly for voucher request completion
		BiRecordPart bir = waitUntillVoucherProcessed(requestId);
		fillOutput(pOutput, requestId, bir);
	}

	/**
	 * Loads the E.164 regulation by public key once and caches its id in the static field for
	 * later calls.
	 */
	protected long getDefaultResourceRegulationId() {
		if (NullConversion.isNull(_defaultResourceRegulationId)) {
			ResourceRegulation resRegulation = (ResourceRegulation) AbstractFactory.getObjectFromPublicKey(
					ResourceRegulation.class, DEFAULT_NUMBERING_PLAN);
			_defaultResourceRegulationId = resRegulation.getIDI();
		}
		return _defaultResourceRegulationId;
	}

	/**
	 * Maps the response record to the output. No record gives 'T'. A completion status equal to OK
	 * gives 'S' plus the remaining credit and currency from the first balance part. Any other
	 * status gives 'E'.
	 */
	protected void fillOutput(SVLObject pOutput, long pRequestId, BiRecordPart pBIR) {
		pOutput.setValue(CDF_REQUEST_ID, pRequestId);
		if (pBIR == null) {
			pOutput.setValue(CDF_COMPLETION_STATUS, 'T');
		} else if (OK.equals(pBIR.getBiRequestStatusCompletionStatus())) {
			pOutput.setValue(CDF_COMPLETION_STATUS, 'S');
			BiBalancePart balancePart = pBIR.getBiBalancePartList().get(0);
			pOutput.setValue(CDF_REMAINING_CREDIT, balancePart.getBiRemainingCreditChargeAmount());
			pOutput.setValue(
							CDF_REMAINING_CURRENCY_ID,
							balancePart.getBiRemainingCreditChargeCurrency().longValue());
			
		} else {
			pOutput.setValue(CDF_COMPLETION_STATUS, 'E'); // error
		}
	}
	
	/**
	 * Completion status value that fillOutput treats as a successful response.
	 */
	protected static final Character OK = Character.valueOf((char)0x46);
	
	/**
	 * Output for an existing request. Success status gives 'S' with the stored remaining value,
	 * and the currency id is Long.MIN_VALUE when no remaining currency is stored. Any other status
	 * gives 'W'.
	 */
	protected void fillOutput(SVLObject pOutput, CommonRequestI pRequest) {
		pOutput.setValue(CDF_REQUEST_ID, pRequest.getIDI());
		if( pRequest.getStatus() == CostControlSettings.CRH_STATUS_SUCCESS ){
			pOutput.setValue(CDF_COMPLETION_STATUS, 'S');
			
			pOutput.setValue(CDF_REMAINING_CREDIT, pRequest.getRequestDetails().getRemainingValue());
			if( pRequest.getRequestDetails().getRemainingCurrency() != null ){
				pOutput.setValue(
							CDF_REMAINING_CURRENCY_ID,
							pRequest.getRequestDetails().getRemainingCurrency().getIDI());
			}else{
				pOutput.setValue(CDF_REMAINING_CURRENCY_ID, Long.MIN_VALUE);
			}			
		}else{
			pOutput.setValue(CDF_COMPLETION_STATUS, 'W');
		}
	}
	
	/**
	 * Reloads the request by id in its own nested transaction and takes the update instance before
	 * setting the status. It commits on success and rolls back in the finally block on failure.
	 */
	protected void updateCRHRequestStatus(long pRequestId) {
		TransactionContext nestedTx = TransactionContext.getCurrent().createNestedTx();
		try{
			CommonRequest request = (CommonRequest)
					AbstractFactory.getObjectFromID(CommonRequest.class, new Serializable[] { pRequestId });
			request = (CommonRequest) request.getInstanceForUpdate();
			request.setStatus(CostControlSettings.CRH_STATUS_IN_PROGRESS);
			nestedTx.commit();
			nestedTx.destroy();
			nestedTx=null;
		}finally{
			if (nestedTx!=null) {
				try {
					nestedTx.rollback();
				}finally {
					nestedTx.destroy();
				}
			}
		}
	}
	
	/**
	 * Builds the record from the committed request and publishes it as a UDR through the JMS
	 * template. The send happens inside the nested transaction, before the commit.
	 */
	protected void createBIR(long pRequestId, String pMsisdn, long pPesourceRegulationId) {
		if (_cmsJmsTemplate == null) {
			_cmsJmsTemplate =
				(JmsTemplate) ApplicationContextHolder.getApplicationContext().getBean("cmsJmsTemplate");
		}
		TransactionContext nestedTx = TransactionContext.getCurrent().createNestedTx();
		try{
			CommonRequest request = (CommonRequest)
					AbstractFactory.getObjectFromID(CommonRequest.class, new Serializable[] { pRequestId });
			BiRecordPart biRecordPart = createBiRecordPart(request, pMsisdn, pPesourceRegulationId); 
			_cmsJmsTemplate.convertAndSend(new UDR(biRecordPart));
			nestedTx.commit();
			nestedTx.destroy();
			nestedTx=null;
		}finally{
			if (nestedTx!=null) {
				try {
					nestedTx.rollback();
				}finally {
					nestedTx.destroy();
				}
			}
		}	
	}

	/**
	 * Copies the request header and its balance adjustment details into a new record. Ids are
	 * narrowed to the record's int and short fields by casts.
	 */
	protected BiRecordPart createBiRecordPart(CommonRequest pRequest, String pMsisdn, long pPesourceRegulationId) {
		BiRecordPart biRecordPart = new BiRecordPart();
		BalanceAdjustmentRequestDetails details = pRequest.getRequestDetails();
		short lApplId = CostControlSettings.getCMSApplicationId();
		biRecordPart.setBiRoutingInfoReqApplId(lApplId);
		biRecordPart.setBiRoutingInfoReqApplInterface("CMS_DATA_IF");
		biRecordPart.setBiPurposeBiPurpose('C');
		
		
		biRecordPart.setBiModUserTimestamp(ServerTime.convertToUTC(pRequest.getLastModificationDate()));
		biRecordPart.setBiModUserUser(ServiceContext.getCurrent().getUser().getName());
		
		biRecordPart.setBiExternalRequestExternalReqId(pRequest.getIDI());
		biRecordPart.setBiExternalRequestCustomerId((int) pRequest.getCustomerOrgNode().getIDI());
		biRecordPart.setBiExternalRequestContractId((int) pRequest.getContractID());
		// Profile and sncode are set only when the request has a service; when it does, the
		// profile is read as well.
		if( details.getService() != null) {
			biRecordPart.setBiExternalRequestUserProfileId((int) (details.getProfile().getIDI()));
			biRecordPart.setBiExternalRequestSncode((int) details.getService().getIDI());
		}
		biRecordPart.setBiExternalRequestTimestamp(ServerTime.convertToUTC(pRequest.getActionDate()));
		biRecordPart.setBiRemarkReasonId((int) details.getReason().getIDI());
		// Optional fields are copied only when they are not the null marker, so unset values stay
		// absent from the record.
		if (!NullConversion.isNull(details.getRemark())) {
			biRecordPart.setBiRemarkRemark(details.getRemark());
		}
		biRecordPart.setBiReqAmountAmount(details.getValue());
		biRecordPart.setBiReqAmountCurrency((short) details.getCurrency().getIDI());
		biRecordPart.setBiReqAmountCurrencyPkey(details.getCurrency().getLetterCodeI());
		biRecordPart.setBiVoucherInfoVoucherId(details.getVoucherId());
		biRecordPart.setBiVoucherInfoVoucherType((int) details.getVoucherType().getId());
		biRecordPart.setBiVoucherInfoVoucherTypePkey(details.getVoucherType().getShortDescription());
		
		if( !NullConversion.isNull(pMsisdn) ){
			biRecordPart.setBiSPNumberAddress(pMsisdn);
		}
		// The numbering plan is always set, using the regulation id that execute passed in, cast
		// to short.
		biRecordPart.setBiSPNumberNumberingPlan((short) pPesourceRegulationId);
		
		if( !NullConversion.isNull(details.getLcUpdateFlag()) ){
			biRecordPart.setBiLcInfoTriggerLcFlag((short) details.getLcUpdateFlag());
		}
		
		if( !NullConversion.isNull(details.getActivePeriod()) ){
			biRecordPart.setBiExtActiveExpperiodPeriod(details.getActivePeriod());
		}
		if( !NullConversion.isNull(details.getActivePeriodType())){
			biRecordPart.setBiExtActiveExpperiodPeriodType(details.getActivePeriodType());
		}
		if( !NullConversion.isNull(details.getPassivePeriod())){
			biRecordPart.setBiExtPassiveExpperiodPeriod(details.getPassivePeriod());
		}
		if( !NullConversion.isNull(details.getPassivePeriodType())){
			biRecordPart.setBiExtPassiveExpperiodPeriodType(details.getPassivePeriodType());
		}
		
		// The record carries exactly one balance part, linked in both directions. fillOutput later
		// reads the first balance part of the response.
		BiBalancePart biBalancePart = createBiBalancePart(pRequest);
		biBalancePart.setParent(biRecordPart);
		biRecordPart.addBiBalancePart(biBalancePart);
		
		return biRecordPart;
	}

	/**
	 * Builds the balance part that mirrors the requested amount and currency, with detailed action
	 * 'C' and originator name CMS.
	 */
	protected BiBalancePart createBiBalancePart(CommonRequest pRequest) {
		BiBalancePart biBalancePart = new BiBalancePart();
		BalanceAdjustmentRequestDetails details = pRequest.getRequestDetails();
		
		biBalancePart.setBiBalanceIdentificationCustomerId((int) pRequest.getCustomerOrgNode().getIDI());
		biBalancePart.setBiBalanceIdentificationContractId((int) pRequest.getContractID());
		
		// Purchase sequence and bundled product are set to 0 only for service-bound requests.
		if( details.getService() != null) {
			// != null - voucher without sncode (no service)
			biBalancePart.setBiBalanceIdentificationUserProfileId((int) (details.getProfile().getIDI()));
			biBalancePart.setBiBalanceIdentificationSncode((int) details.getService().getIDI());
			biBalancePart.setBiBalanceIdentificationPurchaseSeqNo(0L);
			biBalancePart.setBiBalanceIdentificationBundledProductId(0);
		}
		
		biBalancePart.setBiDetailedActionDetailedAction('C');
		
		biBalancePart.setBiDetailedActionAmountAmount(details.getValue());
		// The currency id is cast to int and then to short for the amount field.
		biBalancePart.setBiDetailedActionAmountCurrency((short)(int) details.getCurrency().getIDI());
		biBalancePart.setBiDetailedActionAmountCurrencyPkey(details.getCurrency().getLetterCodeI());
		
		biBalancePart.setBiTopupActionInfoOriginatorName("CMS");
		return biBalancePart;
	}

	/**
	 * Reads the timeout from the cost control settings and lazily fetches the requestHelper bean.
	 * It then blocks on the request id and casts the returned response to a record.
	 */
	protected BiRecordPart waitUntillVoucherProcessed(long pRequestId) {
		// block until response is generated by BS or the timeout expires, and return the response record
		int timeout = CostControlSettings.getVoucherRequestBlockTimeout();
		if( _requestHelper == null ){
			_requestHelper = (RequestHelper)ApplicationContextHolder.getApplicationContext().getBean("requestHelper");
		}
		return (BiRecordPart)_requestHelper.blockUntilResponse(pRequestId, timeout);
	}
	
	/* CVM - lc periods
	 * pTriggerLCFlag == 2 or 3 - supplied period types must be 'D' or 'M'
	 * pTriggerLCFlag == 1 or not set - no period checks
	 * any other pTriggerLCFlag - reject
	 */
	protected void checkLCPeriods(Contract pContract, int pTriggerLCFlag, int pActivePeriod, char pActivePeriodType,
			int pPassivePeriod, char pPassivePeriodType) {
		
		// if the flag or any period is supplied - then check prepaid info first
		if (!NullConversion.isNull(pTriggerLCFlag)
				|| !NullConversion.isNull(pActivePeriod)
				|| !NullConversion.isNull(pPassivePeriod)) {

			// Any life-cycle input requires a prepaid profile on the contract; without one the
			// call fails with IN.id0026, naming the contract id and public key.
			ContractedPrepaidProfile lCpp =
				PrepaidContractAdministrator.getInstance().getContractedPrepaidProfile(pContract);
			if (lCpp == null) {
				throw new ComponentException(
						"IN.id0026", // prepaid contrat not found
						new Object[] { Long.valueOf(pContract.getIDI()), pContract.getPublicKey()});
			}
		}
		// TRIGGER_LC_FLAG = 2 or 3
		if (pTriggerLCFlag == 2 || pTriggerLCFlag == 3) {
			// Example: flag 2 with active period 30 and type 'W' fails naming ACTIVE_PERIOD_TYPE,
			// while type 'D' or an unset type passes.
			if (!NullConversion.isNull(pActivePeriod)) {
				if (!NullConversion.isNull(pActivePeriodType) 
						&& pActivePeriodType != 'D' 
						&& pActivePeriodType != 'M') {
					throw new ComponentException(
							"CMS.RC2018",
							new Object[] { CDF_ACTIVE_PERIOD_TYPE });
				}
			}
			if (!NullConversion.isNull(pPassivePeriod)) {
				if (!NullConversion.isNull(pPassivePeriodType) 
						&& pPassivePeriodType != 'D' 
						&& pPassivePeriodType != 'M') {
					throw new ComponentException(
							"CMS.RC2018",
							new Object[] { CDF_PASSIVE_PERIOD_TYPE });
				}
			}
		} else if (pTriggerLCFlag == 1 || NullConversion.isNull(pTriggerLCFlag) ) {
			// no period checks
		} else {
			// Example: flag 4 is rejected with CMS.RC2018 naming TRIGGER_LC_FLAG, even if no
			// period is supplied.
			throw new ComponentException("CMS.RC2018", new Object[] { CDF_TRIGGER_LC_FLAG });
		}
	}

	/**
	 * Finds the contract that owns the directory number within the given numbering plan. It fails
	 * with CMS.Contract.ContractWithMsisdnNotFound when no such assignment exists.
	 */
	protected Contract readContract(String pDirNum, long pResourceRegulationId) {
		ContractedDNProperties object =
			CostControlAdministrator.getInstance().getContractedDNProperties(pDirNum, pResourceRegulationId);
		if (object == null) {
			throw new ComponentException(
				"CMS.Contract.ContractWithMsisdnNotFound",
				new Object[] { pDirNum });
		}
		return object.getCustomerContract();
	}

	/**
	 * Delegates request creation to the cost control administrator inside the caller's nested
	 * transaction. The caller commits afterwards and reads the id of the returned request.
	 */
	protected CommonRequest generateCRHRequest(
		Contract pContract,
		ContractedProductElement pContractedProductElement,
		BalanceAdjustmentReason pReason,
		String pRemark,
		double pValue,
		CurrencyI pCurrency,
		VoucherType pVoucherType,
		String pVoucherId,
		int pActivePeriod,
		char pActivePeriodType,
		int pPassivePeriod,
		char pPassivePeriodType,
		int pTriggerLCFlag) {

		CostControlAdministrator lAdmin = CostControlAdministrator.getInstance();
		return lAdmin.generateVoucherRequest(
				pContract,
				pContractedProductElement,
				pReason,
				pRemark,
				pValue,
				pCurrency,
				pVoucherType,
				pVoucherId,
				pActivePeriod,
				pActivePeriodType,
				pPassivePeriod,
				pPassivePeriodType,
				pTriggerLCFlag);
	}

	/**
	 * Registers this object as the VOUCHER.USE implementation under version CMD_1_0.
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static VoucherUse getInstance() {
		if (_instance == null) {
			_instance = new VoucherUse();
		}
		return _instance;
	}
}
