/*
 * Builds the EclipseLink descriptor that maps CostControlPackageVersion objects to the
 * COC_COSTCONTROL_PACKAGE_VERS table, keyed on package id plus version. The static descriptor()
 * makes a new RelationalDescriptor on each call and fills it in order: base defaults first, then
 * class, table and key, then the scalar columns, then a one-to-many collection of
 * CostControlThresholdAttribute rows that share the same two key columns. Every mapping besides
 * the two key fields is read-only.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.CostControlPackageVersion;
import com.welroro.Product.bscs_core.CostControlThresholdAttribute;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PCostControlPackageVersion extends PersistenceDefinitionBase
{

	public PCostControlPackageVersion()
	{
	}

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		d.setJavaClass(AbstractDomainObject.lookupClass(CostControlPackageVersion.class));
		d.setTableName("COC_COSTCONTROL_PACKAGE_VERS");
		// Both columns form the key, so package 10 version 2 and package 10 version 3 are separate
		// objects and separate identity-map entries.
		d.addPrimaryKeyFieldName("CC_PACKAGE_ID");
		d.addPrimaryKeyFieldName("CC_PACKAGE_VERSION");
		d.addDirectMapping("_id", "CC_PACKAGE_ID");
		d.addDirectMapping("_version", "CC_PACKAGE_VERSION");
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_resetPeriodType");
		directToFieldMapping.setFieldName("RESET_PERIOD_TYPE");
		// A database null in RESET_PERIOD_TYPE reads as the substitute NullConversion gives for
		// Character, and read-only means inserts and updates leave the column untouched.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Character.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_resetPeriodValue");
		directToFieldMapping.setFieldName("RESET_PERIOD_VALUE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Integer.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validFromDate");
		directToFieldMapping.setFieldName("VALID_FROM");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_costControlThresholdAttributes");
		oneToManyMapping.setIsReadOnly(true);
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(CostControlThresholdAttribute.class));
		// Matching on both key columns limits the collection to the attributes of this exact
		// version; matching on CC_PACKAGE_ID alone would mix in attributes from every version of
		// the package.
		oneToManyMapping.addTargetForeignKeyFieldName("CC_PACKAGE_ID", "CC_PACKAGE_ID");
		oneToManyMapping.addTargetForeignKeyFieldName("CC_PACKAGE_VERSION", "CC_PACKAGE_VERSION");
		oneToManyMapping.readOnly();
		d.addMapping(oneToManyMapping);
		return d;
	}

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PCostControlPackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
