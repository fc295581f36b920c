/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import java.util.Date;
import java.util.List;

/**
 * The accumulators of a subscriber.
 */
public class GetAccumulatorsOutput extends CommonAIROutput {
   /** The accumulator information. */
   private List<AccumulatorInformation> _accumulatorInformation;

   /**
    * @return the accumulator information
    */
   public List<AccumulatorInformation> getAccumulatorInformation() {
      return _accumulatorInformation;
   }

   /**
    * @param pAccumulatorInformation the accumulator information to set
    */
   public void setAccumulatorInformation(final List<AccumulatorInformation> pAccumulatorInformation) {
      _accumulatorInformation = pAccumulatorInformation;
   }


   /**
    * One accumulator with its value and period.
    */
   public static class AccumulatorInformation {
      /** The accumulator id. */
      private Integer _accumulatorID;

      /** The accumulator value. */
      private Integer _accumulatorValue;

      /** The accumulator start date. */
      private Date _accumulatorStartDate;

      /** The accumulator end (reset) date. */
      private Date _accumulatorEndDate;

      /**
       * @return the accumulator id
       */
      public Integer getAccumulatorID() {
         return _accumulatorID;
      }

      /**
       * @param pAccumulatorID the accumulator id to set
       */
      public void setAccumulatorID(final Integer pAccumulatorID) {
         _accumulatorID = pAccumulatorID;
      }

      /**
       * @return the accumulator value
       */
      public Integer getAccumulatorValue() {
         return _accumulatorValue;
      }

      /**
       * @param pAccumulatorValue the accumulator value to set
       */
      public void setAccumulatorValue(final Integer pAccumulatorValue) {
         _accumulatorValue = pAccumulatorValue;
      }

      /**
       * @return the accumulator start date
       */
      public Date getAccumulatorStartDate() {
         return _accumulatorStartDate;
      }

      /**
       * @param pAccumulatorStartDate the accumulator start date to set
       */
      public void setAccumulatorStartDate(final Date pAccumulatorStartDate) {
         _accumulatorStartDate = pAccumulatorStartDate;
      }

      /**
       * @return the accumulator end (reset) date
       */
      public Date getAccumulatorEndDate() {
         return _accumulatorEndDate;
      }

      /**
       * @param pAccumulatorEndDate the accumulator end (reset) date to set
       */
      public void setAccumulatorEndDate(final Date pAccumulatorEndDate) {
         _accumulatorEndDate = pAccumulatorEndDate;
      }

   }
}
