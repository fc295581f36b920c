/*
 * Maps UnbilledAmount objects to CUST_UNBILLED_AMOUNT, one unbilled amount per customer.
 * descriptor() sets the table, the CUSTOMER_ID key and a query key, enables a full identity map
 * and applies the inherited defaults. It then maps the amount and the linked CustomerOrgNode.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.UnbilledAmount;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 *
 * Persistence definition for the UnbilledAmount domain object.
 *
 */
public class PUnbilledAmount extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PUnbilledAmount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(UnbilledAmount.class));
        descriptor.setTableName("CUST_UNBILLED_AMOUNT");
        descriptor.setPrimaryKeyFieldName("CUSTOMER_ID");
        // Queries address the key column by the name CustomerId, since no direct attribute maps
        // CUSTOMER_ID.
        descriptor.addDirectQueryKey("CustomerId", "CUSTOMER_ID");
        descriptor.useFullIdentityMap();
        descriptor = applyDefaultDescriptorOptions(descriptor);

        DirectToFieldMapping directToFieldMapping =
            new DirectToFieldMapping();

        directToFieldMapping.setAttributeName("_unbilledAmount");
        directToFieldMapping.setFieldName("UNBILLED_AMOUNT");
        // A NULL UNBILLED_AMOUNT becomes NullConversion's value for double on read, and that value
        // is stored as NULL on write.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));

        descriptor.addMapping(directToFieldMapping);

        OneToOneMapping oneToManyMapping =
            new OneToOneMapping();
        oneToManyMapping.setAttributeName("_customerOrgNode");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
        // The key column is also the foreign key to CustomerOrgNode, so the primary key is filled
        // from the referenced CustomerOrgNode when the row is written.
        oneToManyMapping.setForeignKeyFieldName("CUSTOMER_ID");

        descriptor.addMapping(oneToManyMapping);

        return descriptor;
    }

}
