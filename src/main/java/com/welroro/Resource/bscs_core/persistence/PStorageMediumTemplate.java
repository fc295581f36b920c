/*
 * Builds the EclipseLink descriptor that maps StorageMediumTemplate objects to the STORMED_CLASS
 * table, keyed by SMC_ID. The single static method creates the descriptor and lets the base class
 * apply its shared defaults. It then adds the direct column mappings, two foreign-key references
 * and a read-only many-to-many collection. Database nulls read back as the per-type null objects
 * from NullConversion, and the two flag columns pass through the base class Boolean converter.
 * Each call builds a new descriptor; nothing is kept between calls.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.StorageMediumTemplate;
import com.welroro.Topology.bscs_core.ClassFunctionalityParameter;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PStorageMediumTemplate extends PersistenceDefinitionBase {

public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PStorageMediumTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Returns a newly built descriptor on each call; ComponentException may come from the class
     * lookups or the base-class default step.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();

        // The mapped class is whatever AbstractDomainObject.lookupClass returns for
        // StorageMediumTemplate, not necessarily that class itself.
        d.setJavaClass(AbstractDomainObject.lookupClass(StorageMediumTemplate.class));
        d.setTableName("STORMED_CLASS");
        // The base class may hand back a different descriptor object, so the result is reassigned
        // and every later setting goes to the returned object.
        d = applyDefaultDescriptorOptions(d);
        d.addPrimaryKeyFieldName("SMC_ID");
        
        // The _id attribute is mapped to the same SMC_ID column declared as primary key, so an
        // object's identity comes straight from that column.
        d.addDirectMapping("_id",                   "SMC_ID");
       
        // A full identity map keeps every object read in the cache without eviction, and
        // checkCacheForDoesExist makes existence checks look only in that cache instead of
        // querying STORMED_CLASS, so a row not yet read counts as absent.
        d.useFullIdentityMap();
        d.getDescriptorQueryManager().checkCacheForDoesExist();

        // The _technology reference is resolved by matching this row's SCCODE column to SCCODE on
        // the Technology table.
        OneToOneMapping techMap = new OneToOneMapping();
        techMap.setAttributeName("_technology");
        techMap.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
        techMap.addForeignKeyFieldName("SCCODE","SCCODE");
        d.addMapping(techMap);
        
        
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("SMC_DESCRIPT");
        // The String null object from NullConversion replaces a database null on read, and an
        // attribute holding that object is written back as null; the other text columns below
        // follow the same rule.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_configuration");
        directToFieldMapping.setFieldName("SMC_CONFIG");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_serialNumberCode");
        directToFieldMapping.setFieldName("SMC_SERNUMCODE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_entryDate");
        directToFieldMapping.setFieldName("SMC_ENTDATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_modificationInd");
        directToFieldMapping.setFieldName("SMC_MODFLAG");
        // The base-class converter turns the stored SMC_MODFLAG value into a Boolean, and a null
        // column yields the Boolean null object instead.
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_VMDParameters");
        directToFieldMapping.setFieldName("SMC_PARAM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_externalModelCode");
        directToFieldMapping.setFieldName("SMC_MODEL");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_externalBrandCode");
        directToFieldMapping.setFieldName("SMC_BRAND");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_authorizationInd");
        directToFieldMapping.setFieldName("SMC_AUTH");
        // SMC_AUTH uses the same Boolean converter and null handling as the modification flag
        // above.
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
        d.addMapping(directToFieldMapping);

        OneToOneMapping flavMap = new OneToOneMapping();
        flavMap.setAttributeName("_technologyFlavour");
        flavMap.setReferenceClass(AbstractDomainObject.lookupClass(TechnologyFlavour.class));
        // The _technologyFlavour reference joins on SUBM_ID, a second foreign key alongside
        // SCCODE.
        flavMap.addForeignKeyFieldName("SUBM_ID","SUBM_ID");
        d.addMapping(flavMap);
        
        ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
        manyToManyMapping.setAttributeName("_classFunctionalityParameters");
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ClassFunctionalityParameter.class));
        // The collection is read through the STORMED_CLASS_FUNCTIONALITY link table. Its SMC_ID
        // column points back to this row, and the CFP_ID and CF_ID columns together identify each
        // ClassFunctionalityParameter, so that class is matched on a two-column key.
        manyToManyMapping.setRelationTableName("STORMED_CLASS_FUNCTIONALITY");
        manyToManyMapping.addSourceRelationKeyFieldName("STORMED_CLASS_FUNCTIONALITY.SMC_ID", "SMC_ID");
        manyToManyMapping.addTargetRelationKeyFieldName("STORMED_CLASS_FUNCTIONALITY.CFP_ID", "CFP_ID");
        manyToManyMapping.addTargetRelationKeyFieldName("STORMED_CLASS_FUNCTIONALITY.CF_ID", "CF_ID");
        // Being read-only, changes made to _classFunctionalityParameters are not written to the
        // link table on commit.
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);
        
        
        
        return d;
    }

}
