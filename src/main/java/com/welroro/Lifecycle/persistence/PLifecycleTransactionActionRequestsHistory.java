/*
 * Builds the EclipseLink descriptor mapping LifecycleTransactionActionRequestsHistory to
 * LC_TRANSACTION_ACTION_REQ_HIST, matching the live request descriptor column for column. Rows are
 * keyed by transaction, action, sequence number and request type, with the first two written
 * through references to the transaction base and a LifecycleAction. The request id carries a null
 * substitute, and ConcurrentRequestBase objects are ordered before these rows in a commit.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleAction;
import com.welroro.Lifecycle.LifecycleTransactionActionRequestsHistory;
import com.welroro.Lifecycle.LifecycleTransactionBase;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistent Class Definition for
 * LifecycleTransactionActionRequestsHistory
 */
public class PLifecycleTransactionActionRequestsHistory
    extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" +
                    "com/welroro/Lifecycle/persistence/PLifecycleTransactionActionRequestsHistory.java, , 4.31.37, " +
                    "4.31.37, @@4.31.37, 17-Jun-2021";

    // maps a LifecycleTransactionActionRequestsHistory object
    // to/from the LC_TRANSACTION_ACTION_REQ_HIST table in the
    // BSCS schema
    public static RelationalDescriptor descriptor()
        throws ComponentException
    {

        RelationalDescriptor d = new RelationalDescriptor();
        // A full identity map keeps every history request read, keyed by all four key columns.
        d.useFullIdentityMap();
        // Applied after the identity map choice; d becomes the descriptor these defaults return,
        // and all settings below go on it.
        d = applyDefaultDescriptorOptions(d);
        d.setJavaClass(AbstractDomainObject.lookupClass(LifecycleTransactionActionRequestsHistory.class));
        d.addTableName("LC_TRANSACTION_ACTION_REQ_HIST");
        d.addPrimaryKeyFieldName("TRANSACTION_ID");
        d.addPrimaryKeyFieldName("ACTION_ID");
        d.addPrimaryKeyFieldName("SEQNO");
        // Four key columns: history rows (42, 7, 1, t) and (42, 7, 2, t) share transaction, action
        // and type but are separate cached objects because SEQNO differs.
        d.addPrimaryKeyFieldName("REQUEST_TYPE");
        // EclipseLink orders writes of ConcurrentRequestBase objects before rows of this class in
        // each commit.
        d.addConstraintDependencies(AbstractDomainObject.lookupClass(ConcurrentRequestBase.class));

        DirectToFieldMapping directToFieldMapping = null;

        // TRANSACTION_ID
        directToFieldMapping = new DirectToFieldMapping();
        // Read-only since TRANSACTION_ID is written by the base reference below; _id only receives
        // the column value on read.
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
        // This reference is the sole mapping of ACTION_ID, so the key column gets its value from
        // the referenced LifecycleAction.
        oneToOneMapping.addForeignKeyFieldName("ACTION_ID", "ACTION_ID");
        d.addMapping(oneToOneMapping);

        // REQUEST_ID
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_requestId");
        directToFieldMapping.setFieldName("REQUEST_ID");
        // A NULL REQUEST_ID reads as the null object NullConversion gives for primitive long, and
        // that same value in _requestId writes NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        d.addMapping(directToFieldMapping);

        // SEQNO
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_concurrentRequestId");
        // SEQNO is stored in _concurrentRequestId, the only mapping for this key column.
        directToFieldMapping.setFieldName("SEQNO");
        d.addMapping(directToFieldMapping);

        // REQUEST_TYPE
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_requestType");
        // _requestType alone supplies the REQUEST_TYPE key column.
        directToFieldMapping.setFieldName("REQUEST_TYPE");
        d.addMapping(directToFieldMapping);

        return d;
    }

}
