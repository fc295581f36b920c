package com.welroro.ccb.sfw.application;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.identitymaps.CacheId;
import org.eclipse.persistence.logging.JavaLog;
import org.eclipse.persistence.mappings.CollectionMapping;
import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ObjectLevelReadQuery;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadObjectQuery;
import org.eclipse.persistence.queries.ReportQuery;
import org.eclipse.persistence.queries.ReportQueryResult;
import org.eclipse.persistence.sessions.Project;
import org.eclipse.persistence.sessions.Session;
import org.eclipse.persistence.sessions.server.Server;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.stereotype.Component;

/**
 * Creates and reads the domain objects, and holds the database session of the server.
 * <p>
 * {@link #connect()} logs in to the database named in the settings ({@link JdbcLogin}) with the
 * descriptors of all domain classes: the classes the modules' <code>BOregister</code> classes
 * register (each has a static <code>descriptor()</code> method), and the descriptors of the
 * persistence definitions ({@link PersistenceDefinitionBase} subclasses) below com.welroro not
 * reached that way.
 * <p>
 * Reads return the shared objects of the session cache (see {@link TransactionContext} for
 * working copies). Within a transaction that already writes to the database, reads run on its
 * connection and so see its changes. Classes are replaced by their configured classes
 * ({@link AbstractDomainObject#lookupClass(Class)}).
 */
public final class AbstractFactory {

    /** Value of the bind parameter of the long read methods: the session's default binding. */
    public static final int BIND_PARAMETERS_DEFAULT = -1;

    /** Error code: a class cannot be instantiated; arguments: class name, reason. */
    public static final String RC_INSTANTIATION_FAILED = "FUNC_FRMWK_SRV.InstantiationFailed";

    /** Error code: the class has no public key; argument: class name. */
    public static final String RC_NO_PUBLIC_KEY = "FUNC_FRMWK_SRV.NoPublicKey";

    /** Error code: the server is not connected to the database. */
    public static final String RC_NOT_CONNECTED = "FUNC_FRMWK_SRV.NotConnected";

    /** Error code: a JDBC connection cannot be opened; argument: the database message. */
    public static final String RC_CONNECTION_FAILED = "FUNC_FRMWK_SRV.ConnectionFailed";

    /** The modules' registers of domain classes. */
    static final String[] BO_REGISTERS = {
        "com.welroro.APAuthentication.bscs_core.BOregister",
        "com.welroro.Accounting.BookingRequest.bscs_core.BOregister",
        "com.welroro.Accounting.PaymentConfiguration.bscs_core.BOregister",
        "com.welroro.Accounting.bscs_core.BOregister",
        "com.welroro.Billing.bscs_core.BOregister",
        "com.welroro.BusinessPartner.bscs_core.BOregister",
        "com.welroro.BusinessPartnerEventManagement.bscs_core.BOregister",
        "com.welroro.CommonDomain.Parameter.bscs_core.BOregister",
        "com.welroro.CommonDomain.bscs_core.BOregister",
        "com.welroro.Contract.bscs_core.BOregister",
        "com.welroro.CostControl.bscs_core.BOregister",
        "com.welroro.Lifecycle.BOregister",
        "com.welroro.MarketSegment.bscs_core.BOregister",
        "com.welroro.Pricing.bscs_core.BOregister",
        "com.welroro.Product.bscs_core.BOregister",
        "com.welroro.Promotions.bscs_core.BOregister",
        "com.welroro.Resource.bscs_core.BOregister",
        "com.welroro.RiskManagement.bscs_core.BOregister",
        "com.welroro.TaskManagement.bscs_core.BOregister",
        "com.welroro.TaxManagement.bscs_core.BOregister",
        "com.welroro.Topology.bscs_core.BOregister",
        "com.welroro.UsageData.bscs_core.BOregister",
        "com.welroro.cma.common.domain.BOregister",
        "com.welroro.cma.contract.domain.BOregister",
        "com.welroro.cma.crs.domain.BOregister",
        "com.welroro.cma.product.domain.BOregister",
        "com.welroro.cma.resource.domain.BOregister",
        "com.welroro.cma.topology.domain.BOregister",
        "com.welroro.cms.commondomain.bscs_core.BOregister",
        "com.welroro.inservices.PrepaidContract.BOregister",
        "com.welroro.inservices.ReferenceData.BOregister",
    };

    private static final Logger LOG = Logger.getLogger("SystemLog");

