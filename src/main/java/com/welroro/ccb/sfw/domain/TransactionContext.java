package com.welroro.ccb.sfw.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.exceptions.OptimisticLockException;
import org.eclipse.persistence.internal.sessions.UnitOfWorkImpl;
import org.eclipse.persistence.sessions.Session;
import org.eclipse.persistence.sessions.UnitOfWork;
import org.eclipse.persistence.sessions.server.ClientSession;

/**
 * A transaction of the domain layer: one unit of work of EclipseLink on its own client session
 * (and so its own database transaction). New objects and working copies of the domain objects
 * belong to it; {@link #commit()} validates and writes them, {@link #rollback()} discards them.
 * <p>
 * The current context is the one of the current {@link ServiceContext}
 * ({@link #getCurrent()}). A context is <em>active</em> from its creation until its work is
 * committed, rolled back or it is destroyed; registering work afterwards (any call that needs the
 * unit of work) starts a new unit of work and makes it active again. {@link #createNestedTx()}
 * starts an independent transaction that is current until it is destroyed.
 */
public class TransactionContext {

    /** Error code: a commit failed in the database; arguments: the database message. */
    public static final String RC_COMMIT_FAILED = "FUNC_FRMWK_SRV.CommitFailed";

    private static final Comparator<TransactionSynchronizationListener> BY_PRIORITY =
        (pFirst, pSecond) -> Integer.compare(pSecond.getPriority(), pFirst.getPriority());

    /** The context that was current when this nested one was created, null for a top context. */
    private final TransactionContext _parent;

    private final List<TransactionSynchronizationListener> _listeners = new ArrayList<TransactionSynchronizationListener>();

    private final DatabaseSession _databaseSession = new DatabaseSession();

    private ClientSession _clientSession;

    private UnitOfWork _unitOfWork;

    private boolean _active = true;

    private boolean _destroyed;

    /**
     * Creates a top-level context; {@link ServiceContext#getTransactionContext()} creates the one of
     * each service context.
     */
    public TransactionContext() {
        this(null);
    }

    /**
     * @param pParent the context that was current when this one was created
     */
    protected TransactionContext(TransactionContext pParent) {
        _parent = pParent;
    }

    /**
     * @return the transaction context of the current service context
     * @throws SystemException if the thread has no service context
     */
    public static TransactionContext getCurrent() throws SystemException {
        return ServiceContext.getCurrent().getTransactionContext();
    }

    /**
     * Returns the session reads of the current thread should use: the client session of the
     * current transaction while it holds a database transaction (so its own uncommitted changes are
     * seen), else the server session.
     *
     * @return the session
     */
    public static Session getSessionForRead() {
        if (ServiceContext.isCurrentContextAvailable()) {
            TransactionContext lContext = getCurrent();
            if (lContext._clientSession != null && lContext._clientSession.isInTransaction()) {
                return lContext._clientSession;
            }
        }
        return AbstractFactory.getSession();
    }

    /**
     * Starts an independent transaction (its own unit of work and database transaction) and makes
     * it the current one until {@link #destroy()}; then this context is current again.
     *
     * @return the new context
     */
    public TransactionContext createNestedTx() {
        TransactionContext lNested = new TransactionContext(this);
        ServiceContext.getCurrent().setTransactionContext(lNested);
        return lNested;
    }

    /**
     * @return <code>true</code> until the work of this context was committed, rolled back or it
     *         was destroyed
     */
    public boolean isActive() {
        return _active;
    }

    /**
     * Returns the unit of work, starting one if there is none (which makes the context active).
     *
     * @return the unit of work
     * @throws ComponentException if the context was destroyed
     */
    public UnitOfWork getUnitOfWork() throws ComponentException {
        if (_unitOfWork == null) {
            checkNotDestroyed();
            _unitOfWork = getClientSession().acquireUnitOfWork();
            _active = true;
        }
        return _unitOfWork;
    }

    /**
     * Returns the session to run queries (SQL, report and modify queries) in this transaction:
     * its client session. A modify query joins the database transaction of the unit of work if it
     * has one, else it is committed at once.
     *
     * @return the session
     */
    public Session getSessionForQuery() {
        return getClientSession();
    }

    /**
     * @return access to the database session of this transaction
     */
    public DatabaseSession getDatabaseSession() {
        return _databaseSession;
    }

    /**
     * Adds a listener for the end of the current unit of work.
     *
     * @param pListener the listener; adding it twice has no effect
     */
    public void addTransactionSynchronizationListener(TransactionSynchronizationListener pListener) {
        if (!_listeners.contains(pListener)) {
            _listeners.add(pListener);
        }
    }

