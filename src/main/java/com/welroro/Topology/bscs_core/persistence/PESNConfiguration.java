/*
 * Defines the EclipseLink descriptor for ESNConfiguration rows of ESN_CONFIG, keyed by ESN_ID,
 * through a static factory on an abstract class, so it is called without an instance. Each format,
 * length, manufacturer and serial-boundary column is mapped with an explicit null value from
 * NullConversion. A writable self-reference links one configuration to another through ESN_CONVT.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.ESNConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public abstract class PESNConfiguration  extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PESNConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	
	/**
	 * Returns the mapping decription for 'ESNConfiguration'. 
	 * 
	 * @return A Toplink descriptor definition.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ESNConfiguration.class));
		d.setTableName("ESN_CONFIG");

     	d = applyDefaultDescriptorOptions(d);

		// do not address domain objects by using the database-id:
		d.useFullIdentityMap();
		// With existence checks served from the cache, a configuration that is not in the identity
		// map is treated as not existing.
		d.getDescriptorQueryManager().checkCacheForDoesExist();

		d.setPrimaryKeyFieldName("ESN_ID");
		d.addDirectMapping("_id", "ESN_ID");

		DirectToFieldMapping dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_formatESN");
		dtf.setFieldName("ESN_FMT");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		
		dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_maxLength");
		dtf.setFieldName("ESN_LEN");
		// A NULL ESN_LEN loads as whatever NullConversion supplies for Integer; the same applies
		// to the other length and serial boundary columns below.
		dtf.setNullValue(NullConversion.getNullObject(Integer.class));
		d.addMapping(dtf);
		
		dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_manufacturerCodeLength");
		dtf.setFieldName("ESN_MFRCODE_LEN");
		dtf.setNullValue(NullConversion.getNullObject(Integer.class));
		d.addMapping(dtf);
		
		dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_serialNumberLength");
		dtf.setFieldName("ESN_MFRSERIAL_LEN");
		dtf.setNullValue(NullConversion.getNullObject(Integer.class));
		d.addMapping(dtf);
		
		dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_manufacturerCode");
		dtf.setFieldName("ESN_MFRCODE");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_serialNumberLeftBoundary");
		dtf.setFieldName("ESN_MFRSERIAL_LOW");
		dtf.setNullValue(NullConversion.getNullObject(Integer.class));
		d.addMapping(dtf);
		
		dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_serialNumberRightBoundary");
		dtf.setFieldName("ESN_MFRSERIAL_HIGH");
		dtf.setNullValue(NullConversion.getNullObject(Integer.class));
		d.addMapping(dtf);

		
		dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_esnConfigurationType");
		// The ESN_CONFIG column has the same name as the table and is mapped to
		// _esnConfigurationType as an ordinary text value.
		dtf.setFieldName("ESN_CONFIG");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		
		dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_esnManufacturerName");
		dtf.setFieldName("ESN_MFRNAME");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);		

		OneToOneMapping m = new OneToOneMapping();
		// In this self-reference, ESN_CONVT of this row is matched against ESN_ID of another
		// ESN_CONFIG row, so a row with ESN_CONVT 5 loads the configuration whose ESN_ID is 5 into
		// _conversionTarget.
		m.setAttributeName("_conversionTarget");
		m.setReferenceClass(AbstractDomainObject.lookupClass(ESNConfiguration.class));
		m.addForeignKeyFieldName("ESN_CONVT", "ESN_ID");
		// This link is not read-only, and ESN_CONVT has no direct mapping, so the target's ESN_ID
		// is what gets written into ESN_CONVT.
		d.addMapping(m);
		
		
	  	return d;
	}
}
