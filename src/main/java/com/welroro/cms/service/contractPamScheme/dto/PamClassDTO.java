/*
 * Carries a PAM class's private key and a Long public key. Calling validate runs the
 * mandatory-parameter check, which reports an error through DTOExceptionBuilder when privateKey is
 * unset. publicKey is never checked and may stay null.
 */
package com.welroro.cms.service.contractPamScheme.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class PamClassDTO implements ValidateableDTO {

    /** PAM Class ID */
    @NotNull
    protected Long privateKey;

    /** public key */
    protected Long publicKey;

    /** Retrieves PAM Class ID value */
    public Long getPrivateKey() {
        return this.privateKey;
    }

    /** Sets PAM Class ID value */
    public void setPrivateKey(Long privateKey) {
        this.privateKey = privateKey;
    }

    /** Retrieves public key value */
    public Long getPublicKey() {
        return this.publicKey;
    }

    /** Sets public key value */
    public void setPublicKey(Long publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Delegates to the mandatory-parameter check, so only the presence of privateKey is enforced.
     */
    public void validate() {
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {
        // The report uses PAM_CLASS_ID as the key given with the message code and privateKey as
        // the attribute name, with CMS and this DTO's name added.
        if (SVLNullConversion.isNull((Object) this.privateKey)) {
            (new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PAM_CLASS_ID")).setApplicationName("CMS")
                    .setAttributeName("privateKey").setDtoName("PamClassDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
    }
}
