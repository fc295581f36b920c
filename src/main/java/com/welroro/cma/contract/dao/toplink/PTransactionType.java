/*
 * Builds the EclipseLink descriptor for TransactionType on the TRANSACTION_TYPE table, keyed by
 * TRANSACTION_TYPE_ID. descriptor() gets a descriptor from the inherited
 * createRelationalDescriptor and sets the key. It adds four direct column mappings, one of them a
 * Boolean flag, then a many-to-many link to business units, and returns the result. Business unit
 * links are read from and written to the TRANSACTION_TYPE_BUSUNIT join table.
 */
package com.welroro.cma.contract.dao.toplink;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.domain.TransactionType;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

// Persistence definition base class for TransactionType
//
public abstract class PTransactionType extends PersistenceDefinitionBase {

    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/dao/toplink/PTransactionType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {

        DirectToFieldMapping directToFieldMapping;
        // Uses the inherited helper rather than setting class and table by hand as
        // PTransactionCode does; what the helper sets beyond its two arguments is up to
        // PersistenceDefinitionBase.
        RelationalDescriptor descriptor = createRelationalDescriptor("TRANSACTION_TYPE", TransactionType.class);

        descriptor.setPrimaryKeyFieldName("TRANSACTION_TYPE_ID");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("TRANSACTION_TYPE_ID");
        // A NULL column reads as the NullConversion object for String, and an attribute equal to
        // that object is written back as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_code");
        directToFieldMapping.setFieldName("TRANSACTION_TYPE_CODE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        // No publicKey property is set anywhere in this descriptor, so, unlike in
        // PTransactionCode, _code is not recorded as the public key.
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isReserved");
        directToFieldMapping.setFieldName("RESERVED");
        // A NULL RESERVED column reads as false. A false _isReserved is written as NULL, since an
        // attribute equal to the null value is stored as NULL before the converter runs.
        directToFieldMapping.setNullValue(Boolean.FALSE);
        // The converter from the inherited getXToBooleanConverter turns the stored RESERVED value
        // into the Boolean held by _isReserved and back.
        directToFieldMapping.setConverter(getXToBooleanConverter());
        descriptor.addMapping(directToFieldMapping);

        // Each TRANSACTION_TYPE_BUSUNIT row links one transaction type to one business unit, and
        // the matching BusinessUnit objects fill _validBusinessUnits.
        ManyToManyMapping manyToMany = new ManyToManyMapping();
        manyToMany.setAttributeName("_validBusinessUnits");
        manyToMany.setReferenceClass(AbstractDomainObject.lookupClass(BusinessUnit.class));
        manyToMany.setRelationTableName("TRANSACTION_TYPE_BUSUNIT");
        // TRANSACTION_TYPE_ID is matched to this descriptor's primary key and BUSINESS_UNIT_ID to
        // the single-column BusinessUnit primary key.
        manyToMany.setSourceRelationKeyFieldName("TRANSACTION_TYPE_ID");
        manyToMany.setTargetRelationKeyFieldName("BUSINESS_UNIT_ID");
        descriptor.addMapping(manyToMany);

        return descriptor;
    }
}
