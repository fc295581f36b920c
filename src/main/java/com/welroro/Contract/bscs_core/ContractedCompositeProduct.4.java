package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.DataModifyQuery;

public class ContractedCompositeProduct extends ContractedCustomerProduct implements ContractedCompositeProductI {

  protected ValueHolderInterface _contractedProductElements = new ValueHolder(new Vector());
  protected ValueHolderInterface _deletedContractedProductElements = new ValueHolder(new Vector(1));
  protected transient HashMap<Long, ContractedSimpleProduct> _contractedSimpleProducts;
  protected transient boolean _hierarchyInitialized;
  protected transient HashMap<ProfileI, HashMap<Long, ContractedProductElement>> _contractedProductElementsHandles;
  protected ValueHolderInterface _installationContacts = new ValueHolder(new Vector(3));

  /**
   * Sets defaults of a new contracted composite product before validation.
   */
  @Override
  public void preValidate() throws ComponentException, ValidationException {
    // Defaults apply only to new objects; existing ones are left unchanged.
    if (isNew()) {
      if (NullConversion.isNull(getInstallationDateI())) {
        setInstallationDateI(ServerTime.getCurrentTimeAsLong());
      }

      // The carry-over flag is set to false only when it is unset and the contract type uses the
      // carry-over subsection.
      if ((getCurrentFUCarryOver() == null)
          && getContract().getContractType().isSectionSubsectionUsed("Product Section",
              "Carry-over")) {
        setAllowFUCarryOverI(false);
      }

      // no inter-operator tariffs and not a reseller: do not use pre-rated TAP by default
      if (getContractInterOperatorTariffs().isEmpty()) {
        // The contract holder is assumed to be a customer org node; any other holder fails the
        // cast.
        CustomerOrgNodeI vOrgNode = (CustomerOrgNodeI) getContract().getContractHolderI();
        if (!vOrgNode.isResellerI()) {
          setUsePreRatedTapRPI(false);
        }
      }
    }
  }

  /**
   * Refreshes all contracted product elements and clears the transient references.
   */
  @Override
  public void refreshObject() throws ComponentException {
    Vector<ContractedProductElement> lContractedProductElementsList = getContractedProductElements();
    int lSize = lContractedProductElementsList.size();
    int lRefreshedMask = 0;

    for (int i = 0; i < lSize; i++) {
      ContractedProductElement lConProductElement = lContractedProductElementsList.get(i);
      // Each element receives the mask returned by the element before it, starting from 0, so the
      // elements must be refreshed in sequence.
      lRefreshedMask = lConProductElement.refreshObject(lRefreshedMask);
    }
    // Transient references are cleared after every element has been refreshed.
    cleanTransientReferences();
  }

  protected void refreshTransientSmartRefs() throws ComponentException, ValidationException {
    Vector<ContractedProductElement> vList = getContractedProductElements();
    // Requires _contractedProductElementsHandles to be non-null, since its size sets the new map's
    // capacity. The new map is built aside and replaces the old one only after the loop completes.
    HashMap<ProfileI, HashMap<Long,ContractedProductElement>> vNewMap = new HashMap<>(_contractedProductElementsHandles.size() * 2);
    if (_contractedSimpleProducts != null)
      _contractedSimpleProducts.clear();

    ContractedProductElement contractedProductElement;
    SimpleProductI simpleProduct;
    HashMap<Long, ContractedProductElement> innerMap;
    CompositeProductI lRateplan = getCurrentCompositeProduct();
    SimpleProductI lLastUsedServicePackage = null;
    ContractedSimpleProduct contractedSimpleProduct = null;

    int lSize = vList.size();
    for (int i = 0; i < lSize; i++) {
      contractedProductElement = vList.get(i);
      innerMap = vNewMap.get(contractedProductElement.getProfileI());
      if (innerMap == null) {
        innerMap = new HashMap<Long, ContractedProductElement>();
        vNewMap.put(contractedProductElement.getProfileI(), innerMap);
      }

      // connected up to the contracted product
      simpleProduct = contractedProductElement.getSimpleProduct();
      // The simple product is created only when it differs from the one before, so elements must
      // be grouped by simple product in the list; if elements of one simple product are split
      // apart, createAndAddContractedSimpleProduct is called again for each separate run.
      if (lLastUsedServicePackage != simpleProduct) { // reference compare
        if (!simpleProduct.getParentI().equals(lRateplan)) {
          // the parent of the simple product is not the current composite product: refresh the element
          contractedProductElement.refreshProductElement();
          simpleProduct = contractedProductElement.getSimpleProduct();
        }

        lLastUsedServicePackage = simpleProduct;
        contractedSimpleProduct = createAndAddContractedSimpleProduct(simpleProduct);
      }
      contractedProductElement.setContractedSimpleProduct(contractedSimpleProduct);
      assert contractedSimpleProduct != null;
      contractedSimpleProduct.addContractedProductElementHandle(contractedProductElement);

      // connected up to the profile
      innerMap.put(contractedProductElement.getProductElementID(), contractedProductElement);
    }
    _contractedProductElementsHandles = vNewMap;
  }

