/*
 * Maps CustomerBase to the CUSTOMER_BASE table keyed by CUSTOMER_ID. The key is copied into _id,
 * and a single CustomerSet reference is built with the base class helper from the CUSTOMER_SET_ID
 * column.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CustomerBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistence definition for {@link CustomerBase}.
 */
public class PCustomerBase extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PCustomerBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    public static RelationalDescriptor descriptor()
                    throws ComponentException
    {
        RelationalDescriptor descriptor = new RelationalDescriptor();

        descriptor.setJavaClass(AbstractDomainObject.lookupClass(CustomerBase.class));
        descriptor.setTableName("CUSTOMER_BASE");
        descriptor = applyDefaultDescriptorOptions(descriptor);
        // Every CustomerBase read stays cached for the session without eviction, so repeated reads
        // of the same CUSTOMER_ID return the same instance.
        descriptor.useFullIdentityMap();

        descriptor.setPrimaryKeyFieldName("CUSTOMER_ID");

        descriptor.addDirectMapping("_id", "CUSTOMER_ID");

        // The helper receives the attribute name, this table's CUSTOMER_SET_ID column and the
        // CustomerSet class. That column is the link used to resolve _customerSet.
        descriptor.addMapping(createOneToOneMapping("_customerSet", "CUSTOMER_SET_ID", CustomerSet.class));
        
        return descriptor;
    }

}
