package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.external.ProblemInformationI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.persistence.PProblemInformation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * The class ProblemInformation represents a concrete object with persistence.
 */
public class ProblemInformation extends AbstractDomainObject implements ProblemInformationI,
    ReferenceDataObject {
    /**
     * What-ID string.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
        "BusinessPartnerEventManagement/bscs_core/ProblemInformation.java, " +
        ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Generates domain objects descriptors automatically.
     * 
     * @return RelationalDescriptor descriptor for the ProblemInformation business object
     * @throws ComponentException error in building the pojo descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The descriptor is resolved from the persistence class PProblemInformation.
        return lookupDescriptor(PProblemInformation.class);
    }

    // ************************************************************

    public long _id = Long.MIN_VALUE;
    /**
     * Long.MIN_VALUE marks an unset type. With that value none of the is* checks below returns
     * true.
     */
    public long _type = Long.MIN_VALUE;
    public String _code = "";
    public String _shortDescription = "";
    public String _longDescription = "";
    /**
     * A comma-separated list kept as one string; it is not split anywhere in this class.
     */
    public String _technologyIds = "";

    // ************************************************************
    // get operations

    /**
     * Get the code (for joining between the tables inside mapping).
     * 
     * @return String the code as string
     */
    @Override
    public String getCodeI() {
        return _code;
    }

    /**
     * Get the ID (for re-engineering only).
     * 
     * @return long unique ID
     */
    @Override
    public long getIDI() {
        return _id;
    }

    /**
     * Get the long description.
     * 
     * @return String the long description as string
     */
    @Override
    public String getLongDescriptionI() {
        return _longDescription;
    }

    /**
     * Get the short description.
     * 
     * @return String the short description as string
     */
    @Override
    public String getShortDescriptionI() {
        return _shortDescription;
    }

    /**
     * Get the list of technology ids (comma separated - for business logic only).
     * 
     * @return String list of technology ids (comma separated)
     */
    public String getTechnologyIds() {
        return _technologyIds;
    }

    /**
     * Get the type, as it was assigned with system refererence definition.
     * 
     * @return long the type of this object
     */
    public long getType() {
        return _type;
    }

    // ************************************************************
    // state-dependent get operations

    /**
     * Is the type of this object 'problemSource'.
     * 
     * @return boolean true, if the type of this object is 'problemSource' false otherwise
     */
    public boolean isProblemSource() {
        // Types 1 to 6 each belong to exactly one predicate, so at most one of them is true for an
        // object.
        return getType() == 4L;
    }

    /**
     * Is the type of this object 'problemType'.
     * 
     * @return boolean true, if the type of this object is 'problemType' false otherwise
     */
    public boolean isProblemType() {
        return getType() == 5L;
    }

    /**
     * Is the type of this object 'startedAction'.
     * 
     * @return boolean true, if the type of this object is 'startedAction' false otherwise
     */
    public boolean isStartedAction() {
        return getType() == 6L;
    }

    /**
     * Is the type of this object 'usageMode'.
     * 
     * @return boolean true, if the type of this object is 'usageMode' false otherwise
     */
    public boolean isUsageMode() {
        return getType() == 3L;
    }

    /**
     * Is the type of this object 'userEquipment'.
     * 
     * @return boolean true, if the type of this object is 'userEquipment' false otherwise
     */
    public boolean isUserEquipment() {
        return getType() == 2L;
    }

    /**
     * Is the type of this object 'userMessage'.
     * 
     * @return boolean true, if the type of this object is 'userMessage' false otherwise
     */
    public boolean isUserMessage() {
        return getType() == 1L;
    }
}
