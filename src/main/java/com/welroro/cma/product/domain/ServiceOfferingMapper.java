package com.welroro.cma.product.domain;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.StatelessDomainValue;
import com.welroro.CommonDomain.Parameter.bscs_core.external.DomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.StaticDomainParameterI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.NetworkServiceDefinition;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.license.LicenseUtils;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.air.service.dto.common.SDPSubscriber;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.contract.domain.AccountHomeRegion;
import com.welroro.cma.contract.service.dto.ParameterValueNodeDTO;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import com.welroro.cma.csadapters.air.service.dto.input.NewSubscriptionInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.orchestration.service.dto.input.CreateContractInput;
import com.welroro.cma.product.dao.CompositeProductHandleDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * This is an helper class which helps to resolve EIS service and offerings to
 * BSCS rateplan services.
 * 
 */
@Component
public class ServiceOfferingMapper {

	/** Observe this tag's position on the Source Code Control System: */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/domain/ServiceOfferingMapper.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Shares the logger named "SystemLog" with other classes that request that name.
	 */
	protected static final Logger _log = Logger.getLogger("SystemLog");

	private CompositeProductHandleDao _compositeProductHandleDao;

	private GenericDao _genericDao;

	private LicenseUtils _licenseUtils;

	/**
	 * Provides the LicenseUtils license utilities.
	 * 
	 */
	@Resource
	@Mandatory
	public void setLicenseUtils(LicenseUtils pLicenseUtils) {
		_licenseUtils = pLicenseUtils;
	}

	protected LicenseUtils getLicenseUtils() {
		return _licenseUtils;
	}

	/**
	 * This is an helper class which helps to resolve EIS service and offerings
	 * to BSCS rateplan services.
	 * 
	 */
	protected ServiceOfferingMapper() {
		// instances are provided by the container
	}

	/**
	 * Provides the BSCS composite product to the given masterplan aka service
	 * class.
	 * 
	 * @param pAccountDetails
	 *            AccountDetails BO
	 * 
	 * @return Composite Product with services, service offerings, versions.
	 */
	public CompositeProduct getCompositeProduct(
			GetAccountDetailsOutput pAccountDetails) {

		Integer lServiceClass = pAccountDetails.getServiceClassCurrent();

		return getCompositeProduct(lServiceClass);
	}

	/**
	 * Provides the BSCS composite product to the given masterplan aka service
	 * class.
	 * 
	 * @param pServiceClass
	 *            master plan or service class
	 * @return Composite Product with services, service offerings, versions if
	 *         the service class could be mapped to a composite product,
	 *         otherwise <code>null</code>.
	 */
	public CompositeProduct getCompositeProduct(Integer pServiceClass) {
		// Checked only when assertions are enabled. Otherwise a null id is passed on to the DAO.
		assert pServiceClass != null;

		// A service class with no handle makes this method return null. checkCompositeProduct
		// turns that null into an exception.
		CompositeProductHandle lCompositeProductHandle = _compositeProductHandleDao
				.findCompositeProductHandleByServiceClassId(pServiceClass);

		if (lCompositeProductHandle != null) {
			// Uses the currently released version of the composite product, not any other version.
			return (CompositeProduct) lCompositeProductHandle
					.getCurrentReleased();
		}

		return null;
	}

	/**
	 * Returns services for new contract creation.
	 * 
	 * @param pAccountDetail
	 *            - provides service class + services and service offering data
	 *            to be mapped to the rateplan
	 * @return all services which needs to be assigned including all parameter
	 *         needed
	 */
	public List<MappedService> getServices(CreateContractInput pAccountDetail) {
		// Determine the composite product
		CompositeProduct rateplan = checkCompositeProduct(pAccountDetail
				.getServiceClassNew());

		// Assign services and service offerings, in some cases this can be in
		// 1:1 relation
		ArrayList<MappedService> lServices = new ArrayList<MappedService>();
		// A null list is accepted here, because getMappedServicesForServiceOfferings returns an
		// empty list for null.
		List<ServiceOffering> serviceOfferings = pAccountDetail
				.getServiceOfferings();
		lServices
				.addAll(getMappedServicesForServiceOfferings(rateplan, serviceOfferings));

		// Account Home Region handling during contract creation
		{
			pAccountDetail.getCommunityInformationCurrent();

			// With the current getAccountHomeRegionService(CompositeProduct), this always returns
			// null and nothing is added.
			MappedService mappedService = getMappedAccountHomeRegionService(
					pAccountDetail.getAccountHomeRegion(), pAccountDetail
							.getMasterAccountNumber(), rateplan);
			if (mappedService != null) {
				lServices.add(mappedService);
			}
		}

		return lServices;
	}

