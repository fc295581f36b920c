/*
 * Holds one option set within a telecom technology and answers, per resource type and regulation,
 * whether numbers come from outside and whether the system picks them. Directory-number-like types
 * and ports look up a matching DirectoryNumberGeneration or PortGeneration in lazily held lists by
 * regulation equality. Storage medium instead uses the flavour's own issuer and
 * determining-instance codes. Resource sharing is taken from the owning technology's resource
 * configuration.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceIssuerI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.Topology.bscs_core.persistence.PTelecomTechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
  * TechnologyFlavour represents the possible options within (Telecom)Technology.
  */

public class TelecomTechnologyFlavour extends TechnologyFlavour
  implements TelecomTechnologyFlavourI
{
  @SuppressWarnings("all")public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/TelecomTechnologyFlavour.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; // NOTRANS    


  /**
   * Issuer code for storage media; isExternalI treats only E as external, so the initial
   * Character.MAX_VALUE reads as not external.
   */
  protected char _stormedNumberIssuer = Character.MAX_VALUE;
  /**
   * Only S marks storage-medium numbers as system determined; the initial empty string gives
   * false.
   */
  protected String _stormedDeterminingInstance = "";
  protected ValueHolderInterface _resourceIssuers = INIT_REF_DATA_VALUE_HOLDER;
  protected boolean _isPortReplacementNotSupported = false;
  protected ValueHolderInterface _directoryNumberGenerators = INIT_REF_DATA_VALUE_HOLDER;
  protected ValueHolderInterface _portGenerators = INIT_REF_DATA_VALUE_HOLDER;
  protected boolean _isLECSupported = false;
  protected boolean _isBSCSFlag  = false;
  

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PTelecomTechnologyFlavour.class);
  }

  /**
   * Casts the owning technology to TelecomTechnologyI, so another technology type fails with
   * ClassCastException. Gives ContractResourceSharing when the configuration allows sharing for
   * the type, otherwise Integer.MIN_VALUE.
   */
  public int getResourceSharingModeI(ResourceTypeI resourceType)
    throws ComponentException,
           ValidationException
  {
    TelecomTechnologyI lTechnology = (TelecomTechnologyI) getTechnologyI();
    if (lTechnology.getResourceConfigurationI().isResourceSharingAllowedI(resourceType))
    {
      return TelecomTechnologyFlavourI.ContractResourceSharing;
    }
    else
    {
      return Integer.MIN_VALUE;
    }
  }

  /**
   * Linear search for the first generation whose regulation equals the argument; null when the
   * list has none, which callers treat as false.
   */
  private DirectoryNumberGeneration getDirectoryNumberGeneration(ResourceRegulationI pResourceRegulation)
  {
    Vector<DirectoryNumberGeneration> listConfigurations = (Vector<DirectoryNumberGeneration>) _directoryNumberGenerators.getValue();
    int listSize = listConfigurations.size();
    DirectoryNumberGeneration current = null;
    for (int i = 0; i < listSize; i++)
    {
      current = listConfigurations.get(i);

      if (current.getResourceRegulation().equals(pResourceRegulation))
      {
        return current;
      }
    }
    return null;
  }

  public Vector<DirectoryNumberGeneration> getDirectoryNumberGenerations()
  {
    return ((Vector<DirectoryNumberGeneration>) FWValueHolder.getValue(_directoryNumberGenerators));
  }
  /**
   * Same first-match search over port generations, also returning null when nothing matches.
   */
  private PortGeneration getPortGeneration(ResourceRegulationI pResourceRegulation)
  {
    Vector<PortGeneration> listConfigurations = (Vector<PortGeneration>) _portGenerators.getValue();
    int listSize = listConfigurations.size();
    PortGeneration current = null;
    for (int i = 0; i < listSize; i++)
    {
      current = listConfigurations.get(i);

      if (current.getResourceRegulation().equals(pResourceRegulation))
      {
        return current;
      }
    }
    return null;
  }

  public Vector<PortGeneration> getPortGenerations()
  {
    return ((Vector<PortGeneration>) FWValueHolder.getValue(_portGenerators));
  }  
  
  /**
   * The type argument is not consulted; every call returns the full issuer list.
   */
  public Vector<ResourceIssuerI> getResourceIssuersI(ResourceTypeI pResourceType)
  {
    return ((Vector<ResourceIssuerI>) FWValueHolder.getValue(_resourceIssuers));
  }

  /**
   * Seven directory-number-like types, including instance_identifier and trunk_group, use the
   * directory-number generation for the regulation, and port uses the port generation. A type with
   * no matching generation falls out of the switch and gives false, as does any type not listed.
   * Storage medium answers from the issuer code alone.
   */
  public boolean isExternalI(ResourceTypeI pResourceType,
                             ResourceRegulationI pResourceRegulation)
    throws ComponentException,
           ValidationException
  {
    DirectoryNumberGeneration _dirnumGeneration = null;
    PortGeneration _portGeneration = null;
    switch (pResourceType.value())
    {
      case ResourceTypeI._directory_number:
      case ResourceTypeI._access_point:
      case ResourceTypeI._pdp_address:
      case ResourceTypeI._vpn_number:
      case ResourceTypeI._vpn_private_number:
      case ResourceTypeI._instance_identifier:
      case ResourceTypeI._trunk_group:
        _dirnumGeneration = getDirectoryNumberGeneration(pResourceRegulation);

        if (_dirnumGeneration != null)
        {
          return _dirnumGeneration.isExternal();
        }
        break;
      case ResourceTypeI._port:
        _portGeneration = getPortGeneration(pResourceRegulation);

        if (_portGeneration != null)
        {
          return _portGeneration.isExternal();
        }
        break;
      case ResourceTypeI._storage_medium:
        return 'E' == _stormedNumberIssuer;
    };
    return false;
  }

  public boolean isLECSupportedI()
  throws ComponentException,
         ValidationException
{
  return _isLECSupported;
}
  public boolean isBSCSFlag()
  throws ComponentException,
         ValidationException
  {
    return _isBSCSFlag;
  }
  /**
   * Stored as a negative flag, so the initial false means port replacement is supported.
   */
  public boolean isPortReplacementSupportedI()
  {
    return !_isPortReplacementNotSupported;
  }

  /**
   * Like isExternalI, but instance_identifier is always system determined and trunk_group is not
   * listed, so it gives false. A type with no matching generation also gives false, and storage
   * medium checks the determining-instance code for S.
   */
  public boolean isSystemDeterminedI(ResourceTypeI pResourceType,
                                     ResourceRegulationI pResourceRegulation)
    throws ComponentException,
           ValidationException
  {
    DirectoryNumberGeneration _dirnumGeneration = null;
    PortGeneration _portGeneration = null;
    switch (pResourceType.value())
    {
      case ResourceTypeI._directory_number:
      case ResourceTypeI._access_point:
      case ResourceTypeI._pdp_address:
      case ResourceTypeI._vpn_number:
      case ResourceTypeI._vpn_private_number:
        _dirnumGeneration = getDirectoryNumberGeneration(pResourceRegulation);
        if (_dirnumGeneration != null)
        {
          return (getDirectoryNumberGeneration(pResourceRegulation)).isSystemDetermined();
        }
        break;

      case ResourceTypeI._port:
        _portGeneration = getPortGeneration(pResourceRegulation);
        if (_portGeneration != null)
        {
          return (getPortGeneration(pResourceRegulation)).isSystemDetermined();
        }
        break;
      case ResourceTypeI._storage_medium:
        return "S".equals(_stormedDeterminingInstance); // NOTRANS
      case ResourceTypeI._instance_identifier:
        return true; 
    };
    return false;
  }
}
