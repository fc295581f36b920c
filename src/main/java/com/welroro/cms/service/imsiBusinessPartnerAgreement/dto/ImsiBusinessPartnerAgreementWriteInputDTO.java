package com.welroro.cms.service.imsiBusinessPartnerAgreement.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;

/**
 * Write IMSI Business Partner Agreement. id is mandatory; a missing date keeps the stored one.
 */
@DTO
public class ImsiBusinessPartnerAgreementWriteInputDTO implements ValidateableDTO {

    /** Agreement ID */
    @NotNull
    protected Long id;

    /** Contract ID */
    protected Long contract;

    /** Contract Code */
    protected String coCode;

    /** Port Number (IMSI) */
    protected String portNumber;

    /** Valid From Date */
    protected Date validFromDate;

    /** Valid To Date */
    protected Date validToDate;

    /** Retrieves Agreement ID */
    public Long getId() {
        return this.id;
    }

    /** Sets Agreement ID */
    public void setId(Long id) {
        this.id = id;
    }

    /** Retrieves Contract ID */
    public Long getContract() {
        return this.contract;
    }

    /** Sets Contract ID */
    public void setContract(Long contract) {
        this.contract = contract;
    }

    /** Retrieves Contract Code */
    public String getCoCode() {
        return this.coCode;
    }

    /** Sets Contract Code */
    public void setCoCode(String coCode) {
        this.coCode = coCode;
    }

    /** Retrieves Port Number (IMSI) */
    public String getPortNumber() {
        return this.portNumber;
    }

    /** Sets Port Number (IMSI) */
    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }

    /** Retrieves Valid From Date */
    public Date getValidFromDate() {
        return this.validFromDate;
    }

    /** Sets Valid From Date */
    public void setValidFromDate(Date validFromDate) {
        this.validFromDate = validFromDate;
    }

    /** Retrieves Valid To Date */
    public Date getValidToDate() {
        return this.validToDate;
    }

    /** Sets Valid To Date */
    public void setValidToDate(Date validToDate) {
        this.validToDate = validToDate;
    }

    @Override
    public void validate() {
        checkMandatoryPatameters();
    }

    /**
     * Rejects a missing mandatory parameter.
     */
    public void checkMandatoryPatameters() {
        if (SVLNullConversion.isNull((Object) this.id)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "SEQNO")
                    .setApplicationName("CMS").setAttributeName("id")
                    .setDtoName("ImsiBusinessPartnerAgreementWriteInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
    }
}
