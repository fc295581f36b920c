package com.welroro.ccb.sfw.application;

import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.SecurityException;
import com.welroro.ccb.sfw.security.core.context.SecurityContextHelper;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.soi.ClientCallbackI;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The entry to the service layer: logs users in. There is one root; {@link #instance()} returns
 * <code>null</code> until the server has registered its commands and called {@link #initialize()}.
 */
public final class ServiceRootImpl {

    private static volatile ServiceRootImpl _instance;

    private final ServiceRootStatistics _statistics = new ServiceRootStatistics();

    private ServiceRootImpl() {
    }

    /**
     * @return the root, <code>null</code> while the service layer is not yet initialized
     */
    public static ServiceRootImpl instance() {
        return _instance;
    }

    /**
     * Opens the service layer for logins; called by the start once the commands are registered.
     *
     * @return the root
     */
    public static synchronized ServiceRootImpl initialize() {
        if (_instance == null) {
            _instance = new ServiceRootImpl();
        }
        return _instance;
    }

    /**
     * Logs a user in with the user name and password the database holds for the user.
     *
     * @param pUserName the user name
     * @param pPassword the password
     * @param pCallback the client's callback, kept with the session; may be <code>null</code>
     * @return the session, handing out service accessors
     * @throws SecurityException unknown user, wrong password, or the user is expired or disabled
     */
    public AccessorFactory login(String pUserName, String pPassword, ClientCallbackI pCallback) throws SecurityException {
        return loginWithCallBack(pUserName, pPassword, null, pCallback);
    }

    /**
     * Logs a user in, as {@link #login}, with the locale of the session.
     *
     * @param pUserName the user name
     * @param pPassword the password
     * @param pLocale the locale of the session, <code>null</code> for the default locale
     * @param pCallback the client's callback, kept with the session; may be <code>null</code>
     * @return the session, handing out service accessors
     * @throws SecurityException unknown user, wrong password, or the user is expired or disabled
     */
    public AccessorFactory loginWithCallBack(String pUserName, String pPassword, Locale pLocale,
            ClientCallbackI pCallback) throws SecurityException {
        UserI lUser = SecurityContextHelper.authenticate(pUserName, pPassword);
        ServiceContext lSession = ServiceContext.createNew();
        lSession.setUser(lUser);
        lSession.setLocale(pLocale);
        return new AccessorFactoryImpl(lSession, pCallback);
    }

    /**
     * @return the transaction statistics of the server
     */
    public ServiceRootStatistics getServiceRootStatistics() {
        return _statistics;
    }

    /**
     * Counts the transactions the server committed and rolled back, with their total duration.
     */
    public static class ServiceRootStatistics {

        private final AtomicLong _committed = new AtomicLong();

        private final AtomicLong _committedDuration = new AtomicLong();

        private final AtomicLong _rolledBack = new AtomicLong();

        private final AtomicLong _rolledBackDuration = new AtomicLong();

        /**
         * @param pDuration duration of the committed transaction in milliseconds
         */
        public void transactionCommitted(long pDuration) {
            _committed.incrementAndGet();
            _committedDuration.addAndGet(pDuration);
        }

        /**
         * @param pDuration duration of the rolled back transaction in milliseconds
         */
        public void transactionRolledBack(long pDuration) {
            _rolledBack.incrementAndGet();
            _rolledBackDuration.addAndGet(pDuration);
        }

        /**
         * @return the number of committed transactions
         */
        public long getCommittedCount() {
            return _committed.get();
        }

        /**
         * @return the total duration of the committed transactions in milliseconds
         */
        public long getCommittedDuration() {
            return _committedDuration.get();
        }

        /**
         * @return the number of rolled back transactions
         */
        public long getRolledBackCount() {
            return _rolledBack.get();
        }

        /**
         * @return the total duration of the rolled back transactions in milliseconds
         */
        public long getRolledBackDuration() {
            return _rolledBackDuration.get();
        }
    }
}
