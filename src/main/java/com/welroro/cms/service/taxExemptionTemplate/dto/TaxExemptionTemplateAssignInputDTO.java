package com.welroro.cms.service.taxExemptionTemplate.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Input for assigning a tax exemption template to a customer or billing account. Only
 * taxExemptionTemplateId is mandatory; validate() requires neither the customer nor the billing
 * account reference.
 */
@DTO
public class TaxExemptionTemplateAssignInputDTO implements ValidateableDTO {

    /**
     * Each reference comes as a numeric id and a ...Pub string. Nothing here checks that a pair is
     * consistent or that at least one reference is present.
     */
    protected Long customerId;

    protected String customerIdPub;

    protected Long billingAccountId;

    protected String billingAccountIdPub;

    /**
     * This is the only field validated. Setting taxExemptionTemplateIdPub alone does not satisfy
     * it, so a request with only the Pub form fails validation.
     */
    @NotNull
    protected Long taxExemptionTemplateId;

    protected String taxExemptionTemplateIdPub;

    /**
     * Gets the value of the customerId property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getCustomerId() {
        return customerId;
    }

    /**
     * Sets the value of the customerId property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setCustomerId(Long value) {
        this.customerId = value;
    }

    /**
     * Gets the value of the customerIdPub property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getCustomerIdPub() {
        return customerIdPub;
    }

    /**
     * Sets the value of the customerIdPub property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setCustomerIdPub(String value) {
        this.customerIdPub = value;
    }

    /**
     * Gets the value of the billingAccountId property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getBillingAccountId() {
        return billingAccountId;
    }

    /**
     * Sets the value of the billingAccountId property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setBillingAccountId(Long value) {
        this.billingAccountId = value;
    }

    /**
     * Gets the value of the billingAccountIdPub property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getBillingAccountIdPub() {
        return billingAccountIdPub;
    }

    /**
     * Sets the value of the billingAccountIdPub property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setBillingAccountIdPub(String value) {
        this.billingAccountIdPub = value;
    }

    /**
     * Gets the value of the taxExemptionTemplateId property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getTaxExemptionTemplateId() {
        return taxExemptionTemplateId;
    }

    /**
     * Sets the value of the taxExemptionTemplateId property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setTaxExemptionTemplateId(Long value) {
        this.taxExemptionTemplateId = value;
    }

    /**
     * Gets the value of the taxExemptionTemplateIdPub property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getTaxExemptionTemplateIdPub() {
        return taxExemptionTemplateIdPub;
    }

    /**
     * Sets the value of the taxExemptionTemplateIdPub property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setTaxExemptionTemplateIdPub(String value) {
        this.taxExemptionTemplateIdPub = value;
    }

    /**
     * Validation is exactly the single mandatory-field check.
     */
    public void validate() {
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {
        // A missing id is reported under the name TAX_EXEMPTION_TEMPLATE_ID with the
        // mandatoryParameterMissing suffix.
        if (SVLNullConversion.isNull((Object) this.taxExemptionTemplateId)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216",
                    "TAX_EXEMPTION_TEMPLATE_ID")
                    .setApplicationName("CMS")
                    .setAttributeName("taxExemptionTemplateId")
                    .setDtoName("TaxExemptionTemplateAssignInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
    }

}
