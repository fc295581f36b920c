package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.CostControl.bscs_core.PrepaidTransactionTypes;
import com.welroro.CostControl.bscs_core.PricingAlternative;
import com.welroro.CostControl.bscs_core.VoucherType;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.TaskManagement.bscs_core.BalanceAdjustmentRequestDetailsHist;
import com.welroro.TaskManagement.bscs_core.CommonRequestBase;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PBalanceAdjustmentRequestDetailsHist extends PersistenceDefinitionBase {

	/**
	 * ID string from SCCS (do not edit!)
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PBalanceAdjustmentRequestDetailsHist.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();

		d = applyDefaultDescriptorOptions(d);

		d.useFullIdentityMap();

		d.setJavaClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(BalanceAdjustmentRequestDetailsHist.class));

		d.setTableName("CRH_BA_DETAILS_HISTORY");

		d.setPrimaryKeyFieldName("REQUEST_ID");

		OneToOneMapping lOneToOneMapping;

		DirectToFieldMapping lDirectToFieldMapping;

		// Mapping des Attributs _requestBase der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_requestBase");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(CommonRequestBase.class));
		lOneToOneMapping.setForeignKeyFieldName("REQUEST_ID");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _reason der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_reason");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(BalanceAdjustmentReason.class));
		lOneToOneMapping.setForeignKeyFieldName("REASON_ID");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _remark der Klasse BalanceAdjustmentRequestDetailsHist
		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_remark");
		lDirectToFieldMapping.setFieldName("REASON_ADD_TEXT");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lDirectToFieldMapping);

		// Mapping des Attributs _profile der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_profile");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(Profile.class));
		lOneToOneMapping.setForeignKeyFieldName("PROFILE_ID");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _service der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_service");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(ProductElementTemplate.class));
		lOneToOneMapping.setForeignKeyFieldName("SNCODE");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _value der Klasse BalanceAdjustmentRequestDetailsHist
		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_value");
		lDirectToFieldMapping.setFieldName("ADJUSTMENT_VALUE");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
		d.addMapping(lDirectToFieldMapping);

		// Mapping des Attributs _unitOfMeasure der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_unitOfMeasure");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(UnitOfMeasure.class));
		lOneToOneMapping.setForeignKeyFieldName("UMCODE");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _currency der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_currency");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(Currency.class));
		lOneToOneMapping.setForeignKeyFieldName("CURRENCY_ID");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _purpose der Klasse BalanceAdjustmentRequestDetailsHist
		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_purpose");
		lDirectToFieldMapping.setFieldName("PURPOSE");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
		d.addMapping(lDirectToFieldMapping);

		// Mapping des Attributs _debitMode der Klasse BalanceAdjustmentRequestDetailsHist
		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_debitMode");
		lDirectToFieldMapping.setFieldName("DEBIT_MODE");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
		d.addMapping(lDirectToFieldMapping);

		// Mapping des Attributs _effectiveValue der Klasse BalanceAdjustmentRequestDetailsHist
		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_effectiveValue");
		lDirectToFieldMapping.setFieldName("EFFECTIVE_VALUE");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
		d.addMapping(lDirectToFieldMapping);

		// Mapping des Attributs _effectiveUnitOfMeasure der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_effectiveUnitOfMeasure");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(UnitOfMeasure.class));
		lOneToOneMapping.setForeignKeyFieldName("EFFECTIVE_UMCODE");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _effectiveCurrency der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_effectiveCurrency");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(Currency.class));
		lOneToOneMapping.setForeignKeyFieldName("EFFECTIVE_CURRENCY_ID");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _remainingCredit der Klasse BalanceAdjustmentRequestDetailsHist
		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_remainingCredit");
		lDirectToFieldMapping.setFieldName("REMAINING_CREDIT");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
		d.addMapping(lDirectToFieldMapping);

		// Mapping des Attributs _remainingUnitOfMeasure der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_remainingUnitOfMeasure");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(UnitOfMeasure.class));
		lOneToOneMapping.setForeignKeyFieldName("REMAINING_UMCODE");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _remainingCurrency der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_remainingCurrency");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(Currency.class));
		lOneToOneMapping.setForeignKeyFieldName("REMAINING_CURRENCY_ID");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _completionStatus der Klasse BalanceAdjustmentRequestDetailsHist
		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_completionStatus");
		lDirectToFieldMapping.setFieldName("COMPLETION_STATUS");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
		d.addMapping(lDirectToFieldMapping);

		// Mapping des Attributs _applicationId der Klasse BalanceAdjustmentRequestDetailsHist
		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_applicationId");
		lDirectToFieldMapping.setFieldName("REQ_APP_ID");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(lDirectToFieldMapping);

		// direct query keys to be used
		d.addDirectQueryKey("PROFILE_ID", "PROFILE_ID");
		d.addDirectQueryKey("SNCODE", "SNCODE");

		// Mapping des Attributs _targetCustomer der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_targetCustomer");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(OrgNode.class));
		lOneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID_TARGET");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _targetContract der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_targetContract");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(Contract.class));
		lOneToOneMapping.setForeignKeyFieldName("CO_ID_TARGET");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _targetProfile der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_targetProfile");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(Profile.class));
		lOneToOneMapping.setForeignKeyFieldName("PROFILE_ID_TARGET");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _targetService der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_targetService");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(ProductElementTemplate.class));
		lOneToOneMapping.setForeignKeyFieldName("SNCODE_TARGET");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _targetTechnology der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_targetTechnology");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(Technology.class));
		lOneToOneMapping.setForeignKeyFieldName("SCCODE_TARGET");
		d.addMapping(lOneToOneMapping);
		
		//Mapping des Attributs _displayUnitOfMeasurement der Klasse BalanceAdjustmentRequestDetailsHist 
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_displayUnitOfMeasurement");
		oneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(UnitOfMeasure.class));
		oneToOneMapping.addForeignKeyFieldName("UMCODE_DISPLAY","UMCODE");
		d.addMapping(oneToOneMapping);
		
		// Mapping des Attributs _financialTransaction der Klasse BalanceAdjustmentRequestDetailsHist
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_financialTransaction");
		lOneToOneMapping.setReferenceClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(PrepaidTransactionTypes.class));
		lOneToOneMapping.setForeignKeyFieldName("PREPAID_TRANSACT_TYPE_ID");
		d.addMapping(lOneToOneMapping);

		// Mapping des Attributs _seqNo der Klasse BalanceAdjustmentRequestDetailsHist
		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_seqNo");
		lDirectToFieldMapping.setFieldName("SEQ_NO");
		d.addMapping(lDirectToFieldMapping);

		// Mapping des Attributs _bundledProductId der Klasse BalanceAdjustmentRequestDetailsHist
		d.addDirectMapping("_bundledProductId", "BUNDLED_PRODUCT_ID");

		// Mapping des Attributs _task der Klasse BalanceAdjustmentRequestDetailsHist
		d.addMapping(createDirectToFieldMapping("_task","TASK",Character.class));

		// Mapping des Attributs _targetSeqNo der Klasse BalanceAdjustmentRequestDetailsHist
		d.addDirectMapping("_targetSeqNo", "SEQ_NO_TARGET");

		// Voucher attributes
		d.addMapping(createDirectToFieldMapping("_voucherId","VOUCHER_NUMBER",String.class));
		d.addMapping(createOneToOneMapping("_voucherType","VOUCHER_TYPE_ID",VoucherType.class));		
		d.addMapping(createDirectToFieldMapping("_voucherAmount","VOUCHER_AMOUNT",double.class));		
		d.addMapping(createOneToOneMapping("_voucherCurrency","VOUCHER_CURRENCY_ID",Currency.class));
		
		d.addMapping(createDirectToFieldMapping("_lcUpdateFlag","LC_UPDATE_FLAG",int.class));		

		
		// Bucket period and validity attributes
		d.addMapping(createDirectToFieldMapping("_passivePeriod", "PASSIVE_TIME_PERIOD",int.class));
		d.addMapping(createDirectToFieldMapping("_passivePeriodType", "PASSIVE_TIME_PERIOD_TYPE",char.class));
		d.addMapping(createDirectToFieldMapping("_activePeriod", "ACTIVE_TIME_PERIOD",int.class));
		d.addMapping(createDirectToFieldMapping("_activePeriodType", "ACTIVE_TIME_PERIOD_TYPE",char.class));
		d.addMapping(createDirectToFieldMapping("_validFrom", "VALID_FROM",Timestamp.class));
		d.addMapping(createDirectToFieldMapping("_validTo", "VALID_TO",Timestamp.class));
		d.addMapping(createDirectToFieldMapping("_nextResetDate", "NEXT_RESET_DATE",Timestamp.class));
		d.addMapping(createDirectToFieldMapping("_terminationDate", "TERMINATION_DATE",Timestamp.class));
		d.addMapping(createOneToOneMapping("_pricingAlternative","PRICING_ALTERNATIVE_ID",PricingAlternative.class));

		return d;
	}

}
