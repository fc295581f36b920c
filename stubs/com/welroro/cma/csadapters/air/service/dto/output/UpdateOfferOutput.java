/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

/**
 * Answer to an offer change: the offer and the product id of its instance.
 */
public class UpdateOfferOutput extends CommonAIROutput {
   /** The offer id. */
   private Integer _offerID;

   /** The product id. */
   private Integer _productID;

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

}
