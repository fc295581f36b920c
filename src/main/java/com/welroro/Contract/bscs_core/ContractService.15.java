package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Product.bscs_core.BasicServiceGroup;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Resource.bscs_core.ClosedUserGroup;
import com.welroro.Resource.bscs_core.ResourceService;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class ContractService extends DomainService implements Singleton {

	private CPEAccessFeeHistory createNewAcessFeeHistory(ContractedAccessPricingElement pCape,
			Timestamp validFrom) {
		ContractedProductElement cpe = pCape.getContractedProductElement();
		CPEAccessFeeHistory accessFeeHistory = cpe.createNewAccessFeeEntry();
		// An explicit date wins; with null, the entry takes its valid-from from the product
		// element.
		if (validFrom != null) {
			accessFeeHistory.setValidFromDate(validFrom);
		} else {
			accessFeeHistory.setValidFrom(cpe);
		}
		accessFeeHistory.setAmount(pCape.getAmountI());
		accessFeeHistory.setAbsolutAmount(pCape.getAmountFlagI());
		return accessFeeHistory;
	}

	/**
	 * Unlike the plain access fee, the valid-from always comes from the product element.
	 */
	private CPEAccessFeeHistory createNewAdvanceAccessFeeHistory(
			ContractedAdvancedAccessPricingElement pPricingElement) {
		final ContractedProductElement contractedProductElement = pPricingElement
				.getContractedProductElement();
		final CPEAccessFeeHistory advancedAccessFeeHistory = contractedProductElement
				.createNewAccessFeeEntry();
		advancedAccessFeeHistory.setValidFrom(contractedProductElement);
		advancedAccessFeeHistory.setAmount(pPricingElement.getAmountI());
		advancedAccessFeeHistory.setAbsolutAmount(pPricingElement.getAmountFlagI());
		return advancedAccessFeeHistory;
	}

	public ClosedUserGroupI getClosedUserGroup(long pCUGId) throws ComponentException {
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = eb.get("_id").equal(pCUGId);
		// Only groups in state "a" are returned, so an existing id in any other state raises the
		// same error as an unknown id.
		expression = expression.and(eb.get("_state").equal("a"));
		ClosedUserGroupI cugI = (ClosedUserGroupI) AbstractFactory.readQueryObject(
				ClosedUserGroup.class,
				expression);
		if (cugI != null) {
			return cugI;
		}
		throw new ComponentException("CMS.RC6772-002", new Object[] { Long.valueOf(pCUGId) });
	}

	public BasicServiceGroupI getBasicServiceGroup(long pBSGId) throws ComponentException {
		return getAbstractDomainObjectIByID(BasicServiceGroup.class, pBSGId, "CMS.RC6772-008");
	}

	public static boolean checkReasonForState(int pState, long pReason)
			throws ValidationException, ComponentException {
		// Returns true on the first reason whose id matches; an empty reason list yields false.
		Vector<Reason> reasonList = Reason.readAllReasonsForTargetState(ContractStatus
				.stateToChar(pState));
		Iterator<Reason> it = reasonList.iterator();
		while (it.hasNext()) {
			Reason reason = it.next();
			if (reason.getIDI() == pReason) {
				return true;
			}
		}
		return false;
	}

	public static void checkInstanceAttributes(SVLObject pInput) throws ComponentException {
		// All three attributes are required; the message lists every name, not just the missing
		// ones.
		boolean isComplete = pInput.hasValue("INSTANCE_ID") && pInput.hasValue("EFFECTIVE_DATE") && pInput.hasValue("REQUEST_ID_PUB");
		if (!isComplete) {
			throw new ComponentException("CMS.Contract.MVNO.InstanceAttributesNotComplete", new Object[] {"INSTANCE_ID, EFFECTIVE_DATE, REQUEST_ID_PUB"});
		}
	}

	public void checkConsistencyForMVNOInstance(SVLObject pInput, ContractedProductElement pService, ContractedResourceI pContractedResource, final Date pEffectiveDate)
			throws ComponentException {
		// MVNO consistency applies only when a current system configuration exists and enables the
		// mobile virtual network flag; otherwise nothing is checked.
		if (SystemConfiguration.getCurrentInstance() == null || !SystemConfiguration.getCurrentInstance().isMobileVirtualNetworkEnabler()) {
			return;
		}
		// if is no input parameter as date object use effective date from root object
		Date lEffectiveDate = pEffectiveDate;
		// An explicit date argument wins; only a null one falls back to EFFECTIVE_DATE from the
		// input.
		if (NullConversion.isNull(lEffectiveDate)) {
			final SVLDateTime lDateTimeValue = getDateTimeValue("EFFECTIVE_DATE",
					pInput);
			if (!SVLNullConversion.isNull(lDateTimeValue)) {
				lEffectiveDate = lDateTimeValue.getDateTime();
			}
		}
		if (pContractedResource != null) {
			final long validFrom;
			// ContractedResourcesProperties carries its own valid-from date, which is preferred
			// here over the plain activation date.
			if (pContractedResource instanceof ContractedResourcesProperties) {
				validFrom = ((ContractedResourcesProperties) pContractedResource)
						.getValidFromDateI();
			} else {
				validFrom = pContractedResource.getActivationDateI();
			}
			// Rejects a resource whose valid-from lies after the effective date; a valid-from
			// equal to the effective date passes.
			if (validFrom > lEffectiveDate.getTime()) {
				ResourceI resourceI = pContractedResource.getResourceI();
				throw new ComponentException("CMS.Contract.MVNO.ResourceValidFromDateIsGreater",
						new Object[] { Long.valueOf(resourceI.getIDI()), resourceI.getDescriptionI(), new Date(validFrom), lEffectiveDate });
			}
		}
	}

	public void processPortingRequest(SVLObject pSVLObject, ResourceI pDirNumber,
			ContractedProductElementI pCPE) throws ComponentException {
		final long portingRequestID = pSVLObject.getLongValue("PORTING_REQUEST_ID");
		// The porting request is forwarded only when PORTING_REQUEST_ID holds a non-null value.
		if (!NullConversion.isNull(portingRequestID)) {
			ContractAdministrator.getInstance().processPortingRequest(pCPE,
					pDirNumber, portingRequestID);
		}
	}

	public KeyValueI[] getResourceRetention(SVLObject pCurrentSvlObject, final String pRetentionMode) {
		KeyValueI[] retention;
		// The mode is validated before the pair is built; without RETENTION an empty array, never
		// null, is returned.
		if (pCurrentSvlObject.isAttributeSet("RETENTION")) {
			ResourceService.getInstance().checkRetentionMode(pCurrentSvlObject.getIntValue("RETENTION"));
			retention = new KeyValueI[] { new KeyValueI(pRetentionMode,
					String.valueOf(getIntValue("RETENTION", pCurrentSvlObject))) };
		} else {
			retention = KeyValueI.EMPTY_ARRAY_KEY_VALUEI;
		}
		return retention;
	}

	public void validateAccFeeOvwValidFromDate(ContractedProductElement cpe, Timestamp validFrom) {
		// Only a date strictly after the current server time is rejected; exactly now is accepted.
		if (validFrom.after(ServerTime.getCurrentTime())) {
			throw new ComponentException("CMS.Contract.RecurringChargeValidFromFutureDated",
					new Object[] { validFrom });
		}

		// check if date is greater/equal than last billcycle
		final long lastBillCycleDateI = cpe.getCustomerContract().getContractHolderI()
				.getCustomerAccountI().getBillSpecificationI().getLastBillCycleDateI();
		final Timestamp lastBillCycleDate = CAASTimeConverter.toTimestamp(lastBillCycleDateI);
		// The bill cycle check is skipped when the account has no last bill cycle date.
		if (!NullConversion.isNull(lastBillCycleDate) && validFrom.before(lastBillCycleDate)) {
			throw new ComponentException("CMS.Contract.RecurringChargeValidFromDateNotValid",
					new Object[] { lastBillCycleDate });
		}

		// check if valid from date is greater/equal than last RP change
		final List<?> rateplanHist = cpe.getContract().getContractedCompositeProductI()
				.getHistoryI();
		if (!rateplanHist.isEmpty()) {
			// The first history entry is taken as the most recent rate plan change.
			final ContractedCompositeProductHistory ccph = (ContractedCompositeProductHistory) rateplanHist
					.get(0);
			final Timestamp lastRPChange = ccph.getValidFromDateOfCompositeProductI();
			if (validFrom.before(lastRPChange)) {
				throw new ComponentException("CMS.Contract.RecurringChargeValidFromDateNotValid",
						new Object[] { lastRPChange });
			}
		}

		// check if valid from date is greater/equal than last SP change
		final Timestamp lastSPChange = CAASTimeConverter.toTimestamp(cpe.getCurrentSPEntry()
				.getValidFromDateTimeI());
		if (validFrom.before(lastSPChange)) {
			throw new ComponentException("CMS.Contract.RecurringChargeValidFromDateNotValid",
					new Object[] { lastSPChange });
		}

		// check if valid from date is greater/equal than the last access fee entry
		List<CPEAccessFeeHistory> vList = cpe.getAccessFeeHistory();
		// Only the last access fee entry is compared, and an entry without a valid-from date is
		// ignored.
		if(!vList.isEmpty()) {
			final Timestamp lastAccFeeValidFrom = ((CPEAccessFeeHistory) cpe
					.getAccessFeeHistory().lastElement()).getValidFromDate();
			if (!NullConversion.isNull(lastAccFeeValidFrom)
					&& validFrom.before(lastAccFeeValidFrom)) {
				throw new ComponentException("CMS.Contract.RecurringChargeValidFromDateNotValid",
						new Object[] { lastAccFeeValidFrom });
			}
		}
	}
}
