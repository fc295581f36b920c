package com.welroro.Topology.bscs_core;

import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkDestinationI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.NetworkProfileI;
import com.welroro.Topology.bscs_core.external.PortableNetworkConfigurationI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.Topology.bscs_core.persistence.PNetwork;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data object describing a network.
 */
public class Network extends AbstractDomainObject implements NetworkI, ReferenceDataObject, ReadOnlyObject{


	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/Network.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public long _id; // Primary key
	public String _countryName = "";
	public String _name = "";
	public String _plmnType = "";
	public String _shortDescription = "";
	public ValueHolderInterface _telecomTechnology = new ValueHolder();
	public long _telecomTechnologyId = Long.MIN_VALUE;
	public String _defaultInTrunk = "";
	public String _defaultOutTrunk = "";
	public String _reconIndicator = "";
	public String _isInterHPLMNRoamingSupported = "";
	/**
	 * List relations start with empty Vectors, so a fresh instance iterates to nothing instead of
	 * hitting null. The initial capacities are sizing hints only.
	 */
	public ValueHolderInterface _hlrs = new ValueHolder(new Vector(5));
	public ValueHolderInterface _ResetStormedConfig = new ValueHolder();
	public ValueHolderInterface _networkDestinations = new ValueHolder(new Vector(5));
	public ValueHolderInterface _toNetworks = new ValueHolder(new Vector(5));
	public ValueHolderInterface _fromNetworks = new ValueHolder(new Vector(5));
	public ValueHolderInterface _compositeProductHandles =
		new ValueHolder(new Vector(2));
	public ValueHolderInterface _profiles = new ValueHolder(new Vector(5));
	public String _plNetId;
	public String _areCamelRecordsProcessed = "";
	public String _networkType = "";
	public String _defaultDomainForEmail = "";
	public ValueHolderInterface _networkNumberingPlans = new ValueHolder(new Vector());
	public ValueHolderInterface _mscs = new ValueHolder(new Vector(5));

	/**
	 * @return RelationalDescriptor
	 */
	public static RelationalDescriptor descriptor()
		throws ComponentException {
		return lookupDescriptor(PNetwork.class);
	}

	/**
	 * External Method
	 *
	 * @return localized countryName
	 */
	public String getCountryNameI() {
		return getTranslation("countryName", _countryName);
	}

	/**
	 * External Method
	 *
	 * @return default incoming trunk for network
	 */
	public String getDefaultInTrunkI() {
		return _defaultInTrunk;
	}

	/**
	 * External Method
	 *
	 * @return default outgoing trunk for network
	 */
	public String getDefaultOutTrunkI() {
		return _defaultOutTrunk;
	}

	/**
	 * External Method
	 *
	 * Returns the target networks of the portable network configurations
	 * stored in the to-networks of this network.
	 *
	 * @param resReg if not null, only configurations with this
	 *        resource regulation's id as NP code are used
	 * @return List of NetworkI
	 */
	public List<NetworkI> getExportTargetNetworksI(
		ResourceRegulationI resReg)
			throws ComponentException, ValidationException {
		Vector<PortableNetworkConfigurationI> allNets =
			(Vector) _toNetworks.getValue();
		if (allNets.isEmpty()) {
			// An empty relation returns the immutable Collections.emptyList(), while the import
			// variant returns a new ArrayList, so callers must not add to this result.
			return Collections.emptyList();
		}
		ArrayList<NetworkI> result = new ArrayList<NetworkI>();
		PortableNetworkConfigurationI pNC;
		for (Iterator<PortableNetworkConfigurationI> iter = allNets.iterator();
             iter.hasNext();) {
			pNC = iter.next();
			// A null regulation disables the filter. Otherwise the long id is matched by value
			// against the configuration's NP code.
			if (resReg == null || resReg.getIDI() == pNC.getNpcodeI()){
				result.add(pNC.getTargetNetworkI());
			}
		}
		return result;
	}

	/**
	 * Access method for the HLRs value holder
	 *
	 * @return Vector of HLRs
	 * @exception ComponentException,
	 * 			  when a problem occurs
	 * @exception ValidationException,
	 *            if some method precondition is violated.
	 */
	public Vector<HLRI> getHLRsI()
		throws ComponentException, ValidationException {
		return (Vector)FWValueHolder.getValue(_hlrs);
	}

