package com.welroro.cms.resource.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.genericDirectoryNumber.dto.GenericDirectoryNumberWriteInputDTO;
import com.welroro.cms.service.port.dto.PortWriteInputDTO;
import com.welroro.cms.service.storageMedium.dto.StorageMediumWriteInputDTO;

/**
 * Resource change SOI Service <br>
 */
@SOICommandAdapter
public interface ResourceChangeService {

	/**
	 * This operation writes a GenericDirectoryNumber
	 * 
	 * @param p_GenericDirectoryNumberInputDTO
	 *            the input to the generic directory number write SOICommand
	 */
	@SOICommand(name = "GENERIC_DIRECTORY_NUMBER.WRITE", version = "CMD_1_0")
	public void genericDirectoryNumberWrite(GenericDirectoryNumberWriteInputDTO p_GenericDirectoryNumberInputDTO);

	/**
	 * This operation writes a Port
	 * 
	 * @param p_PortInputDTO
	 *            the input to the port write SOICommand
	 */
	@SOICommand(name = "PORT.WRITE", version = "CMD_1_0")
	public void portWrite(PortWriteInputDTO p_PortInputDTO);

	/**
	 * This operation writes a StorageMedium
	 * 
	 * @param p_StorageMediumDTO
	 *            the input to the storage medium write SOICommand
	 */
	@SOICommand(name = "STORAGE_MEDIUM.WRITE", version = "CMD_1_0")
	public void storageMediumWrite(StorageMediumWriteInputDTO p_StorageMediumDTO);

}
