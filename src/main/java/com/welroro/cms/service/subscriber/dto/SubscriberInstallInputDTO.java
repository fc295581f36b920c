package com.welroro.cms.service.subscriber.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * Input for installing a subscriber. validate() is empty, so every field is optional at this level
 * and an object with all fields null still passes validation.
 */
@DTO
public class SubscriberInstallInputDTO implements ValidateableDTO {

    protected String directoryNum;

    protected String portNum;

    protected String storageMediumNum;

    /**
     * Boolean wrapper with three states: true, false, or null when not supplied. Unboxing it
     * straight to boolean throws NullPointerException on null.
     */
    protected Boolean provisioning;

    /**
     * Same three states as provisioning: true, false, or null when not supplied.
     */
    protected Boolean defaultFamily;

    /**
     * A contract template can be given by contractTemplateId or by contractTemplateCode. Nothing
     * here requires exactly one of them or checks that the two agree.
     */
    protected Long contractTemplateId;

    protected String contractTemplateCode;

    /**
     * A customer template can be given by customerTemplateId or by customerTemplateNum. As with
     * the contract template, neither is required and the pair is not checked against each other.
     */
    protected Long customerTemplateId;

    protected String customerTemplateNum;

    protected Long transactionId;

    /**
     * Gets the value of the directoryNum property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getDirectoryNum() {
        return directoryNum;
    }

    /**
     * Sets the value of the directoryNum property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setDirectoryNum(String value) {
        this.directoryNum = value;
    }

    /**
     * Gets the value of the portNum property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getPortNum() {
        return portNum;
    }

    /**
     * Sets the value of the portNum property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setPortNum(String value) {
        this.portNum = value;
    }

    /**
     * Gets the value of the storageMediumNum property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getStorageMediumNum() {
        return storageMediumNum;
    }

    /**
     * Sets the value of the storageMediumNum property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setStorageMediumNum(String value) {
        this.storageMediumNum = value;
    }

    /**
     * Gets the value of the provisioning property.
     *
     * @return
     * possible object is
     * {@link Boolean }
     *
     */
    public Boolean getProvisioning() {
        return provisioning;
    }

    /**
     * Gets the value of the provisioning property.
     *
     * @return
     * possible object is
     * {@link Boolean }
     *
     */
    public Boolean isProvisioning() {
        // Reads the same field as getProvisioning, so the two accessors always return the same
        // value.
        return provisioning;
    }

    /**
     * Sets the value of the provisioning property.
     *
     * @param value
     * allowed object is
     * {@link Boolean }
     *
     */
    public void setProvisioning(Boolean value) {
        this.provisioning = value;
    }

    /**
     * Gets the value of the defaultFamily property.
     *
     * @return
     * possible object is
     * {@link Boolean }
     *
     */
    public Boolean getDefaultFamily() {
        return defaultFamily;
    }

    /**
     * Gets the value of the defaultFamily property.
     *
     * @return
     * possible object is
     * {@link Boolean }
     *
     */
    public Boolean isDefaultFamily() {
        // Reads the same field as getDefaultFamily, so the two accessors always return the same
        // value.
        return defaultFamily;
    }

    /**
     * Sets the value of the defaultFamily property.
     *
     * @param value
     * allowed object is
     * {@link Boolean }
     *
     */
    public void setDefaultFamily(Boolean value) {
        this.defaultFamily = value;
    }

    /**
     * Gets the value of the contractTemplateId property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getContractTemplateId() {
        return contractTemplateId;
    }

    /**
     * Sets the value of the contractTemplateId property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setContractTemplateId(Long value) {
        this.contractTemplateId = value;
    }

    /**
     * Gets the value of the contractTemplateCode property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getContractTemplateCode() {
        return contractTemplateCode;
    }

    /**
     * Sets the value of the contractTemplateCode property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setContractTemplateCode(String value) {
        this.contractTemplateCode = value;
    }

    /**
     * Gets the value of the customerTemplateId property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getCustomerTemplateId() {
        return customerTemplateId;
    }

    /**
     * Sets the value of the customerTemplateId property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setCustomerTemplateId(Long value) {
        this.customerTemplateId = value;
    }

    /**
     * Gets the value of the customerTemplateNum property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getCustomerTemplateNum() {
        return customerTemplateNum;
    }

    /**
     * Sets the value of the customerTemplateNum property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setCustomerTemplateNum(String value) {
        this.customerTemplateNum = value;
    }

    /**
     * Gets the value of the transactionId property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getTransactionId() {
        return transactionId;
    }

    /**
     * Sets the value of the transactionId property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setTransactionId(Long value) {
        this.transactionId = value;
    }

    /**
     * No checks at all: directoryNum, portNum, storageMediumNum, the template references and
     * transactionId may all be null.
     */
    public void validate() {
    }

}
