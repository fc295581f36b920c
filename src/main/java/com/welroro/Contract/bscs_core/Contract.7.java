package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.persistence.PPamClass;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestHandler;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Contract domain object holding its status, porting requests, promotion plans, billing and
 * rerating locks, and the PAM configuration logic for bill cycle and rate plan changes.
 */
public class Contract extends AbstractDomainObject implements com.welroro.Contract.bscs_core.external.ContractI{
	protected BigDecimal _recordVersion  = INIT_REC_VERSION;
	protected Timestamp  _statusValidFromDate = NullConversion.TIMESTAMP_NULL_VALUE;

	protected transient ContractStatus   _currentStatus;
	protected transient ContractStatus   _pendingStatus;

	protected Date    _earliestContractEndDate    = NullConversion.DATE_NULL_VALUE;

	protected ValueHolderInterface    _portingRequest = new ValueHolder( new Vector( 1 ) );
	/**
	 * Long.MIN_VALUE serves as the "not set" value for this ID, as it does for _templateId.
	 */
	protected long _notificationMediumId  = Long.MIN_VALUE;
	protected char _chargingPeriodAdjustmentReference = '\uffff';
	protected Date _nextCutOffDate  		  = NullConversion.DATE_NULL_VALUE;
	protected Date _lastCutOffDate  		  = NullConversion.DATE_NULL_VALUE;
	protected Date _lastNotificationDate  = NullConversion.DATE_NULL_VALUE;
	protected Date _chargeStartDate		  = NullConversion.DATE_NULL_VALUE;
	private 				   transient ConcurrentRequestHandler _concurrentRequestHandler;

	protected boolean _isCommonRefData = false;

  private final ValueHolderInterface _contractedPromotionPlans = new ValueHolder(new Vector());

  protected boolean _isReratingCandidate = false;
  
  protected ValueHolderInterface   _billingLock = new ValueHolder(); 
  protected ValueHolderInterface   _reratingLock = new ValueHolder(); 
  
  protected long _templateId = Long.MIN_VALUE;

  protected char _state = 'o';
  
  /**
   * Checks whether the contract mixes prepaid and non-prepaid elements.
   */
	public boolean isMixedContract()throws ValidationException, ComponentException{
	//gets all contracted product elements per contract
	ContractedCompositeProduct contractedCompositeProd = getContractedCompositeProduct();
	// The first element that meets any of the conditions below decides the result, so reordering
	// the checks changes which path returns. An empty list yields false.
	Vector<ContractedProductElement> listPEs = contractedCompositeProd.getContractedProductElements();
	if(!listPEs.isEmpty()){
		//iterate through the product elements
		Iterator<ContractedProductElement> iterPEs = listPEs.iterator();
		while(iterPEs.hasNext()){
						
			ContractedProductElementI contractedPEI = iterPEs.next();
												
			//get prepaid time pkg per contracted ProductElement
			if((contractedPEI.isPrepaidI()) && (contractedPEI.getPrepaidTimePackageI() != null)){
				return true;
				}
			// if not prepaid then check for a rating relevant network service
			if(!contractedPEI.isPrepaidI()){
				ProductElementTemplateI vTemplate = contractedPEI.getProductElementI().getProductElementTemplateI();
				if(vTemplate instanceof NetworkServiceI){
					NetworkService lNetworkService = (NetworkService)vTemplate;
					if(!contractedPEI.isValueAddedServiceI()){
						if(lNetworkService.isRatingRelevant()){
						return true;	
					}			
					}			
				}
			}
			// This check applies to every element, prepaid or not: any element without prepaid
			// access and subscription charges makes the contract mixed.
			if(!contractedPEI.hasPrepaidAccessAndSubscriptionCharges()){
				return true;
			}
		}
	}
		
	return false;
}

