/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Reads the FaF numbers; requested owner 1 = subscriber, 2 = account, 3 = both.
 */
public class GetFaFListInput extends CommonAIRInput {
   /** The requested owner. */
   private Integer _requestedOwner;

   /**
    * @return the requested owner
    */
   public Integer getRequestedOwner() {
      return _requestedOwner;
   }

   /**
    * @param pRequestedOwner the requested owner to set
    */
   public void setRequestedOwner(final Integer pRequestedOwner) {
      _requestedOwner = pRequestedOwner;
   }

}