    private static final Map<String, Object> SINGLETONS = new HashMap<String, Object>();

    private static volatile Server _server;

    private AbstractFactory() {
    }

    // ------------------------------------------------------------------ session

    /**
     * Logs in to the database: builds the descriptors of all domain classes and opens the server
     * session. Does nothing if already connected. Registers or domain classes that cannot be
     * loaded are logged and left out. Some descriptors take converters from the Spring context
     * ({@link com.welroro.ccb.func.spring.ApplicationContextHolder}), so it must be set up first.
     *
     * @throws org.eclipse.persistence.exceptions.EclipseLinkException if a descriptor is invalid
     *         or the database refuses the login
     */
    public static synchronized void connect() {
        if (_server != null) {
            return;
        }
        Project lProject = new Project(JdbcLogin.getInstance().createDatabaseLogin());
        for (ClassDescriptor lDescriptor : collectDescriptors()) {
            if (AbstractDomainObject.class.isAssignableFrom(lDescriptor.getJavaClass())) {
                AbstractDomainObject.addEventListener(lDescriptor);
            }
            if (ReadOnlyObject.class.isAssignableFrom(lDescriptor.getJavaClass())) {
                lProject.addDefaultReadOnlyClass(lDescriptor.getJavaClass());
            }
            JdbcLogin.getInstance().delimitKeywordColumns(lDescriptor);
            lProject.addDescriptor(lDescriptor);
        }
        Server lServer = lProject.createServerSession();
        lServer.setSessionLog(new JavaLog());
        lServer.login();
        _server = lServer;
        LOG.info("Connected to " + JdbcLogin.getInstance().getDatabaseName() + " with "
                 + lProject.getDescriptors().size() + " descriptors");
    }

    /**
     * Logs out from the database; a later {@link #connect()} logs in again.
     */
    public static synchronized void disconnect() {
        if (_server != null) {
            _server.logout();
            _server = null;
        }
    }

    /**
     * @return <code>true</code> between {@link #connect()} and {@link #disconnect()}
     */
    public static boolean isConnected() {
        return _server != null;
    }

    /**
     * @return the server session
     * @throws SystemException if the server is not connected
     */
    public static Server getServerSession() {
        Server lServer = _server;
        if (lServer == null) {
            throw new SystemException(RC_NOT_CONNECTED);
        }
        return lServer;
    }

    /**
     * @return the server session, for queries outside transactions
     * @throws SystemException if the server is not connected
     */
    public static Session getSession() {
        return getServerSession();
    }

    /**
     * @param pClass the configured class to read
     * @return the session to read it: the current transaction's client session for an isolated
     *         class (never read through the server session), else
     *         {@link TransactionContext#getSessionForRead()}
     */
    private static Session getSessionForRead(Class<?> pClass) {
        ClassDescriptor lDescriptor = pClass == null ? null : getSession().getDescriptor(pClass);
        if (lDescriptor != null && lDescriptor.getCachePolicy().isIsolated() && ServiceContext.isCurrentContextAvailable()) {
            return TransactionContext.getCurrent().getSessionForQuery();
        }
        return TransactionContext.getSessionForRead();
    }

    /**
     * Opens a JDBC connection of its own (auto-commit), e.g. for stored procedures; the caller
     * closes it.
     *
     * @return the connection
     * @throws ComponentException if the database refuses
     */
    public static Connection getJDBCConnection() throws ComponentException {
        try {
            return JdbcLogin.getInstance().connect();
        } catch (SQLException e) {
            throw new ComponentException(RC_CONNECTION_FAILED, e, e.getMessage());
        }
    }

    // ------------------------------------------------------------------ creation

    /**
     * Creates an object of a class (its configured class) with the no-argument constructor. A
     * persistent domain object becomes a new object of the current transaction: it gets its
     * aggregated objects ({@link AbstractDomainObject#createAggregatedObjects()}), then
     * {@link AbstractDomainObject#postBuild()} and {@link AbstractDomainObject#postClone()} are
     * called. Other classes are only instantiated.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @return the new object
     * @throws ComponentException if the class cannot be instantiated
     */
    public static <T> T createObject(Class<?> pClass) throws ComponentException {
        return createObject(pClass, new Object[0]);
    }

