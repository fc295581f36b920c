/*
 * Looks up network topology settings used by resource handling: HLRs, logical HLRs, networks,
 * telecom technologies, technology flavours, ESN configurations and network numbering plans, plus
 * answers derived from a technology's resource configuration. Each lookup builds an EclipseLink
 * expression matching an id attribute and reads one object through AbstractFactory. The
 * higher-level queries chain these lookups, going from flavour id to flavour, then to its
 * technology, then to that technology's resource configuration, and finally ask that configuration
 * about a resource type. Many checks come in pairs: one takes an id and loads the object, the
 * other takes an already loaded object and skips the read. One shared instance, held in a static
 * field, is handed out by getInstance, and the class declares no other mutable field.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.NumberStructureI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.ESNConfiguration;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.TelecomTechnologyFlavour;
import com.welroro.Topology.bscs_core.external.ESNConfigurationI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyResourceConfigurationI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Handles access to topology/protocols/functions.
 * 
 */
public class TopologyFacade extends AbstractDomainObject implements Singleton, TransientObject {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/TopologyFacade.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Set by newInstance on the first getInstance call and never cleared by this class afterwards.
	 */
	private static TopologyFacade _instance = null;

	/**
	 * Protected, so callers outside the package and subclasses must obtain the object through
	 * getInstance.
	 */
	protected TopologyFacade() {
		super();
	}

	/**
	 * Reads every ESNConfiguration object with no filter; the raw Vector from AbstractFactory is
	 * returned unchecked under the typed signature.
	 */
	public Vector<ESNConfigurationI> getESNConfigurationI() throws ComponentException, ValidationException {
		Vector lEsnConfigurations = AbstractFactory.readAllObjects(ESNConfiguration.class);
		return lEsnConfigurations;
	}

	/**
	 * Returns the HLR with the given id, or null if the id is null.
	 * 
	 */
	public HLRI getHLRById(long pHLRId) throws ComponentException, ValidationException {
		// Only an id that NullConversion reports as null short-circuits to null; any other id goes
		// to the query.
		if (NullConversion.isNull(pHLRId)) {
			return null;
		}
		// Matches the mapped _id attribute exactly and reads a single object; the other id lookups
		// below reuse this same pattern.
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		Expression expression = expressionBuilder.get("_id").equal(pHLRId);
		return (HLRI) AbstractFactory.readQueryObject(HLR.class, expression);
	}

	/**
	 * Gets a LogicalHLR by pLogicalHlrId
	 * 
	 */
	public LogicalHLRI getLogicalHLR(long pLogicalHlrId) throws ComponentException, ValidationException {
		if (NullConversion.isNull(pLogicalHlrId)) {
			return null;
		}
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		Expression expression = expressionBuilder.get("_id").equal(pLogicalHlrId);
		return (LogicalHLRI) AbstractFactory.readQueryObject(LogicalHLR.class, expression);
	}

	/**
	 * The null check and creation run under the class lock, so only one instance is created.
	 */
	public static synchronized TopologyFacade getInstance() {
		if (_instance == null) {
			_instance = newInstance(); // newInstance() implicitly sets _instance!
		}
		return _instance;
	}

	/**
	 * Resolves the technology id to its resource configuration (the technology read, then its
	 * configuration) and asks that configuration for the number structure of the given resource
	 * type.
	 */
	public NumberStructureI getNumberStructure(ResourceTypeI pType, long pTechnologyId)
			throws ComponentException, ValidationException {
		return getTechnologyResourceConfiguration(pTechnologyId).getNumberStructureI(pType);
	}

	/**
	 * Same as getNumberStructure, but starts from a flavour id, so it resolves the flavour to its
	 * parent technology first.
	 */
	public NumberStructureI getNumberStructureByFlavour(ResourceTypeI pType, long pTechnologyFlavourId)
			throws ComponentException, ValidationException {
		return getTechnologyResourceConfigurationForFlavor(pTechnologyFlavourId).getNumberStructureI(pType);
	}

