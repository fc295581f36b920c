package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.CPEAttrHistoryI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Contract.bscs_core.external.SPHistoryI;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <b>Visitor</b> to ChangeProfile. 
 */
public class ChangeProfileVisitor extends AbstractContractVisitor{

	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ChangeProfileVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/** the contracted product element to update */
	protected ContractedProductElement _cpe;
	
	/** the destination profile */
	private final ProfileI _profile;
    
    /** the "current" time */
    private Timestamp _currentTime;
    
    /** the "current" time as CAAS-type int */
    private int _currentTimeAsInt;

	/**
	 * Constructor.
	 * @param pProfile The desired profile of the contracted product element.
	 */
    protected ChangeProfileVisitor (ProfileI pProfile)
			throws ComponentException, ValidationException {
		super();
        // The time is read once, so every state change, history entry and valid-from date written
        // by this visitor carries the same instant, however long the visit takes.
        _currentTime = ServerTime.getCurrentTime();
        _currentTimeAsInt = CAASDateConverter.toCAASDate(_currentTime.getTime());
    	this._profile = pProfile;
	}
    
    /**
     * It changes the profile of the contracted product element. 
     * @throws ComponentException on component errors. 
     * @throws ValidationException if it has pending requests 
	 * or if the service is in a state other than both active or on hold
     * or if the target profile id is not zero and this service can not have a non zero profile
     * or if the service already exists suspended or active in the target profile.
     */
	protected void changeProfile()
			throws ComponentException, ValidationException {
		// check if it has no pending request
		if (_cpe.hasPendingStatus()) {
			// This check runs before anything is modified, so a rejected request leaves both
			// elements untouched.
			throw new ValidationException("Contract.PendingRequests",
					new Object[] {Long.valueOf(_cpe.getCustomerContract().getIDI()), _cpe.getCustomerContract().getPublicKey()});
		}
		// check service is either on hold (1) or active (2)
		int currentState = _cpe.getStateI();
		// The rest of changeProfile only handles states 1 and 2, so any other state must be
		// rejected here.
		if (currentState != ContractedProductElementI.Onhold
			&& currentState != ContractedProductElementI.Active)
		{
			throw new ValidationException("Contract.ServiceStateActiveOrOnHoldRequired");
		}
		// check service can have the new profile 
		if (	_profile.getIDI() != 0L   //non zero
				&&	_cpe.isNetworkService()
		   		&&	!_cpe.getNetworkService().isAllowedForProfilesI()) 
		{
			throw new ValidationException("Contract.ServiceCannotBeAssignedToNonZeroProfile"
				,new Object[] {Long.valueOf(_cpe.getProductElementID()), _cpe.getNameI()});
		}
		// get contracted simple product
		ContractedSimpleProductI csp = _cpe.getContractedSimpleProductI();
		// probably the destination product element already exists prior in the contracted simple product 
		ContractedProductElement newCpe = (ContractedProductElement)AbstractFactory.getObjectFromID(
			ContractedProductElement.class,
			new Serializable[] {_cpe.getContractId(), _cpe.getProductElementID(), _profile.getIDI()});
		
		if (newCpe != null) {
			int lNewCpeState = newCpe.getStateI();
			// suspended (3) or active (2) in the target profile is not allowed
			if (lNewCpeState == ContractedProductElementI.Suspended
				|| lNewCpeState == ContractedProductElementI.Active)
			{
				// Both values in the message come from the source element, since it is the same
				// product element.
				ProductElementTemplateI cProdElTempl =  _cpe.getProductElementI().getProductElementTemplateI();
				throw new ValidationException("Contract.ServiceStateSuspendedOrActiveNotAllowed"
						,new Object[] {
								Long.valueOf(_cpe.getProductElementID())
								,cProdElTempl.getShortNameI()
											});
			} else if (lNewCpeState == ContractedProductElementI.Deactive) {
				// The element in state 4 is reused instead of creating a second one. Copies go to
				// the instance returned for update, which replaces newCpe.
				newCpe = (ContractedProductElement)newCpe.getInstanceForUpdate();
				copyPropertiesOfProductElement(newCpe);
				copyChargeProperties(newCpe);
				copyContractedDNProperties(newCpe);
				copyContractedCUGProperties(newCpe);
				copySellingData(newCpe);
				copyContractedPortProperties(newCpe);
				copyAttributes(newCpe);
			} else if (lNewCpeState == ContractedProductElementI.Onhold) {
				// The element in state 1 gets a successor SP entry first, because its status entry
				// takes that entry's transaction number. Its resources are deleted before the
				// copies below recreate them.
				newCpe = (ContractedProductElement)newCpe.getInstanceForUpdate();
				copyPropertiesOfProductElement(newCpe);
				newCpe.createSPSuccessor(_cpe.getSimpleProduct());
				long transactionNo = newCpe.getLastSPEntry().getTransactionNoI();
				CPEStatusHistoryI stHistEntry = newCpe.getLastStatusEntry();
				((CPEStatusHistory) stHistEntry).setReason(ContractedProductElementI.Reason_ProfileChange);
				stHistEntry.setTransactionNoI(transactionNo);
				newCpe.deleteRes(KeyValueI.EMPTY_ARRAY_KEY_VALUEI);
				copyChargeProperties(newCpe);
				copyContractedDNProperties(newCpe);
				copyContractedCUGProperties(newCpe);
				copySellingData(newCpe);
				copyContractedPortProperties(newCpe);
				copyAttributes(newCpe);
				
			} else {
				// Only target states 1 to 4 are handled.
				throw new IllegalArgumentException("Unknown contract service state " + lNewCpeState);
			}
		} else {
				// The new element is created under the target profile, with the current profile
				// passed for the consistency check.
				newCpe = (ContractedProductElement) ((ContractedSimpleProduct) csp)
						.addProductElementCheckingProfileConsistency(
							_cpe.getProductElementI()
							, _profile
							, _cpe.getProfileI()
							, NullConversion.TIMESTAMP_NULL_VALUE );
				// Old and new element share one base, and the new element is registered in it.
				newCpe.setCPEBase(_cpe.getCPEBase());
				((ContractedProductElementBase)newCpe.getCPEBase()).addContractedProductElement(newCpe);
				newCpe.getCurrentStatusEntry().setReasonI(ContractedProductElementI.Reason_ProfileChange);
				copyPropertiesOfProductElement(newCpe);
				copyChargeProperties(newCpe);
				copyContractedDNProperties(newCpe);
				copyContractedCUGProperties(newCpe);
				copySellingData(newCpe);
				copyContractedPortProperties(newCpe);
				copyAttributes(newCpe);
		}
		
		// set the access fee for the new product element
		CPEAccessFeeHistory currentAccFee = _cpe.getCurrentAccessFee();
		if (currentAccFee != null) {
			// The successor is created on the source element, but its history number goes to the
			// new element and it carries the target profile. Amounts and validity are copied
			// unchanged.
			CPEAccessFeeHistory newAccFeeHistEntry = _cpe.createAccFeeSuccessor();
			newCpe.setAccessFeeHistoryNo(newAccFeeHistEntry.getHistNo());
			newAccFeeHistEntry.setProdileId(_profile.getIDI());
			newAccFeeHistEntry.setAbsolutAmount(currentAccFee.getAbsolutAmount());
			newAccFeeHistEntry.setAmount(currentAccFee.getAmount());
			newAccFeeHistEntry.setValidFromDate(currentAccFee.getValidFromDate());
			newAccFeeHistEntry.setValidToDate(currentAccFee.getValidToDate());
		}
		
		// change status if service is active
		if (_cpe.getStateI() == ContractedProductElementI.Active) {
			// Create History Entry for SP.
			addToProfileHistory(newCpe);
			// deactivate old product element silently (new product element is activated)
			_cpe.changeStateI(ContractedProductElementI.Deactive
								, getCurrentTimeAsInt()
								, ContractedProductElementI.Reason_ProfileChange);
			
			newCpe.changeStateI(ContractedProductElementI.Active
								, getCurrentTimeAsInt()
								, ContractedProductElementI.Reason_ProfileChange);
			// Called after activation, so the cleared date is not set again by the state change.
			removeActivationDate(newCpe, _profile);
			//Create CPB
			SPHistoryI locSpHistI = newCpe.getCurrentSPEntry();
			newCpe.getProvisionableChildrenList().add(locSpHistI);
			// register changes to network
			Contract vCustomerContract = _cpe.getCustomerContract();
			ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
			long vTime = getCurrentTimeInMillis();
			short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().
				getUserPriorityI (GMDActionI.ChangeMobileSubscription );
			// "Y" only when the product element requires provisioning.
			String provFlag = "N";
			if(_cpe.getProductElementI().isProvisioningRequiredI()) provFlag = "Y";			
			vTaskHandler.registerAction(
				ContractSettings.SERVICE_PROFILE_CHANGE,
				new AbstractDomainObjectI[] {_cpe.getContractI(), _cpe.getContractI()},
				vTime, vPriority, TaskTypeI.Provisioning,
				provFlag,
				"Y"
				);
		} 
		// else on hold
		else if (_cpe.getStateI() == ContractedProductElementI.Onhold) {
			// remove the product element from Contracted Simple Product
			_cpe.getContractedSimpleProductI().removeContractedProductElementI( _cpe
							,KeyValueI.EMPTY_ARRAY_KEY_VALUEI);
		} 
	}

