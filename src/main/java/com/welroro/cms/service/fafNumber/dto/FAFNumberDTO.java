package com.welroro.cms.service.fafNumber.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * A DTO object representing the output parameters of <code>cms:cbioFafNumberReadService</code>
 */
@DTO
public class FAFNumberDTO implements ValidateableDTO {
	
	/**
	 * Key of the Contract used to find the FAF Numbers of an Also Contract.
	 */
	protected ReferenceDTO contract;
	
	/**
	 * The list of the FAF Numbers related to the Also Contract.
	 */
	protected List<FAFInformationDTO> fafInformations;

	/**
	 * @return the contract
	 */
	public ReferenceDTO getContract() {
		return contract;
	}

	/**
	 * @param contract
	 *            the contract to set
	 */
	public void setContract(ReferenceDTO contract) {
		this.contract = contract;
	}

	/**
	 * @return the fafInformations
	 */
	public List<FAFInformationDTO> getFafInformations() {
		return fafInformations;
	}

	/**
	 * @param fafInformations
	 *            the fafInformations to set
	 */
	public void setFafInformations(List<FAFInformationDTO> fafInformations) {
		this.fafInformations = fafInformations;
	}

	/**
	 * This output DTO checks nothing: contract and fafInformations may be null, and the
	 * FAFInformationDTO entries are not validated from here.
	 */
	@Override
	public void validate() {
	}
}
