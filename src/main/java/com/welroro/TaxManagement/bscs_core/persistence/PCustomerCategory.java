/*
 * Builds the EclipseLink descriptor that maps the class returned by lookupClass for
 * CustomerCategory onto the CUSTOMERCATCODE table, keyed by CUSTOMERCAT_CODE. descriptor() creates
 * the descriptor, sets its table and key, applies the shared default options and switches to a
 * full identity map. It then adds one direct column mapping per attribute, two of which get
 * explicit null values.
 */
package com.welroro.TaxManagement.bscs_core.persistence;

import com.welroro.TaxManagement.bscs_core.CustomerCategory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Mapping of the BSCS CUSTOMERCATCODE table.
 */
public class PCustomerCategory extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
			+ "com/welroro/TaxManagement/bscs_core/persistence/"
			+ "PCustomerCategory.java, "
			+ ", 4.31.37, 4.31.37, @@4.31.37"
			+ ", 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(CustomerCategory.class));
		d.setTableName("CUSTOMERCATCODE");
		d.setPrimaryKeyFieldName("CUSTOMERCAT_CODE");
		// The result is reassigned because every later call must configure whatever descriptor the
		// shared default step returns.
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);
		// A full identity map keeps every category read in the session cache without eviction, so
		// repeated lookups by code return the same instance.
		d.useFullIdentityMap();
		DirectToFieldMapping directToFieldMapping = null;
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_code");
		// This is the same column as the primary key, so _code carries the object's identity.
		directToFieldMapping.setFieldName("CUSTOMERCAT_CODE");
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_default");
		directToFieldMapping.setFieldName("CUSTOMERCAT_CODE_DEF");
		// When CUSTOMERCAT_CODE_DEF is NULL, the attribute gets NullConversion's null object for
		// char instead, and writing that value back stores NULL again.
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(Character.TYPE));
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shdes");
		directToFieldMapping.setFieldName("SHDES");
		d.addMapping(directToFieldMapping);
		// Records _shdes under the descriptor property publicKey; this is descriptor metadata only
		// and does not alter the SHDES column mapping.
		d.setProperty("publicKey", "_shdes");
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DESCRIPTION");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		return d;
	}

}
