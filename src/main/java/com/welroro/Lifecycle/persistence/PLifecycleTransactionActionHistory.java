/*
 * Builds the EclipseLink descriptor that maps LifecycleTransactionActionHistory to
 * LC_TRANSACTION_ACTION_HIST, shaped like the live action descriptor. The key is the pair
 * TRANSACTION_ID and ACTION_ID, both written through references to the transaction base and to a
 * LifecycleAction. Sequence number, modification date and status are plain columns. A read-only
 * collection loads the request history rows sharing both ids, linking history actions to history
 * requests as the live tables are linked.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleAction;
import com.welroro.Lifecycle.LifecycleTransactionActionHistory;
import com.welroro.Lifecycle.LifecycleTransactionActionRequestsHistory;
import com.welroro.Lifecycle.LifecycleTransactionBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistent Class Definition for
 * LifecycleTransactionActionHistory
 */
public class PLifecycleTransactionActionHistory
    extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" +
                    "com/welroro/Lifecycle/persistence/PLifecycleTransactionActionHistory.java, , 4.31.37, " +
                    "4.31.37, @@4.31.37, 17-Jun-2021";

    // maps a LifecycleTransactionActionHistory object to/from the
    // LC_TRANSACTION_ACTION_HIST table in the BSCS schema
    public static RelationalDescriptor descriptor()
        throws ComponentException
    {

        RelationalDescriptor d = new RelationalDescriptor();
        // A full identity map caches every history action read, keyed by its composite primary
        // key, rather than evicting older entries.
        d.useFullIdentityMap();
        d = applyDefaultDescriptorOptions(d);
        // The defaults return the descriptor used from here on, so the class, table and key are
        // set on that returned object, not necessarily on the one created above.
        d.setJavaClass(AbstractDomainObject.lookupClass(LifecycleTransactionActionHistory.class));
        d.addTableName("LC_TRANSACTION_ACTION_HIST");
        d.addPrimaryKeyFieldName("TRANSACTION_ID");
        // Two key columns: for transaction 42, history rows for actions 7 and 8 are distinct
        // objects (42, 7) and (42, 8), while a second row (42, 7) would collide in the cache.
        d.addPrimaryKeyFieldName("ACTION_ID");

        DirectToFieldMapping directToFieldMapping = null;

        // TRANSACTION_ID
        directToFieldMapping = new DirectToFieldMapping();
        // Read-only since the _lifecycleTransactionBase reference also maps TRANSACTION_ID;
        // EclipseLink permits one writable mapping per column, and here that is the reference.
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
        // No direct mapping exists for ACTION_ID, so the referenced LifecycleAction supplies that
        // half of the key on insert.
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
        // Read-only: the request history rows are loaded for reading only, and changes to this
        // collection are never written with the action history row.
        oneToManyMapping.readOnly();
        oneToManyMapping.setAttributeName("_lifecycleTransactionActionsRequestsHistory");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleTransactionActionRequestsHistory.class));
        oneToManyMapping.addTargetForeignKeyFieldName("TRANSACTION_ID",
                                                      "TRANSACTION_ID");
        // Matching on both columns keeps the collection to one action's requests: history action
        // (42, 7) loads request history rows (42, 7, ...) and skips (42, 8, ...).
        oneToManyMapping.addTargetForeignKeyFieldName("ACTION_ID",
                                                      "ACTION_ID");
        d.addMapping(oneToManyMapping);

        return d;
    }

}
