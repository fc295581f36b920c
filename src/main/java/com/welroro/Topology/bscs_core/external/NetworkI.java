package com.welroro.Topology.bscs_core.external;

import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;

import java.util.List;
import java.util.Vector;

public interface NetworkI extends AbstractDomainObjectI, PublicIdentifierI {
    /**
     * Compile-time constant that other classes inline.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/NetworkI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Retrieves access to the name of the country the network belongs to.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getCountryNameI() throws ComponentException, ValidationException;
    /**
     * Retrieves access to the trunk ID of the network.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getDefaultInTrunkI() throws ComponentException, ValidationException;
    /**
     * Retrieves access to the trunk ID of the network.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getDefaultOutTrunkI() throws ComponentException, ValidationException;
    /**
     * Returns the export target networks for the given resource regulation.
     * @return List of networks.
     * @throws ComponentException
     * @throws ValidationException
     */
    List<NetworkI> getExportTargetNetworksI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * Returns the logical recipient of the HLR messages.
     * @return The HLRs serving the network.
     * @throws ComponentException This exception is raised if an error occurred within the component.
     * @throws ValidationException This exception is raised if there is a data integrity violation.
     */
    Vector<HLRI> getHLRsI()
    throws ComponentException, ValidationException;
    /**
     * Returns the import source networks for the given resource regulation.
     * @return List of networks.
     * @throws ComponentException
     * @throws ValidationException
     */
    List<NetworkI> getImportSourceNetworksI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * Retrieves access to the name of the network.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getNameI()
    throws ComponentException, ValidationException;
    /**
     * Returns the list of the destinations serving the network.
     * @return List.
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integrity violation.
     */
    List<NetworkDestinationI> getNetworkDestinationsI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * Retrieves access to the reconciliation IND (indicator) of the network.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getReconIndicatorI() throws ComponentException, ValidationException;
    /**
     * Retrieves access to the short description of the network.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getShortDescriptionI() throws ComponentException, ValidationException;
    /**
     * Retrieves access to the telecom technology of the network.
     * @return TelecomTechnologyI Object(Instance).
     * @see com.welroro.Topology.bscs_core.external.TelecomTechnologyI
     */
    TelecomTechnologyI getTelecomTechnologyI();
    /**
     * Returns the list of the pre-rated rate plans pre-assigned to the network.
     * @return List;empty list.
     * @see com.welroro.Product.bscs_core.external.CompositeProductHandleI
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integrity violation.
     */
    List<CompositeProductHandleI> getPreRatedRatePlansI() throws ComponentException, ValidationException;
    /**
     * Returns the number of days for which to store the service messages in the storage medium object.
     * @return long value.
     * @exception ComponentException
     * @exception ValidationException
     */
    long getSMRetentionDaysI() throws ComponentException, ValidationException;
    /**
     * Returns an indicator of whether inter-HPLMN roaming is supported in the visitor PMN.
     * @return boolean - indicator whether inter-HPLMN roaming is supported.
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integrity violation.
     */
    boolean isInterHPLMNRoamingSupportedI()
        throws ComponentException, ValidationException;
    /**
    * Returns the list of the networks serving the MMC given by the profile.
    * @return Vector;empty list.
    * @see com.welroro.Topology.bscs_core.external.NetworkProfileI
    * @exception ComponentException This exception is raised if an error occurred within the component.
    * @exception ValidationException This exception is raised if there is a data integrity violation.
    */
    Vector<NetworkProfileI> getProfilesI()
        throws ComponentException, ValidationException;
    /**
     * Returns true if this network is the home PMN.
     * @return boolean true/false.
     * @exception ComponentException
     * @exception ValidationException
     */
    boolean isHomePMNI() throws ComponentException, ValidationException;
    /**
     * Returns true if this network is the portable PMN.
     * @return boolean true/false.
     * @exception ComponentException
     * @exception ValidationException
     */
    boolean isPortablePMNI() throws ComponentException, ValidationException;
    /**
     * Returns true if this network is the visitor PMN.
     * @return boolean true/false.
     * @exception ComponentException
     * @exception ValidationException
     */
    boolean isVisitorPMNI() throws ComponentException, ValidationException;
    /**
     * Indicates whether the Camel records are to be processed for this network.
     * @return Returns true, if the records are to be processed
     * @throws ComponentException This exception is raised if an error occurred within the component.
     * @throws  ValidationException This exception is raised if there is a data integrity violation.
     */
    public boolean areCamelRecordsProcessedI()
        throws ComponentException, ValidationException;
    /**
     * Retrieves access to the readable Data Type value the network.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getNetworkTypeI() throws ComponentException, ValidationException;
    /**
             * Retrieves access to the Default Domain For Email.
             * @return String - Default Domain For Email.
             */
    String getDefaultDomainForEmailI() throws ComponentException, ValidationException;
    /**
    * Retrieves Country Code
    * @return
    * @throws ComponentException
    * @throws ValidationException
    */
    String getCountryCodeI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
    * Retrieves National Access Code
    * @return
    * @throws ComponentException
    * @throws ValidationException
    */
    String getNationalAccessCodeI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * Retrieves National Destination Code
     * @return
     * @throws ComponentException
     * @throws ValidationException
     */
    String getNationalDestinationCodeI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * Retrieves MSC address
     * @return
     * @throws ComponentException
     * @throws ValidationException
     */
    String getMSCAddressI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * Retrieves MSC description
     * @return
     * @throws ComponentException
     * @throws ValidationException
     */
    String getMSCDescriptionI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * resourceRegulations
     *
     * @return
     * @throws ComponentException
     * @throws ValidationException
     */
    List<ResourceRegulationI> getResourceRegulationsI()
        throws ComponentException, ValidationException;
    /**
     * Checks if network is valid for supplied resource regulation.
     * @param resourceRegulation
     * @return
     */
    boolean isValidResourceRegulationI(ResourceRegulationI resourceRegulation)
        throws ComponentException, ValidationException;
    /**
     * Returns the target portable network configuration.
     * @param resourceRegulation
     * @param portablePMNRef
     * @return PortableNetworkConfigurationI
     */
    PortableNetworkConfigurationI getTargetPortableNetworkConfiguration(ResourceRegulationI resourceRegulation, NetworkI portablePMNRef)
            throws ComponentException, ValidationException;
        /**
     * Returns all portable networks.
     * @param resourceRegulation
     * @return List of PortableNetworkConfigurationI
     */
    List<PortableNetworkConfigurationI> getPortableNetworkConfigurations(ResourceRegulationI resourceRegulation)
        throws ComponentException;

}
