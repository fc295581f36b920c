/*
 * Builds the EclipseLink descriptor that maps AggregationPackage objects to the
 * AGGREGATION_PACKAGE table. Id and descriptions are plain direct mappings, while purpose, bundle
 * id and cycle map a NULL column to a null object from NullConversion. The package's versions load
 * through a one-to-many mapping whose custom selection criteria leave out version 0 rows.
 * PAggregationPackageVersion maps the reverse link.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.AggregationPackage;
import com.welroro.Contract.bscs_core.AggregationPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PAggregationPackage extends PersistenceDefinitionBase
{
	/**
	 * Creates a default domain object descriptor.
	 *
	 * @return Descriptor
	 */
	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		RelationalDescriptor lDescriptor = createRelationalDescriptor(
				"AGGREGATION_PACKAGE", AggregationPackage.class);

		// The single key column is also the foreign key that version rows point back to through
		// the one-to-many mapping below.
		lDescriptor.setPrimaryKeyFieldName("AGGREGATION_PACKAGE_ID");
		lDescriptor.addDirectMapping("_aggregationPackageId",
				"AGGREGATION_PACKAGE_ID");
		lDescriptor.addDirectMapping("_description", "AGGREGATION_PACKAGE_DES");
		lDescriptor.addDirectMapping("_shortDescription", "AGGREGATION_PACKAGE_SHDES");
		// The property value is the attribute name, not the column name AGGREGATION_PACKAGE_SHDES.
		lDescriptor.setProperty("publicKey",
				"_shortDescription");

		DirectToFieldMapping lDirectMapping = new DirectToFieldMapping();

		lDirectMapping.setAttributeName("_purpose");
		lDirectMapping.setFieldName("PURPOSE");
		// A NULL PURPOSE column is read as the Character null object from NullConversion instead
		// of Java null, and an attribute equal to that object is written back as NULL.
		lDirectMapping.setNullValue(NullConversion.getNullObject(Character.class));
		lDescriptor.addMapping(lDirectMapping);

		OneToManyMapping lOneToManyMapping = new OneToManyMapping();

		lOneToManyMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(
					AggregationPackageVersion.class));
		lOneToManyMapping.setAttributeName("_aggregationPackageVersions");
		lOneToManyMapping.setTargetForeignKeyFieldName("AGGREGATION_PACKAGE_ID");

		ExpressionBuilder lBuilder = new ExpressionBuilder();

		// These criteria replace the join derived from the target foreign key, and the parameter
		// is filled from the source row's AGGREGATION_PACKAGE_ID. For package 7 with version rows
		// 0, 1 and 2, only versions 1 and 2 are loaded into _aggregationPackageVersions.
		Expression lExpressionReal = lBuilder.getField(
			"AGGREGATION_PACKAGE_VERSION.AGGREGATION_PACKAGE_VERSION").greaterThan(
			0).and(
			lBuilder.getField("AGGREGATION_PACKAGE_VERSION.AGGREGATION_PACKAGE_ID").equal(
			lBuilder.getParameter("AGGREGATION_PACKAGE_ID")));

		lOneToManyMapping.setSelectionCriteria(lExpressionReal);

		lDescriptor.addMapping(lOneToManyMapping);

		lDirectMapping = new DirectToFieldMapping();

		lDirectMapping.setAttributeName("_aggregationBundleId");
		lDirectMapping.setFieldName("AGGREGATION_BUNDLE_ID");
		// Bundle id and cycle both turn a NULL column into the Integer null object, so readers
		// never see Java null for them.
		lDirectMapping.setNullValue(NullConversion.getNullObject(Integer.class));
		lDescriptor.addMapping(lDirectMapping);

		lDirectMapping = new DirectToFieldMapping();

		lDirectMapping.setAttributeName("_aggCycle");
		lDirectMapping.setFieldName("AGG_CYCLE");
		lDirectMapping.setNullValue(NullConversion.getNullObject(Integer.class));
		lDescriptor.addMapping(lDirectMapping);

		return lDescriptor;
	}
}
