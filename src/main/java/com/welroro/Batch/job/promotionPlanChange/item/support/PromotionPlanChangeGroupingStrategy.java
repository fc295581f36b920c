package com.welroro.Batch.job.promotionPlanChange.item.support;

import com.welroro.Batch.job.promotionPlanChange.item.PromotionPlanChangeItem;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.cma.batch.common.item.grouping.GroupingStrategy;

/**
 * This strategy defines all PromotionPlanChangeItem
 * which belong to the same group. Two items are in the
 * same group if and only if the msisdn is equal.
 */
public class PromotionPlanChangeGroupingStrategy 
    implements GroupingStrategy<PromotionPlanChangeItem> {

    /**
     * {@inheritDoc}
     */
    @Override
    @DontObfuscate
    public boolean belongsToGroup(final PromotionPlanChangeItem pObj1, 
    							  final PromotionPlanChangeItem pObj2) {
        // Items share a group only if their MSISDN strings are exactly equal; differently
        // formatted numbers land in separate groups. A null MSISDN on the first item throws
        // NullPointerException.
        if (pObj1.getMsisdnNumber().equals(pObj2.getMsisdnNumber())) {
            return true;
       }

        return false;
    }    
    
}
