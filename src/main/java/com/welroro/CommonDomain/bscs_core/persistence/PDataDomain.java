/*
 * Maps DataDomain objects onto DATA_DOMAIN, where each row pairs a data class id with one allowed
 * value and its description.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.DataDomain;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * This class is the persistence definition for class DataDomain.
 */
public class PDataDomain extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PDataDomain.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Constructor.
	 */
	public PDataDomain() {
		super();
	}

	/**
	 * Returns the descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// The base class helper creates the descriptor for this table and class in one call, in
		// place of the separate steps used by PCountry and PCurrency.
		RelationalDescriptor d = createRelationalDescriptor("DATA_DOMAIN", DataDomain.class);

		// Both columns form the key, so the same DATA_VALUE can appear once under each
		// DATA_CLASS_ID.
		d.addPrimaryKeyFieldName("DATA_CLASS_ID");
		d.addPrimaryKeyFieldName("DATA_VALUE");

		DirectToFieldMapping directToFieldMapping = null;

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_dataClassId");
		directToFieldMapping.setFieldName("DATA_CLASS_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_dataValue");
		directToFieldMapping.setFieldName("DATA_VALUE");
		// No null value is set, so a NULL DATA_VALUE reaches _dataValue as null rather than as a
		// replacement object.
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DESCRIPTION");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		return d;
	}

}
