/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

import java.util.Date;

/**
 * One periodic account management service of the subscriber and when it was last evaluated.
 */
public class PamInformation {
   /** The pam service id. */
   private Integer _pamServiceID;

   /** The pam class id. */
   private Integer _pamClassID;

   /** The schedule id. */
   private Integer _scheduleID;

   /** The last evaluation date. */
   private Date _lastEvaluationDate;

   /**
    * @return the pam service id
    */
   public Integer getPamServiceID() {
      return _pamServiceID;
   }

   /**
    * @param pPamServiceID the pam service id to set
    */
   public void setPamServiceID(final Integer pPamServiceID) {
      _pamServiceID = pPamServiceID;
   }

   /**
    * @return the pam class id
    */
   public Integer getPamClassID() {
      return _pamClassID;
   }

   /**
    * @param pPamClassID the pam class id to set
    */
   public void setPamClassID(final Integer pPamClassID) {
      _pamClassID = pPamClassID;
   }

   /**
    * @return the schedule id
    */
   public Integer getScheduleID() {
      return _scheduleID;
   }

   /**
    * @param pScheduleID the schedule id to set
    */
   public void setScheduleID(final Integer pScheduleID) {
      _scheduleID = pScheduleID;
   }

   /**
    * @return the last evaluation date
    */
   public Date getLastEvaluationDate() {
      return _lastEvaluationDate;
   }

   /**
    * @param pLastEvaluationDate the last evaluation date to set
    */
   public void setLastEvaluationDate(final Date pLastEvaluationDate) {
      _lastEvaluationDate = pLastEvaluationDate;
   }

}