    /**
     * Commits the work: tells the listeners ({@code beforeCommit}), validates every new and
     * modified working copy ({@link AbstractDomainObject#preValidate()},
     * {@link AbstractDomainObject#validateI()}, {@link AbstractDomainObject#postValidate()}),
     * tells the listeners again ({@code preWriteChanges}) and writes the changes in one database
     * transaction. If anything fails, the work is discarded and the exception is passed on; a
     * conflicting change by someone else ends in a {@link StaleDataException}.
     *
     * @throws ComponentException if validation or writing fails
     * @throws ValidationException if validation fails
     */
    public void commit() throws ComponentException, ValidationException {
        List<TransactionSynchronizationListener> lListeners = listeners();
        TransactionSynchronizationEvent lEvent = new TransactionSynchronizationEvent(this);
        try {
            for (TransactionSynchronizationListener lListener : lListeners) {
                lListener.beforeCommit(lEvent);
            }
            if (_unitOfWork != null) {
                validate((UnitOfWorkImpl) _unitOfWork);
            }
            for (TransactionSynchronizationListener lListener : listeners()) {
                lListener.preWriteChanges(lEvent);
            }
            if (_unitOfWork != null) {
                _unitOfWork.commit();
            }
        } catch (RuntimeException e) {
            abort(listeners(), lEvent);
            throw translate(e);
        }
        lListeners = listeners();
        end();
        for (TransactionSynchronizationListener lListener : lListeners) {
            lListener.transactionCommitted(lEvent);
        }
    }

    /**
     * Discards the work of this transaction.
     */
    public void rollback() {
        List<TransactionSynchronizationListener> lListeners = listeners();
        TransactionSynchronizationEvent lEvent = new TransactionSynchronizationEvent(this);
        for (TransactionSynchronizationListener lListener : lListeners) {
            lListener.beforeRollback(lEvent);
        }
        abort(lListeners, lEvent);
    }

    /**
     * Leaves the transaction: open work is discarded (the listeners are told it was aborted) and a
     * nested context stops being current. Calling it again has no effect.
     */
    public void destroy() {
        if (_destroyed) {
            return;
        }
        if (_unitOfWork != null || _clientSession != null || !_listeners.isEmpty()) {
            abort(listeners(), new TransactionSynchronizationEvent(this));
        }
        _active = false;
        _destroyed = true;
        if (ServiceContext.isCurrentContextAvailable()) {
            ServiceContext lContext = ServiceContext.getCurrent();
            if (lContext.getTransactionContext() == this) {
                lContext.setTransactionContext(_parent);
            }
        }
    }

    /**
     * Same as {@link #destroy()}: releases the transaction, discarding open work.
     */
    public void dispose() {
        destroy();
    }

    /**
     * Returns the working copy of an object in this transaction, registering it if needed. A
     * working copy of another transaction is replaced by the shared object it was made from; a new
     * object stays in the transaction that created it.
     *
     * @param pObject the object
     * @return the working copy; for a read-only class the shared object
     * @throws ComponentException if the context was destroyed
     */
    public AbstractDomainObject getInstanceForUpdate(AbstractDomainObject pObject) throws ComponentException {
        UnitOfWork lUnitOfWork = getUnitOfWork();
        if (pObject._unitOfWork == lUnitOfWork || pObject.getDescriptor() == null
            || pObject.getDescriptor().isAggregateDescriptor() || pObject.isNew()) {
            return pObject;
        }
        AbstractDomainObject lObject = pObject.isInActiveUnitOfWork() ? pObject.getOriginalObject() : pObject;
        return (AbstractDomainObject) lUnitOfWork.registerObject(lObject);
    }

    /**
     * Returns the working copies of objects, see {@link #getInstanceForUpdate(AbstractDomainObject)}.
     *
     * @param <T> the element type
     * @param pObjects the objects
     * @return a new list with the working copies in the same order
     * @throws ComponentException if the context was destroyed
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getInstanceForUpdate(List<T> pObjects) throws ComponentException {
        List<T> lCopies = new ArrayList<T>(pObjects.size());
        for (T lObject : pObjects) {
            lCopies.add((T) getInstanceForUpdate((AbstractDomainObject) lObject));
        }
        return lCopies;
    }

    /**
     * Deletes an object (shared object or working copy) when this transaction commits.
     *
     * @param pObject the object
     * @throws ComponentException if the context was destroyed
     */
    public void deleteObject(Object pObject) throws ComponentException {
        Object lObject = pObject;
        if (pObject instanceof AbstractDomainObject) {
            lObject = getInstanceForUpdate((AbstractDomainObject) pObject);
        }
        getUnitOfWork().deleteObject(lObject);
    }

    /**
     * Deletes objects when this transaction commits.
     *
     * @param <C> the collection type
     * @param pObjects the objects
     * @return the collection passed in
     * @throws ComponentException if the context was destroyed
     */
    public <C extends Collection<?>> C deleteObjects(C pObjects) throws ComponentException {
        for (Object lObject : pObjects) {
            deleteObject(lObject);
        }
        return pObjects;
    }

    /**
     * Registers an object created by the factory as new object of this transaction: it is inserted
     * when the transaction commits.
     *
     * @param pObject the new object
     * @throws ComponentException if the context was destroyed
     */
    public void registerNewObject(AbstractDomainObject pObject) throws ComponentException {
        UnitOfWork lUnitOfWork = getUnitOfWork();
        lUnitOfWork.registerNewObject(pObject);
        pObject._unitOfWork = lUnitOfWork;
    }

