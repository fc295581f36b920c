/*
 * Builds the EclipseLink descriptor for LifecycleTransactionAction rows in LC_TRANSACTION_ACTION,
 * keyed by the pair TRANSACTION_ID and ACTION_ID. Both key columns are written through references,
 * the first to the transaction base and the second to a LifecycleAction, while sequence number,
 * modification date and status are plain columns. A read-only collection gathers the request rows
 * matching both ids, so action, base transaction and requests are tied together by the same two
 * values.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleAction;
import com.welroro.Lifecycle.LifecycleTransactionAction;
import com.welroro.Lifecycle.LifecycleTransactionActionRequests;
import com.welroro.Lifecycle.LifecycleTransactionBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistent Class Definition for LifecycleTransactionAction
 */
public class PLifecycleTransactionAction
    extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" +
                    "com/welroro/Lifecycle/persistence/PLifecycleTransactionAction.java, , 4.31.37, " +
                    "4.31.37, @@4.31.37, 17-Jun-2021";

    // maps a LifecycleTransactionAction object to/from the
    // LC_TRANSACTION_ACTION table in the BSCS schema
    public static RelationalDescriptor descriptor()
        throws ComponentException
    {

        // Built by hand rather than through createRelationalDescriptor; a full identity map keeps
        // every action read, keyed by its primary key, in the cache.
        RelationalDescriptor d = new RelationalDescriptor();
        d.useFullIdentityMap();
        // The shared defaults are applied after the identity map choice, and the descriptor they
        // return replaces d, so every later setting lands on that returned object.
        d = applyDefaultDescriptorOptions(d);
        d.setJavaClass(AbstractDomainObject.lookupClass(LifecycleTransactionAction.class));
        d.addTableName("LC_TRANSACTION_ACTION");
        d.addPrimaryKeyFieldName("TRANSACTION_ID");
        // The key is composite: transaction 42 with actions 7 and 8 gives two rows and two cached
        // objects, (42, 7) and (42, 8).
        d.addPrimaryKeyFieldName("ACTION_ID");

        DirectToFieldMapping directToFieldMapping = null;

        // TRANSACTION_ID
        directToFieldMapping = new DirectToFieldMapping();
        // Read-only because the base reference below also maps TRANSACTION_ID and only one mapping
        // may write a column; the stored value comes from that base object.
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("TRANSACTION_ID");
        d.addMapping(directToFieldMapping);

        // reference class
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_lifecycleTransactionBase");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleTransactionBase.class));
        oneToOneMapping.addForeignKeyFieldName("TRANSACTION_ID",
                                               "TRANSACTION_ID");
        d.addMapping(oneToOneMapping);

        // reference class
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_lifecycleAction");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleAction.class));
        // ACTION_ID has no direct mapping, so this reference is the only writer of that key
        // column; with _lifecycleAction null, the key column would be written as NULL.
        oneToOneMapping.addForeignKeyFieldName("ACTION_ID", "ACTION_ID");
        d.addMapping(oneToOneMapping);

        // SEQNO
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_seqno");
        directToFieldMapping.setFieldName("SEQNO");
        d.addMapping(directToFieldMapping);

        // LAST_MODDATE
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_lastmodDate");
        directToFieldMapping.setFieldName("LAST_MODDATE");
        d.addMapping(directToFieldMapping);

        // ACTION_STATUS
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_actionStatus");
        directToFieldMapping.setFieldName("ACTION_STATUS");
        d.addMapping(directToFieldMapping);

        // collection
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        // Read-only, so requests added to this collection are not inserted along with the action.
        oneToManyMapping.readOnly();
        oneToManyMapping.setAttributeName("_lifecycleTransactionActionsRequests");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleTransactionActionRequests.class));
        oneToManyMapping.addTargetForeignKeyFieldName("TRANSACTION_ID",
                                                      "TRANSACTION_ID");
        // Both target columns must match, so only requests of this transaction and this action
        // load: for action (42, 7) a request row of (42, 8) is left out.
        oneToManyMapping.addTargetForeignKeyFieldName("ACTION_ID",
                                                      "ACTION_ID");
        d.addMapping(oneToManyMapping);

        return d;
    }

}
