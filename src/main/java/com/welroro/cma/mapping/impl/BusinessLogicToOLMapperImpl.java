/*
 * Turns contract domain objects into request objects for the OL adapter facade: each public
 * operation builds one input DTO, fills it from a contract, a mapped contract or its arguments,
 * and makes one facade call. Subscriber numbers come from getMSISDN and getShadowMSISDN, which
 * walk the contract's directory-number properties, so most operations throw a ComponentException
 * before any facade call when no main number is found. Where an input carries a compensation flag,
 * it is set only for contracts that are not new. SDP ids are turned into external keys through the
 * DAO, and master account numbers are converted to AIR format. Two list helpers reduce or complete
 * service-offering lists and return new lists.
 */
package com.welroro.cma.mapping.impl;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.contract.domain.MappedContract;
import com.welroro.cma.contract.domain.TransactionCode;
import com.welroro.cma.contract.domain.TransactionType;
import com.welroro.cma.contract.service.dto.input.ModifyServiceParameterValueNodeDTO;
import com.welroro.cma.csadapters.air.service.dto.common.ChargingRequestInfo;
import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceClassAction;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateServiceClassInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateSubscriptionInput;
import com.welroro.cma.csadapters.ema.service.dto.input.CommonEMAInput;
import com.welroro.cma.ema.dto.common.EmaNetworkService;
import com.welroro.cma.ema.dto.input.ModifyEmaServiceParametersInputDTO;
import com.welroro.cma.ema.dto.input.ModifyEmaServicesInputDTO;
import com.welroro.cma.mapping.BusinessLogicToOLMapper;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.orchestration.service.dto.input.CreateContractInput;
import com.welroro.cma.orchestration.service.dto.input.CreateSubContractLinkInput;
import com.welroro.cma.orchestration.service.dto.input.DeactivateContractInput;
import com.welroro.cma.topology.domain.SdpHostConfig;
import com.welroro.cma.util.TypeConversionHelper;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component("businessLogicMapper")
public class BusinessLogicToOLMapperImpl implements BusinessLogicToOLMapper
{

	/**************************************************************************
	 * Data Fields
	 **************************************************************************/
	protected static final String[] IGNORED_PROPERTIES = { "sdpId"};

	/**
	 * Receives every outbound request built here; each public mapping method that reaches the
	 * adapter does so through exactly one call on this facade.
	 */
	private OLAdapterFacade _olAdapterFacade;

	/**
	 * Used only to convert master account numbers to AIR format in createSubContractLink and
	 * createContract.
	 */
	private TypeConversionHelper _typeConversionHelper;

	/**
	 * Used only to load SdpHostConfig rows by internal SDP id, so their external keys can be sent
	 * instead of the ids.
	 */
	private GenericDao _genericDao;

	/**************************************************************************
	 * 																<Spring
	 * injections>
	 **********
	 ********************************************************************************/

	@Resource
	@Mandatory
	public void setOlAdapterFacade(final OLAdapterFacade pOlAdapterFacade)
	{
		// Injected by Spring; mapping methods dereference this field without a null check, so it
		// must be set before any of them runs.
		_olAdapterFacade = pOlAdapterFacade;
	}

	@Resource
	@Mandatory
	public void setTypeConversionHelper(final TypeConversionHelper pTypeConversionHelper)
	{
		_typeConversionHelper = pTypeConversionHelper;
	}

	@Resource
	@Mandatory
	public void setGenericDao(final GenericDao pGenericDao)
	{
		_genericDao = pGenericDao;
	}

	/**************************************************************************
	 * 															<Domain layer
	 * communication>
	 *******************
	 ********************************************************************************/

