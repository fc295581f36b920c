package com.welroro.Topology.bscs_core.services;

import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.TopologyService;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Reads Networks. Method [execute =
 * <a href="#links">NETWORKS.READ</a>]
 * <ul>
 * <li> <a href="#execute">
 * execute()</a></li>
 * </ul></li>
 * 
 *
 *<hr> <h3><a name="execute">1. <code>execute()</code></a></h3> 
 * <p/> Reads the assigned networks if the input parameter PLCODE is not set.<br/> 
 * The fields NTWK_PRERATED_TAP_RP and INTER_HPLMN_ROAMING_FLAG are only available for home PMNs.
 *  An entry is generated for every HLR and HMCODE. If there is none, 
 *  no entries for HMCODEs/HLRs are created.<br/> 
 *  <h4>Referenced CDFs</h4> 
 *  <table cellspacing="0" cellpadding="3" width="100%" border="1">
 *   <tr>
 *    <th style="{ background-color:#DDDDDD;}">Description</th>
 *     <th style="{ background-color:#DDDDDD;}">Alias</th>
 *      <th style="{background-color:#DDDDDD;}">Type</th>
 *       <th style="{background-color:#DDDDDD;}">Mandatory</th>
 *   </tr>
 *    <tr>
 *     <td>Network ID</td>
 *      <td>PLCODE</td>
 *       <td>U</td>
 *        <td>N</td>
 *    </tr>
 *     <tr>
 *      <td>No HLR information</td>
 *       <td>HLR_IND</td>
 *        <td>B</td>
 *         <td>N</td>
 *     </tr>
 *    </table> 
 *    <h4>Output CDFs</h4> 
 * <table cellspacing="0" cellpadding="3" width="100%" border="1">
 *  <tr>
 *   <th style="{ background-color:#DDDDDD;}">Description</th>
 *    <th style="{ background-color:#DDDDDD;}">Alias</th>
 *     <th style="{ background-color:#DDDDDD;}">Type</th>
 *      <th style="{ background-color:#DDDDDD;}">Mandatory</th>
 *   </tr>
 *    <tr>
 *     <td>List of networks</td>
 *      <td>networks</td>
 *       <td>G</td>
 *    </tr>
 *   </table>

 */

public class NetworksRead extends TopologyService implements DomainServiceAdapter {
	/** Revision string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/services/NetworksRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \""; //$NON-NLS-1$

	/** The only instance. */
	protected static volatile NetworksRead _instance;

	/**
	 * Command name <TT>NETWORKS.READ</TT>.
	 */
	protected static final String COMMAND_NAME = "NETWORKS.READ"; //$NON-NLS-1$


	/**
	 * Singleton.
	 */
	public NetworksRead() {
		super();
		initialize();
	}

