/*
 * Holds one telecom technology's persisted settings and answers which resource types can be
 * assigned under it. Most flags are one-letter string codes compared against fixed letters, and
 * the resource-handling code (S, P, E or D) drives which resource types may be assigned to a
 * product or product element. The two assignable-resource lists and the home-network list are
 * built lazily with double-checked locking; the lists are built by filtering a fixed candidate
 * list against regulations from the aggregated TechnologyResourceConfiguration. postBuild relinks
 * that configuration and pre-fills both assignable lists. postRefresh relinks it and drops the
 * business-unit cache, which is reloaded by SQL in the current unit of work.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyResourceConfigurationI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.Topology.bscs_core.persistence.PTelecomTechnology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
  * Techonlogies define the possible configuration of products, resources
  * and service parameters.
  */

public class TelecomTechnology extends Technology
  implements TelecomTechnologyI
{
  @SuppressWarnings("all")public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/TelecomTechnology.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; // NOTRANS    


  /**
   * Lazily loaded network list; it is read through FWValueHolder.getValue in getNetworksI, which
   * also feeds the home-network cache.
   */
  public ValueHolderInterface _networks = new ValueHolder(new Vector());  
  public String _storageMediumClassName = "";
  public String _HLRName = "";
  public String _carrierName = "";
  /**
   * One-letter handling code: S storage medium, P port, E equipment, D service; the is...Driven
   * checks and getTypeI read it, and any other value makes isResourceAssignableToProductI throw.
   */
  public String _resourceHandling = "";
  public String _pricingSchemeMassChangeSupported = "";
  /**
   * Created in createAggregatedObjects and pointed back at this technology there, in postBuild and
   * in postRefresh, so getResourceConfigurationI and the display-label getters depend on it being
   * non-null.
   */
  public TechnologyResourceConfiguration _resourceConfiguration; 
  /**
   * Lazy caches, null until first computed; volatile so the double-checked reads see a fully built
   * array. postRefresh does not clear these two.
   */
  protected transient volatile ResourceTypeI[] _assignableResourcesToProductElement;
  protected transient volatile ResourceTypeI[] _assignableResourcesToProduct;
  public String _carrierSupported = "";
  /**
   * Home networks filtered from _networks on first use; cached under the same double-checked
   * pattern.
   */
  private transient volatile ArrayList<NetworkI> _homeNetworks;
  public String _supportsCreditACall = "";
  public String _isServiceParameterSupported = "";
  public String _roaming = "";
  public long _maxCUGMembers = Long.MIN_VALUE;
  public char _networkUsageIndicator = Character.MAX_VALUE;  
  /**
   * Business-unit ids sorted ascending by the query's ORDER BY; null means not yet loaded, and the
   * EMPTY_ARRAY instance means the query returned no rows.
   */
  protected transient long[] _supportedBuUnits;
  /**
   * Shared marker for no rows; isAssignedToBusinessUnit compares against it by identity.
   */
  private static final long[] EMPTY_ARRAY = new long[0] ;
  public String _installationAddressSupported = "";
  public String _installationAddressLabel = "";
  public String _installationAddressChangeable = "";
  public String _trialPeriodSupported = "";
  public String _trialRatingSupported = "";
  public String _microcellSupported = "";
  public int _defaultTrialPeriod = Integer.MIN_VALUE;
  public String _isExternalTTSSupported = "";
  public String _technologyStructure = "";
  public ValueHolderInterface _basicServiceGroups = new ValueHolder(new Vector());
  public int _retentionDaysForService = Integer.MIN_VALUE;
  
  /**
   * Boxed flag that isNumberPortabilitySupported unboxes; the setter takes a primitive, so writes
   * through it never store null.
   */
  protected transient Boolean _isNumberPortabilitySupported = Boolean.FALSE;
  
  public boolean _isAvailable = false;

  /**
   * The parent's aggregates are created first; the configuration is then built by the factory and
   * given this technology as its owner.
   */
  public void createAggregatedObjects() throws ComponentException, ValidationException
  {
    super.createAggregatedObjects();
    _resourceConfiguration = (TechnologyResourceConfiguration) AbstractFactory.createAggregatedObject
      (this, TechnologyResourceConfiguration.class);
    _resourceConfiguration.setTelecomTechnology(this);
  }

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PTelecomTechnology.class);
  }

  /**
   * Adds the resource configuration to the parent's aggregate list, starting a one-slot vector
   * when the parent returns null.
   */
  public Vector<AbstractDomainObject> getAggregatedObjects()
  {
    Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
    if (vector == null)
    {
      vector = new Vector<AbstractDomainObject>(1);
    }
    vector.add(_resourceConfiguration);
    return vector;
  }

  /**
   * Filters getResourceTypes through isResourceAssignableToProductElementI, keeping candidate
   * order. The unsynchronized check avoids locking once cached, and the second check inside the
   * lock stops two threads building it twice. If a check throws, the field stays null and the next
   * call tries again.
   */
  public ResourceTypeI[] getAssignableResourcesToProductElementI()
    throws ComponentException,
           ValidationException
  {
    if (_assignableResourcesToProductElement == null)
    {
      synchronized (this)
      {
        if (_assignableResourcesToProductElement == null)
        {
          ResourceTypeI[] resourceTypes = getResourceTypes();
          ArrayList<ResourceTypeI> assignableResources = new ArrayList<ResourceTypeI>(3);
          for (int i = 0; i < resourceTypes.length; i++)
          {
            if (isResourceAssignableToProductElementI(resourceTypes[i]))
            {
              assignableResources.add(resourceTypes[i]);
            }
          }
          _assignableResourcesToProductElement = assignableResources.toArray
            (new ResourceTypeI[assignableResources.size()]);
        }
      }
    }
    return _assignableResourcesToProductElement;
  }

  /**
   * Same pattern for whole products: at most one candidate passes isResourceAssignableToProductI,
   * for example only storage_medium when handling is S, and service-driven gives an empty array.
   * An unknown handling code throws before the field is set.
   */
  public ResourceTypeI[] getAssignableResourcesToProductI()
    throws ComponentException,
           ValidationException
  {
    if (_assignableResourcesToProduct == null)
    {
      synchronized (this)
      {
        if (_assignableResourcesToProduct == null)
        {
          ResourceTypeI[] resourceTypes = getResourceTypes();
          ArrayList<ResourceTypeI> assignableResources = new ArrayList<ResourceTypeI>(1);
          for (int i = 0; i < resourceTypes.length; i++)
          {
            if (isResourceAssignableToProductI(resourceTypes[i]))
            {
              assignableResources.add(resourceTypes[i]);
            }
          }
          ResourceTypeI[] lResourceTypes = new ResourceTypeI[assignableResources.size()];
          _assignableResourcesToProduct = assignableResources.toArray(lResourceTypes);
        }
      }
    }
    return _assignableResourcesToProduct;
  }

  public String getCarrierNameI()
  {
    return _carrierName;
  }

  public String getHLRNameI()
  {
    return _HLRName;
  }

  /**
   * Built from getNetworksI on first call, keeping only networks whose isHomePMNI is true, for
   * example two of five networks; later changes to _networks are not reflected.
   */
  public List<NetworkI> getHomeNetworksI()
    throws ComponentException,
           ValidationException
  {
    if (_homeNetworks == null)
    {
      synchronized (this)
      {
        if (_homeNetworks == null)
        {
          Vector<NetworkI> networks = getNetworksI();
          ArrayList<NetworkI> lHomeNetworks = new ArrayList<NetworkI>();
          Iterator<NetworkI> networkIter = networks.iterator();
          while (networkIter.hasNext())
          {
            NetworkI network = networkIter.next();
            if (network.isHomePMNI())
            {
              lHomeNetworks.add(network);
            }
          }
          _homeNetworks = lHomeNetworks;
        }
      }
    }
    return _homeNetworks;
  }

  public Vector<NetworkI> getNetworksI()
  {
    return (Vector<NetworkI>) FWValueHolder.getValue(_networks);
  }

  public String getPortNameI()
  {
    return getResourceConfigurationI().getDisplayLabelI(ResourceTypeI.port);
  }

  public TechnologyResourceConfigurationI getResourceConfigurationI()
  {
    return _resourceConfiguration;
  }

  /**
   * Fresh array on each call of the twelve candidate types that both assignable caches test, in
   * this fixed order.
   */
  private ResourceTypeI[] getResourceTypes()
  {
    return new ResourceTypeI[]{ResourceTypeI.directory_number, // NOTRANS
                               ResourceTypeI.port, // NOTRANS
                               ResourceTypeI.storage_medium, // NOTRANS
                               ResourceTypeI.cug, // NOTRANS
                               ResourceTypeI.equipment, // NOTRANS
                               ResourceTypeI.dn_block, // NOTRANS
                               ResourceTypeI.origin, // NOTRANS
                               ResourceTypeI.destination, // NOTRANS
                               ResourceTypeI.access_point, // NOTRANS
                               ResourceTypeI.pdp_address, // NOTRANS
                               ResourceTypeI.vpn_number, // NOTRANS
                               ResourceTypeI.vpn_private_number};
  }

  public String getStorageMediumClassNameI()
  {
    return _storageMediumClassName;
  }

  public String getStorageMediumNameI()
  {
    return getResourceConfigurationI().getDisplayLabelI(ResourceTypeI.storage_medium);
  }

  /**
   * Needs a non-empty _resourceHandling; with the initial empty string, charAt(0) throws
   * StringIndexOutOfBoundsException.
   */
  public char getTypeI()
  {
    return _resourceHandling.charAt(0);
  }

  public long getCUGMaxMembers()
  {
    return _maxCUGMembers;
  }

  /**
   * Decided by NullConversion.isNull on the stored maximum, whose initial value is Long.MIN_VALUE.
   */
  public boolean isCUGAllowed()
  {
    return !NullConversion.isNull(getCUGMaxMembers());
  }

  public char getNetworkUsageIndicator()
  {
    return _networkUsageIndicator;
  }

  public boolean isCreditACallSupportedI()
  {
    return "Y".equals(_supportsCreditACall); // NOTRANS
  }

  public boolean isDefaultServiceParameterSupportedI()
  {
    return "X".equals(_isServiceParameterSupported); // NOTRANS
  }

  public boolean isEquipmentDrivenI()
  {
    return "E".equals(_resourceHandling); // NOTRANS
  }

  public boolean isInterexchangeCarrierSupportedI()
  {
    return "X".equals(_carrierSupported); // NOTRANS
  }

  public boolean isPortDrivenI()
  {
    return "P".equals(_resourceHandling); // NOTRANS
  }

  public boolean isPricingSchemeMassChangeSupportedI()
  {
    return "Y".equals(_pricingSchemeMassChangeSupported);
  }

  /**
   * Walks the regulations configured for the type and returns true at the first one that matches,
   * false if none do. Directory-number-related regulations match by type plus regulation class
   * code, some only under a given handling mode. For example dn_block with class T matches only
   * when service-driven (D), so with handling S the scan moves on to the next regulation.
   */
  public boolean isResourceAssignableToProductElementI(ResourceTypeI pResourceType)
    throws ComponentException,
           ValidationException
  {
    Vector<ResourceRegulationI> lResourceRegulations = getResourceConfigurationI().getResourceRegulationsI(pResourceType);
    Iterator<ResourceRegulationI> lIter = lResourceRegulations.iterator();
    while (lIter.hasNext())
    {
      ResourceRegulationI lResourceRegulation = lIter.next();
      if (lResourceRegulation.isDirectoryNumberRelatedI())
      {
        // Class T for directory_number needs no handling-mode condition.
        if (pResourceType == ResourceTypeI.directory_number && "T".equals(lResourceRegulation.getResourceRegulationClassI()))
        {
          return true;
        }
        else if (pResourceType == ResourceTypeI.dn_block && "T".equals(lResourceRegulation.getResourceRegulationClassI()) && isServiceDrivenI())
        {
          return true;
        }
        else if (pResourceType == ResourceTypeI.access_point && "A".equals(lResourceRegulation.getResourceRegulationClassI()) && isStorageMediumDrivenI())
        {
          return true;
        }
        else if (pResourceType == ResourceTypeI.pdp_address && "4".equals(lResourceRegulation.getResourceRegulationClassI()) && isStorageMediumDrivenI()) // NOTRANS
        {
          return true;
        }
        else if (pResourceType == ResourceTypeI.pdp_address && "6".equals(lResourceRegulation.getResourceRegulationClassI()) && isStorageMediumDrivenI()) // NOTRANS
        {
          return true;
        }
        // Assignment via archetype directory number
        else if (pResourceType == ResourceTypeI.vpn_number && "O".equals(lResourceRegulation.getResourceRegulationClassI()))
        {
          return true;
        }
        else if (pResourceType == ResourceTypeI.vpn_private_number && "U".equals(lResourceRegulation.getResourceRegulationClassI()))
        {
          return true;
        }
        // Assignment of instance identifier
        else if (pResourceType == ResourceTypeI.instance_identifier && "C".equals(lResourceRegulation.getResourceRegulationClassI()))
        {
          return true;
        }
      }
      else if (pResourceType == ResourceTypeI.port && lResourceRegulation.isPortRelatedI())
      {
        if (isServiceDrivenI())
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Chooses by handling mode rather than by regulations: S and E both allow only storage_medium, P
   * allows only port and D allows nothing. Any other code, including the initial empty string,
   * throws ComponentException carrying the technology name.
   */
  public boolean isResourceAssignableToProductI(ResourceTypeI pResourceType)
    throws ComponentException,
           ValidationException
  {
    if (isStorageMediumDrivenI())
    {
      return pResourceType == ResourceTypeI.storage_medium;
    }
    else if (isPortDrivenI())
    {
      return pResourceType == ResourceTypeI.port;
    }
    else if (isEquipmentDrivenI())
    {
      return pResourceType == ResourceTypeI.storage_medium;
    }
    else if (isServiceDrivenI())
    {
      return false;
    }
    else
    {
      throw new ComponentException("Topology.UnsupportedTechnology", new Object[]{_name}); // NOTRANS
    }
  }

  public boolean isRoamingAllowedI()
  {
    return "Y".equals(_roaming); // NOTRANS
  }

  public boolean isServiceDrivenI()
  {
    return "D".equals(_resourceHandling); // NOTRANS
  }

  public boolean isStorageMediumDrivenI()
  {
    return "S".equals(_resourceHandling); // NOTRANS
  }

  /**
   * Relinks the configuration after the object is built, then fills both assignable caches, so an
   * unsupported handling code surfaces here as a ComponentException.
   */
  public void postBuild()
    throws ComponentException,
           ValidationException
  {
    super.postBuild();
    _resourceConfiguration.setTelecomTechnology(this);
    getAssignableResourcesToProductI();
    getAssignableResourcesToProductElementI();
  }

  /**
   * Relinks the configuration and clears only the business-unit cache, so the next business-unit
   * check queries again while the assignable and home-network caches keep their values.
   */
  public void postRefresh()
    throws ComponentException,
           ValidationException
  {
    super.postRefresh();
    _resourceConfiguration.setTelecomTechnology(this);

    // reset cached values
    _supportedBuUnits = null;
  }

  public Vector<BasicServiceGroupI> getBasicServiceGroupsI()
  {
    return (Vector<BasicServiceGroupI>) FWValueHolder.getValue(_basicServiceGroups);
  }
  
  public int getDefaultTrialPeriodI()
  {
    return _defaultTrialPeriod;
  }

  public String getDirectoryNumberNameI()
  {
    return getResourceConfigurationI().getDisplayLabelI(ResourceTypeI.directory_number);
  }
  
  public String getInstallationAddressLabelI()
  {
    return _installationAddressLabel;
  }

  /**
   * Takes no type argument: returns the regulations configured for the destination resource type
   * only.
   */
  public Vector<ResourceRegulationI> getResourceRegulationsI()
  {
    TechnologyResourceConfigurationI lResourceConf = getResourceConfigurationI();
    return lResourceConf.getResourceRegulationsI(ResourceTypeI.destination);
  }

  public int getRetentionDaysForServiceI()
  {
    return _retentionDaysForService;
  }

 
  public boolean isExternalTTSSupportedI()
  {
    return "X".equals(_isExternalTTSSupported); // NOTRANS
  }
  public boolean isGSMLikeTechnologyI()
  {
    return "G".equals(_technologyStructure);// NOTRANS
  }

  public boolean isInstallationAddressChangeableI()
  {
    return "Y".equals(_installationAddressChangeable);
  }

  public boolean isInstallationAddressSupportedI()
  {
    return "X".equals(_installationAddressSupported);
  }

  public boolean isInternetLikeTechnologyI()
  {
    return "I".equals(_technologyStructure);// NOTRANS
  }

  public boolean isTrialPeriodSupportedI()
  {
    return "X".equals(_trialPeriodSupported);
  }
 
  public boolean isTrialRatingSupportedI()
  {
    return "X".equals(_trialRatingSupported);
  }
  public boolean isWeakSupported()
  {
    return "Z".equals(_microcellSupported);// NOTRANS
  }

  public String getMicrocellSupported()
  {
    return _microcellSupported;
  }

  /**
   * Loads, on first call, the business-unit ids linked to this technology's id, bound as the
   * SCCODE argument. The ascending order from ORDER BY is required by the binary search in
   * isAssignedToBusinessUnit. No rows stores the shared EMPTY_ARRAY.
   */
  private long[] getSupportedBuUnits()
    throws ComponentException
  {
    if (_supportedBuUnits == null)
    {
      DataReadQuery lQuery = new DataReadQuery();
      ArrayList<Long> lArguments = new ArrayList<Long>(1);
      lArguments.add(Long.valueOf(getIDI()));
      String query = "SELECT BUSINESS_UNIT_ID FROM MPDSCTAB_BUSINESS_UNIT WHERE SCCODE = #SCCODE ORDER BY BUSINESS_UNIT_ID"; // NOTRANS
      lQuery.setSQLString(query);
      lQuery.addArgument("SCCODE"); // NOTRANS
      // Runs in the current transaction's unit of work, so a TransactionContext must be active;
      // each row is a DatabaseRecord keyed by column name.
      Vector vVector = (Vector) TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lArguments);
      long[] lResult = EMPTY_ARRAY;
      if (vVector.size() > 0)
      {
        int lSize = vVector.size();
        long lSupportedBuUnits[] = new long[lSize];
        for (int i = 0; i < lSize; i++)
        {
          DatabaseRecord vRow = (DatabaseRecord) vVector.get(i);
          Number vData = (Number) vRow.get("BUSINESS_UNIT_ID"); // NOTRANS
          lSupportedBuUnits[i] = vData.longValue();
        }

        lResult = lSupportedBuUnits;
      }
      _supportedBuUnits = lResult;
    }

    return _supportedBuUnits;
  }

  /**
   * No linked units gives false. A single linked unit that is the default unit accepts any id.
   * Otherwise binary search decides: with rows 3, 7, 12, id 7 is found at index 1 and gives true,
   * and id 5 gives a negative index and false.
   */
  public boolean isAssignedToBusinessUnit(long pBusinessUnitId)
    throws ComponentException
  {
    long[] assignedBuUnits = getSupportedBuUnits();
    // Identity test on the field just set by getSupportedBuUnits, true only when the query
    // returned no rows.
    if (_supportedBuUnits == EMPTY_ARRAY)
    {
      return false;
    }

    if (assignedBuUnits.length == 1)
    {
      BusinessUnit businessUnit = BusinessUnit.getBusinessUnitById(assignedBuUnits[0]);
      if (businessUnit.isDefault())
      {
        return true;
      }
    }
    return (Arrays.binarySearch(assignedBuUnits, pBusinessUnitId) >= 0);
  }

  /**
   * Checks the unit that CMSUser reports as the current user's business unit.
   */
  public boolean isAssignedToBusinessUnit()
    throws ComponentException
  {
    long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
    return isAssignedToBusinessUnit(lBusinessUnitId);
  }

  public boolean isNumberPortabilitySupported()
  {
    return _isNumberPortabilitySupported;
  }

  protected void setIsNumberPortabilitySupported(boolean pIsNumberPortabilitySupported)
  {
    _isNumberPortabilitySupported = pIsNumberPortabilitySupported;
  }
  
  public boolean isAvailable()
  {
    return _isAvailable;
  }
}
