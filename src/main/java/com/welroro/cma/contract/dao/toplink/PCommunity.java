/*
 * Builds the EclipseLink relational descriptor that maps the Community domain class onto the
 * COMMUNITY table, keyed by COMMUNITY_ID. The static descriptor() method gets a descriptor from
 * the inherited createRelationalDescriptor helper and sets its primary key. It then adds four
 * direct column mappings one after another and returns the result. Nothing is kept between calls,
 * so each call builds a new descriptor.
 */
package com.welroro.cma.contract.dao.toplink;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.domain.Community;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

// Persistence definition base class for Community
//
public abstract class PCommunity extends PersistenceDefinitionBase {

    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/dao/toplink/PCommunity.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * ComponentException is declared for the inherited helpers this method calls, so a caller gets
     * either a fully mapped descriptor or that exception.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        DirectToFieldMapping directToFieldMapping;
        RelationalDescriptor descriptor = createRelationalDescriptor("COMMUNITY", Community.class);

        descriptor.setPrimaryKeyFieldName("COMMUNITY_ID");

        // Each attribute gets a new mapping object because addMapping keeps the instance it is
        // given; changing one already added would change that mapping.
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("COMMUNITY_ID");
        // On read, a NULL column becomes the object from
        // NullConversion.getNullObject(String.class); on write, an attribute equal to that object
        // is stored as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_shortDescription");
        directToFieldMapping.setFieldName("EXTERNAL_KEY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        // Only this EXTERNAL_KEY mapping in these descriptors takes a converter, built from Number
        // and String, which EclipseLink applies to the value in both directions.
        directToFieldMapping.setConverter(getTypeConverter(Number.class, String.class));
        descriptor.addMapping(directToFieldMapping);
        // The publicKey descriptor property records the attribute name _shortDescription, not the
        // column name, as the public key.
        descriptor.setProperty("publicKey", "_shortDescription");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_contractibleInd");
        directToFieldMapping.setFieldName("CONTRACTIBLE_IND");
        // With Boolean.FALSE as null value, a NULL CONTRACTIBLE_IND reads as false. A false
        // attribute is written back as NULL, because the null-value check runs before the
        // converter.
        directToFieldMapping.setNullValue(Boolean.FALSE);
        directToFieldMapping.setConverter(getXToBooleanConverter());
        descriptor.addMapping(directToFieldMapping);

        return descriptor;
    }
}
