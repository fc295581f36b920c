package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.CPEAttrHistoryI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductHistoryI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import java.sql.Timestamp;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedCompositeProduct extends ContractedCustomerProduct implements ContractedCompositeProductI {

	/**
	 * IMC of contracted product element associated with this contracted composite product.
	 */
	public ValueHolderInterface _contractIMC = new ValueHolder();

	/**
	 * Free units carry over history of this contracted composite product
	 */
	public ValueHolderInterface _fUCarryOverHistory = new ValueHolder(new Vector(1));

	/** 
	 * IMCs other than the above IMC associated with the contracted product elements of this contracted
	 * composite product.
	 */
	public ValueHolderInterface _IMCs = new ValueHolder(new Vector(5));

	/**
	 * Attribute representing the inter operator tariff history of this contracted composite product
	 */
	public ValueHolderInterface _interOperatorTariffHistory = new ValueHolder(new Vector(1));

	/**
	 * The composite product that is pending (selected as new product but not yet accepted by the customer)
	 */
	public ValueHolderInterface _pendingCompositeProduct = new ValueHolder();


	/**
	 * Sets the carry-over indicator 'Allow Free Unit Carry-Over' on this contracted composite product.
	 * @param pIsAllowed Indicates if the free units carry over is to be allowed for this
	 * contracted composite product.
	 */
	@Override
	public void setAllowFUCarryOverI(boolean pIsAllowed) throws ComponentException, ValidationException
	{
		//1. Check permitted
		getContract().getContractType().checkSectionSubsectionUsed("Product Section", "Carry-over");

		//2. Update setting
		FUCarryOverHistory current = getCurrentFUCarryOver();
		// For a persisted product the new setting takes effect the next day. For example, if
		// today's date int is D, the entry is valid from D+1. A new product uses D itself.
		int vIntCurrentDate = ServerTime.getCurrentDateAsInt();
		if (!isNew()){ //period moving when change
			vIntCurrentDate++;
		}
		// The current entry is overwritten in place when the product is new, or when the entry
		// already starts on the computed date. Repeated changes on one day therefore touch a
		// single entry instead of stacking duplicates.
		if (current != null && (isNew()
							|| CAASDateConverter.toCAASDate(current.getValidFromDate()) == vIntCurrentDate)){
			current.setAllowFUCarryOver(pIsAllowed);
		}
		else{
			FUCarryOverHistory vFUCarryOver = (FUCarryOverHistory)AbstractFactory.createObject(FUCarryOverHistory.class);
			vFUCarryOver.setContract(getContractI());
			// Sequence numbers continue from the current entry, so a current number of 3 gives 4.
			// With no entry yet, numbering starts at 1.
			long seqNo = 1;
			if (current != null) seqNo = current.getSeqNo()+1;
			vFUCarryOver.setSeqNo(seqNo);
			vFUCarryOver.setValidFromDate(CAASDateConverter.toDate(vIntCurrentDate));
			Vector<FUCarryOverHistory> vHistory = (Vector<FUCarryOverHistory>)_fUCarryOverHistory.getValue();
			vHistory.add(vFUCarryOver);
			FWValueHolder.setDirectValue(_fUCarryOverHistory, vHistory, this);
			vFUCarryOver.setAllowFUCarryOver(pIsAllowed);
		}

		//3. Make Events & task
		if (current != null && !isNew()){
			createChangeFUCarryOverEventMessage(current.isAllowedFUCarryOver(), pIsAllowed);
			Contract contr = (Contract)getContract();
			//make task
			ContractTaskHandler taskHandler = contr.getContractTaskHandler();
			long timeStamp = ServerTime.getCurrentTimeAsLong();
			short priority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);
			taskHandler.registerAction(TaskManagementSettings.CONTRACT_CARRY_OVER_CHANGE, new AbstractDomainObjectI[] {contr, this}, timeStamp, priority, TaskTypeI.Provisioning, null, null);
		}
	}
	
	/**
	 * Sets the contracted IMC of this contracted composite product
	 * @param pIMC IMC Which is associated to the contract of this contracted composite product
	 * @throws ComponentException Thrown in case method cannot determine the data to access / manipulate
	 * @throws ValidationException Thrown if an ettempt is made to reassign the IMC 
	 * of the contract to another IMC 
	 */
	@Override
	public void setContractIMCI(IndividualMicroCellsI pIMC) throws ComponentException, ValidationException{
		// Reassignment is rejected only when an IMC is already set and a different non-null one is
		// passed. Passing the same IMC is accepted, and passing null clears it.
		if (FWValueHolder.getValue(_contractIMC) != null 
			&& pIMC != null
			&& !pIMC.equals( (IndividualMicroCellsI)getContractIMCI())){
			throw new ValidationException("Contract.IndividualMicroCell.AlreadyAssigned", new Object[]{
				getContractIMCI().getDescriptionI(), Long.valueOf(getContract().getIDI())});
		}
		FWValueHolder.setValue(_contractIMC, pIMC, this);
	}

   /**
 	* Sets the given list of <code>ContractInterOperatorTariffHistory</code> objects
 	* @param pList <code>ContractInterOperatorTariffHistory</code> objects
    * @throws ComponentException Thrown in case method cannot determine the data to access / manipulate.
    */
	protected void 
	setContractInterOperatorTariffs(Vector<ContractInterOperatorTariffHistory> pList) 
					throws ComponentException
	{
		FWValueHolder.setDirectValue(_interOperatorTariffHistory, pList, this);
	}

	/**
	 * Sets the other IMCs of this contracted composite product
	 * @param pIMCs List of IMCs associated to the contracted product elements of this contracted composite product
	 * @throws ComponentException Thrown in case method cannot determine the data to access / manipulate
	 */
	@Override
	public void setIMCsI(Vector<IndividualMicroCellsI> pIMCs) throws ComponentException{
		FWValueHolder.setValue(_IMCs, pIMCs, this); //Setter method has no checks
	}

	/**
	 * Sets the pending composite product
	 * @param pCompositeProduct Composite product
	 */
	public void setPendingCompositeProduct(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException{
		// The product's handle is stored, not the product itself, so pCompositeProduct must not be
		// null.
		FWValueHolder.setValue(_pendingCompositeProduct, pCompositeProduct.getCompositeProductHandleI(), this);
	}

    /*
     * (non-Javadoc)
     * @see com.welroro.Contract.bscs_core.external.ContractedCompositeProductI#setUsePreRatedTapRPI(boolean)
     */
    @Override
	public void setUsePreRatedTapRPI(boolean pPreRatedTapRP) throws ComponentException, ValidationException{
		//0. Check for deactive contract (state 4)
		if (getContract().getCurrentStatusI().getStateI() == 4){
			throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.ModificationOfDeactiveContractNotAllowed");
		}

		//1. Roaming not allowed in the selected technology?
		if (pPreRatedTapRP){
			NetworkI vNetwork = getNetworkI();
			if (vNetwork.getPreRatedRatePlansI().isEmpty()){
				throw new ValidationException("CMS.Contract.IOTNotSupportedByAnyRateplan"
								,new Object[] {Long.valueOf(getContract().getIDI())});
			}
			TelecomTechnologyI vTechnology = (TelecomTechnologyI)getTechnologyI();
			if (!vTechnology.isRoamingAllowedI()){
				throw new ValidationException("CMS.Contract.RoamingNotSupportedByTechnology");
			}
		}

		//2. Get last inter operator tariff entry (if any)
		ContractInterOperatorTariffHistory vNewEntry = null;
		var vList = getContractInterOperatorTariffs();
		if (!vList.isEmpty()){
			ContractInterOperatorTariffHistory vEntry = vList.lastElement();
			//check if can be overwritten (state 1: pre-active)
			if (   ( getContract().getCurrentStatusI().getStateI()
								== 1 )
				|| vEntry.isNew()){
				//Set accepted globalRep for preactive contracts
				vEntry.setPreRatedTapRP(pPreRatedTapRP);
			}
			else{
				//create new history element, with existing values (from last element)
				vNewEntry =(ContractInterOperatorTariffHistory)AbstractFactory.createObject(ContractInterOperatorTariffHistory.class);
				vNewEntry.setContract(getContractI());
				// The sequence number follows the last entry's ID, so an ID of 2 gives 3. Only the
				// pre-rated flag is set on the appended entry.
				vNewEntry.setSeqNo(vEntry.getIDI() + 1);
				vNewEntry.setPreRatedTapRP(pPreRatedTapRP);
				vList.add(vNewEntry);
				setContractInterOperatorTariffs(vList);
			}
		}
		else{
			//create first List element
			vNewEntry =(ContractInterOperatorTariffHistory)AbstractFactory.createObject(ContractInterOperatorTariffHistory.class);
			vNewEntry.setContract(getContractI());
			vNewEntry.setSeqNo(1);
			vNewEntry.setPreRatedTapRP(pPreRatedTapRP);
			vList.add(vNewEntry);
			setContractInterOperatorTariffs(vList);
		}

		//3. Create the task
		//Task contract lev. (GIT addition)
		if (vNewEntry != null){
			Contract vContract = (Contract)getContract();
			ContractTaskHandler vContractTaskHandler = vContract.getContractTaskHandler();
			long vTime = ServerTime.getCurrentTimeAsLong();
			short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().
								getUserPriorityI(GMDActionI.ServiceControl);
			vContractTaskHandler.registerAction( ContractSettings.GLOBAL_IOT_ADDITION,
												 new AbstractDomainObjectI[] { vContract, vNewEntry},
												 vTime, vPriority,
												 TaskTypeI.Provisioning, "N", "Y");
		}
	}


	/**
	 * Sets the network of this composite product without any checks.
	 *
	 * @param pNetwork Network assigned to this composite product
	 * @throws ComponentException Thrown in case method cannot determine the data to access / manipulate
	 */
	public void setNetwork(NetworkI pNetwork) throws ComponentException, ValidationException {
		FWValueHolder.setValue(_network, pNetwork, this);
	}
	
	/**
	 * Assigns the network to this composite product.
	 *
	 * @param pNetwork Network assigned to this composite product
	 * @throws ValidationException Thrown if a network is already assigned and it differs from
	 * the given one or is not the home network.
	 */
    @Override
	public void setNetworkI(NetworkI pNetwork) throws ComponentException, ValidationException {
		// The first assignment is taken without checks. Once a network is set, the only accepted
		// call passes the same network, and that network must be the home network. A null argument
		// then fails the equality check.
		NetworkI network = (NetworkI)FWValueHolder.getValue(_network);
		if (network != null){
			if (!network.equals(pNetwork)) {
				throw new ValidationException("Contract.NetworkAlreadyAssigned");				
			}
			else if (!network.isHomePMNI()) {
				String publicKeyNetwork = network.getShortDescriptionI();
				throw new ValidationException("Contract.InvalidVisitorNetwork",
						new Object[] { Long.valueOf(network.getIDI()),
									publicKeyNetwork});
			}
		}
		setNetwork(pNetwork);
	}

	/**
	 * Sets the payment type of non-explicit services.
	 * 
	 * @param pPaymentType "R" - prepaid, "O" - postpaid, "D" - default
	 * @throws ValidationException 
	 * @throws ComponentException 
	 */
	public void setNonexplServPaymType(String pPaymentType) throws ComponentException, ValidationException{
		// Any pending contract request blocks a payment type change before the history is
		// examined.
		if (getContract().hasPendingContractRequests())
			throw new ValidationException("Contract.PendingRequests", new Object[] {
				getContract().getIDI(), getContract().getPublicKey() });
		
		boolean newEntryNeeded = false;
		boolean isFirstEntry = false;
		boolean newUseIOT = false;
		// Long.MIN_VALUE is never used as a sequence number, because every path that sets
		// newEntryNeeded also assigns newSeqNo.
		long newSeqNo = Long.MIN_VALUE;

		var vList = getContractInterOperatorTariffs();
		if (!vList.isEmpty()){
			//check if need of a new history entry
			ContractInterOperatorTariffHistory vEntry = vList.lastElement();
			// On a pre-active contract the last entry is updated in place even if the value is
			// unchanged. No new entry or task results, and an unrecognised code leaves the entry
			// as it was.
			if (getContract().getCurrentStatusI().getStateI() == 1){
				//set automatically for pre-active contracts
				if ("R".equals(pPaymentType))
					vEntry.setNonexplicitServPrepaid();
				else if ("O".equals(pPaymentType))
					vEntry.setNonexplicitServPostpaid();
				else if ("D".equals(pPaymentType))
					vEntry.setNonexplicitServDefault();
				
			}
			else if (!pPaymentType.equals(vEntry.getNonexplicitServPaymentType())){
					//Add new entry only if it has changed
					newEntryNeeded = true;
					// A new entry carries over the pre-rated flag of the last one. A first entry
					// always starts with the flag false.
					newUseIOT = vEntry.isPreRatedTapRP();
					newSeqNo = vEntry.getIDI() + 1;
			}
		}
		else{
			isFirstEntry = true;
			newEntryNeeded = true;
			newUseIOT = false;
			newSeqNo = 1;
		}
		if (newEntryNeeded == true){

			ContractInterOperatorTariffHistory vNewEntry =
					   			createNewContractTariffOptionsEntry(newUseIOT, pPaymentType, newSeqNo);

			//add history entry
			vList.add(vNewEntry);
			setContractInterOperatorTariffs(vList);

			//Create the tasks
			//Task contract lev. (GIT addition)
			Contract vContract = (Contract)getContract();
			ContractTaskHandler vContractTaskHandler = vContract.getContractTaskHandler();
			long vTime = ServerTime.getCurrentTimeAsLong();
			short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().
								getUserPriorityI(GMDActionI.ServiceControl);

			//If has only postpaid cpes and *not* (first entry with "O" or "D for postpaid composite products)
			//=> pending , else no
			boolean isPostpaid = "O".equals(pPaymentType) ||
					( "D".equals(pPaymentType) &&
												getCompositeProductI().getCompositeProductTemplateI().getPaymentMethod() == 'P');
			// The new entry goes pending only if every relevant CPE is postpaid and this is not a
			// first entry that is itself postpaid. For example, a first entry of "R" on postpaid
			// CPEs goes pending with trigger "S". Without that condition, the else branch
			// registers a non-pending task.
			if (hasOnlyPostpaidCPEs() && !(isFirstEntry && isPostpaid))
			{
				//enter triggers, set more params
				String inTrigger = "";
				// The trigger is "S" for a first entry and "U" for a later "O". Any other code on
				// a later entry, including "R", also gives "S".
				if (isFirstEntry)
					inTrigger = "S";
				else if ("O".equals(pPaymentType))
					inTrigger = "U";
				else inTrigger = "S"; //option "D"

				// The entry is marked pending before the task is registered.
				// hasPendingTariffOptionsEntry and getPendingTariffOptionsEntry report it only
				// while it is the last entry in the list.
				vNewEntry.setAsPending(); //pending status for contract request
				vContractTaskHandler.registerAction(ContractSettings.GLOBAL_IOT_ADDITION,
						new AbstractDomainObjectI[] { vContract, vNewEntry},
						vTime, vPriority,
						TaskTypeI.Provisioning, "Y", "Y", inTrigger);
			}
			else{
				vContractTaskHandler.registerAction(ContractSettings.GLOBAL_IOT_ADDITION,
						new AbstractDomainObjectI[] { vContract, vNewEntry},
						vTime, vPriority,
						TaskTypeI.Provisioning, "N", "Y");
			}
		}
	}

	/**
	 *  Creates a contract inter operator entry, based on the given values
	 */
	public ContractInterOperatorTariffHistory createNewContractTariffOptionsEntry(
								boolean pUsePreratedTapRP, String pPaymType,
								long pSeqNo) throws ComponentException, ValidationException {
		// An unrecognised payment code leaves the non-explicit service policy unset on the entry.
		ContractInterOperatorTariffHistory vNewEntry =
							 (ContractInterOperatorTariffHistory)AbstractFactory.createObject(ContractInterOperatorTariffHistory.class);
		vNewEntry.setPreRatedTapRP(pUsePreratedTapRP);

		//set policy elts
		if ("D".equals(pPaymType))
			vNewEntry.setNonexplicitServDefault();
		else if ("R".equals(pPaymType))
			vNewEntry.setNonexplicitServPrepaid();
		else if ("O".equals(pPaymType))
			vNewEntry.setNonexplicitServPostpaid();
		
		vNewEntry.setContract(getContractI());
		vNewEntry.setSeqNo(pSeqNo);

		return vNewEntry;

	}

	public boolean hasPendingTariffOptionsEntry(){
		boolean hasPending = false;
		var vList = getContractInterOperatorTariffs();
		// Only the last history entry is examined, so a pending entry further back is not
		// reported.
		if (!vList.isEmpty()){
			ContractInterOperatorTariffHistory vEntry = vList.lastElement();
			hasPending = vEntry.isPending();
		}
		return hasPending;
	}

	public ContractInterOperatorTariffHistory getPendingTariffOptionsEntry()
	{
		var vList = getContractInterOperatorTariffs();
		if (!vList.isEmpty()){
			ContractInterOperatorTariffHistory vEntry = vList.lastElement();
			if (vEntry.isPending())
				return vEntry;
		}
		return null;
	}

	public boolean hasOnlyPostpaidCPEs() throws ComponentException, ValidationException
	{
		//Checks if the contract has only CPEs that are on POSTPAID (ONLY POSTPAID, every CPE)

		boolean onlyPostpaidCPEs = true;

		var cpeList = getContractedProductElements();
		// The loop stops at the first CPE that fails the check. An empty CPE list yields true.
		int lSize = cpeList.size();
		for (int i=0; i<lSize && onlyPostpaidCPEs; i++){
			ContractedProductElement cpe = cpeList.get(i);
			int crtState = cpe.getStateI();
			// Pre-active CPEs with no pending status, deactivated CPEs and CPEs pending
			// deactivation are ignored.
			CPEStatusHistoryI pendingStatus = cpe.getPendingStatusEntryI();
			// state 1: pre-active, state 4: deactive
			if ((crtState == 1 && pendingStatus == null)
				|| (crtState == 4)
				|| (pendingStatus != null && pendingStatus.getStateI() == 4)){
				continue; //pre-active CPEs without pending status and deactive CPEs don't matter
			}
			CPEAttrHistoryI pendingAttrHist = cpe.getPendingAttrHistoryEntryI();
			boolean lIsPrepaid = cpe.isPrepaidI();
			// Operator precedence matters here: && binds before ||, so the CPE counts as not
			// postpaid-only when it is prepaid with no pending attribute change, when it is
			// postpaid with a pending attribute change, or when it is prepaid with a pending
			// change and its current attribute entry has a valid-from of Long.MIN_VALUE.
			if ( (lIsPrepaid && pendingAttrHist == null)
			    || (!lIsPrepaid && pendingAttrHist != null
					|| cpe.getCurrentAttrEntry() != null
						&& (((CPEAttrHistory)cpe.getCurrentAttrEntry()).getValidFromDateTime() == Long.MIN_VALUE)
					&& lIsPrepaid && pendingAttrHist != null)){
				onlyPostpaidCPEs = false;
				break;
			}
		}
		return onlyPostpaidCPEs;
	}

	/**
	 * Contains the history entries of a contracted composite product
	 */
	protected ValueHolderInterface _history = new ValueHolder(new Vector(3));

	/**
	 * Technology of product of this contracted composite product
	 */
	protected ValueHolderInterface _technology = new ValueHolder();

	/**
	 * Related technology flavour
	 */
	protected ValueHolderInterface _technologyFlavour = new ValueHolder();

	/**
	 * Related Network of this contracted composite product
	 */
	protected ValueHolderInterface _network = new ValueHolder();

	protected DirectorySettings _directorySettings;



	/**
	 * Adds an entry to the history of contracted composite product.
	 * @param pProduct Product of the entry
	 * @param pValidFromDate ValidFrom Date of the entry
	 */
	public void addToHistory(CompositeProductI pProduct, Timestamp pValidFromDate)
		throws ComponentException, ValidationException
	{
		long vMaxSeq;
		Vector<ContractedCompositeProductHistoryI> vList;
		// For a new object whose lazy history holder was never instantiated, a fresh list is used
		// so the holder is not read just to append one entry.
		if (this.isNew() && !_history.isInstantiated())
		{
			//new object with a not instantiated history: start with a fresh list
			vMaxSeq = 1l;
			vList = new Vector<ContractedCompositeProductHistoryI>(1);
		}
		else
		{
			vList = (Vector)getHistoryI();
			if (vList.isEmpty())
				{vMaxSeq = 1l;}
			else
			{
				// The next sequence number is taken from element 0, so this relies on the first
				// element holding the highest number. For example, if element 0 has ID 5, the new
				// entry gets 6.
				ContractedCompositeProductHistoryI vEntry = vList.get(0);
					vMaxSeq = vEntry.getIDI() + 1;
			}
		}
		ContractedCompositeProductHistory vHistoryEntry = (ContractedCompositeProductHistory)
				AbstractFactory.createObject(ContractedCompositeProductHistory.class);
		vHistoryEntry.setCompositeProduct(pProduct);
		vHistoryEntry.setContractI(this.getContractI());
		vHistoryEntry.setSeqNo(vMaxSeq);

		// One transaction number is shared through the contract task handler. It is allocated only
		// if none is set yet and is stored back, so later history entries in the same transaction
		// reuse it.
		long lTransactionNo = getContract().getContractTaskHandler().getTransactionNo();

		if (NullConversion.isNull(lTransactionNo))
		{
			FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
			lTransactionNo = pFactory.getNewPKeyValue(ContractedProductElement.getPKKeyWithoutSequences());
			getContract().getContractTaskHandler().setTransactionNo(lTransactionNo);
		}

		vHistoryEntry.setTransactionNoI(lTransactionNo);

		vHistoryEntry.setValidFromDate(pValidFromDate);

		vList.add(vHistoryEntry);
		FWValueHolder.setDirectValue(_history, vList, this);
	}




	/**
	 * Method used to fetch the Invoice Agency candidate list for this contracted product. The list
	 * contains the local exchange carrier contract, if one is assigned.
	 *
	 * @return Vector of candidate Local Exchange Carrier connector contracts for change.
	 */
    @Override
	public Vector<ContractI> getAssignableInvoiceAgenciesI(){
		// The result is never null. It is empty when no local exchange carrier is assigned.
		Vector<ContractI> retList = new Vector<ContractI>(1);
		ContractI carrier = getCarrierI(CarrierRoleI.LocalExchangeCarrier);
		if (carrier != null){
			retList.add(carrier);
		}
		return retList;
	}

	/**
	 * Fetches the list of history entries of this contracted composite product
	 * @return List of history entries of this customer contracted composite product.
	 */
    @Override
	public Vector<ContractedCompositeProductHistoryI> getHistoryI(){
		return (Vector<ContractedCompositeProductHistoryI>)FWValueHolder.getValue(_history);
	}

	public String getResourceDisplayLabel(TelecomTechnologyI tech, ContractResourceI pResource, ResourceTypeI pType) throws ComponentException, ValidationException{
		// A port label needs a non-null resource. A storage medium label needs a non-null tech.
		// Every other type gets an empty string.
		if (pType == ResourceTypeI.port && pResource!=null){
			PortTemplateI portTemplate = (PortTemplateI)pResource.getResourceTemplateI();
			return portTemplate.getLabelI();
		}
		else if (pType == ResourceTypeI.storage_medium){
			return tech.getResourceConfigurationI().getDisplayLabelI(pType);
		}
		else {
			return "";
		}
	}

	@Override
	public boolean isGPRSOnlyI() throws ComponentException, ValidationException{
		// CPEs without a network service are skipped. An empty list, or one with no services at
		// all, returns true.
		var vContractedProductElements = getContractedProductElements();
		for (var vIterator= vContractedProductElements.iterator(); vIterator.hasNext();){
			ContractedProductElement vContractProductElement = vIterator.next();
			NetworkServiceI vNetworkService = vContractProductElement.getNetworkService();
			if (vNetworkService != null){
				if(!vNetworkService.isGPRSServiceI())
					return false;
			}
		}
		return true;
	}

    /*
     * (non-Javadoc)
     * @see com.welroro.Contract.bscs_core.external.ContractedCompositeProductI#isPreRatedTapRPUsedI()
     */
    @Override
	public boolean isPreRatedTapRPUsedI() {

		// The last history entry holds the current setting. With no entries, false is returned.
		var vList = getContractInterOperatorTariffs();
		if (!vList.isEmpty()){
			ContractInterOperatorTariffHistory vEntry = vList.lastElement();
			return vEntry.isPreRatedTapRP();
		}
		return false;
	}

	/**
	 * Method used to check whether Invoice Agency can be changed for this contracted composite product.
	 * It depends only on the Local Exchange Carrier.
	 * 
	 * @return boolean Whether the invoice agency can be changed or not
	 */
    @Override
	public boolean isInvoiceAgencyChangeEnabledI(){
		ContractI lec = getCarrierI(CarrierRoleI.LocalExchangeCarrier);
		if (lec != null){
			return true;
		}
		return false;
	}

	/**
	 * Checks that the requested carriers are supported by the technology of this product.
	 * 
	 * @throws ValidationException Thrown if a requested carrier is not supported by the technology.
	 */
	public boolean validateCarrier() throws ComponentException, ValidationException
	{
		boolean isValid = true;

		// Carriers are checked only on a clone for update, and the check is skipped for contracts
		// flagged as not validated. Both carrier roles test the same technology flag and use the
		// same message. The method returns true or throws.
		if(this.isCloneForUpdate()){
			ContractI vCarrier;
			vCarrier = getRequestedCarrierI(CarrierRoleI.LocalExchangeCarrier);
			if(vCarrier != null){

				TelecomTechnologyI vTechnology = (TelecomTechnologyI)getTechnologyI();
				if (!vTechnology.isInterexchangeCarrierSupportedI() &&
									   				 !getContract().isNotValidatedI()){
					throw new ValidationException("Contract.LongDistanceCarrierNotSupportedByTechnology");
				}
			}

			vCarrier = getRequestedCarrierI(CarrierRoleI.LongDistanceCarrier);
			if(vCarrier != null){

				TelecomTechnologyI vTechnology = (TelecomTechnologyI)getTechnologyI();
				if (!vTechnology.isInterexchangeCarrierSupportedI() &&
											 				 !getContract().isNotValidatedI()){
					throw new ValidationException("Contract.LongDistanceCarrierNotSupportedByTechnology");
				}
			}
		}


		return isValid;
	}

	protected long _externalProductId = Long.MIN_VALUE;
	

	public long getExternalProductId() {
		return _externalProductId;
	}

	public void setExternalProductId(long pExternalProduct) {
		_externalProductId = pExternalProduct;
	}

	//ValueHolder for Contracted service 
	protected ValueHolderInterface _contractedServiceProperties = new ValueHolder(new Vector(0));
	protected ValueHolderInterface _contractTemplateResProp = new ValueHolder();
	
	public Vector<TemplateContractedServiceProperties> getContractedServiceProperties() {
		return (Vector)_contractedServiceProperties.getValue();
	}

	public void setContractedServiceProperties(Vector<TemplateContractedServiceProperties> pContractedServiceProperties) throws ComponentException{
		FWValueHolder.setValue(_contractedServiceProperties, pContractedServiceProperties, this);
	}

	public TemplateContractedResourcesProperties getContractTemplateResourceProperties() {
		return (TemplateContractedResourcesProperties)_contractTemplateResProp.getValue();
	}

	public void setContractTemplateResourceProperties(TemplateContractedResourcesProperties pContractTemplateResProp) throws ComponentException{
		FWValueHolder.setValue(_contractTemplateResProp, pContractTemplateResProp, this);
	}

	public TemplateContractedServiceProperties getContractedServiceProperties(long pSncode, long pProfileId) throws ComponentException{
		Vector<TemplateContractedServiceProperties> lProperties = getContractedServiceProperties();
		int lSize = lProperties.size();
		// Returns the first entry matching both the product element ID and the profile ID, or null
		// if none matches.
		for(int i=0;i<lSize;i++){
			TemplateContractedServiceProperties lConServProperties = lProperties.get(i);
			if(lConServProperties.getProductElementId() == pSncode &&
					lConServProperties.getProfileI().getIDI() == pProfileId){
				return lConServProperties;
			}
		}

		return null;
	}

	
}
