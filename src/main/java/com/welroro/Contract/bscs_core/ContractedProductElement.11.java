package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodesBase;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.CPEAdvanceChargeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementBaseI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.external.NetworkCommandI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.UnmodifiableVector;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedProductElement extends AbstractDomainObject implements ContractedProductElementI, ContractedElement, ExtendedReadWriteParameterizable{	
	protected String _valueAddedService = "";
	protected Timestamp _subscriptionDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected Timestamp _installationDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected Timestamp _trialPeriodEndDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected Timestamp _lastBillingDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected ValueHolderInterface _contract = new ValueHolder();
	protected long _contractId = Long.MIN_VALUE;
	protected transient ProductElementI _productElement;
	protected transient SimpleProductI _simpleProduct;
	protected transient ContractedSimpleProduct _contractedSimpleProduct;
	protected ValueHolderInterface _serviceClassRepresentative = new ValueHolder();
	/**
	 * Transient views derived from the persistent holders. They are rebuilt lazily after being
	 * cleared.
	 */
	protected transient Vector<ContractedDNPropertiesI> _currentContractedDNProperties;
	protected transient Vector<ContractedPortPropertiesI> _currentContractedPortProperties;
	protected long _productElementId;
	private transient NetworkCommandI _networkCommand = NetworkCommandI.NoCommand;
	protected ValueHolderInterface _currency = new ValueHolder();
	protected ValueHolderInterface _contractedDNProperties = new ValueHolder(new Vector(3));
	protected ValueHolderInterface _basicServiceGroups = new ValueHolder(new Vector(1));
	protected ValueHolderInterface _parameterValueNodes = new ValueHolder(new Vector(3));
	/**
	 * Long.MIN_VALUE is the unset marker for ids here. setParameterValueNodes passes it to clear
	 * the parameter value id.
	 */
	protected long _parameterValueId = Long.MIN_VALUE;
	protected char _serviceSubtype = (char) 0;
	protected transient boolean _historyOfParameterValueNodesInitialized;
	protected ValueHolderInterface _profile = new ValueHolder();
	protected long _profileId = Long.MIN_VALUE;
	protected long _spHistNo = Long.MIN_VALUE;
	protected long _statusHistNo = Long.MIN_VALUE;
	protected ValueHolderInterface _statusHist = new ValueHolder(new Vector(8));
	protected ValueHolderInterface _cpeBase = new ValueHolder();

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
		if (getStateI() == 2) {
			if (isProvisioningRequired() && isNetworkService()) {
				// While a command is still pending, a new command only replaces the stored one and
				// registers no further action.
				if (_networkCommand != NetworkCommandI.NoCommand) {
					_networkCommand = pCommand;
				}
				else if (pCommand == NetworkCommandI.NoCommand && _networkCommand != NetworkCommandI.NoCommand) {
					final Contract vCustomerContract = getCustomerContract();
					final ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
					vTaskHandler.removeAction(ContractSettings.PRODUCTELEMENT_STATUS_CHANGE, this);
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
				this._serviceSubtype = (char) 0;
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
		if(vSellingData != null && (this.getStateI()==1 || vSellingData.getValidFromDateI().equals(pDate))){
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
		if (status == 4L || status == 3L) {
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
		if (status == 2L) {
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
				if (cugs.isEmpty() && (getStateI() == 2 && getCustomerContract().isTakeoverContract() == false || getRequestedStateI() == 2)) {
					throw new ValidationException("Contract.AtLeastOneCUGMustBeAssignedToCUGService");
				}
			}
		}
		return true;
	}
}
