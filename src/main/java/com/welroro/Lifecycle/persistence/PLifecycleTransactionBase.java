/*
 * Builds the EclipseLink descriptor for LifecycleTransactionBase rows in LC_TRANSACTION_BASE,
 * mapping the transaction id and its entry date. Its TRANSACTION_ID mapping is the only writable
 * one among these lifecycle descriptors. This row is where the shared transaction id is stored,
 * and the others receive it through their references to this class.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleTransactionBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistent Class Definition for LifecycleTransactionBase
 */
public class PLifecycleTransactionBase
    extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" +
                    "com/welroro/Lifecycle/persistence/PLifecycleTransactionBase.java, , 4.31.37, " +
                    "4.31.37, @@4.31.37, 17-Jun-2021";

    // maps a LifecycleTransactionBase object to/from the
    // LC_TRANSACTION_BASE table in the BSCS schema
    public static RelationalDescriptor descriptor()
        throws ComponentException
    {

        RelationalDescriptor d = new RelationalDescriptor();
        // A full identity map caches every base row read by TRANSACTION_ID; the defaults applied
        // next return the descriptor that d then holds.
        d.useFullIdentityMap();
        d = applyDefaultDescriptorOptions(d);
        d.setJavaClass(AbstractDomainObject.lookupClass(LifecycleTransactionBase.class));
        d.addTableName("LC_TRANSACTION_BASE");
        d.addPrimaryKeyFieldName("TRANSACTION_ID");

        DirectToFieldMapping directToFieldMapping = null;

        // TRANSACTION_ID
        directToFieldMapping = new DirectToFieldMapping();
        // Writable, unlike the read-only _id mappings elsewhere, because no reference here also
        // maps TRANSACTION_ID; the id set on this object is what referencing rows store, e.g. base
        // 42 gives transaction, action and request rows TRANSACTION_ID 42.
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("TRANSACTION_ID");
        d.addMapping(directToFieldMapping);

        // ENTRY_DATE
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_entryDate");
        directToFieldMapping.setFieldName("ENTRY_DATE");
        d.addMapping(directToFieldMapping);

        return d;
    }

}
