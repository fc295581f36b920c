package com.welroro.cms.resource.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.directoryNumberStatus.dto.DirectoryNumberStatusWriteInputDTO;
import com.welroro.cms.service.storageMediumPortStatus.dto.StorageMediumPortStatusWriteInputDTO;

/**
 * Change resource status SOI Service <br>
 */
@SOICommandAdapter
public interface ResourceStatusChangeService {

	/**
	 * This operation writes a directory number status
	 * 
	 * @param p_DirectoryNumberStatusWriteInputDTO
	 *            the input to the dir no status write SOICommand
	 */
	@SOICommand(name = "DIRECTORY_NUMBER_STATUS.WRITE", version = "CMD_1_0")
	public void directoryNumberStatusWrite(DirectoryNumberStatusWriteInputDTO p_DirectoryNumberStatusWriteInputDTO);

	/**
	 * This operation writes a StorageMediumPort status
	 * 
	 * @param p_StorageMediumPortStatusWriteInputDTO
	 *            the input to the storage medium port status write SOICommand
	 */
	@SOICommand(name = "STORAGE_MEDIUM_PORT_STATUS.WRITE", version = "CMD_1_0")
	public void storageMediumPortStatusWrite(
	        StorageMediumPortStatusWriteInputDTO p_StorageMediumPortStatusWriteInputDTO);
}
