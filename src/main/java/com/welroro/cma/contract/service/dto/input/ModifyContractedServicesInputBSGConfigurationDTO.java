/*
 * Holds an id together with a preferred CUG id, both as nullable Longs, through plain setters and
 * getters with no checks.
 */
package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class ModifyContractedServicesInputBSGConfigurationDTO {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/input/ModifyContractedServicesInputBSGConfigurationDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private Long _id;
    /**
     * The accessor names follow the field's spelling exactly, getPreferedCUGId and
     * setPreferedCUGId, so callers must use that form.
     */
    private Long _preferedCUGId;

    public void setId(Long pId) {
        this._id = pId;
    }

    public Long getId() {
        return _id;
    }

    public void setPreferedCUGId(Long pId) {
        this._preferedCUGId = pId;
    }

    public Long getPreferedCUGId() {
        return _preferedCUGId;
    }
}