    /**
     * Creates an object of a class given by name, see {@link #createObject(Class)}.
     *
     * @param <T> the type expected by the caller
     * @param pClassName the fully qualified class name
     * @return the new object
     * @throws ComponentException if the class cannot be loaded or instantiated
     */
    public static <T> T createObject(String pClassName) throws ComponentException {
        return createObject(AbstractDomainObject.lookupClassByName(pClassName));
    }

    /**
     * Creates an object with the constructor matching the arguments, see {@link #createObject(Class)}.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pArguments the constructor arguments
     * @return the new object
     * @throws ComponentException if the class cannot be instantiated
     */
    @SuppressWarnings("unchecked")
    public static <T> T createObject(Class<?> pClass, Object... pArguments) throws ComponentException {
        Object lObject = instantiate(AbstractDomainObject.lookupClass(pClass), pArguments);
        if (lObject instanceof AbstractDomainObject) {
            initializeNewObject((AbstractDomainObject) lObject, null);
        }
        return (T) lObject;
    }

    /**
     * Creates an object aggregated in another one (stored in its row), see
     * {@link #createObject(Class)}; it is told its parent
     * ({@link AbstractDomainObject#setAggregatingParent(AbstractDomainObject)}).
     *
     * @param <T> the type expected by the caller
     * @param pParent the aggregating object
     * @param pClass the class of the aggregated object
     * @return the new object
     * @throws ComponentException if the class cannot be instantiated
     */
    @SuppressWarnings("unchecked")
    public static <T> T createAggregatedObject(AbstractDomainObject pParent, Class<?> pClass) throws ComponentException {
        AbstractDomainObject lObject = (AbstractDomainObject) instantiate(AbstractDomainObject.lookupClass(pClass), new Object[0]);
        initializeNewObject(lObject, pParent);
        return (T) lObject;
    }

    /**
     * Returns the single instance registered under a class name, creating it from the (configured)
     * class of that name on first request.
     *
     * @param <T> the type expected by the caller
     * @param pName the class name, e.g. a plugin's class named in the settings
     * @param pClass the class, or a superclass, of the instance
     * @return the instance
     * @throws ComponentException if the class cannot be instantiated
     */
    @SuppressWarnings("unchecked")
    public static <T> T createSingleton(String pName, Class<?> pClass) throws ComponentException {
        synchronized (SINGLETONS) {
            Object lInstance = SINGLETONS.get(pName);
            if (lInstance == null) {
                lInstance = instantiate(AbstractDomainObject.lookupClassByName(pName), new Object[0]);
                SINGLETONS.put(pName, lInstance);
            }
            return (T) lInstance;
        }
    }

    /**
     * @return a new SQL read query, to be executed in the current transaction
     */
    public static DataReadQuery createReadQuery() {
        return new DataReadQuery();
    }

    // ------------------------------------------------------------------ reads by key

    /**
     * Reads an object by primary key (from the cache if it is there).
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pKeyValues the key values in the order of the descriptor's key fields
     * @return the object, or null if there is none or the key is null
     * @throws ComponentException on database errors
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObjectFromID(Class<?> pClass, Serializable... pKeyValues) throws ComponentException {
        Class<?> lClass = AbstractDomainObject.lookupClass(pClass);
        Object lId = toId(lClass, pKeyValues);
        if (lId == null) {
            // no key names no object; a query without selection id would read any row
            return null;
        }
        ReadObjectQuery lQuery = new ReadObjectQuery(lClass);
        lQuery.setSelectionId(lId);
        return (T) getSessionForRead(lClass).executeQuery(lQuery);
    }

    /**
     * Returns an object by primary key only if it is in the session cache.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pKeyValues the key values
     * @return the cached object, or null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getCachedObjectFromID(Class<?> pClass, Serializable... pKeyValues) {
        Class<?> lClass = AbstractDomainObject.lookupClass(pClass);
        return (T) getSession().getIdentityMapAccessor().getFromIdentityMap(toId(lClass, pKeyValues), lClass);
    }

    /**
     * Returns a new object of the current transaction by key
     * ({@link AbstractDomainObject#registerPrimaryKeyValues(Serializable[])}), else reads the object
     * like {@link #getObjectFromID(Class, Serializable[])}.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pKeyValues the key values
     * @return the object, or null
     * @throws ComponentException on database errors
     */
    @SuppressWarnings("unchecked")
    public static <T> T getNewObjectFromID(Class<?> pClass, Serializable... pKeyValues) throws ComponentException {
        if (ServiceContext.isCurrentContextAvailable()) {
            Object lNew = TransactionContext.getCurrent().getNewObject(AbstractDomainObject.lookupClass(pClass), pKeyValues);
            if (lNew != null) {
                return (T) lNew;
            }
        }
        return getObjectFromID(pClass, pKeyValues);
    }

