/*
 * Maps TariffTimes objects to the MPUTTTAB table keyed by TTCODE, reading code, description and
 * short description into _tarifTimeCode, _name and _shortName. descriptor() turns on a full
 * identity map and the database existence check before the base class defaults are applied. After
 * that it sets the class, table and key.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.TariffTimes;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/** Eigenschaften-Klasse TariffTimes
 *
 *
 */
public class PTariffTimes extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PTariffTimes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.useFullIdentityMap();
        DescriptorQueryManager dqm = descriptor.getDescriptorQueryManager();
        // checkDatabaseForDoesExist makes EclipseLink query the database, rather than rely on its
        // cache, when deciding whether an object already exists, which decides whether a write
        // becomes an insert or an update.
        dqm.checkDatabaseForDoesExist();
        descriptor = applyDefaultDescriptorOptions(descriptor);

        descriptor.setJavaClass(AbstractDomainObject.lookupClass(TariffTimes.class));
        descriptor.setTableName("MPUTTTAB");
        descriptor.addPrimaryKeyFieldName("TTCODE");

        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_tarifTimeCode");
        mapping.setFieldName("TTCODE");
        // A NULL in TTCODE is read as the object NullConversion returns for long, and an attribute
        // equal to that object is written back as NULL.
        mapping.setNullValue(NullConversion.getNullObject(long.class));
        descriptor.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_name");
        mapping.setFieldName("DES");
        // Both text columns get the same NULL handling, using the String value from
        // NullConversion.
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_shortName");
        mapping.setFieldName("SHDES");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(mapping);

        return descriptor;
    }
}
