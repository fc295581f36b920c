/*
 * Maps CumulativeRuleItem onto CUMULATIVE_RULE_ITEM keyed by CUMULATIVE_RULE_ITEM_ID. Each item
 * points back to its rule through CUMULATIVE_RULE_ID, the column the rule's one-to-many mapping
 * joins on. It also carries a service code, free-unit pack id, IMC short description and priority.
 */
package com.welroro.cms.cumulativerule.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.cumulativerule.domain.CumulativeRule;
import com.welroro.cms.cumulativerule.domain.CumulativeRuleItem;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCumulativeRuleItem extends PersistenceDefinitionBase {
    public static RelationalDescriptor descriptor() {
        RelationalDescriptor descriptor = createRelationalDescriptor("CUMULATIVE_RULE_ITEM", CumulativeRuleItem.class);
        descriptor.setPrimaryKeyFieldName("CUMULATIVE_RULE_ITEM_ID");
        
        descriptor.addDirectMapping("_id", "CUMULATIVE_RULE_ITEM_ID");
        descriptor.addMapping(createOneToOneMapping("_cumulativeRule", "CUMULATIVE_RULE_ID", CumulativeRule.class));
        // The same SNCODE column is mapped to _serviceCode here but to _sncode in the history
        // mapping.
        descriptor.addMapping(createDirectToFieldMapping("_serviceCode", "SNCODE", Long.class));
        descriptor.addMapping(createDirectToFieldMapping("_freeUnitPackId", "FU_PACK_ID", Long.class));
        descriptor.addMapping(createDirectToFieldMapping("_individualMicroCellPubId", "IMC_SHDES", String.class));
        descriptor.addDirectMapping("_priority", "PRIORITY");
       
        return descriptor;
    }

}