    /**
     * Removes the activation date of the first ContractedDNProperties (sorted) whose profile id is the same as the
     * specified profile id.
     * @param pocElement the productelement to check
     * @param pProfile the profilei to check
     * @throws ComponentException 
     * @throws ValidationException 
     */
    protected void removeActivationDate(ContractedProductElementI pocElement, ProfileI pProfile)throws ComponentException, ValidationException{
        // The list is sorted in place, and at most one property changes, because the loop stops at
        // the first match. Long.MIN_VALUE is used as the unset value.
        List vContrPropList = pocElement.getContractedDNPropertiesI(); 
        Collections.sort(vContrPropList);   // sort the list by date
        ArrayList lavHandledObjects = new ArrayList(vContrPropList.size());
        for (int i=0; i< vContrPropList.size(); i++) {
            ContractedDNProperties vContrProperty = (ContractedDNProperties) vContrPropList.get(i);
            if (!lavHandledObjects.contains(vContrProperty.getDirectoryNumberI())) {// Only the first time
                ProfileI locContrPropProfileI = vContrProperty.getProfileI(); 
                if (locContrPropProfileI.getIDI() == pProfile.getIDI()){ //Same profile
                    vContrProperty.setActivationDate(Long.MIN_VALUE);
                    lavHandledObjects.add(vContrProperty.getDirectoryNumberI());
                    break;
                }
            } //end if
        } // end for
    }
	
