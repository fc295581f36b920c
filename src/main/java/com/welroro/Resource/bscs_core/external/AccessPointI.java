/*
 * Combines the DirectoryNumberI and VPNAssignedI contracts into one type and adds two boolean flag
 * queries, each of which may throw ComponentException or ValidationException.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface AccessPointI extends DirectoryNumberI, VPNAssignedI
{
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/AccessPointI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    boolean isRoamingAllowedI()
        throws ComponentException, ValidationException;

    boolean isStaticPDPRequiredI()
        throws ComponentException, ValidationException;

}
