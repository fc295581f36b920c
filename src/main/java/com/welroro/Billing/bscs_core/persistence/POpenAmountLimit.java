/*
 * Maps OpenAmountLimit objects to RLH_OPEN_AMOUNT_LIMIT, one row per customer keyed by
 * CUSTOMER_ID. descriptor() ties each row to its OrgNode and to a Threshold and maps a threshold
 * date. Commit order depends on OrgNode, so OrgNode rows are written before these rows.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.OpenAmountLimit;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 *
 * Persistence definition for the <code>OpenAmountLimit</code> object.
 *
 */
public class POpenAmountLimit extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/POpenAmountLimit.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(OpenAmountLimit.class));
        d.setTableName("RLH_OPEN_AMOUNT_LIMIT");

        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();

        // This constraint dependency makes the unit of work commit OrgNode changes before rows of
        // this table, which matters when both are new in the same transaction.
        d.addConstraintDependencies(OrgNode.class);
        d.setPrimaryKeyFieldName("CUSTOMER_ID");
        // The key column is written through _orgNodeId because the _orgNode mapping below uses a
        // target foreign key and so never writes CUSTOMER_ID itself.
        d.addDirectMapping("_orgNodeId", "CUSTOMER_ID");
        DirectToFieldMapping dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_thresholdDate");
        dfm.setFieldName("OPEN_AMOUNT_THRESHOLD_DATE");
        dfm.setNullValue(NullConversion.TIMESTAMP_NULL_VALUE);
        d.addMapping(dfm);

        OneToOneMapping oom = new OneToOneMapping();
        oom.setAttributeName("_orgNode");
        // With a target foreign key, the OrgNode is found by matching its own CUSTOMER_ID to this
        // row's key, not by a column of this table.
        oom.setTargetForeignKeyFieldName("CUSTOMER_ID");
        oom.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
        d.addMapping(oom);

        oom = new OneToOneMapping();
        oom.setAttributeName("_threshold");
        // OPEN_AMOUNT_THRESHOLD_ID in this table is matched against TR_ID in the Threshold table.
        oom.addForeignKeyFieldName("OPEN_AMOUNT_THRESHOLD_ID", "TR_ID");
        oom.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
        d.addMapping(oom);

        return d;
    }

}
