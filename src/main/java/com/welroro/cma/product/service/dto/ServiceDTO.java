/*
 * Carries two ReferenceDTO references, a service package and a service, each set and read through
 * a plain accessor pair with no validation.
 */
package com.welroro.cma.product.service.dto;

import com.welroro.cma.common.dto.ReferenceDTO;

public class ServiceDTO {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/dto/ServiceDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private ReferenceDTO _servicePackage; // service package

	private ReferenceDTO _service;

	public ReferenceDTO getServicePackage() {
		return _servicePackage;
	}

	public void setServicePackage(ReferenceDTO aServicePackage) {
		this._servicePackage = aServicePackage;
	}

	public ReferenceDTO getService() {
		return _service;
	}

	/**
	 * The parameter has the field's name, so this selects the field.
	 */
	public void setService(ReferenceDTO _service) {
		this._service = _service;
	}

}
