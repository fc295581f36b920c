/*
 * Maps AnonymizationPackage onto ANONYM_VERSION, keyed by package id plus version id, with a
 * validity date. Its template is found through AN_PACKAGE_ID, which is also the key of
 * ANONYM_PACKAGE in PAnonymizationPackageTemplate. Its attributes are the ANONYM_ATTRIBUTE rows
 * carrying the same package and version ids, as mapped in PAnonymizationAttribute. Both
 * relationships are read-only, so saving a package leaves its template and attribute rows
 * untouched.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.AnonymizationAttribute;
import com.welroro.Product.bscs_core.AnonymizationPackage;
import com.welroro.Product.bscs_core.AnonymizationPackageTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PAnonymizationPackage extends PersistenceDefinitionBase {

    // CHECKSTYLE:OFF
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PAnonymizationPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    // CHECKSTYLE:ON

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d =
            createRelationalDescriptor("ANONYM_VERSION", AnonymizationPackage.class);

        // The key is the pair (AN_PACKAGE_ID, AN_VERSION_ID), and each column is exposed as its
        // own attribute. For example, package 7 version 3 is cached and looked up as (7, 3).
        d.addPrimaryKeyFieldName("AN_PACKAGE_ID");
        d.addDirectMapping("_anonymizationPackageTemplateID", "AN_PACKAGE_ID");
        d.addPrimaryKeyFieldName("AN_VERSION_ID");
        d.addDirectMapping("_versionCode", "AN_VERSION_ID");
        d.addMapping(createDirectToFieldMapping("_versionDate", "VALID_DATE", Timestamp.class));
        
//      *************************************
//      mapping for attribute _anonymizationPackageTemplate
//      *************************************
        OneToOneMapping oneToOneMapping = createOneToOneMapping("_anonymizationPackageTemplate", "AN_PACKAGE_ID",
            AnonymizationPackageTemplate.class);
        // AN_PACKAGE_ID serves twice, as part of the key and as the foreign key to the template.
        // Marking this link read-only leaves _anonymizationPackageTemplateID as the mapping that
        // writes the column.
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);
        
//      **************************************************
//      *   mapping for attribute _attributes            *
//      **************************************************
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_attributes");
        oneToManyMapping.setIsReadOnly(true);
        // Reference class
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(AnonymizationAttribute.class));
        // Target Foreign Key fields
        oneToManyMapping.addTargetForeignKeyFieldName("AN_PACKAGE_ID", "AN_PACKAGE_ID");  
        // Attribute rows must match on both columns. Matching only on AN_PACKAGE_ID would pull in
        // the attributes of every version of the package.
        oneToManyMapping.addTargetForeignKeyFieldName("AN_VERSION_ID", "AN_VERSION_ID");
        oneToManyMapping.readOnly();
        d.addMapping(oneToManyMapping);

        return d;
    }

}
