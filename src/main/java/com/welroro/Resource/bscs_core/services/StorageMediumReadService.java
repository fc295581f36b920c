package com.welroro.Resource.bscs_core.services;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.storageMedium.dto.StorageMediumReadInputDTO;
import com.welroro.cms.service.storageMedium.dto.StorageMediumReadOutputDTO;

/**
 * This interface is responsible for the retrieval of a storage medium.
 */
@SOICommandAdapter
public interface StorageMediumReadService {

    /**
     * Reads a storage medium with the data of its port; the interceptor rejects a medium of a dealer
     * the user does not work for.
     *
     * @param pStorageMediumReadInputDTO the id of the storage medium
     * @return the storage medium
     */
    @SOICommand(name = "STORAGE_MEDIUM.READ", version = "CMD_1_0")
    StorageMediumReadOutputDTO readStorageMedium(StorageMediumReadInputDTO pStorageMediumReadInputDTO);

}
