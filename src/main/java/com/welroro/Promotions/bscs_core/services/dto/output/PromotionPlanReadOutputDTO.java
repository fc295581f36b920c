/*
 * Carries the result of reading a promotion plan, a reference to the plan plus its description,
 * each stored and returned unchanged through plain accessors.
 */
package com.welroro.Promotions.bscs_core.services.dto.output;

import com.welroro.cma.common.dto.ReferenceDTO;

public class PromotionPlanReadOutputDTO {

    /**
     * Stays null until setPromotionPlan is called.
     */
    private ReferenceDTO _promotionPlan;
    private String _description;

    public ReferenceDTO getPromotionPlan() {
        return _promotionPlan;
    }

    public void setPromotionPlan(ReferenceDTO pPromotionPlan) {
        _promotionPlan = pPromotionPlan;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String pDescription) {
        _description = pDescription;
    }

}
