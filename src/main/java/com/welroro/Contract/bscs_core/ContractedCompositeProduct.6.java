package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedCompositeProduct extends ContractedCustomerProduct
  implements ContractedCompositeProductI
{
  protected ValueHolderInterface _technology = new ValueHolder();
  protected ValueHolderInterface _technologyFlavour = new ValueHolder();

  /**
   * Once a technology is set, it can only be replaced by an equal one or by a different one before
   * any product elements or resources exist. Assigning the same technology again passes these
   * checks. The new value is stored only at the end, so any failed check leaves the previous
   * technology in place.
   */
  public void setTechnologyI(TechnologyI pTechnology)
    throws ComponentException, ValidationException
  {
    TechnologyI technology = (TechnologyI)FWValueHolder.getValue(this._technology);
    if ((technology != null) && (!technology.equals(pTechnology))) {
      if (hasContractedProductElements()) {
        throw new ValidationException("Contract.TechnologyAlreadyAssigned");
      }

      Vector<ResourceI> vList = getResourcesI();
      if (!vList.isEmpty())
      {
        throw new ValidationException("Contract.ResourceAlreadyAssigned");
      }
    }if (getContract().isMVNOAgreementContract())
    {
      if ((!(pTechnology instanceof TelecomTechnology)) || (!((TelecomTechnology)pTechnology).isServiceDrivenI()))
      {
        throw new ComponentException("CMS.Contract.MVNO.OnlyServiceDrivenMarket", new Object[] { ((Technology)pTechnology).getPrefixI(), Long.valueOf(pTechnology.getIDI()) });
      }
    }
    if (!((TelecomTechnology)pTechnology).isAssignedToBusinessUnit()) {
      long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

      throw new ValidationException("CMS.Contract.WrongBuUnit", new Object[] { "SCCODE", Long.valueOf(pTechnology.getIDI()), Long.valueOf(pTechnology.getIDI()), Long.valueOf(lBusinessUnitId) });
    }
    
    // level contracts only accept a service-driven technology
    if (getContract().isLevelContractI()) {
        TelecomTechnologyI vTechnology = (TelecomTechnologyI)pTechnology;
        if (!vTechnology.isServiceDrivenI()) {
          throw new ValidationException("Contract.LevelContracttechnology");
        }
      }
    // A technology with no resource types assignable to the product still gets a contracted
    // resources properties record. The first existing resource is reused, or a new one is created
    // if there are none. It gets the next sequence number and is valid from now.
    ResourceTypeI[] vTypes = ((TelecomTechnologyI)pTechnology).getAssignableResourcesToProductI();
    if (vTypes.length == 0)
    {
      Vector <ResourceI>vList =(Vector <ResourceI> ) this.getResourcesI();
      ContractedResourcesProperties vConResources;
      if (vList.isEmpty())
      {
        vConResources = (ContractedResourcesProperties)AbstractFactory.createObject(ContractedResourcesProperties.class);
      }
      else
        vConResources = (ContractedResourcesProperties)vList.firstElement();
      vConResources.setContract(this._contract);
      vConResources.setSeqNo(this.getNextMaxSequenceForContractedResourceProperties());
      vConResources.setValidFromDate(ServerTime.getCurrentTimeAsLong());
      ContractStatusI vStatus = this._contract.getPendingStatusI();
      // When the pending contract status has state 2, the resources record requests the same state
      // so both move together.
      if ((vStatus != null) && 
        (vStatus.getStateI() == 2)) {
        vConResources.setRequestedState(2, null, 0);
      }

      addContractedResourcesProperties(vConResources);
    }

    FWValueHolder.setValue(this._technology, pTechnology, this);
  }

  /**
   * Stores the technology directly, without the checks done in setTechnologyI.
   */
  public void setTechnology(TechnologyI pTechnology)
    throws ComponentException, ValidationException
  {
    FWValueHolder.setValue(this._technology, pTechnology, this);
  }

  public void setTechnologyFlavour(TechnologyFlavourI pTechnologyFlavour) throws ComponentException, ValidationException
  {
    FWValueHolder.setValue(this._technologyFlavour, pTechnologyFlavour, this);
  }

  /**
   * A flavour that is already assigned cannot be replaced by a different one; assigning the same
   * flavour again is accepted.
   */
  public void setTechnologyFlavourI(TechnologyFlavourI pTechnologyFlavour)
    throws ComponentException, ValidationException
  {
    TechnologyFlavourI technologyFlavour = (TechnologyFlavourI)FWValueHolder.getValue(this._technologyFlavour);
    if ((technologyFlavour != null) && (!technologyFlavour.equals(pTechnologyFlavour))) {
      throw new ValidationException("Contract.TechnologyFlavourAlreadyAssigned");
    }
    setTechnologyFlavour(pTechnologyFlavour);
  }

  public boolean validateNetwork()
    throws ComponentException, ValidationException
  {
    // Contract types that do not use the Technology subsection skip this check and always pass.
    if (!getContract().getContractType().isSectionSubsectionUsed("Product Section", "Technology"))
    {
      return true;
    }if (isCloneForUpdate()) {
      NetworkI vNetwork = getNetworkI();
      if (vNetwork == null) {
        throw new ValidationException("Contract.MissingNetwork");
      }

      if ((!getContract().isNotValidatedI()) && 
        (!vNetwork.getTelecomTechnologyI().equals(getTechnologyI()))) {
        throw new ValidationException("Contract.ConsistencyCheckFailed.NetworkNotCompatibleWithTechnology");
      }

    }

    return true;
  }

  /**
   * The dealer check runs only for modified objects that have both a dealer and a composite
   * product. It is repeated only when the product or dealer ID differs from the original object,
   * or when either original value is missing.
   */
  public boolean validateCompositeProduct() throws ComponentException, ValidationException {
    if (getModified()) {
      OrgNodeI lDealer = (OrgNodeI)getContract().getDealer();
      if (lDealer != null) {
        CompositeProductI lProduct = getCompositeProductI();

        if (lProduct != null) {
          OrgNodeI lOldDealer = (OrgNodeI)((Contract)getContract().getOriginalObject()).getDealer();
          CompositeProductI lOldProduct = ((ContractedCompositeProduct)getOriginalObject()).getCompositeProductI();
          if ((lOldProduct == null) || (lOldDealer == null) || (lOldProduct.getIDI() != lProduct.getIDI()) || (lOldDealer.getIDI() != lDealer.getIDI()))
          {
            ArrayList<AbstractDomainObjectI> list = new ArrayList<AbstractDomainObjectI>(1);
            list.add(lDealer);
            if (!lProduct.isValidForI(list)) {
              throw new ValidationException("CMS.RC6003-004", new Object[] { Long.valueOf(lProduct.getIDI()), lProduct.getShortNameI(), lDealer.getCustCodeI() });
            }
          }
        }
      }
    }
    return true;
  }

  public boolean validateTechnology()
    throws ComponentException, ValidationException
  {
    if (!getContract().getContractType().isSectionSubsectionUsed("Product Section", "Technology"))
    {
      return true;
    }if (isCloneForUpdate()) {
      TechnologyI vTechnology = getTechnologyI();
      if (vTechnology == null) {
        throw new ValidationException("Contract.ConsistencyCheckFailed.MissingTechnology");
      }
      
      if (getContract().isLevelContractI()) {
        TelecomTechnologyI telecomTechnology=(TelecomTechnologyI)getTechnologyI();
        if (!telecomTechnology.isServiceDrivenI()) {
         throw new ValidationException("Contract.LevelContractTechnology");
        }
      }
    }

    return true;
  }

  public boolean validateTechnologyFlavour()
    throws ComponentException, ValidationException
  {
    if (!getContract().getContractType().isSectionSubsectionUsed("Product Section", "Technology"))
    {
      return true;
    }if (isCloneForUpdate()) {
      TechnologyFlavourI vTechnologyFlavour = getTechnologyFlavourI();
      if (vTechnologyFlavour == null) {
        throw new ValidationException("Contract.ConsistencyCheckFailed.MissingTechnologyFlavour");
      }

      if (!vTechnologyFlavour.getTechnologyI().equals(getTechnologyI())) {
        throw new ValidationException("Contract.ConsistencyCheckFailed.TechnologyFlavourNotCompatibleWithTechnology");
      }

    }

    return true;
  }

  public ValueHolderInterface _contractIMC = new ValueHolder();
  public ValueHolderInterface _fUCarryOverHistory = new ValueHolder(new Vector(1));
  public ValueHolderInterface _IMCs = new ValueHolder(new Vector(5));
  public ValueHolderInterface _interOperatorTariffHistory = new ValueHolder(new Vector(1));
  public ValueHolderInterface _invoiceAgencyHistory = new ValueHolder(new Vector(1));
  public ValueHolderInterface _pendingCompositeProduct = new ValueHolder();

  /**
   * Adds a new invoice agency history entry and registers a provisioning task. The valid-from date
   * may be today or later, never earlier.
   */
  public void addInvoiceAgencyI(ContractI pCarrier, int pValidFromDate, boolean pBillingAgency)
    throws ComponentException, ValidationException
  {
    Contract invAgencyCarrier = null;
    ContractI validCIACarrier = null;
    ContractI lec = null;

    int today = ServerTime.getCurrentDateAsInt();
    // A requested local exchange carrier takes precedence over the current one.
    ContractI lecI = getRequestedCarrierI(CarrierRoleI.LocalExchangeCarrier);
    if (lecI == null) {
      lecI = getCarrierI(CarrierRoleI.LocalExchangeCarrier);
    }
    if (lecI != null) {
      lec = lecI;
    }
    invAgencyCarrier = (Contract)pCarrier;
    if (pValidFromDate < today) {
      Date lValidFrom = CAASDateConverter.toDate(pValidFromDate);
      throw new ValidationException("Contract.ValidFromNotInFuture", new Object[] { "VALID_FROM", lValidFrom });
    }
    // A billing agency carrier must be the local exchange carrier, compared by ID.
    if ((invAgencyCarrier != null) && (pBillingAgency) && ((lec == null) || (invAgencyCarrier.getIDI() != lec.getIDI())))
    {
      throw new ValidationException("Contract.InvalidBillingAgency");
    }
    ContractedInvoiceAgency validCIA = getInvoiceAgencyByDate(pValidFromDate);
    // A home-network entry counts as having no carrier for the no-change check below.
    if ((validCIA != null) && (!validCIA.isHomeNetworkI()))
    {
      validCIACarrier = validCIA.getLocalExchangeCarrierI();
    }

    // The request is rejected when the carrier would not change. This covers both sides having no
    // carrier, or both having the same carrier ID.
    if (((invAgencyCarrier == null) && (validCIACarrier == null)) || ((invAgencyCarrier != null) && (validCIACarrier != null) && (invAgencyCarrier.getIDI() == validCIACarrier.getIDI())))
    {
      throw new ValidationException("Contract.NoChangeToBillingAgency");
    }

    Vector invoiceAgencyList = getInvoiceAgencyHistory();

    // The new sequence number is one more than the highest existing ID. For example, IDs 1 and 3
    // give 4, and an empty history gives 1.
    long maxSeqNo = 0L;
    int lSize = invoiceAgencyList.size();
    for (int i = 0; i < lSize; i++) {
      ContractedInvoiceAgency vCIA = (ContractedInvoiceAgency)invoiceAgencyList.get(i);
      long seqNo = vCIA.getIDI();
      if (seqNo > maxSeqNo) {
        maxSeqNo = seqNo;
      }
    }
    ContractedInvoiceAgency newCIA = (ContractedInvoiceAgency)AbstractFactory.createObject(ContractedInvoiceAgency.class);
    newCIA.setContract(this._contract);
    newCIA.setCarrier(pCarrier);
    newCIA.setSeqNo(maxSeqNo + 1L);
    newCIA.setValidFromDate(pValidFromDate);
    newCIA.setBillingAgency(pBillingAgency);

    invoiceAgencyList.add(newCIA);

    FWValueHolder.setDirectValue(this._invoiceAgencyHistory, invoiceAgencyList, this);

    Contract vContract = (Contract)getContract();
    ContractTaskHandler vContractTaskHandler = vContract.getContractTaskHandler();
    long vTime = ServerTime.getCurrentTimeAsLong();
    short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);

    vContractTaskHandler.registerAction(ContractSettings.CONTRACT_PARAMETERS_SET, new AbstractDomainObjectI[] { vContract }, vTime, vPriority, TaskTypeI.Provisioning, "N", "Y");
  }

  /**
   * A null profile falls back to the default profile. The element is first added with a null
   * validity timestamp, and the value-added-service date is applied afterwards by
   * initializeContractedProductElement.
   */
  public ContractedProductElement addProductElement(ProductElementI pProductElement, ProfileI pProfile, Timestamp pValueAddedServiceValidFromDate) throws ComponentException, ValidationException
  {
    ProfileI lProfile = pProfile;
    if (lProfile == null) {
      lProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
    }

    ContractedSimpleProduct lContractedSimpleProduct = createAndAddContractedSimpleProduct(pProductElement.getSimpleProductI());

    ContractedProductElement vConProductElement = (ContractedProductElement)lContractedSimpleProduct.addProductElementI(pProductElement, lProfile, NullConversion.TIMESTAMP_NULL_VALUE);

    vConProductElement.initializeContractedProductElement(pValueAddedServiceValidFromDate);

    return vConProductElement;
  }

  protected void checkStorageMediumSupportAllClassFunctionalities(ContractI pContract, StorageMediumI pStorageMedium)
    throws ComponentException, ValidationException
  {
    // A null template list means no restriction, so any storage medium is accepted. An empty list
    // rejects every medium. Otherwise the medium's template ID must appear in the list.
    List validSMTList = ContractAdministrator.getInstance().getStorageMediumTemplatesI(pContract);
    if (validSMTList == null)
    {
      return;
    }if (validSMTList.isEmpty())
    {
      throw new ValidationException("Contract.NoFoundStorageMedium");
    }for (Iterator iterator = validSMTList.iterator(); iterator.hasNext(); ) { StorageMediumTemplateI SMT = (StorageMediumTemplateI)iterator.next();

      if (SMT.getIDI() == pStorageMedium.getResourceTemplateI().getIDI()) {
        return;
      }
    }
    throw new ValidationException("Contract.NoFoundPassed_SMC_ID_InValidStorageMediumTemplates");
  }

  public void createChangeFUCarryOverEventMessage(boolean pOldValue, boolean pNewValue)
    throws ComponentException, ValidationException
  {
    ContractI contract = getContractI();
    OrgNodeI orgNode = contract.getContractHolderI();
    StringBuilder buffer = new StringBuilder();

    NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
    definition.ShortDescription = "CO FU Carry Over";

    definition.OrgNode = orgNode;
    definition.Status = "NOTE";
    definition.Priority = 4;
    definition.Contract = contract;

    // Each %s is filled in order from NLSKeys, so the five placeholders must stay aligned with the
    // five keys. The result is "%s %s %s <public key> %s Y|N %s Y|N".
    buffer.append("%s %s %s ");
    buffer.append(contract.getPublicKeyI());
    buffer.append(" %s ");
    if (pOldValue)
    {
      buffer.append('Y');
    }
    else
    {
      buffer.append('N');
    }

    buffer.append(" %s ");
    if (pNewValue)
    {
      buffer.append('Y');
    }
    else
    {
      buffer.append('N');
    }
    definition.LongDescription = buffer.toString();
    definition.NLSKeys = new String[] { "nlsFUCarryOverFlag", "nlsChanged", "nlsContractNumber", "nlsFrom", "nlsTo" };

    ContractAdministrator.getInstance().getBpemAdministrator().createNLSSystemEventMessageI(definition);
  }

  /**
   * Returns true as soon as any profile key differs from the default profile by ID. Only the
   * default profile, or no profiles at all, gives false.
   */
  public boolean existNonDummyAssignmentI()
    throws ComponentException, ValidationException
  {
    ProfileI dummyProfile = TopologyAdministrator.getInstance().getDefaultProfileI();

    Iterator iter = getContractedProductElementMap().keySet().iterator();
    while (iter.hasNext()) {
      ProfileI profile = (ProfileI)iter.next();
      if (profile.getIDI() != dummyProfile.getIDI()) {
        return true;
      }
    }
    return false;
  }

  public void fillResourceDefinition(ContractResourceI pOldResource, ContractResourceI pNewResource, NLSSystemEventMessageDefinitionI pDefinition)
    throws ComponentException, ValidationException
  {
    String oldIMSInumber;
    String newIMSInumber;
    TelecomTechnologyI technology = pNewResource.getNetworkI().getTelecomTechnologyI();
    String label = getResourceDisplayLabel(technology, pNewResource, pNewResource.getResourceTypeI());
    String imsiLabel = "";

    ResourceTypeI type = pNewResource.getResourceTypeI();
    String oldNumber = "";
    String newNumber = "";
    oldIMSInumber = "";
    newIMSInumber = "";
    // The SIM ID keeps this start value unless the resource is a storage medium and the multi-SIM
    // license is available. The SIM line is written only when isNull reports the value as set.
    int simID = -2147483648;
    List nlsFields = new ArrayList();
    if (type == ResourceTypeI.port) {
      PortI oldPort = (PortI)pOldResource;
      PortI newPort = (PortI)pNewResource;
      oldNumber = oldPort.getPortNumberI();
      newNumber = newPort.getPortNumberI();
    }
    else if (type == ResourceTypeI.storage_medium)
    {
      StorageMediumI oldStorageMedium = (StorageMediumI)pOldResource;

      StorageMediumI newStorageMedium = (StorageMediumI)pNewResource;
      oldNumber = oldStorageMedium.getSerialNumberI();
      newNumber = newStorageMedium.getSerialNumberI();

      PortI oldPort = oldStorageMedium.getPortI();
      PortI newPort = newStorageMedium.getPortI();
      // The IMSI part is shown only when both ports exist and are different instances; equal
      // content in separate objects still counts as different.
      if ((oldPort != null) && (newPort != null) && (oldPort != newPort))
      {
        oldIMSInumber = oldPort.getPortNumberI();
        newIMSInumber = newPort.getPortNumberI();
        imsiLabel = getResourceDisplayLabel(technology, newPort, newPort.getResourceTypeI());
      }

      ContractedResourcesProperties vOldConResources = getCurrentContractedResourcesProperties(pOldResource);
      if (isMultiSimLicenseAvaliable()) {
        simID = vOldConResources.getSimID();
      }

    }

    StringBuilder buffer = new StringBuilder();
    buffer.append(label);
    buffer.append(" %s\r\n");
    // Keys are consumed in the order the %s placeholders appear. Without the IMSI block the order
    // is nlsReplacement, optional nlsSimID, then nlsOldToNew.
    nlsFields.add("nlsReplacement");

    if (!NullConversion.isNull(simID)) {
      buffer.append("%s: ");
      buffer.append(simID);
      buffer.append("\r\n");
      nlsFields.add("nlsSimID");
    }
    buffer.append("%s\r\n");
    buffer.append(oldNumber);

    buffer.append(" --> ");
    buffer.append(newNumber);
    if ((!NullConversion.isNull(oldIMSInumber)) && (!NullConversion.isNull(newIMSInumber)))
    {
      buffer.append("\r\n");
      buffer.append(imsiLabel);
      buffer.append(" %s\r\n%s\r\n");
      buffer.append(oldIMSInumber);

      buffer.append(" --> ");
      buffer.append(newIMSInumber);

      // With the IMSI block these two keys fill the main old-to-new slot and the IMSI replacement
      // slot. The nlsOldToNew added after the block then fills the IMSI old-to-new slot.
      nlsFields.add("nlsOldToNew");
      nlsFields.add("nlsReplacement");
    }

    nlsFields.add("nlsOldToNew");

    pDefinition.NLSKeys = ((String[])nlsFields.toArray(new String[nlsFields.size()]));
    pDefinition.LongDescription = buffer.toString();
  }

  public ContractedProductElement getContractedProductElement(long pSNCode, long pProfileId)
    throws ComponentException, ValidationException
  {
    ProfileI profile;
  // Profile ID 0 selects the default profile.
  if (pProfileId == 0L) {
        profile = TopologyAdministrator.getInstance().getDefaultProfileI();
    }
    else
      profile = (ProfileI)AbstractFactory.getObjectFromID(Profile.class, new Serializable[]{pProfileId});
    return getContractedProductElement(pSNCode, profile);
  }

    /**
     * Returns null when either the profile or the SN code is not present in the map.
     */
    public ContractedProductElement getContractedProductElement(long pSNCode, ProfileI pProfile) throws ComponentException, ValidationException
    {
        HashMap<Long, ContractedProductElement> resMap;
        ContractedProductElement vConProductElement = null;
        Map<ProfileI, HashMap<Long, ContractedProductElement>> vMap = this.getContractedProductElementMap();
        resMap = vMap.get(pProfile);
        if (resMap != null) {
            vConProductElement = resMap.get(pSNCode);
        }
        return vConProductElement;
    }

  /**
   * Collects at most one element per profile, namely the one stored under this SN code. The result
   * is empty if no profile holds the SN code.
   */
  public Vector<ContractedProductElement> getContractedProductElements(long pSNCode) throws ComponentException, ValidationException {
    Vector resList = new Vector();
    Map vMap =getContractedProductElementMap();
    Iterator iter = vMap.values().iterator();

    while (iter.hasNext()) {
      HashMap resMap = (HashMap)iter.next();
      ContractedProductElement vConProductElementHandle = (ContractedProductElement)resMap.get(Long.valueOf(pSNCode));
      if (vConProductElementHandle != null) {
        resList.add(vConProductElementHandle);
      }
    }
    return resList;
  }

  public IndividualMicroCellsI getContractIMCI()
  {
    return (IndividualMicroCellsI)FWValueHolder.getValue(this._contractIMC);
  }

  public Vector<ContractInterOperatorTariffHistory> getContractInterOperatorTariffs()
  {
    return (Vector)this._interOperatorTariffHistory.getValue();
  }

 }