	public String getMSISDN(final Contract pContract)
	{
		// Scans every contracted product element and its directory-number properties; the contract
		// must have a composite product, and at least one element is required.
		final Vector<ContractedProductElement> lContractedProductElements = pContract.getContractedCompositeProduct()
				.getContractedProductElements();

		// A contract without product elements cannot carry a number, so it is rejected as invalid
		// with its id in the message arguments.
		if (lContractedProductElements.isEmpty())
		{
			throw new ComponentException("CMA.Contract.Invalid", new Object[] { Long.valueOf(pContract.getIDI()) });
		}

		String lNumber = null;

		// The outer loop never breaks, so a match in a later element replaces one from an earlier
		// element; with element A giving number X and element B giving Y, the result is Y.
		for (final ContractedProductElement lContractedProductElement : lContractedProductElements)
		{
			final Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = lContractedProductElement
					.getContractedDNPropertiesI();

			if (!lContractedDNPropertiesI.isEmpty())
			{
				// For a contract that is not deactivated, only a main number whose deactivation
				// date equals Long.MIN_VALUE qualifies, and the first such entry per element wins.
				if (pContract.getState() != ContractStatusI.Deactive)
				{
					for (final ContractedDNPropertiesI dnProperty : lContractedDNPropertiesI)
					{
						if (dnProperty.isMainDirectoryNumberI()
								&& dnProperty.getDeactivationDateI() == java.lang.Long.MIN_VALUE)
						{
							final DirectoryNumberI lDirectoryNumber = dnProperty.getDirectoryNumberI();
							lNumber = lDirectoryNumber.getNumberI();
							break;
						}
					}
				}
				else
				{
					// For a deactivated contract the main flag and deactivation date are ignored
					// and the last entry of each non-empty element's list is taken.
					final DirectoryNumberI lDirectoryNumber = lContractedDNPropertiesI
							.get(lContractedDNPropertiesI.size() - 1).getDirectoryNumberI();
					lNumber = lDirectoryNumber.getNumberI();
				}
			}
		}

		// Reached when no element yielded a number, including the case where every element has an
		// empty list or no qualifying main entry.
		if (lNumber == null)
		{
			throw new ComponentException("CMA.Contract.NoMSISDN", new Object[] { Long.valueOf(pContract.getIDI()) });
		}
		return lNumber;
	}

	public String getShadowMSISDN(final Contract pContract)
	{
		// Mirrors getMSISDN but picks the first non-main number with a deactivation date equal to
		// Long.MIN_VALUE, and unlike getMSISDN it returns null instead of throwing when nothing
		// qualifies.
		final Vector<ContractedProductElement> lContractedProductElements = pContract.getContractedCompositeProduct()
				.getContractedProductElements();

		if (lContractedProductElements.isEmpty())
		{
			throw new ComponentException("CMA.Contract.Invalid", new Object[] { Long.valueOf(pContract.getIDI()) });
		}

		String lNumber = null;

		for (final ContractedProductElement lContractedProductElement : lContractedProductElements)
		{
			final Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = lContractedProductElement
					.getContractedDNPropertiesI();

			if (!lContractedDNPropertiesI.isEmpty())
			{
				if (pContract.getState() != ContractStatusI.Deactive)
				{
					for (final ContractedDNPropertiesI dnProperty : lContractedDNPropertiesI)
					{
						if (!dnProperty.isMainDirectoryNumberI()
								&& dnProperty.getDeactivationDateI() == java.lang.Long.MIN_VALUE)
						{
							final DirectoryNumberI lDirectoryNumber = dnProperty.getDirectoryNumberI();
							lNumber = lDirectoryNumber.getNumberI();
							break;
						}
					}
				}
				else
				{
					// A deactivated contract is rejected as soon as any element has number
					// entries; one whose elements have no entries at all falls through and yields
					// null.
					throw new ComponentException("CMA.Contract.ContractIsAlreadyDeactivated",
							new Object[] { Long.valueOf(pContract.getIDI()) });
				}
			}
		}
		// May be null; callers pass it straight into the request as the shadow number.
		return lNumber;
	}

