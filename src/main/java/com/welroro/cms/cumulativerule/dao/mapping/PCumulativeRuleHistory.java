/*
 * Maps CumulativeRuleHistory onto CUMULATIVE_RULE_HISTORY keyed by RULE_HISTORY_ID. Each row
 * records, per contract (CO_ID) and rule, an action with its event date and details. The rule is
 * kept as a plain id column rather than as an object link, unlike the item mapping.
 */
package com.welroro.cms.cumulativerule.dao.mapping;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.cumulativerule.domain.CumulativeRuleHistory;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCumulativeRuleHistory extends PersistenceDefinitionBase {

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor descriptor = createRelationalDescriptor("CUMULATIVE_RULE_HISTORY", CumulativeRuleHistory.class);
        descriptor.setPrimaryKeyFieldName("RULE_HISTORY_ID");

        descriptor.addDirectMapping("_id", "RULE_HISTORY_ID");
        descriptor.addDirectMapping("_contractId", "CO_ID");
        descriptor.addDirectMapping("_cumulativeRuleId", "CUMULATIVE_RULE_ID");
        // The service code, IMC short description and free-unit pack id are mapped with the
        // explicit Java types Long, String and Long; the other columns use the default direct
        // mapping.
        descriptor.addMapping(
            createDirectToFieldMapping("_sncode", "SNCODE", Long.class));
        descriptor.addMapping(
            createDirectToFieldMapping("_imcShortDescription", "IMC_SHDES", String.class));
        descriptor.addMapping(
            createDirectToFieldMapping("_fuPackId", "FU_PACK_ID", Long.class));
        descriptor.addDirectMapping("_action", "ACTION");
        descriptor.addDirectMapping("_eventDate", "EVENT_DATE");
        descriptor.addDirectMapping("_detail", "DETAILS");

        return descriptor;
    }
    
}
