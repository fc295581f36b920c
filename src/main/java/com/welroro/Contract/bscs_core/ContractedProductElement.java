package com.welroro.Contract.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestForServiceI;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeComparator;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeModifier;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.Contract.bscs_core.external.CPEAttrHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.NetworkCommandI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.persistence.PContractedDNProperties;
import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.ContractResource;
import com.welroro.Resource.bscs_core.DirectoryNumberBlock;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.VPNPrivateNumberI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.TechnologyResourceConfiguration;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyResourceConfigurationI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import java.util.Collection;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ValueAddedService;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.CostControlPackageVersionI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ValueAddedServiceI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import java.util.Calendar;
import java.util.Date;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeFactory;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeInfoIPackage.GenericParameterValueNodeInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.CUGAgreementI;
import com.welroro.Resource.bscs_core.external.CUGStateI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupTypeI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import java.io.Serializable;
import org.eclipse.persistence.queries.ValueReadQuery;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.CPEAdvanceChargeI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.persistence.PContractedProductElement;
import com.welroro.Product.bscs_core.ContractedPamConfigurations;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.Product.bscs_core.TransientPamConfiguration;
import com.welroro.Product.bscs_core.external.PamConfigurationI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.cms.contract.domain.CPEIndividualChargeHistory;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.Contract.bscs_core.external.ContractedPricingElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementBaseI;
import com.welroro.Contract.bscs_core.external.SPHistoryI;
import com.welroro.ccb.func.util.UnmodifiableVector;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementHandleI;
import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.VPNNumberI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import java.util.HashMap;
import java.util.logging.Level;
import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeHistoryInitializer;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeInitializer;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.external.ContractedResourceRoleI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodesBase;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.cma.contract.domain.Community;
import com.welroro.Product.bscs_core.PrepaidTimePackage;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;
import com.welroro.CommonDomain.Parameter.bscs_core.StaticDomainParameter;
import com.welroro.Contract.bscs_core.services.impl.WpofuTransactionSynchronizationListener;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.ServiceOfferingForService;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

/**
 * Contracted instance of a product element within a contracted simple product; holds its status
 * history, parameters and directory number properties and registers the GMD actions its status
 * changes need.
 */
