package com.welroro.Topology.bscs_core;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.NetworkProfileI;
import com.welroro.Topology.bscs_core.external.SwitchRequestDefinitionI;
import com.welroro.Topology.bscs_core.external.SwitchTypeI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.Topology.bscs_core.external.VirtualHLRI;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Singleton service that turns topology reference data into SVL output lists. Each read method
 * attaches its output list to the result under a fixed key.
 */
public class TopologyService extends DomainService
   implements Singleton
{

   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/TopologyService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   private static volatile TopologyService _instance;
   
   /**
    * Return code passed to the HLR lookup by id, used when no HLR has the requested HLCODE.
    */
   protected static final String RC_HLR_NOT_FOUND = "RC6712";
   /**
    * Return code passed to the network lookup by id, used when no network has the requested
    * PLCODE.
    */
   protected static final String RC_NETWORK_NOT_FOUND = "RC6711";

   protected TopologyService()
   {
      super();
   }
   /**
    * @return TopologyService
    */
   public static synchronized TopologyService getInstance()
   {
      // The instance is created lazily on the first call, and later calls return that same
      // instance.
      if (_instance == null)
         _instance = new TopologyService();
      
      return _instance;
   }
   /**
    * Writes one "markets" entry for each technology assigned to the current user's business unit.
    * The list is attached to p_out before it is filled, so a user with no technologies gets an
    * empty "markets" list rather than no key. Each entry carries its flavours in a nested "NUM_S"
    * list.
    */
   public void marketsRead(String p_version, SVLObject p_in, SVLObject p_out)
	       throws ComponentException
	   {
	      CMSUserI user = CMSUser.getCMSUser();
	      // get technologies assigned to businessunit of user
	      List<TelecomTechnologyI> lTechnologies = user.getCurrentTechnologies();
	      int lSize = lTechnologies.size();
	      SVLObjectList svl_markets = xfactory.createSVLObjectList();
	      p_out.setValue("markets", svl_markets);
	      for (int i = 0; i < lSize; i++)
	      {

	         final TelecomTechnologyI technology = lTechnologies.get(i);
	         SVLObject svl_market = xfactory.createSVLObject();
	         svl_market.setValue("SCCODE", technology.getIDI());//SCCODE

	         /*
	          * Public key
	          */
	         svl_market.setValue("SCCODE_PUB", technology.getPrefixI());

	         /*
	          * Market prefix
	          */
	         svl_market.setValue("MRKT_PREFIX", technology.getPrefixI());
	         svl_market.setValue("MRKT_DES", technology.getNameI());//MRKT_DES
	         svl_market.setValue("MRKT_TYPE", technology.getTypeI());//MRKT_TYPE
	         /**
	          * Attribute (com.welroro.Topology.bscs_core.TelecomTechnology)<br>
	          * Supports trial period<br>
	          *
	          * @return characteristic specifies whether the trial period characteristic is supported.
	          */
	         svl_market.setValue("MRKT_TRIAL", technology.isTrialPeriodSupportedI());

	         /**
	          * Attribute (com.welroro.Topology.bscs_core.TelecomTechnology)<br>
	          * Whether the default service parameter flag is supported.
	          *
	          * @return characteristic specifies whether the default service
	          * parameter flag is supported.
	          */
	         svl_market.setValue("MRKT_DEF_SPARAM", technology.isDefaultServiceParameterSupportedI());

	         /**
	          * Attribute (com.welroro.Topology.bscs_core.TelecomTechnology)<br>
	          * Supports rate plan change for a group of subscribers<br>
	          *
	          * @return characteristic indicates whether the tariff scheme change for a prepaid resources
	          * during contract period is allowed.
	          */
	         svl_market.setValue("MASSRATEPLANCHANGE", technology.isPricingSchemeMassChangeSupportedI());

	         /**
	          * Attribute, supports roaming of subscribers.
	          */
	         svl_market.setValue("IS_ROAMING_ALLOWED", technology.isRoamingAllowedI());

	         /**
	          * Attribute(com.welroro.Topology.bscs_core.TelecomTechnology)<br>
	          * Supports interexchange carrier number<br>
	          * <p>
	          * <i>Role:</i><br>
	          * This value identifies, whether the incoming trunk group identifier
	          * or the outgoing trunk group identifier or the interexchange carrier
	          * access code can be set for the added tranks.<br>
	          *
	          */
	         svl_market.setValue("IS_INTEREXCHANGE_CARRIER_SUPPORTED", technology.isInterexchangeCarrierSupportedI());

	         /**
	          * Attribute (com.welroro.Topology.bscs_core.TelecomTechnology)<br>
	          * Supports shared resources<br>
	          * <p>
	          * <i>Role:</i><br>
	          * Used at the service change in order to decide whether the flag
	          * 'This resource can be added to multiple services' will be
	          * enabled, or not when adding resources to services.<br>
	          * <p>
	          *
	          * @return characteristic indicating that resources are to be shared between services of
	          * this technology.
	          */
	         svl_market.setValue("SHARED_RES", technology.getResourceConfigurationI().isResourceSharingAllowedI(ResourceTypeI.storage_medium));

	         /**
	          * Attribute(com.welroro.Topology.bscs_core.TelecomTechnology)<br>
	          * Supports installation address<br>
	          * <br>
	          * <i>Role:</i><br>
	          *
	          * @return characteristic indicating whether the installation
	          * address can be set for the added customer contract or not.<br>
	          */
	         svl_market.setValue("MRKT_INST_ADDR_SUPP", technology.isInstallationAddressSupportedI());
	         // MRKT_INST_ADDR_LABEL and MRKT_INST_ADDR_CHNG are written only when installation
	         // addresses are supported. Readers must treat these absent keys as not applicable.
	         if (technology.isInstallationAddressSupportedI())
	         {
	        	 svl_market.setValue("MRKT_INST_ADDR_LABEL", technology.getInstallationAddressLabelI());
	            svl_market.setValue("MRKT_INST_ADDR_CHNG", technology.isInstallationAddressChangeableI());
	         }

	         /**
	          * Attribute (com.welroro.Topology.bscs_core.TelecomTechnology)<br>
	          * <br>
	          * <i>Role:</i><br>
	          * The _isCreditACallSupported attribute specifies whether the "Credit a Call" support
	          * in billing is controlled by using this flag.
	          */
	         svl_market.setValue("MRKT_CALL_CREDIT_SUPP", technology.isCreditACallSupportedI());
	         // The CUG, network usage, trial and microcell getters are read through this cast to
	         // the concrete TelecomTechnology. Any other TelecomTechnologyI implementation fails
	         // here with a ClassCastException.
	         com.welroro.Topology.bscs_core.TelecomTechnology techn = (com.welroro.Topology.bscs_core.TelecomTechnology) technology;

	         /**
	          * Attribute (com.welroro.Topology.bscs_core.TelecomTechnology)<br>
	          */
	         svl_market.setValue("MRKT_CUG_ALLOWED", techn.isCUGAllowed());
	         // MRKT_MAX_CUG_MEMBERS and CUG_RESET are written only when CUG is allowed. CUG_RESET
	         // is the retention days configured for the cug resource type.
	         if (techn.isCUGAllowed())
	         {
	        	 svl_market.setValue("MRKT_MAX_CUG_MEMBERS", techn.getCUGMaxMembers());
	        	 svl_market.setValue("CUG_RESET", (techn.getResourceConfigurationI()).getRetentionDaysI(ResourceTypeI.cug));
	         }

	         /**
	          * Attribute (com.welroro.Topology.bscs_core.TelecomTechnology)<br>
	          * Type of the service user (technology)<br>
	          * <p>
	          * <i>Role:</i><br>
	          * The network usage indicator specifies the type of the user of a service.
	          */
	         svl_market.setValue("MRKT_NETWORK_USAGE_IND", techn.getNetworkUsageIndicator());

	         /**
	          * Default length of the contract trial period
	          */
	         svl_market.setValue("CO_TRIAL_PERIOD_DEF", techn.getDefaultTrialPeriodI());
	         svl_market.setValue("CO_TRIAL_RATING", techn.isTrialRatingSupportedI());

	         /**
	          * Microcell support indicator
	          */
	         String lMicrocellSupport = techn.getMicrocellSupported();
	         // Only the first character is sent, so a longer value is cut to one char. When
	         // NullConversion treats the value as null, MICROCELL is left out entirely.
	         if (!NullConversion.isNull(lMicrocellSupport))
	         {
	            // only one char!
	        	 svl_market.setValue("MICROCELL", lMicrocellSupport.charAt(0));
	         }

	         // This cast assumes the resource configuration is the concrete
	         // TechnologyResourceConfiguration.
	         final TechnologyResourceConfiguration resConfig =
	            (TechnologyResourceConfiguration) technology.getResourceConfigurationI();
	         /**
	          * CUG questionnaire label to be displayed by subscriber management
	          */
	         svl_market.setValue("MRKT_CUG_LABEL", resConfig.getDisplayLabelI(ResourceTypeI.cug));

	         /**
	          * Indicates whether ASSSOCIATED storage medium resources can be activated
	          */
	         svl_market.setValue("MRKT_STORMED_ACTIVE", resConfig.isResourceSharingAllowedI(ResourceTypeI.storage_medium));
	         // This cast assumes the concrete TelecomTechnology, like techn above.
	         svl_market.setValue("NUMBERPORTABILITY_SUPP", ((TelecomTechnology) technology).isNumberPortabilitySupported());

	         svl_market.setValue("IS_AVAILABLE", techn.isAvailable());


	         // The list is attached even when the technology has no flavours, so NUM_S is always
	         // present and may be empty.
	         SVLObjectList svl_submarkets = xfactory.createSVLObjectList();
	         svl_market.setValue("NUM_S", svl_submarkets);
	         Vector<TechnologyFlavourI> submarkets = technology.getTechnologyFlavoursI();
	         Iterator<TechnologyFlavourI> l_iter2 = submarkets.iterator();

	         while (l_iter2.hasNext())
	         {
	            TechnologyFlavourI submarket = l_iter2.next();
	            SVLObject svl_submarket = getSvlObject(submarket);
	            svl_submarkets.add(svl_submarket);
	         }


	         svl_markets.add(svl_market);
	      }

	   }

   /**
    * Creates an SvlObject for a TechnologyFlavour.
    * @param submarket
    * @return
    */
   protected SVLObject getSvlObject(TechnologyFlavourI submarket)
   {

      // Builds a flavour row with four keys: SUBM_ID, SUBM_ID_PUB, SUBM_SHDES and SUBM_DES.
      SVLObject svl_submarket = xfactory.createSVLObject();

      /**
       * Submarket key. This short description used for further identification by the user.
       */
      svl_submarket.setValue("SUBM_ID", submarket.getIDI());
      // In this row SUBM_ID_PUB holds the short description, the same value as SUBM_SHDES.
      // submarketsRead sends the public key under this key instead.
      svl_submarket.setValue("SUBM_ID_PUB", submarket.getShortDescriptionI());
      svl_submarket.setValue("SUBM_SHDES", submarket.getShortDescriptionI());
      svl_submarket.setValue("SUBM_DES", submarket.getLongDescriptionI());
      return svl_submarket;
   }

   /**
    * @param p_version String
    * @param p_in SVLObject
    * @param p_out SVLObject
    */
   public void submarketsRead(String p_version, SVLObject p_in, SVLObject p_out)
      throws ComponentException
   {

      // The list is attached before the empty check, so no assigned flavours still yields an empty
      // "sub_markets" list.
      SVLObjectList svl_submarkets = xfactory.createSVLObjectList();
      p_out.setValue("sub_markets", svl_submarkets);

      List<TechnologyFlavourI> submarkets =
         AdministratorFactory.getInstance().getCommonDomainAdministrator().retrieveAssignedTechnologyFlavours();

      if (submarkets.isEmpty())
      {
         return;
      }

      Iterator<TechnologyFlavourI> l_iter = submarkets.iterator();
      SVLObject svl_submarket = null;

      // Flavours whose technology is not assigned to the user's business unit produce no rows.
      while (l_iter.hasNext())
      {
         // get technologyflavor and its generations
         TelecomTechnologyFlavour submarket = (TelecomTechnologyFlavour) l_iter.next();
         TelecomTechnology technoloy = (TelecomTechnology) submarket.getTechnologyI();
         if (technoloy.isAssignedToBusinessUnit())
         {
            Vector<PortGeneration> portGenerations = submarket.getPortGenerations();
            Vector<DirectoryNumberGeneration> dirNumGenerations = submarket.getDirectoryNumberGenerations();

            // as long as there are port generations or directory numbers, create new output
            Iterator<PortGeneration> l_iter_p = portGenerations.iterator();
            Iterator<DirectoryNumberGeneration> l_iter_dn = dirNumGenerations.iterator();
            PortGeneration portGen = null;
            if (l_iter_p.hasNext())
            {
               portGen = l_iter_p.next();
            }
            DirectoryNumberGeneration dirNumGen = null;
            if (l_iter_dn.hasNext())
            {
               dirNumGen = l_iter_dn.next();
            }

            // Port and directory number generations are paired by position, with one row per index
            // up to the longer list. For example, 3 port generations and 1 directory number
            // generation give 3 rows. Row 1 has both sets of fields, and rows 2 and 3 have port
            // fields only. When both lists are empty, the flavour produces no rows.
            while ((portGen != null) || (dirNumGen != null))
            {
               // The flavour-level fields are repeated on every row of this flavour.
               svl_submarket = xfactory.createSVLObject();
               svl_submarkets.add(svl_submarket);
               svl_submarket.setValue("SUBM_ID", submarket.getIDI());
               svl_submarket.setValue("SUBM_ID_PUB", submarket.getPublicKey());
               svl_submarket.setValue("SCCODE", submarket.getTechnologyI().getIDI());
               svl_submarket.setValue("SCCODE_PUB", submarket.getTechnologyI().getPrefixI());
               svl_submarket.setValue("SUBM_DES", submarket.getLongDescriptionI());
               svl_submarket.setValue("SUBM_SHDES", submarket.getShortDescriptionI());

               /**
                * External storage medium resource identification indicator.
                */
               svl_submarket.setValue("SUBM_SM_PI", submarket.isExternalI(ResourceTypeI.storage_medium, null));

               /**
                * Indicates whether a storage medium resource is determined by the system.
                */
               svl_submarket.setValue("SUBM_SM_DET", submarket.isSystemDeterminedI(ResourceTypeI.storage_medium, null));

               /**
                * When no port portreplacement is supported, than new port resource is to be created and all
                * old port resources are to be removed from service.
                */
               svl_submarket.setValue("SUBM_NO_PORT_REPLACEMENT", (submarket.isPortReplacementSupportedI() == false));

               svl_submarket.setValue("SUBM_SUPPORT_LEC", submarket.isLECSupportedI());

               svl_submarket.setValue("BSCS_RELEVANT", submarket.isBSCSFlag());

               /**
                * Port identification by the user
                */
               if (portGen != null)
               {
                  svl_submarket.setValue("SUBM_PORT_PI", portGen.isExternal());

                  /**
                   * Indicates whether port resources in the given generation are determined
                   * by the system.<br>
                   */
                  svl_submarket.setValue("SUBM_PORT_DET", portGen.isSystemDetermined());

                  /**
                   * Port key
                   */
                  svl_submarket.setValue("SUBM_PORT_NPCODE", portGen.getResourceRegulation().getIDI());
                  svl_submarket.setValue("SUBM_PORT_NPCODE_PUB", portGen.getResourceRegulation().getShortDescriptionI());

                  // go next
                  if (l_iter_p.hasNext())
                  {
                     portGen = l_iter_p.next();
                  }
                  else
                  {
                     portGen = null;
                  }
               }
               // This block is independent of the port block, so a row may carry only directory
               // number fields.
               if (dirNumGen != null)
               {
                  /**
                   * Primary directory number identification by the user
                   */
                  svl_submarket.setValue("SUBM_DN_PI", dirNumGen.isExternal());

                  /**
                   * Indicates whether directory number resources in the given generation are determined
                   * by the system.<br>
                   */
                  svl_submarket.setValue("SUBM_DN_DET", dirNumGen.isSystemDetermined());

                  /**
                   * Directory number resourceregulation key
                   */
                  svl_submarket.setValue("SUBM_DIRNUM_NPCODE", dirNumGen.getResourceRegulation().getIDI());
                  svl_submarket.setValue("SUBM_DIRNUM_NPCODE_PUB", dirNumGen.getResourceRegulation().getShortDescriptionI());

                  // go next
                  if (l_iter_dn.hasNext())
                  {
                     dirNumGen = l_iter_dn.next();
                  }
                  else
                  {
                     dirNumGen = null;
                  }
               }
            } // while
         } // if is relevant
      } // while- iterate technologies
   }

   /**
    * @param p_version String
    * @param p_in SVLObject
    * @param p_out SVLObject
    */
   public void hlrRead(String p_version, SVLObject p_in, SVLObject p_out)
       throws ComponentException
   {
      // Long.MIN_VALUE means no HLCODE filter was given, and all virtual HLRs are returned.
      long hlCode = getLongValue("HLCODE", p_in);
      Vector<VirtualHLRI> allVirtualHLRs;

      if (hlCode == Long.MIN_VALUE)
      {
         // This raw Vector is assigned without a check, so its elements are assumed to be
         // VirtualHLRI.
         Vector lAllVirtualHLRSs = AbstractFactory.readAllObjects(VirtualHLR.class);
         allVirtualHLRs = lAllVirtualHLRSs;
      }
      else
      {
         // RC_HLR_NOT_FOUND is the return code used when no HLR has this id.
         HLR lHLR = getAbstractDomainObjectIByID(HLR.class, hlCode, RC_HLR_NOT_FOUND);
         allVirtualHLRs = lHLR.getVirtualHLRsI();
      }
      // create output list
      SVLObjectList virtualHLRs = xfactory.createSVLObjectList();
      // An HLR with no virtual HLRs still yields an empty "virtualHLRs" list.
      p_out.setValue("virtualHLRs", virtualHLRs);
      Iterator<VirtualHLRI> iter = allVirtualHLRs.iterator();
      while (iter.hasNext())
      {
         VirtualHLRI current = iter.next();
         SVLObject virtualHLR = xfactory.createSVLObject();
         virtualHLRs.add(virtualHLR);
         virtualHLR.setValue("HLCODE", current.getHLRI().getIDI());
         virtualHLR.setValue("HLCODE_PUB", current.getHLRI().getPublicKeyI());
         virtualHLR.setValue("RES_REGULATION", current.getResourceRegulationI().getIDI());
         virtualHLR.setValue("BEARER_CAPAB_METHOD", current.getBearerCapabilityMethodI());
         virtualHLR.setValue("ASSIGN_METHOD", current.getDirectoryAssignmentMethodI());
         // ASSIGN_MODE carries the boolean from isDirectoryNumberMandatoryI, not the raw stored
         // value.
         virtualHLR.setValue("ASSIGN_MODE", current.isDirectoryNumberMandatoryI());
         virtualHLR.setValue("HLR_DES", current.getHLRI().getDescriptionI());
         Vector<LogicalHLRI> lLogicalHLRs =
            current.getLogicalHLRsI();
         // for each logical HLR set HM_CODE and HM_CODE_PUB
         if (!lLogicalHLRs.isEmpty())
         {
            SVLObjectList lNumHMs = xfactory.createSVLObjectList();
            // NUM_HM is set only when logical HLRs exist. Unlike NUM_S in marketsRead, the key is
            // absent rather than an empty list.
            virtualHLR.setValue("NUM_HM", lNumHMs);
            int lSize = lLogicalHLRs.size();
            for (int i = 0; i < lSize; i++)
            {
               LogicalHLRI lLogHlr = lLogicalHLRs.get(i);
               SVLObject lLogicalHLrSVL = xfactory.createSVLObject();
               lLogicalHLrSVL.setValue("HM_CODE", lLogHlr.getIDI());
               lLogicalHLrSVL.setValue("HM_CODE_PUB", lLogHlr.getPublicKey());
               lNumHMs.add(lLogicalHLrSVL);
            }
         }
      } // end for iteration all virtual hlrs

   }
   /**
    * @param p_version String
    * @param p_in SVLObject
    * @param p_out SVLObject
    */
   public void profilesRead(String p_version, SVLObject p_in, SVLObject p_out)
       throws ComponentException
   {
      // Long.MIN_VALUE means no PLCODE filter was given, and the profiles of all networks are
      // returned.
      long plcode = getLongValue("PLCODE", p_in);
      Vector allNetProfiles;
      if (plcode == Long.MIN_VALUE)
      {
         allNetProfiles = AbstractFactory.readAllObjects(NetworkProfile.class);
      }
      else
      {
         NetworkI lNetwork = getAbstractDomainObjectIByID(Network.class, plcode, RC_NETWORK_NOT_FOUND);
         allNetProfiles = lNetwork.getProfilesI();
      }

      SVLObjectList svl_netProfiles = xfactory.createSVLObjectList();
      p_out.setValue("profiles", svl_netProfiles);
      // The list is attached before this return, so no profiles still yields an empty "profiles"
      // list.
      if (allNetProfiles.isEmpty())
      {
         return;
      }
      // The raw Vector's elements are assumed to be NetworkProfileI.
      Iterator<NetworkProfileI> iter = allNetProfiles.iterator();
      while (iter.hasNext())
      {
         NetworkProfileI netProfile = iter.next();
         svl_netProfiles.add(getSvlObject(netProfile));
      }
   }

   /**
    * Creates an SVLObject from a NetworkProfileI.
    * @param netProfile
    * @return
    */
   protected SVLObject getSvlObject(NetworkProfileI netProfile)
   {
      SVLObject svl_netProfile = xfactory.createSVLObject();
      svl_netProfile.setValue("PLCODE", netProfile.getPlcodeI());
      svl_netProfile.setValue("PLCODE_PUB", netProfile.getNetworkI().getPublicKey());
      svl_netProfile.setValue("PROFILE_ID", netProfile.getProfileIDI());
      svl_netProfile.setValue("SHORT_DESCRIPTION", netProfile.getShortDescriptionI());
      svl_netProfile.setValue("DESCRIPTION", netProfile.getDescriptionI());
      svl_netProfile.setValue("PROFILE_DES", netProfile.getProfileI().getDescriptionI());
      return svl_netProfile;
   }
   /**
    * Returns a list of switch request definitions.
    * @param pVersion version of incoming SVLObjects
    * @param pIn incoming SVLObject / must contain 'HLCODE' as mandatory input
    * @param pOut contains 'switchReqDefList' containing 'SW_REQ_CMD' and 'BATCH_USAGE' fields
    * @exception ComponentException
    *             will be thrown if any error occurred.
    */
   public void readSwitchRequestDefinitions(String pVersion, SVLObject pIn, SVLObject pOut)
      throws ComponentException
   {

      // Here HLCODE is mandatory, unlike the optional HLCODE in hlrRead.
      long hlCode = getMandatoryLongValue("HLCODE", pIn);

      //variables
      HLRI hlrI = null;
      SwitchTypeI switchTypeI = null;
      SwitchRequestDefinitionI swReqDefI = null;
      Vector<SwitchRequestDefinition> adoListI;
      Iterator<SwitchRequestDefinition> iterI;
      ExchangeFormatFactory svlObjectFactory = null;
      SVLObject svlSwitchReqDef = null;
      SVLObjectList svlSwitchReqDefList = null;
      Expression expression = null;
      ExpressionBuilder eb = null;
      long swReqDefId = (long) 0;
      //get hlr from database
      hlrI = getAbstractDomainObjectIByID(HLR.class, hlCode, RC_HLR_NOT_FOUND);
      //get switch-type from hlr
      switchTypeI = hlrI.getSwitchTypeI();
      // An HLR without a switch type leaves pOut without a switchReqDefList key. So does a query
      // that matches nothing.
      if (switchTypeI != null)
      {
         //get switch_req_def_id from switch-type
         swReqDefId = switchTypeI.getIDI();
         //build expression
         eb = new ExpressionBuilder();
         // The query matches the switch type's id against _switchReqDefId and keeps only rows
         // whose batch usage indicator is null.
         expression = eb.get("_switchReqDefId").equal(swReqDefId);
         expression = expression.and(eb.get("_batchUsageInd").isNull());
         //read switchRequestDefinitions from bscs
         adoListI =
            AbstractFactory.readQueryObjects(SwitchRequestDefinition.class, expression);
         //vector is not empty?
         if (!adoListI.isEmpty())
         {
            //create elements
            iterI = adoListI.iterator();
            svlObjectFactory = ExchangeFormatFactory.instance();
            svlSwitchReqDefList = svlObjectFactory.createSVLObjectList();
            svlSwitchReqDef = null;
            swReqDefI = null;
            //set switchReqDefList
            pOut.setValue("switchReqDefList", svlSwitchReqDefList);
            while (iterI.hasNext())
            {
               svlSwitchReqDef = svlObjectFactory.createSVLObject();
               swReqDefI = iterI.next();

               // This value is the switch type's id, so every row carries the same SW_REQ_DEF_ID.
               svlSwitchReqDef.setValue("SW_REQ_DEF_ID", swReqDefId);

               svlSwitchReqDef.setValue("SW_REQ_CMD_KEY", swReqDefI.getSwitchReqCmdKeyI());

               svlSwitchReqDef.setValue("SW_REQ_CMD", swReqDefI.getSwitchReqCmdI());

               svlSwitchReqDef.setValue("SW_REQ_CMD_DES", swReqDefI.getSwitchCmdDescriptionI());

               svlSwitchReqDef.setValue("SW_REQ_CMD_FMT", swReqDefI.getSwitchReqCmdFormatI());

               svlSwitchReqDef.setValue("REPL_FLAG1", swReqDefI.getReplFlag1TypeI());

               svlSwitchReqDef.setValue("REPL_FLAG2", swReqDefI.getReplFlag2TypeI());

               svlSwitchReqDef.setValue("BATCH_USAGE", swReqDefI.isBatchUsageI());

               // The switch type descriptions are the same on every row and are copied into each
               // one.
               svlSwitchReqDef.setValue("SW_TYPE_SHORTDES", switchTypeI.getShortDescriptionI());

               svlSwitchReqDef.setValue("SW_TYPE_DES", switchTypeI.getDescriptionI());

               svlSwitchReqDefList.add(svlSwitchReqDef);
            }
         }
      }
   }
}