	/**
	 * @return the Object's id
	 */
	public long getIDI() {
		return _id;
	}

	/**
	 * External Method
	 *
	 * Returns the source networks of the portable network configurations
	 * stored in the from-networks of this network.
	 *
	 * @param resReg if not null, only configurations with this
	 *        resource regulation's id as NP code are used
	 * @return List of Import Networks
	 */
	public List<NetworkI> getImportSourceNetworksI(
		ResourceRegulationI resReg)
			throws ComponentException, ValidationException {
		Vector<PortableNetworkConfigurationI> allNets =
			(Vector) _fromNetworks.getValue();
		// An empty relation gives a new, mutable ArrayList. A null regulation disables the NP code
		// filter.
		if (allNets.isEmpty()) {return new ArrayList<NetworkI>(0);}
		ArrayList<NetworkI> result = new ArrayList<NetworkI>();
		PortableNetworkConfigurationI pNC;
		for (Iterator<PortableNetworkConfigurationI> iter = allNets.iterator();
             iter.hasNext();) {
			pNC = iter.next();
			if (resReg == null || resReg.getIDI() == pNC.getNpcodeI()){
				result.add(pNC.getSourceNetworkI());
			}
		}
		return result;
	}

	/**
	 * @return the network name
	 */
	public String getNameI() {
		return _name;
	}

	/**
	 *
	 * External Method
	 *
	 * @param resRegul
	 *  the network destinations whose NP code equals the id
	 *  of this resource regulation are returned
	 *
	 * @return List of Instances of NetworkDestinationI
	 */
	public List<NetworkDestinationI> getNetworkDestinationsI(
		ResourceRegulationI resRegul)
			throws ComponentException {
		Vector<NetworkDestination> allNetDest =
			(Vector) _networkDestinations.getValue();
		if (allNetDest.isEmpty()) {
			return new ArrayList<NetworkDestinationI>(0);
		}
		ArrayList<NetworkDestinationI> result =	new ArrayList<NetworkDestinationI>();
		NetworkDestination nD;
		for (Iterator<NetworkDestination> iter = allNetDest.iterator(); iter.hasNext();) {
			nD = iter.next();
			// Unlike the export and import lookups there is no null check, so resRegul must be
			// non-null whenever destinations exist. getNpcode narrows the stored NP code to int
			// before this comparison.
			if (resRegul.getIDI() == nD.getNpcode()){
				result.add(nD);
			}
		}
		return result;
	}

	/**
	 * External Method
	 * Returns the PrRPs (ProductHandles) of this network.
	 * In the case the network isn't a home PMN, an
	 * empty list is returned
	 *
	 * @return List of InstancesOf CompositeProductHandleI
	 * @exception ComponentException, if a persistence problem occurs
	 */

	public List<CompositeProductHandleI> getPreRatedRatePlansI()
		throws ComponentException, ValidationException {
		// Non-home networks get the immutable empty list without the handle relation being read.
		// Home networks get the held list as returned by FWValueHolder.
		if (isHomePMNI()) {
			return (
				(List)FWValueHolder.getValue(_compositeProductHandles));
		}

		return Collections.emptyList();
	}

	/**
	 * External Method
	 *
	 * @return special profiles supported by this network.
	 */
	public Vector<NetworkProfileI> getProfilesI() {
		// Goes through FWValueHolder, whereas getProfiles reads the holder directly.
		return (Vector)FWValueHolder.getValue(_profiles);
	}

	/**
	 * @return Vector of NetworkProfile objects
	 */
	public Vector<NetworkProfileI> getProfiles(){
		return (Vector)_profiles.getValue();
	}

	/**
	 * External Method
	 *
	 * @return default recon indicator for network
	 */
	public String getReconIndicatorI() {
		return _reconIndicator;
	}

	/**
	 * External Method
	 *
	 * @return short description for network
	 */
	public String getShortDescriptionI() {
		return _shortDescription;
	}

	/**
	 *
	 * External Method<br>
	 * Always returns the PlNetId.
	 *
	 * @return String
	 */
	public String getPublicKey() {
		// _plNetId has no initializer, so this can be null, unlike the string fields that start
		// empty.
		return getPlNetID();
	}

