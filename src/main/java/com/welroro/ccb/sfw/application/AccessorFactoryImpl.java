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
        _sessionContext.dispose();
    }

    /**
     * @return the session context, parent of the contexts the commands run in
     */
    public ServiceContext getSessionContext() {
        return _sessionContext;
    }

    /**
     * @return the client's callback, or <code>null</code>
     */
    public ClientCallbackI getCallback() {
        return _callback;
    }
}