    /**
     * Finds a new object of this transaction by its key: the key it registered
     * ({@link AbstractDomainObject#registerPrimaryKeyValues(Serializable[])}) or else its current one.
     *
     * @param pClass the class (subclasses match too)
     * @param pKeyValues the key values
     * @return the new object, or null
     */
    public AbstractDomainObject getNewObject(Class<?> pClass, Serializable[] pKeyValues) {
        if (_unitOfWork == null) {
            return null;
        }
        for (Object lObject : ((UnitOfWorkImpl) _unitOfWork).getNewObjectsCloneToOriginal().keySet()) {
            if (pClass.isInstance(lObject) && lObject instanceof AbstractDomainObject) {
                AbstractDomainObject lNew = (AbstractDomainObject) lObject;
                Object[] lKey = lNew._registeredKey != null ? lNew._registeredKey : lNew.getPrimaryKeyValues();
                if (sameKey(lKey, pKeyValues)) {
                    return lNew;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ internals

    private ClientSession getClientSession() {
        if (_clientSession == null) {
            checkNotDestroyed();
            _clientSession = AbstractFactory.getServerSession().acquireClientSession();
            _active = true;
        }
        return _clientSession;
    }

    private void checkNotDestroyed() {
        if (_destroyed) {
            throw new IllegalStateException("The transaction context was destroyed");
        }
    }

    private List<TransactionSynchronizationListener> listeners() {
        List<TransactionSynchronizationListener> lListeners = new ArrayList<TransactionSynchronizationListener>(_listeners);
        Collections.sort(lListeners, BY_PRIORITY);
        return lListeners;
    }

    /**
     * Validates the new and modified working copies until validation creates no further ones.
     */
    private static void validate(UnitOfWorkImpl pUnitOfWork) {
        Map<Object, Object> lValidated = new IdentityHashMap<Object, Object>();
        boolean lFound = true;
        while (lFound) {
            lFound = false;
            for (Object lObject : new ArrayList<Object>(pUnitOfWork.getCloneMapping().keySet())) {
                if (!(lObject instanceof AbstractDomainObject) || lValidated.containsKey(lObject)
                    || pUnitOfWork.isObjectDeleted(lObject)) {
                    continue;
                }
                AbstractDomainObject lDomainObject = (AbstractDomainObject) lObject;
                if (pUnitOfWork.isCloneNewObject(lObject) || lDomainObject.getModified()) {
                    lValidated.put(lObject, lObject);
                    lDomainObject.validate();
                    lFound = true;
                }
            }
        }
    }

    private void abort(List<TransactionSynchronizationListener> pListeners, TransactionSynchronizationEvent pEvent) {
        try {
            if (_unitOfWork != null && _unitOfWork.isActive()) {
                _unitOfWork.release();
            }
        } finally {
            end();
            for (TransactionSynchronizationListener lListener : pListeners) {
                lListener.transactionAborted(pEvent);
            }
        }
    }

    /** Ends the unit of work: the listeners are dropped and the sessions released. */
    private void end() {
        _listeners.clear();
        _unitOfWork = null;
        if (_clientSession != null) {
            ClientSession lSession = _clientSession;
            _clientSession = null;
            if (lSession.isInTransaction()) {
                lSession.rollbackTransaction();
            }
            lSession.release();
        }
        _active = false;
    }

    private static RuntimeException translate(RuntimeException pException) {
        if (pException instanceof OptimisticLockException) {
            Object lObject = ((OptimisticLockException) pException).getObject();
            Object lId = lObject instanceof AbstractDomainObject ? Long.valueOf(((AbstractDomainObject) lObject).getId()) : null;
            return new StaleDataException(StaleDataException.RC_STALE_DATA, pException,
                new Object[] { lObject == null ? null : lObject.getClass().getSimpleName(), lId });
        }
        if (pException instanceof org.eclipse.persistence.exceptions.DatabaseException) {
            return new ComponentException(RC_COMMIT_FAILED, pException, pException.getMessage());
        }
        return pException;
    }

    private static boolean sameKey(Object[] pFirst, Object[] pSecond) {
        if (pFirst == null || pSecond == null || pFirst.length != pSecond.length) {
            return false;
        }
        for (int i = 0; i < pFirst.length; i++) {
            Object lFirst = pFirst[i];
            Object lSecond = pSecond[i];
            if (lFirst instanceof Number && lSecond instanceof Number) {
                if (new BigDecimal(lFirst.toString()).compareTo(new BigDecimal(lSecond.toString())) != 0) {
                    return false;
                }
            } else if (lFirst == null ? lSecond != null : !lFirst.equals(lSecond)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Access to the database session of a transaction, e.g. to call stored procedures on its
     * connection.
     */
    public final class DatabaseSession {

        private DatabaseSession() {
        }

        /**
         * @return the client session of the transaction; a database transaction begun on it joins
         *         the one of the unit of work
         */
        public ClientSession getClientSession() {
            return TransactionContext.this.getClientSession();
        }
    }
}
