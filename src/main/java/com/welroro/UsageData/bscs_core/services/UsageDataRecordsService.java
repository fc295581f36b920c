/*
 * Declares the typed SOI interface for USAGE_DATA_RECORDS.EXPORT, version CMD_1_0. The same
 * command name and version are registered by UsageDataRecordsExport. The method takes the format
 * and scope characters plus a list of per-record details and returns a Long.
 */
package com.welroro.UsageData.bscs_core.services;

import com.welroro.UsageData.bscs_core.services.dto.input.UDRExportDetailsDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

import java.util.List;

@SOICommandAdapter
public interface UsageDataRecordsService {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/UsageDataRecordsService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    @SOICommand(name = "USAGE_DATA_RECORDS.EXPORT", version = "CMD_1_0")
    Long exportUsageDataRecords(Character exportFormat, Character scope, List<UDRExportDetailsDTO> usageDataRecordsInput);
}