	/**
	 * Returns services for an ordinary service and service offering
	 * configuration.
	 * 
	 * @param pAccountDetails
	 *            - provides service class + services and service offering data
	 *            to be mapped to the rateplan
	 * @return all services which needs to be assigned including all parameter
	 *         needed
	 */
	public List<MappedService> getServices(GetAccountDetailsOutput pAccountDetails) {
		// Determine the composite product
		CompositeProduct rateplan = checkCompositeProduct(pAccountDetails.getServiceClassCurrent());

		// Assign services and service offerings, in some cases this can be
		// in 1:1 relation
		ArrayList<MappedService> lServices = new ArrayList<MappedService>();
		if (pAccountDetails.getServiceOfferings() != null) {
			lServices.addAll(getMappedServicesForServiceOfferings(rateplan,
					pAccountDetails.getServiceOfferings()));
		}
		
		// Account Home Region handling
		{
			MappedService mappedService = getMappedAccountHomeRegionService(
					pAccountDetails.getAccountHomeRegion(), pAccountDetails
							.getMasterAccountNumber(), rateplan);
			if (mappedService != null) {
				lServices.add(mappedService);
			}
		}

		return lServices;
	}

	/**
	 * Returns services for an air subscriber, this is very similar to
	 * getServices(GetAccountDetailsOutput pAccountDetails) but accepts another
	 * business object.
	 * 
	 * @param pSubscriber
	 *            - provides service class + services and service offering data
	 *            to be mapped to the rateplan
	 * @return all services which needs to be assigned including all parameter
	 *         needed
	 */
	public List<MappedService> getServices(SDPSubscriber pSubscriber) {
		// Determine the composite product
		CompositeProduct rateplan = checkCompositeProduct(pSubscriber.getServiceClassCurrent());

		// Assign services and service offerings, in some cases this can be
		// in 1:1 relation
		ArrayList<MappedService> lServices = new ArrayList<MappedService>();
		if (pSubscriber.getServiceOfferings() != null) {
			lServices.addAll(getMappedServicesForServiceOfferings(rateplan,
					pSubscriber.getServiceOfferings()));
		}

		// Account Home Region handling, only with community information
		if (pSubscriber.getCommunityInformationCurrent() != null) {

			// Unlike the other getServices variants, the account home region is only mapped when
			// community information is present.
			MappedService mappedService = getMappedAccountHomeRegionService(
					pSubscriber.getAccountHomeRegion(), pSubscriber
							.getMasterAccountNumber(), rateplan);
			if (mappedService != null) {
				lServices.add(mappedService);
			}
		}
		return lServices;
	}

	/**
	 * Turns an unmapped service class into a ComponentException, so callers never continue with a
	 * null rateplan.
	 */
	protected CompositeProduct checkCompositeProduct(Integer pServiceClassId) {
		CompositeProduct rateplan = getCompositeProduct(pServiceClassId);
		if (rateplan == null) {
			throw new ComponentException(
					"Service class not mapped to BSCS rateplan!");
		}

		return rateplan;
	}

	/**
	 * Maps AHR
	 */
	private MappedService getMappedAccountHomeRegionService(
			Integer pAccountHomeRegionId, String pMasterAccount, CompositeProduct rateplan) {

		// Always null with the current getAccountHomeRegionService, so this method then always
		// returns null.
		ProductElement accountHomeRegionService = getAccountHomeRegionService(rateplan);

		// A non-zero region id with no region service returns null early. Every other case with no
		// service returns null further down.
		if (pAccountHomeRegionId != null && pAccountHomeRegionId != 0) {
			if (accountHomeRegionService == null) {
				if (!(NullConversion.isNull(pAccountHomeRegionId)) && pAccountHomeRegionId != 0) {
					return null;
				}
			}
		}

		ServiceOffering serviceOffering = null;
		// A null region id leaves serviceOffering null, which the MappedService constructor turns
		// into an empty offering array.
		if (pAccountHomeRegionId != null) {
		    serviceOffering = new ServiceOffering(
		            pAccountHomeRegionId);
		}
		if (accountHomeRegionService == null) {
		    return null;
		}

		MappedService mappedService = new MappedService(
		        accountHomeRegionService, serviceOffering);

		return mappedService;
	}

