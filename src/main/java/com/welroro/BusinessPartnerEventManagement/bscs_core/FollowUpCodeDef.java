package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.persistence.PFollowUpCodeDef;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * The class FollowUpCodeDef represents a concrete object which behaves like an assignment of codes
 * to templates.
 */
public class FollowUpCodeDef extends AbstractDomainObject implements ReferenceDataObject,
    ReadOnlyObject {
    // ************************************************************
    // attributes

    /**
     * What-ID string.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
        "BusinessPartnerEventManagement/bscs_core/FollowUpCodeDef.java, " +
        ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Generates domain objects descriptors automatically.
     * 
     * @return RelationalDescriptor descriptor for the FollowUpCodeDef business object
     * @throws ComponentException error in building the pojo descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The descriptor is resolved from the persistence class PFollowUpCodeDef rather than built
        // from this domain class.
        return lookupDescriptor(PFollowUpCodeDef.class);
    }

    // ************************************************************

    /** follow up code */
    protected String _followUpCode;

    // ************************************************************
    // get operations

    /**
     * get the follow up code.
     * 
     * @return String the follow up code
     */
    public String getFollowUpCode() {
        // Returns the mapped value as it is. The field has no default, so it is null until the
        // persistence layer fills it.
        return _followUpCode;
    }
}
