/*
 * Declares the NETWORK_ELEMENTS.READ command, version CMD_1_0, through SOI annotations: it takes
 * one Boolean flag and returns a list of network element DTOs.
 */
package com.welroro.Topology.bscs_core.services;

import com.welroro.Topology.bscs_core.services.dto.NetworkElementDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

import java.util.List;

@SOICommandAdapter
public interface NetworkElementsService {

	@SOICommand(name = "NETWORK_ELEMENTS.READ", version = "CMD_1_0")
	List<NetworkElementDTO> readNetworkElements(Boolean pFlag);
}