	@Override
	public void modifyTemporaryRatePlan(final Contract pContract, final CompositeProductI pMappingCompositeProduct,
			final Date pValidTo)
	{
		// Requests a temporary service class that expires at pValidTo; the class is the external
		// key of the mapping product's service class.
		final UpdateServiceClassInput changeRatePlanInput = new UpdateServiceClassInput();
		changeRatePlanInput.setCompensationable(!pContract.isNew());
		changeRatePlanInput.setSubscriberNumber(getMSISDN(pContract));
		// The external key is narrowed to int, so it must fit the int range to arrive unchanged.
		changeRatePlanInput.setServiceClassTemporaryNew((int) pMappingCompositeProduct.getServiceClassI()
				.getExternalKey());
		changeRatePlanInput.setServiceClassTemporaryNewExpiryDate(pValidTo);
		changeRatePlanInput.setServiceClassAction(ServiceClassAction.SetTemporary);

		_olAdapterFacade.modifyServiceClass(changeRatePlanInput);
	}

	/* (non-Javadoc)
	 * @see com.welroro.cma.mapping.BusinessLogicToOLMapper#modifyNewRatePlan(com.welroro.Contract.bscs_core.Contract,
	 * com.welroro.Product.bscs_core.external.CompositeProductI, Boolean) */
	@Override
	public void modifyNewRatePlan(final Contract pContract, final CompositeProductI pMappingCompositeProduct,
			final Boolean pIsCharged)
	{
		// Sets the permanent service class from the mapping product and, for non-new contracts,
		// marks the request as compensationable.
		final UpdateServiceClassInput changeRatePlanInput = new UpdateServiceClassInput();
		changeRatePlanInput.setCompensationable(!pContract.isNew());
		changeRatePlanInput.setServiceClassNew((int) pMappingCompositeProduct.getServiceClassI().getExternalKey());
		changeRatePlanInput.setServiceClassAction(ServiceClassAction.SetOriginal);
		changeRatePlanInput.setSubscriberNumber(getMSISDN(pContract));

		// A null pIsCharged counts as not charged, so charging information is attached only for an
		// explicit TRUE.
		if (Boolean.TRUE.equals(pIsCharged))
		{
			final ChargingRequestInfo chargingRequestInfo = new ChargingRequestInfo();
			chargingRequestInfo.setChargingType(ChargingRequestInfo.ChargingType.Perform_order_and_make_deduction);
			changeRatePlanInput.setChargingRequestInformation(chargingRequestInfo);
		}
		_olAdapterFacade.modifyServiceClass(changeRatePlanInput);
	}

	/* (non-Javadoc)
	 * @see
	 * com.welroro.cma.mapping.BusinessLogicToOLMapper#modifyProfile(com.welroro.Contract.bscs_core.Contract) */
	@Override
	public void modifyProfile(final Contract pContract)
	{
		// Sends the port number of the current contracted resources properties as IMSI together
		// with the main number.
		final CommonEMAInput changeProfileInput = new CommonEMAInput();
		changeProfileInput.setImsi(pContract.getContractedCompositeProduct().getCurrentContractedResourcesProperties()
				.getPortNoI());
		changeProfileInput.setMsisdn(getMSISDN(pContract));

		_olAdapterFacade.modifyProfile(changeProfileInput);
	}

	/* (non-Javadoc)
	 * @see
	 * com.welroro.cma.mapping.BusinessLogicToOLMapper#deactivateContract(com.welroro.Contract.bscs_core.Contract) */
	@Override
	public void deactivateContract(final Contract pContract)
	{
		// Builds the deactivation request from main number, shadow number and the port number of
		// the first contracted resources entry.
		final DeactivateContractInput deactivateContractInput = new DeactivateContractInput();
		deactivateContractInput.setMsisdn(getMSISDN(pContract));
		// Because getShadowMSISDN throws for a deactivated contract that has number entries, this
		// call fails for a contract already in Deactive state.
		deactivateContractInput.setShadowMsisdn(getShadowMSISDN(pContract));
		// Takes index 0 of the resources list, so the list must hold at least one entry.
		deactivateContractInput.setImsi(pContract.getContractedCompositeProduct()
				.getContractedResourcesProperties().get(0).getPortNoI());
		deactivateContractInput.setOriginOperatorID("CMA");
		_olAdapterFacade.deactivateContract(deactivateContractInput);
	}

