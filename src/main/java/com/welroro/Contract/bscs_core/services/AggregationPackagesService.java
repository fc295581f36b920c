/*
 * Declares the remote command contract for reading aggregation packages: one call takes an
 * AggregationPackagesReadInputDTO and returns a list of output DTOs.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.Contract.bscs_core.services.dto.input.AggregationPackagesReadInputDTO;
import com.welroro.Contract.bscs_core.services.dto.output.AggregationPackagesReadOutputDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

import java.util.List;

@SOICommandAdapter
public interface AggregationPackagesService {

    /**
     * Bound by the SOI annotations to command AGGREGATION_PACKAGES.READ, version CMD_1_0.
     */
    @SOICommand(name = "AGGREGATION_PACKAGES.READ", version = "CMD_1_0")
    List<AggregationPackagesReadOutputDTO> readAggregationPackages(AggregationPackagesReadInputDTO pInput);
}
