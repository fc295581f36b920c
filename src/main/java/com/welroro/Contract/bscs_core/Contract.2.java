package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Contract extends AbstractDomainObject 
									implements ContractI {

	protected transient ContractStatus _currentStatus;
	protected transient ContractStatus _pendingStatus;
	/**
	 * Validates the transition to the new state and appends a new contract status
	 * (pending if the contract type supports GMD, current otherwise).
	 */
	public List<ContractedProductElementI> changeStatus(	int pNewState, 
												ReasonI pReason,
												long pValidFromDate,
												KeyValueI[] pProperties,
												Instance pInstance, 
												Timestamp pEffectiveDate,
												String pRequestCode
										)	throws ComponentException, ValidationException {
		// Current and pending status are loaded together on first use, so a null _currentStatus
		// also means _pendingStatus has not been read yet.
		if (_currentStatus == null)
			retrieveCurrentAndPendingStatus ();

		// Only one pending status may exist at a time. For GMD contract types this also blocks a
		// second changeStatus on the same contract until the pending one is resolved.
		if (_pendingStatus != null)
			throw new ValidationException("Contract.NoStatusChangeWithPendingStatus");

		ContractStatus currentStatus = _currentStatus;
		if (!currentStatus.isFollowStateI(pNewState))
			throw new ValidationException("Contract.InvalidState");

		// A contract on trial cannot go straight to state 3 (suspended).
		if (pNewState == 3){
			if(isOnTrialI())
				throw new ValidationException("Contract.InvalidState", new Object[]{"OnTrial->Suspended"});
		}			

		int vOldState = currentStatus.getStateI();

		// Any transition out of state 1 marks the contract as validated, including a failed
		// attempt that throws further down.
		if (vOldState == 1 && pNewState != 1)
		    setNotValidatedI(false); //The contract has now been validated
		
		// For new -> active, a supplied effective date overwrites the valid-from date of the
		// status being left, not of the one created below.
		if(pNewState == 2 && vOldState ==1){ //for movement from new to active
		    //check if main contract is pending or not.
		    
			if(!NullConversion.isNull(pEffectiveDate)) //If effective date is supplied
		    {
		        ((ContractStatus)getCurrentStatusI()).setValidFromDate(pEffectiveDate.getTime()); //update the valid from date
		    }

			// A related (AL) contract can only be activated while its main contract is active and
			// has no pending requests.
			if (isALContractI())
			{
			    Contract mainContract= (Contract) ((CompositeContractSection)getCompositeContractSection()).getGeneralContractSection().getMainContract();
			    if (mainContract.getCurrentStatusI().getStateI()!=2)
			        throw new ValidationException("Contract.MainContractIsNotActive", new Object[]{Long.valueOf(mainContract.getIDI()), mainContract.getPublicKeyI()});
			    
			    if (((Contract)mainContract).hasPendingContractRequests())
			        throw new ValidationException("Contract.NoStatusChangeWithPendingStatus");
			}
		}
		
		if (isMainContractI())
		{
			List<ContractI> childList = (List<ContractI>) ((CompositeContractSection)getCompositeContractSection()).getGeneralContractSection().getRelatedContracts();
			Iterator<ContractI> childIter = childList.iterator();

			// Children are checked only when the main contract actually enters state 3. Repeating
			// the current state skips the check. Each child must already be suspended or
			// deactivated and have no pending requests.
			if (pNewState == 3 && vOldState != 3)
			{
				while (childIter.hasNext())
				{
				    Contract child = (Contract) childIter.next();
				    
					if ((child.getCurrentStatusI().getStateI() != 3) && (child.getCurrentStatusI().getStateI() != 4) )
								throw new ValidationException("CMS.Contract.RelatedContracts.ChildContractIsNeitherSuspendedNorDeactivated", new Object[]{getPublicKey(), child.getPublicKey()});

					if (child.hasPendingContractRequests())
						throw new ValidationException("Contract.NoStatusChangeWithPendingStatus");
				}
			}
			else if(pNewState == 4 && vOldState != 4)
			{
		       // Deactivating a main contract requires every related contract to be deactivated
		       // (4) already.
		       while (childIter.hasNext())
		        {
		            Contract child = (Contract) childIter.next();
		            if(child.getCurrentStatusI().getStateI() != 4){
				    throw new ValidationException("CMS.Contract.RelatedContracts.ChildContractIsNotDeactivated",new Object[]{getPublicKey(),child.getPublicKeyI()});
				    }
				    if(child.hasPendingContractRequests()){
				        throw new ValidationException("CMS.Contract.NoStatusChangeWithPendingStatus");
				    }
		        }
			}
		}
		
		// The new status starts as a copy of the old state, and changeStateI then moves it to
		// pNewState. It is appended to the status list before its ID is assigned.
		ContractStatus pendingStatus = (ContractStatus)AbstractFactory.createObject(ContractStatus.class);
        Vector<ContractStatus> vContractStati = getContractStati();
        vContractStati.add(pendingStatus);
        setContractStati(vContractStati);  
        pendingStatus.setID(getNextContractStatusSeqNo());
        pendingStatus.setState (vOldState);
        pendingStatus.setContract (this);
        pendingStatus.changeStateI(pReason,pNewState);
        // With GMD the new status stays pending and _currentStatus keeps the old one. Otherwise it
        // becomes current immediately.
        if (getContractType().isGmdSupported ())
        {
            pendingStatus.setIsPendingI(true);
            _pendingStatus = pendingStatus;
        }
		else
		    _currentStatus = pendingStatus;

		// If the valid-from date falls on today's server date, the current server time is used
		// instead of the given time of day. For any other day the given timestamp is kept
		// unchanged.
		int vDate = CAASDateConverter.toCAASDate(pValidFromDate);

		long vTime;
		if (vDate != ServerTime.getCurrentDateAsInt())
			vTime = pValidFromDate;
		else
			vTime = ServerTime.getCurrentTimeAsLong();

		pendingStatus.setValidFromDate(vTime);
		
		
		// Contracted product elements are only processed for contract types using the composite
		// product subsection. All others return an empty list.
		if (getContractType().isSectionSubsectionUsed(
	            "Product Section", "Contracted composite product")){

				ChangeContractStatusVisitor lCreateChangeContractStatusVisitor = 
						VisitorFactory.getInstance().createChangeContractStatusVisitor(
	                    this, pNewState, vDate, pProperties, pReason.getIDI());
				accept(lCreateChangeContractStatusVisitor);
				return lCreateChangeContractStatusVisitor.getAddedContractedProductElements();
		}
		else{
			return Collections.emptyList();
		}

	}

	/**
	 * Checks the requested state transition, changes the status of this contract
	 * (and of its main/related contracts where needed) and registers the
	 * corresponding provisioning action.
	 */
	@Override
	public List<ContractedProductElementI> changeStatusI(
			int pNewState, 
			ReasonI pReason, 
			long pValidFromDate, 
			KeyValueI[] pProperties, 
			Instance pInstance, 
			Timestamp pEffectiveDate, 
			String pRequestCode) throws ComponentException, ValidationException {
		ContractStatusI currentStatus = getCurrentStatusI();
		int vOldState = currentStatus.getStateI();
		// Permission is checked before any other validation or change.
		checkPermissionForTransition(vOldState, pNewState);

		ContractAdministrator administrator = ContractAdministrator.getInstance();
		
		// A non-GMD AL contract being deactivated is unlinked from its main contract here, before
		// any of the checks below can still reject the change.
		if (isALContractI() && pNewState==4 && !this.getContractType().isGmdSupported()){
			//remove link with parent contract
			Contract mainContract = (Contract) ((CompositeContractSection)getCompositeContractSection()).getGeneralContractSection().getMainContract();
			((CompositeContractSection)mainContract.getCompositeContractSection()).getGeneralContractSection().removeRelatedContract(this);
			
		}
		/*
		 * Check if open requests are attached to the contract.
		 */
		if (vOldState==2 && (pNewState == 3 || pNewState == 4)){
			ContractAdministrator.getInstance().checkContractPendingRequests(this);
		}
		if ((pNewState == 4) && hasPendingBARequest()){
			throw new ValidationException("Contract.PendingBARequestOnConDeactivation",new Object[]{Long.valueOf(this.getIDI())});
		}
		//check service packages assigned to the account as shared node before deactivation
		if(pNewState == 4){
			checkSharedAccountPackageAssignmentsForContractDeactivation();
		}
		
		// A null valid-from date means "now". A date earlier than ServerTime.getCurrentDate() is
		// rejected.
		long vDate = pValidFromDate;
		if (NullConversion.isNull(pValidFromDate))
			vDate = ServerTime.getCurrentTimeAsLong();
		else if (vDate < ServerTime.getCurrentDate().getTime())
			//back-dated status changes are not allowed.
			throw new ValidationException("Contract.InvalidDate");
		
		// An active VPN subscriber contract with VPN members cannot be suspended or deactivated.
		// The member lists are capped by the ContractSettings limits. The message reads like
		// "external : 11,12 internal : 30".
		if (vOldState==2 && (pNewState == 4 || pNewState == 3) && isVPNSubscriberContractI()) //is active and going to be deactivated or suspended//
		{
			List<Long> vExtMembers = administrator.//
					getVPNExternalMemberIds( //
							this.getVPNOwnershipI(), //
							this, //
							ContractSettings.MAXEXTERNALCONTRACTSINVPNERROMESSAGE //
					);
			List<Long> vIntMembers = administrator.//
							getVPNInternalMemberIds( //
									this.getVPNOwnershipI(), //
									this, //
									ContractSettings.MAXINTERNALCONTRACTSINVPNERROMESSAGE //
							);
			StringBuilder coIds = new StringBuilder();
			if(vExtMembers.size() > 0)
				coIds.append("external : ");
			for (int i = 0; i < vExtMembers.size(); i++) {
				Long value = vExtMembers.get(i);
				if (i > 0)
					coIds.append(",");
				coIds.append(value.longValue());
			}
			if(vIntMembers.size() > 0)
				coIds.append(" internal : ");
			for (int i = 0; i < vIntMembers.size(); i++) {
				Long value = vIntMembers.get(i);
				if (i > 0)
					coIds.append(",");
				coIds.append(value.longValue());
			}
			if (coIds.length() > 0)
				throw new ValidationException("CMS.Contract.VPNHasMembers",new Object[]{coIds.toString()});
		}
		//a vpn user contract can only be activated if a subscriber contract of each of its vpns is active
		if ((pNewState == 2) && (isVPNUserContractI()))	{
			Vector<VirtualPrivateNetworkI> vVPNMemberships = getVPNMembershipsI();
			Iterator<VirtualPrivateNetworkI> vIter = vVPNMemberships.iterator();
			while(vIter.hasNext()){
				VirtualPrivateNetworkI vVPN = vIter.next();
				//get associated agreement contacts:
				boolean bActiveVPNOwnerContract=false;
				ContractI[] aVPNSubsContract = administrator.getVPNAgreementsI(vVPN);
				Contract lCustomerContract = null;
				if (aVPNSubsContract.length <= 0) {
					throw new ValidationException("Contract.VPNSubscriberContractIsNotActive",new Object[]{Long.valueOf(vVPN.getIDI()),vVPN.getNameI()});
				}
				for (int i= 0; i < aVPNSubsContract.length; i++) {
					lCustomerContract = (Contract) aVPNSubsContract[i];
					//uncommitted changes of the subscriber contract are discarded
					if(lCustomerContract.hasPendingRequests()){
						//after refresh Instance, all the current object should be considered to be 'not exists'( i.e lCustomerContract)
						lCustomerContract.refreshObject();
						//therefore, the new object that already has the modification will be retrieved from the parameter
						AbstractDomainObject lClone = lCustomerContract.getInstanceForUpdate();
						//then the modified object is reverted
						TransactionContext.getCurrent().getUnitOfWork().revertObject(lClone);
					}
					if(lCustomerContract.getCurrentStatusI().getStateI() == 2){
						bActiveVPNOwnerContract = true;
						break;
					}
				}
				if (bActiveVPNOwnerContract == false)
					throw new ValidationException("Contract.VPNSubscriberContractIsNotActive",new Object[]{Long.valueOf(vVPN.getIDI()),vVPN.getNameI()});
			}
		}
		// Zero means no parent request. On activation it becomes the ID of a pending deactivation
		// task found by the visitor.
		long vParentRequest = 0;
		
		if (pNewState == 2) { //contract activation//
			
			//check not activating a parent contract with pending removal contracts.
			CheckContractActivationVisitor vVisitor = new CheckContractActivationVisitor();
			accept(vVisitor);
			TaskI vTask = vVisitor.getFoundPendingDeactivationRequest();
			if (vTask != null)
				vParentRequest = vTask.getIDI();
		}
		
		if (pNewState == 2 && vOldState == 1//
				&& getContractType().isSectionSubsectionUsed(
	            "Product Section", "Contracted composite product")) {
			// Ensure the composite product is available at the status change date.
			CompositeProductI cp = (CompositeProductI) getContractedCompositeProductI().getProductI();
			CompositeProductAvailabilityPeriodI period = administrator.//
					getProductAdministrator().//
					getCurrentCompositeProductAvailabilityPeriodI(cp);

			if (period != null) {
				int lStatusChangeDate = CAASDateConverter.toCAASDate(vDate);
				int lAvailableFromI = period.getAvailableFromI();
				int lAvailableToI = period.getAvailableToI();
				// A bound equal to Integer.MIN_VALUE is open and is not checked. Both bounds are
				// compared as CAAS day numbers of the status change date.
				if ((lAvailableFromI != Integer.MIN_VALUE && lAvailableFromI > lStatusChangeDate)//
						|| (lAvailableToI != Integer.MIN_VALUE && lAvailableToI < lStatusChangeDate)) {

					long cpId = cp.getIDI();
					Date availDateFrom = CAASDateConverter.toDate(lAvailableFromI);
					Date availDateTo = CAASDateConverter.toDate(lAvailableToI);
					Date compareDate = CAASDateConverter.toDate(lStatusChangeDate);
					String sAvailDateFrom = availDateFrom.toString();
					String sAvailDateTo = availDateTo.toString();

					throw new ValidationException("Contract.ActionValidFromDateDoesNotMatchWithAvailabilityOfCompositeProduct", //
							new Object[] { sAvailDateFrom + "->" + sAvailDateTo, Long.valueOf(cpId), compareDate });
				}
			}
		}
		// Handle main/related contract cascading.
		List<ContractedProductElementI> lAdditinalContractedServices;
		// Because && binds tighter than ||, this means: a main contract being deactivated, or a
		// related contract being suspended or resumed from suspension. In these cases the whole
		// group changes together.
		if ((pNewState == 4 && isMainContractI())//
				|| ((pNewState == 3// 
						|| pNewState == 2 && vOldState == 3) && isRelatedContract())) {
			
			Contract mainContract;
			Vector<ContractI> relatedContracts;
			if (isMainContractI()) {
				mainContract = this;
				relatedContracts = ((CompositeContractSection)getCompositeContractSection()).getGeneralContractSection().getRelatedContracts();
			} else {
				mainContract = (Contract) ((CompositeContractSection)getCompositeContractSection()).getGeneralContractSection().getMainContract();
				relatedContracts = ((CompositeContractSection)mainContract.getCompositeContractSection()).getGeneralContractSection().getRelatedContracts();
			}

			//change the status of the related contracts and check status first
			for (Iterator<ContractI> iter = relatedContracts.iterator(); iter.hasNext();){
				Contract current = (Contract) iter.next();
				// New contracts (state 1) and contracts already in the target state are left
				// alone.
				if (current.getCurrentStatusI().getStateI() != 1 && current.getCurrentStatusI().getStateI() != pNewState) {
					current.changeStatus(pNewState, pReason, vDate, pProperties, pInstance, pEffectiveDate, pRequestCode);
				}
			}

			// Only the main contract's added elements are returned. Those of the related contracts
			// are dropped.
			lAdditinalContractedServices = mainContract.changeStatus(//
					pNewState, //
					pReason, //
					vDate, //
					pProperties, //
					pInstance, //
					pEffectiveDate, 
					pRequestCode);

		} else {
			lAdditinalContractedServices = changeStatus(//
								pNewState, //
								pReason, //
								vDate, //
								pProperties, //
								pInstance, //
								pEffectiveDate, 
								pRequestCode);//
		}
		
		// Create the main task and send GMD calls
		if (pNewState == 2) { //contract activation//
			ContractedResourcesPropertiesI crp = null;
			// currentStatus still refers to the status read before the change, so its state equals
			// vOldState.
			if (currentStatus.getStateI() != 1) {
				ContractedCompositeProductI ccp = getContractedCompositeProductI();
				Vector<ContractedResourcesPropertiesI> lConResourcesProperties = ccp.getContractedResourcesPropertiesI();
				if (!lConResourcesProperties.isEmpty()){
					crp = lConResourcesProperties.get(0);
				}
			}
			
			short vPriority = ContractAdministrator.getInstance().//
					getCommonDomainAdministrator().//
					getUserPriorityI(GMDActionI.ActivateSubscription);

			// Reactivation is registered only when leaving a non-new state with at least one
			// resources-properties entry. Otherwise an activation is registered, flagged "S" for
			// IN contracts and "U" for all others.
			if (currentStatus.getStateI() != 1 && crp != null){
				getContractTaskHandler().registerAction(//
						ContractSettings.CONTRACT_REACTIVATION, //
						new AbstractDomainObjectI[]{this}, //
						vDate, //
						vPriority, //
                        TaskTypeI.Provisioning,
                        null, //no parent task
						null, //taskDetails
						vParentRequest,
						pInstance,pEffectiveDate, 
						pRequestCode);
			} 
			else if(this.isINContract())
			{
				getContractTaskHandler().registerAction( //
					ContractSettings.CONTRACT_ACTIVATION, //
					new AbstractDomainObjectI[]{this}, //
					vDate, //
					vPriority, //
                    TaskTypeI.Provisioning,
                    null, //no parent task
					null, //taskDetails
					vParentRequest,
					"S",pInstance,pEffectiveDate, 
					pRequestCode);
				
			}
			else {
				getContractTaskHandler().registerAction( //
						ContractSettings.CONTRACT_ACTIVATION, //
						new AbstractDomainObjectI[]{this}, //
						vDate, //
						vPriority, //
                        TaskTypeI.Provisioning,
                        null, //no parent task
						null, //taskDetails
						vParentRequest,
						"U",pInstance,pEffectiveDate, 
						pRequestCode);
			}
			
			// Only resuming from suspension raises the reactivation event.
			if (currentStatus.getStateI() == 3){
				EventHandler.getInstance().activateEvent(this, "Reactivation of a contract");
			}

		} else if (pNewState == 4) { //contract deactivation//
			short vPriority = ContractAdministrator.getInstance().//
					getCommonDomainAdministrator().//
					getUserPriorityI(GMDActionI.DeactivateSubscription);
			
			// Deactivating a suspended contract registers a transition action instead of a plain
			// deactivation.
			if (currentStatus.getStateI() == 3){
				getContractTaskHandler().registerAction( //
					ContractSettings.CONTRACT_TRANSITION, //
					new AbstractDomainObjectI[]{this}, //
					vDate, //
					vPriority, //
                    TaskTypeI.Provisioning,
                    null, //no parent task
					null, //taskDetails
					vParentRequest,
					pInstance,pEffectiveDate,
					pRequestCode);
			} else {
				getContractTaskHandler().registerAction( //
					ContractSettings.CONTRACT_DEACTIVATION, //
					new AbstractDomainObjectI[]{this}, //
					vDate, //
					vPriority, //
                    TaskTypeI.Provisioning,
                    null, //no parent task
					null, //taskDetails
					vParentRequest,
					pInstance,pEffectiveDate
					, pRequestCode);
			}
		} else if (pNewState == 3) { //contract suspension//
			
			// Suspension uses the DeactivateSubscription priority.
			short vPriority = ContractAdministrator.getInstance().//
			getCommonDomainAdministrator().//
			getUserPriorityI(GMDActionI.DeactivateSubscription);
			// The result of this call is not used.
			getContractedCompositeProductI();
			
			getContractTaskHandler().registerAction( //
					ContractSettings.CONTRACT_SUSPENSION, //
					new AbstractDomainObjectI[]{this}, //
					vDate, //
					vPriority, //
                    TaskTypeI.Provisioning,
                    null, //no parent task
					null, //taskDetails
					vParentRequest,
					pInstance,pEffectiveDate
					, pRequestCode);
			
			EventHandler.getInstance().activateEvent(this, "Temporary deactivation of a contract");
		}
		
		// Resuming from suspension reconfigures the PAM schedule. Any other transition except
		// suspension and deactivation reconfigures the PAM class.
		if(pNewState == 2 && vOldState==3 ){
		    configurePamScheduleForBillCycleChange(true,false,this);
		}else if(pNewState != 3 && pNewState !=4){
		    configurePamClass(pInstance,pEffectiveDate,pRequestCode,null, false, false);
		}
		
		return lAdditinalContractedServices;
	}

	/**
	 * Checks that the contract agrees with its holder's state and with the sections its contract
	 * type uses.
	 */
	protected void checkConsistency() throws ComponentException, ValidationException {
		// "NOST" contracts additionally need an active holder (2), a technology and a passing
		// template consistency check.
		if ("NOST".equals(getContractType().getShortName())){
			int vCustomerState = getContractHolderI().getStatusI().getStateI();
			
			if (vCustomerState != 2)
				throw new ValidationException(
						"CMS.Contract.ConsistencyCheckFailed.StatesOfContractHolderAndContractNotCompatible");
			
			TechnologyI vTechnology = getContractedCompositeProductI().getTechnologyI();
			if (vTechnology == null)
				throw new ValidationException("Contract.MissingTechnology");

			ContractTemplateConsistencyVisitor lVisitor = VisitorFactory.getInstance()
					.createContractTemplateConsistencyVisitor();
			accept(lVisitor);
			lVisitor.finishConsistencyCheck(); 
		}
		
		int vState = getCurrentStatusI().getStateI();
		int vCustomerState = getContractHolderI().getStatusI().getStateI();

		// A pending activation needs the holder to be in state 2.
		if (vCustomerState != 2
				&& getPendingStatusI() != null
				&& getPendingStatusI().getStateI() == 2){
			
			throw new ValidationException(
                    "CMS.Contract.ConsistencyCheckFailed.StatesOfContractHolderAndContractNotCompatible");
		}
		
		// Holder and contract states are accepted when the contract is suspended or deactivated,
		// or the holder is in state 2 or 3. Every other combination is rejected.
		if (vState != 4
			&& vCustomerState != 2
			&& vState != 3
			&& vCustomerState != 3)
			
		       throw new ValidationException(
                    "CMS.Contract.ConsistencyCheckFailed.StatesOfContractHolderAndContractNotCompatible");
		
		
		ContractType contractType = getContractType();

		if (contractType.isSectionSubsectionUsed(
                "Product Section",
                "Technology")){
		    
			TechnologyI vTechnology = getContractedCompositeProductI().getTechnologyI();
			if (vTechnology == null)
				throw new ValidationException("Contract.MissingTechnology");
		}

		// An alternative pricing scheme and a current BOP package version cannot coexist. This
		// case throws ComponentException, not ValidationException.
		if (contractType.isSectionSubsectionUsed(
                "Product Section",
                "Alternate tariff")//
				&& getContractedCompositeProductI().
						getPricingSchemeI(PricingSchemeRoleI.AlternativPricingScheme) != null
				&& getCurrentBOPPackageVersion()!=null){
			throw new ComponentException("Contract.ConsistencyCheckFailed.AlternateRatePlanAndBOPNotAllowed");
		}

		if (contractType.isSectionSubsectionUsed(
                "Product Section",
                "Contracted composite product")){
			

			/*
			 * The consistency visitors are run for all contracts except level contracts.
			 */
			if (!isLevelContractI()) {
				if (contractType.isContractAgreementType()) {
					AgreementContractConsistencyVisitor lVisitor = VisitorFactory.getInstance()
							.createAgreementContractConsistencyVisitor();
					accept(lVisitor);
					lVisitor.finishConsistencyCheck();
				} else {
					ContractConsistencyVisitor lVisitor = VisitorFactory.getInstance()
							.createContractConsistencyVisitor();
					accept(lVisitor);
					lVisitor.finishConsistencyCheck();
				}
			}
			
			OrgNodeI holderI = this.getContractHolderI();
			// A holder not allowed to have contracts may only carry product elements of service
			// subtype 'L'.
			if (!holderI.areContractsAllowedI()) {
				ContractedCompositeProduct vConProduct =
					(ContractedCompositeProduct) getContractedCompositeProduct();
				Iterator<ContractedProductElement> lIter = vConProduct.getContractedProductElements().iterator();
				while (lIter.hasNext()) {
					ContractedProductElementI cpElementI = lIter.next();
					if(cpElementI.getServiceSubtypeI()!='L')
						 throw new ValidationException("Contract.OrgNodeNotAllowedToHaveContracts");
				}
			}
		}
	}

	




    /**
     * Technology, flavour and network validation run for every contract. A contract that is
     * neither a customer nor an agreement contract gets only these three checks.
     */
    @Override
    public void checkConsistencyI() throws ComponentException, ValidationException 
{
        ContractedCompositeProduct vProduct =
            (ContractedCompositeProduct) getContractedCompositeProduct();
 
        vProduct.validateTechnology();
 
        vProduct.validateTechnologyFlavour();
 
        vProduct.validateNetwork();
 
        if (isCustomerContract()){
            checkConsistency();
        } else if (isAgreementContract()){
            checkAgreementConsistency();
        }
    }

}
