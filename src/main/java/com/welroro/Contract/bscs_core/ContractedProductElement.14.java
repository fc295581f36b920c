package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.StaticDomainParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.services.impl.WpofuTransactionSynchronizationListener;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.ServiceOfferingForService;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.contract.domain.CPEIndividualChargeHistory;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedProductElement extends AbstractDomainObject implements ContractedProductElementI,ContractedElement,
			ExtendedReadWriteParameterizable {
	
	/** contains the id of the CpeIndividualHist object of the current history entry */
	protected long _cpeIndividualHistNo = Long.MIN_VALUE;
	
	/** contains the history of the applied Access Fee */
	public ValueHolderInterface _overwrittenAccessFeeHist = new ValueHolder( new Vector<CPEAccessFeeHistory>(2) );

	/** contains the history of the individual charges */
	public ValueHolderInterface _serviceIndividualChargeHist = new ValueHolder(new ArrayList<CPEIndividualChargeHistory>());
	
	/** points to the current valid entry of the overwritten access fee history */
	public long _ovwAccFeeHistNo = Long.MIN_VALUE;
	/**
	 * The reactivation consistency check
	 */
	protected boolean _reactivationConsistencyCheck = false;
	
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
		return  'W' == this.getServiceSubtypeI();
	}
	
	@Override
	public boolean isWhybridServiceI(){
		return  'Z' == this.getServiceSubtypeI();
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
			} else if(this.isWpofuServiceI() && this.getPendingStatusEntryI() != null && this.getPendingStatusEntryI().getStateI() == 4) {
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
		return (this.getStateI() == 2 && pendingStatus == null)
				|| (pendingStatus != null
						&& pendingStatus
								.getStateI() == 2);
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
