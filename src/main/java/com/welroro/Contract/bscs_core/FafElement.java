package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.persistence.PFafElement;
import com.welroro.Promotions.bscs_core.FafIndicator;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Implements a FaF-Element
 */
public class FafElement extends AbstractDomainObject {

	public static final String WHAT_ID = 
			"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/FafElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** The technical unique ID. */
	protected long						_ffCode;
	
	/** The public key */
	protected String					_pubKey				=	"";

	/** The record version (optimistic locking). */
	protected BigDecimal				_recVersion			= 	FafElement.INIT_REC_VERSION;

	/**	The description. */
	protected String					_des				=	"";

	/**
	 *	The customer related to this FaF element.
	 */ 
	protected ValueHolderInterface _customer;

	/**
	 *	The contract which is managing this FF element.
	 */
	protected ValueHolderInterface _contract;

	/**
	 * The destination of the FaF element.
	 */
	protected String					_destination		= "";

	/**
	 * Field for storing an destination number until it is approved to change the one
	 * read from the contract.
	 */
	protected String					_pendingDestination	= "";

	/**
	 * Non interfaced aggregation attribute destination number plan:
	 */
	protected ValueHolderInterface _destNumberingPlan;

	/**
	 * Field for storing the destination number plan until it is approved to change the one
	 * read from the contract.
	 */
	protected ValueHolderInterface _pendingDestNumberingPlan;

	/**
	 * Non interfaced aggregation attribute for fafindicator:
	 */
	protected ValueHolderInterface _fafIndicator;

	/**
	 * Field for storing the fafindicator until it is approved to change the one
	 * read from the contract.
	 */
	protected ValueHolderInterface _pendingFafIndicator;

	/**
	 * Request id of the rateplandetail or offering (ratingmain/offering).
	 */
	protected long		_request = Long.MIN_VALUE;

	/**
	 * Flag to indicate if there is a pending TM action for this FafElement.
	 */
	private boolean _pendingFlag;

	
	
