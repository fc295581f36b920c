/*
 * Holds one state of a promotion assignment, filled by the reader from each non-null state with
 * its date converted by CAASDateConverter.
 */
package com.welroro.cms.promotions.service.dto;

import java.io.Serializable;
import java.util.Date;

public class PromotionAssignmentStateDTO implements Serializable {
    /**
     * Taken from the state's own sequence, not the assignment's assigned sequence.
     */
    private Long _assignSeq;
    private String _workState;
    private Date _assignedDate;


    public Long getAssignSeq() {
        return _assignSeq;
    }
    public void setAssignSeq(Long pAssignSeq) {
        this._assignSeq = pAssignSeq;
    }

    public String getWorkState() {
        return _workState;
    }

    public void setWorkState(String pWorkState) {
        this._workState = pWorkState;
    }

    public Date getAssignedDate() {
        return _assignedDate;
    }
    public void setAssignedDate(Date pAssignedDate) {
        this._assignedDate = pAssignedDate;
    }
}