    /**
     * Reads an object by its public key (the attribute the descriptor names as public key).
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pPublicKey the public key
     * @return the object, or null if there is none
     * @throws ComponentException if the class has no public key, or on database errors
     */
    public static <T> T getObjectFromPublicKey(Class<?> pClass, String pPublicKey) throws ComponentException {
        return getObjectFromPublicKey(pClass, (Object) pPublicKey);
    }

    /**
     * Reads an object by a numeric public key, see {@link #getObjectFromPublicKey(Class, String)}.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pPublicKey the public key
     * @return the object, or null
     * @throws ComponentException if the class has no public key, or on database errors
     */
    public static <T> T getObjectFromPublicKey(Class<?> pClass, long pPublicKey) throws ComponentException {
        return getObjectFromPublicKey(pClass, Long.valueOf(pPublicKey));
    }

    /**
     * Reads an object by its public key, see {@link #getObjectFromPublicKey(Class, String)}.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pPublicKey the public key
     * @return the object, or null
     * @throws ComponentException if the class has no public key, or on database errors
     */
    public static <T> T getObjectFromPublicKey(Class<?> pClass, Object pPublicKey) throws ComponentException {
        Class<?> lClass = AbstractDomainObject.lookupClass(pClass);
        ClassDescriptor lDescriptor = getSession().getDescriptor(lClass);
        String lAttribute = lDescriptor == null ? null : AbstractDomainObject.getPublicKeyAttribute(lDescriptor);
        if (lAttribute == null) {
            throw new ComponentException(RC_NO_PUBLIC_KEY, lClass.getName());
        }
        return readQueryObject(lClass, new ExpressionBuilder().get(lAttribute).equal(pPublicKey));
    }

    // ------------------------------------------------------------------ reads by expression

    /**
     * Reads the first object matching an expression.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pExpression the selection, null for any object
     * @return the object, or null
     * @throws ComponentException on database errors
     */
    public static <T> T readQueryObject(Class<?> pClass, Expression pExpression) throws ComponentException {
        return readQueryObject(pClass, pExpression, false);
    }

    /**
     * Reads the first object matching an expression.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pExpression the selection
     * @param pRefresh <code>true</code> to read the object from the database even if it is
     *        cached, updating the cached object
     * @return the object, or null
     * @throws ComponentException on database errors
     */
    public static <T> T readQueryObject(Class<?> pClass, Expression pExpression, boolean pRefresh)
        throws ComponentException {
        return readQueryObject(pClass, pExpression, pRefresh, false, true, true);
    }

    /**
     * Reads the first object matching an expression.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pExpression the selection
     * @param pRefresh <code>true</code> to refresh the cached object from the database
     * @param pCascadeRefresh <code>true</code> to refresh the objects it owns too
     * @param pMaintainCache <code>false</code> to build the object outside the cache
     * @param pBindParameters whether the values are bound as parameters
     * @return the object, or null
     * @throws ComponentException on database errors
     */
    @SuppressWarnings("unchecked")
    public static <T> T readQueryObject(Class<?> pClass, Expression pExpression, boolean pRefresh,
                                        boolean pCascadeRefresh, boolean pMaintainCache, boolean pBindParameters)
        throws ComponentException {
        ReadObjectQuery lQuery = new ReadObjectQuery(AbstractDomainObject.lookupClass(pClass), pExpression);
        configure(lQuery, pRefresh, pCascadeRefresh, pMaintainCache);
        lQuery.setShouldBindAllParameters(pBindParameters);
        return (T) getSessionForRead(lQuery.getReferenceClass()).executeQuery(lQuery);
    }

    /**
     * Reads the objects matching an expression.
     *
     * @param pClass the class
     * @param pExpression the selection, null for all objects
     * @return the objects
     * @throws ComponentException on database errors
     */
    public static Vector readQueryObjects(Class<?> pClass, Expression pExpression) throws ComponentException {
        return readQueryObjects(pClass, pExpression, null, false, BIND_PARAMETERS_DEFAULT, false, false, false, true);
    }

