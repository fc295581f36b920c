/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

import java.util.Date;
import java.util.List;

/**
 * One offer of the subscriber with its validity, state and (on request) its dedicated accounts.
 */
public class OfferInformation {
   /** The offer id. */
   private Integer _offerID;

   /** The offer type. */
   private Integer _offerType;

   /** The offer state. */
   private Integer _offerState;

   /** The product id. */
   private Integer _productID;

   /** The offer provider id. */
   private String _offerProviderID;

   /** The start date. */
   private Date _startDate;

   /** The expiry date. */
   private Date _expiryDate;

   /** The start date time. */
   private Date _startDateTime;

   /** The expiry date time. */
   private Date _expiryDateTime;

   /** The dedicated account information. */
   private List<DedicatedAccount> _dedicatedAccountInformation;

   /**
    * @return the offer id
    */
   public Integer getOfferID() {
      return _offerID;
   }

   /**
    * @param pOfferID the offer id to set
    */
   public void setOfferID(final Integer pOfferID) {
      _offerID = pOfferID;
   }

   /**
    * @return the offer type
    */
   public Integer getOfferType() {
      return _offerType;
   }

   /**
    * @param pOfferType the offer type to set
    */
   public void setOfferType(final Integer pOfferType) {
      _offerType = pOfferType;
   }

   /**
    * @return the offer state
    */
   public Integer getOfferState() {
      return _offerState;
   }

   /**
    * @param pOfferState the offer state to set
    */
   public void setOfferState(final Integer pOfferState) {
      _offerState = pOfferState;
   }

   /**
    * @return the product id
    */
   public Integer getProductID() {
      return _productID;
   }

   /**
    * @param pProductID the product id to set
    */
   public void setProductID(final Integer pProductID) {
      _productID = pProductID;
   }

   /**
    * @return the offer provider id
    */
   public String getOfferProviderID() {
      return _offerProviderID;
   }

   /**
    * @param pOfferProviderID the offer provider id to set
    */
   public void setOfferProviderID(final String pOfferProviderID) {
      _offerProviderID = pOfferProviderID;
   }

   /**
    * @return the start date
    */
   public Date getStartDate() {
      return _startDate;
   }

   /**
    * @param pStartDate the start date to set
    */
   public void setStartDate(final Date pStartDate) {
      _startDate = pStartDate;
   }

   /**
    * @return the expiry date
    */
   public Date getExpiryDate() {
      return _expiryDate;
   }

   /**
    * @param pExpiryDate the expiry date to set
    */
   public void setExpiryDate(final Date pExpiryDate) {
      _expiryDate = pExpiryDate;
   }

   /**
    * @return the start date time
    */
   public Date getStartDateTime() {
      return _startDateTime;
   }

   /**
    * @param pStartDateTime the start date time to set
    */
   public void setStartDateTime(final Date pStartDateTime) {
      _startDateTime = pStartDateTime;
   }

   /**
    * @return the expiry date time
    */
   public Date getExpiryDateTime() {
      return _expiryDateTime;
   }

   /**
    * @param pExpiryDateTime the expiry date time to set
    */
   public void setExpiryDateTime(final Date pExpiryDateTime) {
      _expiryDateTime = pExpiryDateTime;
   }

   /**
    * @return the dedicated account information
    */
   public List<DedicatedAccount> getDedicatedAccountInformation() {
      return _dedicatedAccountInformation;
   }

   /**
    * @param pDedicatedAccountInformation the dedicated account information to set
    */
   public void setDedicatedAccountInformation(final List<DedicatedAccount> pDedicatedAccountInformation) {
      _dedicatedAccountInformation = pDedicatedAccountInformation;
   }


  /**
   * The AIR offer types; the value is also the position of the type in an offer request filter.
   */
  public enum OfferType {
     /** Account offer. */
     ACCOUNT_OFFER(0),
     /** Timer offer (validity with time of day). */
     TIMER(2),
     /** Provider account offer of a shared account participant. */
     PROVIDER_ACCOUNT_OFFER(3),
     /** Shared account offer of the owner. */
     SHARED_ACCOUNT_OFFER(4);

     /** The AIR code of the type. */
     private final int _value;

     OfferType(final int pValue) {
        _value = pValue;
     }

     /**
      * @return the AIR code of the type
      */
     public int getValue() {
        return _value;
     }
  }
}
