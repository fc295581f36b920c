/*
 * Builds the EclipseLink descriptor that maps OrgNode objects to rows of the CUSTOMER_ALL table,
 * using a single static method that callers invoke to get a fully configured descriptor. The
 * method adds plain column mappings, aggregate objects embedded in the same row, one-to-one,
 * one-to-many and many-to-many relationships, and two named SQL queries. The queries go to the
 * descriptor's query manager under the names held in the public constants. Because the descriptor
 * keeps a full identity map, many relationship queries are set to refresh cached objects so that
 * each read returns current database values.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.ericsson.securityServer.protectionmode.dao.mapping.ProtectionClassificationConverter;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.BusinessPartner.bscs_core.Area;
import com.welroro.BusinessPartner.bscs_core.BusinessUnitHistoryEntry;
import com.welroro.BusinessPartner.bscs_core.ConnectionConfiguration;
import com.welroro.BusinessPartner.bscs_core.CustomerAccount;
import com.welroro.BusinessPartner.bscs_core.CustomerBase;
import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.CustomerProtectionStatusHistory;
import com.welroro.BusinessPartner.bscs_core.Department;
import com.welroro.BusinessPartner.bscs_core.OCCProductHistoryEntry;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNodeStatus;
import com.welroro.BusinessPartner.bscs_core.OrgNodeStructureHistory;
import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.BusinessPartner.bscs_core.SmallInvoiceOmission;
import com.welroro.BusinessPartner.bscs_core.Trade;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.MarketSegment.bscs_core.CustomerCheckFieldValues;
import com.welroro.MarketSegment.bscs_core.CustomerComboFieldValues;
import com.welroro.MarketSegment.bscs_core.CustomerMailingItem;
import com.welroro.MarketSegment.bscs_core.CustomerTextFieldValues;
import com.welroro.MarketSegment.bscs_core.WelcomeProcedure;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Promotions.bscs_core.SubscriptionFeeReduction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadObjectQuery;
import org.eclipse.persistence.queries.ReadQuery;

/**
 * Mapping of {@link OrgNode} object.
 */
public class POrgNode extends PersistenceDefinitionBase {

	// different variants of queries named as follows:
	public static final String GET_HEAD_OF_LA_STRUCT = "getHeadOfLAstruct";
	/**
	 * Both constants are the keys passed to addQuery at the end of descriptor(), so callers run
	 * the hierarchy queries by these strings; changing a value changes the name callers must use.
	 */
	public static final String GET_NONPAYMENT_RESPONSIBLE_SUBLEVEL_OF_CUSTOMER = "getNonPaymentResponsibleSublevelCustomer";

