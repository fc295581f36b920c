/*
 * Declares the remotely callable read of network numbering plans under command
 * NETWORK_NUMBERING_PLAN.READ, version CMD_1_0. It takes a filter input and returns a list of
 * output DTOs.
 */
package com.welroro.cms.topology.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.networkNumberingPlan.dto.NetworkNumberingPlanReadInputDTO;
import com.welroro.cms.service.networkNumberingPlan.dto.NetworkNumberingPlanReadOutputDTO;

import java.util.List;

@SOICommandAdapter
public interface NetworkNumberingPlanService {

	@SOICommand(name="NETWORK_NUMBERING_PLAN.READ",version="CMD_1_0")
	public List<NetworkNumberingPlanReadOutputDTO> readNetworkNumberingPlans(NetworkNumberingPlanReadInputDTO pInput);

}
