/*
 * Holds one id with a String action for a contracted-services modification. The action is free
 * text here; no list of allowed values is checked.
 */
package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class ModifyContractedServicesInputBSGAssignmentDTO {
    /**
     * A static identification constant that sits outside the instance state.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/input/ModifyContractedServicesInputBSGAssignmentDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    private Long _id;
    private String _action;

    public void setId(Long pId) {
        this._id = pId;
    }

    public Long getId() {
        return _id;
    }

    public void setAction(String pAction) {
        this._action = pAction;
    }

    public String getAction() {
        return _action;
    }
}
