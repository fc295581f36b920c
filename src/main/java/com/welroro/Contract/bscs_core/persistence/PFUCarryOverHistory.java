/*
 * Builds the EclipseLink mapping from FUCarryOverHistory objects to CONTRACT_CARRY_OVER_HIST, with
 * one row per contract and sequence number. descriptor() sets the two-column key and applies the
 * base class defaults. It then maps the key columns, a carry-over indicator, a validity start date
 * and a read-only link to the contract.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.FUCarryOverHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PFUCarryOverHistory extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PFUCarryOverHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public PFUCarryOverHistory() {
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(FUCarryOverHistory.class));
        d.setTableName("CONTRACT_CARRY_OVER_HIST");
        d.addPrimaryKeyFieldName("CO_ID");
        d.addPrimaryKeyFieldName("SEQ_NO");
        // The descriptor returned by applyDefaultDescriptorOptions replaces d, so all later
        // settings go on that object. The identity map choice on the next line comes after the
        // defaults, so it is the one that takes effect.
        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();
        d.addDirectMapping("_contractId", "CO_ID");
        d.addDirectMapping("_seqNo", "SEQ_NO");
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        // No null value or converter is set, so CARRY_OVER_CONTR_IND gets only EclipseLink's
        // default type conversion, unlike VALID_FROM below.
        directToFieldMapping.setAttributeName("_isCarryOverEnabled");
        directToFieldMapping.setFieldName("CARRY_OVER_CONTR_IND");
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFrom");
        directToFieldMapping.setFieldName("VALID_FROM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
        d.addMapping(directToFieldMapping);
        // Read-only because CO_ID is already written through _contractId, so this link only
        // resolves the Contract.
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contract");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        oneToOneMapping.setForeignKeyFieldName("CO_ID");
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);
        return d;
    }
}
