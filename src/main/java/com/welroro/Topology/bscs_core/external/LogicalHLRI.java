package com.welroro.Topology.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;

import java.util.Vector;

/**
 * A logical HLR is a message recipient that belongs to one HLR through getHLRI, and it also
 * carries a public identifier. Lengths are asked for per network destination because one logical
 * HLR can be linked to several destinations through getLogicalHLRNetworkDestinationsI.
 * NetworkDestinationI asks for the logical HLR in return, so only the pair fixes the lengths.
 * Worked example of the length rules: if only the Directory Number boundaries are set and both
 * have 8 digits, the Directory Number maximum and minimum are both 8, while the IMSI lengths come
 * from the destination. The lower and upper boundaries are strings, and lexical order matches
 * numeric order only when both have the same number of digits. getNumericCode returns a boxed
 * Long, so unboxing a null value throws NullPointerException. getResourceRegulationI declares no
 * checked exception.
 */
public interface LogicalHLRI extends NetworkElementI, PublicIdentifierI {
    /**
     * Compile-time constant, inlined by callers.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/LogicalHLRI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the description of the Logical HLR.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getDescriptionI() throws ComponentException, ValidationException;
    /**
     * Returns the HLR this Logical HLR are attached to.
     * @return HLRI Object.
     * @exception ComponentException
     * @exception ValidationException
     */
    HLRI getHLRI() throws ComponentException, ValidationException;
    /**
     * Returns the ID of the logical HLR.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getLogicalHLRIdI()
        throws ComponentException, ValidationException;
    /**
     * Returns an the lower boundary of the allowed range of IMSIs assigned to the network destination.
     * @return String - The lower boundary of the allowed range of IMSIs.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getLowerBoundaryI() throws ComponentException, ValidationException;
    /**
     * Retrieves access to an integer representing the maximum length of the IMSI or the Directory Number.
     *
     * Note:
     *
     *
     * The maximum length and the minimum length are the same for the IMSI and Directory Number.
     *
     *
     * <OL><LI>If no upper and lower boundary have been specified, the values for the maximum and minimum
     * length
     * from
     * the corresponding network destination are used.
     * <LI>If only an upper and lower boundaries have been specified for the Directory Number, the maximum and
     * minimum length of the Directory Number is equal to the length of the upper or lower boundary and the
     * maximum and minimum length of the IMSI are equal to the maximum and minimum length from the
     * corresponding network destination.
     * <LI>If  the maximum and minimum length for the Directory Number or IMSI have been specified (via the
     * upper and lower boundaries for the Directory Number or the lower boundary for the Switch Subscription
     * Record in the corresponding HLRNetworkDestination), they are used. The remaining value for the IMSI
     * or Directory Number are equal to the maximum and minimum length from the corresponding  network
     * destination.
     * <LI>It is not allowed to specify all lengths for maximum and minimum length for the IMSI and the
     * Directory
     * Number. Otherwise there is no chance to calculate the
     * remaining value (e.g. 20 is the maximum length for two listed values for the lengths, 15 and 10 are then
     * the specified values for all four lengths))<LI>It is not allowed to deploy only the lower boundary for
     * the Directory Number. Otherwise there is no upper boundary specified which is used to calculate the
     * length of the every Directory Number.
     * </OL>
     * For more examples how the boundaries can be specified please refer to the documentation of
     * LogicalHLRNetworkDestinationI.
     *
     * @see NetworkDestinationI
     *
     * @param networkDestination The NetworkDestination.
     * @return int - The maximum length.
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integrity violation.
     * @see #getMinLengthI
     * @see #getLowerBoundaryI
     * @see #getUpperBoundaryI
     */
    int getMaxLengthI(NetworkDestinationI networkDestination)
        throws ComponentException, ValidationException;
    /**
    * Retrieves access to an integer representing the minimum length of the Directory Number.
    *
    * See LogicalHLRI.getMaxLengthI for notes about the max and min
    * length.
    *
    * @see #getMaxLengthI
    *
    * @param networkDestination The NetworkDestination.
    * @return int - The minimum length.
    * @exception ComponentException This exception is raised if an error occurred within the component.
    * @exception ValidationException This exception is raised if there is a data integrity violation.
    * @see #getLowerBoundaryI
    * @see #getUpperBoundaryI
    */
    int getMinLengthI(NetworkDestinationI networkDestination)
        throws ComponentException, ValidationException;
    /**
     * Returns the list of the assigned network destinations with the lengths using this Logical HLR.
     * @return  Vector.
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integrity violation.
     */
    Vector<LogicalHLRNetworkDestinationI> getLogicalHLRNetworkDestinationsI()
        throws ComponentException, ValidationException;
    /**
     * Returns an upper boundary of the allowed range of IMSIs assigned to the network destination.
     * @return String - The upper boundary of the allowed range of IMSIs.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getUpperBoundaryI()
        throws ComponentException, ValidationException;
    /**
     * Gets the VirtualHLR currently associated with the Logical HLR.
     * @return VirtualHLRI Object
     * @throws ComponentException
     * @throws ValidationException
     */
    VirtualHLRI getVirtualHLRI()
    throws ComponentException, ValidationException;
    /**
     * Returns the resourceRegulation associated to the Logical HLR.
     * @return ResourceRegulationI object
     */
    ResourceRegulationI getResourceRegulationI();
    /**
     * Returns the numericCode.
     * @return Long
     */
    Long getNumericCode();

}
