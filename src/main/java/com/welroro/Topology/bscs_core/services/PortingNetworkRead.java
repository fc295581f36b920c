/*
 * Answers the PORTING_NETWORK.READ command by listing, for one network or for every network
 * assigned to the current user, the networks that numbers can be ported in from. The execute
 * method checks the user's technology assignments, then passes each network to createNetworkEntry.
 * createNetworkEntry walks the network's numbering plans and their import source networks.
 * fillSearchParameters then adds the technology flavour IDs found in each source network's
 * portable configurations. All results are written into the caller's output object as nested
 * lists.
 */
package com.welroro.Topology.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.PortableNetworkConfiguration;
import com.welroro.Topology.bscs_core.PortableNetworkConfigurationParameter;
import com.welroro.Topology.bscs_core.TelecomTechnologyFlavour;
import com.welroro.Topology.bscs_core.TopologyService;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PortableNetworkConfigurationI;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cms.AdministratorFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PortingNetworkRead extends TopologyService implements DomainServiceAdapter
{
   /**
    * This WHAT-ID contains the so called version string of this source file.
    * It's a combination of an identifier of the version control system and
    * the application or branch name.
    */
   public static final String WHAT_ID =
      "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/services/PortingNetworkRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"" ;

   /**
    * Cached instance handed out by getInstance; creating it also registers this command through
    * the constructor.
    */
   protected static volatile PortingNetworkRead _instance;
   protected static final String COMMAND_NAME = "PORTING_NETWORK.READ";

   /**
    * Field names read from and written to the SVL input and output objects; the same PLCODE key is
    * used for the requested network, each listed network and each porting source network.
    */
   protected static final String CDF_PLCODE = "PLCODE";
   protected static final String CDF_NETWORKS = "networks";
   protected static final String CDF_PORTING_NETWORKS = "PORTING_NETWORKS";
   protected static final String CDF_NP_CODE = "NPCODE";
   protected static final String CDF_NTWK_DES = "NTWK_DES";
   protected static final String CDF_SEARCH_PARAMETER = "SEARCH_PARAMETER";
   protected static final String CDF_SUBM_ID = "SUBM_ID";

   /**
    * Error code raised, with the user's name as argument, when the user has no assigned
    * technologies.
    */
   protected static final String RC_NO_MARKETS_ASSIGNED_TO_USER = "RC6217";

   /** Creates a new instance of PortingNetworkRead */
   public PortingNetworkRead()
   {
      // Registers this object as the command handler as soon as it is constructed, so any new
      // instance takes over the registration.
      initialize();
   }

   /**
    * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext,java.lang.String,java.lang.String,com.welroro.ccb.common.soi.SVLObject,com.welroro.ccb.common.soi.SVLObject)
    */
   @Override
   public void execute(ServiceContext       pContext,
                       String               pCommandName,
                       String               pCommandVersion,
                       SVLObject            pInput,
                       SVLObject            pOutput) throws ComponentException
   {
      // PLCODE is optional; a null value selects the all-assigned-networks branch below.
      long lPlcode = pInput.getLongValue(CDF_PLCODE);
      CMSUserI lUser = CMSUser.getCMSUser();
      long[] lAssignedTechnologies = lUser.getAssignedTechnologies();

      // Checked before anything is written to the output, so a user without technologies gets an
      // exception and no partial result.
      if (lAssignedTechnologies.length == 0)
      {
         throw new ComponentException (RC_NO_MARKETS_ASSIGNED_TO_USER,
                                       new Object[] {lUser.getName()});
      }
      // The networks list is attached before either branch runs, so the output always carries it,
      // possibly empty when no network has porting sources.
      SVLObjectList lNetworksOut = xfactory.createSVLObjectList();
      pOutput.setValue(CDF_NETWORKS, lNetworksOut);

      if (SVLNullConversion.isNull(lPlcode))
      {
         // Without a PLCODE every network assigned to the user is listed; these are not checked
         // again against the user's technologies here.
         List<NetworkI> networks = AdministratorFactory.getInstance()
         .getCommonDomainAdministrator()
         .retrieveAssignedNetworks();
         Iterator<NetworkI> lIter = networks.iterator();
         while (lIter.hasNext())
         {
            createNetworkEntry(lNetworksOut, lIter.next());
         }
      }
      else
      {
         // Loads the requested network by ID, failing with RC6711 when it cannot be found.
         NetworkI network = getAbstractDomainObjectIByID(Network.class, lPlcode, "RC6711");
         // A specific network is returned only if the user is assigned to its telecom technology;
         // otherwise CMS.RC2018 is raised with the requested PLCODE.
         if (!lUser.isUserAssignedToTechnology(network.getTelecomTechnologyI().getIDI()))
         {
            throw new ComponentException("CMS.RC2018", new Object[] {Long.valueOf(lPlcode)});
         }
         createNetworkEntry(lNetworksOut, network);
      }
   }

   /**
    * Adds one output entry for pNetwork only when at least one of its numbering plans has import
    * source networks. Example: plans A with sources X and Y, and B with none, give one entry
    * holding two porting rows, both with NPCODE A.
    */
   private void createNetworkEntry(SVLObjectList pNetworksOut,
                                   NetworkI pNetwork) throws ComponentException, ValidationException
   {
         List<ResourceRegulationI> numberingPlans = pNetwork.getResourceRegulationsI();
         if (!numberingPlans.isEmpty())
         {
            // Makes the network entry get created lazily on the first non-empty source list and
            // only once, however many numbering plans contribute.
            boolean isAdded = false;
            // One porting list is shared by all numbering plans of this network, so rows from
            // different plans end up side by side, told apart by NPCODE.
            SVLObjectList lPortingNetworksOut = xfactory.createSVLObjectList();

            Iterator<ResourceRegulationI> lIter = numberingPlans.iterator();
            while (lIter.hasNext())
            {
               ResourceRegulationI numberingPlan = lIter.next();
               List<NetworkI> fromNetworks = pNetwork.getImportSourceNetworksI(numberingPlan);
               if (!fromNetworks.isEmpty())
               {
                  if (isAdded == false)
                  {
                     SVLObject lNetworksOutEntry = xfactory.createSVLObject();
                     pNetworksOut.add(lNetworksOutEntry);

                     lNetworksOutEntry.setValue(CDF_PLCODE,            pNetwork.getIDI());
                     lNetworksOutEntry.setValue(CDF_PORTING_NETWORKS, lPortingNetworksOut);
                     isAdded = true;
                  }

                  int lSize = fromNetworks.size();
                  for (int i = 0; i < lSize; i++)
                  {
                     // The cast relies on the source list holding the concrete Network class.
                     Network fromNetwork = (Network)fromNetworks.get(i);
                     SVLObject lPortingNetworksOutEntry = xfactory.createSVLObject();
                     lPortingNetworksOut.add(lPortingNetworksOutEntry);

                     lPortingNetworksOutEntry.setValue(CDF_PLCODE, fromNetwork.getIDI());
                     lPortingNetworksOutEntry.setValue(CDF_NP_CODE, numberingPlan.getIDI());
                     lPortingNetworksOutEntry.setValue(CDF_NTWK_DES, fromNetwork.getNameI());

                     // Each porting row gets its own search parameter list, filtered by the same
                     // numbering plan.
                     fillSearchParameters(lPortingNetworksOutEntry, fromNetwork, numberingPlan);
                  }
               }
            }
         }
   }

   /**
    * Adds the IDs of the technology flavours configured for the network and numbering plan to the output.
    * @param svlParent parent object receiving the search parameters
    * @param pFromNetwork network we are extracting information from
    * @param pNumberingPlan object containing numbering plan information
    * @throws ComponentException in case there is an error
    */
   protected void fillSearchParameters(SVLObject svlParent, NetworkI pFromNetwork, ResourceRegulationI pNumberingPlan) throws ComponentException
   {
      // The parameter list is attached before the loop, so every porting row has SEARCH_PARAMETER
      // even when no flavour is found.
      SVLObjectList svlParameters = xfactory.createSVLObjectList();
      svlParent.setValue(CDF_SEARCH_PARAMETER, svlParameters);
      List<PortableNetworkConfigurationI> configurations = pFromNetwork.getPortableNetworkConfigurations(pNumberingPlan);
      Iterator<PortableNetworkConfigurationI> iter = configurations.iterator();
      while (iter.hasNext())
      {
         PortableNetworkConfiguration lNext = (PortableNetworkConfiguration)iter.next();
         Vector<PortableNetworkConfigurationParameter> configParams = lNext.getConfigParameters();
         Iterator<PortableNetworkConfigurationParameter> iterParam = configParams.iterator();
         while (iterParam.hasNext())
         {
            TelecomTechnologyFlavour tf = iterParam.next().getTechnologyFlavour();
            // Configuration parameters without a technology flavour are skipped; flavours repeated
            // across configurations produce repeated SUBM_ID rows.
            if (tf != null)
            {
               SVLObject svlParam = xfactory.createSVLObject();
               svlParameters.add(svlParam);
               svlParam.setValue(CDF_SUBM_ID, tf.getIDI());
            }
         }
      }
   }

   /**
    * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#initialize()
    */
   public void initialize()
   {
      // Binds COMMAND_NAME with version CMD_2_0 to this handler.
      registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
   }

   public static TopologyService getInstance()
   {
      // Returns the cached instance, constructing one when none exists yet.
      if (_instance == null)
         _instance = new PortingNetworkRead();
      return _instance;
   }
}