    /**
     * Reads the objects matching an expression.
     *
     * @param pClass the class
     * @param pExpression the selection
     * @param pRefresh <code>true</code> to refresh cached objects from the database
     * @return the objects
     * @throws ComponentException on database errors
     */
    public static Vector readQueryObjects(Class<?> pClass, Expression pExpression, boolean pRefresh)
        throws ComponentException {
        return readQueryObjects(pClass, pExpression, null, false, BIND_PARAMETERS_DEFAULT, false, pRefresh, false, true);
    }

    /**
     * Reads the objects matching an expression in an order.
     *
     * @param pClass the class
     * @param pExpression the selection
     * @param pOrdering the orderings, e.g. <code>builder.get("_date").descending()</code>
     * @return the objects
     * @throws ComponentException on database errors
     */
    public static Vector readQueryObjects(Class<?> pClass, Expression pExpression, Expression[] pOrdering)
        throws ComponentException {
        return readQueryObjects(pClass, pExpression, pOrdering, false, BIND_PARAMETERS_DEFAULT, false, false, false, true);
    }

    /**
     * Reads the objects matching an expression with query options.
     *
     * @param pClass the class
     * @param pExpression the selection
     * @param pDistinct <code>true</code> to read distinct rows
     * @param pBindParameters {@link #BIND_PARAMETERS_DEFAULT}, 0 to print values into the SQL, or
     *        a positive value to bind them
     * @param pCacheStatement <code>true</code> to keep the prepared statement
     * @param pRefresh <code>true</code> to refresh cached objects
     * @param pCascadeRefresh <code>true</code> to refresh the objects they own too
     * @return the objects
     * @throws ComponentException on database errors
     */
    public static Vector readQueryObjects(Class<?> pClass, Expression pExpression, boolean pDistinct,
                                                 int pBindParameters, boolean pCacheStatement, boolean pRefresh,
                                                 boolean pCascadeRefresh) throws ComponentException {
        return readQueryObjects(pClass, pExpression, null, pDistinct, pBindParameters, pCacheStatement, pRefresh,
                                pCascadeRefresh, true);
    }

    /**
     * Reads the objects matching an expression in an order with query options, see
     * {@link #readQueryObjects(Class, Expression, boolean, int, boolean, boolean, boolean)}.
     *
     * @param pClass the class
     * @param pExpression the selection
     * @param pOrdering the orderings, may be null
     * @param pDistinct <code>true</code> to read distinct rows
     * @param pBindParameters the parameter binding
     * @param pCacheStatement <code>true</code> to keep the prepared statement
     * @param pRefresh <code>true</code> to refresh cached objects
     * @param pCascadeRefresh <code>true</code> to refresh the objects they own too
     * @return the objects
     * @throws ComponentException on database errors
     */
    public static Vector readQueryObjects(Class<?> pClass, Expression pExpression, Expression[] pOrdering,
                                                 boolean pDistinct, int pBindParameters, boolean pCacheStatement,
                                                 boolean pRefresh, boolean pCascadeRefresh) throws ComponentException {
        return readQueryObjects(pClass, pExpression, pOrdering, pDistinct, pBindParameters, pCacheStatement, pRefresh,
                                pCascadeRefresh, true);
    }

    /**
     * Reads the objects matching an expression in an order with query options, see
     * {@link #readQueryObjects(Class, Expression, boolean, int, boolean, boolean, boolean)}.
     *
     * @param pClass the class
     * @param pExpression the selection
     * @param pOrdering the orderings, may be null; null entries are skipped
     * @param pDistinct <code>true</code> to read distinct rows
     * @param pBindParameters the parameter binding
     * @param pCacheStatement <code>true</code> to keep the prepared statement
     * @param pRefresh <code>true</code> to refresh cached objects
     * @param pCascadeRefresh <code>true</code> to refresh the objects they own too
     * @param pMaintainCache <code>false</code> to build the objects outside the cache
     * @return the objects
     * @throws ComponentException on database errors
     */
    public static Vector readQueryObjects(Class<?> pClass, Expression pExpression, Expression[] pOrdering,
                                                 boolean pDistinct, int pBindParameters, boolean pCacheStatement,
                                                 boolean pRefresh, boolean pCascadeRefresh, boolean pMaintainCache)
        throws ComponentException {
        ReadAllQuery lQuery = new ReadAllQuery(AbstractDomainObject.lookupClass(pClass), pExpression);
        if (pOrdering != null) {
            for (Expression lOrdering : pOrdering) {
                if (lOrdering != null) {
                    lQuery.addOrdering(lOrdering);
                }
            }
        }
        if (pDistinct) {
            lQuery.useDistinct();
        }
        if (pBindParameters >= 0) {
            lQuery.setShouldBindAllParameters(pBindParameters > 0);
        }
        lQuery.setShouldCacheStatement(pCacheStatement);
        configure(lQuery, pRefresh, pCascadeRefresh, pMaintainCache);
        return readQueryObjects(lQuery);
    }

