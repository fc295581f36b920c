/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;

/**
 * Reads the offers of the subscriber, filtered by offer type (a string with one 0/1 per type).
 */
public class GetOffersInput extends CommonAIRInput {
   /** The offer requested type flag. */
   private String _offerRequestedTypeFlag;

   /** The request dedicated account details flag. */
   private Boolean _requestDedicatedAccountDetailsFlag;

   /** The request inactive offers flag. */
   private Boolean _requestInactiveOffersFlag;

   /**
    * @return the offer requested type flag
    */
   public String getOfferRequestedTypeFlag() {
      return _offerRequestedTypeFlag;
   }

   /**
    * @param pOfferRequestedTypeFlag the offer requested type flag to set
    */
   public void setOfferRequestedTypeFlag(final String pOfferRequestedTypeFlag) {
      _offerRequestedTypeFlag = pOfferRequestedTypeFlag;
   }

   /**
    * @return the request dedicated account details flag
    */
   public Boolean getRequestDedicatedAccountDetailsFlag() {
      return _requestDedicatedAccountDetailsFlag;
   }

   /**
    * @param pRequestDedicatedAccountDetailsFlag the request dedicated account details flag to set
    */
   public void setRequestDedicatedAccountDetailsFlag(final Boolean pRequestDedicatedAccountDetailsFlag) {
      _requestDedicatedAccountDetailsFlag = pRequestDedicatedAccountDetailsFlag;
   }

   /**
    * @return the request inactive offers flag
    */
   public Boolean getRequestInactiveOffersFlag() {
      return _requestInactiveOffersFlag;
   }

   /**
    * @param pRequestInactiveOffersFlag the request inactive offers flag to set
    */
   public void setRequestInactiveOffersFlag(final Boolean pRequestInactiveOffersFlag) {
      _requestInactiveOffersFlag = pRequestInactiveOffersFlag;
   }


  /**
   * Offer type filters: each value has a 1 at the position of its offer type.
   */
  public enum OfferRequestedType {
     /** Timer offers. */
     TIMER(OfferInformation.OfferType.TIMER),
     /** Shared account offers. */
     SHARED_ACCOUNT(OfferInformation.OfferType.SHARED_ACCOUNT_OFFER);

     /** Length of a filter pattern. */
     private static final int PATTERN_LENGTH = 8;

     /** The offer type selected. */
     private final OfferInformation.OfferType _offerType;

     OfferRequestedType(final OfferInformation.OfferType pOfferType) {
        _offerType = pOfferType;
     }

     /**
      * @return the filter pattern selecting only this type, e.g. "00100000" for timer offers
      */
     public String getValue() {
        return buildFilterPattern(this, new OfferRequestedType[0]);
     }

     /**
      * Builds a pattern selecting several types.
      *
      * @param pFirst first type
      * @param pOthers further types
      * @return the pattern
      */
     public static String buildFilterPattern(final OfferRequestedType pFirst, final OfferRequestedType[] pOthers) {
        char[] pattern = new char[PATTERN_LENGTH];
        java.util.Arrays.fill(pattern, '0');
        pattern[pFirst._offerType.getValue()] = '1';
        for (OfferRequestedType other : pOthers) {
           pattern[other._offerType.getValue()] = '1';
        }
        return new String(pattern);
     }
  }
}
