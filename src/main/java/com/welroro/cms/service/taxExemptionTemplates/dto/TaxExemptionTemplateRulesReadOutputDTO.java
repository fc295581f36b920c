package com.welroro.cms.service.taxExemptionTemplates.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * One rule as read back from a tax exemption template. It implements ValidateableDTO, but
 * validate() checks nothing, so any field may be null.
 */
@DTO
public class TaxExemptionTemplateRulesReadOutputDTO implements ValidateableDTO {

    /**
     * Carried as received. Nothing here ensures it is unique or in order within a list of rules.
     */
    protected Long seq;

    /**
     * This matches tax in TaxExemptionTemplateRuleCreateInputDTO; taxTypeId, jurisdictionId and
     * jurisdictionTypeId match taxType, jurisdiction and jurisdictionType the same way.
     */
    protected Long taxCodeId;

    protected Long taxTypeId;

    protected Long jurisdictionId;

    protected Long jurisdictionTypeId;

    /**
     * It has the same Double type as exemptRate in the create DTO, so a value can be copied across
     * without conversion; null is passed on as null.
     */
    protected Double exemptRate;

    /**
     * Gets the value of the seq property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getSeq() {
        return seq;
    }

    /**
     * Sets the value of the seq property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setSeq(Long value) {
        this.seq = value;
    }

    /**
     * Gets the value of the taxCodeId property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getTaxCodeId() {
        return taxCodeId;
    }

    /**
     * Sets the value of the taxCodeId property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setTaxCodeId(Long value) {
        this.taxCodeId = value;
    }

    /**
     * Gets the value of the taxTypeId property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getTaxTypeId() {
        return taxTypeId;
    }

    /**
     * Sets the value of the taxTypeId property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setTaxTypeId(Long value) {
        this.taxTypeId = value;
    }

    /**
     * Gets the value of the jurisdictionId property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getJurisdictionId() {
        return jurisdictionId;
    }

    /**
     * Sets the value of the jurisdictionId property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setJurisdictionId(Long value) {
        this.jurisdictionId = value;
    }

    /**
     * Gets the value of the jurisdictionTypeId property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getJurisdictionTypeId() {
        return jurisdictionTypeId;
    }

    /**
     * Sets the value of the jurisdictionTypeId property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setJurisdictionTypeId(Long value) {
        this.jurisdictionTypeId = value;
    }

    /**
     * Gets the value of the exemptRate property.
     *
     * @return
     * possible object is
     * {@link Double }
     *
     */
    public Double getExemptRate() {
        return exemptRate;
    }

    /**
     * Sets the value of the exemptRate property.
     *
     * @param value
     * allowed object is
     * {@link Double }
     *
     */
    public void setExemptRate(Double value) {
        this.exemptRate = value;
    }

    /**
     * No checks, so every output value, including a null, is passed on as it is.
     */
    public void validate() {
    }

}
