/*
 * Declares a remoting command interface that binds the SERVICE_PARAMETER_CHARGES.READ command,
 * version CMD_1_0, to one method taking an input DTO and returning an output DTO.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.Product.bscs_core.services.impl.dto.input.ServiceParameterChargesReadInputDTO;
import com.welroro.Product.bscs_core.services.impl.dto.output.ServiceParameterChargesReadOutputDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

@SOICommandAdapter
public interface ServiceParameterChargesService {

	/**
	 * Callers address the command by this name and version, so changing either string changes how
	 * the command is reached.
	 */
	@SOICommand(name = "SERVICE_PARAMETER_CHARGES.READ", version = "CMD_1_0")
	ServiceParameterChargesReadOutputDTO getServiceParameterCharges(ServiceParameterChargesReadInputDTO serviceParameterChargeInput);

}
