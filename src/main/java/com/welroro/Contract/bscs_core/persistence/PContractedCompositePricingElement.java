/*
 * Builds an aggregate EclipseLink descriptor for ContractedCompositePricingElement, which has no
 * table or primary key of its own and is stored in the columns of whichever descriptor embeds it.
 * It bundles four pricing sub-elements (subscription, access, usage and advanced access), each as
 * a nested aggregate that is always instantiated. The aggregate flag is set before the default
 * options are applied, and the descriptor returned by that call is the one that gets the mappings.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractedAccessPricingElement;
import com.welroro.Contract.bscs_core.ContractedAdvancedAccessPricingElement;
import com.welroro.Contract.bscs_core.ContractedCompositePricingElement;
import com.welroro.Contract.bscs_core.ContractedSubscriptionPricingElement;
import com.welroro.Contract.bscs_core.ContractedUsagePricingElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;

/**
 * <p>Persistence class for entity "Contracted Composite Pricing Element"</p>
 * 
 */

public class PContractedCompositePricingElement extends PersistenceDefinitionBase {
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedCompositePricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException {

    // A plain descriptor is created rather than one with a table and lock, since an aggregate is
    // never read or locked on its own.
    RelationalDescriptor d = new RelationalDescriptor();

    d.setJavaClass(AbstractDomainObject.lookupClass(ContractedCompositePricingElement.class));
    d.descriptorIsAggregate();

    // The returned descriptor replaces d, so later mappings go onto whatever
    // applyDefaultDescriptorOptions hands back.
    d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);

    AggregateObjectMapping aggregateMapping = new AggregateObjectMapping();
    aggregateMapping.setAttributeName("_contractedSubscriptionPricingElement");
    aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedSubscriptionPricingElement.class));
    // With null not allowed, a sub-element object is built even when all its columns are NULL, so
    // code reading the composite gets an object rather than null.
    aggregateMapping.dontAllowNull();
    d.addMapping(aggregateMapping);

    aggregateMapping = new AggregateObjectMapping();
    aggregateMapping.setAttributeName("_contractedAccessPricingElement");
    aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedAccessPricingElement.class));
    aggregateMapping.dontAllowNull();
    d.addMapping(aggregateMapping);

    aggregateMapping = new AggregateObjectMapping();
    aggregateMapping.setAttributeName("_contractedUsagePricingElement");
    aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedUsagePricingElement.class));
    aggregateMapping.dontAllowNull();
    d.addMapping(aggregateMapping);

    aggregateMapping = new AggregateObjectMapping();
    aggregateMapping.setAttributeName("_contractedAdvancedAccessPricingElement");
    aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedAdvancedAccessPricingElement.class));
    aggregateMapping.dontAllowNull();
    d.addMapping(aggregateMapping);

    return d;
  }
}
