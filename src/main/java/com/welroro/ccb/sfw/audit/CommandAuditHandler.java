package com.welroro.ccb.sfw.audit;

import com.welroro.ccb.common.soi.SVLObject;

import java.util.logging.Level;

/**
 * Decides whether the execution of a command is audited and adds information to its audit record.
 */
public interface CommandAuditHandler {

    /**
     * @param pLogMode the audit mode of the server
     * @param pLogLevel the log level configured for the command
     * @param pInput the input of the command
     * @param pOutput the output of the command
     * @return <code>true</code> if the execution is to be audited
     */
    boolean isCommandAuditable(String pLogMode, Level pLogLevel, SVLObject pInput, SVLObject pOutput);

    /**
     * Called after an audited execution to add information to its record.
     *
     * @param pAuditInfo the record's additional information, to be filled
     * @param pInput the input of the command
     * @param pOutput the output of the command
     */
    void fillAuditInformation(SVLObject pAuditInfo, SVLObject pInput, SVLObject pOutput);
}
