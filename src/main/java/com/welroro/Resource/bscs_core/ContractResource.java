package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 *
 * Base class for contract resources. Provides life cycle handling and
 * identification features of contract resources.
 *
 */
@SuppressWarnings("serial")
abstract public class ContractResource extends Resource
  implements ContractResourceI
{
  /**
   * Identifies the class based on CMX SCCS string.
   */
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/"
    + "ContractResource.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Holds the one-letter code written by setStateI; getStateI turns it back into a state through
   * ResourceStateI.getState, so both must use the same codes.
   */
  protected String _state = "";
  protected Timestamp _lastStateModificationDate
     = NullConversion.TIMESTAMP_NULL_VALUE;
  protected String _requestedStateChange = "";
  protected Timestamp _requestedStateChangeDate
     = NullConversion.TIMESTAMP_NULL_VALUE;

  /**
   * Related objects are read and written only through FWValueHolder; the setters pass this object
   * along with the new value.
   */
  protected ValueHolderInterface _dealer = new ValueHolder();
  protected ValueHolderInterface _network = new ValueHolder();

  /**
   * MIN_VALUE marks a purchase order value that has not been set; the getters return it unchanged.
   */
  protected long _purchaseOrderId = Long.MIN_VALUE;
  protected long _purchaseOrderItemId = Long.MIN_VALUE;
  protected int _purchaseOrderBatchNumber = Integer.MIN_VALUE;

  protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected String _lastModificationUserId = "";
  protected Timestamp _dealerAssignmentDate
     = NullConversion.TIMESTAMP_NULL_VALUE;
  // Store the info if the state of the resource was modified
  // so that the last state modification date must be updated in the 
  // prepareSave method.
  transient boolean _stateModified;

  protected ValueHolderInterface _myTemplate = new ValueHolder();
  /**
   * Long.MIN_VALUE until set; checkBusinessUnit compares it with the user's current business unit.
   */
  protected long _businessUnitId = Long.MIN_VALUE;
  protected long _transactionId = Long.MIN_VALUE;

  /**
   * Shared empty list returned by the default getLinkedResources; it cannot be added to.
   */
  protected static final List<ContractResource> EMPTY_LIST =
      Collections.<ContractResource>emptyList();
  /**
   * Character.MAX_VALUE marks an external state that has not been set.
   */
  protected char _externalState = Character.MAX_VALUE;

  /**
   * Assigns the linked resources of this resource to the contract.
   *
   * @param pContractId is the contract the resource is assigned to
   * @return true, if assignment works
   * @throws ComponentException when problems occur executing a pkg
   * @throws ValidationException when an entity is in a restricted state
   */
  protected boolean assignLinkedResource(long pContractId)
                    throws ComponentException, ValidationException
  {
    // Starts true, so a resource without linked resources counts as assigned.
    boolean lResult = true;

    List<ContractResource> linkedResources = getLinkedResources();

    // assign resources via the values hold in linkedResources
    for (ContractResource lContractResource : linkedResources) {
      // Passes false so a linked resource does not go on to assign its own linked resources. The
      // loop stops at the first refusal, and linked resources assigned before that keep their new
      // state.
      lResult = lContractResource.assignToContract(pContractId, false);
      if (!lResult) {
        break;
      }
    }
    return lResult;
  }

  /**
   * Assign this resource to the contract and the linked resources.
   * Overwrite this method if this resource needs special handling
   * when assigned to a contract.
   * <br>By default linked resources are assigned to the contract.
   * If you don't want to assign linked resources call
   * <code>assignToContract(long, false)</code>.
   *
   * @param pContractId is the contract the resource is assigned to
   * @param pAssignLinkedResources indicates if the linked resources also should
   *        assigned
   * @return true, if assignment works
   * @throws ComponentException when problems occur executing a pkg
   * @throws ValidationException when an entity is in a restricted state
   */
  public boolean assignToContract(long pContractId,
      boolean pAssignLinkedResources)
                    throws ComponentException, ValidationException
  {
    // Both checks run before the state check, so a wrong dealer or business unit throws even if
    // the state would allow use. For an external resource, checkBusinessUnit may also switch the
    // business unit first.
    checkBusinessUnit();
    checkDealer();

    boolean isAllowed = isAllowedToBeUsedI(pContractId);
    
    if (isAllowed) {
      // This resource becomes active before its linked resources are assigned, and it stays active
      // if one of them is refused.
      setStateI(ResourceStateI.rs_active);
     
      if (pAssignLinkedResources) {
        return assignLinkedResource(pContractId);
      }
      else {
        return true;
      }
    }

    return false;
  } 

  protected void checkDealer() {
	  
	  // The dealer restriction applies only when the administrator requires it. Long.MIN_VALUE on
	  // either side means no dealer, and the comparison is skipped.
	  if(ResourceAdministrator.getInstance().isCheckDealerRestrictionRequired()) {
	    long lDealerId = CMSUser.getCMSUser().getCurrentDealer();
	    if (lDealerId != Long.MIN_VALUE
	        && getDealerI() != null
	        && getDealerI().getIDI() != Long.MIN_VALUE
	        && lDealerId != getDealerI().getIDI()) {
	      // The user's dealer is loaded only for its public key in the message.
	      OrgNode usersDealer = (OrgNode)
	          AbstractFactory.getObjectFromID(
	              OrgNode.class, new Serializable[]{lDealerId});
	      throw new ValidationException(
	          "CMS.Resource.WrongDealer", 
	          new Object[] {getPublicKey(), new Long(getIDI()),
	              getDealerI().getPublicKeyI(),
	              new Long(getDealerI().getIDI()),
	              usersDealer.getPublicKey(),
	              new Long(lDealerId)});
	    }
  }  
    // Runs even when the restriction check is off: a dealer whose status state value is 4 blocks
    // the assignment.
    if (getDealerI() != null
        && getDealerI().getStatusI().getStateI()
        == OrgNodeStatusI.Deactive) {
      throw new ComponentException(
          "Contract.ResourceCouldNotBeAssigned",
          new Object[] {getDescriptionI(), 
                        getResourceTypeI().toString(), 
                        new Long(getIDI())});
    }
  }

  /**
   * Checks if the current resource belongs to the current business unit.
   * If not, depending on the
   * {@link #isExternalI() external state} an exception is thrown or the
   * current business unit is assigned to the resource.
   */
  protected void checkBusinessUnit() {
    // Gives the business unit of the logged-in user.
    long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
    if (lBusinessUnitId != getBusinessUnitId()) {
      // A resource from another business unit is refused unless it is external. An external one
      // adopts the user's unit, so this check can change the object.
      if (!isExternalI()) {
        throw new ValidationException(
            "CMS.Contract.WrongBuUnit",
            new Object[]{"Resource", new Long(getIDI()), 
                         new Long(lBusinessUnitId)});
      }
      else {
        setBusinessUnitId(lBusinessUnitId);
      }
    }
  }

  /**
   * Always uses that linked resources too. Does NOT need to overwrite

   */
  public boolean assignToContractI(long pContractId)
  throws ComponentException, ValidationException
{
return assignToContract(pContractId, true);
}

  /**
   * De-assign this resource from the contract and the linked resources.
   * Overwrite this method if this resource needs special handling
   * when de-assigned from a contract.
   * <br>By default linked resources are de-assigned from the contract.
   * If you don't want to de-assign linked resources call
   * <code>deassignFromContract(long, false)</code>.
   *
   * @param pContractId is the contract the resource is assigned to
   * @param pDeassignLinkedResources indicates if the linked resources also should
   *        de-assigned
   * @return true, if de-assignment works
   * @throws ComponentException when problems occur executing a pkg
   * @throws ValidationException when an entity is in a restricted state
   */
  public boolean deassignFromContract(
      long pContractId,
      boolean pDeassignLinkedResources)
                    throws ComponentException, ValidationException
  {
    // Only an active resource can be de-assigned. Otherwise nothing changes, linked resources are
    // left alone, and false is returned.
    boolean isAllowed =
      ResourceStateI.rs_active == getStateI();
    if (isAllowed) {
      // While other contracts still use the resource, it stays active. The base isMultipleAssigned
      // always returns false.
      if(!isMultipleAssigned(pContractId)){
        setStateI(ResourceStateI.rs_reserved);	  
      }
      if (pDeassignLinkedResources) {
        // Linked resources are de-assigned even when this resource stays active. Their results are
        // ignored.
        deassignLinkedResource(pContractId);
      }
      
    }
    
    return isAllowed;
  } 

  /**
   * Always uses that linked resources too. Does NOT need to overwrite
   */
  public boolean deassignFromContractI(long pContractId)
     throws ComponentException, ValidationException
  {
    return deassignFromContract(pContractId, true);
  } 

  /**
   * De-assigns the linked resources of this resource from the contract.
   *
   * @param pContractId is the contract the resource is assigned to
   * @return true
   * @throws ComponentException when problems occur executing a pkg
   * @throws ValidationException when an entity is in a restricted state
   */
  protected boolean deassignLinkedResource(long pContractId)
                    throws ComponentException, ValidationException
  {
    List<ContractResource> linkedResources = getLinkedResources();

    // de-assign resources via the values hold in linkedResources
    for (ContractResource lContractResource : linkedResources) {
      // Passes false to stop recursion into the linked resource's own links; its result is
      // ignored.
      lContractResource.deassignFromContract(pContractId, false);
    }
    return true;
  }

  /**
   * @return business unit id of the resource
   */
  public long getBusinessUnitId()
  {
    return _businessUnitId;
  }

  public long getDealerAssignmentDateI()
  {
    return CAASTimeConverter.toCAASTime(_dealerAssignmentDate);
  }

  public com.welroro.BusinessPartner.bscs_core.external.OrgNodeI getDealerI()
  {
    return (com.welroro.BusinessPartner.bscs_core.external.OrgNodeI)
      FWValueHolder.getValue(_dealer);
  }

  /**
   * getEntryDateI.
   *
   */
  public long getEntryDateI()
  {
    return CAASTimeConverter.toCAASTime(_entryDate);
  }

  /**
   * getLastModificationDateI.
   *
   */
  public long getLastModificationDateI()
  {
    return CAASTimeConverter.toCAASTime(_modificationDate);
  }

  /**
   * getLastModificationUserI.
   * @return last modification user
   *
   */
  public String getLastModificationUserI()
  {
    return _lastModificationUserId;
  }

  /**
   * getLastStateModificationDateI.
   *
   */
  public long getLastStateModificationDateI()
  {
    return CAASTimeConverter.toCAASTime(_lastStateModificationDate);
  }

  /**
   * Returns the resources related to this resource. Overwrite this method
   * if this resource needs other resources to be usable. E.g. subscriber
   * identification needs SIM resources.
   *
   * @return resources linked to this resource, empty by default
   * @throws ComponentException when problems occur executing a pkg
   * @throws ValidationException when an entity is in a restricted state
   */
  protected List<ContractResource> getLinkedResources()
                         throws ComponentException, ValidationException
  {
    // With no linked resources, the assign, de-assign, remove and distribute loops do nothing
    // unless a subclass overrides this.
    return EMPTY_LIST;
  }

  public NetworkI
     getNetworkI()
  {
    return (NetworkI) FWValueHolder.getValue(_network);
  }

  public int getPurchaseOrderBatchNumberI()
  {
    return _purchaseOrderBatchNumber;
  }

  public long getPurchaseOrderIdI()
  {
    return _purchaseOrderId;
  }

  public long getPurchaseOrderItemIdI()
  {
    return _purchaseOrderItemId;
  }

  public long getRequestedStateChangeDateI()
  {
    return CAASTimeConverter.toCAASTime(_requestedStateChangeDate);
  }

  public ResourceStateI getRequestedStateI()
  {
    return ResourceStateI.getState(_requestedStateChange);
  }

  /**
   * Returns the resource regulation of the resource to determine if this
   * resource is system determined or operator determined.
   *
   * @return implemented resource regulation
   * @throws ComponentException
   *           when problems occur executing a pkg
   * @throws ValidationException
   *           when an entity is in a restricted state
   */
  public ResourceRegulationI getResourceRegulationI()
                     throws ComponentException, ValidationException {

    // Null in the base class. lockResourceI hands it to the topology facade, and the snapped-back
    // branch of isAllowedToBeUsedI calls getIDI on it, so a subclass that can reach that branch
    // must override this.
    return null;
  }

  public ResourceTemplateI getResourceTemplateI()
  {
    return (ResourceTemplateI) FWValueHolder.getValue(_myTemplate);
  }

  public ResourceStateI getStateI()
  {
    return ResourceStateI.getState(_state);
  }

  /**
   * Returns true, if the resource is allowed to be used e.g. assigned to a
   * subscriber.
   * Overwrite this method if your resource has to have restricted usage.
   *
   * @param pContractId is the contract the resource is assigned to
   * @return true, if the resource is allowed to be used
   * @throws ComponentException when problems occur executing a pkg
   * @throws ValidationException when an entity is in a restricted state
   */
  public boolean isAllowedToBeUsedI(long pContractId)
  throws ComponentException, ValidationException
  {
        
    // Refreshes first so the decision rests on the stored state rather than on a stale copy.
    refreshContractResource();
    boolean isAllowed = false;
    ContractResource contrRes = this;
    // For an update clone of a persisted object, the stored original decides. A state already set
    // on the clone in this transaction does not count, except in the preactivate branch, which
    // also checks the clone.
    if(isCloneForUpdate() && !isNew()){
    	contrRes = (ContractResource) getOriginalObject();
    }  
    ResourceStateI lCurrentState = contrRes.getStateI();

    // An INITIATOR of 2 in the factory context lifts the license requirement for free non-external
    // resources. A value that is not an Integer throws ClassCastException.
    Object initiator = ServiceContext.getFactoryContext().getMap().get("INITIATOR");
    boolean isBatchUser = initiator != null && ((Integer)initiator).intValue() == 2;
    // Ordered and reserved resources are always usable.
    if (ResourceStateI.rs_ordered == lCurrentState) {
      isAllowed = true;
    }
    else if (ResourceStateI.rs_reserved == lCurrentState) {
      isAllowed = true;
    }
    else if (isExternalI() && ResourceStateI.rs_free == lCurrentState) {
      // A free external resource needs no license.
      isAllowed = true;
    }
    else if (!isExternalI() && ResourceStateI.rs_free == lCurrentState &&
        (isBatchUser || LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{
            LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES}))) {
      isAllowed = true;
    }
    else if (ResourceStateI.rs_active == lCurrentState)
    {
      // An already active resource may be used again only if the topology allows sharing for its
      // type and technology.
      isAllowed = isSharingAllowed();
    }
    else if (ResourceStateI.rs_preactivate == lCurrentState
        && (getStateI() == ResourceStateI.rs_reserved
        || getStateI() == ResourceStateI.rs_active)) {
      // A preactivated original is usable only once the clone has been set to reserved or active.
      isAllowed = true;
    }
    else if (lCurrentState == ResourceStateI.rs_snapped_back_out_reserved) {
        // if age period (in days) is OK
    	if (ServerTime.getCurrentTimeAsLong() < (getLastStateModificationDateI() + 
    	    TopologyFacade.getInstance().getSnapBackAgingPeriod(
    	        getResourceRegulationI().getIDI(),getNetworkI().getIDI())
            * 86400000L)) {
    		
        // Allowed only before the last state change plus the aging period. Days are turned into
        // milliseconds with 86,400,000 per day, so 30 days adds 2,592,000,000 ms.
        isAllowed = true;
    	}
    }
    else if (lCurrentState == ResourceStateI.rs_ported_in
        && getRequestedStateI() == ResourceStateI.rs_unknown) {
    	// A ported-in resource is usable only with no pending requested state change.
    	isAllowed = true;
    }

    // Every other state is refused.
    return isAllowed;
  }

  /**
   * Checks if the resource sharing is allowed
   * @return true if resource sharing is allowed, false otherwise
   */
   protected boolean isSharingAllowed() {
      
      // Needs an assigned network. The answer comes from the topology on every call and may change
      // over time.
      TopologyFacade topologyFacade = TopologyFacade.getInstance();
      
      return topologyFacade.isResourceSharingAllowed(
          getResourceTypeI(),getNetworkI().getTelecomTechnologyI());      
  }

  /**
   * <p>
   * Checks if the resource is allowed to be reused for other contracts. This
   * depends on the topology state.
   * </p>
   *
   * @return true if the resource is allowed to be reused for any other
   *         contract, false otherwise. The value of this flag changes in time,
   *         depending on what changes occur in the topology realm
   */
  public boolean isReuseableI() {

    // Read from the topology on every call, so the result can differ between calls.
    TopologyFacade facade = TopologyFacade.getInstance();
    return facade.isResourceRetentionAllowed(getResourceTypeI(),getNetworkI().getTelecomTechnologyI());
  }

  /**
   * Locks the resource for re using it using the default lock date of
   * {@link ResourceAdministrator#getLockDate()}.
   * <br>Note: the resource is not locked, if its locked date is greater than
   * the current date.
   * <br> the update is performed in a new transaction.
   *
   * @return lock state, true: resource is locked, false: resource isn't locked
   */
  public boolean lockResource() {
    // Integer.MIN_VALUE and Character.MAX_VALUE are the unset markers also used for this class's
    // fields. With both unset, the lock date of ResourceAdministrator is used.
    return lockResource(Integer.MIN_VALUE, Character.MAX_VALUE);
  }

  /**
   * Locks the resource if the resource is not locked already, i.e. if its
   * modification date is not after the current date. If no reservation
   * period is given the lock date of the resource administrator is used,
   * otherwise the current time plus the reservation period.
   * <br> the update is performed in a new transaction.
   *
   * @param reservePeriod a reservation period used for GUI reservations
   * @param reservePeriodDomain a domain of the reservation period used for
   * GUI reservations
   * @return lock state, true: resource is locked, false: resource isn't locked
   */
  public boolean lockResource(int reservePeriod, char reservePeriodDomain)
      throws ComponentException, ValidationException {

    // A nested transaction lets the lock be committed or rolled back on its own, apart from the
    // caller's work.
    TransactionContext newTx =
        TransactionContext.getCurrent().createNestedTx();
    boolean isNewTxCommited = false;
    try {
        // Re-reads the row so the lock test sees a modification date set by someone else.
        refreshObject();
        ContractResource vClonedResource = 
           (ContractResource) getInstanceForUpdate();
        // Lock it only if it is not already locked.
        if (vClonedResource.getLastModificationDateI() 
            <= ResourceAdministrator.getCurrentDate()) {
           // The modification date doubles as the lock expiry: a date later than the current date
           // means a lock is still in force, and nothing is written.
           if(NullConversion.isNull(reservePeriod) 
              && NullConversion.isNull(reservePeriodDomain)){
              vClonedResource.setModificationDateI(
                  ResourceAdministrator.getLockDate());
           }else{
              vClonedResource.setModificationDateI(
                  getReservePeriodTimestamp(
                      reservePeriod, reservePeriodDomain));
           }
           // Only this path commits the nested transaction.
           newTx.commit();
           isNewTxCommited = true;
        }
    } finally {
        try {
           // Rolls back when the resource was already locked or an exception was thrown. The inner
           // finally destroys the transaction even if the rollback fails.
           if(!isNewTxCommited){
             newTx.rollback();
           }
        } finally {
           newTx.destroy();
        }
    }

    // True only when this call set the lock.
    return isNewTxCommited;
  }

  /**
   *  lock the resource if required depending on technology
   *  flavor and resource type
   *
   *  @param pTechnologyFlavourId technology flavor id
   *
   * @throws ComponentException when problems occur executing a pkg
   * @throws ValidationException when an entity is in a restricted state
   */
  public void lockResourceI(long pTechnologyFlavourId)
   throws ComponentException,
   ValidationException {

    // Only resources that are neither system determined nor external are locked, judged for the
    // given technology flavour rather than the resource's network.
    TopologyFacade facade = TopologyFacade.getInstance();
    ResourceTypeI vResourceType = getResourceTypeI();
    ResourceRegulationI vResourceRegulation = getResourceRegulationI();
    boolean isSystemDetermined =
        facade.isSystemDetermined(
            vResourceType, pTechnologyFlavourId, vResourceRegulation);

    boolean isExternal = facade.isExternal(
        vResourceType, pTechnologyFlavourId, vResourceRegulation);
    if (!isSystemDetermined && !isExternal) {
      // Whether the lock was taken is not reported to the caller.
      lockResource();
    }
  }

  public void postBuild()
  {
    super.postBuild();
    // Only new objects get an id; the id is created after the superclass has built the object.
    if (isNew()) {
      createUniqueId();
    }
  }

  public void prepareInsert() throws ComponentException
  {
    // prepareSave reuses this value as the timestamp for new objects, so it must be set before
    // prepareSave runs for an insert.
    _entryDate = ServerTime.getCurrentTime();
  }

  /**
   *
   * Set last modification date and last modification user
   *
   *
   */
  protected void prepareSave()
  {
    // Unmodified objects keep their dates and user.
    if (getModified())
    {
      Timestamp timestamp;
      if (isNew()) {
        timestamp = _entryDate;
      }
      else {
        timestamp = ServerTime.getCurrentTime();
      }
      if (_stateModified) {
        _lastStateModificationDate = timestamp;
        // Cleared so a later save without a state change leaves the state date alone.
        _stateModified = false;
        // The modification date only moves forward, so a lock date in the future set by
        // lockResource survives ordinary saves.
        if (_modificationDate.before(timestamp)) {
          _modificationDate = timestamp;
        }
      }
      else if (_modificationDate.before(timestamp)) {
        _modificationDate = timestamp;
      }

      // Records the user of the current service context on every modifying save.
      _lastModificationUserId = ServiceContext.getCurrent().getUser().getName();
    }
  }

  public void preUpdate()
  {
    prepareSave();
  }

  // Refresh this object from underlying layer.
  private  void refreshContractResource() 
      throws ComponentException
  {
	  // A new object has no stored row to refresh from.
	  if (isNew()) {
	    return;
	  }
	  
	  // For an update clone, the original is refreshed. If its _recVersion changed, this clone is
	  // reverted to the newer data, and changes made on the clone are dropped. _recVersion must
	  // not be null.
	  if (isCloneForUpdate()) {
	    ContractResource originalResourceImpl = 
	    		(ContractResource) getOriginalObject();
	    // Refresh the original and revert this clone if a newer version was read
	    Number lOldRecVersion = originalResourceImpl._recVersion;
	    ((ContractResourceI)originalResourceImpl).refreshObject();
	    if (lOldRecVersion.longValue() != originalResourceImpl._recVersion
	        .longValue()) {
	      TransactionContext.getCurrent().getUnitOfWork()
	          .revertObject(this);
	    }
	  }
	  else {
	    refreshObject();
	  }
  }

  /**
   * Base class: a resource is never shared, so the first removal or de-assignment always changes
   * the state.
   */
  protected boolean isMultipleAssigned(long pContractId){
	return false;  
  }

  /**
   * Defines how to handle state changes in the associated
   * resource and the previous
   * contract the resource was reserved or active.
   *
   * @param pContractId
   *          is the contract the resource is assigned to
   * @param pRetentionType:
   * <ul>
   *  <li> <code>NoRetention</code>,
   *     the logical resource is terminated and never re-used,</li>
   *  <li> if the logical resource is a
   *    {@link ExternalResource external resource} is
   *             {@link ExternalResourceI external resource}:
   *    <code>ReturnToSameDealer</code>,
   *    the logical resource is given back into the pool and
   *    can be re-assigned to a new contract</li>
   *   <li> <code>Withhold</code>,
   *    The logical resource is withheld by the frame contract</li>
   *   <li> <code>ReturnToSameDealer</code>,
   *    the logical resource state is set to <code>rs_reserved</code> and
   *    can be re-assigned to a new contract</li>
   *   <li> <code>ReturnToDifferentDealer</code>,
   *    the logical resource state is set to <code>rs_free</code> and can be
   *    re-assigned to any contract by any dealer</li>
   * </ul>
   * @param pProvisioned determines if the logical resource is assigned
   *    provisioned (<code>true</code>) or not (<code>false</code>).
   * @param pRemoveLinkedResources
   *     defines, if the linked resources also are removed
   *     from contract or not.
   * @return true on success
   * @throws ComponentException
   *           when problems occur executing a method
   * @throws ValidationException
   *           when an entity is in a restricted state
   */
  public boolean removeFromContract(long pContractId,
      ResourceRetentionTypeI pRetentionType,
      boolean pProvisioned, boolean pRemoveLinkedResources)
      throws ComponentException, ValidationException {

    ResourceStateI newState;

    // --------------------------------------------------
    // Check the re-assignment and the returning
    // Logical resource
    // --------------------------------------------------
    if (pRetentionType == ResourceRetentionTypeI.NoRetention
        || pRetentionType == ResourceRetentionTypeI.Withhold) {

      // Both NoRetention and Withhold end in rs_deactive.
      newState = ResourceStateI.rs_deactive;
    } else if (pRetentionType == ResourceRetentionTypeI.ReturnToSameDealer) {
      // An external resource returns to rs_free even for ReturnToSameDealer.
      if (isExternalI()) {
        newState = ResourceStateI.rs_free;
      } else {
        newState = ResourceStateI.rs_reserved;
      }
    } else if (pRetentionType == ResourceRetentionTypeI.ReturnToDifferentDealer){
      newState = ResourceStateI.rs_free;
    } else { // bad parameter for pRetentionType
      // Any other value, including null, throws before any state or link changes.
      throw new IllegalArgumentException(
          "Unknown retention mode " + pRetentionType);
    }
    // --------------------------------------------------
    // The first disassociation contract also sets the state
    // but not the second or following
    if (!pProvisioned) {
      // Without provisioning, the state changes now. With provisioning, it is only recorded as the
      // requested state, and no request date is set here.
      if(!isMultipleAssigned(pContractId)){
        setStateI(newState);
        // Reset the assignment date and link to dealer
        // for logical resources that return to pool and are free.
        if (ResourceStateI.rs_free == newState) {
          // A free resource loses its dealer and dealer assignment date. On the provisioned path,
          // the dealer is kept.
          setDealerI(null);
          setDealerAssignmentDateI(Long.MIN_VALUE);
        }
      }      
    }
    else if(!isMultipleAssigned(pContractId)){
        setRequestedStateI(newState);
    }
    
    // Linked resources are removed even when a shared resource keeps its state.
    if (pRemoveLinkedResources) {
      removeLinkedResource(pContractId,
          pRetentionType, pProvisioned);
    }

    return true;
  } // removeFromContract(long, ResourceRetentionTypeI, boolean, boolean)

  /**
   * Always uses that linked resources too.
   * Does NOT need to overwrite
   */
  public boolean removeFromContractI(long pContractId,
      ResourceRetentionTypeI pRetentionType, boolean pProvisioned)
      throws ComponentException, ValidationException {
    return removeFromContract(pContractId, pRetentionType, pProvisioned, true);
  }

  /**
   * Removes the resources related to this resource from the contract.
   *
   * @param pContractId is the contract the resource is assigned to
   * @param pRetentionType:
   * <ul>
   *  <li> <code>NoRetention</code>,
   *     the logical resource is terminated and never re-used,</li>
   *  <li> if the logical resource is a
   *    {@link ExternalResource external resource} is
   *             {@link ExternalResourceI external resource}:
   *    <code>ReturnToSameDealer</code>,
   *    the logical resource is given back into the pool and
   *    can be re-assigned to a new contract</li>
   *   <li> <code>Withhold</code>,
   *    The logical resource is withheld by the frame contract</li>
   *   <li> <code>ReturnToSameDealer</code>,
   *    the logical resource state is set to <code>rs_reserved</code> and
   *    can be re-assigned to a new contract</li>
   *   <li> <code>ReturnToDifferentDealer</code>,
   *    the logical resource state is set to <code>rs_free</code> and can be
   *    re-assigned to any contract by any dealer</li>
   * </ul>
   * @param pProvisioned determines if the logical resource is assigned
   *    provisioned (<code>true</code>) or not (<code>false</code>).
   * @return true, if removal works
   * @throws ComponentException when problems occur executing a pkg
   * @throws ValidationException when an entity is in a restricted state
   */
  protected boolean removeLinkedResource(long pContractId,
      ResourceRetentionTypeI pRetentionType, boolean pProvisioned)
                    throws ComponentException, ValidationException
  {
    List<ContractResource> linkedResources = getLinkedResources();

    // remove resources via the values hold in linkedResources
    for (ContractResource lContractResource : linkedResources) {
      lContractResource.removeFromContract(
          pContractId,
          pRetentionType,
          pProvisioned,
          false);
    }
    return true;
  } 

    public void
       requestStateI(
          ResourceStateI newState,
          long pAtTime)
    {
      setRequestedStateI(newState);
      // The request date is stored as a Timestamp converted from CAAS time.
      _requestedStateChangeDate = CAASTimeConverter.toTimestamp(pAtTime);
    }

   /**
    * Set a new Business Unit.
    * @param pBusinessUnitId new Business Unit id
    *
    */
  public void setBusinessUnitId(long pBusinessUnitId)
  {
    _businessUnitId = pBusinessUnitId;
  }

  /**
   * Set a new Business Unit based on the logged in user.
   * @throws ComponentException
   */
 public void setBusinessUnitId() throws ComponentException {

   long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
   setBusinessUnitId(lBusinessUnitId);
 }

  /**
   * Sets dealer assignment date expressed using CAAS time.
   * @param pTime dealer assignment time
   *
   */
  public void
     setDealerAssignmentDateI(long pTime)
  {
     _dealerAssignmentDate =
        CAASTimeConverter.toTimestamp(pTime);
  }

	  /**
	   * setDealerI.
	   *
	   */
	  public void
	     setDealerI(com.welroro.BusinessPartner.bscs_core.external.OrgNodeI pDealer)
	  throws ComponentException
	  {
	    FWValueHolder.setValue(
		_dealer,
		pDealer,
		this);
	  }

  /**
   * Set a new modificationdate.
   *
   * @param pModificationDate must not be null.
   */
  public void setModificationDateI(Timestamp pModificationDate)
  {
     _modificationDate = pModificationDate;
  }
  /**
   * setNetworkI.
   * @param pNetwork new network
   * @throws ValidationException if the network is null or its telecom
   * technology is not assigned to the business unit
   *
   */
  public void
     setNetworkI(NetworkI pNetwork)
       throws ComponentException, ValidationException
  {
    // Null is refused before anything else is checked.
    if (pNetwork==null) {
      throw new ValidationException("Resource.ContractResource.NetworkIsNull");
    }
    // check if the technology of the new network is assigned to the
    // business unit
    TelecomTechnology technology =
        (TelecomTechnology)pNetwork.getTelecomTechnologyI();
    // The network must be a Network whose technology is a TelecomTechnology. It is stored only if
    // that technology is assigned to the business unit.
    if (!technology.isAssignedToBusinessUnit()) {
      long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
      Network cNetw = (Network) pNetwork;
      // The business unit description is read only for the error message.
      String publicKeyBU =
            BusinessUnit.getBusinessUnitById(lBusinessUnitId).getShortDescription();
      throw new ValidationException("Resource.WrongBuUnit",
            new Object[] {"PLCODE", new Long(pNetwork.getIDI()),
            cNetw.getPlNetID(), String.valueOf(lBusinessUnitId), publicKeyBU});
    }

    FWValueHolder.setValue(
    	_network,
    	pNetwork,
    	this);
  }

  public void setPurchaseOrderBatchNumberI(int pBatchNumber)
  {
    _purchaseOrderBatchNumber = pBatchNumber;
  }

  public void setPurchaseOrderIdI(long pId)
  {
    _purchaseOrderId = pId;
  }

  public void setPurchaseOrderItemIdI(long pItemId)
  {
    _purchaseOrderItemId = pItemId;
  }

  public void setRequestedStateI(ResourceStateI newState)
  {
    // Maps the numeric state value to the same one-letter codes as setStateI. Value 13 is not
    // accepted here, and unknown values throw without changing the field.
    switch (newState.value()) {
      case ResourceStateI._rs_locked :
        _requestedStateChange = "l";
        break;
      case ResourceStateI._rs_active :
        _requestedStateChange = "a";
        break;
      case ResourceStateI._rs_free :
        _requestedStateChange = "f";
        break;
      case ResourceStateI._rs_reserved :
        _requestedStateChange = "r";
        break;
      case ResourceStateI._rs_snapped_back_out :
        _requestedStateChange = "s";
        break;
      case ResourceStateI._rs_purchased :
        _requestedStateChange = "p";
        break;
      case ResourceStateI._rs_deactive :
        _requestedStateChange = "d";
        break;
      case ResourceStateI._rs_received :
        _requestedStateChange = "v";
        break;
      case ResourceStateI._rs_ported_in :
        _requestedStateChange = "i";
        break;
      case ResourceStateI._rs_ported_out :
        _requestedStateChange = "o";
        break;
      case ResourceStateI._rs_snapped_back_out_reserved :
        _requestedStateChange = "t";
        break;
      case ResourceStateI._rs_ported_in_and_contracted :
        _requestedStateChange = "c";
        break;
      case ResourceStateI._rs_unknown:
        _requestedStateChange = "";
        break;
      case ResourceStateI._rs_ported_out_special:
    	_requestedStateChange = "y";
    	break;
      case ResourceStateI._rs_booked:
        _requestedStateChange = "z";
        break;
      case ResourceStateI._rs_member_of_pool:
        _requestedStateChange = "x";
        break;
      default :
        throw new IllegalArgumentException(
            "Resource state can not be set to state " + newState);
    }
    // Also set for requested states, so the next prepareSave stamps _lastStateModificationDate
    // too.
    _stateModified = true;
  }

  public void
     setStateI(ResourceStateI newState)
  {
    // Unknown values throw IllegalArgumentException and leave _state and _stateModified unchanged.
    switch (newState.value()) {
      case ResourceStateI._rs_locked :
        _state = "l";
        break;
      case ResourceStateI._rs_active :
        _state = "a";
        break;
      case ResourceStateI._rs_free :
        _state = "f";
        break;
      case ResourceStateI._rs_reserved :
        _state = "r";
        break;
      case ResourceStateI._rs_snapped_back_out :
        _state = "s";
        break;
      case ResourceStateI._rs_purchased :
        _state = "p";
        break;
      case ResourceStateI._rs_deactive :
        _state = "d";
        break;
      case ResourceStateI._rs_received :
        _state = "v";
        break;
      case ResourceStateI._rs_ported_in :
        _state = "i";
        break;
      case ResourceStateI._rs_ported_out :
        _state = "o";
        break;
      case ResourceStateI._rs_snapped_back_out_reserved :
        _state = "t";
        break;
      case ResourceStateI._rs_unknown :
        _state = "";
        break;
      case ResourceStateI._rs_ordered :
        _state = "w";
        break;
      case ResourceStateI._rs_ported_in_and_contracted :
          _state = "c";
          break;
      case ResourceStateI._rs_ported_out_special:
      	_state = "y";
          break;
      case ResourceStateI._rs_booked:
        _state = "z";
        break;
      case ResourceStateI._rs_member_of_pool:
        _state = "x";
        break;
      default :
        throw new IllegalArgumentException(
            "Resource state can not be set to state " + newState);
    }
    // Tells prepareSave to update _lastStateModificationDate on the next save.
    _stateModified = true;
  }

  /**
   * Sets the resource template this resource is based on.
   * @param pTemplate template
   * @throws ComponentException when problems occur executing a pkg
   * @throws ValidationException when an entity is in a restricted state
   */
  public void
     setTemplateI(ResourceTemplateI pTemplate)
    throws ComponentException, ValidationException
  {
    FWValueHolder.setValue(
      _myTemplate,
      pTemplate,
      this);
  }

  /**
   * Returns the id of the transaction which
   * modified the resource the last time
   *
   * @return id of the transaction which
   * modified the resource the last time
   */
  public long getTransactionId()
  {
    return _transactionId;
  }

  /**
   * Sets the id of the transaction which
   * should modifies the resource
   *
   * @param pTransactionId id of the transaction which
   * should modifies the resource
   */
  public void
    setTransactionId(long pTransactionId)
  {
    _transactionId = pTransactionId;
  }
  /**
   * Get the external state of the resource
   *
   * @return external state of the resource
   */
  public char getExternalState() {
    return _externalState;
  }

  /**
   * Set the new external state
   *
   * @param pExternalState new external state
   */
  public void setExternalState(char pExternalState) {

    _externalState = pExternalState;

  }

  /**
   * Converts the reservation period into a timestamp starting from the
   * current date and time, using ServerTime#getDateWithTime.
   * @param pReservePeriod reservation period
   * @param pReservePeriodDomain reservation period domain
   * @return timestamp at the end of the reservation period
   */
  private Timestamp getReservePeriodTimestamp(int pReservePeriod, 
      char pReservePeriodDomain){
    // Converts the result of getDateWithTime, which is counted from the current server time, into
    // a Timestamp.
    return  new Timestamp(ServerTime.getDateWithTime(
        pReservePeriod, pReservePeriodDomain).getTime());

  }

  public void distribute(OrgNode pDealer, long pDate) {

	    // Already distributed to this dealer and reserved: nothing changes, and linked resources
	    // are not visited either. pDealer must not be null.
	    if (getDealerI() != null && getDealerI().getIDI() == pDealer.getIDI() && getStateI() == ResourceStateI.rs_reserved) {
	      // already distributed
	      return;
	    }
	    
	    setDealerI(pDealer);
	    setDealerAssignmentDateI(pDate);
	    setStateI(ResourceStateI.rs_reserved);
	    // The business unit follows the dealer, not the logged-in user.
	    setBusinessUnitId(pDealer.getBusinessUnitId());

	    List<ContractResource> linkedResources = getLinkedResources();
	    for (ContractResource resource : linkedResources) {
	      // Each linked resource is distributed through its update instance and passes the call on
	      // to its own linked resources.
	      ContractResource tempResource = (ContractResource) resource.getInstanceForUpdate();
	      tempResource.distribute(pDealer, pDate);
	    }
	  }
}
