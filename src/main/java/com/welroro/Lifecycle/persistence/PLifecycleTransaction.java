/*
 * Builds the EclipseLink descriptor that maps LifecycleTransaction objects to LC_TRANSACTION rows
 * keyed by TRANSACTION_ID. A transaction shares its key with a LifecycleTransactionBase row and
 * points to a state transition definition through TRANSITION_ID. It also loads, read-only, the
 * LifecycleTransactionAction rows carrying the same TRANSACTION_ID. Plain columns hold the
 * modification date, action date, user name and status.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleStateTransitionDefinition;
import com.welroro.Lifecycle.LifecycleTransaction;
import com.welroro.Lifecycle.LifecycleTransactionAction;
import com.welroro.Lifecycle.LifecycleTransactionBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistent Class Definition for LifecycleTransaction
 */
public class PLifecycleTransaction
    extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" +
                    "com/welroro/Lifecycle/persistence/PLifecycleTransaction.java, , 4.31.37, " +
                    "4.31.37, @@4.31.37, 17-Jun-2021";

    // maps a LifecycleTransaction object to/from the
    // LC_TRANSACTION table in the BSCS schema
    public static RelationalDescriptor descriptor()
        throws ComponentException
    {

        // The descriptor comes from the inherited createRelationalDescriptor, given the table name
        // and domain class; the key and every mapping below are added to the object it returns.
        RelationalDescriptor d =
            createRelationalDescriptor("LC_TRANSACTION",
                                       LifecycleTransaction.class);

        // TRANSACTION_ID alone is the key used to find, cache and update a row, so it must be
        // unique in LC_TRANSACTION.
        d.addPrimaryKeyFieldName("TRANSACTION_ID");

        DirectToFieldMapping directToFieldMapping = null;

        // TRANSACTION_ID
        directToFieldMapping = new DirectToFieldMapping();
        // Read-only because the base reference below maps the same column, and EclipseLink allows
        // only one writable mapping per column; _id is filled on read while the stored value comes
        // from that base object.
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("TRANSACTION_ID");
        d.addMapping(directToFieldMapping);

        // reference class
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_lifecycleTransactionBase");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleTransactionBase.class));
        // The source column is this row's own key, so the reference runs over the shared id: a
        // transaction with TRANSACTION_ID 42 resolves to the base row with TRANSACTION_ID 42, and
        // on insert 42 is taken from that base object.
        oneToOneMapping.addForeignKeyFieldName("TRANSACTION_ID",
                                               "TRANSACTION_ID");
        d.addMapping(oneToOneMapping);

        // reference class
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_lifecycleStateTransitionDefinition");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleStateTransitionDefinition.class));
        // TRANSITION_ID has no direct mapping, so this reference is its only writer; setting
        // _lifecycleStateTransitionDefinition changes the column, and a null reference writes
        // NULL.
        oneToOneMapping.addForeignKeyFieldName("TRANSITION_ID",
                                               "TRANSITION_ID");
        d.addMapping(oneToOneMapping);

        // LAST_MODDATE
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_lastmodDate");
        directToFieldMapping.setFieldName("LAST_MODDATE");
        d.addMapping(directToFieldMapping);

        // ACTION_DATE
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_actionDate");
        directToFieldMapping.setFieldName("ACTION_DATE");
        d.addMapping(directToFieldMapping);

        // USERNAME
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_userName");
        directToFieldMapping.setFieldName("USERNAME");
        d.addMapping(directToFieldMapping);

        // TRANSACTION_STATUS
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_transactionStatus");
        directToFieldMapping.setFieldName("TRANSACTION_STATUS");
        d.addMapping(directToFieldMapping);

        // collection
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        // Read-only, so the actions are loaded but adding or removing them here writes nothing;
        // action rows are stored through their own descriptor.
        oneToManyMapping.readOnly();
        oneToManyMapping.setAttributeName("_lifecycleTransactionActions");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleTransactionAction.class));
        // Matches action rows whose TRANSACTION_ID equals this row's: transaction 42 loads every
        // action row with TRANSACTION_ID 42, whatever its ACTION_ID.
        oneToManyMapping.addTargetForeignKeyFieldName("TRANSACTION_ID",
                                                      "TRANSACTION_ID");
        d.addMapping(oneToManyMapping);

        return d;
    }

}
