package com.welroro.cms.service.fafNumber.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * A DTO object representing the input parameters of <code>cms:cbioFafNumberWriteService</code>.
 */
@DTO
public class CBIOFAFNumberWriteInputDTO implements ValidateableDTO {
	
	/**
	 * Key of the Contract to relate to the Also Contract FAF Number.
	 */
	protected ReferenceDTO contract;
	
	/**
	 * The Also Contract FAF Number to relate to the Contract.
	 */
	protected List<CBIOFAFInformationDTO> fafInformations;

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
	public List<CBIOFAFInformationDTO> getFafInformations() {
		return fafInformations;
	}

	/**
	 * @param fafInformations
	 *            the fafInformations to set
	 */
	public void setFafInformations(List<CBIOFAFInformationDTO> fafInformations) {
		this.fafInformations = fafInformations;
	}

	/**
	 * No checks are made here: contract and fafInformations may be null or empty, and the
	 * CBIOFAFInformationDTO entries in the list are not validated from this method.
	 */
	@Override
	public void validate() {
	}
}
