package com.welroro.cma.product.domain;

import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;

/**
 * Record which holds mapping between service and service offerings. Note that
 * one to many can be theoretically supported with a list of mapped services,
 * but users should keep the list distinct: In this case multiple mapped service
 * objects should be merged to one.
 * 
 */
public class MappedService {
	/**
	 * Equality, hashing and merging all depend on this element alone.
	 */
	ProductElement _productElement;
	
	/**
	 * Never null after the single-offering constructor, which turns a null offering into an empty
	 * array. The array constructor and the setter store whatever they are given.
	 */
	ServiceOffering[] _serviceOffering;

	/**
	 * Constructor which is able to map a single service to a single service
	 * offering. To map a single service to multiple service offerings please
	 * use the other constructor.
	 * 
	 */
	public MappedService(ProductElement pProductElement,
			ServiceOffering pServiceOffering) {
		_productElement = pProductElement;
		if (pServiceOffering != null) {
			// Wrapping the single offering lets merge and hasActiveServiceOffering read the array
			// length without a null check.
			_serviceOffering = new ServiceOffering[] { pServiceOffering };
		}
		else {
			_serviceOffering = new ServiceOffering[0];
		}
	}

	/**
	 * Constructor which is able to map a single service to multiple service
	 * offerings.
	 * 
	 */
	public MappedService(ProductElement pProductElement,
			ServiceOffering[] pServiceOffering) {
		_productElement = pProductElement;
		// The caller's array is stored as given, so later changes to it are visible here. A null
		// array makes hasActiveServiceOffering and merge throw NullPointerException.
		_serviceOffering = pServiceOffering;
	}

	/**
	 * Returns the mapped BSCS service
	 * 
	 * @return the serviceBSCS
	 */
	public ProductElement getProductElement() {
		return _productElement;
	}

	/**
	 * Sets the mapped BSCS service. Should only be used carefully and
	 * for testing purposes only!
	 * 
	 * @param pProductElement
	 *            the service
	 */
	public void setProductElement(ProductElement pProductElement) {
		_productElement = pProductElement;
	}

	/**
	 * Returns the list of mapped EIS service offerings. This does not say
	 * whether it is active or deactive, it just provides the mapping. To see
	 * whether the service offering is inactive please use the method
	 * {@link #hasActiveServiceOffering()} instead.
	 * 
	 * @return the serviceOffering
	 */
	public ServiceOffering[] getServiceOfferings() {
		return _serviceOffering;
	}

	/**
	 * Sets the list of mapped EIS service offerings. Should only be used
	 * carefully and for testing purposes only!
	 * 
	 * @param pServiceOfferings
	 *            the serviceOffering to set
	 */
	public void setServiceOfferings(ServiceOffering[] pServiceOfferings) {
		_serviceOffering = pServiceOfferings;
	}

	/**
	 * Tests whether on of the service offerings has the active flag getting
	 * <code>true</code>.
	 */
	public boolean hasActiveServiceOffering() {
		for (int i = 0, n = _serviceOffering.length; i < n; i++) {
			// A null active flag counts as inactive. An empty offering array yields false.
			if (Boolean.TRUE
					.equals(_serviceOffering[i].getServiceOfferingActiveFlag())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Equals implementation which is used to test whether or not a given object
	 * already exists in the list or container. Note that service offerings are
	 * never merged here.
	 * 
	 * @return <code>true</code> if the mapped services are equal,
	 *         <code>false</code> otherwise.
	 */
	@Override
	public boolean equals(Object pObj) {
		if (!(pObj instanceof MappedService)) {
			return false;
		}

		MappedService mappedService = (MappedService) pObj;
		ProductElement prodElem = mappedService.getProductElement();

		// Only the product element is compared, so offerings never affect equality. This lets
		// indexOf in ServiceOfferingMapper find an entry for the same element so the two can be
		// merged.
		return _productElement.equals(prodElem);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the product element only, to stay consistent with equals. A null element gives 31
		// * 1 + 0 = 31.
		result = prime
				* result
				+ ((_productElement == null) ? 0 : _productElement.hashCode());
		return result;
	}

	/**
	 * This method must be called for mapped services of same type to merge both
	 * contained service offerings.
	 * 
	 * @param pMappedService
	 *            service offering to be merged with the existing one.
	 */
	public void merge(MappedService pMappedService) {
		// Does nothing when the product elements differ. Duplicate offerings are kept, and this
		// instance's offerings come first. For example, 2 existing plus 1 incoming gives a new
		// array of 3.
		if (pMappedService.getProductElement().equals(getProductElement())) {
			ServiceOffering[] lNewServiceOfferings = new ServiceOffering[_serviceOffering.length
					+ pMappedService.getServiceOfferings().length];

			System.arraycopy(_serviceOffering, 0, lNewServiceOfferings, 0,
					_serviceOffering.length);
			System
					.arraycopy(pMappedService.getServiceOfferings(), 0,
							lNewServiceOfferings, _serviceOffering.length,
							pMappedService.getServiceOfferings().length);

			_serviceOffering = lNewServiceOfferings;
		}
	}

}