public class ContractedProductElement extends AbstractDomainObject
    implements ContractedProductElementI, ContractedElement, ExtendedReadWriteParameterizable
{
  protected BigDecimal _recordVersion = ContractedProductElement.INIT_REC_VERSION;
  protected String _valueAddedService = "";
	/**
	 * Long.MIN_VALUE and the NullConversion null values mark fields that are not set.
	 */
	protected Timestamp _subscriptionDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected Timestamp _installationDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected Timestamp _trialPeriodEndDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected Timestamp _lastBillingDate = NullConversion.TIMESTAMP_NULL_VALUE;
  
  protected ContractedCompositePricingElement _contractedCompositePricingElement;
  protected ValueHolderInterface _contract = new ValueHolder();
  /**
   * Long.MIN_VALUE is the starting value for the id and history number fields of this class.
   */
  protected long _contractId = Long.MIN_VALUE;
	/**
	 * Transient caches are resolved lazily and are not serialized.
	 */
	protected transient ProductElementI _productElement;
  protected transient SimpleProductI _simpleProduct;
	// ---------------------------------------------------------------------------
	// Member Variables
	// ---------------------------------------------------------------------------
	// Contracted simple product holding this element, loaded on demand
	protected transient ContractedSimpleProduct _contractedSimpleProduct;
  
  protected ValueHolderInterface _serviceClassRepresentative = new ValueHolder();

    /**
     * Collection holders start with an empty vector so a new object yields an empty list instead
     * of null.
     */
    protected ValueHolderInterface _contractedSellingData = new ValueHolder(new Vector(1));

	/**
	 * List of the contracted directory number properties of the product element
	 * that are not disconnected.
	 */
	protected transient Vector<ContractedDNPropertiesI> _currentContractedDNProperties;

	/** current contracted port properties */
	protected transient Vector<ContractedPortPropertiesI> _currentContractedPortProperties;
  protected long _productElementId;

    /**
     * Every element starts without a network command.
     */
    private transient NetworkCommandI _networkCommand = NetworkCommandI.NoCommand;
  
  protected ValueHolderInterface _currency = new ValueHolder();
  protected ValueHolderInterface _contractedDNProperties = new ValueHolder(new Vector(3));

    /**
     * Unlike the other collection holders, this one starts without a vector, so
     * getContractedPortProperties returns null on a new object until a value is set.
     */
    protected ValueHolderInterface _contractedPortProperties = new ValueHolder();
  protected ValueHolderInterface _closedUserGroups = new ValueHolder(new Vector(1));
  protected ValueHolderInterface _basicServiceGroups = new ValueHolder(new Vector(1));

	/** set of ParameterValueNodes contained within the ContractedProductElement */
	protected ValueHolderInterface _parameterValueNodes = new ValueHolder(new Vector(3));
	/**
	 * Long.MIN_VALUE is the unset marker for ids here. setParameterValueNodes passes it to clear
	 * the parameter value id.
	 */
	protected long _parameterValueId = Long.MIN_VALUE;
  
  /**
   * A subtype of character 0 marks a service without subtype.
   */
  protected static final char NO_SUBTYPE = 0x0;
  protected char _serviceSubtype = NO_SUBTYPE;

	/**
	 * Indicates that lazy initialization of history is complete.
	 */
	protected transient boolean _historyOfParameterValueNodesInitialized;
  
  protected ValueHolderInterface _profile = new ValueHolder();
  protected long _profileId = Long.MIN_VALUE;
  protected long _spHistNo = Long.MIN_VALUE;
	
	/** contains the id of the CpeIndividualHist object of the current history entry */
	protected long _cpeIndividualHistNo = Long.MIN_VALUE;
  protected ValueHolderInterface _spHist = new ValueHolder(new Vector(5));
  protected long _statusHistNo = Long.MIN_VALUE;
  protected ValueHolderInterface _statusHist = new ValueHolder(new Vector(8)); // CPEStatusHistory
  protected String _deleteFlag = "";
  protected ValueHolderInterface _cpeAdvanceCharge = new ValueHolder();
  protected ValueHolderInterface _cpeBase = new ValueHolder();
  
  protected transient Vector<AbstractDomainObjectI> _provisionableChildren;
  
  protected ValueHolderInterface _cpeAttrHistory = new ValueHolder();
  
  protected long _cpeAttrHistoryNo = Long.MIN_VALUE;
  
  /**
   * The refresh values are powers of two, so they can be combined as bit flags; 0 stands for
   * refreshing everything.
   */
  public static final int REFRESH_ALL = 0;
  public static final int REFRESHED_SERVICE_STATUS_HIST = 1;
  public static final int REFRESHED_SERVICE_PACKAGE_HIST = 2;
  public static final int REFRESHED_SERVICE_ATTRIB_HIST = 4;
	
	
	/**
	 * Number of the current non-provisioning attribute entry; Long.MIN_VALUE means none.
	 */
	protected long _cpeAttrHistoryNoNNP = java.lang.Long.MIN_VALUE;
  protected ValueHolderInterface _cpeAttrHistoryNNP = new ValueHolder();
	
	/** contains the history of the applied Access Fee */
	public ValueHolderInterface _overwrittenAccessFeeHist = new ValueHolder( new Vector<CPEAccessFeeHistory>(2) );

	/** contains the history of the individual charges */
	public ValueHolderInterface _serviceIndividualChargeHist = new ValueHolder(new ArrayList<CPEIndividualChargeHistory>());
	
	/** points to the current valid entry of the overwritten access fee history */
	public long _ovwAccFeeHistNo = Long.MIN_VALUE;
  
  private DebitRequestForServiceI debitRequest;
	/**
	 * The reactivation consistency check
	 */
	protected boolean _reactivationConsistencyCheck = false;
  
  /**
   * Double dispatch: the visitor receives this element through its contracted product element
   * callback.
   */
  public void accept(ContractVisitor pVisitor) throws ComponentException, ValidationException
  {
    pVisitor.visitContractedProductElement(this);
  }
  
  /**
   * Checks and resolves relations to other contracts
   */
  public Set<ParameterValueNode> resolveRelations(List<ContractI> pListOfContracts, boolean pResolveAllowed)
      throws ComponentException, ValidationException
  {
    Set<ParameterValueNode> collParamValNodes = new HashSet<ParameterValueNode>();
    
    // With no contracts to compare against, nothing is changed and no permission or
    // pending-request check takes place.
    if (pListOfContracts.isEmpty())
    {
      return collParamValNodes;
    }
    ParameterValueNodeModifier pvMod = new ParameterValueNodeModifier(this);
    Vector<ParameterValueNodeI> paramValuesList = this.getCurrentParameterValueNodesI();
    for (int i = 0; i < paramValuesList.size(); i++)
    {
      ParameterValueNode crtPVN = (ParameterValueNode) paramValuesList.get(i);
      // Purpose 'C' parameters hold contract ids as numeric values, and each matching value is
      // deleted individually; purpose 'T' parameters hold a contract id, sncode and profile id as
      // one set.
      if (crtPVN.getParameterI().getPurposeI() == Parameter.PURPOSE_CONTRIBUTION_LIST)
      {
        if (crtPVN.getParameterI().getParameterTypeI() != ParameterI.CompositeParameterType)
        {
          Vector<ParameterValueI> values = crtPVN.getParameterValuesI();
          if (values != null)
          {
            // Values are walked from last to first because deleteMultipleValueEntry removes the
            // entry at index j; going backwards keeps the indices still to be visited pointing at
            // the same values.
            for (int j = values.size() - 1; j >= 0; j--)
            {
              ParameterValueI val = values.get(j);
              ParameterValueTypeI type = val.getParameterValueInfoI().typedValue.discriminator();
              if (type == ParameterValueTypeI.NumericValueType)
              {
                // The contract id is stored as a double and truncated to long before comparing
                // with contract IDs.
                long coId = (long) val.getParameterValueInfoI().typedValue.doubleValue();
                
                for (int k = 0; k < pListOfContracts.size(); k++)
                {
                  Contract contract = (Contract) pListOfContracts.get(k);
                  if (coId == contract.getIDI())
                  {
                    // A match is only resolved when resolving is allowed and this element has no
                    // pending status, BA request, attribute entry or parameter request; otherwise
                    // the whole call fails at the first match.
                    if (!pResolveAllowed)
                    {
                      UserI user = ServiceContext.getCurrent().getUser();
                      throw new ComponentException("CMS.CostControl.NoPermissionAutomaticRelationshipResolving",
                                                   new Object[] { user.getUsername() });
                    } else if (hasPendingStatus() || hasPendingBARequest() || hasPendingAttrEntry()
                               || hasParameterPendingRequest())
                    {
                      throw new ComponentException("RC6915", new Object[] { getNameOfProductElementI(), getProductElementID() });
                    }
                    
                    // The modifier's done flag is reset before every change, in both branches
                    // alike.
                    pvMod.setDone(false);
                    pvMod.deleteMultipleValueEntry(crtPVN.getTopLevelOrderNumber(), crtPVN.getHierarchyLevel(),
                                                   crtPVN.getPreorderSequenceNumber(), crtPVN.getSetId(),
                                                   crtPVN.getParentSetId(), j);
                    // The set is a HashSet, so a node with several matching values is returned
                    // once.
                    collParamValNodes.add(crtPVN);
                    // One deletion per value is enough, so the contract search stops at the first
                    // match and continues with the next lower value.
                    break;
                  }
                }
              }
            }
          }
        }
        
      } else if (crtPVN.getParameterI().getPurposeI() == Parameter.PURPOSE_TARGET_BALANCE)
      {
        // For now the check if the simservice relation is valid is the same as for COs
        Vector<ParameterValueNodeI> childrenList = crtPVN.getChildrenOfSetI(1L);
        if (childrenList.isEmpty())
        {
          continue;
        }
        ParameterValueNode coIdNode = (ParameterValueNode) childrenList.get(0);
        // Only emptiness is checked above, so a non-empty set is expected to hold at least three
        // children in the order contract id, sncode, profile id; fewer children make these gets
        // throw.
        ParameterValueNode sncodeNode = (ParameterValueNode) childrenList.get(1);
        ParameterValueNode profileIdNode = (ParameterValueNode) childrenList.get(2);
        long coId = (long) coIdNode.getNumericValue();
        
        for (int k = 0; k < pListOfContracts.size(); k++)
        {
          Contract contract = (Contract) pListOfContracts.get(k);
          if (coId == contract.getIDI())
          {
            if (!pResolveAllowed)
            {
              UserI user = ServiceContext.getCurrent().getUser();
              throw new ComponentException("CMS.CostControl.NoPermissionAutomaticRelationshipResolving",
                                           new Object[] { user.getUsername() });
            } else if (hasPendingStatus() || hasPendingBARequest() || hasPendingAttrEntry() || hasParameterPendingRequest())
            {
              throw new ComponentException("RC6915", new Object[] { getNameOfProductElementI(), getProductElementID() });
            }
            
            pvMod.setDone(false);
            // All three children of the set receive the same value string, -Double.MAX_VALUE
            // rendered by String.valueOf.
            pvMod.changeSingleEntry(coIdNode.getTopLevelOrderNumber(), coIdNode.getHierarchyLevel(),
                                    coIdNode.getPreorderSequenceNumber(), coIdNode.getSetId(), coIdNode.getParentSetId(),
                                    String.valueOf(-Double.MAX_VALUE), "", null);
            pvMod.setDone(false);
            pvMod.changeSingleEntry(sncodeNode.getTopLevelOrderNumber(), sncodeNode.getHierarchyLevel(),
                                    sncodeNode.getPreorderSequenceNumber(), sncodeNode.getSetId(), sncodeNode.getParentSetId(),
                                    String.valueOf(-Double.MAX_VALUE), "", null);
            pvMod.setDone(false);
            pvMod.changeSingleEntry(profileIdNode.getTopLevelOrderNumber(), profileIdNode.getHierarchyLevel(),
                                    profileIdNode.getPreorderSequenceNumber(), profileIdNode.getSetId(),
                                    profileIdNode.getParentSetId(), String.valueOf(-Double.MAX_VALUE), "", null);
            
            collParamValNodes.add(crtPVN);
            break;
          }
        }
      }
    }
    
    return collParamValNodes;
  }
  
  /**
   Removes the passed contracted attribute history entry from this contracted product element and deletes it.
   <br>For this purpose it's necessary to clear the cpeAttrHistoryNo flag.
   
   @param pAttrHistEntry - entry to be removed
   @exception ComponentException is thrown, if it is not possible to read the cpe attribute history.
   @exception ValidationException is thrown, if it is not possible to read the cpe attribute history.
   */
  protected void removeAttrHistEntry(CPEAttrHistoryI pAttrHistEntry)
      throws ComponentException, ValidationException
  {
    List<CPEAttrHistory> vList = getCpeAttrHistory();
    
    // remove the entry from the history entries
    vList.remove(pAttrHistEntry);
    
    // clear attribute history flag
    setAttrHistNo(Long.MIN_VALUE);
    
    pAttrHistEntry.delete();
  }
  
  /**
   * Removes and deletes all pending status history entries of the passed CPE and sets its status
   * hist number to that of the last active entry.
   * 
   * @param pocElement - the current CPE
   * @exception ComponentException - is thrown when it is not possible to read the status history
   * 
   * @exception ValidationException is thrown as some types of conversion fail.
   */
  protected void removeStatusHistoryEntry(ContractedProductElement pocElement)
      throws ComponentException, ValidationException
  {
    // This works on the passed element, not on this instance.
    Vector<CPEStatusHistory> vStatusHistList = pocElement.getStatusHistory();
    int lSize = vStatusHistList.size();
    
    CPEStatusHistory vStatusEntry = null;
    
    for (int i = 0; i < lSize; i++)
    {
      vStatusEntry = vStatusHistList.get(i);
      // state 1: pending
      if (vStatusEntry.getStateI() == ContractedProductElementI.Onhold)
      {
        // entry found, remove from CPE status history
        vStatusHistList.remove(vStatusEntry);
        // delete entry
        vStatusEntry.delete();
        // update loop parameters
        lSize = vStatusHistList.size();
        // Removing shifts the following entries one slot down, so the index is stepped back to
        // examine the entry that moved into slot i; lSize is refreshed for the same reason.
        i--;
      } else if (vStatusEntry.getStateI() == ContractedProductElementI.Active)
      {
        // save status history number for the last entry with status active
        pocElement.setStatusHistNo(vStatusEntry.getHistNoI());
      }
    }
  }
  
  public void addContractedCUGProperties(ContractedCUGPropertiesI pProperties) throws ComponentException, ValidationException
  {
    ContractedCUGProperties props = (ContractedCUGProperties) pProperties;
    Vector<ContractedCUGProperties> vProperties = getContractedCUGProperties();
    Vector<ContractedBSGProperties> vBSGs = getContractedBSGProperties();
    
    // if no properties and BSGs exist yet, we need to create the BSG first
    if (vProperties.isEmpty() && vBSGs.isEmpty())
    {
      createContractedBSGProperties(props);
    }
    
    long max = getCUGMaxMembership();
    // A null maximum means no limit. The count includes the new entry: with a maximum of 5 and 5
    // existing entries, 6 > 5 raises the exception.
    if (!NullConversion.isNull(max) && vProperties.size() + 1 > max)
    {
      throw new ComponentException("CMS.Contract.MaxCUGMembersExceed", new Object[] { Long.valueOf(max),
          Long.valueOf(vProperties.size() + 1) });
    }
    vProperties.add(props);
    FWValueHolder.setValue(_closedUserGroups, vProperties, this);
  }
  
  /**
   * add new DN Properties
   * 
   * @param pProperties the ContractedDNProperties to add
   */
  protected void addContractedDNProperties(ContractedDNProperties pProperties)
      throws ComponentException
  {
    Vector<ContractedDNProperties> vProperties = getContractedDNProperties();
    vProperties.add(pProperties);
    FWValueHolder.setValue(_contractedDNProperties, vProperties, this);
    
    // Both the stored list and the cached current list receive the new entry so the two stay in
    // step without a reload.
    Vector<ContractedDNPropertiesI> vCurrentList = getContractedDNPropertiesI();
    vCurrentList.add(pProperties);
    _currentContractedDNProperties = vCurrentList;
  }
  
  /**
   * add new Port Properties
   * <br> The unique ID of these Port Properties is the sequence number which is determined automatically as
   * the maximum current sequence number plus 1.
   * 
   * @param pProperties the ContractedPortProperties to add
   */
  protected void addContractedPortProperties(ContractedPortProperties pProperties)
      throws ComponentException
  {
    Vector<ContractedPortProperties> vProperties = getContractedPortProperties();
    if (vProperties == null)
    {
      vProperties = new Vector<ContractedPortProperties>(1);
    }
    
    // Starting from 0 means an empty list yields sequence number 1; with existing IDs 1 and 4 the
    // new one gets 5, so gaps are never reused.
    long vMaxSeqNo = 0;
    for (Iterator<ContractedPortProperties> vIter = vProperties.iterator(); vIter.hasNext();)
    {
      long vId = vIter.next().getIDI();
      if (vId > vMaxSeqNo)
      {
        vMaxSeqNo = vId;
      }
    }
    pProperties.setSeqNo(vMaxSeqNo + 1);
    
    vProperties.add(pProperties);
    FWValueHolder.setValue(_contractedPortProperties, vProperties, this);
    
    // The cached current list is dropped so it no longer reflects the state before this addition.
    _currentContractedPortProperties = null;
  }
  
  /**
   * add new ContractedSellingData
   * 
   * @param pSellingData the ContractedSellingData to add
   */
  public void addContractedSellingData(ContractedSellingData pSellingData)
      throws ComponentException
  {
    Vector<ContractedSellingData> vSellingDatas = getContractedSellingDataHistory();
    vSellingDatas.add(pSellingData);
    FWValueHolder.setValue(_contractedSellingData, vSellingDatas, this);
  }
  
  @Override
  public void addParameterValueNode(ParameterValueNodeI pParameterValueNode)
      throws ComponentException, ValidationException
  {
    // set parameter value node id when trying to add the first entry
    Vector<ParameterValueNode> nodes = getCurrentParameterValueNodes();
    long parameterValueNodeId = this.getParameterValueNodeId();
    ParameterValueNode vNode = (ParameterValueNode) pParameterValueNode;
    
    // The first node added fixes the parameter value node id to its virtual root id; every later
    // node must carry the same root id or a ValidationException is raised.
    if (NullConversion.isNull(parameterValueNodeId))
    {
      setParameterValueNodeId(vNode.getVirtualRootId());
    } else if (parameterValueNodeId != vNode.getVirtualRootId())
    {
      throw new ValidationException("Contract.ParameterValueIdIsNotValid");
    }
    
    nodes.add(vNode);
    if (nodes.size() > 1)
    {
      // The list is kept ordered by ParameterValueNodeComparator after every addition; a single
      // node needs no sorting.
      Collections.sort(nodes, ParameterValueNodeComparator.getInstance());
    }
    
    // For a persisted element whose holder has not been read yet, the holder is marked
    // instantiated so it will not query the database afterwards and replace the list set below.
    if (!_parameterValueNodes.isInstantiated() && !isNew())
    {
      ((DatabaseValueHolder) _parameterValueNodes).setInstantiated();
    }
    
    FWValueHolder.setValue(_parameterValueNodes, nodes, this);
  }
  
  public void checkContractedResourcesForNull(ContractedResourcesPropertiesI pContractedResourcesProperties)
      throws ComponentException, ValidationException
  {
    if (pContractedResourcesProperties == null)
    {
      // parameter can not be null
      throw new ValidationException("Contract.MissingStorageMedium");
    }
  }
  
  /**
   * Checks the resource HLR against the HLR of the contracted resources group. If there are no contracted
   * resources properties, the check is skipped.
   * 
   * @param pResource - the resource that will be checked
   * @throws ComponentException if the HLR of the resource is not compatible
   */
  protected void checkResourceHLR(ResourceI pResource) throws ComponentException
  {
    final ContractI customerContract = getContractI();
    final ContractedCompositeProduct contrCompositeProduct = (ContractedCompositeProduct)customerContract.getContractedCompositeProductI();
    
    HLRI resourceHLR;
    HLRI contractHLR;
    // CUG numbers and VPN private numbers are not checked
    if (ResourceTypeI.cug != pResource.getResourceTypeI() && ResourceTypeI.vpn_private_number != pResource.getResourceTypeI())
    {
      final ContractedResourcesProperties contrResourceProperties = contrCompositeProduct.getCurrentContractedResourcesProperties();
      if (contrResourceProperties == null)
      {
        // if we don't have any contracted resources properties there is no HLR to compare
        return;
      }
      contractHLR = contrResourceProperties.getHLRI();
      resourceHLR = getHLRofResource(pResource);
      // A missing HLR on either side means there is nothing to compare, so the resource is
      // accepted.
      if (resourceHLR == null || contractHLR == null)
      {
        // no HLR to check
        return;
      }
      // On a mismatch the resource is accepted only if it is a directory number whose template is
      // not network restricted, or a phone number reserved for porting whose current logical HLR
      // equals the contract HLR.
      if (!contractHLR.equals(resourceHLR))
      {
        // not a directory number type
        if (!isDirectoryNumberType(pResource)) { throw new ComponentException("Contract.HLROfResourceNotCompatible"); }
        // The cast relies on isDirectoryNumberType having returned true just above.
        final DirectoryNumberTemplate lDirectoryNumberTemplate = (DirectoryNumberTemplate) pResource.getResourceTemplateI();
        // resource is not restricted to a network. addable to every HLR
        if (!lDirectoryNumberTemplate.isNetworkRestricted()) { return; }
        
        // only Phone numbers can be reserved for Porting
        if (!(pResource instanceof PhoneNumber)) { throw new ComponentException("Contract.HLROfResourceNotCompatible"); }
        
        final PhoneNumber phoneNumber = (PhoneNumber) pResource;
        // Number is not reserved for porting
        if (!phoneNumber.isReservedForPorting()) { throw new ComponentException("Contract.HLROfResourceNotCompatible"); }
        
        // HLRs do not match
        HLRI portingHLR = phoneNumber.getPortingInformation().getCurrentLogicalHLR().getHLRI();
        if (!contractHLR.equals(portingHLR)) { throw new ComponentException("Contract.HLROfResourceNotCompatible"); }
      }
    }
  }

	@Override
	public ContractedResourceI addResourceI(ResourceI pResource, Instance pInstance, Timestamp pEffectiveDate,
			String pRequestCode) throws ComponentException, ValidationException {
		ContractResourceI vResource;
		Contract vCustomerContract = getCustomerContract();

		// If the contract has an started request and the state of the request is
		// different of new, then can't add a resource.
		ContractStatusI lPendingStatus = vCustomerContract.getPendingStatusI();
		// A pending request blocks the addition unless it is still new. No pending status allows
		// it.
		if (lPendingStatus != null && !lPendingStatus.isNew()) {
			throw new ValidationException("Contract.PendingRequests",
					new Object[] { Long.valueOf(vCustomerContract.getIDI()), vCustomerContract.getPublicKeyI() });
		}

		// This is filled on first use so that later checks see the current directory number
		// properties.
		if (_currentContractedDNProperties == null) {
			// Initialize currently assigned and non-disconnected DNProperties.
			retrieveCurrentContractedDNProperties();
		}

		ResourceTypeI vType = pResource.getResourceTypeI();

		if (!getProductElementI().isResourceAssignableI(vType)) {
			throw new ValidationException("Contract.ResourceNotAssignableToProductElement");
		}
		vResource = (ContractResourceI) pResource;

		this.checkResourceHLR(pResource);

		if (isDirectoryNumberType(pResource)) {
			ContractedCompositeProduct vConCompositeProduct = (ContractedCompositeProduct) vCustomerContract
					.getContractedCompositeProductI();
			ContractedResourcesProperties vConProperties = vConCompositeProduct.getCurrentContractedResourcesProperties();

			if (vCustomerContract.isChargingSystemContract()) {
				ResourceRegulationI resRegulation = ((ContractResource) pResource).getResourceRegulationI();
				// On charging system contracts, a regulation used for Sii allows one directory
				// number per regulation across all product elements of the composite product, not
				// just this one.
				if (isResourceRegulationUsedForSii(resRegulation)) {
					Vector<ContractedProductElement> lContractedProductElements = vConCompositeProduct
							.getContractedProductElements();
					DirectoryNumberI lDirectoryNumber = null;
					for (ContractedProductElement lContractedProductElement : lContractedProductElements) {
						Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = lContractedProductElement
								.getContractedDNPropertiesI();
						if (!lContractedDNPropertiesI.isEmpty()) {
							for (ContractedDNPropertiesI dnProperty : lContractedDNPropertiesI) {
								lDirectoryNumber = dnProperty.getDirectoryNumberI();
								if (lDirectoryNumber.getResourceRegulationI().equals(resRegulation)) {
									throw new ValidationException("CMS.Contract.OnlyOneDirectoryNumberAllowed");
								}
							}
						}
					}
				}
			}

			HLRI vHLR = null;
			// A number reserved for porting takes its HLR from the porting information's current
			// logical HLR instead of from the resource itself.
			if (pResource instanceof PhoneNumber && ((PhoneNumber) pResource).isReservedForPorting()) {
				vHLR = ((PhoneNumber) pResource).getPortingInformation().getCurrentLogicalHLR().getHLRI();
			} else {
				vHLR = getHLRofResource(pResource);
			}
			DirectoryNumberI vDN = (DirectoryNumberI) getAssignableResource(pResource);
			if (!vCustomerContract.isAgreementContract()) {
				NetworkServiceI vNetworkService = getNetworkService();

				// The MSISDN assignment method is read per resource regulation of the directory
				// number. Values 0 and 1 have their own branches, and every other value falls to
				// the last branch.
				int vMethMsisdn = vHLR.getMSISDNAssignmentMethodI(vDN.getResourceRegulationI());
				if (vMethMsisdn == 0) {
					if (!vNetworkService.isStandardForHLRM0I()) {
						TelecomTechnologyI vTechnology = vNetworkService.getTelecomTechnologyI();
						// This throws when the service has no technology, or when the technology
						// has a standard network service for this method. It passes only when a
						// technology is set and has no such standard.
						if (vTechnology == null || ContractAdministrator.getInstance().getNetworkServiceAdministrator().getStandardForHLRM0I(vTechnology) != null) {
							throw new ValidationException("Contract.StandardNetworkServiceRequired");
						}
					}
					// Verify if in this contract exist another directory number.
					ContractCheckMSISDNVisitor vVisitor = new ContractCheckMSISDNVisitor();
					vCustomerContract.accept(vVisitor);
					if (vVisitor.isDone()) {
						throw new ValidationException("Contract.HLRAllowsOnlyOneDirectoryNumber");
					}
					// Port owner 0 takes the port linked to the directory number, which must
					// exist. Port owner 1 registers a port that is not linked, using the service's
					// port numbering plan or else the technology's default. Any other owner sets
					// no port.
					if (vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort || vHLR.getPortOwnerI() == HLRI.NetworkOwnsPort) {
						this.checkContractedResourcesForNull(vConProperties);
						if (vConProperties != null) {
							if (vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) {
								PortI vPort = vDN.getPortI();

								if (vPort == null) {
									throw new ValidationException("Contract.PortNotLinkedToDirectoryNumber",
											new Object[] { Long.valueOf(pResource.getIDI()) });
								}
								vConProperties.setPortI(vPort);
							} else {
								ResourceRegulationI lPortNP = vNetworkService.getPortNumberingPlanI();

								if (null == lPortNP) { // Get the default
														// RegNP from TechnologyResConfig
									TechnologyResourceConfigurationI lTechnConfI = vNetworkService
											.getTelecomTechnologyI().getResourceConfigurationI();
									TechnologyResourceConfiguration lTechnConf = (TechnologyResourceConfiguration) lTechnConfI;

									lPortNP = lTechnConf.getDefaultResourceRegulation(ResourceTypeI.port);
								}
								if (null == lPortNP)
									throw new ValidationException("Resource.NoNPForPortAndMarket");
								vConProperties.setNotLinkedResource(vHLR, ResourceTypeI.port, lPortNP, null);
							}
						} // ! vConProperties != null
					}
				} else if (vMethMsisdn == 1) {
					// It is only possible to have one DN.
					// Verify if in this contract exist another directory number.

					if (hasActiveDirectoryNumber()) {
						throw new ValidationException("Contract.HLRAllowsOnlyOneDirectoryNumber");
					}

					// With method 1, the port is handled only when the network service's SVL code
					// is the service subscriber identifier.
					if ((vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort || vHLR.getPortOwnerI() == HLRI.NetworkOwnsPort)
							&& vNetworkService.getSVLCodeI().equals(
									ContractSettings.SERVICE_SUBSCRIBER_IDENTIFIER)) {
						this.checkContractedResourcesForNull(vConProperties);
						if (vConProperties != null) {
							if (vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) {
								PortI vPort = vDN.getPortI();

								if (vPort == null) {
									throw new ValidationException("Contract.PortNotLinkedToDirectoryNumber",
											new Object[] { Long.valueOf(pResource.getIDI()) });
								}
								vConProperties.setPortI(vPort);
							} else {
								ResourceRegulationI lPortNP = vNetworkService.getPortNumberingPlanI();

								if (null == lPortNP) { // Get the default
														// RegNP from TechnologyResConfig
									TechnologyResourceConfigurationI lTechnConfI = vNetworkService
											.getTelecomTechnologyI().getResourceConfigurationI();
									TechnologyResourceConfiguration lTechnConf = (TechnologyResourceConfiguration) lTechnConfI;

									lPortNP = lTechnConf.getDefaultResourceRegulation(ResourceTypeI.port);
								}
								if (null == lPortNP)
									throw new ValidationException("Resource.NoNPForPortAndMarket");
								vConProperties.setNotLinkedResource(vHLR, ResourceTypeI.port, lPortNP, null);
							}
						} // ! vConProperties != null
					}
				} else {
					// Directory number blocks, and HLRs that allow more than one bearer capability
					// for the regulation, skip the one-number check.
					if (pResource instanceof DirectoryNumberBlockI
							|| vHLR.areMoreThanOneBearerCapabilityAllowedI(vDN.getResourceRegulationI())) {
						// ignore check
					} else {
						if (hasActiveDirectoryNumber()) {
							throw new ValidationException("Contract.HLRAllowsOnlyOneDirectoryNumber");
						}
					}
					if (vHLR.areMoreThanOneBearerCapabilityAllowedI(vDN.getResourceRegulationI())) {
						Vector<BearerCapabilitiesI> vBearerCap = vNetworkService.getBearerCapabilitiesI();
						TelecomTechnologyI market = vNetworkService.getTelecomTechnologyI();
						// Even when several bearer capabilities are allowed, a second active
						// number is refused in these cases: the service has no bearer
						// capabilities, the technology is GSM-like and storage medium driven, the
						// resource is not a block, and the contract type is not a CS customer
						// type.
						if (vBearerCap.isEmpty() && market.isGSMLikeTechnologyI() && market.isStorageMediumDrivenI() && 
								!(pResource instanceof DirectoryNumberBlock) && hasActiveDirectoryNumber()
								&& !getContract().getContractType().isCSCustomerContractType()) {
							throw new ValidationException("Contract.HLRAllowsOnlyOneDirectoryNumber");
						}
					}

					if (vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort
							|| vHLR.getPortOwnerI() == HLRI.NetworkOwnsPort) {
						this.checkContractedResourcesForNull(vConProperties);
						// Unlike the branches for methods 0 and 1, an existing port on the
						// properties is kept here.
						if (vConProperties != null && vConProperties.getPortI() == null) {
							if (vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) {
								PortI vPort = vDN.getPortI();
								if (vPort == null) {
									throw new ValidationException("Contract.PortNotLinkedToDirectoryNumber",
											new Object[] { Long.valueOf(pResource.getIDI()) });
								}
								vConProperties.setPortI(vPort);
							} else {
								ResourceRegulationI lPortNP = vNetworkService.getPortNumberingPlanI();

								if (null == lPortNP) { // Get the default
														// RegNP from TechnologyResConfig
									TechnologyResourceConfigurationI lTechnConfI = vNetworkService
											.getTelecomTechnologyI().getResourceConfigurationI();
									TechnologyResourceConfiguration lTechnConf = (TechnologyResourceConfiguration) lTechnConfI;

									lPortNP = lTechnConf.getDefaultResourceRegulation(ResourceTypeI.port);
								}
								if (null == lPortNP)
									throw new ValidationException("Resource.NoNPForPortAndMarket");
								vConProperties.setNotLinkedResource(vHLR, ResourceTypeI.port, lPortNP, null);
							}
						} // ! (vConProperties != null && vConProperties.getPortI() == null)
					}
				}
			} // ! vCustomerContract.isAgreementContract()

			// Verify if the number has been already assigned to the Customer
			// contract
			// or another customer contract
			boolean vDuplicateCheckMode = true;
			// The duplicate check is relaxed only for an active directory number whose technology
			// flavour has resource sharing mode 2. In that case the number must already be found
			// on this contract. Otherwise finding it there is an error, and not finding it leads
			// to the multiple assignment check.
			if (vDN.getStateI() == ResourceStateI.rs_active) {
				TelecomTechnologyFlavourI vTechnologyFlavour = (TelecomTechnologyFlavourI) vConCompositeProduct
						.getTechnologyFlavourI();
				int vSharingMode = vTechnologyFlavour.getResourceSharingModeI(vDN.getResourceTypeI());
				if (vSharingMode == TelecomTechnologyFlavourI.ContractResourceSharing) {
					vDuplicateCheckMode = false;
				}
			}
			ContractCheckMSISDNVisitor vVisitor = new ContractCheckMSISDNVisitor();
			vVisitor.setCheckMode(ContractCheckMSISDNVisitor.CHECKFORMSISDNDUPLICATE);
			vVisitor.setInitiator(this);
			vVisitor.setDirectoryNumberToBeChecked(pResource);
			vCustomerContract.accept(vVisitor);
			if (vVisitor.isDone()) {
				if (vDuplicateCheckMode) {
					throw new ValidationException("Contract.DirectoryNumberAlreadyAssignedToSameContract");
				}
			} else {
				// Not found
				if (!vDuplicateCheckMode) {
					throw new ValidationException("Contract.InstanceIdentifierCanNotBeAssignedToMultipleContracts");
				} else {
					if (!this.checkMultipleResourceAssignment(vDN)) {
						throw new ValidationException("CMS.Contract.DirectoryNumber.MultipleAssignmentNotAllowed");
					}
				}
			}
		}

		// Assignment to the contract happens only after every validation above has passed. If it
		// is refused, nothing is created and no task is registered.
		if (!vResource.assignToContractI(vCustomerContract.getIDI())) {
			throw new ValidationException("Contract.ResourceCouldNotBeAssigned", new Object[] {
					vResource.getPublicKey(), vResource.getResourceTypeI().toString() });
		}
		ContractedResource vConResource = createContractedResourcesProperties(pResource);
		// Limits are checked after the resource is assigned and its contracted resource is
		// created.
		vCustomerContract.checkAssignResourceLimits();

		/*
		 * Event handling: check if resource is a directory number if yes then
		 * check its associated charging event and run it.
		 */
		if (pResource instanceof DirectoryNumberI) {
			DirectoryNumberI dirNum = (DirectoryNumberI) pResource;
			ChargeableEventI eventI = dirNum.getChargeableEventI();
			if (eventI != null) {
				// The event is looked up by its description in the contract holder's locale. If
				// there is no description, no event is fired.
				String eventDes = eventI.getDescriptionI(getContract().getContractHolderI().getLocale());
				if (eventDes != null) {
					EventHandler.getInstance().activateEvent(vCustomerContract, eventDes);
				}
			}
		}

		int vState = getStateI();
		// In state 1 no provisioning task is registered, though the resource stays assigned.
		if (vState != ContractedProductElementI.Onhold) {
			String provFlag = "Y";
			String ratingFlag = "Y";

			ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
			long vTime = ServerTime.getCurrentTimeAsLong();
			short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator()
					.getUserPriorityI(GMDActionI.ServiceControl);

			// CUG resources register group membership instead of a product element addition.
			if (pResource.getResourceTypeI() != ResourceTypeI.cug) {
				// A type that is not a directory number, storage medium or port is registered with
				// Integer.MIN_VALUE as its action.
				int vActionID = Integer.MIN_VALUE;
				if (isDirectoryNumberType(pResource)) {
					vActionID = ContractSettings.PRODUCTELEMENT_DN_ADDITION;
				} else if (pResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
					vActionID = ContractSettings.PRODUCTELEMENT_SM_ADDITION;
				} else if (pResource.getResourceTypeI() == ResourceTypeI.port) {
					vActionID = ContractSettings.PRODUCTELEMENT_PORT_ADDITION;
				}
				vTaskHandler.registerAction(vActionID,
						new AbstractDomainObjectI[] { vCustomerContract, vConResource }, vTime, vPriority,
						TaskTypeI.Provisioning, provFlag, ratingFlag, pInstance, pEffectiveDate, pRequestCode);
			} else {
				vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_REGISTER,
						new AbstractDomainObjectI[] { vCustomerContract, vConResource }, vTime, vPriority,
						TaskTypeI.Provisioning, provFlag, ratingFlag, pInstance, pEffectiveDate, pRequestCode);
			}
		}
		return vConResource;
	}

	/**
	 * Check if the product element has some directory number active.
	 * 
	 * @return true if the product element has some directory number active.
	 */
	protected boolean hasActiveDirectoryNumber() {
		Vector<ContractedDNPropertiesI> vList = getContractedDNPropertiesI();
		if (!vList.isEmpty()) {
			for (int i = 0; i < vList.size(); i++) {
				// A directory number counts as active while its deactivation date is null. An
				// empty list gives false.
				if (NullConversion.isNull(vList.get(i).getDeactivationDateI())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks if multiple assignment of a directory number can be assigned to
	 * this contract and product element.
	 * 
	 * @return <code>true</code> in case that multiple assignment is allowed.
	 */
	protected boolean checkMultipleResourceAssignment(DirectoryNumberI pDN) {
		// Without a template, multiple assignment is always allowed.
		DirectoryNumberTemplate resTemplate = (DirectoryNumberTemplate) pDN.getResourceTemplateI();
		if (resTemplate == null) {
			return true;
		}

		boolean isMultipleContractsAllowed = resTemplate.isReusableI();
		boolean isNetworkRestricted = resTemplate.isNetworkRestricted();
		boolean isOneContractPerNetworkRestricted = resTemplate.isOneContractPerNetworkRestricted();

		// A template that is not reusable, or that is both network restricted and limited to one
		// contract per network, also allows it.
		if (!isMultipleContractsAllowed || (isOneContractPerNetworkRestricted && isNetworkRestricted)) {
			return true;
		}

		boolean isNotContractRestricted = resTemplate.isNotContractRestricted();
		boolean isDifferentContactTypesRestricted = resTemplate.isDifferentContractTypeRestricted();

		if (isNetworkRestricted) {
			Vector<ContractedDNProperties> allCoDnPropsList = PContractedDNProperties.readObjects(pDN.getIDI(),
					getContractId());
			Collection<Contract> contractList = filterContracts(allCoDnPropsList);
			if (contractList.isEmpty()) {
				return true;
			} else if (isNotContractRestricted) {
				// This is allowed only when every other contract holding the number is on this
				// contract's network.
				boolean contractWithDiffNetworkExists = checkNetwork(contractList, true);
				return !contractWithDiffNetworkExists;
			} else if (isDifferentContactTypesRestricted) {

				// check if contract - contract Type or contracts with default
				// identification methods exists for the same Network

				Contract contract2 = contractList.iterator().next();
				boolean contractWithSameContractTypeExists = checkSameContractType(contractList);
				boolean contractWithDiffNetworkExists = checkNetwork(contractList, true);

				Contract contract = getContract();
				boolean defIdent = contract.getContractType().isForDefaultIdentification();
				boolean defIdent2 = contract2.getContractType().isForDefaultIdentification();

				// This is allowed only when no other contract has the same type and none is on
				// another network. It is also refused when this contract and contract2 are both
				// for default identification.
				return !contractWithSameContractTypeExists && !contractWithDiffNetworkExists
						&& !(defIdent && defIdent2);
			}
			// A network restricted template with neither restriction flag refuses assignment once
			// another contract holds the number.
			return false;
		} else if (isNotContractRestricted) {
			return true;
		} else {
			Vector<ContractedDNProperties> allCoDnPropsList = PContractedDNProperties.readObjects(pDN.getIDI(),
					getContractId());
			Collection<Contract> contractList = filterContracts(allCoDnPropsList);
			if (contractList.isEmpty()) {
				return true;
			} else if (isDifferentContactTypesRestricted) {
				// For example, take this contract with type 7 on network 3. Another contract on
				// network 3 with type 7 refuses assignment, and so does one with type 9 when both
				// types are for default identification. A contract on network 4 never refuses it.
				return checkContractTypeAndNetwork(contractList);
			}
			return false;
		}
	}

	/**
	 * Filter contractedDnProperties to get the contracts.
	 * 
	 * @param pCoDnPropsList the contracted directory number properties
	 * @return the distinct customer contracts of the given properties
	 */
	protected Collection<Contract> filterContracts(List<ContractedDNProperties> pCoDnPropsList) {
		// Duplicates collapse through Contract equality. An empty list gives an empty set, which
		// callers treat as allowed.
		Set<Contract> contracts = new HashSet<Contract>();

		Iterator<ContractedDNProperties> iter = pCoDnPropsList.iterator();
		while (iter.hasNext()) {
			Contract contract = iter.next().getCustomerContract();
			contracts.add(contract);
		}
		return contracts;
	}

	/**
	 * Check if any contract has the same type.
	 * 
	 * @param pContractList the contracts to check
	 * @return true if a contract has the same contract type as the current contract
	 */
	protected boolean checkSameContractType(Collection<Contract> pContractList) {
		ContractType coType = getContract().getContractType();
		Iterator<Contract> iter = pContractList.iterator();
		while (iter.hasNext()) {
			// Contract types are compared by reference, not by ID.
			if (iter.next().getContractType() == coType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check if a contract has a different Network. Method also used to check if
	 * it hasn't a different network than current contract
	 * 
	 * @param pContractList the contracts to check
	 * @param pIsDifferentNetwork true to look for a different network, false to look for the same network
	 * @return true if a matching contract was found
	 */
	protected boolean checkNetwork(Collection<Contract> pContractList, boolean pIsDifferentNetwork) {
		NetworkI network = getContract().getContractedCompositeProduct().getNetworkI();
		Iterator<Contract> iter = pContractList.iterator();
		while (iter.hasNext()) {
			NetworkI lOtherNetwork = iter.next().getContractedCompositeProduct().getNetworkI();
			// Networks are compared by reference. With pIsDifferentNetwork true, one contract on
			// another network is enough to return true.
			if ((pIsDifferentNetwork && lOtherNetwork != network) || (!pIsDifferentNetwork && lOtherNetwork == network)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check if a contract has the same Contract Type and the same network.
	 * 
	 * @param pContractList the contracts to check
	 * @return false if such a contract exists, true otherwise
	 */
	protected boolean checkContractTypeAndNetwork(Collection<Contract> pContractList) {
		long coTypeId = getContract().getContractType().getIDI();
		boolean isForDefaultIdentification = getContract().getContractType().isForDefaultIdentification();
		long networkId = getContract().getContractedCompositeProduct().getNetworkI().getIDI();

		Iterator<Contract> iter = pContractList.iterator();
		while (iter.hasNext()) {
			Contract contract = iter.next();
			// This method compares by IDs, unlike the reference checks above.
			if (contract.getContractedCompositeProduct().getNetworkI().getIDI() == networkId
					&& (contract.getContractType().getIDI() == coTypeId
							|| (isForDefaultIdentification && contract.getContractType().isForDefaultIdentification()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Create a contracted resource for private number of virtual private
	 * network (VPN).
	 * 
	 * @param pPrivateDN
	 *            Private directory number
	 * @param pPublicDN
	 *            Assigned for this private DN
	 */
	@Override
	public ContractedResourceI addVPNResourceI(ResourceI pPrivateDN, ResourceI pPublicDN, Instance pInstance,
			Timestamp pEffectiveDate, String pRequestCode) throws ComponentException, ValidationException {
		// The public number must already be assigned to this contract before the private number is
		// added.
		boolean vFound = isResourceAssignedToContract(pPublicDN);

		if (!vFound) {
			throw new ValidationException("Contract.ResourceNotAssignedToContract");
		}

		// addResourceI also checks if Resource can be assigned to product element
		ContractedResourceI vPrivResource = this.addResourceI(pPrivateDN, pInstance, pEffectiveDate, pRequestCode);
		// retrieve last added DnProperty (highest ID),
		Vector<ContractedDNPropertiesI> vCDNPList = getContractedDNPropertiesI();
		Iterator<ContractedDNPropertiesI> vCDNPIter = vCDNPList.iterator();
		// The properties created by addResourceI are taken to be those with the highest ID. For
		// example, IDs 9, 12 and 15 select 15. Entries with an ID of 0 or less are never selected.
		long vMax = 0;
		ContractedDNPropertiesI vProperties = null;
		ContractedDNPropertiesI vPrivateDNProperties = null;
		while (vCDNPIter.hasNext()) {
			vProperties = vCDNPIter.next();
			long vIDI = vProperties.getIDI();
			if (vIDI > vMax) {
				vMax = vIDI;
				vPrivateDNProperties = vProperties;
			}
		}
		// and set its linkedResource (=which public DN has to be associated)
		vPrivateDNProperties.setLinkedResourceI(pPublicDN);
		// and the VPN to be used for this private directory number
		VPNPrivateNumberI vPrivDN = (VPNPrivateNumberI) pPrivateDN;
		vPrivateDNProperties.setVPNI(vPrivDN.getVirtualPrivateNetworkI());
		return vPrivResource;
	}

	
	@Override
	public boolean arePredecessorParameterValueNodesInitialized() {
		// This stays false until the parameter value history has been loaded lazily.
		return _historyOfParameterValueNodesInitialized;
	}

	

	public ContractedSimpleProduct getContractedSimpleProduct() throws ComponentException
	{
		if (_contractedSimpleProduct == null)
		{
			retrieveContractedSimpleProduct();
		}
		return _contractedSimpleProduct;
	}

	
	@Override
	public void changeStateI(int pStatus, int pExecutionDate, int pReason)
		throws ComponentException, ValidationException
	{
		// Integer.MIN_VALUE as force initiator is the value every overload passes when none is
		// given.
		changeStateI(pStatus, pExecutionDate, pReason, Integer.MIN_VALUE);
	}

	public void changeStateI(int pStatus, int pExecutionDate, int pReason, int pForceInitiator)
		throws ComponentException, ValidationException
	{
		// Fills every omitted argument with the marker the other overloads use: Long.MIN_VALUE
		// user reason, no instance, NullConversion's null timestamp and an empty request code.
		changeStateI(pStatus, pExecutionDate, pReason, Long.MIN_VALUE, null, NullConversion.TIMESTAMP_NULL_VALUE, "", pForceInitiator);
	}

	public void changeStateI(
		int pStatus,
		int pExecutionDate,
		int pReason,
		Instance pInstance,
		Timestamp pEffectiveDate,
		String pRequestCode)
		throws ComponentException
	{
		// Compiles against the throwing overload only because ValidationException is unchecked;
		// performChangeState likewise declares nothing.
		changeStateI(pStatus, pExecutionDate, pReason, Long.MIN_VALUE, pInstance, pEffectiveDate, pRequestCode);
	}

	@Override
	public void changeStateI(int pStatus, int pExecutionDate, int pReason, long pUserReason, Instance pInstance,
			Timestamp pEffectiveDate, String pRequestCode) throws ComponentException, ValidationException {
		changeStateI(pStatus, pExecutionDate, pReason, pUserReason, pInstance, pEffectiveDate, pRequestCode, Integer.MIN_VALUE);
	}

	/**
	 * Full validated status change. The order is fixed: dates, contract state, reason,
	 * reason/state match, pending requests, own change, then the atomic package cascade. Any
	 * failed check throws before performChangeState, so nothing is changed by it.
	 */
	public void changeStateI(int pStatus, int pExecutionDate, int pReason, long pUserReason, Instance pInstance,
			Timestamp pEffectiveDate, String pRequestCode, int pForceInitiator) throws ComponentException, ValidationException {
		// Read once so the null default and the past-date check use the same day.
		int vCurrentDate = ServerTime.getCurrentDateAsInt();
		// Check execution date
		if (NullConversion.isNull(pExecutionDate))
		{
			pExecutionDate = vCurrentDate;
		}
		else if (pExecutionDate < vCurrentDate)
		{
			throw new ValidationException("Contract.InvalidDate", new Object[] { CAASDateConverter.toDate(pExecutionDate)});
		}
		// Execution date must be on or after the valid from date of current contracted
		// product element status
		int currentExecutionDate = getCurrentStatusEntry().getValidFromDateI();
		// An execution date equal to the current status entry's valid-from date is allowed. With
		// valid-from 20, execution date 20 passes and 19 is rejected.
		if(pExecutionDate < currentExecutionDate)
		{
			throw new ValidationException("Contract.InvalidDate", new Object[] { CAASDateConverter.toDate(pExecutionDate)});
		}
		// Check this only for active contracts (only the active contracts are important)
		Contract vContract = getCustomerContract();
		ContractStatusI vStatus = vContract.getCurrentStatusI();
		// Required whatever pStatus is asked for; the contract itself must be in state 2.
		if (vStatus.getStateI() != ContractStatusI.Active)
		{
			throw new ValidationException("Contract.StateActiveRequired");
		}

		// Is reason valid?
		if (!isValidReason(pReason))
		{
			throw new ValidationException("Contract.ReasonNotValid", new Object[] { Integer.valueOf(pReason)});
		}

		// Is valid state for reason?
		if (!isValidStateForReason(pStatus, pReason))
		{
			StatusManagerI cStatusManager = vContract.getContractType().getStatusManager();
			
			// If this is the same status, we say the state is already set
			if(pStatus == getStateI())
			{
				throw new ValidationException("CMS.Contract.RequestedStateAlreadySet",
							new Object[] {Long.valueOf( getContractId()),
							getContractI().getPublicKeyI(),
							Long.valueOf(getProductElementID()),
							getProductElementI().getShortNameI(),
							Integer.valueOf(pStatus),
							cStatusManager.getStateDescriptionI(pStatus)});
			}
			// Stays empty when no user reason is given or no ReasonI is found for it.
			String lReasonDescription = "";

			if (!NullConversion.isNull(pUserReason))
			{
				// The cast keeps only the low 32 bits of pUserReason.
				ReasonI lReason = AdministratorFactory.getInstance().getCommonDomainAdministrator().getReason((int) pUserReason);
				if (lReason != null)
				{
					lReasonDescription = lReason.getDescriptionI();
				}
			}

			throw new ValidationException(
				"Contract.StateChangeForReasonNotValid",
				new Object[] { Integer.valueOf(pStatus),
				cStatusManager.getStateDescriptionI(pStatus),
				Integer.valueOf(pReason),
				lReasonDescription });
		}
		// --------------------------------------------
		// Do not allow to change status as long as there are any pending requests
		// --------------------------------------------
		if (vContract.hasPendingContractRequests() && !(getProductElementI().getProductElementTemplateI() instanceof ValueAddedServiceI) && checkNotMultiSIMDeactivated(pStatus))
		{
			throw new ValidationException(
				"Contract.PendingRequests",
				new Object[] { Long.valueOf(vContract.getIDI()), vContract.getPublicKey()});

		}
		// Don't allow to change status as long as the current changes are not yet executed
		if (hasPendingStatus() || (getPendingStatusEntryI() != null && checkNotMultiSIMDeactivated(pStatus)))
		{
			throw new ValidationException(
					"Contract.PendingRequests",
					new Object[] { Long.valueOf(vContract.getIDI()), vContract.getPublicKey()});
		}
		performChangeState(pStatus, pExecutionDate, pReason, pUserReason, pInstance, pEffectiveDate, pRequestCode, vContract, pForceInitiator);
		
		// If this contracted product element is an atomic service package, add and activate
		// its missing component services
		if ((pStatus == ContractedProductElementI.Active) && getSimpleProduct().isAtomicServicePackage())
		{
			ContractedSimpleProduct lContrSimpleProduct = getContractedSimpleProduct();
			List<ProductElementI> lProductElements = lContrSimpleProduct.getSimpleProductI().getProductElementsI();
			ProfileI lProfile = getProfileI();
			ProductAdministratorI lProductAdministrator = AdministratorFactory.getInstance().getProductAdministrator();
			TechnologyFlavourI lSubmarket = getContract().getContractedCompositeProductI().getTechnologyFlavourI();
			NetworkI lNetwork = getContract().getContractedCompositeProductI().getNetworkI();

			// Criteria required for validity check
			ArrayList<AbstractDomainObjectI> lCriterias = new ArrayList<AbstractDomainObjectI>(2);
			lCriterias.add(lSubmarket);
			lCriterias.add(lNetwork);
			Timestamp lValidFromTimestamp = CAASDateConverter.toTimestamp(pExecutionDate);

			for (ProductElementI lProductElement : lProductElements)
			{
				if (!lContrSimpleProduct.hasProductElement(lProductElement)
						&& lProductAdministrator.isValidServiceTemplate(lProductElement.getProductElementTemplateI()
								, lSubmarket
									, lNetwork
										, lCriterias)
											&& !lProductElement.isEventServiceI()
												&& lProductElement.getProductElementTemplateI().isAssignableToContractI())
				{
					ContractedProductElement lAddProductElementI = (ContractedProductElement)(
							lContrSimpleProduct.addProductElementCheckingProfileConsistency(
								lProductElement,
								lProfile,
								null,
								lValidFromTimestamp));
					lAddProductElementI.initializeContractedProductElement(lValidFromTimestamp);
					// Goes straight to performChangeState, so the new element skips the date,
					// reason and pending-request checks of changeStateI. Its status starts at
					// lValidFromTimestamp, the execution date.
					lAddProductElementI.performChangeState(pStatus, pExecutionDate, pReason, pUserReason, pInstance, pEffectiveDate, pRequestCode, vContract, pForceInitiator);
				}
			}
		}
	}

	
	/**
	 * With a standard template, a new element gets an initial parameter version and an existing
	 * one a new version. Without a template, only a new element with parameters gets default
	 * values. With no network service nothing happens.
	 */
	@Override
	public void initializeParametersI() throws ComponentException, ValidationException {
		
		ParameterTemplateI defParamTemplate = null;
		NetworkServiceI networkService = getNetworkService();
		
		// If unknown, do nothing
		if(networkService != null) {

			// The template is only looked up when the service has parameters; otherwise the
			// default-value branch is taken.
			if (networkService.hasParametersI())
				defParamTemplate = networkService.getStandardParameterTemplateI();
			
			if (defParamTemplate != null){
				if(isNew())
				{
					ContractAdministrator.getInstance().getParameterValueNodeFactory().
					  	createInitialVersionFromTemplateI(this, defParamTemplate);
				}
				else
				{
					ContractAdministrator.getInstance().getParameterValueNodeFactory().
					  	createNewVersionFromTemplateI(this, defParamTemplate);
				}
			}
			else{
				if(isNew() && !networkService.getParametersI().isEmpty()) {
					ParameterService.getInstance().assignDefaultParameterValues(this, null);
				}
			}
		}
		
	}

	
	// ProductElement specific method that initializes a CPE.
	protected void initializeContractedProductElement(Timestamp pExcecutionTimestamp)
	{
		NetworkServiceI networkService = getNetworkService();
		ProductElementI lProductElement = getProductElementI();
		
		// If unknown, do nothing
		if(networkService != null) {
			
			initializeParametersI();
			
			int defPaymCond = ((ProductElement)lProductElement).getUSGDefaultPaymentCondition();
			int defTypeOfControl = ((ProductElement)lProductElement).getTypeOfControl();
			
			if (defPaymCond == ProductElement.DEF_PAYMENT_COND_PREPAID || defTypeOfControl == ProductElement.DEF_ONLINE_CONTROL_TYPE) {
				
				PrepaidTimePackageI ptpI = ((ProductElement)lProductElement).getDefaultPrepaidTimePackage();
				// Either condition enters, but prepaid is set only for payment condition 2;
				// condition 1 with control type 1 gives setCpeAttributes(false, 1, package).
				boolean isPrepaid = defPaymCond == ProductElement.DEF_PAYMENT_COND_PREPAID;
				
				setCpeAttributes(isPrepaid, ProductElement.DEF_ONLINE_CONTROL_TYPE, ptpI);

			}
		}
			
		if (isBillingRelevant()){
			int defPaymCondOneTime = ((ProductElement)lProductElement).getDefPaymentCondOneTimeRec();
			boolean isPrepaid = defPaymCondOneTime == ProductElement.DEF_PAYMENT_COND_PREPAID;
			char chargingSchedule = ((ProductElement)lProductElement).getChargingSchedule();
			setCpeAttributesNNP(isPrepaid, chargingSchedule);
		}
		if (isValueAddedServiceI())
		{
			ContractedSellingDataI csd = getContractedSellingDataI();
			// Quantity 1 is set only while there is no selling data, so a later call keeps an
			// existing quantity.
			if(csd == null) {
				setSoldProductElementQuantityI(1, pExcecutionTimestamp);
			}
			
		}


	}

	// ------------------------------------------------------------------
	// Section: ChangeState
	// ------------------------------------------------------------------
	protected void performChangeState(
		int pStatus,
		int pExecutionDate,
		int pReason,
		long pUserReason,
		Instance pInstance,
		Timestamp pEffectiveDate,
		String pRequestCode,
		Contract vContract,
		int pForceInitiator)
	{

		ProductElementI vProductElement = getProductElementI();

		if (pStatus != ContractedProductElementI.Onhold)
		{

			// customer group should be defined before activation is performed
			if (pStatus == ContractedProductElementI.Active)
			{
				checkCustomerGroup();
			}

			// On activation of a service with assignable resources, link the request
			// to a pending deactivation request if one is found
			TaskI vTask = null;
			// Passed as parent to both the addition and the deletion action; stays 0 unless a
			// pending deactivation request is found.
			long vParentRequest = 0; //default - no ParentRequest.

			NetworkServiceI vNetworkService = getNetworkService();
			
			if (vNetworkService != null)
			{
				
				if(pStatus == ContractedProductElementI.Active)
				{

					if (vNetworkService.getAssignableResourcesI().length > 0)
					{
					    CheckContractActivationVisitor vVisitor = new CheckContractActivationVisitor();
					    accept(vVisitor);
					    vTask = vVisitor.getFoundPendingDeactivationRequest();
					    if(vTask != null)
						{
							vParentRequest = vTask.getIDI();
					    }
					}

					//CHECK IF EXTERNAL ACCESS SERVICE CAN BE ACTIVATED
					if (vNetworkService.isVPNExternalAccessServiceI())
					{
						Vector<ContractedDNPropertiesI> pCDNPList = getContractedDNPropertiesI();
						// Only a null vector is rejected; an empty one passes.
						if (pCDNPList == null)
						{
							throw new ValidationException("Contract.CanNotActivateVPNNotPresent");
						}
					}

					int lCurrentState = getStateI();
					// if reactivation, do not check cost control service parameters
					if (lCurrentState != ContractedProductElementI.Deactive)
					{
						if (vNetworkService.isCostControlServiceI())
						{
							checkCostControlService(pExecutionDate);
						}
					}

					// Check GPRS
					if (vNetworkService.isGPRSServiceI() && vNetworkService.isSupplementaryI())
					{
						ContractedCompositeProduct vCompositeProduct =
							(ContractedCompositeProduct) vContract.getContractedCompositeProductI();
						// No check without current resource properties. With 10 subscription
						// records on the HLR and 10 GPRS services, activation is rejected.
						if (vCompositeProduct.getCurrentContractedResourcesProperties() != null 
								 &&  vCompositeProduct
								.getCurrentContractedResourcesProperties()
								.getHLRI()
								.getNumberOfSubscriptionRecordsI()
								<= vCompositeProduct.getNumberOfGPRSServices())
						{
							throw new ValidationException("Contract.NumberOfAssignableServicesForHLRExceeded");
						}
					}
				} else if (pStatus == ContractedProductElementI.Deactive){
					
					checkVPNAdminServiceForMembers(vNetworkService);
					
					// A cost control service must not be deactivated while a BA request is pending
					if(vNetworkService.isCostControlServiceI() && hasPendingBARequest())
					{
						throw new ValidationException("Contract.PendingBARequestOnSerDeactivation", new Object[] { Long.valueOf(getProductElementI().getProductElementTemplateI().getIDI())});
					}
					// Unlike the activation path, the vector is used without a null check.
					Vector<ContractedDNPropertiesI> vConProperties = getContractedDNPropertiesI();
					Iterator<ContractedDNPropertiesI> vIter = vConProperties.iterator();
					while(vIter.hasNext())
					{
						ContractedDNProperties vConProperty = (ContractedDNProperties) vIter.next();
						// Stops the whole scan at the first property without HLR or with a
						// non-zero port owner; later properties are not checked.
						if(vConProperty.getHLR() == null || vConProperty.getHLR().getPortOwnerI() != HLRI.DirectoryNumberOwnsPort)
						{
							break;
						}
						DirectoryNumberI vDirNumber = vConProperty.getDirectoryNumberI();
						if(vDirNumber != null && vDirNumber.getPortI() != null) 
						{
							throw new ValidationException(
								"Contract.CanNotDeactivatePortOwningService",
								new Object[] { Long.valueOf(vDirNumber.getIDI())});
						}
					}
				}
			}
			
			// A CPE always has an open status entry. We have to close this one and create a new one
			// with the requested state. This is done by the following method:
			createStatusSuccessor(pStatus, pReason, pExecutionDate, pUserReason);

			// Nothing more to do when the reason is 'migration'
			if (pReason != ContractedProductElementI.Reason_ProfileChange)
			{
				// Check product element status:
				ContractedCompositeProduct ccp =
					(ContractedCompositeProduct) vContract.getContractedCompositeProductI();
				// Checked after the status successor is created, so the new entry already exists
				// when this throws.
				if (pStatus == ContractedProductElementI.Active)
				{
					// Check that the product element is still consistent with the contract on activation
					if (!ccp.isServiceConsistent(vProductElement, getProfileI()))
					{
						ProductElementTemplateI cProdElTemp = vProductElement.getProductElementTemplateI();
						throw new ValidationException(
							"Contract.ProductElementInconsistency",
								new Object[] { Long.valueOf(getProductElementID()), cProdElTemp.getShortNameI()});
					}
				}

				boolean initialActivation = false;
				// Initial activation?
				int currentState = getStateI();
				if(pStatus == ContractedProductElementI.Active)
				{
					if(currentState == ContractedProductElementI.Onhold)
					{
						// initial activation
						initialActivation = true;
					}
					else if(currentState == ContractedProductElementI.Deactive)
					{
						// reactivation
						updatePaymentConditions();
					}
				}
				
				// Only an element without network service whose template is a ValueAddedService
				// counts; such elements never register a GMD action.
				boolean isPVAS=false;
				if (vNetworkService==null){
					ProductElementTemplateI lTemplate = getProductElementI().getProductElementTemplateI();
					if (lTemplate instanceof ValueAddedService){
						isPVAS=true;
					}
					
				}
				if ((isGMDRequestRequired() || (initialActivation && isBillingRelevant())) && !isPVAS)
				{
					ContractTaskHandler vTaskHandler = vContract.getContractTaskHandler();
					
					// Request to GMD has to be directed with appropriate execution time
					long vTime;
					// A future execution date sends the request at that date's converted time;
					// today sends it at the current time.
					if (pExecutionDate != ServerTime.getCurrentDateAsInt())
					{
						vTime = CAASTimeConverter.toCAASTime(CAASDateConverter.toDate(pExecutionDate));
					}
					else
					{
						vTime = ServerTime.getCurrentTimeAsLong();
					}
					short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);

					String provFlag = "N";
					String ratingFlag = "Y";
					if ((pStatus == ContractedProductElementI.Active) ||
						(pStatus == ContractedProductElementI.Deactive) ||
						(pStatus == ContractedProductElementI.Suspended) || 
						(pStatus == ContractedProductElementI.Invisible))
					{
						// Provisioning required
						provFlag = "Y";
					}

					// only used for creation
					if (pStatus == ContractedProductElementI.Active)
					{
						String inTrigger = "";
						// Only the original contract's product tells whether postpaid services
						// were the only ones before this change. The deletion branch checks the
						// current product instead.
						if(isGMDRequestRequired())
						{
							// This check must be done according to original contract
							Contract originalContract = (Contract)vContract.getOriginalObject();
							ContractedCompositeProduct origCCP = (ContractedCompositeProduct)
								originalContract.getContractedCompositeProductI();
							// Activation of first prepaid service on an account with postpaid services
							// have to set IN trigger S for Service Order
							
							if(origCCP.hasOnlyPostpaidCPEs() && isPrepaidI() &&
								"O".equals(ccp.getNonexplServPaymentType()))
							{
								inTrigger = "S";
							}
						}
						else
						{

							//no service order -> no rating flag!
							provFlag = "N";
							// Reached only for an initial billing-relevant activation without a
							// GMD request; both flags are N then.
							ratingFlag = "N";
						}

						// Reuse the parent request found above for this creation request.
						vTaskHandler.registerAction(
							ContractSettings.PRODUCTELEMENT_ADDITION,
							new AbstractDomainObjectI[] { vContract, this },
							vTime,
							vPriority,
							TaskTypeI.Provisioning,
							provFlag,
							ratingFlag,
							vParentRequest,
							inTrigger, pInstance, pEffectiveDate, pRequestCode, pForceInitiator);

					}
					else if (pStatus == ContractedProductElementI.Deactive)
					{
						String inTrigger = "";

						// Removal of last prepaid service on an account with postpaid services
						// have to set IN trigger U for Service Order
						if
							(ccp.hasOnlyPostpaidCPEs() && isPrepaidI() &&
								"O".equals(ccp.getNonexplServPaymentType())){
							inTrigger = "U";
						}

						vTaskHandler.registerAction(
							ContractSettings.PRODUCTELEMENT_DELETION,
							new AbstractDomainObjectI[] { vContract, this },
							vTime,
							vPriority,
							TaskTypeI.Provisioning,
							provFlag,
							ratingFlag,
							vParentRequest,
							inTrigger, pInstance, pEffectiveDate, pRequestCode, pForceInitiator);
					}
				}
			}
		}
		

		// ---------------------------------------------------------
		// Changing the state of depending contracted product elements
		// ---------------------------------------------------------
		// Apply new status to all depending product elements within this contract group
		ContractedSimpleProductI vConSimpleProduct = getContractedSimpleProductI();
		// Depending elements are matched by equals within this contracted simple product; each
		// match goes through the full changeStateI checks.
		List<ProductElementI> vDepProductElements =
			vProductElement.getDependingProductElementsI(vConSimpleProduct.getProductI());
		if (!vDepProductElements.isEmpty()) {
			Vector vConProductElements = vConSimpleProduct.getContractedProductElementsI();
			Iterator vConIter = vConProductElements.iterator();
			while (vConIter.hasNext()) {
				ContractedProductElementI vDepConProductElement = (ContractedProductElementI) vConIter.next();
				ProductElementI vDepProductElement = vDepConProductElement.getProductElementI();
				Iterator vProductIter = vDepProductElements.iterator();
				while (vProductIter.hasNext()) {
					if (vDepProductElement.equals((ProductElementI) vProductIter.next())) {
						// This overload passes no force initiator, so dependents get
						// Integer.MIN_VALUE instead of pForceInitiator.
						vDepConProductElement.changeStateI(
							pStatus,
							pExecutionDate,
							pReason,
							pUserReason,
							pInstance,
							pEffectiveDate,
							pRequestCode);
						// One match is enough for this contracted element; go on with the next.
						break;
					}
				}
			}
		}

		// ---------------------------------------------------------
		// Changing the state of held directory numbers
		// ---------------------------------------------------------
		// Apply the new status to the held directory numbers on deactivation,
		// or on activation with a reason given
		if (pStatus == ContractedProductElementI.Deactive
            || (pStatus == ContractedProductElementI.Active && pReason != ContractedProductElementI.Reason_InitialActivation))
        {
			Vector vConProperties = getContractedDNPropertiesI();
			Iterator vIter = vConProperties.iterator();
			while (vIter.hasNext()) {
				ContractedDNPropertiesI vConPropertyI = (ContractedDNPropertiesI) vIter.next();
				ContractedDNProperties vConProperty = (ContractedDNProperties) vConPropertyI;
				vConProperty.changeState(pStatus);
			}
		}

		if (isFreeUnitType() && (pStatus == ContractedProductElementI.Deactive))
		{
			EventHandler.getInstance().activateEvent(getCustomerContract(),
				"Deactivation of free unit package");
		}
	}

	/**
	 * Checks that the initial reset date parameter of the cost control service
	 * does not lie after the first balance period.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	protected void checkCostControlService(int pActivationDate) throws ComponentException, ValidationException
	{
		// Only the first parameter with purpose 'I' is checked; without one there is no check.
		Vector<ParameterValueNodeI> lParameters = getCurrentParameterValueNodesI();
		int lParamSize = lParameters.size();		
		for (int j = 0; j < lParamSize; j++)
		{
			ParameterValueNodeI lParameterValueI = lParameters.get(j);
			ParameterI lParameter = lParameterValueI.getParameterI();
			if (lParameter.getPurposeI() == Parameter.PURPOSE_INITIAL_RESET_DATE)
			{
				ParameterValueNode lParameterValue = (ParameterValueNode) lParameterValueI;
				Timestamp lInitialResetDateValue = lParameterValue.getDateTimeValue();
				int lInitialResetDate =	CAASDateConverter.toCAASDate(lInitialResetDateValue);

				checkBeforeFirstBalancePeriod(lInitialResetDate);
				// Only the first initial reset date parameter is checked
				break;
			} 
		}
	}

	/**
	 * The limit is today plus the current reset period. With a 30-day period from 1 March, a reset
	 * date of 31 March passes and 1 April is rejected. Without a cost control package there is no
	 * check.
	 */
	public void checkBeforeFirstBalancePeriod(int pInitialResetDate) throws ComponentException, ValidationException
	{
		NetworkServiceI lService = getNetworkService();

		CostControlPackageI lCostControlPackage = lService.getCostControlPackageI();

		if (lCostControlPackage != null)
		{
			CostControlPackageVersionI lPackage = lCostControlPackage.getCurrentReleasedI();

			int iCurrentDate = CAASDateConverter.toCAASDate(ServerTime.getCurrentDate());
			int lPeriod = lPackage.getResetPeriodDaysI(iCurrentDate);

			long lAfterPeriod = CAASDateConverter.toMilliSeconds(iCurrentDate);
			long lInitialResetDate = CAASDateConverter.toMilliSeconds(pInitialResetDate);

			// Add the reset period days to the current date
			Calendar lAfterPeriodCalendar = Calendar.getInstance();
			lAfterPeriodCalendar.setTimeInMillis(lAfterPeriod);
			// Calendar.add carries over month and year ends, in the default time zone.
			lAfterPeriodCalendar.add(Calendar.DAY_OF_YEAR, lPeriod);

			lAfterPeriod = lAfterPeriodCalendar.getTimeInMillis();

			if (lInitialResetDate > lAfterPeriod)
			{
				String publicKeyContract = getCustomerContract().getPublicKey();
				throw new ValidationException(
					"Contract.InitialResetDateAfterFirstBalancePeriod",
					new Object[] { Long.toString(getContractId()), publicKeyContract });
			}
		}
	}

   

    /**
     * @see ContractedResource#createContractedDNProperties(ResourceI)
     */
    public ContractedDNProperties createContractedDNProperties(
            ResourceI pResource) throws ComponentException, ValidationException {
        
        ContractedDNProperties vConProperties = (ContractedDNProperties)AbstractFactory.createObject(ContractedDNProperties.class);
        vConProperties.setContractedProductElement(this);
        vConProperties.setResourceI(pResource);
        
        // IDI is set by hand as the next free number after the existing DN properties
        Vector<ContractedDNProperties> vList = getContractedDNProperties();
        Iterator<ContractedDNProperties> vIter = vList.iterator();
        long vMax = 0;
        while (vIter.hasNext()) {
            AbstractDomainObjectI vProperties = vIter.next();
            long vIDI = vProperties.getIDI();
            if (vIDI > vMax) {
                vMax = vIDI;
            }
        }
        // The new object is not in the list yet, so it never counts itself. An empty list gives 1,
        // and existing IDIs 2 and 5 give 6. Gaps left by removed entries are not reused.
        vMax = vMax + 1;
        vConProperties.setIDI(vMax);
        
        addContractedDNProperties(vConProperties);
        return vConProperties;
    }

    
    /**
     * @see ContractedResource#createContractedPortProperties(ResourceI)
     */
    public ContractedPortProperties createContractedPortProperties(ResourceI pResource) throws ComponentException, ValidationException {

        Vector<ContractedPortPropertiesI> vContractedPortPropertiesList = getContractedPortPropertiesI();
        if (!vContractedPortPropertiesList.isEmpty()) {
        	// all ports on an contracted service must have the same advise parameters
        	ContractedPortPropertiesI vPropertiesI = vContractedPortPropertiesList.firstElement();
        	PortI vPort = vPropertiesI.getPortI();
        	Vector<ParameterValueNodeI> vCurrentPortParameterNodes = vPort.getCurrentParameterValueNodesI();
        	
        	// pResource must be a PortI once a port is contracted, otherwise this cast fails.
        	PortI vNewPort = (PortI) pResource;
        	Vector<ParameterValueNodeI> vNewPortParameterNodes = vNewPort.getCurrentParameterValueNodesI();
        	
        	// Only the first existing port is compared. This is enough because every port already
        	// contracted had to pass the same check against it.
        	if (!comparePortParameters(vCurrentPortParameterNodes, vNewPortParameterNodes))
        		throw new ValidationException("Contract.PortParametersNotCompatibleWithExistingContractedPortProperties");
        }
        
        ContractedPortProperties vConProperties = (ContractedPortProperties)AbstractFactory.createObject(ContractedPortProperties.class);
        vConProperties.setResourceI(pResource);
        vConProperties.setContractedProductElement(this);
        addContractedPortProperties(vConProperties);
        
        return vConProperties;
    }

    /**
     * If there is more than one SIM linked to a multi-SIM contracted service composition,
     * the deactivation is stopped.
     * @param pStatus
     * @return
     * @throws ComponentException
     * @throws ValidationException
     */
    protected boolean checkNotMultiSIMDeactivated(int pStatus) throws ComponentException, ValidationException
    {
		NetworkServiceI networkService = getNetworkService();
		if (networkService == null) {
			return false;
		}
		// only multi-SIM network services need the check
		if (networkService.getSubtypeI() == NetworkServiceI.MULTI_SIM_SERVICE_SUBTYPE){
	    	List<ContractedResourcesPropertiesI> coResProps = getContractedSimpleProduct().getContractedCompositeProductParentI().getContractedResourcesPropertiesI();
	    	Iterator<ContractedResourcesPropertiesI> coResPropsIter = coResProps.iterator();
	    	int count = 0;
	    	// Count the linked SIMs
	    	while (coResPropsIter.hasNext()){
				ContractedResourcesProperties coResProp = (ContractedResourcesProperties)coResPropsIter.next(); 
				// A SIM id of -1 is not counted as a linked SIM.
				if (coResProp.getSimID() != -1){
					count ++;
				}
    		}	
	    	if (count > 1){
                // no stop if a port deletion action already exists
	    		if (pStatus == ContractedProductElementI.Deactive && count == 2) {
	    			ActionDetailsI smDeletionActionDetails = this.getCustomerContract().getContractTaskHandler().getActionDetails(ContractSettings.PRODUCTELEMENT_PORT_DELETION);
					if (smDeletionActionDetails != null) {
						return false;
					}
	    		}	
	    		return true;
	    	}
	    	return false;
    	}
		// Services whose subtype is not 'X' return true. Without a network service the result is
		// false.
		return true;    	    	
    }

	protected boolean checkFUPChange() throws ComponentException, ValidationException {

		if (isNew()) {
			return false;
		}

		if (!isFreeUnitType()) {
			throw new ComponentException("CommonDomain.Method.NotSupported", new Object[] { "checkFUPChange" });
		}

		Vector<ParameterValueNodeI> parameterListI = getCurrentParameterValueNodesI();
		// An empty parameter list counts as a change. A non-empty list with no single-entry node
		// ends in the exception below.
		if (!parameterListI.isEmpty()) {
			Iterator<ParameterValueNodeI> paramIterI = parameterListI.iterator();
			while (paramIterI.hasNext()) {
				ParameterValueNodeI paramNodeI = paramIterI.next();
				if (paramNodeI.getParameterI().getParameterValueNodeTypeI().equals(ParameterValueNodeTypeI.SingleEntryType)) {
					ParameterValueNodeFactory vFactory = ParameterValueNodeFactory.getInstance();
					// Only the first single-entry node decides the result: true when it is a new
					// version that has predecessors. Any later nodes are not looked at.
					if (vFactory.isNewVersionI(paramNodeI)
                            && !paramNodeI.getPredecessorsI().isEmpty()) {
                        return true;
                    }
                    return false;
				}
			}
		} else {
			return true;
		}
		throw new ComponentException("Contract.InvalidParameterList", new Object[]{"checkFUPChange"});
	}

	public boolean checkFUPForCustomerGroup() throws ComponentException {

		if (!isFreeUnitType()) {
			throw new ComponentException("CommonDomain.Method.NotSupported", new Object[] { "checkFUPForCustomerGroup" });
		}

		Vector<ParameterValueNodeI> parameterListI = getCurrentParameterValueNodesI();
		if (parameterListI.isEmpty()) {
			throw new ComponentException("Contract.InvalidParameterList", new Object[]{"checkFUPForCustomerGroup"});
		}
		Iterator<ParameterValueNodeI> paramIterI = parameterListI.iterator();
		// Only the first current parameter node is read. Its numeric value is used as the free
		// unit package id.
		ParameterValueNodeI paramNodeI = paramIterI.next();
		if (paramNodeI.getParameterI().getParameterValueNodeTypeI() != ParameterValueNodeTypeI.SingleEntryType) {
			throw new ComponentException("Contract.InvalidParameterList", new Object[]{"checkFUPForCustomerGroup"});
		}
		ParameterValueNode paramNode = (ParameterValueNode) paramNodeI;
		double paramValue = paramNode.getNumericValue();

		// The cast truncates the value, so 17.0 gives 17.
		long fupID = (long)paramValue;
		ValueReadQuery vQuery = new ValueReadQuery();
		vQuery.setSQLString("SELECT 1 FROM MPULKNXG WHERE FU_PACK_ID = #FU_PACK_ID AND PRGCODE IS NOT NULL");
		vQuery.addArgument("FU_PACK_ID");

		ArrayList<Long> vParameters = new ArrayList<Long>(1);
		vParameters.add(fupID);
		
		Number result = (Number)TransactionContext.getCurrent().getSessionForQuery().executeQuery(vQuery, vParameters);
		// The query returns 1 for any matching row and null when there is none, so a null result
		// means false.
		boolean resultBoolean = result != null;
		
		return resultBoolean;
	}

	
	
    /**
     * @see AbstractDomainObject#cleanTransientReferences()
     */
    protected void cleanTransientReferences() {
        _contractedSimpleProduct = null;
        _currentContractedDNProperties = null;
        _currentContractedPortProperties = null;
        _simpleProduct = null;
        
        // Predecessors are dropped only when the history was marked as loaded. The flag is cleared
        // before the loop, so the node history is marked as not loaded again.
        if (_historyOfParameterValueNodesInitialized) {
	        	_historyOfParameterValueNodesInitialized = false;
	        	
	        	Vector<ParameterValueNode> vParamValueNodes = getParameterValueNodes();
	        	int lSize = vParamValueNodes.size();
	        	for (int i = 0; i < lSize; i++) {
	        		ParameterValueNode lParameterValueNode = vParamValueNodes.get(i);
	        		lParameterValueNode.setPredecessors(null);
	        	}
        }
        
    }

    
    protected boolean comparePortParameters(Vector<ParameterValueNodeI> pNodes1, Vector<ParameterValueNodeI> pNodes2) throws ComponentException, ValidationException {
    	// The size check also ensures the second iterator never runs out while the first one is
    	// still being walked.
    	if (pNodes1.size() != pNodes2.size())
    		return false;
    		
    	ArrayList<ParameterI> parameters1 = new ArrayList<ParameterI>();
    	ArrayList<ParameterI> parameters2 = new ArrayList<ParameterI>();
    	
    	ArrayList<String> values1 = new ArrayList<String>();
    	ArrayList<String> values2 = new ArrayList<String>();
    	
    	Iterator<ParameterValueNodeI> nodesIterator1 = pNodes1.iterator();
    	Iterator<ParameterValueNodeI> nodesIterator2 = pNodes2.iterator();
    	while (nodesIterator1.hasNext()) {
    		ParameterValueNodeI node1 = nodesIterator1.next();
    		GenericParameterValueNodeInfoI genericNode1 = node1.getParameterValueNodeInfoI().valueNode;
    		
    		ParameterValueNodeI node2 = nodesIterator2.next();
    		GenericParameterValueNodeInfoI genericNode2 = node2.getParameterValueNodeInfoI().valueNode;
    		
    		
    		// A node that is not a single string entry throws rather than returning false, so an
    		// incompatible structure is reported differently from differing values.
    		if (!genericNode1.discriminator().equals(ParameterValueNodeTypeI.SingleEntryType) || !genericNode2.discriminator().equals(ParameterValueNodeTypeI.SingleEntryType) )
    			throw new ComponentException("Contract.InvalidPortParameterHierarchie");
    		
    		if(!genericNode1.singleEntry().typedValue.discriminator().equals(ParameterValueTypeI.StringValueType) || !genericNode2.singleEntry().typedValue.discriminator().equals(ParameterValueTypeI.StringValueType) )
    			throw new ComponentException("Contract.InvalidPortParameterHierarchie");
    		
    		parameters1.add(node1.getParameterI());
    		parameters2.add(node2.getParameterI());
    		
    		 values1.add(genericNode1.singleEntry().typedValue.stringValue());
    		 values2.add(genericNode2.singleEntry().typedValue.stringValue());
    	}
    	
    	// for every parameter check if values match
    	int index = -1;
    	String value1;
    	String value2;
    	
    	int lSize = parameters1.size();
    	for (int i = 0; i <lSize; i++) {
    		// Matching is by parameter, not by position, so {A=x, B=y} and {B=y, A=x} compare
    		// equal. indexOf relies on ParameterI.equals and takes the first match, so a parameter
    		// repeated in pNodes2 is only compared against its first value.
    		index = parameters2.indexOf(parameters1.get(i));

    		// if parameter does not exist on other node return false
    		if (index < 0)
    			return false;
    		
    		
    		value1 = values1.get(i);
    		value2 = values2.get(index);
    		
    		if (!value1.equals(value2))
    			return false;
    	}
    	
    	
    	return true;
    }

    
    /**
     * @see com.welroro.CommonDomain.bscs_core.external.AggregatedDomainObject#createAggregatedObjects()
     */
    public void createAggregatedObjects() throws ComponentException, ValidationException {
        // The superclass aggregates are created before this element's own pricing element.
        super.createAggregatedObjects();

        _contractedCompositePricingElement = (ContractedCompositePricingElement)AbstractFactory.createAggregatedObject(this, ContractedCompositePricingElement.class);
        
    }

    /**
     * @see com.welroro.CommonDomain.bscs_core.external.AggregatedDomainObjectI#initAggregationRelationship()
     */
    public void initAggregationRelationship() {
        // This requires _contractedCompositePricingElement to be set first, for example by
        // createAggregatedObjects.
        _contractedCompositePricingElement.setAggregatingParent(this);        
    }

    /**
     * Creates contracted BSG properties for all assignable basic service groups of the given CUG properties.
     */
    protected void createContractedBSGProperties(ContractedCUGPropertiesI pProperties)  throws ComponentException, ValidationException {
        Vector<ContractedBSGProperties> vBSGs = getContractedBSGProperties();
        Vector<BasicServiceGroupI> assignableBSGs = pProperties.getAssignableBasicServiceGroupsI();
        Iterator<BasicServiceGroupI> iter = assignableBSGs.iterator();
        while (iter.hasNext()) {
            BasicServiceGroupI vBSG = iter.next();
            ContractedBSGProperties vContractedBSG = (ContractedBSGProperties)AbstractFactory.createObject(ContractedBSGProperties.class);
            vContractedBSG.setBasicServiceGroup(vBSG);
            vContractedBSG.setContractedProductElement(this);
            ContractI custContrI = getCustomerContract();
            vContractedBSG.setCustomerContract(custContrI);
            vBSGs.add(vContractedBSG);
        }
        // New entries are appended to the existing list without a duplicate check. The list is
        // written back even when nothing was assignable.
        setContractedBSGProperties(vBSGs);
    }

    
    /**
     * @see com.welroro.Contract.bscs_core.external.ContractedProductElementI#createContractedCUGProperties(com.welroro.Resource.bscs_core.external.ResourceI)
     */
    public ContractedCUGProperties createContractedCUGProperties(ResourceI pResource) throws ValidationException, ComponentException {

        // Check if CUG is in active state
        ClosedUserGroupI vCUG = (ClosedUserGroupI)pResource;
        CUGAgreementI vAgreement = vCUG.getCugAgreementI();
        // The agreement state is checked first, so an inactive CUG is rejected before the dealer
        // or duplicate checks run.
        if (CUGStateI.cug_active != vAgreement.getStateI()) {
            throw new ValidationException("Contract.CUGMembershipNotAllowedIfCUGIsNotInActiveState");
        }

	    // Determine if check has to be performed
     	ResourceAdministrator resAdmin = ResourceAdministrator.getInstance();
     	if (resAdmin.isCheckDealerRestrictionRequired()) {
        	// Verify dealer restriction
     		long lDealerId = CMSUser.getCMSUser().getCurrentDealer();
     		// Long.MIN_VALUE for the current dealer skips the check. Otherwise the CUG must belong
     		// to the user's dealer.
     		if (lDealerId != Long.MIN_VALUE && lDealerId != vCUG.getDealerI().getIDI()) {
                OrgNodeI usersDealer = (OrgNodeI)AbstractFactory.getObjectFromID(OrgNode.class, new Serializable[]{lDealerId});
     			throw new ValidationException("CMS.Resource.WrongDealer", 
     				new Object[]{vCUG.getInterlockCodeI(), 
						Long.valueOf(vCUG.getIDI()), vCUG.getDealerI().getPublicKeyI(), 
						Long.valueOf(vCUG.getDealerI().getIDI()), 
						usersDealer.getPublicKeyI(), 
						Long.valueOf(lDealerId)
				});
     		}
     	}

        // Check if CUG is already assigned to current obj
        Iterator<ContractedCUGPropertiesI> vContractedCUGs = getContractedCUGPropertiesI().iterator();
        while (vContractedCUGs.hasNext()) {
            ContractedCUGPropertiesI vContractedCUG = vContractedCUGs.next();
            // Duplicates are found with equals on the closed user group, so the same CUG cannot be
            // contracted twice on this element.
            if (vContractedCUG.getClosedUserGroupI().equals(vCUG))
                throw new ValidationException("Contract.CUGAlreadyAssigned");
        }
        
        // check type for non-shared CUG
        if (vAgreement.getTypeI() == ClosedUserGroupTypeI.cug_private) {
            OrgNodeI vContractHolder = getCustomerContract().getContractHolderI();
            
            // Get payment responsible
            OrgNodeI vPaymentResponsible = vAgreement.getPaymentResponsibleOwnerI();
            
            // Traverse org nodes
            boolean found = false;
            // The contract holder itself counts. The payment responsible owner must be the holder
            // or one of its ancestors.
            for (OrgNodeI parent = vContractHolder; parent != null; parent=parent.getParentI()) {
                if (parent.equals(vPaymentResponsible)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new ValidationException("Contract.OnlyContractBelowPaymentResponsibleCanBeMemberOfPrivateCUG");
            }
        } else if (vAgreement.getTypeI() == ClosedUserGroupTypeI.cug_shared) {
            // Check if contract and CUG belong to the same market
            TechnologyI vTech = getContractedSimpleProductI().getTechnologyI();
            // Shared CUGs require the same technology as the contracted simple product. Types
            // other than private and shared get no check here.
            if (!vTech.equals(vCUG.getTechnologyI()))
                throw new ValidationException("Contract.ContractMarketNotCompatibleWithCUGMarket");
        }
        

        ContractedCUGProperties vConProperties = (ContractedCUGProperties)AbstractFactory.createObject(ContractedCUGProperties.class);

        vConProperties.setContractedProductElement(this);

        vConProperties.generateCUGIndex(); // if necessary assign a new index

        vConProperties.setResourceI(pResource);
        
        addContractedCUGProperties(vConProperties);

        return vConProperties;
        

    } 

    /**
     * Creates the contracted properties matching the type of the given resource,
     * or null for other resource types.
     */
    protected ContractedResource createContractedResourcesProperties(ResourceI pResource) throws ComponentException, ValidationException {
        // Directory numbers are tested before ports and CUGs. Any other resource type returns
        // null, which callers must handle.
        if (isDirectoryNumberType(pResource)) {
            return createContractedDNProperties(pResource);
        }
        if (pResource.getResourceTypeI() == ResourceTypeI.port) {
            return createContractedPortProperties(pResource);
        }
        if (pResource.getResourceTypeI() == ResourceTypeI.cug) {
            return createContractedCUGProperties(pResource);
        }
        return null;
    }

	protected void createNewSPEntry() throws ComponentException, ValidationException {
		Vector<SPHistory> vList = getSPHistory();
		SPHistory vNewSPEntry = (SPHistory)AbstractFactory.createObject(SPHistory.class, new Object[] {
			Long.valueOf(getContractId()), 
			Long.valueOf(getProfileId()), 
			Long.valueOf(getProductElementID())
		});

		vNewSPEntry.setSPCode(getContractedSimpleProductI().getSimpleProductI().getIDI());
		
		// An existing element that needs provisioning gets a valid-from date only when its
		// original copy was marked for deletion. Otherwise the date stays unset and the entry is
		// handed to the provisionable children. New elements, and elements without provisioning,
		// are valid from now.
		if (isNew() == false && isProvisioningRequired() == true) {
		    boolean lobIsMarkedForDeletion = false;
		    
		    AbstractDomainObject locObj = getOriginalObject();
		    if (null != locObj) {
		        ContractedProductElement locProdElemOiginal = (ContractedProductElement)locObj;
		        lobIsMarkedForDeletion = locProdElemOiginal.isMarkedForDeletionI();
		    }
		    if (lobIsMarkedForDeletion) {
		        vNewSPEntry.setValidFromDate(ServerTime.getCurrentTimeAsLong());
		    }
			getProvisionableChildrenList().add(vNewSPEntry);			
		} else {
		    vNewSPEntry.setValidFromDate(ServerTime.getCurrentTimeAsLong());
		}
		
		vNewSPEntry.setTransactionNoI(retrieveTransactionNo());
		
		// The element's SP history number points at the entry just created.
		setSPHistNo(vNewSPEntry.getHistNoI());
		vList.add(vNewSPEntry);
	}

	
	protected CPEStatusHistoryI createNewStatusEntry() throws ComponentException, ValidationException{
		
		Vector<CPEStatusHistory> vList = getStatusHistory();
		CPEStatusHistory vNewStatusEntry = (CPEStatusHistory)AbstractFactory.createObject(CPEStatusHistory.class,  new Object[] {
			Long.valueOf(getContractId()),
			Long.valueOf(getProfileId()),
			Long.valueOf(getProductElementID())
		});

		vNewStatusEntry.setTransactionNoI(retrieveTransactionNo());
		// A new status entry always starts with state 1 and reason 1.
		vNewStatusEntry.setStateI(ContractedProductElementI.Onhold);
		vNewStatusEntry.setReasonI(ContractedProductElementI.Reason_Internal);
		vNewStatusEntry.setValidFromDate(ServerTime.getCurrentTimeAsLong());

		
		// The element's status history number points at the newly created entry.
		setStatusHistNo(vNewStatusEntry.getHistNoI());
		vList.add(vNewStatusEntry);
		
		return vNewStatusEntry;
	}

	
    protected CPEStatusHistoryI createNewStatusEntry(Timestamp pEffectiveDate) throws ComponentException {
        CPEStatusHistory vNewStatusEntry = (CPEStatusHistory)createNewStatusEntry();
        // A null effective date keeps the current server time set by the other overload.
        if (NullConversion.isNull(pEffectiveDate) == false) {
            vNewStatusEntry.setValidFromDate(pEffectiveDate.getTime());
        }
        return vNewStatusEntry;
    }

	
	public long createNewTransactionNo() throws ComponentException {

		FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
		long transactionNo = pFactory.getNewPKeyValue(getPKKeyWithoutSequences());

		Contract vCustomerContract = getCustomerContract();
		ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
		// The new number is stored on the contract's task handler as well as returned to the
		// caller.
		vTaskHandler.setTransactionNo(transactionNo);

		return transactionNo;
	}


	/**
	 * @see com.welroro.Contract.bscs_core.external.ContractedProductElementI#createResourceReplacementEventMessage(com.welroro.Resource.bscs_core.external.ResourceI, com.welroro.Resource.bscs_core.external.ResourceI)
	 */
	public void createResourceReplacementEventMessage(ResourceI pOldResource, ResourceI pNewResource) throws ComponentException, ValidationException {

    	// Get resource type
        ResourceTypeI vType = pNewResource.getResourceTypeI();
        
        // The type is taken from the new resource only. Other resource types produce no event
        // message, and both resources must be ContractResourceI for the casts below.
        if (vType == ResourceTypeI.directory_number 
 	        || vType == ResourceTypeI.port) {
            
            // Create system event message definition
            SystemEventMessageDefinitionI definition = new SystemEventMessageDefinitionI();
		
            // Contract
            definition.Contract = getContractI();
            
            // Set org node
            definition.OrgNode = definition.Contract.getContractHolderI();

            definition.Status = "NOTE";
            definition.Priority = 4;
            
            ContractResourceI oldContrResource = (ContractResourceI)pOldResource;
            ContractResourceI newContrResource = (ContractResourceI)pNewResource;

            // Fill in definition data for given resource
            fillResourceDefinition(oldContrResource, newContrResource, definition);

            // Create system event message
            ContractAdministrator.getInstance().getBpemAdministrator().createSystemEventMessageI(definition);
            
        }
    }

	
	/**
	 * Creates a new successor of a service point, valid from the current server time.
	 * @param pSP successor service point to be created
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	protected void createSPSuccessor(SimpleProductI pSP) throws ComponentException, ValidationException {
		// Uses the current server time and passes false as the flag.
		createSPSuccessor(pSP, ServerTime.getCurrentTimeAsLong(), false);
	}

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
    if (currentState == ContractedProductElementI.Onhold && pState == ContractedProductElementI.Active)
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
    if (((currentState == ContractedProductElementI.Onhold || currentState == ContractedProductElementI.Deactive) && pState == ContractedProductElementI.Active || pState == ContractedProductElementI.Deactive)
        && getContract().isChargingSystemContract())
    {
      boolean toDelete = pState == ContractedProductElementI.Deactive;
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
    else if (getServiceSubtypeI() == NetworkServiceI.PAM_INFO_SERVICE_SUBTYPE)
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
    else if (getServiceSubtypeI() == NetworkServiceI.PAM_SPECIAL_SERVICE_SUBTYPE)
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
      if (vConProperty.getHLR() != null && vConProperty.getHLR().getPortOwnerI() == HLRI.DirectoryNumberOwnsPort)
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
            AbstractDomainObject contrCUGBSGpropsI = iteratorCUGBSGpropsI.next();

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
      CPEStatusHistory vCPEStatusEntry = vStatusHistory.get(i);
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
      CPEAccessFeeHistory entry = history.get(i);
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

      if (vConProperty.getHLR() != null && vConProperty.getHLR().getPortOwnerI() == HLRI.DirectoryNumberOwnsPort)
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

    /**
     * A DN block is resolved to its directory number. Any other resource is cast directly, so it
     * must implement ContractResourceI.
     */
    protected ContractResourceI getAssignableResource(ResourceI pResource) throws ComponentException,
            ValidationException {
        if (pResource.getResourceTypeI() == ResourceTypeI.dn_block) {
            return ((DirectoryNumberBlockI) pResource).getDirectoryNumberI();
        }

        return ((ContractResourceI) pResource);
    }

    /**
     * Returns stored basic service groups. Call this method to read and write operation.
     *
     * @return stored basic service groups.
     */
    @Override
    public Vector<ContractedBSGPropertiesI> getContractedBSGPropertiesI() {
        return (Vector<ContractedBSGPropertiesI>) FWValueHolder.getValue(_basicServiceGroups);
    }

    public Vector<ContractedBSGProperties> getContractedBSGProperties() {
        return (Vector<ContractedBSGProperties>) _basicServiceGroups.getValue();
    }

    public ContractedBSGPropertiesI getContractedBSGPropertiesI(BasicServiceGroupI pBSG) throws ComponentException,
            ValidationException {
        // Returns the first entry whose group equals pBSG, or null if none does. Every entry must
        // have a basic service group.
        Iterator<ContractedBSGProperties> properties = getContractedBSGProperties().iterator();
        while (properties.hasNext()) {
            ContractedBSGPropertiesI vProp = properties.next();
            BasicServiceGroupI bsg = vProp.getBasicServiceGroupI();
            if (bsg.equals(pBSG)) {
                return vProp;
            }
        }
        return null;
    }

    public ContractedCompositePricingElement getContractedCompositePricingElement() {
        return _contractedCompositePricingElement;
    }

    @Override
    public Vector<ContractedCUGPropertiesI> getContractedCUGPropertiesI() {
        return (Vector<ContractedCUGPropertiesI>) FWValueHolder.getValue(_closedUserGroups);
    }

    public Vector<ContractedCUGProperties> getContractedCUGProperties() {
        return (Vector<ContractedCUGProperties>) _closedUserGroups.getValue();
    }

    @Override
    public Vector<ContractedDNPropertiesI> getContractedDNPropertiesI() throws ComponentException {
        // Current DN properties are rebuilt before each read, so the returned vector reflects the
        // latest retrieval.
        retrieveCurrentContractedDNProperties();

        return (_currentContractedDNProperties);
    }

    public Vector<ContractedDNProperties> getContractedDNProperties() {
        return (Vector<ContractedDNProperties>) _contractedDNProperties.getValue();
    }

    public Vector<ContractedDNPropertiesI> getContractedDNPropertiesNoDeactive() throws ComponentException {
        Vector<ContractedDNPropertiesI> currentDNProperties = getContractedDNPropertiesI();
        Vector<ContractedDNPropertiesI> dnProperties = null;
        if (!currentDNProperties.isEmpty()) {
            int nr = currentDNProperties.size();
            dnProperties = new Vector<ContractedDNPropertiesI>(nr);
            for (int x = 0; x < nr; x++) {
                // The cast requires every current DN entry to be a ContractedDNProperties.
                ContractedDNProperties dnProp = (ContractedDNProperties) currentDNProperties.get(x);
                // keep only entries without a deactivation date
                if (NullConversion.isNull(dnProp.getDeactivationDateI())) {
                    dnProperties.add(dnProp);
                }
            }
        } else {

            // An empty input is returned as the same vector instance, not a new one.
            dnProperties = currentDNProperties;
        }
        return dnProperties;
    }

    /**
     * Fails instead of returning null when no current port properties could be retrieved.
     */
    @Override
    public Vector<ContractedPortPropertiesI> getContractedPortPropertiesI() throws ValidationException,
            ComponentException {
        retrieveCurrentContractedPortProperties();

        if (_currentContractedPortProperties == null) {
            throw new ComponentException("Contract.MissingContractedPortProperties");
        }
        return (_currentContractedPortProperties);
    }

    public Vector<ContractedPortProperties> getContractedPortProperties() {
        return (Vector<ContractedPortProperties>) _contractedPortProperties.getValue();
    }

    @Override
    public Vector<ContractedPricingElementI> getContractedPricingElementsI() throws ComponentException,
            ValidationException {
        // Requires the composite pricing element to have been set.
        return _contractedCompositePricingElement.getContractedPricingElements();
    }

    /**
     * Search Contracted***Properties  that have the pResource assigned at any time.
     *
     * @return RA corresponding to the provided resource or null if this resource is not found.
     */
    public ContractedResourceI getContractedResourceByResource(ResourceI pResource) throws ComponentException,
            ValidationException {
        Vector<? extends ContractedResourceI> vConResourcesList; // without dn blocks in case of dn resources types

        if (isDirectoryNumberType(pResource)) {
            vConResourcesList = getContractedDNPropertiesI();
        } else if (pResource.getResourceTypeI() == ResourceTypeI.port) {
            vConResourcesList = getContractedPortPropertiesI();
        } else if (pResource.getResourceTypeI() == ResourceTypeI.cug) {
            vConResourcesList = getContractedCUGPropertiesI();
        } else {
            // Resource types other than DN, DN block, port and CUG have no contracted properties
            // here, so null is returned.
            return null;
        }

        ContractedResourceI lFoundConProperties = null; // Found contracted resource properties
        Iterator<? extends ContractedResourceI> vIter = vConResourcesList.iterator();
        while (vIter.hasNext()) {
            ContractedResourceI vConPropertiesI = vIter.next();

            if (pResource.equals(vConPropertiesI.getResourceI())) { // found

                // When the same resource was assigned several times, the entry with the highest ID
                // wins, whatever its position in the list.
                if (lFoundConProperties == null) {
                    lFoundConProperties = vConPropertiesI; // cache 1st occurence
                } else if (vConPropertiesI.getIDI() > lFoundConProperties.getIDI()) {
                    lFoundConProperties = vConPropertiesI; // cache highest key value
                }
            }
        }

        return lFoundConProperties; //null --> not found
    }

    @Override
    public Vector<ContractedResourceI> getContractedResourcesI() throws ComponentException, ValidationException {
        Vector<ContractedResourceI> vCopyResources;
        NetworkServiceI vService = getNetworkService();
        // With no network service, or one without assignable resources, an empty vector is
        // returned and no resource properties are read.
        if (vService == null || vService.getAssignableResourcesI().length == 0) {
            return new Vector<ContractedResourceI>(0);
        }
        vCopyResources = new Vector<ContractedResourceI>();
        vCopyResources.addAll(getContractedDNPropertiesI());
        // getContractedPortPropertiesI throws when no current port properties could be retrieved,
        // so any service with assignable resources needs them.
        Vector<ContractedPortPropertiesI> vProperties = getContractedPortPropertiesI();
        if (vProperties.size() > 0) {
            vCopyResources.addAll(vProperties);
        }
        // CUG properties are added only when the service accepts CUG resources; DN and port
        // properties are always added.
        if (vService.isResourceAssignableI(ResourceTypeI.cug)) {
            vCopyResources.addAll(getContractedCUGPropertiesI());
        }
        return vCopyResources;
    }

    /**
     * Get selling data history
     *
     * @return selling data history
     */
    protected Vector<ContractedSellingData> getContractedSellingDataHistory() {
        return (Vector<ContractedSellingData>) _contractedSellingData.getValue();
    }

    /**
     * Returns selling data, that is valid for this date.
     *
     * @return selling data, that is valid for this date.
     */
    @Override
    public ContractedSellingDataI getContractedSellingDataI() throws ComponentException, ValidationException {
        // Only value-added services, or elements whose product element accepts port resources,
        // have selling data; all others get null without reading the history.
        if (!isValueAddedServiceI() && !getProductElementI().isResourceAssignableI(ResourceTypeI.port)) {
            return null;
        }
        Vector<ContractedSellingData> vSellingDatas = getContractedSellingDataHistory();

        final Timestamp vSysDate = ServerTime.getCurrentTime();
        ContractedSellingDataI vValidSellingData = null;
        Timestamp vValidDate = NullConversion.TIMESTAMP_NULL_VALUE;
        int lSize = vSellingDatas.size();
        // Entries whose valid-from date is after the current server time are skipped. Each
        // later-dated entry replaces the candidate. The first valid entry whose date is not later
        // than the candidate's is returned at once and ends the search. Example: valid-from days
        // 10, 20, 20 all in the past give the second day-20 entry; days 10, 20, 15 give the day-15
        // entry.
        for (int i = 0; i < lSize; i++) {
            ContractedSellingDataI vSellingData = vSellingDatas.get(i);
            // only entries that are already valid are considered
            Timestamp vTempDate = vSellingData.getValidFromDateI();
            if (!vTempDate.after(vSysDate)) {
                if (!vValidDate.before(vTempDate)) { // vTempDate <= vValidDate
                    vValidSellingData = vSellingData;
                    break;
                } else {
                    vValidDate = vTempDate;
                    vValidSellingData = vSellingData; // search until end of list because more actual entries may follow
                }
            }
        }
        return vValidSellingData;
    }

    /**
     * Returns the maximal sequence number of contracted selling data.
     *
     * @return the maximal sequence number of contracted selling data. If the contracted selling data does not exitst
     * returns 0
     */
    public long getContractedSellingDataMaxSeq() {
        // An empty history gives 0, and IDs of 0 or below never raise the maximum.
        Vector<ContractedSellingData> vSellingDatas = getContractedSellingDataHistory();

        long maxSeq = 0;

        int lSize = vSellingDatas.size();
        for (int i = 0; i < lSize; i++) {
            ContractedSellingData csd = vSellingDatas.get(i);

            if (csd.getIDI() > maxSeq) {
                maxSeq = csd.getIDI();
            }
        }
        return maxSeq;
    }

    /**
     * Returns contracted simple product.
     */
    @Override
    public ContractedSimpleProductI getContractedSimpleProductI() throws ComponentException, ValidationException {
        // Loaded once and cached in a transient field; the cache is not refreshed while it holds a
        // value.
        if (_contractedSimpleProduct == null) {
            retrieveContractedSimpleProduct();
            if (_contractedSimpleProduct == null) {
                // The message arguments call getLastSPEntry, which itself throws
                // ValidationException when no SP history entry matches.
                throw new ComponentException("Contract.MissingContractedSimpleProduct", new Object[]{
                        Long.valueOf(getContractId()), Long.valueOf(getLastSPEntry().getSPCodeI()),
                        Long.valueOf(getProductElementID())});
            }
        }
        return _contractedSimpleProduct;
    }

    /**
     * Returns contract of which this contracted product element is a part
     *
     * @return contract of which this contracted product element is a part
     * @throws ComponentException , ValidationException
     */
    @Override
    public ContractI getContractI() throws ComponentException, ValidationException {
        // A missing contract is reported as a ValidationException, not as null.
        final ContractI contract = (ContractI) _contract.getValue();
        if (contract == null) {
            throw new ValidationException("Contract.MissingContract");
        }
        return contract;
    }

    public Contract getContract() throws ValidationException {
        final Contract contract = (Contract) _contract.getValue();
        if (contract == null) {
            throw new ValidationException("Contract.MissingContract");
        }
        return contract;
    }

    public long getContractId() {
        return _contractId;
    }

    public CPEAdvanceChargeI getCpeAdvancedChargeI() {
        return (CPEAdvanceChargeI) FWValueHolder.getValue(_cpeAdvanceCharge);
    }

    public ContractedProductElementBaseI getCPEBase() {
        return (ContractedProductElementBaseI) _cpeBase.getValue();
    }

    /**
     * Returns Currency of this product interval
     *
     * @return Currency of this product interval
     */
    @Override
    public CurrencyI getCurrencyI() {
        return (CurrencyI) _currency.getValue();
    }

    /**
     * Returns the current parameter value nodes, marked as current and sorted.
     *
     * @return the sorted current parameter value nodes
     */
    protected Vector<ParameterValueNode> getCurrentParameterValueNodesSorted() {
        // Without a parameter value node ID an unmodifiable empty vector is returned, so callers
        // must not add to it.
        if (NullConversion.isNull(getParameterValueNodeId())) {
            return UnmodifiableVector.emptyVector();
        }
        Vector<ParameterValueNode> parameterValueNodes = (Vector<ParameterValueNode>) _parameterValueNodes.getValue();
        int size = parameterValueNodes.size();
        for (int i = (size - 1); i >= 0; i--) {
            ParameterValueNode node = parameterValueNodes.get(i);
            node.setParameterizable(this);
            node.setIsCurrent(true);
        }
        // Marks and sorts the holder's vector in place, so later reads of the holder see the
        // sorted order.
        Collections.sort(parameterValueNodes, ParameterValueNodeComparator.getInstance());
        return parameterValueNodes;
    }

    protected Vector<ParameterValueNode> getParameterValueNodes() {
        // Returns a fresh empty vector when there is no parameter value node ID, so additions to
        // it are not kept in the holder.
        if (NullConversion.isNull(getParameterValueNodeId())) {
            return new Vector<ParameterValueNode>(0);
        }
        return (Vector<ParameterValueNode>) _parameterValueNodes.getValue();
    }

    @Override
    public Vector<ParameterValueNode> getCurrentParameterValueNodes() {
        // If there is no parameter value node id return empty parameter value nodes
        if (NullConversion.isNull(getParameterValueNodeId())) {
            // Only a clone for update gets a modifiable empty vector, so nodes can be added to it;
            // other callers get an unmodifiable one.
            if (isCloneForUpdate()) {
                return new Vector<ParameterValueNode>(3);
            } else {
                return UnmodifiableVector.emptyVector();
            }
        }
        Vector<ParameterValueNode> vParameterValueNodes = (Vector<ParameterValueNode>) _parameterValueNodes.getValue();
        int lSize = vParameterValueNodes.size();
        for (int i = 0; i < lSize; i++) {
            ParameterValueNode vNode = vParameterValueNodes.get(i);
            vNode.setParameterizable(this);
        }

        return vParameterValueNodes;
    }

    @Override
    public Vector<ParameterValueNodeI> getCurrentParameterValueNodesI() throws ComponentException, ValidationException {
        // If there is no parameter value node id return empty parameter value nodes
        if (NullConversion.isNull(getParameterValueNodeId())) {
            // A fresh empty vector is returned, so nothing added to it reaches the holder.
            return new Vector<ParameterValueNodeI>(0);
        }
        // The holder's state is read before getValue, because getValue instantiates it and the
        // check below must know whether this call did the loading.
        boolean isInstantiated = _parameterValueNodes.isInstantiated();
        Vector<ParameterValueNodeI> vParameterValueNodes = (Vector<ParameterValueNodeI>) FWValueHolder.getValue(_parameterValueNodes);
        // Sorting and storing back happen only on the first load into a clone for update. Lists
        // already loaded keep their order. A single node needs no sort.
        if (!isInstantiated && isCloneForUpdate()) {
            if (vParameterValueNodes.size() > 1) { // Sort only if more than one
                Collections.sort(vParameterValueNodes, ParameterValueNodeComparator.getInstance());

                FWValueHolder.setValue(_parameterValueNodes, vParameterValueNodes, this);
            }
        }
        int vSize = vParameterValueNodes.size();
        int vRemovedMultipleEntries = 0;
        for (int i = 0; i < vSize; i++) {
            // Each removal shifts the later entries one place left, so the index is reduced by the
            // count removed so far. Example: with three nodes and index 1 removed, step i = 2
            // reads position 1, which now holds the former third node.
            ParameterValueNode vNode = (ParameterValueNode) vParameterValueNodes.get(i - vRemovedMultipleEntries);
            vNode.setParameterizable(this);
            vNode.setIsCurrent(true);

            // On multiple-entry nodes, only sequence number 1 stays in the returned vector; higher
            // sequence numbers are removed from it.
            if (vNode.getValueSequenceNumber() > 1 && vNode.isMultipleEntryParameterValueNode()) {
                if (vNode.getValueSequenceNumber() > 1) {
                    // Remove the entry from the list
                    vParameterValueNodes.remove(vNode);
                    vRemovedMultipleEntries++; // compensate the index shift caused by the removal
                }
            }
        }

        return vParameterValueNodes;
    }

    /**
     * Returns current SPHistory entry in contract.
     *
     * @return current SPHistory entry in contract.
     * @throws ComponentException , ValidationException
     */
    public SPHistoryI getCurrentSPEntry() throws ComponentException, ValidationException {
        // Uses the current server date as an int date; having no SP entry for that date counts as
        // a database inconsistency.
        SPHistoryI spHistoryI = getSPEntryForDate(ServerTime.getCurrentDateAsInt());
        if (spHistoryI == null) {
            throw new ValidationException("Contract.DatabaseInconsistent",
                    new Object[]{Long.toString(getProductElementID())});
        }
        return spHistoryI;
    }

    /**
     * Returns current status entry.
     *
     * @return current status entry.
     * @throws ComponentException , ValidationException
     */
    public CPEStatusHistoryI getCurrentStatusEntry() throws ComponentException, ValidationException {
        // The entry whose history number equals the element's status history number is current.
        // When none matches, a warning is logged before the exception.
        Vector<CPEStatusHistory> history = getStatusHistory();
        int lSize = history.size();
        for (int i = 0; i < lSize; i++) {
            CPEStatusHistory statusEntry = history.get(i);
            long histNo = statusEntry.getHistNoI();
            long currHistNo = getStatusHistNo();
            if (histNo == currHistNo) {
                return statusEntry;
            }
        }

        _log.warning("Inconsistent data found for CO_ID=" + getCustomerContract().getIDI() + ",SNCODE"
                + Long.toString(getProductElementID()));
        throw new ValidationException("Contract.DatabaseInconsistent",
                new Object[]{Long.toString(getProductElementID())});
    }

    /**
     * Returns current supported action.
     *
     * @return the current supported action
     * @throws ComponentException , ValidationException
     */
    @Override
    public PreDefinedActionI getCurrentSupportedAction() throws ComponentException, ValidationException {
        // The order of checks decides the action. A current state of 1 wins over any requested
        // state, and a requested state wins over the network command.
        int vCurrentState = getStateI();
        if (vCurrentState == ContractedProductElementI.Onhold) {
            return PreDefinedActionI.ServiceRegistration;
        }

        int lRequestedStateI = getRequestedStateI();
        if (lRequestedStateI == ContractedProductElementI.Deactive) {
            return PreDefinedActionI.ServiceErasure;
        }

        if (lRequestedStateI == ContractedProductElementI.Active) {
            return PreDefinedActionI.ServiceRegistration;
        }

        NetworkCommandI vCommand = getNetworkCommandI();
        switch (vCommand.value()) {
            case NetworkCommandI._SwitchOn:
                return PreDefinedActionI.ServiceActivation;
            case NetworkCommandI._SwitchOff:
                return PreDefinedActionI.ServiceDeactivation;
            case NetworkCommandI._Interrogate:
                return PreDefinedActionI.ServiceInterrogation;
            default:
                // A new element with no network command, state 2 and requested state 0 is still
                // reported as a registration rather than a change.
                if (isNew() && getStateI() == ContractedProductElementI.Active && lRequestedStateI == ContractedProductElementI.Undefined) {
                    return PreDefinedActionI.ServiceRegistration;
                }
                return PreDefinedActionI.ServiceChange;
        }
    }

    public Contract getCustomerContract() throws ComponentException, ValidationException {
        return (Contract) getContractI();
    }

    @Override
    public int getEffectiveDateForRequestedStateI() throws ComponentException, ValidationException {
        // effective date of the pending status entry, otherwise Integer.MIN_VALUE for no state change
        CPEStatusHistoryI statusHist = getPendingStatusEntryI();

        // No pending status entry means no requested state change.
        if (statusHist == null) {
            return Integer.MIN_VALUE;
        }
        CPEStatusHistory lStatusEntry = (CPEStatusHistory) statusHist;
        return (lStatusEntry.getEffValidFromDate());
    }

    @Override
    public long getEffectiveDateTimeForStateI() throws ComponentException, ValidationException {
        return (getCurrentStatusEntry().getValidFromDateTimeI());
    }

    @Override
    public Vector<AbstractDomainObjectI> getHistoryI() {
        // This element exposes no generic history; getHistoryOfI gives the typed histories.
        return null;
    }

    @Override
    public <T extends AbstractDomainObjectI> List<T> getHistoryOfI(Class<T> pClass) throws ComponentException {
        List<T> object;

        // Only DN properties, selling data and port properties have a history here; any other
        // class raises an out-of-range ComponentException.
        if (ContractedDNProperties.class.equals(pClass)) {
            object = (List<T>) FWValueHolder.getValue(_contractedDNProperties);
        } else if (ContractedSellingData.class.equals(pClass)) {
            object = (List<T>) FWValueHolder.getValue(_contractedSellingData);
        } else if (ContractedPortProperties.class.equals(pClass)) {
            object = (List<T>) FWValueHolder.getValue(_contractedPortProperties);
        } else {
            throw new ComponentException("CommonDomain.Parameter.OutOfRange", new Object[]{"Invalid classname"});
        }
        return object;
    }

    /**
     * Retrieves the associated HLR of the provided resource.
     *
     * @param pResource the resource instance
     * @return the corresponding HLR.
     * @throws ComponentException , ValidationException
     */
    protected HLRI getHLRofResource(ResourceI pResource) throws ComponentException, ValidationException {
        // Returns null for resources that are neither directory numbers nor ports, and for a DN
        // block without a directory number.
        HLRI vHLR = null;
        if (isDirectoryNumberType(pResource)) { // DN or DN block
            DirectoryNumberI vDirectoryNumber;
            // A DN block is resolved to its directory number, whose HLR is used.
            if (pResource.getResourceTypeI() == ResourceTypeI.dn_block) {
                vDirectoryNumber = ((DirectoryNumberBlockI) pResource).getDirectoryNumberI();
            } else {
                vDirectoryNumber = (DirectoryNumberI) pResource;
            }
            if (vDirectoryNumber != null) {
                vHLR = vDirectoryNumber.getHLRI();
            }
        } else if (pResource instanceof PortI) {
            // retrieve HLR of port
            PortI vPort = (PortI) pResource;
            vHLR = vPort.getHLRI();
        }
        return vHLR;
    }

    @Override
    public int getInstallationDateI() {
        // The stored timestamp is converted to the integer date form used by the int getters.
        return CAASDateConverter.toCAASDate(_installationDate);
    }

    @Override
    public int getLastBillingDateI() {
        return CAASDateConverter.toCAASDate(_lastBillingDate);
    }

    /**
     * Returns last SPHistory entry in contract.
     *
     * @return last SPHistory entry in contract.
     * @throws ComponentException , ValidationException
     */
    public SPHistoryI getLastSPEntry() throws ComponentException, ValidationException {
        Vector<SPHistory> history = getSPHistory();
        int lSize = history.size();
        for (int i = 0; i < lSize; i++) {
            SPHistory spEntry = history.get(i);
            // Matches on the SP history number, not on position in the list.
            if (spEntry.getHistNoI() == getSPHistNo()) {
                return spEntry;
            }
        }
        throw new ValidationException("Contract.DatabaseInconsistent", new Object[]{Long.valueOf(getProductElementID())});
    }

    /**
     * Returns last status entry.
     *
     * @return last status entry.
     * @throws ValidationException Last status entry not found (usually a database inconsistency)
     */
    public CPEStatusHistory getLastStatusEntry() throws ComponentException, ValidationException {
        Vector<CPEStatusHistory> history = getStatusHistory();
        int lSize = history.size();
        for (int i = 0; i < lSize; i++) {
            CPEStatusHistory statusEntry = history.get(i);
            // Matches on the status history number, not on position in the list.
            if (statusEntry.getHistNoI() == getStatusHistNo()) {
                return statusEntry;
            }
        }
        throw new ValidationException("Contract.DatabaseInconsistent", new Object[]{Long.valueOf(getProductElementID())});
    }

    /**
     * Returns name of related product element.
     *
     * @return name of related product element.
     * @throws ComponentException , ValidationException
     */
    @Override
    public String getNameOfProductElementI() throws ComponentException, ValidationException {
        ProductElementI productElement = getProductElementI();
        return productElement.getNameI();
    }

    /**
     * Returns physical network command of product element.
     *
     * @return physical network command of product element.
     */
    @Override
    public NetworkCommandI getNetworkCommandI() {
        return _networkCommand;
    }

    /**
     * Returns product element as network service if it is a network service, otherwise null is returned.
     *
     * @return product element as network service if it is a network service, otherwise null is returned.
     * @throws ComponentException
     */
    @Override
    public NetworkServiceI getNetworkService() throws ComponentException, ValidationException {
        ProductElementTemplateI lTemplate = getProductElementI().getProductElementTemplateI();
        // Only templates that are network services are returned; all others give null.
        if (lTemplate instanceof NetworkServiceI) {
            return ((NetworkServiceI) lTemplate);
        } else {
            return null;
        }
    }

    @Override
    public ParameterValueNodeFactory getParameterValueNodeFactory() throws ComponentException {

        // The cast requires the framework factory to be a ParameterValueNodeFactory.
        return (ParameterValueNodeFactory) getParameterValueNodeFactoryI();
    }

	@Override
	public ParameterValueNodeFactoryI getParameterValueNodeFactoryI() throws ComponentException
	{
		return ContractAdministrator.getInstance().getParameterValueNodeFactory();
	}

	@Override
	public long getParameterValueNodeId()
	{
		return _parameterValueId;
	}

	@Override
	public CPEStatusHistoryI getPendingStatusEntryI() throws ComponentException, ValidationException
	{
		CPEStatusHistory statusEntryI =
			getLastStatusEntry();
		// If the newest entry has state 1 and no valid-from date, there is no pending request and
		// the result is null. Any other newest entry without a valid-from date is itself the
		// pending one.
		if ( statusEntryI.getStateI() == ContractedProductElementI.Onhold
				&& NullConversion.isNull( statusEntryI.getValidFromDate() ) )
			return null;
		else if ( NullConversion.isNull( statusEntryI.getValidFromDate() ) )
			return statusEntryI; // last status entry is pending

		// the last is in history - search for pending
		Vector<CPEStatusHistory> history = getStatusHistory();
		// The newest entry already has a valid-from date, so the first entry in vector order
		// without one is returned, or null if every entry is dated.
		int lSize = history.size();
		for ( int i = 0; i < lSize; i++ )
		{
			CPEStatusHistory statusEntry = history.get( i );
			if ( NullConversion.isNull( statusEntry.getValidFromDate() ) )
				return statusEntry;
		}
		return null;
	}

	public static String getPKKeyWithoutSequences() {return "PR_SERV_TRANS_NO";}

	@Override
	public ProductElementI getProductElementI() throws ComponentException, ValidationException
	{
		// The product element is looked up lazily by the parent ID, simple product ID and product
		// element ID. It stays cached until getSimpleProduct clears it.
		if ( _productElement == null )
		{
			long tmCode = getSimpleProduct().getParentI().getIDI();
			long spCode = getSimpleProduct().getIDI();

			ProductElementHandleI peh =
				AdministratorFactory.getInstance().getProductAdministrator().getProductElementHandleI(
											tmCode,
											spCode,
											getProductElementID() );

			// A missing handle is reported as a validation error rather than returning null.
			if ( peh == null )
				throw new ValidationException(
										"Contract.MissingProductElement" );

			// Only the currently released version of the element is cached.
			setProductElement( peh.getCurrentReleasedI() );
		}
		return _productElement;
	}

	public long getProductElementID()
	{
		return _productElementId;
	}

	@Override
	public ProfileI getProfileI()
	{
		return (ProfileI) FWValueHolder.getValue(_profile);
	}

	public long getCUGMaxMembership() throws ValidationException,
	                                         ComponentException
	{
		// Long.MIN_VALUE is returned when there is no technology. Otherwise the technology is cast
		// to TelecomTechnology.
		long max = Long.MIN_VALUE;
		TechnologyI technology = getTechnology();
		if ( technology != null ) max = ( (TelecomTechnology) technology ).getCUGMaxMembers();

		return max;
	}

	public long getProfileId()
	{
		return _profileId;
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public Vector<ProvisionableElementI> getProvisionableChildrenI() throws ComponentException,
	                                                                        ValidationException
	{
		// The provisionable children are appended to the vector returned by
		// getContractedResourcesI, and that same vector is returned. No new vector is built here.
		Vector vContractedResourcesI = getContractedResourcesI();
		Vector<AbstractDomainObjectI> vTemporaryListOfProvChildren = getProvisionableChildrenList();
		vContractedResourcesI.addAll(vTemporaryListOfProvChildren);
		return vContractedResourcesI;
	}

	public Vector<AbstractDomainObjectI> getProvisionableChildrenList()
	{
		// The field is transient, so after deserialization it starts out null and is recreated
		// empty here.
		if (_provisionableChildren == null)
		{
			_provisionableChildren = new Vector<AbstractDomainObjectI>();
		}
		return _provisionableChildren;
	}

	@Override
	public int getReasonI() throws ComponentException, ValidationException
	{
		return getCurrentStatusEntry().getReasonI();
	}

	@Override
	public int getRequestedStateI() throws ComponentException, ValidationException
	{
		CPEStatusHistoryI statusHist = getPendingStatusEntryI();
		if ( statusHist != null )
		{
			return statusHist.getStateI();
		}
		// 0 is returned when no pending status entry exists.
		return ContractedProductElementI.Undefined;
	}

	public String getResourceDisplayLabel(TelecomTechnologyI tech,
										  ContractResourceI pResource,
										  ResourceTypeI pType) throws ComponentException,
																	  ValidationException
	{
		// An empty string is returned when the resource is null or the type is neither directory
		// number nor port.
		if (pResource != null)
		{
			if (pType == ResourceTypeI.directory_number)
			{
				// The directory-number label comes from the technology's resource configuration,
				// not from the resource itself.
				return tech.getResourceConfigurationI().getDisplayLabelI(pType);
			}
			else if (pType == ResourceTypeI.port)
			{
				PortTemplateI portTemplate = (PortTemplateI) pResource.getResourceTemplateI();
				return portTemplate.getLabelI();
			}
		}
		return "";
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public Vector<ResourceI> getResourcesByTypeI(ResourceTypeI pType) throws ComponentException,
																			 ValidationException
	{
		Vector<ResourceI> resourcesList = new Vector<ResourceI>();
		// Ports are collected only if the product element allows port assignment. Entries in state
		// 6 are skipped and duplicate resources are added only once.
		if ((pType == ResourceTypeI.port))
		{

			if (getProductElementI().isResourceAssignableI(pType))
			{
				Vector<ContractedPortPropertiesI> vConProperties = getContractedPortPropertiesI();
				Iterator<ContractedPortPropertiesI> iterator = vConProperties.iterator();
				while (iterator.hasNext())
				{
					ContractedPortPropertiesI vConPortProperties = iterator.next();
					if (vConPortProperties.getStateI() == ContractedPortPropertiesI.Removed) continue;
					ResourceI resource = vConPortProperties.getResourceI();
					if (null != resource && !resourcesList.contains(resource))
					{
						resourcesList.add(resource);
					}
				}
			}
		}
		else
		{
			// - query resources:
			// get contracted properties first
			if (getProductElementI().getAssignableResourcesI().length > 0)
			{
				Vector<ContractedDNPropertiesI> vConProperties = getContractedDNPropertiesI();
				Iterator<ContractedDNPropertiesI> iterator = vConProperties.iterator();
				while (iterator.hasNext())
				{
					ContractedDNPropertiesI contractedProperties = iterator.next();

					// -skip unvalid
					if (!NullConversion.isNull(contractedProperties.getDeactivationDateI())) continue;
					// with this i can go the 'standard' way, i.e. as for directorynumbers
					ResourceI resource =
						retrieveResourceFromContractedProperties(contractedProperties, pType);
					if (null != resource && !resourcesList.contains(resource))
							resourcesList.add(resource);
				}
			}

		}
		return resourcesList;
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public Vector<ResourceI> getResourcesI() throws ComponentException, ValidationException
	{
		// Unlike getResourcesByTypeI, this does not skip properties that have a deactivation date.
		// Duplicates are still removed.
		Vector<ContractedDNPropertiesI> lContractedProperties = getContractedDNPropertiesI();
		Vector<ResourceI> resourcesList = new Vector<ResourceI>();

		Iterator<ContractedDNPropertiesI> iterator = lContractedProperties.iterator();
		while (iterator.hasNext())
		{
			ContractedDNPropertiesI contractedProperties = iterator.next();
			ResourceI resource =
				retrieveResourceFromContractedProperties(contractedProperties, ResourceTypeI.directory_number);
			if (null != resource)
			{
				if (!resourcesList.contains(resource))
				{
					resourcesList.add(resource);
				}
			}
		}

		return resourcesList;
	}

	@Override
	public ProductElementTemplateI getServiceClassRepresentativeI()
	{
		return (ProductElementTemplateI) FWValueHolder.getValue(_serviceClassRepresentative);
	}

	@Override
	public char getServiceSubtypeI()
	{
		return _serviceSubtype;
	}

	/**
	 * Only subtypes C, L, P and W count. The default '\0' yields false.
	 */
	public boolean isFreeUnitType()
	{
		switch (getServiceSubtypeI())
		{
			case NetworkServiceI.FREE_UNIT_TYPE_COFU:
			case NetworkServiceI.FREE_UNIT_TYPE_POFUL:
			case NetworkServiceI.FREE_UNIT_TYPE_POFU:
			case NetworkServiceI.FREE_UNIT_TYPE_WPOFU:
				return true;
		}
		return false;
	}

	public SimpleProductI getSimpleProduct() throws ComponentException, ValidationException
	{
		// The simple product is resolved once and cached in the transient field. After
		// deserialization it is resolved again.
		if ( _simpleProduct == null )
		{
			CompositeProductI lCompositeProduct = null;
			long spCode = Long.MIN_VALUE;

			lCompositeProduct =
				getCustomerContract().getContractedCompositeProductI().getPendingCompositeProductI();

			/*
			 * Retrieve the pending history entry. If nothing can be found,
			 * take the entry valid for today.
			 */

			if (lCompositeProduct != null && !isMarkedForDeletionI())
			{
				// With pDate 0, a dated entry matches only if its valid-from is at most 0.
				// Otherwise the pending entry with the highest history number is taken, and
				// today's entry only if there is no pending one.
				SPHistoryI spHistI = getSPEntryForDate( 0 );

				if ( spHistI != null )
				{
					spCode = spHistI.getSPCodeI();
				}
				else
				{
					// Take either active or pending entry depending on today
					int currentDate = ServerTime.getCurrentDateAsInt();
					spCode = getSPEntryForDate( currentDate ).getSPCodeI();
				}
			}
			else
			{
				lCompositeProduct =
					getCustomerContract().getContractedCompositeProductI()
						.getCompositeProductI();
				spCode = getLastSPEntry().getSPCodeI();
			}

			SimpleProductI lSimpleProduct =
				lCompositeProduct.getSimpleProductFromIDI(spCode);

			// The exception carries the contract id, the contract public key, the product element
			// id, the template short name and the SP code that was looked up.
			if ( lSimpleProduct == null )
			{
				ProductElementTemplateI cProdTempl =
					AdministratorFactory.getInstance().getProductAdministrator().getProductElementTemplateI(
																  getProductElementID() );

				throw new ValidationException(
					"Contract.MissingSimpleProduct",
					new Object[] {
							Long.valueOf( _contractId ),
							getCustomerContract().getPublicKey(),
							Long.valueOf( getProductElementID() ),
							cProdTempl.getShortNameI(),
							Long.valueOf( spCode )
					}
				);
			}

			// A cached product element belonging to another simple product is dropped, so
			// getProductElementI resolves it again against the new one.
			if ( _productElement != null )
			{
				if ( ! _productElement.getSimpleProductI().equals(lSimpleProduct ) )
				{
					_productElement = null; // Force reload
				}
			}

			setSimpleProduct( lSimpleProduct );
		}

		return _simpleProduct;
	}

	/**
	 * Finds a matching <code>SPHistory</code> entry for the pDate parameter.
	 * The matching criterion is the valid from date and history number. The former is equal to or prior to
	 * the provided pDate while the later is equal to the current SP history number.
	 * If an entry was found for pDate it is used, otherwise the pending entry
	 * with the highest history number. If none is found null is returned.
	 * @param pDate
	 * @return the matching <code>SPHistory</code> entry for the pDate parameter
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public SPHistoryI getSPEntryForDate(int pDate)
										   throws ComponentException, ValidationException
	{
		// Integer.MIN_VALUE as valid-from marks a pending entry. A dated entry counts only if its
		// history number equals _spHistNo. Example with _spHistNo 1 and entries {hist 1, from
		// 100}, {hist 2, pending}, {hist 3, pending}: pDate 150 yields hist 1, while pDate 50
		// yields hist 3.
		SPHistory currSPHistEntry = null;
		SPHistory pendingSPHistEntry = null;
		Vector<SPHistory> history = getSPHistory();
		int lSize = history.size();

		for ( int i = 0; i < lSize; i++ )
		{
			SPHistory spEntry = history.get(i);
			int validFromDate = spEntry.getValidFromDateI();
			long histNo = spEntry.getHistNoI();

			// If several dated entries match, the last one in vector order wins.
			if ( validFromDate != Integer.MIN_VALUE &&
				 validFromDate <= pDate &&
			     getSPHistNo() == histNo )
			{
				currSPHistEntry = spEntry;
			}
			// Strict "<" keeps the first of several pending entries that share the highest history
			// number.
			if ( validFromDate == Integer.MIN_VALUE &&
				 ( pendingSPHistEntry == null || pendingSPHistEntry.getHistNoI() < histNo ) )
			{
				pendingSPHistEntry = spEntry;
			}
		}

		// A dated match always takes precedence over a pending entry.
		if ( currSPHistEntry != null ) return currSPHistEntry;

		return pendingSPHistEntry;
	}

	public long getSPHistNo()
	{
		return _spHistNo;
	}

	@Override
	public Vector<SPHistoryI> getSPHistoryI()
	{
		return (Vector) FWValueHolder.getValue(_spHist);
	}

	public Vector<SPHistory> getSPHistory()
	{
		return (Vector)_spHist.getValue();
	}

	@Override
	public int getStateI() throws ComponentException, ValidationException
	{
		return getCurrentStatusEntry().getStateI();
	}

	@Override
	public long getUserReasonI() throws ValidationException, ComponentException
	{
		return getCurrentStatusEntry().getUserReason();
	}

	/**
	 * Finds a matching <code>CPEStatusHistory</code> entry for the pDate parameter.
	 * The matching criterion is the valid from date and history number. The former is equal to or prior to
	 * the provided pDate while the later is equal to the current status history.
	 * If an entry was found for pDate it is used, otherwise the pending entry
	 * with the highest history number. If none is found null is returned.
	 * @param pDate
	 * @return the status for the provided date (may be <code>null</code> if none is found)
	 *
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public CPEStatusHistoryI getStatusEntryForDate(int pDate)
													  throws ComponentException, ValidationException
	{
		// Same selection rules as getSPEntryForDate, applied to the status history and
		// _statusHistNo.
		Vector<CPEStatusHistory> history = getStatusHistory();
		int lSize = history.size();
		CPEStatusHistory currStatusHistEntry = null;
		CPEStatusHistory pendingStatusHistEntry = null;
		for ( int i = 0; i < lSize; i++ )
		{
			CPEStatusHistory statusEntry = history.get( i );
			int validFromDate = statusEntry.getValidFromDateI();
			long histNo = statusEntry.getHistNoI();

			if ( validFromDate != Integer.MIN_VALUE &&
				 validFromDate <= pDate &&
				 getStatusHistNo() == histNo )
			{
				currStatusHistEntry = statusEntry;
			}
			if ( validFromDate == Integer.MIN_VALUE &&
				 ( pendingStatusHistEntry == null || pendingStatusHistEntry.getHistNoI() < histNo ) )
			{
				pendingStatusHistEntry = statusEntry;
			}
		}

		if ( currStatusHistEntry != null ) return currStatusHistEntry;

		return pendingStatusHistEntry;
	}

	public long getStatusHistNo()
	{
		return _statusHistNo;
	}

	@Override
	public Vector<CPEStatusHistoryI> getStatusHistoryI()
	{
		return (Vector)FWValueHolder.getValue(_statusHist);
	}

	public Vector<CPEStatusHistory> getStatusHistory()
	{
		return (Vector)_statusHist.getValue();
	}

	@Override
	public long getSubscriptionDateI()
	{
		return CAASTimeConverter.toCAASTime(_subscriptionDate);
	}

	@Override
	public TaskI getTaskI()
	{
		// No task is ever associated, so this always returns null.
		return null;
	}

	@Override
	public TechnologyI getTechnology() throws ComponentException, ValidationException
	{
		return getCustomerContract().getContractedCompositeProductI().getTechnologyI();
	}

	@Override
	public int getTrialPeriodEndDateI()
	{
		return CAASDateConverter.toCAASDate(_trialPeriodEndDate);
	}

	public VirtualPrivateNetworkI getVPNMembershipI(NetworkServiceI vNS)
	                                                throws ComponentException,
														   	ValidationException
	{
		VirtualPrivateNetworkI vResult = null;

		// For external access, only the first directory-number property is consulted. The result
		// is null when there is none.
		if (vNS.isVPNExternalAccessServiceI())
		{
			Vector<ContractedDNPropertiesI> pCDNPList = getContractedDNPropertiesI();

			if (pCDNPList.isEmpty()) return null;

			ContractedDNPropertiesI pCDNProp = pCDNPList.get(0);

			vResult = pCDNProp.getVPNI();
		}
		else if (vNS.isVPNInternalAccessServiceI())
		{
			Vector<ParameterValueNodeI> parameterValues = getCurrentParameterValueNodesI();
			if (parameterValues.isEmpty())
				throw new ComponentException("Contract.InvalidParameterList", new Object[]{"checkFUPForCustomerGroup"});

			Iterator<ParameterValueNodeI> paramIterI = parameterValues.iterator();
			ProductAdministratorI vPAdmin = AdministratorFactory.getInstance().getProductAdministrator();
			String VPNNumberString = null;

			while (paramIterI.hasNext())
			{
				ParameterValueNodeI paramNodeI = paramIterI.next();
				// The VPN number is held by the parameter at index 2. If several nodes match, the
				// last one wins.
				if (vPAdmin.getParameterIndexI(vNS, paramNodeI.getParameterI()) == 2L)
				{
					ParameterValueNode paramNode = (ParameterValueNode)paramNodeI;
					VPNNumberString = paramNode.getStringValue();
				}
			}

			// An empty parameter list or a missing index-2 parameter both raise the same error.
			if (VPNNumberString == null)
				throw new ComponentException("Contract.InvalidParameterList", new Object[]{"checkFUPForCustomerGroup"});

			ContractAdministrator vCoAdmin = ContractAdministrator.getInstance();
			long vpnNp = ( (ResourceAdministrator) vCoAdmin.getResourceAdministrator() ).getVpnOwnerNumberResourceRegulation();

			// The query filters on the VPN owner number regulation and the number string. The
			// first match found is used.
			HashMap<String,Object> attr = new HashMap<String,Object>();
			attr.put("ResourceRegulationId", vpnNp);
			attr.put("Number", VPNNumberString);

			Vector<ResourceI> vList = vCoAdmin.getResourceAdministrator().queryResourcesI(ResourceTypeI.vpn_number, QueryModeI.qm_vpn_user_contract, getContractI().getContractedCompositeProductI().getTechnologyFlavourI().getIDI(), attr);
			if (vList.isEmpty()) throw new ComponentException("CMS.RC2018", new Object[]{"VPN Number"});

			VPNNumberI vVPNNumber = (VPNNumberI)vList.firstElement();
			vResult = vVPNNumber.getVirtualPrivateNetworkI();
		}

		return vResult;
	}

	/**
	 * Only CUG services are inspected. The first pending basic service group request ends the scan
	 * and is logged at FINE.
	 */
	protected boolean hasBSGPendingRequest() throws ComponentException, ValidationException
	{
		NetworkServiceI vService = getNetworkService();
		if(vService != null && vService.isCUGServiceI())
		{
			Vector<ContractedBSGProperties> bsgProperties = getContractedBSGProperties();
			Iterator<ContractedBSGProperties> iter = bsgProperties.iterator();
			while (iter.hasNext())
			{
			    ContractedBSGProperties bsgProp = iter.next();
			    if ( bsgProp.hasPendingRequest())
				{
					if (_log.isLoggable(Level.FINE))
					{
						_log.fine(
							"Pending service (basic service group change) for " +
							"CO_ID=" + getContractId() + " " +
							"SNCODE=" + getProductElementID() + " " +
							"PROFILE_ID=" + getProfileId()
						);
					}
					return true;
				}
			}
		}
		return false;
	}

	protected boolean hasCUGPendingRequest() throws ComponentException, ValidationException
	{
		NetworkServiceI netServiceI = getNetworkService();
		if (netServiceI != null && netServiceI.isCUGServiceI())
		{
			List<ContractedCUGPropertiesI> cugPropsList = getContractedCUGPropertiesI();
			Iterator<ContractedCUGPropertiesI> iter = cugPropsList.iterator();
			while (iter.hasNext())
			{
				ContractedCUGProperties cugProp =
					(ContractedCUGProperties)iter.next();
				if (cugProp.hasPendingRequest())
				{
					if (_log.isLoggable(Level.FINE))
					{
						_log.fine(
								"Pending service (cug change) for " +
							"CO_ID=" + getContractI().getIDI() + " " +
							"SNCODE=" + getProductElementID() + " " +
							"PROFILE_ID=" + getProfileId()
									 );
					}
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * The first parameter node with a pending request ends the scan.
	 */
	protected boolean hasParameterPendingRequest() throws ComponentException, ValidationException
	{
		Vector<ParameterValueNode> paramValueNodes = getCurrentParameterValueNodes();
		int lSize = paramValueNodes.size();
		for ( int i = 0; i < lSize; i++ )
		{
			ParameterValueNode vChild =  paramValueNodes.get(i);
			if ( vChild.isRequestPendingI() )
			{
								if (_log.isLoggable(Level.FINE))
							{
								_log.fine(
										  "Pending service (parameter change) for " +
										  "CO_ID=" + getContractId() + " " +
										  "SNCODE=" + getProductElementID() + " " +
										  "PROFILE_ID=" + getProfileId()
										 );
							}
								return true;
			}
		}
		return false;
	}

	public boolean hasPendingStatus() throws ComponentException, ValidationException
	{
		// The status and SP change checks run even when there is no network service. The attribute
		// entry check at the end also always runs.
		if ( hasStatusPendingRequest() ) return true;
		if ( hasSPChangePendingRequest() ) return true;

		NetworkServiceI netServiceI = getNetworkService();

		if ( netServiceI != null )
		{
			// Parameter, resource, CUG and BSG checks apply only when a network service exists.
			if ( hasParameterPendingRequest() ) return true;
			// A pending resource request counts only for services with assignable resources, for
			// elements that are not new, and when the state is not 1. getStateI is evaluated last,
			// so it runs only after the other conditions hold.
			if ( netServiceI.getAssignableResourcesI().length != 0
			     && hasResourcePendingRequest()
			     && !isNew() && getStateI() != ContractedProductElementI.Onhold )
			{
							return true;
			}

			// CUG and basic service group changes are checked only for CUG services.
			if ( netServiceI.isCUGServiceI() )
			{
			    if ( hasCUGPendingRequest() ) return true;

				if (hasBSGPendingRequest()) return true;
			}
		}
		// check AttrEntry
		if ( hasPendingAttrEntry() )
			return true;
		return false;
	}

	protected boolean hasResourcePendingRequest() throws ComponentException, ValidationException {
		Vector<ContractedResourceI> resProperties = getContractedResourcesI();
		int lSize = resProperties.size();
		for (int i=0; i<lSize; i++) {
			ContractedResourceI res = resProperties.get(i);
			// A resource counts as pending when it has no activation date but a task, or is still
			// active and either its contract resource has a requested state other than unknown or
			// its DN properties carry requested element properties.
			if (NullConversion.isNull(res.getActivationDateI()) && res.getTaskI() != null) {
				if (_log.isLoggable(Level.FINE)) {
					_log.fine("Pending service (resource change) for CO_ID=" + getContractId()
							+ " SNCODE=" + getProductElementID()
							+ " PROFILE_ID=" + getProfileId());
				}
				return true;
			}
			if (NullConversion.isNull(res.getDeactivationDateI())) {
				ResourceI lResource = res.getResourceI();
				if (lResource instanceof ContractResourceI &&
						((ContractResourceI)lResource).getRequestedStateI() != ResourceStateI.rs_unknown) {
					if (_log.isLoggable(Level.FINE)) {
						_log.fine("Pending service (resource change) for CO_ID=" + getContractId()
								+ " SNCODE=" + getProductElementID()
								+ " PROFILE_ID=" + getProfileId()
								+ ": resource requested state : " + ((ContractResourceI)lResource).getRequestedStateI());
					}
					return true;
				} else if (res instanceof ContractedDNProperties &&
						!NullConversion.isNull(((ContractedDNProperties) res).getRequestedProductElementPropertiesI())) {
					if (_log.isLoggable(Level.FINE)) {
						_log.fine("Pending service (bearer capabilities change) for CO_ID=" + getContractId()
								+ " SNCODE=" + getProductElementID()
								+ " PROFILE_ID=" + getProfileId());
					}
					return true;
				}
			}
		}
		return false;
	}

	protected boolean hasSPChangePendingRequest() throws ComponentException, ValidationException {
		Vector<SPHistory> history = getSPHistory();
		int lSize = history.size();
		for (int i=0; i<lSize; i++) {
			SPHistory spEntry = history.get(i);
			if (NullConversion.isNull(spEntry.getValidFromDate()) && spEntry.getTaskI() != null) {
				if (_log.isLoggable(Level.FINE)) {
					_log.fine("Pending service (service package change) for CO_ID=" + getContractId()
							+ " SNCODE=" + getProductElementID()
							+ " PROFILE_ID=" + getProfileId());
				}
				return true;
			}
		}
		return false;
	}

	protected boolean hasSPChangePendingOrNewRequest() throws ComponentException, ValidationException {
		Vector<SPHistory> history = getSPHistory();
		int lSize = history.size();
		for (int i=0; i<lSize; i++) {
			SPHistory spEntry = history.get(i);
			// Unlike hasSPChangePendingRequest, an entry with no valid-from date also counts for a
			// new element without a task.
			if (NullConversion.isNull(spEntry.getValidFromDate()) && (isNew() || spEntry.getTaskI() != null)) {
				if (_log.isLoggable(Level.FINE)) {
					_log.fine("Pending service (service package change) for CO_ID=" + getContractId()
							+ " SNCODE=" + getProductElementID()
							+ " PROFILE_ID=" + getProfileId());
				}
				return true;
			}
		}
		return false;
	}

	protected boolean hasStatusPendingRequest() {
		Vector<CPEStatusHistory> history = getStatusHistory();
		int lSize = history.size();
		for (int i=0; i<lSize; i++) {
			CPEStatusHistory cpeStatusEntry = history.get(i);
			if (NullConversion.isNull(cpeStatusEntry.getValidFromDate()) && cpeStatusEntry.getTaskI() != null
					&& cpeStatusEntry.getStateI() != ContractedProductElementI.Onhold) {
				if (_log.isLoggable(Level.FINE)) {
					_log.fine("Pending service (erase/registration) for CO_ID=" + getContractId()
							+ " SNCODE=" + getProductElementID()
							+ " PROFILE_ID=" + getProfileId());
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike hasStatusPendingRequest, an entry created in this transaction counts even without a
	 * task, and a hit throws instead of returning. Entries in state 1 are ignored.
	 */
	protected void checkStatusPendingInTransaction() {
		Vector<CPEStatusHistory> history = getStatusHistory();
		int lSize = history.size();
		for (int i=0; i<lSize; i++) {
			CPEStatusHistory cpeStatusEntry = history.get(i);
			if (NullConversion.isNull(cpeStatusEntry.getValidFromDate()) &&
					(cpeStatusEntry.isNew() || cpeStatusEntry.getTaskI() != null)
					&& cpeStatusEntry.getStateI() != ContractedProductElementI.Onhold) {
				if (_log.isLoggable(Level.FINE)) {
					_log.fine("Pending service (erase/registration) for CO_ID=" + getContractId()
							+ " SNCODE=" + getProductElementID()
							+ " PROFILE_ID=" + getProfileId());
				}
				throw new ValidationException("Contract.PendingRequests",
						new Object[]{
							Long.valueOf(getCustomerContract().getIDI()),
							getCustomerContract().getPublicKey()});
			}
		}
	}

	@Override
	public void initDeepLevelParameterValueNodes() throws ComponentException, ValidationException {
		// Sub-nodes are read once, on the first composite node, and all later nodes share that one
		// iterator, so the nodes must be visited in sorted order.
		ParameterValueNodeInitializer vInitializer = new ParameterValueNodeInitializer(this);
		Vector<ParameterValueNode> vTopLevelParameterValueNodes = getCurrentParameterValueNodesSorted();
		int lSize = vTopLevelParameterValueNodes.size();
		Vector<ParameterValueNode> vParameterValueNodes = null;
		for (int i=0; i<lSize; i++) {
			ParameterValueNode lNode = vTopLevelParameterValueNodes.get(i);
			// A node that is new in a clone whose original is marked for deletion does not trigger
			// the sub-node read.
			if (lNode.isCompositeParameterValueNode() && vParameterValueNodes == null &&
					!(isCloneForUpdate() && lNode.isNew() &&
							((ContractedProductElement)getOriginalObject()).isMarkedForDeletionI())) {
				ArrayList<Long> vParam = new ArrayList<Long>(1);
				vParam.add(Long.valueOf(getParameterValueNodeId()));
				vParameterValueNodes = AbstractFactory.readObjectsByQueryI(
						ParameterValueNode.class, "readAllSubParameterValueNodes", vParam);
				vInitializer.setIterator(vParameterValueNodes.iterator());
			}
			lNode.accept(vInitializer);
		}
		if ((!vInitializer.isDone()) && _log.isLoggable(Level.FINE))
			_log.fine("There were problems during initialization of versioned nodes!");
	}

	@Override
	public void initPredecessorParameterValueNodes() throws ComponentException, ValidationException {
		Vector<ParameterValueNode> vParameterValueNodes;
		// A new element has no stored predecessors, so an empty list is used instead of a query.
		if (isNew()) {
			vParameterValueNodes = new Vector<ParameterValueNode>(0);
		} else {
			ArrayList<Long> vParam = new ArrayList<Long>(1);
			vParam.add(Long.valueOf(getParameterValueNodeId()));
			vParameterValueNodes = AbstractFactory.readObjectsByQueryI(
					ParameterValueNode.class, "readAllOldParameterValueNodes", vParam);
		}

		ParameterValueNodeHistoryInitializer vInitializer
				= new ParameterValueNodeHistoryInitializer(vParameterValueNodes, this);
		Vector<ParameterValueNodeI> vTopLevelParameterValueNodes = getCurrentParameterValueNodesI();
		Iterator<ParameterValueNodeI> vIter = vTopLevelParameterValueNodes.iterator();
		while (vIter.hasNext()) {
			ParameterValueNode vNode = (ParameterValueNode)vIter.next();
			vNode.accept(vInitializer);
		}
		if ((!vInitializer.isDone()) && _log.isLoggable(Level.FINE))
			_log.fine("There were problems during initialization of versioned nodes!");

		// Set even when the initializer reports it is not done; that case is only logged.
		setPredecessorParameterValueNodesInitialized(true);
	}

	protected boolean isDirectoryNumberType(ResourceI pResource) {
		// Type codes 0 and 7 to 13 count as directory number types.
		switch (pResource.getResourceTypeI().value()) {
		case ResourceTypeI._directory_number:
		case ResourceTypeI._dn_block:
		case ResourceTypeI._access_point:
		case ResourceTypeI._pdp_address:
		case ResourceTypeI._vpn_number:
		case ResourceTypeI._vpn_private_number:
		case ResourceTypeI._instance_identifier:
		case ResourceTypeI._trunk_group:
			return true;

		default:
			return false;
		}
	}

	public boolean isMarkedForDeletionI() {
	    // Both "D" and "X" read as marked, but the setter only ever writes "X"; clearing writes
	    // "".
	    return "D".equals(_deleteFlag)|| "X".equals(_deleteFlag);
	}

	public void setMarkedForDeletionI(boolean pFlag) {
        if (pFlag) {
        	_deleteFlag = "X";
        } else {
        	_deleteFlag = "";
        }
	}

	public boolean isNetworkService() throws ComponentException, ValidationException {
		return (getNetworkService() != null);
	}

	@Override
	public boolean isOnTrialI() {
		// The comparison is inclusive, so a trial ending today still counts as on trial.
		return (getTrialPeriodEndDateI() >= ServerTime.getCurrentDateAsInt());
	}

	@Override
	public boolean isParameterChangeAllowed() throws ComponentException, ValidationException {
		// The checks below run in order: new, marked for deletion or no pending status on the
		// original; then a pending requested state; then the current state.
		if (!isCloneForUpdate()) return false; // nothing is allowed if clone isn't checked out

		int vCurrentState = getStateI();
		ContractedProductElement vOriginal = (ContractedProductElement)getOriginalObject();
		if (isNew() || vOriginal.isMarkedForDeletionI() || (!vOriginal.hasPendingStatus())) {
			if (null != getPendingStatusEntryI()) { // pending requested state
				// Even with a pending request, moving from state 2 to requested state 3 blocks
				// changes, as does requested state 2 on a takeover contract whose task handler
				// would not create an activation request.
				if (isNew() || (!vOriginal.isMarkedForDeletionI() && (!vOriginal.hasPendingStatus()))) {
					int lRequestedStateI = getRequestedStateI();
					if ((vCurrentState == ContractedProductElementI.Active) &&
							(lRequestedStateI == ContractedProductElementI.Suspended)) return false;
					if ((lRequestedStateI == ContractedProductElementI.Active) &&
							getContract().isTakeoverContract() &&
							!getContract().getContractTaskHandler().isActivationRequestTobeCreated(this)) return false;
				}
				return true;
			} else if (vCurrentState == ContractedProductElementI.Onhold) {
				return true;
			} else if (vCurrentState == ContractedProductElementI.Active) {
				// With the setting on, a pending resource anywhere in the contract's composite
				// product blocks changes in state 2.
				if (ContractSettings.CHECK_FOR_PARAMETER_CHANGE) {
					return !getCustomerContract().getContractedCompositeProduct().hasPendingResource();
				}
					return true;
			} else if (vCurrentState == ContractedProductElementI.Deactive &&
					isRelatedToServiceOfferingAtParameterLevel()) {
				return true;
			} else if (!isNetworkService() && vCurrentState == ContractedProductElementI.Deactive
				&& vCurrentState != vOriginal.getStateI()) { // state changed in this clone
				return true;
			}
		}
		return false;
	}

	public boolean isProvisioningRequired() throws ComponentException, ValidationException {
		return getProductElementI().isProvisioningRequiredI();
	}

	protected boolean isPublicDirectoryNumberType(ResourceI pResource) {
		// Only directory_number and dn_block resources pass.
		if (pResource.getResourceTypeI() != ResourceTypeI.directory_number &&
				pResource.getResourceTypeI() != ResourceTypeI.dn_block) {
			return false;
		}

		return true;
	}

	protected boolean isResourceAssignedToContract(ResourceI pResource) throws ComponentException, ValidationException {
		Contract vContract = getCustomerContract();
		ContractedCompositeProduct compositeProduct =
			(ContractedCompositeProduct) vContract.getContractedCompositeProductI();
		Vector<ContractedProductElement> productElements = compositeProduct.getContractedProductElements();

		// Every element of the contract is searched, this one included, and only its
		// directory_number resources; resources are matched by ID.
		for (Iterator<ContractedProductElement> iter = productElements.iterator(); iter.hasNext();) {
			ContractedProductElement cpe = iter.next();
			Vector<ResourceI> resources = cpe.getResourcesByTypeI(ResourceTypeI.directory_number);

			for (Iterator<ResourceI> iter2 = resources.iterator(); iter2.hasNext();) {
				ResourceI dirNum = iter2.next();

				if (pResource.getIDI() == dirNum.getIDI()) return true;
			}
		}

		return false;
	}

	public boolean isValidReason(int pReason) {
		switch (pReason) {
		case ContractedProductElementI.Reason_InitialActivation:
		case ContractedProductElementI.Reason_Internal:
		case ContractedProductElementI.Reason_SPChange:
		case ContractedProductElementI.Reason_RatePlanChange:
		case ContractedProductElementI.Reason_ProfileChange:
		case ContractedProductElementI.Reason_ContractSuspension:
		case ContractedProductElementI.Reason_InvalidBUforFUPService:
		case ContractedProductElementI.Reason_InvisibleService:
			return true;
		default:
			return false;
		}
	}

	public boolean isValidStateForReason(int pNewState, int pReason) throws ComponentException, ValidationException {
		// Only target states 2, 3, 4 and 5 are checked; any other target is rejected. Each old
		// state allows its own pairs of target and reason, e.g. old 1 to 2 only for reasons 0, 4
		// or 2.
		if ((pNewState == ContractedProductElementI.Active)	||
		    (pNewState == ContractedProductElementI.Deactive)	||
		    (pNewState == ContractedProductElementI.Suspended)	||
		    (pNewState == ContractedProductElementI.Invisible)) {
			int vOldState = getStateI();
			switch (vOldState) {
				case ContractedProductElementI.Onhold:
					if ((pNewState == ContractedProductElementI.Active) &&
						((pReason == ContractedProductElementI.Reason_InitialActivation)	||
						(pReason == ContractedProductElementI.Reason_ProfileChange)	||
						(pReason == ContractedProductElementI.Reason_SPChange))) {
						return true;
					}
					break;
				case ContractedProductElementI.Active:
					if (((pNewState == ContractedProductElementI.Deactive) && (pReason == ContractedProductElementI.Reason_Internal))	||
						((pNewState == ContractedProductElementI.Deactive) && (pReason == ContractedProductElementI.Reason_ProfileChange))	||
						((pNewState == ContractedProductElementI.Deactive) && (pReason == ContractedProductElementI.Reason_InvalidBUforFUPService))	||
						((pNewState == ContractedProductElementI.Deactive) && (pReason == ContractedProductElementI.Reason_SPChange))	||
						((pNewState == ContractedProductElementI.Deactive) && (pReason == ContractedProductElementI.Reason_RatePlanChange))	||
						((pNewState == ContractedProductElementI.Invisible) && (pReason == ContractedProductElementI.Reason_InvisibleService))	||
						((pNewState == ContractedProductElementI.Suspended) && (pReason == ContractedProductElementI.Reason_ContractSuspension))) {
						return true;
					}
					break;
				case ContractedProductElementI.Suspended:
					if (((pNewState == ContractedProductElementI.Active) && (pReason == ContractedProductElementI.Reason_Internal))	||
						((pNewState == ContractedProductElementI.Deactive) && (pReason == ContractedProductElementI.Reason_ContractSuspension))) {
						return true;
					}
					break;
				case ContractedProductElementI.Deactive:
					if (((pNewState == ContractedProductElementI.Active) && (pReason == ContractedProductElementI.Reason_Internal))	||
						((pNewState == ContractedProductElementI.Active) && (pReason == ContractedProductElementI.Reason_ProfileChange))	||
						((pNewState == ContractedProductElementI.Active) && (pReason == ContractedProductElementI.Reason_SPChange))	||
						((pNewState == ContractedProductElementI.Active) && (pReason == ContractedProductElementI.Reason_RatePlanChange))	||
						((pNewState == ContractedProductElementI.Invisible) && (pReason == ContractedProductElementI.Reason_InvisibleService))) {
						return true;
					}
					break;
				case ContractedProductElementI.Invisible:
					if ((pNewState == ContractedProductElementI.Active) &&
						(pReason == ContractedProductElementI.Reason_Internal)) {
						return true;
					}
					break;
				default:
					break;
			}
		}

		return false;
	}

	@Override
	public boolean isValueAddedServiceI() {
		return ("V".equals(_valueAddedService));
	}

	@Override
	public void postMerge() throws ComponentException, ValidationException {
		super.postMerge();
		// Transient references are kept on a clone for update and dropped otherwise.
		if (!isCloneForUpdate()) {
			cleanTransientReferences();
		}
	}

	@Override
	public void preValidate() throws ComponentException, ValidationException {
		super.preValidate();
	}

	@Override
	public void postValidate() throws ComponentException, ValidationException {
		super.postValidate();

		// Only a new element gets a default subscription date of now, and only if none was set; an
		// existing element locks the contract's elements instead.
		if (isNew()) {
			if (NullConversion.isNull(_subscriptionDate)) {
				setSubscriptionDateI(ServerTime.getCurrentTimeAsLong());
			}
		} else {
			getCustomerContract().createContractedProductElementsLock();
		}
		// A changed free unit package raises a contract event after validation.
		if (isFreeUnitType() && checkFUPChange()) {
			EventHandler.getInstance().activateEvent(getCustomerContract(), "Change of free unit package");
		}
	}

	protected void checkCustomerGroup() throws ValidationException {
		OrgNodeI lCustOrgNode = getContract().getContractHolderI();
		CustomerGroupI lOrgNodeCustGroup = lCustOrgNode.getCustomerGroupI();
		// No check runs when the contract holder has no customer group or the template lists no
		// business categories.
		if (lOrgNodeCustGroup != null) {
			ProductElementTemplateI lPetI = getProductElementI().getProductElementTemplateI();
			Vector<BusinessCategoryI> lPriceGroups = lPetI.getBusinessCategoriesI();
			if (!lPriceGroups.isEmpty()) {
				if (!lPriceGroups.contains(lOrgNodeCustGroup)) {
					throw new ValidationException(
							"CMS.Contract.ServiceNotAllowedForPriceGroup",
							new Object[]{
								Long.valueOf(getProductElementID()),
								getProductElementI().getShortNameI(),
								lOrgNodeCustGroup.getNameI()});
				}
			}
		}
	}

	@Override
	public void refreshObject() throws ComponentException {
		refreshObject(REFRESH_ALL);
	}

	/**
	 * Refreshes cached histories and returns the mask of reloads already done. Bit 4 marks the
	 * attribute history and bit 2 the service package history as reloaded; both queries are keyed
	 * by contract ID, so a caller can pass the returned mask to the next element of the same
	 * contract to skip repeat reads. Bit 1 is always set on return.
	 */
	public int refreshObject(int pRefreshedMask) throws ComponentException {
		try {
			if ((pRefreshedMask & REFRESHED_SERVICE_STATUS_HIST) == 0) {
				pRefreshedMask |= REFRESHED_SERVICE_STATUS_HIST;
			}

			if (((pRefreshedMask & REFRESHED_SERVICE_ATTRIB_HIST) == 0) && hasPendingAttrEntry()) {
				CPEAttrHistory pendingCPEattrHistEntry = (CPEAttrHistory)getPendingAttrHistoryEntryI();
				CPEAttrHistory currentCPEattrHistEntry = (CPEAttrHistory)getCurrentAttrEntry();
				// A pending entry with a lower history number than the current one needs the whole
				// history reloaded; otherwise reloading the current entries is enough.
				if (pendingCPEattrHistEntry.getHistNoI() < currentCPEattrHistEntry.getHistNoI()) {
					ArrayList<Long> lParams = new ArrayList<Long>(1);
					lParams.add(Long.valueOf(getContractId()));
					AbstractFactory.readObjectsByQueryI(CPEAttrHistory.class, "readWholeCPEAttribHistory", lParams);
					pRefreshedMask |= REFRESHED_SERVICE_ATTRIB_HIST;
				} else {
					ArrayList<Long> lParams = new ArrayList<Long>(1);
					lParams.add(Long.valueOf(getContractId()));
					AbstractFactory.readObjectsByQueryI(CPEAttrHistory.class, "readCurrentCPEAttribHistory", lParams);
					pRefreshedMask |= REFRESHED_SERVICE_ATTRIB_HIST;
				}
			}

			// The status reload has no mask bit, so it runs on every call that finds a pending
			// status request.
			if (hasStatusPendingRequest()) {
				CPEStatusHistory pendingCPEStatusHistEntry = (CPEStatusHistory)getPendingStatusEntryI();
				CPEStatusHistory currentCPEStatusHistEntry = (CPEStatusHistory)getCurrentStatusEntry();
				ArrayList<Long> lParams = new ArrayList<Long>(1);
				lParams.add(Long.valueOf(getContractId()));
				if (pendingCPEStatusHistEntry.getHistNoI() < currentCPEStatusHistEntry.getHistNoI()) {
					AbstractFactory.readObjectsByQueryI(CPEStatusHistory.class, "readWholeCPEStatusHistory", lParams);
				} else {
					AbstractFactory.readObjectsByQueryI(CPEStatusHistory.class, "readCurrentCPEStatusHistory", lParams);
				}
			}

			if (hasParameterPendingRequest()) {
				ArrayList<Long> lParams = new ArrayList<Long>(1);
				lParams.add(Long.valueOf(getParameterValueNodeId()));
				AbstractFactory.readObjectsByQueryI(ParameterValueNode.class, "readFirstLevelParameterValueNodes", lParams);
			}

			if (getProductElementI().isResourceAssignableI(ResourceTypeI.port)) {
				ArrayList<Long> lParams = new ArrayList<Long>(3);
				lParams.add(Long.valueOf(getContractId()));
				lParams.add(Long.valueOf(getProductElementID()));
				lParams.add(Long.valueOf(getProfileId()));
				// Port history is keyed by contract, element and profile, so it is not shared
				// between elements.
				AbstractFactory.readObjectsByQueryI(ContractedPortProperties.class, "readCPPHistory", lParams);
			}


			if (((pRefreshedMask & REFRESHED_SERVICE_PACKAGE_HIST) == 0) && hasSPChangePendingRequest()) {
				ArrayList<Long> lParams = new ArrayList<Long>(1);
				lParams.add(Long.valueOf(getContractId()));
				AbstractFactory.readObjectsByQueryI(SPHistory.class, "readCurrentSPHistory", lParams);

				pRefreshedMask |= REFRESHED_SERVICE_PACKAGE_HIST;
			}

			Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = getContractedDNPropertiesI();
			for (ContractedDNPropertiesI dnProperty : lContractedDNPropertiesI) {
				dnProperty.refreshObject();
			}

			if (hasCUGPendingRequest() || hasBSGPendingRequest()) {
				Vector<Long> lContractParams = new Vector<Long>(2);
				lContractParams.add(Long.valueOf(getContractId()));
				lContractParams.add(Long.valueOf(getProductElementID()));
				AbstractFactory.readObjectsByQueryI(ContractedCUGProperties.class, "readCUGProps", lContractParams);
				List<ContractedCUGPropertiesI> cugPropsList = getContractedCUGPropertiesI();
				Iterator<ContractedCUGPropertiesI> iter = cugPropsList.iterator();
				// One parameter list is reused for every node query, so it is cleared before each
				// use.
				ArrayList<Long> lParams = new ArrayList<Long>(1);
				while (iter.hasNext()) {
					ContractedCUGProperties cugProps = (ContractedCUGProperties) iter.next();
					if (cugProps.hasPendingParameterValueNode()) {
						lParams.clear();
						lParams.add(Long.valueOf(cugProps.getParameterValueNodeId()));
						AbstractFactory.readObjectsByQueryI(ParameterValueNode.class, "readFirstLevelParameterValueNodes", lParams);
					}
				}
				AbstractFactory.readObjectsByQueryI(ContractedBSGProperties.class, "readBSGProps", lContractParams);
				List<ContractedBSGProperties> bsgPropsList = getContractedBSGProperties();
				Iterator<ContractedBSGProperties> lIter = bsgPropsList.iterator();
				while (lIter.hasNext()) {
					ContractedBSGProperties bsgProps = lIter.next();
					if (bsgProps.hasPendingParameterValueNode()) {
						lParams.clear();
						lParams.add(Long.valueOf(bsgProps.getParameterValueNodeId()));
						AbstractFactory.readObjectsByQueryI(ParameterValueNode.class, "readFirstLevelParameterValueNodes", lParams);
					}
				}
			}
		} catch (ValidationException e) {
			_log.log(Level.WARNING, "Error refreshing contracted service CO_ID" + getContractId()
					+ " SNCODE=" + getProductElementID(), e);
		}
		// The cached properties are dropped after every refresh so they are rebuilt from the
		// reloaded data.
		_currentContractedPortProperties = null;
		_currentContractedDNProperties = null;
		ContractI contr = getContractI();
		ContractedCompositeProductI ccp = contr.getContractedCompositeProductI();
		// The product element is dropped only while a composite product change is pending.
		if (ccp.getPendingCompositeProductI() != null) {
			_productElement = null;
		}
		return pRefreshedMask;
	}

	/**
	 * Not supported; use the overload taking instance, effective date and request code.
	 * 
	 * @param pChangedNode
	 *            ParameterValueNode
	 * @throws UnsupportedOperationException
	 *             always
	 */
	@Override
	public void registerParameterChange(ParameterValueNode pChangedNode) throws ComponentException,
			ValidationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Registers a parameter change without a forced initiator.
	 */
	@Override
	public void registerParameterChange(ParameterValueNode pValueNode, Instance pInstance, Timestamp pEffectiveDate,
			String pRequestCode) throws ComponentException, ValidationException {
		// Integer.MIN_VALUE is passed as the force initiator to mean that no initiator is forced.
		registerParameterChange(pValueNode, pInstance, pEffectiveDate, pRequestCode, Integer.MIN_VALUE);
	}

	/**
	 * Registers the provisioning tasks for a changed parameter value of an active product element.
	 */
	public void registerParameterChange(ParameterValueNode pValueNode, Instance pInstance, Timestamp pEffectiveDate,
			String pRequestCode, int pForceInitiator) throws ComponentException, ValidationException {
		/*
		 * active product element
		 */
		int vCurrentState = getStateI();
		// Tasks are registered only in state 2 with requested state 0. In every other case only
		// the valid-from date is defaulted.
		if (vCurrentState == ContractedProductElementI.Active && getRequestedStateI() == ContractedProductElementI.Undefined) {
			String provFlag = "";
			String ratingFlag = "";

			// register a task unless the parameter is neither rating relevant nor a contract parameter
			if (!pValueNode.getParameterI().isRatingRelevantI()) {
				ratingFlag = "N";
			}
			if (!pValueNode.getParameterI().isContractParamI()) {
				provFlag = "N";
			}

			// A task is registered unless the parameter is neither rating relevant nor a contract
			// parameter. An "N" flag switches off provisioning or rating for that task.
			if (!("N".equals(ratingFlag) && "N".equals(provFlag))) {
				ContractTaskHandler vTaskHandler = getCustomerContract().getContractTaskHandler();
				long vCurrentTime = ServerTime.getCurrentTimeAsLong();
				short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
						GMDActionI.ChangeMobileSubscription);

				// if provisioning of service parameter changes is on then create
				// ProductElementDeletion and ProductElementAddition tasks
				// else create ProductElementParameterChange task
				if (ContractSettings.PROVISION_CHANGE_SERVICE_PARAMETERS) {
					int vTime = ServerTime.getCurrentDateAsInt();
					// The deletion task is registered while a successor status 4 is in place. The
					// status is set back to 2 before the addition is registered. Both successors
					// share the same vTime.
					createStatusSuccessor(ContractedProductElementI.Deactive, ContractedProductElementI.Reason_Internal, vTime, Long.MIN_VALUE);
					final ActionDetailsI actDetail = vTaskHandler.registerAction(
							ContractSettings.PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE,
							new AbstractDomainObjectI[] { pValueNode, this }, vCurrentTime, vPriority,
							TaskTypeI.Provisioning, provFlag, "", pInstance, pEffectiveDate, pRequestCode,
							pForceInitiator);
					createStatusSuccessor(ContractedProductElementI.Active, ContractedProductElementI.Reason_Internal, vTime, Long.MIN_VALUE);
					if (pValueNode.getParameterI().getPurposeI() == Parameter.PURPOSE_CONTRIBUTION_LIST) {

						vTaskHandler.registerAction(ContractSettings.PRODUCTELEMENT_ADDITION, new AbstractDomainObjectI[] {
								pValueNode, this }, vCurrentTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag,
								pInstance, pEffectiveDate, pRequestCode, pForceInitiator);
					} else {
						/*
						 * the addition is linked to the negated parent request of the deletion
						 */
						final long parReq = -1L * actDetail.ParentRequest;

						// For a purpose other than 'C', the addition is tied to the deletion
						// through the negated parent request. For example, a parent request of
						// 1500 gives -1500.
						vTaskHandler.registerAction(ContractSettings.PRODUCTELEMENT_ADDITION, new AbstractDomainObjectI[] {
								pValueNode, this }, vCurrentTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag,
								parReq, "", pInstance, pEffectiveDate, pRequestCode, pForceInitiator);
					}
				} else {
					vTaskHandler.registerAction(ContractSettings.PRODUCTELEMENT_PARAMETER_CHANGE, this, vCurrentTime,
							vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag, pValueNode, pInstance, pEffectiveDate,
							pRequestCode, pForceInitiator);
				}

				// The task path returns early and leaves the node's valid-from date as it is.
				return;
			}
		}

		// no task registered: set valid from date to current time if not yet set
		if (NullConversion.isNull(pValueNode.getValidFromDate())) {
			// A valid-from date that is already set is kept.
			pValueNode.setValidFromDate(ServerTime.getCurrentTime());
		}
	}

	/**
	 * Removes the specified ContractedDNPropertiesI object from the current list.
	 * 
	 * @param pProperties
	 *            ContractedDNPropertiesI
	 */
	protected void removeContractedDNProperties(ContractedDNPropertiesI pProperties) {
		final Vector<ContractedDNPropertiesI> vCurrentList = _currentContractedDNProperties;

		// This expects the current DN list to be loaded. Unlike the port variant, there is no
		// fallback here.
		vCurrentList.remove(pProperties);
	}

	/**
	 * Removes the specified ContractedPortPropertiesI object from the current list.
	 * 
	 * @param pProperties
	 *            ContractedPortPropertiesI
	 */
	protected void removeContractedPortProperties(ContractedPortPropertiesI pProperties) {
		Vector<ContractedPortPropertiesI> vCurrentList = _currentContractedPortProperties;

		// A transient list is null after deserialisation or before loading, so the properties are
		// fetched instead.
		if (vCurrentList == null) {
			vCurrentList = getContractedPortPropertiesI();
		}
		vCurrentList.remove(pProperties);
	}

	/**
	 * Removes the ContractedResource from the ContractAggregate structure
	 */
	protected void removeContractedResourcesProperties(ContractedResourceI pProperties) throws ComponentException,
			ValidationException {
		final ResourceTypeI vType = pProperties.getResourceI().getResourceTypeI();

		// The directory number check runs before the type switch. Resource types other than
		// directory number, port and cug leave the lists unchanged.
		if (isDirectoryNumberType(pProperties.getResourceI())) {
			removeContractedDNProperties((ContractedDNPropertiesI) pProperties);
		} else {
			if (vType == ResourceTypeI.port) {
				removeContractedPortProperties((ContractedPortPropertiesI) pProperties);
			} else if (vType == ResourceTypeI.cug) {
				removeContractedCUGProperties((ContractedCUGPropertiesI) pProperties);
			}
		}
	}

	/**
	 * removes a ParameterValueNodeI object from  
	 * list of ParameterValueNodes.
	 * 
	 * @param pParameterValueNode
	 *            ParameterValueNodeI
	 * @throws ValidationException
	 *             if the parameter value is not within the list of service parameters
	 */
	@Override
	public void removeParameterValueNode(final ParameterValueNodeI pParameterValueNode)
			throws ComponentException, ValidationException {
		final Vector<ParameterValueNode> vCurrentList = getCurrentParameterValueNodes();

		// validate presence
		if (!(vCurrentList.contains(pParameterValueNode))) {
			throw new ValidationException("Contract.ParameterValueIsNotInTheCurrentParameterValueList");
		}

		// Removing the last node goes through replaceParameterValueNodes(null) so that the stored
		// node id is also reset to Long.MIN_VALUE. This path throws if the node id was never
		// initialised.
		if (vCurrentList.size() == 1) {
			replaceParameterValueNodes(null);
		} else {
			vCurrentList.remove(pParameterValueNode);
			// The shortened list is written back into the value holder.
			FWValueHolder.setValue(_parameterValueNodes, vCurrentList, this);
		}
	}

	/**
	 * Removes the ResourceI from the ProductElement
	 * 
	 * @param pResource
	 *            ResourceI
	 * @param pProperties
	 *            KeyValueI[]
	 * @throws ComponentException
	 *             in case of an internal error
	 * @throws ValidationException
	 *             if resource not contained within the list of contracted resourceI
	 */
	@Override
	public void removeResourceI(final ResourceI pResource, final KeyValueI[] pProperties, final Instance pInstance,
			final Timestamp pEffectiveDate, final String pRequestCode) throws ComponentException, ValidationException {

		if (pResource == null) {
			throw new ValidationException("Contract.MissingResource");
		}

		final Contract vCustomerContract = getCustomerContract();

		// check if there are any pending requests
		if (vCustomerContract.getPendingStatusI() != null || hasPendingStatus()) {
			// A pending request on the contract or on this element blocks any removal.
			throw new ValidationException("Contract.PendingRequests", new Object[] { new Long(vCustomerContract.getIDI()),
					vCustomerContract.getPublicKey() });
		}

		// check if the removal of the resource is valid
		final ContractedResourceI vConPropertiesI = getContractedResourceByResource(pResource);

		if (vConPropertiesI == null) {
			throw new ValidationException("Contract.BusinessRuleViolated");
		}
		// A resource that already has a deactivation date cannot be removed again.
		if (!(NullConversion.isNull(vConPropertiesI.getDeactivationDateI()))) {
			throw new ComponentException("CMS.Contract.ResourceNotRemovableFromContract");
		}

		final int lState = getStateI();

		// check whether the directory number could be removed.
		if (isDirectoryNumberType(pResource) && lState != ContractedProductElementI.Onhold) {
			// handle mandatory directory numbers
			if (getProductElementI().isResourceMandatoryI(ResourceTypeI.directory_number)) {
				// Outside state 1, when the directory number is mandatory, a newly added
				// additional number may not be removed.
				if (((ContractedDNProperties) vConPropertiesI).isNewAdditionalDirectoryNumber()) {
					throw new ValidationException("CMS.Contract.ProvisioningActionNotAllowed", new Object[] {
							new Long(getContract().getIDI()), getContract().getPublicKey(),
							((ContractedDNProperties) vConPropertiesI).getDirectoryNumberI().getDescriptionI() });
				} else {
					final TelecomTechnologyI lTechnologyI = (TelecomTechnologyI) getTechnology();

					// The HLR checks apply only to technologies that are not service driven.
					if (!(lTechnologyI.isServiceDrivenI())) {
						final ContractedDNProperties conDNProperties = (ContractedDNProperties) vConPropertiesI;
						final HLRI hlr = conDNProperties.getHLR();
						final DirectoryNumberI vDN = conDNProperties.getDirectoryNumberI();
						final Vector<ContractedDNPropertiesI> vContrDnProp = getContractedDNPropertiesI();
						// The HLR's MSISDN assignment method for this number's regulation decides
						// the removal. With 0 it is never allowed. With 1 the contract needs at
						// least two directory numbers. With 2 the rules depend on the main number,
						// the contract type and the list size. With 3 there is no restriction.
						// With 4 only a non-main number may go. Any other value adds no
						// restriction.
						final int methmsisdn = hlr.getMSISDNAssignmentMethodI(vDN.getResourceRegulationI());

						// check whether the HLR's MSISDN assignment method allows the removal
						if (0 == methmsisdn) {
							throw new ValidationException("CMS.Contract.MarketDoesNotSupportDNDeactivation");
						} else if (1 == methmsisdn
								&& vContrDnProp.size() < 2) {
							throw new ValidationException("CMS.Contract.MarketDoesNotSupportDNDeactivation");
						} else if (2 == methmsisdn
								&& (conDNProperties.isMainDirectoryNumberI()
										&& !(getContract().getContractType().isCSCustomerContractType()) || vContrDnProp
										.size() < 1)) {
							throw new ValidationException("CMS.Contract.MarketDoesNotSupportDNDeactivation");
						} else if (3 == methmsisdn) {
							// no restriction
						} else if (4 == methmsisdn) {
							if (conDNProperties.isMainDirectoryNumberI()) {
								throw new ValidationException("CMS.Contract.MarketDoesNotSupportDNDeactivation");
							}
						}
					}
				}
			}

			// a directory number can only be removed from an active product element
			if (lState != ContractedProductElementI.Active) {
				// Directory numbers can therefore be removed only in state 1 or state 2.
				throw new ComponentException("CMS.RC6615", new Object[] { new Long(getProductElementID()),
						getProductElementI().getProductElementTemplateI().getShortNameI() });
			}
		}

		// if not specified explicitly in the call of this method, take the retention type of the contracted resource
		ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance()
				.getProductElementRetentionTypeI(pResource.getResourceTypeI(), pProperties);

		// When no retention type is derived from the properties, the retention type of the
		// contracted resource is used.
		if (vRetentionType == null) {
			vRetentionType = vConPropertiesI.getResourceRetentionTypeI();
		}

		// perform deassignment of resources
		if (pResource instanceof ContractResourceI) {
			// provisioning only for contracts not in state 1 whose contract type supports GMD
			boolean vProvisioning = vCustomerContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold
					&& vCustomerContract.getContractType().isGmdSupported();

			// Ports are never provisioned on deassignment.
			if (pResource.getResourceTypeI() == ResourceTypeI.port) {
				// for port - no provisioning
				vProvisioning = false;
			}
			final ContractResourceI vOldResource = (ContractResourceI) pResource;

			// A failed deassignment throws before the contracted properties are touched, so the
			// aggregate stays unchanged.
			if (!vOldResource.removeFromContractI(vCustomerContract.getIDI(), vRetentionType, vProvisioning)) {
				throw new ComponentException("Contract.ResourceNotRemovableFromContract", new Object[] { "Failed to deassign old resource from contract!" });
			}
		}

		// The properties are taken out of the current lists before they are deleted or a deletion
		// task is registered.
		removeContractedResourcesProperties(vConPropertiesI);

		// for product elements in state 1 the ContractedResourceI is deleted directly
		if (lState == ContractedProductElementI.Onhold) {
			// In state 1 the contracted resource is deleted at once and no task is registered.
			vConPropertiesI.delete();
			if (isDirectoryNumberType(pResource)) {
				final Vector<ContractedDNProperties> lConDNProperties = getContractedDNProperties();

				// The number is also dropped from the DN list and the list is stored back.
				lConDNProperties.remove(vConPropertiesI);
				setContractedDNProperties(lConDNProperties);
			}
		} else {
			if (isDirectoryNumberType(pResource)) {
				// remove links to a public directory number of a VPN user contract
				if (isPublicDirectoryNumberType(pResource) && vCustomerContract.isVPNUserContractI()) {
					// On a VPN user contract, links from other resources to this public number are
					// removed before the deletion task.
					final ContractRemoveLinkedResourceVisitor vRemoveVisitor = new ContractRemoveLinkedResourceVisitor();

					vRemoveVisitor.setLinkedResource(pResource);
					vRemoveVisitor.setProperties(pProperties);
					vCustomerContract.accept(vRemoveVisitor);
				}

				// register action
				final ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
				final long vValidFromDate = ServerTime.getCurrentTimeAsLong();
				final short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
						GMDActionI.ServiceControl);
				String provFlag = "";

				// forego provisioning for old additional directory numbers
				if (((ContractedDNProperties) vConPropertiesI).isOldAdditionalDirectoryNumber()) {
					// Old additional numbers are deleted without provisioning.
					provFlag = "N";
				}
				vTaskHandler.registerAction(ContractSettings.PRODUCTELEMENT_DN_DELETION, new AbstractDomainObjectI[] {
						getContractI(), vConPropertiesI }, vValidFromDate, vPriority, TaskTypeI.Provisioning, provFlag, "",
						pInstance, pEffectiveDate, pRequestCode);
			} else if (pResource.getResourceTypeI() == ResourceTypeI.port) {
				final ContractedPortProperties contrPortProperties = (ContractedPortProperties) vConPropertiesI;

				// Ports get state 6 instead of a task.
				contrPortProperties.setState(ContractedPortPropertiesI.Removed);
			}
		}
	}

	/**
	 * Replace an existing linked phone number of a private number in the context of a VPN user.
	 * 
	 * @param pPrivateNumber
	 *            ResourceI
	 * @param pNewLinkedPublicDN
	 *            ResourceI
	 * @throws ValidationException
	 *             if contract status is not valid and if it the linked resource is not assigned to the contract.
	 */
	@Override
	public void replaceLinkedResourceI(ResourceI pPrivateNumber, ResourceI pNewLinkedPublicDN)
			throws ComponentException, ValidationException {
		// Both resources must be directory number types. Any other combination raises
		// IllegalArgumentException.
		if (isDirectoryNumberType(pPrivateNumber) && isDirectoryNumberType(pNewLinkedPublicDN)) {
			final Contract vCustomerContract = getCustomerContract();

			// check if there are any pending requests
			if (vCustomerContract.getPendingStatusI() != null || hasPendingStatus()) {
				throw new ValidationException("Contract.PendingRequests", new Object[] {
						new Long(vCustomerContract.getIDI()), vCustomerContract.getPublicKey() });
			}

			// check if the contract status is valid
			if (vCustomerContract.getCurrentStatusI().getStateI() != ContractStatusI.Active && vCustomerContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold) {
				// Only contract states 1 and 2 are accepted.
				throw new ValidationException("Contract.ContractStatusActiveOrOnholdRequired");
			}

			// check if the Private number is assigned to this contract.
			ContractedDNPropertiesI vConResPropI = (ContractedDNPropertiesI) getContractedResourceByResource(pPrivateNumber);

			if (vConResPropI == null) {
				throw new ValidationException("Contract.ResourceNotAssignedToContract");
			}

			// check if the new public number is assigned to this contract.
			boolean vFound = isResourceAssignedToContract(pNewLinkedPublicDN);

			if (!vFound) {
				throw new ValidationException("Contract.ResourceNotAssignedToContract");
			}

			// check which of both public numbers is currently linked with the private number.
			if (pNewLinkedPublicDN == vConResPropI.getLinkedResourceI()) {
				// The check compares references. Passing the already linked object returns without
				// any change.
				return; // the new linked resource is the one which is already linked.
			}

			// The new properties succeed the old ones. They keep the old product element
			// properties and role, start with resource state 0 and link the new public number.
			final ContractedResource vNewConProperties = createContractedResourcesProperties(pPrivateNumber);

			vNewConProperties.setPredecessor(vConResPropI);

			final ContractedDNProperties vProperties = (ContractedDNProperties) vNewConProperties;

			vProperties.setRequestedProductElementProperties(vConResPropI.getProductElementPropertiesI());
			vProperties.setResourceState(ContractedDNPropertiesI.Undefined);

			final ResourceI lToBeReplaceResource = vConResPropI.getLinkedResourceI();

			vNewConProperties.setRoleI(vConResPropI.getResourceRoleI());
			vNewConProperties.setLinkedResourceI(pNewLinkedPublicDN);

			// the new properties take the VPN of the private number
			final VPNPrivateNumberI vPrivDN = (VPNPrivateNumberI) pPrivateNumber;

			vNewConProperties.setVPNI(vPrivDN.getVirtualPrivateNetworkI());

			// The old properties leave the current lists. The new properties carry the change.
			removeContractedResourcesProperties(vConResPropI);

			// register action
			final ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
			final long pValidFromDate = ServerTime.getCurrentTimeAsLong();
			final int vActionID = ContractSettings.PRODUCT_DN_CHANGE;
			final short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
					GMDActionI.ChangeMobileSubscription);
			final String provFlag = "Y";
			final String ratingFlag = "Y";

			// The action receives both the old and the new linked number, with provisioning and
			// rating both set to "Y".
			vTaskHandler.registerAction(vActionID, new AbstractDomainObjectI[] { getContractI(), vNewConProperties,
					lToBeReplaceResource, pNewLinkedPublicDN }, pValidFromDate, vPriority, TaskTypeI.Provisioning,
					provFlag, ratingFlag);
		} else {
			throw new IllegalArgumentException("Replacement for linked resources is not supported for Ports.");
		}
	}

	/**
	 * replaces an existing ParameterValueNode with another
	 * 
	 * @param pOldParameterValueNodeI
	 *            ParameterValueNodeI
	 * @param pNewParameterValueNodeI
	 *            ParameterValueNodeI
	 */
	@Override
	public void replaceParameterValueNodeByNewVersion(final ParameterValueNodeI pOldParameterValueNodeI,
			final ParameterValueNodeI pNewParameterValueNodeI) throws ComponentException, ValidationException {
		// Removal runs first so that an unknown old node throws before the new one is added.
		removeParameterValueNode(pOldParameterValueNodeI);
		addParameterValueNode(pNewParameterValueNodeI);
	}

	/**
	 * Replaces the ParameterValueId by a new one
	 * 
	 * @param pParameterValueId
	 *            long
	 */
	public void replaceParameterValueNodeId(final long pParameterValueId) {
		_parameterValueId = pParameterValueId;
	}

	/**
	 * Sets all service ParameterValueNodes on a ProductElement.
	 * 
	 * @param pParameterValueNodes
	 *            Vector with ParameterValueNodes
	 * @throws ValidationException
	 *             if the parameter value is not initialised
	 */
	@Override
	public void replaceParameterValueNodes(final Vector<ParameterValueNodeI> pParameterValueNodes)
			throws ComponentException, ValidationException {
		// This fails before any change when the node id is not initialised, and that includes
		// clearing the list.
		if (NullConversion.isNull(getParameterValueNodeId())) {
			throw new ValidationException("Contract.ParameterNotInitialized");
		}


		// store new value
		FWValueHolder.setValue(_parameterValueNodes, pParameterValueNodes, this);

		// store id of new value
		if (pParameterValueNodes != null && pParameterValueNodes.size() > 0) {
			// The stored id follows the first element. For example, nodes with ids 17 and 42 give
			// 17, and an empty or null list gives Long.MIN_VALUE.
			replaceParameterValueNodeId(((AbstractDomainObject) pParameterValueNodes.firstElement()).getIDI());
		} else {
			replaceParameterValueNodeId(Long.MIN_VALUE);
		}
	}

    /**
     * Replaces a resource with another resource of the same type for this contracted product element.
     * If it is not possible to replace the resource, an exception is thrown.
     * In this case we create an event message indicating the replacement.
     *
     * @param pOldResource Old resource
     * @param pNewResource New resource
     * @param pProperties Additional properties
     * @param pValidFromDate Valid from date
     * @param pobSetPendingBCCode set the pending business code
     * @throws ValidationException Error occurred
     * @throws ComponentException Error occurred
     */
    @Override
    public void replaceResourceI(ResourceI pOldResource, ResourceI pNewResource,
            KeyValueI[] pProperties, long pValidFromDate,
            boolean pobSetPendingBCCode, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
            throws ValidationException, ComponentException {

	    // Types are compared with !=, so both resources must carry the same ResourceTypeI
	    // instance. A null resource is rejected before anything else is read.
	    if (pOldResource == null || pNewResource == null || pOldResource.getResourceTypeI() != pNewResource.getResourceTypeI()) {
            throw new ValidationException("Contract.InvalidResourceType");
        }

        // VPN numbers are never replaced here. The owning VPN's ID and name go into the message.
        if (pOldResource.getResourceTypeI() == ResourceTypeI.vpn_number) {
            VirtualPrivateNetworkI cVirtNetw = getContractI().getVPNOwnershipI();
            throw new ValidationException("Contract.VPNNUMBERReplacementNotAllowed", new Object[]{cVirtNetw.getIDI(), cVirtNetw.getNameI()});
        }

        // check if contract type allows DN replacement
        Contract vCustomerContract = getCustomerContract();
        if (!vCustomerContract.getContractType().isDirectoryNumberReplacementSupported()) {
            throw new ValidationException("Contract.DirectoryNumberNotReplaceable",
                    new Object[]{vCustomerContract.getIDI(), vCustomerContract.getPublicKey()});
        }
        if (vCustomerContract.getPendingStatusI() != null ||
                hasPendingStatus()) {
            // A pending status change blocks the replacement.
            throw new ValidationException("Contract.PendingRequests",
                    new Object[]{vCustomerContract.getIDI(), vCustomerContract.getPublicKey()});
        }

        // Only contract states 2 and 1 are accepted. Every other state is rejected before any
        // resource changes.
        if ((vCustomerContract.getCurrentStatusI().getStateI() != ContractStatusI.Active) &&
		    (vCustomerContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold)) {
            throw new ValidationException("Contract.ContractStatusActiveOrOnholdRequired");
        }

        // The old resource must already be attached to this element.
        ContractedResourceI vConPropertiesI = getContractedResourceByResource(pOldResource);

        if (vConPropertiesI == null) {
            throw new ValidationException("Contract.ResourceNotAssignedToContract");
        }
        //Sharing account owner is not allowed to change MSISDN.
        if ((((ContractResource) pOldResource).getResourceRegulationI().isE164ResourceRegulation()) &&
		    vCustomerContract.isSharedAccountPackageOwner()) {
            throw new ComponentException("CMS.Contract.MSISDNChangeNotAllowedForSharedAccountOwner",
                    new Object[]{vCustomerContract.getIDI(), vCustomerContract.getPublicKeyI()});
        }

        // The new resource must implement ContractResourceI; any other resource fails with a
        // ClassCastException here.
        ContractResourceI vNewResource = (ContractResourceI)pNewResource;

        if ((vNewResource.getResourceTypeI() == ResourceTypeI.instance_identifier) &&
			(vNewResource.getStateI() == ResourceStateI.rs_active)) {
            ContractedCompositeProductI vConCompositeProductI = vCustomerContract.getContractedCompositeProductI();
            TelecomTechnologyFlavourI vTechnologyFlavour = (TelecomTechnologyFlavourI) vConCompositeProductI.getTechnologyFlavourI();
            int vSharingMode = vTechnologyFlavour.getResourceSharingModeI(vNewResource.getResourceTypeI());
            // The contract visitor checks with mode 101 only when the flavour reports sharing mode
            // 2 for an active instance identifier.
            if (vSharingMode == TelecomTechnologyFlavourI.ContractResourceSharing) {
                ContractCheckMSISDNVisitor vVisitor = new ContractCheckMSISDNVisitor();
                vVisitor.setCheckMode(ContractCheckMSISDNVisitor.CHECKFORMSISDNDUPLICATE);
                vVisitor.setInitiator(this);
                vVisitor.setDirectoryNumberToBeChecked(vNewResource);
                vCustomerContract.accept(vVisitor);
                if (!vVisitor.isDone()) {
                    throw new ValidationException("Contract.InstanceIdentifierCanNotBeAssignedToMultipleContracts");
                }
            }
        }

        // First step is to assign new resource to contract, 
        // because assign method could involve some resource specific checks.
        if (!vNewResource.assignToContractI(vCustomerContract.getIDI())) {
            throw new ValidationException("Contract.ResourceNotAssignableToContract");
        }

        // Check the retention type to be applied during de-assignment
        // of old resource. It can be either taken from the current resource
        // state or from the given resource properties.
        ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().getProductElementRetentionTypeI(pOldResource.getResourceTypeI(),
                pProperties);

        // Falls back to the retention type stored on the current contracted resource when the
        // properties name none.
        if (vRetentionType == null) {
            vRetentionType = vConPropertiesI.getResourceRetentionTypeI();
        }

        // Old resource may get removed effectively when provisioning
        // task is successfully done. Otherwise old and new resource
        // remain assigned to the contract.
        boolean vProvisioning = ((vCustomerContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold) &&
                vCustomerContract.getContractType().isGmdSupported());
		ContractResourceI vOldResource = (ContractResourceI)pOldResource;

        // Port handling for a directory number runs before the old number is removed from the
        // contract.
        if (isDirectoryNumberType(pNewResource)) {
            ContractedDNProperties vConProperties = (ContractedDNProperties) vConPropertiesI;
            if (vConProperties.isAdditionalDirectoryNumber()) {
                throw new ValidationException("CMS.Contract.PendingRequests",
                        new Object[]{pOldResource.getDescriptionI()});
            }

            // check if port has to be released
            HLRI vHLR = vConProperties.getHLR();

            // Port release is considered only when the HLR's port owner is 0. With no HLR the port
            // step is skipped.
            if ((vHLR != null) && (vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort)) {

                PortI vOldPort = ((DirectoryNumberI)vOldResource).getPortI();
                if (vOldPort != null) {
                    ContractedCompositeProductI vConCompositeProductI = vCustomerContract.getContractedCompositeProductI();

                    ContractedCompositeProduct vConCompositeProduct = (ContractedCompositeProduct)vConCompositeProductI;

                    ContractedResourcesProperties vConResourcesProperties =
                            vConCompositeProduct.getCurrentContractedResourcesProperties();

                    PortI vContractPort = vConResourcesProperties.getPortI();

                    // The contract port is replaced only when it is the old number's port and the
                    // new number has a different, non-null port.
                    if ((vContractPort != null) && vContractPort.equals(vOldPort)) {

                        PortI vNewPort = ((DirectoryNumberI)vNewResource).getPortI();

                        if ((vNewPort != null) && !vOldPort.equals(vNewPort)) {
                            // replace the contract's port by the port of the new number
                            ReasonI vReason = null;
                            Vector<ReasonI> vReasonList = vConResourcesProperties.getAllReasonsForReplacementI();
                            // Uses the first replacement reason if one exists, otherwise null.
                            if (vReasonList != null && !vReasonList.isEmpty())
                                vReason = vReasonList.firstElement();

                            KeyValueI[] portRetentionPropsI;
                            // Only the value of the first property is carried, as
                            // PRODUCT_PORT_RETENTION_MODE, and its key is not read. pProperties
                            // must not be null here.
                            if (pProperties.length > 0)
                                portRetentionPropsI = new KeyValueI[]{new KeyValueI("PRODUCT_PORT_RETENTION_MODE",
                                        pProperties[0].getValue())};
                            else // no retention mode given
                                portRetentionPropsI = KeyValueI.EMPTY_ARRAY_KEY_VALUEI;

                            // reason for port replacement
                            vConCompositeProduct.replaceResourceI(vOldPort, vNewPort, portRetentionPropsI,
                                                                  pValidFromDate, vReason, pInstance, pEffectiveDate, pRequestCode);
                        }
                    }
                }
                else {
                    // Old number has no port: set the not linked port resource
                    // to the HLR of the new number
                    if (vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) {
                        ContractedCompositeProductI vConCompositeProductI = vCustomerContract.getContractedCompositeProductI();

                        ContractedCompositeProduct vConCompositeProduct = (ContractedCompositeProduct)vConCompositeProductI;

                        ContractedResourcesProperties vConResourcesProperties =
                                vConCompositeProduct.getCurrentContractedResourcesProperties();

                        PortI vContractPort = vConResourcesProperties.getPortI();

                        HLRI vNewNumbersHLRI = ((DirectoryNumberI)vNewResource).getHLRI();
                        // When the contract has no port, nothing is set. The new number's HLR is
                        // used only when it differs from the contract port's HLR.
                        if ((vContractPort != null) && !vContractPort.getHLRI().equals(vNewNumbersHLRI)) {
                            NetworkServiceI vNetworkService = getNetworkService();
                            vConResourcesProperties.setNotLinkedResource(vNewNumbersHLRI, ResourceTypeI.port,
                                    vNetworkService.getPortNumberingPlanI(), pProperties);
                        }
                    }
                }
            }
        }

        // State 1 reuses the existing contracted resource by swapping its resource. No new
        // properties object is created and no provisioning action is registered.
        if (getStateI() == ContractedProductElementI.Onhold) {
            // The existing contract resource properties
            // simply get the new resource.
            if (!vOldResource.removeFromContractI(vCustomerContract.getIDI(),
                    vRetentionType, vProvisioning)) {
                throw new ComponentException("Contract.ResourceNotRemovableFromContract",
                        new Object[]{"Failed to deassign old resource from contract!"});
            }

            vConPropertiesI.setResourceI(pNewResource);
            // For VPN user contracts, references linked to a replaced public directory number are
            // moved to the new one.
            if (isPublicDirectoryNumberType(pOldResource) && vCustomerContract.isVPNUserContractI()) {
                ContractReplaceLinkedResourceVisitor vReplaceVisitor = new ContractReplaceLinkedResourceVisitor();
                vReplaceVisitor.set_oldResource(pOldResource);
                vReplaceVisitor.set_newResource(pNewResource);
                vCustomerContract.accept(vReplaceVisitor);
            }
        }
        else {
            // We create a "NEW" contract resource properties object
            // with an extra link to the old one by setting the
            // predecessor object.
            ContractedResource vNewConProperties = createContractedResourcesProperties(pNewResource);
            // Integer.MIN_VALUE means no action. Only a directory number change or a port
            // replacement registers a provisioning task. Other resource types get new properties
            // without an action.
            int vActionID = Integer.MIN_VALUE;
            String provFlag = "";
            if (isDirectoryNumberType(pNewResource)) {

                ContractedDNProperties vProperties = (ContractedDNProperties)vNewConProperties;
                ContractedDNProperties vOldPropertiesI = (ContractedDNProperties) vConPropertiesI;

                if (pobSetPendingBCCode) {
                    // With a pending business code, the old element properties become the
                    // requested properties of the new number.
                    vProperties.setRequestedProductElementProperties(vOldPropertiesI.getProductElementPropertiesI());
                }

                vProperties.setResourceState(ContractedDNPropertiesI.Undefined);
                // When changing Private Number, change also the VPN connection.
                if (pNewResource.getResourceTypeI() == ResourceTypeI.vpn_private_number) {
                    vProperties.setVPNI(((VPNPrivateNumberI)pNewResource).getVirtualPrivateNetworkI());
                }
                else {
                    vProperties.setVPNI(vOldPropertiesI.getVPNI());
                }

                // Keep the linked resource of the old number.
                vProperties.setLinkedResourceI(vOldPropertiesI.getLinkedResourceI());

                // Number/renumbering on-line
                if (SystemConfiguration.isCSRoutingResponsible() ||
                        (SystemConfiguration.isBSCSRoutingResponsible() && getContract().isChargingSystemContract())) {
                    // This runs before the old number is removed, so a refused change throws while
                    // the old number is still assigned.
                    msisdnOnlineChangeAllowed(vOldPropertiesI);
                }

                if (!vOldResource.removeFromContractI(vCustomerContract.getIDI(),
                        vRetentionType, vProvisioning)) {
                    throw new ComponentException("Contract.ResourceNotRemovableFromContract",
                            new Object[]{"Failed to deassign old resource from contract!"});
                }

                // The main role is only kept for assignment methods 2 and 4,
                // any other role is always taken from the old DN properties.
                ContractedResourceRoleI vRole = vConPropertiesI.getResourceRoleI();
                if (vRole == ContractedResourceRoleI.Main) {

                    HLRI vHLR = vProperties.getHLR();
                    int lAssignmentMethod = vHLR.getMSISDNAssignmentMethodI(vProperties.getDirectoryNumberI().getResourceRegulationI());
                    if ((lAssignmentMethod == 2) ||
                            (lAssignmentMethod == 4)) {
                        vNewConProperties.setRoleI(vConPropertiesI.getResourceRoleI());
                    } else {
                        vNewConProperties.setRoleI(ContractedResourceRoleI.NoRole);
                    }

                } else {
                    vNewConProperties.setRoleI(vConPropertiesI.getResourceRoleI());
                }
                // The predecessor is linked before the old properties are removed.
                vNewConProperties.setPredecessor(vConPropertiesI);

                // Replacement charges are raised before the old properties are removed.
                createDirectoryNumberReplacementCharges(pNewResource);
                removeContractedResourcesProperties(vConPropertiesI);
                vActionID = ContractSettings.PRODUCT_DN_CHANGE;
            }
            else {
                if (!vOldResource.removeFromContractI(vCustomerContract.getIDI(),
                        vRetentionType, vProvisioning)) {
                    throw new ComponentException("Contract.ResourceNotRemovableFromContract",
                            new Object[]{"Failed to deassign old resource from contract!"});
                }
                vNewConProperties.setPredecessor(vConPropertiesI);
                vNewConProperties.setRoleI(vConPropertiesI.getResourceRoleI());
                if (pNewResource.getResourceTypeI() == ResourceTypeI.port) {
                    // debitRequest is an instance field, so later action registrations on this
                    // element also pass the value stored here.
                    debitRequest = EventHandler.getInstance().activateEvent(vCustomerContract, "Replacement of a resource");
                    vActionID = ContractSettings.PRODUCT_PORT_CHANGE;
                }
                removeContractedResourcesProperties(vConPropertiesI);
            }

            if (vActionID != Integer.MIN_VALUE) {
                ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();

                // A null valid-from date is replaced by the current server time.
                if (NullConversion.isNull(pValidFromDate)){
                    pValidFromDate = ServerTime.getCurrentTimeAsLong();
                }
                // Both number and port changes use the user priority of ChangeMobileSubscription.
                short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);

                ActionDetailsI lPortChangeActionDetails = null;
                if (isDirectoryNumberType(pNewResource)) {
                    HLRI vHLR = ((ContractedDNProperties)vConPropertiesI).getHLR();
                    // A number change cannot be provisioned without an HLR on the old properties.
                    if (vHLR == null) {
                        throw new ComponentException("Contract.ConsistencyCheckFailed.HLRRequired");
                    }

                    // For port owners 0, 1 and 2 the change is linked
                    // to an active port change action, if there is one.
                    if ((vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) ||
                            (vHLR.getPortOwnerI() == HLRI.NetworkOwnsPort) ||
                            (vHLR.getPortOwnerI() == HLRI.StorageMediumOwnsPort)) {
                        // look for active PRODUCT_PORT_CHANGE action and set as parent.
                        lPortChangeActionDetails = vTaskHandler.getActionDetails(ContractSettings.PRODUCT_PORT_CHANGE);
                        // When an active port change action exists, the number change is
                        // registered as its parent and the port change records the parent's
                        // preallocated request ID.
                        if (lPortChangeActionDetails != null) {
                            ActionDetailsI vParAct = vTaskHandler.registerParentAction(vActionID,
                                    new AbstractDomainObjectI[]{getContractI(), vNewConProperties, pOldResource, pNewResource, debitRequest},
                                    pValidFromDate,
                                    vPriority,
                                    TaskTypeI.Provisioning,
                                    provFlag,
                                    "", pInstance, pEffectiveDate, pRequestCode);
                            // update PRODUCT_PORT_CHANGE info with parent
                            //
                            lPortChangeActionDetails.ParentRequest = vParAct.PreallocatedRequestId;
                        } else {
                            // register the change action without a parent
                            //
                            vTaskHandler.registerAction(vActionID,
                                    new AbstractDomainObjectI[]{getContractI(), vNewConProperties, pOldResource, pNewResource, debitRequest},
                                    pValidFromDate,
                                    vPriority,
                                    TaskTypeI.Provisioning, provFlag, "", 0L, pInstance, pEffectiveDate, pRequestCode);
                        }
                    } else {
                        // For port owners other than 0, 1 and 2, the assignable resources of both
                        // numbers are passed instead of the numbers themselves.
                        vTaskHandler.registerAction(vActionID,
                                new AbstractDomainObjectI[]{getContractI(), vNewConProperties,
                                    getAssignableResource(pOldResource), getAssignableResource(pNewResource), debitRequest},
                                pValidFromDate,
                                vPriority,
                                TaskTypeI.Provisioning, provFlag, "", 0L, pInstance, pEffectiveDate, pRequestCode);
                    }
                } else {
                    vTaskHandler.registerAction(vActionID,
                            new AbstractDomainObjectI[]
                            {getContractI(), vNewConProperties, getAssignableResource(pOldResource), getAssignableResource(pNewResource), debitRequest},
                            pValidFromDate, vPriority, TaskTypeI.Provisioning, provFlag, "", 0L, pInstance, pEffectiveDate, pRequestCode);
                }
            }
        }

        // Reached on every path that completes without throwing, whether the old resource was
        // swapped in place or a provisioning action was registered.
        createResourceReplacementEventMessage(pOldResource, pNewResource);
    }

    // Number/renumbering on-line: a replaced E.164 number may only be changed
    // again once the CDR maximum age has passed since its activation.
    private void msisdnOnlineChangeAllowed(ContractedDNProperties pOldDNProperties) {

        int vCdrMaxAgeDays = SystemConfiguration.getCdrMaxAge();

        Calendar nextChangeDate = Calendar.getInstance();
        nextChangeDate.setTimeInMillis(pOldDNProperties.getActivationDateI());
        nextChangeDate.add(Calendar.DATE, vCdrMaxAgeDays);
        // Rounds a time that is not exactly midnight up to the next midnight. With a maximum age
        // of 3 days and activation on day D at 10:30, D+3 10:30 becomes D+4 00:00. An activation
        // at D 00:00 gives D+3 00:00 unchanged.
        if (0 != nextChangeDate.get(Calendar.HOUR_OF_DAY) ||
                0 != nextChangeDate.get(Calendar.MINUTE) ||
                0 != nextChangeDate.get(Calendar.SECOND) ||
                0 != nextChangeDate.get(Calendar.MILLISECOND)) {
            nextChangeDate.set(Calendar.HOUR_OF_DAY, 0);
            nextChangeDate.set(Calendar.MINUTE, 0);
            nextChangeDate.set(Calendar.SECOND, 0);
            nextChangeDate.set(Calendar.MILLISECOND, 0);
            nextChangeDate.add(Calendar.DATE, 1);
        }

        // Refused only when the old number is not an original resource, is E.164-regulated and the
        // computed date is still in the future. The message carries that date.
        if (!pOldDNProperties.isOriginalResourceI() &&
                Calendar.getInstance().before(nextChangeDate) &&
                pOldDNProperties.getDirectoryNumberI().getResourceRegulationI().isE164ResourceRegulation()) {
            Date vEndDate = CAASTimeConverter.toDate(nextChangeDate.getTimeInMillis());
            throw new ValidationException("CMS.Contract.InvalidResourceChange",
                                          new Object[]{vEndDate});
        }
    }

    protected void createDirectoryNumberReplacementCharges(ResourceI pNewResource){
        // Resource type value 11 raises the private number charge. Any other type raises the
        // general number charge.
        if (pNewResource.getResourceTypeI().value() == ResourceTypeI._vpn_private_number){
            EventHandler.getInstance().activateEvent(getContract(), "Replacement of a Private Directory Number");
        }else{
            EventHandler.getInstance().activateEvent(getContract(), "Replacement of a directory number");
        }

		DirectoryNumberI dirNum = (DirectoryNumberI) getAssignableResource(pNewResource);
		if (dirNum != null) {
			// A second event is raised from the new number's chargeable event, described in the
			// contract holder's locale, when both the event and its description exist.
			ChargeableEventI eventI = dirNum.getChargeableEventI();
			if (eventI != null) {
				String eventDes = eventI.getDescriptionI(getContract().getContractHolderI().getLocale());
				if (eventDes != null) {
					EventHandler.getInstance().activateEvent(getContract(), eventDes);
				}
			}
		}
    }

    protected void retrieveContractedSimpleProduct()
            throws ComponentException, ValidationException {
        // Looked up once and cached. A contract without a contracted composite product is
        // rejected.
        if (_contractedSimpleProduct == null) {
            Contract contract = getCustomerContract();
            ContractedCompositeProductI contractedCompositeProduct =
                    contract.getContractedCompositeProductI();

            if (contractedCompositeProduct == null) {
                throw new ValidationException("Contract.MissingContractedCompositeProduct");
            }

            SimpleProductI simpleProduct = getSimpleProduct();

            // The result must be a ContractedSimpleProduct, or the cast fails.
            _contractedSimpleProduct = (ContractedSimpleProduct) contractedCompositeProduct.getContractedSimpleProductI(simpleProduct);
        }
    }

    protected void retrieveCurrentContractedDNProperties()
            throws ComponentException {
        // Computed once and cached in the field. Later calls reuse the cached list until the field
        // is reset to null.
        if (_currentContractedDNProperties == null) {
            NetworkServiceI vService = getNetworkService();
            if ((vService == null) ||
                    (vService.getAssignableResourcesI().length == 0)) {

                // No contractable directory number,
                // immediately return empty result.
                _currentContractedDNProperties =
                        UnmodifiableVector.EMPTY_VECTOR;
                return;
            }

            Vector<ContractedDNProperties> vList = getContractedDNProperties();
            Object[] vObject = null;

            if (vList.isEmpty()) {
                vObject = _nullObjectField;
            } else {

                long lolMax = 0L;
                Iterator<ContractedDNProperties> vIter = vList.iterator();
                while (vIter.hasNext()) {
                    ContractedDNPropertiesI locPropertyI = vIter.next();
                    if (lolMax < locPropertyI.getIDI()) {
                        lolMax = locPropertyI.getIDI();
                    }
                }
                lolMax++;

                // The slot for a properties object is its ID minus one, so IDs are taken as
                // positive sequence numbers that fit in an int. With IDs 1, 2 and 3 the array has
                // length 4.
                vObject = new Object[(int) lolMax];

                vIter = vList.iterator();
                boolean lMarkedForDeletion = false;
                if (isCloneForUpdate()) {
                    ContractedProductElement origCPE = (ContractedProductElement) getOriginalObject();
                    lMarkedForDeletion = origCPE.isMarkedForDeletionI();
                }
                while (vIter.hasNext()) {
                    ContractedDNProperties vPropertyI = vIter.next();
                    // While the original element is marked for deletion, only entries without a
                    // deactivation date are kept. An entry left out here cannot clear its
                    // predecessor below.
                    if (lMarkedForDeletion) {
                        if (NullConversion.isNull(vPropertyI.getDeactivationDateI())) {
                            vObject[(int) vPropertyI.getIDI() - 1] = vPropertyI;
                        }
                    } else {
                        vObject[(int) vPropertyI.getIDI() - 1] = vPropertyI;
                    }
                }
                // drop all properties that have been replaced by a successor
                for (int i = 0; i < vObject.length; i++) {
                    ContractedDNProperties vPropertyI = (ContractedDNProperties) vObject[i];
                    if (vPropertyI != null) {
                        long vPredecessor = vPropertyI.getPredecessorSeqNoI();
                        if (!NullConversion.isNull(vPredecessor)) {
                            // A surviving entry clears the slot of its predecessor, so only the
                            // newest entry of a replacement chain remains. With IDs 1, 2 and 3,
                            // where 2 succeeds 1 and 3 succeeds 2, the ascending loop clears slot
                            // 0 at i=1 and slot 1 at i=2, leaving only ID 3.
                            vObject[(int) vPredecessor - 1] = null;
                        }
                    }
                }
            }
            // The result holds the remaining entries in ascending ID order.
            Vector vPropertiesList = new Vector(vObject.length + 1);
            for (int i = 0; i < vObject.length; i++) {
                Object vPropertyI = vObject[i];
                if (vPropertyI != null) {
                    vPropertiesList.add(vPropertyI);
                }
            }
            _currentContractedDNProperties = vPropertiesList;
        }
    }

	protected void retrieveCurrentContractedPortProperties() throws ValidationException, ComponentException {
		// The result is cached in a transient field and built only once. Product elements that
		// cannot take a port get the shared empty unmodifiable vector instead of reading stored
		// properties.
		if (_currentContractedPortProperties == null) {
			if (getProductElementI().isResourceAssignableI(ResourceTypeI.port) == false) {
				_currentContractedPortProperties = UnmodifiableVector.EMPTY_VECTOR;
			}
			else {
				Vector<ContractedPortProperties> vList = getContractedPortProperties();
				ArrayList<ContractedPortProperties> vVector;
				if (vList == null) {
					vVector = new ArrayList<ContractedPortProperties>(2);
				}
				else {
					int vListMax = vList.size();
					vVector = new ArrayList<ContractedPortProperties>(vListMax + 1);
					for (int i = 1, size = vListMax + 1; i <= size; i++) {
						vVector.add(null);
					}
					// Place each entry at the index given by its sequence number
					Iterator<ContractedPortProperties> vIter = vList.iterator();
					while (vIter.hasNext()) {
						final ContractedPortProperties vPropertyI = vIter.next();
						// Each entry goes to slot sequence number minus one, so slots follow
						// sequence order, not list order. For sequence numbers 1, 2 and 5 the list
						// starts with 4 slots; number 5 needs index 4, so vListMax becomes 5 and
						// one null slot is appended before the set.
						final int vPosition = (int) vPropertyI.getIDI() - 1;
						if (vPosition > vListMax) {
							vListMax = vPosition + 1;
							for (int i = 1, size = vListMax - vVector.size(); i <= size; i++) {
								vVector.add(null);
							}
						}
						vVector.set((int) vPropertyI.getIDI() - 1, vPropertyI);
					}
					// Drop entries that have been replaced by a successor
					for (int i = 0; i < vVector.size(); i++) {
						final ContractedPortProperties vPropertyI = vVector.get(i);
						if (vPropertyI != null) {
							final long vPredecessor = vPropertyI.getPredecessorSeqNoI();
							if (NullConversion.isNull(vPredecessor) == false) {
								vVector.set((int) vPredecessor - 1, null);
							}
						}
					}
				}
				Vector<ContractedPortPropertiesI> vPropertiesList = _currentContractedPortProperties;
				if (vPropertiesList == null) {
					vPropertiesList = new Vector<ContractedPortPropertiesI>(vVector.size());
				}
				// Copying only the non-null slots keeps the result in sequence order and drops the
				// gaps left by missing numbers and replaced predecessors.
				for (int i = 0; i < vVector.size(); i++) {
					final ContractedPortPropertiesI vPropertyI = vVector.get(i);
					if (vPropertyI != null) {
						vPropertiesList.add(vPropertyI);
					}
				}
				_currentContractedPortProperties = vPropertiesList;
			}
		}
	}

	protected ResourceI retrieveResourceFromContractedProperties(final ContractedDNPropertiesI pContractedProperties, final ResourceTypeI pType) throws ComponentException, ValidationException {
		ResourceI resource = null;
		// Directory numbers and PDP addresses are both read through getDirectoryNumberI. Any other
		// type yields null.
		if (pType == ResourceTypeI.directory_number) {
			resource = pContractedProperties.getDirectoryNumberI();
		}
		else if (pType == ResourceTypeI.pdp_address) {
			resource = pContractedProperties.getDirectoryNumberI();
		}
		return resource;
	}

	public long retrieveTransactionNo() throws ComponentException {
		long lTransactionNo = getCustomerContract().getContractTaskHandler().getTransactionNo();
		// Long.MIN_VALUE means the task handler has no transaction yet, so a new number is
		// created.
		if (lTransactionNo == Long.MIN_VALUE) {
			lTransactionNo = createNewTransactionNo();
		}
		return lTransactionNo;
	}

	@Override
	public void setAdvancedAccessChargeCurrencyI(final CurrencyI pCurrency) throws ComponentException, ValidationException {
		final CPEAdvanceChargeI cpeAdvCI = getCpeAdvancedChargeI();
		// Fails when no advance charge entry exists. The setter is reached through the concrete
		// CPEAdvanceCharge class.
		if(cpeAdvCI==null){
			throw new ComponentException("Contract.CurrencyCannotBeSet", new Object[] { "Advance access charge info cannot be get"});
		}
		((CPEAdvanceCharge)cpeAdvCI).setCurrency(pCurrency);
	}

	public void setContract(ContractI pContract) throws ComponentException {
		FWValueHolder.setValue(_contract, pContract, this);
	}

	public void setContractedBSGProperties(final Vector pProperties) throws ComponentException {
		FWValueHolder.setValue(_basicServiceGroups, pProperties, this);
	}

	public void setContractedDNProperties(Vector<ContractedDNProperties> pContractedProperties) throws ComponentException {
		FWValueHolder.setValue(_contractedDNProperties, pContractedProperties, this);
		// Clears the derived current DN list so it is rebuilt from the new properties on next
		// access.
		_currentContractedDNProperties = null;
	}

	
	public void setContractedSimpleProduct(final ContractedSimpleProduct pContractedSimpleProduct) {
		_contractedSimpleProduct = pContractedSimpleProduct;
	}

	public void setContractId(final long pContractId) {
		_contractId = pContractId;
	}

	public void setCPEBase(final ContractedProductElementBaseI pCPEBase) throws ComponentException {
		FWValueHolder.setValue(_cpeBase, pCPEBase, this);
	}

	
	@Override
	public void setCurrencyI(final CurrencyI pCurrency) throws ComponentException {
		FWValueHolder.setValue(_currency, pCurrency, this);
	}

	@Override
	public void setInstallationDateI(final int pDate) {
		_installationDate = CAASDateConverter.toTimestamp(pDate);
	}

	@Override
	public void setLastBillingDateI(final int pDate) {
		_lastBillingDate = CAASDateConverter.toTimestamp(pDate);
	}

	@Override
	public void setNetworkCommandI(final NetworkCommandI pCommand, final Instance pInstance, final Timestamp pEffectiveDate,  final String pRequestCode) throws ComponentException, ValidationException {
		// Only state 2 is accepted, and only for network services that need provisioning. Each
		// case fails with its own validation message.
		if (getStateI() == ContractedProductElementI.Active) {
			if (isProvisioningRequired() && isNetworkService()) {
				// NoCommand while a command is pending withdraws the registered action. Otherwise,
				// while a command is still pending, a new command only replaces the stored one and
				// registers no further action.
				if (pCommand == NetworkCommandI.NoCommand && _networkCommand != NetworkCommandI.NoCommand) {
					_networkCommand = pCommand;
					final Contract vCustomerContract = getCustomerContract();
					final ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
					vTaskHandler.removeAction(ContractSettings.PRODUCTELEMENT_STATUS_CHANGE, this);
				}
				else if (_networkCommand != NetworkCommandI.NoCommand) {
					_networkCommand = pCommand;
				}
				else {
					// With no pending command, the command is stored and a provisioning action is
					// registered at the current server time with the user's service-control
					// priority. Both flags are passed as null.
					_networkCommand = pCommand;
					final Contract vCustomerContract = getCustomerContract();
					final ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
					final long vTime = ServerTime.getCurrentTimeAsLong();
					final short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);
					final String provFlag = null;
					final String ratingFlag = null;
					if (pCommand == NetworkCommandI.Interrogate) {
						if (getNetworkService().getMainNetworkServiceDefinitionI().isActionSupportedI(PreDefinedActionI.ServiceInterrogation) == false) {
							throw new ComponentException("CMS.Contract.NetworkActionNotSupported", new Object[] {
								Long.valueOf(getCustomerContract().getIDI()), 
								getCustomerContract().getPublicKey(), 
								Long.valueOf(getProductElementID()),
								getNetworkService().getNameI(),
								Integer.valueOf(pCommand.value())});
						}
						vTaskHandler.registerAction(ContractSettings.PRODUCTELEMENT_INTERROGATION, new AbstractDomainObjectI[] { getCustomerContract(),this }, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag, pInstance,pEffectiveDate, pRequestCode);
					}
					else {
						// Every command other than SwitchOff is treated as activation. The main
						// network service definition must support the action, otherwise nothing is
						// registered and the call fails.
						final PreDefinedActionI lAction = (pCommand == NetworkCommandI.SwitchOff) ? PreDefinedActionI.ServiceDeactivation : PreDefinedActionI.ServiceActivation;
						if (getNetworkService().getMainNetworkServiceDefinitionI().isActionSupportedI(lAction) == false) {
							throw new ComponentException("CMS.Contract.NetworkActionNotSupported", new Object[] {
								Long.valueOf(getCustomerContract().getIDI()), 
								getCustomerContract().getPublicKey(), 
								Long.valueOf(getProductElementID()),
								getNetworkService().getNameI(),
								Integer.valueOf(pCommand.value())});
						}
						vTaskHandler.registerAction(ContractSettings.PRODUCTELEMENT_STATUS_CHANGE, new AbstractDomainObjectI[] { getCustomerContract(),this }, vTime, vPriority, TaskTypeI.Provisioning, provFlag,ratingFlag, pInstance, pEffectiveDate, pRequestCode);
					}
				}
			}
			else {
				throw new ValidationException("Contract.ProvisionableServiceRequired");
			}
		}
		else {
			throw new ValidationException("CMS.Contract.RegisteredServiceRequired");
		}
	}

	@Override
	public void setParameterValueNodeId(final long pParameterValueId) throws ComponentException {
		// Clearing a set id also deletes the stored parameter value node base, through an update
		// instance, before the reference is dropped.
		if (NullConversion.isNull(pParameterValueId) && NullConversion.isNull(_parameterValueId) == false) {
			final AbstractDomainObject vADOI = AbstractFactory.getObjectFromID(ParameterValueNodesBase.class, new Serializable[] { Long.valueOf(_parameterValueId) });
			final AbstractDomainObject vADOIClone = vADOI.getInstanceForUpdate();
			vADOIClone.delete();
		}
		_parameterValueId = pParameterValueId;
	}

	@Override
	public void setParameterValueNodes(Vector pParameterValueNodes) throws ComponentException, ValidationException {
		// Nodes may be set only once, unless the original object is marked for deletion.
		if (NullConversion.isNull(getParameterValueNodeId()) == false) {
			final ContractedProductElement origObject = (ContractedProductElement)getOriginalObject();
			if(origObject.isMarkedForDeletionI() == false){
				throw new ValidationException("Contract.ParameterAlreadyInitialized", new Object[] { Long.valueOf(getContractId()), Long.valueOf(getProductElementI().getIDI()) });
			}
		}
		// The nodes must be non-null. The id is taken from the first node's base. An empty vector
		// clears the id, and the old base is deleted.
		FWValueHolder.setValue(_parameterValueNodes, pParameterValueNodes, this);
		if(pParameterValueNodes.size()>0){
			ParameterValueNode vNode = (ParameterValueNode)pParameterValueNodes.firstElement();
			this.setParameterValueNodeId(vNode.getParameterValueNodesBase().getIDI());
		}
		else{
			this.setParameterValueNodeId(Long.MIN_VALUE);
		}
	}

	
	protected void setPredecessorParameterValueNodesInitialized(final boolean pInitialized) {
		_historyOfParameterValueNodesInitialized = pInitialized;
	}

	
    public ProductElementI refreshProductElement() throws ComponentException {
        // Both transient caches are cleared so the getter reloads the product element.
        setSimpleProduct(null);
        _productElement = null;
        return getProductElementI();
    }

	public void setProductElement(final ProductElementI pProductElement) throws ComponentException, ValidationException {
		_productElement = pProductElement;
		// Derived data is taken from the product element only while the object is new. Existing
		// objects just swap the transient reference.
		if (isNew()) {
			final NetworkServiceI vNetworkService = getNetworkService();
			if (vNetworkService != null) {
				setValueAddedService(vNetworkService.isNetworkVASI());
				if(isNew() && pProductElement.isProvisioningRequiredI()){
					setServiceClassRepresentative(pProductElement.getProductElementTemplateI());
				}
				this._serviceSubtype = vNetworkService.getSubtypeI();
			}
			else {
				// Elements without a network service get subtype 0.
				this._serviceSubtype = NO_SUBTYPE;
			}
			setSimpleProduct(pProductElement.getSimpleProductI());
			_productElementId = pProductElement.getIDI();
		}
	}

	public void setProfileI(final ProfileI pProfile) throws ComponentException {
		FWValueHolder.setValue(_profile, pProfile, this);
	}

	public void setProfileId(final long pProfileId) {
		_profileId = pProfileId;
	}

	public void setServiceClassRepresentative(final ProductElementTemplateI pProductElementTemplate) throws ComponentException {
		FWValueHolder.setValue(_serviceClassRepresentative, pProductElementTemplate, this);
	}

	public void setSimpleProduct(final SimpleProductI pProduct) {
		_simpleProduct = pProduct;
	}

	public ContractedSellingDataI setSoldProductElementQuantity(int pQuantity, Timestamp pDate) throws ComponentException, ValidationException {
		ContractedSellingDataI vSellingData = getContractedSellingDataI();
		// The existing entry is updated in place in state 1, or when its valid-from date equals
		// pDate. Otherwise a new entry valid from pDate is added. The return value is the entry
		// read at the start, which is null when none existed.
		if(vSellingData != null && (this.getStateI()==ContractedProductElementI.Onhold || vSellingData.getValidFromDateI().equals(pDate))){
			vSellingData.setQuantityI(pQuantity);
		}
		else{
			ContractedSellingData vNewSellingData = (ContractedSellingData)AbstractFactory.createObject(ContractedSellingData.class);
			vNewSellingData.setContractedProductElement(this);
			vNewSellingData.setQuantityI(pQuantity);
			vNewSellingData.setValidFromDateI(pDate);
			addContractedSellingData(vNewSellingData);
		}
		return vSellingData;
	}

	@Override
	public ContractedSellingDataI setSoldProductElementQuantityI(int pQuantity, Timestamp pDate) throws ComponentException, ValidationException {
		// Quantities are accepted only for value-added services.
		if(this.isValueAddedServiceI()){
			return setSoldProductElementQuantity(pQuantity,pDate);
		}
		else{
			throw new ValidationException("Contract.ContractedProductElementsIsNotANetworkVAS");
		}
	}

	
	public void setSPHistNo(final long pSPHistNo) {
		_spHistNo = pSPHistNo;
	}

	public void setStatusHistNo(final long pStatusHistNo) {
		_statusHistNo = pStatusHistNo;
	}

	protected void setStatusHist(Vector<CPEStatusHistory> pStatusHist) throws ComponentException {
		// Only the value holder changes, so the object is flagged and its version update forced.
		// This makes the unit of work write it.
		_statusHist.setValue(pStatusHist);
		setValueHoldersChanged(true);
		TransactionContext.getCurrent().getUnitOfWork().forceUpdateToVersionField(this, true);
	}

	@Override
	public void setSubscriptionDateI(final long pDate) {
		_subscriptionDate = CAASTimeConverter.toTimestamp(pDate);
	}

	@Override
	public void setTaskI(final TaskI pTask) throws ComponentException, ValidationException {
	}

	public void setTrialPeriodEndDate(final int pDate) {
		_trialPeriodEndDate = CAASDateConverter.toTimestamp(pDate);
	}

	@Override
	public void setTrialPeriodEndDateI(final int pDate) throws ComponentException, ValidationException {
		// The checks run in this order. The new date must be later than today, so resending the
		// current date still fails once that date is no longer in the future. An unchanged date
		// then returns without any further check.
		if (pDate <= ServerTime.getCurrentDateAsInt()) {
			throw new ValidationException("Contract.TrialEndDateMustBeFutureDated");
		}
		final int vTrialPeriodEndDate = getTrialPeriodEndDateI();
        if (pDate == vTrialPeriodEndDate) {
            return;
        }
        // An end date that has already passed is fixed. An unset end date may be set.
        if (NullConversion.isNull(vTrialPeriodEndDate) == false && vTrialPeriodEndDate < ServerTime.getCurrentDateAsInt()) {
			throw new ValidationException("Contract.TrialEndDateInThePastMayNotBeChanged");
		}
		final Contract vContract = getCustomerContract();
		if (hasPendingStatus()) {
			throw new ValidationException("Contract.PendingRequests", new Object[] { Long.valueOf(vContract.getIDI()), vContract.getPublicKey()});
		}
		final ContractedCompositeProductI ccpI = vContract.getContractedCompositeProductI();
		final ContractedCompositeProduct  ccp  = (ContractedCompositeProduct)ccpI;
        if (ccp.hasPendingSPchangeRequest()) {
			throw new ValidationException("Contract.PendingRequests", new Object[] { Long.valueOf(vContract.getIDI()), vContract.getPublicKey() });
		}
		final long status = getCurrentStatusEntry().getStateI();
		// States 3 and 4 are rejected.
		if (status == ContractedProductElementI.Deactive || status == ContractedProductElementI.Suspended) {
			throw new ValidationException("Contract.ServiceStateActiveOrOnholdRequired");
		}
		final TelecomTechnologyI vTechnology = (TelecomTechnologyI) ccpI.getTechnologyI();
		if (vTechnology != null) {
			final ContractType contractType = vContract.getContractType();
			// Trial periods need technology support unless the contract type is an agreement type.
			// Without a technology the check is skipped.
			if (contractType.isContractAgreementType() == false && vTechnology.isTrialPeriodSupportedI() == false) {
				throw new ValidationException("Contract.TechnologyDoesNotSupportOnTrialContracts");
			}
		}
		// In state 2 the change is registered as a rating-only task, with provisioning "N" and
		// rating "Y", before the new date is stored.
		if (status == ContractedProductElementI.Active) {
			final ContractTaskHandler vTaskHandler = vContract.getContractTaskHandler();
			final long vCurrentTime = ServerTime.getCurrentTimeAsLong();
			final short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);
			final String provFlag = "N";
			final String ratingFlag = "Y";
			vTaskHandler.registerAction(ContractSettings.SL_CHANGE_TRIAL_DATE, new AbstractDomainObjectI[] { vContract, this }, vCurrentTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag);
		}
		setTrialPeriodEndDate(pDate);
	}

	public void setValueAddedService(final boolean pVAS) {
		if (pVAS) {
			// "V" marks a value-added service. An empty string marks any other element.
			_valueAddedService = "V";
		}
		else {
			_valueAddedService = "";
		}
	}

	
	protected void updateCPEBase() throws ComponentException, ValidationException {
		final ContractedProductElementBaseI cpeBase = getCPEBase();
		// A base entry is created only when missing, keyed by contract id and product element id.
		// An existing entry is left unchanged.
		if (cpeBase == null) {
			final ContractedProductElementBase vNewEntry = (ContractedProductElementBase)AbstractFactory.createObject(ContractedProductElementBase.class);
			vNewEntry.setContractId(getContractId());
			vNewEntry.setProductElementId(getProductElementID());
			setCPEBase(vNewEntry);
		}
	}

	
	public boolean validateContractedCUGProperties() throws ComponentException, ValidationException {
		// Unmodified objects and non-CUG services pass without checks. Failure is reported by
		// exception, so the method only ever returns true.
		if (getModified()) {
			final NetworkServiceI vService = getNetworkService();
			if (vService != null && vService.isCUGServiceI()) {
				final Vector<ContractedCUGPropertiesI>cugs = getContractedCUGPropertiesI();
				// && binds tighter than ||. At least one CUG is needed when the state is 2 on a
				// contract that is not a takeover, or when the requested state is 2.
				if (cugs.isEmpty() && (getStateI() == ContractedProductElementI.Active && getCustomerContract().isTakeoverContract() == false || getRequestedStateI() == ContractedProductElementI.Active)) {
					throw new ValidationException("Contract.AtLeastOneCUGMustBeAssignedToCUGService");
				}
			}
		}
		return true;
	}

	/**
	 * Checks run only on a clone for update. Failures throw; the return value is always true.
	 */
	public boolean validateContractedParameters() throws ComponentException, ValidationException
	{
		if (isCloneForUpdate())
		{
			NetworkService netServiceI = (NetworkService) getNetworkService();
			// Without a network service, or for a CUG service, there is nothing to check.
			if (netServiceI == null)
			{
				return true;
			}
			if (netServiceI.isCUGServiceI())
			{
				return true;
			}

			// Only the first port properties entry is compared. A port without parameters is not
			// checked.
			if (getProductElementI().isResourceAssignableI(ResourceTypeI.port)
					&& netServiceI.isResourceAssignmentAllowed(getCustomerContract().getContractType()))
			{
				Vector<ContractedPortPropertiesI> vContractedPortPropertiesList = getContractedPortPropertiesI();
				if (!vContractedPortPropertiesList.isEmpty())
				{
					ContractedPortPropertiesI vPropertiesI = vContractedPortPropertiesList.firstElement();
					PortI vPort = vPropertiesI.getPortI();
					Vector<ParameterValueNodeI> vPortParameters = vPort.getCurrentParameterValueNodesI();
					Vector<ParameterValueNodeI> vContractedProductElementParameters = getCurrentParameterValueNodesI();
					if (!vPortParameters.isEmpty()
							&& !comparePortParameters(vPortParameters, vContractedProductElementParameters))
					{
						throw new ValidationException("Contract.ParametersNotCompatibleWithContractedPortPropertiesParameters");
					}

				}
			}

			// For subtype Q, each parameter value must name a contractible community.
			if (netServiceI.getSubtypeI() == NetworkServiceI.COMMUNITY_SERVICE_SUBTYPE)
			{
				Vector<ParameterValueNode> parameterValueNodes = getParameterValueNodes();
				for (ParameterValueNode node : parameterValueNodes)
				{
					checkCommunityServiceParameter(node);
				}
			}

			Vector<ParameterValueNodeI> vContractedProductElementParameters = getCurrentParameterValueNodesI();
			// With no values, the error is raised only if some parameter may be assigned under
			// this contract type. State 1 with requested state 0 is exempt.
			if (vContractedProductElementParameters.isEmpty())
			{
				if ((getStateI() != ContractedProductElementI.Onhold)
						|| (getRequestedStateI() != ContractedProductElementI.Undefined))
				{
					List<ParameterI> params = getProductElementI().getParametersI();
					if (!params.isEmpty())
					{
						ContractType lContractType = getCustomerContract().getContractType();
						Iterator<ParameterI> paramIter = params.iterator();
						while (paramIter.hasNext())
						{
							Parameter param = (Parameter) paramIter.next();
							if (netServiceI.isParameterAssignmentAllowed(lContractType, param))
							{
								throw new ValidationException("CMS.Contract.ParameterValueMissing",
										new Object[] { getNameOfProductElementI() });
							}
						}
					}
				}
			}
			else
			{
				validateParameterValueNodesI();
			}
		}
		return true;
	}

	/**
	 * Values with a null numeric value are skipped. The numeric value is matched against the
	 * community short description.
	 */
	protected void checkCommunityServiceParameter(ParameterValueNode pParam)
	{
		if (!NullConversion.isNull(pParam.getNumericValue()))
		{
			ExpressionBuilder communityExpr = new ExpressionBuilder();
			Expression exp = communityExpr.get("_shortDescription").equal(pParam.getNumericValue());
			Community community = (Community) AbstractFactory.readQueryObject(Community.class, exp, true);
			if (!community.getContractibleInd())
			{
				throw new ComponentException("CMS.Contract.CommunityNotContractible", new Object[] {
						community.getShortDescription(), community.getDescription() });
			}
		}
	}

	public boolean validateContractedSellingData() throws ComponentException, ValidationException
	{
		// For subtype T, a modified element needs selling data with a quantity.
		if (getModified() && (getServiceSubtypeI() == NetworkServiceI.BILLED_LINE_TAXATION))
		{
			ContractedSellingDataI lSellingDataI = getContractedSellingDataI();
			if (lSellingDataI == null || NullConversion.isNull(lSellingDataI.getQuantityI()))
				throw new ValidationException("Contract.NoQuantitySetForBilledLineTaxationService", new Object[] {
						new Long(_contractId), getNameOfProductElementI(), new Long(getProductElementID()) });
		}
		return true;
	}

	@Override
	public void validateParameterValueNodesI() throws ComponentException, ValidationException
	{
		getParameterValueNodeFactory().getParameterValueNodeValidator().validateParameterValueNodes(this);
	}

	/**
	 * Latest valid-from among state 2 entries, in any order; Long.MIN_VALUE if none. Example:
	 * state 2 at 100 and 300 and state 1 at 500 give 300.
	 */
	@Override
	public long getLastActivationDateTimeI()
	{
		Vector<CPEStatusHistory> history = getStatusHistory();
		int lSize = history.size();
		long lastActivationDate = Long.MIN_VALUE;
		for (int i = 0; i < lSize; i++)
		{
			CPEStatusHistory statusHist = history.get(i);
			int state = statusHist.getStateI();
			if (state == ContractedProductElementI.Active)
			{
				long validFromDate = statusHist.getValidFromDateTimeI();
				if (validFromDate > lastActivationDate)
					lastActivationDate = validFromDate;
			}
		}
		return lastActivationDate;
	}

	/**
	 * Any pending status blocks the change. If a GMD request is needed and the service is
	 * provisioned on hold, the entry is queued undated and the current SP number stays. Otherwise
	 * it is dated pDate and becomes current.
	 */
	protected void createSPSuccessor(SimpleProductI pSP, long pDate, boolean pProvisionOnholdService)
			throws ComponentException, ValidationException
	{
		if (this.hasPendingStatus())
		{
			throw new ValidationException("Contract.PendingStatusOrPendingServices");
		}
		SPHistory vNewSPEntry = (SPHistory) AbstractFactory.createObject(SPHistory.class, new Object[] {
				new Long(getContractId()), new Long(getProfileId()), new Long(getProductElementID()) });
		vNewSPEntry.setSPCode(pSP.getIDI());
		checkHistNo(vNewSPEntry, (History) getCurrentSPEntry());
		vNewSPEntry.setTransactionNoI(retrieveTransactionNo());
		if (isGMDRequestRequired() && pProvisionOnholdService)
		{
			getProvisionableChildrenList().add(vNewSPEntry);
		}
		else
		{
			vNewSPEntry.setValidFromDate(pDate);
			setSPHistNo(vNewSPEntry.getHistNoI());
		}
		// Only a real product change detaches this element. The contracted simple product is read
		// while the old product is still set.
		if (pSP.getIDI() != getSimpleProduct().getIDI())
		{
			ContractedSimpleProduct lConSimpleProduct = getContractedSimpleProduct();
			if (lConSimpleProduct != null)
			{
				lConSimpleProduct.removeContractedProductElementInternally(this);
			}
		}
		setSimpleProduct(pSP);
		List<SPHistory> vList = getSPHistory();
		vList.add(vNewSPEntry);
	}

	/**
	 * Regenerates the new number until it is at least the predecessor's; equal numbers pass.
	 * pCurrentEntry must not be null.
	 */
	protected void checkHistNo(History pNewEntry, History pCurrentEntry)
	{
		long lPredecessorHistNo = pCurrentEntry.getHistNoI();
		while (pNewEntry.getHistNoI() < lPredecessorHistNo)
		{
			pNewEntry.createHistoryNumber();
		}
	}

	/**
	 * True if a common request with status 2 or 4 names this element as source or as target. The
	 * source contract id is matched on the request itself; profile and service are matched in its
	 * details.
	 */
	public boolean hasPendingBARequest() throws ComponentException, ValidationException
	{
		long lContractId = getContractId();
		long lProfileId = getProfileId();
		long lServiceCode = getProductElementI().getProductElementTemplateI().getIDI();
		ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
		long[] lStatus = { 2L, 4L };
		Expression lExpression = lExpressionBuilder.get("_status").in(lStatus);
		Expression lBAExpression = lExpressionBuilder.getField("CO_ID").equal(lContractId);
		lBAExpression = lBAExpression.and(lExpressionBuilder.get("_requestDetails").getField(
				"PROFILE_ID").equal(lProfileId));
		lBAExpression = lBAExpression.and(lExpressionBuilder.get("_requestDetails").getField("SNCODE")
				.equal(lServiceCode));
		Expression lCTExpression = lExpressionBuilder.get("_requestDetails").getField("CO_ID_TARGET")
				.equal(lContractId);
		lCTExpression = lCTExpression.and(lExpressionBuilder.get("_requestDetails")
				.getField("PROFILE_ID_TARGET").equal(lProfileId));
		lCTExpression = lCTExpression.and(lExpressionBuilder.get("_requestDetails")
				.getField("SNCODE_TARGET").equal(lServiceCode));
		Expression lOrExpression = lBAExpression.or(lCTExpression);
		lExpression = lExpression.and(lOrExpression);
		Vector<?> lCommonRequestList = AbstractFactory.readQueryObjects(CommonRequest.class, lExpression);
		if (!lCommonRequestList.isEmpty())
		{
			return true;
		}
		return false;
	}

	@Override
	public Vector<CPEAttrHistoryI> getCpeAttrHistoryI()
	{
		return (Vector) FWValueHolder.getValue(_cpeAttrHistory);
	}

	public Vector<CPEAttrHistory> getCpeAttrHistory()
	{
		return (Vector) _cpeAttrHistory.getValue();
	}

	/**
	 * First undated entry, or null.
	 */
	public CPEAttrHistoryI getPendingAttrHistoryEntryI()
	{
		Vector<CPEAttrHistory> history = getCpeAttrHistory();
		Iterator<CPEAttrHistory> iterator = history.iterator();
		while (iterator.hasNext())
		{
			CPEAttrHistory crtEntry = iterator.next();
			if (NullConversion.isNull(crtEntry.getValidFromDateTime()))
			{
				return crtEntry;
			}
		}
		return null;
	}

	public long getAttrHistNo()
	{
		return _cpeAttrHistoryNo;
	}

	public void setAttrHistNo(long pHistNo)
	{
		_cpeAttrHistoryNo = pHistNo;
	}

	/**
	 * Matches the stored attribute history number. If that number is unset, it falls back to the
	 * first undated entry. Returns null when nothing matches.
	 */
	public CPEAttrHistoryI getCurrentAttrEntry() throws ComponentException, ValidationException
	{
		Vector<CPEAttrHistory> history = getCpeAttrHistory();
		long crtAttrHistNo = getAttrHistNo();
		if (!NullConversion.isNull(crtAttrHistNo))
		{
			int lSize = history.size();
			for (int i = 0; i < lSize; i++)
			{
				CPEAttrHistoryI cpeHistEntry = history.get(i);
				if (cpeHistEntry.getHistNoI() == crtAttrHistNo)
				{
					return cpeHistEntry;
				}
			}
		}
		else
		{
			Iterator<CPEAttrHistory> iterator = history.iterator();
			while (iterator.hasNext())
			{
				CPEAttrHistory crtEntry = iterator.next();
				if (NullConversion.isNull(crtEntry.getValidFromDateTime()))
				{
					return crtEntry;
				}
			}
		}
		return null;
	}

	/**
	 * Stricter than getPendingAttrHistoryEntryI: an undated entry only counts as pending once it
	 * has a task id.
	 */
	public boolean hasPendingAttrEntry() throws ComponentException, ValidationException
	{
		Vector<CPEAttrHistory> history = getCpeAttrHistory();
		int lSize = history.size();
		for (int i = 0; i < lSize; i++)
		{
			CPEAttrHistory cpeAttrHistEntry = history.get(i);
			if (NullConversion.isNull(cpeAttrHistEntry.getValidFromDate())
					&& !NullConversion.isNull(cpeAttrHistEntry.getTaskID()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The new entry becomes current only in state 1. In other states the current number is left
	 * unchanged.
	 */
	public CPEAttrHistory createNewAttrHistEntry() throws ComponentException, ValidationException
	{
		Vector<CPEAttrHistory> vList = getCpeAttrHistory();
		CPEAttrHistory vNewAttrHistEntry = (CPEAttrHistory) AbstractFactory.createObject(CPEAttrHistory.class,
				new Object[] { new Long(getContractId()), new Long(getProfileId()),
						new Long(getProductElementID()) });
		if (getStateI() == ContractedProductElementI.Onhold)
		{
			setAttrHistNo(vNewAttrHistEntry.getHistNoI());
		}
		vList.add(vNewAttrHistEntry);
		FWValueHolder.setValue(_cpeAttrHistory, vList, this);
		return vNewAttrHistEntry;
	}

	/**
	 * Sets prepaid flag, time package and control type. Prepaid values need a
	 * provisioning-required element. The state must be 1 or 2, except for a new element requested
	 * into state 2. In state 1 on a non-prepaid template, a pending entry is edited in place and
	 * no task is registered. Otherwise a new entry is created and a provisioning task is
	 * registered.
	 */
	public void setCpeAttributes(boolean pPrepaidFlag, int pTypeOfControl, PrepaidTimePackageI pPrepaidTimePackage)
			throws ComponentException, ValidationException
	{
		if (!isProvisioningRequired() && ((pPrepaidTimePackage != null) || (pPrepaidFlag == true)))
		{
			throw new ValidationException("Contract.NonNetworkServicesCannotBePrepaid");
		}
		if ((getStateI() != ContractedProductElementI.Onhold)
				&& (getStateI() != ContractedProductElementI.Active))
		{
			if (!isNew() || (getRequestedStateI() != ContractedProductElementI.Active))
			{
				throw new ValidationException("Contract.ActiveOrOnHoldStatusRequired");
			}
		}
		if (hasPendingStatus())
		{
			throw new ValidationException("Contract.PendingRequests", new Object[] {
					new Long(getCustomerContract().getIDI()),
					getCustomerContract().getPublicKey() });
		}
		if ((getStateI() == ContractedProductElementI.Onhold) && !getContract().isPrepaidContractTemplateI())
		{
			CPEAttrHistory vEntry = null;
			if (!hasPendingAttrEntry())
			{
				// Not prepaid and control other than 1: nothing to record, so no entry is created.
				if (!pPrepaidFlag)
				{
					if (pTypeOfControl != ProductElement.DEF_ONLINE_CONTROL_TYPE)
					{
						return;
					}
				}
				vEntry = createNewAttrHistEntry();
			}
			else
			{
				vEntry = (CPEAttrHistory) getPendingAttrHistoryEntryI();
				// Switching back to not prepaid with control 2 drops the pending entry instead of
				// editing it.
				if ((pPrepaidFlag == false) && (pTypeOfControl == ProductElement.DEF_OFFLINE_CONTROL_TYPE))
				{
					removeAttrHistEntry(vEntry);
					return;
				}
			}
			vEntry.setPrepaid(pPrepaidFlag);
			vEntry.setPrepaidTimePackageI(pPrepaidTimePackage);
			// A prepaid flag or time package always forces control 1. Integer.MIN_VALUE takes the
			// product element default, falling back to 2. Any other value leaves the control as
			// created.
			if ((pPrepaidFlag == false) && (pPrepaidTimePackage == null))
			{
				switch (pTypeOfControl)
				{
					// no control type given: take the product element's default
					case Integer.MIN_VALUE:
					{
						int vType = ((ProductElement) getProductElementI()).getTypeOfControl();
						if (NullConversion.isNull(vType))
						{
							vEntry.setControl(ProductElement.DEF_OFFLINE_CONTROL_TYPE);
						}
						else
						{
							vEntry.setControl(vType);
						}
						break;
					}
					case ProductElement.DEF_ONLINE_CONTROL_TYPE:
					{
						vEntry.setControl(ProductElement.DEF_ONLINE_CONTROL_TYPE);
						break;
					}
					case ProductElement.DEF_OFFLINE_CONTROL_TYPE:
					{
						vEntry.setControl(ProductElement.DEF_OFFLINE_CONTROL_TYPE);
						break;
					}
				}
			}
			else
			{
				vEntry.setControl(ProductElement.DEF_ONLINE_CONTROL_TYPE);
			}
		}
		else
		{
			if ((getStateI() == ContractedProductElementI.Active) && hasPendingAttrEntry())
			{
				CPEAttrHistory vEntry = (CPEAttrHistory) getPendingAttrHistoryEntryI();
				// A pending entry can only be edited while it is still new. A stored one already
				// belongs to a request.
				if (!vEntry.isNew())
				{
					throw new ValidationException("Contract.PendingRequests", new Object[] {
							new Long(getCustomerContract().getIDI()),
							getCustomerContract().getPublicKey() });
				}
				vEntry.setPrepaid(pPrepaidFlag);
				vEntry.setPrepaidTimePackageI(pPrepaidTimePackage);
				if ((pPrepaidFlag == false) && (pPrepaidTimePackage == null))
				{
					switch (pTypeOfControl)
					{
						// no control type given: take the product element's default
						case Integer.MIN_VALUE:
						{
							int vType = ((ProductElement) getProductElementI()).getTypeOfControl();
							if (NullConversion.isNull(vType))
							{
								vEntry.setControl(ProductElement.DEF_OFFLINE_CONTROL_TYPE);
							}
							else
							{
								vEntry.setControl(vType);
							}
							break;
						}
						case ProductElement.DEF_ONLINE_CONTROL_TYPE:
						{
							vEntry.setControl(ProductElement.DEF_ONLINE_CONTROL_TYPE);
							break;
						}
						case ProductElement.DEF_OFFLINE_CONTROL_TYPE:
						{
							vEntry.setControl(ProductElement.DEF_OFFLINE_CONTROL_TYPE);
							break;
						}
					}
				}
				else
				{
					vEntry.setControl(ProductElement.DEF_ONLINE_CONTROL_TYPE);
				}

			}
			else
			{
				if (getCustomerContract().hasPendingContractRequests())
				{
					throw new ValidationException("Contract.PendingRequests", new Object[] {
							new Long(getCustomerContract().getIDI()),
							getCustomerContract().getPublicKey() });
				}

				int vAction = ContractSettings.PRODUCTELEMENT_ATTR_SET;
				// With no history, a non-prepaid request is a no-op, and the first entry is
				// registered as an addition, not a set.
				if (getCpeAttrHistory().isEmpty())
				{
					if (pPrepaidFlag == false)
					{
						return;
					}
					vAction = ContractSettings.PRODUCTELEMENT_ATTR_ADDITION;
				}
				else
				{
					CPEAttrHistory lCurrentAttrEntry = (CPEAttrHistory) getCurrentAttrEntry();
					// The time package is compared by reference. An identical request registers no
					// task.
					if ((lCurrentAttrEntry.getPrepaidTimePackageI() == pPrepaidTimePackage)
							&& (this.isPrepaidI() == pPrepaidFlag) && (lCurrentAttrEntry.getControl() == pTypeOfControl))
					{
						return;
					}
				}

				Contract vContract = getCustomerContract();
				// Read before the new entry is added, so the change of IN status can be detected.
				// Leaving IN sends trigger U, entering sends S, both with network flag Y. No
				// change leaves both empty.
				boolean wasINContract = vContract.isINContract();
				CPEAttrHistory vNewEntry = createNewAttrHistEntry();
				vNewEntry.setPrepaid(pPrepaidFlag);
				vNewEntry.setPrepaidTimePackageI(pPrepaidTimePackage);
				if ((pPrepaidFlag == false) && (pPrepaidTimePackage == null))
				{
					switch (pTypeOfControl)
					{
						// no control type given: take the product element's default
						case Integer.MIN_VALUE:
						{
							int vType = ((ProductElement) getProductElementI()).getTypeOfControl();
							if (NullConversion.isNull(vType))
							{
								vNewEntry.setControl(ProductElement.DEF_OFFLINE_CONTROL_TYPE);
							}
							else
							{
								vNewEntry.setControl(vType);
							}
							break;
						}
						case ProductElement.DEF_ONLINE_CONTROL_TYPE:
						{
							vNewEntry.setControl(ProductElement.DEF_ONLINE_CONTROL_TYPE);
							break;
						}
						case ProductElement.DEF_OFFLINE_CONTROL_TYPE:
						{
							vNewEntry.setControl(ProductElement.DEF_OFFLINE_CONTROL_TYPE);
							break;
						}
					}
				}
				else
				{
					vNewEntry.setControl(ProductElement.DEF_ONLINE_CONTROL_TYPE);
				}

				String networkFlag = "";
				String ratingFlag = "Y";
				String inTrigger = "";
				boolean isINContract = vContract.isINContract();
				if (wasINContract && !isINContract)
				{
					networkFlag = "Y";
					inTrigger = "U";
				}
				else if (!wasINContract && isINContract)
				{
					networkFlag = "Y";
					inTrigger = "S";
				}
				ContractTaskHandler vTaskHandler = vContract.getContractTaskHandler();
				long vTime = ServerTime.getCurrentTimeAsLong();
				short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
						GMDActionI.ServiceControl);

				vTaskHandler.registerAction(vAction, new AbstractDomainObjectI[] { vContract, vNewEntry }, vTime,
						vPriority, TaskTypeI.Provisioning, networkFlag, ratingFlag, inTrigger);

			}
		}
	}

	@Override
	public boolean isPrepaidI() throws ComponentException, ValidationException
	{
		CPEAttrHistoryI crtHistEntryI = getCurrentAttrEntry();
		if (null == crtHistEntryI)
		{
			return false;
		}

		CPEAttrHistory crtHistoryEntry = (CPEAttrHistory) crtHistEntryI;
		return crtHistoryEntry.isPrepaid();
	}

	@Override
	public PrepaidTimePackageI getPrepaidTimePackageI() throws ComponentException, ValidationException
	{
		if (this.isPrepaidI() == true)
		{
			CPEAttrHistory crtHistoryEntry = (CPEAttrHistory) getCurrentAttrEntry();
			return crtHistoryEntry.getPrepaidTimePackageI();
		}
		return null;
	}

	/**
	 * Integer.MIN_VALUE when there is no current attribute entry.
	 */
	public int getTypeOfControl() throws ComponentException, ValidationException
	{
		int typeOfControl = Integer.MIN_VALUE;
		CPEAttrHistory crtHistoryEntry = (CPEAttrHistory) getCurrentAttrEntry();
		if (crtHistoryEntry != null)
		{
			typeOfControl = crtHistoryEntry.getControl();
		}
		return typeOfControl;
	}

	/**
	 * Returns null, not an empty list, unless this is a cost control network service. Purpose C
	 * numeric values are read as contract ids, truncating fractions. Only existing IN contracts
	 * are returned.
	 */
	public List<Contract> getMonitoredContracts() throws ComponentException, ValidationException
	{
		if (this.isNetworkService() && getNetworkService().isCostControlServiceI())
		{
			ArrayList<Contract> lRetList = new ArrayList<Contract>();
			Vector<ParameterValueNodeI> lParamValuesList = this.getCurrentParameterValueNodesI();
			Iterator<ParameterValueNodeI> lIter = lParamValuesList.iterator();
			while (lIter.hasNext())
			{
				ParameterValueNode lCrtPVN = (ParameterValueNode) lIter.next();
				// Parameters of type 1 carry no contract id.
				if (lCrtPVN.getParameterI().getParameterTypeI() == ParameterI.CompositeParameterType)
					continue;
				if (lCrtPVN.getParameterI().getPurposeI() == Parameter.PURPOSE_CONTRIBUTION_LIST
						&& !NullConversion.isNull(lCrtPVN.getNumericValue()))
				{
					long lCoId = new Long((long) (lCrtPVN.getNumericValue())).longValue();
					if (!NullConversion.isNull(lCoId))
					{
						AbstractDomainObjectI objI = AbstractFactory.getObjectFromID(Contract.class,
								new Serializable[] { new Long(lCoId) });
						if (objI != null)
						{
							Contract lContract = (Contract) objI;
							if (lContract.isINContract())
							{
								lRetList.add(lContract);
							}
						}
					}
				}
			}
			return lRetList;
		}
		return null;
	}

	@Override
	public void postRefresh()
	{
		this.cleanTransientReferences();
	}

	/**
	 * The properties must already be assigned. BSG assignments are deleted before the CUG
	 * assignment, then the list is written back.
	 */
	public void removeContractedCUGProperties(ContractedCUGPropertiesI pContrCUGpropsI)
			throws ComponentException, ValidationException
	{
		Vector<ContractedCUGProperties> vProperties = getContractedCUGProperties();
		if (!vProperties.contains(pContrCUGpropsI))
		{
			throw new ValidationException("Contract.CUGNotAssigned");
		}
		ContractedCUGProperties contrCUGprops = (ContractedCUGProperties) pContrCUGpropsI;
		contrCUGprops.deleteBSGAssignments();
		contrCUGprops.deleteCUGAssignment();
		vProperties.remove(pContrCUGpropsI);
		FWValueHolder.setValue(_closedUserGroups, vProperties, this);
	}

		
	/**
	 * @see com.welroro.Contract.bscs_core.external.ContractedProductElementI#getDeactiveContractedCUGPropertiesI()
	 */
	public java.util.Vector<com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI> getDeactiveContractedCUGPropertiesI() throws com.welroro.ccb.func.ect.ComponentException {
		java.util.Vector<com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI> lResult;
		org.eclipse.persistence.expressions.ExpressionBuilder ebI = new org.eclipse.persistence.expressions.ExpressionBuilder();
		org.eclipse.persistence.expressions.Expression expression1I = ebI.get("_contract").get("_id").equal(this.getContractId());
		org.eclipse.persistence.expressions.Expression expression2I = ebI.get("_productElementId").equal(this.getProductElementID());
		// Reads only rows with status 4 for this contract and product element.
		org.eclipse.persistence.expressions.Expression expression3I = ebI.get("_cugStatus").equal(ContractedCUGPropertiesI.Deactive);
		org.eclipse.persistence.expressions.Expression expressionI = expression1I.and(expression2I.and(expression3I));
		lResult = com.welroro.ccb.sfw.application.AbstractFactory.readQueryObjects(ContractedCUGProperties.class, expressionI, true);
		return lResult;
	}

	
/**
	 * Deactivates the contracted directory numbers and ports and removes them from the contract.
	 * 
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 */
	public void removeResources() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {

		// One timestamp is shared by every deactivation in this call, so all resources end at the
		// same instant.
		long currentDateTime = com.welroro.ccb.sfw.utilities.ServerTime.getCurrentTimeAsLong();

		java.util.Vector<com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI> cdnpListI = getContractedDNPropertiesI();
		if (cdnpListI.size() > 0) {

			for (java.util.Iterator<com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI> iterI = cdnpListI.iterator(); iterI.hasNext();) {
				ContractedDNProperties cdnp = (ContractedDNProperties) iterI.next();
				cdnp.setDeactivationDate(currentDateTime);
				DirectoryNumberI dirNumberI = cdnp.getDirectoryNumberI();
				ResourceRetentionTypeI retentionType = cdnp.getResourceRetentionTypeI();
				// A failed retention is only logged. The loop goes on, and the deactivation date
				// set above stays in place.
				if (!dirNumberI.removeFromContractI(getCustomerContract().getIDI(), retentionType, false)) {
					_log.severe("Could not perform resource retention for directory number with DN_ID=" + dirNumberI.getIDI());
				}
				// The directory number's port is released here only when the HLR has port owner 0.
				// Otherwise the port is left alone.
				if (cdnp.getHLR() != null && cdnp.getHLR().getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) {
					PortI portI = dirNumberI.getPortI();
					if (portI != null) {
						// The port uses the default product retention mode, not the directory
						// number's retention type.
						retentionType = ContractSettings.DEFAULT_PRODUCT_PORT_RETENTION_MODE;
						if (!portI.removeFromContractI(getCustomerContract().getIDI(), retentionType, false)) {
							_log.severe("Could not perform resource retention for port with PORT_ID=" + portI.getIDI());
						}
					}
				}
			}
		}

		java.util.Vector<ContractedPortPropertiesI> cppListI = getContractedPortPropertiesI();
		if (cppListI.size() > 0) {

			for (java.util.Iterator<ContractedPortPropertiesI> iterI = cppListI.iterator(); iterI.hasNext();) {
				ContractedPortProperties cpp = (ContractedPortProperties) iterI.next();
				cpp.setDeactivationDate(currentDateTime);
				ResourceRetentionTypeI retentionType = cpp.getResourceRetentionTypeI();
				PortI lPort = cpp.getPortI();
				if (!lPort.removeFromContractI(getCustomerContract().getIDI(), retentionType, false)) {
					_log.severe("Could not perform resource retention for port with PORT_ID=" + lPort.getIDI());
				}
			}
		}
	}

	/**
	 * Sets the network command. <br>
	 * Default: NoCommand.
	 * 
	 * @param pCommand
	 */
	public void setNetworkCommand(NetworkCommandI pCommand) {
		_networkCommand = pCommand;
	}

/**
	 * Returns the SP code of the last SP history entry if it has no valid from date yet, otherwise 0.
	 * 
	 * @return long
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 */
	public long getSPCodePending() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
		java.util.Vector<SPHistory> history = getSPHistory();
		// Vector.lastElement throws NoSuchElementException on an empty history. The last entry
		// counts as pending only while it has no valid-from date.
		SPHistory spEntry = history.lastElement();
		if (NullConversion.isNull(spEntry.getValidFromDate())) {
			return spEntry.getSPCodeI();
		}
		return 0;
	}

/**
	 * Returns <code>true</code> if the application period of the free unit package assigned to the service has ended.
	 * 
	 * @param pCoId
	 * @param pProfileId
	 * @param pSncode
	 */
	public boolean isFUAvailPeriodExpired(long pCoId, long pProfileId, long pSncode) {

		DataReadQuery lQuery = new DataReadQuery();
		// Takes the most recent value (highest PRM_SEQNO) of parameter 1 at sequence position
		// 1/1/1 and joins it as a free unit package id. The period end is the truncated valid-from
		// date plus N days for type 'D' or plus N months for type 'M'; any other type yields NULL.
		// For example, valid from 10 Jan 14:30 with length 3 gives 13 Jan 00:00 for 'D' and 10 Apr
		// 00:00 for 'M'.
		lQuery.setSQLString("SELECT FUP.APPL_PERIOD_LENGTH, "
			+ "DECODE(APPL_PERIOD_TYPE, 'D', TRUNC(PV1.PRM_VALID_FROM)+FUP.APPL_PERIOD_LENGTH, 'M', ADD_MONTHS(TRUNC(PV1.PRM_VALID_FROM),FUP.APPL_PERIOD_LENGTH),NULL ) PERIOD_LENGTH "
			+ "FROM PROFILE_SERVICE PS, PARAMETER_VALUE PV1, FU_PACK FUP "
			+ "WHERE PS.CO_ID = #CO_ID AND PS.PROFILE_ID = #PROFILE_ID AND PS.SNCODE = #SNCODE "
			+ "AND PV1.PRM_VALUE_ID = PS.PRM_VALUE_ID AND PV1.PRM_NO = 1 AND PV1.SIBLING_SEQNO = 1 AND PV1.COMPLEX_SEQNO = 1 AND PV1.PARENT_SEQNO = 1 AND PV1.PRM_SEQNO = ( "
			+ "SELECT MAX(PV2.PRM_SEQNO) FROM PARAMETER_VALUE PV2 "
			+ "WHERE PV2.PRM_VALUE_ID = PV1.PRM_VALUE_ID AND PV2.PRM_NO = PV1.PRM_NO AND PV2.PARENT_SEQNO = PV1.PARENT_SEQNO "
			+ "AND PV2.SIBLING_SEQNO = PV1.SIBLING_SEQNO "
			+ "AND PV2.COMPLEX_SEQNO = PV1.COMPLEX_SEQNO "
			+ "AND NOT EXISTS (SELECT PV3.PRM_SEQNO FROM PARAMETER_VALUE PV3 "
			+ "WHERE PV3.PRM_VALUE_ID = PV2.PRM_VALUE_ID AND PV3.PARENT_SEQNO = PV2.PARENT_SEQNO AND PV3.SIBLING_SEQNO = PV2.SIBLING_SEQNO "
			+ "AND PV3.COMPLEX_SEQNO = PV2.COMPLEX_SEQNO AND PV3.PRM_NO = PV2.PRM_NO AND PV3.PRM_SEQNO > PV2.PRM_SEQNO ) ) "
			+ "AND PV1.PRM_VALUE_NUMBER = FUP.FU_PACK_ID");

		lQuery.addArgument("CO_ID");
		lQuery.addArgument("PROFILE_ID");
		lQuery.addArgument("SNCODE");

		ArrayList<Long> lParameters = new ArrayList<Long>(3);
		lParameters.add(Long.valueOf(pCoId));
		lParameters.add(Long.valueOf(pProfileId));
		lParameters.add(Long.valueOf(pSncode));


		// The parameter values bind by position, so this order must match the addArgument order
		// CO_ID, PROFILE_ID, SNCODE.
		Vector<DatabaseRecord> results = (Vector<DatabaseRecord>)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lParameters);
		if (results == null)
			throw new com.welroro.ccb.func.ect.SystemException("CommonDomain.Database.NoResultFound", new Object[] { "com.welroro.Contract.bscs_core.ContractedProductElement.IsFUAvailPeriodExpired: No result vector!" });

		boolean lResult = false;
		// Only the first row is read. No matching row returns false rather than throwing.
		if (!results.isEmpty()) {
			
			DatabaseRecord row = results.get(0);
			if (!row.isEmpty())
				if (row.get("FUP.APPL_PERIOD_LENGTH") != null && ((Number) row.get("FUP.APPL_PERIOD_LENGTH")).longValue() > 0) {
					Date lToday = ServerTime.getCurrentDate();
					// Expired means the period end is today or earlier. A NULL period end, from an
					// unknown period type, never counts as expired.
					if (row.get("PERIOD_LENGTH") != null && !((java.util.Date) row.get("PERIOD_LENGTH")).after(lToday))
						lResult = true;
				}
		}

		return lResult;
	}

	
	public void initialize(ParameterValueNode pParameterValueNode) {

		// Set the context attributes of the node:

		pParameterValueNode.setProfileId(getProfileId());

		pParameterValueNode.setProductElementId(getProductElementID());

		pParameterValueNode.setContractId(getContractId());
	}

	public boolean isParameterTemplateSupported() {
		return true;
	}

	public boolean isParameterAssignable() throws com.welroro.ccb.func.ect.ComponentException {
		return this.getNetworkService()!=null;
	}

	public long getParameterIndexI(ParameterI pParameter) throws com.welroro.ccb.func.ect.ComponentException {

		// Long.MIN_VALUE is returned when there is no network service.
		long lResult = java.lang.Long.MIN_VALUE;

		com.welroro.Product.bscs_core.external.NetworkServiceI lNetworkService = this.getNetworkService();
		if (lNetworkService != null)
			lResult = lNetworkService.getMainNetworkServiceDefinitionI().getParameterIndexI(pParameter);

		return lResult;
	}

	public String getNameI() throws com.welroro.ccb.func.ect.ComponentException {
		com.welroro.Product.bscs_core.external.ProductElementI productElement = this.getProductElementI();
		return productElement.getNameI();
	}

	public long getIdI() {
		return this.getProductElementID();
	}


	/**
	 * Validates the VPN membership of a modified contracted product element that is used as a VPN user
	 * and whose requested state is 2.
	 * 
	 * @return true if the validation is successful
	 * @throws ValidationException if the validation failed
	 * @throws ComponentException in case of a component error
	 */
	public boolean validateContractedVPNMember() throws ComponentException, ValidationException {
		if (this.getModified())  // Only changes are potentially relevant.
			{

			NetworkServiceI vService = getNetworkService();
			// The check applies only to VPN users whose requested state is 2. All other elements
			// pass.
			if (vService != null && vService.isVPNUserI() && getRequestedStateI() == ContractedProductElementI.Active)
				{
				ContractI vSubscContr = null;
				VirtualPrivateNetworkI virtPrivateNetwork = getVPNMembershipI(vService);
				if (virtPrivateNetwork == null) {
					throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.MandatoryMSISDN", new Object[] { Long.valueOf(vService.getIDI()), vService.getNameI() });
				}

				vSubscContr = ContractAdministrator.getInstance().getVPNAgreementI(virtPrivateNetwork);
				// The VPN agreement contract must be in state 2 and must have no pending status of
				// 2, 3 or 4.
				if (vSubscContr.getCurrentStatusI().getStateI() != ContractStatusI.Active) {
					VirtualPrivateNetworkI lVirtNw = vSubscContr.getVPNOwnershipI();
					throw new ValidationException("Contract.VPNSubscriberContractIsNotActive", new Object[] { Long.valueOf(lVirtNw.getIDI()), lVirtNw.getNameI() });
				}
      
				ContractStatusI pendingstatus = vSubscContr.getPendingStatusI();
				if(null!=pendingstatus &&((pendingstatus.getStateI() == ContractStatusI.Active )||( pendingstatus.getStateI() == ContractStatusI.Suspended)||( pendingstatus.getStateI() == ContractStatusI.Deactive))){  
					Contract cContr = (Contract) ContractAdministrator.getInstance().getVPNAgreementI(this.getVPNMembershipI(vService));
					VirtualPrivateNetworkI cVirtNw = cContr.getVPNOwnershipI();
					throw new ValidationException("Contract.VPNSubscriberContractIsNotActive", new Object[] { Long.valueOf(cVirtNw.getIDI()), cVirtNw.getNameI() });
				}
			}
		}
		return true;
	}

	
	public com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI getStandardParameterTemplateI() throws com.welroro.ccb.func.ect.ValidationException, com.welroro.ccb.func.ect.ComponentException {
		com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI lResult = null;

		com.welroro.Product.bscs_core.external.NetworkServiceI lNetworkService = getNetworkService();
		if (lNetworkService != null) {
			lResult = lNetworkService.getStandardParameterTemplateI();
		}

		return lResult;
	}	

	
		/**
	 * Checks whether the prepaid flag, the prepaid time package or the type of control differ from the defaults of the product element.
	 * If so, the default payment conditions are set.
	 * 
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 */
	public void updatePaymentConditions() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {

		ProductElement prodElem = (ProductElement) getProductElementI();

		PrepaidTimePackage defaultPrepaidTimePack = prodElem.getDefaultPrepaidTimePackage();

		// When the product lets the payment condition be changed per contract, the current values
		// are kept as they are.
		if (prodElem.getUSGPaymentConditionChangableFlag()) {
			return;
		}

		boolean isPrepaidByDefault = prodElem.getUSGDefaultPaymentCondition() == ProductElement.DEF_PAYMENT_COND_PREPAID;
		int defaultTypeOfControl = prodElem.getTypeOfControl();

		CPEAttrHistory currAttrHist = (CPEAttrHistory) getCurrentAttrEntry();

		boolean isPrepaid = false;
		PrepaidTimePackage prepaidTimePack = null;
		int typeOfControl = java.lang.Integer.MIN_VALUE;

		if (currAttrHist != null) {
			isPrepaid = currAttrHist.isPrepaid();
			prepaidTimePack = (PrepaidTimePackage) currAttrHist.getPrepaidTimePackageI();
			typeOfControl = currAttrHist.getControl();
		}


		long prepaidTimePackId;
		if (prepaidTimePack != null) {
			prepaidTimePackId = prepaidTimePack.getIDI();
		}
		else {
			prepaidTimePackId = java.lang.Long.MIN_VALUE;
		}

		long defaultPrepaidTimePackId;
		if (defaultPrepaidTimePack != null) {
			defaultPrepaidTimePackId = defaultPrepaidTimePack.getIDI();
		}
		else {
			defaultPrepaidTimePackId = java.lang.Long.MIN_VALUE;
		}

		// A prepaid default without its own control value implies control 1. This mirrors the rule
		// used when the entry is written, so both sides compare alike.
		if ((isPrepaidByDefault || defaultPrepaidTimePack != null) && NullConversion.isNull(defaultTypeOfControl)) {
			defaultTypeOfControl = ProductElement.DEF_ONLINE_CONTROL_TYPE;
		}

		// A missing package is Long.MIN_VALUE on both sides, so two absent packages compare equal.
		// With no current entry, control is MIN_VALUE, so any non-null default control forces a
		// reset.
		if (isPrepaidByDefault != isPrepaid || defaultPrepaidTimePackId != prepaidTimePackId || defaultTypeOfControl != typeOfControl) {

			setPaymentConditions(isPrepaidByDefault, defaultPrepaidTimePack, defaultTypeOfControl);
		}
	}

	/**
	 * Sets the payment conditions 
	 * @param pPrepaidFlag the prepaid flag of the new payment conditions
	 * @param pPrepaidTimePackage the prepaid time package of the new payment conditions
	 * @param pTypeOfControl the type of control of the new payment conditions
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 */
	protected void setPaymentConditions(boolean pPrepaidFlag, PrepaidTimePackageI pPrepaidTimePackage, int pTypeOfControl) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {

		// This runs before the state check, so a non-provisioned element asking for prepaid fails
		// even in state 4.
		if (!this.isProvisioningRequired() && (pPrepaidTimePackage != null || pPrepaidFlag)) {
			throw new ValidationException("Contract.NonNetworkServicesCannotBePrepaid");
		}

		int currentState = this.getStateI();
		// Allowed in state 1 or 2, or when state 2 is requested through a new pending status
		// entry. In every other case, state 4 returns silently without a change and any other
		// state throws.
		if (currentState != ContractedProductElementI.Onhold && 
			currentState != ContractedProductElementI.Active && 
			(this.getRequestedStateI() != ContractedProductElementI.Active || this.getPendingStatusEntryI() == null || !this.getPendingStatusEntryI().isNew())) {
			if (ContractedProductElementI.Deactive == currentState) {
				return;
			}
			throw new ValidationException("Contract.ActiveOrOnHoldStatusRequired");
		}
			 
		CPEAttrHistory vEntry;
		if (!this.hasPendingAttrEntry()) {
			vEntry = this.createNewAttrHistEntry();
		} else {
			vEntry = (CPEAttrHistory) this.getPendingAttrHistoryEntryI();
			// A pending entry is reused rather than stacked. If the new conditions are postpaid
			// and control is not 1 (a null control included), the pending entry is dropped instead
			// of updated.
			if (!pPrepaidFlag && pTypeOfControl != ProductElement.DEF_ONLINE_CONTROL_TYPE) {
				// no entry needed; pending history entry will be removed;
				this.removeAttrHistEntry(vEntry);
				return;
			}
		}
		
		vEntry.setPrepaid(pPrepaidFlag);
		vEntry.setPrepaidTimePackageI(pPrepaidTimePackage);
		
		// An explicit control value wins. Otherwise control 1 is used when prepaid or a time
		// package is set, and 2 when neither is.
		if (!NullConversion.isNull(pTypeOfControl)) {
			vEntry.setControl(pTypeOfControl);
		} else if (pPrepaidFlag || pPrepaidTimePackage != null) {
			vEntry.setControl(ProductElement.DEF_ONLINE_CONTROL_TYPE);
		} else {
			vEntry.setControl(ProductElement.DEF_OFFLINE_CONTROL_TYPE);
		}
	}

	/**
	 * @return the billing indicator of the product element template.
	 */
	public boolean isBillingRelevant() throws com.welroro.ccb.func.ect.ValidationException, com.welroro.ccb.func.ect.ComponentException {
		com.welroro.Product.bscs_core.ProductElementTemplate pet = (com.welroro.Product.bscs_core.ProductElementTemplate) getProductElementI().getProductElementTemplateI();

		return pet.isBillingIndicator();
	}

	
	public Vector<CPEAttrHistoryNoNetProvisioning> getCpeAttrHistoryNNP() {
		return (Vector<CPEAttrHistoryNoNetProvisioning>) _cpeAttrHistoryNNP.getValue();
	}	

	public long getAttrHistNoNNP() {
		return _cpeAttrHistoryNoNNP;
	}

	public void setAttrHistNoNNP(long pCpeAttrHistoryNoNNP) {
		this._cpeAttrHistoryNoNNP = pCpeAttrHistoryNoNNP;
	}

	public CPEAttrHistoryNoNetProvisioning createNewAttrHistEntryNNP() throws ComponentException, ValidationException {

		CPEAttrHistoryNoNetProvisioning newAttrHistEntry = (CPEAttrHistoryNoNetProvisioning) AbstractFactory.createObject(CPEAttrHistoryNoNetProvisioning.class, new Object[] {Long.valueOf(this.getContractId()), Long.valueOf(this.getProfileId()), Long.valueOf(this.getProductElementID())});
		// The current-entry pointer moves to the new entry's number. getCurrentAttrEntryNNP finds
		// entries by this number, not by list position.
		this.setAttrHistNoNNP(newAttrHistEntry.getHistNo());

		Vector<CPEAttrHistoryNoNetProvisioning> list = this.getCpeAttrHistoryNNP();
		list.add(newAttrHistEntry);

		FWValueHolder.setValue(_cpeAttrHistoryNNP, list, this);

		return newAttrHistEntry;
	}

	public CPEAttrHistoryNoNetProvisioning getCurrentAttrEntryNNP() {

		long crtAttrHistNo = this.getAttrHistNoNNP();
		// Long.MIN_VALUE is the null value of the pointer. The method returns null when the
		// pointer is unset or matches no entry.
		if (!com.welroro.ccb.sfw.utilities.NullConversion.isNull(crtAttrHistNo)) {
			java.util.Vector<CPEAttrHistoryNoNetProvisioning> history = this.getCpeAttrHistoryNNP();
			int lSize = history.size();
			for (int i = 0; i < lSize; i++) {
				CPEAttrHistoryNoNetProvisioning cpeAttrHistEntry = history.get(i);
				if (cpeAttrHistEntry.getHistNo() == crtAttrHistNo) {
					return cpeAttrHistEntry;
				}
			}
		}

		return null;
	}	

	public void setCpeAttributesNNP(boolean pPrepaidFlag, char pChargingSchedule) throws com.welroro.ccb.func.ect.ValidationException, com.welroro.ccb.func.ect.ComponentException {

		if ((this.getStateI() != ContractedProductElementI.Onhold) && (this.getStateI() != ContractedProductElementI.Active)) {
			throw new com.welroro.ccb.func.ect.ValidationException("CMS.Contract.ActiveOrOnHoldStatusRequired");
		}

		if (pChargingSchedule != ProductElement.CHARGING_SCHEDULE_BILLING && pChargingSchedule != ProductElement.CHARGING_SCHEDULE_CUT_OFF) {
			throw new com.welroro.ccb.func.ect.ValidationException("CMS.RC2002-001", new Object[] { Character.valueOf(pChargingSchedule), "B, C" });
		}

		CPEAttrHistoryNoNetProvisioning entry = this.getCurrentAttrEntryNNP();  // Returns null if no entry exists.

		// check whether charging schedule change is allowed
		char defaultChargingSchedule = ( (com.welroro.Product.bscs_core.ProductElement) this.getProductElementI()).getChargingSchedule();
		// When overwriting is not allowed, a schedule other than the product default is accepted
		// only if the current entry already holds that schedule.
		if (!com.welroro.Product.bscs_core.ProductSettings.CHARGING_SCHEDULE_ALLOW_OVERWRITE) {
			if (defaultChargingSchedule != pChargingSchedule) {
				if (entry == null || entry.getChargingSchedule() != pChargingSchedule) {
					throw new com.welroro.ccb.func.ect.ValidationException("CMS.Contract.NotAllowedToChangeChargingSchedule");
				}
			}
		}

		// Prepaid requires the 'C' schedule. This is checked after the overwrite rule, so that
		// error takes precedence.
		if (pPrepaidFlag && pChargingSchedule != ProductElement.CHARGING_SCHEDULE_CUT_OFF) {
			throw new com.welroro.ccb.func.ect.ValidationException("CMS.Contract.ChargingScheduleCutOffRequired");
		}

		// In state 1 the existing entry is overwritten in place. In other states an unchanged
		// request returns early, and a change always adds a new history entry so the earlier one
		// stays.
		if (this.getStateI() != ContractedProductElementI.Onhold) {
			if (entry == null) {
				entry = this.createNewAttrHistEntryNNP();
			} else {
				boolean isCurrentPrepaid = entry.isPrepaidFlag();
				char currentChargingSchedule = entry.getChargingSchedule();
				if (isCurrentPrepaid == pPrepaidFlag && currentChargingSchedule == pChargingSchedule) {
					return;  // Nothing to do.
				}
				entry = this.createNewAttrHistEntryNNP();  // A new entry has to be created.
			}
		} else {
			if (entry == null) {
				entry = this.createNewAttrHistEntryNNP();
			}
		}

		// Store the settings in the entry:
		entry.setPrepaidFlag(pPrepaidFlag);
		entry.setChargingSchedule(pChargingSchedule);
		entry.setValidFromDate(com.welroro.ccb.sfw.utilities.ServerTime.getCurrentTime());
	}

	public long getFirstActivationDateTime() {
		long firstActivationDate = java.lang.Long.MIN_VALUE;
		java.util.Vector<CPEStatusHistory> history = this.getStatusHistory();
		int size = history.size();
		// Finds the earliest valid-from among entries in state 2, whatever their order. It returns
		// Long.MIN_VALUE when there is none.
		for (int i = 0; i < size; i++) {
			CPEStatusHistory statusHist = history.get(i);
			int state = statusHist.getStateI();
			if (state == ContractedProductElementI.Active) {
				long validFromDate = statusHist.getValidFromDateTimeI();
				if (NullConversion.isNull(firstActivationDate)) {
					firstActivationDate = validFromDate;
				} else {
					if (validFromDate < firstActivationDate) {
						firstActivationDate = validFromDate;
					}
				}
			}
		}
		return firstActivationDate;
	}

	/**
	 * The window runs from first activation to first activation plus N days ('D') or months ('M'),
	 * both ends inclusive, in the default time zone. Other period types leave a zero-length
	 * window. Month addition clamps the day, so 31 Jan plus 1 month ends on the last day of
	 * February.
	 */
	public boolean isWithinChargeOverwritePeriod() throws com.welroro.ccb.func.ect.ValidationException, com.welroro.ccb.func.ect.ComponentException {

		long firstActivationDateTime = this.getFirstActivationDateTime();
		if (!com.welroro.ccb.sfw.utilities.NullConversion.isNull(firstActivationDateTime)) {
			java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.TimeZone.getDefault());
			calendar.setTimeInMillis(firstActivationDateTime);
			char periodType = ( (com.welroro.Product.bscs_core.ProductElement) this.getProductElementI()).getOvwPeriodType();
			int periodLength = ( (com.welroro.Product.bscs_core.ProductElement) this.getProductElementI()).getOvwPeriodLength();
			if ('D' == periodType) {
				calendar.add(java.util.Calendar.DAY_OF_YEAR, periodLength);
			} else if ('M' == periodType) {
				calendar.add(java.util.Calendar.MONTH, periodLength);
			}
			long periodEnd = calendar.getTimeInMillis();
			long systemDateTime = com.welroro.ccb.sfw.utilities.ServerTime.getCurrentTimeAsLong();

			if (firstActivationDateTime <= systemDateTime && systemDateTime <= periodEnd) 
				return true;
		} else {
			return false;
		}
		return false;
	}	

	
	
	/**
	 * False when there is no current non-provisioning entry.
	 */
	public boolean hasPrepaidAccessAndSubscriptionCharges() {
		CPEAttrHistoryNoNetProvisioning lCurrentAttrEntryNNP = this.getCurrentAttrEntryNNP();
		if (lCurrentAttrEntryNNP == null)
			return false;
		else
			return lCurrentAttrEntryNNP.isPrepaidFlag();
	}	

	
	/**
	 * If the given service is a VPN administrator, checks that the VPN of the first contracted
	 * directory number has no external or internal members left; otherwise a validation error
	 * listing the member ids is thrown.
	 */
	protected void checkVPNAdminServiceForMembers(NetworkServiceI vNetworkService) {
		if (vNetworkService.isVPNAdministratorI()) { //Is current Service an VPNAdministrator...
			
			Vector<ContractedDNPropertiesI> pCDNPList = getContractedDNPropertiesI();
			// Only the first contracted directory number is checked, so the list must hold at
			// least one entry or get(0) throws.
			ContractedDNPropertiesI pCDNProp = pCDNPList.get(0);
			
			List<Long> vExtMembers = ContractAdministrator.getInstance().getVPNExternalMemberIds(pCDNProp.getVPNI(), getCustomerContract(), 5L);
			List<Long> vIntMembers = ContractAdministrator.getInstance().getVPNInternalMemberIds(pCDNProp.getVPNI(), getCustomerContract(), 5L);
			
			// Builds a message such as "external : 11,12 internal : 7". An empty side still prints
			// its label with no ids.
			if (!vExtMembers.isEmpty() || !vIntMembers.isEmpty()) {
				StringBuilder coIds = new StringBuilder();
				coIds.append("external : ");
				for(int i=0;i<vExtMembers.size();i++){
					if (i>0) coIds.append(',');
					coIds.append(vExtMembers.get(i));
				}
				coIds.append(" internal : ");
				for(int i=0;i<vIntMembers.size();i++){
					if (i>0) coIds.append(',');
					coIds.append(vIntMembers.get(i));
				}
				throw new ValidationException("CMS.Contract.VPNHasMembers", new Object[] { coIds.toString() });
			}
		}
		
	}

	
	public void switchMainDirNumberFlag(DirectoryNumberI pOldResource, DirectoryNumberI pNewResource) {

		// The lookup may return null. checkResourceIsAssigned must run before any flag is read, or
		// the next call dereferences null.
		ContractedDNProperties lContractedResourceByResource = (ContractedDNProperties) getContractedResourceByResource(pOldResource);
		// check if old main number is assigned
		checkResourceIsAssigned(pOldResource, lContractedResourceByResource);
		// check if old main number was created with a number change
		if (!lContractedResourceByResource.isOldAdditionalDirectoryNumber()) {
			throw new ValidationException(
					"CMS.Contract.NotNumberPlanChangeNumber", new Object[] {
							getCustomerContract().getIDI(),
							getCustomerContract().getPublicKey(),
							pOldResource.getDescriptionI() });
		}
		// check if old main number was a main number
		if (!lContractedResourceByResource.isMainDirectoryNumberI()) {
			throw new ValidationException("CMS.Contract.MainMSISDNRequired",
					new Object[] { pNewResource.getDescriptionI() });
		}

		// old main number is no longer the main number
		lContractedResourceByResource.setMainDirectoryNumber(false, true);

		lContractedResourceByResource = (ContractedDNProperties) getContractedResourceByResource(pNewResource);
		// check if new main number is assigned
		checkResourceIsAssigned(pNewResource, lContractedResourceByResource);
		// check if new main number was created with a number change
		if (!lContractedResourceByResource.isNewAdditionalDirectoryNumber()) {
			throw new ValidationException(
					"CMS.Contract.NotNumberPlanChangeNumber", new Object[] {
							getCustomerContract().getIDI(),
							getCustomerContract().getPublicKey(),
							pNewResource.getDescriptionI() });
		}
		// set new main number to new main number
		lContractedResourceByResource.setMainDirectoryNumber(true, true);
		
		// Replacement charges are created only for the new number, and only after both main flags
		// have been switched.
		createDirectoryNumberReplacementCharges(pNewResource);
	}

	
	/**
	 * Used for both the old and the new number despite the parameter name. It throws when the
	 * number is not contracted on this element.
	 */
	protected void checkResourceIsAssigned(DirectoryNumberI pNewResource,
			ContractedDNPropertiesI lContractedResourceByResource) {
		if (lContractedResourceByResource == null) {
			throw new ValidationException(
					"Contract.ResourceNotAssignedToContract",
					new Object[] { getContractId(), getContract().getPublicKey(),
							pNewResource.getDescriptionI() });
		}
	}

	public Vector<CPEAccessFeeHistory> getAccessFeeHistory() {
		return (Vector<CPEAccessFeeHistory>) this._overwrittenAccessFeeHist.getValue();
	}

	
	public void addAccessFeeHistory(CPEAccessFeeHistory pAccessFee){
		// Appending does not change the current access fee number.
		getAccessFeeHistory().add(pAccessFee);
	}

	
	public long getAccessFeeHistoryNo() {
		return this._ovwAccFeeHistNo;
	}

	
	public void setAccessFeeHistoryNo(long pAccessFeeHistoryNo) {
		this._ovwAccFeeHistNo = pAccessFeeHistoryNo;
	}

	
	/**
	 * Only for internal use
	 * @param pAccessFeeHistory
	 */
	protected void setAccessFeeHist(Vector<CPEAccessFeeHistory> pAccessFeeHistory) throws ComponentException {
		FWValueHolder.setDirectValue(_overwrittenAccessFeeHist, pAccessFeeHistory, this);
	}

	
	/**
	 * returns the currently valid access fee
	 */
	public CPEAccessFeeHistory getCurrentAccessFee() {
		// Returns null when no entry matches, including while the history number is still
		// Long.MIN_VALUE.
		CPEAccessFeeHistory current = null;
		Vector<CPEAccessFeeHistory> history = getAccessFeeHistory();
		int size = history.size();
		for (int i = 0; i < size; i++) {
			CPEAccessFeeHistory entry = history.get(i);
			if (entry.getHistNo() == this.getAccessFeeHistoryNo()) {
				current = entry;
				break;
			}
		}
		return current;
	}

	
	/**
	 * creates a new access fee entry and points the current access fee no to 
	 * the created CpeAccessFeeHistory object
	 */
	public CPEAccessFeeHistory createNewAccessFeeEntry() throws ComponentException {
		// All history factories here receive the same Long triple in this order: contract id,
		// profile id, product element id.
		Object[] params = new Long [] {getContractId(), getProfileId(), getProductElementID()};
		
		CPEAccessFeeHistory newAccessFee = (CPEAccessFeeHistory) AbstractFactory.createObject(CPEAccessFeeHistory.class, params);
		// The history number is set before the entry is added, so the new entry becomes the
		// current one at once.
		this.setAccessFeeHistoryNo(newAccessFee.getHistNo());
		addAccessFeeHistory(newAccessFee);
		return	newAccessFee;
	}

	
	/**
	 * creates a successor entry, adds it to the access fee history and stores the history again;
	 * the current access fee no is not changed
	 */
	protected CPEAccessFeeHistory createAccFeeSuccessor() throws ComponentException, ValidationException {
		Vector<CPEAccessFeeHistory> vList = this.getAccessFeeHistory();  

		Object[] params = new Long [] {getContractId(), getProfileId(), getProductElementID()};
		CPEAccessFeeHistory succAccessFeeHistEntry = (CPEAccessFeeHistory) AbstractFactory.createObject(CPEAccessFeeHistory.class, params);

		// The same vector is extended and then set back through the value holder. The current
		// access fee number is not moved, so getCurrentAccessFee still returns the previous entry.
		vList.add(succAccessFeeHistEntry);
		this.setAccessFeeHist(vList);
    
		return succAccessFeeHistEntry;
	}

	     
	/**
	 * Returns current list of individual charges 
	 * 
	 */
	public List<CPEIndividualChargeHistory> getIndividualChargesHistory() {
		return (List<CPEIndividualChargeHistory>) _serviceIndividualChargeHist.getValue();
	}

	/**
	 * adds the given history object to the individual charge history
	 * 
	 */
	public void addIndividualChargeToHistory(CPEIndividualChargeHistory pHistory) {
	    final List<CPEIndividualChargeHistory> individualChargesHistory = getIndividualChargesHistory();
		individualChargesHistory.add(pHistory);

	}

	/**
	 * returns the individual charge history no that points to the currently valid object
	 */
	public long getIndividualChargeHistNo() {
		return this._cpeIndividualHistNo;
	}

	
	public void setIndividualChargeHistNo(long pIndividualChargeHistNo) {
		this._cpeIndividualHistNo = pIndividualChargeHistNo;
	}

	
	/**
	 * returns the currently valid entry of the individual charge history
	 */
	public CPEIndividualChargeHistory getCurrentIndividualChargeHistory() {
		List<CPEIndividualChargeHistory> lHistory = getIndividualChargesHistory();
		// The loop also returns null on an empty list or when no entry carries the current history
		// number.
		if (!lHistory.isEmpty()) {
			for(CPEIndividualChargeHistory entry : lHistory) {
				if (entry.getHistNo() == this.getIndividualChargeHistNo()) {
					return entry;
				}
			}
		}
    return null;
	}

	
	
	/**
	 * Creates a new charge history object, sets the given data into it, makes it the
	 * current individual charge history entry and adds it to the history.
	 * 
	 * @param pPeriodLength
	 * @param pWaitPeriod
	 * @param pInidividualChargeFlag
	 * @param pValidToDate
	 * @param pInitialBillingDate
	 * @param pDeactivationOption
	 */
	public CPEIndividualChargeHistory createNewChargeHistory(int pPeriodLength, int pWaitPeriod, boolean pInidividualChargeFlag,
            					   Timestamp pValidToDate, Timestamp pInitialBillingDate, char pDeactivationOption)
            					   throws ComponentException{
			    //create new instance of history object
			CPEIndividualChargeHistory newChargeHist = (CPEIndividualChargeHistory) AbstractFactory.createObject(CPEIndividualChargeHistory.class, 
					 new Long[]{getContractId(), getProfileId(), getProductElementID()});		
				  newChargeHist.setChargeFlag(pInidividualChargeFlag);
				  newChargeHist.setChargePeriod(pPeriodLength);
				  // Without the non-monthly recurring charges license only the wait period is
				  // stored. With the license the wait period is ignored, and the initial billing
				  // date and deactivation option are stored instead when NullConversion does not
				  // treat them as null.
				  if (!LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES})) {
				      newChargeHist.setWaitPeriod(pWaitPeriod);
				  } else {
				      if (!NullConversion.isNull(pInitialBillingDate)) {
				          newChargeHist.setInitialBillingDate(pInitialBillingDate);
				      }
				      if (!NullConversion.isNull(pDeactivationOption)) {
				          newChargeHist.setDeactivationOption(pDeactivationOption);
				      }
				  }
				if (!NullConversion.isNull(pValidToDate)) {
					newChargeHist.setValidToDate(pValidToDate);
				}
				
			  	//point the current history no to the new entry
				setIndividualChargeHistNo(newChargeHist.getHistNo());
			  	//add the new entry to the history
				addIndividualChargeToHistory(newChargeHist);
		return	newChargeHist;
	}

	
	protected boolean isResourceRegulationUsedForSii(ResourceRegulationI pResourceRegulation) {
	    // Case-sensitive exact match on four short descriptions. The short description must not be
	    // null, since equals is called on it.
	    return pResourceRegulation.getShortDescriptionI().equals("E.164")
	        || pResourceRegulation.getShortDescriptionI().equals("NAI")
	        || pResourceRegulation.getShortDescriptionI().equals("SIP")
	        || pResourceRegulation.getShortDescriptionI().equals("PRIVATE");
	}

	
	/**
	 * Checks whether the service offering of this element is defined at parameter level
	 * and one of the current parameter values belongs to a service offering parameter
	 */
	protected boolean isRelatedToServiceOfferingAtParameterLevel() {		 
		ProductElementTemplateI petI = getProductElementI().getProductElementTemplateI();
		ProductElementTemplate pet = (ProductElementTemplate) petI;
		ServiceOfferingForService servOffer = pet.getServiceOfferingForService();
		// Returns false when there is no service offering or when it is defined at service level.
		if (servOffer != null && !servOffer.isAtServiceLevel()) {
			List<ParameterValueNodeI> vContrServicePVNodes = getCurrentParameterValueNodesI();
			for (ParameterValueNodeI pvNodeI : vContrServicePVNodes) {
				// Only static domain parameters can mark a service offering; other parameter types
				// are skipped.
				if(pvNodeI.getParameterI() instanceof StaticDomainParameter) {
					StaticDomainParameter domParam =  (StaticDomainParameter) pvNodeI.getParameterI();
					if (domParam.isServiceOffering()) {
						return true;
					}
				}
			} 
			return false;
		}
		return false;
	}

	
	@Override
	public boolean isWpofuServiceI() {
		return  NetworkServiceI.FREE_UNIT_TYPE_WPOFU == this.getServiceSubtypeI();
	}

	
	@Override
	public boolean isWhybridServiceI(){
		return  NetworkServiceI.WHYBRID == this.getServiceSubtypeI();
	}

	/**
	 * validate whether the current service is a WPOFU service and in what state it needs to be checked.
	 */
	public void validateWpofu() {
		// Nothing is checked unless the element is modified, is a W or Z subtype, and the WPOFU
		// split billing license is present.
		if (	(this.isWpofuServiceI() || this.isWhybridServiceI()) 
				&&	getModified()
				&&  LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_WPOFU_SPLIT_BILLING})
				) {
			if (this.isWpofuServiceI() && this.isActiveOrPendingToActive()) {
				// A new element that is active or pending to active is rejected at once. Existing
				// ones are handed to the transaction synchronization listener for a check that
				// runs later.
				if (isNew()) {
					throw new ValidationException("CMS.Contract.Wpofu.NewActiveWpofuServiceNotAllowed", new Object[] { this.getContract().getIDI(),
							this.getContract().getPublicKeyI() });
				} else {
					WpofuTransactionSynchronizationListener.getContextWpofuTransactionSynchronizationListener().addCustomerToValidateActiveNodes(getContract().getContractHolderI(), getProductElementI().getProductElementTemplateI());
				}
			} else if(this.isWpofuServiceI() && this.getPendingStatusEntryI() != null && this.getPendingStatusEntryI().getStateI() == ContractedProductElementI.Deactive) {
				WpofuTransactionSynchronizationListener.getContextWpofuTransactionSynchronizationListener().addCustomerToValidateDeactivation(getContract().getContractHolderI(), getProductElementI().getProductElementTemplateI());
			} else if(this.isWhybridServiceI() &&
					this.isActiveOrPendingToActive() ) {
				Long wpofuSncode = null;
				Vector<ParameterValueNodeI> parameters = this.getCurrentParameterValueNodesI();
				Iterator<ParameterValueNodeI> parameterValueNodes = parameters.iterator();
				while (parameterValueNodes.hasNext() ){                      
					final ParameterValueNodeI parameterValueNode = parameterValueNodes.next();
					// Each parameter is cast to Parameter and its short description is compared
					// with equals, so it must be non-null.
					final Parameter lParameterToVerify = (Parameter)parameterValueNode.getParameterI();
					if ( lParameterToVerify.getShortDescription().equals("ISDHBRYWS") ||
							lParameterToVerify.getShortDescription().equals("AMPHBRYWS") ||
							lParameterToVerify.getShortDescription().equals("GSMHBRYWS")
                    ) {
						double value = ((ParameterValueNode)parameterValueNode).getNumericValue();
						// The numeric value is truncated toward zero, so 123.0 gives 123 and 7.9
						// gives 7. The first matching parameter wins; if none of the three is
						// present, the code stays null.
						wpofuSncode = (long) value;
					break;
					}
				}
				WpofuTransactionSynchronizationListener.getContextWpofuTransactionSynchronizationListener().addCustomerToValidateActiveHybridServices(getContract().getContractHolderI(), getProductElementI().getProductElementTemplateI().getIDI(), wpofuSncode);
			} 
		}
		
	}

	
	private boolean isActiveOrPendingToActive() {
		CPEStatusHistoryI pendingStatus = this.getPendingStatusEntryI();
		// True when there is no pending entry and the current state is 2, or when the pending
		// entry has state 2 whatever the current state is. A current state of 2 with a pending
		// entry of another state gives false.
		return (this.getStateI() == ContractedProductElementI.Active && pendingStatus == null)
				|| (pendingStatus != null
						&& pendingStatus
								.getStateI() == ContractedProductElementI.Active);
	}

	/**
	 * Returns the reactivation consistency check flag
	 * @return The reactivation consistency check flag
	 */
	public boolean isReactivationConsistencyCheck() {
		return _reactivationConsistencyCheck;
	}

	
	/**
	 * Set the reactivation consistency check flag 
	 * @param pReactivationConsistencyCheck True will enable the check
	 */
	public void setReactivationConsistencyCheck(boolean pReactivationConsistencyCheck) {
		this._reactivationConsistencyCheck = pReactivationConsistencyCheck;
	}
}
