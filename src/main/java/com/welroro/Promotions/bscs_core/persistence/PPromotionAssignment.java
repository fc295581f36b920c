/*
 * Builds the descriptor for PromotionAssignment on PROMO_ASSIGN, where each row records a
 * promotion package assigned to a customer. Rows are keyed by customer, package and assignment
 * sequence, version-locked on REC_VERSION, and cached in a full identity map. The customer and the
 * package come from one-to-one mappings whose foreign keys are themselves key columns. The
 * assignment's states form a one-to-many collection matched on all three key columns and refreshed
 * from the database on every read.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.Promotions.bscs_core.PromotionAssignment;
import com.welroro.Promotions.bscs_core.PromotionAssignmentState;
import com.welroro.Promotions.bscs_core.PromotionPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PPromotionAssignment extends PersistenceDefinitionBase{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionAssignment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Descriptor for mapping a domain object to the data store.
     * @return Descriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.useFullIdentityMap();
        d = applyDefaultDescriptorOptions(d);
        d.setTableName("PROMO_ASSIGN");
        d.setJavaClass(AbstractDomainObject.lookupClass(PromotionAssignment.class));

        // Passing false keeps the version in the object rather than in the cache, which is why
        // REC_VERSION is also mapped to _recordVersion. An update whose version no longer matches
        // the row fails with an optimistic lock error.
        d.useVersionLocking("REC_VERSION", false);
        d.addDirectMapping("_recordVersion", "REC_VERSION");

        d.addPrimaryKeyFieldName("CUSTOMER_ID");
        d.addPrimaryKeyFieldName("PACK_ID");
        d.addPrimaryKeyFieldName("ASSIGN_SEQ");

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_assignedCustomer");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
        // CUSTOMER_ID is both a key column and this foreign key, so on write its value comes from
        // the assigned customer's key.
        oneToOneMapping.addForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ID");
        d.addMapping(oneToOneMapping);

	DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_assignedSequence");
        directToFieldMapping.setFieldName("ASSIGN_SEQ");
        // A NULL sequence is read as NullConversion's null object for primitive long.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_assignedDate");
        directToFieldMapping.setFieldName("ASSIGN_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_deleteDate");
        directToFieldMapping.setFieldName("DELETE_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

	// These query keys let expression queries filter on the raw CUSTOMER_ID and PACK_ID columns
	// without going through the related objects.
	d.addDirectQueryKey("customer","CUSTOMER_ID");
	d.addDirectQueryKey("pack_id","PACK_ID");

	oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_promotionPackage");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionPackage.class));
        oneToOneMapping.addForeignKeyFieldName("PACK_ID", "PACK_ID");
        d.addMapping(oneToOneMapping);

        OneToManyMapping oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_promotionAssignmentState");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionAssignmentState.class));
	// All three foreign key fields are needed. Matching on CUSTOMER_ID and PACK_ID alone would mix
	// the states of repeated assignments of the same package to the same customer.
	oneToManyMapping.addTargetForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ID");
        oneToManyMapping.addTargetForeignKeyFieldName("PACK_ID", "PACK_ID");
        oneToManyMapping.addTargetForeignKeyFieldName("ASSIGN_SEQ", "ASSIGN_SEQ");
	oneToManyMapping.addAscendingOrdering("_seq");

//always refresh
	ReadQuery lQuery = oneToManyMapping.getSelectionQuery();
	((ReadAllQuery)lQuery).refreshIdentityMapResult();

	d.addMapping(oneToManyMapping);

        return (d);
    }
}
