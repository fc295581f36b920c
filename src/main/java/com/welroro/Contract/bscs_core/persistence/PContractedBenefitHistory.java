/*
 * Maps ContractedBenefitHistory objects to rows of CONTRACT_BENEFIT_HISTORY through an EclipseLink
 * RelationalDescriptor. The static descriptor() builds the descriptor, maps each attribute to one
 * column and returns it to the caller.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractedBenefitHistory;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PContractedBenefitHistory extends PersistenceDefinitionBase
{
    public static RelationalDescriptor descriptor()
    {
        RelationalDescriptor descriptor = 
            createRelationalDescriptor("CONTRACT_BENEFIT_HISTORY", ContractedBenefitHistory.class);
        // BENEFIT_HISTORY_ID is the only key column, so it decides the identity of each loaded
        // history entry. It is also mapped to _id, which lets the key be read from and written
        // through that attribute.
        descriptor.setPrimaryKeyFieldName("BENEFIT_HISTORY_ID");
        descriptor.addDirectMapping("_id", "BENEFIT_HISTORY_ID");
        descriptor.addDirectMapping("_contractId", "CO_ID");
        descriptor.addDirectMapping("_benefitId", "BENEFIT_ID");
        descriptor.addMapping(createDirectToFieldMapping("_sncode", "SNCODE", Long.class));
        descriptor.addMapping(createDirectToFieldMapping("_individualMicroCellShortDescription", "IMC_SHDES", String.class));
        descriptor.addMapping(createDirectToFieldMapping("_freeUnitPackageId", "FU_PACK_ID", Long.class));
        
        descriptor.addDirectMapping("_action", "ACTION");
        descriptor.addDirectMapping("_eventDate", "EVENT_DATE");
        descriptor.addDirectMapping("_detail", "DETAILS");
        return descriptor;
    }
}
