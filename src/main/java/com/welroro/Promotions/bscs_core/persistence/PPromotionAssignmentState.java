/*
 * Builds the EclipseLink relational descriptor that maps promotion assignment state objects to
 * rows of PROMO_ASSIGN_STATE. Each row is identified by customer, package, assignment sequence and
 * a per-state sequence. descriptor() sets the table and caching, applies the shared defaults, adds
 * optimistic locking and maps each column. It then links each state row to its owning promotion
 * assignment and registers a named query that returns all states of one assignment ordered by
 * date. Callers register the returned descriptor with a session.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PromotionAssignment;
import com.welroro.Promotions.bscs_core.PromotionAssignmentState;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PPromotionAssignmentState extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionAssignmentState.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(PromotionAssignmentState.class));

        descriptor.setTableName("PROMO_ASSIGN_STATE");
        // A full identity map keeps every object read in the cache, so repeated reads by the same
        // four-part key return the same instance.
        descriptor.useFullIdentityMap();

        // The four columns together form the primary key, so two states of the same assignment
        // differ only in SEQ; the identity map caches by all four values.
        descriptor.addPrimaryKeyFieldName("CUSTOMER_ID");
        descriptor.addPrimaryKeyFieldName("PACK_ID");
        descriptor.addPrimaryKeyFieldName("ASSIGN_SEQ");
        descriptor.addPrimaryKeyFieldName("SEQ");

        // The shared defaults come back as the descriptor used from here on, so everything
        // configured afterwards lands on the returned object.
        descriptor = PPromotionAssignmentState.applyDefaultDescriptorOptions(descriptor);

        // With false, the version value is held in the object rather than only in the cache, which
        // is why REC_VERSION is also mapped to _recordVersion on the next line; an update fails
        // with an optimistic lock error when the row's version no longer matches.
        descriptor.useVersionLocking("REC_VERSION", false);
        descriptor.addDirectMapping("_recordVersion", "REC_VERSION");

        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_customerID");
        mapping.setFieldName("CUSTOMER_ID");
        // When CUSTOMER_ID reads as NULL, the attribute receives this null object instead, and an
        // attribute equal to it is written back as NULL; every direct mapping below follows the
        // same rule with its own type.
        mapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        descriptor.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_packID");
        mapping.setFieldName("PACK_ID");
        mapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        descriptor.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_assignSeq");
        mapping.setFieldName("ASSIGN_SEQ");
        mapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        descriptor.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_seq");
        mapping.setFieldName("SEQ");
        mapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        descriptor.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_workState");
        mapping.setFieldName("WORK_STATE");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_assignedDate");
        // The attribute is named _assignedDate but holds STATE_DATE, the column the named query
        // sorts on.
        mapping.setFieldName("STATE_DATE");
        mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        descriptor.addMapping(mapping);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_promotionAssignment");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionAssignment.class));
        // The assignment is joined on CUSTOMER_ID, PACK_ID and ASSIGN_SEQ.
        oneToOneMapping.addTargetForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ID");
        oneToOneMapping.addTargetForeignKeyFieldName("PACK_ID", "PACK_ID");
        oneToOneMapping.addTargetForeignKeyFieldName("ASSIGN_SEQ", "ASSIGN_SEQ");
        // All three columns in the assignment's table must equal this row's values; SEQ takes no
        // part, so every state of one assignment resolves to the same assignment.
        descriptor.addMapping(oneToOneMapping);

        ReadAllQuery query = new ReadAllQuery();
        query.setReferenceClass(PromotionAssignmentState.class);
        ExpressionBuilder builder = new ExpressionBuilder();
        // Each parameter passes through toNumber before it is compared with a numeric key column,
        // and the three conditions are joined with AND, so only the states of exactly one
        // assignment match.
        Expression criteria = builder.get("_customerID").equal(builder.getParameter("CustomerId").toNumber())
                .and(builder.get("_assignSeq").equal(builder.getParameter("AssignSeq").toNumber()))
                .and(builder.get("_packID").equal(builder.getParameter("PackageId").toNumber()));
        // Arguments are declared as CustomerId, PackageId, AssignSeq, and values passed by
        // position must follow this order, not the order of the conditions above, which test
        // AssignSeq before PackageId; for customer 7, package 3, assignment 2, pass 7, 3, 2.
        query.addArgument("CustomerId");
        query.addArgument("PackageId");
        query.addArgument("AssignSeq");
        query.setSelectionCriteria(criteria);
        // Ascending _assignedDate puts the earliest STATE_DATE first, so the last element of the
        // result is the newest state.
        query.addAscendingOrdering("_assignedDate");
        // Callers run the query through the session by the name readPromotionAssignmentState,
        // supplying the three arguments.
        descriptor.getDescriptorQueryManager().addQuery("readPromotionAssignmentState", query);

        return descriptor;
    }
}
