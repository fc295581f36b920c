package com.welroro.cms.service.taxExemptionTemplate.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * One rule inside a template create request. validate() is empty, so no field is required and
 * exemptRate has no range check here; a rule with every field null passes.
 */
@DTO
public class TaxExemptionTemplateRuleCreateInputDTO implements ValidateableDTO {

    /**
     * The field names differ from those in TaxExemptionTemplateRulesReadOutputDTO (tax vs
     * taxCodeId, jurisdiction vs jurisdictionId). Copying between the two classes must therefore
     * map each field explicitly.
     */
    protected Long tax;

    protected Long taxType;

    protected Long jurisdiction;

    protected Long jurisdictionType;

    /**
     * Double wrapper, so null means not supplied. No scale, sign or upper bound is enforced here.
     */
    protected Double exemptRate;

    /**
     * Gets the value of the tax property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getTax() {
        return tax;
    }

    /**
     * Sets the value of the tax property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setTax(Long value) {
        this.tax = value;
    }

    /**
     * Gets the value of the taxType property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getTaxType() {
        return taxType;
    }

    /**
     * Sets the value of the taxType property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setTaxType(Long value) {
        this.taxType = value;
    }

    /**
     * Gets the value of the jurisdiction property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getJurisdiction() {
        return jurisdiction;
    }

    /**
     * Sets the value of the jurisdiction property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setJurisdiction(Long value) {
        this.jurisdiction = value;
    }

    /**
     * Gets the value of the jurisdictionType property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getJurisdictionType() {
        return jurisdictionType;
    }

    /**
     * Sets the value of the jurisdictionType property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setJurisdictionType(Long value) {
        this.jurisdictionType = value;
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

    public void validate() {
    }

}
