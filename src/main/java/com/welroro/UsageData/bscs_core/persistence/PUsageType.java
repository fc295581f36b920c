/*
 * Builds, step by step, the EclipseLink descriptor that maps UsageType objects onto
 * UDC_USAGE_TYPE_TABLE. Plain columns become direct field mappings. Two foreign key columns point
 * back into the same table for fallback and prepaid usage types. A one-to-many mapping collects
 * the UsageTypeConfiguration rows whose USAGE_TYPE_ID names this usage type. The mapping variables
 * are reused, so each block must call addMapping before its variable is reassigned.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.UsageType;
import com.welroro.UsageData.bscs_core.UsageTypeConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/** A descriptor for Usage Types.
 * The Usage Type is the lowest entity to distinguish and group different usages.
 */
public class PUsageType extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PUsageType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    // descriptor
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor relationalDescriptor;
        DirectToFieldMapping directToFieldMapping;
        OneToOneMapping oneToOneMapping;
        OneToManyMapping oneToManyMapping;

        relationalDescriptor = new RelationalDescriptor();
        // The Java class is set before the default options are applied. The descriptor that
        // applyDefaultDescriptorOptions returns replaces the local one, so every mapping below is
        // added to that returned descriptor.
        relationalDescriptor.setJavaClass(AbstractDomainObject.lookupClass(UsageType.class));
        relationalDescriptor = applyDefaultDescriptorOptions(relationalDescriptor);

        relationalDescriptor.setTableName("UDC_USAGE_TYPE_TABLE");
        // The key column is also mapped to _id below, so an object's id and its primary key are
        // the same value.
        relationalDescriptor.setPrimaryKeyFieldName("USAGE_TYPE_ID");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("USAGE_TYPE_ID");
        // A NULL in USAGE_TYPE_ID is read as the null object NullConversion gives for long. An _id
        // equal to that value is written back as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("USAGE_TYPE_DES");
        // A NULL description reads as an empty string, and an empty description is written as
        // NULL.
        directToFieldMapping.setNullValue("");
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_shortName");
        directToFieldMapping.setFieldName("USAGE_TYPE_SHNAME");
        directToFieldMapping.setNullValue("");
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isRatingSkipped");
        directToFieldMapping.setFieldName("SKIP_RATING_IND");
        // No null value is set here; the converter from getYNToBooleanConverter turns the
        // SKIP_RATING_IND column into the _isRatingSkipped attribute.
        directToFieldMapping.setConverter(getYNToBooleanConverter());
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_defaultCashflowDirection");
        directToFieldMapping.setFieldName("DEF_CASHFLOW_DIRECTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        relationalDescriptor.addMapping(directToFieldMapping);

        oneToOneMapping = new OneToOneMapping();
        // This foreign key sits in the same table and references another UsageType row. The
        // prepaid mapping below works the same way.
        oneToOneMapping.setForeignKeyFieldName("FALLBACK_USAGE_TYPE_ID");
        oneToOneMapping.setAttributeName("_fallbackUsageType");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UsageType.class));
        relationalDescriptor.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setForeignKeyFieldName("PREPAID_USAGE_TYPE_ID");
        oneToOneMapping.setAttributeName("_prepaidUsageType");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UsageType.class));
        relationalDescriptor.addMapping(oneToOneMapping);

        oneToManyMapping = new OneToManyMapping();
        // USAGE_TYPE_ID here is the column in CONTRACT_TYPE_BA_USAGE_TYPE holding this usage
        // type's key. It is the same column that PUsageTypeConfiguration maps as the foreign key
        // of _usageType.
        oneToManyMapping.setTargetForeignKeyFieldName("USAGE_TYPE_ID");
        oneToManyMapping.setAttributeName("_configurations");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(UsageTypeConfiguration.class));
        relationalDescriptor.addMapping(oneToManyMapping);

        return relationalDescriptor;
    } // descriptor

} // PUsageType
// NO_TIS
