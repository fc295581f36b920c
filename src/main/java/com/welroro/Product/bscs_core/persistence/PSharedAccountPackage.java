/*
 * Builds the EclipseLink descriptor that maps SharedAccountPackage onto the SHARED_ACCOUNT_PACKAGE
 * table, keyed by SHARED_ACCOUNT_PACKAGE_ID. Plain columns map straight to fields. Two read-only
 * collections reach SharedAccountPackageVersion rows and, through the SHARED_ACCOUNT_PACK_RATEPLAN
 * link table, CompositeProductTemplate rows. PSharedAccountPackageVersion maps the reverse link
 * from a version back to its package.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.Product.bscs_core.SharedAccountPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PSharedAccountPackage extends PersistenceDefinitionBase{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PSharedAccountPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Create a descriptor for this specific java class
     * 
     * @throws ComponentException
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException{
        RelationalDescriptor d = createRelationalDescriptor( "SHARED_ACCOUNT_PACKAGE", SharedAccountPackage.class);
        d.addPrimaryKeyFieldName("SHARED_ACCOUNT_PACKAGE_ID");

        d.addDirectMapping("_sharedAccountPackageId", "SHARED_ACCOUNT_PACKAGE_ID");
        d.addDirectMapping("_shdes", "SHDES");
        // Tags _shdes under the descriptor property publicKey, the same way PSimpleProductTemplate
        // tags _shortName, so both expose their SHDES column under that name.
        d.setProperty("publicKey", "_shdes");
        d.addDirectMapping("_description", "DESCRIPTION");
        d.addDirectMapping("_providerOfferId", "PROVIDER_ACCOUNT_OFFER_ID");
        d.addDirectMapping("_sharedOfferId", "SHARED_ACCOUNT_OFFER_ID");

        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_versions");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(SharedAccountPackageVersion.class));
        oneToManyMapping.setTargetForeignKeyFieldName("SHARED_ACCOUNT_PACKAGE_ID");
        // Read-only: loading fills _versions, but changing the collection on a package writes
        // nothing, so version rows are written through their own descriptor.
        oneToManyMapping.readOnly();
        ExpressionBuilder lBuilder = new ExpressionBuilder();
        // Custom criteria replace the plain foreign-key join. A version row belongs to the package
        // when its SHARED_ACCOUNT_PACKAGE_ID equals the parameter bound from the loaded package
        // row, and only rows with VERSION above 0 are kept. Example: package 7 with versions 0, 1
        // and 2 yields _versions holding 1 and 2.
        Expression criteria1 =
        lBuilder.getField("SHARED_ACCOUNT_PACKAGE_VERSION.VERSION").greaterThan(0)
          .and(lBuilder.getField("SHARED_ACCOUNT_PACKAGE_VERSION.SHARED_ACCOUNT_PACKAGE_ID").equal(lBuilder.getParameter("SHARED_ACCOUNT_PACKAGE_ID")));
        oneToManyMapping.setSelectionCriteria(criteria1);
        d.addMapping(oneToManyMapping);
        //---------------------------------
        ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
        manyToManyMapping.setAttributeName("_rateplans");
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductTemplate.class));
        manyToManyMapping.setRelationTableName("SHARED_ACCOUNT_PACK_RATEPLAN");
        // The link table's SHARED_ACCOUNT_PACKAGE_ID joins to this package's key and its TMCODE to
        // the template's TMCODE; because the mapping is read-only, it never inserts or deletes
        // link rows.
        manyToManyMapping.addSourceRelationKeyFieldName("SHARED_ACCOUNT_PACKAGE_ID","SHARED_ACCOUNT_PACKAGE_ID");
        manyToManyMapping.addTargetRelationKeyFieldName("TMCODE","TMCODE");                
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);
        
        return d;
    } // descriptor method
   
}
