/*
 * Input for a contract creation request, gathered as one mutable bean that a caller fills through
 * setters and a service reads through getters. Links to other entities, such as the holder,
 * template, plan, technology, network and language, travel as ReferenceDTO objects. A few ids
 * travel as bare Longs and the number-like values as raw Strings. Every field is a boxed or
 * reference type, so each one starts null and may stay null. No setter validates, converts or
 * cross-checks its value, and calls may come in any order.
 */
package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;

@DTO
public class CreateContractInputDTO {
    private Long _contractTypeId;
    private ReferenceDTO _contractHolder;
    private ReferenceDTO _contractTemplate;
    private ReferenceDTO _promotionPlan;
    /**
     * The promotion start and end are independent Date fields; nothing here checks that the start
     * comes before the end or that both are given.
     */
    private Date _promotionStartDate;
    private Date _promotionEndDate;
    /**
     * As a boxed Boolean this has three states: true, false, and null when it was never set.
     * Readers must check for null before unboxing, or they will get a NullPointerException.
     */
    private Boolean _temporaryBlockingStatus;
    private ReferenceDTO _technology;
    private ReferenceDTO _technologyFlavour;
    private ReferenceDTO _network;
    /**
     * Like every ReferenceDTO field in this class, this holds the caller's object itself, not a
     * copy.
     */
    private ReferenceDTO _mappingCompositeProductHandle;
    private ReferenceDTO _language;
    /**
     * _dirNum, _storMedNum, _portNum, _puk1 and _puk2 are held as raw Strings; this class applies
     * no format, length or emptiness rule to them.
     */
    private String _dirNum;
    private String _storMedNum;
    private String _portNum;
    private String _puk1;
    private String _puk2;
    /**
     * _sdpId and _accountGroup are bare Long identifiers rather than ReferenceDTO objects, so
     * callers pass plain ids for them.
     */
    private Long _sdpId;
    private Long _accountGroup;
    /**
     * An optional link to another contract by reference; this class accepts null here and never
     * resolves the reference.
     */
    private ReferenceDTO _mainContract;
    private String _description;
    /**
     * The porting request id is kept as a bare Long. Its setter parameter is named requestId, but
     * the setter writes this field.
     */
    private Long _portingRequestId;

    public Long getContractTypeId() {
        return _contractTypeId;
    }

    public void setContractTypeId(Long pContractTypeId) {
        this._contractTypeId = pContractTypeId;
    }

    public ReferenceDTO getContractHolder() {
        return _contractHolder;
    }

    public void setContractHolder(ReferenceDTO pContractHolder) {
        this._contractHolder = pContractHolder;
    }

    public ReferenceDTO getContractTemplate() {
        return _contractTemplate;
    }

    public void setContractTemplate(ReferenceDTO pContractTemplate) {
        this._contractTemplate = pContractTemplate;
    }


    public ReferenceDTO getPromotionPlan() {
        return _promotionPlan;
    }

    public void setPromotionPlan(ReferenceDTO pPromotionPlan) {
        this._promotionPlan = pPromotionPlan;
    }

    public Date getPromotionStartDate() {
        return _promotionStartDate;
    }

    /**
     * Stores the caller's Date object itself, so changing that Date afterwards also changes what
     * getPromotionStartDate returns.
     */
    public void setPromotionStartDate(Date pPromotionStartDate) {
        this._promotionStartDate = pPromotionStartDate;
    }

    public Date getPromotionEndDate() {
        return _promotionEndDate;
    }

    public void setPromotionEndDate(Date pPromotionEndDate) {
        this._promotionEndDate = pPromotionEndDate;
    }

    public Boolean getTemporaryBlockingStatus() {
        return _temporaryBlockingStatus;
    }

    public void setTemporaryBlockingStatus(Boolean pTemporaryBlockingStatus) {
        this._temporaryBlockingStatus = pTemporaryBlockingStatus;
    }

    public ReferenceDTO getTechnology() {
        return _technology;
    }

    public void setTechnology(ReferenceDTO pTechnology) {
        this._technology = pTechnology;
    }

    public ReferenceDTO getTechnologyFlavour() {
        return _technologyFlavour;
    }

    public void setTechnologyFlavour(ReferenceDTO pTechnologyFlavour) {
        this._technologyFlavour = pTechnologyFlavour;
    }

    public ReferenceDTO getNetwork() {
        return _network;
    }

    public void setNetwork(ReferenceDTO pNetwork) {
        this._network = pNetwork;
    }

    public ReferenceDTO getMappingCompositeProductHandle() {
        return _mappingCompositeProductHandle;
    }

    public void setMappingCompositeProductHandle(ReferenceDTO pMappingCompositeProductHandle) {
        this._mappingCompositeProductHandle = pMappingCompositeProductHandle;
    }

    public ReferenceDTO getLanguage() {
        return _language;
    }

    public void setLanguage(ReferenceDTO pLanguage) {
        this._language = pLanguage;
    }

    public String getDirNum() {
        return _dirNum;
    }

    public void setDirNum(String pDirNum) {
        this._dirNum = pDirNum;
    }

    public String getStorMedNum() {
        return _storMedNum;
    }

    public void setStorMedNum(String pStorMedNum) {
        this._storMedNum = pStorMedNum;
    }

    public String getPortNum() {
        return _portNum;
    }

    public void setPortNum(String pPortNum) {
        this._portNum = pPortNum;
    }

    public String getPuk1() {
        return _puk1;
    }

    public void setPuk1(String pPuk1) {
        this._puk1 = pPuk1;
    }

    public String getPuk2() {
        return _puk2;
    }

    public void setPuk2(String pPuk2) {
        this._puk2 = pPuk2;
    }

    public void setSdpId(Long sdpId) {
        _sdpId = sdpId;
    }

    public Long getSdpId() {
        return _sdpId;
    }

    public void setAccountGroup(Long accountGroup) {
        _accountGroup = accountGroup;
    }

    public Long getAccountGroup() {
        return _accountGroup;
    }

    public void setMainContract(ReferenceDTO mainContract) {
        this._mainContract = mainContract;
    }

    public ReferenceDTO getMainContract() {
        return _mainContract;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    public String getDescription() {
        return _description;
    }

    public void setPortingRequestId(Long requestId) {
        _portingRequestId = requestId;
    }

    public Long getPortingRequestId() {
        return _portingRequestId;
    }
}
