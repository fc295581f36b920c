/*
 * Maps BillingDate objects to the LBC_DATE_HIST table, one row per customer and billing date.
 * descriptor() sets the class, the table and the composite key of CUSTOMER_ID and LBC_DATE, and
 * switches to a full identity map. It then applies the inherited defaults and maps the date, the
 * linked BillCycle and the customer id.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.Billing.bscs_core.BillingDate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence definition for BillingDate.
 *
 */
public class PBillingDate extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PBillingDate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the relational descriptor for BillingDate.
     * @return -
     * @throws com.welroro.ccb.func.ect.ComponentException -
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(BillingDate.class));
        descriptor.setTableName("LBC_DATE_HIST");

        // LBC_DATE is both part of the key and the column behind _date, so a customer may have
        // many rows but only one per date.
        descriptor.addPrimaryKeyFieldName("CUSTOMER_ID");
        descriptor.addPrimaryKeyFieldName("LBC_DATE");
        // A full identity map keeps every BillingDate read in the session cache without size-based
        // eviction, so repeated reads of the same customer and date return the same instance.
        descriptor.useFullIdentityMap();
        descriptor =
                applyDefaultDescriptorOptions(descriptor);

        DirectToFieldMapping directToFieldMapping =
            new DirectToFieldMapping();

        directToFieldMapping.setAttributeName("_date");
        directToFieldMapping.setFieldName("LBC_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));

        descriptor.addMapping(directToFieldMapping);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();

        oneToOneMapping.setAttributeName("_billCycle");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BillCycle.class));
        // BILLCYCLE in the history row holds the key of the referenced BillCycle.
        oneToOneMapping.setForeignKeyFieldName("BILLCYCLE");
        descriptor.addMapping(oneToOneMapping);

        descriptor.addDirectMapping("_customerId", "CUSTOMER_ID");
        return descriptor;
    }
}