	/* (non-Javadoc)
	 * @see
	 * com.welroro.cma.mapping.BusinessLogicToOLMapper#modifySubscription(com.welroro.cma.contract.domain.MappedContract,
	 * java.lang.Integer,
	 * com.welroro.inservices.ReferenceData.IvrLanguage, java.lang.Integer) */
	@Override
	public void modifySubscription(final MappedContract pMappedContract, final Integer pAccountGroupId,
			final IvrLanguage pLanguage, final Integer pNewStatus)
	{
		// Only arguments that are not null change the subscription; the number and compensation
		// flag are always set.
		final UpdateSubscriptionInput changeSubscriptionInput = new UpdateSubscriptionInput();
		changeSubscriptionInput.setSubscriberNumber(getMSISDN(pMappedContract.getContract()));
		changeSubscriptionInput.setCompensationable(!pMappedContract.isNew());

		// When NullConversion reports the id as null, 0 is sent in its place; a null reference
		// leaves the account group untouched.
		if (pAccountGroupId != null)
		{
			if (NullConversion.isNull(pAccountGroupId))
			{
				changeSubscriptionInput.setAccountGroupID(0);
			}
			else
			{
				changeSubscriptionInput.setAccountGroupID(pAccountGroupId);
			}
		}

		if (pLanguage != null)
		{
			// The language is sent as its external id.
			changeSubscriptionInput.setLanguageIDNew(pLanguage.getExternalLanguageId());
		}

		// Any other status value leaves the temporary blocked flag unset, so the request does not
		// touch it.
		if (pNewStatus != null)
		{
			// status 2 clears the temporary block, status 3 sets it
			if (pNewStatus == ContractStatusI.Active)
			{
				changeSubscriptionInput.setTemporaryBlockedFlag(Boolean.FALSE);
			}
			else if (pNewStatus == ContractStatusI.Suspended)
			{
				changeSubscriptionInput.setTemporaryBlockedFlag(Boolean.TRUE);
			}
		}

		_olAdapterFacade.modifySubscription(changeSubscriptionInput);
	}

	/* (non-Javadoc)
	 * @see
	 * com.welroro.cma.mapping.BusinessLogicToOLMapper#createSubContractLink(com.welroro.Contract.bscs_core.Contract,
	 * com.welroro.Contract.bscs_core.Contract) */
	@Override
	public void createSubContractLink(final Contract pChildContract, final Contract pMainContract)
	{
		// Links a child contract under a main contract, sending the child's numbers and the main
		// contract's number as master account.
		final CreateSubContractLinkInput createSubContractLinkInput = new CreateSubContractLinkInput();
		createSubContractLinkInput.setMsisdn(getMSISDN(pChildContract));
		createSubContractLinkInput.setShadowMsisdn(getShadowMSISDN(pChildContract));
		createSubContractLinkInput.setOriginOperatorID("CMA");

		// master phone number has to be sent over O(L|E)A in airnet format
		String mainContractPhoneNumber = _typeConversionHelper
				.convertInternationalToAIRNumberFormat(getMSISDN(pMainContract));
		createSubContractLinkInput.setMasterAccountNumber(mainContractPhoneNumber);

		// Each SDP id is resolved separately, and a side whose id NullConversion treats as null
		// gets no SDP key in the request.
		long lSdpId = pMainContract.getContractedCompositeProduct().getSdpId();
		if (!NullConversion.isNull(lSdpId))
		{
			final SdpHostConfig sdpConfigRowMA = _genericDao.getAbstractDomainObjectIByID(SdpHostConfig.class, lSdpId,
					"CMA.InvalidSDPId");
			createSubContractLinkInput.setSdpIdMA(sdpConfigRowMA.getExternalKey());
		}

		// Reuses the same variable for the child contract's SDP id, so the main contract's lookup
		// must finish first.
		lSdpId = pChildContract.getContractedCompositeProduct().getSdpId();
		if (!NullConversion.isNull(lSdpId))
		{
			final SdpHostConfig sdpConfigRowSub = _genericDao.getAbstractDomainObjectIByID(SdpHostConfig.class, lSdpId,
					"CMA.InvalidSDPId");
			createSubContractLinkInput.setSdpIdSubordinate(sdpConfigRowSub.getExternalKey());
		}

		_olAdapterFacade.createSubContractLink(createSubContractLinkInput);
	}