	/**
	 * Copies some attributes of the product element.
	 * @param cpe target product element
	 */
	protected void copyPropertiesOfProductElement(ContractedProductElement cpe)
			throws ComponentException, ValidationException {
		// copyParameterValueNodes runs here, and this method is always called first, so parameter
		// nodes exist before the other copies.
		cpe.setCurrencyI(_cpe.getCurrencyI());
		cpe.setServiceClassRepresentative(_cpe.getServiceClassRepresentativeI());		
		cpe.setValueAddedService(_cpe.isValueAddedServiceI());
		copyParameterValueNodes(cpe);
	}
	
	/**
	 * Copies the amounts which has been overwritten in the old product element.
	 * @param cpe target product element
	 */
	protected void copyChargeProperties(ContractedProductElement cpe)
			throws ComponentException, ValidationException {
		// Only amounts overwritten on the source are copied. Otherwise the new element keeps its
		// own pricing. Both elements must have access and subscription pricing elements.
		ContractedCompositePricingElement conCompPricingElement = _cpe.getContractedCompositePricingElement();
        ContractedCompositePricingElement newConCompPricingElement = cpe.getContractedCompositePricingElement();
		ContractedPricingElement oldConPricingAcc = (ContractedPricingElement) conCompPricingElement.getContractedAccessPricingElement();
		if (oldConPricingAcc.isAmountOverwrittenI()) {
            ContractedAccessPricingElement conAccessPrElemNew = (ContractedAccessPricingElement) newConCompPricingElement.getContractedAccessPricingElement(); 
			conAccessPrElemNew.copy(oldConPricingAcc);
		}
        ContractedPricingElement oldConPricingSub = (ContractedPricingElement) conCompPricingElement.getContractedSubscriptionPricingElement();
		if (oldConPricingSub.isAmountOverwrittenI()) {
            ContractedSubscriptionPricingElement conSubscrPrElemNew = (ContractedSubscriptionPricingElement)
                    newConCompPricingElement.getContractedSubscriptionPricingElement();
			conSubscrPrElemNew.copy(oldConPricingSub);
		}
        // copy the trial period end date if any
        int vTmpDate = _cpe.getTrialPeriodEndDateI();
        // The trial period end date is copied only when it is set.
        if(!NullConversion.isNull(vTmpDate)) cpe.setTrialPeriodEndDate(vTmpDate);
	}
	