	/**
	 * Finds the numbering plan whose network id and resource regulation id both match the
	 * arguments (an AND of two equality tests) and returns its snap-back aging period.
	 */
	public int getSnapBackAgingPeriod(long pResourceRegulation, long pNetwork)
			throws ComponentException, ValidationException {
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		Expression expression = expressionBuilder.get("_networkId")
				.equal(pNetwork).and(expressionBuilder.get("_resourceRegulationId")
						.equal(pResourceRegulation));
		NetworkNumberingPlan networkNumberingPlan = (NetworkNumberingPlan) AbstractFactory
				.readQueryObject(NetworkNumberingPlan.class, expression);
		return networkNumberingPlan.getSnapBackAgingPeriodI();
	}

	public String getTechnologyPrefix(long pTechnologyId)
			throws ComponentException, ValidationException {
		return getTelecomTechnology(pTechnologyId).getPrefixI();
	}

	/**
	 * The prefix comes from the flavour's parent technology, not from the flavour itself.
	 */
	public String getTechnologyPrefixByFlavour(long pTechnologyFlavourId)
			throws ComponentException, ValidationException {
		TelecomTechnologyFlavourI technologyFlavourI = getTelecomTechnologyFlavour(pTechnologyFlavourId);
		return technologyFlavourI.getTechnologyI().getPrefixI();
	}

	public TechnologyResourceConfigurationI getTechnologyResourceConfiguration(
			long pTechnologyId) throws ComponentException, ValidationException {
		return getTelecomTechnology(pTechnologyId).getResourceConfigurationI();
	}

	/**
	 * Used by getNumberStructureByFlavour and the flavour-id checks below; the chain runs flavour
	 * id, then flavour, then its technology, then that technology's resource configuration.
	 */
	public TechnologyResourceConfigurationI getTechnologyResourceConfigurationForFlavor(long pTechnologyFlavourId)
			throws ComponentException, ValidationException {
		TelecomTechnologyFlavourI technologyFlavourI = getTelecomTechnologyFlavour(pTechnologyFlavourId);
		return ((TelecomTechnologyI) technologyFlavourI.getTechnologyI())
				.getResourceConfigurationI();
	}

	/**
	 * Unlike the HLR lookups, there is no null-id short-circuit here: any id goes straight to the
	 * query.
	 */
	public TelecomTechnologyI getTelecomTechnology(long pTechnologyId) throws ComponentException {
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		Expression expression = expressionBuilder.get("_id").equal(pTechnologyId);
		return (TelecomTechnologyI) AbstractFactory.readQueryObject(TelecomTechnology.class, expression);
	}

	public TelecomTechnologyFlavourI getTelecomTechnologyFlavour(long pTechnologyFlavourId)
			throws ComponentException {
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		Expression expression = expressionBuilder.get("_id").equal(pTechnologyFlavourId);
		return (TelecomTechnologyFlavourI) AbstractFactory
				.readQueryObject(TelecomTechnologyFlavour.class, expression);
	}

	/**
	 * Gets a Network by pNetworkId
	 * 
	 */
	public NetworkI getNetwork(long pNetworkId) {
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		Expression expression = expressionBuilder.get("_id").equal(pNetworkId);
		return (NetworkI) AbstractFactory.readQueryObject(Network.class, expression);
	}

	/**
	 * The id form loads the technology and its configuration before asking; the overload below
	 * reuses a technology the caller already holds.
	 */
	public boolean isESNValidationAllowed(long pTechnologyId) throws ComponentException, ValidationException {
		return getTechnologyResourceConfiguration(pTechnologyId).isESNValidationAllowedI();
	}

	public boolean isESNValidationAllowed(TelecomTechnologyI pTechnology) {
		return pTechnology.getResourceConfigurationI().isESNValidationAllowedI();
	}
	
	/**
	 * The flavour id is used twice: once to find the configuration, and again as an argument to
	 * that configuration's isExternalI.
	 */
	public boolean isExternal(ResourceTypeI pTypeI, long pTechnologyFlavourId, ResourceRegulationI pResourceRegulationI)
			throws ComponentException, ValidationException {
		return getTechnologyResourceConfigurationForFlavor(pTechnologyFlavourId).isExternalI(pTypeI, pTechnologyFlavourId, pResourceRegulationI);
	}

	/**
	 * Asks the flavour object directly, with no configuration lookup and no flavour id argument,
	 * so the answer comes from the flavour's own isExternalI.
	 */
	public boolean isExternal(ResourceTypeI pTypeI, TelecomTechnologyFlavourI pTechnologyFlavour, ResourceRegulationI pResourceRegulationI)
			throws ComponentException, ValidationException {
		return pTechnologyFlavour.isExternalI(pTypeI, pResourceRegulationI);
	}