	/**
	 * Method checks if there is a pending product change request that will
	 * result in product change and / or service package change (change of value-added services)
	 * @return True  - There is a pending product change and / or service package change request
	 *         False - There is no product change or service package change request
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean hasProductChangeRequest() throws ComponentException, ValidationException{
		//It also checks if exist pending service of service package change request
		//that will result in change of value-added services
		ContractedCompositeProduct compositeProduct = getContractedCompositeProduct();
		if(compositeProduct.getPendingCompositeProductI() != null){
			return true;
		}
		if(compositeProduct.hasPendingSPchangeRequest()){
			return true;
		}
		return false;
	}

	public long getNextContractStatusSeqNo(){
		// initialize current and pending status if not already done
		if(_currentStatus == null){
			retrieveCurrentAndPendingStatus();
		}

		// A pending status takes precedence over the current one. For example, current ID 3 and
		// pending ID 4 give 5. The lazy load above runs again on every call while no current
		// status exists.
		if(_pendingStatus != null){
			// there is a pending status --> return its key + 1
			return _pendingStatus.getIDI() + 1;
		}
		else
			if(_currentStatus != null){
				// there is no pending status but a current status --> return its key + 1
				return _currentStatus.getIDI() + 1;
			}
			else{
				// there is no current/pending status (should not occur) --> return start value 1
				return 1;
			}
	}

	/**
	 * Returns the charging period adjustment reference.
	 * @return the charging period adjustment reference
	 */
	public char getChargingPeriodAdjustmentReference(){
		return _chargingPeriodAdjustmentReference;
	}

	public void setChargingPeriodAdjustmentReference(char pChargingPeriodAdjustmentReference){
		_chargingPeriodAdjustmentReference = pChargingPeriodAdjustmentReference;
	}

	/**
	 * @return Returns the _notificationMediumId.
	 */
	public long getNotificationMediumId(){
		return _notificationMediumId;
	}

	/**
	 * @param notificationMediumId The _notificationMediumId to set.
	 */
	public void setNotificationMediumId(long notificationMediumId){
		_notificationMediumId = notificationMediumId;
	}

	public java.util.Date getChargeStartDate(){
		return _chargeStartDate;
	}

	public void setChargeStartDate(java.util.Date pStartDate){
		_chargeStartDate = pStartDate;
	}

	public Date getLastCutOffDate(){
		return _lastCutOffDate;
	}

	public Date getLastNotificationDate(){
		return _lastNotificationDate;
	}

	public Date getNextCutOffDate(){
		return _nextCutOffDate;
	}

	public BigDecimal getRecVersion(){
		return _recordVersion;
	}

	public ConcurrentRequestHandler getConcurrentRequestHandler()
		throws ComponentException
	{
		// The handler is transient and is never assigned in this class, so a missing handler
		// raises an error instead of returning null.
		if(_concurrentRequestHandler == null)
		{
			throw new ComponentException("Contract.ConcurrentRequestHandlerMissing");
		}

		return _concurrentRequestHandler;
	}

	public void setEarliestContractEndDate(Date pEarliestContractEndDate){
		_earliestContractEndDate = pEarliestContractEndDate;
	}

	public Date getEarliestContractEndDate(){
		return _earliestContractEndDate;
	}

	public boolean isCommonReferenceData(){
		return _isCommonRefData;
	}

	public void setIsCommonReferenceData(boolean pIsCommonRefData)
		throws ValidationException, ComponentException
	{
		// Only a real change of the flag has any effect. New contracts skip the snapshot and only
		// existing ones register a CONTRACT_SNAPSHOT provisioning action.
		if(_isCommonRefData != pIsCommonRefData)
		{
			// reference data value has changed
			_isCommonRefData = pIsCommonRefData;
			if(!isNew())
			{
				// existing contract changed --> snapshot required
				ContractTaskHandler contractTaskHandler = getContractTaskHandler();
				long time = ServerTime.getCurrentTimeAsLong();
				short priority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
				contractTaskHandler.registerAction(TaskManagementSettings.CONTRACT_SNAPSHOT, new AbstractDomainObjectI[]{this}, time,
					priority, TaskTypeI.Provisioning, "N", "Y");
			}
		}
	}

	/** 
	 * @return a Vector of Port Requests linked to this Contract
	 */
	public Vector<PortingRequest> getPortingRequests(){
		return (Vector<PortingRequest> )FWValueHolder.getValue( _portingRequest);
	}