	/**
	 * Copies the contracted directory number properties.
	 * @param cpe target product element
	 */
	protected void copyContractedDNProperties(ContractedProductElement cpe)
			throws ComponentException, ValidationException {
		// get contracted dn properties
		List<ContractedDNPropertiesI> vContrPropList = _cpe.getContractedDNPropertiesI();
		// A source without directory number properties leaves the target unchanged.
		if (vContrPropList.isEmpty()) {
			return;
		}
		// get already existing dn properties
        cpe.getContractedDNPropertiesI();
		// sort dn properties since we need the oldest at first
        vContrPropList.sort(null); // natural order of ContractedDNProperties
		ResourceI vOldRes;
		// vMax carries over between iterations, so each new property gets a fresh id. Example:
		// source ids 3 and 5 give new ids 6 and 7.
		long vMax = 0;
        ArrayList<Long> lavHandledObjects = new ArrayList<Long>(vContrPropList.size());
		
		// copy each ContractedDNProperties
		Iterator<ContractedDNPropertiesI> vContrPropIter = vContrPropList.iterator();
		while (vContrPropIter.hasNext()) {
			// get old ContractedDNProperties
			ContractedDNProperties vOldContrProperty = (ContractedDNProperties)vContrPropIter.next();
			vOldRes = vOldContrProperty.getResourceI();

            // dont copy the same directorynumber more than once
            if (lavHandledObjects.contains(vOldContrProperty.getDirectoryNumberI().getIDI())) {
                continue;
            }
			// create new ContractedDNProperties and set DirectoryNumber and Contracted product element
			ContractedDNProperties vNewContrProperty = cpe.createContractedDNProperties(vOldRes);
			
			vNewContrProperty.setMainDirectoryNumber(vOldContrProperty.isMainDirectoryNumberI());
			if(vOldContrProperty.getHLR().getMSISDNAssignmentMethodI(vOldContrProperty.getDirectoryNumberI().getResourceRegulationI())==2)
				vOldContrProperty.setMainDirectoryNumber(false);
			vNewContrProperty.setAdditionalFlag(vOldContrProperty.getAdditionalFlag());			
			vNewContrProperty.setRequestedProductElementProperties(vOldContrProperty.getRequestedProductElementPropertiesI());
			vNewContrProperty.setProductElementProperties(vOldContrProperty.getProductElementPropertiesI());
			vNewContrProperty.setPredecessorSeqNo(vOldContrProperty.getPredecessorSeqNoI());
            // if Directory Number Block has been assigned -> add it to the contracted dn properties
            DirectoryNumberBlockI dnBlock = vOldContrProperty.getDirectoryNumberBlockI();
            // The block is set only when the source has one.
            if( dnBlock != null )
                vNewContrProperty.setDirectoryNumberBlock(dnBlock);
			// set activation date if any, let null if NULL_VALUE
			long vTmpDateTime = vOldContrProperty.getActivationDateI();
			// An unset activation date stays unset on the copy.
			if (!NullConversion.isNull(vTmpDateTime)) {
				vNewContrProperty.setActivationDate(vTmpDateTime);
			}
			// get IDI of the newest ContractedDNProperties
			List<ContractedDNProperties> vList = _cpe.getContractedDNProperties();
			Iterator<ContractedDNProperties> vIter = vList.iterator();
			while (vIter.hasNext()) {
				AbstractDomainObjectI vProperties = vIter.next();
				long vIDI = vProperties.getIDI();
				// save the biggest sofar
				if (vIDI > vMax) {
					vMax = vIDI;
				}
			}
			vMax += 1;
			// set IDI, should be the maximum + 1
			vNewContrProperty.setIDI(vMax);
            // The directory number is recorded only after the copy, so any later duplicate is
            // skipped.
            lavHandledObjects.add(Long.valueOf(vOldContrProperty.getDirectoryNumberI().getIDI()));
						
			// set state and vpn
			vNewContrProperty.setResourceState(vOldContrProperty.getResourceStateI());
			vNewContrProperty.setVPNI(vOldContrProperty.getVPNI());
            vNewContrProperty.setLinkedResourceI(vOldContrProperty.getLinkedResourceI());
			// take the product element properties
			vNewContrProperty.takeProductElementPropertiesFrom( vOldContrProperty );
            vNewContrProperty.takeRequestedProductElementPropertiesFrom( vOldContrProperty );
			
			// Each copied property is queued with the new element's provisionable children.
			cpe.getProvisionableChildrenList().add(vNewContrProperty);
		}
	}

