package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.CostControl.bscs_core.PrepaidTransactionTypes;
import com.welroro.CostControl.bscs_core.PricingAlternative;
import com.welroro.CostControl.bscs_core.VoucherType;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.TaskManagement.bscs_core.BalanceAdjustmentRequestDetails;
import com.welroro.TaskManagement.bscs_core.CommonRequestBase;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Maps BalanceAdjustmentRequestDetails onto CRH_BA_DETAILS, with one row per request keyed by
 * REQUEST_ID.
 */
public class PBalanceAdjustmentRequestDetails extends PersistenceDefinitionBase
{
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PBalanceAdjustmentRequestDetails.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		// The result replaces d, so the class, table and key set next apply to the descriptor that
		// the default options return.
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		d.setJavaClass(AbstractDomainObject.lookupClass(BalanceAdjustmentRequestDetails.class));
		d.setTableName("CRH_BA_DETAILS"); //$NON-NLS-1$
		d.setPrimaryKeyFieldName("REQUEST_ID"); //$NON-NLS-1$

		// Mapping from attribute requestBase to field REQUEST_ID
		d.addMapping(createOneToOneMapping("_requestBase", "REQUEST_ID", CommonRequestBase.class)); //$NON-NLS-1$ //$NON-NLS-2$

		// Mapping from attribute reason to field REASON_ID
		d.addMapping(createOneToOneMapping("_reason", "REASON_ID", BalanceAdjustmentReason.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute remark to field REASON_ADD_TEXT
		d.addMapping(createDirectToFieldMapping("_remark", "REASON_ADD_TEXT", String.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute profile to field PROFILE_ID
		d.addMapping(createOneToOneMapping("_profile", "PROFILE_ID", Profile.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute service to field SNCODE
		d.addMapping(createOneToOneMapping("_service", "SNCODE", ProductElementTemplate.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute value to field ADJUSTMENT_VALUE
		d.addMapping(createDirectToFieldMapping("_value", "ADJUSTMENT_VALUE", Double.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute unitOfMeasure to field UMCODE
		d.addMapping(createOneToOneMapping("_unitOfMeasure", "UMCODE", UnitOfMeasure.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute currency to field CURRENCY_ID
		d.addMapping(createOneToOneMapping("_currency", "CURRENCY_ID", Currency.class)); //$NON-NLS-1$//$NON-NLS-2$
		//Mapping from attribute purpose to field PURPOSE
		d.addMapping(createDirectToFieldMapping("_purpose", "PURPOSE", Character.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute debitMode to field DEBIT_MODE
		d.addMapping(createDirectToFieldMapping("_debitMode", "DEBIT_MODE", Character.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute effectiveValue to field EFFECTIVE_VALUE
		d.addMapping(createDirectToFieldMapping("_effectiveValue", "EFFECTIVE_VALUE", Double.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute effectiveUnitOfMeasure to field EFFECTIVE_UMCODE
		d.addMapping(createOneToOneMapping("_effectiveUnitOfMeasure", "EFFECTIVE_UMCODE", UnitOfMeasure.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute effectiveCurrency to field EFFECTIVE_CURRENCY_ID
		d.addMapping(createOneToOneMapping("_effectiveCurrency", "EFFECTIVE_CURRENCY_ID", Currency.class)); //$NON-NLS-1$//$NON-NLS-2$
		//Mapping from attribute remainingCredit to field REMAINING_CREDIT
		d.addMapping(createDirectToFieldMapping("_remainingCredit", "REMAINING_CREDIT", Double.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute remainingUnitOfMeasure to field REMAINING_UMCODE
		d.addMapping(createOneToOneMapping("_remainingUnitOfMeasure", "REMAINING_UMCODE", UnitOfMeasure.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute remainingCurrency to field REMAINING_CURRENCY_ID
		d.addMapping(
			createOneToOneMapping("_remainingCurrency", "REMAINING_CURRENCY_ID", Currency.class)); //$NON-NLS-1$//$NON-NLS-2$
		//Mapping from attribute completionStatus to field COMPLETION_STATUS
		d.addMapping(createDirectToFieldMapping("_completionStatus", "COMPLETION_STATUS", Character.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute applicationId to field REQ_APP_ID
		d.addMapping(createDirectToFieldMapping("_applicationId", "REQ_APP_ID", Long.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute voucherId to field VOUCHER_NUMBER
		d.addMapping(createDirectToFieldMapping("_voucherId", "VOUCHER_NUMBER", String.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute voucherAmount to field VOUCHER_AMOUNT
		d.addMapping(createDirectToFieldMapping("_voucherAmount", "VOUCHER_AMOUNT", double.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute voucherCurrency to field VOUCHER_CURRENCY_ID
		d.addMapping(
			createOneToOneMapping("_voucherCurrency", "VOUCHER_CURRENCY_ID", Currency.class)); //$NON-NLS-1$//$NON-NLS-2$
		//Mapping from attribute validFrom to field VALID_FROM
		d.addMapping(createDirectToFieldMapping("_validFrom", "VALID_FROM", Timestamp.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute validTo to field VALID_TO
		d.addMapping(createDirectToFieldMapping("_validTo", "VALID_TO", Timestamp.class)); //$NON-NLS-1$ //$NON-NLS-2$
		//Mapping from attribute nextResetDate to field NEXT_RESET_DATE
		d.addMapping(createDirectToFieldMapping("_nextResetDate", "NEXT_RESET_DATE", Timestamp.class)); //$NON-NLS-1$ //$NON-NLS-2$

		// PROFILE_ID and SNCODE are otherwise only reachable through the _profile and _service
		// objects. These query keys let queries compare the raw column values without a join.
		d.addDirectQueryKey("PROFILE_ID", "PROFILE_ID");
		d.addDirectQueryKey("SNCODE", "SNCODE");

		// The _TARGET columns name a second customer, contract, profile, service and technology.
		// They are independent of the source profile and service mapped above.
		d.addMapping(createOneToOneMapping("_targetCustomer", "CUSTOMER_ID_TARGET", OrgNode.class)); //$NON-NLS-1$ //$NON-NLS-2$
		d.addMapping(createOneToOneMapping("_targetContract", "CO_ID_TARGET", Contract.class)); //$NON-NLS-1$ //$NON-NLS-2$
		d.addMapping(createOneToOneMapping("_targetProfile", "PROFILE_ID_TARGET", Profile.class)); //$NON-NLS-1$ //$NON-NLS-2$

		d.addMapping(createOneToOneMapping("_targetService", "SNCODE_TARGET", ProductElementTemplate.class)); //$NON-NLS-1$ //$NON-NLS-2$
		d.addMapping(createOneToOneMapping("_targetTechnology", "SCCODE_TARGET", Technology.class)); //$NON-NLS-1$ //$NON-NLS-2$

		d.addMapping(
			createOneToOneMapping("_displayUnitOfMeasurement", "UMCODE_DISPLAY", UnitOfMeasure.class)); //$NON-NLS-1$//$NON-NLS-2$

		d.addMapping(createOneToOneMapping("_financialTransaction", "PREPAID_TRANSACT_TYPE_ID", //$NON-NLS-1$//$NON-NLS-2$
			PrepaidTransactionTypes.class));
		d.addMapping(createOneToOneMapping("_voucherType", "VOUCHER_TYPE_ID", VoucherType.class)); //$NON-NLS-1$ //$NON-NLS-2$
		d.addMapping(
			createOneToOneMapping("_pricingAlternative", "PRICING_ALTERNATIVE_ID", PricingAlternative.class)); //$NON-NLS-1$//$NON-NLS-2$

		// These are plain direct mappings with no explicit type class, unlike the
		// createDirectToFieldMapping entries around them.
		d.addDirectMapping("_seqNo", "SEQ_NO"); //$NON-NLS-1$ //$NON-NLS-2$
		d.addDirectMapping("_targetSeqNo", "SEQ_NO_TARGET"); //$NON-NLS-1$ //$NON-NLS-2$
		d.addDirectMapping("_bundledProductId", "BUNDLED_PRODUCT_ID"); //$NON-NLS-1$ //$NON-NLS-2$

		d.addMapping(createDirectToFieldMapping("_task", "TASK", Character.class)); //$NON-NLS-1$ //$NON-NLS-2$

		d.addMapping(createDirectToFieldMapping("_terminationDate", "TERMINATION_DATE", Timestamp.class)); //$NON-NLS-1$ //$NON-NLS-2$
		// This field and the period fields below map to primitive int or char attributes, which
		// cannot hold null.
		d.addMapping(createDirectToFieldMapping("_lcUpdateFlag", "LC_UPDATE_FLAG", int.class)); //$NON-NLS-1$ //$NON-NLS-2$

		d.addMapping(createDirectToFieldMapping("_passivePeriod", "PASSIVE_TIME_PERIOD", int.class)); //$NON-NLS-1$ //$NON-NLS-2$
		d.addMapping(createDirectToFieldMapping("_passivePeriodType", "PASSIVE_TIME_PERIOD_TYPE", char.class)); //$NON-NLS-1$ //$NON-NLS-2$

		d.addMapping(createDirectToFieldMapping("_activePeriod", "ACTIVE_TIME_PERIOD", int.class)); //$NON-NLS-1$ //$NON-NLS-2$
		d.addMapping(createDirectToFieldMapping("_activePeriodType", "ACTIVE_TIME_PERIOD_TYPE", char.class)); //$NON-NLS-1$ //$NON-NLS-2$

		return d;
	}
}
