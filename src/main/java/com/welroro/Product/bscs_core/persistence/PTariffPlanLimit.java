/*
 * Maps TariffPlanLimit onto MPUTLTAB, one row per TMCODE, exposing the columns PORT_LIMIT,
 * DN_LIMIT and DN_BLOCK_LIMIT. The descriptor is assembled by hand from the default options and,
 * unlike PSimpleProductHandle, it does not call useFullIdentityMap. Only _tmCode is writable; the
 * three limits are read-only.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.TariffPlanLimit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * PTariffPlanLimit is a utility class to define a additional descriptor for tariff plan type.
 */
public class PTariffPlanLimit extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PTariffPlanLimit.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Create a descriptor for this specific java class
     * 
     * @throws ComponentException
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        // Default options are applied first and the result is reassigned, so every later setting
        // goes onto whatever descriptor applyDefaultDescriptorOptions returns.
        d = applyDefaultDescriptorOptions(d);
        d.setJavaClass(AbstractDomainObject.lookupClass(TariffPlanLimit.class));
        d.setTableName("MPUTLTAB");
        d.addPrimaryKeyFieldName("TMCODE");

        // direct mappings
        d.addDirectMapping("_tmCode", "TMCODE");

        // now the properties
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_portLimit");
        directToFieldMapping.setFieldName("PORT_LIMIT");
        directToFieldMapping.readOnly();
        // Integer.TYPE is the primitive int class, so a null PORT_LIMIT reads as the value
        // NullConversion.getNullObject gives for int instead of null; DN_LIMIT and DN_BLOCK_LIMIT
        // below follow the same rule.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.TYPE));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_dnLimit");
        directToFieldMapping.setFieldName("DN_LIMIT");
        directToFieldMapping.readOnly();
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.TYPE));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_dnBlockLimit");
        directToFieldMapping.setFieldName("DN_BLOCK_LIMIT");
        directToFieldMapping.readOnly();
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.TYPE));
        d.addMapping(directToFieldMapping);

        return d;
    }
}