	/* (non-Javadoc)
	 * @see
	 * com.welroro.cma.mapping.BusinessLogicToOLMapper#createContract(com.welroro.cma.contract.domain.MappedContract) */
	@Override
	public void createContract(final MappedContract pMappedContract)
	{
		// Builds the creation request from the SDP subscriber and the HLR subscriber of the mapped
		// contract; the order of the steps decides which source wins for shared properties.
		final CreateContractInput createContractInput = new CreateContractInput();
		final Long lSdpId = pMappedContract.getSdpSubscriber().getSdpId();

		// The external key is set before the bean copy, which skips sdpId, so this value survives;
		// a null id leaves the SDP key unset.
		if (lSdpId != null)
		{
			final SdpHostConfig sdpConfigRow = _genericDao.getAbstractDomainObjectIByID(SdpHostConfig.class, lSdpId,
					"CMA.InvalidSDPId");
			createContractInput.setSdpId(sdpConfigRow.getExternalKey());
		}

		// Spring BeanUtils copies every readable property whose name matches a writable property
		// on the input, including null values, except those named in IGNORED_PROPERTIES.
		BeanUtils.copyProperties(pMappedContract.getSdpSubscriber(), createContractInput, IGNORED_PROPERTIES);

		// copy "current" information into "new"
		createContractInput
				.setServiceClassNew(pMappedContract.getSdpSubscriber().getServiceClassCurrent());

		final List<CommunityInformation> currCommunityInfo = pMappedContract.getSdpSubscriber()
				.getCommunityInformationCurrent();
		// An empty current community list is sent as null rather than as an empty list, and the
		// current list is cleared so only the new one goes out.
		if (currCommunityInfo != null && !currCommunityInfo.isEmpty())
		{
			createContractInput.setCommunityInformationNew(currCommunityInfo);
		}
		else
		{
			createContractInput.setCommunityInformationNew(null);
		}
		createContractInput.setCommunityInformationCurrent(null);

		createContractInput.setOriginOperatorID("CMA");

		String masterAccountNumber = pMappedContract
				.getSdpSubscriber()
				.getMasterAccountNumber();
		// When the number is treated as null, whatever the bean copy placed in masterAccountNumber
		// stays as it is.
		if (!NullConversion.isNull(masterAccountNumber))
		{
			// master phone number has to be sent over O(L|E)A in airnet format
			String mainContractPhoneNumber = _typeConversionHelper
					.convertInternationalToAIRNumberFormat(masterAccountNumber);
			createContractInput
					.setMasterAccountNumber(mainContractPhoneNumber);
		}

		// fill with data from HLR subscriber
		BeanUtils.copyProperties(pMappedContract.getHlrSubscriber(), createContractInput);

		// The HLR copy just above has no ignore list, so any HLR property sharing a name with a
		// field set earlier replaces it before this call.
		_olAdapterFacade.createContract(createContractInput);
	}

	/* (non-Javadoc)
	 * @see
	 * com.welroro.cma.mapping.BusinessLogicToOLMapper#activateHLRServices(com.welroro.Contract.bscs_core.Contract,
	 * java.util.List) */
	@Override
	public void activateHLRServices(final Contract pContract, final List<NetworkService> pMappedServices)
	{
		// Wraps each mapped network service in an EmaNetworkService and sends all of them for
		// activation in one request for the subscriber's port number and main number.
		final ModifyEmaServicesInputDTO input = new ModifyEmaServicesInputDTO();
		input.setSubscriber(new CommonEMAInput(pContract.getContractedCompositeProduct()
				.getCurrentContractedResourcesProperties().getPortNoI(), getMSISDN(pContract)));
		input.getSubscriber().setCompensationable(!pContract.isNew());

		final ArrayList<EmaNetworkService> services = new ArrayList<EmaNetworkService>();
		input.setServices(services);

		// An empty service list still produces one facade call, with no services in it.
		for (final NetworkService mappedService : pMappedServices)
		{
			final EmaNetworkService emaNetworkService = new EmaNetworkService();
			emaNetworkService.setService(mappedService);
			services.add(emaNetworkService);
		}

		_olAdapterFacade.activateHLRService(input);
	}

