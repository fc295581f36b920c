/*
 * Maps SharedAccountPackageVersion onto SHARED_ACCOUNT_PACKAGE_VERSION, keyed by package id and
 * version number. A version reads its configs as a read-only collection. It also holds a writable
 * link to its owning SharedAccountPackage, whose own descriptor reads versions back filtered to
 * VERSION above 0.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.Product.bscs_core.SharedAccountPackageConfig;
import com.welroro.Product.bscs_core.SharedAccountPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PSharedAccountPackageVersion extends PersistenceDefinitionBase{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PSharedAccountPackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Create a descriptor for this specific java class
     * 
     * @throws ComponentException
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException{
        RelationalDescriptor d = createRelationalDescriptor( "SHARED_ACCOUNT_PACKAGE_VERSION", SharedAccountPackageVersion.class);
        d.addPrimaryKeyFieldName("SHARED_ACCOUNT_PACKAGE_ID");
        // SHARED_ACCOUNT_PACKAGE_ID has no direct mapping here; the _sharedAccountPackage relation
        // supplies it from the package's key.
        d.addPrimaryKeyFieldName("VERSION");

        d.addDirectMapping("_version", "VERSION");
        d.addDirectMapping("_validFromDate", "VALID_FROM");
        //---------------------------------
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_configs");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(SharedAccountPackageConfig.class));
        oneToManyMapping.setTargetForeignKeyFieldName("SHARED_ACCOUNT_PACKAGE_ID");
        oneToManyMapping.setTargetForeignKeyFieldName("VERSION");
        // Read-only: configs are written through their own descriptor, whose
        // _sharedAccountPackageVersion relation sets the two key columns.
        oneToManyMapping.readOnly();
        d.addMapping(oneToManyMapping);
        //---------------------------------
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_sharedAccountPackage");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(SharedAccountPackage.class));
        // Writable one-to-one whose foreign key is also the first key column, so the package
        // assigned here decides part of the row's identity.
        oneToOneMapping.setForeignKeyFieldName("SHARED_ACCOUNT_PACKAGE_ID");
        d.addMapping(oneToOneMapping);

        return d;
    } // descriptor method

   
}
