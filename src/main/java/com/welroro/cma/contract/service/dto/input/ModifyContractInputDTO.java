/*
 * Input for a contract modification request, filled through setters and read through getters, with
 * no checks or ordering between calls. It names the contract, a main contract and a dealer by
 * reference, and holds optional changes to blocking, temporary mapping, language, description,
 * status, retention values and account group. Every field is boxed or a reference and starts null.
 */
package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;

@DTO
public class ModifyContractInputDTO {
    private ReferenceDTO _contract;
    private ReferenceDTO _mainContract;
    /**
     * As a boxed Boolean this has three states, true, false and null, so readers must handle null
     * before unboxing.
     */
    private Boolean _temporaryBlockingStatus;
    /**
     * The temporary mapping handle and its valid-to Date are separate fields; nothing here
     * requires both to be set together.
     */
    private ReferenceDTO _tempMappingCompositeProductHandle;
    private Date _tempMappingRateplanValidTo;
    private ReferenceDTO _language;
    private String _description;
    /**
     * _status is an Integer code and _statusChangeReason a Long id; this class does not limit
     * which codes are allowed.
     */
    private Integer _status;
    private Long _statusChangeReason;
    /**
     * Holds the caller's Date object itself, with no copy, so later changes to that Date show
     * through getValidFrom.
     */
    private Date _validFrom;
    /**
     * The three retention values are nullable Integers; their meaning is decided by the code that
     * reads them.
     */
    private Integer _deviceRetention;
    private Integer _dirNumRetention;
    private Integer _portRetention;
    private Long _accountGroup;
    /**
     * The dealer is a ReferenceDTO stored as given; the setter has no this. qualifier because its
     * parameter name differs from the field's.
     */
    private ReferenceDTO _dealer;

    public ReferenceDTO getContract() {
        return _contract;
    }

    public void setContract(ReferenceDTO pContract) {
        this._contract = pContract;
    }

    public Boolean getTemporaryBlockingStatus() {
        return _temporaryBlockingStatus;
    }

    public void setTemporaryBlockingStatus(Boolean pTemporaryBlockingStatus) {
        this._temporaryBlockingStatus = pTemporaryBlockingStatus;
    }

    public ReferenceDTO getTempMappingCompositeProductHandle() {
        return _tempMappingCompositeProductHandle;
    }

    public void setTempMappingCompositeProductHandle(ReferenceDTO pTempMappingCompositeProductHandle) {
        this._tempMappingCompositeProductHandle = pTempMappingCompositeProductHandle;
    }

    public ReferenceDTO getLanguage() {
        return _language;
    }

    public void setLanguage(ReferenceDTO pLanguage) {
        this._language = pLanguage;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String pDescription) {
        this._description = pDescription;
    }

    public Integer getStatus() {
        return _status;
    }

    public void setStatus(Integer pStatus) {
        this._status = pStatus;
    }

    public Long getStatusChangeReason() {
        return _statusChangeReason;
    }

    public void setStatusChangeReason(Long pStatusChangeReason) {
        this._statusChangeReason = pStatusChangeReason;
    }

    public Date getValidFrom() {
        return _validFrom;
    }

    public void setValidFrom(Date pValidFrom) {
        this._validFrom = pValidFrom;
    }

    public Integer getDeviceRetention() {
        return _deviceRetention;
    }

    public void setDeviceRetention(Integer pDeviceRetention) {
        this._deviceRetention = pDeviceRetention;
    }

    public Integer getDirNumRetention() {
        return _dirNumRetention;
    }

    public void setDirNumRetention(Integer pDirNumRetention) {
        this._dirNumRetention = pDirNumRetention;
    }

    public Integer getPortRetention() {
        return _portRetention;
    }

    public void setPortRetention(Integer pPortRetention) {
        this._portRetention = pPortRetention;
    }

    public void setAccountGroup(Long accountGroup) {
        _accountGroup = accountGroup;
    }

    public Long getAccountGroup() {
        return _accountGroup;
    }

    public ReferenceDTO getMainContract() {
        return _mainContract;
    }

    public void setMainContract(ReferenceDTO pMainContract) {
        this._mainContract = pMainContract;
    }

    public Date getTempMappingRateplanValidTo() {
        return _tempMappingRateplanValidTo;
    }

    public void setTempMappingRateplanValidTo(Date pDate) {
        this._tempMappingRateplanValidTo = pDate;
    }

    public void setDealer(ReferenceDTO dealer) {
        _dealer = dealer;
    }

    public ReferenceDTO getDealer() {
        return _dealer;
    }
}
