/*
 * Builds the EclipseLink descriptor for RefillProfile on the REFILL_PROFILE table, keyed by
 * REFILL_PROFILE_ID. descriptor() takes a descriptor from the inherited
 * createRelationalDescriptor, adds three direct column mappings and then a many-to-many mapping to
 * business units. It returns the result. The business unit links live in the
 * REFILL_PROFILE_BUSUNIT join table, not in REFILL_PROFILE itself.
 */
package com.welroro.cma.contract.dao.toplink;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.domain.RefillProfile;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

/**
 * A concrete class whose only behaviour is the static descriptor() method.
 */
public class PRefillProfile extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/dao/toplink/PRefillProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {

        DirectToFieldMapping directToFieldMapping;
        RelationalDescriptor descriptor = createRelationalDescriptor("REFILL_PROFILE", RefillProfile.class);
        descriptor.setPrimaryKeyFieldName("REFILL_PROFILE_ID");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("REFILL_PROFILE_ID");
        // A NULL column becomes the NullConversion object for String, and an attribute equal to
        // that object is written as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_extKey");
        directToFieldMapping.setFieldName("EXTERNAL_KEY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        // setProperty only stores a name-value pair on the descriptor, so setting publicKey before
        // addMapping has the same effect as setting it afterwards.
        descriptor.setProperty("publicKey", "_extKey");
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        // _validBusinessUnits holds the BusinessUnit objects linked to this profile through rows
        // of REFILL_PROFILE_BUSUNIT.
        ManyToManyMapping manyToMany = new ManyToManyMapping();
        manyToMany.setAttributeName("_validBusinessUnits");
        manyToMany.setReferenceClass(AbstractDomainObject.lookupClass(BusinessUnit.class));
        manyToMany.setRelationTableName("REFILL_PROFILE_BUSUNIT");
        // REFILL_PROFILE_ID in the join table is matched to this descriptor's primary key, and
        // BUSINESS_UNIT_ID to the single-column primary key of the BusinessUnit descriptor.
        manyToMany.setSourceRelationKeyFieldName("REFILL_PROFILE_ID");
        manyToMany.setTargetRelationKeyFieldName("BUSINESS_UNIT_ID");
        descriptor.addMapping(manyToMany);

        return descriptor;
    }
}