	/**
	 * Copies the contracted closed user group properties.
	 * @param cpe target product element
	 */
	protected void copyContractedCUGProperties(ContractedProductElement cpe)
			throws ComponentException, ValidationException {
		
		// has service contracted cug properties
		Vector<ContractedCUGPropertiesI> cugPropsList = _cpe.getContractedCUGPropertiesI();
		// With no CUGs, BSG properties are not copied at all.
		if (cugPropsList.isEmpty()) {
			return;
		}
		// copy contracted bsg properties
		copyContractedBSGProperties(cpe);
		// iterate cug's
		Iterator<ContractedCUGPropertiesI> cugProps = cugPropsList.iterator();
		while (cugProps.hasNext()) {
			// get cug properties
			ContractedCUGProperties vCUGProp =
				(ContractedCUGProperties)cugProps.next();
			// create cugProp
			ContractedCUGProperties vNewCUGProp = (ContractedCUGProperties)
				AbstractFactory.createObject(ContractedCUGProperties.class);
			vNewCUGProp.setContractedProductElement(cpe);
			// set cug index
			long index = vCUGProp.getCUGIndex(); 
			// Long.MIN_VALUE marks an unset index, and only real indexes are copied.
			if( index != Long.MIN_VALUE ) {
				vNewCUGProp.setCUGIndex( index );
			}
			// set pending cug index
			index = vCUGProp.getPendingCUGIndex();
			if ( index != Long.MIN_VALUE ) {
				vNewCUGProp.setPendingCUGIndex( index );
			} 
			// set id
			vNewCUGProp.setId(vCUGProp.getIDI());
			// set resource cug
			vNewCUGProp.setResourceI(vCUGProp.getClosedUserGroupI());
			// set bsg list
			copyContractedBSGProperties(vCUGProp, vNewCUGProp, cpe);
			// copy parameters
			vCUGProp.copyParameterValueNodes(vNewCUGProp);
			// current state
			vNewCUGProp.setStateI(vCUGProp.getCurrentStateI());
			// set task
			vNewCUGProp.setTaskI(vCUGProp.getTaskI());
			// activation date
			vNewCUGProp.setActivationDate(vCUGProp.getActivationDateI());
			// deactivation date
			vNewCUGProp.setDeactivationDate(vCUGProp.getDeactivationDateI());
			// add cuggroup to target product element
			cpe.addContractedCUGProperties(vNewCUGProp);
			
			// An active source has its CUG deactivated at the visitor's time, while the copy keeps
			// the old state.
			if(_cpe.getStateI()==ContractedProductElementI.Active){
				vCUGProp.changeState(ContractedCUGPropertiesI.Deactive);
				vCUGProp.setDeactivationDate(getCurrentTimeInMillis());
			}
			
			cpe.getProvisionableChildrenList().add(vNewCUGProp);
		}
	}

