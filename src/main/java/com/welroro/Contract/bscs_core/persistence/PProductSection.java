/*
 * Builds the EclipseLink descriptor that maps ProductSection as an aggregate, embedded in its
 * owner's row rather than stored in a table of its own. The static descriptor() sets the mapped
 * class, applies the shared default options, marks the descriptor aggregate, and then adds three
 * mappings: order limits joined on CUSTOMER_ID, rating option versions joined on CO_ID, and one
 * embedded composite product.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrderLimit;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedRatingOptionVersion;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

 public class PProductSection extends PersistenceDefinitionBase
{
    public static final String WHAT_ID =
              "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence"
            + "/PProductSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    public static RelationalDescriptor descriptor()  throws ComponentException
    {
    	RelationalDescriptor d = new RelationalDescriptor();
    	// The mapped class is whatever AbstractDomainObject.lookupClass returns for
    	// ProductSection, not the class literal itself.
    	d.setJavaClass(AbstractDomainObject.lookupClass(ProductSection.class));

    	// The defaults are applied before the identity map and aggregate settings, so those later
    	// calls are the ones that take effect.
    	d = applyDefaultDescriptorOptions(d);

        d.useFullIdentityMap();

        // As an aggregate, this descriptor has no table name or primary key; the CUSTOMER_ID and
        // CO_ID source fields below are read from the owning row.
        d.descriptorIsAggregate();

        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_orderLimits");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass( OrderLimit.class));
        oneToManyMapping.addTargetForeignKeyFieldName( "ORDER_LIMIT.CUSTOMER_ID", "CUSTOMER_ID");
        d.addMapping(oneToManyMapping);


        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_contractedRatingOptionVersions");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedRatingOptionVersion.class));
        oneToManyMapping.addTargetForeignKeyFieldName( "CONTR_RATING_OPTION.CO_ID", "CO_ID");
        ReadQuery lQuery = oneToManyMapping.getSelectionQuery();
        ((ReadAllQuery)lQuery).refreshIdentityMapResult();
        // Sorting by _id and then _versionId keeps the versions of one option together in
        // ascending order, for example (5,1), (5,2), (7,1).
        oneToManyMapping.addAscendingOrdering("_id");
        oneToManyMapping.addAscendingOrdering("_versionId");       
        
        d.addMapping(oneToManyMapping);
        
        AggregateObjectMapping aggregateMapping = new AggregateObjectMapping();
        aggregateMapping.setAttributeName("_contractedProducts");
        aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedCompositeProduct.class));
        // A ContractedCompositeProduct is built even when all of its columns are null, so
        // _contractedProducts is not left null after a read.
        aggregateMapping.dontAllowNull();
        d.addMapping(aggregateMapping);

        return d;
    }
}
