package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ValueAddedService;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.CostControlPackageVersionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ValueAddedServiceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Contracted instance of a product element within a contracted simple product; holds its status
 * history, parameters and directory number properties and registers the GMD actions its status
 * changes need.
 */
public class ContractedProductElement
extends AbstractDomainObject
implements ContractedProductElementI, ContractedElement, ExtendedReadWriteParameterizable
{
	// ---------------------------------------------------------------------------
	// Member Variables
	// ---------------------------------------------------------------------------
	// Contracted simple product holding this element, loaded on demand
	protected transient ContractedSimpleProduct _contractedSimpleProduct;
	

	public ContractedSimpleProduct getContractedSimpleProduct() throws ComponentException
	{
		if (_contractedSimpleProduct == null)
		{
			retrieveContractedSimpleProduct();
		}
		return _contractedSimpleProduct;
	}
	
	@Override
	public void changeStateI(int pStatus, int pExecutionDate, int pReason)
		throws ComponentException, ValidationException
	{
		// Integer.MIN_VALUE as force initiator is the value every overload passes when none is
		// given.
		changeStateI(pStatus, pExecutionDate, pReason, Integer.MIN_VALUE);
	}

	public void changeStateI(int pStatus, int pExecutionDate, int pReason, int pForceInitiator)
		throws ComponentException, ValidationException
	{
		// Fills every omitted argument with the marker the other overloads use: Long.MIN_VALUE
		// user reason, no instance, NullConversion's null timestamp and an empty request code.
		changeStateI(pStatus, pExecutionDate, pReason, Long.MIN_VALUE, null, NullConversion.TIMESTAMP_NULL_VALUE, "", pForceInitiator);
	}

	public void changeStateI(
		int pStatus,
		int pExecutionDate,
		int pReason,
		Instance pInstance,
		Timestamp pEffectiveDate,
		String pRequestCode)
		throws ComponentException
	{
		// Compiles against the throwing overload only because ValidationException is unchecked;
		// performChangeState likewise declares nothing.
		changeStateI(pStatus, pExecutionDate, pReason, Long.MIN_VALUE, pInstance, pEffectiveDate, pRequestCode);
	}

	@Override
	public void changeStateI(int pStatus, int pExecutionDate, int pReason, long pUserReason, Instance pInstance,
			Timestamp pEffectiveDate, String pRequestCode) throws ComponentException, ValidationException {
		changeStateI(pStatus, pExecutionDate, pReason, pUserReason, pInstance, pEffectiveDate, pRequestCode, Integer.MIN_VALUE);
	}

	/**
	 * Full validated status change. The order is fixed: dates, contract state, reason,
	 * reason/state match, pending requests, own change, then the atomic package cascade. Any
	 * failed check throws before performChangeState, so nothing is changed by it.
	 */
	public void changeStateI(int pStatus, int pExecutionDate, int pReason, long pUserReason, Instance pInstance,
			Timestamp pEffectiveDate, String pRequestCode, int pForceInitiator) throws ComponentException, ValidationException {
		// Read once so the null default and the past-date check use the same day.
		int vCurrentDate = ServerTime.getCurrentDateAsInt();
		// Check execution date
		if (NullConversion.isNull(pExecutionDate))
		{
			pExecutionDate = vCurrentDate;
		}
		else if (pExecutionDate < vCurrentDate)
		{
			throw new ValidationException("Contract.InvalidDate", new Object[] { CAASDateConverter.toDate(pExecutionDate)});
		}
		// Execution date must be on or after the valid from date of current contracted
		// product element status
		int currentExecutionDate = getCurrentStatusEntry().getValidFromDateI();
		// An execution date equal to the current status entry's valid-from date is allowed. With
		// valid-from 20, execution date 20 passes and 19 is rejected.
		if(pExecutionDate < currentExecutionDate)
		{
			throw new ValidationException("Contract.InvalidDate", new Object[] { CAASDateConverter.toDate(pExecutionDate)});
		}
		// Check this only for active contracts (only the active contracts are important)
		Contract vContract = getCustomerContract();
		ContractStatusI vStatus = vContract.getCurrentStatusI();
		// Required whatever pStatus is asked for; the contract itself must be in state 2.
		if (vStatus.getStateI() != 2)
		{
			throw new ValidationException("Contract.StateActiveRequired");
		}

		// Is reason valid?
		if (!isValidReason(pReason))
		{
			throw new ValidationException("Contract.ReasonNotValid", new Object[] { Integer.valueOf(pReason)});
		}

		// Is valid state for reason?
		if (!isValidStateForReason(pStatus, pReason))
		{
			StatusManagerI cStatusManager = vContract.getContractType().getStatusManager();
			
			// If this is the same status, we say the state is already set
			if(pStatus == getStateI())
			{
				throw new ValidationException("CMS.Contract.RequestedStateAlreadySet",
							new Object[] {Long.valueOf( getContractId()),
							getContractI().getPublicKeyI(),
							Long.valueOf(getProductElementID()),
							getProductElementI().getShortNameI(),
							Integer.valueOf(pStatus),
							cStatusManager.getStateDescriptionI(pStatus)});
			}
			// Stays empty when no user reason is given or no ReasonI is found for it.
			String lReasonDescription = "";

			if (!NullConversion.isNull(pUserReason))
			{
				// The cast keeps only the low 32 bits of pUserReason.
				ReasonI lReason = AdministratorFactory.getInstance().getCommonDomainAdministrator().getReason((int) pUserReason);
				if (lReason != null)
				{
					lReasonDescription = lReason.getDescriptionI();
				}
			}

			throw new ValidationException(
				"Contract.StateChangeForReasonNotValid",
				new Object[] { Integer.valueOf(pStatus),
				cStatusManager.getStateDescriptionI(pStatus),
				Integer.valueOf(pReason),
				lReasonDescription });
		}
		// --------------------------------------------
		// Do not allow to change status as long as there are any pending requests
		// --------------------------------------------
		if (vContract.hasPendingContractRequests() && !(getProductElementI().getProductElementTemplateI() instanceof ValueAddedServiceI) && checkNotMultiSIMDeactivated(pStatus))
		{
			throw new ValidationException(
				"Contract.PendingRequests",
				new Object[] { Long.valueOf(vContract.getIDI()), vContract.getPublicKey()});

		}
		// Don't allow to change status as long as the current changes are not yet executed
		if (hasPendingStatus() || (getPendingStatusEntryI() != null && checkNotMultiSIMDeactivated(pStatus)))
		{
			throw new ValidationException(
					"Contract.PendingRequests",
					new Object[] { Long.valueOf(vContract.getIDI()), vContract.getPublicKey()});
		}
		performChangeState(pStatus, pExecutionDate, pReason, pUserReason, pInstance, pEffectiveDate, pRequestCode, vContract, pForceInitiator);
		
		// If this contracted product element is an atomic service package, add and activate
		// its missing component services
		if ((pStatus == 2) && getSimpleProduct().isAtomicServicePackage())
		{
			ContractedSimpleProduct lContrSimpleProduct = getContractedSimpleProduct();
			List<ProductElementI> lProductElements = lContrSimpleProduct.getSimpleProductI().getProductElementsI();
			ProfileI lProfile = getProfileI();
			ProductAdministratorI lProductAdministrator = AdministratorFactory.getInstance().getProductAdministrator();
			TechnologyFlavourI lSubmarket = getContract().getContractedCompositeProductI().getTechnologyFlavourI();
			NetworkI lNetwork = getContract().getContractedCompositeProductI().getNetworkI();

			// Criteria required for validity check
			ArrayList<AbstractDomainObjectI> lCriterias = new ArrayList<AbstractDomainObjectI>(2);
			lCriterias.add(lSubmarket);
			lCriterias.add(lNetwork);
			Timestamp lValidFromTimestamp = CAASDateConverter.toTimestamp(pExecutionDate);

			for (ProductElementI lProductElement : lProductElements)
			{
				if (!lContrSimpleProduct.hasProductElement(lProductElement)
						&& lProductAdministrator.isValidServiceTemplate(lProductElement.getProductElementTemplateI()
								, lSubmarket
									, lNetwork
										, lCriterias)
											&& !lProductElement.isEventServiceI()
												&& lProductElement.getProductElementTemplateI().isAssignableToContractI())
				{
					ContractedProductElement lAddProductElementI = (ContractedProductElement)(
							lContrSimpleProduct.addProductElementCheckingProfileConsistency(
								lProductElement,
								lProfile,
								null,
								lValidFromTimestamp));
					lAddProductElementI.initializeContractedProductElement(lValidFromTimestamp);
					// Goes straight to performChangeState, so the new element skips the date,
					// reason and pending-request checks of changeStateI. Its status starts at
					// lValidFromTimestamp, the execution date.
					lAddProductElementI.performChangeState(pStatus, pExecutionDate, pReason, pUserReason, pInstance, pEffectiveDate, pRequestCode, vContract, pForceInitiator);
				}
			}
		}
	}
	
	/**
	 * With a standard template, a new element gets an initial parameter version and an existing
	 * one a new version. Without a template, only a new element with parameters gets default
	 * values. With no network service nothing happens.
	 */
	@Override
	public void initializeParametersI() throws ComponentException, ValidationException {
		
		ParameterTemplateI defParamTemplate = null;
		NetworkServiceI networkService = getNetworkService();
		
		// If unknown, do nothing
		if(networkService != null) {

			// The template is only looked up when the service has parameters; otherwise the
			// default-value branch is taken.
			if (networkService.hasParametersI())
				defParamTemplate = networkService.getStandardParameterTemplateI();
			
			if (defParamTemplate != null){
				if(isNew())
				{
					ContractAdministrator.getInstance().getParameterValueNodeFactory().
					  	createInitialVersionFromTemplateI(this, defParamTemplate);
				}
				else
				{
					ContractAdministrator.getInstance().getParameterValueNodeFactory().
					  	createNewVersionFromTemplateI(this, defParamTemplate);
				}
			}
			else{
				if(isNew() && !networkService.getParametersI().isEmpty()) {
					ParameterService.getInstance().assignDefaultParameterValues(this, null);
				}
			}
		}
		
	}
	
	// ProductElement specific method that initializes a CPE.
	protected void initializeContractedProductElement(Timestamp pExcecutionTimestamp)
	{
		NetworkServiceI networkService = getNetworkService();
		ProductElementI lProductElement = getProductElementI();
		
		// If unknown, do nothing
		if(networkService != null) {
			
			initializeParametersI();
			
			int defPaymCond = ((ProductElement)lProductElement).getUSGDefaultPaymentCondition();
			int defTypeOfControl = ((ProductElement)lProductElement).getTypeOfControl();
			
			if (defPaymCond == 2 || defTypeOfControl == 1) {
				
				PrepaidTimePackageI ptpI = ((ProductElement)lProductElement).getDefaultPrepaidTimePackage();
				// Either condition enters, but prepaid is set only for payment condition 2;
				// condition 1 with control type 1 gives setCpeAttributes(false, 1, package).
				boolean isPrepaid = defPaymCond == 2;
				
				setCpeAttributes(isPrepaid, 1, ptpI);

			}
		}
			
		if (isBillingRelevant()){
			int defPaymCondOneTime = ((ProductElement)lProductElement).getDefPaymentCondOneTimeRec();
			boolean isPrepaid = defPaymCondOneTime == 2;
			char chargingSchedule = ((ProductElement)lProductElement).getChargingSchedule();
			setCpeAttributesNNP(isPrepaid, chargingSchedule);
		}
		if (isValueAddedServiceI())
		{
			ContractedSellingDataI csd = getContractedSellingDataI();
			// Quantity 1 is set only while there is no selling data, so a later call keeps an
			// existing quantity.
			if(csd == null) {
				setSoldProductElementQuantityI(1, pExcecutionTimestamp);
			}
			
		}


	}

	// ------------------------------------------------------------------
	// Section: ChangeState
	// ------------------------------------------------------------------
	protected void performChangeState(
		int pStatus,
		int pExecutionDate,
		int pReason,
		long pUserReason,
		Instance pInstance,
		Timestamp pEffectiveDate,
		String pRequestCode,
		Contract vContract,
		int pForceInitiator)
	{

		ProductElementI vProductElement = getProductElementI();

		if (pStatus != 1)
		{

			// customer group should be defined before activation is performed
			if (pStatus == 2)
			{
				checkCustomerGroup();
			}

			// On activation of a service with assignable resources, link the request
			// to a pending deactivation request if one is found
			TaskI vTask = null;
			// Passed as parent to both the addition and the deletion action; stays 0 unless a
			// pending deactivation request is found.
			long vParentRequest = 0; //default - no ParentRequest.

			NetworkServiceI vNetworkService = getNetworkService();
			
			if (vNetworkService != null)
			{
				
				if(pStatus == 2)
				{

					if (vNetworkService.getAssignableResourcesI().length > 0)
					{
					    CheckContractActivationVisitor vVisitor = new CheckContractActivationVisitor();
					    accept(vVisitor);
					    vTask = vVisitor.getFoundPendingDeactivationRequest();
					    if(vTask != null)
						{
							vParentRequest = vTask.getIDI();
					    }
					}

					//CHECK IF EXTERNAL ACCESS SERVICE CAN BE ACTIVATED
					if (vNetworkService.isVPNExternalAccessServiceI())
					{
						Vector<ContractedDNPropertiesI> pCDNPList = getContractedDNPropertiesI();
						// Only a null vector is rejected; an empty one passes.
						if (pCDNPList == null)
						{
							throw new ValidationException("Contract.CanNotActivateVPNNotPresent");
						}
					}

					int lCurrentState = getStateI();
					// if reactivation, do not check cost control service parameters
					if (lCurrentState != 4)
					{
						if (vNetworkService.isCostControlServiceI())
						{
							checkCostControlService(pExecutionDate);
						}
					}

					// Check GPRS
					if (vNetworkService.isGPRSServiceI() && vNetworkService.isSupplementaryI())
					{
						ContractedCompositeProduct vCompositeProduct =
							(ContractedCompositeProduct) vContract.getContractedCompositeProductI();
						// No check without current resource properties. With 10 subscription
						// records on the HLR and 10 GPRS services, activation is rejected.
						if (vCompositeProduct.getCurrentContractedResourcesProperties() != null 
								 &&  vCompositeProduct
								.getCurrentContractedResourcesProperties()
								.getHLRI()
								.getNumberOfSubscriptionRecordsI()
								<= vCompositeProduct.getNumberOfGPRSServices())
						{
							throw new ValidationException("Contract.NumberOfAssignableServicesForHLRExceeded");
						}
					}
				} else if (pStatus == 4){
					
					checkVPNAdminServiceForMembers(vNetworkService);
					
					// A cost control service must not be deactivated while a BA request is pending
					if(vNetworkService.isCostControlServiceI() && hasPendingBARequest())
					{
						throw new ValidationException("Contract.PendingBARequestOnSerDeactivation", new Object[] { Long.valueOf(getProductElementI().getProductElementTemplateI().getIDI())});
					}
					// Unlike the activation path, the vector is used without a null check.
					Vector<ContractedDNPropertiesI> vConProperties = getContractedDNPropertiesI();
					Iterator<ContractedDNPropertiesI> vIter = vConProperties.iterator();
					while(vIter.hasNext())
					{
						ContractedDNProperties vConProperty = (ContractedDNProperties) vIter.next();
						// Stops the whole scan at the first property without HLR or with a
						// non-zero port owner; later properties are not checked.
						if(vConProperty.getHLR() == null || vConProperty.getHLR().getPortOwnerI() != 0)
						{
							break;
						}
						DirectoryNumberI vDirNumber = vConProperty.getDirectoryNumberI();
						if(vDirNumber != null && vDirNumber.getPortI() != null) 
						{
							throw new ValidationException(
								"Contract.CanNotDeactivatePortOwningService",
								new Object[] { Long.valueOf(vDirNumber.getIDI())});
						}
					}
				}
			}
			
			// A CPE always has an open status entry. We have to close this one and create a new one
			// with the requested state. This is done by the following method:
			createStatusSuccessor(pStatus, pReason, pExecutionDate, pUserReason);

			// Nothing more to do when the reason is 'migration'
			if (pReason != 4)
			{
				// Check product element status:
				ContractedCompositeProduct ccp =
					(ContractedCompositeProduct) vContract.getContractedCompositeProductI();
				// Checked after the status successor is created, so the new entry already exists
				// when this throws.
				if (pStatus == 2)
				{
					// Check that the product element is still consistent with the contract on activation
					if (!ccp.isServiceConsistent(vProductElement, getProfileI()))
					{
						ProductElementTemplateI cProdElTemp = vProductElement.getProductElementTemplateI();
						throw new ValidationException(
							"Contract.ProductElementInconsistency",
								new Object[] { Long.valueOf(getProductElementID()), cProdElTemp.getShortNameI()});
					}
				}

				boolean initialActivation = false;
				// Initial activation?
				int currentState = getStateI();
				if(pStatus == 2)
				{
					if(currentState == 1)
					{
						// initial activation
						initialActivation = true;
					}
					else if(currentState == 4)
					{
						// reactivation
						updatePaymentConditions();
					}
				}
				
				// Only an element without network service whose template is a ValueAddedService
				// counts; such elements never register a GMD action.
				boolean isPVAS=false;
				if (vNetworkService==null){
					ProductElementTemplateI lTemplate = getProductElementI().getProductElementTemplateI();
					if (lTemplate instanceof ValueAddedService){
						isPVAS=true;
					}
					
				}
				if ((isGMDRequestRequired() || (initialActivation && isBillingRelevant())) && !isPVAS)
				{
					ContractTaskHandler vTaskHandler = vContract.getContractTaskHandler();
					
					// Request to GMD has to be directed with appropriate execution time
					long vTime;
					// A future execution date sends the request at that date's converted time;
					// today sends it at the current time.
					if (pExecutionDate != ServerTime.getCurrentDateAsInt())
					{
						vTime = CAASTimeConverter.toCAASTime((Date)CAASDateConverter.toDate(pExecutionDate));
					}
					else
					{
						vTime = ServerTime.getCurrentTimeAsLong();
					}
					short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);

					String provFlag = "N";
					String ratingFlag = "Y";
					if ((pStatus == 2) ||
						(pStatus == 4) ||
						(pStatus == 3) || 
						(pStatus == 5))
					{
						// Provisioning required
						provFlag = "Y";
					}

					// only used for creation
					if (pStatus == 2)
					{
						String inTrigger = "";
						// Only the original contract's product tells whether postpaid services
						// were the only ones before this change. The deletion branch checks the
						// current product instead.
						if(isGMDRequestRequired())
						{
							// This check must be done according to original contract
							Contract originalContract = (Contract)vContract.getOriginalObject();
							ContractedCompositeProduct origCCP = (ContractedCompositeProduct)
								originalContract.getContractedCompositeProductI();
							// Activation of first prepaid service on an account with postpaid services
							// have to set IN trigger S for Service Order
							
							if(origCCP.hasOnlyPostpaidCPEs() && isPrepaidI() &&
								"O".equals(ccp.getNonexplServPaymentType()))
							{
								inTrigger = "S";
							}
						}
						else
						{

							//no service order -> no rating flag!
							provFlag = "N";
							// Reached only for an initial billing-relevant activation without a
							// GMD request; both flags are N then.
							ratingFlag = "N";
						}

						// Reuse the parent request found above for this creation request.
						vTaskHandler.registerAction(
							ContractSettings.PRODUCTELEMENT_ADDITION,
							new AbstractDomainObjectI[] { vContract, this },
							vTime,
							vPriority,
							TaskTypeI.Provisioning,
							provFlag,
							ratingFlag,
							vParentRequest,
							inTrigger, pInstance, pEffectiveDate, pRequestCode, pForceInitiator);

					}
					else if (pStatus == 4)
					{
						String inTrigger = "";

						// Removal of last prepaid service on an account with postpaid services
						// have to set IN trigger U for Service Order
						if
							(ccp.hasOnlyPostpaidCPEs() && isPrepaidI() &&
								"O".equals(ccp.getNonexplServPaymentType())){
							inTrigger = "U";
						}

						vTaskHandler.registerAction(
							ContractSettings.PRODUCTELEMENT_DELETION,
							new AbstractDomainObjectI[] { vContract, this },
							vTime,
							vPriority,
							TaskTypeI.Provisioning,
							provFlag,
							ratingFlag,
							vParentRequest,
							inTrigger, pInstance, pEffectiveDate, pRequestCode, pForceInitiator);
					}
				}
			}
		}
		

		// ---------------------------------------------------------
		// Changing the state of depending contracted product elements
		// ---------------------------------------------------------
		// Apply new status to all depending product elements within this contract group
		ContractedSimpleProductI vConSimpleProduct = getContractedSimpleProductI();
		// Depending elements are matched by equals within this contracted simple product; each
		// match goes through the full changeStateI checks.
		List<ProductElementI> vDepProductElements =
			vProductElement.getDependingProductElementsI(vConSimpleProduct.getProductI());
		if (!vDepProductElements.isEmpty()) {
			Vector vConProductElements = vConSimpleProduct.getContractedProductElementsI();
			Iterator vConIter = vConProductElements.iterator();
			while (vConIter.hasNext()) {
				ContractedProductElementI vDepConProductElement = (ContractedProductElementI) vConIter.next();
				ProductElementI vDepProductElement = vDepConProductElement.getProductElementI();
				Iterator vProductIter = vDepProductElements.iterator();
				while (vProductIter.hasNext()) {
					if (vDepProductElement.equals((ProductElementI) vProductIter.next())) {
						// This overload passes no force initiator, so dependents get
						// Integer.MIN_VALUE instead of pForceInitiator.
						vDepConProductElement.changeStateI(
							pStatus,
							pExecutionDate,
							pReason,
							pUserReason,
							pInstance,
							pEffectiveDate,
							pRequestCode);
						// One match is enough for this contracted element; go on with the next.
						break;
					}
				}
			}
		}

		// ---------------------------------------------------------
		// Changing the state of held directory numbers
		// ---------------------------------------------------------
		// Apply the new status to the held directory numbers on deactivation,
		// or on activation with a reason given
		if (pStatus == 4
            || (pStatus == 2 && pReason != 0))
        {
			Vector vConProperties = getContractedDNPropertiesI();
			Iterator vIter = vConProperties.iterator();
			while (vIter.hasNext()) {
				ContractedDNPropertiesI vConPropertyI = (ContractedDNPropertiesI) vIter.next();
				ContractedDNProperties vConProperty = (ContractedDNProperties) vConPropertyI;
				vConProperty.changeState(pStatus);
			}
		}

		if (isFreeUnitType() && (pStatus == 4))
		{
			EventHandler.getInstance().activateEvent(getCustomerContract(),
				"Deactivation of free unit package");
		}
	}

	/**
	 * Checks that the initial reset date parameter of the cost control service
	 * does not lie after the first balance period.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	protected void checkCostControlService(int pActivationDate) throws ComponentException, ValidationException
	{
		// Only the first parameter with purpose 'I' is checked; without one there is no check.
		Vector<ParameterValueNodeI> lParameters = getCurrentParameterValueNodesI();
		int lParamSize = lParameters.size();		
		for (int j = 0; j < lParamSize; j++)
		{
			ParameterValueNodeI lParameterValueI = (ParameterValueNodeI) lParameters.get(j);
			ParameterI lParameter = lParameterValueI.getParameterI();
			if (lParameter.getPurposeI() == 'I')
			{
				ParameterValueNode lParameterValue = (ParameterValueNode) lParameterValueI;
				Timestamp lInitialResetDateValue = lParameterValue.getDateTimeValue();
				int lInitialResetDate =	CAASDateConverter.toCAASDate(lInitialResetDateValue);

				checkBeforeFirstBalancePeriod(lInitialResetDate);
				// Only the first initial reset date parameter is checked
				break;
			} 
		}
	}

	/**
	 * The limit is today plus the current reset period. With a 30-day period from 1 March, a reset
	 * date of 31 March passes and 1 April is rejected. Without a cost control package there is no
	 * check.
	 */
	public void checkBeforeFirstBalancePeriod(int pInitialResetDate) throws ComponentException, ValidationException
	{
		NetworkServiceI lService = getNetworkService();

		CostControlPackageI lCostControlPackage = lService.getCostControlPackageI();

		if (lCostControlPackage != null)
		{
			CostControlPackageVersionI lPackage = lCostControlPackage.getCurrentReleasedI();

			int iCurrentDate = CAASDateConverter.toCAASDate(ServerTime.getCurrentDate());
			int lPeriod = lPackage.getResetPeriodDaysI(iCurrentDate);

			long lAfterPeriod = CAASDateConverter.toMilliSeconds(iCurrentDate);
			long lInitialResetDate = CAASDateConverter.toMilliSeconds(pInitialResetDate);

			// Add the reset period days to the current date
			Calendar lAfterPeriodCalendar = Calendar.getInstance();
			lAfterPeriodCalendar.setTimeInMillis(lAfterPeriod);
			// Calendar.add carries over month and year ends, in the default time zone.
			lAfterPeriodCalendar.add(Calendar.DAY_OF_YEAR, lPeriod);

			lAfterPeriod = lAfterPeriodCalendar.getTimeInMillis();

			if (lInitialResetDate > lAfterPeriod)
			{
				String publicKeyContract = getCustomerContract().getPublicKey();
				throw new ValidationException(
					"Contract.InitialResetDateAfterFirstBalancePeriod",
					new Object[] { Long.toString(getContractId()), publicKeyContract });
			}
		}
	}
	
}
