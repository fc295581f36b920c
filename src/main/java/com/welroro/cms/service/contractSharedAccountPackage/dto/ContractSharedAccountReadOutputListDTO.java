/*
 * Wraps a list of ContractSharedAccountReadOutputDTO entries together with the contract id they
 * belong to, as the result of a shared account read. No field is required.
 */
package com.welroro.cms.service.contractSharedAccountPackage.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * {@link ContractSharedAccountReadOutputListDTO} represents the details of the Contract Shared Account.
 */
@DTO
public class ContractSharedAccountReadOutputListDTO implements ValidateableDTO {

	protected Long coId;
    /**
     * Stored and returned as the same list instance, without a copy.
     */
    protected List<ContractSharedAccountReadOutputDTO> outputList;

    /**
     * Default Constructor.
     */
    public ContractSharedAccountReadOutputListDTO() {

    }

	public Long getCoId() {
		return coId;
	}

	public void setCoId(Long coId) {
		this.coId = coId;
	}

	public List<ContractSharedAccountReadOutputDTO> getOutputList() {
		return outputList;
	}

	public void setOutputList(List<ContractSharedAccountReadOutputDTO> outputList) {
		this.outputList = outputList;
	}

	/**
	 * No checks, so an unset coId or a null list passes validation.
	 */
	@Override
	public void validate() {
	}


}
