/*
 * Maps RefillOption onto the REFILL_OPTION table with three direct column mappings and no
 * relationships. Unlike most descriptors here, descriptor() builds the RelationalDescriptor
 * itself, setting the Java class and table name directly, before it sets the key and adds the
 * mappings. Each call returns a new descriptor.
 */
package com.welroro.cma.contract.dao.toplink;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.domain.RefillOption;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * This class is concrete, unlike several of the other descriptor classes, but its only behaviour
 * is the static descriptor() method.
 */
public class PRefillOption extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/dao/toplink/PRefillOption.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor descriptor = new RelationalDescriptor();
        DirectToFieldMapping directToFieldMapping;

        // The mapped class is resolved through AbstractDomainObject.lookupClass rather than given
        // directly, so EclipseLink builds whatever class that lookup returns for RefillOption.
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(RefillOption.class));
        descriptor.setTableName("REFILL_OPTION");
        descriptor.setPrimaryKeyFieldName("REFILL_OPTION_ID");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("REFILL_OPTION_ID");
        // A NULL column reads as the NullConversion object for String, and that object is written
        // back as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_extKey");
        directToFieldMapping.setFieldName("EXTERNAL_KEY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);
        // Here the public key attribute is _extKey, which reads the same EXTERNAL_KEY column that
        // other descriptors map to _shortDescription.
        descriptor.setProperty("publicKey", "_extKey");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        return descriptor;
    }
}
