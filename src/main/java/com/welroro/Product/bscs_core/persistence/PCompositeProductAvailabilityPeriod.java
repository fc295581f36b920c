/*
 * Builds the EclipseLink descriptor that maps CompositeProductAvailabilityPeriod objects to
 * RATEPLAN_AVAILABILITY_PERIOD rows, one object per AVAIL_PERIOD_ID. Apart from the key, it maps
 * five plain read-only columns: entry date, the two ends of the availability window, description
 * and user name. It defines no relationships, so nothing is loaded through links from this
 * descriptor.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.CompositeProductAvailabilityPeriod;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PCompositeProductAvailabilityPeriod extends PersistenceDefinitionBase  {
public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PCompositeProductAvailabilityPeriod.java,"
		+ " , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Create and return a configured relational descriptor.
	 *
	 * @return the relational descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		
		RelationalDescriptor d = new RelationalDescriptor();
		d = applyDefaultDescriptorOptions(d);
	
		d.setJavaClass(AbstractDomainObject.lookupClass(CompositeProductAvailabilityPeriod.class));
		
		
		d.setTableName("RATEPLAN_AVAILABILITY_PERIOD");
		
		// AVAIL_PERIOD_ID alone is the key, and it is the only mapped column not marked read-only.
		d.addPrimaryKeyFieldName("AVAIL_PERIOD_ID");		
		d.addDirectMapping("_id", "AVAIL_PERIOD_ID");
		
		
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_entryDate");
		directToFieldMapping.setFieldName("ENTRY_DATE");
		// Each read-only column here swaps NULL for the object NullConversion returns for its Java
		// type, so attributes are not left null. Timestamp is used for the three dates and String
		// for DES and USERNAME.
		directToFieldMapping.setNullValue(NullConversion.getNullObject (Timestamp.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_availableFrom");
		// AVAILABLE_FROM and AVAILABLE_TO are mapped as independent attributes, and nothing in
		// this descriptor relates the two bounds to each other.
		directToFieldMapping.setFieldName("AVAILABLE_FROM");
		directToFieldMapping.setNullValue(NullConversion.getNullObject (Timestamp.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_availableTo");
		directToFieldMapping.setFieldName("AVAILABLE_TO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject (Timestamp.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject (String.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_userName");
		directToFieldMapping.setFieldName("USERNAME");
		directToFieldMapping.setNullValue(NullConversion.getNullObject (String.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
				

		return d;
	}
}
