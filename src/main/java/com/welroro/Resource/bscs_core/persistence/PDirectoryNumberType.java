/*
 * Maps directory number types onto the RADDNTAB table, keyed by DNCODE. Each of HPLCODE, NPCODE
 * and RSCODE is mapped twice: once as a writable one-to-one reference and once as a read-only
 * numeric ID attribute, which gives both the referenced object and its raw ID. Query keys let
 * expressions name these columns under other names; for instance, PLCODE resolves to HPLCODE.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Product.bscs_core.ChargeableEvent;
import com.welroro.Resource.bscs_core.DirectoryNumberType;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

/**
 * Title: <br>
 * This Class binds the class <code>DirectoryNumberType</code> in <code>bscs_core.jar</code>
 * to the database. <br>
 * .
 * 
 * Description: <br>
 * This class implements the static method <code>descriptor()</code> that creates 
 * the <code>RelationalDescriptor</code>. <br>
 * .
 */
public class PDirectoryNumberType extends PersistenceDefinitionBase {
  /**
   * This constant is used to display a key string in the source safe archive.
   */

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PDirectoryNumberType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d;
    OneToOneMapping evMap;

    d = new RelationalDescriptor ();
    d.setJavaClass (AbstractDomainObject.lookupClass (DirectoryNumberType.class));
    d.setTableName ("RADDNTAB");

    d = applyDefaultDescriptorOptions(d);
    
    d.addPrimaryKeyFieldName("DNCODE");
    d.addDirectMapping("_id", "DNCODE");
    // These query keys give columns a query name before any attribute maps them. PLCODE resolves
    // to HPLCODE, so expressions using PLCODE read that column.
    d.addDirectQueryKey("NPCODE", "NPCODE");
    d.addDirectQueryKey("PLCODE", "HPLCODE");
    d.addDirectQueryKey("RSCODE", "RSCODE");
    
    // Every type that is read stays in the identity map. Unlike the template descriptor, this one
    // sets no cache check for existence.
    d.useFullIdentityMap();
    d.addDirectMapping("_description", "DES");

    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setFieldName("STRIND");
    directToFieldMapping.setAttributeName("_initialState");
    // STRIND holds a one-letter state code: 'f' reads as rs_free and 'l' as rs_locked. A null
    // column also reads as rs_free, so a type with no stored state starts free.
    ObjectTypeConverter lConverter = new ObjectTypeConverter(); 
    lConverter.addConversionValue("f", ResourceStateI.rs_free);
    lConverter.addConversionValue("l", ResourceStateI.rs_locked);
    directToFieldMapping.setConverter(lConverter);
    directToFieldMapping.setNullValue(ResourceStateI.rs_free);
    d.addMapping(directToFieldMapping);
    
    directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setFieldName("ASSIND");
	directToFieldMapping.setAttributeName("_CAAssignableInd");
	// ASSIND here and KVIND below become Booleans through the base class's
	// get10ToBooleanConverter. A null column reads as NullConversion's Boolean null object.
	directToFieldMapping.setConverter(get10ToBooleanConverter());
	directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	d.addMapping(directToFieldMapping);
	
	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setFieldName("KVIND");
	directToFieldMapping.setAttributeName("_CADefaultInd");
	directToFieldMapping.setConverter(get10ToBooleanConverter());
	directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	d.addMapping(directToFieldMapping);

    evMap = new OneToOneMapping();
    evMap.setAttributeName("_chargeableEvent");
    evMap.setReferenceClass(AbstractDomainObject.lookupClass(ChargeableEvent.class));
    // EVCODE links the type to its chargeable event, and the source and target columns share that
    // name.
    evMap.addForeignKeyFieldName("EVCODE", "EVCODE");
    d.addMapping(evMap);

    OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_network");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
    // This reference is the writable mapping for HPLCODE; the _networkID mapping below reads the
    // same column.
    oneToOneMapping.setForeignKeyFieldName("HPLCODE");
    d.addMapping(oneToOneMapping);
    
    directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_networkID");
	directToFieldMapping.setFieldName("HPLCODE");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
	// Read-only so that only the _network mapping writes HPLCODE; this attribute just mirrors the
	// stored ID. A null column reads as the long null object from NullConversion.
	directToFieldMapping.setIsReadOnly(true);
	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_resourceRegulationID");
	directToFieldMapping.setFieldName("NPCODE");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
	directToFieldMapping.setIsReadOnly(true);
	d.addMapping(directToFieldMapping);
	
	// These query keys are named after the ID attributes, so expressions can select by _networkID
	// or _resourceRegulationID against HPLCODE and NPCODE.
	d.addDirectQueryKey("_networkID", "HPLCODE");
	d.addDirectQueryKey("_resourceRegulationID", "NPCODE");
	
	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_resourceRegulation");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
	oneToOneMapping.setForeignKeyFieldName("NPCODE");
	d.addMapping(oneToOneMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_resourceStructureID");
	directToFieldMapping.setFieldName("RSCODE");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
	// RSCODE follows the same pattern: the read-only ID here and the writable _resourceStructure
	// reference next.
	directToFieldMapping.setIsReadOnly(true);
	d.addMapping(directToFieldMapping);
	
	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_resourceStructure");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceStructure.class));
	oneToOneMapping.setForeignKeyFieldName("RSCODE");
	d.addMapping(oneToOneMapping);
    
    return d;
  }

}