	/**
	 * @param pAccountDetail
	 *            - provides service class + services and service offerings data
	 *            to be mapped to the rateplan
	 * @return all services which needs to be assigned including all parameter
	 *         needed
	 */

	public List<MappedService> getAccountDetails(NewSubscriptionInput pAccountDetail) {
		// Determine the composite product
		CompositeProduct rateplan = checkCompositeProduct(pAccountDetail
				.getServiceClassNew());

		// Assign services and service offerings, in some cases this can be in
		// 1:1 relation
		ArrayList<MappedService> lServices = new ArrayList<MappedService>();

		lServices.addAll(getMappedServicesForServiceOfferings(rateplan,
				pAccountDetail.getServiceOfferings()));

		return lServices;
	}

	/**
	 * Returns mapped services for given service offerings
	 * 
	 * @param lRateplan
	 * @param lServiceOfferings
	 * @return list of mapped services
	 */
	protected List<MappedService> getMappedServicesForServiceOfferings(
			CompositeProduct lRateplan, List<ServiceOffering> lServiceOfferings) {
		// Keeps the order in which product elements first appear. Offerings that map to the same
		// element are merged into that first entry. A null input list gives an empty list, never
		// null.
		List<MappedService> services = new LinkedList<MappedService>();
		if (lServiceOfferings != null) {
			for (ServiceOffering lServiceOffering : lServiceOfferings) {
				MappedService lService = getService(lRateplan,
						lServiceOffering);

				if (lService != null) {
					// Linear search that relies on MappedService.equals, which compares product
					// elements only.
					int lExistingServiceIndex = services.indexOf(lService);
					if (lExistingServiceIndex != -1) {
						// Already exists, must be merged
						MappedService lExistingService = services
								.get(lExistingServiceIndex);
						lExistingService.merge(lService);
					}
					else {
						services.add(lService);
					}
				}
			}
		}
		return services;
	}

	/**
	 * Maps service offering to a rateplan service of the account's service
	 * class. If no BSCS service can be mapped <code>null</code> will be
	 * returned.
	 * 
	 * @param lServiceOffering
	 *            the service offering to be mapped.
	 * @return the mapped product element or <code>null</code>.
	 */
	public ProductElement getService(GetAccountDetailsOutput pAccountDetail,
			ServiceOffering lServiceOffering) {
		CompositeProduct lRateplan = getCompositeProduct(pAccountDetail);
		if (lRateplan == null) {
			// This overload throws IllegalArgumentException, whereas checkCompositeProduct throws
			// ComponentException for the same condition.
			throw new IllegalArgumentException(
					"Service class not mapped to BSCS rateplan!");
		}

		MappedService lMappedService = getService(lRateplan, lServiceOffering);

		if (lMappedService == null) {
			return null;
		}
		else {
			return lMappedService.getProductElement();
		}
	}

	/**
	 * Maps service offering to a rateplan service.
	 * 
	 * @param pRateplan
	 *            rateplan to be used for the mapping
	 * @param pServiceOffering
	 *            service offering to map.
	 * @return a mapped service instance or <code>null</code> if mapping not
	 *         possible.
	 */
	public MappedService getService(CompositeProduct pRateplan,
			ServiceOffering pServiceOffering) {
		if (pRateplan == null) {
			throw new IllegalArgumentException(
					"Service class not mapped to BSCS rateplan!");
		}

		// The first matching product element wins, in the order returned by getProductElements.
		for (ProductElement lRateplanService : pRateplan.getProductElements()) {
			ProductElementTemplateI lTemplate = lRateplanService
					.getProductElementTemplateI();
			if (lTemplate instanceof NetworkService) {
				NetworkService lNetworkService = (NetworkService) lTemplate;
				// The id is unboxed, so a null id throws NullPointerException.
				int lServiceOfferingBit = pServiceOffering.getServiceOfferingID();

				if (lNetworkService.getServiceOfferingBit() == lServiceOfferingBit) {
				    // Return mapped service
					return new MappedService(lRateplanService, pServiceOffering);
				}
				else if (lServiceOfferingBit > lNetworkService
						.getServiceOfferingBit()
						&& lNetworkService.isDefinedByServiceParameter()) {
					NetworkServiceDefinition lNetworkServiceDefinition = lNetworkService
							.getMainNetworkServiceDefinition();
					long lServiceOfferingBitMask = lNetworkServiceDefinition
							.getServiceOfferingBitMask();
					// The mask is shifted to start at the service's bit. For example, with service
					// bit 3 and mask 5 (binary 101), the shifted mask is 40, covering bits 3 and
					// 5. Offering id 5 gives 1L << 5 = 32, and 32 & 40 is non-zero, so the
					// offering matches.
					if (((1L << lServiceOfferingBit)
							& (lServiceOfferingBitMask << lNetworkService
									.getServiceOfferingBit())) != 0L) {
					    // Return mapped service
						return new MappedService(
								lRateplanService, pServiceOffering);
					}
				}
			}
		}

		return null;
	}

