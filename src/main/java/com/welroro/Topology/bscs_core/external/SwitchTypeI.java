package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Reached from HLRI.getSwitchTypeI, which declares no checked exception, whereas both descriptions
 * here may throw ComponentException or ValidationException.
 */
public interface SwitchTypeI extends AbstractDomainObjectI {
    /**
     * Compile-time constant, inlined by callers.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/SwitchTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Retrieves access to the description of the SwitchType.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getDescriptionI()  throws ComponentException , ValidationException ;
    /**
     * Retrieves access to the short description of the SwitchType.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getShortDescriptionI()  throws ComponentException , ValidationException ;
}
