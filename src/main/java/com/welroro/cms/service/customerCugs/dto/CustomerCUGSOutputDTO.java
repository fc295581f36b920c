package com.welroro.cms.service.customerCugs.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;
import java.util.List;

/**
 * Output DTO of the customer CUGS search
 */
@DTO
public class CustomerCUGSOutputDTO implements ValidateableDTO {

    /**
     * CUG_ID
     * Unique (global) Identifier of the CUG
     * Internal identifier
     */
    protected Long cugId;

    /**
     * CUG_Name
     * Freely definable name of the CUG
     * Public Identifier
     */
    protected String cugName;

    /**
     * TmCode
     * Unique code of the rateplan (Quality and Price Agreement) assigned to the CUGS
     * Internal identifier
     */
    protected Long rateplanCode;

    /**
     * TmCodePub
     * Public identifier of the rateplan (Quality and Price Agreement) assigned to the CUGS
     * Public identifier
     */
    protected String rateplanCodePub;

    /**
     * RateplanName
     * Speaking name of the rateplan
     * Text
     */
    protected String rateplanDescription;

    /**
     * CS_ID_Admin
     * Unique reference to the master (administrator) customer in billing system
     * (SERVICE_QUERY_SPN_CUSTOMER) CUG Members can only be added under this customer.
     * Internal identifier
     */
    protected Long adminCustomerId;

    /**
     * CS_ID_Admin_Pub
     * Public identifier of the CS_ID_Admin
     * Public identifier
     */
    protected String adminCustomerIdPub;

    /**
     * Admin_Customer_Code
     * Customer code assigned to the administrative customer
     * Public identifier
     */
    protected String adminCustomerCode;

    /**
     * CS_ID_Payment_Responsibility_System
     * Unique reference to the master (billing) customer in billing system
     * (SERVICE_QUERY_SPN_CUSTOMER) for CUG
     * Internal identifier
     */
    protected Long paymentCustomerId;

    /**
     * CS_ID_Payment_Responsibility_System_Pub
     * Public identifier of the CS_ID_Payment_Responsibility_System
     * Public identifier
     */
    protected String paymentCustomerIdPub;

    /**
     * Payment_Customer_Code
     * Customer code assigned to the payment responsible customer
     * Public identifier
     */
    protected String paymentCustomerCode;

    /**
     * Activation_Date
     * Activation date of the CUGS
     */
    protected Date activationDate;

    /**
     * NoContracts
     * Number of contracts where the CUGS is assigned. Values > 1 indicate inconsistency within the CUGS
     * or different (separately assigned) CUG services of contracts belonging togehter
     *
     */
    protected Long contractsNumber;


    /**
     * Directory numbers of the CUG, one CustomerCUGSExternalOutputDTO each. Nothing here
     * initialises the list, so it can be null as well as empty.
     */
    protected List<CustomerCUGSExternalOutputDTO> externalList;

    public Long getCugId() {
        return this.cugId;
    }

    public void setCugId(Long cugId) {
        this.cugId = cugId;
    }

    public String getCugName() {
        return this.cugName;
    }

    public void setCugName(String cugName) {
        this.cugName = cugName;
    }

    /**
     * rateplanCode is the internal key; rateplanCodePub and rateplanDescription are filled
     * separately and are not derived from it here.
     */
    public Long getRateplanCode() {
        return this.rateplanCode;
    }

    public void setRateplanCode(Long rateplanCode) {
        this.rateplanCode = rateplanCode;
    }

    public String getRateplanCodePub() {
        return this.rateplanCodePub;
    }

    public void setRateplanCodePub(String rateplanCodePub) {
        this.rateplanCodePub = rateplanCodePub;
    }

    public String getRateplanDescription() {
        return this.rateplanDescription;
    }

    public void setRateplanDescription(String rateplanDescription) {
        this.rateplanDescription = rateplanDescription;
    }

    /**
     * adminCustomerId is the internal key, while adminCustomerIdPub and adminCustomerCode are its
     * public forms. All three are set separately, so nothing here keeps them in step.
     */
    public Long getAdminCustomerId() {
        return this.adminCustomerId;
    }

    public void setAdminCustomerId(Long adminCustomerId) {
        this.adminCustomerId = adminCustomerId;
    }

    public String getAdminCustomerIdPub() {
        return this.adminCustomerIdPub;
    }

    public void setAdminCustomerIdPub(String adminCustomerIdPub) {
        this.adminCustomerIdPub = adminCustomerIdPub;
    }

    public String getAdminCustomerCode() {
        return this.adminCustomerCode;
    }

    public void setAdminCustomerCode(String adminCustomerCode) {
        this.adminCustomerCode = adminCustomerCode;
    }

    /**
     * The same split applies to the payment customer: paymentCustomerId, paymentCustomerIdPub and
     * paymentCustomerCode are set independently and may disagree or be null one by one.
     */
    public Long getPaymentCustomerId() {
        return this.paymentCustomerId;
    }

    public void setPaymentCustomerId(Long paymentCustomerId) {
        this.paymentCustomerId = paymentCustomerId;
    }

    public String getPaymentCustomerIdPub() {
        return this.paymentCustomerIdPub;
    }

    public void setPaymentCustomerIdPub(String paymentCustomerIdPub) {
        this.paymentCustomerIdPub = paymentCustomerIdPub;
    }

    public String getPaymentCustomerCode() {
        return this.paymentCustomerCode;
    }

    public void setPaymentCustomerCode(String paymentCustomerCode) {
        this.paymentCustomerCode = paymentCustomerCode;
    }

    /**
     * Date is mutable and the reference is returned as held, so changing it changes this DTO.
     */
    public Date getActivationDate() {
        return this.activationDate;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    /**
     * A value of 1 matches one assigned contract; anything above 1 flags an inconsistent or split
     * CUGS, as the field comment says. Being a Long, it can also be null.
     */
    public Long getContractsNumber() {
        return this.contractsNumber;
    }

    public void setContractsNumber(Long contractsNumber) {
        this.contractsNumber = contractsNumber;
    }

    /**
     * This returns the held list itself, not a copy, so changes made by a caller show in this DTO.
     */
    public List<CustomerCUGSExternalOutputDTO> getExternalList() {
        return this.externalList;
    }

    /**
     * The caller's list reference is stored as is; later changes to that list show through this
     * DTO.
     */
    public void setExternalList(List<CustomerCUGSExternalOutputDTO> externalList) {
        this.externalList = externalList;
    }


    /**
     * No checks are made; any field, cugId included, may be null.
     */
    public void validate() {
    }

}
