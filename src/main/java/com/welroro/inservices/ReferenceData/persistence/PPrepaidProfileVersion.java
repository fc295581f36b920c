/*
 * Builds the EclipseLink descriptor for PrepaidProfileVersion, one dated version of a prepaid
 * lifecycle profile stored in PREPAID_LC_PROFILE_VER under a composite key of profile id and
 * version number. Most mappings come in pairs of an int period count and a char period type. The
 * pairs cover the initial, refill, balance-clearing, service-removal and expiration-warning
 * stages, and each turns a null column into a framework-supplied null object. The EFFECTIVE_DATE
 * and DELETED_IND columns mapped here are the ones the selection SQL in PPrepaidProfile filters on
 * to choose a profile's current version.
 */
package com.welroro.inservices.ReferenceData.persistence;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.ReferenceData.PrepaidProfileVersion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PPrepaidProfileVersion extends PersistenceDefinitionBase {
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/ReferenceData/persistence/PPrepaidProfileVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = createRelationalDescriptor("PREPAID_LC_PROFILE_VER",
                            PrepaidProfileVersion.class);

        // Both columns form the key, so one profile can have many rows that differ only in
        // VERSION. PREPAID_LC_PROFILE_ID is also the column that the one-to-many mappings in
        // PPrepaidProfile use to find a profile's versions.
        d.addPrimaryKeyFieldName("PREPAID_LC_PROFILE_ID");
        d.addPrimaryKeyFieldName("VERSION");

        d.addDirectMapping("_prepaidProfileId", "PREPAID_LC_PROFILE_ID");
        d.addDirectMapping("_version", "VERSION");

        DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_effectiveDate");
        // No null value is set, so a null EFFECTIVE_DATE reads as a null attribute. Such a row is
        // never chosen by the MAX(EFFECTIVE_DATE) <= SYSDATE queries in PPrepaidProfile, because
        // MAX skips nulls and an equality test against null is never true.
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.EFFECTIVE_DATE");
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_initActivePeriod");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.INIT_ACTIVE_PERIOD");
        // For the primitive int and char attributes, a null column is read as the null object that
        // NullConversion supplies for that type. An attribute equal to that object is written back
        // as a null column, so the Java field never has to hold null.
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_initActivePeriodType");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.INIT_ACTIVE_PERIOD_TYPE");
        // Nothing here ties a period count to its type column, so each of the two is
        // null-converted separately.
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_initPassivePeriod");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.INIT_PASSIVE_PERIOD");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_initPassivePeriodType");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.INIT_PASSIVE_PERIOD_TYPE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_refillActivePeriod");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.REFILL_ACTIVE_PERIOD");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_refillActivePeriodType");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.REFILL_ACTIVE_PERIOD_TYPE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_refillPassivePeriod");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.REFILL_PASSIVE_PERIOD");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_refillPassivePeriodType");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.REFILL_PASSIVE_PERIOD_TYPE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_balClearPeriod");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.BAL_CLEAR_PERIOD");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_balClearPeriodType");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.BAL_CLEAR_PERIOD_TYPE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();        
        lDirectToFieldMapping.setAttributeName("_servRemovalPeriod");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.SERV_REMOVAL_PERIOD");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_servRemovalPeriodType");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.SERV_REMOVAL_PERIOD_TYPE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_renewalMethod");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.RENEWAL_METHOD");
        // RENEWAL_METHOD stands alone as an int without a type column, and it is null-converted
        // the same way as the period counts.
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_warningBeforeActiveExpiration");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.ACTIVE_EXP_WARNING_PERIOD");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_warningBeforeActiveExpirationType");
        // The warning periods follow the same count-plus-type pattern. Their attribute names
        // differ from their column names, so each string must be kept in step with the domain
        // class and with the table respectively.
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.ACTIVE_EXP_WARNING_PERIOD_TYPE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_warningBeforePassiveExpiration");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.PASSIVE_EXP_WARNING_PERIOD");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_warningBeforePassiveExpirationType");
        // This column name ends in _TYP instead of _TYPE like its siblings, and the string must
        // match the table column exactly.
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.PASSIVE_EXP_WARNING_PERIOD_TYP");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        d.addMapping(lDirectToFieldMapping);
        // DELETED_IND --> _deletedInd (boolean), null -> false
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_deletedInd");
        lDirectToFieldMapping.setFieldName("PREPAID_LC_PROFILE_VER.DELETED_IND");
        // Reading null as false agrees with the non-disabled query in PPrepaidProfile, which
        // treats a version as not deleted when DELETED_IND IS NULL. Non-null values go through the
        // base class converter.
        lDirectToFieldMapping.setNullValue(Boolean.FALSE);
        lDirectToFieldMapping.setConverter(getXToBooleanConverter());
        d.addMapping(lDirectToFieldMapping);

        return d;
    }

}
