package com.welroro.cms.service.storageMediumPortStatus.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Input for writing a storage medium port status. Only plcode and smSerialnum are required;
 * plnetId and status may stay null and validate() never looks at them.
 */
@DTO
public class StorageMediumPortStatusWriteInputDTO implements ValidateableDTO {

    /**
     * A null value is rejected by checkMandatoryPatameters, which reports it under the name PLCODE
     * with attribute plcode.
     */
    @NotNull
    protected Long plcode;

    protected String plnetId;

    /**
     * A null value is rejected by checkMandatoryPatameters, which reports it under the name
     * SM_SERIALNUM with attribute smSerialnum.
     */
    @NotNull
    protected String smSerialnum;

    /**
     * Character wrapper, so null means no status was supplied; no set of allowed values is checked
     * here.
     */
    protected Character status;

    /**
     * Gets the value of the plcode property.
     *
     * @return
     * possible object is
     * {@link Long }
     *
     */
    public Long getPlcode() {
        return plcode;
    }

    /**
     * Sets the value of the plcode property.
     *
     * @param value
     * allowed object is
     * {@link Long }
     *
     */
    public void setPlcode(Long value) {
        this.plcode = value;
    }

    /**
     * Gets the value of the plnetId property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getPlnetId() {
        return plnetId;
    }

    /**
     * Sets the value of the plnetId property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setPlnetId(String value) {
        this.plnetId = value;
    }

    /**
     * Gets the value of the smSerialnum property.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getSmSerialnum() {
        return smSerialnum;
    }

    /**
     * Sets the value of the smSerialnum property.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setSmSerialnum(String value) {
        this.smSerialnum = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return
     * possible object is
     * {@link Character }
     *
     */
    public Character getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     * allowed object is
     * {@link Character }
     *
     */
    public void setStatus(Character value) {
        this.status = value;
    }

    /**
     * Validation is exactly the mandatory-field check; add any new rule there or here.
     */
    public void validate() {
        checkMandatoryPatameters();
    }

    /**
     * plcode is checked before smSerialnum, so when both are missing the plcode error is built
     * first.
     */
    public void checkMandatoryPatameters() {
        if (SVLNullConversion.isNull((Object) this.plcode)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216",
                    "PLCODE")
                    .setApplicationName("CMS")
                    .setAttributeName("plcode")
                    .setDtoName("StorageMediumPortStatusWriteInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }

        if (SVLNullConversion.isNull((Object) this.smSerialnum)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216",
                    "SM_SERIALNUM")
                    .setApplicationName("CMS")
                    .setAttributeName("smSerialnum")
                    .setDtoName("StorageMediumPortStatusWriteInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
    }

}
