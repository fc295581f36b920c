/*
 * Maps ResourceStructure to the MPDDRTAB table keyed by RSCODE, including its ordered list of
 * parts. descriptor() sets class, table and key, applies the base defaults and turns on full
 * caching. It then adds direct column mappings and a one-to-many link to ResourceStructurePart
 * rows that share the same RSCODE. The key column doubles as the _resourceId attribute, and
 * PResourceRegulation refers to structures through that same column.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.Resource.bscs_core.ResourceStructurePart;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * @stereotype persistence
 */
public class PResourceStructure extends PersistenceDefinitionBase {

    /**
	 * @element-type WHAT_ID
	 * @order 1
	 * @supplierRole WHAT_ID
	 */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PResourceStructure.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Creates a descriptor for this type of DomainObject/DataObject
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        // the java class represented by this descriptor
        d.setJavaClass(AbstractDomainObject.lookupClass(ResourceStructure.class));
        d.setTableName("MPDDRTAB");
        // The key is set before applyDefaultDescriptorOptions, so it is already in place on the
        // descriptor passed to it.
        d.setPrimaryKeyFieldName("RSCODE");
        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();

        DirectToFieldMapping directToFieldMapping;

        // attribute: _resourceId
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_resourceId");
        // No null value is set here or for SHDES, so a null column is passed through without
        // substitution.
        directToFieldMapping.setFieldName("RSCODE");

        d.addMapping(directToFieldMapping);

        // attribute: _description
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DES");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

        d.addMapping(directToFieldMapping);

        // attribute: _shortDescription
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_shortDescription");
        directToFieldMapping.setFieldName("SHDES");

        d.addMapping(directToFieldMapping);
        d.setProperty("publicKey", "_shortDescription");

        // attribute: _parts
        OneToManyMapping om = new OneToManyMapping();
        om.setAttributeName("_parts");
        om.setReferenceClass(AbstractDomainObject.lookupClass(ResourceStructurePart.class));
        om.setTargetForeignKeyFieldName("RSCODE");
        // Parts are ordered by _partId, which maps to RSNUM in PResourceStructurePart, so rows
        // with RSNUM 3, 1, 2 load as 1, 2, 3.
        om.addAscendingOrdering("_partId");
        d.addMapping(om);

        // attribute: _maxLength
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_maxLength");
        directToFieldMapping.setFieldName("RESOURCE_LEN_MAX");
        // A null RESOURCE_LEN_MAX reads as NullConversion's Long null object rather than null.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));

        d.addMapping(directToFieldMapping);

        // attribute: _validationIndicator
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validationIndicator");
        directToFieldMapping.setFieldName("SPECIAL_VALIDATION_IND");
        // The null object is requested for the primitive char type, not Character.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        
        d.addMapping(directToFieldMapping);

        return d;
    }
}