	/**
	 *	Create a new instance of this component.
	 */
	public FafElement() {
		_customer				=	new ValueHolder();
		_contract				=	new ValueHolder();
		_destNumberingPlan		=	new ValueHolder();
		_pendingDestNumberingPlan	=	new ValueHolder();
		_fafIndicator			=	new ValueHolder();
		_pendingFafIndicator	=	new ValueHolder();
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PFafElement.class);
	}

	/** Business method. */
	@Override
	public long getIDI() {
		return getId();
	}

	/** Business method. */
	@Override
	public long getId() {
		return _ffCode;
	}

	/** Business method. */
	public void setId(long pId) {
		_ffCode = pId;
	}

	/**
	 *	Returns the value of the PublicKey property, which can be used
	 *	as a logical key from an application point of view.
	 *
	 *	@return The PublicKey.
	 */
	@Override
	public String getPublicKey() {
		return _pubKey;
	}

	/**
	 *	Sets the value of the PublicKey property, which can be used
	 *	as a logical key from an application point of view.
	 *	The key is only set if none is set yet; if the passed key is null a new one is generated.
	 *
	 *	@param pPubKey The PublicKey.
	 *	@exception ComponentException
	 */
	public void setPublicKey(String pPubKey) throws ComponentException {
		// Only the first assignment sticks: once a key is set, later calls are ignored. A null
		// argument draws a new key from the MAX_FF_PCODE sequence.
		if (NullConversion.isNull(_pubKey)) {
			if (!NullConversion.isNull(pPubKey)) {
				_pubKey = pPubKey;
			}
			else {
				_pubKey = FWPrimaryKeyFactory.instance().getNewPKeyValueAsString("MAX_FF_PCODE");
			}
		}

	}

	/**
	 *	Returns the description of the FaF element.
	 */
	public String getDescription() {
		return _des;
	}

	/**
	 *	Sets the description of the FaF element.
	 *
	 *	@param pDescription The description.
	 */
	public void setDescription(String pDescription) {
		_des = pDescription;
	}

	/**
	 * The customer related to this FaF element.
	 */
	public OrgNodeI getCustomer() {
		return (OrgNodeI) FWValueHolder.getValue(_customer);
	}

	/**
	 *	Sets the customer related to this FaF element.
	 *
	 *	@param pCustomer The customer.
	 *	@exception ComponentException
	 */
	public void setCustomer(OrgNodeI pCustomer) throws ComponentException {
		FWValueHolder.setValue(_customer, pCustomer, this);
	}

	/**
	 * The contract related to this FaF element.
	 */
	public ContractI getContract() {
		return (ContractI) FWValueHolder.getValue(_contract);
	}
	
	/**
	 * Sets the contract related to this FaF element.
	 *
	 * @param pContract
	 * @exception ComponentException
	 */
	public void setContract(ContractI pContract) throws ComponentException {
		FWValueHolder.setValue(_contract, pContract, this);
	}

	/**
	 * Get the destination for the FAF element.
	 * The pending destination is returned if set, otherwise the destination.
	 */
	public String getDestination() {
		// A non-null pending destination overrides the stored one, so callers see the value
		// awaiting approval.
		String localDest = getPendingDestination();
		if (!NullConversion.isNull(localDest)) {
			return localDest;
		}
		else {
			return _destination;
		}
	}

	/**
	 * Set destination on the level of the FaF element after validating it.
	 *
	 * @param pDestination the destination
	 */
	public void setDestination(String pDestination) {
		// Validation uses the effective plan, so a pending plan is checked first. Only an
		// exception rejects the value, and then _destination stays unchanged.
		isValidDestination(getResourceRegulation(), pDestination);
		_destination = pDestination;
	}

	/**
	 * @return the pending destination
	 */
	public String getPendingDestination() {
		return _pendingDestination;
	}

	/**
	 * @param pendingDestination
	 */
	public void setPendingDestination(String pendingDestination) {
		isValidDestination(getResourceRegulation(), pendingDestination);
		_pendingDestination = pendingDestination;
	}

	/**
	 * Sets the pending destination. The destination check is only performed
	 * on useCheckValueForException, and only if it is non-null.
	 */
	public void setPendingDestination(String pWriteValue, String useCheckValueForException){
		// The stored value is never checked itself; only the separate check value is, and only
		// when it is non-null.
		if (!NullConversion.isNull(useCheckValueForException)) {
			isValidDestination(getResourceRegulation(), useCheckValueForException);
		}
		_pendingDestination = pWriteValue;
	}

	/**
	 * reset the pending destination
	 */
	protected void resetPendingDestination() {
		// Null, not "", is stored here; getDestination then falls back to _destination.
		_pendingDestination = null;
	}

	/**
	 * @return the destination number plan
	 */
	public ResourceRegulationI getResourceRegulation() {
		// The pending plan takes precedence over the stored one, the same rule getDestination
		// applies.
		ResourceRegulationI dnp = getPendingResourceRegulation();
		if (dnp == null){
			dnp = (ResourceRegulationI) FWValueHolder.getValue(_destNumberingPlan);
		}
		return dnp;
	}

	/**
	 * @param pDestNumberingPlan to set
	 */
	public void setResourceRegulation(ResourceRegulationI pDestNumberingPlan) {
		FWValueHolder.setValue(_destNumberingPlan, pDestNumberingPlan, this);
	}

	/**
	 * @return the pending destination number plan
	 */
	public ResourceRegulationI getPendingResourceRegulation() {
		return (ResourceRegulationI) FWValueHolder.getValue(_pendingDestNumberingPlan);
	}

	/**
	 * @param pPendingDestNumberingPlan to set
	 */
	public void setPendingResourceRegulation(ResourceRegulationI pPendingDestNumberingPlan) {
		FWValueHolder.setValue(_pendingDestNumberingPlan, pPendingDestNumberingPlan, this);
	}


	/**
	 * @return the fafIndicator
	 */
	public FafIndicator getFafIndicator() {
		// Same precedence as the plan: the pending indicator first, then the stored one.
		FafIndicator fafIndicator = getPendingFafIndicator();
		if (fafIndicator == null){
			fafIndicator = (FafIndicator) FWValueHolder.getValue(_fafIndicator);
		}
		return fafIndicator;
	}

	/**
	 * @param pFafIndicator to set
	 */
	public void setFafIndicator(FafIndicator pFafIndicator) {
		FWValueHolder.setValue(_fafIndicator, pFafIndicator, this);
	}

	/**
	 * @return the pending fafIndicator
	 */
	public FafIndicator getPendingFafIndicator() {
		return (FafIndicator) FWValueHolder.getValue(_pendingFafIndicator);
	}

	/**
	 * @param pPendingFafIndicator to set
	 */
	public void setPendingFafIndicator(FafIndicator pPendingFafIndicator) {
		FWValueHolder.setValue(_pendingFafIndicator, pPendingFafIndicator, this);
	}

	/**
	 * Method to get the request id of the rateplandetail or offering (ratingmain or offering)
	 */
	public long getRequest() {
		return _request;
	}

	/**
	 * Method to set the request id of the rateplandetail or offering (ratingmain or offering)
	 */
	public void setRequest(long _request) {
		this._request = _request;
	}

	/**
	 * Method to get the status whether domain is pending due to fafupdate TM request
	 */
	public boolean isPendingFlag() {
		return _pendingFlag;
	}

	/**
	 * Method to set the status for domain whether it has request
	 */
	public void setPendingFlag(boolean _pendingFlag) {
		this._pendingFlag = _pendingFlag;
	}


	/**
	 *	This is the build lifecycle callback method.
	 *	If this is a new instance, a unique ID is created.
	 *
	 *	@exception ComponentException
	 *	@exception ValidationException
	 */
	@Override
	public void postBuild()
		throws ComponentException, ValidationException {

		super.postBuild();

		// Only new instances draw an ID from the MAX_FAF_ELEMENT sequence; loaded ones keep their
		// _ffCode.
		if (isNew()) {
			createUniqueID();
		}
	}


	/**
	 * Method for creating the unique ID
	 */
	public void createUniqueID() throws ComponentException {
		FWPrimaryKeyFactory factory = FWPrimaryKeyFactory.instance();
		_ffCode = factory.getNewPKeyValue("MAX_FAF_ELEMENT");
	}

	/**
	 * Generates the PublicKey before insert
	 */
	@Override
	public void preInsert() throws ComponentException, ValidationException {

		// With null, a public key is generated only if none is set yet; an existing key is kept.
		setPublicKey(null);

		super.preInsert();
	}
	
	/**
	 * Checks whether there is a pending TM action for this FaF element.
	 * If the pending flag is set, the element is read again to refresh the flag.
	 * @return      true, if there is a pending tm action, otherwise false.
	 */
	public boolean hasPendingRequest() throws ComponentException {
		
		// For a clone the flag is read from the original object, which is the one the re-read
		// below refreshes.
		FafElement origObj = null;
		if (isCloneForUpdate()) {
			origObj = (FafElement) getOriginalObject();
		}
		else {
			origObj = this;
		}

		// A false flag is returned without re-reading, so only a set flag is checked against
		// stored data.
		if (origObj.isPendingFlag()) {
			ArrayList<Long> lParams = new ArrayList<Long>(1);
			lParams.add(origObj.getIDI());
			// The query result is discarded; the call matters only for refreshing the pending flag
			// of origObj.
			AbstractFactory.readObjectsByQueryI(FafElement.class,"ReadIndividualMC", lParams);
			if (isCloneForUpdate()) {
				// The clone is reverted so it takes over the refreshed state of the original.
				TransactionContext.getCurrent().getUnitOfWork().revertObject(this);
			}
			
			return origObj.isPendingFlag();
		}
		else {
			return false;
		}
	}

	/**
	 * Returns the resource regulation only if its class is IPv4 or IPv6, otherwise null
	 * @return resource regulation
	 */
	public ResourceRegulationI getResourceRegulationSupportIPv46() {
		ResourceRegulationI destinationNumberPlan = getResourceRegulation();
		if (destinationNumberPlan == null) {
			return null;
		}
		
		String destinationNumberPlanClass = destinationNumberPlan.getResourceRegulationClassI();
		
		// Exact string match on the class: "4" or "6" returns the plan; any other class, including
		// null, gives null.
		boolean supportIPv4 = "4".equals(destinationNumberPlanClass);
		boolean supportIPv6 = "6".equals(destinationNumberPlanClass);
				
		if (supportIPv4 || supportIPv6) {
			return destinationNumberPlan;
		}
		
		return null;
	} 
	
	/**
	 * validating destination according to dest number plan
	 * @param pDestNumberPlan
	 * @param pDestination
	 * @return <code>true</code> if destination is valid according to number plan
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean isValidDestination(ResourceRegulationI pDestNumberPlan, String pDestination) throws ComponentException, ValidationException {
		// No plan (it is optional) and E.164 plans always pass. Other plans are checked only when
		// ContractSettings.INDIVIDUALMICROCELLCHECKDESTINATION is set, so rejection comes only as
		// an exception.
		if (pDestNumberPlan == null || pDestNumberPlan.isE164ResourceRegulation()){
			return true;
		}
		if (ContractSettings.INDIVIDUALMICROCELLCHECKDESTINATION) {
			return isValidResource(pDestNumberPlan,  pDestination, false);
		}
		return true;
	}
	
	/**
	 * 
	 * @param pDestNumberPlan the destination number plan
	 * @param pResource the resource to be checked
	 * @param pIsOrigin indicates whether the given resource is an origin or a destination
	 * @return <code>true</code> if the resource is valid according to the destination number plan
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean isValidResource(ResourceRegulationI pDestNumberPlan, String pResource, boolean pIsOrigin)
		throws ComponentException, ValidationException {
		
		ResourceAdministrator locResAdmin = ResourceAdministrator.getInstance();
		// The result is ignored: an invalid resource can only be rejected by an exception, so this
		// returns true whenever it returns.
		locResAdmin.isValidOriginOrDestination(pDestNumberPlan,  pResource , pIsOrigin);
		return true;
	}
	
	/**
	 * Validates the FaF elements, especially the destination against the assigned Destination number plan (Resource Regulation)
	 * 
	 * @return <code>true</code> if valid, <tt>false<tt> otherwise
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	public boolean validateFafElements() throws ValidationException, ComponentException {
		
		// Only clones for update are checked; new or original objects always pass.
		if (isCloneForUpdate()) {
			ResourceRegulation resRegDest = (ResourceRegulation) getResourceRegulation();
			if (!validateResourceRegulations(resRegDest)) {
				return false;
			}
		}
		return true;
	}
	
	public boolean validateResourceRegulations(ResourceRegulation pResRegDest) throws ComponentException, ValidationException {

		// A missing plan yields false rather than an exception.
		if (pResRegDest == null) {
			return false;
		}
		// the destination '*' is not allowed
		String destination = getDestination();
		// getDestination is used, so a pending "*" is rejected too.
		if ("*".equalsIgnoreCase(destination)) {
			throw new ValidationException("Contract.DestinationNotAllowedForResRegulation", new Object[] { destination,
					Long.valueOf(pResRegDest.getIDI()), pResRegDest.getDescriptionI() });
		}
		return true;
	}
	
	
	/**
	 * Registers a provisioning action for this FaF element. If no action is registered,
	 * the pending values are taken over immediately.
	 */
	public ActionDetailsI generateRatingRequest(int pActionId) throws ComponentException, ValidationException { 

		Contract cont = (Contract) getContract();
		ContractTaskHandler vContractTaskHandler = cont.getContractTaskHandler();

		long vTime = ServerTime.getCurrentTimeAsLong();
		short vPrio = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
		// The action is registered for both the contract and this element, as a provisioning task
		// at the user priority for ChangeMobileSubscription.
		ActionDetailsI actionDetails = vContractTaskHandler.registerAction(pActionId, new AbstractDomainObjectI[] {cont, this}, vTime, vPrio, TaskTypeI.Provisioning, "Y", "Y");

		// A null result means no action was registered; the pending values become permanent at
		// once and the pending flag is cleared. Otherwise the pending values and the flag are left
		// as they are.
		if (actionDetails == null) {
			//nothing to execute, so copy the values from the pending into the permanently values
			//and reset the pending values
			if (getPendingResourceRegulation() != null) {
				setResourceRegulation(getPendingResourceRegulation());
				setPendingResourceRegulation(null);
			}
			if (!NullConversion.isNull(getPendingDestination())) {
				// The destination is validated again here, against the plan that was just taken
				// over.
				setDestination(getPendingDestination());
				resetPendingDestination();
			}
			if (getPendingFafIndicator() != null) {
				setFafIndicator(getPendingFafIndicator());
				setPendingFafIndicator(null);
			}
			setPendingFlag(false);
		}
		return actionDetails;
	} 
	
	/**
	 * Copies all FaF elements relevant attributes from the source entity to the target entity
	 */
	public void copyFrom(FafElement pSource) {
		// Values are copied into this object's own holders rather than sharing the source's
		// holders. ID, public key, record version, customer and contract are not copied.
		_des = pSource._des;
		_destination = pSource._destination;
		_pendingDestination = pSource._pendingDestination;
		_pendingFlag = pSource._pendingFlag;
		_request = pSource._request;
		_destNumberingPlan.setValue(pSource._destNumberingPlan.getValue());
		_pendingDestNumberingPlan.setValue(pSource._pendingDestNumberingPlan.getValue());
		_fafIndicator.setValue(pSource._fafIndicator.getValue());
		_pendingFafIndicator.setValue(pSource._pendingFafIndicator.getValue());
	}
}
