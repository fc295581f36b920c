package com.welroro.ccb.sfw.application;

import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.sfw.audit.CommandAudit;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Executes service commands for one SOI version of a session.
 * <p>
 * A command called from outside runs in the command context of the session
 * ({@link AccessorFactoryImpl#getCommandContext()}), whose values live as long as the session, in
 * its own transaction: committed when the command returns, rolled back when it throws; its domain
 * object, transaction and switched user end with it. The code between {@link #setEnvironment} and
 * {@link #unsetEnvironment} works in that context too, in one transaction, which the code ends (see
 * {@link #commit()}); the commands it executes run in the context and its transaction and hand on
 * their domain object ({@link ServiceContext#getADO()}): each starts with the one the command
 * before left. A command called by a command runs in a child of the caller's context and in its
 * transaction. A command called from outside is audited after its commit (see {@link CommandAudit}).
 */
public class ServiceObjectImpl implements ServiceAccessor {

    private static final Logger _log = Logger.getLogger("SystemLog");

    private final AccessorFactoryImpl _factory;

    private final String _soiName;

    private final String _soiVersion;

    private ServiceContext _environment;

    private ServiceContext _previous;

    private boolean _environmentCommand;

    /**
     * @param pFactory the session
     * @param pSoiName the SOI name
     * @param pSoiVersion the SOI version
     */
    ServiceObjectImpl(AccessorFactoryImpl pFactory, String pSoiName, String pSoiVersion) {
        _factory = pFactory;
        _soiName = pSoiName;
        _soiVersion = pSoiVersion;
    }

    /**
     * @return the session this accessor belongs to
     */
    public AccessorFactory getParentFactory() {
        return _factory;
    }

    @Override
    public SVLObject execute(String pCommandName, SVLObject pInput) {
        return execute(pCommandName, ImplementationRegistry.lookupCommandVersionForSOI(pCommandName, _soiName, _soiVersion), pInput);
    }

    @Override
    public SVLObject execute(String pCommandName, String pCommandVersion, SVLObject pInput) {
        DomainServiceAdapter lImplementation = ImplementationRegistry.lookupImplementation(pCommandName, pCommandVersion);
        SVLObject lOutput = ExchangeFormatFactory.instance().createSVLObject();
        ServiceContext lCaller = ServiceContext.isCurrentContextAvailable() ? ServiceContext.getCurrent() : null;
        boolean lNested = lCaller != null && isOfSession(lCaller);
        boolean lInEnvironment = lNested && lCaller == _environment && !_environmentCommand;
        ServiceContext lContext = !lNested ? _factory.getCommandContext() : lInEnvironment ? _environment : lCaller.createChild();
        if (lNested) {
            lContext.setTransactionContext(lCaller.getTransactionContext());
        } else {
            lContext.setServiceAccessor(this);
        }
        ServiceContext.setCurrent(lContext);
        try {
            if (lNested) {
                _environmentCommand |= lInEnvironment;
                lImplementation.execute(lContext, pCommandName, pCommandVersion, pInput, lOutput);
            } else {
                TransactionContext lTransaction = TransactionContext.getCurrent();
                try {
                    lImplementation.execute(lContext, pCommandName, pCommandVersion, pInput, lOutput);
                    lTransaction.commit();
                } catch (RuntimeException | Error e) {
                    rollback(lTransaction, pCommandName);
                    throw e;
                }
                CommandAudit.audit(pCommandName, pCommandVersion, pInput, lOutput);
            }
            return lOutput;
        } finally {
            if (!lNested) {
                end(lContext);
            } else if (lInEnvironment) {
                _environmentCommand = false;
            } else {
                lContext.dispose();
            }
            restore(lCaller);
        }
    }

    /**
     * Makes the command context of this session current on the calling thread, so that code can
     * work in it (and execute commands) until {@link #unsetEnvironment()}. Its transaction is ended
     * by {@link #commit()} or by that code.
     *
     * @param pValues values to put into the context's map, may be <code>null</code>
     */
    public void setEnvironment(Map<String, ?> pValues) {
        _previous = ServiceContext.isCurrentContextAvailable() ? ServiceContext.getCurrent() : null;
        _environment = _factory.getCommandContext();
        _environment.setServiceAccessor(this);
        if (pValues != null) {
            for (Map.Entry<String, ?> lValue : pValues.entrySet()) {
                _environment.getMap().put(lValue.getKey(), lValue.getValue());
            }
        }
        ServiceContext.setCurrent(_environment);
    }

    /**
     * Ends the work of {@link #setEnvironment}: a transaction still open is rolled back, the domain
     * object and switched user end, and the context current before becomes current again.
     */
    public void unsetEnvironment() {
        if (_environment == null) {
            return;
        }
        try {
            TransactionContext lTransaction = _environment.getTransactionContext();
            if (lTransaction.isActive()) {
                rollback(lTransaction, "environment");
            }
            end(_environment);
        } finally {
            _environment = null;
            restore(_previous);
            _previous = null;
        }
    }

    /**
     * Commits the transaction of the current context (see {@link #setEnvironment}); work done
     * afterwards belongs to a new transaction.
     */
    public void commit() {
        TransactionContext.getCurrent().commit();
    }

    /**
     * Ends the work of a command or environment in the command context: its domain object, its
     * transaction and its switched user; the values in its map stay.
     */
    private static void end(ServiceContext pContext) {
        pContext.setADO(null);
        pContext.setTransactionContext(null);
        pContext.setUser(null);
    }

    private boolean isOfSession(ServiceContext pContext) {
        ServiceContext lRoot = pContext;
        while (lRoot.getParent() != null) {
            lRoot = lRoot.getParent();
        }
        return lRoot == _factory.getSessionContext();
    }

    private static void restore(ServiceContext pContext) {
        if (pContext != null) {
            ServiceContext.setCurrent(pContext);
        } else {
            ServiceContext.unsetCurrent();
        }
    }

    private static void rollback(TransactionContext pTransaction, String pWhat) {
        try {
            pTransaction.rollback();
        } catch (RuntimeException e) {
            _log.log(Level.WARNING, "Rollback failed after " + pWhat + ": " + e, e);
        }
    }
}
