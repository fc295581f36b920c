/*
 * Carries a PAM indicator's private key and an Integer public key. Calling validate runs the
 * mandatory-parameter check, which reports an error through DTOExceptionBuilder when privateKey is
 * unset. publicKey is never checked and may stay null.
 */
package com.welroro.cms.service.contractPam.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class PamIndicatorDTO implements ValidateableDTO {

    /** PAM Indicator ID */
    @NotNull
    protected Long privateKey;

    /** Public Key */
    protected Integer publicKey;

    /** Retrieves PAM Indicator ID value */
    public Long getPrivateKey() {
        return this.privateKey;
    }

    /** Sets PAM Indicator ID value */
    public void setPrivateKey(Long privateKey) {
        this.privateKey = privateKey;
    }

    /** Retrieves Public Key value */
    public Integer getPublicKey() {
        return this.publicKey;
    }

    /** Sets Public Key value */
    public void setPublicKey(Integer publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Delegates to the mandatory-parameter check, so a DTO with any non-null privateKey passes.
     */
    public void validate() {
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {
        // The report uses PAM_INDICATOR_ID as the key given with the message code and privateKey
        // as the attribute name, with CMS and this DTO's name added.
        if (SVLNullConversion.isNull((Object) this.privateKey)) {
            (new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PAM_INDICATOR_ID")).setApplicationName("CMS")
                    .setAttributeName("privateKey").setDtoName("PamIndicatorDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
    }
}
