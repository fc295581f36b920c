/*
 * Maps AnonymizationPackageTemplate onto ANONYM_PACKAGE, keyed by AN_PACKAGE_ID, with its id and
 * two descriptions. A read-only many-to-many list of AnonymizationAnchor objects is joined through
 * ANONYM_PACK_PURPOSE on ANCHOR_CODE. PAnonymizationPackage reaches this descriptor through its
 * own AN_PACKAGE_ID column.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.AnonymizationAnchor;
import com.welroro.Product.bscs_core.AnonymizationPackageTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.ManyToManyMapping;

public class PAnonymizationPackageTemplate extends PersistenceDefinitionBase {

    // CHECKSTYLE:OFF
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PAnonymizationPackageTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    // CHECKSTYLE:ON

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d =
            createRelationalDescriptor("ANONYM_PACKAGE", AnonymizationPackageTemplate.class);
        d.addPrimaryKeyFieldName("AN_PACKAGE_ID");

        d.addDirectMapping("_id", "AN_PACKAGE_ID");
        d.addMapping(createDirectToFieldMapping("_description", "AN_PACKAGE_DES", String.class));
        d.addDirectMapping("_shortDescription", "AN_PACKAGE_SHDES");
        // Stores the attribute name _shortDescription under the descriptor property "publicKey",
        // for code that reads this property. It names the attribute mapped just above, so renaming
        // that attribute means changing both strings.
        d.setProperty("publicKey", "_shortDescription");
        
//      *************************************
//      mapping for attribute _anonymizationAnchors
//      *************************************
        ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
        // The read-only flag is independent of the settings that follow. It means no
        // ANONYM_PACK_PURPOSE rows are written when a template is saved.
        manyToManyMapping.readOnly();
        manyToManyMapping.setAttributeName("_anonymizationAnchors");
        // Reference class
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(AnonymizationAnchor.class));
        // The table which contains the association info
        manyToManyMapping.setRelationTableName("ANONYM_PACK_PURPOSE");
        // Source Relation key fields
        manyToManyMapping.addSourceRelationKeyFieldName("AN_PACKAGE_ID", "AN_PACKAGE_ID");                    
        // Target Relation key fields
        manyToManyMapping.addTargetRelationKeyFieldName("ANCHOR_CODE", "ANCHOR_CODE");
        // Only AN_PACKAGE_ID links the template to the relation table. Every ANONYM_PACK_PURPOSE
        // row with the template's id contributes the anchor named by its ANCHOR_CODE.
        d.addMapping(manyToManyMapping);
        return d;
    }

}
