package com.welroro.ccb.sfw.application;

import com.welroro.ccb.common.EventMap;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.security.core.context.SecurityContextHelper;
import com.welroro.ccb.sfw.security.UserI;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The context service code runs in. Each thread has at most one current context
 * ({@link #getCurrent()}). A login creates the session context (the factory context) holding the
 * user, the locale and the session values; the commands run in a child context of it, whose
 * values live as long as the session, each with its own domain object ({@link #getADO()}) and
 * transaction context (a command called by a command in a child of the caller's context).
 * <p>
 * While a context is current, the Spring security context of the thread holds its user.
 */
public class ServiceContext {

    /** Error code thrown by {@link #getCurrent()} when the thread has no context. */
    public static final String RC_NO_CURRENT_CONTEXT = "FUNC_FRMWK_SRV.id0312";

    private static final ThreadLocal<ServiceContext> _current = new ThreadLocal<ServiceContext>();

    /** Listeners for changes of the values in the maps of all contexts. */
    private static final PropertyChangeSupport _listeners = new PropertyChangeSupport(ServiceContext.class);

    private final ServiceContext _parent;

    private final EventMap _map;

    private final List<ContextListener> _contextListeners = new ArrayList<ContextListener>();

    private UserI _user;

    private Locale _locale;

    private ServiceAccessor _serviceAccessor;

    private AbstractDomainObject _ado;

    private TransactionContext _transactionContext;

    /**
     * @param pParent the parent context, <code>null</code> for a session or stand-alone context
     */
    protected ServiceContext(ServiceContext pParent) {
        _parent = pParent;
        _map = new EventMap(this, _listeners);
    }

    // ------------------------------------------------------------------ current context

    /**
     * @return the context of the calling thread
     * @throws SystemException {@link #RC_NO_CURRENT_CONTEXT} if the thread has none
     */
    public static ServiceContext getCurrent() {
        ServiceContext lContext = _current.get();
        if (lContext == null) {
            throw new SystemException(RC_NO_CURRENT_CONTEXT, new Object[0]);
        }
        return lContext;
    }

    /**
     * @return <code>true</code> if the calling thread has a context
     */
    public static boolean isCurrentContextAvailable() {
        return _current.get() != null;
    }

    /**
     * Makes a context the current one of the calling thread and puts its user into the thread's
     * security context.
     *
     * @param pContext the context
     */
    public static void setCurrent(ServiceContext pContext) {
        _current.set(pContext);
        SecurityContextHelper.setUser(pContext.getUser());
    }

    /**
     * Leaves the calling thread without context and without security context.
     */
    public static void unsetCurrent() {
        _current.remove();
        SecurityContextHelper.setUser(null);
    }

    /**
     * Creates a stand-alone context, without parent and user. It is not made current.
     *
     * @return the new context
     */
    public static ServiceContext createNew() {
        return new ServiceContext(null);
    }

    /**
     * @return the factory (session) context of the current context: the root of its parents
     */
    public static ServiceContext getFactoryContext() {
        ServiceContext lContext = getCurrent();
        while (lContext._parent != null) {
            lContext = lContext._parent;
        }
        return lContext;
    }

    /**
     * @return the listeners told of every value change in the maps of the contexts; the events
     *         have the context as source
     */
    public static PropertyChangeSupport getListeners() {
        return _listeners;
    }

    // ------------------------------------------------------------------ structure

    /**
     * Creates a context below this one; the listeners of this context and its parents are told.
     *
     * @return the new context
     */
    public ServiceContext createChild() {
        ServiceContext lChild = new ServiceContext(this);
        for (ContextListener lListener : lChild.allListeners()) {
            lListener.created(lChild);
        }
        return lChild;
    }

    /**
     * @return the parent context, <code>null</code> for a session or stand-alone context
     */
    public ServiceContext getParent() {
        return _parent;
    }

    /**
     * @return the values of this context; changes are reported to {@link #getListeners()}
     */
    public EventMap getMap() {
        return _map;
    }

    /**
     * Adds a listener told when a child of this context is created and when this context or a
     * child ends.
     *
     * @param pListener the listener
     */
    public void addContextListener(ContextListener pListener) {
        synchronized (_contextListeners) {
            if (!_contextListeners.contains(pListener)) {
                _contextListeners.add(pListener);
            }
        }
    }

    /**
     * Ends this context: tells the listeners of this context and its parents.
     */
    public void dispose() {
        for (ContextListener lListener : allListeners()) {
            lListener.disposed(this);
        }
        synchronized (_contextListeners) {
            _contextListeners.clear();
        }
    }

    private List<ContextListener> allListeners() {
        List<ContextListener> lListeners = new ArrayList<ContextListener>();
        for (ServiceContext lContext = this; lContext != null; lContext = lContext._parent) {
            synchronized (lContext._contextListeners) {
                lListeners.addAll(lContext._contextListeners);
            }
        }
        return lListeners;
    }

    // ------------------------------------------------------------------ command data

    /**
     * @return the domain object the command works on, or <code>null</code>
     */
    public AbstractDomainObject getADO() {
        return _ado;
    }

    /**
     * @param pADO the domain object the command works on
     */
    public void setADO(AbstractDomainObject pADO) {
        _ado = pADO;
    }

    /**
     * Returns the transaction context of this context, creating it when first asked for.
     * {@link TransactionContext#getCurrent()} is the one of the current context.
     *
     * @return the transaction context
     */
    public TransactionContext getTransactionContext() {
        if (_transactionContext == null) {
            _transactionContext = new TransactionContext();
        }
        return _transactionContext;
    }

    /**
     * @param pTransactionContext the transaction context to use from now on; <code>null</code>
     *        makes the next {@link #getTransactionContext()} create a new one
     */
    public void setTransactionContext(TransactionContext pTransactionContext) {
        _transactionContext = pTransactionContext;
    }

    /**
     * @return the accessor that executes commands in this context (for nested commands), or
     *         <code>null</code> for a stand-alone context
     */
    public ServiceAccessor getServiceAccessor() {
        return _serviceAccessor != null || _parent == null ? _serviceAccessor : _parent.getServiceAccessor();
    }

    /**
     * @param pServiceAccessor the accessor that executes commands in this context
     */
    public void setServiceAccessor(ServiceAccessor pServiceAccessor) {
        _serviceAccessor = pServiceAccessor;
    }

    // ------------------------------------------------------------------ user

    /**
     * @return the user of this context (a switched user, else the user of the session), or
     *         <code>null</code>
     */
    public UserI getUser() {
        return _user != null || _parent == null ? _user : _parent.getUser();
    }

    /**
     * Sets the user of this context; for the current context also in the thread's security context.
     *
     * @param pUser the user
     */
    public void setUser(UserI pUser) {
        _user = pUser;
        if (_current.get() == this) {
            SecurityContextHelper.setUser(getUser());
        }
    }

    /**
     * @return the name of the user, or <code>null</code> if the context has no user
     */
    public String getPrincipalName() {
        UserI lUser = getUser();
        return lUser == null ? null : lUser.getUsername();
    }

    /**
     * Switches the user of the session (the factory context) to another user, for this command
     * and the following ones of the session.
     *
     * @param pUserName the name of the user
     * @throws org.springframework.security.core.userdetails.UsernameNotFoundException unknown user
     */
    public void switchUser(String pUserName) {
        UserI lUser = SecurityContextHelper.loadUser(pUserName);
        ServiceContext lRoot = this;
        for (ServiceContext lContext = this; lContext != null; lContext = lContext._parent) {
            lContext._user = null;
            lRoot = lContext;
        }
        lRoot.setUser(lUser);
        if (_current.get() == this) {
            SecurityContextHelper.setUser(lUser);
        }
    }

    /**
     * Switches the user of this context only, e.g. to run a step as the user who requested it.
     *
     * @param pUserName the name of the user
     * @throws org.springframework.security.core.userdetails.UsernameNotFoundException unknown user
     */
    public void switchUserEnforced(String pUserName) {
        setUser(SecurityContextHelper.loadUser(pUserName));
    }

    /**
     * @return the locale of the session, the default locale if none is set
     */
    public Locale getLocale() {
        if (_locale != null) {
            return _locale;
        }
        return _parent == null ? Locale.getDefault() : _parent.getLocale();
    }

    /**
     * @param pLocale the locale of this context and its children
     */
    public void setLocale(Locale pLocale) {
        _locale = pLocale;
    }
}
