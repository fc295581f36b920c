package com.welroro.cms.service.customerFreeUnitContracts.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Output DTO of the customer FUP contracts search
 */
@DTO
public class CustomerFUPContractsOutputDTO implements ValidateableDTO {

    /**
     * SN_Code
     * Unqiue (global) identifier of an "SN" (Subscription Number for prepaid service parts only).
     * Internal identifier.
     * Mandatory.
     */
    protected Long snCode;

    /**
     * FuPackId
     * Unique identifier of the Free Unit package.
     * Multiparam: CS_FUPackId
     * Mandatory.
     */
    protected Long fuPackId;

    /**
     * FuPackIdPub
     * Public speaking identifier of the Free Unit package.
     * Public identifier.
     * Mandatory
     */
    protected String fuPackIdPub;

    /**
     * CS_ID
     * Unique multimarket customer identifier.
     * Multiparam: CS_ID, CS_ID_Payment_Responsibility_System
     * Mandatory.
     */
    protected Long customerId;

    /**
     * Cust_Num
     * Assigned customer number.
     * Public Identifier.
     * Mandatory .
     */
    protected String custNum;

    /**
     * CS_Code
     * Assigned customer code.
     * Public identifier.
     * Mandatory.
     */
    protected String custCode;

    /**
     * Co_ID
     * Unique identifier of  contract.
     * Internal identifier.
     * Mandatory.
     */
    protected Long coId;

    /**
     * CO_CODE:=substr(co_id_pub,1,DECODE(INSTR(co_id_pub,'.',1,3)-1,0,20, INSTR(co_id_pub,'.',1,3)-1))
     * Code of the contract.
     * Public identifier.
     * Mandatory.
     */
    protected String coCode;

    /**
     * FuApplInterval
     * Application interval for non recurring Fup (no carryover).
     * Multiparam: AECO.APPEXPDATE
     * Public identifier.
     */
    protected Long fuApplInterval;

    /**
     * FuGrantInterval
     * Grant interval of the Free Unit Package.
     * Multiparam: AECO.GRANTINTERVALNUMBER
     * Public identifier.
     * Mandatory.
     */
    protected Long fuGrantInterval;

    /**
     * SumCarryoverApplied
     * Calculated value – sum of carriers over applied for subnodes.
     * Multiparam: if tpm.cc_sumCarryover_calc.sn_code is NULL, 0, tpm.cc_sumCarryover_calc.sn_code
     * Public identifier.
     */
    protected Long sumCarryoverApplied;

    /**
     * SumCarryoverGranted
     * Calculated value – sum of free units rolled forward in the next period for subnodes.
     * Multiparam: if tpm.cc_sumCarryover_calc.sn_code is NULL, 0, tpm.cc_sumCarryover_calc.sn_code
     * Public identifier.
     */
    protected Long sumCarryoverGranted;

    /**
     * ApplUmcodeDisplay
     * Sum of Free Unit consumptions of all subscribers on this contracts with the condition that all subscripers use the same Free Unit Package.
     * Mandatory.
     * Public identifier.
     */
    protected Long applUmcodeDisplay;

    /**
     * Currency
     * Code of the currency.
     */
    protected Long currency;

    /**
     * Activation_Date
     * Contract activation date
     */
    protected Date activationDate;

    public Long getSnCode() {
        return this.snCode;
    }

    public void setSnCode(Long snCode) {
        this.snCode = snCode;
    }

    /**
     * fuPackId is the internal package key and fuPackIdPub its public form. They are set
     * separately, so nothing here keeps them consistent.
     */
    public Long getFuPackId() {
        return this.fuPackId;
    }

    public void setFuPackId(Long fuPackId) {
        this.fuPackId = fuPackId;
    }

    public String getFuPackIdPub() {
        return this.fuPackIdPub;
    }

    public void setFuPackIdPub(String fuPackIdPub) {
        this.fuPackIdPub = fuPackIdPub;
    }

    /**
     * customerId, custNum and custCode identify the same customer in three forms, each set on its
     * own.
     */
    public Long getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getCustNum() {
        return this.custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public String getCustCode() {
        return this.custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    /**
     * coId is the internal contract key. coCode comes from the public contract identifier by the
     * formula on its field and is set independently of coId.
     */
    public Long getCoId() {
        return this.coId;
    }

    public void setCoId(Long coId) {
        this.coId = coId;
    }

    public String getCoCode() {
        return this.coCode;
    }

    public void setCoCode(String coCode) {
        this.coCode = coCode;
    }

    /**
     * Unlike fuGrantInterval, this field carries no Mandatory mark and describes only
     * non-recurring packages, so it can be null.
     */
    public Long getFuApplInterval() {
        return this.fuApplInterval;
    }

    public void setFuApplInterval(Long fuApplInterval) {
        this.fuApplInterval = fuApplInterval;
    }

    public Long getFuGrantInterval() {
        return this.fuGrantInterval;
    }

    public void setFuGrantInterval(Long fuGrantInterval) {
        this.fuGrantInterval = fuGrantInterval;
    }

    /**
     * Both carry-over sums are Long wrappers. The field comments give 0 where no calculated value
     * exists, but the setters accept null too.
     */
    public Long getSumCarryoverApplied() {
        return this.sumCarryoverApplied;
    }

    public void setSumCarryoverApplied(Long sumCarryoverApplied) {
        this.sumCarryoverApplied = sumCarryoverApplied;
    }

    public Long getSumCarryoverGranted() {
        return this.sumCarryoverGranted;
    }

    public void setSumCarryoverGranted(Long sumCarryoverGranted) {
        this.sumCarryoverGranted = sumCarryoverGranted;
    }

    /**
     * This is a single sum across the subscribers of the contract, and it is only meaningful when
     * they all use the same Free Unit package.
     */
    public Long getApplUmcodeDisplay() {
        return this.applUmcodeDisplay;
    }

    public void setApplUmcodeDisplay(Long applUmcodeDisplay) {
        this.applUmcodeDisplay = applUmcodeDisplay;
    }

    /**
     * The currency is held as a numeric code in a Long, not as text.
     */
    public Long getCurrency() {
        return this.currency;
    }

    public void setCurrency(Long currency) {
        this.currency = currency;
    }

    /**
     * Date is mutable and shared by reference with the caller.
     */
    public Date getActivationDate() {
        return this.activationDate;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    /**
     * No checks are made. Fields whose comments say Mandatory are not enforced here, so each may
     * still be null.
     */
    public void validate() {
    }
}
