/*
 * Builds the EclipseLink mapping that stores DataExchangeSectionHistory objects in the
 * CONTRACT_DATA_EXCHANGE table, one row per contract and version. The single static descriptor()
 * method fills one RelationalDescriptor in a fixed sequence: key setup first, then single-valued
 * references, scalar and flag columns, composite references to format releases, and finally two
 * join-table collections keyed by the same contract and version pair. Every reference class is
 * resolved through AbstractDomainObject.lookupClass. Columns shared by several mappings, notably
 * CO_ID, VERSION and EXCHANGE_FORMAT_ID, tie the relationships together, so renaming one column
 * affects several mappings at once.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.DataExchangeSectionHistory;
import com.welroro.Contract.bscs_core.RoamingAgmntRule;
import com.welroro.Contract.bscs_core.RoamingAgreementGroup;
import com.welroro.UsageData.bscs_core.CIBERRAgmntRule;
import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.UsageData.bscs_core.DataExchangeFormatVersion;
import com.welroro.UsageData.bscs_core.TAPRecordType;
import com.welroro.UsageData.bscs_core.UDSMember;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.condition.beans.ComplexCondition;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Holds only static definitions and is never instantiated here; the inherited base class supplies
 * the boolean converter and the one-to-one helper used near the end of descriptor().
 */
public class PDataExchangeSectionHistory extends PersistenceDefinitionBase {
	