	/* (non-Javadoc)
	 * @see
	 * com.welroro.cma.mapping.BusinessLogicToOLMapper#deactivateHLRServices(com.welroro.Contract.bscs_core.Contract,
	 * java.util.List) */
	@Override
	public void deactivateHLRServices(final Contract pContract, final List<NetworkService> pMappedServices)
	{
		// Same request shape as activateHLRServices, but routed to the deactivation call.
		final ModifyEmaServicesInputDTO input = new ModifyEmaServicesInputDTO();
		input.setSubscriber(new CommonEMAInput(pContract.getContractedCompositeProduct()
				.getCurrentContractedResourcesProperties().getPortNoI(), getMSISDN(pContract)));
		input.getSubscriber().setCompensationable(!pContract.isNew());

		final ArrayList<EmaNetworkService> services = new ArrayList<EmaNetworkService>();
		input.setServices(services);

		for (final NetworkService mappedService : pMappedServices)
		{
			final EmaNetworkService emaNetworkService = new EmaNetworkService();
			emaNetworkService.setService(mappedService);
			services.add(emaNetworkService);
		}

		_olAdapterFacade.deactivateHLRService(input);
	}

	/* (non-Javadoc)
	 * @see
	 * com.welroro.cma.mapping.BusinessLogicToOLMapper#modifyAccountHomeRegionParameter(com.welroro.cma.contract.domain.MappedContract,
	 * java.lang.Integer) */
	@Override
	public void modifyAccountHomeRegionParameter(final MappedContract pMappedContract, final Integer pAHR)
	{
		// Sends the account home region as given, together with the main number and the
		// compensation flag.
		final UpdateAccountDetailsInput input = new UpdateAccountDetailsInput();
		input.setCompensationable(!pMappedContract.isNew());
		input.setSubscriberNumber(getMSISDN(pMappedContract.getContract()));
		input.setAccountHomeRegion(pAHR);
		_olAdapterFacade.modifyAccountDetails(input);
	}

	/* (non-Javadoc)
	 * @see
	 * com.welroro.cma.mapping.BusinessLogicToOLMapper#modifyPrepaidData(com.welroro.cma.contract.domain.MappedContract, java.util.Date,
	 * java.util.Date, java.lang.Integer, java.lang.Integer, com.welroro.cma.contract.domain.TransactionType,
	 * com.welroro.cma.contract.domain.TransactionCode) */
	@Override
	public void modifyPrepaidData(final MappedContract pMappedContract, final Date pActiveExpiryDate,
			final Date pPassiveExpiryDate, final Integer pCreditClearancePeriod, final Integer pServiceRemovalPeriod,
			final TransactionType pTransactionType, final TransactionCode pTransactionCode)
	{
		// Collects only the values that are set, and skips the facade call entirely when none are.
		final UpdateBalanceAndDateInput olInput = new UpdateBalanceAndDateInput();
		olInput.setCompensationable(!pMappedContract.isNew());
		// Tracks whether any field was filled; for example, with both dates and both periods null
		// and no transaction type or code, it stays false and no request is sent.
		boolean isChanged = false;

		if (!NullConversion.isNull(pActiveExpiryDate))
		{
			olInput.setSupervisionExpiryDate(pActiveExpiryDate);
			isChanged = true;
		}
		if (!NullConversion.isNull(pPassiveExpiryDate))
		{
			olInput.setServiceFeeExpiryDate(pPassiveExpiryDate);
			isChanged = true;
		}
		if (!NullConversion.isNull(pCreditClearancePeriod))
		{
			olInput.setCreditClearancePeriod(pCreditClearancePeriod);
			isChanged = true;
		}
		if (!NullConversion.isNull(pServiceRemovalPeriod))
		{
			olInput.setServiceRemovalPeriod(pServiceRemovalPeriod);
			isChanged = true;
		}
		if (pTransactionType != null)
		{
			olInput.setTransactionType(pTransactionType.getCode());
			isChanged = true;
		}
		if (pTransactionCode != null)
		{
			olInput.setTransactionCode(pTransactionCode.getCode());
			isChanged = true;
		}

		// The main number is looked up only here, so a contract without one causes no exception
		// when nothing changed.
		if (isChanged)
		{
			final String msisdn = getMSISDN(pMappedContract.getContract());
			olInput.setSubscriberNumber(msisdn);
			_olAdapterFacade.modifyBalance(olInput);
		}
	}

