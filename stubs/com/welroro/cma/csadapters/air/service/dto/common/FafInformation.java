/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * One family-and-friends number with its indicator and owner ("Subscriber" or "Account").
 */
public class FafInformation {
   /** The faf number. */
   private String _fafNumber;

   /** The faf indicator. */
   private Integer _fafIndicator;

   /** The owner. */
   private String _owner;

   /**
    * @return the faf number
    */
   public String getFafNumber() {
      return _fafNumber;
   }

   /**
    * @param pFafNumber the faf number to set
    */
   public void setFafNumber(final String pFafNumber) {
      _fafNumber = pFafNumber;
   }

   /**
    * @return the faf indicator
    */
   public Integer getFafIndicator() {
      return _fafIndicator;
   }

   /**
    * @param pFafIndicator the faf indicator to set
    */
   public void setFafIndicator(final Integer pFafIndicator) {
      _fafIndicator = pFafIndicator;
   }

   /**
    * @return the owner
    */
   public String getOwner() {
      return _owner;
   }

   /**
    * @param pOwner the owner to set
    */
   public void setOwner(final String pOwner) {
      _owner = pOwner;
   }

}
