/*
 * Maps UnitOfMeasure objects to the MPSUMTAB table keyed by UMCODE and ties each unit to its
 * conversions and its logical quantity. descriptor() maps the id, descriptions, unit text and
 * internal flag directly. It then adds a read-only one-to-one conversion keyed by this unit's
 * UMCODE, a one-to-many list of conversions whose UMCODE_TO points at this unit, and a one-to-one
 * LogicalQuantity through LOGICAL_QUANTITY_CODE. Unlike the other hand-built descriptors here, it
 * does not call applyDefaultDescriptorOptions or set an identity map option.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.LogicalQuantity;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.UnitOfMeasureConversion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/** UnitOfMeasure data descriptor
 * 
 */

public class PUnitOfMeasure extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PUnitOfMeasure.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /** create class descriptor */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(UnitOfMeasure.class));
        descriptor.setTableName("MPSUMTAB");
        descriptor.addPrimaryKeyFieldName("UMCODE");

  		DirectToFieldMapping mapping = new DirectToFieldMapping();
    	mapping.setAttributeName("_id");
    	mapping.setFieldName("UMCODE");
    	// A NULL UMCODE is read as the NullConversion value for long; the DES, SHDES and UOM
    	// mappings below do the same with the String value, and each such value is written back as
    	// NULL.
    	mapping.setNullValue(NullConversion.getNullObject(long.class));
    	descriptor.addMapping(mapping);
        
   		mapping = new DirectToFieldMapping();
    	mapping.setAttributeName("_description");
    	mapping.setFieldName("DES");
    	mapping.setNullValue(NullConversion.getNullObject(String.class));
    	descriptor.addMapping(mapping);

  		mapping = new DirectToFieldMapping();
    	mapping.setAttributeName("_shortDescription");
    	mapping.setFieldName("SHDES");
    	mapping.setNullValue(NullConversion.getNullObject(String.class));
    	descriptor.addMapping(mapping);
        // _shortDescription is stored as the publicKey property, the same choice as in the
        // logical-quantity descriptor.
        descriptor.setProperty("publicKey", "_shortDescription");
        
        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_uom");
        mapping.setFieldName("UOM");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(mapping);
        
        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_internalUoM");
        mapping.setFieldName("INTERNAL_UOM");
        // INTERNAL_UOM passes through getYNToBooleanConverter from the base class, so _internalUoM
        // holds a Boolean rather than the column text.
        mapping.setConverter(getYNToBooleanConverter());
        descriptor.addMapping(mapping);
        
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_conversionTo");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UnitOfMeasureConversion.class));
        // UMCODE serves here as the foreign key, so _conversionTo is the UnitOfMeasureConversion
        // whose primary key matches this unit's own UMCODE; being read only, it is loaded but
        // never written through this mapping.
        oneToOneMapping.setForeignKeyFieldName("UMCODE");
        oneToOneMapping.setIsReadOnly(true);
        descriptor.addMapping(oneToOneMapping);
        
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_conversionsFrom");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(UnitOfMeasureConversion.class));
        // Every UnitOfMeasureConversion whose UMCODE_TO equals this unit's UMCODE is collected in
        // _conversionsFrom; for a unit with UMCODE 5, each conversion row with UMCODE_TO 5 is
        // included. Unlike _conversionTo, this mapping is not marked read only.
        oneToManyMapping.setTargetForeignKeyFieldName("UMCODE_TO");
        descriptor.addMapping(oneToManyMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_logicalQuantity");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LogicalQuantity.class));
        // LOGICAL_QUANTITY_CODE in MPSUMTAB holds the key of a LogicalQuantity, which that class's
        // descriptor maps as its primary key in UDC_LOGICAL_QUANTITY.
        oneToOneMapping.setForeignKeyFieldName("LOGICAL_QUANTITY_CODE");
        descriptor.addMapping(oneToOneMapping);
        
        return descriptor;
    }
}
