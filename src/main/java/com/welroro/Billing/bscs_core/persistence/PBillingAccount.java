/*
 * Builds the EclipseLink descriptor that maps the billing account domain class onto the
 * BILLING_ACCOUNT table. Rows are keyed by BILLING_ACCOUNT_ID and guarded by optimistic locking on
 * REC_VERSION. The static descriptor() method starts from the shared default options and adds
 * column mappings. It then adds references to the owner, invoice type, contact parties and ledger
 * accounts, plus child collections that point back by BILLING_ACCOUNT_ID. Finally it registers one
 * named SQL query that returns every billing account under a head customer.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Accounting.bscs_core.GeneralLedgerAccount;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Billing.bscs_core.BillingAccountPaymentArrangement;
import com.welroro.Billing.bscs_core.BillingAccountVersion;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.commondomain.domain.InvoiceType;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PBillingAccount extends PersistenceDefinitionBase {
	// SCCS <<What>> identifier
	public static final String WHAT_ID =
			"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PBillingAccount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Name under which the hierarchy query is registered with the descriptor's query manager;
	 * callers run the query by this name and pass HEAD_CUSTOMER_ID.
	 */
	public static final String GET_ALL_BILLING_ACCOUNTS_OF_LA_STRUCT =
			"getAllBillAccountsOfLAstruct";

	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor loDescriptor = new RelationalDescriptor();

		// Apply default descriptor options
		loDescriptor = applyDefaultDescriptorOptions (loDescriptor);

		loDescriptor.setJavaClass(
				AbstractDomainObject.lookupClass(BillingAccount.class));

		loDescriptor.setTableName("BILLING_ACCOUNT");
		loDescriptor.addPrimaryKeyFieldName("BILLING_ACCOUNT_ID");

		// Updates are checked against and increment REC_VERSION; passing false keeps the version
		// in the object instead of the cache, which is why the next line maps it to
		// _recordVersion.
		loDescriptor.useVersionLocking("REC_VERSION", false);		
		loDescriptor.addDirectMapping("_recordVersion", "REC_VERSION");

		OneToOneMapping otom;
		DirectToFieldMapping dtfm;

		// The primary key column and _id are the same BILLING_ACCOUNT_ID, so the key value is read
		// from and written to this attribute.
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_id");
		dtfm.setFieldName("BILLING_ACCOUNT_ID");
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_code");
		dtfm.setFieldName("BILLING_ACCOUNT_CODE");
		// A database NULL in BILLING_ACCOUNT_CODE is read as the String null object from
		// NullConversion, and that object is written back as NULL; each setNullValue below does
		// the same for its own type.
		dtfm.setNullValue(NullConversion.getNullObject(String.class));
		
		loDescriptor.addMapping(dtfm);
		
		loDescriptor.setProperty("publicKey", "_code");

		otom = new OneToOneMapping();
		otom.setAttributeName("_owner");
		otom.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		// CUSTOMER_ID holds the owner's key; the same column also scopes both contact-party
		// criteria and the hierarchy query below.
		otom.setForeignKeyFieldName("CUSTOMER_ID");
		loDescriptor.addMapping(otom);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_description");
		dtfm.setFieldName("BILLING_ACCOUNT_NAME");
		dtfm.setNullValue(NullConversion.getNullObject(String.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_primaryFlag");
		dtfm.setFieldName("PRIMARY_FLAG");
		dtfm.setNullValue(NullConversion.getNullObject(char.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_numberCopies");
		dtfm.setFieldName("COPIES");
		dtfm.setNullValue(NullConversion.getNullObject(long.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_invoiceIndicator");
		dtfm.setFieldName("INVOICING_IND");
		dtfm.setNullValue(NullConversion.getNullObject(char.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_callDetailsFlag");
		dtfm.setFieldName("CALL_DETAIL_FLAG");
		dtfm.setNullValue(NullConversion.getNullObject(char.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_foreignCurrLevel");
		dtfm.setFieldName("FORCURR_LEVEL");
		dtfm.setNullValue(NullConversion.getNullObject(long.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_lastBillDate");
		dtfm.setFieldName("LAST_BILLED_DATE");
		dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));
		loDescriptor.addMapping(dtfm);
		
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_entryDate");
		dtfm.setFieldName("ENTRY_DATE");
		dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_billMedium");
		dtfm.setFieldName("CSBILLMEDIUM");
		dtfm.setNullValue(NullConversion.getNullObject(long.class));
		loDescriptor.addMapping(dtfm);

		otom = new OneToOneMapping();
		otom.setAttributeName("_invoiceType");
		otom.setReferenceClass(
				AbstractDomainObject.lookupClass(InvoiceType.class));
		otom.setForeignKeyFieldName(
				"INVOICE_TYPE_ID");
		loDescriptor.addMapping(otom);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_primDocCurrency");
		dtfm.setFieldName("PRIMARY_DOC_CURRENCY");
		dtfm.setNullValue(NullConversion.getNullObject(long.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_primDocCurrConvRateType");
		dtfm.setFieldName(
				"PRIM_CONVRATETYPE_DOC");
		dtfm.setNullValue(NullConversion.getNullObject(long.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_secDocCurrency");
		dtfm.setFieldName("SECONDARY_DOC_CURRENCY");
		dtfm.setNullValue(NullConversion.getNullObject(long.class));
		loDescriptor.addMapping(dtfm);
		
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_secDocCurrConvRateType");
		dtfm.setFieldName(
				"SEC_CONVRATETYPE_DOC");
		dtfm.setNullValue(NullConversion.getNullObject(long.class));
		loDescriptor.addMapping(dtfm);

		// Payment arrangements are found by their own BILLING_ACCOUNT_ID column equal to this
		// row's BILLING_ACCOUNT_ID; the versions and explicit assignments collections below work
		// the same way.
		OneToManyMapping otmany = new OneToManyMapping();
		otmany.setAttributeName("_paymentArrangements");
		otmany.setReferenceClass(
				AbstractDomainObject.lookupClass(
						BillingAccountPaymentArrangement.class));
		otmany.addTargetForeignKeyFieldName(
				"BILLING_ACCOUNT_ID",
				"BILLING_ACCOUNT_ID");
		loDescriptor.addMapping(otmany);

		otom = new OneToOneMapping();
		otom.setAttributeName("_jurisParty");
		otom.setReferenceClass(AbstractDomainObject.lookupClass(Party.class));
		// Matching on CCSEQ alone is not enough here: the criteria below also require
		// CCONTACT_ALL.CUSTOMER_ID to equal this account's CUSTOMER_ID.
		otom.addForeignKeyFieldName("CONTACT_SEQNO",
				"CCSEQ");
		// Synchronize to CCONTACT_ALL
		ExpressionBuilder builder = new ExpressionBuilder();
		Expression expr =
				builder
		.getField("CCONTACT_ALL.CUSTOMER_ID")
		.equal(builder.getParameter(
				"BILLING_ACCOUNT.CUSTOMER_ID"))
		.and(builder
				.getField("CCONTACT_ALL.CCSEQ")
				.equal(builder.getParameter(
						"BILLING_ACCOUNT.CONTACT_SEQNO")));
		// Parameters named BILLING_ACCOUNT.x take their values from the billing account row being
		// read, so for CUSTOMER_ID 100 and CONTACT_SEQNO 2 the party is the CCONTACT_ALL row with
		// CUSTOMER_ID 100 and CCSEQ 2.
		otom.setSelectionCriteria(expr);
		loDescriptor.addMapping(otom);

		otom = new OneToOneMapping();
		otom.setAttributeName("_glAccount");
		otom.setReferenceClass(
				AbstractDomainObject.lookupClass(
						GeneralLedgerAccount.class));
		// GLCODE refers to GLACODE of the ledger account; the prepaid balance and payable accounts
		// below point at the same target column from other source columns.
		otom.addForeignKeyFieldName("GLCODE", "GLACODE");
		loDescriptor.addMapping(otom);

		otom = new OneToOneMapping();
		otom.setAttributeName("_invoiceParty");
		otom.setReferenceClass(AbstractDomainObject.lookupClass(Party.class));
		// Same customer-scoped lookup as the jurisdiction party, built from the same expression
		// builder, but driven by CONTACT_SEQNO_TEMP.
		otom.addForeignKeyFieldName("CONTACT_SEQNO_TEMP",
				"CCSEQ");
		// Synchronize to CCONTACT_ALL
		expr =
				builder
		.getField("CCONTACT_ALL.CUSTOMER_ID")
		.equal(builder.getParameter(
				"BILLING_ACCOUNT.CUSTOMER_ID"))
				.and(builder
						.getField("CCONTACT_ALL.CCSEQ")
						.equal(builder.getParameter(
								"BILLING_ACCOUNT.CONTACT_SEQNO_TEMP")));
		otom.setSelectionCriteria(expr);
		loDescriptor.addMapping(otom);

		otmany = new OneToManyMapping();
		otmany.setAttributeName("_versions");
		otmany.setReferenceClass(
				AbstractDomainObject.lookupClass(BillingAccountVersion.class));
		otmany.addTargetForeignKeyFieldName(
				"BILLING_ACCOUNT_ID",
				"BILLING_ACCOUNT_ID");
		loDescriptor.addMapping(otmany);

		otmany = new OneToManyMapping();
		otmany.setAttributeName("_explicitAssignments");
		otmany.setReferenceClass(
				AbstractDomainObject.lookupClass(
						BillingAccountAssignment.class));
		otmany.addTargetForeignKeyFieldName(
				"BILLING_ACCOUNT_ID",
				"BILLING_ACCOUNT_ID");
		loDescriptor.addMapping(otmany);

		// pre-paid balance GL-account
		otom = new OneToOneMapping();
		otom.setAttributeName("_balanceGLAccount");
		otom.setReferenceClass(
				AbstractDomainObject.lookupClass(
						GeneralLedgerAccount.class));
		otom.
		addForeignKeyFieldName(
				"PREPAID_BALANCE_GLACODE", "GLACODE");
		loDescriptor.addMapping(otom);

		// payments GL-account
		otom = new OneToOneMapping();
		otom.setAttributeName("_payableGLAccount");
		otom.setReferenceClass(AbstractDomainObject.lookupClass(
				GeneralLedgerAccount.class));
		otom.
		addForeignKeyFieldName(
				"PAYABLE_GLCODE", "GLACODE");
		loDescriptor.addMapping(otom);

		// All billing accounts of the large account structure below the head customer
		ReadAllQuery vQuery = new ReadAllQuery();
		vQuery.setReferenceClass(
				AbstractDomainObject.lookupClass(BillingAccount.class));
		// CONNECT BY walks CUSTOMER_ALL downward: it starts at HEAD_CUSTOMER_ID and adds each
		// customer whose CUSTOMER_ID_HIGH is an id already found. With head 100, child 101 (high
		// 100) and grandchild 102 (high 101), the set is {100, 101, 102}, and every billing
		// account of those three customers is returned. The hint asks the optimizer to use the
		// named index on BA.
		String sqlString = "SELECT /*+index(BA " +
				"UC_BILLING_ACCOUNT_NAME" +
				") */ * FROM " +
				"BILLING_ACCOUNT" + " BA WHERE BA." +
				"CUSTOMER_ID" +
				" IN (SELECT CS.CUSTOMER_ID FROM CUSTOMER_ALL CS " +
				"START WITH CS.CUSTOMER_ID = #HEAD_CUSTOMER_ID " +
				"CONNECT BY PRIOR CS.CUSTOMER_ID = CS.CUSTOMER_ID_HIGH)";
		vQuery.setSQLString(sqlString);
		// Binds the #HEAD_CUSTOMER_ID marker in the SQL; the argument name must match the marker
		// text exactly.
		vQuery.addArgument("HEAD_CUSTOMER_ID");
		// Returned rows overwrite any cached copies of the same billing accounts, so results
		// reflect the database rather than cached state.
		vQuery.refreshIdentityMapResult();
		loDescriptor.getDescriptorQueryManager().
		addQuery(GET_ALL_BILLING_ACCOUNTS_OF_LA_STRUCT, vQuery);
		
		// Uses helpers inherited from PersistenceDefinitionBase; DUNNING_FLAG passes through the
		// converter from getXToBooleanConverter to fill the Boolean attribute.
		loDescriptor.addMapping(createDirectToFieldMapping("_currentBalance", "CUR_BALANCE", double.class));
		loDescriptor.addMapping(createDirectToFieldMapping("_previousBalance", "PREV_BALANCE", double.class));
		
		loDescriptor.addMapping(createDirectToFieldMapping("_isDunningEnabled", "DUNNING_FLAG", Boolean.class, getXToBooleanConverter()));
		return loDescriptor;
	}

}
