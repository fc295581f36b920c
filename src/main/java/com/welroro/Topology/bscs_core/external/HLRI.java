package com.welroro.Topology.bscs_core.external;

import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

/**
 * An HLR is a NetworkElementI, so getNetworkI is inherited. Many reads take a ResourceRegulationI
 * and their results depend on the regulation passed: assignment and bearer methods, the mandatory
 * Directory Number flag, the physical id and address, and the virtual HLR. getResourceRegulationsI
 * lists the regulations. getSupportedBearerCapabilitiesI must not return null. getPortOwnerI
 * returns one of the three owner constants DirectoryNumberOwnsPort (0), NetworkOwnsPort (1) and
 * StorageMediumOwnsPort (2). Callers compare against these inlined values, so they must stay
 * distinct and stable. getSupportedCUGTypesI may return an empty array. getLogicalHLRsI returns
 * all logical HLRs, while getLogicalHLRsByResourceRegulationI returns only those of one
 * regulation. Several getters declare no checked exceptions: bearer support, switch type,
 * subscription record count, virtual HLR list, public key and virtual HLR support.
 */
public interface HLRI extends NetworkElementI {
    /**
     * Compile-time constant, inlined by referencing classes.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/HLRI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Defines that the Directory Number owns the port.
     */
    public static final int DirectoryNumberOwnsPort = 0;
    /**
     * Defines that the Network owns the port.
     */
    public static final int NetworkOwnsPort = 1;
    /**
     * Defines that the Storage Medium owns the port.
     */
    public static final int StorageMediumOwnsPort = 2;
    /**
     * Returns the description of the HLR.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getDescriptionI() throws ComponentException, ValidationException;
    /**
     * Retrieves access to a vector with the Supported Bearer Capabilities.
     * @return Must not be "null".
     */
    public Vector<BearerCapabilitiesI> getSupportedBearerCapabilitiesI();
    /**
     * Retrieves access to whether the Bearer Capabilities are supported.
     * @return boolean - Whether the Bearer Capabilities are supported.
     */
    public boolean areBearerCapabilitiesSupportedI();
    /**
     * Retrieves access to the reference to the SwitchType.
     * @return value SwitchType.
     * @see SwitchTypeI
     */
    public SwitchTypeI getSwitchTypeI();
    /**
     * Returns the list of the logical recipient of the messages of the HLR.
     *
     * Note: An HLR may possess several logical recipients of messages. Every logical
     * recipient of a message is always assigned to a network destination.
     *
     * @return Vector.
     * @see com.welroro.Topology.bscs_core.external.LogicalHLRNetworkDestinationI
     */
    Vector<LogicalHLRI> getLogicalHLRsI() ;
    /**
     * To get all Logical HLRs of the HLR which belong to the given resource regulation.
     * @param resourceRegulation the resource regulation the logical HLRs belong to
     * @return the logical HLRs
     */
    Vector<LogicalHLRI> getLogicalHLRsByResourceRegulationI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
    * Retrieves access to the supported CUG-Types.
    * @return Supported CUG-Types in an array; may be empty.
    */
    ResourceTypeI[] getSupportedCUGTypesI()
        throws ComponentException, ValidationException;
    /**
    * Retrieves access to the method for the assignment of the Directory Number.
    * @return Method for the assignment of the Directory Number.
    */
    int getMSISDNAssignmentMethodI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
        * Retrieves access to whether the Directory Number is mandatory.
        * @return Whether the Directory Number is mandatory.
        */
    boolean isDirectoryNumberMandatoryI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
        * Retrieves access to the method for the assignment of the bearer capability.
        * @return Method for the assignment of the bearer capability.
        */
    int getBearerCapabilityMethodI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
        * Retrieves access to whether more than one Bearer Capability is allowed.
        * @return Whether more than one Bearer Capability is allowed.
        */
    boolean areMoreThanOneBearerCapabilityAllowedI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
        * Retrieves access to the Physical Hlr Number
        * @return Physical Hlr Number
        */
    String getPhysicalHLRIdI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * Retrieves access to whether the APN field should be checked for accession validation.
     * @return Whether the APN field should be checked for accession validation.
     */
    boolean isAPNCheckedI()
    throws ComponentException, ValidationException;
    /**
     * Returns the number of subscription records
     * @return int Number of subscription records.
     */
    int getNumberOfSubscriptionRecordsI();
    /**
     * Retrieves access to the Switch Id
     * @return String Switch Id.
     * @throws ComponentException
     * @throws ValidationException
     */
    String getSwitchIdI()
    throws ComponentException, ValidationException;
    /**
     * Retrieves whether Suspension is supported by HLR.
     * @return boolean True, if Suspension is supported.
     * @throws ComponentException
     * @throws ValidationException
     */
    boolean isSuspensionSupportedI()
    throws ComponentException, ValidationException;
    /**
     * Retrieves whether Alternate Lines are supported by HLR.
     * @return boolean True, if Alternate Lines are supported.
     * @throws ComponentException
     * @throws ValidationException
     */
    boolean isAlternateLineSupportedI()
    throws ComponentException, ValidationException;
    /**
    * Retrieves access to an indicator whether a consistency check should be performed for contracts which
    * are related to this HLR.
    * @return An indicator whether a consistency check should be performed or not.
     * @throws ValidationException
    * @throws ComponentException
    */
    boolean isConsistencyCheckForRelatedContractsPerformedI()
        throws ComponentException, ValidationException;
    /**
     * Returns whether the network owns the ports of the HLR.
     * @return int Either DirectoryNumberOwnsPort, NetworkOwnsPort or StorageMediumOwnsPort.
     */
    public int getPortOwnerI()
        throws ComponentException, ValidationException;
    /**
     * Returns the resource regulations of the HLR.
     */
    Vector<ResourceRegulationI> getResourceRegulationsI()
        throws ComponentException, ValidationException;
    /**
     * Get Origin
     */
    String getOriginI()
    throws ComponentException, ValidationException;
    /**
     * Retrieves access to the VirtualHLR based on a given resource regulation.
     * @param resourceRegulation
     * @return HLR Object
     * @throws ComponentException
     * @throws ValidationException
     */
    VirtualHLRI getVirtualHLRI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * Returns the list of the virtual HLRs of the HLR.
     * @return Vector
     * @see VirtualHLRI
     */
    Vector<VirtualHLRI> getVirtualHLRsI();
    /**
     * Retrieves access to the physical HLR Address for the given resource regulation.
     * @param resourceRegulation
     * @return PhysicalHLRAddressI object
     * @throws ComponentException
     * @throws ValidationException
     */
    PhysicalHLRAddressI getPhysicalHLRAddressI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * Retrieves access to the Public Key.
     * @return String
     */
    String getPublicKeyI();
    /**
     * Retrieve whether VHLR are supported for a resource regulation.
     * @param resourceRegulation
     * @return boolean
     */
    boolean isVirtualHLRSupported(ResourceRegulationI resourceRegulation);

}
