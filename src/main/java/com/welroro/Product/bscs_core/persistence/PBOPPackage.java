/*
 * Builds the EclipseLink descriptor for BOPPackage over BOP_PACK. It maps id, type, descriptions
 * and a deactivation flag as direct fields. Two many-to-many mappings share the BOP_REFERENCE
 * relation table to reach rate plans and service packages. The package links to its BOPMode
 * through BOP_MODE_ID and to its BOPPackageVersion rows through BOP_PACK_ID, and
 * PBOPPackageVersion maps the reverse link back on the same column. Every mapping except _id is
 * read-only.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.BOPMode;
import com.welroro.Product.bscs_core.BOPPackage;
import com.welroro.Product.bscs_core.BOPPackageVersion;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PBOPPackage extends PersistenceDefinitionBase {

    // CHECKSTYLE:OFF
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PBOPPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    // CHECKSTYLE:ON

    public static RelationalDescriptor descriptor() throws ComponentException {
        // The descriptor is assembled by hand rather than with createRelationalDescriptor. The
        // class is resolved through AbstractDomainObject.lookupClass, and the table is named
        // before the shared defaults are applied.
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(BOPPackage.class));
        d.setTableName("BOP_PACK");
        // The helper's return value replaces d, so every mapping below is added to the descriptor
        // it hands back.
        d = applyDefaultDescriptorOptions(d);
        // A full identity map keeps every BOPPackage read in the session cache without eviction.
        // Repeated reads of the same BOP_PACK_ID therefore yield the same cached instance.
        d.useFullIdentityMap();

        // setPrimaryKeyFieldName gives a one-column key, unlike the composite keys built with
        // addPrimaryKeyFieldName in PBOPPackageVersion.
        d.setPrimaryKeyFieldName("BOP_PACK_ID");
        d.addDirectMapping("_id", "BOP_PACK_ID");

//      *************************************
//      mapping for attribute _type
//      *************************************
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_type");
        directToFieldMapping.setFieldName("BOP_PACK_TYPE");
        // If BOP_PACK_TYPE is NULL, _type receives the object NullConversion supplies for String
        // instead of Java null. The same substitution is repeated for each string field below.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);
        
//      *************************************
//      mapping for attribute _shortDescription
//      *************************************
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_shortDescription");
        directToFieldMapping.setFieldName("BOP_PACK_SHDES");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);
        // Set the public Key
        d.setProperty("publicKey", "_shortDescription");
        
//      *************************************
//      mapping for attribute _longDescription
//      *************************************
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_longDescription");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);
        
//      *************************************
//      mapping for attribute _deactivated
//      *************************************
        directToFieldMapping = new DirectToFieldMapping();
        // DEACTIVATED is read through the String null object, so the flag holds whatever text the
        // column stores rather than a boolean.
        directToFieldMapping.setAttributeName("_deactivated");
        directToFieldMapping.setFieldName("DEACTIVATED");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);
        
//      *************************************
//      mapping for attribute _referenceRatePlan
//      *************************************
        ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
        // BOP_REFERENCE rows pair a BOP_PACK_ID with a TMCODE or an SPCODE. This mapping reads the
        // TMCODE side as CompositeProductHandle objects, and the next mapping reads the SPCODE
        // side of the same table. Both are read-only, so EclipseLink writes no BOP_REFERENCE rows
        // for either.
        manyToManyMapping.setAttributeName("_referenceRatePlan");
        // Reference class
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
        // The table which contains the association info
        manyToManyMapping.setRelationTableName("BOP_REFERENCE");
        // Source Relation key fields
        manyToManyMapping.addSourceRelationKeyFieldName("BOP_PACK_ID", "BOP_PACK_ID");                    
        // Target Relation key fields
        manyToManyMapping.addTargetRelationKeyFieldName("TMCODE", "TMCODE"); 
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);
        
//      ***********************************************
//      mapping for attribute _referenceServicePackage
//      ***********************************************
        manyToManyMapping = new ManyToManyMapping();
        // Each BOP_REFERENCE row with this package's id contributes the SimpleProductTemplate
        // found by its SPCODE. PBOPPackageVersion also joins BOP_REFERENCE on TMCODE to filter
        // alternative service packages, so a change to that table's layout affects both files.
        manyToManyMapping.setAttributeName("_referenceServicePackage");
        // Reference class
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(SimpleProductTemplate.class));
        // The table which contains the association info
        manyToManyMapping.setRelationTableName("BOP_REFERENCE");
        // Source Relation key fields
        manyToManyMapping.addSourceRelationKeyFieldName("BOP_PACK_ID", "BOP_PACK_ID");                    
        // Target Relation key fields
        manyToManyMapping.addTargetRelationKeyFieldName("SPCODE", "SPCODE");
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);
        
//      *********************************
//      mapping for attribute _mode
//      *********************************
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_mode");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BOPMode.class));
        // BOP_MODE_ID in BOP_PACK points at the key of the same name in BOP_MODE, as mapped in
        // PBOPMode.
        oneToOneMapping.setForeignKeyFieldName("BOP_MODE_ID");
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);
        
//      *********************************
//      mapping for attribute _versions
//      *********************************
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_versions");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BOPPackageVersion.class));
        // Every BOP_PACK_VERSION row whose BOP_PACK_ID equals this package's key becomes one
        // version. No ordering is set here, so the list follows the order the database returns.
        oneToManyMapping.setTargetForeignKeyFieldName("BOP_PACK_ID");
        oneToManyMapping.readOnly();
        d.addMapping(oneToManyMapping);
        
        return d;
    }

}
