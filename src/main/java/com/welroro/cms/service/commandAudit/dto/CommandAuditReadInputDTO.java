package com.welroro.cms.service.commandAudit.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Input for reading one command audit record. commandAuditId is its only field and must be
 * present.
 */
@DTO
public class CommandAuditReadInputDTO implements ValidateableDTO {

    /**
     * Constructor.
     */
    public CommandAuditReadInputDTO() {
        super();
    }

    /**
     * <PRE>
     * <B>Name in model:</B> Command Audit ID
     * <B>Short Description:</B> Command Audit Identifier
     * <B>Long Description:</B> Systemwide unique identifier for each record
     * </PRE>
     */
    @NotNull
    protected Integer commandAuditId;

    /**
     * @return commandAuditId
     */
    public Integer getCommandAuditId() {
        return this.commandAuditId;
    }

    /**
     * @param commandAuditId
     */
    public void setCommandAuditId(Integer commandAuditId) {
        this.commandAuditId = commandAuditId;
    }

    @Override
    public void validate() {
        checkMandatoryPatameters();

    }

    /**
     * Raises the framework error when commandAuditId counts as missing. "COMMAND_AUDIT_ID" and the
     * attribute name "commandAuditId" both name this field, so keep them in step if it is renamed.
     */
    public void checkMandatoryPatameters() {
        // Checking mandatory field - commandAuditId
        if (SVLNullConversion.isNull(this.commandAuditId)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "COMMAND_AUDIT_ID")
                    .setApplicationName("CMS").setAttributeName("commandAuditId")
                    .setDtoName("CommandAuditReadInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
        // Checking mandatory field - commandAuditId End
    }

}
