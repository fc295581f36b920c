/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import java.util.List;

/**
 * Changes the account group and/or the service offerings of the subscriber.
 */
public class UpdateSubscriberSegmentationInput extends CommonAIRInput {
   /** The account group id. */
   private Integer _accountGroupID;

   /** The service offerings. */
   private List<ServiceOffering> _serviceOfferings;

   /**
    * @return the account group id
    */
   public Integer getAccountGroupID() {
      return _accountGroupID;
   }

   /**
    * @param pAccountGroupID the account group id to set
    */
   public void setAccountGroupID(final Integer pAccountGroupID) {
      _accountGroupID = pAccountGroupID;
   }

   /**
    * @return the service offerings
    */
   public List<ServiceOffering> getServiceOfferings() {
      return _serviceOfferings;
   }

   /**
    * @param pServiceOfferings the service offerings to set
    */
   public void setServiceOfferings(final List<ServiceOffering> pServiceOfferings) {
      _serviceOfferings = pServiceOfferings;
   }

}