	/**
	 * With service parameters, sends one parameter-modification request that carries the activate
	 * flag; without them, sends a plain activate or deactivate request for this single service.
	 */
	private void modifyHLRServiceWithBasicServiceGroups(final Contract pContract,
			final NetworkService pNetworkService, final List<ModifyServiceParameterValueNodeDTO> pBasicServiceGroups,
			final List<ModifyServiceParameterValueNodeDTO> pServiceParameters, final boolean pActivate)
	{
		final EmaNetworkService emaNetworkService = new EmaNetworkService();
		emaNetworkService.setService(pNetworkService);

		// The capacity of 6 is only an initial size; pBasicServiceGroups must not be null because
		// all of its entries are added.
		final List<ModifyServiceParameterValueNodeDTO> basicServiceGroups = new ArrayList<ModifyServiceParameterValueNodeDTO>(
				6);
		emaNetworkService.setBasicServiceGroups(basicServiceGroups);
		basicServiceGroups.addAll(pBasicServiceGroups);

		if (pServiceParameters != null)
		{
			final ModifyEmaServiceParametersInputDTO modifyEmaServiceParametersInputDTO = new ModifyEmaServiceParametersInputDTO();
			modifyEmaServiceParametersInputDTO.setEmaService(emaNetworkService);
			modifyEmaServiceParametersInputDTO.setSubscriber(new CommonEMAInput(pContract
					.getContractedCompositeProduct().getCurrentContractedResourcesProperties().getPortNoI(),
					getMSISDN(pContract)));
			modifyEmaServiceParametersInputDTO.setServiceParameters(pServiceParameters);
			modifyEmaServiceParametersInputDTO.setActivateService(pActivate);

			_olAdapterFacade.modifyHLRServiceParameter(modifyEmaServiceParametersInputDTO);
		}
		else
		{
			// The single wrapped service becomes a one-element list, and pActivate chooses the
			// facade call.
			final ArrayList<EmaNetworkService> services = new ArrayList<EmaNetworkService>();
			services.add(emaNetworkService);

			final ModifyEmaServicesInputDTO input = new ModifyEmaServicesInputDTO();
			input.setSubscriber(new CommonEMAInput(pContract.getContractedCompositeProduct()
					.getCurrentContractedResourcesProperties().getPortNoI(), getMSISDN(pContract)));
			input.setServices(services);

			if (pActivate)
			{
				_olAdapterFacade.activateHLRService(input);
			}
			else
			{
				_olAdapterFacade.deactivateHLRService(input);
			}
		}
	}

