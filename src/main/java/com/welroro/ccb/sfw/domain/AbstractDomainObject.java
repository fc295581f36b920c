package com.welroro.ccb.sfw.domain;

import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.inl.LocalizationManager;
import com.welroro.ccb.func.inl.XmlResourceException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.descriptors.DescriptorEvent;
import org.eclipse.persistence.descriptors.DescriptorEventAdapter;
import org.eclipse.persistence.descriptors.DescriptorEventListener;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.descriptors.VersionLockingPolicy;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.OptimisticLockingPolicy;
import org.eclipse.persistence.internal.helper.DatabaseField;
import org.eclipse.persistence.internal.sessions.AbstractSession;
import org.eclipse.persistence.internal.sessions.ObjectChangeSet;
import org.eclipse.persistence.internal.sessions.UnitOfWorkChangeSet;
import org.eclipse.persistence.internal.sessions.UnitOfWorkImpl;
import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.sessions.DatabaseRecord;
import org.eclipse.persistence.sessions.UnitOfWork;
import org.eclipse.persistence.sessions.changesets.ChangeRecord;

/**
 * Base of all domain classes. A domain object is either a shared object (read through
 * {@link AbstractFactory}, held in the session cache, not to be changed) or a working copy in the
 * unit of work of a {@link TransactionContext}: a new object created by
 * {@link AbstractFactory#createObject(Class)}, or a copy obtained by
 * {@link #getInstanceForUpdate()}. Working copies are written when the transaction commits.
 * <p>
 * The persistence events of EclipseLink are handed to the overridable hooks: {@link #postBuild()}
 * (after the object was built from a row, and for new objects after creation), {@link #postClone()}
 * (after a working copy was made, and for new objects after creation), {@link #postMerge()},
 * {@link #postRefresh()}, {@link #preWrite()}, {@link #preInsert()}, {@link #preUpdate()},
 * {@link #aboutToInsert(DescriptorEvent)} and {@link #aboutToUpdate(DescriptorEvent)}. Before a
 * commit writes anything, every new or modified working copy and its aggregated objects are
 * validated: {@link #preValidate()}, {@link #validateI()}, {@link #postValidate()}.
 * <p>
 * Subclasses keep their persistent state in fields mapped by their persistence definition (see
 * {@link PersistenceDefinitionBase}); the fields of this class are never stored.
 */
public abstract class AbstractDomainObject implements AbstractDomainObjectI, Serializable {

    private static final long serialVersionUID = 1L;

    /** The log of the domain layer. */
    protected static final Logger _log = Logger.getLogger("SystemLog");

    /** Initial record version of new objects (optimistic locking). */
    public static final BigDecimal INIT_REC_VERSION = BigDecimal.ONE;

    /**
     * Shared initial value of relationship holders of reference data: it reads as null and cannot
     * be set. Building an object from the database replaces it; new objects created by the factory
     * get their own holders.
     */
    public static final ValueHolderInterface INIT_REF_DATA_VALUE_HOLDER = new ReferenceDataPlaceholder();

    /** An empty String array. */
    protected static final String[] _nullStringField = new String[0];

    /** An empty Class array, e.g. for looking up no-argument constructors. */
    protected static final Class<?>[] _nullClassField = new Class<?>[0];

    /** An empty Object array, e.g. for calling no-argument constructors. */
    protected static final Object[] _nullObjectField = new Object[0];

    /** Error code: a class cannot be loaded or used; arguments: class name, reason. */
    public static final String RC_CLASS_NOT_AVAILABLE = "FUNC_FRMWK_SRV.ClassNotAvailable";

    /** Error code: a method cannot be invoked; arguments: method, class, reason. */
    public static final String RC_METHOD_FAILED = "FUNC_FRMWK_SRV.MethodInvocationFailed";

    /** Error code: validateI() returned false; argument: class name. */
    public static final String RC_VALIDATION_FAILED = "FUNC_FRMWK_SRV.ValidationFailed";