   /**
     * Adds the passed Porting Request for this Contract object
     *
     * @param pPortingRequest PortingRequest to be added
     *
     * @throws ComponentException
	 * @throws ValidationException
     */
	public void addPortingRequest( PortingRequest pPortingRequest ) throws ComponentException, ValidationException{
		Vector<PortingRequest> elementList = getPortingRequests();
	  	// The vector held by the value holder is modified in place and then written back. State 4
	  	// uses the holder's own setValue, and every other state uses FWValueHolder.setDirectValue
	  	// with this contract.
	  	elementList.add( pPortingRequest);

	   	// in state 4 the value is set on the holder itself, otherwise it is set directly
	   	if(getCurrentStatusI().getStateI() == 4)
	   		{
	   		_portingRequest.setValue(elementList);
	   		}
	   	else
	   		{
			  FWValueHolder.setDirectValue(_portingRequest,elementList,this);
	   		}

  }
	
	/**
	 * Returns the rerating candidate flag for the current contract.
	 *
	 * @return Returns the rerating candidate flag for the current contract.
	 */
    @Override
    public boolean isReratingCandidate() {
        return _isReratingCandidate;
    }
		
    /**
     * If pMark is true this method marks the current contract for rerating,
     * otherwise it unmarks it.
     * Before that it checks if the contract is eligible for rerating; a
     * positive pPositiveHistShift is used as timeout since the last status change.
     *
     * @param pMark shows if the contract should be marked for rerating or unmarked if false
     * @param pPositiveHistShift history shift timeout in days
     */
    @Override
    public void markForRerating( boolean pMark, int pPositiveHistShift) throws ComponentException, ValidationException {
    	// Validation runs before the flag is touched, so a rejected contract keeps its old flag
    	// and gets no tickler. The tickler is created on every accepted call, even when the flag
    	// value does not change.
    	validateCandidateForRerating(pPositiveHistShift);
        _isReratingCandidate = pMark;

        // creating events/ticklers
        createReratingTickler(pMark);
    }
		
		
    /**
     * This method checks if the current contract can be marked for rerating.
     * Acceptable contract states: 2 and 3. For state 4 a history shift
     * timeout can be provided.
     *
     * @param pDays history shift timeout in days
     */
    protected void validateCandidateForRerating(int pDays) throws ComponentException, ValidationException {
    	// Only contracts held by a customer can be marked or unmarked.
    	if(!getContractHolderI().isCustomer()){
    			throw new ValidationException("CMS.Contract.MarkCandidateForRerating.NotAllowedForNonSubscriberContract", 
    				new Object[]{Long.valueOf(getIDI()), getPublicKeyI()});			
    	}
    	
        int status = getCurrentStatusI().getStateI();

        // State 4 is accepted only with a positive pDays; with pDays of 0 or less it falls into
        // the else branch and is rejected, because 4 is neither 2 nor 3.
        if ((status==4) && (pDays>0)) {
            long date = getCurrentStatusI().getCreationDateI();
            long now = ServerTime.getCurrentTimeAsLong();         	
            // Worked example: pDays = 30 gives 30 * 24 * 3600 * 1000 = 2,592,000,000 ms, which
            // exceeds int range, so the 24L keeps the product in long arithmetic. The limit counts
            // from the current status's creation date, not its valid-from date, and a contract
            // exactly at the limit still passes because the test is strict.
            if (date + pDays*24L*3600*1000 <  now) {                	
              	throw new ValidationException("CMS.Contract.MarkCandidateForRerating.Status.Timeout", 
              			new Object[]{Long.valueOf(getIDI()), getPublicKeyI()});
            }
        } else if ((status!=2) && (status!=3)) {
        		throw new ValidationException("CMS.Contract.MarkCandidateForRerating.Status.Invalid", 
        				new Object[]{Long.valueOf(getIDI()), getPublicKeyI()});        	
        }		
    }
    
    
    /**
     * Returns TRUE if the current contract is a subscriber contract, FALSE - otherwise
     * 
     * @return true if the current contract is a subscriber contract, false otherwise
     */
        @Override
        public boolean isSubscriberContract() {
        	String shName = getContractType().getShortName();
            // The short names are compared case-sensitively, and a null short name yields false.
            if ("NOS".equals(shName) || "NOST".equals(shName) || "NOPAS".equals(shName)) {
                return true;
            }
            else {
                return false;
            }
        }
        