    /**
     * Executes a read query; its reference class is replaced by the configured class.
     *
     * @param pQuery the query
     * @return the objects
     * @throws ComponentException on database errors
     */
    @SuppressWarnings("unchecked")
    public static Vector readQueryObjects(ReadAllQuery pQuery) throws ComponentException {
        if (pQuery.getReferenceClass() != null) {
            pQuery.setReferenceClass(AbstractDomainObject.lookupClass(pQuery.getReferenceClass()));
        }
        return new Vector<Object>((List<?>) getSessionForRead(pQuery.getReferenceClass()).executeQuery(pQuery));
    }

    /**
     * Reads all objects of a class.
     *
     * @param pClass the class
     * @return the objects
     * @throws ComponentException on database errors
     */
    public static Vector readAllObjects(Class<?> pClass) throws ComponentException {
        return readQueryObjects(pClass, null);
    }

    /**
     * Reads all objects of a class; with refresh the cached objects are updated from the database
     * and the listeners of the {@link RefreshManager} are told.
     *
     * @param pClass the class
     * @param pRefresh <code>true</code> to refresh the cached objects
     * @return the objects
     * @throws ComponentException on database errors
     */
    public static Vector readAllObjects(Class<?> pClass, boolean pRefresh) throws ComponentException {
        Vector lObjects = readQueryObjects(pClass, null, pRefresh);
        if (pRefresh) {
            RefreshManager.objectsRefreshed(AbstractDomainObject.lookupClass(pClass));
        }
        return lObjects;
    }

    /**
     * Executes a query registered under a name at the class's descriptor.
     *
     * @param pClass the class
     * @param pQueryName the query name
     * @param pArguments the argument values in the order of the query's arguments
     * @return the objects
     * @throws ComponentException on database errors
     */
    @SuppressWarnings("unchecked")
    public static Vector readObjectsByQueryI(Class<?> pClass, String pQueryName, List<?> pArguments)
        throws ComponentException {
        Object lResult = TransactionContext.getSessionForRead()
                                           .executeQuery(pQueryName, AbstractDomainObject.lookupClass(pClass),
                                                         new Vector<Object>(pArguments));
        if (lResult instanceof List) {
            return new Vector<Object>((List<?>) lResult);
        }
        Vector<Object> lObjects = new Vector<Object>(1);
        if (lResult != null) {
            lObjects.add(lResult);
        }
        return lObjects;
    }

    /**
     * Executes a query registered under a name at the class's descriptor and returns its first
     * object.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pQueryName the query name
     * @param pArguments the argument values
     * @return the object, or null
     * @throws ComponentException on database errors
     */
    @SuppressWarnings("unchecked")
    public static <T> T readObjectByQuery(Class<?> pClass, String pQueryName, List<?> pArguments)
        throws ComponentException {
        Vector<?> lObjects = readObjectsByQueryI(pClass, pQueryName, pArguments);
        return lObjects.isEmpty() ? null : (T) lObjects.get(0);
    }

    /**
     * Reads attribute values of the objects matching an expression, without building the objects.
     *
     * @param pClassName the class name
     * @param pExpression the selection
     * @param pAttributes the attributes, in the order of the result values
     * @return one result per matching object
     * @throws ComponentException on database errors
     */
    @SuppressWarnings("unchecked")
    public static Vector<ReportQueryResult> readQueryAttributes(String pClassName, Expression pExpression,
                                                                String[] pAttributes) throws ComponentException {
        ReportQuery lQuery = new ReportQuery(AbstractDomainObject.lookupClassByName(pClassName), pExpression);
        for (String lAttribute : pAttributes) {
            lQuery.addAttribute(lAttribute);
        }
        return new Vector<ReportQueryResult>((List<ReportQueryResult>) TransactionContext.getSessionForRead()
                                                                                        .executeQuery(lQuery));
    }

    // ------------------------------------------------------------------ internals

