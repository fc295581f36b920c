/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import java.util.Date;
import java.util.List;

/**
 * Changes accumulators of the subscriber.
 */
public class UpdateAccumulatorsInput extends CommonAIRInput {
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
    * A change of one accumulator: new absolute or relative value, start date.
    */
   public static class AccumulatorInformation {
      /** The accumulator id. */
      private Integer _accumulatorID;

      /** The accumulator value absolute. */
      private Integer _accumulatorValueAbsolute;

      /** The accumulator value relative. */
      private Integer _accumulatorValueRelative;

      /** The accumulator start date. */
      private Date _accumulatorStartDate;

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
       * @return the accumulator value absolute
       */
      public Integer getAccumulatorValueAbsolute() {
         return _accumulatorValueAbsolute;
      }

      /**
       * @param pAccumulatorValueAbsolute the accumulator value absolute to set
       */
      public void setAccumulatorValueAbsolute(final Integer pAccumulatorValueAbsolute) {
         _accumulatorValueAbsolute = pAccumulatorValueAbsolute;
      }

      /**
       * @return the accumulator value relative
       */
      public Integer getAccumulatorValueRelative() {
         return _accumulatorValueRelative;
      }

      /**
       * @param pAccumulatorValueRelative the accumulator value relative to set
       */
      public void setAccumulatorValueRelative(final Integer pAccumulatorValueRelative) {
         _accumulatorValueRelative = pAccumulatorValueRelative;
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

   }
}
