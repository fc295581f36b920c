/*
 * Builds the EclipseLink relational descriptor that maps lifecycle transaction history objects
 * onto the LC_TRANSACTION_HIST table, keyed by TRANSACTION_ID. The static descriptor() method
 * creates the descriptor and applies the shared defaults from PersistenceDefinitionBase. It then
 * adds plain column mappings, two one-to-one references and a read-only one-to-many collection of
 * action history rows. No state is kept between calls, and each call returns a freshly built
 * descriptor.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleStateTransitionDefinition;
import com.welroro.Lifecycle.LifecycleTransactionActionHistory;
import com.welroro.Lifecycle.LifecycleTransactionBase;
import com.welroro.Lifecycle.LifecycleTransactionHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PLifecycleTransactionHistory extends PersistenceDefinitionBase {
    /** Object ID data */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/persistence/PLifecycleTransactionHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the persistence descriptor definition for LifecycleTransactionHistory
     * @throws ComponentException
     */
	public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        // A full identity map keeps every history object read in the cache for identity lookups,
        // with no size-based eviction.
        d.useFullIdentityMap();
        // The defaults method returns the descriptor to use, so d is reassigned and every later
        // mapping goes onto the returned instance.
        d = applyDefaultDescriptorOptions(d);

        // This declared class will get used as the implementing class
        d.setJavaClass(AbstractDomainObject.lookupClass(LifecycleTransactionHistory.class));

        d.addTableName("LC_TRANSACTION_HIST");
        d.addPrimaryKeyFieldName("TRANSACTION_ID");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        // Read-only because TRANSACTION_ID is also the foreign key of the one-to-one mapping
        // below; EclipseLink allows only one writable mapping per column, so the key is written
        // through that relationship.
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("TRANSACTION_ID");
        d.addMapping(directToFieldMapping);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_lifecycleTransactionBase");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleTransactionBase.class));
        // The history row shares its key with the transaction base row: the source TRANSACTION_ID
        // references the target's TRANSACTION_ID.
        oneToOneMapping.addForeignKeyFieldName("TRANSACTION_ID", "TRANSACTION_ID");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_lifecycleStateTransitionDefinition");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleStateTransitionDefinition.class));
        // TRANSITION_ID links the history row to the state transition definition it records.
        oneToOneMapping.addForeignKeyFieldName("TRANSITION_ID", "TRANSITION_ID");
        d.addMapping(oneToOneMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_lastmodDate");
        directToFieldMapping.setFieldName("LAST_MODDATE");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_actionDate");
        directToFieldMapping.setFieldName("ACTION_DATE");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_userName");
        directToFieldMapping.setFieldName("USERNAME");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_transactionStatus");
        directToFieldMapping.setFieldName("TRANSACTION_STATUS");
        d.addMapping(directToFieldMapping);
        
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        // Read-only, so action history rows are only loaded through this collection and changes to
        // it are never written back.
        oneToManyMapping.readOnly();
        oneToManyMapping.setAttributeName("_lifecycleTransactionActionsHistory");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleTransactionActionHistory.class));
        // Loads every action history row whose TRANSACTION_ID equals this history row's
        // TRANSACTION_ID.
        oneToManyMapping.addTargetForeignKeyFieldName("TRANSACTION_ID", "TRANSACTION_ID");
        d.addMapping(oneToManyMapping);
        
        return d;
	}
}