    /**
     * Validates the contract. If only the rerating flag has changed,
     * the validation is skipped.
     *  
     * @return returns true if validated successfully
     */         
    @Override
    public boolean validateI() throws ValidationException, ComponentException{  
    	// Full validation is skipped only when the shortcut below confirms the rerating flag is
    	// the sole change.
    	if (checkReratingFlag()) return true;
        return super.validateI();
    }
    
    /**
     * Checks if the current changes modify only reratingFlag
     * 
     * @return true if only rerating flag , false otherwise
     */
    protected boolean checkReratingFlag() throws ComponentException{
        // short-cut mode only possible if current state is 4
        if(getCurrentStatusI().getStateI() == 4 && !_valueHolderChanged)
        {
               String[] names = getModifiedCompareableAttributesNames();

                // The shortcut depends on the literal field name "_isReratingCandidate", so
                // renaming that field silently disables it. Any second modified attribute, or a
                // changed value holder (checked above), forces full validation.
                if(names.length == 1 && "_isReratingCandidate".equals(names[0]))
                {
                	return true;	
                }    	
        }
        return false;
    }
    
    
    
    /**
     * Returns BillingContractLock object.
     * 
     * This is not an owning side of bi-directional one-to-one relationship,
     * that means, that this value holder must be managed (set to <code>null</code>) 
     * from the owning side. Not supposed for public.  
     * 
     * @return BillingContractLock object
     */
      @Override
      public BillingContractLock getBillingLock(){
    	  return (BillingContractLock)FWValueHolder.getValue( _billingLock);      
      }
      
      /**
       * Returns ReratingContractLock object.
       * 
       * This is not an owning side of bi-directional one-to-one relationship,
       * that means, that this value holder must be managed (set to <code>null</code>) 
       * from the owning side. Not supposed for public.  
       * 
       * @return ReratingContractLock object
       */    
        @Override
        public ReratingContractLock getReratingLock(){
      	  return (ReratingContractLock)FWValueHolder.getValue( _reratingLock);      
        }
      
     
      public long getTemplateId(){
      	return _templateId;
      }
      
      public void setTemplateId(long pId){
      	_templateId = pId;
      }
      
      public void setTemplate(Contract pContract){
    	  // A null template resets the ID to Long.MIN_VALUE, the same value used initially for "no
    	  // template".
    	  _templateId = (null == pContract) ? Long.MIN_VALUE : pContract.getIDI();
      }
             
      /**
       * Additional actions before validation.
       */
      @Override
      public void preValidate() throws ValidationException, ComponentException {
    	  super.preValidate();
    	  // Both lock objects are created exactly once, for new contracts only, after the
    	  // superclass pre-validation. Existing contracts keep the locks already held in the value
    	  // holders.
    	  if (isNew()) {
    		  BillingContractLock bLock = (BillingContractLock) AbstractFactory.createObject(BillingContractLock.class);
    		  bLock.setContract(this);
    		  FWValueHolder.setValue(_billingLock, bLock, this);
    		  
    		  ReratingContractLock rLock = (ReratingContractLock) AbstractFactory.createObject(ReratingContractLock.class);
    		  rLock.setContract(this);
    		  FWValueHolder.setValue(_reratingLock, rLock, this);
    	  }
      }

