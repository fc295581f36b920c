/*
 * Builds the EclipseLink descriptor that maps BusinessTransaction rows in ORDERHDR_ALL, keyed on
 * OHXACT. Besides four direct columns, it adds query keys for the contract and customer ids, a
 * one-to-one link to CustomerOrgNode through CUSTOMER_ID, and an embedded HeaderOrderBooking read
 * from the same row. The concrete class built for each row is chosen at read time by a class
 * extraction method.
 */
package com.welroro.Accounting.bscs_core.persistence;

import com.welroro.Accounting.bscs_core.BusinessTransaction;
import com.welroro.Accounting.bscs_core.HeaderOrderBooking;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * OrderTransaction persistence definition
 *  
 */
public class POrderTransaction extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/persistence/POrderTransaction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        OneToOneMapping oneToOneMapping;
        AggregateObjectMapping aggregateMapping;

        RelationalDescriptor d = new RelationalDescriptor();
        d.setTableName("ORDERHDR_ALL");
        d.setJavaClass(AbstractDomainObject.lookupClass(BusinessTransaction.class));
        d.setPrimaryKeyFieldName("ORDERHDR_ALL.OHXACT");
        d.useFullIdentityMap();
        applyDefaultDescriptorOptions(d);

        InheritancePolicy policy = d.getDescriptorInheritancePolicy();
        // EclipseLink calls a static method named determineClass on the mapped class with each row
        // and builds an instance of the class it returns, so the subclass can differ per row.
        policy.setClassExtractionMethodName("determineClass");

        // Query keys let queries filter on CO_ID and CUSTOMER_ID by the names ContractId and
        // CustomerId without mapping those columns to attributes.
        d.addDirectQueryKey("ContractId", "CO_ID");
        d.addDirectQueryKey("CustomerId", "CUSTOMER_ID");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("ORDERHDR_ALL.OHXACT");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_entryDate");
        // Unlike _referenceNumber, no null-value conversion is set for this column, for _id or for
        // _debitType.
        directToFieldMapping.setFieldName("OHENTDATE");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_referenceNumber");
        directToFieldMapping.setFieldName("OHREFNUM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_debitType");
        directToFieldMapping.setFieldName("OHSTATUS");
        d.addMapping(directToFieldMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_customerOrgNode");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
        // CUSTOMER_ID is joined to the primary key of the CustomerOrgNode descriptor to load the
        // node.
        oneToOneMapping.setForeignKeyFieldName("ORDERHDR_ALL.CUSTOMER_ID");
        d.addMapping(oneToOneMapping);

        aggregateMapping = new AggregateObjectMapping();
        aggregateMapping.setAttributeName("_headerOrderBooking");
        aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(HeaderOrderBooking.class));
        // With nulls disallowed, a HeaderOrderBooking is always built from this row's columns even
        // when all of them are NULL, so the attribute is never left null after a read.
        aggregateMapping.dontAllowNull();
        d.addMapping(aggregateMapping);

        return d;
    }

}
