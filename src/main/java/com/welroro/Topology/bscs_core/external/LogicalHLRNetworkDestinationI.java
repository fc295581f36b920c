package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Join object that ties exactly one LogicalHLRI to one NetworkDestinationI and carries a maximum
 * and minimum length for that pair. Both lengths are plain ints, so the interface does not ensure
 * that the minimum is not greater than the maximum. getHMCodeI is an int code described as unique
 * for the HLR.
 */
public interface LogicalHLRNetworkDestinationI extends AbstractDomainObjectI {
    /**
     * Implicitly public static final, like every interface field.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/LogicalHLRNetworkDestinationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the unique integer code of the HLR.
     * @return int.
     * @exception ComponentException
     * @exception ValidationException
     */
    int getHMCodeI() throws ComponentException, ValidationException;
    /**
     * Returns the logical recipient of the HLRMessages.
     * @return LogicalHLRI Object.
     * @exception ComponentException
     * @exception ValidationException
     */
    LogicalHLRI getLogicalHLRI() throws ComponentException, ValidationException;
    /**
     * Returns the integer that represents the maximum number of the IMSIs assigned to the network destination
     * using this Logical HLR.
     * @return int.
     * @exception ComponentException
     * @exception ValidationException
     */
    int getMaxLenI() throws ComponentException, ValidationException;
    /**
     * Returns the integer that represents the minimum number of the IMSIs assigned to the network destination
     * using this Logical HLR.
     * @return int.
     * @exception ComponentException
     * @exception ValidationException
     */
    int getMinLenI() throws ComponentException, ValidationException;
    /**
     * Returns the network destination the Logical HLR is assigned to.
     * @return NetworkDestinationI Object.
     * @exception ComponentException
     * @exception ValidationException
     */
    NetworkDestinationI getNetworkDestinationI() throws ComponentException, ValidationException;
}
