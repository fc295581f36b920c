/*
 * Input for a contract balance modification request, built as a mutable bean filled through
 * setters. It names the contract, service, participant and transaction by reference, and gives the
 * amount with its unit and currency. It also carries several expiry settings, each offered both as
 * a Date and as an Integer period. Every field is a boxed or reference type that starts null. No
 * accessor validates or derives anything, so any rule between fields is left to the code that
 * reads this object.
 */
package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;

import java.util.Date;

/**
 * ReferenceDTO here is com.welroro.ccb.sfw.remoting.dto.ReferenceDTO, a different class from the
 * com.welroro.cma.common.dto one used by the other inputs, so references cannot be passed across
 * unconverted.
 */
@DTO
public class ModifyContractBalanceInputDTO {
    /**
     * A fixed identification string held as a static constant, outside the instance values exposed
     * by the accessors.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/input/ModifyContractBalanceInputDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * _profileId and _reasonId are bare Long ids, while the service, unit, currency and other
     * links are ReferenceDTO objects.
     */
    private Long _profileId;
    private ReferenceDTO _service;
    private Long _reasonId;
    /**
     * A boxed Double, so it may be null. Binary floating point cannot hold most decimal fractions
     * exactly; for example, 0.1 is stored as a nearby approximation.
     */
    private Double _value;
    private ReferenceDTO _uom;
    private ReferenceDTO _currency;
    /**
     * A single boxed Character code that may be null; this class gives no meaning to its values.
     */
    private Character _purpose;
    private Date _startDate;
    private ReferenceDTO _contract;
    private ReferenceDTO _transactionType;
    private ReferenceDTO _transactionCode;
    /**
     * The voucher activation code is held as a raw String, with no format check here.
     */
    private String _voucherActivationCode;
    /**
     * Each expiry appears twice, as an absolute Date and as an Integer period. This class stores
     * the two independently, never derives one from the other and never checks that only one is
     * set.
     */
    private Date _expiryDate;
    private Integer _expiryPeriod;
    private Date _supervisionExpiryDate;
    private Integer _supervisionExpiryPeriod;
    private Date _serviceFeeExpiryDate;
    private Integer _serviceFeeExpiryPeriod;
    /**
     * _creditClearancePeriod and _serviceRemovalPeriod are Integer periods with no Date
     * counterpart here; their unit is not defined in this class.
     */
    private Integer _creditClearancePeriod;
    private Integer _serviceRemovalPeriod;
    /**
     * The two account-management counters are nullable Longs; no relation between the total and
     * the period counter is enforced here.
     */
    private Long _accountManagementTotalCounter;
    private Long _accountManagementPeriodCounter;
    /**
     * Because the field ends in an uppercase ID, its accessors are getProductID and setProductID,
     * unlike getProfileId and getReasonId.
     */
    private Long _productID;
    private ReferenceDTO _participant;

    public Long getProfileId() {
        return _profileId;
    }

    public void setProfileId(Long id) {
        this._profileId = id;
    }

    public Long getReasonId() {
        return _reasonId;
    }

    public void setReasonId(Long id) {
        this._reasonId = id;
    }

    public Double getValue() {
        return _value;
    }

    public void setValue(Double value) {
        this._value = value;
    }

    public ReferenceDTO getUom() {
        return _uom;
    }

    public void setUom(ReferenceDTO uom) {
        this._uom = uom;
    }

    public ReferenceDTO getCurrency() {
        return _currency;
    }

    public void setCurrency(ReferenceDTO currency) {
        this._currency = currency;
    }

    public Character getPurpose() {
        return _purpose;
    }

    public void setPurpose(Character purpose) {
        this._purpose = purpose;
    }


    public ReferenceDTO getContract() {
        return _contract;
    }

    public void setContract(ReferenceDTO contract) {
        this._contract = contract;
    }

    public ReferenceDTO getTransactionType() {
        return _transactionType;
    }

    public void setTransactionType(ReferenceDTO type) {
        this._transactionType = type;
    }

    public ReferenceDTO getTransactionCode() {
        return _transactionCode;
    }

    public void setTransactionCode(ReferenceDTO code) {
        this._transactionCode = code;
    }

    public String getVoucherActivationCode() {
        return _voucherActivationCode;
    }

    public void setVoucherActivationCode(String activationCode) {
        this._voucherActivationCode = activationCode;
    }

    public Date getExpiryDate() {
        return _expiryDate;
    }

    /**
     * Keeps the caller's Date object itself, so later changes to it show through getExpiryDate.
     */
    public void setExpiryDate(Date date) {
        this._expiryDate = date;
    }

    public Integer getExpiryPeriod() {
        return _expiryPeriod;
    }

    public void setExpiryPeriod(Integer period) {
        this._expiryPeriod = period;
    }

    public Date getSupervisionExpiryDate() {
        return _supervisionExpiryDate;
    }

    public void setSupervisionExpiryDate(Date expiryDate) {
        this._supervisionExpiryDate = expiryDate;
    }

    public Integer getSupervisionExpiryPeriod() {
        return _supervisionExpiryPeriod;
    }

    public void setSupervisionExpiryPeriod(Integer expiryPeriod) {
        this._supervisionExpiryPeriod = expiryPeriod;
    }

    public Date getServiceFeeExpiryDate() {
        return _serviceFeeExpiryDate;
    }

    public void setServiceFeeExpiryDate(Date feeExpiryDate) {
        this._serviceFeeExpiryDate = feeExpiryDate;
    }

    public Integer getServiceFeeExpiryPeriod() {
        return _serviceFeeExpiryPeriod;
    }

    public void setServiceFeeExpiryPeriod(Integer feeExpiryPeriod) {
        this._serviceFeeExpiryPeriod = feeExpiryPeriod;
    }

    public Integer getCreditClearancePeriod() {
        return _creditClearancePeriod;
    }

    public void setCreditClearancePeriod(Integer clearancePeriod) {
        this._creditClearancePeriod = clearancePeriod;
    }

    public Integer getServiceRemovalPeriod() {
        return _serviceRemovalPeriod;
    }

    public void setServiceRemovalPeriod(Integer removalPeriod) {
        this._serviceRemovalPeriod = removalPeriod;
    }

    public ReferenceDTO getService() {
        return _service;
    }

    public void setService(ReferenceDTO service) {
        this._service = service;
    }

    public Date getStartDate() {
        return _startDate;
    }

    public void setStartDate(Date startDate) {
        this._startDate = startDate;
    }

    public Long getAccountManagementTotalCounter() {
        return _accountManagementTotalCounter;
    }

    public void setAccountManagementTotalCounter(Long pAccountManagementTotalCounter) {
        _accountManagementTotalCounter = pAccountManagementTotalCounter;
    }

    public Long getAccountManagementPeriodCounter() {
        return _accountManagementPeriodCounter;
    }

    public void setAccountManagementPeriodCounter(Long pAccountManagementPeriodCounter) {
        _accountManagementPeriodCounter = pAccountManagementPeriodCounter;
    }

    public Long getProductID() {
        return _productID;
    }

    public void setProductID(Long pProductID) {
        this._productID = pProductID;
    }

    public ReferenceDTO getParticipant() {
        return _participant;
    }

    public void setParticipant(ReferenceDTO participant) {
        this._participant = participant;
    }
}
