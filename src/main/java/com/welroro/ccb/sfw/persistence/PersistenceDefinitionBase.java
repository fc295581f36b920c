package com.welroro.ccb.sfw.persistence;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.lang.reflect.Field;
import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.Converter;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;
import org.eclipse.persistence.mappings.converters.TypeConversionConverter;
import org.eclipse.persistence.sessions.Session;

/**
 * Base of the persistence definitions (the <code>P&lt;Name&gt;</code> classes). Each subclass has a
 * static <code>descriptor()</code> method that builds the EclipseLink descriptor of one domain
 * class; this class supplies the helpers those methods share: descriptors with the framework
 * defaults, direct, one-to-one and one-to-many mappings, and the converters of the flag columns.
 * <p>
 * Every descriptor built here maps the class {@link AbstractDomainObject#lookupClass(Class)}
 * returns, so a configured replacement class is persisted in place of the named one.
 */
public class PersistenceDefinitionBase {

    /** Descriptor property naming the attribute that holds the public key of the objects. */
    public static final String PUBLIC_KEY_PROPERTY = "publicKey";

    /** Column of the optimistic lock of {@link #createRelationalDescriptorWithLock(String, Class)}. */
    public static final String RECORD_VERSION_FIELD = "REC_VERSION";

    /** Attribute that receives the record version when the domain class declares it. */
    public static final String RECORD_VERSION_ATTRIBUTE = "_recordVersion";

    /**
     * Applies the framework defaults to a descriptor: the domain object event hooks
     * ({@link AbstractDomainObject#postBuild()}, preInsert and so on) are connected, and existence
     * checks go to the database. Settings made afterwards override these.
     *
     * @param pDescriptor the descriptor
     * @return the same descriptor, for further configuration
     */
    public static RelationalDescriptor applyDefaultDescriptorOptions(RelationalDescriptor pDescriptor) {
        AbstractDomainObject.addEventListener(pDescriptor);
        pDescriptor.getQueryManager().checkDatabaseForDoesExist();
        return pDescriptor;
    }

    /**
     * Creates a descriptor with the defaults for a class stored in one table.
     *
     * @param pTableName the table
     * @param pClass the domain class (replaced by its configured class)
     * @return the descriptor
     */
    public static RelationalDescriptor createRelationalDescriptor(String pTableName, Class<?> pClass) {
        RelationalDescriptor lDescriptor = new RelationalDescriptor();
        lDescriptor.setJavaClass(AbstractDomainObject.lookupClass(pClass));
        lDescriptor.setTableName(pTableName);
        return applyDefaultDescriptorOptions(lDescriptor);
    }

    /**
     * Creates a descriptor like {@link #createRelationalDescriptor(String, Class)} with optimistic
     * locking on the column REC_VERSION. If the class declares <code>_recordVersion</code>, the
     * version is mapped to it; otherwise it is kept in the cache.
     *
     * @param pTableName the table
     * @param pClass the domain class
     * @return the descriptor
     */
    public static RelationalDescriptor createRelationalDescriptorWithLock(String pTableName, Class<?> pClass) {
        RelationalDescriptor lDescriptor = createRelationalDescriptor(pTableName, pClass);
        boolean lInObject = declaresField(lDescriptor.getJavaClass(), RECORD_VERSION_ATTRIBUTE);
        if (lInObject) {
            lDescriptor.addDirectMapping(RECORD_VERSION_ATTRIBUTE, RECORD_VERSION_FIELD);
        }
        lDescriptor.useVersionLocking(RECORD_VERSION_FIELD, !lInObject);
        return lDescriptor;
    }

    /**
     * Maps an attribute to a column that also serves as the public key of the objects (see
     * {@link com.welroro.ccb.sfw.application.AbstractFactory#getObjectFromPublicKey(Class, String)}).
     *
     * @param pDescriptor the descriptor to add the mapping to
     * @param pAttributeName the attribute
     * @param pFieldName the column
     * @return the mapping
     */
    public static DirectToFieldMapping createPublicKeyDirectMapping(RelationalDescriptor pDescriptor,
                                                                    String pAttributeName, String pFieldName) {
        DirectToFieldMapping lMapping = createDirectToFieldMapping(pAttributeName, pFieldName, String.class);
        pDescriptor.addMapping(lMapping);
        pDescriptor.setProperty(PUBLIC_KEY_PROPERTY, pAttributeName);
        return lMapping;
    }

