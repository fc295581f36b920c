/*
 * Maps CONTRACT_RELATION rows to ContractRelation objects, one per related contract keyed by
 * REL_CO_ID, with optimistic locking on REC_VERSION. Each relation links a main contract and a
 * related contract, both rows of CONTRACT_ALL, and carries entry, activation and deactivation
 * dates. An additional join expression limits every read through this descriptor to rows whose
 * deactivation date is null.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractRelation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PContractRelation extends PersistenceDefinitionBase {
    public final static String WHAT_ID = 
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractRelation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        final RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(ContractRelation.class));

        descriptor.setTableName("CONTRACT_RELATION");

        // Only REL_CO_ID forms the key, so each loaded relation is identified by its related
        // contract id alone.
        descriptor.addPrimaryKeyFieldName("REL_CO_ID");

        // REC_VERSION holds the optimistic lock value; passing false keeps it in the object's
        // _recordVersion attribute rather than only in the cache, which is why that direct mapping
        // follows.
        descriptor.useVersionLocking("REC_VERSION", false);
        descriptor.addDirectMapping("_recordVersion", "REC_VERSION");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_entryDate");
        directToFieldMapping.setFieldName("COR_ENTRY_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_activationDate");
        directToFieldMapping.setFieldName("COR_ACTIVE_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_deactivationDate");
        directToFieldMapping.setFieldName("COR_DEACTIVE_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_relCoId");
        directToFieldMapping.setFieldName("REL_CO_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        // Read-only because the _alContract mapping below writes REL_CO_ID; this raw id is only
        // exposed for reading.
        directToFieldMapping.setIsReadOnly(true);
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_mainCoId");
        directToFieldMapping.setFieldName("MAIN_CO_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        // Likewise, MAIN_CO_ID is written through _mainContract, so this plain id is read-only.
        directToFieldMapping.setIsReadOnly(true);
        descriptor.addMapping(directToFieldMapping);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_mainContract");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        // Field names are table-qualified because both contract mappings target CONTRACT_ALL.CO_ID
        // from different source columns.
        oneToOneMapping.addForeignKeyFieldName("CONTRACT_RELATION.MAIN_CO_ID",
                                               "CONTRACT_ALL.CO_ID");
        descriptor.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_alContract");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        oneToOneMapping.addForeignKeyFieldName("CONTRACT_RELATION.REL_CO_ID", "CONTRACT_ALL.CO_ID");
        descriptor.addMapping(oneToOneMapping);

        ExpressionBuilder builder = new ExpressionBuilder(); 
        
        // Appended to each query for ContractRelation, so a relation whose COR_DEACTIVE_DATE is
        // set is not returned even when read by key, and it drops out of later reads once it is
        // deactivated.
        descriptor.getDescriptorQueryManager().setAdditionalJoinExpression(builder.getField("CONTRACT_RELATION.COR_DEACTIVE_DATE").isNull());
        
        return descriptor;
    }
}
