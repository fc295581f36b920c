/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import com.welroro.cma.csadapters.air.service.dto.common.FafInformation;
import java.util.Date;
import java.util.List;

/**
 * The FaF numbers of a subscriber.
 */
public class GetFaFListOutput extends CommonAIROutput {
   /** The faf information list. */
   private List<FafInformation> _fafInformationList;

   /** The faf change unbar date. */
   private Date _fafChangeUnbarDate;

   /** The faf charging not allowed flag. */
   private Boolean _fafChargingNotAllowedFlag;

   /** The faf max allowed numbers reached flag. */
   private Boolean _fafMaxAllowedNumbersReachedFlag;

   /**
    * @return the faf information list
    */
   public List<FafInformation> getFafInformationList() {
      return _fafInformationList;
   }

   /**
    * @param pFafInformationList the faf information list to set
    */
   public void setFafInformationList(final List<FafInformation> pFafInformationList) {
      _fafInformationList = pFafInformationList;
   }

   /**
    * @return the faf change unbar date
    */
   public Date getFafChangeUnbarDate() {
      return _fafChangeUnbarDate;
   }

   /**
    * @param pFafChangeUnbarDate the faf change unbar date to set
    */
   public void setFafChangeUnbarDate(final Date pFafChangeUnbarDate) {
      _fafChangeUnbarDate = pFafChangeUnbarDate;
   }

   /**
    * @return the faf charging not allowed flag
    */
   public Boolean getFafChargingNotAllowedFlag() {
      return _fafChargingNotAllowedFlag;
   }

   /**
    * @param pFafChargingNotAllowedFlag the faf charging not allowed flag to set
    */
   public void setFafChargingNotAllowedFlag(final Boolean pFafChargingNotAllowedFlag) {
      _fafChargingNotAllowedFlag = pFafChargingNotAllowedFlag;
   }

   /**
    * @return the faf max allowed numbers reached flag
    */
   public Boolean getFafMaxAllowedNumbersReachedFlag() {
      return _fafMaxAllowedNumbersReachedFlag;
   }

   /**
    * @param pFafMaxAllowedNumbersReachedFlag the faf max allowed numbers reached flag to set
    */
   public void setFafMaxAllowedNumbersReachedFlag(final Boolean pFafMaxAllowedNumbersReachedFlag) {
      _fafMaxAllowedNumbersReachedFlag = pFafMaxAllowedNumbersReachedFlag;
   }

}
