/*
 * Builds the EclipseLink descriptor that maps TransactionCode onto the TRANSACTION_CODE table,
 * with three direct column mappings and a many-to-many link to business units through
 * TRANSACTION_CODE_BUSUNIT. descriptor() creates the RelationalDescriptor by hand, setting the
 * class and table directly. It then sets the key and adds the mappings in order, and returns a new
 * descriptor on each call.
 */
package com.welroro.cma.contract.dao.toplink;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.domain.TransactionCode;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

// Persistence definition base class for TransactionCode
//
public abstract class PTransactionCode extends PersistenceDefinitionBase {

    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/dao/toplink/PTransactionCode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {

        DirectToFieldMapping directToFieldMapping;
        // Built directly instead of through createRelationalDescriptor, as in PRefillOption, so
        // the class and table name are set explicitly below.
        RelationalDescriptor descriptor = new RelationalDescriptor();

        // EclipseLink instantiates the class that AbstractDomainObject.lookupClass returns for
        // TransactionCode.
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(TransactionCode.class));
        descriptor.setTableName("TRANSACTION_CODE");
        descriptor.setPrimaryKeyFieldName("TRANSACTION_CODE_ID");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("TRANSACTION_CODE_ID");
        // No null value is set for _id or _code, so a NULL column stays null in those attributes.
        // DESCRIPTION below instead gets the NullConversion object.
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_code");
        directToFieldMapping.setFieldName("TRANSACTION_CODE_CODE");
        // The public key here is _code, mapped from TRANSACTION_CODE_CODE; setProperty only
        // records the name, so its place before addMapping does not matter.
        descriptor.setProperty("publicKey", "_code");
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        // Each TRANSACTION_CODE_BUSUNIT row links one transaction code to one business unit, and
        // the matching BusinessUnit objects fill _validBusinessUnits.
        ManyToManyMapping manyToMany = new ManyToManyMapping();
        manyToMany.setAttributeName("_validBusinessUnits");
        manyToMany.setReferenceClass(AbstractDomainObject.lookupClass(BusinessUnit.class));
        manyToMany.setRelationTableName("TRANSACTION_CODE_BUSUNIT");
        // TRANSACTION_CODE_ID is matched to this descriptor's primary key and BUSINESS_UNIT_ID to
        // the single-column BusinessUnit primary key.
        manyToMany.setSourceRelationKeyFieldName("TRANSACTION_CODE_ID");
        manyToMany.setTargetRelationKeyFieldName("BUSINESS_UNIT_ID");
        descriptor.addMapping(manyToMany);

        return descriptor;
    }
}
