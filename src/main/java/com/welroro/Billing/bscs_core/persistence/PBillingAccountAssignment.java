/*
 * Builds the EclipseLink descriptor that maps contract-to-billing-account assignments onto
 * BILLING_ACCOUNT_ASSIGNMENT, with a composite key of CONTRACT_ID and SEQNO. After the shared
 * default options, descriptor() adds references to the billing account, the contract and a
 * template version, plus the sequence and validity columns. It also adds a raw BILLING_ACCOUNT_ID
 * query key. It then registers two named SQL queries that find assignments whose billing account
 * belongs to a customer other than the contract's: one spans a customer hierarchy and one covers a
 * single customer.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PBillingAccountAssignment extends PersistenceDefinitionBase {
	// SCCS <<What>> identifier
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PBillingAccountAssignment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Names passed to addQuery below; callers run each custom query by its name.
	 */
	public static final String GET_ALL_LA_CONTRACTS_ASSIGNMENTS_ASSIGNED_TO_OUTSIDE_BA = "GET_ALL_LA_CONTRACTS_ASSIGNMENTS_ASSIGNED_TO_OUTSIDE_BA";
	public static final String GET_ALL_CONTRACTS_ASSIGNMENTS_ASSIGNED_TO_OUTSIDE_BA = "GET_ALL_CONTRACTS_ASSIGNMENTS_ASSIGNED_TO_OUTSIDE_BA";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor loDescriptor = new RelationalDescriptor();

		// Apply default descriptor options
		loDescriptor = applyDefaultDescriptorOptions(loDescriptor);

		loDescriptor.setJavaClass(
				AbstractDomainObject.lookupClass(BillingAccountAssignment.class)
				);

		loDescriptor.setTableName("BILLING_ACCOUNT_ASSIGNMENT");
		// Composite primary key: contract and sequence number
		loDescriptor.addPrimaryKeyFieldName("CONTRACT_ID");
		// A row is identified by contract plus SEQNO, so one contract can hold several assignments
		// that differ by sequence number; CONTRACT_ID is also the foreign key of _contract.
		loDescriptor.addPrimaryKeyFieldName("SEQNO");

		OneToOneMapping otom;
		DirectToFieldMapping dtfm;

		otom = new OneToOneMapping();
		otom.setAttributeName("_billingAccount");
		otom.setReferenceClass(
				AbstractDomainObject.lookupClass(BillingAccount.class));
		otom.setForeignKeyFieldName("BILLING_ACCOUNT_ID");
		loDescriptor.addMapping(otom);

		otom = new OneToOneMapping();
		otom.setAttributeName("_contract");
		otom.setReferenceClass(
				AbstractDomainObject.lookupClass(Contract.class));
		otom.setForeignKeyFieldName("CONTRACT_ID");
		loDescriptor.addMapping(otom);


		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_seqno");
		dtfm.setFieldName("SEQNO");
		dtfm.setNullValue(NullConversion.getNullObject(long.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_validFromDate");
		dtfm.setFieldName("VALID_FROM");
		dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));
		loDescriptor.addMapping(dtfm);

		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_validToDate");
		dtfm.setFieldName("VALID_TO");
		dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));
		loDescriptor.addMapping(dtfm);

		loDescriptor.addMapping(createDirectToFieldMapping("_priority", "PRIORITY", Long.class));

        otom = new OneToOneMapping();
        otom.setAttributeName("_billingAccAssignTemplateVersion"); //$NON-NLS-1$
        otom.setReferenceClass(AbstractDomainObject.lookupClass(BillingAccountAssignmentTemplateVersion.class));
        // Both column pairs together form the reference to the template version row.
        otom.addForeignKeyFieldName("BAA_TEMPLATE_ID", "BAA_TEMPL_ID");
        otom.addForeignKeyFieldName("BAA_TEMPLATE_VERSION", "BAA_TEMPL_VERSION");
        loDescriptor.addMapping(otom);

		// Lets queries filter on the raw BILLING_ACCOUNT_ID column by name without going through
		// the _billingAccount relationship.
		loDescriptor.addDirectQueryKey("BILLING_ACCOUNT_ID","BILLING_ACCOUNT_ID");

		// Assignments of contracts inside the large account structure to billing accounts outside it
		ReadAllQuery vQuery = new ReadAllQuery();
		vQuery.setReferenceClass(
				AbstractDomainObject
				.lookupClass(BillingAccountAssignment.class));
		// Keeps assignments where the contract's customer lies in the hierarchy under
		// HEAD_CUSTOMER_ID but the billing account's customer does not. With hierarchy {100, 101},
		// a contract of customer 101 assigned to an account of customer 200 is returned; one
		// assigned to an account of customer 100 is not.
		String sqlString =
				"    select baa.* " +
						"    from billing_account_assignment baa, BILLING_ACCOUNT BA, CONTRACT_ALL CA " +
						"   where baa.billing_account_id = ba.billing_account_id " +
						"     and ba.customer_id not in " +
						"         (SELECT CS.CUSTOMER_ID " +
						"            FROM CUSTOMER_ALL CS " +
						"           START WITH CS.CUSTOMER_ID = #HEAD_CUSTOMER_ID " +
						"          CONNECT BY PRIOR CS.CUSTOMER_ID = CS.CUSTOMER_ID_HIGH) " +
						"     and baa.contract_id = ca.co_id " +
						"     and ca.customer_id in " +
						"         (SELECT CS.CUSTOMER_ID " +
						"            FROM CUSTOMER_ALL CS " +
						"           START WITH CS.CUSTOMER_ID = #HEAD_CUSTOMER_ID " +
						"          CONNECT BY PRIOR CS.CUSTOMER_ID = CS.CUSTOMER_ID_HIGH) ";

		vQuery.setSQLString(sqlString);
		// #HEAD_CUSTOMER_ID appears twice in the SQL, and both uses are bound from this single
		// argument.
		vQuery.addArgument("HEAD_CUSTOMER_ID");

		vQuery.refreshIdentityMapResult();
		loDescriptor.getDescriptorQueryManager().
		addQuery(GET_ALL_LA_CONTRACTS_ASSIGNMENTS_ASSIGNED_TO_OUTSIDE_BA,
				vQuery);

		// Assignments of a customer's contracts to billing accounts of other customers
		vQuery = new ReadAllQuery();
		vQuery.setReferenceClass(
				AbstractDomainObject
				.lookupClass(BillingAccountAssignment.class));
		// Keeps assignments of customer X's contracts to accounts whose customer is not X; an
		// account with NULL CUSTOMER_ID is not returned, since the != comparison is then unknown
		// in SQL.
		sqlString =
				"    select baa.* " +
						"    from billing_account_assignment baa, BILLING_ACCOUNT BA, CONTRACT_ALL CA " +
						"   where baa.billing_account_id = ba.billing_account_id " +
						"     and ba.customer_id != #CUSTOMER_ID " +
						"     and baa.contract_id = ca.co_id " +
						"     and ca.customer_id = #CUSTOMER_ID ";

		vQuery.setSQLString(sqlString);
		vQuery.addArgument("CUSTOMER_ID");

		vQuery.refreshIdentityMapResult();
		loDescriptor.getDescriptorQueryManager().
		addQuery(GET_ALL_CONTRACTS_ASSIGNMENTS_ASSIGNED_TO_OUTSIDE_BA,
				vQuery);

		return loDescriptor;
	}


}
