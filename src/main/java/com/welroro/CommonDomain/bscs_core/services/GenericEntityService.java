/*
 * Declares the remotely exposed GENERIC_ENTITY.SEARCH command as one method that takes search
 * criteria and returns matching generic entities; GenericEntityServiceImpl provides the behaviour.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.ccb.sfw.remoting.dto.SearchResultListDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.genericEntity.dto.GenericEntityReadOutputDTO;
import com.welroro.cms.service.genericEntity.dto.GenericEntitySearchInputDTO;

@SOICommandAdapter
public interface GenericEntityService {

	/**
	 * Both listed command versions are served by this one method.
	 */
	@SOICommand(
			name = "GENERIC_ENTITY.SEARCH",
			version = "CMD_1_0, CMD_2_0")
	public SearchResultListDTO<GenericEntityReadOutputDTO> searchGenericEntity(GenericEntitySearchInputDTO pSearchInput);

}
