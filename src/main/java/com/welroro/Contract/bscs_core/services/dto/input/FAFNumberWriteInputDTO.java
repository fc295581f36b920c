/*
 * Carries a contract reference and its list of FAFInformationDTO entries, remoted as
 * CBIOFAFNumberWriteInputDTO. The fields are the same as in FAFNumberDTO, kept under a separate
 * remoting name.
 */
package com.welroro.Contract.bscs_core.services.dto.input;

import com.welroro.Contract.bscs_core.services.dto.FAFInformationDTO;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

@DTO(value = "CBIOFAFNumberWriteInputDTO")
public class FAFNumberWriteInputDTO
{

	private ReferenceDTO _contract;

	/**
	 * Stores the caller's list by reference; it stays null until set, so callers must check for
	 * null before iterating.
	 */
	private List<FAFInformationDTO> _fafInformations;

	public FAFNumberWriteInputDTO()
	{
		super();
	}

	public void setContract(ReferenceDTO contract)
	{
		_contract = contract;
	}

	public ReferenceDTO getContract()
	{
		return _contract;
	}

	public void setFafInformations(List<FAFInformationDTO> fafInformations)
	{
		_fafInformations = fafInformations;
	}

	public List<FAFInformationDTO> getFafInformations()
	{
		return _fafInformations;
	}

}
