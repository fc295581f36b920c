/*
 * Maps PamConfiguration objects to the PAM_CONFIGURATION table and links each configuration to one
 * PamClass and one PamSchedule through foreign key columns. Only the id is a direct mapping. Both
 * relationships are read-only, so a configuration's class and schedule are loaded from the row but
 * never written back through this descriptor.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamConfiguration;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * PamConfiguration persistence definition
 */
public class PPamConfiguration extends PersistenceDefinitionBase {

    /**
     * Returns the relational descriptor for this class
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {

        RelationalDescriptor descriptor = createRelationalDescriptor("PAM_CONFIGURATION", PamConfiguration.class);

        descriptor.setPrimaryKeyFieldName("PAM_CONFIG_ID");

        // The primary key column PAM_CONFIG_ID is also mapped onto _id, so the object's id and the
        // row key are the same value.
        descriptor.addDirectMapping("_id", "PAM_CONFIG_ID");



        OneToOneMapping mPamClass = new OneToOneMapping();
        mPamClass.setAttributeName("_pamClass");
        mPamClass.setForeignKeyFieldName("PAM_CLASS_ID");
        mPamClass.setReferenceClass(AbstractDomainObject.lookupClass(PamClass.class));
        // Read-only: changing _pamClass on an object does not update PAM_CLASS_ID.
        mPamClass.readOnly();
        descriptor.addMapping(mPamClass);

        OneToOneMapping mSchedule = new OneToOneMapping();
        mSchedule.setAttributeName("_pamSchedule");
        mSchedule.setForeignKeyFieldName("PAM_SCHEDULE_ID");
        // Targets PamSchedule, whose rows are matched on PAM_SCHEDULE_ID, the key that the
        // PamSchedule descriptor declares.
        mSchedule.setReferenceClass(AbstractDomainObject.lookupClass(PamSchedule.class));
        mSchedule.readOnly();
        descriptor.addMapping(mSchedule);


        return descriptor;
    }


}