    /** Settings node mapping domain class names to the class names used instead. */
    public static final String CLASS_MAPPING_NODE = "/Server Settings/Class Mapping";

    /** Resource bundle with the translations of {@link #getTranslation(String, String, Locale)}. */
    public static final String TRANSLATION_BUNDLE = "nls/DomainTranslations";

    private static final Map<Class<?>, Class<?>> CLASS_MAP = new ConcurrentHashMap<Class<?>, Class<?>>();

    private static final DescriptorEventListener EVENT_LISTENER = new EventListener();

    /** The unit of work this object is a working copy (or a new object) of. */
    transient UnitOfWork _unitOfWork;

    /** The object this object is aggregated in, when created by the factory. */
    private transient AbstractDomainObject _aggregatingParentObject;

    /** For the working copy of an aggregated object: the aggregated object it was copied from. */
    private transient AbstractDomainObject _originalAggregate;

    /** The key values registered by {@link #registerPrimaryKeyValues(Serializable[])}. */
    transient Object[] _registeredKey;

    private transient boolean _modified;

    /** Set when a relationship of this working copy was changed. */
    protected transient boolean _valueHolderChanged;

    // ------------------------------------------------------------------ classes and descriptors

    /**
     * Returns the class used for a domain class: the class configured for it under
     * {@value #CLASS_MAPPING_NODE} (entry named by the class name, value the class name to use),
     * else the class itself.
     *
     * @param pClass the domain class
     * @return the class to instantiate and persist
     * @throws ComponentException if the configured class cannot be loaded
     */
    public static Class lookupClass(Class pClass) throws ComponentException {
        Class<?> lClass = CLASS_MAP.get(pClass);
        if (lClass == null) {
            lClass = pClass;
            RegistryEntry lEntry = Registry.getInstance().getEntry(CLASS_MAPPING_NODE + "/" + pClass.getName());
            if (lEntry != null && lEntry.getValue() != null && !lEntry.getValue().trim().isEmpty()) {
                lClass = loadClass(lEntry.getValue().trim());
            }
            CLASS_MAP.put(pClass, lClass);
        }
        return lClass;
    }

    /**
     * Loads a class by name and returns the class used for it ({@link #lookupClass(Class)}).
     *
     * @param pClassName the fully qualified class name
     * @return the class
     * @throws ComponentException if the class cannot be loaded
     */
    public static Class<?> lookupClassByName(String pClassName) throws ComponentException {
        return lookupClass(loadClass(pClassName));
    }

