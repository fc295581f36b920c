/*
 * Builds the descriptor for PromotionAssignmentMethod on PROMO_ASSIGN_METHOD, keyed by
 * ASSIGN_METHOD_ID. It uses three hand-built direct mappings, and each one replaces a NULL column
 * with a NullConversion null object. Unlike the other descriptors here, it calls neither
 * applyDefaultDescriptorOptions nor an identity map setter, so it keeps whatever
 * RelationalDescriptor sets by default.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PromotionAssignmentMethod;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PPromotionAssignmentMethod extends PersistenceDefinitionBase{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionAssignmentMethod.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Descriptor for mapping a domain object to the data store.
     * @return Descriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setTableName("PROMO_ASSIGN_METHOD");
        d.setJavaClass(AbstractDomainObject.lookupClass(PromotionAssignmentMethod.class));
        d.addPrimaryKeyFieldName("ASSIGN_METHOD_ID");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        // ASSIGN_METHOD_ID serves as both the primary key and _methodId, and its NULL replacement
        // is NullConversion's object for the Long wrapper.
        directToFieldMapping.setAttributeName("_methodId");
        directToFieldMapping.setFieldName("ASSIGN_METHOD_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
        // The method code and the description share the String null object. A NULL in either
        // column reads back as that object, and that object is written back as NULL.
        directToFieldMapping.setAttributeName("_methodCode");
        directToFieldMapping.setFieldName("ASSIGN_METHOD_CODE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        return (d);
    }
}
