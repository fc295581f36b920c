package com.welroro.cms.service.paymentAuthorizationInfo.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;

/**
 * Payment authorization information to write. The payment arrangement is given by paymentId, or
 * by the customer (customerId or customerIdPub) and the sequence number id. The date of
 * authorization is mandatory.
 */
@DTO
public class PaymentAuthInfoInputDTO implements ValidateableDTO {

    /** Payment Arrangement ID */
    protected Long paymentId;

    /** Customer ID */
    protected Long customerId;

    /** Customer Code */
    protected String customerIdPub;

    /** Payment Arrangement Sequence Number */
    protected Long id;

    /** Date of Authorization */
    @NotNull
    protected Date dateOfAuthorization;

    /** Authorization Code */
    protected String code;

    /** Credit */
    protected MonetaryValueDTO credit;

    /** Authorization OK */
    protected Boolean ok;

    /** Phone Number */
    protected String phoneNo;

    /** Remark */
    protected String remark;

    /** Retrieves Payment Arrangement ID */
    public Long getPaymentId() {
        return this.paymentId;
    }

    /** Sets Payment Arrangement ID */
    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    /** Retrieves Customer ID */
    public Long getCustomerId() {
        return this.customerId;
    }

    /** Sets Customer ID */
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /** Retrieves Customer Code */
    public String getCustomerIdPub() {
        return this.customerIdPub;
    }

    /** Sets Customer Code */
    public void setCustomerIdPub(String customerIdPub) {
        this.customerIdPub = customerIdPub;
    }

    /** Retrieves Payment Arrangement Sequence Number */
    public Long getId() {
        return this.id;
    }

    /** Sets Payment Arrangement Sequence Number */
    public void setId(Long id) {
        this.id = id;
    }

    /** Retrieves Date of Authorization */
    public Date getDateOfAuthorization() {
        return this.dateOfAuthorization;
    }

    /** Sets Date of Authorization */
    public void setDateOfAuthorization(Date dateOfAuthorization) {
        this.dateOfAuthorization = dateOfAuthorization;
    }

    /** Retrieves Authorization Code */
    public String getCode() {
        return this.code;
    }

    /** Sets Authorization Code */
    public void setCode(String code) {
        this.code = code;
    }

    /** Retrieves Credit */
    public MonetaryValueDTO getCredit() {
        return this.credit;
    }

    /** Sets Credit */
    public void setCredit(MonetaryValueDTO credit) {
        this.credit = credit;
    }

    /** Retrieves Authorization OK */
    public Boolean getOk() {
        return this.ok;
    }

    /** Retrieves Authorization OK */
    public Boolean isOk() {
        return this.ok;
    }

    /** Sets Authorization OK */
    public void setOk(Boolean ok) {
        this.ok = ok;
    }

    /** Retrieves Phone Number */
    public String getPhoneNo() {
        return this.phoneNo;
    }

    /** Sets Phone Number */
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /** Retrieves Remark */
    public String getRemark() {
        return this.remark;
    }

    /** Sets Remark */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void validate() {
        checkMandatoryPatameters();
    }

    /**
     * Rejects a missing mandatory parameter.
     */
    public void checkMandatoryPatameters() {
        if (SVLNullConversion.isNull((Object) this.dateOfAuthorization)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "DATE_OF_AUTHORIZATION")
                    .setApplicationName("CMS").setAttributeName("dateOfAuthorization")
                    .setDtoName("PaymentAuthInfoInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
    }
}