	/**
	 * External Method
	 *
	 * @return value of the reset stormed configuration,
	 *         or Integer.MIN_VALUE if none is set
	 */
	public long getSMRetentionDaysI()
		throws ComponentException, ValidationException {
		ResetStormedConfig lResetConfig =
			(ResetStormedConfig)FWValueHolder.getValue(_ResetStormedConfig);
		if (lResetConfig != null) {
			// The long config value is first narrowed to int and then widened back. With no config
			// the sentinel is Integer.MIN_VALUE, i.e. -2147483648, not Long.MIN_VALUE.
			return (int)lResetConfig.getResetStormedConfig();
		} else {
			return Integer.MIN_VALUE;
		}
	}

	/**
	 * External Method
	 *
	 * @return telecom technology of the network
	 */
	public TelecomTechnologyI getTelecomTechnologyI() {
		return (TelecomTechnologyI)FWValueHolder.getValue(_telecomTechnology);
	}

	/**
	 * External Method
	 *
	 * @return 'true' if type is home pmn
	 */
	public boolean isHomePMNI() {
		// Constant-first equals keeps a null type code from throwing and simply yields false. The
		// same holds for the other flag checks.
		return "H".equals(_plmnType);
	}

	/**
	 * External Method
	 *
	 * @return 'true' if type is inter hplmn roaming supported
	 */
	public boolean isInterHPLMNRoamingSupportedI() {
		return "X".equals(_isInterHPLMNRoamingSupported);
	}

	/**
	 * External Method
	 *
	 * @return 'true' if type is portable pmn
	 */
	public boolean isPortablePMNI() {
		return "P".equals(_plmnType);
	}

	/**
	 * @return 'true' if type is content pmn
	 */
	public boolean isContentPMN() {
		return "C".equals(_plmnType);
	}


