/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import com.welroro.cma.csadapters.air.service.dto.common.PromotionPlanInformation;
import java.util.ArrayList;
import java.util.List;

/**
 * The promotion plans of a subscriber.
 */
public class GetPromotionPlansOutput extends CommonAIROutput {
   /** The promotion plan information. */
   private List<PromotionPlanInformation> _promotionPlanInformation;

   /**
    * @return the promotion plan information
    */
   public List<PromotionPlanInformation> getPromotionPlanInformation() {
      return _promotionPlanInformation;
   }

   /**
    * @param pPromotionPlanInformation the promotion plan information to set
    */
   public void setPromotionPlanInformation(final List<PromotionPlanInformation> pPromotionPlanInformation) {
      _promotionPlanInformation = pPromotionPlanInformation;
   }


  /**
   * Adds a plan to the answer.
   *
   * @param pPlan the plan
   */
  public void addPromotionPlanInformation(final PromotionPlanInformation pPlan) {
     if (_promotionPlanInformation == null) {
        _promotionPlanInformation = new ArrayList<PromotionPlanInformation>();
     }
     _promotionPlanInformation.add(pPlan);
  }
}