	/**
	 * Configuration of descriptor mapping between {@link OrgNode} instances
	 * to database records.
	 *
	 * @return fully configured descriptor for mapping.
	 * @throws ComponentException when some problem caught on {@link AbstractDomainObject#lookupClass}
	 * call.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// setup descriptor
		RelationalDescriptor d = new RelationalDescriptor();
		// lookupClass resolves the concrete class registered for OrgNode, and its
		// ComponentException propagates out of descriptor(); every later relationship resolves its
		// target class the same way.
		d.setJavaClass(AbstractDomainObject.lookupClass(OrgNode.class));
		d.setTableName("CUSTOMER_ALL");

		// Descriptor customizing
		d = applyDefaultDescriptorOptions(d);

		// A full identity map keeps every read OrgNode cached by primary key, which is why several
		// relationship queries below call refreshIdentityMapResult to overwrite cached objects
		// with fresh rows.
		d.useFullIdentityMap();
		d.setPrimaryKeyFieldName("CUSTOMER_ID");

		// setup optimistic locking
		d.useVersionLocking("REC_VERSION", false);

		// recordVersion
		DirectToFieldMapping lMapping = new DirectToFieldMapping();
		// With useVersionLocking(..., false) the version value is held in the object rather than
		// in the cache, so this mapping of REC_VERSION to _recordVersion is what carries the lock
		// value between read and update.
		lMapping.setAttributeName("_recordVersion");
		lMapping.setFieldName("REC_VERSION");
		d.addMapping(lMapping);

		// setup inheritance
		InheritancePolicy lPolicy = d.getDescriptorInheritancePolicy();
		// For each row read, EclipseLink calls a method named determineClass on the mapped class
		// to choose which class to build, so one table can produce different OrgNode classes.
		lPolicy.setClassExtractionMethodName("determineClass");

		// externalCustomerId
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_externalCustomerId");
		lMapping.setFieldName("EXTERNAL_CUSTOMER_ID");
		// A database NULL is read as the null object NullConversion supplies for String, and an
		// attribute equal to that object is written back as NULL; the other setNullValue calls
		// follow the same rule for their types.
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// externalCustomerSetId
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_externalCustomerSetId");
		lMapping.setFieldName("EXTERNAL_CUSTOMER_SET_ID");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// id
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_id");
		// This attribute maps the primary key column named at setPrimaryKeyFieldName, so the
		// identity map key and _id always come from the same value.
		lMapping.setFieldName("CUSTOMER_ID");
		lMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(lMapping);

		// levelName
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_levelName");
		lMapping.setFieldName("CSLVLNAME");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// custCode
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_custCode");
		lMapping.setFieldName("CUSTCODE");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// userOfLastModification
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_userOfLastModification");
		lMapping.setFieldName("USER_LASTMOD");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// modified
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_modified");
		lMapping.setFieldName("CSMOD");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// createdByUser
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_createdByUser");
		lMapping.setFieldName("CREATED_BY_USER");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// creationDate
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_creationDate");
		lMapping.setFieldName("CSENTDATE");
		lMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(lMapping);

		// modificationDate
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_modificationDate");
		lMapping.setFieldName("CSMODDATE");
		lMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(lMapping);

		// parentId
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_parentId");
		lMapping.setFieldName("CUSTOMER_ID_HIGH");
		lMapping.setNullValue(NullConversion.getNullObject(long.class));
		// CUSTOMER_ID_HIGH is also the foreign key of the _parentNode mapping below; making this
		// copy read-only leaves _parentNode as the one mapping that writes the column, so a parent
		// change must be made through the node reference.
		lMapping.setIsReadOnly(true);
		d.addMapping(lMapping);

		// password
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_password");
		lMapping.setFieldName("CSPASSWORD");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// status
		AggregateObjectMapping lAggregateMapping = new AggregateObjectMapping();
		lAggregateMapping.setAttributeName("_status");
		lAggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNodeStatus.class));
		// The status columns come from the same CUSTOMER_ALL row, and dontAllowNull makes
		// EclipseLink build an OrgNodeStatus even when all its columns are NULL, so _status is
		// never null after a read; the next two aggregates behave the same way.
		lAggregateMapping.dontAllowNull();
		d.addMapping(lAggregateMapping);

		// customerAccount
		lAggregateMapping = new AggregateObjectMapping();
		lAggregateMapping.setAttributeName("_customerAccount");
		lAggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerAccount.class));
		lAggregateMapping.dontAllowNull();
		d.addMapping(lAggregateMapping);

		// connectionConfiguration
		lAggregateMapping = new AggregateObjectMapping();
		lAggregateMapping.setAttributeName("_connectionConfiguration");
		lAggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(ConnectionConfiguration.class));
		lAggregateMapping.dontAllowNull();
		d.addMapping(lAggregateMapping);

		// parentNode
		OneToOneMapping lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_parentNode");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		// The self-reference uses CUSTOMER_ID_HIGH as the parent key, and _childNodes below reads
		// the same column from the other side, giving both directions of the customer tree.
		lOneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID_HIGH");
		d.addMapping(lOneToOneMapping);

		// level
		lMapping = createDirectToFieldMapping("_level", "CSLEVEL", long.class);
		d.addMapping(lMapping);

		// List<OrgNode> childNodes
		OneToManyMapping lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_childNodes");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		// Children are the CUSTOMER_ALL rows whose CUSTOMER_ID_HIGH equals this row's CUSTOMER_ID;
		// for example, node 7 collects every row with CUSTOMER_ID_HIGH = 7.
		lOneToManyMapping.addTargetForeignKeyFieldName("CUSTOMER_ID_HIGH", "CUSTOMER_ID");
		d.addMapping(lOneToManyMapping);

		//CustomerGroup
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_customerGroup");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerGroup.class));
		lOneToOneMapping.setForeignKeyFieldName("PRGCODE");
		d.addMapping(lOneToOneMapping);

		// WelcomeProcedure
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_welcomeProcedure");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(WelcomeProcedure.class));
		lOneToOneMapping.setForeignKeyFieldName("WPID");
		d.addMapping(lOneToOneMapping);

		//CustomerTrade
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_trade");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Trade.class));
		lOneToOneMapping.setForeignKeyFieldName("CSTRADECODE");
		d.addMapping(lOneToOneMapping);

		// List<CustomerMailingItem> mailingItems
		lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_mailingItems");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerMailingItem.class));
		// The target table's CUSTOMER_ID column is matched against this row's CUSTOMER_ID; the
		// table-qualified source name points at the same column as the unqualified CUSTOMER_ID
		// used elsewhere.
		lOneToManyMapping.addTargetForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ALL.CUSTOMER_ID");
		d.addMapping(lOneToManyMapping);

		// OCCProductDate
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_oCCProductDate");
		lMapping.setFieldName("CUSTOMER_ALL.TMCODE_DATE");
		lMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(lMapping);

		// OCCProduct
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_oCCProduct");
		// TMCODE holds the key of the CompositeProductHandle, while its date sits in TMCODE_DATE
		// mapped just above to _oCCProductDate.
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
		lOneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.TMCODE");
		d.addMapping(lOneToOneMapping);

		//SubscriptionFeeReduction
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_subscriptionFeeReduction");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(SubscriptionFeeReduction.class));
		lOneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.SRCODE");
		d.addMapping(lOneToOneMapping);

		// History
		lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_history");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(OCCProductHistoryEntry.class));
		lOneToManyMapping.addTargetForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ALL.CUSTOMER_ID");
		d.addMapping(lOneToManyMapping);

		// customerSet
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_customerSet");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerBase.class));
		// Here the CustomerBase row carries the CUSTOMER_ID pointing back to this customer, and
		// the mapping is read-only, so assigning _customerSet is never written through this
		// descriptor.
		lOneToOneMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
		lOneToOneMapping.readOnly();
		d.addMapping(lOneToOneMapping);

		// Department
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_department");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Department.class));
		lOneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.COSTCENTER_ID");
		d.addMapping(lOneToOneMapping);

		// Contracts
		lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_contracts");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		lOneToManyMapping.addTargetForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ALL.CUSTOMER_ID");

		// Refreshing makes each read of the contract collection replace cached Contract state with
		// database values instead of reusing whatever the identity map already holds.
		ReadQuery lQuery = lOneToManyMapping.getSelectionQuery();
		((ReadAllQuery) lQuery).refreshIdentityMapResult();
		d.addMapping(lOneToManyMapping);

		// Area
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_area");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Area.class));
		lOneToOneMapping.setForeignKeyFieldName("AREA_ID");
		d.addMapping(lOneToOneMapping);

		// Parties (contacts with positive sequence number)
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		// Contacts in CCONTACT_ALL are split by the sign of CCSEQ: rows above zero become
		// _parties, rows below zero become _userInstallationAddresses further down. With contacts
		// CCSEQ 1, 2 and -1, the first two land in _parties and the third in the other list; a row
		// with CCSEQ 0 lands in neither.
		Expression expression = expressionBuilder.getField("CCONTACT_ALL.CCSEQ")
				.greaterThan(0)
				.and(expressionBuilder.getField("CCONTACT_ALL.CUSTOMER_ID")
						.equal(expressionBuilder.getParameter("CUSTOMER_ID")));

		lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_parties");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(Party.class));
		// Custom selection criteria replace a foreign-key join, so the CUSTOMER_ID parameter in
		// the expression is bound from the source row instead of being declared with
		// addTargetForeignKeyFieldName.
		lOneToManyMapping.setSelectionCriteria(expression);
		lQuery = lOneToManyMapping.getSelectionQuery();
		((ReadAllQuery) lQuery).refreshIdentityMapResult();
		// Parties are returned in ascending _id order, while installation addresses further down
		// use descending order, so each list has a stable order across reads.
		lOneToManyMapping.addAscendingOrdering("_id");
		d.addMapping(lOneToManyMapping);

		// Business unit history entries
		lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_businessUnitHistoryEntries");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BusinessUnitHistoryEntry.class));
		lOneToManyMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
		d.addMapping(lOneToManyMapping);

		// User installation addresses
		expressionBuilder = new ExpressionBuilder();
		expression = expressionBuilder.getField("CCONTACT_ALL.CCSEQ")
				.lessThan(0)
				.and(expressionBuilder.getField("CCONTACT_ALL.CUSTOMER_ID")
						.equal(expressionBuilder.getParameter("CUSTOMER_ID")));

		lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_userInstallationAddresses");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(Party.class));
		lOneToManyMapping.setSelectionCriteria(expression);
		lQuery = lOneToManyMapping.getSelectionQuery();
		((ReadAllQuery) lQuery).refreshIdentityMapResult();
		// Descending _id order puts the installation address with the highest id first in the
		// list.
		lOneToManyMapping.addDescendingOrdering("_id");
		d.addMapping(lOneToManyMapping);

		// Family assignment history
		lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_familyAssignmentHist");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(FamilyAssignment.class));
		lOneToManyMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
		// This collection holds every CUSTOMER_FAMILY entry for the customer; the
		// current-assignment mapping below reads one row of the same table and is read-only, so
		// writes go through this list.
		d.addMapping(lOneToManyMapping);

		// Current family assignment
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_currentFamilyAssignment");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(FamilyAssignment.class));
		lOneToOneMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
		// The SQL picks the CUSTOMER_FAMILY row with the greatest HISTNO for the customer, with
		// #CUSTOMER_ID bound from the source row. With HISTNO values 1, 2 and 3 it returns the row
		// numbered 3; with no rows the subquery yields NULL, nothing matches and the attribute is
		// read as null.
		lOneToOneMapping.setSelectionSQLString("SELECT cf.* FROM CUSTOMER_FAMILY cf" +
				" WHERE cf.CUSTOMER_ID = #CUSTOMER_ID AND cf.HISTNO = " +
				"(SELECT MAX(cf1.HISTNO) FROM CUSTOMER_FAMILY cf1 " +
				"WHERE cf1.CUSTOMER_ID = cf.CUSTOMER_ID)");
		// The refresh makes a new read return the latest history row's values even when an older
		// FamilyAssignment object with the same key is cached.
		ReadQuery query = lOneToOneMapping.getSelectionQuery();
		((ReadObjectQuery) query).refreshIdentityMapResult();
		lOneToOneMapping.readOnly();
		d.addMapping(lOneToOneMapping);

		// contractResponsible
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_contractResponsible");
		lMapping.setFieldName("CSCONTRESP");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// remark1
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_remark1");
		lMapping.setFieldName("CSREMARK_1");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// remark2
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_remark2");
		lMapping.setFieldName("CSREMARK_2");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// anonymousCustomer
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_isAnonymousCustomer");
		lMapping.setFieldName("ANONYMOUS_CUSTOMER");
		// The converter from the base class turns the stored column value into a Boolean, and a
		// NULL column is read as the Boolean null object from NullConversion.
		lMapping.setConverter(getXToBooleanConverter());
		lMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(lMapping);

		// IndividualOverdiscountingDisabled
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_isIndividualOverdiscountingDisabled");
		lMapping.setFieldName("INDIVIDUAL_OVERDISC_FLAG");
		lMapping.setConverter(getXToBooleanConverter());
		lMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(lMapping);

		// businessUnitId
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_businessUnitId");
		lMapping.setFieldName("BUSINESS_UNIT_ID");
		// Unlike its neighbours this mapping sets no null value, so a database NULL is passed to
		// the attribute without NullConversion.
		d.addMapping(lMapping);

		// custnum
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_custnum");
		lMapping.setFieldName("CUSTNUM");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);
		// The descriptor property publicKey names _custnum; the value must match the attribute
		// name of the mapping just added for any code that reads this property to find it.
		d.setProperty("publicKey", "_custnum");

		// List<PartyRole> partyRoles
		ManyToManyMapping lManyToManyMapping = new ManyToManyMapping();
		lManyToManyMapping.setAttributeName("_partyRoles");
		lManyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PartyRole.class));
		// Roles are linked through the CUSTOMER_ROLE join table, whose CUSTOMER_ID matches this
		// row's CUSTOMER_ID and whose PARTY_ROLE_ID matches the role's key; adding or removing a
		// role changes rows in that table.
		lManyToManyMapping.setRelationTableName("CUSTOMER_ROLE");
		lManyToManyMapping.addSourceRelationKeyFieldName("CUSTOMER_ID", "CUSTOMER_ID");
		lManyToManyMapping.addTargetRelationKeyFieldName("PARTY_ROLE_ID", "PARTY_ROLE_ID");
		d.addMapping(lManyToManyMapping);

		// partyTypeId
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_partyTypeId");
		lMapping.setFieldName("PARTY_TYPE_ID");
		lMapping.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(lMapping);

		// partyType
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_partyType");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PartyType.class));
		lOneToOneMapping.setForeignKeyFieldName("PARTY_TYPE_ID");
		// PARTY_TYPE_ID is written by the _partyTypeId mapping above; this object reference is
		// read-only, so changing the party type means changing the id.
		lOneToOneMapping.readOnly();
		d.addMapping(lOneToOneMapping);

		// thresholdBillingCurrency
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_thresholdBillingCurrency");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		lOneToOneMapping.setForeignKeyFieldName("BILLING_THRESHOLD_CURRENCY");
		d.addMapping(lOneToOneMapping);

		// thresholdBillingAmount
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_thresholdBillingAmount");
		lMapping.setFieldName("CUSTOMER_ALL.BILLING_THRESHOLD");
		// A NULL threshold amount is read as the double null object from NullConversion rather
		// than leaving the attribute unset.
		lMapping.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(lMapping);

		// thresholdBillingMode
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_thresholdBillingMode");
		lMapping.setFieldName("CUSTOMER_ALL.THRESHOLD_BILLING_MODE");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// thresholdBillingPurpose
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_thresholdBillingPurpose");
		lMapping.setFieldName("CUSTOMER_ALL.THRESHOLD_BILLING_PURPOSE");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		// SmallInvoiceOmission
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_smallInvoiceOmission");
		// With a source foreign key, this row's CUSTOMER_ID is matched against the
		// SmallInvoiceOmission's primary key, unlike the next three mappings, where the target
		// table carries the CUSTOMER_ID column.
		lOneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(SmallInvoiceOmission.class));
		lOneToOneMapping.readOnly();
		d.addMapping(lOneToOneMapping);

		// CustomerCheckFieldValues
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_customerInfoFieldCheck");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerCheckFieldValues.class));
		// The custom field values table holds CUSTOMER_ID, and the following refresh makes each
		// read return current values; the combo and text mappings below are built the same way.
		lOneToOneMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");

		query = lOneToOneMapping.getSelectionQuery();
		((ReadObjectQuery) query).refreshIdentityMapResult();
		d.addMapping(lOneToOneMapping);

		// CustomerComboFieldValues
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_customerInfoFieldCombo");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerComboFieldValues.class));
		lOneToOneMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
		query = lOneToOneMapping.getSelectionQuery();
		((ReadObjectQuery) query).refreshIdentityMapResult();
		d.addMapping(lOneToOneMapping);

		// CustomerTextFieldValues
		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_customerInfoFieldText");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerTextFieldValues.class));
		lOneToOneMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
		query = lOneToOneMapping.getSelectionQuery();
		((ReadObjectQuery) query).refreshIdentityMapResult();
		d.addMapping(lOneToOneMapping);

		//------------------------QUERIES------------------------------------
		// query for getting head of Structure

		ReadAllQuery vQuery = new ReadAllQuery();
		// The query builds OrgNode objects and goes through determineClass for each row like any
		// other read.
		vQuery.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));

		// This hierarchical query starts at #CHILD_CUSTOMER_ID and walks upward, since each next
		// row's CUSTOMER_ID equals the prior row's CUSTOMER_ID_HIGH; the WHERE clause then keeps
		// only rows with CSLEVEL 10. For node 5 whose parent is 3 and grandparent 1, where only 1
		// has CSLEVEL 10, the result is row 1; the start row is included if it has that level.
		String sqlString = "SELECT * FROM CUSTOMER_ALL CS " +
				"WHERE CS.CSLEVEL = 10 START WITH CS.CUSTOMER_ID = #CHILD_CUSTOMER_ID " +
				"CONNECT BY PRIOR CS.CUSTOMER_ID_HIGH = CS.CUSTOMER_ID";

		vQuery.setSQLString(sqlString);
		// The single argument fills #CHILD_CUSTOMER_ID, so callers pass exactly one customer id
		// when executing the query.
		vQuery.addArgument("CHILD_CUSTOMER_ID");

		// Refreshing keeps a cached ancestor OrgNode from hiding changes in its row when this
		// query reads it again.
		vQuery.refreshIdentityMapResult();
		d.getDescriptorQueryManager().addQuery(GET_HEAD_OF_LA_STRUCT, vQuery);

		// billingAccounts
		lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_billingAccounts");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BillingAccount.class));
		lOneToManyMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
		// Billing accounts are matched by their CUSTOMER_ID column and refreshed on each read,
		// like contracts above.
		ReadQuery baQuery = lOneToManyMapping.getSelectionQuery();
		((ReadAllQuery) baQuery).refreshIdentityMapResult();
		d.addMapping(lOneToManyMapping);

		// StructureHistory
		lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_structureHistory");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNodeStructureHistory.class));
		lOneToManyMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
		// Structure history entries come back in ascending _seqNo order.
		lOneToManyMapping.addAscendingOrdering("_seqNo");
		d.addMapping(lOneToManyMapping);

		// query for getting all customers that are under customer without payment responsibility
		String sql = "select *" + "   from customer_all cu" + "  where cu.CUSTOMER_ID != #CUSTOMER_ID" +
				"  start with cu.CUSTOMER_ID = #CUSTOMER_ID" +
				" connect by prior cu.CUSTOMER_ID = cu.CUSTOMER_ID_HIGH" +
				"        and cu.PAYMNTRESP is null ";

		// The SQL walks downward from #CUSTOMER_ID through children whose PAYMNTRESP is NULL, and
		// the WHERE clause drops the start node. For A, child B with NULL, grandchild C with a
		// value and C's child D, the result is B alone: C fails the CONNECT BY condition, so
		// neither C nor D is reached. The start node's own PAYMNTRESP is not checked.
		ReadAllQuery vObjectQuery = new ReadAllQuery();
		vObjectQuery.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		vObjectQuery.setSQLString(sql);
		// #CUSTOMER_ID appears twice in the SQL, and both places take the value of this one
		// argument.
		vObjectQuery.addArgument("CUSTOMER_ID");
		vObjectQuery.refreshIdentityMapResult();
		d.getDescriptorQueryManager().addQuery(GET_NONPAYMENT_RESPONSIBLE_SUBLEVEL_OF_CUSTOMER, vObjectQuery);

		// The base-class helper maps CSTESTBILLRUN to _testBillRun as a Character value.
		lMapping = createDirectToFieldMapping("_testBillRun", "CSTESTBILLRUN", Character.class);
		d.addMapping(lMapping);

		// ProtectionClassificationConverter converts between the PROTECTION_MODE column and
		// ProtectionClassification values in both directions.
		lMapping = createDirectToFieldMapping("_protectionClassification", "PROTECTION_MODE", ProtectionClassification.class,
				new ProtectionClassificationConverter());
		d.addMapping(lMapping);

		// The helper links CustomerProtectionStatusHistory rows by their CUSTOMER_ID, and the
		// ordering returns them sorted by _validFrom, earliest first.
		lOneToManyMapping = createOneToManyMapping("_protectionStatusHistory", "CUSTOMER_ID", CustomerProtectionStatusHistory.class);
		lOneToManyMapping.addAscendingOrdering("_validFrom");
		d.addMapping(lOneToManyMapping);

		// The descriptor is returned only after all mappings and both named queries are added.
		return d;
	}
}