	/**
	 * Returns if this PMN supports the specified profile
	 */
	public boolean isProfileSupported(ProfileI pProfile) throws ComponentException {
		// Uses the raw holder value rather than FWValueHolder. The first network profile whose
		// profile equals the argument ends the scan.
		Vector<NetworkProfileI> profiles = getProfiles();
		for (int i = 0, lSize =profiles.size(); i< lSize;i++) {
			NetworkProfileI lNetworkProfile = profiles.get(i);
			if (lNetworkProfile.getProfileI().equals(pProfile)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * External Method
	 *
	 * @return 'true' if type is visitor pmn
	 */
	public boolean isVisitorPMNI() {
		return "V".equals(_plmnType);
	}

	/**
	 * @return 'true' if Camel records are processed for the given network
	 */
	public boolean areCamelRecordsProcessedI() {
		return "X".equals(_areCamelRecordsProcessed);
	}

	/**
	 * For a given ResourceRegulation the country code will be returned
	 * Raise ComponentException if there is no NetworkNumberingPlan for
	 * this ResourceRegulationI
	 *
	 * @param pResourceRegulation
	 *
	 * @return String with the country code
	 */
	public String getCountryCodeI(ResourceRegulationI pResourceRegulation)
		throws ComponentException, ValidationException {
		NetworkNumberingPlan networkNumberingPlan =
			getNetworkNumberingPlan(pResourceRegulation);
		// A regulation with no numbering plan is an error here. It is reported with the network's
		// short description and the regulation's description as message arguments.
		if (networkNumberingPlan == null) {
			throw new ComponentException(
				"CMS.NetworkNumberingPlanNotFoundInDatabase",
				new Object[] {
					getShortDescriptionI(),
					pResourceRegulation.getDescriptionI()});
		}
		return networkNumberingPlan.getCountryCodeI();
	}

	/**
	 * External Method
	 *
	 * @return default domain for E-mail for network
	 */
	public String getDefaultDomainForEmailI() {
		return _defaultDomainForEmail;
	}

	/**
	 * Returns the MSC of the given resource regulation
	 * for this network
	 * @param pResourceRegulation
	 * 		the resource regulation to look for
	 * @return MSC
	 * 		The MSC associated with the resource regulation, or null
	 */
	private MSC getMSC(ResourceRegulationI pResourceRegulation) {
		Vector<MSC> listMSCs = (Vector<MSC>) _mscs.getValue();
		for (int i = 0, listSize = listMSCs.size(); i < listSize; i++) {
			MSC current = listMSCs.get(i);
			// Matching here is by equals on the regulation objects, not by id as in the NP code
			// filters. The first matching MSC wins and later duplicates are never seen.
			if (current.getResourceRegulation().equals(pResourceRegulation)) {
				return current;
			}
		}
		return null;
	}

	/**
	 * External Method
	 *
	 * @param pResourceRegulation
	 *        the resource regulation for which the MSC address should be
	 *        returned
	 *
	 * @return
	 * 		The MSC Address for this Network, or an empty string
	 * 		if no MSC is defined
	 */
	public String getMSCAddressI(ResourceRegulationI pResourceRegulation)
		throws ComponentException, ValidationException {
		// A missing MSC yields an empty string, never null.
		MSC msc = getMSC(pResourceRegulation);
		if (msc != null) {
			return msc.getAddress();
		}
		else {
			return "";
		}
	}

	/**
	 * External Method
	 *
	 * @param pResourceRegulation
	 *        the resource regulation for which the MSC description should be
	 *        returned
	 * @return
	 * 		The MSC Description for this Network, or an empty string
	 * 		if no MSC is defined
	 */
	public String getMSCDescriptionI(
		ResourceRegulationI pResourceRegulation)
		throws ComponentException, ValidationException {
		// Same empty-string fallback as the address lookup.
		MSC msc = getMSC(pResourceRegulation);
		if (msc != null) {
			return msc.getDescription();
		}
		else {
			return "";
		}
	}

	/**
	 * External Method
	 *
	 * @return String with the national access code
	 * @exception ComponentException, if no NetworkNumberingPlan exists
	 *            for the resource regulation
	 */
	public String getNationalAccessCodeI(ResourceRegulationI pResourceRegulation)
		throws ComponentException, ValidationException {
		NetworkNumberingPlan networkNumberingPlan =	getNetworkNumberingPlan(pResourceRegulation);
		if (networkNumberingPlan == null) {
			throw new ComponentException(
				"CMS.NetworkNumberingPlanNotFoundInDatabase",
				new Object[] {
					getShortDescriptionI(),
					pResourceRegulation.getDescriptionI()});
		}
		return networkNumberingPlan.getNationalAccessCodeI();
	}

	/**
	 * External Method
	 *
	 * @return String with the national destination code or the empty string if not
	 *         defined
	 */
	public String getNationalDestinationCodeI(ResourceRegulationI pResourceRegulation)
		throws ComponentException, ValidationException {
		NetworkDestination networkDestination = getNetworkDestination(pResourceRegulation);
		if (networkDestination == null) {
			return "";
		}
		else {
			return networkDestination.getNationalDestinationCodeI();
		}
	}

	/**
	 * @return NetworkDestination for the network for the given resource regulation
	 */
	private NetworkDestination getNetworkDestination(ResourceRegulationI pResourceRegulation)
		throws ComponentException, ValidationException {
		Vector<NetworkDestination> listNetworkDestinations =
			(Vector<NetworkDestination>) _networkDestinations.getValue();
		for (int i = 0, listSize = listNetworkDestinations.size();
			 i < listSize;
			 i++) {
			NetworkDestination current = listNetworkDestinations.get(i);
			// The first destination whose regulation equals the argument wins. With none, null is
			// returned and getNationalDestinationCodeI turns it into an empty string.
			if (current.getResourceRegulationI().equals(pResourceRegulation)) {
				return current;
			}
		}
		return null;
	}

	/**
	 * Gets the NetworkNumberingPlan for the network for the given resource regulation
	 */
	public NetworkNumberingPlan getNetworkNumberingPlan(ResourceRegulationI pResourceRegulation)
		throws ComponentException, ValidationException {
		// Returns the first plan whose regulation equals the argument, or null. getCountryCodeI
		// and getNationalAccessCodeI turn null into a ComponentException.
		Vector<NetworkNumberingPlan> listNetworkNumberingPlans =
			getNetworkNumberingPlans();
		for (int i = 0, listSize = listNetworkNumberingPlans.size();
			 i < listSize;
			 i++) {
			NetworkNumberingPlan current = listNetworkNumberingPlans.get(i);
			if (current
				.getResourceRegulationI()
				.equals(pResourceRegulation)) {
				return current;
			}
		}
		return null;
	}

	/**
	 * Get all NetworkNumberingPlans
	 */
	public Vector<NetworkNumberingPlan> getNetworkNumberingPlans() {
		return (Vector<NetworkNumberingPlan>) _networkNumberingPlans.getValue();
	}

	/**
	 * External Method
	 *
	 * @return Network Type
	 */
	public String getNetworkTypeI() {
		return _networkType;
	}

	/**
	 * External Method
	 *
	 * @return List of ResourceRegulations, if they are defined for the Network
	 *
	 * @exception ComponentException, if Fw caused one
	 * @exception ValidationException, if precondition is violated
	 */
	public List<ResourceRegulationI> getResourceRegulationsI()
		throws ComponentException, ValidationException {
		Vector<NetworkNumberingPlan> listNetworkNumberingPlans =
			getNetworkNumberingPlans();
		// The size is read once and used to presize the result. The result keeps the numbering
		// plans' order and repeats a regulation if two plans share it.
		int listSize = listNetworkNumberingPlans.size();
		ArrayList<ResourceRegulationI> listResources =
			new ArrayList<ResourceRegulationI>(listSize);
		for (int i = 0; i < listSize; i++) {
			NetworkNumberingPlan current = listNetworkNumberingPlans.get(i);
			listResources.add(current.getResourceRegulationI());
		}
		return listResources;
	}

	/**
	 * Returns if a given resource regulation belongs to the Network
	 */
	public boolean isValidResourceRegulationI(
		ResourceRegulationI pResourceRegulation)
		throws ComponentException, ValidationException {
		// Uses the same equals match as getNetworkNumberingPlan, so this is true exactly when that
		// lookup would return non-null.
		Vector<NetworkNumberingPlan> listConfigurations =
			getNetworkNumberingPlans();
		for (int i = 0, listSize = listConfigurations.size();
			 i < listSize;
			 i++) {
			NetworkNumberingPlan current = listConfigurations.get(i);
			if (current
				.getResourceRegulationI()
				.equals(pResourceRegulation)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the PlNetId
	 */
	public String getPlNetID() {
		return _plNetId;
	}

	/**
	 * This method will return the Portable network configuration
	 *
	 * @return The first found TargetPortableNetwork or null
	 */
	public com.welroro.Topology.bscs_core.external.PortableNetworkConfigurationI getTargetPortableNetworkConfiguration(
		ResourceRegulationI pResRegulation,
		NetworkI pTargetNetwork)
		throws ComponentException, ValidationException {
		Vector<PortableNetworkConfiguration> allNetworks =
			(Vector) _toNetworks.getValue();
		// Both arguments must be non-null for any match; with either null this always returns
		// null. The first configuration matching both NP code and target network id is returned.
		if (!allNetworks.isEmpty()) {
			// portable network configuration
			PortableNetworkConfiguration portableNetworkConf;

			Iterator<PortableNetworkConfiguration> iter = allNetworks.iterator();
			while (iter.hasNext()) {
				portableNetworkConf = iter.next();
				// look if NP code and target network match
				if (pResRegulation != null
					&& pResRegulation.getIDI()
						== portableNetworkConf.getNpcodeI()
					&& pTargetNetwork != null
					&& pTargetNetwork.getIDI()
						== portableNetworkConf.getTargetNetworkI().getIDI()) {
					return portableNetworkConf;
				}
			}
		}
		return null;
	}

	/***
	 *  External Method
	 *
	 *  Return the list of TargetPortableNetworks for the given resource regulation,
	 *  or all of them if it is null.
	 * @return The List
	 */
	public List<PortableNetworkConfigurationI> getPortableNetworkConfigurations(ResourceRegulationI pResRegulation)
			throws ComponentException {
			// portable network Configuration vector
		Vector<PortableNetworkConfigurationI> allConfigurations = (Vector)_toNetworks.getValue();
		
		// final result
		ArrayList<PortableNetworkConfigurationI> result = new ArrayList<PortableNetworkConfigurationI>();
		// A null regulation returns the Vector taken from _toNetworks itself, not a new list, so
		// changes made by the caller reach the held relation. The filtered branch returns a fresh
		// ArrayList.
		if (pResRegulation == null){
			return allConfigurations;
		}else{
			long resRequlationID = pResRegulation.getIDI();
			Iterator<PortableNetworkConfigurationI> iter  = allConfigurations.iterator();
			while (iter.hasNext()) {
				PortableNetworkConfigurationI portableNetworkConf = iter.next();
				if ( portableNetworkConf.getNpcodeI() == resRequlationID){ 
					result.add(portableNetworkConf);
				}
			}
			return result;
		}
	}

}
