/*
 * Builds the EclipseLink descriptor for LifecycleTransactionActionRequests rows in
 * LC_TRANSACTION_ACTION_REQ, keyed by four columns: transaction, action, sequence number and
 * request type. The first two are written through references to the transaction base and a
 * LifecycleAction. The other two come from plain attributes. It maps the request id with a null
 * substitute and has ConcurrentRequestBase objects written before these rows in a commit.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleAction;
import com.welroro.Lifecycle.LifecycleTransactionActionRequests;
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
 * LifecycleTransactionActionRequests
 */
public class PLifecycleTransactionActionRequests
    extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" +
                    "com/welroro/Lifecycle/persistence/PLifecycleTransactionActionRequests.java, , 4.31.37, " +
                    "4.31.37, @@4.31.37, 17-Jun-2021";

    // maps a LifecycleTransactionActionRequests object to/from the
    // LC_TRANSACTION_ACTION_REQ table in the BSCS schema
    public static RelationalDescriptor descriptor()
        throws ComponentException
    {

        // Created through the inherited createRelationalDescriptor with table name and class;
        // keys, dependency and mappings are then added to it.
        RelationalDescriptor d =
            createRelationalDescriptor("LC_TRANSACTION_ACTION_REQ",
                                       LifecycleTransactionActionRequests.class);

        d.addPrimaryKeyFieldName("TRANSACTION_ID");
        d.addPrimaryKeyFieldName("ACTION_ID");
        d.addPrimaryKeyFieldName("SEQNO");
        // Four key columns let one action hold several requests: rows (42, 7, 1, t) and (42, 7, 2,
        // t) differ only in SEQNO and are separate objects.
        d.addPrimaryKeyFieldName("REQUEST_TYPE");
        // A constraint dependency makes EclipseLink write ConcurrentRequestBase objects ahead of
        // these request rows within each unit of work commit.
        d.addConstraintDependencies(AbstractDomainObject.lookupClass(ConcurrentRequestBase.class));

        DirectToFieldMapping directToFieldMapping = null;

        // TRANSACTION_ID
        directToFieldMapping = new DirectToFieldMapping();
        // Read-only because the base reference below writes TRANSACTION_ID; two writable mappings
        // on one column are not allowed.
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
        // ACTION_ID is written only through this reference, so the LifecycleAction set here fills
        // that key column.
        oneToOneMapping.addForeignKeyFieldName("ACTION_ID", "ACTION_ID");
        d.addMapping(oneToOneMapping);

        // REQUEST_ID
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_requestId");
        directToFieldMapping.setFieldName("REQUEST_ID");
        // The null value works both ways: a NULL REQUEST_ID is read into _requestId as what
        // NullConversion returns for primitive long, and a _requestId equal to it is written back
        // as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        d.addMapping(directToFieldMapping);

        // SEQNO
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_concurrentRequestId");
        // SEQNO is a key column but is held in _concurrentRequestId; as its only mapping, that
        // attribute supplies the key value on insert.
        directToFieldMapping.setFieldName("SEQNO");
        d.addMapping(directToFieldMapping);

        // REQUEST_TYPE
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_requestType");
        // REQUEST_TYPE, the last key column, is likewise supplied only by _requestType.
        directToFieldMapping.setFieldName("REQUEST_TYPE");
        d.addMapping(directToFieldMapping);

        return d;
    }

}
