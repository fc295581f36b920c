/*
 * Maps PamSchedule objects to the PAM_SCHEDULE table and reads one schedule by its external key.
 * descriptor() maps the id, description and external key columns directly and names _externalKey
 * as the "publicKey" property. readObjectByExternalKey builds an equality expression on that
 * attribute and passes it to AbstractFactory.readQueryObject, as PPamClass does for PamClass.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * PamSchedule persistence definition
 */
public class PPamSchedule extends PersistenceDefinitionBase {

    /**
     * Returns the relational descriptor for this class
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {

        RelationalDescriptor descriptor = createRelationalDescriptor("PAM_SCHEDULE", PamSchedule.class);

        descriptor.setPrimaryKeyFieldName("PAM_SCHEDULE_ID");

        // The primary key column is mapped to _pamScheduleId, not _id, matching the PamClass
        // descriptor's naming.
        descriptor.addDirectMapping("_pamScheduleId", "PAM_SCHEDULE_ID");
        descriptor.addDirectMapping("_description", "DESCRIPTION");
        descriptor.addDirectMapping("_externalKey","EXTERNAL_KEY");

        descriptor.setProperty("publicKey", "_externalKey");


        return descriptor;
    }

    public static PamSchedule readObjectByExternalKey(long pExternalKey) {

        ExpressionBuilder sExpBuilder = new ExpressionBuilder();
        // The attribute name must match the "_externalKey" mapping; a long such as 42 becomes a
        // where-clause on EXTERNAL_KEY = 42.
        Expression sClause = (sExpBuilder.get("_externalKey").equal(pExternalKey));
        return (PamSchedule) AbstractFactory.readQueryObject(PamSchedule.class, sClause);
    }

}
