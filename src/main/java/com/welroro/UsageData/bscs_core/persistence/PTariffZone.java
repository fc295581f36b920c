/*
 * Maps TariffZone objects to the MPUZNTAB table keyed by ZNCODE, with code, description and short
 * description mapped to _tarifZoneCode, _name and _shortName. Unlike the tariff-times descriptor
 * in this package, this one sets the class and table before the base class defaults and sets the
 * identity map and existence check after them. A direct query key ZN_CODE is also registered.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.TariffZone;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/** Eigenschaften-Klasse TariffZone
 *
 *
 */
public class PTariffZone extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PTariffZone.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(TariffZone.class));
        descriptor.setTableName("MPUZNTAB");
        descriptor = applyDefaultDescriptorOptions(descriptor);
        descriptor.useFullIdentityMap();
        DescriptorQueryManager dqm = descriptor.getDescriptorQueryManager();
        // With this check EclipseLink asks the database whether a zone row exists instead of
        // trusting the identity map alone.
        dqm.checkDatabaseForDoesExist();

        descriptor.addPrimaryKeyFieldName("ZNCODE");

        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_tarifZoneCode");
        mapping.setFieldName("ZNCODE");
        // A NULL in ZNCODE is read as the NullConversion object for long and that object is
        // written back as NULL; DES and SHDES below do the same with the String value.
        mapping.setNullValue(NullConversion.getNullObject(long.class));
        descriptor.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_name");
        mapping.setFieldName("DES");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_shortName");
        mapping.setFieldName("SHDES");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(mapping);


        // ZN_CODE becomes a query key alias for the ZNCODE column, so query expressions can use
        // the name ZN_CODE even though no attribute has that name.
        descriptor.addDirectQueryKey("ZN_CODE", "ZNCODE");

        return descriptor;
    }
}
