/*
 * Defines the EclipseLink descriptor that stores CustomerPaymentArrangement rows in
 * PAYMENT_ARRANGEMENT_CUSTOMER, keyed by PAY_ARR_CUST_ID. Besides its direct columns, each row is
 * linked to a PaymentArrangement, a PaymentCondition and a DocumentType through one-to-one
 * foreign-key mappings. Updates are guarded by a version column, and two foreign-key columns are
 * exposed as query keys. The class is abstract and has only static members, so it is used without
 * creating instances.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.DocumentType;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentCondition;
import com.welroro.BusinessPartner.bscs_core.CustomerPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This Class defines EclipseLink descriptor for domain object CustomerPaymentArrangement.
 */
public abstract class PCustomerPaymentArrangement {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PCustomerPaymentArrangement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor descriptor = new RelationalDescriptor();

        // Register your objects class:
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(CustomerPaymentArrangement.class));

        // Configure your table(s):
        descriptor.setTableName("PAYMENT_ARRANGEMENT_CUSTOMER");
        descriptor.setPrimaryKeyFieldName("PAY_ARR_CUST_ID");

        // Configure your mappings:
        descriptor.addDirectMapping("_id", "PAY_ARR_CUST_ID");
        descriptor.addDirectMapping("_validFrom", "VALID_FROM");

        // Configure your lock policy:
        descriptor.addDirectMapping("_recVersion", "REC_VERSION");
        // With false as the second argument, the version value lives in the object's _recVersion
        // attribute, mapped just above, rather than in the cache. EclipseLink's optimistic locking
        // then rejects a stale update. For example, two sessions read version 3; the first update
        // writes 4, and the second update finds no row at version 3 and fails.
        descriptor.useVersionLocking("REC_VERSION", false);

        // These query keys expose PAYMENT_ID and DOCTYPE_ID by name, so queries can filter on the
        // ids without joining the referenced tables. The same columns also act as the foreign keys
        // for _payment and _documentType below.
        descriptor.addDirectQueryKey("_paymentId", "PAYMENT_ID");
        descriptor.addDirectQueryKey("_documentTypeId", "DOCTYPE_ID");

        OneToOneMapping oneToOne = new OneToOneMapping();
        oneToOne.setAttributeName("_payment");
        oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(PaymentArrangement.class));
        // Source and target columns share a name: this table's PAYMENT_ID refers to the PAYMENT_ID
        // key of PaymentArrangement's table.
        oneToOne.addForeignKeyFieldName("PAYMENT_ID", "PAYMENT_ID");
        descriptor.addMapping(oneToOne);

        oneToOne = new OneToOneMapping();
        oneToOne.setAttributeName("_paymentCondition");
        oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(PaymentCondition.class));
        oneToOne.addForeignKeyFieldName("PAYMENT_CONDITION_ID", "PAYMENT_CONDITION_ID");
        descriptor.addMapping(oneToOne);

        oneToOne = new OneToOneMapping();
        oneToOne.setAttributeName("_documentType");
        oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(DocumentType.class));
        oneToOne.addForeignKeyFieldName("DOCTYPE_ID", "DOCTYPE_ID");
        descriptor.addMapping(oneToOne);

        final DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validUntil");
        directToFieldMapping.setFieldName("VALID_TO");
        // A NULL VALID_TO is read into _validUntil as whatever NullConversion returns for Date.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
        descriptor.addMapping(directToFieldMapping);

        return descriptor;
    }
}
