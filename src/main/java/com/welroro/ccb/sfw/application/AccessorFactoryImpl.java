package com.welroro.ccb.sfw.application;

import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.common.soi.ServiceLayerIntrospector;
import com.welroro.ccb.common.soi.UnknownComponentException;
import com.welroro.ccb.soi.ClientCallbackI;

/**
 * The session of one login: its session context (user, locale, session values) and the accessors
 * it handed out.
 */
public class AccessorFactoryImpl implements AccessorFactory {

    private final ServiceContext _sessionContext;

    private final ClientCallbackI _callback;

    private ServiceContext _commandContext;

    /**
     * @param pSessionContext the session context, holding the logged in user
     * @param pCallback the client's callback, may be <code>null</code>
     */
    AccessorFactoryImpl(ServiceContext pSessionContext, ClientCallbackI pCallback) {
        _sessionContext = pSessionContext;
        _callback = pCallback;
    }

    @Override
    public ServiceAccessor getServiceAccessor(String pSoiName, String pSoiVersion) throws UnknownComponentException {
        if (!ServiceLayerIntrospector.isSOIVersion(pSoiName, pSoiVersion)) {
            throw new UnknownComponentException(pSoiName, pSoiVersion);
        }
        return new ServiceObjectImpl(this, pSoiName, pSoiVersion);
    }

    @Override
    public void dispose() {
        if (_commandContext != null) {
            _commandContext.dispose();
        }
        _sessionContext.dispose();
    }

    /**
     * @return the session context, parent of the contexts the commands run in
     */
    public ServiceContext getSessionContext() {
        return _sessionContext;
    }

    /**
     * Returns the context the commands called from outside run in: a child of the session context
     * that lives as long as the session, so that the values a command leaves in its map reach the
     * commands after it (e.g. the usage data records a read leaves for the read of their details).
     *
     * @return the command context of the session
     */
    ServiceContext getCommandContext() {
        if (_commandContext == null) {
            _commandContext = _sessionContext.createChild();
        }
        return _commandContext;
    }

    /**
     * @return the client's callback, or <code>null</code>
     */
    public ClientCallbackI getCallback() {
        return _callback;
    }
}