  /**
   * @see com.welroro.Contract.bscs_core.external.ContractedCompositeProductI#removeCarrierI(CarrierRoleI pRole)
   */
  @Override
  public void removeCarrierI(CarrierRoleI pRole) throws ComponentException, ValidationException {
    // The check reads the original object rather than this one. A carrier requested on this object
    // in the current change can still be removed; one already set on the original cannot.
    if (((ContractedCompositeProduct) getOriginalObject()).getRequestedCarrierI(pRole) != null) {
      throw new ComponentException("CommonDomain.Method.NotSupported", new Object[] { "requested carrier is already set -> replacement is not supported in that case!" });
    }
    setRequestedCarrier(null, pRole);

    Contract vCustomerContract = getContract();
    ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
    // Clearing the requested carrier also withdraws the pending carrier-change action on the
    // contract.
    vTaskHandler.removeAction(ContractSettings.CARRIER_CHANGE, vCustomerContract);
  }

  public void removeContractedProductElement(ContractedProductElement pConProductElement) throws ComponentException, ValidationException {
    Vector<?> elementList = getContractedProductElements();
    elementList.remove(pConProductElement);
    FWValueHolder.setDirectValue(_contractedProductElements, elementList, this);

    HashMap<Long, ContractedProductElement> innerMap = getContractedProductElementMap().get(pConProductElement.getProfileI());
    if (innerMap != null) {
      innerMap.remove(Long.valueOf(pConProductElement.getProductElementID()));
    }

    // when removing a ContractedProductElement also delete its
    // associated TemplateContractedServiceProperties object if ContractType is template.
    if (getContract().getContractType().isCustomerContractTemplateType()) {
      // The template properties are looked up by element ID and profile ID. Nothing is deleted
      // when none exist.
      TemplateContractedServiceProperties lProperties = getContractedServiceProperties(pConProductElement.getProductElementID(), pConProductElement.getProfileId());
      if (lProperties != null) {
        lProperties.delete();
      }
    }
  }

  /**
   * Removes the given element from the deleted contracted product elements.
   */
  protected void removeDeletedContractedProductElement(ContractedProductElement pConProductElement) throws ComponentException, ValidationException {
    Vector<ContractedProductElement> elementList = getDeletedContractedProductElements();
    elementList.remove(pConProductElement);
    FWValueHolder.setDirectValue(_deletedContractedProductElements, elementList, this);
  }

  public void removeContractedSimpleProduct(ProductI pProduct, KeyValueI... pProperties) throws ComponentException, ValidationException {
    ContractedSimpleProduct vConProduct;
    Vector<ContractedSimpleProductI> vConProducts = getChildrenI();
    // Only the first child whose product equals pProduct is removed. Its map entry, keyed by the
    // simple product ID, is dropped before the child is deleted.
    for (Iterator vIter = vConProducts.iterator(); vIter.hasNext();) {
      vConProduct = (ContractedSimpleProduct) vIter.next();
      if (vConProduct.getProductI().equals(pProduct)) {
        HashMap<Long, ContractedSimpleProduct> vContractedSimpleProducts = getContractedSimpleProductsMap();
        vContractedSimpleProducts.remove(Long.valueOf(vConProduct.getSimpleProductI().getIDI()));
        vConProduct.delete(pProperties);
        break;
      }
    }
  }
  
