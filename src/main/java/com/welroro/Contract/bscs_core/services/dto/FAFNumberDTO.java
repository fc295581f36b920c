/*
 * Pairs a contract reference with a list of FAFInformationDTO entries, remoted as
 * CBIOFAFNumberDTO. It has the same shape as FAFNumberWriteInputDTO.
 */
package com.welroro.Contract.bscs_core.services.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

@DTO(value = "CBIOFAFNumberDTO")
public class FAFNumberDTO
{
	private ReferenceDTO _contract;

	private List<FAFInformationDTO> _fafInformations;

	public FAFNumberDTO()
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
		// Keeps the caller's list itself, so later changes to that list show through the getter.
		_fafInformations = fafInformations;
	}

	public List<FAFInformationDTO> getFafInformations()
	{
		return _fafInformations;
	}

}