	/**
	 * This function is used to get the corresponding domain value (static or
	 * dynamic)
	 * 
	 * @param pProductElement
	 *            - the product element whose parameter values will be returned
	 * @param pServiceOffering
	 *            - service offering whose corresponding domain will be reutrned
	 * @param pMultiSelection
	 * @param pMSISDN
	 * @return StatelessDomainValue - can be static or dynamic
	 */
	public StatelessDomainValue getDomainValue(
			ProductElement pProductElement,
			ServiceOffering pServiceOffering, boolean pMultiSelection, String pMSISDN) {

		// If the product element has no params => translation not possible
		if (pProductElement.hasParametersI() == false) {
			// Null here means the element has no parameters to translate.
			return null;
		}

		// If the product element is not a service parameter defined service
		// => translation not possible
		NetworkService lNetworkService = (NetworkService) pProductElement.getProductElementTemplateI();
		// The template cast above requires a NetworkService template. Any other template type
		// throws ClassCastException.
		if (lNetworkService.isDefinedByServiceParameter() == false) {
			return null;
		}

		// Only static domain parameters are translated
		List<ParameterI> lParameters = pProductElement.getParametersI();
		for (ParameterI lParameterI : lParameters) {
			// 6: static domain parameter
			if (lParameterI.getParameterTypeI() == ParameterI.StaticDomainParameterType) {
				StaticDomainParameterI lDomainValueParameter = (StaticDomainParameterI) lParameterI;
				List<DomainValueI> lDomainValues = lDomainValueParameter.getDomainParameterValuesI();
				for (DomainValueI lDomainValueI : lDomainValues) {
					StatelessDomainValue domainValue = (StatelessDomainValue) lDomainValueI;
					// Shift binds more loosely than subtraction, so this shifts by (bit - 1). The
					// double value is truncated to int first. For example, value 3 with service
					// bit 4 gives 3 << 3 = 24.
					int domainServiceOfferingID = ((int) lDomainValueI.getParameterValueInfoI().typedValue
							.doubleValue() << lNetworkService.getServiceOfferingBit() - 1);
					
					int serviceOfferingID = 0;
					if (pMultiSelection) {
						// In multi-selection mode the offering id selects a single bit. For
						// example, id 5 gives 1 << 4 = 16.
						serviceOfferingID = 1 << (pServiceOffering
								.getServiceOfferingID().intValue() - 1);
					} else {
						// In single-selection mode the id is shifted the same way as the domain
						// value. For example, id 3 with bit 4 gives 24, which matches domain value
						// 3.
						serviceOfferingID = (pServiceOffering
							.getServiceOfferingID().intValue() << lNetworkService
							.getServiceOfferingBit() - 1);
					}

					// Returns the first matching domain value. In multi-selection mode a domain
					// value of zero or less never matches.
					if (!pMultiSelection
							&& domainServiceOfferingID == serviceOfferingID) {
						return domainValue;
					}
					else if (pMultiSelection
							&& domainServiceOfferingID > 0
							&& serviceOfferingID == domainServiceOfferingID) {
						return domainValue;
					}
				}
			}
		}

		// Reached when no type-6 parameter has a matching domain value. The mismatch is only
		// logged, and null is returned.
		String lMessage = "Database inconsistency, service offering "
				+ pServiceOffering.getServiceOfferingID()
				+ " has no associated service parameter for service "
				+ pProductElement.getProductElementTemplateI().getNameI();
		_log.warning(lMessage);

		return null;
	}