    /**
     * Creates a direct mapping whose database NULL is read as the null object of the type
     * ({@link NullConversion#getNullObject(Class)}) and whose null object is written as NULL.
     *
     * @param pAttributeName the attribute
     * @param pFieldName the column
     * @param pType the attribute type
     * @return the mapping
     */
    public static DirectToFieldMapping createDirectToFieldMapping(String pAttributeName, String pFieldName,
                                                                  Class<?> pType) {
        return createDirectToFieldMapping(pAttributeName, pFieldName, pType, null);
    }

    /**
     * Creates a direct mapping that converts the column value with a converter; NULL stays null.
     *
     * @param pAttributeName the attribute
     * @param pFieldName the column
     * @param pConverter the converter
     * @return the mapping
     */
    public static DirectToFieldMapping createDirectToFieldMapping(String pAttributeName, String pFieldName,
                                                                  Converter pConverter) {
        DirectToFieldMapping lMapping = new DirectToFieldMapping();
        lMapping.setAttributeName(pAttributeName);
        lMapping.setFieldName(pFieldName);
        lMapping.setConverter(pConverter);
        return lMapping;
    }

    /**
     * Creates a direct mapping with a converter. A converter sees NULL itself (the flag converters
     * read it as false); without converter this is {@link #createDirectToFieldMapping(String,
     * String, Class)}.
     *
     * @param pAttributeName the attribute
     * @param pFieldName the column
     * @param pType the attribute type
     * @param pConverter the converter, or null
     * @return the mapping
     */
    public static DirectToFieldMapping createDirectToFieldMapping(String pAttributeName, String pFieldName,
                                                                  Class<?> pType, Converter pConverter) {
        return createDirectToFieldMapping(pAttributeName, pFieldName, pType, pConverter,
                                          pConverter == null ? NullConversion.getNullObject(pType) : null);
    }

    /**
     * Creates a direct mapping with an explicit null value and an optional converter.
     *
     * @param pAttributeName the attribute
     * @param pFieldName the column
     * @param pType the attribute type
     * @param pConverter the converter, or null
     * @param pNullValue the attribute value that stands for a database NULL
     * @return the mapping
     */
    public static DirectToFieldMapping createDirectToFieldMapping(String pAttributeName, String pFieldName,
                                                                  Class<?> pType, Converter pConverter,
                                                                  Object pNullValue) {
        DirectToFieldMapping lMapping = new DirectToFieldMapping();
        lMapping.setAttributeName(pAttributeName);
        lMapping.setFieldName(pFieldName);
        if (pConverter != null) {
            lMapping.setConverter(pConverter);
        } else if (!pType.isPrimitive()) {
            lMapping.setAttributeClassification(pType);
        }
        if (pNullValue != null) {
            lMapping.setNullValue(pNullValue);
        }
        return lMapping;
    }

    /**
     * Creates a one-to-one mapping whose foreign key column refers to the primary key of the
     * referenced class. The attribute must be a ValueHolderInterface.
     *
     * @param pAttributeName the attribute
     * @param pForeignKeyFieldName the foreign key column of this table
     * @param pReferenceClass the referenced domain class
     * @return the mapping
     */
    public static OneToOneMapping createOneToOneMapping(String pAttributeName, String pForeignKeyFieldName,
                                                        Class<?> pReferenceClass) {
        OneToOneMapping lMapping = new OneToOneMapping();
        lMapping.setAttributeName(pAttributeName);
        lMapping.setReferenceClass(AbstractDomainObject.lookupClass(pReferenceClass));
        lMapping.setForeignKeyFieldName(pForeignKeyFieldName);
        return lMapping;
    }

    /**
     * Creates a one-to-one mapping from a foreign key column to a named column of the referenced
     * table.
     *
     * @param pAttributeName the attribute
     * @param pForeignKeyFieldName the foreign key column of this table
     * @param pTargetFieldName the column of the referenced table
     * @param pReferenceClass the referenced domain class
     * @return the mapping
     */
    public static OneToOneMapping createOneToOneMapping(String pAttributeName, String pForeignKeyFieldName,
                                                        String pTargetFieldName, Class<?> pReferenceClass) {
        OneToOneMapping lMapping = new OneToOneMapping();
        lMapping.setAttributeName(pAttributeName);
        lMapping.setReferenceClass(AbstractDomainObject.lookupClass(pReferenceClass));
        lMapping.addForeignKeyFieldName(pForeignKeyFieldName, pTargetFieldName);
        return lMapping;
    }

