/*
 * Describes how ResourceRegulation objects load from and save to the MPDNPTAB table, keyed by
 * NPCODE. descriptor() builds one EclipseLink descriptor in this order: table and key, base
 * defaults, caching, then a reference to ResourceStructure, six string columns and four
 * collections of templates. The reference reuses RSCODE, the key column of ResourceStructure's own
 * descriptor. Each collection is found through a column in the template's table that holds this
 * row's NPCODE. Calls after applyDefaultDescriptorOptions work on the descriptor it returns, so
 * the reassignment of d must stay before them.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DestinationTemplate;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.OriginTemplate;
import com.welroro.Resource.bscs_core.PortTemplate;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * @stereotype persistence
 */
public class PResourceRegulation extends PersistenceDefinitionBase {

    /**
	 * @element-type WHAT_ID
	 * @order 1
	 * @supplierRole WHAT_ID
	 */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PResourceRegulation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
    * Creates a descriptor for this type of DomainObject/DataObject
    */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));

        d.setTableName("MPDNPTAB");

        d = applyDefaultDescriptorOptions(d);
        // setPrimaryKeyFieldName replaces any key fields already set with NPCODE alone.
        d.setPrimaryKeyFieldName("NPCODE");
        d.addDirectMapping("_id", "NPCODE");
        d.useFullIdentityMap();
        // With the full identity map from the line above, existence checks for a regulation are
        // answered from the cache, not by a query on MPDNPTAB.
        d.getDescriptorQueryManager().checkCacheForDoesExist();

        //   _resourceStructure
        OneToOneMapping rsMap = new OneToOneMapping();
        rsMap.setAttributeName("_resourceStructure");
        rsMap.setReferenceClass(AbstractDomainObject.lookupClass(ResourceStructure.class));
        // Source RSCODE in MPDNPTAB points at target RSCODE, the primary key declared in
        // PResourceStructure, so each regulation holds one structure.
        rsMap.addForeignKeyFieldName("RSCODE", "RSCODE");
        d.addMapping(rsMap);

        //   _resourceRegulationType
        DirectToFieldMapping rtmap = new DirectToFieldMapping();
        rtmap.setAttributeName("_resourceRegulationType");
        rtmap.setFieldName("NPCODE_TYPE");
        // A null NPCODE_TYPE reads as NullConversion's String null object, and the same rule
        // applies to the other string columns below.
        rtmap.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(rtmap);

        //   _resourceRegulationClass
        DirectToFieldMapping rcmap = new DirectToFieldMapping();
        rcmap.setAttributeName("_resourceRegulationClass");
        rcmap.setFieldName("NPCODE_CLASS");
        rcmap.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(rcmap);

        //   _resourceRegulationSubtype
        DirectToFieldMapping rstmap = new DirectToFieldMapping();
        rstmap.setAttributeName("_resourceRegulationSubtype");
        rstmap.setFieldName("NPCODE_SUBTYPE");
        rstmap.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(rstmap);

        //   _description
        DirectToFieldMapping dmap = new DirectToFieldMapping();
        dmap.setAttributeName("_description");
        dmap.setFieldName("DES");
        dmap.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(dmap);

        //   _shortDescription
        DirectToFieldMapping sdmap = new DirectToFieldMapping();
        sdmap.setAttributeName("_shortDescription");
        sdmap.setFieldName("SHDES");
        sdmap.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(sdmap);
        // The attribute named here matches the SHDES mapping just added, so renaming one means
        // renaming the other.
        d.setProperty("publicKey", "_shortDescription");

        //   _defaultIAC
        DirectToFieldMapping demap = new DirectToFieldMapping();
        demap.setAttributeName("_defaultIAC");
        demap.setFieldName("DEFAULT_IAC");
        demap.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(demap);

        // One variable serves all four collections, and each time it is assigned a fresh mapping
        // before configuring, so no settings carry over.
        OneToManyMapping oneToManyMapping;

        //   _destinationTemplates
        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_destinationTemplates");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(DestinationTemplate.class));
        // Destination templates are the rows whose own NPCODE column equals this regulation's
        // NPCODE.
        oneToManyMapping.setTargetForeignKeyFieldName("NPCODE");
        d.addMapping(oneToManyMapping);

        //   _originTemplates
        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_originTemplates");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(OriginTemplate.class));
        // Each of the next three collections uses a differently named column in its target table.
        // For example, an origin template whose ORIGIN_NPCODE equals this NPCODE joins
        // _originTemplates.
        oneToManyMapping.setTargetForeignKeyFieldName("ORIGIN_NPCODE");
        d.addMapping(oneToManyMapping);

        //   _portTemplates
        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_portTemplates");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortTemplate.class));
        oneToManyMapping.setTargetForeignKeyFieldName("PORT_NPCODE");
        d.addMapping(oneToManyMapping);

        //   _directoryNumberTemplates
        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_directoryNumberTemplates");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));
        oneToManyMapping.setTargetForeignKeyFieldName("DIRNUM_NPCODE");
        d.addMapping(oneToManyMapping);

        return d;
    }
}
