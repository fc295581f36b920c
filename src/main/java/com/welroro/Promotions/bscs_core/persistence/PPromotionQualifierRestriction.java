/*
 * Builds the descriptor that maps PromotionQualifierRestriction onto PROMO_QUAL_RESTRICT, a table
 * keyed by four columns. Optimistic locking uses REC_VERSION. One-to-one mappings reach the
 * mechanism set, two customer nodes and a contract. Two named queries are registered. The first
 * reads the restrictions of one assigning customer for one package. The second reads all
 * restrictions of a mechanism set in SEQ order, refreshing cached copies.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Promotions.bscs_core.PromotionMechanismSet;
import com.welroro.Promotions.bscs_core.PromotionQualifierRestriction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PPromotionQualifierRestriction extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionQualifierRestriction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns an instance of RelationalDescriptor to describe the required database table
	 *
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		DirectToFieldMapping directFieldMapping;
		OneToOneMapping oneToOneMapping;
		ReadAllQuery qry;
		ExpressionBuilder expBuilder;
		Expression exp;

		d.setJavaClass(AbstractDomainObject.lookupClass(PromotionQualifierRestriction.class));
		d.setTableName("PROMO_QUAL_RESTRICT");
		d.useFullIdentityMap();
		d = applyDefaultDescriptorOptions(d);
		// With shouldStoreInCache false, the version value is kept in the object itself, which is
		// why REC_VERSION is also mapped to _recordVersion.
		d.useVersionLocking("REC_VERSION", false);
		
		// Object Mapping
		d.addDirectMapping("_recordVersion", "REC_VERSION");

		// Query keys let expressions filter on CUSTOMER_ID and CONTRACT_ID by the names customer
		// and contract.
		d.addDirectQueryKey("customer", "CUSTOMER_ID");
		d.addDirectQueryKey("contract", "CONTRACT_ID");
		
		// The composite key is CUST_ID_ASSIGN, MECH_SET_ID, SEQ and CUSTOMER_ID. Three of these
		// columns are also foreign keys of the one-to-one mappings below, so a row is identified
		// by its assigning customer, mechanism set, sequence and customer.
		d.addPrimaryKeyFieldName("CUST_ID_ASSIGN");
		d.addPrimaryKeyFieldName("MECH_SET_ID");
		d.addPrimaryKeyFieldName("SEQ");
		d.addPrimaryKeyFieldName("CUSTOMER_ID");

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_sequence");
		directFieldMapping.setFieldName("SEQ");
		// A NULL SEQ is read as the substitute long value from NullConversion.
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(long.class));
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_identifierFlag");
		directFieldMapping.setFieldName("INCL_OR_EXCL");
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(java.lang.String.class));
		d.addMapping(directFieldMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_promotionMechanismSet");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionMechanismSet.class));
		// MECH_SET_ID in this table matches MECH_SET_ID of the PromotionMechanismSet row.
		oneToOneMapping.addForeignKeyFieldName("MECH_SET_ID", "MECH_SET_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_assignedCustomer");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
		// Both _assignedCustomer and _customer point at CustomerOrgNode, but through different
		// columns: CUST_ID_ASSIGN here and CUSTOMER_ID below.
		oneToOneMapping.addForeignKeyFieldName("CUST_ID_ASSIGN", "CUSTOMER_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_customer");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
		oneToOneMapping.addForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ID");
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contract");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		// CONTRACT_ID joins to the contract's CO_ID and is not part of the primary key.
		oneToOneMapping.addForeignKeyFieldName("CONTRACT_ID", "CO_ID");
		d.addMapping(oneToOneMapping);

		// Named query readQualifierRestrictions requires two things: CUST_ID_ASSIGN must equal
		// CustomerId, and some detail of the row's mechanism set must have pack_id equal to
		// PackageId. For example, (5, 9) returns restrictions assigned by customer 5 whose set
		// includes package 9.
		qry = new ReadAllQuery();
		qry.setReferenceClass(AbstractDomainObject.lookupClass(PromotionQualifierRestriction.class));

		expBuilder = new ExpressionBuilder();
		exp = expBuilder.getField("CUST_ID_ASSIGN").equal(expBuilder.getParameter("CustomerId").toNumber());
		exp = exp.and(expBuilder.get("_promotionMechanismSet").anyOf("_promotionMechanismSetDetail").get("pack_id").equal(expBuilder.getParameter("PackageId").toNumber()));

		qry.addArgument("CustomerId");
		qry.addArgument("PackageId");
		qry.setSelectionCriteria(exp);
		d.getDescriptorQueryManager().addQuery("readQualifierRestrictions", qry);


		// add query to read all qualifier restrictions of a mechanism set by set id
		qry = new ReadAllQuery();
		qry.setReferenceClass(AbstractDomainObject.lookupClass(PromotionQualifierRestriction.class));
		
		expBuilder = new ExpressionBuilder();
		exp = expBuilder.getField("MECH_SET_ID").equal(expBuilder.getParameter("SET_ID").toNumber());

		// Additional query options	
		qry.addOrdering(expBuilder.getField("SEQ"));
		qry.addArgument("SET_ID");
		
		qry.setSelectionCriteria(exp);
		// Refreshing the identity map overwrites cached instances with the values just read.
		// Without it, the full identity map would return objects as they were first loaded.
		qry.refreshIdentityMapResult();
		d.getDescriptorQueryManager().addQuery("readAllPromotionQualifierRestriction", qry);
		
		return d;
	}
	
}
