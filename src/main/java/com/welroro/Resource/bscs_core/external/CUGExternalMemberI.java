/*
 * Declares a domain object that links a directory number string and a ResourceRegulationI to a
 * ClosedUserGroupI, with setters for all three links and a deleteI call to remove it. The scalar
 * getters for the number and the activation and deactivation dates declare no checked exceptions.
 * The object getters, every setter and deleteI may throw ComponentException or
 * ValidationException.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface CUGExternalMemberI extends AbstractDomainObjectI
{
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/CUGExternalMemberI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //---------------------------------------------------------------------
    //--------------------- INTERFACE METHOD SECTION ----------------------
    //-------------- Get and Set Methods for Persistent Fields ------------
    //---------------------------------------------------------------------

    ClosedUserGroupI getClosedUserGroupI() throws ComponentException, ValidationException;

    ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;

    /**
     * Held as a String rather than a DirectoryNumberI reference;
     * ClosedUserGroupI.addExternalMemberI and deleteExternalMemberI take the same String and
     * regulation pair.
     */
    String getDirectoryNumberI();

    /**
     * Activation and deactivation dates are longs with no setters here, so this contract can read
     * them but never change them.
     */
    long getActivationDateI();

    long getDeactivationDateI();

    void setClosedUserGroupI(ClosedUserGroupI closedUserGroup) throws ComponentException, ValidationException;

    void setResourceRegulationI(ResourceRegulationI resourceRegulation) throws ComponentException, ValidationException;

    void setDirectoryNumberI(String directoryNumber) throws ComponentException, ValidationException;

    //---------------------------------------------------------------------
    //------------------------ SPECIFIC METHOD SECTION --------------------
    //------------------------- Business Functions ------------------------
    //---------------------------------------------------------------------

    void deleteI() throws ComponentException, ValidationException;
}
