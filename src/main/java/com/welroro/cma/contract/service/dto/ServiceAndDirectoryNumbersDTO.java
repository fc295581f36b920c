/*
 * Mutable holder that pairs a ServiceDTO with a list of directory number strings. The setter
 * stores the list reference as given and the getter returns that same reference, so callers share
 * one list object.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.util.List;

/**
 * The Class ServiceAndDirectoryNumbersDTO.
 */
@DTO
public class ServiceAndDirectoryNumbersDTO {

	/** The service. */
	private ServiceDTO _service;

	/** The directory numbers. */
	private List<String> _directoryNumbers;

	public ServiceDTO getService() {
		return _service;
	}

	public void setService(ServiceDTO _service) {
		this._service = _service;
	}

	public List<String> getDirectoryNumbers() {
		return _directoryNumbers;
	}

	public void setDirectoryNumbers(List<String> nummbers) {
		this._directoryNumbers = nummbers;
	}

}
