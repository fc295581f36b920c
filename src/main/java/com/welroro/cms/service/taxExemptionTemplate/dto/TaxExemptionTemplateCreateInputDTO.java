package com.welroro.cms.service.taxExemptionTemplate.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.List;

/**
 * Input for creating a tax exemption template with its rules. shortDescription and description
 * must be non-null. The rule list may be null or empty, and its entries are not validated by this
 * class.
 */
@DTO
public class TaxExemptionTemplateCreateInputDTO implements ValidateableDTO {

    @NotNull
    protected String shortDescription;

    @NotNull
    protected String description;

    /**
     * Each entry describes one rule. validate() here does not call the entries' own validate().
     */
    protected List<TaxExemptionTemplateRuleCreateInputDTO> taxExemptionTemplateRules;

    /**
     * Gets the value of the shortDescription property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * Sets the value of the shortDescription property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setShortDescription(String value) {
        this.shortDescription = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the taxExemptionTemplateRules property.
     *
     * <p>
     * This accessor method returns a reference to the stored list,
     * not a copy.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TaxExemptionTemplateRuleCreateInputDTO }
     *
     *
     */
    public List<TaxExemptionTemplateRuleCreateInputDTO> getTaxExemptionTemplateRules() {
        return taxExemptionTemplateRules;
    }

    public void setTaxExemptionTemplateRules(List<TaxExemptionTemplateRuleCreateInputDTO> taxExemptionTemplateRules) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes to that
        // list show up in this object.
        this.taxExemptionTemplateRules = taxExemptionTemplateRules;
    }

    public void validate() {
        checkMandatoryPatameters();
    }

    /**
     * shortDescription is checked before description, so when both are missing the
     * shortDescription error is built first.
     */
    public void checkMandatoryPatameters() {
        if (SVLNullConversion.isNull((Object) this.shortDescription)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216",
                    "TAX_EXEMPTION_TEMPLATE_ID_PUB")
                    .setApplicationName("CMS")
                    .setAttributeName("shortDescription")
                    .setDtoName("TaxExemptionTemplateCreateInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }

        if (SVLNullConversion.isNull((Object) this.description)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216",
                    "Description")
                    .setApplicationName("CMS")
                    .setAttributeName("description")
                    .setDtoName("TaxExemptionTemplateCreateInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
    }

}
