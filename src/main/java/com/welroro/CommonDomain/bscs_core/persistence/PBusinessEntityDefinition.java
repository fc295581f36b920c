/*
 * Builds the EclipseLink relational descriptor that maps BusinessEntityDefinition objects to
 * BUSINESS_ENTITY, keyed on BE_ID. Only the id and name are mapped, and a full identity map is
 * used for caching.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.BusinessEntityDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * This class describes a business entity.
 */
public class PBusinessEntityDefinition extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PBusinessEntityDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();

        // Default descriptor options are applied here before the class and table are set, the
        // reverse of the order used in PAmountValue and PBusinessUnit.
        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();
        d.setJavaClass(AbstractDomainObject.lookupClass(BusinessEntityDefinition.class));
        d.setTableName("BUSINESS_ENTITY");
        d.setPrimaryKeyFieldName("BE_ID");

        // 'id'
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("BE_ID");
        d.addMapping(directToFieldMapping);

        // 'name'
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_name");
        // BE_NAME has no null conversion and no public key property is set, so a NULL name stays
        // null.
        directToFieldMapping.setFieldName("BE_NAME");
        d.addMapping(directToFieldMapping);

        return d;
    }
}
