/*
 * Moves a contract's contracted product elements from an old simple product to a new one during a
 * service package change, acting as a visitor over the contract, its contracted simple products
 * and their contracted product elements. The constructor records the server time and the settings
 * flags, and visitContract checks that the contract may be changed. visitContractedSimpleProduct
 * must come before the element visits, because it decides whether the following elements belong to
 * the old product and creates the new parent in _parent. Each current element is then carried over
 * to a matching element of the new product, or dropped. postVisit then registers a provisioning
 * parent request, assigns and activates the remaining additional elements, and updates payment
 * conditions, using the bit flags and the parent request collected earlier.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementAuthorityI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

public class ChangeSimpleProductVisitor extends ChangeProductVisitor
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ChangeSimpleProductVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * Copied from ContractSettings.SPCHANGE_FULLCOVERAGE. When true, every current contracted
   * element must have a counterpart in the new simple product, or the visit throws. It also lifts
   * the pending-request check in visitContract.
   */
  private final boolean _fullCoverage;
  protected final Contract _contract;
  protected final ContractedCompositeProduct _contractedCompositeProduct;
  protected final SimpleProductI _oldSimpleProduct;
  protected final SimpleProductI _newSimpleProduct;
  
  /**
   * One modifier shared by all instances; it is called at the end of every visit of a current
   * contracted product element.
   */
  private static ContractPamSchemeModifier _contractPamSchemeModifier = new ContractPamSchemeModifier();
  
  /**
   * Contracted simple product for the new simple product, set in visitContractedSimpleProduct when
   * the old product is met. It stays null until then, so that visit must happen before any current
   * element visit and before postVisit.
   */
  protected ContractedSimpleProduct _parent;
  /**
   * True only while the most recently visited contracted simple product is the old one; element
   * visits return at once when it is false.
   */
  private boolean _isCurrent;
  /**
   * Starts true unless the contract is Onhold. It gates deactivating dropped Active elements and
   * the check for Onhold elements that need a registered service.
   */
  private boolean _copyNeeded;
  /**
   * The time is read once in the constructor, so every date set during this change uses the same
   * instant.
   */
  private final long _curDateTime;
  private final int _curDate;
  /**
   * Starts as the new simple product's element list; removeProductElement takes out each element
   * already carried over, so what is left is the set of candidates for additional assignment.
   */
  private List<ProductElementI> _productElements;
  /**
   * Collects Onhold elements removed, and Active elements deactivated, because the new product has
   * no element with their template.
   */
  private List<ContractedProductElementI> _droppedContractedProductElements;
  /**
   * An empty list until assignNewServices creates contracted elements, so callers get an empty
   * list when nothing was assigned.
   */
  private List<ContractedProductElementI> _addedContractedProductElements;
  /**
   * Set when a current, non-Onhold element needs a GMD request. It makes postVisit register a
   * parent request, and it is passed to createSPSuccessor.
   */
  private boolean _provisionOnholdServices;
  
  /*
   * Parent request registered for the service package change
   */
  protected ActionDetailsI _parentRequest;
  
  /**
   * Bit values for _servicePackageChangeFlags, each a distinct power of two so they combine with
   * OR; for example, assigning services plus having activation candidates gives 1 | 4 = 5.
   */
  private static final int ASSIGN_ADDITIONAL_SERVICES = 1;
  private static final int ACTIVATE_ADDITIONAL_SERVICES = 2;
  private static final int ACTIVATION_CANDIDATE_SERVICES = 4;
  
  /*
   * This data member is used to store the settings for the service package
   * change information like if additional product elements shall be assigned,
   * whether there are new services to be activated .
   */
  protected int _servicePackageChangeFlags ;
  
  public ChangeSimpleProductVisitor(SimpleProductI pNewSimpleProduct, SimpleProductI pOldSimpleProduct, KeyValueI[] pKeyValue, Contract pContract, ContractedSimpleProduct pConSimpleProduct) throws ComponentException, ValidationException
  {
    _oldSimpleProduct        = pOldSimpleProduct;
    _newSimpleProduct        = pNewSimpleProduct;
    _curDateTime             = ServerTime.getCurrentTimeAsLong();
    _curDate                 = ServerTime.getCurrentDateAsInt();
    _productElements         = pNewSimpleProduct.getProductElementsI();
    _contract                = pContract;
    // An Onhold contract starts without copying, so dropped Active elements are not deactivated
    // and the registered-service check is skipped unless setCopyNeeded changes this.
    _copyNeeded              = (getContract().getCurrentStatusI().getStateI() != ContractStatusI.Onhold);
    
    _contractedCompositeProduct = getContract().getContractedCompositeProduct();
    
    _droppedContractedProductElements = new ArrayList(3);
    _fullCoverage = ContractSettings.SPCHANGE_FULLCOVERAGE;

    // Additional services are always assigned for an atomic service package, whatever the global
    // setting says.
    if(ContractSettings.SPCHANGE_ASSIGN_ADDITIONALSERVICES || _newSimpleProduct.isAtomicServicePackage())
    {
      _servicePackageChangeFlags |= ASSIGN_ADDITIONAL_SERVICES;
    }
    
    _addedContractedProductElements = Collections.emptyList();
  }

  public List<ContractedProductElementI> getAddedContractedProductElements() throws ComponentException, ValidationException
  {
    return _addedContractedProductElements;
  }
  
  protected List<ProductElementI> getAdditionalProductElements()
  {
    return _productElements;
  }

  protected int getCurrentDate()
  {
    return _curDate;
  }

  protected long getCurrentTime()
  {
    return _curDateTime;
  }

  private SimpleProductI getNewSimpleProduct()
  {
    return _newSimpleProduct;
  }

  private SimpleProductI getOldSimpleProduct()
  {
    return _oldSimpleProduct;
  }
  
  /**
   * Filters the remaining candidates: a network service is kept only when its telecom technology
   * equals the technology of the contracted composite product. Any other element is kept when it
   * is not an event service and its template is assignable to a contract. For example, a network
   * service on another technology and an event service would both be left out. visitContract
   * throws when the technology is null and services are assigned.
   */
  protected List<ProductElementI> getRemainingProductElements() throws ComponentException, ValidationException
  {
    TechnologyI vTechnology = _contractedCompositeProduct.getTechnologyI();
    ArrayList<ProductElementI> vEditList = new ArrayList<ProductElementI>();
    List<ProductElementI> additionalProductElements = getAdditionalProductElements();    
    Iterator<ProductElementI> vIter = additionalProductElements.iterator();
    while(vIter.hasNext())
    {
      ProductElementI vProductElement = vIter.next();
      ProductElementTemplateI lProductElementTemplate = vProductElement.getProductElementTemplateI();
      if(lProductElementTemplate instanceof NetworkServiceI)
      {
        NetworkServiceI vService = (NetworkServiceI)lProductElementTemplate;
        if(vService.getTelecomTechnologyI().equals(vTechnology))
        {
          vEditList.add(vProductElement);
        }
      }
      else
      {
        if(!vProductElement.isEventServiceI() && lProductElementTemplate.isAssignableToContractI())
        {
          vEditList.add(vProductElement);
        }
      }   
    }

    return vEditList;
  }
  
  /**
   * Flag accessors; the setters only OR bits in, so once set a flag stays set for the life of this
   * visitor.
   */
  protected boolean isAssignAdditionalServices() 
  {
    return (_servicePackageChangeFlags & ASSIGN_ADDITIONAL_SERVICES) != 0;
  }
  
  protected boolean areNewServicesToBeActivated()
  {
    return (_servicePackageChangeFlags & ACTIVATE_ADDITIONAL_SERVICES) != 0;
  }
  
  public void setNewServicesToBeActivated()
  {
    _servicePackageChangeFlags |= ACTIVATE_ADDITIONAL_SERVICES;
  }
  
  protected boolean hasActivationCandidates()
  {
    return (_servicePackageChangeFlags & ACTIVATION_CANDIDATE_SERVICES) != 0;
  }
  
  public void setActivationCandidates()
  {
    _servicePackageChangeFlags |= ACTIVATION_CANDIDATE_SERVICES;
  }

  protected boolean isCopyNeeded()
  {
    return _copyNeeded;
  }

  protected boolean isCurrent()
  {
    return _isCurrent;
  }
  
  protected boolean isFullCoverage()
  {
    return _fullCoverage;
  }

  /**
   * For assign additional services, it is required to check whether the product element
   * is already contained within the new simple product. In that case
   * it has not to be added, otherwise it would be added twice which is
   * erroneous
   */
  protected boolean isProductElementAlreadyAssignedWithNewSp(ProductElementI pContractedProductElement) throws ComponentException,
                                                                                                        ValidationException
  {
    
    // Returns false whenever the old and new simple products sit under composite products with
    // different IDs. Otherwise it returns true if the contracted composite product already holds
    // any contracted element with this product element's ID. The casts need the SimpleProduct
    // implementation.
    SimpleProduct locOldSimplProd = (SimpleProduct)_oldSimpleProduct;
    CompositeProductI locOldTmI = (CompositeProductI) locOldSimplProd.getParentI();
    SimpleProduct locNewSimplProd = (SimpleProduct)_newSimpleProduct;
    CompositeProductI locNewTmI = (CompositeProductI) locNewSimplProd.getParentI();

    if(locOldTmI.getIDI() != locNewTmI.getIDI())
    {
      return false;
    }

    long lolProdElId = pContractedProductElement.getIDI();
    ContractedCompositeProduct locContrProd = _contractedCompositeProduct;
    Vector locServiceListI = locContrProd.getContractedProductElements(lolProdElId);
   
    return(locServiceListI.size() > 0);
  }
  
  /**
   * The remaining list is only read when additional services are assigned, so it is changed only
   * in that case.
   */
  protected void removeProductElement(ProductElementI pProductElement) 
  {
    if(isAssignAdditionalServices())
    {
      getAdditionalProductElements().remove(pProductElement);
    }
  }

  public void setCopyNeeded(boolean pCopy)
  {
    _copyNeeded = pCopy;
  }

  public void setIsCurrent(boolean pIsCurrent)
  {
    _isCurrent = pIsCurrent;
  }
  
  protected void setProvisionOnholdServices(boolean provisionOnholdServices) 
  {
    _provisionOnholdServices = provisionOnholdServices;
  }
  
  protected boolean isProvisionOnholdServices()
  {
    return _provisionOnholdServices;
  }

  //*****************************************//
  //***************VISIT********************//
  //*****************************************
  public void visitContract(Contract pContract) throws ComponentException, ValidationException
  {
    // Only customer and MVNO agreement contracts are checked; any other contract is just marked
    // modified.
    if(pContract.isCustomerContract() || pContract.isMVNOAgreementContract())
    {
      if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Deactive)
      {
        throw new ComponentException("CMS.Contract.ContractStatusActiveOrOnholdRequired",
                                     new Object[]{Long.valueOf(getContract().getIDI()), getContract().getPublicKey()});
      }

      if(isAssignAdditionalServices())
      {
        // Pending requests block the change unless full coverage is configured.
        if(!isFullCoverage() && getContract().hasPendingRequests())
        {
          throw new ComponentException("CMS.Contract.PendingRequests",
                                       new Object[]{Long.valueOf(getContract().getIDI()), getContract().getPublicKey()});
        }
        
        // The technology is needed later by getRemainingProductElements, which compares each
        // network service against it.
        if(_contractedCompositeProduct.getTechnologyI() == null)
        {
          throw new ComponentException("CMS.Contract.MissingTechnology", 
                                       new Object[]{Long.valueOf(getContract().getIDI()), getContract().getPublicKey()});
        }
      }
    }
    pContract.setModified(true);
  }

  public void visitContractedProductElement(ContractedProductElement pConProductElement) throws ComponentException, ValidationException
  {
    // Elements of contracted simple products other than the old one are left untouched.
    if(!isCurrent())
    {
      return;
    }

    int vCurrentState = pConProductElement.getStateI();

    // Sorts the element by state: non-Onhold elements needing a GMD request turn on provisioning.
    // Active elements turn on the activate flag, after an optional first-billing-run check. Every
    // other state, Onhold included, marks activation candidates.
    if(vCurrentState != ContractedProductElementI.Onhold)
    {
      if(pConProductElement.isGMDRequestRequired())
      {
        setProvisionOnholdServices(true);
      }
      if(vCurrentState == ContractedProductElementI.Active)
      {
        if(ContractSettings.CHECKFORFIRSTBCHRUN)
        {
          if(NullConversion.isNull(pConProductElement.getLastBillingDateI()))
          {
            throw new ComponentException("Contract.FirstBCHRunForProductChangeRequired",
                                         new Object[]{Long.valueOf(getContract().getIDI()), getContract().getPublicKey()});
          }
        }
        
        setNewServicesToBeActivated();
      }
      else
      {
        if(vCurrentState == ContractedProductElementI.Deactive)
        {
          // For a Deactive element, each contracted resource still without a deactivation date
          // gets the change time, freeing it.
          List<ContractedResourceI> vList = pConProductElement.getContractedResourcesI();
          Iterator<ContractedResourceI> vIter = vList.iterator();
          while(vIter.hasNext())
          {
            ContractedResourceI vResourceI = vIter.next();      
            if(NullConversion.isNull(vResourceI.getDeactivationDateI()))
            {
              /* Set deactivation date to freed up resources. */
              ContractedResource vResource = (ContractedResource) vResourceI;
              vResource.setDeactivationDate(getCurrentTime());
            }
          }
        }
      
        setActivationCandidates();
      }
        
    }
    else
    { 
      setActivationCandidates();
    }

    // The counterpart is found by template in the new simple product; when several elements share
    // the template, the first one is used.
    ProductElementTemplateI vTemplate = pConProductElement.getProductElementI().getProductElementTemplateI();

    ProductElementI vNewProductElement = null;
    List<ProductElementI> vList = getNewSimpleProduct().getProductElementsFromTemplateI(vTemplate);
    if (!vList.isEmpty())
    {
      vNewProductElement = vList.get(0);
    }
    ProductElementI vOldProductElement = pConProductElement.getProductElementI();

    // With no counterpart and no full coverage, the element is dropped. A mandatory element
    // without user authority cannot be dropped unless it is already Deactive. Onhold elements are
    // removed through the interface. An Active element is deactivated with the SPChange reason
    // when copying is needed, unless it holds a main directory number. Every non-Onhold element,
    // Deactive included, is removed from its contracted simple product, but only deactivated ones
    // are added to the dropped list.
    if(!isFullCoverage() && (vNewProductElement == null))
    {
      ProductElementI vCurrentProductElement = pConProductElement.getProductElementI();
      if(vCurrentProductElement.isMandatoryI() && vCurrentState != ContractedProductElementI.Deactive &&
         !vCurrentProductElement.hasUserAuthorityI())
      {
        ProductElementAuthorityI pea = vCurrentProductElement.getProductElementAuthorityI();
        throw new ComponentException("CMS.Contract.NoRightToEraseCoreService",
                                     new Object[]{ vCurrentProductElement.getNameI(), pea.getDescriptionI() });
      }

      if (vCurrentState == ContractedProductElementI.Onhold)
      {
        _droppedContractedProductElements.add(pConProductElement);
        pConProductElement.getContractedSimpleProductI().removeContractedProductElementI(pConProductElement, KeyValueI.EMPTY_ARRAY_KEY_VALUEI);
      }
      else
      {
        if (vCurrentState == ContractedProductElementI.Active && isCopyNeeded())
        {
          List<ContractedDNPropertiesI> vDNPropertiesList = pConProductElement.getContractedDNPropertiesI();
          for(ContractedDNPropertiesI vResourceI : vDNPropertiesList) 
          {
            ///If the contracted product element that needs to be delete has a Main directory number,
            ///then system will throw an exception and the delete of the contracted product will not happen
            if (vResourceI.isMainDirectoryNumberI())
            {
              throw new ComponentException("Contract.NoDeactivationOfAContratedProductElementWithMainDirectoryNumber",
                                           new Object[]{Long.valueOf(getContract().getIDI()), getContract().getPublicKey()});
            }     
          }
          
          pConProductElement.changeStateI(ContractedProductElementI.Deactive, getCurrentDate(), ContractedProductElementI.Reason_SPChange);
          _droppedContractedProductElements.add(pConProductElement);
        }       
        ContractedSimpleProductI vConSimpleProductI = pConProductElement.getContractedSimpleProductI();
        ContractedSimpleProduct vConSimpleProduct = (ContractedSimpleProduct) vConSimpleProductI;
        vConSimpleProduct.removeContractedProductElement(pConProductElement);
      }
    }
    if(vNewProductElement != null)
    {
      // An Onhold element cannot be carried over while copying is needed and provisioning of
      // on-hold services is requested.
      if (vCurrentState == ContractedProductElementI.Onhold && isCopyNeeded() && isProvisionOnholdServices())
      {
        throw new ValidationException("CMS.Contract.RegisteredServiceRequired",
                                      new Object[]{Long.valueOf(getContract().getIDI()), 
                                                   Long.valueOf(pConProductElement.getProductElementID()),
                                                   Long.valueOf(pConProductElement.getProfileId()),
                                                   pConProductElement.getProductElementI().getShortNameI(),
                                                   pConProductElement.getNameI()});
      }
      
      // Carries the element over: it creates the successor, moves it under a contracted simple
      // product for the new product and resets overwritten charges. It then points the element at
      // the new product element and adds its handle to _parent.
      pConProductElement.createSPSuccessor(getNewSimpleProduct(), getCurrentTime(), isProvisionOnholdServices());

      ContractedSimpleProduct lContractedSimpleProduct = _contractedCompositeProduct.createAndAddContractedSimpleProduct(getNewSimpleProduct());
      pConProductElement.setContractedSimpleProduct(lContractedSimpleProduct);

      resetOverwrittenCharges(pConProductElement, false);

      pConProductElement.setProductElement(vNewProductElement);
      _parent.addContractedProductElementHandle(pConProductElement);

      // The carried element leaves the remaining list so postVisit does not assign it a second
      // time.
      removeProductElement(vNewProductElement);
    }
    else if (isFullCoverage())
    {
      throw new ComponentException("Contract.ContractedProductElementNotPartOfSimpleProduct",
                                   new Object[]{Long.valueOf(getNewSimpleProduct().getIDI()), Long.valueOf(getOldSimpleProduct().getIDI()),
                                                getNewSimpleProduct().getShortNameI(), getOldSimpleProduct().getShortNameI()});
    }
    
    // Runs for every current element, whether it was carried or dropped; vNewProductElement is
    // null for dropped ones.
    _contractPamSchemeModifier.changePamScheme(getContract(), pConProductElement, vOldProductElement, vNewProductElement);
  }
  
  public void visitContractedSimpleProduct(ContractedSimpleProduct pContrSimpleProduct) throws ComponentException, ValidationException
  {
    SimpleProductI vSimpleProduct = pContrSimpleProduct.getSimpleProductI();
    // Identifies the old product by equals. On a match it makes the element visits that follow
    // current and creates the new contracted simple product through addProductI.
    if(vSimpleProduct.equals(getOldSimpleProduct()))
    {
      setIsCurrent(true);
      _parent = (ContractedSimpleProduct) _contractedCompositeProduct.addProductI(getNewSimpleProduct());
    }
    else
    {
      setIsCurrent(false);
    }
  }
  
  public List<ContractedProductElementI> getDroppedContractedProductElements()
  {
    return _droppedContractedProductElements;
  }
  
  public void postVisit() throws ComponentException, ValidationException
  {
    List<ContractedProductElementI> coProdElemsList = _parent.getContractedProductElementsI();
    
    // The condition reduces to "not assigning, or nothing left to assign". For example, an empty
    // parent while assigning with two remaining elements does not return.
    if(coProdElemsList.isEmpty() && 
       (!isAssignAdditionalServices() || (isAssignAdditionalServices() && getRemainingProductElements().isEmpty())))
    {
      return;
    }
    
    // The parent request exists only when some element needs provisioning; otherwise
    // _parentRequest stays null and the later linking steps are skipped.
    if (isProvisionOnholdServices())
    {
      ContractTaskHandler vContractTaskHandler = getContract().getContractTaskHandler();
      long vTime = getCurrentTime();
      short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
      
      registerParentRequestForServicePackageChange(vContractTaskHandler, vTime, vPriority);
    }

    // Order matters: assignNewServices creates the elements and the first activation list,
    // assignActivationCandidates adds the parent's existing elements, and activateServices changes
    // their states before payment conditions are updated.
    activateServices(assignActivationCandidates(assignNewServices()));
    
    updatePaymentCondition(coProdElemsList);
  }

  private void registerParentRequestForServicePackageChange(ContractTaskHandler pContractTaskHandler, long pTime, short pPriority) 
  {
    // Registers at most one request: the loop skips elements that are not network services and
    // breaks after the first one that is. Its request ID is preallocated so later actions can
    // point to it.
    for(ContractedProductElement contractedProductElement : _parent.getContractedProductElements())
    {
      if(!contractedProductElement.isNetworkService())
      {
        continue;
      }
      
      _parentRequest = pContractTaskHandler.registerAction(ContractSettings.SERVICE_PACKAGE_CHANGE,
                                                           new AbstractDomainObjectI[]{ getContract() },
                                                           pTime, pPriority, TaskTypeI.Provisioning, "N", "Y");
      if(_parentRequest != null)
      {
        _parentRequest.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
      }
      break;
   }
 }

  protected List<ContractedProductElementI> assignActivationCandidates(List<ContractedProductElementI> pAssignNewServices) 
  {
    List<ContractedProductElementI> lAssignNewServices = pAssignNewServices;
    
    // Only used for atomic service packages when some visited element was not Active. An empty
    // incoming list is replaced because it may be the immutable Collections.emptyList, where add
    // would throw. Elements already present are not added again.
    if(hasActivationCandidates() && getNewSimpleProduct().isAtomicServicePackage())
    {
      if(lAssignNewServices.isEmpty())
      {
        lAssignNewServices = new ArrayList (3);  
      }
      
      for (ContractedProductElementI lContractedProductElement : _parent.getContractedProductElements())
      {
        if(!lAssignNewServices.contains(lContractedProductElement))
        {
          lAssignNewServices.add(lContractedProductElement);
        }
      }
    }
    return lAssignNewServices;
  }
  
  protected List<ContractedProductElementI> assignNewServices()
  {
    List<ContractedProductElementI> lServicesToBeActivated = Collections.emptyList();
    
    // Each remaining element not already assigned is added to _parent with the default profile and
    // a null timestamp, then initialized with the shared execution timestamp. Activation is
    // considered only while the contract itself is Active. Nothing to assign returns the immutable
    // empty list.
    if(isAssignAdditionalServices())
    {   
      List<ProductElementI> vList = getRemainingProductElements();

      if(vList.size() > 0)
      {
        boolean lContractIsActive = getContract().getCurrentStatusI().getStateI() == ContractStatusI.Active;
        
        lServicesToBeActivated = new ArrayList(vList.size());
        
        _addedContractedProductElements  = new ArrayList<ContractedProductElementI>();
        ContractedProductElement vConProductElementI;
        Timestamp lExcecutionTimestamp = new Timestamp(getCurrentTime());
         
        Iterator<ProductElementI> vIter = vList.iterator();
        while(vIter.hasNext())
        {
          ProductElementI  vProductElementI = vIter.next();
          // If ContractedProductElement has been statically assigned, please jump to next product element
          if(isProductElementAlreadyAssignedWithNewSp(vProductElementI))
          {
            continue;
          }
          
          vConProductElementI = (ContractedProductElement) _parent.addProductElementI(vProductElementI, TopologyAdministrator.getInstance().getDefaultProfileI(), NullConversion.TIMESTAMP_NULL_VALUE);
          vConProductElementI.initializeContractedProductElement(lExcecutionTimestamp);
          _addedContractedProductElements.add(vConProductElementI);
          
          if(lContractIsActive)
          {
            checkServiceActivation(lServicesToBeActivated, vProductElementI, vConProductElementI);
          }
        }
      }
    }
    
    return lServicesToBeActivated;
  }

  protected void checkServiceActivation(List<ContractedProductElementI> lServicesToBeActivated, ProductElementI vProductElementI, ContractedProductElementI vConProductElementI)
  {
    // Atomic packages activate every new element only if an Active element was visited. Otherwise
    // the element is skipped when any assignable resource type is mandatory, added when it has no
    // parameters, and added only if checkParameterValueSet passes when it has. contains keeps
    // duplicates out.
    if(getNewSimpleProduct().isAtomicServicePackage())
    {
      if(areNewServicesToBeActivated())
      {
        lServicesToBeActivated.add(vConProductElementI);
      }
    }
    else
    {
      // do not activate if product element needs resource to be assigned
      ResourceTypeI[] lResourceTypes = vProductElementI.getAssignableResourcesI();

      for (int i = 0; i < lResourceTypes.length; i++)
      {
        if (vProductElementI.isResourceMandatoryI(lResourceTypes[i]))
        {
          if (_log.isLoggable(Level.FINEST))
          {
            _log.finest("Rate plan change: service  " +
                        vProductElementI.getIDI() + " on contract " +
                        getContract().getIDI() + " needs a resource of type (" +
                        lResourceTypes[i] + 
                       ") and therefore is not activated automatically.");
          }
          // This product element needs a resource. Jump to next product element.    
          return;
        }
      }

        
      if(vProductElementI.getParametersI().isEmpty())
      {
        if(!lServicesToBeActivated.contains(vConProductElementI))
        {
          lServicesToBeActivated.add(vConProductElementI);
        }
      }
      else
      {
       //check for parameter value
       List<ParameterValueNodeI> lContractedParameters = vConProductElementI.getCurrentParameterValueNodesI();
       
       boolean lResult = checkParameterValueSet(lContractedParameters);
       if(lResult && !lServicesToBeActivated.contains(vConProductElementI))
       {
         lServicesToBeActivated.add(vConProductElementI);
       }
      }    
    }
  }

  protected Contract getContract()
  {
    return _contract;
  }
  
  /**
   * Walks the parameter tree recursively. Each set of a composite node, numbered from 1 to its
   * number of sets, must pass. A leaf fails only when it has no value and its parameter supports
   * the parameterizable's current action. An empty list passes. For example, a composite with two
   * sets whose second set holds such a leaf returns false.
   */
  protected boolean checkParameterValueSet(List<ParameterValueNodeI> pParameterValueNodes) throws ValidationException , ComponentException
  {
    ParameterValueNode lParameterValueNode;
    
    int lSize = pParameterValueNodes.size();
    for (int i = 0; i < lSize; i++)
    {
      lParameterValueNode = (ParameterValueNode)pParameterValueNodes.get(i);
      
      if(lParameterValueNode.isCompositeParameterValueNode())
      {
        int vNumberOfSets = lParameterValueNode.getNumberOfSetsI();
        
        for(int j = 1; j <= vNumberOfSets; j++)
        {
          Vector<ParameterValueNodeI> vChildrenList = lParameterValueNode.getChildrenOfSetI(j);
          boolean lResult = checkParameterValueSet(vChildrenList);
          if(!lResult)
          {
            return false;
          }
        }
      }
      else
      {
        if (!lParameterValueNode.hasParameterValue())
        {
          PreDefinedActionI cpeAction = ((ReadWriteParameterizable)lParameterValueNode.getParameterizable()).getCurrentSupportedAction();
          if(lParameterValueNode.getParameterI().isActionSupportedI(cpeAction))
          {        
            if (_log.isLoggable(Level.FINEST))
            {
              _log.finest("Service  " +lParameterValueNode.getProductElementId() +
                          " on contract " + lParameterValueNode.getContractId() + 
                          " needs a parameter value for parameter " + lParameterValueNode.getParameterI().getParameterDescriptionI() +
                          " (PARAM_ID=" + lParameterValueNode.getParameterI().getIDI() + 
                          ") therefore is not activated automatically.");
            }
            return false;
          }
        }
      }
    }
    
    return true;
  }
  
  protected void activateServices(List<ContractedProductElementI> pContractedServices)
  {
    // Nothing is activated unless some visited element was Active, even when the list has entries.
    if(pContractedServices.isEmpty() || !areNewServicesToBeActivated())
    {
      return;
    }
    
    // The activation date is converted once, so every element activated here gets the same date.
    int lActivationDate = CAASDateConverter.toCAASDate(getCurrentTime());
    ContractedProductElementI vConProductElementI;
    int lStateI;
    int lReason;
    
    for ( ContractedProductElementI value : pContractedServices)
    {
      vConProductElementI = value;
      lStateI = vConProductElementI.getStateI();
      
      // Onhold elements get the initial-activation reason, Active ones are skipped, and any other
      // state gets the internal reason.
      if (lStateI == ContractedProductElementI.Onhold)
      {
        lReason = ContractedProductElementI.Reason_InitialActivation;
      }
      else if (lStateI == ContractedProductElementI.Active)
      {
        continue;
      }
      else
      {
        lReason = ContractedProductElementI.Reason_Internal;
      }

      vConProductElementI.changeStateI(ContractedProductElementI.Active,lActivationDate,lReason);
      // Link the product element addition action to the parent request
      ActionDetailsI action = getContract().getContractTaskHandler().getActionDetails(ContractSettings.PRODUCTELEMENT_ADDITION);
      
      // Each state change looks up the product element addition action and links it to the
      // preallocated ID of the parent request when both exist.
      if (action != null && (_parentRequest != null))
          action.ParentRequest = _parentRequest.PreallocatedRequestId; 
    }
  }

  protected void updatePaymentCondition(List<ContractedProductElementI> coProdElemsList)
    {
        Iterator<ContractedProductElementI> coProdElemsIter = coProdElemsList.iterator();
        
        // Stays empty unless the IN status changes: "U" when the contract stops being an IN
        // contract, "S" when it becomes one.
        String inTrigger = "";
        boolean isPaymCondChng = false;
        
        ContractedCompositeProduct ccp = _contractedCompositeProduct;
        Contract contract = (Contract) ccp.getContractI();  
       
        boolean wasINContract = contract.isINContract();
        // Every element's payment conditions are updated; the flag turns on as soon as any element
        // has a pending attribute history entry afterwards.
        while(coProdElemsIter.hasNext())
        {
            ContractedProductElement coProdElem = (ContractedProductElement) coProdElemsIter.next();
            coProdElem.updatePaymentConditions();
            
            //Check whether the update of PAYMENT_CONDITION_ATTR has been done
              if( !isPaymCondChng )
              {
                  if( coProdElem.getPendingAttrHistoryEntryI() != null )
                    {
                        isPaymCondChng = true;
                    }
              }
        }

        boolean isINContract = contract.isINContract();
       
        if(wasINContract && !isINContract)
        {
            inTrigger = "U";     // Unsubscribe IN
        }
        else if(!wasINContract && isINContract)
        {
            inTrigger = "S";     // Subscribe IN
        }

        long vTime = getCurrentTime();
        ContractTaskHandler vContractTaskHandler = getContract().getContractTaskHandler();
        short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
        // Deletion requests are linked and a child action registered only when a parent request
        // was registered in postVisit.
        if (_parentRequest != null)
        {
            List<ActionDetailsI> vActions = vContractTaskHandler.getActionList();
            int lSize = vActions.size();
            ActionDetailsI lActionDetailsI = null;
            
            ActionDetailsI lFirstProductDeletionRequest = null;
            
            // Each product element deletion action gets a newly preallocated request ID; the first
            // one found becomes the parent request's own ParentRequest.
            for (int i = 0; i < lSize; i++)
            {
              lActionDetailsI = vActions.get(i);
              if(lActionDetailsI.ActionId == ContractSettings.PRODUCTELEMENT_DELETION)
              {
                if(lFirstProductDeletionRequest == null)
                {
                  lFirstProductDeletionRequest = lActionDetailsI;
                  lFirstProductDeletionRequest.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
                }
                else
                {
                  if(lFirstProductDeletionRequest != lActionDetailsI)
                  {
                    lActionDetailsI.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
                  }
                }
              }
            }
            
            if(lFirstProductDeletionRequest != null)
            {
              long lParentRequest = lFirstProductDeletionRequest.PreallocatedRequestId;
              _parentRequest.ParentRequest = lParentRequest;
            }
            
            if (isPaymCondChng)
            {
              long lParentRequest = _parentRequest.ParentRequest;
              // A positive parent ID is negated before registration; for example, a first deletion
              // ID of 500 is passed as -500, while zero or a negative value is passed unchanged.
              if(lParentRequest > 0)
              {
                lParentRequest *= -1;
              }
              
              // The attribute-set child action is registered once, for the contract, and carries
              // the IN trigger computed above.
              vContractTaskHandler.registerChildrenAction(ContractSettings.PRODUCTELEMENT_ATTR_SET,
                                                          new AbstractDomainObjectI[]{contract, null}, vTime, vPriority,
                                                          TaskTypeI.Provisioning, null, null,
                                                          lParentRequest, inTrigger, null,null,null);
            
            }
         
        }
    }

}
