/*
 * Builds the EclipseLink descriptor for AggregationPackageVersion rows in
 * AGGREGATION_PACKAGE_VERSION. Each row is identified by its package id together with its version
 * number. The version, valid-from date, time slice, retention period and two flag columns are
 * direct mappings that read NULL as a NullConversion null object of the matching type. A
 * one-to-one mapping on the package id column links each version back to its AggregationPackage.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.AggregationPackage;
import com.welroro.Contract.bscs_core.AggregationPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PAggregationPackageVersion extends PersistenceDefinitionBase
{
	/**
	 * Creates a default domain object descriptor.
	 *
	 * @return Descriptor
	 */
	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		// Unlike PAggregationPackage, the descriptor is assembled by hand, with class, table and
		// key columns set one by one.
		RelationalDescriptor lDescriptor = new RelationalDescriptor();

		lDescriptor.setJavaClass(AbstractDomainObject.lookupClass(
			AggregationPackageVersion.class));
		lDescriptor.setTableName("AGGREGATION_PACKAGE_VERSION");
		// The descriptor returned by the default options replaces the local reference, so every
		// later setting goes to that returned instance.
		lDescriptor = PersistenceDefinitionBase.applyDefaultDescriptorOptions(lDescriptor);
		// A full identity map keeps each version object read in the session cache and does not
		// evict it.
		lDescriptor.useFullIdentityMap();
		// The key is composite, so a row such as package 7, version 2 is found only by both values
		// together.
		lDescriptor.addPrimaryKeyFieldName("AGGREGATION_PACKAGE_ID");
		lDescriptor.addPrimaryKeyFieldName("AGGREGATION_PACKAGE_VERSION");

		DirectToFieldMapping lDirectMapping = new DirectToFieldMapping();

		// The second key column is also mapped to _version, and a NULL version reads as the
		// Integer null object.
		lDirectMapping.setAttributeName("_version");
		lDirectMapping.setFieldName("AGGREGATION_PACKAGE_VERSION");
		lDirectMapping.setNullValue(NullConversion.getNullObject(Integer.class));
		lDescriptor.addMapping(lDirectMapping);

		lDirectMapping = new DirectToFieldMapping();

		lDirectMapping.setAttributeName("_validFrom");
		lDirectMapping.setFieldName("VALID_FROM");
		// A NULL VALID_FROM reads as the Date null object from NullConversion rather than Java
		// null.
		lDirectMapping.setNullValue(NullConversion.getNullObject(Date.class));
		lDescriptor.addMapping(lDirectMapping);

		lDirectMapping = new DirectToFieldMapping();

		lDirectMapping.setAttributeName("_timeSlice");
		lDirectMapping.setFieldName("TIME_SLICE");
		lDirectMapping.setNullValue(NullConversion.getNullObject(Integer.class));
		lDescriptor.addMapping(lDirectMapping);

		lDirectMapping = new DirectToFieldMapping();

		lDirectMapping.setAttributeName("_retentionPeriod");
		lDirectMapping.setFieldName("RETENTION_PERIOD");
		lDirectMapping.setNullValue(NullConversion.getNullObject(Integer.class));
		lDescriptor.addMapping(lDirectMapping);

		lDirectMapping = new DirectToFieldMapping();

		// Both flag columns read NULL as the Character null object from NullConversion.
		lDirectMapping.setAttributeName("_notAggregationPackFlag");
		lDirectMapping.setFieldName("NOT_AGGREGATION_PACK_FLAG");
		lDirectMapping.setNullValue(NullConversion.getNullObject(Character.class));
		lDescriptor.addMapping(lDirectMapping);

		lDirectMapping = new DirectToFieldMapping();

		lDirectMapping.setAttributeName("_aggregationPrintedFlag");
		lDirectMapping.setFieldName("AGGREGATION_PRINTED_FLAG");
		lDirectMapping.setNullValue(NullConversion.getNullObject(Character.class));
		lDescriptor.addMapping(lDirectMapping);

		OneToOneMapping lOneToOneMapping = new OneToOneMapping();

		lOneToOneMapping.setAttributeName("_aggregationPackage");
		// The same AGGREGATION_PACKAGE_ID column serves as part of the primary key and as the
		// foreign key to the parent package. Unlike the parent's one-to-many, this link is also
		// mapped for version 0 rows.
		lOneToOneMapping.setForeignKeyFieldName("AGGREGATION_PACKAGE_ID");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
			AggregationPackage.class));
		lDescriptor.addMapping(lOneToOneMapping);

		return lDescriptor;
	}
}
