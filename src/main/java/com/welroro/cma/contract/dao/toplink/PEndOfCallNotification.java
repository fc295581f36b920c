/*
 * Builds the EclipseLink descriptor for EndOfCallNotification on the ENDOFCALLNOTIFICATION table:
 * three direct column mappings plus a many-to-many link to business units. descriptor() creates
 * the descriptor through the inherited createRelationalDescriptor, adds each mapping in order and
 * returns it, keeping nothing between calls. The business unit set is not held on the
 * ENDOFCALLNOTIFICATION row. It is held in the separate EOC_NOTIFICATION_BUSUNIT join table.
 */
package com.welroro.cma.contract.dao.toplink;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.domain.EndOfCallNotification;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

public abstract class PEndOfCallNotification extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/dao/toplink/PEndOfCallNotification.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor descriptor = createRelationalDescriptor("ENDOFCALLNOTIFICATION", EndOfCallNotification.class);
        descriptor.setPrimaryKeyFieldName("ENDOFCALLNOTIFICATION_ID");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("ENDOFCALLNOTIFICATION_ID");
        // A NULL column reads as the NullConversion object for String, and an attribute equal to
        // that object is written as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_shortDescription");
        directToFieldMapping.setFieldName("EXTERNAL_KEY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        // No converter is set here, unlike the Community mapping of the same column, so
        // EXTERNAL_KEY reaches _shortDescription without a type conversion step.
        descriptor.addMapping(directToFieldMapping);
        // publicKey names the attribute _shortDescription as this class's public key.
        descriptor.setProperty("publicKey", "_shortDescription");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        // Each join-table row pairs one notification with one business unit. A notification can
        // therefore be valid for several units, and one unit can appear for several notifications.
        ManyToManyMapping manyToMany = new ManyToManyMapping();
        manyToMany.setAttributeName("_validBusinessUnits");
        // The target class is whatever AbstractDomainObject.lookupClass returns for BusinessUnit,
        // the same lookup used to resolve domain classes elsewhere in these descriptors.
        manyToMany.setReferenceClass(AbstractDomainObject.lookupClass(BusinessUnit.class));
        manyToMany.setRelationTableName("EOC_NOTIFICATION_BUSUNIT");
        // Join-table ENDOFCALLNOTIFICATION_ID is matched to this descriptor's primary key and
        // BUSINESS_UNIT_ID to the BusinessUnit primary key. Naming only the key columns works when
        // each side has a single-column primary key.
        manyToMany.setSourceRelationKeyFieldName("ENDOFCALLNOTIFICATION_ID");
        manyToMany.setTargetRelationKeyFieldName("BUSINESS_UNIT_ID");
        descriptor.addMapping(manyToMany);

        return descriptor;
    }
}
