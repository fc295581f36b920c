/*
 * Describes one promotion assignment of a customer, with its states and the contracts that hold
 * the same package and sequence. The reader builds one per assignment kept by the filters.
 */
package com.welroro.cms.promotions.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@DTO
public class CustomerPromotionsReadOutPutDTO implements Serializable {

    /**
     * Set together with sequence and dates only when at least one non-null state passes the
     * filter, so an entry whose states are all dropped leaves these fields null.
     */
    private ReferenceDTO _promoPack;
    private Long _assignedSequence;
    private Date _assignedDate;
    /**
     * Left null when the stored delete date counts as null under NullConversion.
     */
    private Date _deleteDate;
    /**
     * Null rather than empty when no state was kept.
     */
    private List<PromotionAssignmentStateDTO> _promotionAssignmentState;
    /**
     * A contract is added once for each of its assignments matching this package's short
     * description and assigned sequence; null when none match.
     */
    private List<ReferenceDTO> _restrictedContracts; // privateKey and publicKey of each contract

    public ReferenceDTO getPromoPack() {
        return _promoPack;
    }

    public void setPromoPack(ReferenceDTO pValue) {
        _promoPack = pValue;
    }

    public Long getAssignedSequence() {
        return _assignedSequence;
    }

    public void setAssignedSequence(Long pValue) {
        _assignedSequence = pValue;
    }

    public Date getAssignedDate() {
        return _assignedDate;
    }

    public void setAssignedDate(Date pValue) {
        _assignedDate = pValue;
    }

    public Date getDeleteDate() {
        return _deleteDate;
    }

    public void setDeleteDate(Date pValue) {
        _deleteDate = pValue;
    }

    public List<PromotionAssignmentStateDTO> getPromotionAssignmentState() {
        return _promotionAssignmentState;
    }

    public void setPromotionAssignmentState(List<PromotionAssignmentStateDTO> pValue) {
        _promotionAssignmentState = pValue;
    }

    public List<ReferenceDTO> getRestrictedContracts() {
        return _restrictedContracts;
    }

    public void setRestrictedContracts(List<ReferenceDTO> pValue) {
        _restrictedContracts = pValue;
    }
}
