package com.welroro.cms.cumulativerule.domain;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * One audit entry per rule execution on a contract. The constants give the action codes for
 * deactivation success and error; setAction accepts any string.
 */
public class CumulativeRuleHistory extends AbstractDomainObject {

    /** Deactivation success */
    public static final String CUMULATIVE_RULE_DEACTIVATION_SUCCESS = "CDS";

    /** Deactivation error */
    public static final String CUMULATIVE_RULE_DEACTIVATION_ERROR = "CDE";

    /** Id */
    private long _id;

    /** Contract */
    private long _contractId;

    /** Cumulative rule */
    private long _cumulativeRuleId;

    /** SNCODE of the deactivated service */
    private long _sncode;

    /** IMCs short description of the deactivated individual MicroCell */
    private String _imcShortDescription;

    /** FreeUnitPack ID of the deactivated freeUnitPack */
    private long _fuPackId;

    /** Action */
    private String _action;

    /** Date of the event */
    private Timestamp _eventDate;

    /** Detail */
    private String _detail;

    /**
     * Constructor
     */
    public CumulativeRuleHistory() {
        // Numeric fields start at Long.MIN_VALUE and strings empty. fillCumulativeRuleHistory sets
        // only one item-specific branch, so the others keep these sentinels.
        _id = Long.MIN_VALUE;
        _contractId = Long.MIN_VALUE;
        _cumulativeRuleId = Long.MIN_VALUE;
        _sncode = Long.MIN_VALUE;
        _imcShortDescription = "";
        _fuPackId = Long.MIN_VALUE;
        _action = "";
        _eventDate = NullConversion.TIMESTAMP_NULL_VALUE;
        _detail = "";
    }

    @Override
    public long getId() {
        return _id;
    }

    /**
     * Set the ID
     * 
     * @param pId the id to set
     */
    public void setId(long pId) {
        _id = pId;
    }

    /**
     * @return the contractId
     */
    public long getContractId() {
        return _contractId;
    }

    /**
     * Set the contractId
     * 
     * @param pContractId the contractId to set
     */
    public void setContractId(long pContractId) {
        _contractId = pContractId;
    }

    /**
     * @return the cumulativeRuleId
     */
    public long getCumulativeRuleId() {
        return _cumulativeRuleId;
    }

    /**
     * Set the cumulativeRuleId
     * 
     * @param pCumulativeRuleId the cumulativeRuleId to set
     */
    public void setCumulativeRuleId(long pCumulativeRuleId) {
        _cumulativeRuleId = pCumulativeRuleId;
    }

    /**
     * @return the sncode
     */
    public long getSncode() {
        return _sncode;
    }

    /**
     * Set the sncode
     * 
     * @param pSncode the sncode to set
     */
    public void setSncode(long pSncode) {
        _sncode = pSncode;
    }

    /**
     * @return the imcShortDescription
     */
    public String getImcShortDescription() {
        return _imcShortDescription;
    }

    /**
     * Set the imcShortDescription
     * 
     * @param pImcShortDescription the imcShortDescription to set
     */
    public void setImcShortDescription(String pImcShortDescription) {
        _imcShortDescription = pImcShortDescription;
    }

    /**
     * @return the fuPackId
     */
    public long getFuPackId() {
        return _fuPackId;
    }

    /**
     * Set the fuPackId
     * 
     * @param pFuPackId the fuPackId to set
     */
    public void setFuPackId(long pFuPackId) {
        _fuPackId = pFuPackId;
    }

    /**
     * @return the action
     */
    public String getAction() {
        return _action;
    }

    /**
     * Set the action
     * 
     * @param pAction the action to set
     */
    public void setAction(String pAction) {
        _action = pAction;
    }

    /**
     * @return the eventDate
     */
    public Timestamp getEventDate() {
        return _eventDate;
    }

    /**
     * Set the event date
     * 
     * @param pEventDate the date to set
     */
    public void setEventDate(Timestamp pEventDate) {
        _eventDate = pEventDate;
    }

    /**
     * @return the detail
     */
    public String getDetail() {
        return _detail;
    }

    /**
     * Set the detail
     * 
     * @param pDetail the detail to set
     */
    public void setDetail(String pDetail) {
        _detail = pDetail;
    }

    /**
     * Override of postBuild() to get the new ID
     * 
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postBuild()
     */
    @Override
    public void postBuild() throws ComponentException, ValidationException {
        // The parent's post-build runs before the id is assigned, so its handling sees the object
        // before this class adds its key.
        super.postBuild();

        // Only new entries draw an id from the "MAX_CRULE_HISTORY_ID" key counter. Loaded entries
        // keep their stored id.
        if (isNew()) {
            setId(FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_CRULE_HISTORY_ID"));
        }

        // This must follow setId. Registered earlier, a new entry would register Long.MIN_VALUE as
        // its key.
        registerPrimaryKeyValues(new Serializable[] { getId() });
    }

    /**
     * Generates a cumulative rule history entry
     * 
     * @param pCumulativeRuleItem check item
     * @param pAction action
     * @param pDetail output detail
     * @param pContract contract
     */
    public void fillCumulativeRuleHistory(CumulativeRuleItem pCumulativeRuleItem, String pAction, String pDetail,
            Contract pContract) {

        // Both arguments must be non-null. The item's rule must also be loaded, since
        // getCumulativeRule() is dereferenced directly. The event date is always the server time
        // at the moment of the call.
        this.setContractId(pContract.getIDI());
        this.setCumulativeRuleId(pCumulativeRuleItem.getCumulativeRule().getId());
        this.setAction(pAction);
        this.setEventDate(ServerTime.getCurrentTime());
        this.setDetail(pDetail);

        // The item kind is chosen by which field is non-null per NullConversion.isNull, checked in
        // this order. With an individual MicroCell, only its public id is stored, in the
        // short-description field, and sncode stays Long.MIN_VALUE. With a free unit pack, the
        // sncode and pack id are stored. Otherwise only the sncode is stored.
        if (!NullConversion.isNull(pCumulativeRuleItem.getIndividualMicroCellPubId())) {
            this.setImcShortDescription(pCumulativeRuleItem.getIndividualMicroCellPubId());
        } else if (!NullConversion.isNull(pCumulativeRuleItem.getFreeUnitPackid())) {
            this.setSncode(pCumulativeRuleItem.getServiceCode());
            this.setFuPackId(pCumulativeRuleItem.getFreeUnitPackid());
        } else {
            this.setSncode(pCumulativeRuleItem.getServiceCode());
        }
    }
}
