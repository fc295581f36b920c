/*
 * Builds the EclipseLink descriptor that maps PromotionPackage onto two tables, PROMO_PACK and
 * RULE_PACK, joined through the package id. The attributes come from both tables. Most of them are
 * read-only, but the assigned date, assignment method, scope and level are written back. The
 * descriptor also carries a named query that finds packages through their promotion assignments.
 * An additional join expression restricts every read of this class to RULE_PACK rows in work state
 * 'P', so packages in any other state never load through this descriptor.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PromotionAssignmentMethod;
import com.welroro.Promotions.bscs_core.PromotionPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

/**
 * Mapping  PromotionPackage to PROMO_PACK
 * 
 * 
 */
public class PPromotionPackage extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns an instance of RelationalDescriptor to describe the PROMO_PACK table
	 *
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		DirectToFieldMapping directFieldMapping;
		OneToOneMapping oneToOneMapping;
		ReadAllQuery myquery;
		ExpressionBuilder expBuilder;

		// A full identity map keeps every package read in the session cache with no eviction, so
		// reading the same PACK_ID twice yields the same instance.
		d.useFullIdentityMap();
		d.setJavaClass(AbstractDomainObject.lookupClass(PromotionPackage.class));
		// The Java class is set before the shared defaults are applied. The returned descriptor
		// replaces d, so every later call configures whatever applyDefaultDescriptorOptions hands
		// back.
		d = applyDefaultDescriptorOptions(d);

		// PROMO_PACK is the primary table and RULE_PACK the secondary one. Their rows are matched
		// on PROMO_PACK.PACK_ID = RULE_PACK.RULE_PACK_ID, so a package needs a row in both tables
		// to be read.
		d.addTableName("PROMO_PACK");
		d.addTableName("RULE_PACK");
		d.addPrimaryKeyFieldName("PROMO_PACK.PACK_ID");
		d.addForeignKeyFieldNameForMultipleTable("PROMO_PACK.PACK_ID", "RULE_PACK.RULE_PACK_ID");

		// The key column is mapped with addDirectMapping and, unlike the RULE_PACK columns below,
		// is not marked read-only.
		d.addDirectMapping("_packageId", "PROMO_PACK.PACK_ID");
		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_assignPeriod");
		directFieldMapping.setFieldName("PROMO_PACK.ASSIGN_PERIOD");
		// A NULL ASSIGN_PERIOD is read as the substitute long value from NullConversion, so the
		// primitive attribute never receives null.
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(long.class));
		// Read-only mappings are left out of inserts and updates, so changes to this attribute in
		// memory are not stored.
		directFieldMapping.readOnly();
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_validationDate");
		directFieldMapping.setFieldName("PROMO_PACK.AVAIL_FROM");
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(java.sql.Timestamp.class));
		directFieldMapping.readOnly();
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_invalidationDate");
		directFieldMapping.setFieldName("PROMO_PACK.AVAIL_TO");
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(java.sql.Timestamp.class));
		directFieldMapping.readOnly();
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_detailedDescription");
		directFieldMapping.setFieldName("RULE_PACK.DESCRIPTION");
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(java.lang.String.class));
		directFieldMapping.readOnly();
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_shortDescription");
		directFieldMapping.setFieldName("RULE_PACK.SHORT_DESCRIPTION");
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(java.lang.String.class));
		directFieldMapping.readOnly();
		d.addMapping(directFieldMapping);
		// Stores the attribute name _shortDescription under the descriptor property publicKey, for
		// code that reads descriptor properties.
		d.setProperty("publicKey", "_shortDescription");

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_purposeCode");
		directFieldMapping.setFieldName("RULE_PACK.RULE_PURPOSE_CODE");
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(long.class));
		directFieldMapping.readOnly();
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_workState");
		directFieldMapping.setFieldName("RULE_PACK.WORK_STATE");
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(java.lang.String.class));
		directFieldMapping.readOnly();
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_assignedDate");
		directFieldMapping.setFieldName("RULE_PACK.STATE_DATE");
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(java.sql.Timestamp.class));
		// Not read-only, unlike the other RULE_PACK columns, so a changed _assignedDate is written
		// to RULE_PACK.STATE_DATE.
		d.addMapping(directFieldMapping);

        // Links the package to one PromotionAssignmentMethod through PROMO_PACK.ASSIGN_METHOD_ID.
        // This mapping is writable, so changing the referenced method updates that column.
        oneToOneMapping = new org.eclipse.persistence.mappings.OneToOneMapping();
        oneToOneMapping.setAttributeName("_assignedMethod");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionAssignmentMethod.class));
        oneToOneMapping.setForeignKeyFieldName("PROMO_PACK.ASSIGN_METHOD_ID");
        d.addMapping(oneToOneMapping);

		// _scope and _level have no null value, so a NULL in either column reaches the attribute
		// as null.
		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_scope");
		directFieldMapping.setFieldName("PROMO_PACK.SCOPE");
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_level");
		directFieldMapping.setFieldName("PROMO_PACK.LEVEL_PARAMETER");
		d.addMapping(directFieldMapping);

		// Named query readAllWithCustomerId returns each package with at least one
		// _promotionAssignment whose _id equals the CustomerId argument. For example, CustomerId
		// 42 selects every package that has an assignment with id 42.
		myquery = new ReadAllQuery();
		myquery.setReferenceClass(AbstractDomainObject.lookupClass(PromotionPackage.class));
		
		expBuilder = new ExpressionBuilder();
		// toNumber wraps the parameter in a numeric conversion, so a string argument is compared
		// as a number against the id.
		Expression exp = expBuilder.anyOf("_promotionAssignment").get("_id").equal(expBuilder.getParameter("CustomerId").toNumber());
		myquery.addArgument("CustomerId");
		myquery.setSelectionCriteria(exp);
		d.getDescriptorQueryManager().addQuery("readAllWithCustomerId", myquery);
			
		expBuilder = new ExpressionBuilder();
		// The additional join expression is added to every query on this descriptor, including the
		// named query and reads by primary key. As a result, only packages whose
		// RULE_PACK.WORK_STATE is 'P' are returned.
		d.getDescriptorQueryManager().setAdditionalJoinExpression(expBuilder.getField("RULE_PACK.WORK_STATE").equal("P"));

		return d;
	}
}