	/**
	 * Checks, whether serial number has an dummy format. The serial number must be
	 * only a sequence of characters '0'.
	 * 
	 * @param pSerialNumber
	 *            - serial number to check
	 */
	public boolean isExternalDummySerialNumber(String pSerialNumber) {
		// Stops at the first character that is not '0'; for example "000" yields true, and "0010"
		// returns false at index 2. An empty string skips the loop and yields true, and a null
		// argument throws NullPointerException from length().
		for (int ii = 0; ii < pSerialNumber.length(); ii++) {
			if (pSerialNumber.charAt(ii) != '0') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks whether resources of the given type may be retained for the technology.
	 * 
	 * @return boolean
	 */
	public boolean isResourceRetentionAllowed(ResourceTypeI pResourceType, long pTechnologyId)
			throws ComponentException, ValidationException {
		// Two no-retention markers are rejected: the value NullConversion reports as null, and the
		// literal -1. Any other day count allows retention.
		long retentionDays = getTechnologyResourceConfiguration(pTechnologyId).getRetentionDaysI(pResourceType);
		return !NullConversion.isNull(retentionDays) && retentionDays != -1L;
	}

	/**
	 * Same two-marker test, applied to a technology the caller already holds, so no read is
	 * needed.
	 */
	public boolean isResourceRetentionAllowed(ResourceTypeI pResourceType, TelecomTechnologyI pTechnology) {
		long retentionDays = pTechnology.getResourceConfigurationI().getRetentionDaysI(pResourceType);
		return !NullConversion.isNull(retentionDays) && retentionDays != -1L;
	}

	/**
	 * Same two-marker test, with the configuration reached through the flavour's parent
	 * technology.
	 */
	public boolean isResourceRetentionAllowedByFlavour(ResourceTypeI pResourceType, long pTechnologyFlavourId)
			throws ComponentException, ValidationException {
		TechnologyResourceConfigurationI configI = getTechnologyResourceConfigurationForFlavor(pTechnologyFlavourId);
		long retentionDays = configI.getRetentionDaysI(pResourceType);
		return !NullConversion.isNull(retentionDays) && retentionDays != -1L;
	}

	public boolean isResourceSharingAllowed(ResourceTypeI pType, TelecomTechnologyI pTechnology)
			throws ComponentException, ValidationException {
		return pTechnology.getResourceConfigurationI().isResourceSharingAllowedI(pType);
	}

	/**
	 * Resolves through the flavour's parent technology configuration, whereas the overload above
	 * asks the given technology's configuration directly.
	 */
	public boolean isResourceSharingAllowedByFlavour(ResourceTypeI pType, long pTechnologyFlavourId)
			throws ComponentException, ValidationException {
		return getTechnologyResourceConfigurationForFlavor(pTechnologyFlavourId).isResourceSharingAllowedI(pType);
	}
	
	/**
	 * As with the id form of isExternal, the flavour id goes both to the configuration lookup and
	 * into isSystemDeterminedI.
	 */
	public boolean isSystemDetermined(ResourceTypeI pTypeI, long pTechnologyFlavourId, ResourceRegulationI pResourceRegulationI)
	    throws ComponentException, ValidationException {
	    return getTechnologyResourceConfigurationForFlavor(pTechnologyFlavourId).isSystemDeterminedI(pTypeI, pTechnologyFlavourId, pResourceRegulationI);
	}
	
	/**
	 * The object form delegates to the flavour itself and skips the configuration.
	 */
	public boolean isSystemDetermined(ResourceTypeI pTypeI, TelecomTechnologyFlavourI pTechnologyFlavour, ResourceRegulationI pResourceRegulationI)
			throws ComponentException, ValidationException {
		return pTechnologyFlavour.isSystemDeterminedI(pTypeI, pResourceRegulationI);
	}

	/**
	 * Creates the singleton instance and stores it in _instance.
	 */
	private static synchronized TopologyFacade newInstance() {
		// This call holds the same class monitor as getInstance, which is allowed because Java
		// monitors are reentrant, so calling it from inside getInstance does not block.
		_instance = new TopologyFacade();
		return _instance;
	}
}
