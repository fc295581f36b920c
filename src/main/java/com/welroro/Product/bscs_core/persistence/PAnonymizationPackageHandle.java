/*
 * Maps AnonymizationPackageHandle onto ANONYM_VERSION_VIEW, keyed by AN_PACKAGE_ID alone. Each
 * handle carries the list of its AnonymizationPackage versions, read by custom SQL from
 * ANONYM_VERSION. A direct query key on AN_PACKAGE_ID is registered as well, so queries can filter
 * handles by that column name.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.AnonymizationPackage;
import com.welroro.Product.bscs_core.AnonymizationPackageHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PAnonymizationPackageHandle extends PersistenceDefinitionBase {

    // CHECKSTYLE:OFF
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PAnonymizationPackageHandle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    // CHECKSTYLE:ON

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d =
            createRelationalDescriptor("ANONYM_VERSION_VIEW", AnonymizationPackageHandle.class);
        // The key has a single column, so there is one handle per package id however many versions
        // that package has.
        d.addPrimaryKeyFieldName("AN_PACKAGE_ID");

        d.addDirectMapping("_id", "AN_PACKAGE_ID");

//      **************************************************
//      *   mapping for attribute _anonymizationPackages            *
//      **************************************************
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_anonymizationPackages");
        oneToManyMapping.setIsReadOnly(true);
        // Reference class
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(AnonymizationPackage.class));
        // Target Foreign Key fields
        oneToManyMapping.addTargetForeignKeyFieldName("AN_PACKAGE_ID", "AN_PACKAGE_ID");  
        oneToManyMapping.readOnly();
        // The custom SQL replaces the generated join. #AN_PACKAGE_ID is bound from the handle's
        // row, version 0 is excluded, and rows come highest version first. For example, versions
        // 0, 1 and 4 stored for package 9 load as 4, then 1. Rows come from ANONYM_VERSION, the
        // table PAnonymizationPackage maps, so SELECT * must supply the columns that descriptor
        // reads.
        oneToManyMapping.setSelectionSQLString(
            "SELECT * from ANONYM_VERSION AV where AV.AN_VERSION_ID!=0 and AV.AN_PACKAGE_ID = #AN_PACKAGE_ID order by AV.AN_VERSION_ID desc");
        d.addMapping(oneToManyMapping);

//     ********************************
//     Set a query key for the id
//     ********************************
        d.addDirectQueryKey("AN_PACKAGE_ID", "AN_PACKAGE_ID");
        return d;
    }

}