	/**
	 * WHAT macro
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PDataExchangeSectionHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
    * Create the Descriptor
    *
    * @return      created descriptor
    */
	public static RelationalDescriptor descriptor() throws ComponentException {
	    // A fresh descriptor is built on each call, so callers get independent instances and
	    // nothing is cached between calls.
	    RelationalDescriptor d = new RelationalDescriptor();
	    // The mapped class comes from lookupClass rather than from the class literal itself, the
	    // same way every reference class below is resolved.
	    d.setJavaClass(AbstractDomainObject.lookupClass(DataExchangeSectionHistory.class));
	    d.addTableName("CONTRACT_DATA_EXCHANGE");
	    // CO_ID and VERSION together form the identity, so one contract can own many history rows;
	    // for example, contract 7 with versions 1 and 2 gives two distinct objects.
	    d.addPrimaryKeyFieldName("CO_ID");
	    d.addPrimaryKeyFieldName("VERSION");
	    // No direct attribute holds CO_ID, so this query key lets query expressions name CO_ID
	    // even though its value reaches the row only through the _contract reference below.
	    d.addDirectQueryKey("CO_ID", "CO_ID");
	    OneToOneMapping oneToOneMapping = null;
	    oneToOneMapping = new OneToOneMapping();
	    // This reference writes the CO_ID column, which is also the first key part, so the
	    // referenced Contract decides the row's key.
	    oneToOneMapping.setAttributeName("_contract");
	    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
	    oneToOneMapping.setForeignKeyFieldName("CO_ID");
	    d.addMapping(oneToOneMapping);
	    oneToOneMapping = new OneToOneMapping();
	    oneToOneMapping.setAttributeName("_roamingAgreementGroup");
	    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(RoamingAgreementGroup.class));
	    oneToOneMapping.setForeignKeyFieldName("ROAMAGMT_GROUP_ID");
	    d.addMapping(oneToOneMapping);
	    oneToOneMapping = new OneToOneMapping();
	    // The attribute, whatever its name suggests, points to a Currency row through CURRENCY_ID.
	    oneToOneMapping.setAttributeName("_currencyExchangeFile");
	    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
	    oneToOneMapping.setForeignKeyFieldName("CURRENCY_ID");
	    d.addMapping(oneToOneMapping);
	    oneToOneMapping = new OneToOneMapping();
	    oneToOneMapping.setAttributeName("_exchangeRateType");
	    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ExchangeRateType.class));
	    oneToOneMapping.setForeignKeyFieldName("CONVRATETYPE_ID");
	    d.addMapping(oneToOneMapping);
	    oneToOneMapping = new OneToOneMapping();
	    // Only one TAP rule is referenced per row, while the CIBER rules further down form a
	    // collection.
	    oneToOneMapping.setAttributeName("_tapValidationRule");
	    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(RoamingAgmntRule.class));
	    oneToOneMapping.setForeignKeyFieldName("RULE_ID_TAP");
	    d.addMapping(oneToOneMapping);
	    // With setNullValue, a NULL column is read as the supplied null object, and an attribute
	    // equal to that object is written back as NULL; the object comes from NullConversion for
	    // the given type.
	    DirectToFieldMapping directToFieldMapping = null;
	    directToFieldMapping = new DirectToFieldMapping();
	    // VERSION is both the second key part and this plain attribute, so changing _versionId
	    // changes the row's identity.
	    directToFieldMapping.setAttributeName("_versionId");
	    directToFieldMapping.setFieldName("VERSION");
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_validFrom");
	    directToFieldMapping.setFieldName("VALID_FROM_DATE");
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_lastModUser");
	    directToFieldMapping.setFieldName("LAST_MOD_USER");
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_lastModDate");
	    directToFieldMapping.setFieldName("LAST_MOD_DATE");
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_ruleParams");
	    directToFieldMapping.setFieldName("RULE_PARAMS");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_fileReceiveHours");
	    directToFieldMapping.setFieldName("FILE_RECEIVE_HOURS");
	    // The three hour counts share the int null object, so an hour value equal to it cannot be
	    // told apart from NULL in the column.
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_fileReturnHours");
	    directToFieldMapping.setFieldName("FILE_RETURN_HOURS");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_fileResubmitHours");
	    directToFieldMapping.setFieldName("FILE_RESUBMIT_HOURS");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    // The attribute keeps the name it has, yet it receives the one-character PEGGED_XCHNG_IND
	    // column, with a char null object.
	    directToFieldMapping.setAttributeName("_peggedExchangeRateDate");
	    directToFieldMapping.setFieldName("PEGGED_XCHNG_IND");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_jurisdictionOriginTypeInd");
	    directToFieldMapping.setFieldName("JURISDICTION_ORIGIN_TYPE_IND");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_taxCalculationType");
	    directToFieldMapping.setFieldName("TAX_CALCULATION_TYPE");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_emptyFilesFlag");
	    directToFieldMapping.setFieldName("EMPTY_FILE_SUPPORT_FLAG");
	    // Each flag column is passed through the base-class converter before it reaches the
	    // attribute, and Boolean.class supplies the null object, so the flags keep this two-step
	    // shape.
	    directToFieldMapping.setConverter(getXToBooleanConverter());
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_taxValidationFlag");
	    directToFieldMapping.setFieldName("TAX_VALIDATION_FLAG");
	    directToFieldMapping.setConverter(getXToBooleanConverter());
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_separateAirLandFlag");
	    directToFieldMapping.setFieldName("SEPARATE_AIR_LAND_FLAG");
	    directToFieldMapping.setConverter(getXToBooleanConverter());
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_includeTaxFlag");
	    directToFieldMapping.setFieldName("INCLUDE_TAX_FLAG");
	    directToFieldMapping.setConverter(getXToBooleanConverter());
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_includeChargeFlag");
	    directToFieldMapping.setFieldName("INCLUDE_CHARGE_FLAG");
	    directToFieldMapping.setConverter(getXToBooleanConverter());
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_roamingPartnerFlag");
	    directToFieldMapping.setFieldName("ROAMING_PARTNER_IND");
	    directToFieldMapping.setConverter(getXToBooleanConverter());
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	    d.addMapping(directToFieldMapping);
	    // This mapping and _exchangeFormatRelease both use EXCHANGE_FORMAT_ID, and EclipseLink
	    // allows only one writable mapping per column; the read-only flag leaves the writing to
	    // the release mapping.
	    oneToOneMapping = new OneToOneMapping();
	    oneToOneMapping.setAttributeName("_exchangeFormatVersion");
	    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(DataExchangeFormatVersion.class));
	    // Source and target column names match here, so the version row is found by
	    // EXCHANGE_FORMAT_ID alone.
	    oneToOneMapping.addForeignKeyFieldName("EXCHANGE_FORMAT_ID", "EXCHANGE_FORMAT_ID");
	    oneToOneMapping.setIsReadOnly(true);
	    d.addMapping(oneToOneMapping);
	    oneToOneMapping = new OneToOneMapping();
	    oneToOneMapping.setAttributeName("_exchangeFormatRelease");
	    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(DataExchangeFormatRelease.class));
	    // A release is identified by two columns: EXCHANGE_FORMAT_RLS_ID matches RELEASE_ID and
	    // EXCHANGE_FORMAT_ID matches EXCHANGE_FORMAT_ID; both parts must be set for the reference
	    // to resolve.
	    oneToOneMapping.addForeignKeyFieldName("EXCHANGE_FORMAT_RLS_ID", "RELEASE_ID");
	    oneToOneMapping.addForeignKeyFieldName("EXCHANGE_FORMAT_ID", "EXCHANGE_FORMAT_ID");
	    d.addMapping(oneToOneMapping);
	    oneToOneMapping = new OneToOneMapping();
	    // This uses the same reference class as _exchangeFormatRelease but its own pair of
	    // columns, so the return format can differ from the exchange format.
	    oneToOneMapping.setAttributeName("_returnFormatRelease");
	    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(DataExchangeFormatRelease.class));
	    oneToOneMapping.addForeignKeyFieldName("RETURN_FORMAT_RLS_ID", "RELEASE_ID");
	    oneToOneMapping.addForeignKeyFieldName("RETURN_FORMAT_ID", "EXCHANGE_FORMAT_ID");
	    d.addMapping(oneToOneMapping);
	    oneToOneMapping = new OneToOneMapping();
	    oneToOneMapping.setAttributeName("_resourceForSubscriberIdentification");
	    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UDSMember.class));
	    // The join uses UDS_MEMBER_CODE on the UDSMember side rather than a numeric id.
	    oneToOneMapping.addForeignKeyFieldName("SUBSCRIBER_ADDRESS_UDMCODE", "UDS_MEMBER_CODE");
	    d.addMapping(oneToOneMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_resourceTypeForSubscriberIdentification");
	    directToFieldMapping.setFieldName("SUBSCRIBER_ADDRESS_TYPE");
	    // The type of the subscriber resource is stored separately from the reference above, as a
	    // char column.
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    // Both monetary and rate values use a double null object.
	    directToFieldMapping.setAttributeName("_dlySurAmount");
	    directToFieldMapping.setFieldName("DLY_SUR_AMOUNT");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_dlySurType");
	    directToFieldMapping.setFieldName("DLY_SUR_TYPE");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_dlySurServCatCode");
	    directToFieldMapping.setFieldName("DLY_SUR_SERVCAT_CODE");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_dlySurServCode");
	    directToFieldMapping.setFieldName("DLY_SUR_SERV_CODE");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_dlySurServType");
	    directToFieldMapping.setFieldName("DLY_SUR_SERV_TYPE");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_defaultContentTaxRate");
	    directToFieldMapping.setFieldName("DEF_CONTENT_TAX_RATE");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
	    d.addMapping(directToFieldMapping);
	    ManyToManyMapping manyToManyMapping = null;
	    // The join table rows carry the section's CO_ID and VERSION, so each history version keeps
	    // its own set of TAP record types, and creating a new version means filling this set
	    // again.
	    manyToManyMapping = new ManyToManyMapping();
	    manyToManyMapping.setAttributeName("_tapRecordTypes");
	    manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(TAPRecordType.class));
	    manyToManyMapping.setRelationTableName("CONTRACT_DATA_EXCHANGE_RECTYPE");
	    manyToManyMapping.addSourceRelationKeyFieldName("CO_ID", "CO_ID");
	    manyToManyMapping.addSourceRelationKeyFieldName("VERSION", "VERSION");
	    manyToManyMapping.addTargetRelationKeyFieldName("TAP_RECORD_TYPE_ID", "TAP_RECORD_TYPE_ID");
	    d.addMapping(manyToManyMapping);

	    manyToManyMapping = new ManyToManyMapping();
	    // CONTRACT_DATA_EXCHANGE_RULE.EXCHANGE_FORMAT_ID is bound to both the section's
	    // EXCHANGE_FORMAT_ID and the rule's EXCHANGE_FORMAT_ID, so only rules with the same
	    // exchange format as the section can be linked.
	    manyToManyMapping.setAttributeName("_ciberValidationRules");
	    manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(CIBERRAgmntRule.class));
	    manyToManyMapping.setRelationTableName("CONTRACT_DATA_EXCHANGE_RULE");
	    manyToManyMapping.addSourceRelationKeyFieldName("CO_ID", "CO_ID");
	    manyToManyMapping.addSourceRelationKeyFieldName("VERSION", "VERSION");
	    manyToManyMapping.addSourceRelationKeyFieldName("EXCHANGE_FORMAT_ID", "EXCHANGE_FORMAT_ID");
	    // The target side has three key columns (VALIDRULE_ID, EXCHANGE_FORMAT_ID and RELEASE_ID),
	    // all of which must be present in each join row.
	    manyToManyMapping.addTargetRelationKeyFieldName("VALIDRULE_ID", "VALIDRULE_ID");
	    manyToManyMapping.addTargetRelationKeyFieldName("EXCHANGE_FORMAT_ID", "EXCHANGE_FORMAT_ID");
	    manyToManyMapping.addTargetRelationKeyFieldName("RELEASE_ID", "RELEASE_ID");
	    d.addMapping(manyToManyMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    // Another char indicator column, stored as-is without the boolean converter.
	    directToFieldMapping.setAttributeName("_onlineChange");
	    directToFieldMapping.setFieldName("ONLINE_EXCHANGE_IND");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_externalCarrierCode");
	    directToFieldMapping.setFieldName("EXTERNAL_CARRIER_CODE");
	    // The carrier code uses a long null object, unlike the String ICNETID next to it.
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_icnetId");
	    directToFieldMapping.setFieldName("ICNETID");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    // The undiscounted-charge and LAC flags follow the same converter and Boolean null pattern
	    // as the earlier flags.
	    directToFieldMapping.setAttributeName("_includeUndiscChargeFlag");
	    directToFieldMapping.setFieldName("INCLUDE_UNDISC_CHARGE_FLAG");
	    directToFieldMapping.setConverter(getXToBooleanConverter());
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_undiscChargeValidationFlag");
	    directToFieldMapping.setFieldName("UNDISC_CHARGE_VALIDATION_FLAG");
	    directToFieldMapping.setConverter(getXToBooleanConverter());
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_lacValidationFlag");
	    directToFieldMapping.setFieldName("LAC_VALIDATION_FLAG");
	    directToFieldMapping.setConverter(getXToBooleanConverter());
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	    d.addMapping(directToFieldMapping);

	    // This reference is built by the inherited helper from the attribute name, the foreign key
	    // column and the referenced class, rather than step by step like the others.
	    d.addMapping(createOneToOneMapping("_complexCondition", "COMPLEX_COND_ID",
	                                       ComplexCondition.class));

	    // The descriptor is returned with all mappings added in the order above.
	    return d;
	}
}