	/**
	 * This method removes duplicate service offering elements from passed input list.
	 * Duplicate service offering elements of an input service offerings list is
	 * defined as two service offering
	 * elements that have same service offering ID. If two elements of the same service offering ID
	 * appear in passed input 
	 * list then the element that points out that the service offering is activated is to be chosen as 
	 * a valid element.
	 * If none of the duplicate service offering elements points out that the service offering is activated 
	 * then the first of them is kept.
	 * This method does not change passed in input list. If duplicate service offering elements are removed 
	 * then returned service offering list will be shorter than passed-in service offering list.
	 * 
	 * @param pServiceOfferings - list of service offerings from which any duplicate service 
	 * offering elements are to be removed
	 * @return list of service offering elements without duplicates. If no duplicate service offering elements 
	 * are detected then returned list is a copy of passed in pServiceOfferings list.
	 */
	public List<ServiceOffering> removeDuplicateServiceOfferings(final List<ServiceOffering> pServiceOfferings)
	{
		// Builds a new list and leaves the input unchanged; duplicates are detected with
		// ServiceOffering.equals through indexOf.
		final List<ServiceOffering> reducedList = new ArrayList<ServiceOffering>();
		for (final ServiceOffering serviceOffering : pServiceOfferings)
		{
			final int index = reducedList.indexOf(serviceOffering);
			if (index != -1)
			{
				// duplicate element
				final ServiceOffering duplicate = reducedList.get(index);

				// A replacement happens only when the kept entry is inactive and the new one is
				// active; if both are active or both inactive, the earlier one stays.
				if (!duplicate.getServiceOfferingActiveFlag() && serviceOffering.getServiceOfferingActiveFlag())
				{
					// kept element is deactivated and the current one is
					// activated, so replace it
					reducedList.remove(index);
					// The replacing entry is appended, so it moves to the end; for inputs A1
					// inactive, B, A1 active the result is B, A1 active.
					reducedList.add(serviceOffering);
				}
			}
			else
			{
				reducedList.add(serviceOffering);
			}
		}
		return reducedList;
	}

	/**
	 * Complement the input list of activated service offerings with deactivated service offerings.
	 * Resulting list will contain all service offerings: activated and deactivated.  
	 * This method does not alter the pActivatedServiceOfferings, the returned list of service offerings
	 * is a new set of elements.
	 * 
	 * @param pActivatedServiceOfferings list of activated service offerings
	 * @return list of activated and deactivated service offerings
	 */
	public List<ServiceOffering> addDeactivatedServiceOfferings(final List<ServiceOffering> pActivatedServiceOfferings)
	{
		// Fills the gaps among offering IDs 1 to 30 with inactive entries; every input entry must
		// have a non-null ID, because intValue is called on it.
		final List<ServiceOffering> deactivatedServiceOfferings = new ArrayList<ServiceOffering>();

		// iterate over all service offering IDs from 1 to 30
		for (int i = 1; i < 31; ++i)
		{
			// Linear search over the input for each ID, so the cost is 30 times the input size.
			boolean found = false;
			for (final ServiceOffering serviceOffering : pActivatedServiceOfferings)
			{
				if (serviceOffering.getServiceOfferingID().intValue() == i)
				{
					// this service offering is activated
					found = true;
					break;
				}
			}

			// service offering was not activated provision it as deactivated
			if (!found)
			{
				// The new entry carries only the ID and a false active flag.
				final ServiceOffering serviceOffering = new ServiceOffering();
				serviceOffering.setServiceOfferingActiveFlag(Boolean.FALSE);
				serviceOffering.setServiceOfferingID(i);
				deactivatedServiceOfferings.add(serviceOffering);
			}
		}

		// build a full list containing all service offerings
		final List<ServiceOffering> result = new ArrayList<ServiceOffering>(pActivatedServiceOfferings.size()
				+ deactivatedServiceOfferings.size());
		// Input entries come first in their original order, including any with IDs outside 1 to
		// 30, followed by the added inactive entries in ascending ID order.
		result.addAll(pActivatedServiceOfferings);
		result.addAll(deactivatedServiceOfferings);
		return result;
	}

	/**************************************************************************
	 * 																<Getter /
	 * Setter>
	 ********************
	 ********************************************************************************/

	/**
	 * @return the _olAdapterFacade
	 */
	public OLAdapterFacade getOlAdapterFacade()
	{
		// Returns the facade injected by the setter, which stays null until Spring sets it.
		return _olAdapterFacade;
	}

	/**
	 * @return the _typeConversionHelper
	 */
	public TypeConversionHelper getTypeConversionHelper()
	{
		return _typeConversionHelper;
	}

	/**
	 * @return the _genericDao
	 */
	public GenericDao getGenericDao()
	{
		return _genericDao;
	}

}
