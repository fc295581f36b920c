package com.welroro.ccb.common.xml;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.common.soiimpl.NvElementFactory;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;

import java.util.List;
import java.util.Locale;

/**
 * Commands executed in one transaction, as the XML command format holds them:
 * <code>&lt;transaction&gt;&lt;command …&gt;…&lt;/command&gt;…&lt;/transaction&gt;</code>. They run
 * one after the other in one context of the session ({@link ServiceObjectImpl#setEnvironment}),
 * each working on the domain object the one before left (a command creating a customer, the next
 * ones giving it its address and payment arrangement), and are committed together after the last.
 * The first failing command, or a failing commit, discards all and gives the transaction its error.
 */
public class XMLTransaction extends XMLCommand {

    /** The name of a transaction. */
    public static final String NAME = "TRANSACTION";

    private final List<XMLCommand> _commands;

    /**
     * @param pCommands the commands, in the order they run
     */
    public XMLTransaction(List<XMLCommand> pCommands) {
        super(NAME, null, ExchangeFormatFactory.instance().createSVLObject());
        _commands = pCommands;
    }

    /**
     * @return the commands, each with its output or error once executed
     */
    public List<XMLCommand> getCommands() {
        return _commands;
    }

    /**
     * Executes the commands in one transaction of the accessor's session and commits it.
     *
     * @param pAccessor the accessor executing the commands, a {@link ServiceObjectImpl}
     * @param pLocale the locale of the error message
     * @return <code>true</code> if every command succeeded and the transaction was committed
     */
    @Override
    public boolean execute(ServiceAccessor pAccessor, Locale pLocale) {
        ServiceObjectImpl lAccessor = (ServiceObjectImpl) pAccessor;
        lAccessor.setEnvironment(null);
        try {
            for (XMLCommand lCommand : _commands) {
                if (!lCommand.execute(lAccessor, pLocale)) {
                    setError(lCommand.getErrorCode(), lCommand.getErrorMessage());
                    return false;
                }
            }
            lAccessor.commit();
            setError(null, null);
            return true;
        } catch (RuntimeException | Error e) {
            setError(NvElementFactory.instance().getErrorCode(e), NvElementFactory.instance().getErrorMessage(e, pLocale));
            return false;
        } finally {
            lAccessor.unsetEnvironment();
        }
    }
}
