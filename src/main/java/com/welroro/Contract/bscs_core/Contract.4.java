package com.welroro.Contract.bscs_core;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.CustomerTaskHandler;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.PhoneNumberPortingInformation;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestHandler;
import com.welroro.TaskManagement.bscs_core.PortingAction;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * The class Contract represents a contract in CMS. The contract administrator
 * is in charge of its administration. Contracts are either: - ALContracts used
 * in association with a GeneralContract as part of a CompositeContract - main
 * contracts used in association with a GeneralContract as part of a
 * CompositeContract - agreement contracts with a subset of attributes and only
 * allowed for the agreement product - independent contracts containing neither
 * general contract nor agreement contract information
 */
public class Contract extends AbstractDomainObject implements ContractI
{
	protected Date _creationDate = NullConversion.DATE_NULL_VALUE;
	protected ValueHolderInterface _contractHolder = new ValueHolder();
	protected ValueHolderInterface _firstContractHolder = new ValueHolder();
	protected Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected String _userOfLastModification = "";
	protected transient ContractTaskHandler _contractTaskHandler;
    protected String _externalContractReferenceNo = "";
    protected String _nameOfContractRepresentative = "";
	protected String _idOfContractRepresentative = "";
	protected transient ContractStatus _currentStatus;
	protected transient ContractStatus _pendingStatus;
	protected String _confirmationGenerated = "";
	protected String _notValidated = "";
	protected String _servicesAssigned = "";

	protected ValueHolderInterface _contractStati = new ValueHolder(
          new Vector(6));
	protected String _relationType = "";
	
    private transient Contract _dependentContract;
	private transient ContractedProductElementLock _contractedProductElementsLock;
	/**
	 * <code>_prepaidContractTemplate</code> flags prepaid contract template contracts
	 * to be able to distinguish these contracts from other prepaid contracts
	 */
	protected String _prepaidContractTemplate = "";
	
	private transient ConcurrentRequestHandler _concurrentRequestHandler;
	protected boolean _isReratingCandidate = false;

    @Override
    public boolean isPrepaidContractTemplateI() {
    	// Agreement contracts are never prepaid templates, whatever the flag holds.
    	if (isAgreementContract()) {
			return false;
		}
        return "X".equals(_prepaidContractTemplate);
    }
    