	public List<ServiceOffering> getServiceOfferings(
			ContractedCompositeProductI pContactedRateplan) {
		List<ServiceOffering> resultingServiceOfferings = new LinkedList<ServiceOffering>();

		for (ContractedProductElementI contractedService : pContactedRateplan
				.getContractedProductElementsI()) {
			ProductElementTemplateI serviceTemplate = contractedService
					.getProductElementI().getProductElementTemplateI();

			if (serviceTemplate instanceof NetworkService) {
				NetworkService networkService = (NetworkService) serviceTemplate;
				int serviceOfferingBitPosition = networkService
						.getServiceOfferingBit();
				// Only services with a bit position that are not defined by a service parameter
				// become offerings. Each offering gets the bit position as its id and is marked
				// active.
				if (!(NullConversion.isNull(serviceOfferingBitPosition))
						&& !networkService.isDefinedByServiceParameter()) {
					// This technically represents a service offering, so add it
					ServiceOffering serviceOffering = new ServiceOffering();
					serviceOffering
							.setServiceOfferingID(serviceOfferingBitPosition);
					serviceOffering.setServiceOfferingActiveFlag(Boolean.TRUE);
					resultingServiceOfferings.add(serviceOffering);
				}
			}
		}
		
		// An empty result is returned as null, not as an empty list, so callers must check for
		// null.
		if(resultingServiceOfferings.isEmpty()) {
			return null;
		}
		return resultingServiceOfferings;
	}
	
	/**
	 * Maps the networkService to the ServiceOffering
	 * 
	 * @param pNetworkService
	 * @return list of service offerings or <code>null</code> if none
	 */

	public List<ServiceOffering> getServiceOfferings(
			NetworkService pNetworkService) {
		List<ServiceOffering> resultingServiceOfferings = new LinkedList<ServiceOffering>();

		int serviceOfferingBitPosition = pNetworkService.getServiceOfferingBit();
		// A bit position of Integer.MIN_VALUE is excluded. As above, an empty result becomes null.
		if (serviceOfferingBitPosition != Integer.MIN_VALUE
					&& !pNetworkService.isDefinedByServiceParameter()) {
			// It's a service offering bit service

			// This technically represents a service offering, so add it
			ServiceOffering serviceOffering = new ServiceOffering();
			serviceOffering.setServiceOfferingID(serviceOfferingBitPosition);
			serviceOffering.setServiceOfferingActiveFlag(Boolean.TRUE);
			resultingServiceOfferings.add(serviceOffering);
		}

		if (resultingServiceOfferings.isEmpty()) {
			return null;
		}
		return resultingServiceOfferings;
	}

	/**
	 * Service offerings of a parameter defined service. Currently always
	 * returns an empty list.
	 * 
	 * @param pServiceOfferingBitPosition
	 *            - service offering id
	 * @param pParameterValues
	 *            - the values of the parameter
	 * @return list of service offerings
	 */
	public List<ServiceOffering> getServiceOfferingsFromParameterDefinedService(
			int pServiceOfferingBitPosition,
			List<ParameterValueNodeDTO> pParameterValues,
			ProductElementI pProdElem, String pMSISDN) {
		List<ServiceOffering> resultingServiceOfferings = new LinkedList<ServiceOffering>();

		return resultingServiceOfferings;
	}

	/**
	 * This method creates Domain Value service offerings. These are bit values
	 * (are mapped to several bits) to be more flexible and reduce the size of
	 * the static content.
	 * 
	 * @param pServiceOfferingBitPosition
	 * @param pServiceOfferingBitValue
	 * @return list of service offerings
	 */
	public List<ServiceOffering> createServiceOfferingsFromParameterDefinedService(
			int pServiceOfferingBitPosition, int pServiceOfferingBitValue, boolean pActiveFlag) {
		List<ServiceOffering> serviceOfferings = new ArrayList<ServiceOffering>();
		// Moves the value to its bit position. For example, value 5 (binary 101) at position 3
		// gives 5 << 2 = 20 (binary 10100). Bits 2 and 4 are set, which produces offering ids 3
		// and 5.
		int serviceOfferingValue = pServiceOfferingBitValue << (pServiceOfferingBitPosition - 1);

		// Only bits 0 to 30 are scanned, so offering ids range from 1 to 31. The sign bit never
		// produces an offering.
		for (int i = 0; i < 31; i++) {
			if ((1 << i & serviceOfferingValue) != 0) {

				ServiceOffering serviceOffering = new ServiceOffering();
				serviceOffering.setServiceOfferingID(i + 1);
				serviceOffering.setServiceOfferingActiveFlag(pActiveFlag);
				serviceOfferings.add(serviceOffering);

			}
		}

		return serviceOfferings;
	}