  @Override
  public void preDelete() throws ComponentException, ValidationException {
    super.preDelete();
    // Deletes the contact rows of the whole contract by its ID, not rows of this product. It runs
    // after super.preDelete.
    DataModifyQuery _deleteContractContactQuery = new DataModifyQuery();
    String sqlQuery = "DELETE FROM CONTRACT_CONTACT WHERE CO_ID = #CO_ID"; // NOSONAR
    _deleteContractContactQuery.addArgument("CO_ID");
    _deleteContractContactQuery.setSQLString(sqlQuery);

    List<Long> lParams = new ArrayList<Long>(1);
    lParams.add(Long.valueOf(getContract().getIDI()));
    TransactionContext.getCurrent().getUnitOfWork().executeQuery(_deleteContractContactQuery, lParams);
  }
  
  @Override
  public void removenstallationContactI(PartyI pParty) throws ComponentException, ValidationException {
    TelecomTechnologyI vTechnology = (TelecomTechnologyI) getTechnologyI();

    // Removal is refused when the technology does not allow the installation address to change.
    if (!vTechnology.isInstallationAddressChangeableI()) {
      throw new ValidationException("Contract.AddressChangeNotSupportedByTechnology");
    }
    Vector<PartyI> vContacts = ((Vector<PartyI>) _installationContacts.getValue());
    vContacts.remove(pParty);
    FWValueHolder.setDirectValue(_installationContacts, vContacts, this);
  }
  
  /**
   * Unlike removenstallationContactI, this method does not check the technology. It also removes
   * the party from the contract holder's installation addresses.
   */
  public void removeInstallationContact(PartyI pParty)  throws ComponentException, ValidationException {
    Vector<PartyI> vContacts = ((Vector<PartyI>) _installationContacts.getValue());
    vContacts.remove(pParty);
    FWValueHolder.setDirectValue(_installationContacts, vContacts, this);

    // also remove the address from the contract holder
    OrgNode lOrgNode = (OrgNode) getContract().getContractHolderI();
    lOrgNode.removeUserInstallationAddressI(pParty);
    
  }

  @Override
  public void removeProductI(ProductI pProduct, KeyValueI[] pProperties) throws ComponentException, ValidationException {
    removeContractedSimpleProduct(pProduct, pProperties);
  }

  @Override
  public void replaceCarrierI(ContractI pCarrier, CarrierRoleI pRole) throws ComponentException, ValidationException {
    if (((ContractedCompositeProduct) getOriginalObject()).getRequestedCarrierI(pRole) != null) {
      throw new ComponentException("Contract.CarrierAlreadyRequested");
    }

    setRequestedCarrier(pCarrier, pRole);
    Contract vCustomerContract = getContract();
    ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
    long vTime = ServerTime.getCurrentTimeAsLong();
    short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
    // Registers the carrier change for both the contract and this product. It uses the current
    // server time and the user's priority for changing a mobile subscription.
    vTaskHandler.registerAction(ContractSettings.CARRIER_CHANGE, new AbstractDomainObjectI[] { vCustomerContract, this }, vTime, vPriority, TaskTypeI.Provisioning, "Y", "N", 0L);
  }

