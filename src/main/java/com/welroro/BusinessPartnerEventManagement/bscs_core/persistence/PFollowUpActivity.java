package com.welroro.BusinessPartnerEventManagement.bscs_core.persistence;

import com.welroro.BusinessPartnerEventManagement.bscs_core.AbstractFollowUpActivity;
import com.welroro.BusinessPartnerEventManagement.bscs_core.FollowUpActivity;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Class PFollowUpActivity represents the persistence definition of the domain object {@link FollowUpActivity}.
 */
public class PFollowUpActivity extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/persistence/PFollowUpActivity.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the RelationalDescriptor for the domain object {@link FollowUpActivity}.
     *
     * @return The RelationalDescriptor of the domain object {@link FollowUpActivity}
     * @throws com.welroro.ccb.func.ect.ComponentException may be thrown by errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // build the descriptor from the super class
        RelationalDescriptor descriptor = AbstractDomainObject.lookupDescriptor(AbstractFollowUpActivity.class);

        // set the persistence java class
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(FollowUpActivity.class));

        // create mapping for attribute date
        descriptor.addMapping(createDirectToFieldMapping("_date", "FOLLOW_UP_DATE",
            Timestamp.class));

        // create mapping for attribute notificationStatus
        descriptor.addMapping(createDirectToFieldMapping("_notificationStatus",
            "FOLLOW_UP_STATUS", String.class));

        // The descriptor was started from the AbstractFollowUpActivity descriptor, so table, keys
        // and shared mappings come from there; this class adds only the java class and the
        // FOLLOW_UP_DATE and FOLLOW_UP_STATUS columns.
        return descriptor;
    }

}// PFollowUpActivity