     /** 
      * Creates an event/tickler for the NLS if the contract should be re-rated or not
      */
    protected void createReratingTickler(boolean pIsMarked) {
        NLSSystemEventMessageDefinitionI definition =  new NLSSystemEventMessageDefinitionI();
           
       	definition.OrgNode =  getContractHolderI();
        definition.Contract = this;
        definition.ShortDescription = "CO FOR RERATING";
        definition.LongDescription = (pIsMarked) ? "Contract is marked for re-rating" : "Contract is unmarked for re-rating";
        definition.Status = "NOTE";
        // Every rerating tickler is a NOTE with priority 4; only the long description differs
        // between marking and unmarking.
        definition.Priority = 4;
        BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);
    }
	  
	@Override
	public int getState(){		
		// The state is stored as a char and converted through ContractStatus in both directions.
		return ContractStatus.charToState(_state);
	}
	
	public void setState(int pState){
		_state = ContractStatus.stateToChar(pState);
		// The valid-from date is copied from the current status, so setState requires a current
		// status to exist.
		_statusValidFromDate = new Timestamp(getCurrentStatusI().getValidFromDateI());
	}
  
	/**
	 * @return the first status of the contract (sequence number 1),
	 * or null if there is none
	 */
	public ContractStatusI getFirstStatus() throws ComponentException, ValidationException {
		Iterator<ContractStatus> iterator;
		ContractStatusI firstStatus = null;

		Vector<ContractStatus> stati = getContractStati();
		ContractStatus tmpStatus;

		iterator = stati.iterator();
		while (iterator.hasNext()) {
        tmpStatus = iterator.next();
			// The first status is identified by ID 1, not by its position. The result is null if
			// no status has that ID.
			if(tmpStatus.getIDI() == 1)
			{
				firstStatus = tmpStatus;
				break;
			}
		}    	
		return firstStatus;
	}
 	
	/**
	 * @return Returns a Vector with ContractedPromotionPlan 
	 */
	public Vector<ContractedPromotionPlan> getContractedPromotionPlans() {
		return (Vector<ContractedPromotionPlan> )FWValueHolder.getValue( _contractedPromotionPlans);
	}

	/**
	 * Adds the passed ContractedPromotionPlan object to the Contract
	 * 
	 * @param pContractedPromotionPlan
	 */
	public void addContractedPromotionPlan(
		ContractedPromotionPlan pContractedPromotionPlan) {
	    // remove and add act on the held vector in place before it is written back. Removing a
	    // plan that is not present changes nothing but still writes the vector back.
	    Vector<ContractedPromotionPlan> contractedPromotionPlans = (Vector)_contractedPromotionPlans.getValue();
	    contractedPromotionPlans.add(pContractedPromotionPlan);
	    FWValueHolder.setDirectValue(_contractedPromotionPlans, contractedPromotionPlans, this);
	  }

	/**
	 * Removes the passed ContractedPromotionPlan from Contract
	 * 
	 * @param pContractedPromotionPlan
	 */
	public void removeContractedPromotionPlan(
		ContractedPromotionPlan pContractedPromotionPlan) {
		Vector<ContractedPromotionPlan> contractedPromotionPlans = (Vector)_contractedPromotionPlans.getValue();
		// Vector.remove drops only the first equal occurrence of the plan.
		contractedPromotionPlans.remove(pContractedPromotionPlan);
		FWValueHolder.setDirectValue(_contractedPromotionPlans, contractedPromotionPlans, this);
	  }


	@Override
	public boolean isChargingSystemContract(){
		// Agreement contracts are never charging-system contracts. A missing composite product
		// also yields false.
		if (isAgreementContract()) {
			return false;
		}
		CompositeProductI lCompositeProductI = getContractedCompositeProduct().getCompositeProductI();
		return lCompositeProductI != null && lCompositeProductI.isChargingSystemTypeI();
	}
	
	/**
	 * Returns instance of ProductElement, which has a ProductElementTemplate
	 * of the type NetworkService and NetworkService is a MainAccount.
	 * 
	 * @return ProductElement with MainAccount network service
	 */
	public ProductElement getProductElementForMainAccount() {
		// This scans the product definition's elements, not the contracted ones, and returns the
		// first main-account network service. It returns null when none matches.
		Vector<ProductElementI> productElements = getContractedCompositeProduct().getCompositeProductI().getProductElementsI();
    	for (ProductElementI productElement:productElements) {
    		ProductElementTemplateI productElementTemplate = productElement.getProductElementTemplateI();
    		if (productElementTemplate instanceof NetworkService) {
    			NetworkService networkService = (NetworkService)productElementTemplate;
    			if (networkService.isCSMainAccount()) {
    				return (ProductElement)productElement;
    			}
    		}
    	}
    	return null;
	}
	

	/**
	 * Returns the MSISDN of the latest deactivated DN.
	 *  
	 * @return MSISDN of the latest deactivated DN
	 */
	public String getLastDeactivatedMSISDN() {
		List<ContractedProductElement> lContractedProductElements = getContractedCompositeProduct().getContractedProductElements();
		if (lContractedProductElements.isEmpty()) {
			throw new ComponentException("CMS.Contract.Invalid", new Object[] {Long.valueOf(getIDI()), getPublicKey()});
		}
		for (ContractedProductElement lContractedProductElement:lContractedProductElements) {
			Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = lContractedProductElement.getContractedDNPropertiesI();
			if (!lContractedDNPropertiesI.isEmpty()) {
				// Only the first element that has DN properties is used, and its last entry is
				// taken. If no element has any, NoMSISDN is thrown; an empty element list throws
				// Contract.Invalid instead.
				DirectoryNumberI lDirectoryNumber = lContractedDNPropertiesI.get(lContractedDNPropertiesI.size() - 1).getDirectoryNumberI();
				return lDirectoryNumber.getNumberI();
			}
			
		}
		throw new ComponentException("CMS.Contract.NoMSISDN", new Object[] {Long.valueOf(getIDI()), getPublicKey()});
	}
	
	/**
	 * Configures PamClass for a rate plan change or a contract takeover,
	 * depending on the corresponding flags.
	 * 
	 * @param pInstance
	 * @param pEffectiveDate 
	 * @param pRequestCode
	 */
	public void configurePamClass(Instance pInstance, Timestamp pEffectiveDate, String pRequestCode,  
									CompositeProductI pCompositeProduct, boolean isRpChange, boolean isContrTO){
		// Only charging-system contracts that are not customer-contract-template types get a PAM
		// class configured.
		if (!isChargingSystemContract() || getContractType().isCustomerContractTemplateType()){
        	return;
        }

     	Vector<ContractedProductElementI> elements = getContractedCompositeProductI().getContractedProductElementsI();
		Iterator iterator = elements.iterator();
		ContractedProductElementI element;
		// The loop finds the first element with service subtype 'I'. If there is none, the method
		// returns without configuring anything.
		do {
			if(!iterator.hasNext())
				return;
			element = (ContractedProductElementI)iterator.next();
		} while(element.getServiceSubtypeI() != 'I');

		// The flags are only checked after the subtype 'I' element is found; with neither flag set
		// nothing is registered.
		if (!isRpChange && !isContrTO){
			return;
		}
		
        PamClass myPamClass = element.getProductElementI().getPamConfig().getPamClass();
        
        //Take PamSchedule of corresponding billcycle
        PamSchedule pamSchedule = getPamScheduleFromBillCycle();
        
        registerPamSchemeBillCycle(myPamClass, pamSchedule, (ContractedProductElement)element);
	}

	
	/**
	 * Configures PamSchedule after a bill cycle change, depending on the
	 * corresponding flags.
	 * 
	 * @param pIsContractReactivation
	 * @param pIsContractTakeover
	 * @param pCurrentContract
	 */
	public void configurePamScheduleForBillCycleChange(boolean pIsContractReactivation, boolean pIsContractTakeover, Contract pCurrentContract){
		// A plain bill cycle change (neither reactivation nor takeover) needs a charging-system
		// contract in state 2 with no pending requests. Any failing condition raises the same
		// pending-request error.
		if (!pIsContractReactivation && !pIsContractTakeover && (!isChargingSystemContract() || getState() != 2 || this.hasPendingRequests())){
			throw new ComponentException("CMS.CustomerContractWithPendingRequest");
		}
		
		boolean isPamScheduleChanged = false;
		
		Timestamp effectiveDate =  ServerTime.getCurrentTime();
		
		Vector<ContractedProductElementI> elements = getContractedCompositeProductI().getContractedProductElementsI();
		PamSchedule newPamSchedule = this.getPamScheduleFromBillCycle();
		// The old schedule comes from pCurrentContract's bill cycle scheme, while the new one
		// comes from this contract's bill cycle.
		PamSchedule oldPamSchedule = pCurrentContract.getPamScheduleFromBillCycleScheme();
		
		// The schedule counts as changed when exactly one side is null or both exist with
		// different external keys. When both are null nothing has changed and the method returns
		// before registering anything.
		if ((null == oldPamSchedule && null != newPamSchedule) || (null != oldPamSchedule && null == newPamSchedule) ||
				(null!= oldPamSchedule && null != newPamSchedule && newPamSchedule.getExternalKey()!=oldPamSchedule.getExternalKey())) {
			isPamScheduleChanged = true;
		}
		
		if (!isPamScheduleChanged){
			return;
		}
		
		ContractedProductElementI cpePamInfoService = null;
		
		// The action is registered once, before any per-element schedule change is counted.
		registerActionForBillCycleChange(pIsContractTakeover, effectiveDate);
		
		for(ContractedProductElementI element: elements)
		{
			// There is no break, so the last element with subtype 'I' is the one passed on below;
			// it stays null if none exists. configurePamClass uses the first such element instead.
			if(element.getServiceSubtypeI() == 'I')
				cpePamInfoService = element;
			
			NetworkService networkService = (NetworkService)((ContractedProductElement)element).getNetworkService();
			
			if (networkService != null && networkService.isCostControlServiceI()){
		          // A cost-control package's PAM class is counted only when its PAM config has no
		          // schedule of its own.
		          CostControlPackage ccPackage = (CostControlPackage) networkService.getCostControlPackageI();
		          if (ccPackage.getPamConfig() != null && ccPackage.getPamConfig().getPamSchedule() == null){
		        	  countPamScheduleChange(ccPackage.getPamConfig().getPamClass(), oldPamSchedule, newPamSchedule,  (ContractedProductElement)element);
		          }
            }
			
			ProductElementI pe = element.getProductElementI();
			// only PAM configurations without a fixed schedule follow the bill cycle schedule
			if (pe.getPamConfig() != null && pe.getPamConfig().getPamSchedule() == null){
				countPamScheduleChange(pe.getPamConfig().getPamClass(), oldPamSchedule, newPamSchedule,  (ContractedProductElement)element);
			}
			if (pe.getPamConfigRecCharge() != null && pe.getPamConfigRecCharge().getPamSchedule() == null){
				countPamScheduleChange(pe.getPamConfigRecCharge().getPamClass(), oldPamSchedule, newPamSchedule,  (ContractedProductElement)element);
			}
			
			/*
			 * The code below checks the PAM class and PAM schedule configured
			 * in the parameter values of a PAM special service
			 */
			if (networkService != null && networkService.isPamSpecialService()){
				// Long.MIN_VALUE marks a parameter as absent. If a parameter occurs more than
				// once, the later value overwrites the earlier one.
				long pamClassExternalKey = Long.MIN_VALUE;
				long pamScheduleExternalKey = Long.MIN_VALUE;
				Vector<ParameterValueNodeI> paramValues = element.getCurrentParameterValueNodesI();
				Iterator<ParameterValueNodeI> iter = paramValues.iterator();
				while(iter.hasNext()){
					ParameterValueNode value = (ParameterValueNode)iter.next();
					String parameterPublicKey =((Parameter)value.getParameterI()).getPublicKey();
					if ("PAM_CLASM".equals(parameterPublicKey)){
						// The numeric parameter value is truncated to a long external key.
						pamClassExternalKey = (long)value.getNumericValue();
					}
					else if ("PAM_SCHED".equals(parameterPublicKey)){
						pamScheduleExternalKey = (long)value.getNumericValue();
					}
				}
				PamClass pamClass = null;
				if (!(NullConversion.isNull(pamClassExternalKey))){
							pamClass = PPamClass.readObjectByExternalKey(pamClassExternalKey);
				}
				PamSchedule pamSchedule = null;
				if (!(NullConversion.isNull(pamScheduleExternalKey))){
							pamSchedule = (PamSchedule)AbstractFactory.getObjectFromPublicKey(PamSchedule.class, pamScheduleExternalKey);
				}
				
				//count the schedule change only if no PAM schedule is configured in the parameters
				if (pamClass!=null && pamSchedule==null){
					countPamScheduleChange(pamClass, oldPamSchedule, newPamSchedule,  (ContractedProductElement)element);
				}
				
			}
		}

		this.registerPamScheduleChanges(newPamSchedule, (ContractedProductElement)cpePamInfoService);
	}

}