    /**
     * Invokes a public static method without arguments of the class used for a class name, e.g.
     * the "initialize" method of a plugin administrator.
     *
     * @param pClassName the fully qualified class name
     * @param pMethodName the method
     * @return the result of the method
     * @throws ComponentException if the class or method is missing or the method fails; a
     *         ComponentException thrown by the method is passed on
     */
    public static Object lookupClassAndInvokeMethod(String pClassName, String pMethodName) throws ComponentException {
        Class<?> lClass = lookupClassByName(pClassName);
        try {
            Method lMethod = lClass.getMethod(pMethodName);
            return lMethod.invoke(null);
        } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof ComponentException) {
                throw (ComponentException) e.getTargetException();
            }
            throw new ComponentException(RC_METHOD_FAILED, e.getTargetException(), pMethodName, pClassName,
                                         e.getTargetException().toString());
        } catch (ReflectiveOperationException e) {
            throw new ComponentException(RC_METHOD_FAILED, e, pMethodName, pClassName, e.toString());
        }
    }

    /**
     * Builds a descriptor by calling the static <code>descriptor()</code> method of a persistence
     * definition (a subclass of {@link PersistenceDefinitionBase}).
     *
     * @param pPersistenceClass the persistence definition
     * @return the descriptor
     * @throws ComponentException if the definition has no such method or it fails
     */
    public static RelationalDescriptor lookupDescriptor(Class<?> pPersistenceClass) throws ComponentException {
        try {
            return (RelationalDescriptor) pPersistenceClass.getMethod("descriptor").invoke(null);
        } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof RuntimeException) {
                throw (RuntimeException) e.getTargetException();
            }
            throw new ComponentException(RC_METHOD_FAILED, e.getTargetException(), "descriptor()",
                                         pPersistenceClass.getName(), e.getTargetException().toString());
        } catch (ReflectiveOperationException e) {
            throw new ComponentException(RC_METHOD_FAILED, e, "descriptor()", pPersistenceClass.getName(), e.toString());
        }
    }

    /**
     * Connects a descriptor's events to the hooks of its domain objects. Adding it twice has no
     * effect.
     *
     * @param pDescriptor the descriptor
     */
    public static void addEventListener(ClassDescriptor pDescriptor) {
        if (!pDescriptor.getEventManager().getEventListeners().contains(EVENT_LISTENER)) {
            pDescriptor.getEventManager().addListener(EVENT_LISTENER);
        }
    }

    private static Class<?> loadClass(String pClassName) throws ComponentException {
        try {
            ClassLoader lLoader = Thread.currentThread().getContextClassLoader();
            return Class.forName(pClassName, true, lLoader != null ? lLoader : AbstractDomainObject.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            throw new ComponentException(RC_CLASS_NOT_AVAILABLE, e, pClassName, e.toString());
        }
    }

    // ------------------------------------------------------------------ identity

    /**
     * Returns the identifier: the value of a single numeric primary key. Classes with another key
     * override this.
     *
     * @return the identifier, {@link Long#MIN_VALUE} if there is none
     */
    @Override
    public long getId() {
        Serializable[] lKey = getPrimaryKeyValues();
        if (lKey.length == 1 && lKey[0] instanceof Number) {
            return ((Number) lKey[0]).longValue();
        }
        return Long.MIN_VALUE;
    }

    /**
     * @return the internal identifier, by default {@link #getId()}
     * @throws ComponentException if subclasses cannot determine it
     */
    @Override
    public long getIDI() throws ComponentException {
        return getId();
    }

    /**
     * Returns the public key: the value of the attribute the descriptor names as public key
     * ({@link PersistenceDefinitionBase#createPublicKeyDirectMapping}).
     *
     * @return the public key, or null if the class has none
     */
    public String getPublicKey() {
        ClassDescriptor lDescriptor = getDescriptor();
        String lAttribute = lDescriptor == null ? null : getPublicKeyAttribute(lDescriptor);
        if (lAttribute == null) {
            return null;
        }
        Object lValue = lDescriptor.getMappingForAttributeName(lAttribute).getAttributeValueFromObject(this);
        return lValue == null ? null : lValue.toString();
    }

    /**
     * Returns the attribute holding the public key of a class's objects, searching the descriptors
     * of the superclasses too.
     *
     * @param pDescriptor the descriptor
     * @return the attribute name, or null
     */
    public static String getPublicKeyAttribute(ClassDescriptor pDescriptor) {
        for (ClassDescriptor lDescriptor = pDescriptor; lDescriptor != null;) {
            Object lAttribute = lDescriptor.getProperty(PersistenceDefinitionBase.PUBLIC_KEY_PROPERTY);
            if (lAttribute != null) {
                return lAttribute.toString();
            }
            lDescriptor = lDescriptor.hasInheritance() ? lDescriptor.getInheritancePolicy().getParentDescriptor() : null;
        }
        return null;
    }

    /**
     * @return the protection classification of this object; {@link ProtectionClassification#NORMAL}
     *         unless the class keeps one
     */
    public ProtectionClassification getProtectionClassification() {
        return ProtectionClassification.NORMAL;
    }

    /**
     * Sets the protection classification; classes that keep none ignore it.
     *
     * @param pProtectionClassification the classification
     */
    public void setProtectionClassification(ProtectionClassification pProtectionClassification) {
    }

    /**
     * Returns the primary key values of this object, in the order of the descriptor's key fields,
     * taken from the object's current state.
     *
     * @return the key values; empty if the class is not persistent
     */
    public Serializable[] getPrimaryKeyValues() {
        ClassDescriptor lDescriptor = getDescriptor();
        if (lDescriptor == null) {
            return new Serializable[0];
        }
        List<DatabaseField> lFields = lDescriptor.getPrimaryKeyFields();
        Serializable[] lValues = new Serializable[lFields.size()];
        AbstractSession lSession = (AbstractSession) AbstractFactory.getSession();
        for (int i = 0; i < lValues.length; i++) {
            lValues[i] = (Serializable) lDescriptor.getObjectBuilder()
                                                   .extractValueFromObjectForField(this, lFields.get(i), lSession);
        }
        return lValues;
    }

    /**
     * Registers the current key values of this object, see {@link #registerPrimaryKeyValues(Serializable[])}.
     *
     * @throws ComponentException if the key cannot be determined
     */
    public void registerPrimaryKeyValues() throws ComponentException {
        registerPrimaryKeyValues(getPrimaryKeyValues());
    }

    /**
     * Registers the key values a new object was given, so that it can be found by them in its
     * transaction ({@link AbstractFactory#getNewObjectFromID(Class, Serializable[])}). Without
     * values (null or empty) the object's current key is used when it is looked up.
     *
     * @param pKeyValues the key values in the order of the descriptor's key fields
     * @throws ComponentException if subclasses fail
     */
    public void registerPrimaryKeyValues(Serializable... pKeyValues) throws ComponentException {
        _registeredKey = (pKeyValues == null || pKeyValues.length == 0) ? null : pKeyValues.clone();
    }

    // ------------------------------------------------------------------ transaction state

    /**
     * @return <code>true</code> if this object was created in a transaction that has not ended
     *         yet; an aggregated object is new if the object it is aggregated in is new
     */
    @Override
    public boolean isNew() {
        if (isInActiveUnitOfWork() && ((UnitOfWorkImpl) _unitOfWork).isCloneNewObject(this)) {
            return true;
        }
        return _aggregatingParentObject != null && _aggregatingParentObject.isNew();
    }

    /**
     * @return <code>true</code> if this working copy is to be deleted when its transaction commits
     */
    public boolean isDeleted() {
        return isInActiveUnitOfWork() && ((UnitOfWorkImpl) _unitOfWork).isObjectDeleted(this);
    }

    /**
     * @return <code>true</code> if this object is a working copy (or new object) of a transaction
     *         that has not ended
     */
    @Override
    public boolean isCloneForUpdate() {
        return isInActiveUnitOfWork();
    }

    /**
     * Returns the shared object this working copy was made from.
     *
     * @return the shared object; this object itself if it is not a working copy or is new
     */
    @Override
    public AbstractDomainObject getOriginalObject() {
        if (_originalAggregate != null && isInActiveUnitOfWork()) {
            return _originalAggregate;
        }
        if (isInActiveUnitOfWork() && !isNew()) {
            Object lOriginal = _unitOfWork.getOriginalVersionOfObject(this);
            if (lOriginal instanceof AbstractDomainObject) {
                return (AbstractDomainObject) lOriginal;
            }
        }
        return this;
    }

    /**
     * Returns the working copy of this object in the current transaction.
     *
     * @return this object if it already is a working copy of the current transaction; else its
     *         working copy (registered now); a read-only class returns the shared object
     * @throws ComponentException if there is no current transaction
     */
    @Override
    public AbstractDomainObject getInstanceForUpdate() throws ComponentException {
        return TransactionContext.getCurrent().getInstanceForUpdate(this);
    }

    /**
     * Same as {@link #getInstanceForUpdate()}.
     *
     * @return the working copy in the current transaction
     * @throws ComponentException if there is no current transaction
     */
    public AbstractDomainObject getCloneForUpdate() throws ComponentException {
        return getInstanceForUpdate();
    }

    /**
     * Deletes this object when the current transaction commits.
     *
     * @throws ComponentException if there is no current transaction
     */
    @Override
    public void delete() throws ComponentException {
        TransactionContext.getCurrent().deleteObject(this);
    }

    /**
     * Reads this object's state again from the database: a working copy in its transaction, a
     * shared object in the session cache. New objects are left as they are.
     *
     * @throws ComponentException if the database cannot be read
     */
    @Override
    public void refreshObject() throws ComponentException {
        if (isNew()) {
            return;
        }
        if (isInActiveUnitOfWork()) {
            _unitOfWork.refreshObject(this);
        } else {
            AbstractFactory.getSession().refreshObject(this);
        }
    }

    /**
     * @return <code>true</code> if this working copy was marked modified, changed a relationship
     *         or differs from the state it was read with
     */
    public boolean getModified() {
        if (_modified || _valueHolderChanged) {
            return true;
        }
        ObjectChangeSet lChanges = calculateChanges();
        return lChanges != null && lChanges.hasChanges();
    }

    /**
     * Marks this object as modified, so that it is validated at commit.
     *
     * @param pModified the flag
     */
    @Override
    public void setModified(boolean pModified) {
        _modified = pModified;
    }

    /**
     * Records that a relationship (value holder) of this object was changed in a way the change
     * detection does not see, e.g. by changing the list it holds in place.
     *
     * @param pChanged the flag
     */
    public void setValueHoldersChanged(boolean pChanged) {
        _valueHolderChanged = pChanged;
    }

    /**
     * @return the attributes of directly mapped columns that differ in this working copy from the
     *         state it was read with
     */
    public String[] getModifiedCompareableAttributesNames() {
        ObjectChangeSet lChanges = calculateChanges();
        List<String> lNames = new ArrayList<String>();
        if (lChanges != null) {
            for (ChangeRecord lRecord : lChanges.getChanges()) {
                DatabaseMapping lMapping = ((org.eclipse.persistence.internal.sessions.ChangeRecord) lRecord).getMapping();
                if (lMapping != null && lMapping.isDirectToFieldMapping()) {
                    lNames.add(lRecord.getAttribute());
                }
            }
        }
        return lNames.toArray(new String[lNames.size()]);
    }

    /**
     * Returns the version of the optimistic lock (column REC_VERSION) of this object.
     *
     * @return the version, or null if the class has no version lock or the object is new
     */
    public BigDecimal getRecordVersion() {
        ClassDescriptor lDescriptor = getDescriptor();
        if (lDescriptor == null || !lDescriptor.usesOptimisticLocking() || isNew()) {
            return null;
        }
        OptimisticLockingPolicy lPolicy = lDescriptor.getOptimisticLockingPolicy();
        AbstractSession lSession = (AbstractSession) (isInActiveUnitOfWork() ? _unitOfWork : AbstractFactory.getSession());
        Object lVersion = lPolicy.getWriteLockValue(this, lDescriptor.getObjectBuilder().extractPrimaryKeyFromObject(this, lSession), lSession);
        return lVersion == null ? null : new BigDecimal(lVersion.toString());
    }

    /**
     * Sets the version of the optimistic lock, when the class keeps it in an attribute.
     *
     * @param pRecordVersion the version
     */
    public void setRecordVersion(BigDecimal pRecordVersion) {
        ClassDescriptor lDescriptor = getDescriptor();
        if (lDescriptor != null && lDescriptor.getOptimisticLockingPolicy() instanceof VersionLockingPolicy) {
            VersionLockingPolicy lPolicy = (VersionLockingPolicy) lDescriptor.getOptimisticLockingPolicy();
            DatabaseMapping lMapping = lDescriptor.getObjectBuilder().getMappingForField(lPolicy.getWriteLockField());
            if (lPolicy.isStoredInObject() && lMapping != null) {
                lMapping.setAttributeValueInObject(this, pRecordVersion);
            }
        }
    }

    /**
     * Returns the working copy of an object in this object's transaction: the object itself unless
     * this object is a working copy and the other one is a shared object of a writable class.
     *
     * @param pObject the object, e.g. the new value of a relationship of this object
     * @return the object to reference from this object
     */
    public AbstractDomainObject toWorkingCopy(AbstractDomainObject pObject) {
        if (pObject == null || !isInActiveUnitOfWork() || pObject._unitOfWork == _unitOfWork
            || pObject.getDescriptor() == null || pObject.getDescriptor().isAggregateDescriptor()) {
            return pObject;
        }
        AbstractDomainObject lOriginal = pObject.isInActiveUnitOfWork() ? pObject.getOriginalObject() : pObject;
        return (AbstractDomainObject) _unitOfWork.registerObject(lOriginal);
    }

    /**
     * Called by the factory for an aggregated object it creates: records the aggregating object and
     * hands it to {@link #setAggregatingParent(AbstractDomainObject)}.
     *
     * @param pParent the object this one is aggregated in
     */
    public final void initAggregatingParent(AbstractDomainObject pParent) {
        _aggregatingParentObject = pParent;
        _unitOfWork = pParent._unitOfWork;
        setAggregatingParent(pParent);
    }

    boolean isInActiveUnitOfWork() {
        return _unitOfWork != null && _unitOfWork.isActive();
    }

    /**
     * @return the descriptor of this object's class in the session, or null if it is not persistent
     *         or the session is not connected
     */
    ClassDescriptor getDescriptor() {
        return AbstractFactory.isConnected() ? AbstractFactory.getSession().getDescriptor(getClass()) : null;
    }

    private ObjectChangeSet calculateChanges() {
        ClassDescriptor lDescriptor = getDescriptor();
        if (!isInActiveUnitOfWork() || lDescriptor == null || lDescriptor.isAggregateDescriptor() || isNew()) {
            return null;
        }
        UnitOfWorkImpl lUnitOfWork = (UnitOfWorkImpl) _unitOfWork;
        if (!lUnitOfWork.isObjectRegistered(this)) {
            return null;
        }
        return lDescriptor.getObjectChangePolicy()
                          .calculateChangesForExistingObject(this, new UnitOfWorkChangeSet(lUnitOfWork), lUnitOfWork,
                                                             lDescriptor, false);
    }

    // ------------------------------------------------------------------ texts

    /**
     * Returns the translation of a stored text for the locale of the current context.
     *
     * @param pAttributeName the attribute holding the text, e.g. "description"
     * @param pText the stored text
     * @return the translation, or the stored text if there is none
     */
    protected String getTranslation(String pAttributeName, String pText) {
        Locale lLocale = ServiceContext.isCurrentContextAvailable() ? ServiceContext.getCurrent().getLocale() : null;
        return getTranslation(pAttributeName, pText, lLocale);
    }

    /**
     * Returns the translation of a stored text. Translations are kept in the resource bundle
     * {@value #TRANSLATION_BUNDLE}, keyed by simple class name, attribute and primary key, e.g.
     * "Reason.description.12".
     *
     * @param pAttributeName the attribute holding the text
     * @param pText the stored text
     * @param pLocale the locale, the default locale when null
     * @return the translation, or the stored text if there is none
     */
    protected String getTranslation(String pAttributeName, String pText, Locale pLocale) {
        StringBuilder lKey = new StringBuilder(getClass().getSimpleName()).append('.').append(pAttributeName);
        for (Serializable lValue : getPrimaryKeyValues()) {
            lKey.append('.').append(lValue);
        }
        try {
            return LocalizationManager.getLocalizedText(lKey.toString(), TRANSLATION_BUNDLE, pLocale);
        } catch (XmlResourceException e) {
            return pText;
        }
    }

    /**
     * Interns the String values of a row (e.g. the row kept by a relationship that is not yet
     * read), so that equal values of many reference objects share one String.
     *
     * @param pRecord the row
     */
    protected static void internColumnValues(DatabaseRecord pRecord) {
        for (DatabaseField lField : pRecord.getFields()) {
            Object lValue = pRecord.get(lField);
            if (lValue instanceof String) {
                pRecord.put(lField, ((String) lValue).intern());
            }
        }
    }

    // ------------------------------------------------------------------ hooks

    /**
     * Tells the aggregated objects of this object the object they are aggregated in
     * ({@link #setAggregatingParent(AbstractDomainObject)}), which is not stored with them: called
     * before {@link #postBuild()}, {@link #postClone()}, {@link #postMerge()} and
     * {@link #postRefresh()} of an object the persistence layer built, copied or read again.
     */
    public void initAggregationRelationship() {
    }

    /**
     * Called after the object was built from the database, and by the factory after creating a new
     * object (then {@link #isNew()} is true).
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void postBuild() throws ComponentException, ValidationException {
    }

    /**
     * Called after a working copy of this object was made, and by the factory after creating a
     * new object (after {@link #postBuild()}).
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void postClone() throws ComponentException, ValidationException {
    }

    /**
     * Called on the shared object after the changes of a committed working copy were merged into it.
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void postMerge() throws ComponentException, ValidationException {
    }

    /**
     * Receives the merge event; calls {@link #postMerge()}.
     *
     * @param pEvent the event
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void postMerge(DescriptorEvent pEvent) throws ComponentException, ValidationException {
        postMerge();
    }

    /**
     * Called after the object was read again from the database.
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void postRefresh() throws ComponentException, ValidationException {
    }

    /**
     * Called at commit before a new or existing working copy is written.
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void preWrite() throws ComponentException, ValidationException {
    }

    /**
     * Called at commit before a new object is inserted; changes made here are inserted.
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void preInsert() throws ComponentException, ValidationException {
    }

    /**
     * Called at commit for each existing working copy before its changes are determined; changes
     * made here are written.
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void preUpdate() throws ComponentException, ValidationException {
    }

    /**
     * Called at commit before a deleted working copy is deleted.
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void preDelete() throws ComponentException, ValidationException {
    }

    /**
     * Called when the row to insert has been built; the event gives access to the row.
     *
     * @param pEvent the event
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void aboutToInsert(DescriptorEvent pEvent) throws ComponentException, ValidationException {
    }

    /**
     * Called when the row of changed columns to update has been built.
     *
     * @param pEvent the event
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void aboutToUpdate(DescriptorEvent pEvent) throws ComponentException, ValidationException {
    }

    /**
     * First validation step at commit of a new or modified working copy.
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void preValidate() throws ComponentException, ValidationException {
    }

    /**
     * Validates a new or modified working copy at commit.
     *
     * @return <code>true</code> if valid; <code>false</code> fails the commit
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    @Override
    public boolean validateI() throws ComponentException, ValidationException {
        return true;
    }

    /**
     * Last validation step at commit, e.g. to set values derived from the validated state.
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void postValidate() throws ComponentException, ValidationException {
    }

    /**
     * Creates the aggregated objects of a new object (called by the factory, before
     * {@link #postBuild()}); subclasses create them with
     * {@link AbstractFactory#createAggregatedObject(AbstractDomainObject, Class)}.
     *
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    public void createAggregatedObjects() throws ComponentException, ValidationException {
    }

    /**
     * @return the aggregated objects of this object; they are validated with it
     */
    public Vector<AbstractDomainObject> getAggregatedObjects() {
        return new Vector<AbstractDomainObject>(0);
    }

    /**
     * Tells an aggregated object the object it is aggregated in.
     *
     * @param pAggregatingParent the aggregating object
     */
    public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
    }

    /**
     * Runs the validation steps of this object and its aggregated objects.
     *
     * @throws ValidationException if {@link #validateI()} returns false
     */
    void validate() throws ComponentException, ValidationException {
        preValidate();
        if (!validateI()) {
            throw new ValidationException(RC_VALIDATION_FAILED, getClass().getName());
        }
        postValidate();
        for (AbstractDomainObject lAggregate : getAggregatedObjects()) {
            if (lAggregate != null) {
                lAggregate.validate();
            }
        }
    }

    /**
     * The placeholder of {@link AbstractDomainObject#INIT_REF_DATA_VALUE_HOLDER}.
     */
    private static final class ReferenceDataPlaceholder implements ValueHolderInterface, Serializable {

        private static final long serialVersionUID = 1L;

        @Override
        public Object clone() {
            return this;
        }

        @Override
        public Object getValue() {
            return null;
        }

        @Override
        public boolean isInstantiated() {
            return true;
        }

        @Override
        public void setValue(Object pValue) {
            throw new UnsupportedOperationException("The shared reference data placeholder cannot hold a value");
        }

        private Object readResolve() {
            return INIT_REF_DATA_VALUE_HOLDER;
        }
    }

    /**
     * Hands the descriptor events to the hooks of the domain objects.
     */
    private static final class EventListener extends DescriptorEventAdapter {

        @Override
        public void postBuild(DescriptorEvent pEvent) {
            if (pEvent.getSource() instanceof AbstractDomainObject) {
                ((AbstractDomainObject) pEvent.getSource()).initAggregationRelationship();
                ((AbstractDomainObject) pEvent.getSource()).postBuild();
            }
        }

        @Override
        public void postClone(DescriptorEvent pEvent) {
            if (pEvent.getSource() instanceof AbstractDomainObject) {
                AbstractDomainObject lObject = (AbstractDomainObject) pEvent.getSource();
                if (pEvent.getSession() instanceof UnitOfWork) {
                    lObject._unitOfWork = (UnitOfWork) pEvent.getSession();
                    // an aggregated object has no identity of its own to find its original by
                    if (pEvent.getDescriptor().isAggregateDescriptor() && pEvent.getOriginalObject() instanceof AbstractDomainObject) {
                        lObject._originalAggregate = (AbstractDomainObject) pEvent.getOriginalObject();
                    }
                }
                lObject.initAggregationRelationship();
                lObject.postClone();
            }
        }

        @Override
        public void postMerge(DescriptorEvent pEvent) {
            if (pEvent.getSource() instanceof AbstractDomainObject) {
                ((AbstractDomainObject) pEvent.getSource()).initAggregationRelationship();
                ((AbstractDomainObject) pEvent.getSource()).postMerge(pEvent);
            }
        }

        @Override
        public void postRefresh(DescriptorEvent pEvent) {
            if (pEvent.getSource() instanceof AbstractDomainObject) {
                ((AbstractDomainObject) pEvent.getSource()).initAggregationRelationship();
                ((AbstractDomainObject) pEvent.getSource()).postRefresh();
            }
        }

        @Override
        public void preWrite(DescriptorEvent pEvent) {
            if (pEvent.getSource() instanceof AbstractDomainObject) {
                ((AbstractDomainObject) pEvent.getSource()).preWrite();
            }
        }

        @Override
        public void preInsert(DescriptorEvent pEvent) {
            if (pEvent.getSource() instanceof AbstractDomainObject) {
                ((AbstractDomainObject) pEvent.getSource()).preInsert();
            }
        }

        @Override
        public void preUpdate(DescriptorEvent pEvent) {
            if (pEvent.getSource() instanceof AbstractDomainObject) {
                ((AbstractDomainObject) pEvent.getSource()).preUpdate();
            }
        }

        @Override
        public void preDelete(DescriptorEvent pEvent) {
            if (pEvent.getSource() instanceof AbstractDomainObject) {
                ((AbstractDomainObject) pEvent.getSource()).preDelete();
            }
        }

        @Override
        public void aboutToInsert(DescriptorEvent pEvent) {
            if (pEvent.getSource() instanceof AbstractDomainObject) {
                ((AbstractDomainObject) pEvent.getSource()).aboutToInsert(pEvent);
            }
        }

        @Override
        public void aboutToUpdate(DescriptorEvent pEvent) {
            if (pEvent.getSource() instanceof AbstractDomainObject) {
                ((AbstractDomainObject) pEvent.getSource()).aboutToUpdate(pEvent);
            }
        }
    }
}
