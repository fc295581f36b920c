/*
 * Declares, through SOI annotations, a command interface. Its one method takes no input and
 * returns unit-of-measurement DTOs under the command UNIT_OF_MEASUREMENTS.READ.
 */
package com.welroro.UsageData.bscs_core.services;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.unitOfMeasurements.dto.UnitOfMeasurementDTO;

import java.util.List;

@SOICommandAdapter
public interface UnitOfMeasurementService {

    String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/UnitOfMeasurementService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The version attribute holds two command versions in one comma-separated string.
     */
    @SOICommand(name = "UNIT_OF_MEASUREMENTS.READ", version = "CMD_1_WAT_1, CMD_2_0")
    List<UnitOfMeasurementDTO> readUnitOfMeasurement();

}
