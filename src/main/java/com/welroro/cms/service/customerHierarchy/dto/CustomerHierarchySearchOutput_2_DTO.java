/*
 * Carries one row of a customer hierarchy search result as a plain holder of boxed values, with
 * one getter and setter per field and no logic of its own. It has the same fields as
 * CustomerHierarchySearchOutputDTO plus custNum and dnPending, so code that fills one can fill the
 * other by copying the shared fields and then setting those two.
 */
package com.welroro.cms.service.customerHierarchy.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Output DTO of the customer hierarchy search, contains
 * hierarchies of customer
 */
@DTO
public class CustomerHierarchySearchOutput_2_DTO implements ValidateableDTO {

    /**
     * All fields are boxed types and nothing assigns defaults, so each one stays null until its
     * setter is called; readers must handle null for every field.
     */
    protected Long csIdHigh;

    protected Long csId;

    protected Long coId;

    protected String coIdPub;

    protected String name;

    protected String firstName;

    protected String lastName;

    /**
     * The setter stores the given object reference and the getter hands back that same object, so
     * changes made to it later are seen through this DTO too.
     */
    protected MonetaryValueDTO currBalance;

    protected String custCode;

    /**
     * One of the two fields missing from CustomerHierarchySearchOutputDTO; it is lost if a row is
     * copied into that class.
     */
    protected String custNum;

    protected String dnNum;

    /**
     * The other field missing from CustomerHierarchySearchOutputDTO; it has both get and is
     * accessors, like the other Boolean fields.
     */
    protected Boolean dnPending;

    protected Boolean paymentResp;

    protected Boolean contractResp;

    /**
     * A Character rather than a char, so an unset status is null, not a default character.
     */
    protected Character status;

    protected Date responsibleSince;

    protected Date lastBilledDate;

    protected Boolean splitBilling;

    protected String rateplanDesc;

    protected Long noContracts;

    protected Character coStatus;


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

    public String getCustNum() {
        return this.custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public String getDnNum() {
        return this.dnNum;
    }

    public void setDnNum(String dnNum) {
        this.dnNum = dnNum;
    }

    /**
     * Returns the boxed field, so a caller that unboxes it to a boolean gets a
     * NullPointerException when the flag was never set.
     */
    public Boolean getDnPending() {
        return this.dnPending;
    }

    /**
     * Returns the same field as getDnPending, so both accessors give the same value, null
     * included.
     */
    public Boolean isDnPending() {
        return this.dnPending;
    }

    public void setDnPending(Boolean dnPending) {
        this.dnPending = dnPending;
    }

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

    public Character getStatus() {
        return this.status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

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

    public Character getCoStatus() {
        return this.coStatus;
    }

    public void setCoStatus(Character coStatus) {
        this.coStatus = coStatus;
    }

    /**
     * Performs no checks, so a DTO with every field null still passes. CustomerCUGSInputDTO, by
     * contrast, throws when its customerId is null.
     */
    public void validate() {
    }
}
