package com.welroro.BusinessPartnerEventManagement.bscs_core.persistence;

import com.welroro.BusinessPartnerEventManagement.bscs_core.AbstractFollowUpActivity;
import com.welroro.BusinessPartnerEventManagement.bscs_core.FollowUpActivityTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Class PFollowUpActivityTemplate represents the persistence definition of the domain object {@link FollowUpActivityTemplate}.
 */
public class PFollowUpActivityTemplate extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/persistence/PFollowUpActivityTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the RelationalDescriptor for the domain object {@link FollowUpActivityTemplate}.
     *
     * @return The RelationalDescriptor of the domain object {@link FollowUpActivityTemplate}
     * @throws com.welroro.ccb.func.ect.ComponentException may be thrown by errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // build the descriptor from the super class
        RelationalDescriptor descriptor = AbstractDomainObject.lookupDescriptor(AbstractFollowUpActivity.class);

        // set the persistence java class
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(FollowUpActivityTemplate.class));

        // create mapping for attribute dateOffset
        descriptor.addMapping(createDirectToFieldMapping("_dateOffset", "FOLLOW_UP_OFF",
            int.class));

        // create mapping for attribute userMandatory
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        // Each flag column is converted to and from its boolean attribute by
        // getTFToBooleanConverter(); the five flags below follow the same pattern.
        directToFieldMapping.setAttributeName("_userMandatory");
        directToFieldMapping.setFieldName("FOLLOW_UP_USER_MND");
        directToFieldMapping.setConverter(getTFToBooleanConverter());
        descriptor.addMapping(directToFieldMapping);

        // create mapping for attribute userOverwritable
        directToFieldMapping = new DirectToFieldMapping();
        // A new mapping object is needed for every attribute; only the variable is reused, and
        // changing the instance already added would alter the _userMandatory mapping.
        directToFieldMapping.setAttributeName("_userOverwritable");
        directToFieldMapping.setFieldName("FOLLOW_UP_USER_OVR");
        directToFieldMapping.setConverter(getTFToBooleanConverter());
        descriptor.addMapping(directToFieldMapping);

        // create mapping for attribute dateMandatory
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_dateMandatory");
        directToFieldMapping.setFieldName("FOLLOW_UP_DATE_MND");
        directToFieldMapping.setConverter(getTFToBooleanConverter());
        descriptor.addMapping(directToFieldMapping);

        // create mapping for attribute dateOverwritable
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_dateOverwritable");
        directToFieldMapping.setFieldName("FOLLOW_UP_DATE_OVR");
        directToFieldMapping.setConverter(getTFToBooleanConverter());
        descriptor.addMapping(directToFieldMapping);

        // create mapping for attribute codeMandatory
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_codeMandatory");
        directToFieldMapping.setFieldName("FOLLOW_UP_CODE_MND");
        directToFieldMapping.setConverter(getTFToBooleanConverter());
        descriptor.addMapping(directToFieldMapping);

        // create mapping for attribute codeOverwritable
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_codeOverwritable");
        directToFieldMapping.setFieldName("FOLLOW_UP_CODE_OVR");
        directToFieldMapping.setConverter(getTFToBooleanConverter());
        descriptor.addMapping(directToFieldMapping);

        // Like PFollowUpActivity, this starts from the AbstractFollowUpActivity descriptor, so
        // both subclasses share whatever that descriptor defines and differ only in the columns
        // added here.
        return descriptor;
    }

}// PFollowUpActivityTemplate
