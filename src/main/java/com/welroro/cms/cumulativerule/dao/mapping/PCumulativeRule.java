/*
 * Maps CumulativeRule onto table CUMULATIVE_RULE keyed by CUMULATIVE_RULE_ID. It maps the code,
 * the description and the start and end dates that the active-rule query filters on. A one-to-many
 * link to its items is joined on CUMULATIVE_RULE_ID.
 */
package com.welroro.cms.cumulativerule.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.cumulativerule.domain.CumulativeRule;
import com.welroro.cms.cumulativerule.domain.CumulativeRuleItem;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCumulativeRule extends PersistenceDefinitionBase {
    public static RelationalDescriptor descriptor() {
        RelationalDescriptor descriptor = createRelationalDescriptor("CUMULATIVE_RULE", CumulativeRule.class);
        descriptor.setPrimaryKeyFieldName("CUMULATIVE_RULE_ID");

        descriptor.addDirectMapping("_id", "CUMULATIVE_RULE_ID");
        descriptor.addDirectMapping("_ruleCode", "RULE_CODE");
        descriptor.addDirectMapping("_description", "DESCRIPTION");
        descriptor.addDirectMapping("_startDate", "START_DATE");
        descriptor.addDirectMapping("_endDate", "END_DATE");
        // This join column is the same one PCumulativeRuleItem maps back to the rule as a
        // one-to-one.
        descriptor.addMapping(createOneToManyMapping("_cumulativeRuleItems", "CUMULATIVE_RULE_ID", CumulativeRuleItem.class));

        return descriptor;
    }
    
}
