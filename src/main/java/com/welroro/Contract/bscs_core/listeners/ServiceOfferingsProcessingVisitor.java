package com.welroro.Contract.bscs_core.listeners;

import com.welroro.CommonDomain.Parameter.bscs_core.StatelessDomainValue;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.Contract.bscs_core.AbstractContractVisitor;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractVisitor;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.manager.ServiceOfferingManager;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.ServiceOfferingForService;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ServiceClassI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.udr.UDR;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * This class implements the handling of the service offering changes requested by a UDR for a contract.
 */

public class ServiceOfferingsProcessingVisitor extends AbstractContractVisitor implements ContractVisitor
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/listeners/ServiceOfferingsProcessingVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/*
	 * MLC identifier for UDR field member [CONTR_MODIFICATION]
	 */
	private static final long FIELD_CONTR_MODIFICATION = 479;

	/*
	 * MLC identifier for UDR attributes [.OLD_SERVICE_CLASS], [.OLD_SERVICE_OFFERING], [.NEW_SERVICE_OFFERING]
	 */
	private static final long ATTR_OLD_SERVICE_CLASS = 773;
	private static final long ATTR_OLD_SERVICE_OFFERING = 830;
	private static final long ATTR_NEW_SERVICE_OFFERING = 831;

	// Bitmap field for the old services
	private int _oldServOfferingBits;

	// Bitmap field for the new services
	private int _newServOfferingBits;

	// Bitmap field representing changed service offerings
	private int _changedServiceOfferingBits;

	// The current UDR (passed during construction)
	private UDR _udr;

	// The service class extracted from the received UDR
	private short _extKeyServiceClass = Short.MIN_VALUE;

	private UdrListenerCommonOperations _udrListenerCommonOperations;

	private ContractAdministrator _contractAdministrator = ContractAdministrator.getInstance();

	private ServiceOfferingManager _serviceOfferingManager;

	// Error constants
	private static final String PROCESSING_MISSING_FIELD_ERROR = "PMFER";
	private static final String BUSINESS_LOGIC_ERROR = "BLERR";
	private static final String SERVICE_PARAMETER_CHANGE_NOT_ALLOWED = "Change of service parameter not allowed due to pending request or status of parameter holder";

	/**
	 * Holds per-UDR state that the visit methods change, so an instance serves exactly one UDR and
	 * contract.
	 */
	public ServiceOfferingsProcessingVisitor(UDR pUDR, ServiceOfferingManager pServiceOfferingManager,
			UdrListenerCommonOperations pUdrListenerCommonOperations)
	{
		_udr = pUDR;
		_serviceOfferingManager = pServiceOfferingManager;
		_udrListenerCommonOperations = pUdrListenerCommonOperations;
	}

	/**
	 * This method reads the old service class, old service offering and new service offering from the received UDR.
	 * 
	 * @param pContract
	 *            - the currently checked contract domain object
	 */
	@Override
	public void visitContract(Contract pContract) throws ComponentException, ValidationException
	{
		// visitContractedCompositeProduct, visitContractedProductElement and postVisit all rely on
		// the fields filled here.
		Object oldServiceClass = _udr.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_OLD_SERVICE_CLASS);
		Object oldServiceOffering = _udr.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_OLD_SERVICE_OFFERING);
		Object newServiceOffering = _udr.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_NEW_SERVICE_OFFERING);

		// Check of the prerequisite
		if (oldServiceClass == null || oldServiceOffering == null || newServiceOffering == null)
		{
			String errorDescription = "";
			if (oldServiceClass == null)
			{
				errorDescription = "Field.member CONTR_MODIFICATION.OLD_SERVICE_CLASS is missing in UDR";
				_log.info("Field.member CONTR_MODIFICATION.OLD_SERVICE_CLASS is missing in UDR");
			}
			else if (oldServiceOffering == null)
			{
				errorDescription = "Field.member CONTR_MODIFICATION.OLD_SERVICE_OFFERING is missing in UDR";
				_log.info("Field.member CONTR_MODIFICATION.OLD_SERVICE_OFFERING is missing in UDR");
			}
			else if (newServiceOffering == null)
			{
				errorDescription = "Field.member CONTR_MODIFICATION.NEW_SERVICE_OFFERING is missing in UDR";
				_log.info("Field.member CONTR_MODIFICATION.NEW_SERVICE_OFFERING is missing in UDR");
			}
			throw new ComponentException(PROCESSING_MISSING_FIELD_ERROR, new Object[] { errorDescription });
		}

		// The old service class must arrive as Short and both offerings as Integer; any other type
		// throws ClassCastException.
		_extKeyServiceClass = (Short) oldServiceClass;
		_oldServOfferingBits = ((Integer) oldServiceOffering).intValue();
		_newServOfferingBits = ((Integer) newServiceOffering).intValue();
		// Bits that differ between old and new. Example: old 6 (0110) and new 3 (0011) give 5
		// (0101): bit 4 is removed, bit 1 is added and bit 2 stays.
		_changedServiceOfferingBits = _oldServOfferingBits ^ _newServOfferingBits;
	}

	/**
	 * This method controls the integrity of service class received with the UDR and the one obtained from the contract.
	 * 
	 * @param pConCompositeProduct
	 *            - the currently checked contracted composite product domain object
	 */
	@Override
	public void visitContractedCompositeProduct(ContractedCompositeProduct pConCompositeProduct) throws ComponentException, ValidationException
	{
		// Verify that the contract - rate plan to be changed is of the service class mentioned in the request.
		ServiceClassI contractedServiceClass = pConCompositeProduct.getCompositeProductI().getCompositeProductTemplateI().getServiceClassI();
		// The short is widened for comparison. If visitContract has not run, the field still holds
		// Short.MIN_VALUE.
		if (contractedServiceClass.getExternalKey() != _extKeyServiceClass)
		{
			throw new ComponentException("The contratcted service class " + contractedServiceClass.getExternalKey() + " is different from "
					+ _extKeyServiceClass + ", mentioned in the request.");
		}
	}

	/**
	 * This method proceeds the request per every service of the contract based on the application scenario: 
	 * 1. If service offering is mapped to the service. 
	 * 1.1. If this service offering is unset, then the service is deactivated.
	 * 1.2. If service offering is remained as a new service offering, then the contracted service is unchanged. 
	 * 1.3. If a new service offering is set for an inactive service, then the service is activated.
	 * 2. Otherwise, a parameter value is checked. 
	 * 2.1. If its service offering is unset and has a default value, then the parameter is set to the default one.
	 * 2.2. If its service offering is unset and has no default value, then an active service is deactivated.
	 * 2.3. A new value of the same parameter can be set.
	 * 2.4. Or, this value is unchanged.
	 * 
	 * @param pConProductElement
	 *            - the currently processed contracted service (product element) domain object
	 */
	@Override
	public void visitContractedProductElement(ContractedProductElement pConProductElement) throws ComponentException, ValidationException
	{

		int stateOfService = pConProductElement.getStateI();

		// Get the corresponding service offering for the service, if any.
		ProductElementTemplateI petI = pConProductElement.getProductElementI().getProductElementTemplateI();
		ProductElementTemplate pet = (ProductElementTemplate) petI;
		ServiceOfferingForService servOffer = pet.getServiceOfferingForService();

		if (_serviceOfferingManager.isServiceOfferingAtServiceLevel(servOffer))
		{
			// Get the service offering bits used by the currently processed service
			int offerBitsOfService = servOffer.getValue().intValue();

			/*
			 * Verify that old service offering, which has to be unset, corresponds to the one contracted for the service.
			 */
			if (_log.isLoggable(Level.FINEST) && _serviceOfferingManager.areOfferBitsUnset(offerBitsOfService, _oldServOfferingBits))
			{
				// Only logs, and only when FINEST is enabled; a mismatch never stops processing.
				_log.finest("The contracted service offering " 
						+ offerBitsOfService + " is not consistent with " 
						+ _oldServOfferingBits + " (remaining old service offering provided in the request) for contract " 
						+ pConProductElement.getContractI().getPublicKeyI() + " (Id " 
						+ pConProductElement.getContractId() + ") and service " 
						+ pConProductElement.getProductElementI().getShortNameI() + " (Id " 
						+ pConProductElement.getProductElementID() 
						+ "). Remaining new service offering is " 
						+ _newServOfferingBits);
			}

			/*
			 * Process value of the changed offering bits
			 */
			if ((offerBitsOfService & _changedServiceOfferingBits) > 0)
			{
				// Only services hit by a changed bit are checked, and a request still pending
				// aborts the whole visit.
				checkPendingRequestForService(pConProductElement);

				if (stateOfService == ContractedProductElementI.Active)
				{
					if (_serviceOfferingManager.areOfferBitsUnset(offerBitsOfService, _newServOfferingBits))
					{
						/*
						 * Old service offering should be removed. The service must be removed.
						 */
						_oldServOfferingBits = _serviceOfferingManager.unsetOfferBits(offerBitsOfService, _oldServOfferingBits);

						// deactivate the service:
						_udrListenerCommonOperations.setSessionProcessAndDeactivateService(TaskManagementSettings.getProcessInTheNameOfExternalApplication(), pConProductElement);
					}
					else if (_serviceOfferingManager.areOfferBitsSet(offerBitsOfService, _newServOfferingBits))
					{
						/*
						* The same old service offering should be remained.
						*/
						_oldServOfferingBits = _serviceOfferingManager.unsetOfferBits(offerBitsOfService, _oldServOfferingBits);

						// Remove new service offering from the list, since it remains unchanged.
						_newServOfferingBits = _serviceOfferingManager.unsetOfferBits(offerBitsOfService, _newServOfferingBits);
					}
				}
				else if (stateOfService == ContractedProductElementI.Deactive || stateOfService == ContractedProductElementI.Onhold)
				{
					// Clearing the bits from the new offering here keeps postVisit from
					// contracting another service for them.
					if (_serviceOfferingManager.areOfferBitsSet(offerBitsOfService, _newServOfferingBits))
					{
						/*
						 * New service offering should be remained for an inactive service
						 */
						_newServOfferingBits = _serviceOfferingManager.unsetOfferBits(offerBitsOfService, _newServOfferingBits);

						// Changes the status of the contracted service to 2
						_contractAdministrator.changeStatusOfContractedService(pConProductElement, ContractedProductElementI.Active);
					}
				}
			}
		}
		else
		{
			// Process of "free style" service
			List<ParameterValueI> paramValueListToBeSet = _serviceOfferingManager.identifyParameterValue(pConProductElement.getProductElementI().getProductElementTemplateI(), _newServOfferingBits);
			// The contract already matches, so the bits of each value to be set are cleared as
			// processed. Each value's typed value, truncated to int, serves as its offering bits.
			if(_serviceOfferingManager.isSameAsContractedServiceOfferingBits(pConProductElement, _newServOfferingBits)){
				for(ParameterValueI paramValueToBeSet: paramValueListToBeSet){
					_newServOfferingBits = _serviceOfferingManager.unsetOfferBits((int) ((StatelessDomainValue)paramValueToBeSet).getParameterValueInfoI().typedValue.doubleValue(), _newServOfferingBits);
				}
				return;
			}
			
			// Parameter to be unset cannot be in the list of service parameters requested for set
			ParameterValueNodeI paramValueNodeToBeUnset = _serviceOfferingManager.identifyParameterValueNode(pConProductElement, _oldServOfferingBits, _changedServiceOfferingBits);
			// A parameter that is both unset and set again is left to the assignment branch below.
			if (paramValueNodeToBeUnset != null && !isSameParameterValueNode(paramValueListToBeSet, paramValueNodeToBeUnset))
			{
				ParameterValueI defaultParameterValueI = _serviceOfferingManager.getParameterValueWithDefaultServiceOffering(paramValueNodeToBeUnset.getParameterI());
				if (defaultParameterValueI != null)
				{
					validateServiceParameterIsChangeable(paramValueListToBeSet, paramValueNodeToBeUnset, pConProductElement);
					
					List<ParameterValueI> paramValueList = new ArrayList<ParameterValueI>(1);
					paramValueList.add(defaultParameterValueI);
					// Passing 0 as the offering bits means this default assignment cannot change
					// _newServOfferingBits; the return value is discarded.
					_serviceOfferingManager.setParameterValueAndActivateService(paramValueList, paramValueNodeToBeUnset, pConProductElement, 0);
					
				}
				else
				{
					if (stateOfService == ContractedProductElementI.Active)
					{
						// deactivate the service:
						_udrListenerCommonOperations.setSessionProcessAndDeactivateService(TaskManagementSettings.getProcessInTheNameOfExternalApplication(), pConProductElement);
					}
					else
					{
						_log.info("The service " + pConProductElement.getProductElementID() + " is not active. Nothing to do. ");
					}
				}

				// The node's bits are cleared from the old offering whether a default was set, the
				// service was deactivated or nothing was done.
				int pvServiceOffering = _serviceOfferingManager.getUsedBitsForServiceOffering(paramValueNodeToBeUnset);

				// unset these bits for removal
				_oldServOfferingBits = _serviceOfferingManager.unsetOfferBits(pvServiceOffering, _oldServOfferingBits);
			}

			/*
			 * Assign a new value
			 */
			if (!paramValueListToBeSet.isEmpty())
			{
				// The unset node may be non-null here, so either change alone is enough to require
				// isParameterChangeAllowed.
				validateServiceParameterIsChangeable(paramValueListToBeSet, paramValueNodeToBeUnset, pConProductElement);

				// id of the parameter to be set
				long parameterId = ((StatelessDomainValue) paramValueListToBeSet.get(0)).getParameterID();

				// get the already initialized service parameter value from the given contracted service
				ParameterValueNodeI pvNodeI = _serviceOfferingManager.getInitializedParameterValueNode(pConProductElement, parameterId);

				// The contracted service's parameters are initialized only when the node is not
				// found, and the lookup is repeated once.
				if (pvNodeI == null)
				{
					/*
					 * Initialize the parameters of the contracted service and try again.
					 */
					pConProductElement.initializeParametersI();
					pvNodeI = _serviceOfferingManager.getInitializedParameterValueNode(pConProductElement, parameterId);
				}
				// Still missing after initialization, so processing stops with the parameter,
				// contract and service ids.
				if (pvNodeI == null)
				{
					throw new ComponentException("CMS.Contract.ServiceParameterNotFound", new Object[]
					{ Long.valueOf(parameterId), pConProductElement.getContractI().getPublicKeyI(), Long.valueOf(pConProductElement.getContractId()),
							pConProductElement.getProductElementI().getShortNameI(), Long.valueOf(pConProductElement.getProductElementID()) });
				}
				// The returned bits replace the new offering, so whatever the call clears counts
				// as processed.
				_newServOfferingBits = _serviceOfferingManager.setParameterValueAndActivateService(paramValueListToBeSet, pvNodeI, pConProductElement, _newServOfferingBits
						);
			}
		}
	}

	/**
	 * A pending status is refreshed once before it counts; only one that is still pending
	 * afterwards throws.
	 */
	private void checkPendingRequestForService(ContractedProductElement pConProductElement)
	{
		/*
		 * Refresh the contracted service to check whether the pending request still exists
		 */
		if (pConProductElement.hasPendingStatus())
		{
			pConProductElement.refreshProductElement();
			if (pConProductElement.hasPendingStatus())
			{
				throw new ComponentException("CMS.CustomerContractWithPendingRequest");
			}
		}
	}

	/**
	 * New bits not used by any contracted service are given to contractAndActivateProductElements.
	 * Any remainder rejects the UDR permanently and returns false.
	 */
	public boolean postVisit(Contract pContract) throws ComponentException, ValidationException
	{

		int unprocessedOfferingBits = getUnprocessedNewServiceOfferingBits();
		int stillUnprocessedOfferingBits = 0;
		if (unprocessedOfferingBits != 0)
		{
			stillUnprocessedOfferingBits = _serviceOfferingManager.contractAndActivateProductElements(unprocessedOfferingBits, pContract);
		}
		if (stillUnprocessedOfferingBits != 0)
		{
			_udrListenerCommonOperations.rejectPermanently(BUSINESS_LOGIC_ERROR, "Service offering " + stillUnprocessedOfferingBits + " is not found in the contracted rate plan", _udr);

			String rateplanName = pContract.getContractedCompositeProductI().getCompositeProductI().getCompositeProductTemplateI().getNameI();
			_log.info("The service offering " + stillUnprocessedOfferingBits + " cannot be found in the contracted rateplan " + rateplanName);
			return false;
		}
		return true;
	}

	/**
	 * Retrieve the bits for the newly assigned service offering that have not yet been processed. Invoked in post visit.
	 * 
	 * @return the newly assigned service offering bits that have not yet been processed.
	 */
	public int getUnprocessedNewServiceOfferingBits()
	{
		// Added bits not yet processed. Example: changed 5 (0101) and new 3 (0011) give 1; bit 2
		// was never a change.
		return _changedServiceOfferingBits & _newServOfferingBits;
	}

	private void validateServiceParameterIsChangeable(List<ParameterValueI> pParamValueListToBeSet, ParameterValueNodeI pParamValueNodeToBeUnset, ContractedProductElement pConProductElement)
	{

		// Throws only when there is something to set or unset and the service forbids parameter
		// changes.
		if ((!pParamValueListToBeSet.isEmpty() || pParamValueNodeToBeUnset != null) && !pConProductElement.isParameterChangeAllowed())
		{
			throw new ComponentException(SERVICE_PARAMETER_CHANGE_NOT_ALLOWED,
					new Object[] { "The parameter is not allowed to be changed. May be there is a pending request or the status of the parameter holder is not allowing a modification." });
		}
	}

	/**
	 * True if for one of the values in the list the parameter and the node to be unset refer to the same parameter
	 * 
	 * @param pParamValueListToBeSet
	 * @param pParamValueNodeToBeUnset
	 * @return true if the same parameter is referenced
	 */
	private boolean isSameParameterValueNode(List<ParameterValueI> pParamValueListToBeSet, ParameterValueNodeI pParamValueNodeToBeUnset)
	{
		// An empty list, or a null node, always yields false.
		for (ParameterValueI paramValueToBeSet : pParamValueListToBeSet)
		{
			if (pParamValueNodeToBeUnset != null)
			{
				long parameterId = ((StatelessDomainValue) paramValueToBeSet).getParameterID();
				if (parameterId == pParamValueNodeToBeUnset.getParameterI().getIDI())
				{

					return true;
				}
			}
		}
		return false;
	}
}