    private static void configure(ObjectLevelReadQuery pQuery, boolean pRefresh, boolean pCascadeRefresh,
                                  boolean pMaintainCache) {
        if (pRefresh) {
            pQuery.refreshIdentityMapResult();
            if (pCascadeRefresh) {
                pQuery.cascadePrivateParts();
            }
        }
        if (!pMaintainCache) {
            pQuery.dontMaintainCache();
        }
    }

    /**
     * Builds the id of a key for the cache: the single value or a CacheId, each value converted
     * to the type of its key attribute.
     */
    private static Object toId(Class<?> pClass, Serializable[] pKeyValues) {
        ClassDescriptor lDescriptor = getSession().getDescriptor(pClass);
        List<Class> lTypes = lDescriptor == null ? null : lDescriptor.getObjectBuilder().getPrimaryKeyClassifications();
        Object[] lValues = new Object[pKeyValues.length];
        for (int i = 0; i < lValues.length; i++) {
            Class<?> lType = lTypes != null && i < lTypes.size() ? lTypes.get(i) : null;
            lValues[i] = lType == null || pKeyValues[i] == null ? pKeyValues[i]
                : getSession().getPlatform().convertObject(pKeyValues[i], lType);
        }
        return lValues.length == 1 ? lValues[0] : new CacheId(lValues);
    }

    private static void initializeNewObject(AbstractDomainObject pObject, AbstractDomainObject pParent) {
        replacePlaceholders(pObject);
        ClassDescriptor lDescriptor = isConnected() ? getSession().getDescriptor(pObject.getClass()) : null;
        if (pParent != null) {
            pObject.initAggregatingParent(pParent);
        } else if (lDescriptor != null && !lDescriptor.isAggregateDescriptor() && !(pObject instanceof TransientObject)) {
            TransactionContext.getCurrent().registerNewObject(pObject);
        }
        if (lDescriptor != null) {
            initializeCollections(pObject, lDescriptor);
            pObject.createAggregatedObjects();
            pObject.postBuild();
            pObject.postClone();
        }
    }

    /**
     * Gives a new object an empty container in each to-many relationship whose holder holds none.
     */
    private static void initializeCollections(AbstractDomainObject pObject, ClassDescriptor pDescriptor) {
        for (DatabaseMapping lMapping : pDescriptor.getMappings()) {
            if (lMapping.isCollectionMapping() && ((CollectionMapping) lMapping).usesIndirection()) {
                for (Class<?> lClass = pObject.getClass(); lClass != AbstractDomainObject.class; lClass = lClass.getSuperclass()) {
                    try {
                        Field lField = lClass.getDeclaredField(lMapping.getAttributeName());
                        lField.setAccessible(true);
                        Object lHolder = lField.get(pObject);
                        if (lHolder instanceof ValueHolder && ((ValueHolder) lHolder).getValue() == null) {
                            ((ValueHolder) lHolder).setValue(((CollectionMapping) lMapping).getContainerPolicy().containerInstance());
                        }
                        break;
                    } catch (NoSuchFieldException e) {
                        // declared in a superclass
                    } catch (IllegalAccessException e) {
                        throw new ComponentException(RC_INSTANTIATION_FAILED, e, pObject.getClass().getName(), e.toString());
                    }
                }
            }
        }
    }

    /**
     * Gives a new object its own value holders where it holds the shared reference data placeholder.
     */
    private static void replacePlaceholders(AbstractDomainObject pObject) {
        for (Class<?> lClass = pObject.getClass(); lClass != AbstractDomainObject.class; lClass = lClass.getSuperclass()) {
            for (Field lField : lClass.getDeclaredFields()) {
                if (!Modifier.isStatic(lField.getModifiers()) && ValueHolderInterface.class.isAssignableFrom(lField.getType())) {
                    try {
                        lField.setAccessible(true);
                        if (lField.get(pObject) == AbstractDomainObject.INIT_REF_DATA_VALUE_HOLDER) {
                            lField.set(pObject, new ValueHolder());
                        }
                    } catch (IllegalAccessException e) {
                        throw new ComponentException(RC_INSTANTIATION_FAILED, e, pObject.getClass().getName(), e.toString());
                    }
                }
            }
        }
    }

