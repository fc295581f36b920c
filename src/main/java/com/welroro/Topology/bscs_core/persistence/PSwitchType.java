/*
 * Defines the EclipseLink descriptor for SwitchType on MPDSWTAB. SWCODE is the key and is mapped
 * to _id, and the DES and SW_SHORTDESC text columns are mapped to the two description attributes.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.SwitchType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public abstract class PSwitchType extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PSwitchType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(SwitchType.class));
		d = applyDefaultDescriptorOptions(d);
		d.setTableName("MPDSWTAB");
		d.setPrimaryKeyFieldName("SWCODE");
		d.addDirectMapping("_id", "SWCODE");
		
		// Every loaded switch type stays in the full identity map, and existence checks are
		// answered from that cache without a query.
		d.useFullIdentityMap();
		d.getDescriptorQueryManager().checkCacheForDoesExist();

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DES");
		// An SQL NULL in DES is read as NullConversion's String substitute, and that substitute is
		// written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortDescription");
		directToFieldMapping.setFieldName("SW_SHORTDESC");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		return d;
	}

}
