package com.welroro.cms.service.customerHierarchy.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Output DTO of the customer hierarchy search
 */
@DTO
public class CustomerHierarchySearchOutputDTO implements ValidateableDTO {

    /**
     * CS_ID_high
     * Multi-market main parent customer identifier
     * Internal identifier
     */
    protected Long csIdHigh;

    /**
     * CS_ID_low
     * Child customer identifier
     * Internal identifier
     */
    protected Long csId;

    /**
     * CO_ID_low
     * Unique reference to a contract assigned to the low customer.
     * Internal identifier
     */
    protected Long coId;

    /**
     * CO_ID_low_pub
     * Public identifier of a single contract(CO_ID_low).
     * This public identifier is used only in post paid context, it is left blank in prepaid context.
     * Public identifier
     */
    protected String coIdPub;

    /**
     *  Customer Name
     */
    protected String name;

    /**
     *  Customer First Name (optional)
     */
    protected String firstName;

    /**
     *  Customer Last Name (optional)
     */
    protected String lastName;

    /**
     * Current Search Account Balance
     */
    protected MonetaryValueDTO currBalance;

    /**
     * Related Customer Code
     * Public identifier
     */
    protected String custCode;

    /**
     * Subaddress number only if EXT_DIRNUM of main number of that subscriber.
     * Public Identifier
     */
    protected String dnNum;

    /**
     * Payment Responsibility
     */
    protected Boolean paymentResp;

    /**
     * Contract Responsibility
     */
    protected Boolean contractResp;
    /**
     * Status of customer
     * (A: non-suspended, D: suspended)
     */
    protected Character status;

    /**
     * Information Date
     * Responsible_Since in contracts-customer
     */
    protected Date responsibleSince;

    /**
     * Last Invoice
     */
    protected Date lastBilledDate;

    /**
     * If multiple payment responsibility exist for the search account.
     * Multiparam: TF_CUST_PAYMENTRELATION
     */
    protected Boolean splitBilling;


    /**
     *  Rateplan code (external) and name (if it is a single rateplan). The value is empty if more than one rateplan exists.
     *  Multiparam: V_MPLTMCODE, V_RPLNV, V_RPNAMEL3, RP_EXTCODE
     */
    protected String rateplanDesc;


    /**
     * Counts number of contracts of a customer or rateplan (depending on rateplan IN parameter)
     */
    protected Long noContracts;

    /**
     * Contract status
     * Status of related contract
     * (A: non-suspended, D: suspended)
     */
    protected Character coStatus;


    /**
     * csIdHigh names the main parent customer and csId the child customer reported in this row.
     */
    public Long getCsIdHigh() {
        return this.csIdHigh;
    }

    public void setCsIdHigh(Long csIdHigh) {
        this.csIdHigh = csIdHigh;
    }

    public Long getCsId() {
        return this.csId;
    }

    public void setCsId(Long csId) {
        this.csId = csId;
    }

    public Long getCoId() {
        return this.coId;
    }

    public void setCoId(Long coId) {
        this.coId = coId;
    }

    /**
     * Per the field comment, this is blank in prepaid context, so an empty value does not mean
     * coId is absent.
     */
    public String getCoIdPub() {
        return this.coIdPub;
    }

    public void setCoIdPub(String coIdPub) {
        this.coIdPub = coIdPub;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * The MonetaryValueDTO reference is stored and returned as is, not copied.
     */
    public MonetaryValueDTO getCurrBalance() {
        return this.currBalance;
    }

    public void setCurrBalance(MonetaryValueDTO currBalance) {
        this.currBalance = currBalance;
    }


    public String getCustCode() {
        return this.custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getDnNum() {
        return this.dnNum;
    }

    public void setDnNum(String dnNum) {
        this.dnNum = dnNum;
    }

    /**
     * paymentResp, contractResp and splitBilling are Boolean wrappers. The get and is variants
     * return the same field, and unboxing null throws NullPointerException.
     */
    public Boolean getPaymentResp() {
        return this.paymentResp;
    }

    public Boolean isPaymentResp() {
        return this.paymentResp;
    }

    public void setPaymentResp(Boolean paymentResp) {
        this.paymentResp = paymentResp;
    }

    public Boolean getContractResp() {
        return this.contractResp;
    }

    public Boolean isContractResp() {
        return this.contractResp;
    }

    public void setContractResp(Boolean contractResp) {
        this.contractResp = contractResp;
    }

    /**
     * Status is a Character, so compare it with 'A' or 'D' rather than the String "A". It may also
     * be null.
     */
    public Character getStatus() {
        return this.status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    /**
     * Dates are mutable and shared by reference in both the getter and the setter.
     */
    public Date getResponsibleSince() {
        return this.responsibleSince;
    }

    public void setResponsibleSince(Date responsibleSince) {
        this.responsibleSince = responsibleSince;
    }

    public Date getLastBilledDate() {
        return this.lastBilledDate;
    }

    public void setLastBilledDate(Date lastBilledDate) {
        this.lastBilledDate = lastBilledDate;
    }

    public Boolean getSplitBilling() {
        return this.splitBilling;
    }

    public Boolean isSplitBilling() {
        return this.splitBilling;
    }

    public void setSplitBilling(Boolean splitBilling) {
        this.splitBilling = splitBilling;
    }

    /**
     * Per the field comment, this is empty when more than one rateplan exists, so an empty value
     * is a valid result.
     */
    public String getRateplanDesc() {
        return this.rateplanDesc;
    }

    public void setRateplanDesc(String rateplanDesc) {
        this.rateplanDesc = rateplanDesc;
    }

    public Long getNoContracts() {
        return this.noContracts;
    }

    public void setNoContracts(Long noContracts) {
        this.noContracts = noContracts;
    }

    /**
     * Like status, this is a Character that may be null; the search input takes the same values as
     * a String.
     */
    public Character getCoStatus() {
        return this.coStatus;
    }

    public void setCoStatus(Character coStatus) {
        this.coStatus = coStatus;
    }

    /**
     * No checks are made; any field may be null.
     */
    public void validate() {
    }
}