	/**
	 * Copies the selling data (only quantity) if any.
	 * @param cpe target product element
	 */
	protected void copySellingData(ContractedProductElement cpe) throws ComponentException, ValidationException 
	{
		// Only the quantity is carried over, and validity starts at the visitor's time.
		ContractedSellingDataI vConSellingDataI = _cpe.getContractedSellingDataI(); 
		if (vConSellingDataI != null)
		{
            ContractedSellingData vNewSellingData = (ContractedSellingData)
				AbstractFactory.createObject(ContractedSellingData.class);
            vNewSellingData.setContractedProductElement(cpe);
            vNewSellingData.setQuantityI(vConSellingDataI.getQuantityI());
			vNewSellingData.setValidFromDateI(new Timestamp (getCurrentTimeInMillis()));
			cpe.addContractedSellingData(vNewSellingData);
		}
	}
	
	/**
	 * Copies the contracted port properties.
	 * @param cpe target product element
	 */
	protected void copyContractedPortProperties(ContractedProductElement cpe)
			throws ComponentException, ValidationException {
		
		// Port properties are copied only when the target product element can take a port
		// resource.
		ResourceI vOldRes;
	
		// see if port is assignable
		if (!cpe.getProductElementI().isResourceAssignableI(ResourceTypeI.port)) {
			return;
		}
		// get contracted port properties
		Vector<ContractedPortPropertiesI> vContrPropList = _cpe.getContractedPortPropertiesI();
	
		Iterator<ContractedPortPropertiesI> vContrPropIter = vContrPropList.iterator();
		while (vContrPropIter.hasNext()) {
			// get old ContractedPortProperties
			ContractedPortProperties vOldContrProperty = (ContractedPortProperties)vContrPropIter.next();
			vOldRes = vOldContrProperty.getResourceI();

			// Port properties without a resource are skipped.
			if (vOldRes == null) {
				continue;
			}
			// create new ContractedPortProperties and set port resource and Contracted product element
			ContractedPortProperties vNewContrProperty =
					cpe.createContractedPortProperties(vOldRes);
			
			// set predecessor sequence number
			vNewContrProperty.setPredecessorSeqNo(vOldContrProperty.getPredecessorSeqNoI());
			// set state 
			vNewContrProperty.setState(vOldContrProperty.getStateI());
			// set task
			vNewContrProperty.setTaskI(vOldContrProperty.getTaskI());
			// set activation date if any, let null if NULL_VALUE
			long vTmpDateTime = vOldContrProperty.getActivationDateI();
			if (!NullConversion.isNull(vTmpDateTime)) {
				vNewContrProperty.setActivationDate(vTmpDateTime);
			}
			// set deactivation date if any, let null if NULL_VALUE
			vTmpDateTime = vOldContrProperty.getDeactivationDateI();
			if (!NullConversion.isNull(vTmpDateTime)) {
				vNewContrProperty.setDeactivationDate(vTmpDateTime);
			}
			cpe.getProvisionableChildrenList().add(vNewContrProperty);
		}
	}

	/**
	 * Copies the attributes of the current product element to cpe
	 * @param cpe target product element
	 */
	protected void copyAttributes(ContractedProductElement cpe)
			throws ComponentException, ValidationException {
		
		// The entry is queued for provisioning. The no-net-provisioning entry below is not queued,
		// and it starts at the visitor's time.
		CPEAttrHistoryI cpeAttrHistI = _cpe.getCurrentAttrEntry();
		if (cpeAttrHistI != null) {
			CPEAttrHistory cpeAttrHist = (CPEAttrHistory)cpeAttrHistI;
			CPEAttrHistory newHistEntry = cpe.createNewAttrHistEntry();
			newHistEntry.setPrepaid(cpeAttrHist.isPrepaid());
			newHistEntry.setPrepaidTimePackageI(cpeAttrHist.getPrepaidTimePackageI());
			newHistEntry.setControl(cpeAttrHist.getControl());
			cpe.getProvisionableChildrenList().add(newHistEntry);
		}
		
		CPEAttrHistoryNoNetProvisioning cpeAttrEntryNNP = _cpe.getCurrentAttrEntryNNP();
		if (cpeAttrEntryNNP != null) {
			CPEAttrHistoryNoNetProvisioning newAttrEntryNNP = cpe.createNewAttrHistEntryNNP();
			newAttrEntryNNP.setPrepaidFlag(cpeAttrEntryNNP.isPrepaidFlag());
			newAttrEntryNNP.setChargingSchedule(cpeAttrEntryNNP.getChargingSchedule());
			newAttrEntryNNP.setValidFromDate(getCurrentTime());
		}
	}
	/**
     * Add entry in profile history.
	 * @param cpe The contracted product element to be added
	 */
	protected void addToProfileHistory(ContractedProductElement cpe) 
	         throws ComponentException, ValidationException
	{
		// The entry is keyed by contract and product element. Child is the new profile and parent
		// is the old one.
		CPEProfileHistory vNewEntry = (CPEProfileHistory)AbstractFactory.createObject(CPEProfileHistory.class
					,new Object[] {Long.valueOf(_cpe.getContractId()), Long.valueOf(_cpe.getProductElementID())});			
		vNewEntry.setChildProfile(cpe.getProfileId());
		vNewEntry.setParentProfile(_cpe.getProfileId());
			
		cpe.getProvisionableChildrenList().add (vNewEntry );
		// The transaction number is taken from the new element after the entry is queued.
		vNewEntry.setTransactionNoI(cpe.retrieveTransactionNo());		
	}	

