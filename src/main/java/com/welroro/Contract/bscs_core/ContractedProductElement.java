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

public class ContractedProductElement extends AbstractDomainObject
    implements ContractedProductElementI, ContractedElement, ExtendedReadWriteParameterizable
{
  protected BigDecimal _recordVersion = ContractedProductElement.INIT_REC_VERSION;
  protected String _valueAddedService = "";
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
  protected transient ProductElementI _productElement;
  protected transient SimpleProductI _simpleProduct;
  protected transient ContractedSimpleProduct _contractedSimpleProduct;
  
  protected ValueHolderInterface _serviceClassRepresentative = new ValueHolder();
  
  protected ValueHolderInterface _contractedSellingData = new ValueHolder(new Vector(1));
  protected transient Vector<ContractedDNPropertiesI> _currentContractedDNProperties;
  protected transient Vector<ContractedPortPropertiesI> _currentContractedPortProperties;
  protected long _productElementId;
  private transient NetworkCommandI _networkCommand = NetworkCommandI.NoCommand;
  
  protected ValueHolderInterface _currency = new ValueHolder();
  protected ValueHolderInterface _contractedDNProperties = new ValueHolder(new Vector(3));
  protected ValueHolderInterface _contractedPortProperties = new ValueHolder();
  protected ValueHolderInterface _closedUserGroups = new ValueHolder(new Vector(1));
  protected ValueHolderInterface _basicServiceGroups = new ValueHolder(new Vector(1));
  
  protected ValueHolderInterface _parameterValueNodes = new ValueHolder(new Vector(3));
  protected long _parameterValueId = Long.MIN_VALUE;
  
  /**
   * A subtype of character 0 marks a service without subtype.
   */
  protected static final char NO_SUBTYPE = 0x0;
  protected char _serviceSubtype = NO_SUBTYPE;
  protected transient boolean _historyOfParameterValueNodesInitialized;
  
  protected ValueHolderInterface _profile = new ValueHolder();
  protected long _profileId = Long.MIN_VALUE;
  protected long _spHistNo = Long.MIN_VALUE;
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
  
  protected long _cpeAttrHistoryNoNNP = Long.MIN_VALUE;
  protected ValueHolderInterface _cpeAttrHistoryNNP = new ValueHolder();
  
  public ValueHolderInterface _overwrittenAccessFeeHist = new ValueHolder(new Vector(2));
  
  public ValueHolderInterface _serviceIndividualChargeHist = new ValueHolder(new ArrayList());
  
  public long _ovwAccFeeHistNo = Long.MIN_VALUE;
  
  private DebitRequestForServiceI debitRequest;
  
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
      if (crtPVN.getParameterI().getPurposeI() == 'C')
      {
        if (crtPVN.getParameterI().getParameterTypeI() != 1)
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
        
      } else if (crtPVN.getParameterI().getPurposeI() == 'T')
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
      vStatusEntry = (CPEStatusHistory)vStatusHistList.get(i);
      // state 1: pending
      if (vStatusEntry.getStateI() == 1)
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
      } else if (vStatusEntry.getStateI() == 2)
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
}
