package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Reads a snap back period together with the numbering plan it belongs to. Both are read through
 * getters that may throw either checked exception. This period is an int, the same type as
 * NetworkNumberingPlanI.getSnapBackAgingPeriodI.
 */
public interface ResetResourceConfigurationI extends AbstractDomainObjectI {
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/ResetResourceConfigurationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Returns Network Numbering Plan
     * @return NetworkNumberingPlanI Object.
     * @exception ComponentException
     * @exception ValidationException
     */
    NetworkNumberingPlanI getNetworkNumberingPlanI() throws ComponentException, ValidationException;
    /**
     * Returns Snap back Period.
     * @return int value.
     * @exception ComponentException
     * @exception ValidationException
     */
    int getSnapBackAgingPeriod() throws ComponentException, ValidationException;
}
