package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedInvoiceAgencyI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.ValueAddedServiceI;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedCompositeProduct extends ContractedCustomerProduct implements ContractedCompositeProductI {

    protected ValueHolderInterface _contractedResourcesProperties = new ValueHolder(new Vector(5));

    protected transient boolean _hierarchyInitialized;

    /**
     * This is a non-persistent cache of the current contracted resources properties. It is reset
     * to null whenever the set changes.
     */
    protected transient Vector<ContractedResourcesPropertiesI> _currentContractedResourcesProperties;

    public ValueHolderInterface _fUCarryOverHistory = new ValueHolder(new Vector(1));
    public ValueHolderInterface _IMCs = new ValueHolder(new Vector(5));
    public ValueHolderInterface _invoiceAgencyHistory = new ValueHolder(new Vector(1));
    public ValueHolderInterface _pendingCompositeProduct = new ValueHolder();

//   FUNCTION  	:  get non explicit service payment type
//   Parameter  :  none
//   Return     :  payment type of the latest inter-operator tariff entry, "D" if there is none
//   Description:  retrieves the current payment type for non explicit services
    public  String  getNonexplServPaymentType ()
    {
      Vector<ContractInterOperatorTariffHistory> vList = getContractInterOperatorTariffs();
      if (!vList.isEmpty())
      {
        // The last entry is taken as the current tariff, which relies on the history being kept in
        // order.
        ContractInterOperatorTariffHistory vEntry = (ContractInterOperatorTariffHistory) vList.lastElement();
        return vEntry.getNonexplicitServPaymentType();
      }
      else
      {
        return "D";
      }
    }

	  private FUCarryOverHistory getCurrentFUCarryOver()
	  {
	    Vector<FUCarryOverHistory> elementList = getFUCarryOverHistory();

	    // The carry-over history may be empty
	    if (!elementList.isEmpty())
	    {
	      // The last entry is taken as current, which relies on the history being kept in order.
	      return (FUCarryOverHistory)elementList.lastElement();
	    }

	    return null;
	  }

  public ContractedInvoiceAgencyI getCurrentInvoiceAgencyI()
  {
    int today = ServerTime.getCurrentDateAsInt();
    return getInvoiceAgencyByDate (today);
  }

  @SuppressWarnings("unchecked")
  protected Vector<FUCarryOverHistory> getFUCarryOverHistory()
  {
    return ((Vector<FUCarryOverHistory>) FWValueHolder.getValue(_fUCarryOverHistory));
  }

  /**
   * Only ContractedResourcesProperties itself is accepted, since the class is compared by
   * equality. Subclasses and other classes throw.
   */
  public <T extends AbstractDomainObjectI> List<T> getHistoryOfI (Class<T> pClassname) throws ComponentException
  {
    if (pClassname.equals(ContractedResourcesProperties.class))
    {
      return (List<T>) FWValueHolder.getValue(_contractedResourcesProperties);
    }
    else
    {
      throw new ComponentException("CommonDomain.Parameter.OutOfRange", new Object[]{"Invalid classname!"});
    }
  }

  public Vector<IndividualMicroCellsI> getIMCsI()
  {
    return ((Vector<IndividualMicroCellsI>) FWValueHolder.getValue(_IMCs));
  }

  /**
   * Returns the entry with the greatest valid-from date that is not after pQuestionedDate,
   * whatever the list order. For entries valid from 100 and 200, a query for 150 yields the first
   * and a query for 200 the second. Returns null when the history is empty or every entry starts
   * later.
   */
  public ContractedInvoiceAgency getInvoiceAgencyByDate (int pQuestionedDate)
  {
    ContractedInvoiceAgency retCIA = null;
    int retCIAValidFrom = 0;

    Vector<ContractedInvoiceAgency> invoiceAgencyHist = getInvoiceAgencyHistory();
    Iterator<ContractedInvoiceAgency> iter = invoiceAgencyHist.iterator();

    while (iter.hasNext())
    {
      ContractedInvoiceAgency nextCIA = iter.next();
      int nextCIAValidFrom = nextCIA.getValidFromDateI();
      if (nextCIAValidFrom <= pQuestionedDate)
      {
        if (retCIA == null)
        {
          retCIA = nextCIA;
          retCIAValidFrom = nextCIAValidFrom;
        }
        else if (nextCIAValidFrom > retCIAValidFrom)
        {
          retCIA = nextCIA;
          retCIAValidFrom = nextCIAValidFrom;
        }
      }
    }
    return retCIA;
  }

	public Vector<ContractedInvoiceAgencyI> getInvoiceAgencyHistoryI()
  {
    return ((Vector<ContractedInvoiceAgencyI>) FWValueHolder.getValue(_invoiceAgencyHistory));
  }

  @SuppressWarnings("unchecked")
  public Vector<ContractedInvoiceAgency> getInvoiceAgencyHistory()
  {
    return ((Vector<ContractedInvoiceAgency>) _invoiceAgencyHistory.getValue());
  }

  public CompositeProductI getPendingCompositeProductI() throws ComponentException, ValidationException
  {
    CompositeProductI cp = null;
    // Returns null when no composite product is pending, otherwise the current released version of
    // the handle.
    Object object = FWValueHolder.getValue(_pendingCompositeProduct);
    
    if (object != null)
    {
      CompositeProductHandleI cph = (CompositeProductHandleI) object;
      cp = (CompositeProductI) cph.getCurrentReleasedI();
    }
    return cp;
  }
  
  public boolean hasProductElement (ProductElementI pProductElement, ProfileI pProfile) throws ComponentException, ValidationException
  {
    return hasProductElement(pProductElement.getIDI(), pProfile);
  }

	/**
	 * A null profile searches the element maps of all profiles, while a given profile searches
	 * only its own map. With no element map at all, the result is false.
	 */
	public boolean hasProductElement (long pSncode, ProfileI pProfile) throws ComponentException, ValidationException
  {
    Map<ProfileI, HashMap<Long, ContractedProductElement>> vHashTable = getContractedProductElementMap();
    if (vHashTable != null)
    {
      // The maps are keyed by Long, so the code is boxed here once before the lookups.
      Long lSncode = (Long) pSncode;
      if (pProfile != null)
      {
        HashMap<Long, ContractedProductElement> vHashMap = vHashTable.get(pProfile);
        if (vHashMap != null)
        {
          Object vObject = vHashMap.get(lSncode);
          if (vObject != null)
          {
            return true;
          }
        }
      }
      else
      {
        for (HashMap<Long, ContractedProductElement> vHashMap : vHashTable.values())
        {
          ContractedProductElement vCPEH = (ContractedProductElement) vHashMap.get(lSncode);
          if (vCPEH != null)
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  public boolean isAllowedFUCarryOverI()
  {
    FUCarryOverHistory currentCarryOver = getCurrentFUCarryOver();
    // With no carry-over history, carry-over is not allowed.
    return (currentCarryOver != null) && currentCarryOver.isAllowedFUCarryOver();
  }

  public boolean isHierachyInitialized()
  {
    return _hierarchyInitialized;
  }

	public boolean isServiceConsistent (ProductElementI pProductElement, ProfileI pProfile) throws ComponentException, ValidationException
  {
    // pProfile must not be null. The default profile is treated as a catch-all that conflicts with
    // every other profile.
    ProfileI dummyProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
    Map<ProfileI, HashMap<Long, ContractedProductElement>> hashMap = getContractedProductElementMap();

    if (pProfile.equals(dummyProfile))
    {
      Iterator<HashMap<Long, ContractedProductElement>> iter = hashMap.values().iterator();

      while (iter.hasNext())
      {
        HashMap<Long, ContractedProductElement> innerMap = iter.next();
        // The lookup is keyed by the template ID, not by the product element's own ID.
        ContractedProductElement vCPEH = (ContractedProductElement) innerMap.get(pProductElement.getProductElementTemplateI().getIDI());
        if (vCPEH != null && !vCPEH.getProfileI().equals(dummyProfile))
        {
          // A requested or current state of 2 in another profile counts as a conflict.
          if (vCPEH.getRequestedStateI() == 2 || vCPEH.getStateI() == 2)
          {
            // product element used by another profile
            return false;
          }
        }
      }
    }
    else
    {
      HashMap<Long, ContractedProductElement> innerMap = hashMap.get(dummyProfile);
      if (innerMap != null)
      {
        ContractedProductElement vCPEH = (ContractedProductElement) innerMap.get(pProductElement.getProductElementTemplateI().getIDI());
        if (vCPEH != null)
        {
          if (vCPEH.getRequestedStateI() == 2 || vCPEH.getStateI() == 2)
          {
            // product element used by dummy profile
            return false;
          }
        }
      }
    }
    return true;
  }

	public boolean isServiceConsistent (ProductElementI pProductElement, ProfileI pProfile, ProfileI oldProfile)
    throws ComponentException, ValidationException
  {
    ProfileI dummyProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
    Map<ProfileI, HashMap<Long, ContractedProductElement>> hashMap = getContractedProductElementMap();
    ContractedProductElement vCPEH = null;

    if (pProfile.equals(dummyProfile))
    {
      Iterator<HashMap<Long, ContractedProductElement>> iter = hashMap.values().iterator();

      while (iter.hasNext())
      {
        HashMap<Long, ContractedProductElement> innerMap = iter.next();

        vCPEH = (ContractedProductElement) innerMap.get(pProductElement.getProductElementTemplateI().getIDI());

        if (vCPEH == null)
        {
          continue;
        }

        // This reads (oldProfile set and the entry's profile differs from it) or no oldProfile.
        // Entries still held by oldProfile are ignored, so moving an element away from oldProfile
        // does not conflict with itself.
        if (!vCPEH.getProfileI().equals(dummyProfile) &&
             (oldProfile != null && !vCPEH.getProfileI().equals(oldProfile) || oldProfile == null))
        {
          if (vCPEH.getRequestedStateI() == 2 || vCPEH.getStateI() == 2)
          {
            // product element used by another profile
            return false;
          }
        }
      }
    }
    else
    {
      HashMap<Long, ContractedProductElement> innerMap = hashMap.get(dummyProfile);
      if (innerMap != null)
      {
        vCPEH = (ContractedProductElement) innerMap.get(pProductElement.getProductElementTemplateI().getIDI());
        if (vCPEH != null)
        {
          // Same oldProfile exemption as above. With a null oldProfile this behaves like the
          // two-argument overload.
          if ((oldProfile != null && !vCPEH.getProfileI().equals(oldProfile) || oldProfile == null) &&
              (vCPEH.getRequestedStateI() == 2 || vCPEH.getStateI() == 2))
          {
            // product element used by dummy profile
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * The technology, when known, must be service-driven. Beyond that, the contract type must use
   * the product section, and the list of elements must not be empty. Every element must also need
   * no provisioning and be a value-added service, either by flag or by template type.
   */
  public boolean isVASOnlyI() throws ComponentException, ValidationException
  {
    TelecomTechnologyI telecomTechnology = (TelecomTechnologyI) getTechnologyI();
    if (telecomTechnology != null && ! telecomTechnology.isServiceDrivenI())
    {
      return false;
    }
    else if (getContract().getContractType().isSectionSubsectionUsed("Product Section", "Contracted composite product"))
    {
      Vector<ContractedProductElement> vContractedProductElements = getContractedProductElements();
      if (vContractedProductElements.isEmpty())
      {
        return false;
      }
      int lSize = vContractedProductElements.size();
      for (int i = 0 ; i < lSize ; i++)
      {
        ContractedProductElement vContractedProductElement = (ContractedProductElement)vContractedProductElements.get(i);
        if (vContractedProductElement.isProvisioningRequired() ||
            ! (vContractedProductElement.isValueAddedServiceI() ||
               vContractedProductElement.getProductElementI().getProductElementTemplateI() instanceof ValueAddedServiceI
              )
           )
        {
          return false;
        }
      }
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Only the first child with a matching product is removed, and only from the simple products
   * map. Nothing is removed when none match.
   */
  public void removeContractedSimpleProductWithoutPropagation (ProductI pProduct) throws ComponentException, ValidationException
  {
    Vector<ContractedSimpleProductI> vConProducts = getChildrenI();
    Iterator<ContractedSimpleProductI> vIter = vConProducts.iterator();
    ContractedSimpleProductI vConProduct;
    while (vIter.hasNext())
    {
      vConProduct = (ContractedSimpleProductI) vIter.next();
      if (vConProduct.getProductI().equals(pProduct))
      {
        HashMap<Long, ContractedSimpleProduct> vContractedSimpleProducts = getContractedSimpleProductsMap();
        vContractedSimpleProducts.remove (vConProduct.getSimpleProductI().getIDI());
        break;
      }
    }
  }

	// FUNCTION	: removenvoiceAgencyI
  // PARAMETER	: ContractedInvoiceAgencyI
  // DESCRIPTION: removes an invoice agency that is not yet valid
  public void removenvoiceAgencyI (ContractedInvoiceAgencyI pInvoiceAgency) throws ComponentException, ValidationException
	{
    int today = ServerTime.getCurrentDateAsInt();
    // Only agencies valid from tomorrow or later can be removed. One starting today is rejected.
    if (pInvoiceAgency.getValidFromDateI() <= today)
		{
      throw new ValidationException("Contract.ValidFromNotInFuture");
    }
		Vector<ContractedInvoiceAgency> agencyList = getInvoiceAgencyHistory();
		// An agency not found in the history throws before anything is deleted.
		if (!agencyList.remove(pInvoiceAgency))
		{
      throw new ComponentException("Contract.InvoiceAgencyNotInHistory");
    }
    pInvoiceAgency.delete();

		// The list is written back through the holder so the change is recorded on this object.
		FWValueHolder.setDirectValue(_invoiceAgencyHistory, agencyList, this);

    // Set changes to contract level
		Contract vContract = getContract();
		ContractTaskHandler vContractTaskHandler = vContract.getContractTaskHandler();
    long vTime = ServerTime.getCurrentTimeAsLong();
		short vPriority = ((ContractAdministrator)ContractAdministrator.getInstance()).getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
    // The change is registered as a contract parameter action at the user's priority for mobile
    // subscription changes.
    vContractTaskHandler.registerAction (ContractSettings.CONTRACT_PARAMETERS_SET,
											 new AbstractDomainObjectI[] {vContract}, vTime, vPriority,
											 TaskTypeI.Provisioning, "N", "Y");
	}

  /**
   * Replaces a contracted resource with one of the same type. The order is: validate the request,
   * find the entry holding the old resource, assign the new resource, remove the old one, then set
   * up the new entry, its states or dates, and the statuses. Any failed check throws before the
   * old resource is removed.
   */
  public ContractedResourcesProperties replaceResource (ResourceI pOldResource, ResourceI pNewResource, KeyValueI[] pProperties, long pValidFromDate, ReasonI pReason, int pActionId) throws ComponentException, ValidationException
  {
    if (pOldResource == null || pNewResource == null)
    {
      throw new ValidationException("Contract.ResourceNotRemovableFromContract");
    }

    ResourceTypeI vResourceType = pOldResource.getResourceTypeI();
    // The types are compared by reference, so both resources must return the same type object.
    if (vResourceType != pNewResource.getResourceTypeI())
    {
      throw new ValidationException("Contract.ResourceNotRemovableFromContract");
    }

    //check contract content, states
    Contract vContract = getContract();
    ContractStatusI vCurrentStatus = vContract.getCurrentStatusI();
    int currentState = vCurrentStatus.getStateI();
    // Only contract states 1, 2 and 3 allow a replacement. Every other state is rejected.
    if (currentState != 1 && currentState != 2 && currentState != 3)
    {
      throw new ValidationException("CMS.RC6020-008");
    }

    // check if port replacements are allowed (on basis of technology)
    TelecomTechnologyFlavourI techFlavour = (TelecomTechnologyFlavourI)getTechnologyFlavourI();
    // This check applies only to port replacements, and is skipped when no technology flavour is
    // set.
    if ( techFlavour != null && ResourceTypeI.port == pNewResource.getResourceTypeI() )
    {
      if ( !techFlavour.isPortReplacementSupportedI() )
      {
        throw new ValidationException("CMS.RC6088");
      }
    }

    // Double check if anything else is pending on contract
    ContractAdministrator.getInstance().checkContractPendingRequests(vContract);

    //check resource if assigned to contract as correct resource
    Vector<ContractedResourcesPropertiesI> vConResourcesList = getContractedResourcesPropertiesI();
    Iterator<ContractedResourcesPropertiesI> vIter = vConResourcesList.iterator();
    ContractedResourcesProperties vConResourcesProperties = null;
    ContractedResourcesProperties lConResourcesProperties = null;
    while (vIter.hasNext())
    {
      lConResourcesProperties = (ContractedResourcesProperties) vIter.next();
      if (pOldResource.equals(lConResourcesProperties.getResourceByType(vResourceType)))
      {
        vConResourcesProperties = lConResourcesProperties;
        break;
      }
    }
    if (vConResourcesProperties == null)
    {
      throw new ValidationException("Contract.ResourceNotAssignedToContract");
    }
    else if (vConResourcesProperties.getRequestedState() != 0)
    {
      throw new ValidationException ("Contract.PendingContractStatusNotAllowed", new Object[]{Long.valueOf(vContract.getIDI()), vContract.getPublicKey()});
    }

    //check network of new resource
    ContractResourceI vNewResource = (ContractResourceI)pNewResource;
    ContractResourceI vOldResource = (ContractResourceI)pOldResource;

    NetworkI vNetwork = getNetworkI();
    // When the contract has no network, any network of the new resource is accepted.
    if (vNetwork != null && ! vNewResource.getNetworkI().equals(vNetwork))
    {
      throw new ValidationException("Contract.NetworkOfResourceNotCompatible");
    }

    // Provisioning applies only in state 2 on a contract type that supports GMD.
    boolean vProvisioning = currentState == 2
                            && vContract.getContractType().isGmdSupported();
    boolean vProvSM = true; // indicates that new resource should be set to default medium

    HLRI vHLR = vConResourcesProperties.getHLRI();
    // An HLR is required for every replacement, not only for ports, because its port owner drives
    // the choices below.
    if (vHLR == null)
    {
      throw new ComponentException("Contract.ConsistencyCheckFailed.HLRRequired");
    }

    int vHLRPortOwnerI = vHLR.getPortOwnerI();

    if (vHLRPortOwnerI == 0 || vHLRPortOwnerI == 1)
    {
      if (pNewResource.getResourceTypeI() == ResourceTypeI.storage_medium)
      {
        // default medium needs not to be set to active for new storage medium
        vProvSM = false;
      }
    }

    boolean lSkipAssignToContract = false;

    // a new port must have the same port ownership as the old one when provisioning
    if (pNewResource.getResourceTypeI() == ResourceTypeI.port)
    {
      PortI vNewPort = (PortI)pNewResource;
      if (vProvisioning)
      {
        PortI vOldPort = (PortI)pOldResource;
        if (vOldPort.getHLRI().getPortOwnerI() != vNewPort.getHLRI().getPortOwnerI())
        {
          throw new ValidationException("Contract.HLRsHaveDifferentPortOwnership");
        }
      }

      // A new port whose HLR has port owner 0 is not assigned to the contract, so
      // assignToContractI is skipped for it.
      if (vNewPort.getHLRI().getPortOwnerI() == 0)
      {
        // such a port is not assigned to the contract
        lSkipAssignToContract = true;
      }
    }

    if (!lSkipAssignToContract && ! vNewResource.assignToContractI(vContract.getIDI()))
    {
      throw new ValidationException("Contract.ResourceCouldNotBeAssigned", new Object[]{vNewResource.getPublicKey(), vNewResource.getResourceTypeI()});
    }

    // A new storage medium that needs no default medium forces provisioning off. The old resource
    // is then removed without provisioning, and the state handling below uses dates instead of
    // requested states.
    if (!vProvSM)
    {
      vProvisioning = vProvSM;
    }
    // A retention type derived from pProperties wins. Otherwise the one of the existing entry is
    // kept.
    ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().getProductRetentionTypeI(pOldResource.getResourceTypeI(), pProperties);
    if (vRetentionType == null)
    {
      vRetentionType = vConResourcesProperties.getResourceRetentionTypeI();
    }
    if (! vOldResource.removeFromContractI(vContract.getIDI(), vRetentionType, vProvisioning))
    {
      throw new ValidationException ("Contract.WrongResourceType");
    }

    // A null valid-from date means the replacement takes effect now.
    long validFrom = pValidFromDate;
    if (NullConversion.isNull(validFrom))
    {
      validFrom = ServerTime.getCurrentTimeAsLong();
    }

    ContractedResourcesProperties vOldConResources = (ContractedResourcesProperties) getCurrentContractedResourcesProperties(pOldResource);
    ContractedResourcesProperties vNewConResources;
    // In state 1, or when the new storage medium needs no default medium, the old entry is reused.
    // vOldConResources and vNewConResources are then the same object, so each later call on either
    // one changes that single entry.
    if (currentState == 1 || !vProvSM)
    {
      // re-use the current entry and only exchange its resource
      vNewConResources = vOldConResources;
      vNewConResources.setResource(pNewResource);
    }
    else
    {
      vNewConResources = (ContractedResourcesProperties) createContractedResource(pNewResource);
    }

    // keep the storage medium number when the replaced resource is not a storage medium
    if (vResourceType != ResourceTypeI.storage_medium &&
        (vHLRPortOwnerI == 0 || vHLRPortOwnerI == 1))
    {
      vNewConResources.setStorageMediumNoI(vConResourcesProperties.getStorageMediumNoI());
    }

    // The && binds tighter than ||, so this reads (vProvisioning && vProvSM) || AL contract. An AL
    // contract always takes the requested-state path, even when provisioning is off.
    if (vProvisioning && vProvSM || vContract.isALContractI())
    {
      vOldConResources.setRequestedState(4, pProperties, pActionId);
      vNewConResources.setRequestedState(2, pProperties, pActionId);
    }
    else
    {
      // Activation and deactivation dates are set only outside state 1, and only when the entry
      // was not reused for a storage medium.
      if (currentState != 1 && vProvSM)
      {
        vConResourcesProperties.setDeactivationDate(validFrom);
        vNewConResources.setActivationDate(validFrom);
      }

      vNewConResources.setValidFromDate(validFrom);
    }

    // The old entry gets status 7 if it holds the original resource, else 8.
    if (vOldConResources.isOriginalResourceI())
    {
      vOldConResources.changeStatus(7, pReason);
    }
    else
    {
      vOldConResources.changeStatus(8, pReason);
    }

    // Only a freshly created entry gets status 8. A reused entry keeps the status set just above.
    if (vNewConResources.isNew())
    {
      vNewConResources.changeStatus(8, null);
    }

    // Clears the cached current entries so the next read sees the replacement.
    _currentContractedResourcesProperties = null;

    EventHandler.getInstance().activateEvent(vContract, "Replacement of a resource");
    return vNewConResources;
  }

  // a storage medium is looked up by its description, any other resource yields the current contracted resources
  private ContractedResourcesProperties getCurrentContractedResourcesProperties (ResourceI pOldResource)
  {
    // A storage medium is matched by its description, since the SIM lookup takes that value.
    if (pOldResource instanceof StorageMedium)
    {
      return (ContractedResourcesProperties) getContractedResourcesPropertiesBySIM(pOldResource.getDescriptionI());
    }
    else
    {
      return getCurrentContractedResourcesProperties();
    }
  }

}
