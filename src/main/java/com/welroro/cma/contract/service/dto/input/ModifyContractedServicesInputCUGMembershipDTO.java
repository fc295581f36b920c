/*
 * Groups an id with a list of ModifyContractedServicesInputBSGAssignmentDTO entries, so one
 * membership change can carry several id/action assignments. The list is stored and returned as
 * the same reference, with no copying or null check.
 */
package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.util.List;

@DTO
public class ModifyContractedServicesInputCUGMembershipDTO {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/input/ModifyContractedServicesInputCUGMembershipDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private Long _id;
    /**
     * After the underscore the field name starts with uppercase BSG, which gives the accessors
     * setBSGAssignments and getBSGAssignments.
     */
    private List<ModifyContractedServicesInputBSGAssignmentDTO> _BSGAssignments;

    public void setId(Long pId) {
        this._id = pId;
    }

    public Long getId() {
        return _id;
    }

    public void setBSGAssignments(List<ModifyContractedServicesInputBSGAssignmentDTO> pBSGAssignments) {
        this._BSGAssignments = pBSGAssignments;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object, and it returns
     * null if the list was never set.
     */
    public List<ModifyContractedServicesInputBSGAssignmentDTO> getBSGAssignments() {
        return _BSGAssignments;
    }
}
