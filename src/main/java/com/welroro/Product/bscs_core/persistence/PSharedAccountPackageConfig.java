/*
 * Describes how rows of SHARED_ACCOUNT_PACKAGE_CONFIG map to SharedAccountPackageConfig objects,
 * and offers one query over them. Each config belongs to a package version through the pair
 * SHARED_ACCOUNT_PACKAGE_ID and VERSION, and refers read-only to a NetworkService by SNCODE.
 * readObjectsBySnCode navigates the _networkService mapping defined in descriptor(), so that
 * attribute name must match in both places.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.SharedAccountPackageConfig;
import com.welroro.Product.bscs_core.SharedAccountPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PSharedAccountPackageConfig extends PersistenceDefinitionBase{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PSharedAccountPackageConfig.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Create a descriptor for this specific java class
     * 
     * @throws ComponentException
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException{
        RelationalDescriptor d = createRelationalDescriptor( "SHARED_ACCOUNT_PACKAGE_CONFIG", SharedAccountPackageConfig.class);
        // The key has three columns, but only CONFIG_ID gets a direct mapping;
        // SHARED_ACCOUNT_PACKAGE_ID and VERSION are filled through the
        // _sharedAccountPackageVersion relation below.
        d.addPrimaryKeyFieldName("SHARED_ACCOUNT_PACKAGE_ID");
        d.addPrimaryKeyFieldName("VERSION");
        d.addPrimaryKeyFieldName("CONFIG_ID");

        d.addDirectMapping("_configId", "CONFIG_ID");
        d.addDirectMapping("_accountId", "ACCOUNT_ID");
        d.addDirectMapping("_thresholdId", "THRESHOLD_ID");
        d.addDirectMapping("_thresholdValue", "THRESHOLD_VALUE");
        // VISIBLE goes through the converter returned by getXToBooleanConverter() instead of a
        // plain direct mapping, so the field is typed as Boolean.
        d.addMapping(createDirectToFieldMapping("_visible", "VISIBLE", Boolean.class, getXToBooleanConverter()));
       
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_sharedAccountPackageVersion");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(SharedAccountPackageVersion.class));
        // This relation is not read-only, so the two key columns of the referenced version are
        // written into this row's SHARED_ACCOUNT_PACKAGE_ID and VERSION, which are also the first
        // two key columns of the config.
        oneToOneMapping.addForeignKeyFieldName("SHARED_ACCOUNT_PACKAGE_ID","SHARED_ACCOUNT_PACKAGE_ID");
        oneToOneMapping.addForeignKeyFieldName("VERSION","VERSION");
        d.addMapping(oneToOneMapping);
        //--------------------------------------------------------------
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_networkService");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkService.class));
        oneToOneMapping.setForeignKeyFieldName("SNCODE");
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);

        return d;
    } // descriptor method

    /**
     * Deliver a list of objects matching the given SNCODE.
     * 
     * @return list of Objects.
     * @param pSnCode long
     */
    public static List<SharedAccountPackageConfig> readObjectsBySnCode(long pSnCode) {
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        // Navigates the _networkService relation and compares the related row's SNCODE with
        // pSnCode; AbstractFactory.readQueryObjects then reads every SharedAccountPackageConfig
        // that matches.
        Expression expression = expressionBuilder.get("_networkService").getField("SNCODE").equal(pSnCode);
        return AbstractFactory.readQueryObjects(SharedAccountPackageConfig.class, expression);
    }
}
