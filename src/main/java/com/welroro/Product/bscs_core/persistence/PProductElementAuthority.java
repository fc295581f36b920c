/*
 * Builds the EclipseLink descriptor that maps ProductElementAuthority objects onto the MPDCLTAB
 * table, keyed by CLCODE. The descriptor is assembled by hand: default options first, then class,
 * table, key and two mappings. DES is mapped read-only, and a NULL value becomes NullConversion's
 * String placeholder.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ProductElementAuthority;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Class representing a PersistenceDefinition for ProductElementAuthority.
 */

public class PProductElementAuthority extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PProductElementAuthority.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates the descriptor for this class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		// The returned descriptor is reassigned to d, so later settings apply to whatever instance
		// the defaults produce.
		d = applyDefaultDescriptorOptions(d);
		d.setJavaClass(AbstractDomainObject.lookupClass(ProductElementAuthority.class));

		d.setTableName("MPDCLTAB");
		d.addPrimaryKeyFieldName("CLCODE");
		// CLCODE is also the column that PProductElement's _productElementAuthority link joins on.
		d.addDirectMapping("_id", "CLCODE");
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		return d;
	}

}
