/*
 * Describes CompositeContractSection as an EclipseLink aggregate, which has no table of its own:
 * its fields are stored in the row of the object that embeds it. The descriptor nests six section
 * aggregates (payment, product, data exchange, customization, invoice and general contract), each
 * through an aggregate object mapping, so one owning row carries the columns of all six.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.CompositeContractSection;
import com.welroro.Contract.bscs_core.CustomizationSection;
import com.welroro.Contract.bscs_core.DataExchangeSection;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.Contract.bscs_core.InvoiceSection;
import com.welroro.Contract.bscs_core.PaymentSection;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;

public class PCompositeContractSection extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PCompositeContractSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * @return descriptor
     *
     * @throws ComponentException error
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(CompositeContractSection.class));
        // Marking the descriptor as an aggregate before the default options run means those
        // defaults are applied to an aggregate descriptor. An aggregate can only be read or
        // written through an owning descriptor that maps it.
        d.descriptorIsAggregate();
        d = applyDefaultDescriptorOptions(d);

        AggregateObjectMapping aggregateMapping = new AggregateObjectMapping();
        aggregateMapping.setAttributeName("_paymentSection");
        // The reference class must itself have an aggregate descriptor, since its fields are
        // stored in the same owning row.
        aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(PaymentSection.class));
        // With dontAllowNull, a row whose payment-section columns are all NULL still yields a
        // PaymentSection instance instead of a null attribute, and writing the composite with a
        // null _paymentSection is rejected. The other five sections below are set up the same way.
        aggregateMapping.dontAllowNull();

        d.addMapping(aggregateMapping);

        aggregateMapping = new AggregateObjectMapping();
        aggregateMapping.setAttributeName("_productSection");
        aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductSection.class));
        aggregateMapping.dontAllowNull();

        d.addMapping(aggregateMapping);

        aggregateMapping = new AggregateObjectMapping();
        aggregateMapping.setAttributeName("_dataExchangeSection");
        aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(DataExchangeSection.class));
        aggregateMapping.dontAllowNull();

        d.addMapping(aggregateMapping);

        aggregateMapping = new AggregateObjectMapping();
        aggregateMapping.setAttributeName("_customizationSection");
        aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomizationSection.class));
        aggregateMapping.dontAllowNull();

        d.addMapping(aggregateMapping);

        aggregateMapping = new AggregateObjectMapping();
        aggregateMapping.setAttributeName("_invoiceSection");
        aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(InvoiceSection.class));
        aggregateMapping.dontAllowNull();

        d.addMapping(aggregateMapping);

        aggregateMapping = new AggregateObjectMapping();
        aggregateMapping.setAttributeName("_generalContractSection");
        aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralContractSection.class));
        aggregateMapping.dontAllowNull();

        d.addMapping(aggregateMapping);

        return d;
    }
}