    private static Object instantiate(Class<?> pClass, Object[] pArguments) {
        Object[] lArguments = pArguments == null ? new Object[0] : pArguments;
        try {
            for (Constructor<?> lConstructor : pClass.getDeclaredConstructors()) {
                if (accepts(lConstructor.getParameterTypes(), lArguments)) {
                    lConstructor.setAccessible(true);
                    return lConstructor.newInstance(lArguments);
                }
            }
            throw new ComponentException(RC_INSTANTIATION_FAILED, pClass.getName(),
                                         "no constructor for " + lArguments.length + " arguments");
        } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof RuntimeException) {
                throw (RuntimeException) e.getTargetException();
            }
            throw new ComponentException(RC_INSTANTIATION_FAILED, e.getTargetException(), pClass.getName(),
                                         e.getTargetException().toString());
        } catch (ReflectiveOperationException e) {
            throw new ComponentException(RC_INSTANTIATION_FAILED, e, pClass.getName(), e.toString());
        }
    }

    private static boolean accepts(Class<?>[] pTypes, Object[] pArguments) {
        if (pTypes.length != pArguments.length) {
            return false;
        }
        for (int i = 0; i < pTypes.length; i++) {
            Class<?> lType = pTypes[i].isPrimitive() ? boxed(pTypes[i]) : pTypes[i];
            if (pArguments[i] == null ? pTypes[i].isPrimitive() : !lType.isInstance(pArguments[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> pPrimitive) {
        if (pPrimitive == long.class) {
            return Long.class;
        } else if (pPrimitive == int.class) {
            return Integer.class;
        } else if (pPrimitive == boolean.class) {
            return Boolean.class;
        } else if (pPrimitive == double.class) {
            return Double.class;
        } else if (pPrimitive == char.class) {
            return Character.class;
        } else if (pPrimitive == short.class) {
            return Short.class;
        } else if (pPrimitive == byte.class) {
            return Byte.class;
        }
        return Float.class;
    }

    /**
     * Collects the descriptors: those of the classes the BOregisters name, then those of the
     * persistence definitions on the class path for classes not yet covered.
     */
    private static List<ClassDescriptor> collectDescriptors() {
        Map<Class<?>, ClassDescriptor> lDescriptors = new LinkedHashMap<Class<?>, ClassDescriptor>();
        Vector<String> lClassNames = new Vector<String>();
        for (String lRegister : BO_REGISTERS) {
            try {
                Class.forName(lRegister).getMethod("registerBOs", Vector.class).invoke(null, lClassNames);
            } catch (ReflectiveOperationException | LinkageError e) {
                LOG.warning("Domain class register " + lRegister + " not available: " + e);
            }
        }
        for (String lClassName : lClassNames) {
            addDescriptor(lDescriptors, lClassName);
        }
        ClassPathScanningCandidateComponentProvider lScanner = new ClassPathScanningCandidateComponentProvider(false);
        lScanner.addIncludeFilter(new AssignableTypeFilter(PersistenceDefinitionBase.class));
        for (BeanDefinition lDefinition : lScanner.findCandidateComponents("com.welroro")) {
            addDescriptor(lDescriptors, lDefinition.getBeanClassName());
        }
        return new ArrayList<ClassDescriptor>(lDescriptors.values());
    }

    /**
     * Builds the descriptor of a class with a static descriptor() method (domain class or
     * persistence definition) and keeps it unless its class already has one.
     */
    private static void addDescriptor(Map<Class<?>, ClassDescriptor> pDescriptors, String pClassName) {
        try {
            Class<?> lClass = Class.forName(pClassName);
            if (Modifier.isAbstract(lClass.getModifiers())) {
                return;
            }
            RelationalDescriptor lDescriptor = (RelationalDescriptor) lClass.getMethod("descriptor").invoke(null);
            if (lDescriptor != null && lDescriptor.getJavaClass() != null
                && !pDescriptors.containsKey(lDescriptor.getJavaClass())) {
                pDescriptors.put(lDescriptor.getJavaClass(), lDescriptor);
            }
        } catch (NoSuchMethodException e) {
            LOG.fine(pClassName + " has no descriptor() method");
        } catch (InvocationTargetException e) {
            LOG.log(Level.WARNING, "Descriptor of " + pClassName + " failed: " + e.getTargetException(), e.getTargetException());
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            LOG.log(Level.WARNING, "Descriptor of " + pClassName + " not available: " + e, e);
        }
    }

    /**
     * The {@link IAbstractFactory} for Spring injection (bean "abstractFactory").
     */
    @Component("abstractFactory")
    public static class Bean implements IAbstractFactory {
    }
}
