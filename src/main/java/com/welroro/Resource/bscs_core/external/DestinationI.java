/*
 * Declares a resource identified by a digit string, with a flag for whether it is internal and a
 * link to its ResourceRegulationI, whose lookup may throw ComponentException or
 * ValidationException.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface DestinationI extends ResourceI
{
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/DestinationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    String getDigitsI();

    boolean isInternalI();

    ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;
}
