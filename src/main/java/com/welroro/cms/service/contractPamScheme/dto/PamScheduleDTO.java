package com.welroro.cms.service.contractPamScheme.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Reference to a PAM schedule. privateKey is the mandatory ID; publicKey is optional.
 */
@DTO
public class PamScheduleDTO implements ValidateableDTO {

    /** PAM Schedule ID */
    @NotNull
    protected Long privateKey;

    /** public key */
    protected Long publicKey;

    /** Retrieves PAM Schedule ID */
    public Long getPrivateKey() {
        return this.privateKey;
    }

    /** Sets PAM Schedule ID */
    public void setPrivateKey(Long privateKey) {
        this.privateKey = privateKey;
    }

    /** Retrieves public key */
    public Long getPublicKey() {
        return this.publicKey;
    }

    /** Sets public key */
    public void setPublicKey(Long publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public void validate() {
        checkMandatoryPatameters();
    }

    /**
     * Rejects a missing mandatory parameter.
     */
    public void checkMandatoryPatameters() {
        if (SVLNullConversion.isNull((Object) this.privateKey)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PAM_SCHEDULE_ID")
                    .setApplicationName("CMS").setAttributeName("privateKey")
                    .setDtoName("PamScheduleDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
    }
}
