/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

import java.util.Date;

/**
 * One promotion plan of the subscriber with its validity period.
 */
public class PromotionPlanInformation {
   /** The promotion plan id. */
   private String _promotionPlanID;

   /** The promotion start date. */
   private Date _promotionStartDate;

   /** The promotion end date. */
   private Date _promotionEndDate;

   /**
    * @return the promotion plan id
    */
   public String getPromotionPlanID() {
      return _promotionPlanID;
   }

   /**
    * @param pPromotionPlanID the promotion plan id to set
    */
   public void setPromotionPlanID(final String pPromotionPlanID) {
      _promotionPlanID = pPromotionPlanID;
   }

   /**
    * @return the promotion start date
    */
   public Date getPromotionStartDate() {
      return _promotionStartDate;
   }

   /**
    * @param pPromotionStartDate the promotion start date to set
    */
   public void setPromotionStartDate(final Date pPromotionStartDate) {
      _promotionStartDate = pPromotionStartDate;
   }

   /**
    * @return the promotion end date
    */
   public Date getPromotionEndDate() {
      return _promotionEndDate;
   }

   /**
    * @param pPromotionEndDate the promotion end date to set
    */
   public void setPromotionEndDate(final Date pPromotionEndDate) {
      _promotionEndDate = pPromotionEndDate;
   }


  /**
   * Creates an empty entry.
   */
  public PromotionPlanInformation() {
  }

  /**
   * Creates an entry.
   *
   * @param pPromotionPlanID the plan
   * @param pStartDate start of the plan
   * @param pEndDate end of the plan
   */
  public PromotionPlanInformation(final String pPromotionPlanID, final Date pStartDate, final Date pEndDate) {
     _promotionPlanID = pPromotionPlanID;
     _promotionStartDate = pStartDate;
     _promotionEndDate = pEndDate;
  }
}
