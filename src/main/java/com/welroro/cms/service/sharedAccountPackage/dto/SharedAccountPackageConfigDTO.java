package com.welroro.cms.service.sharedAccountPackage.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * One configuration entry of a shared account package version: an account with its threshold.
 */
@DTO
public class SharedAccountPackageConfigDTO implements ValidateableDTO {

    /** Configuration ID */
    protected Long configId;

    /** Service Code */
    protected Long snCode;

    /** Account ID */
    protected Long accountId;

    /** Account Type */
    protected String accountType;

    /** Threshold ID */
    protected Integer thresholdId;

    /** Threshold Value */
    protected Double thresholdValue;

    /** Threshold Unit of Measure */
    protected Long thresholdUnitOfMeasure;

    /** Visible on the invoice */
    protected Boolean visible;

    /** Retrieves Configuration ID */
    public Long getConfigId() {
        return this.configId;
    }

    /** Sets Configuration ID */
    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    /** Retrieves Service Code */
    public Long getSnCode() {
        return this.snCode;
    }

    /** Sets Service Code */
    public void setSnCode(Long snCode) {
        this.snCode = snCode;
    }

    /** Retrieves Account ID */
    public Long getAccountId() {
        return this.accountId;
    }

    /** Sets Account ID */
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /** Retrieves Account Type */
    public String getAccountType() {
        return this.accountType;
    }

    /** Sets Account Type */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /** Retrieves Threshold ID */
    public Integer getThresholdId() {
        return this.thresholdId;
    }

    /** Sets Threshold ID */
    public void setThresholdId(Integer thresholdId) {
        this.thresholdId = thresholdId;
    }

    /** Retrieves Threshold Value */
    public Double getThresholdValue() {
        return this.thresholdValue;
    }

    /** Sets Threshold Value */
    public void setThresholdValue(Double thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    /** Retrieves Threshold Unit of Measure */
    public Long getThresholdUnitOfMeasure() {
        return this.thresholdUnitOfMeasure;
    }

    /** Sets Threshold Unit of Measure */
    public void setThresholdUnitOfMeasure(Long thresholdUnitOfMeasure) {
        this.thresholdUnitOfMeasure = thresholdUnitOfMeasure;
    }

    /** Retrieves Visible on the invoice */
    public Boolean getVisible() {
        return this.visible;
    }

    /** Sets Visible on the invoice */
    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    /**
     * Nothing to check.
     */
    @Override
    public void validate() {
    }
}