	/**
	 * Create bsg properties.
	 * @param cpe product element to create the bsg's on
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	protected void copyContractedBSGProperties(ContractedProductElement cpe) throws ComponentException, ValidationException {
		// get bsg's
		List<ContractedBSGPropertiesI> lContractedBSGPropertiesI = _cpe.getContractedBSGPropertiesI();
		Iterator<ContractedBSGPropertiesI> vBSGProperties = lContractedBSGPropertiesI.iterator();
		// The new element's BSG list is replaced as a whole by these copies.
		Vector<ContractedBSGProperties> vBSGs = new Vector<ContractedBSGProperties>(lContractedBSGPropertiesI.size());
		
		// for each bsg
		while (vBSGProperties.hasNext()) {
			// get old prop
			ContractedBSGProperties vContrBSGProp = (ContractedBSGProperties)vBSGProperties.next();
			// create new prop
			ContractedBSGProperties vNewContrBSGProp = (ContractedBSGProperties)AbstractFactory.createObject(ContractedBSGProperties.class);
			// set resource
			vNewContrBSGProp.setBasicServiceGroup(vContrBSGProp.getBasicServiceGroupI());
			// take product element
			vNewContrBSGProp.setContractedProductElement(cpe);
			// get task
			vNewContrBSGProp.setTaskI(vContrBSGProp.getTaskI());

			// preferred and pending preferred cug
			ContractedCUGPropertiesI vPreferredCUG = vContrBSGProp.getPreferredContractedCUGPropertiesI();
			// The preferred index is the IDI of the CUG properties, which the CUG copy keeps
			// unchanged.
			if (vPreferredCUG != null)
			    vNewContrBSGProp.setPreferredCUGIndex(vPreferredCUG.getIDI());
			
			vPreferredCUG = vContrBSGProp.getPendingPreferredContractedCUGPropertiesI();
			if (vPreferredCUG != null)
			    vNewContrBSGProp.setPendingPreferredCUGIndex(vPreferredCUG.getIDI());			
			// copy parameters
			vContrBSGProp.copyParameterValueNodes(vNewContrBSGProp);
			// add it to the vector
			vBSGs.add(vNewContrBSGProp);	
		}
		cpe.setContractedBSGProperties(vBSGs);
	}

	/**
	 * Set bsg of the cug properties. 
	 * @param cugFrom current cug properties
	 * @param cugTo new cug properties
	 * @param cpe new product element
	 */
	protected void copyContractedBSGProperties(ContractedCUGPropertiesI cugFrom, ContractedCUGProperties cugTo, ContractedProductElement cpe) throws ComponentException, ValidationException {
	     
		// copy bsg properties 
		List<BasicServiceGroupI> lBasicServiceGroupsI = cugFrom.getBasicServiceGroupsI();
		// BSG properties come from the new element, so the first overload must have run already.
		// Pending groups are copied the same way.
		Iterator<BasicServiceGroupI> bsgs = lBasicServiceGroupsI.iterator();
		while( bsgs.hasNext()) {
			BasicServiceGroupI bsg = bsgs.next();
			ContractedBSGPropertiesI bsgProp = cpe.getContractedBSGPropertiesI(bsg);
			cugTo.addContractedBSGProperties(bsgProp);
		}
		
		bsgs = cugFrom.getPendingBasicServiceGroupsI().iterator();
		while( bsgs.hasNext()) {
			BasicServiceGroupI bsg = bsgs.next();
			ContractedBSGPropertiesI bsgProp = cpe.getContractedBSGPropertiesI(bsg);
			cugTo.addPendingContractedBSGProperties(bsgProp);
		}
	}

