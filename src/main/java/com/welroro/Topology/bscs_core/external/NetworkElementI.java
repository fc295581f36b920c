package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Common base of HLRI and LogicalHLRI. Its only addition is the owning network, and reading it may
 * fail with either checked exception.
 */
public interface NetworkElementI extends AbstractDomainObjectI {
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/NetworkElementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Returns the network the network element belongs to.
     * @return NetworkI Object.
     * @exception ComponentException
     * @exception ValidationException
     */
    NetworkI getNetworkI()
        throws ComponentException, ValidationException;
}
