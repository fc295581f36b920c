package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.CPEAdvanceChargeI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.persistence.PContractedProductElement;
import com.welroro.Product.bscs_core.ContractedPamConfigurations;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.Product.bscs_core.TransientPamConfiguration;
import com.welroro.Product.bscs_core.ValueAddedService;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.PamConfigurationI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.contract.domain.CPEIndividualChargeHistory;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class ContractedProductElement extends AbstractDomainObject implements ContractedProductElementI,
    ContractedElement,
    ExtendedReadWriteParameterizable
{
  protected ContractedCompositePricingElement              _contractedCompositePricingElement;

  /**
   * Builds the next status history entry for the requested state. The entry either takes effect at
   * once (valid-from date set and referenced as the current status) or is queued in the
   * provisionable children list with only an effective date, for request generation. The entry is
   * appended to the status history in both cases.
   */
  protected CPEStatusHistory createStatusSuccessor(int pState,
                                                   int pReason,
                                                   int pDate,
                                                   long pUserReason) throws ComponentException,
                                                                    ValidationException
  {
    Vector<CPEStatusHistory> vList = getStatusHistory();
    CPEStatusHistory vNewStatusEntry = (CPEStatusHistory)AbstractFactory.createObject(CPEStatusHistory.class,
                                                                                      new Object[]
                                                                                      { new Long(getContractId()),
                                                                                       new Long(getProfileId()),
                                                                                       new Long(getProductElementID()) });
    // create new entity
    long transactionNo = retrieveTransactionNo();
    // Runs before the new entry is appended, so the current status entry is still the predecessor.
    checkHistNo(vNewStatusEntry,
                (History)getCurrentStatusEntry());
    vNewStatusEntry.setTransactionNoI(transactionNo);

    vNewStatusEntry.setStateI(pState);

    vNewStatusEntry.setReasonI(pReason);
    // Long.MIN_VALUE means no user reason was given, and the entry's user reason is left
    // untouched.
    if (pUserReason != Long.MIN_VALUE)
    {
      vNewStatusEntry.setUserReason(pUserReason);
    }

    Contract vCustomerContract = getCustomerContract();

    ContractStatusI lStatus = vCustomerContract.getPendingStatusI();
    boolean initialActivation = false;
    // Read before the new entry is added, so this is the state before the transition.
    int currentState = getStateI();
    // state 1 -> 2 is the initial activation
    if (currentState == 1 && pState == 2)
    {
      initialActivation = true;
    }
    NetworkServiceI vNetworkService = getNetworkService();
    boolean isPVAS = false;
    if (vNetworkService == null)
    {
      ProductElementTemplateI lTemplate = getProductElementI().getProductElementTemplateI();
      if (lTemplate instanceof ValueAddedService)
      {
        isPVAS = true;
      }
    }
    // The trailing || isPVAS applies to the whole condition, because && binds tighter than ||. A
    // value added service with no network service therefore always takes this direct path. Other
    // elements take it only when no GMD request is required, the contract has no pending status or
    // one with a different state, and this is not the initial activation of a billing-relevant
    // element.
    if (!isGMDRequestRequired() && (lStatus == null || lStatus.getStateI() != pState)
        && (!initialActivation || !isBillingRelevant()) || isPVAS)
    {
      ActionDetailsI lRatePlanChange = vCustomerContract.getContractTaskHandler().getActionDetails(ContractSettings.RATE_PLAN_CHANGE);
      if (lRatePlanChange != null)
      { // take prepared value (rp change is refreshing custom order)
        vNewStatusEntry.setEffValidFromDate(pDate);
      }
      else
      { // no rp change
        // check if validfrom is later than today
        int sysdate = ServerTime.getCurrentDateAsInt();
        // Only a future date is kept. A date of today or earlier is replaced by the current
        // timestamp, so the direct path never records a past valid-from.
        if (pDate > sysdate)
        { // take prepared value
          vNewStatusEntry.setValidFromDate(pDate);
        }
        else
        { // take sysdate as timestamp
          vNewStatusEntry.setValidFromDate(ServerTime.getCurrentTimeAsLong());
        }
      }

      // set reference
      setStatusHistNo(vNewStatusEntry.getHistNoI());
    }
    else
    {
      // add to provisionable children list for request generation
      getProvisionableChildrenList().add(vNewStatusEntry);
      vNewStatusEntry.setEffValidFromDate(pDate);
    }

    // Because && binds tighter than ||, any move to state 4 qualifies, and so does a move to state
    // 2 from state 1 or 4. Either way PAM schemes are registered only for charging system
    // contracts, and a move to state 4 registers them for deletion.
    if (((currentState == 1 || currentState == 4) && pState == 2 || pState == 4)
        && getContract().isChargingSystemContract())
    {
      boolean toDelete = pState == 4;
      registerPamSchemes(toDelete);
    }

    // The entry is appended after PAM registration. setStatusHist writes the extended list back to
    // the object.
    vList.add(vNewStatusEntry); // set back to tree at least
    setStatusHist(vList);
    return (vNewStatusEntry);
  }

  /**
   * Handles the main and the recurring charge configuration independently. Either may be absent.
   */
  private void registerPamSchemes(boolean pToDelete)
  {
    ContractedPamConfigurations pamConfigurations = getPamConfigurations();
    if (pamConfigurations != null)
    {
      registerPamScheme(pamConfigurations.getMainPamConfiguration(),
                        pToDelete);
      registerPamScheme(pamConfigurations.getRecurringChargePamConfiguration(),
                        pToDelete);
    }
  }

  private void registerPamScheme(PamConfigurationI pPamConfiguration,
                                 boolean pToDelete)
  {
    if (pPamConfiguration != null)
    {
      ContractPamScheme pamScheme = getContract().registerPamScheme(pPamConfiguration.getPamClass(),
                                                                    pPamConfiguration.getPamSchedule(),
                                                                    pToDelete);
      // The contract may return no scheme. Only returned schemes are queued for provisioning.
      if (pamScheme != null)
      {
        getProvisionableChildrenList().add(pamScheme);
      }
    }
  }

  /**
   * See if there are any PAM configurations assigned to the product element of this contracted product element or assigned to the
   * package backing the associated network service (if any). The configuration of a package has precedence if there is a network
   * service respectively a package.
   * @return ContractedPamConfigurations wrapper or null if no PAM configuration is available
   */
  public ContractedPamConfigurations getPamConfigurations()
  {
    ContractedPamConfigurations pamConfigurations = null;
    // For a cost control service the package decides alone. If the package has no PAM config, null
    // is returned and the product element's own configurations are not consulted.
    if (getNetworkService() != null && getNetworkService().isCostControlServiceI())
    {
      CostControlPackage ccPackage = (CostControlPackage)getNetworkService().getCostControlPackageI();
      if (ccPackage.getPamConfig() != null)
      {
        // Packages supply only a main configuration, never a recurring charge configuration.
        pamConfigurations = new ContractedPamConfigurations(ccPackage.getPamConfig(),
                                                            null); // always null
      }
    }
    else if (getServiceSubtypeI() == 'I')
    { // contracted product element is PAM element
      // For PAM elements the class comes from the product element, but the schedule is derived
      // from the contract's bill cycle.
      PamClass pamClass = getProductElementI().getPamConfig().getPamClass();
      PamSchedule pamSchedule = getContract().getPamScheduleFromBillCycle();
      PamConfigurationI pamConfig = new TransientPamConfiguration(pamClass,
                                                                  pamSchedule);
      pamConfigurations = new ContractedPamConfigurations(pamConfig,
                                                          null); // always null
    }
    else if (getServiceSubtypeI() == 'D')
    { // contracted product element is PamSpecialServiceParams
      PamConfigurationI pamConfig = getPamConfigForPamSpecialServiceParams();
      pamConfigurations = new ContractedPamConfigurations(pamConfig,
                                                          null); // always null
    }
    else
    {
      PamConfigurationI pamConfig = getProductElementI().getPamConfig();
      PamConfigurationI pamConfigRecurringCharge = getProductElementI().getPamConfigRecCharge();
      // A wrapper is built when at least one of the two configurations exists. The other one may
      // then be null.
      if (pamConfig != null || pamConfigRecurringCharge != null)
      {
        pamConfigurations = new ContractedPamConfigurations(pamConfig,
                                                            pamConfigRecurringCharge);
      }
    }
    return (pamConfigurations);
  }

  /**
   * Resolves class and schedule from the current parameter values PAM_CLASM and PAM_SCHED. If a
   * parameter occurs more than once, the last value wins, and the cast to long drops any
   * fractional part. A key that stays unresolved leaves its part null. A transient configuration
   * object is returned even then.
   */
  private PamConfigurationI getPamConfigForPamSpecialServiceParams()
  {
    // Long.MIN_VALUE marks a key that no parameter supplied.
    long pamClassExternalKey = Long.MIN_VALUE;
    long pamScheduleExternalKey = Long.MIN_VALUE;

    Vector<ParameterValueNodeI> paramValues = getCurrentParameterValueNodesI();

    for (Iterator<ParameterValueNodeI> iter = paramValues.iterator(); iter.hasNext();)
    {
      ParameterValueNode value = (ParameterValueNode)iter.next();
      String parameterPublicKey = ((Parameter)value.getParameterI()).getPublicKey();

      if ("PAM_CLASM".equals(parameterPublicKey))
      {
        pamClassExternalKey = (long)value.getNumericValue();
      }
      else if ("PAM_SCHED".equals(parameterPublicKey))
      {
        pamScheduleExternalKey = (long)value.getNumericValue();
      }

    }

    PamClass pamClass = null;
    if (!NullConversion.isNull(pamClassExternalKey))
    {
      pamClass = (PamClass)AbstractFactory.getObjectFromPublicKey(PamClass.class,
                                                                  pamClassExternalKey);
    }
    PamSchedule pamSchedule = null;
    if (!NullConversion.isNull(pamScheduleExternalKey))
    {
      pamSchedule = (PamSchedule)AbstractFactory.getObjectFromPublicKey(PamSchedule.class,
                                                                        pamScheduleExternalKey);
    }
    TransientPamConfiguration pamConfig = new TransientPamConfiguration(pamClass,
                                                                        pamSchedule);
    return (pamConfig);
  }

  public boolean isGMDRequestRequired()
  {
    // A GMD request is needed when provisioning is required or when the product element requires a
    // rating request for the technology of the customer contract's composite product.
    return (isProvisioningRequired() || getProductElementI().isRatingRequestRequiredI(getCustomerContract().getContractedCompositeProductI().getTechnologyI()));
  }

  /**
    * Method is called to find out if feature status needs a parameter interface request
    */
  @Override
  public boolean isParameterRequestRequired()
  {
    // Also true for free unit type network services, even when no GMD request is needed.
    return (isGMDRequestRequired() || getNetworkService() != null && getNetworkService().isFreeUnitTypeI());
  }

  /**
    * Deletes this contracted product element together with its resources, properties and histories.
    * @param pProperties properties used to determine the resource retention types
    */
  public void delete(KeyValueI... pProperties) throws ComponentException,
                                              ValidationException
  {
    Contract custContract = getCustomerContract();
    Vector<ContractedDNPropertiesI> vConProperties = getContractedDNPropertiesI();

    // check if directory number needs to removed from contract
    Iterator<ContractedDNPropertiesI> vIter = vConProperties.iterator();
    while (vIter.hasNext())
    {
      ContractedDNProperties vConProperty = (ContractedDNProperties)vIter.next();
      ContractResourceI vResource = (ContractResourceI)vConProperty.getResourceI();
      ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().getProductElementRetentionTypeI(vResource.getResourceTypeI(),
                                                                                                                 pProperties);

      if (vRetentionType == null)
      {
        vRetentionType = vConProperty.getResourceRetentionTypeI();
      }
      // A failed retention is only logged. Deletion of the property and of everything else
      // continues.
      if (!vResource.removeFromContractI(getContractId(),
                                         vRetentionType,
                                         false))
      {
        _log.severe("Could not perform resource retention for directory number with id "
                    + vResource.getIDI());
      }

      // The port correlated to the directory number is removed with it only when the HLR's port
      // owner is 0.
      if (vConProperty.getHLR() != null && vConProperty.getHLR().getPortOwnerI() == 0)
      {
        // get the dn to get the correlated port
        DirectoryNumberI vDirNumber = vConProperty.getDirectoryNumberI();
        if (vDirNumber != null)
        {
          PortI vPort = vDirNumber.getPortI();

          // automatically remove correlated port if one exists
          if (vPort != null)
          {
            vRetentionType = ContractAdministrator.getInstance().getProductRetentionTypeI(vPort.getResourceTypeI(),
                                                                                          pProperties);
            if (vRetentionType == null)
            {
              // If no product retention type is configured for the port's resource type, the
              // default product port retention mode applies.
              vRetentionType = ContractSettings.DEFAULT_PRODUCT_PORT_RETENTION_MODE;
            }
            if (!vPort.removeFromContractI(getContractId(),
                                           vRetentionType,
                                           false))
            {
              _log.severe("Could not perform resource retention for resource with id "
                          + vResource.getIDI());
            }
          }
        }
      }

      vConProperty.delete();

    }

    if (getProductElementI().isResourceAssignableI(ResourceTypeI.port))
    {
      Vector<ContractedPortPropertiesI> vConPortProperties = getContractedPortPropertiesI();

      for (ContractedPortPropertiesI lContractedPortPropertiesI : vConPortProperties)
      {
        ContractResourceI vResource = (ContractResourceI)lContractedPortPropertiesI.getResourceI();
        ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().getProductElementRetentionTypeI(vResource.getResourceTypeI(),
                                                                                                                   pProperties);

        if (vRetentionType == null)
        {
          vRetentionType = lContractedPortPropertiesI.getResourceRetentionTypeI();
        }
        // Ports pass true as the third argument, while directory numbers and correlated ports pass
        // false.
        if (!vResource.removeFromContractI(getContractId(),
                                           vRetentionType,
                                           true))
        {
          _log.severe("Could not perform resource retention for port with id "
                      + vResource.getIDI());
        }

        lContractedPortPropertiesI.delete();

      }
    }

    Vector<ContractedSellingData> vVASList = getContractedSellingDataHistory();

    for (ContractedSellingData lContractedSellingData : vVASList)
    {
      lContractedSellingData.delete();
    }

    NetworkServiceI vService = getNetworkService();

    if (vService != null && vService.isCUGServiceI())
    {
      ExpressionBuilder exprBuilder = new ExpressionBuilder();

      Iterator<ContractedCUGPropertiesI> cugProperties = getContractedCUGPropertiesI().iterator();

      while (cugProperties.hasNext())
      {
        ContractedCUGProperties contractedCUGProp = (ContractedCUGProperties)cugProperties.next();

        // Matches every CUG/BSG property row of the customer contract and this product element.
        Expression expr = (exprBuilder.get("_contractId").equal(custContract.getIDI())).and(exprBuilder.get("_productElementId").equal(getProductElementID()));
        @SuppressWarnings("unchecked")
        Vector<ContractedCUGBSGProperties> contrCUGBSGpropsListI = AbstractFactory.readQueryObjects(ContractedCUGBSGProperties.class,
                                                                                                    expr);

        if (!contrCUGBSGpropsListI.isEmpty())
        {
          Iterator<ContractedCUGBSGProperties> iteratorCUGBSGpropsI = contrCUGBSGpropsListI.iterator();
          while (iteratorCUGBSGpropsI.hasNext())
          {
            AbstractDomainObject contrCUGBSGpropsI = (AbstractDomainObject)iteratorCUGBSGpropsI.next();

            // Rows from the query are switched to their update instance before deletion.
            if (!contrCUGBSGpropsI.isCloneForUpdate())
            {
              contrCUGBSGpropsI = contrCUGBSGpropsI.getInstanceForUpdate();
            }
            contrCUGBSGpropsI.delete();
          }
        }
        contractedCUGProp.delete();
      }

      // now delete bsg data
      Iterator<ContractedBSGPropertiesI> bsgProperties = getContractedBSGPropertiesI().iterator();
      while (bsgProperties.hasNext())
      {
        bsgProperties.next().delete();
      }
    }

    // delete parameter settings
    long vParameterValueId = getParameterValueNodeId();

    // Parameter values exist only when a node id is set. If the original object has no node id
    // yet, only the current nodes are deleted. Otherwise the persisted nodes stored under the id
    // are deleted as well.
    if (!NullConversion.isNull(vParameterValueId))
    {
      if (NullConversion.isNull(((ContractedProductElement)getOriginalObject()).getParameterValueNodeId()))
      {
        getParameterValueNodeFactory().deleteParameterValueNodes(getCurrentParameterValueNodes(),
                                                                 this);
      }
      else
      { // this node was already persisted, so it needs to be deleted hardly
        getParameterValueNodeFactory().deleteParameterValueNodes(getCurrentParameterValueNodes(),
                                                                 this);
        getParameterValueNodeFactory().deleteParameterValueNodes(getParameterValueNodeId(),
                                                                 this);
      }
    }

    // get and delete attribute history
    Vector<CPEAttrHistory> attribHistListI = getCpeAttrHistory();

    for (CPEAttrHistory lAttrHistory : attribHistListI)
    {
      lAttrHistory.delete();
    }
    List<CPEIndividualChargeHistory> indChargeHistList = getIndividualChargesHistory();
    for (CPEIndividualChargeHistory lItem : indChargeHistList)
    {
      lItem.delete();
    }

    // get and delete network provisioing off attribute history
    Vector<CPEAttrHistoryNoNetProvisioning> attribHistListNNP = getCpeAttrHistoryNNP();

    for (CPEAttrHistoryNoNetProvisioning lAttrHistoryNoNetProvisioning : attribHistListNNP)
    {
      lAttrHistoryNoNetProvisioning.delete();
    }

    Vector<CPEStatusHistory> vStatusHistory = getStatusHistory();
    int lSize = vStatusHistory.size();
    for (int i = 0; i < lSize; i++)
    {
      CPEStatusHistory vCPEStatusEntry = (CPEStatusHistory)vStatusHistory.get(i);
      vCPEStatusEntry.delete();
    }

    @SuppressWarnings("unchecked")
    List<SPHistory> vSPHistory = getSPHistory();
    lSize = vSPHistory.size();
    for (int i = 0; i < lSize; i++)
    {
      SPHistory vSPEntry = vSPHistory.get(i);
      vSPEntry.delete();
    }

    Vector<CPEAccessFeeHistory> history = getAccessFeeHistory();
    int size = history.size();
    for (int i = 0; i < size; i++)
    {
      CPEAccessFeeHistory entry = (CPEAccessFeeHistory)history.get(i);
      entry.delete();
    }

    // This object is detached from its base only after all resources, properties and histories
    // have been deleted.
    ContractedProductElementBase cpeBase = (ContractedProductElementBase)getCPEBase();
    cpeBase.removeContractedProductElement(this);

  }

  /**
   * A resource-only variant of delete. It releases directory numbers, correlated ports and
   * assigned ports, deletes selling data, and removes closed user groups through removeResourceI
   * instead of deleting CUG/BSG rows. It leaves parameter values, histories and the base link
   * untouched.
   */
  public void deleteRes(KeyValueI[] pProperties) throws ComponentException,
                                                ValidationException
  {
    Vector<ContractedDNPropertiesI> vConProperties = getContractedDNPropertiesI();

    // check if directory number needs to removed from contract
    Iterator<ContractedDNPropertiesI> vIter = vConProperties.iterator();
    while (vIter.hasNext())
    {
      ContractedDNProperties vConProperty = (ContractedDNProperties)vIter.next();
      ContractResourceI vResource = (ContractResourceI)vConProperty.getResourceI();
      ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().getProductElementRetentionTypeI(vResource.getResourceTypeI(),
                                                                                                                 pProperties);

      if (vRetentionType == null)
      {
        vRetentionType = vConProperty.getResourceRetentionTypeI();
      }
      if (!vResource.removeFromContractI(getContractId(),
                                         vRetentionType,
                                         false))
      {
        _log.severe("Could not perform resource retention for directory number with id "
                    + vResource.getIDI());
      }

      if (vConProperty.getHLR() != null && vConProperty.getHLR().getPortOwnerI() == 0)
      {
        // get the dn to get the correlated port
        DirectoryNumberI vDirNumber = vConProperty.getDirectoryNumberI();
        if (vDirNumber != null)
        {
          PortI vPort = vDirNumber.getPortI();

          // automatically remove correlated port if one exists
          if (vPort != null)
          {
            vRetentionType = ContractAdministrator.getInstance().getProductRetentionTypeI(vPort.getResourceTypeI(),
                                                                                          pProperties);
            if (vRetentionType == null)
            {
              vRetentionType = ContractSettings.DEFAULT_PRODUCT_PORT_RETENTION_MODE;
            }
            if (!vPort.removeFromContractI(getContractId(),
                                           vRetentionType,
                                           false))
            {
              _log.severe("Could not perform resource retention for resource with id "
                          + vResource.getIDI());
            }
          }
        }
      }

      vConProperty.delete();

    }

    if (getProductElementI().isResourceAssignableI(ResourceTypeI.port))
    {
      Vector<ContractedPortPropertiesI> vConPortProperties = getContractedPortPropertiesI();

      Iterator<ContractedPortPropertiesI> lPortIter = vConPortProperties.iterator();
      while (lPortIter.hasNext())
      {
        ContractedPortPropertiesI vConProperty = lPortIter.next();
        ContractResourceI vResource = (ContractResourceI)vConProperty.getResourceI();
        ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().getProductElementRetentionTypeI(vConProperty.getResourceI().getResourceTypeI(),
                                                                                                                   pProperties);

        if (vRetentionType == null)
        {
          vRetentionType = vConProperty.getResourceRetentionTypeI();
        }
        if (!vResource.removeFromContractI(getContractId(),
                                           vRetentionType,
                                           true))
        {
          _log.severe("Could not perform resource retention for port with id "
                      + vResource.getIDI());
        }

        vConProperty.delete();

      }
    }

    Vector<ContractedSellingData> vVASList = getContractedSellingDataHistory();

    for (ContractedSellingData lContractedSellingData : vVASList)
    {
      lContractedSellingData.delete();
    }

    NetworkServiceI vService = getNetworkService();

    if (vService != null && vService.isCUGServiceI())
    {
      Iterator<ContractedCUGPropertiesI> cugProperties = getContractedCUGPropertiesI().iterator();

      while (cugProperties.hasNext())
      {
        ContractedCUGPropertiesI contractedCUGProp = cugProperties.next();

        ClosedUserGroupI cug = contractedCUGProp.getClosedUserGroupI();

        // No explicit date is passed for the removal.
        removeResourceI(cug,
                        pProperties,
                        null,
                        NullConversion.TIMESTAMP_NULL_VALUE,
                        "");

        contractedCUGProp.delete();

      }

      // now delete bsg data
      Iterator<ContractedBSGPropertiesI> bsgProperties = getContractedBSGPropertiesI().iterator();
      while (bsgProperties.hasNext())
      {
        bsgProperties.next().delete();
      }
    }
  }

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor(PContractedProductElement.class);
  }

  /**
   * Fills a resource replacement event. The short description is set only for directory numbers
   * and ports, and any other type leaves it unchanged. The long description is the display label,
   * a CRLF, then old and new description, e.g. "label\r\n111 --> 222".
   */
  public void fillResourceDefinition(ContractResourceI pOldResource,
                                     ContractResourceI pNewResource,
                                     SystemEventMessageDefinitionI pDefinition) throws ComponentException,
                                                                               ValidationException
  {
    // The display label is computed from the new resource's network technology and type.
    TelecomTechnologyI technology = pNewResource.getNetworkI().getTelecomTechnologyI();
    String label = getResourceDisplayLabel(technology,
                                           pNewResource,
                                           pNewResource.getResourceTypeI());
    ResourceTypeI type = pNewResource.getResourceTypeI();

    String oldNumber = pOldResource.getDescriptionI();
    String newNumber = pNewResource.getDescriptionI();

    if (type == ResourceTypeI.directory_number)
    {
      pDefinition.ShortDescription = "CC DIRNUM REPLACED";
    }
    else if (type == ResourceTypeI.port)
    {
      pDefinition.ShortDescription = "CC PORT REPLACED";
    }
    StringBuilder buffer = new StringBuilder();
    buffer.append(label);
    buffer.append("\r\n");
    buffer.append(oldNumber);
    buffer.append(" --> ");
    buffer.append(newNumber);

    pDefinition.LongDescription = buffer.toString();

  }

  @Override
  public CurrencyI getAdvancedAccessChargeCurrencyI() throws ComponentException,
                                                      ValidationException
  {
    // Returns null when there is no advance charge.
    CPEAdvanceChargeI cpeAdvC = getCpeAdvancedChargeI();
    if (cpeAdvC != null)
      return cpeAdvC.getCurrencyI();
    else
      return null;
  }

  /**
   * Adds the composite pricing element, when one is set, to the objects handled together with this
   * one. If the superclass returns null, a new list is started.
   */
  @Override
  public Vector<AbstractDomainObject> getAggregatedObjects()
  {
    Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
    if (vector == null)
      vector = new Vector<AbstractDomainObject>(1);
    if (_contractedCompositePricingElement != null)
      vector.add(_contractedCompositePricingElement);
    return vector;
  }
}