	/**
	 * executes Read Networks service for input data.
	 * <p>
	 * Executes the command "NETWORKS.READ".<BR>
	 * @param       pInput  input data
	 * @param       pOutput information provided to output
	 * @param       pContext service context
	 * @exception   ComponentException   thrown if the operation was not successful
	 */
	@Override
	public void execute(final ServiceContext pContext, String pCommandName, String pServiceLayerVersion,
						final SVLObject pInput, SVLObject pOutput) throws ComponentException
	{
	
			// PLCODE is optional. When it holds the NullConversion null value, all assigned
			// networks are read. Otherwise exactly that network is read, and "RC6711" is passed to
			// the lookup.
			long plCode = getLongValue("PLCODE", pInput);
			final List<NetworkI> networks;
			if(NullConversion.isNull(plCode)) {
				networks = AdministratorFactory.getInstance().getCommonDomainAdministrator().retrieveAssignedNetworks();
			}
			else {
				networks = new ArrayList<>(1);
				Network network = getAbstractDomainObjectIByID(Network.class, plCode, "RC6711");
				networks.add(network);
			}
	
			// With no networks, the method returns before "networks" is set, so the output has no
			// list at all rather than an empty one.
			if(networks.isEmpty()) {
				return;
			}
	
			// HLR_IND set to true suppresses all HLR and logical HLR output; see
			// addHLRInformation.
			final boolean lNoHLRInformation = getBooleanValue("HLR_IND", pInput);
	
			SVLObjectList svl_networks = xfactory.createSVLObjectList();
			pOutput.setValue("networks", svl_networks);
	
			Iterator<NetworkI> l_iter = networks.iterator();
			while(l_iter.hasNext()) {
				Network network = (Network)l_iter.next();
				SVLObject svl_network = xfactory.createSVLObject();
				// The network object is added to the list first and then filled in place.
				svl_networks.add(svl_network);
				setSVLObjectByNetwork(svl_network, network);
	
				// Numbering plans are written only for home PMNs. NUMBERING_PLANS is set even when
				// the network has none, in which case it is an empty list.
				if (network.isHomePMNI()) {
					SVLObjectList lSVLNumberingPlans = xfactory.createSVLObjectList();
					svl_network.setValue("NUMBERING_PLANS", lSVLNumberingPlans);
					Vector<NetworkNumberingPlan> lNetworkNumberingPlans = network.getNetworkNumberingPlans();
					Iterator<NetworkNumberingPlan> lIter = lNetworkNumberingPlans.iterator();
					while(lIter.hasNext()) {
						NetworkNumberingPlan lNetworkNumberingPlan = lIter.next();
						SVLObject lSVLNumberingPlan = getSvlObject(lNetworkNumberingPlan);
						lSVLNumberingPlans.add(lSVLNumberingPlan);
					}
				}
	
				addHLRInformation(lNoHLRInformation, network, svl_network);
			}
	}

	/**
	 * Unlike NUMBERING_PLANS, NUM_HL is set only when the network has HLRs, and NUM_HM only when
	 * an HLR has logical HLRs. Otherwise the key is absent rather than empty.
	 */
	protected void addHLRInformation(boolean lNoHLRInformation, Network network, SVLObject svl_network) {
		if(lNoHLRInformation) {
			return;
		}
		Vector<HLRI> hlrs = network.getHLRsI();
		if(!hlrs.isEmpty()) {
			SVLObjectList svl_hlrs = xfactory.createSVLObjectList();
			svl_network.setValue("NUM_HL", svl_hlrs);

			Iterator<HLRI> l_iter2 = hlrs.iterator();
			while(l_iter2.hasNext()) {
				// Every HLRI here must be an HLR, because the cast fails otherwise.
				// setSVLObjectByHLR also needs the HLR type for getPortOwner.
				HLR hlr = (HLR)l_iter2.next();
				SVLObject svl_hlr = xfactory.createSVLObject();
				svl_hlrs.add(svl_hlr);
				setSVLObjectByHLR(svl_hlr, hlr);

				Vector<LogicalHLRI> logicalHlrs = hlr.getLogicalHLRsI();
				if(!logicalHlrs.isEmpty()) {
					SVLObjectList svl_logical_hlrs = xfactory.createSVLObjectList();
					svl_hlr.setValue("NUM_HM", svl_logical_hlrs);							
					Iterator<LogicalHLRI> l_iter3 = logicalHlrs.iterator();
					while(l_iter3.hasNext()) {
						LogicalHLRI logicalHlr = l_iter3.next();
						SVLObject svl_logical_hlr = xfactory.createSVLObject();
						svl_logical_hlrs.add(svl_logical_hlr);
						setSVLObjectByLogicalHLR(svl_logical_hlr, logicalHlr);
					}
				}
			}
		}
	}

