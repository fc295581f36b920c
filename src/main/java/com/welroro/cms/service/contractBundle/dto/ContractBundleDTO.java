/*
 * Identifies a service within a contract bundle by a contract key pair, a service code and a
 * sequence number. Calling validate runs the mandatory-parameter check, which tests privateKey and
 * then serviceCode and reports each one that is unset. publicKey and sequenceNumber are never
 * checked and may stay null, so a DTO carrying only privateKey and serviceCode passes validation.
 */
package com.welroro.cms.service.contractBundle.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class ContractBundleDTO implements ValidateableDTO {

    /** Contract Id */
    @NotNull
    protected Long privateKey;

    /** Public Key */
    protected String publicKey;

    /** Service Code */
    @NotNull
    protected Long serviceCode;

    /** Sequence Number */
    protected Long sequenceNumber;

    /** Retrieves Contract Id value */
    public Long getPrivateKey() {
        return this.privateKey;
    }

    /** Sets Contract Id value */
    public void setPrivateKey(Long privateKey) {
        this.privateKey = privateKey;
    }

    /** Retrieves Public Key value */
    public String getPublicKey() {
        return this.publicKey;
    }

    /** Sets Public Key value */
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /** Retrieves Service Code value */
    public Long getServiceCode() {
        return this.serviceCode;
    }

    /** Sets Service Code value */
    public void setServiceCode(Long serviceCode) {
        this.serviceCode = serviceCode;
    }

    /** Retrieves Sequence Number value */
    public Long getSequenceNumber() {
        return this.sequenceNumber;
    }

    /** Sets Sequence Number value */
    public void setSequenceNumber(Long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * Runs only the mandatory-parameter check, so the two fields it tests are the whole of this
     * DTO's validation.
     */
    public void validate() {
        checkMandatoryPatameters();
    }

    /**
     * The checks run in a fixed order, privateKey first, so when both fields are missing the
     * privateKey report is built before serviceCode is looked at.
     */
    public void checkMandatoryPatameters() {
        if (SVLNullConversion.isNull((Object) this.privateKey)) {
            (new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CO_ID")).setApplicationName("CMS")
                    .setAttributeName("privateKey").setDtoName("ContractBundleDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
        // Reported under the key SNCODE with serviceCode as the attribute name, in the same shape
        // as the contract key report above.
        if (SVLNullConversion.isNull((Object) this.serviceCode)) {
            (new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "SNCODE")).setApplicationName("CMS")
                    .setAttributeName("serviceCode").setDtoName("ContractBundleDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
    }
}
