/*
 * Represents a simple product held under a contracted composite product. It keeps the contracted
 * product elements assigned under it, and sends carrier, network, resource and technology queries
 * to that parent. Adding an element goes through addProductElementI's contract-level checks, then
 * checkAddProductElement's product and technology rules, then addProductElement, which reuses a
 * matching entry from the parent's deleted list or creates one and registers it with both the
 * parent and the local list. Removal either parks an element on the parent's deleted list or
 * deletes it outright, depending on its state and status history. The simple product is resolved
 * lazily from _spcode through the parent's composite product, and the pricing scheme is picked
 * lazily and cached.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedCustomerProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Sits between a ContractedCompositeProduct parent, held in the inherited
 * _parentContractedCompositeProduct and fixed once by setParent, and its ContractedProductElement
 * children; many interface operations that do not apply at this level throw
 * UnsupportedOperationException.
 */
public class ContractedSimpleProduct extends ContractedCustomerProduct
  implements ContractedSimpleProductI, TransientObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedSimpleProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * Resolved on first use by getProductI when null; setProduct keeps _spcode in step with it.
   */
  protected SimpleProductI _simpleProduct;
  /**
   * Live list of this product's elements; getContractedProductElements hands it out directly so
   * callers can change it, while getContractedProductElementsI returns a Vector copy.
   */
  protected List<ContractedProductElement> _contractedProductElements = new ArrayList();
  /**
   * ID used by getProductI to look the simple product up when _simpleProduct is null; it starts at
   * Long.MIN_VALUE, and getProductI refuses to resolve while NullConversion.isNull reports it as
   * unset.
   */
  protected long _spcode = Long.MIN_VALUE;
  /**
   * Cached scheme for the PricingScheme role, filled on first read by getPricingSchemeI while
   * still null.
   */
  protected PricingSchemeI _pricingScheme;

  /**
   * Visits this product first, then each element in turn; isDone is read only once, before the
   * loop, not between element visits.
   */
  public void accept(ContractVisitor pVisitor)
    throws ComponentException, ValidationException
  {
    pVisitor.visitContractedSimpleProduct(this);
    if (!pVisitor.isDone())
    {
      // Iterates over a Vector copy, so visitors that add or remove elements do not disturb the
      // loop.
      List vConProductElements = getContractedProductElementsI();
      Iterator vIter = vConProductElements.iterator();
      while (vIter.hasNext())
      {
        ContractedProductElement vConProductElement = (ContractedProductElement)vIter.next();
        vConProductElement.accept(pVisitor);
      }
    }
  }

  /**
   * Attaches an element and sets its back-link to this product. An element already owned by
   * another simple product is rejected with CMS.RC2018, while a ValidationException raised when
   * reading the owner is treated as having no owner. Adding an element that is already in the list
   * changes nothing and still returns it.
   */
  public ContractedProductElement addContractedProductElement(ContractedProductElement pContractedProductElement)
    throws ComponentException, ValidationException
  {
    ContractedSimpleProductI contractedSimpleProduct = null;
    try
    {
      contractedSimpleProduct = pContractedProductElement.getContractedSimpleProductI();
    }
    catch (ValidationException localValidationException)
    {
    }
    if ((contractedSimpleProduct != null) && (!equals(contractedSimpleProduct)))
    {
      throw new ComponentException("CMS.RC2018", new Object[] { "ContractedSimpleProduct!" });
    }
    List contractedProductElements = getContractedProductElements();
    if (!contractedProductElements.contains(pContractedProductElement))
    {
      contractedProductElements.add(pContractedProductElement);
      pContractedProductElement.setContractedSimpleProduct(this);
    }
    return pContractedProductElement;
  }

  /**
   * Adds to the local list only, with no owner check and no back-link set on the element; an
   * element already present is ignored.
   */
  public void addContractedProductElementHandle(ContractedProductElement pContractedProductElement)
  {
    List contractedProductElements = getContractedProductElements();
    if (!contractedProductElements.contains(pContractedProductElement))
    {
      contractedProductElements.add(pContractedProductElement);
    }
  }

  /**
   * Installation contacts cannot be changed here; getInstallationContactsI reads them from the
   * parent composite product instead.
   */
  public void addInstallationContactI(PartyI pParty)
  {
    throw new UnsupportedOperationException("addInstallationContactI");
  }

  /**
   * Shortcut that passes NullConversion.TIMESTAMP_NULL_VALUE as the effective date of the new
   * status entry.
   */
  public ContractedProductElementI addProductElement(ProductElementI pProductElement, ProfileI pProfile)
    throws ComponentException, ValidationException
  {
    return addProductElement(pProductElement, pProfile, NullConversion.TIMESTAMP_NULL_VALUE);
  }

  /**
   * Runs checkAddProductElement, then reuses or creates the element, configures it from this
   * product, its contract and the parent, and registers it with the parent. The object the parent
   * returns is stored here and handed back. The contract-state and profile checks of
   * addProductElementI are not repeated here.
   */
  public ContractedProductElementI addProductElement(ProductElementI pProductElement, ProfileI pProfile, Timestamp pEffectiveDate)
    throws ComponentException, ValidationException
  {
    checkAddProductElement(pProductElement, pProfile);
    List contractedProductElements = getContractedProductElements();
    ContractedCompositeProduct vCompositeProduct = getParentContractedCompositeProduct();

    ContractedProductElement contractedProductElement = null;
    // Elements removed through removeContractedProductElement wait on the parent's deleted list;
    // one with the same product element ID is revived instead of creating a second entry.
    Vector lDeletedConProductElements = vCompositeProduct.getDeletedContractedProductElements();
    if (!lDeletedConProductElements.isEmpty())
    {
      long lSNCode = pProductElement.getIDI();

      Iterator lIter = lDeletedConProductElements.iterator();
      while (lIter.hasNext())
      {
        ContractedProductElement lDeletedConProductElement = (ContractedProductElement)lIter.next();
        // First match wins; for example, adding product element 42 reuses a deleted entry for ID
        // 42 whatever profile it had, since the profile is set again below.
        if (lDeletedConProductElement.getProductElementID() == lSNCode)
        {
          contractedProductElement = lDeletedConProductElement;
          break;
        }
      }

      if (contractedProductElement != null)
      {
        contractedProductElement.setProductElement(pProductElement);
        // Reviving clears the deletion mark and takes the entry off the parent's deleted list.
        contractedProductElement.setMarkedForDeletionI(false);
        vCompositeProduct.removeDeletedContractedProductElement(contractedProductElement);
      }
      else
      {
        contractedProductElement = (ContractedProductElement)AbstractFactory.createObject(ContractedProductElement.class);
      }
    }
    else
    {
      contractedProductElement = (ContractedProductElement)AbstractFactory.createObject(ContractedProductElement.class);
    }

    contractedProductElement.setProductElement(pProductElement);
    contractedProductElement.setProfileI(pProfile);
    contractedProductElement.setProfileId(pProfile.getIDI());
    ContractI vContract = getContractI();
    contractedProductElement.setContract(vContract);
    contractedProductElement.setContractId(vContract.getIDI());
    // The currency comes from the parent's current composite product, not from this simple
    // product.
    contractedProductElement.setCurrencyI(vCompositeProduct.getCurrentCompositeProduct().getCurrencyI());
    contractedProductElement.setContractedSimpleProduct(this);
    contractedProductElement.setSimpleProduct(getSimpleProductI());
    // New product and status entries are created even for a revived entry, with the status dated
    // pEffectiveDate.
    contractedProductElement.createNewSPEntry();
    contractedProductElement.createNewStatusEntry(pEffectiveDate);

    // updateCPEBase runs only when the parent's hasProductElement reports the element under
    // neither the null profile nor the default profile.
    if ((!vCompositeProduct.hasProductElement(pProductElement, null)) && (!vCompositeProduct.hasProductElement(pProductElement, TopologyAdministrator.getInstance().getDefaultProfileI())))
    {
      contractedProductElement.updateCPEBase();
    }

    // The parent's returned object, not necessarily contractedProductElement, is what gets stored
    // locally and returned.
    ContractedProductElement vConProductElemHandle = vCompositeProduct.addContractedProductElement(contractedProductElement);
    contractedProductElements.add(vConProductElemHandle);

    NetworkServiceI networkServiceI = contractedProductElement.getNetworkService();
    // An element whose network service is allowed in a VPN administrator contract marks the whole
    // contract with setIsCommonReferenceData(true).
    if ((networkServiceI != null) && (networkServiceI.isAllowedInVPNAdministratorContractI()))
    {
      Contract contract = getContract();

      contract.setIsCommonReferenceData(true);
    }
    return vConProductElemHandle;
  }

  /**
   * Adds the element only when the parent does not already have it under pProfile and
   * isServiceConsistent accepts the move from oldProfile to pProfile. Otherwise it throws
   * Contract.ProductElementAlreadyAssigned, including when only the consistency check failed.
   */
  public ContractedProductElementI addProductElementCheckingProfileConsistency(ProductElementI pProductElement, ProfileI pProfile, ProfileI oldProfile, Timestamp pEffectiveDate)
    throws ComponentException, ValidationException
  {
    ContractedCompositeProduct vCompositeProduct = getParentContractedCompositeProduct();
    if ((!vCompositeProduct.hasProductElement(pProductElement, pProfile)) && (vCompositeProduct.isServiceConsistent(pProductElement, pProfile, oldProfile)))
    {
      return addProductElementI(pProductElement, pProfile, pEffectiveDate);
    }

    throw new ValidationException("Contract.ProductElementAlreadyAssigned");
  }

  /**
   * Public entry for assignment. It rejects event services, contracts with pending requests,
   * contracts that are neither Onhold nor Active, and profiles incompatible with the contract's
   * network, then delegates to addProductElement for the product-level checks.
   */
  public ContractedProductElementI addProductElementI(ProductElementI pProductElement, ProfileI pProfile, Timestamp pEffectiveDate)
    throws ComponentException, ValidationException
  {
    if (pProductElement.isEventServiceI())
    {
      throw new ValidationException("Contract.EventServiceNotAssignableToContract");
    }

    Contract lContract = getContract();

    if (lContract.hasPendingContractRequests())
    {
      throw new ComponentException("Contract.PendingRequests", new Object[] { Long.valueOf(lContract.getIDI()), lContract.getPublicKey() });
    }

    int vState = lContract.getCurrentStatusI().getStateI();

    if ((vState != ContractStatusI.Onhold) && (vState != ContractStatusI.Active))
    {
      throw new ValidationException("Contract.ContractStateActiveOrOnholdRequired");
    }

    TopologyAdministrator topologyAdmin = TopologyAdministrator.getInstance();
    NetworkI netw = getContractedCompositeProductParentI().getNetworkI();

    // The default profile is accepted even when areCompatibleI reports it incompatible with the
    // network.
    if ((!topologyAdmin.areCompatibleI(netw, pProfile)) && (!pProfile.equals(topologyAdmin.getDefaultProfileI())))
    {
      throw new ValidationException("Contract.ProfileNotAssignedToNetwork", new Object[] { Long.valueOf(pProfile.getIDI()), Long.valueOf(netw.getIDI()), ((PublicIdentifierI)netw).getPublicKey() });
    }

    return addProductElement(pProductElement, pProfile, pEffectiveDate);
  }

  /**
   * Checks run in a fixed order and the first failure throws, so the method never returns false.
   * It has one side effect: the first network service checked fixes the parent composite product's
   * technology.
   */
  public boolean checkAddProductElement(ProductElementI pProductElement, ProfileI pProfile)
    throws ComponentException, ValidationException
  {
    ProductElementTemplateI lTemplate = pProductElement.getProductElementTemplateI();
    // Non-zero profiles are allowed only for network services whose isAllowedForProfilesI is true;
    // other templates pass this check whatever the profile.
    if ((pProfile.getIDI() != 0L) && ((lTemplate instanceof NetworkServiceI)))
    {
      NetworkServiceI netServ = (NetworkServiceI)lTemplate;
      if (!netServ.isAllowedForProfilesI())
      {
        throw new ValidationException("Contract.ServiceCannotBeAssignedToNonZeroProfile", new Object[] { Long.valueOf(lTemplate.getIDI()), lTemplate.getShortNameI() });
      }

    }

    ContractedCompositeProduct vCompositeProduct = getParentContractedCompositeProduct();
    // The related-contract duplicate check runs only for AL contracts whose HLR properties ask for
    // it.
    if (getContract().isALContractI())
    {
      ContractedResourcesProperties contractedProperties = vCompositeProduct.getCurrentContractedResourcesProperties();

      if (contractedProperties.getHLRI().isConsistencyCheckForRelatedContractsPerformedI())
      {
        checkALSubscription(pProductElement, pProfile);
      }
    }

    NetworkServiceI vNetworkService = null;
    if ((lTemplate instanceof NetworkServiceI))
    {
      vNetworkService = (NetworkServiceI)lTemplate;

      // Each contract kind is checked against its own permission flag, so a contract reporting
      // several kinds must pass every matching flag; the message names the first of alternate
      // line, main contract and regular contract that applies.
      if (((getContract().isRegularContractI()) && (!vNetworkService.isAllowedForRegularContractI())) || ((getContract().isALContractI()) && (!vNetworkService.isAllowedForALContractI())) || ((getContract().isMainContractI()) && (!vNetworkService.isAllowedForMainContractI())))
      {
        String sContractType;
        if (getContract().isALContractI())
          sContractType = "alternate line";
        else if (getContract().isMainContractI()) {
          sContractType = "main contract";
        }
        else {
          sContractType = "regular contract";
        }
        throw new ValidationException("Contract.ProductElementNotAssignableToThisTypeOfContract", new Object[] { Long.valueOf(lTemplate.getIDI()), lTemplate.getShortNameI(), sContractType });
      }

      TechnologyI vTechnology = vCompositeProduct.getTechnologyI();
      // When the parent has no technology yet, this service's technology becomes the parent's. For
      // example, after a service of technology A is added, a service of technology B fails below.
      if (vTechnology == null)
      {
        vCompositeProduct.setTechnologyI(vNetworkService.getTelecomTechnologyI());
      }
      else if (!vTechnology.equals(vNetworkService.getTelecomTechnologyI()))
      {
        throw new ValidationException("Contract.TechnologyOfProductElementNotCompatible");
      }
    }
    if (!getProductI().isAssignableProductElementI(pProductElement))
    {
      throw new ValidationException("Contract.ProductElementNotAssignableToThisProduct", new Object[] { pProductElement.getShortNameI(), getProductI().getShortNameI(), Long.valueOf(pProductElement.getIDI()), Long.valueOf(getProductI().getIDI()) });
    }

    // Level contracts accept only network services whose subtype is FREE_UNIT_TYPE_POFUL; elements
    // without a network service template are refused there too.
    if ((getContract().isLevelContractI()) && ((vNetworkService == null) || (vNetworkService.getSubtypeI() != NetworkServiceI.FREE_UNIT_TYPE_POFUL)))
    {
      throw new ValidationException("Contract.LevelContractProductElement");
    }

    // An active VAS-only contract refuses any element that needs provisioning.
    if ((getContract().getCurrentStatusI().getStateI() == ContractStatusI.Active) && (getContract().getContractedCompositeProductI().isVASOnlyI()) && (pProductElement.isProvisioningRequiredI()))
    {
      throw new ValidationException("Contract.NoNetworkServicesForVASOnlyContract");
    }

    if (!pProductElement.getProductElementTemplateI().isAssignableToContractI())
    {
      throw new ValidationException("Contract.ProductElementIsImplicit", new Object[] { Long.valueOf(lTemplate.getIDI()), lTemplate.getShortNameI() });
    }

    return true;
  }

  /**
   * Looks for the same element and profile on sibling contracts. A main contract scans its related
   * contracts; any other contract first checks its main contract, then that main contract's
   * related contracts.
   */
  private void checkALSubscription(ProductElementI pProductElement, ProfileI pProfile)
    throws ComponentException, ValidationException
  {
    Vector relatedContracts;
    if (getContract().isMainContractI())
    {
      relatedContracts = ((Contract)getContractI()).getCompositeContractSection().getGeneralContractSection().getRelatedContracts();
    }
    else
    {
      ContractI mainContract = ((Contract)getContractI()).getCompositeContractSection().getGeneralContractSection().getMainContract();

      ContractedCompositeProduct ccp = (ContractedCompositeProduct)mainContract.getContractedCompositeProductI();

      if (ccp.hasProductElement(pProductElement, pProfile)) {
        throw new ValidationException("Contract.ProductElementAlreadyAssigned", new Object[] { Long.valueOf(pProductElement.getIDI()), pProductElement.getShortNameI() });
      }

      relatedContracts = ((Contract)mainContract).getCompositeContractSection().getGeneralContractSection().getRelatedContracts();
    }

    Iterator iter = relatedContracts.iterator();
    while (iter.hasNext())
    {
      ContractI contract = (ContractI)iter.next();
      // The calling contract is skipped, so only the other contracts can trigger the duplicate
      // error.
      if (contract.equals(getContractI())) {
        continue;
      }
      ContractedCompositeProduct ccp = (ContractedCompositeProduct)contract.getContractedCompositeProductI();

      if (ccp.hasProductElement(pProductElement, pProfile))
        throw new ValidationException("Contract.ProductElementAlreadyAssigned", new Object[] { Long.valueOf(pProductElement.getIDI()), pProductElement.getShortNameI() });
    }
  }

  /**
   * Deletes every element, first with the given properties and then with the no-argument delete.
   * The loop runs over a Vector copy, so changes to the list during deletion do not affect it.
   * This product itself is not removed from its parent here.
   */
  public void delete(KeyValueI... pProperties)
    throws ComponentException, ValidationException
  {
    Vector vChildren = getContractedProductElementsI();
    Iterator vIter = vChildren.iterator();

    while (vIter.hasNext())
    {
      ContractedProductElement vConProductElement = (ContractedProductElement)vIter.next();
      vConProductElement.delete(pProperties);
      vConProductElement.delete();
    }
  }

  /**
   * Carrier, resource, network and installation-contact queries below are all answered by the
   * parent composite product.
   */
  public ContractI getCarrierI(CarrierRoleI pRole)
    throws ComponentException, ValidationException
  {
    return getContractedCompositeProductParentI().getCarrierI(pRole);
  }

  /**
   * Always null, and getIndexI is always -1; elements are reached through
   * getContractedProductElementsI instead.
   */
  public ContractedCustomerProductI getChildAtI(int pIndex)
  {
    return null;
  }

  public int getChildCountI() {
    return this._contractedProductElements.size();
  }

  /**
   * Linear scan that returns the first element whose product element ID equals pSNCode and whose
   * profile ID equals pProfileId, or null. For example, (42, 0) finds product element 42 only
   * under profile 0.
   */
  public ContractedProductElementI getContractedProductElement(long pSNCode, long pProfileId)
    throws ComponentException, ValidationException
  {
    List<ContractedProductElement> contractedProductElements = getContractedProductElements();

    int lSize = contractedProductElements.size();
    for (int i = 0; i < lSize; i++) {
      ContractedProductElementI lContractedProductElementI = contractedProductElements.get(i);

      ProductElementI productElement = lContractedProductElementI.getProductElementI();
      if ((productElement.getIDI() != pSNCode) || (lContractedProductElementI.getProfileI().getIDI() != pProfileId))
        continue;
      return lContractedProductElementI;
    }

    return null;
  }

  /**
   * Returns a new Vector on each call, so callers cannot change the internal list through it.
   */
  public Vector<ContractedProductElementI> getContractedProductElementsI()
  {
    return new Vector(this._contractedProductElements);
  }

  public List<ContractedProductElement> getContractedProductElements() {
    return this._contractedProductElements;
  }

  public Vector<ContractedResourceI> getContractedResourcesI()
    throws ComponentException, ValidationException
  {
    return getContractedCompositeProductParentI().getContractedResourcesI();
  }

  public Vector<ContractedResourcesPropertiesI> getContractedResourcesPropertiesI()
    throws ComponentException, ValidationException
  {
    return getContractedCompositeProductParentI().getContractedResourcesPropertiesI();
  }

  public <T extends AbstractDomainObjectI> List<T> getHistoryOfI(Class<T> pClassname)
  {
    throw new UnsupportedOperationException("getHistoryOfI");
  }

  public int getIndexI(ContractedCustomerProductI pNode)
    throws ComponentException
  {
    return -1;
  }

  public Vector<PartyI> getInstallationContactsI()
    throws ComponentException, ValidationException
  {
    return getContractedCompositeProductParentI().getInstallationContactsI();
  }

  public String getNameOfProductI()
    throws ComponentException, ValidationException
  {
    return this._simpleProduct.getNameI();
  }

  public NetworkI getNetworkI() throws ComponentException, ValidationException
  {
    return getContractedCompositeProductParentI().getNetworkI();
  }

  /**
   * The alternative-pricing role is answered by the parent composite product. For any other role
   * the cached scheme is returned. When none is cached, the first scheme in the product
   * administrator's assignable list for this simple product is taken and cached, so later calls
   * return it until setPricingScheme replaces it.
   */
  public PricingSchemeI getPricingSchemeI(PricingSchemeRoleI pRole)
    throws ComponentException, ValidationException
  {
    if (pRole == PricingSchemeRoleI.AlternativPricingScheme) {
      return this._parentContractedCompositeProduct.getPricingSchemeI(pRole);
    }

    PricingSchemeI vPricingScheme = null;

    if (this._pricingScheme != null)
    {
      vPricingScheme = this._pricingScheme;
    }

    if (vPricingScheme == null)
    {
      ProductAdministratorI vProductAdmin = ContractAdministrator.getInstance().getProductAdministrator();

      List vPricingSchemeList = vProductAdmin.getAssignablePricingSchemesI(getSimpleProductI());

      vPricingScheme = (PricingSchemeI)vPricingSchemeList.get(0);

      setPricingScheme(vPricingScheme);
    }

    return vPricingScheme;
  }

  /**
   * Resolves the simple product on first use. It fails with Contract.MissingProduct when _spcode
   * is unset or the parent's composite product has no simple product with that ID; otherwise it
   * stores the product through setProduct. getSimpleProductI goes through here, but
   * getNameOfProductI and addAllProductElements read _simpleProduct directly.
   */
  public ProductI getProductI()
    throws ComponentException, ValidationException
  {
    if (this._simpleProduct == null)
    {
      if (NullConversion.isNull(this._spcode))
      {
        _log.warning("Programming bug, _spcode not set in class ContractedSimpleProduct. Can not determine required service package!");

        throw new ValidationException("Contract.MissingProduct");
      }

      SimpleProductI vSimpleProduct = getParentContractedCompositeProduct().getCompositeProductI().getSimpleProductFromIDI(this._spcode);

      if (vSimpleProduct == null)
      {
        _log.warning("Can not required service package SPCODE= " + this._spcode + " from rate plan TMCODE=" + getParentContractedCompositeProduct().getCompositeProductI() + getIDI());

        throw new ValidationException("Contract.MissingProduct");
      }

      setProduct(vSimpleProduct);
    }
    return this._simpleProduct;
  }

  public ContractI getRequestedCarrierI(CarrierRoleI pRole) throws ComponentException, ValidationException
  {
    return getContractedCompositeProductParentI().getRequestedCarrierI(pRole);
  }

  public Vector<ResourceI> getResourcesByTypeI(ResourceTypeI pType) throws ComponentException, ValidationException
  {
    return getContractedCompositeProductParentI().getResourcesByTypeI(pType);
  }

  public Vector getResourcesI()
    throws ComponentException, ValidationException
  {
    return getContractedCompositeProductParentI().getResourcesI();
  }

  public SimpleProductI getSimpleProductI()
    throws ComponentException, ValidationException
  {
    return (SimpleProductI)getProductI();
  }

  public TechnologyFlavourI getTechnologyFlavourI()
    throws ComponentException, ValidationException
  {
    return getParentContractedCompositeProduct().getTechnologyFlavourI();
  }

  public TechnologyI getTechnologyI()
    throws ComponentException, ValidationException
  {
    return getParentContractedCompositeProduct().getTechnologyI();
  }

  /**
   * Compares each contracted element's getIdI() against the product element's getIDI(), ignoring
   * the profile. An empty list answers false without reading the ID.
   */
  public boolean hasProductElement(ProductElementI pProductElement)
    throws ComponentException, ValidationException
  {
    List<ContractedProductElement> contractedProductElements = this._contractedProductElements;
    if (contractedProductElements.isEmpty()) {
      return false;
    }
    long lProdElementId = pProductElement.getIDI();

    for (ContractedProductElementI lContractedProductElement : contractedProductElements) {
      if (lContractedProductElement.getIdI() == lProdElementId)
      {
        return true;
      }
    }

    return false;
  }

  /**
   * The directory, anonymization and IN prepay flags always read false here, and their setters
   * below throw UnsupportedOperationException.
   */
  public boolean isCallsAnonymizationEnabledI() {
    return false;
  }

  public boolean isDirectoryAddressOfResponsibleSelectedI()
  {
    return false;
  }

  public boolean isINPrepayI() {
    return false;
  }

  public boolean isListedOnOperatorDirectoryI()
  {
    return false;
  }

  public boolean isListedOnPSTNDirectoryI()
  {
    return false;
  }

  public void removeCarrierI(CarrierRoleI pRole)
  {
    throw new UnsupportedOperationException("removeCarrierI");
  }

  /**
   * Requires an Active or Onhold contract and an element with no pending status. Non-event
   * elements must be Onhold, while event services skip that rule and are deleted outright. An
   * Onhold element with a Deactive entry in its history is parked instead of deleted.
   */
  public void removeContractedProductElementI(ContractedProductElementI pConProductElement, KeyValueI[] pProperties)
    throws ComponentException, ValidationException
  {
    ContractedProductElement vConProductElement = (ContractedProductElement)pConProductElement;

    Contract vContract = getContract();

    ContractStatusI vStatus = vContract.getCurrentStatusI();

    if ((vStatus.getStateI() != ContractStatusI.Active) && (vStatus.getStateI() != ContractStatusI.Onhold))
    {
      throw new ValidationException("Contract.ContractStateActiveOrOnholdRequired");
    }

    if (vConProductElement.hasPendingStatus())
    {
      throw new ValidationException("Contract.ServiceAlreadyRegisteredAtNetworkOrPending", new Object[] { Long.valueOf(vContract.getIDI()), vContract.getPublicKey() });
    }

    int vConProductElementState = pConProductElement.getStateI();

    if (vConProductElementState != ContractedProductElementI.Onhold)
    {
      if (!pConProductElement.getProductElementI().isEventServiceI())
      {
        throw new ValidationException("Contract.ServiceStateOnholdRequired");
      }

    }
    else
    {
      Vector<CPEStatusHistory> lStatusHistory = vConProductElement.getStatusHistory();

      if (lStatusHistory.size() > 0)
      {
        // Keeps the Deactive entry with the highest history number above zero. For example,
        // Deactive entries numbered 3 and 7 give 7; with none, lLastDeactivationEntry stays null
        // and the element is deleted outright below.
        long lHistNo = 0L;
        CPEStatusHistory lLastDeactivationEntry = null;

        for (CPEStatusHistory lStatusHistoryEntry : lStatusHistory)
        {
          if ((lStatusHistoryEntry.getStateI() != ContractedProductElementI.Deactive) || (lHistNo >= lStatusHistoryEntry.getHistNoI()))
            continue;
          lHistNo = lStatusHistoryEntry.getHistNoI();
          lLastDeactivationEntry = lStatusHistoryEntry;
        }

        if (lLastDeactivationEntry != null)
        {
          // Drops the current status entry, moves the element onto the parent's deleted list,
          // where addProductElement can revive it, and sets the status number back to that
          // deactivation entry.
          vConProductElement.getCurrentStatusEntry().delete();
          removeContractedProductElement(vConProductElement);
          vConProductElement.setStatusHistNo(lLastDeactivationEntry.getHistNoI());

          return;
        }
      }

    }

    // Hard removal: the element leaves both this list and the parent, then is deleted with the
    // properties and once more without them, as in delete().
    List vConProductElements = getContractedProductElements();
    vConProductElements.remove(pConProductElement);

    ContractedCompositeProduct vConCompProduct = getParentContractedCompositeProduct();
    vConCompProduct.removeContractedProductElement(vConProductElement);

    vConProductElement.delete(pProperties);
    vConProductElement.delete();
  }

  /**
   * Soft removal: marks the element for deletion, drops it from this list, parks it on the
   * parent's deleted list for reuse by addProductElement, and releases its resources. This product
   * stays in the parent even if its list becomes empty.
   */
  public void removeContractedProductElement(ContractedProductElementI pConProductElement)
    throws ComponentException, ValidationException
  {
    ContractedProductElement vConProductElement = (ContractedProductElement)pConProductElement;
    vConProductElement.setMarkedForDeletionI(true);
    List vConProductElements = getContractedProductElements();
    vConProductElements.remove(pConProductElement);

    ContractedCompositeProduct vConCompProduct = getParentContractedCompositeProduct();
    vConCompProduct.addDeletedContractedProductElement(vConProductElement);

    vConProductElement.removeResources();
  }

  /**
   * Drops the element from the local list only; when that leaves the list empty, the parent
   * removes this simple product without propagating back down.
   */
  public void removeContractedProductElementInternally(ContractedProductElement pConProductElement)
    throws ComponentException
  {
    this._contractedProductElements.remove(pConProductElement);

    if (this._contractedProductElements.isEmpty()) {
      getParentContractedCompositeProduct().removeContractedSimpleProductWithoutPropagation(getSimpleProductI());
    }
  }

  public void removenstallationContactI(PartyI pParty) {
    throw new UnsupportedOperationException("removenstallationContactI");
  }

  public void replaceCarrierI(ContractI pCarrier, CarrierRoleI pRole)
  {
    throw new UnsupportedOperationException("replaceCarrierI");
  }

  /**
   * Accepts only a product the parent's composite product contains, that is, one where getIndexI
   * is not -1. The swap itself is done by a ChangeSimpleProductVisitor walked over the whole
   * contract and finished with postVisit, and that visitor is returned.
   */
  public ChangeSimpleProductVisitor replaceProduct(ProductI pNewProduct, KeyValueI... pProperties)
    throws ComponentException, ValidationException
  {
    CompositeProductI assignedProduct = getParentContractedCompositeProduct().getCompositeProductI();
    if (assignedProduct.getIndexI(pNewProduct) == -1) {
      throw new ValidationException("Contract.ProductNotPartOfProduct", new Object[] { Long.valueOf(pNewProduct.getIDI()), pNewProduct.getShortNameI() });
    }

    ChangeSimpleProductVisitor vVisitor = new ChangeSimpleProductVisitor((SimpleProductI)pNewProduct, getSimpleProductI(), pProperties, getContract(), this);

    getContract().accept(vVisitor);

    vVisitor.postVisit();

    return vVisitor;
  }

  public void setCallsAnonymizationEnabledI(boolean pValue)
  {
    throw new UnsupportedOperationException("setCallsAnonymizationEnabledI");
  }

  public void setCarrierI(ContractI pCarrier, CarrierRoleI pRole)
  {
    throw new UnsupportedOperationException("setCarrierI");
  }

  public void setDirectoryAddressOfResponsibleSelectedI(boolean pValue)
  {
    throw new UnsupportedOperationException("setDirectoryAddressOfResponsibleSelectedI");
  }

  public void setEquipmentStatus(String pEquipmentStatus)
  {
    throw new UnsupportedOperationException("setEquipmentStatus");
  }

  public void setEquipmentTypeI(String pEquipmentType)
  {
    throw new UnsupportedOperationException("setEquipmentTypeI");
  }

  protected void setID(long pId) {
    this._id = pId;
  }

  public void setINPrepayParametersI(String pINPrepayParameters)
  {
    throw new UnsupportedOperationException("setINPrepayParametersI");
  }

  public void setInstallationContactsI(Vector<PartyI> pContacts)
  {
    throw new UnsupportedOperationException("setInstallationContactsI");
  }

  public void setInstallationDateI(long pDate)
  {
    throw new UnsupportedOperationException("setInstallationDateI");
  }

  public void setListedOnOperatorDirectoryI(boolean pValue)
  {
    throw new UnsupportedOperationException("setListedOnOperatorDirectoryI");
  }

  public void setListedOnPSTNDirectoryI(boolean pValue)
  {
    throw new UnsupportedOperationException("setListedOnPSTNDirectoryI");
  }

  public void setMakeCallsDateI(long pMakeCallsDate)
  {
    throw new UnsupportedOperationException("setMakeCallsDateI");
  }

  public void setNetworkI(NetworkI pNetwork)
  {
    throw new UnsupportedOperationException("setNetworkI");
  }

  /**
   * The parent can be set once. Setting the same parent again is allowed; a different one throws
   * SystemException Contract.ParentAlreadyAssigned.
   */
  public void setParent(ContractedCompositeProductI pParent)
  {
    if ((this._parentContractedCompositeProduct != null) && (!pParent.equals(this._parentContractedCompositeProduct)))
    {
      throw new SystemException("Contract.ParentAlreadyAssigned");
    }
    this._parentContractedCompositeProduct = ((ContractedCompositeProduct)pParent);
  }

  public void setPendingINPrepayParametersI(String pPendingINPrepayParameters)
  {
    throw new UnsupportedOperationException("setPendingINPrepayParametersI");
  }

  protected void setPricingScheme(PricingSchemeI pPricingScheme) {
    this._pricingScheme = pPricingScheme;
  }

  /**
   * Only the PricingScheme role can be set here; the alternative scheme is read from the parent,
   * and any other role throws.
   */
  public void setPricingSchemeI(PricingSchemeI pPricingScheme, PricingSchemeRoleI pRole)
  {
    if (pRole == PricingSchemeRoleI.PricingScheme) {
      setPricingScheme(pPricingScheme);
      return;
    }

    throw new UnsupportedOperationException("setPricingSchemeI");
  }

  /**
   * Keeps _spcode equal to the product's ID. Passing null clears _simpleProduct but leaves
   * _spcode, so the next getProductI looks up the previous ID again.
   */
  public void setProduct(SimpleProductI pSimpleProduct) throws ComponentException
  {
    this._simpleProduct = pSimpleProduct;
    if (pSimpleProduct != null)
      this._spcode = pSimpleProduct.getIDI();
  }

  public void setTaskI(TaskI pTask)
  {
    throw new UnsupportedOperationException("setTaskI");
  }

  public void setTechnologyFlavourI(TechnologyFlavourI pTechnologyFlavour)
  {
    throw new UnsupportedOperationException("setTechnologyFlavourI");
  }

  public void setTechnologyI(TechnologyI pTechnology)
  {
    throw new UnsupportedOperationException("setTechnologyI");
  }

  public AnonymizationPackageHandleI getContractAnonymizationPackageHandleI() {
    throw new UnsupportedOperationException("getContractAnonymizationPackageHandleI");
  }

  public void setContractAnonymizationPackageHandleI(AnonymizationPackageHandleI pAnonymizationPackageHandle) {
    throw new UnsupportedOperationException("setContractAnonymizationPackageHandleI");
  }

  public String getEquipmentStatusI() {
    throw new UnsupportedOperationException("getEquipmentStatusI");
  }

  public String getEquipmentTypeI()
  {
    throw new UnsupportedOperationException("getEquipmentTypeI");
  }

  public long getInstallationDateI()
  {
    throw new UnsupportedOperationException("getInstallationDateI");
  }

  public int getValidFromDateOfPricingSchemeI()
  {
    throw new UnsupportedOperationException("getValidFromDateOfPricingSchemeI");
  }

  /**
   * Assigns every element of this simple product that is not yet contracted here, under the
   * default profile, and returns the newly added ones. When no element is missing, it returns the
   * immutable Collections.emptyList(); when all missing elements are skipped, it returns an empty
   * ArrayList.
   */
  public List<ContractedProductElementI> addAllProductElements()
  {
    List vContractedProductElements = Collections.emptyList();
    List vList = this._simpleProduct.getProductElementsI();
    // Removes already-contracted elements from the fetched list, so only the missing ones are
    // processed.
    for (ContractedProductElement cpe : getContractedProductElements()) {
      vList.remove(cpe.getProductElementI());
    }
    if (vList.size() > 0)
    {
      vContractedProductElements = new ArrayList();
      TechnologyI vTechnology = getTechnologyI();
      Iterator vIter = vList.iterator();

      ServerTime.getCurrentTime();

      while (vIter.hasNext())
      {
        ProductElementI vProductElement = (ProductElementI)vIter.next();
        ProductElementTemplateI lProductElementTemplate = vProductElement.getProductElementTemplateI();
        // This check runs before the technology and assignability filters, so an element the
        // parent already holds aborts the whole call even if it would have been skipped.
        if (isProductElementAlreadyAssignedWithNewSp(vProductElement))
        {
          throw new ValidationException("CMS.Contract.AtomicSPAutoAssignOfServices.ProductElementAlreadyAssigned", new Object[] { vProductElement.getNameI(), getNameOfProductI() });
        }if ((lProductElementTemplate instanceof NetworkServiceI))
        {
          // Network services of a technology other than the parent's are skipped; other elements
          // are skipped when they are event services or not assignable to a contract.
          NetworkServiceI vService = (NetworkServiceI)lProductElementTemplate;
          if (!vService.getTelecomTechnologyI().equals(vTechnology)) {
            continue;
          }
        }
        else if ((vProductElement.isEventServiceI()) || 
          (!lProductElementTemplate.isAssignableToContractI())) {
          continue;
        }

        ContractedCompositeProduct lParentContractedCompositeProduct = getParentContractedCompositeProduct();

        // For a parent that is not new, an element held by its original object cannot be assigned
        // here and raises ServiceCannotBeRemovedFromAtomicSP.
        if (!lParentContractedCompositeProduct.isNew())
        {
          ContractedCompositeProduct lOriginalContractedCompositeProduct = (ContractedCompositeProduct)lParentContractedCompositeProduct.getOriginalObject();

          if (lOriginalContractedCompositeProduct.hasProductElement(vProductElement, null))
          {
            throw new ComponentException("CMS.Contract.ServiceCannotBeRemovedFromAtomicSP", new Object[] { Long.valueOf(getContract().getIDI()), getContract().getPublicKey(), Long.valueOf(vProductElement.getIDI()), vProductElement.getShortNameI(), vProductElement.getNameI() });
          }
        }

        // Each addition goes through the full addProductElementI checks with the default profile
        // and a null effective date, then initializeContractedProductElement(null) runs on the
        // result.
        ContractedProductElement vConProductElementI = (ContractedProductElement)addProductElementI(vProductElement, TopologyAdministrator.getInstance().getDefaultProfileI(), NullConversion.TIMESTAMP_NULL_VALUE);

        vConProductElementI.initializeContractedProductElement(null);
        vContractedProductElements.add(vConProductElementI);
      }
    }

    return vContractedProductElements;
  }

  /**
   * True when the parent's getContractedProductElements lookup for this product element's ID
   * returns anything, whatever the profile.
   */
  protected boolean isProductElementAlreadyAssignedWithNewSp(ProductElementI pContractedProductElement)
    throws ComponentException, ValidationException
  {
    long lolProdElId = pContractedProductElement.getIDI();

    ContractedCompositeProduct locContrProd = getParentContractedCompositeProduct();
    Vector locServiceListI = locContrProd.getContractedProductElements(lolProdElId);

    return !locServiceListI.isEmpty();
  }
}