	protected SVLObject getSvlObject(NetworkNumberingPlan lNetworkNumberingPlan) {
		SVLObject lSVLNumberingPlan = xfactory.createSVLObject();
		lSVLNumberingPlan.setValue("NPCODE", lNetworkNumberingPlan.getResourceRegulationI().getIDI());
		lSVLNumberingPlan.setValue("NPCODE_PUB", lNetworkNumberingPlan.getResourceRegulationI().getShortDescriptionI());
		int lReset = lNetworkNumberingPlan.getResetPeriod();
		// RESET is left out when the reset period is the NullConversion null value, so callers
		// must allow for a missing key.
		if(!NullConversion.isNull(lReset)) {
			lSVLNumberingPlan.setValue("RESET", lNetworkNumberingPlan.getResetPeriod());
		}
		return lSVLNumberingPlan;
	}

	protected void setSVLObjectByHLR(SVLObject pSvl_hlr, HLRI pHlr) throws ComponentException, ValidationException {
		pSvl_hlr.setValue("PORT_OWNER", ((HLR) pHlr).getPortOwner());
		pSvl_hlr.setValue("HLCODE", pHlr.getIDI());
		pSvl_hlr.setValue("HLCODE_PUB", pHlr.getPublicKeyI());
		pSvl_hlr.setValue("HLR_DES", pHlr.getDescriptionI());
		pSvl_hlr.setValue("AL_SUPPORTED", pHlr.isAlternateLineSupportedI());
		pSvl_hlr.setValue("SUBSCR_RECORD_CNT", pHlr.getNumberOfSubscriptionRecordsI());
	}

	protected void setSVLObjectByNetwork(SVLObject pSvl_network, NetworkI pNetwork) throws ComponentException {
		pSvl_network.setValue("PLCODE", pNetwork.getIDI());
		pSvl_network.setValue("PLCODE_PUB", pNetwork.getPublicKey());
		pSvl_network.setValue("NTWK_SHDES", pNetwork.getShortDescriptionI());
		pSvl_network.setValue("NTWK_DES", pNetwork.getNameI());
		pSvl_network.setValue("SCCODE", pNetwork.getTelecomTechnologyI().getIDI());
		pSvl_network.setValue("SCCODE_PUB", pNetwork.getTelecomTechnologyI().getPrefixI());
		pSvl_network.setValue("RT_DAYS", pNetwork.getSMRetentionDaysI());
		char lPmnType;
		// The PMN types are tested in the order home, visitor, portable, content, so a network
		// matching several gets the first. A network matching none gets Character.MAX_VALUE.
		// NTWK_PRERATED_TAP_RP is true when the home network has at least one pre-rated rate plan.
		if(pNetwork.isHomePMNI()) {
			pSvl_network.setValue("NTWK_PRERATED_TAP_RP", !pNetwork.getPreRatedRatePlansI().isEmpty());
			pSvl_network.setValue("INTER_HPLMN_ROAMING_FLAG", pNetwork.isInterHPLMNRoamingSupportedI());
			lPmnType = 'H';
		}
		else if(pNetwork.isVisitorPMNI()) {
			lPmnType = 'V';
		}
		else if(pNetwork.isPortablePMNI()) {
			lPmnType = 'P';
		}
		else if(((Network)pNetwork).isContentPMN()) {
			lPmnType = 'C';
		}
		else {
			lPmnType = Character.MAX_VALUE;
		}
		pSvl_network.setValue("PMN_TYPE", lPmnType);
	}
	
	protected void setSVLObjectByLogicalHLR(SVLObject pSvl_logical_hlr, LogicalHLRI pLogicalHlr)
			throws ComponentException {
		pSvl_logical_hlr.setValue("HM_CODE", pLogicalHlr.getIDI());
		pSvl_logical_hlr.setValue("HM_CODE_PUB", pLogicalHlr.getPublicKey());
		pSvl_logical_hlr.setValue("HM_DES", pLogicalHlr.getDescriptionI());
	}

	public void initialize() {
		// Registered under version CMD_2_0.
		this.registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}


	/**
	 * Returns the only instance of this class.
	 *
	 * @return The one and only instance of this class.
	 */
	public static TopologyService getInstance() {
		// Declared to return TopologyService, so callers must cast to use NetworksRead members.
		if (_instance == null) {
			_instance = new NetworksRead();
		}
		return _instance;
	}

}