    /**
     * Creates a one-to-many mapping: the referenced rows carry this object's primary key in a
     * column. The attribute must be a ValueHolderInterface holding a Vector.
     *
     * @param pAttributeName the attribute
     * @param pTargetForeignKeyFieldName the column of the referenced table
     * @param pReferenceClass the referenced domain class
     * @return the mapping
     */
    public static OneToManyMapping createOneToManyMapping(String pAttributeName, String pTargetForeignKeyFieldName,
                                                          Class<?> pReferenceClass) {
        OneToManyMapping lMapping = new OneToManyMapping();
        lMapping.setAttributeName(pAttributeName);
        lMapping.setReferenceClass(AbstractDomainObject.lookupClass(pReferenceClass));
        lMapping.setTargetForeignKeyFieldName(pTargetForeignKeyFieldName);
        return lMapping;
    }

    /**
     * @return a converter for flag columns holding "X" for true and NULL (or anything else) for
     *         false
     */
    public static ObjectTypeConverter getXToBooleanConverter() {
        return new FlagConverter("X", null);
    }

    /**
     * @return a converter for flag columns holding "Y" for true and "N" for false
     */
    public static ObjectTypeConverter getYNToBooleanConverter() {
        return new FlagConverter("Y", "N");
    }

    /**
     * @return a converter for flag columns holding "T" for true and "F" for false
     */
    public static ObjectTypeConverter getTFToBooleanConverter() {
        return new FlagConverter("T", "F");
    }

    /**
     * @return a converter for flag columns holding 1 for true and 0 for false
     */
    public static ObjectTypeConverter get10ToBooleanConverter() {
        return new FlagConverter("1", "0");
    }

    /**
     * @return a converter for columns holding "M" (mandatory) for true and "O" (optional) for false
     */
    public static ObjectTypeConverter getMOToBooleanConverter() {
        return new FlagConverter("M", "O");
    }

    /**
     * Returns a converter between a column type and an attribute type, e.g. a NUMBER column held in
     * a String attribute.
     *
     * @param pDataClass the class of the column values
     * @param pObjectClass the class of the attribute
     * @return the converter
     */
    public static Converter getTypeConverter(Class<?> pDataClass, Class<?> pObjectClass) {
        TypeConversionConverter lConverter = new TypeConversionConverter();
        lConverter.setDataClass(pDataClass);
        lConverter.setObjectClass(pObjectClass);
        return lConverter;
    }

    private static boolean declaresField(Class<?> pClass, String pName) {
        for (Class<?> lClass = pClass; lClass != null; lClass = lClass.getSuperclass()) {
            for (Field lField : lClass.getDeclaredFields()) {
                if (lField.getName().equals(pName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Converts between a Boolean attribute and a one-character flag column. NULL and values other
     * than the true value read as false; false is written as the false value (NULL when there is
     * none). Further values can be added as for any ObjectTypeConverter.
     */
    protected static class FlagConverter extends ObjectTypeConverter {

        private static final long serialVersionUID = 1L;

        private final String _falseValue;

        /**
         * @param pTrueValue the column value of true
         * @param pFalseValue the column value of false, null to write false as NULL
         */
        protected FlagConverter(String pTrueValue, String pFalseValue) {
            _falseValue = pFalseValue;
            addConversionValue(pTrueValue, Boolean.TRUE);
            if (pFalseValue != null) {
                addConversionValue(pFalseValue, Boolean.FALSE);
            }
            setDefaultAttributeValue(Boolean.FALSE);
        }

        @Override
        public Object convertObjectValueToDataValue(Object pObjectValue, Session pSession) {
            if (pObjectValue == null || (_falseValue == null && Boolean.FALSE.equals(pObjectValue))) {
                return null;
            }
            return super.convertObjectValueToDataValue(pObjectValue, pSession);
        }

        @Override
        public Object convertDataValueToObjectValue(Object pDataValue, Session pSession) {
            return pDataValue == null ? Boolean.FALSE : super.convertDataValueToObjectValue(pDataValue, pSession);
        }
    }

    /**
     * Creates a one-to-one mapping over a composite foreign key whose columns have the same names
     * as the key columns of the referenced table.
     *
     * @param pAttributeName the attribute
     * @param pForeignKeyFieldNames the foreign key columns, in the order of the referenced key
     * @param pReferenceClass the referenced domain class
     * @return the mapping
     */
    public static OneToOneMapping createOneToOneMapping(String pAttributeName, List<String> pForeignKeyFieldNames,
                                                        Class<?> pReferenceClass) {
        OneToOneMapping lMapping = new OneToOneMapping();
        lMapping.setAttributeName(pAttributeName);
        lMapping.setReferenceClass(AbstractDomainObject.lookupClass(pReferenceClass));
        for (String lField : pForeignKeyFieldNames) {
            lMapping.addForeignKeyFieldName(lField, lField);
        }
        return lMapping;
    }
}