    @Override
    public boolean isRegularContractI() {
    	if (isAgreementContract()) {
			return false;
		}
   	 // A contract counts as regular only when it has no relation type, by NullConversion's null
   	 // rule.
   	 return NullConversion.isNull(_relationType);
    }
    
 
    /**
     * @see com.welroro.Contract.bscs_core.external.ContractI#isVPNSubscriberContractI()
     */
    @Override
    public boolean isVPNSubscriberContractI() throws ComponentException, ValidationException {
        // short circuit in case of agreement contract
        if (isAgreementContract()) {
            return false;
        }

        // Every product element counts here, whatever its state. This differs from
        // isVPNUserContractI.
        ContractedCompositeProduct ccp = getContractedCompositeProduct();
        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();

        if (!listPEs.isEmpty()) {
            Iterator<ContractedProductElement> iterPEs = listPEs.iterator();

            while (iterPEs.hasNext()) {
                ContractedProductElement contractedPEI = iterPEs.next();
                NetworkServiceI vNetworkService = contractedPEI.getNetworkService();
                
                if (vNetworkService != null && vNetworkService.isVPNAdministratorI()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * @see com.welroro.Contract.bscs_core.external.ContractI#isVPNUserContractI()
     */
    @Override
    public boolean isVPNUserContractI() throws ComponentException, ValidationException {
        // short circuit in case of agreement contract
        if (isAgreementContract()) {
            return false;
        }
        ContractedCompositeProduct ccp = getContractedCompositeProduct();
        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();

        if (!listPEs.isEmpty()) {
            Iterator<ContractedProductElement> iterPEs = listPEs.iterator();
            while (iterPEs.hasNext()) {
                ContractedProductElement contractedPE = iterPEs.next();
                // Elements in state 4 are skipped.
                int state = contractedPE.getStateI();
                if (state == 4) {
                    continue;
                }
                NetworkServiceI vService = contractedPE.getNetworkService();
                if (vService != null && vService.isVPNUserI()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only a new contract gets a creation time, a unique ID, today as its signing date (as an int)
     * and the "Postpaid" extraction tag. A built existing contract keeps its stored values.
     */
    @Override
    public void postBuild() throws ComponentException {
        initialize();
        if (isNew()) {
            _creationDate = ServerTime.getCurrentTime();
            createUniqueId();
            setSigningDateI(ServerTime.getCurrentDateAsInt());
            setExtractionTag("Postpaid");
        }
    }

    /**
     * Called for every clone. The task handler and the concurrent request handler are created only
     * if missing and are bound to this contract.
     */
    @Override
    public void postClone() throws ComponentException {
        initialize();
        if (_contractTaskHandler == null) {
            _contractTaskHandler = (ContractTaskHandler) 
                AbstractFactory.createObject(ContractTaskHandler.class);
            _contractTaskHandler.setContract(this);
        }

        // a new contract gets an initial status
        if (getOriginalObject().isNew()) {
            ContractStatus vStatus = (ContractStatus) 
                AbstractFactory.createObject(ContractStatus.class);
            vStatus.setID(1L);
            _currentStatus = vStatus;
            Vector<ContractStatus> vContractStati = getContractStati();
            vContractStati.add(vStatus);
            setContractStati(vContractStati);
            vStatus.setContract(this);
        }

        // The product element lock is never carried over into a clone.
        _contractedProductElementsLock = null;
        if (_concurrentRequestHandler == null) {
            _concurrentRequestHandler = (ConcurrentRequestHandler)
                AbstractFactory.createObject(ConcurrentRequestHandler.class);
            _concurrentRequestHandler.setContract(this);
        }
    }

    /**
     * Runs only for a clone for update. The customer activation task must exist before this
     * contract's tasks are generated, because its ID becomes the parent request of the contract
     * activation.
     */
    @Override
    public void postValidate() throws ComponentException {
        if (isCloneForUpdate()) {

            if (_contractTaskHandler.areTaskRegistered()) {
                ActionDetailsI lContrActionDetailsI = _contractTaskHandler
                        .getActionDetails(ContractSettings.CONTRACT_ACTIVATION);

                // Takeover activation is the fallback when no regular contract activation is
                // registered.
                if (lContrActionDetailsI == null) {
                    lContrActionDetailsI = _contractTaskHandler.getActionDetails(TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION);
                }
                
                if (lContrActionDetailsI != null) {
                    OrgNode lContrHolder = (OrgNode) getContractHolderI();
                    CustomerTaskHandler lContrHolderTaskHandler = lContrHolder
                            .getCustomerTaskHandler();

                    // Generate the customer tasks if a customer activation is registered
                    if (lContrHolderTaskHandler.isCustomerActionRegistered(BusinessPartnerSettings.CUSTOMER_ACTIVATION)) {
                        lContrHolderTaskHandler.generateTasks();
                    } // isCustomerActionRegistered

                    //Now try to get the customer activation task
                    List<TaskI> lContrHolderTasks = lContrHolderTaskHandler
                            .getGeneratedTasks();

                    // Only the first generated task with the customer activation action ID is used
                    // as parent. If none is found, ParentRequest is left unchanged.
                    if (!lContrHolderTasks.isEmpty()) {
                        int lSize = lContrHolderTasks.size();
                        for (int i = 0; i < lSize; i++) {
                            TaskI lContrHolderTask = (TaskI) lContrHolderTasks
                                    .get(i);

                            if (lContrHolderTask.getActionIDI() == BusinessPartnerSettings.CUSTOMER_ACTIVATION) {
                                long lParentRequestId = lContrHolderTask
                                        .getIDI();

                                lContrActionDetailsI.ParentRequest = lParentRequestId;
                                break;
                            } // if
                        } // for i
                    } // if !lContrHolderTasks.isEmpty
                } // if lContrActionDetailsI != null
            } // if tasks are registered

            // The tasks of the dependent contract are generated before the
            // tasks of this contract.
            if (_dependentContract != null) {
                // This order must be kept: the dependent contract's tasks are generated first,
                // then this contract's tasks.
                _dependentContract.getContractTaskHandler().generateTasks();
            }
            _contractTaskHandler.generateTasks();

            // The modification date and user are stamped only when the clone was actually
            // modified.
            if (getModified()) {
                _modificationDate = ServerTime.getCurrentTime();
                _userOfLastModification = ServiceContext.getCurrent()
                        .getUser().getUsername();
            }

            // The creation event message is sent only once, for a contract that is new at
            // validation.
            if (isNew()) {
                ContractAdministrator administrator = (ContractAdministrator) ContractAdministrator.getInstance();
                administrator.createContractCreationEventMessage(this);
            }
        }
    }

    @Override
    public void refreshObject() throws ComponentException {
    	refreshObject(null);
    	
    }
    /**
     * Refreshes this contract and its related contracts. pContractToSkip is the contract that
     * started the chain. It keeps a main contract and its AL contracts from refreshing each other
     * forever.
     */
    protected void refreshObject(Contract pContractToSkip) throws ComponentException {
        // With a pending status, the refresh stops right after the base refresh if the status is
        // still pending. In that case the composite product, related contracts and PAM schemes are
        // not refreshed.
        if (getPendingStatusI() != null) {
            super.refreshObject();
            if (getPendingStatusI() != null) {
                return;
            }
        } else {
            super.refreshObject();
        }

        getContractedCompositeProductI().refreshObject();

        if (isMainContractI()) {
            if (getContractType().isSectionSubsectionUsed(
                    "General Contract Section",
                    "Contract relation")) {
                GeneralContractSection generalContractSection = (GeneralContractSection) getCompositeContractSection()
                        .getGeneralContractSection();
                Vector<ContractI> relatedContracts = generalContractSection
                        .getRelatedContracts();

                Iterator<ContractI> iter = relatedContracts.iterator();
                while (iter.hasNext()) {
                    Contract contract = (Contract) iter.next();
                    // When the refresh started at an AL contract, that contract is skipped and
                    // passed on. When it started here, this main contract becomes the contract to
                    // skip, so the AL contracts do not call back into it.
                    if (null != pContractToSkip) {
                    	if (pContractToSkip != contract) {
                    		contract.refreshObject(pContractToSkip);
                    	}
                    } else {
                    	contract.refreshObject(this);
                    }
                }
            }
        } else if (isALContractI()
                && (null == pContractToSkip)
                && getContractType()
                        .isSectionSubsectionUsed(
                                "General Contract Section",
                                "Contract relation")) {
            GeneralContractSection generalContractSection = (GeneralContractSection) getCompositeContractSection()
                    .getGeneralContractSection();
            Contract mainContr = (Contract) generalContractSection
                    .getMainContract();
            mainContr.refreshObject(this);
        }
        refreshPamSchemes();
    }

	/**
     * @see com.welroro.Contract.bscs_core.external.ContractI#replaceDealerI(com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI, boolean)
     */
    @Override
    public void replaceDealerI(DealerOrgNodeI pDealer, boolean pPropagateToResource)
            throws ComponentException, ValidationException {
        // Agreement contracts ignore the call. The dealer of the resources changes only when
        // pPropagateToResource is true.
        if (!isAgreementContract()) {
            setDealer(pDealer);
            if (pPropagateToResource) {
                ChangeDealerVisitor vVisitor = new ChangeDealerVisitor(pDealer);
                this.accept(vVisitor);
            }
        }
    }

    /**
     * Resolves the current and pending status once per instance; it does nothing while
     * _currentStatus is set. Among non-pending stati the highest ID wins as current, and among
     * pending stati the highest ID wins as pending. For example, stati with IDs 1 and 3 (not
     * pending) and 5 (pending) give current 3 and pending 5. It throws Contract.MissingStatus if
     * the list is empty or holds only pending stati.
     */
    public synchronized void retrieveCurrentAndPendingStatus() throws ComponentException,
            ValidationException {
        if (_currentStatus == null) {

            ContractStatus currentStatus = null;
            ContractStatus pendingStatus = null;
            ContractStatus status = null;
            ContractStatus tmpStatus = null;
            Vector<ContractStatus> stati = getContractStati();
            if (stati.isEmpty()) {
                throw new ComponentException("Contract.MissingStatus",
                        new Object[] { new Long(getIDI()) });
            }

            Iterator<ContractStatus> iterator = stati.iterator();
            while (iterator.hasNext()) {
                tmpStatus = iterator.next();
                // The running best of the same kind (pending or current) is picked, so pending and
                // current stati never compete with each other.
                if (tmpStatus.isPendingI()) {
                    status = pendingStatus;
                }
                else {
                    status = currentStatus;
                }
                if (status != null) {
                    if (tmpStatus.getIDI() > status.getIDI()) {
                        status = tmpStatus;
                    }
                }
                else {
                    status = tmpStatus;
                }
                if (tmpStatus.isPendingI())
                    pendingStatus = status;
                else
                    currentStatus = status;
            }
            if (currentStatus != null)
                _currentStatus = currentStatus;
            // An existing _pendingStatus is only replaced, never cleared, when no pending status
            // is found.
            if (pendingStatus != null)
                _pendingStatus = pendingStatus;

            if (_currentStatus == null) {
                throw new ComponentException("Contract.MissingStatus",
                        new Object[] { new Long(getIDI()) });
            }
        }
    }

    /**
     * Boolean flags are stored as "X" for true and "" for false.
     */
    public void setConfirmationGenerated(boolean pValue) {
        if (pValue) {
            _confirmationGenerated = "X";
        }
        else {
            _confirmationGenerated = "";
        }
    }

    /**
     * This method sets the given orgNode to be the first contract holder of the
     * contract.
     * 
     * @param pOrgNode The organizational node to be set as the first contract
     *            holder of the contract
     */
    public void setFirstContractHolder(OrgNodeI pOrgNode)
            throws ComponentException {
        FWValueHolder.setValue(_firstContractHolder, pOrgNode,
                this);
    }

    /**
     * This method sets the given orgNode to be the contract holder of the
     * contract
     * 
     * @param pOrgNode Organizational node
     */
    public void setContractHolder(OrgNodeI pOrgNode)
            throws ComponentException {
        FWValueHolder.setValue(_contractHolder, pOrgNode,
                this);
    }

    public void setContractStati(List<ContractStatus> pStati)
            throws ComponentException {
        FWValueHolder.setValue(_contractStati,
                pStati, this);
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractI#setExternalContractReferenceNoI(String)
     */
    @Override
    public void setExternalContractReferenceNoI(String pExternalContractReferenceNo) {
        // Agreement contracts silently ignore this value, just like the other representative
        // setters.
        if (!isAgreementContract()) {
            _externalContractReferenceNo = pExternalContractReferenceNo;
        }
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractI#setIdOfContractRepresentativeI(String)
     */
    @Override
    public void setIdOfContractRepresentativeI(String pIdOfContractRepresentative) {
        if (!isAgreementContract()) {
            _idOfContractRepresentative = pIdOfContractRepresentative;
        }
    }

    /**
     * This method sets the current status of the contract. This method should
     * not be used externally.
     * 
     * @param pStatus The new current status of this contract
     */
    public void setCurrentStatus(ContractStatus pStatus) {
        // Sets the field directly. It is not added to the stati list and no back-reference is set.
        _currentStatus = pStatus;
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractI#setNameOfContractRepresentativeI(String)
     */
    @Override
    public void setNameOfContractRepresentativeI(String pNameOfContractRepresentative) {
        if (!isAgreementContract()) {
            _nameOfContractRepresentative = pNameOfContractRepresentative;
        }
    }

    public void setNotValidatedI(boolean pValue) throws ComponentException,
            ValidationException {
        // Setting the flag is allowed only while the current status is in state 1 or 4. Otherwise
        // ValidationException is thrown. Clearing the flag is always allowed.
        if (pValue) {
            if ((getCurrentStatusI().getStateI() == 1)
                    || (getCurrentStatusI().getStateI() == 4)) {
                _notValidated = "X";
            }
            else {
                throw new ValidationException(
                        "Contract.ContractStatusOnholdRequired");
            }
        }
        else {
            _notValidated = "";
        }
    }

    /* Sets the flag that marks the contract as a prepaid contract template.
     */
    public void setPrepaidContractTemplate(boolean vFlag) {
    	if (vFlag)
        {
            _prepaidContractTemplate = "X";
        }
        else
        {
        	_prepaidContractTemplate = "";
        }
    }
    /**
     * This method is used to set the attribute _relationType of the contract.
     * 
     * @param pRelationType
     */
    public void setRelationType(String pRelationType) {
        _relationType = pRelationType;
    }
    
    
    
    /**
     * Unlike the other flags, this one is stored as "Y" instead of "X".
     */
    public void setServicesAssigned(boolean pValue) {
        if (pValue) {
            _servicesAssigned = "Y";
        }
        else {
            _servicesAssigned = "";
        }
    }

    /**
     * Applies only to a modified AL contract. Its technology must equal the main contract's
     * technology. If it has a dealer, that dealer must equal the main contract's dealer. A failure
     * throws Contract.InvalidMainContract; otherwise the result is always true.
     */
    public boolean validateALContract() throws ComponentException, ValidationException {
    	boolean isValid = true;
        if (isALContractI() && getModified()) {
            if (!getContractedCompositeProductI().getTechnologyI().equals(
                    getCompositeContractSection().getGeneralContractSection()
                            .getMainContract().getContractedCompositeProductI()
                            .getTechnologyI())) {
                Contract cContr = (Contract) getCompositeContractSection()
                        .getGeneralContractSection().getMainContract();
                throw new ValidationException("Contract.InvalidMainContract",
                        new Object[] { new Long((cContr).getIDI()),
                                cContr.getPublicKey() });
            }
            OrgNodeI dealer = getDealer();
            if (dealer != null) {
                if (!dealer.equals(((Contract) getCompositeContractSection()
                        .getGeneralContractSection().getMainContract())
                        .getDealer())) {
                    Contract cContr = (Contract) getCompositeContractSection()
                            .getGeneralContractSection().getMainContract();
                    throw new ValidationException(
                            "Contract.InvalidMainContract", new Object[] {
                                    new Long((cContr).getIDI()),
                                    cContr.getPublicKey() });
                }
            }
        }
        return isValid;
    }
    /**
	 * This validity check is a part of the post-validation process of the byte
	 * code enhanced domain object. This validity check verifies if the phone
	 * numbers and porting requests associated with the given contract may be
	 * used. This method can be overloaded in order to provide for custom phone
	 * number checking.
	 */
    public boolean validateContract() throws ComponentException, ValidationException {
        // Only a clone for update is checked. Contracts flagged as not validated and takeover
        // contracts always pass. The method returns true or throws.
        if (isCloneForUpdate()) {
            // Takeover contracts are not validated here
            if (!isNotValidatedI() && !isTakeoverContract()) {
                // For a contract in state 4, any phone number whose porting request has the "PO"
                // action skips the rest of the check at once. This includes the rule that blocks
                // modification below.
                if (getCurrentStatusI().getStateI() == 4) {
                    ContractedCompositeProduct lCCP = getContractedCompositeProduct();
                    Vector<ContractedProductElement> lCPEList = lCCP.getContractedProductElements();
                    
                    if (!lCPEList.isEmpty()) {
                        Iterator<ContractedProductElement> lIterCPE = lCPEList.iterator();
                        
                        while (lIterCPE.hasNext()) {
                            ContractedProductElement lCPE = lIterCPE.next();
                            Vector<ContractedDNProperties> contrDNProps = lCPE.getContractedDNProperties();
                            
                            if (!contrDNProps.isEmpty()) {
                                // The porting request is linked directly
                                // at the Phone Number
                                Iterator<ContractedDNProperties> lIterator = contrDNProps.iterator();
                                
                                while (lIterator.hasNext()) {
                                    ContractedDNProperties dnProperties = lIterator.next();
                                    
                                    if (dnProperties.getDirectoryNumberI() instanceof PhoneNumber) {
                                        PhoneNumberPortingInformation info = ((PhoneNumber) dnProperties.getDirectoryNumberI()).getPortingInformation();
                                        if (info != null) {
                                            PortingRequest portingRequest = (PortingRequest) info
                                                    .getPortingRequest();
                                            if ((portingRequest != null)
                                                    && "PO".equals(((PortingAction) portingRequest
                                                            .getRequestActionI())
                                                            .getRequestActionShortDescr())) {
                                                // Next validation check shall
                                                // be skipped
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        } // while
                    }

                    // A deactivated contract may only be modified while its
                    // current status is new
                    if (getModified() && !getCurrentStatusI().isNew()) {
                        throw new ValidationException(
                                "CMS.Contract.ConsistencyCheckFailed.ModificationOfDeactiveContractNotAllowed");
                    }
                }
                else {
                    // For every other state, any active phone number with a "PI" porting request
                    // in status state 8 or 6 makes the contract fail validation.
                    checkConsistency();
                    List<ContractedDNPropertiesI> list = getActiveDNProperties();
                    
                    Iterator<ContractedDNPropertiesI> iter = list.iterator();
                    
                    while (iter.hasNext()) {
                            ContractedDNProperties dnProperties = (ContractedDNProperties) iter
                                    .next();
                            
                            if (dnProperties.getDirectoryNumberI() instanceof PhoneNumber) {
                                PortingRequest portingRequest = dnProperties.getPortingRequest();
                                if (portingRequest != null) {
                                    PhoneNumber number = (PhoneNumber) dnProperties.getDirectoryNumberI();
                                    if (       (portingRequest.getStatus().getStateI() == 8)
                                            || (portingRequest.getStatus().getStateI() == 6)) {
                                        if ("PI".equals(((PortingAction) portingRequest
                                                        .getRequestActionI())
                                                        .getRequestActionShortDescr())) {
                                            // The phone number is in an active
                                            // import porting process and must
                                            // not be used
                                            throw new ValidationException("CMS.TaskManagement.NumberIsNotAllowedToBeUsed", new Object[] { number.getNumberI() });
                                        }
                                    }
                                
                                }
                            }    
                    }
                }

            }
        } // if (isCloneForUpdate()) {
        return true;
    }

    /**
     * Returns true if contract rerating candidate flag has changed.
     * 
     * @return true if the flag has changed
     */
	protected boolean isReratingFlagChanged() throws ComponentException 
	{
		// Compares this clone with its original object. It is true only when the rerating
		// candidate flag differs between them.
		return ((Contract)getOriginalObject())._isReratingCandidate != _isReratingCandidate;
	}

    /**
	 * This validity check is a part of the post-validation process of the byte
	 * code enhanced domain object. This validity check verifies if the contract 
	 * is correctly assigned to the customer in order to facilitate invoicing, i.e. 
	 * if the customer has an invoice billing account and if the contract type 
	 * facilitates invoicing, the contract is assigned to the customer. The same is 
	 * true for reconciliation contracts assigned to reconciliation customers. This
	 * method can be overloaded in order to provide for custom billing account checking.
	 */
    public boolean validateBillingAccounts() throws ComponentException, ValidationException {
        // The checks run only when the pending status is in state 2. Otherwise the method returns
        // true without checking.
        if (getPendingStatusI() != null) {
            if (getPendingStatusI().getStateI() == 2) {
                //A contract in validated state implies some validity checks;
                //check whether billing accounts of given type are available
                //for contract holder or his payment responsible.
        
                //Check whether billing accounts match the contract type
                ContractType contractType = getContractType();
                
                BillingAdministratorI billAdmin = (BillingAdministratorI) AdministratorFactory.getInstance().getBillingAdministrator();
                OrgNode contractHolder = (OrgNode) getContractHolderI();
                List<BillingAccount> billAccList = billAdmin.getOwnedBillingAccounts(contractHolder); 
                // When the holder is not payment responsible, only the payment responsible's
                // billing accounts are considered, not the holder's own.
                if (!contractHolder.isPaymentResponsibleI()) {
                    //use the billing accounts of the payment responsible instead
                    billAccList = billAdmin.getOwnedBillingAccounts(contractHolder.getPaymentResponsibleI());
                }     
                
                Iterator<BillingAccount> billAccIter = billAccList.iterator();
                boolean hasInvoiceBA = false;
                boolean hasReconBA = false;
                boolean hasCreditMemoBA = false;
                BillingAccount billAcc;
                // Indicator 'I' marks an invoice account, 'R' a reconciliation account and 'C' a
                // credit memo account. Other indicators are ignored.
                while (billAccIter.hasNext()) {
                    billAcc = (BillingAccount) billAccIter.next();
                    if (billAcc.getInvoiceIndicatorI() == 'I') {
                        hasInvoiceBA = true;
                    }
                    if (billAcc.getInvoiceIndicatorI() == 'R') {
                        hasReconBA = true;
                    }
                    if (billAcc.getInvoiceIndicatorI() == 'C') {
                        hasCreditMemoBA = true;
                    }
                }
                // A leaf holder with a parent, or the home operator, is exempt from needing an
                // invoice account.
                boolean isLALeaf = contractHolder.isLeafI() && contractHolder.getParentI() != null;
                if (contractType.isBillingRelevant() && !hasInvoiceBA && !isLALeaf && !contractHolder.isHomeOperator()) {
                    throw new ValidationException("Billing.BillingAccount.WrongForContractType", new Object[] {getPublicKey()});
                }
                // A reconciliation account is required only when the type is reconciliation
                // relevant and not credit memo relevant. A credit memo account is required only in
                // the reverse case. A type with both flags needs neither account.
                if (!contractType.isCreditMemoRelevant() && contractType.isReconciliationRelevant() && !hasReconBA) {
                    throw new ValidationException("Billing.BillingAccount.WrongForContractType", new Object[] {getPublicKey()});
                }
                if (!contractType.isReconciliationRelevant() && contractType.isCreditMemoRelevant() && !hasCreditMemoBA) {
                    throw new ValidationException("Billing.BillingAccount.WrongForContractType", new Object[] {getPublicKey()});
                }
            }
        }
    	return true;
    }
    
}
