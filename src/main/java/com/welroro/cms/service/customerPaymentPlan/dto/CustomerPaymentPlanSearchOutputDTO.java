package com.welroro.cms.service.customerPaymentPlan.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * One payment plan returned by a search. No field is mandatory and validate() checks nothing.
 * Unlike the input DTOs, its billingAccountId setter has no license check, so filling a result
 * never requires the license.
 */
@DTO
public class CustomerPaymentPlanSearchOutputDTO implements ValidateableDTO {

    /** Identifier of a Customer. */
    protected Long customerId;

    /** Collectible type */
    protected Character collectibleType;

    /** External system to manage this collectible type */
    protected String refExtValue;

    /** Payment Plan ID code (BSCS) */
    protected Long paymentPlanId;

    /** Payment Plan name */
    protected String paymentPlanDes;

    /**
     * Status of payment plan on BSCS 0 – Valid 1 – Invalid
     */
    protected Character paymentPlanStatus;

    /** Payment Plan Mod - Low Date */
    protected Date paymentPlanModDate;

    /** Billing Account ID */
    protected Long billingAccountId;

    /**
     * Gets the customerId attribute value.
     * Identifier of a Customer.
     * @return The customerId attribute value.
     */
    public Long getCustomerId() {
        return customerId;
    }


    /**
     * Sets the customerId attribute value.
     * Identifier of a Customer.
     * @param customerId The customerId attribute value.
     */
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }


    /**
     * Gets the collectibleType attribute value.
     * Collectible type
     * @return The collectibleType attribute value.
     */
    public Character getCollectibleType() {
        return collectibleType;
    }


    /**
     * Sets the collectibleType attribute value.
     * Collectible type
     * @param collectibleType The collectibleType attribute value.
     */
    public void setCollectibleType(Character collectibleType) {
        this.collectibleType = collectibleType;
    }


    /**
     * Gets the refExtValue attribute value.
     * External system to manage this collectible type
     * @return The refExtValue attribute value.
     */
    public String getRefExtValue() {
        return refExtValue;
    }


    /**
     * Sets the refExtValue attribute value.
     * External system to manage this collectible type
     * @param refExtValue The refExtValue attribute value.
     */
    public void setRefExtValue(String refExtValue) {
        this.refExtValue = refExtValue;
    }


    /**
     * Gets the paymentPlanId attribute value.
     * Payment Plan ID code (BSCS)
     * @return The paymentPlanId attribute value.
     */
    public Long getPaymentPlanId() {
        return paymentPlanId;
    }


    /**
     * Sets the paymentPlanId attribute value.
     * Payment Plan ID code (BSCS)
     * @param paymentPlanId The paymentPlanId attribute value.
     */
    public void setPaymentPlanId(Long paymentPlanId) {
        this.paymentPlanId = paymentPlanId;
    }


    /**
     * Gets the paymentPlanDes attribute value.
     * Payment Plan name
     * @return The paymentPlanDes attribute value.
     */
    public String getPaymentPlanDes() {
        return paymentPlanDes;
    }


    /**
     * Sets the paymentPlanDes attribute value.
     * Payment Plan name
     * @param paymentPlanDes The paymentPlanDes attribute value.
     */
    public void setPaymentPlanDes(String paymentPlanDes) {
        this.paymentPlanDes = paymentPlanDes;
    }


    /**
     * Gets the paymentPlanStatus attribute value.
     * Status of payment plan on BSCS 0 – Valid 1 – Invalid
     * @return The paymentPlanStatus attribute value.
     */
    public Character getPaymentPlanStatus() {
        // Held as a Character with no range check, so any value, or null, can be returned.
        return paymentPlanStatus;
    }


    /**
     * Sets the paymentPlanStatus attribute value.
     * Status of payment plan on BSCS 0 – Valid 1 – Invalid
     * @param paymentPlanStatus The paymentPlanStatus attribute value.
     */
    public void setPaymentPlanStatus(Character paymentPlanStatus) {
        this.paymentPlanStatus = paymentPlanStatus;
    }


    /**
     * Gets the paymentPlanModDate attribute value.
     * Payment Plan Mod - Low Date
     * @return The paymentPlanModDate attribute value.
     */
    public Date getPaymentPlanModDate() {
        // Returns the stored Date itself. Date is mutable, so a caller changing it also changes
        // this DTO.
        return paymentPlanModDate;
    }


    /**
     * Sets the paymentPlanModDate attribute value.
     * Payment Plan Mod - Low Date
     * @param paymentPlanModDate The paymentPlanModDate attribute value.
     */
    public void setPaymentPlanModDate(Date paymentPlanModDate) {
        // Keeps the caller's Date reference rather than a copy.
        this.paymentPlanModDate = paymentPlanModDate;
    }


    /**
     * Gets the billingAccountId attribute value.
     * Billing Account ID
     * @return The billingAccountId attribute value.
     */
    public Long getBillingAccountId() {
        return billingAccountId;
    }


    /**
     * Sets the billingAccountId attribute value.
     * Billing Account ID
     * @param billingAccountId The billingAccountId attribute value.
     */
    public void setBillingAccountId(Long billingAccountId) {
        // Plain assignment with no license check, unlike setBillingAccountId in
        // CustomerPaymentPlanSearchInputDTO.
        this.billingAccountId = billingAccountId;
    }

    /**
     * Empty on purpose for a result DTO, so results with null fields are accepted.
     */
    public void validate(){

    }
}