	/**
	 * This method adds service offerings from a service which is a static
	 * parameter.
	 * 
	 * @param pServiceOfferingBitPosition
	 *            - the bit position of the parent service offering
	 * @param pDomainValueParameter
	 *            - the static parameter to be converted as a service offering
	 * @param pParameterValueNode
	 *            - the parameter value to be converted
	 * @return list of service offerings
	 */
	protected List<ServiceOffering> getServiceOfferingsForStaticDomainParameter(
			int pServiceOfferingBitPosition,
			StaticDomainParameterI pDomainValueParameter,
			ParameterValueNodeI pParameterValueNode) {
		List<ServiceOffering> resultingServiceOfferings = new LinkedList<ServiceOffering>();

		List<DomainValueI> domainValues = pDomainValueParameter
				.getDomainParameterValuesI();

		for (DomainValueI lDomainValueI : domainValues) {
			// First, verify that this is the correct value node
			StatelessDomainValue domainValue = (StatelessDomainValue) lDomainValueI;
			// The typed value is truncated from double to int.
			int serviceOfferingBitValue = (int) lDomainValueI
					.getParameterValueInfoI().typedValue.doubleValue();
			// The cast requires a ParameterValueNode. Only the first domain value whose sequence
			// number equals the node's numeric value is used.
			if (((ParameterValueNode) pParameterValueNode).getNumericValue() == domainValue
					.getParameterValueSequenceNumber()) {
				// A bit value of zero matches but produces no offerings. The loop still stops at
				// this value.
				if (serviceOfferingBitValue != 0) {
					List<ServiceOffering> serviceOfferings = createServiceOfferingsFromParameterDefinedService(
							pServiceOfferingBitPosition,
							serviceOfferingBitValue, true);
					resultingServiceOfferings.addAll(serviceOfferings);
				}
				break;
			}
		}

		return resultingServiceOfferings;
	}

	/**
	 * 
	 * @param pCompositeProductHandleDao
	 *            CompositeProductHandle DAO instance
	 */
	@Resource
	@Mandatory
	public void setCompositeProductHandleDao(
			CompositeProductHandleDao pCompositeProductHandleDao) {
		_compositeProductHandleDao = pCompositeProductHandleDao;
	}

	public Integer getAccountHomeRegionIDFromRateplan(
			ContractedCompositeProductI pContractedRateplan) {
		// With the current getAccountHomeRegionService, this is always null, so the method returns
		// null.
		ContractedProductElementI accountHomeRegionService = getAccountHomeRegionService(pContractedRateplan);

		if (accountHomeRegionService != null) {
			// The Account Home Region is defined by a service, so retrieve the
			// PRI identifier
			List<ParameterValueNodeI> currentParameterValueNodes = accountHomeRegionService
					.getCurrentParameterValueNodesI();

			if (currentParameterValueNodes.isEmpty()) {
				return null;
			}
			// More than one current value node is treated as a setup error rather than choosing
			// one.
			if (currentParameterValueNodes.size() > 1) {
				throw new ComponentException(
						"Unable to determine parameter value for "
								+ "'account home region' service. Invalid parameter value setup");
			}
			ParameterValueNode valueNode = (ParameterValueNode) currentParameterValueNodes
					.get(0);
			// The numeric value is truncated to a long and used as the AccountHomeRegion id.
			long internalAHRId = (long) valueNode.getNumericValue();
			AccountHomeRegion ahr = _genericDao
					.getAbstractDomainObjectIByID(AccountHomeRegion.class,
							internalAHRId, ErrorCode.RC_INVALID_PARAMETER_VALUE);
			// The short description must be a decimal integer, otherwise Integer.valueOf throws
			// NumberFormatException.
			return Integer.valueOf(ahr.getShortDescription());
		}
		return null;
	}

	/**
	 * Provides the BSCS contracted product element which under certain
	 * circumstances defines the account home region for the input composite
	 * product.
	 * 
	 * Currently, it returns <code>null</code>.
	 * 
	 * @param pContractedRateplan
	 * @return The account home region service
	 */
	public ContractedProductElementI getAccountHomeRegionService(
			ContractedCompositeProductI pContractedRateplan) {
		return null;
	}
	
	/**
     * Provides the BSCS product element which under certain
     * circumstances defines the account home region for the input composite
     * product.
     * 
     * Currently, it returns <code>null</code>.
     * 
     * @param pRateplan
     * @return The account home region service
     */
    public ProductElement getAccountHomeRegionService(
                    CompositeProduct pRateplan) {
            return null;
    }

	@Resource
	@Mandatory
	public void setGenericDao(GenericDao genericDao) {
		this._genericDao = genericDao;
	}
}