	/**
	 * Copies all the parameter value nodes
	 * @param pCPE the new contracted product element
	 * @throws ValidationException 
	 * @throws ComponentException 
	 */
	protected void copyParameterValueNodes(ContractedProductElement pCPE) throws ComponentException, ValidationException{
		// get parameter value id 
		long lParameterValueId = _cpe.getParameterValueNodeId();
		// Nothing is copied when the source has no parameter value node id.
		if( !NullConversion.isNull( lParameterValueId )) {
			// Nodes are read before the id may be cleared below.
			Vector<ParameterValueNodeI> lParameterValueNodes = _cpe.getCurrentParameterValueNodesI();
			
			// set null so that a copy will be done everywhere
			if (_cpe.getStateI() == ContractedProductElementI.Onhold) {
            	_cpe.setParameterValueNodeId(Long.MIN_VALUE);	
			}
			
            // make sure that no value node is attached to the new profile
            long lParameterValueIdNewProfile = pCPE.getParameterValueNodeId();
            // Existing nodes on the target are deleted, so it ends up holding only the copies.
            if (!NullConversion.isNull(lParameterValueIdNewProfile)) {				            	
            	Vector<ParameterValueNodeI> lParamValueNodes = pCPE.getCurrentParameterValueNodesI();                		    
            	pCPE.setParameterValueNodeId(Long.MIN_VALUE);		
                _cpe.getParameterValueNodeFactory().deleteParameterValueNodes(
                		  								lParamValueNodes
                										, pCPE);
                _cpe.getParameterValueNodeFactory().deleteParameterValueNodes(
						lParameterValueIdNewProfile,
						pCPE
				);
            }
			ContractedProductElementI lContrProdElemI =  pCPE;
			_cpe.getParameterValueNodeFactory().copyCurrentParameterValueNodesI(true,lContrProdElemI,lParameterValueNodes);
			// delete the old parameter values	
			if (_cpe.getStateI() == ContractedProductElementI.Onhold) 
			{
				// original had no parameter value node: delete only the value nodes
				if(NullConversion.isNull(((ContractedProductElement) _cpe.getOriginalObject()).getParameterValueNodeId()))
					_cpe.getParameterValueNodeFactory().deleteParameterValueNodes(
																  					lParameterValueNodes
																  					,_cpe );
				// otherwise delete the value nodes and the old parameter value node
				else
				{
				    _cpe.getParameterValueNodeFactory().deleteParameterValueNodes(
																  					lParameterValueNodes
																  					,_cpe );						
					_cpe.getParameterValueNodeFactory().deleteParameterValueNodes(
																	 				lParameterValueId
																	 				,_cpe );
				}				
			}
		}
	}
	
    /**
     * Change Profile service.
     */
    @Override
    public void visitContractedProductElement(ContractedProductElement pCPE)
            throws ComponentException, ValidationException {
    	// The element is kept in a field, so one visitor serves one element at a time.
    	this._cpe = pCPE;
    	changeProfile();
    }

    /**
     * Returns the "current" time.
     * @return Timestamp of the "current" time.
     */
	protected Timestamp getCurrentTime() {
        return _currentTime;
	}

    /**
     * Returns the "current" time in milliseconds.
     * @return long the "current" time in milliseconds.
     */
	protected long getCurrentTimeInMillis() {
        return _currentTime.getTime();
	}

    /**
     * Returns the "current" time as CAAS-type int date.
     * @return int the "current" time as CAAS-type int date.
     */
	protected int getCurrentTimeAsInt() {
        return _currentTimeAsInt;
	}
}
