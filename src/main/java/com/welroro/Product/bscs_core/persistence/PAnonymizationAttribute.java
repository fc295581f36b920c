/*
 * Describes to EclipseLink how AnonymizationAttribute objects are read from ANONYM_ATTRIBUTE. Each
 * row has a three-column composite key, and each key column is also copied into an attribute. A
 * read-only many-to-many link reaches ResourceRegulation objects through ANONYM_VERSION_DETAIL.
 * PAnonymizationPackage gathers attributes by the key columns AN_PACKAGE_ID and AN_VERSION_ID, so
 * a change to those columns here must be matched there.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.AnonymizationAttribute;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.ManyToManyMapping;

public class PAnonymizationAttribute extends PersistenceDefinitionBase {

    // CHECKSTYLE:OFF
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PAnonymizationAttribute.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    // CHECKSTYLE:ON

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d =
            createRelationalDescriptor("ANONYM_ATTRIBUTE", AnonymizationAttribute.class);

        // Identity is the triple of all three columns. Two rows with the same AN_ELEMENT_CODE
        // under different package or version ids therefore stay distinct objects.
        d.addPrimaryKeyFieldName("AN_PACKAGE_ID");
        d.addPrimaryKeyFieldName("AN_VERSION_ID");
        d.addPrimaryKeyFieldName("AN_ELEMENT_CODE");

        d.addDirectMapping("_anonymizationPackageTemplateID", "AN_PACKAGE_ID");
        d.addDirectMapping("_versionCode", "AN_VERSION_ID");
        d.addDirectMapping("_id", "AN_ELEMENT_CODE");
        
//      *************************************
//      mapping for attribute _numberingPlan
//      *************************************        
        ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
        manyToManyMapping.setAttributeName("_numberingPlan");
        // Reference class
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
        // The table which contains the association info
        manyToManyMapping.setRelationTableName("ANONYM_VERSION_DETAIL");
        // Source Relation key fields
        manyToManyMapping.addSourceRelationKeyFieldName("AN_PACKAGE_ID", "AN_PACKAGE_ID");                    
        // Each key column of this row is matched against the same-named column of
        // ANONYM_VERSION_DETAIL. A detail row joins only when package, version and element code
        // all agree; its NPCODE then selects the ResourceRegulation.
        manyToManyMapping.addSourceRelationKeyFieldName("AN_VERSION_ID", "AN_VERSION_ID"); 
        manyToManyMapping.addSourceRelationKeyFieldName("AN_ELEMENT_CODE", "AN_ELEMENT_CODE"); 
        // Target Relation key fields
        manyToManyMapping.addTargetRelationKeyFieldName("NPCODE", "NPCODE");
        // Read-only: EclipseLink loads this link but writes no ANONYM_VERSION_DETAIL rows when an
        // attribute is inserted or updated.
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);

        return d;
    }
}
