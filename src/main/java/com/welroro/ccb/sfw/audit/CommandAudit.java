package com.welroro.ccb.sfw.audit;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Audits the executions of commands. After a command called from outside has been executed, the
 * {@link CommandAuditHandler} beans are asked whether the execution is to be audited, given the
 * server's audit mode (settings entry <code>/Server Settings/Command Audit/Mode</code>) and the
 * level configured for the command (entry <code>/Server Settings/Command Audit/Levels/&lt;command
 * name&gt;</code>, a {@link Level} name; OFF if there is none). An audited execution is written to
 * the log "AuditLog": command, version, user, and the information the handler adds.
 */
public final class CommandAudit {

    private static final Logger _log = Logger.getLogger("AuditLog");

    private static final String SETTINGS = "/Server Settings/Command Audit/";

    private CommandAudit() {
    }

    /**
     * Audits an execution if a handler asks for it; to be called in the context of the command.
     *
     * @param pCommandName the command
     * @param pCommandVersion its version
     * @param pInput its input
     * @param pOutput its output
     */
    public static void audit(String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) {
        RegistryEntry lMode = Registry.getInstance().getEntry(SETTINGS + "Mode");
        RegistryEntry lLevel = Registry.getInstance().getEntry(SETTINGS + "Levels/" + pCommandName);
        Level lCommandLevel = lLevel == null ? Level.OFF : Level.parse(lLevel.getValue());
        for (CommandAuditHandler lHandler : ApplicationContextHolder.getApplicationContext()
                .getBeansOfType(CommandAuditHandler.class).values()) {
            if (lHandler.isCommandAuditable(lMode == null ? null : lMode.getValue(), lCommandLevel, pInput, pOutput)) {
                SVLObject lInfo = ExchangeFormatFactory.instance().createSVLObject();
                lHandler.fillAuditInformation(lInfo, pInput, pOutput);
                _log.info(pCommandName + " " + pCommandVersion + " user=" + ServiceContext.getCurrent().getPrincipalName()
                        + " " + lInfo);
            }
        }
    }
}
