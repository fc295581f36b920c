package com.welroro.Topology.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * A destination within one network, identified by its National Destination Code and tied to a
 * single resource regulation. NetworkI.getNetworkDestinationsI filters destinations by that
 * regulation. The digit lengths are not a property of the destination alone. getMaxLengthI and
 * getMinLengthI need the logical HLR the caller is working with, and that logical HLR is expected
 * to belong to this destination, that is, to appear in getLogicalHLRsI. A destination is assigned
 * to one HLR but can be served by several logical HLRs of it. isPrimaryNDCI marks the primary NDC.
 * Nothing in the interface stops several destinations of one network from being marked primary.
 */
public interface NetworkDestinationI extends AbstractDomainObjectI {
    /**
     * Compile-time constant, inlined by referencing classes.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/NetworkDestinationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the list of the logical recipient of the HLR messages assigned to the network destination.
     * @return Vector.
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integrity violation.
     */
    Vector<LogicalHLRI> getLogicalHLRsI() throws ComponentException, ValidationException;
    /**
     * Returns an integer representing the maximum number of digits assigned to the network destination.
     *
     * <P>To get the correct value the following should be noted:
     * <P>A network destination may be assigned to only one HLR. Nevertheless there is no general information
     * about the length of directory number (MSISDN/ISDN) or IMSI for a network destination since it depends
     * on the specific configuration(s) of the HLR. To get the exact information the caller should specify a
     * LogicalHLR which fully determines the correct lengths for the directory number (MSISDN/ISDN) and
     * IMSI:
     * @param logicalHLR LogicalHLR belonging to this network destination.
     *
     * @return int - The maximum number of digits.
     * @throws  com.welroro.ccb.func.ect.ComponentException This exception is raised if an error occurred within the
     *                                                  component.
     * @throws  com.welroro.ccb.func.ect.ValidationException This exception is raised if there is a data integrity
     *                                                   violation.
     */
    int getMaxLengthI(LogicalHLRI logicalHLR)
        throws ComponentException, ValidationException;
    /**
     * Returns an integer representing the minimum number of digits assigned to the network destination.
     *
     * <P>To get the correct value the following should be noted:
     * <P>A network destination may be assigned to only one HLR. Nevertheless there is no general information
     * about the length of directory number (MSISDN/ISDN) or IMSI for a network destination since it depends
     * on the specific configuration(s) of the HLR. To get the exact information the caller should specify a
     * LogicalHLR which fully determines the correct lengths for the directory number (MSISDN/ISDN) and IMSI:
     * @param logicalHLR LogicalHLR belonging to this network destination.
     *
     * @return int - The mininum number of digits.
     * @throws  com.welroro.ccb.func.ect.ComponentException This exception is raised if an error occurred within the
     *                                                  component.
     * @throws  com.welroro.ccb.func.ect.ValidationException This exception is raised if there is a data integrity
     *                                                   violation.
     */
    int getMinLengthI(LogicalHLRI logicalHLR)
        throws ComponentException, ValidationException;
    /**
     * Returns the National Destination Code (NDC) of the network destination.
     * @return String value.
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integrity violation.
     */
    String getNationalDestinationCodeI() throws ComponentException, ValidationException;
    /**
     * Returns the associated fixed network.
     * @return NetworkI Object.
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integrity violation.
     */
    NetworkI getNetworkI() throws ComponentException, ValidationException;
    /**
    * Returns the resource regulation value set for this network element.
    * @return A resource regulation enum value.
    * @exception ComponentException This exception is raised if an error occurred within the component.
    * @exception ValidationException This exception is raised if there is a data integrity violation.
    */
    ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;
    /**
    * Define if this network destination is primary.
    * @return boolean indicates if Network Destination is primary
    * @exception ComponentException This exception is raised if an error occurred within the component.
    * @exception ValidationException This exception is raised if there is a data integrity violation.
    */
    boolean isPrimaryNDCI()throws ComponentException, ValidationException;
 }
