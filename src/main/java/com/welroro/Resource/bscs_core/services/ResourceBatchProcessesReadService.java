package com.welroro.Resource.bscs_core.services;

import com.welroro.Resource.bscs_core.services.dto.ResourceBatchProcessDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

import java.util.List;

/**
 * This interface is responsible for the retrieval of resource batch process info.
 */
@SOICommandAdapter
public interface ResourceBatchProcessesReadService {

    /**
     * Retrieves resource batch processes based on filter values.
     *
     * @param statuses - filter by status
     * @param pendingProcessId - filter by pending process id
     * @return List of {@link ResourceBatchProcessDTO}
     */
    @SOICommand(name = "RESOURCE_BATCH_PROCESSES.READ", version = "CMD_1_0")
    List<ResourceBatchProcessDTO> readResourceBatchProcesses(List<Character> statuses, Long pendingProcessId);

}