  public ChangeCompositeProductVisitor replaceProduct(ProductI pProduct, Map<ProductElementI, SimpleProductI> pSimpleProductMap, boolean pCheck) throws ComponentException, ValidationException {

    // A wrong product type raises an unchecked exception rather than a declared one.
    if (!(pProduct instanceof CompositeProductI)) {
      throw new IllegalArgumentException("product change: Parameter must be of type CompositeProductI.");
    }

    CompositeProductI vProduct = (CompositeProductI) pProduct;
    int vCurrentState;

    ((CompositeProduct) vProduct).getCompositeProductTemplate();

    if (vProduct.isContentTypeI()) {
      throw new ComponentException("CMS.Product.RatePlanNotAssignable", new Object[] { Long.valueOf(vProduct.getIDI()), vProduct.getShortNameI() });
    }

    vCurrentState = getContract().getCurrentStatusI().getStateI();

    ContractStatusI vPendingStatus = getContract().getPendingStatusI();

    // State 4 is rejected before the availability check and gets its own message. Other disallowed
    // states fail only after that check, at the state test below.
    if (vCurrentState == 4) {
      throw new ValidationException("Contract.ContractStatusNotDeactiveRequired");
    }

    // the availability period of the new product is not checked in state 1
    if (vCurrentState != 1) {
      ContractAdministrator administrator = ContractAdministrator.getInstance();
      int vDate = Integer.MIN_VALUE;
      // The setting decides whether availability is compared with the contract's activation date
      // or with today's date.
      boolean checkAgainstContrActivationDate = ContractSettings.RATEPLAN_AVAIL_PERIOD_CHECK_AGAINST_CONTR_ACTIV_DATE;
      if (!checkAgainstContrActivationDate) {
        vDate = ServerTime.getCurrentDateAsInt(); // use current date
      } else {
        vDate = CAASDateConverter.toCAASDate(getContractI().getActivationDateI()); // use customer contract activation date
      }

      CompositeProductAvailabilityPeriodI period = administrator.getProductAdministrator().getCurrentCompositeProductAvailabilityPeriodI(vProduct);
      // A bound equal to Integer.MIN_VALUE counts as open. Both bounds are inclusive: a date equal
      // to availableFrom or availableTo passes, and only a date before from or after to fails.
      if ((period != null) && ((period.getAvailableFromI() != Integer.MIN_VALUE && period.getAvailableFromI() > vDate) || (period.getAvailableToI() != Integer.MIN_VALUE && period.getAvailableToI() < vDate))) {
        long cpId = vProduct.getIDI();
        Date availDateFrom = CAASDateConverter.toDate(period.getAvailableFromI());
        Date availDateTo = CAASDateConverter.toDate(period.getAvailableToI());
        Date compareDate = CAASDateConverter.toDate(vDate);
        // Build a valid period range
        String sAvailDateTo = availDateTo.toString();
        String sCompareDate = compareDate.toString();
        throw new ValidationException("Contract.ActivationValidFromDateDoesNotMatchWithAvailabilityOfCompositeProduct",
            new Object[] {availDateFrom + "->" + sAvailDateTo, Long.valueOf(cpId), sCompareDate});
      }
    }

    // only states 1, 2 and 3 without a pending status allow the change
    if ((vCurrentState != 1) && (vCurrentState != 2) && (vCurrentState != 3) || (vPendingStatus != null)) {
      throw new ValidationException("Contract.InvalidState");
    }

    CompositeProductI vOldProduct = getCompositeProductI();
    // Replacing a product with itself is rejected.
    if (vProduct.equals(vOldProduct)) {
      throw new ValidationException("Contract.InvalidNewCompositeProduct",
          new Object[] { Long.valueOf(getContractI().getIDI()), getContractI().getPublicKeyI(),
          Long.valueOf(vProduct.getIDI()), vProduct.getShortNameI() });
    }

    Contract vContract = getContract();
    vContract.checkConsistencyI();

    checkCompositeProduct(vProduct);

    ChangeCompositeProductVisitor vVisitor = VisitorFactory.getInstance().createChangeCompositeProductVisitor(getContract(), vOldProduct, vProduct, pSimpleProductMap, false);

    // With pCheck, a check-only pass runs first, so a validation failure surfaces before anything
    // is changed. The real pass below always runs afterwards.
    if (pCheck) {
      vVisitor.setCheckOnly(true);
      accept(vVisitor);
    }

    vVisitor.setCheckOnly(false);
    accept(vVisitor);

    // postVisit runs after the real pass and before the hierarchy is rebuilt from the changed
    // elements.
    vVisitor.postVisit();

    // forces the transient hierarchy to be rebuilt
    _hierarchyInitialized = false;

    // initialize the new transient hierarchy
    initializeHierarchy();

    // The event is created only after the hierarchy has been rebuilt. Any exception thrown earlier
    // prevents it.
    createProductReplacementEventMessage(vOldProduct, vProduct);

    return vVisitor;

  }

  protected void checkCompositeProduct(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException {
    // The new product must be valid for all four of these: customer group, network, technology
    // flavour and business unit.
    ArrayList<AbstractDomainObjectI> list = new ArrayList<AbstractDomainObjectI>(4);
    list.add(getContract().getContractHolderI().getCustomerGroupI());
    list.add(getNetworkI());
    list.add(getTechnologyFlavourI());
    list.add(BusinessUnit.getBusinessUnitById(getContract().getBusinessUnitId()));

    if (!pCompositeProduct.isValidForI(list)) {
      throw new ValidationException("Contract.CompositeProductInvalid");
    }
  }

  @Override
  public void replaceProductI(ProductI pProduct, Map<ProductElementI, SimpleProductI> pSimpleProductMap) throws ComponentException, ValidationException {
    // This interface path always runs the check-only pass first.
    replaceProduct(pProduct, pSimpleProductMap, true);
  }


}
