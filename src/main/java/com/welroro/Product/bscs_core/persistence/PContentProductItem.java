/*
 * Builds the EclipseLink descriptor that maps ContentProductItem objects onto
 * CP_CATALOGUE_ELEMENT, keyed by CATALOGUE_ELEMENT_ID. Only the id mapping is writable; name,
 * description and external key are read from the table but never written back.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ContentProductItem;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PContentProductItem extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PContentProductItem.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";;
	
	// CHECKSTYLE:OFF
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor	d = new RelationalDescriptor();
		d = applyDefaultDescriptorOptions(d);
		// Every loaded item stays cached in a full identity map by its CATALOGUE_ELEMENT_ID.
		d.useFullIdentityMap();
		d.setJavaClass(AbstractDomainObject.lookupClass(ContentProductItem.class));
		
		// Table Name
		d.setTableName("CP_CATALOGUE_ELEMENT");
		// Primary Keys
		d.addPrimaryKeyFieldName("CATALOGUE_ELEMENT_ID");
		
		d.addDirectMapping("_id","CATALOGUE_ELEMENT_ID");
		//direct to field mappings
		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_name");
		dtf.setFieldName("NAME");
		dtf.readOnly();
		d.addMapping(dtf);
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_description");
		dtf.setFieldName("DESCRIPTION");
		// A NULL DESCRIPTION column is read as the String null-object from NullConversion instead
		// of a Java null; NAME and EXTERNAL_KEY get no such substitute.
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		dtf.readOnly();
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_externalKey");
		dtf.setFieldName("EXTERNAL_KEY");
		dtf.readOnly();
		d.addMapping(dtf);
		return d;
	}
	// CHECKSTYLE:ON 
}
