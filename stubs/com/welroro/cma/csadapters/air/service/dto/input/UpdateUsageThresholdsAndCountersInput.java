/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.UsageCounterUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.common.UsageThresholdUpdateInformation;
import java.util.List;

/**
 * Changes usage counters and/or usage thresholds of the subscriber.
 */
public class UpdateUsageThresholdsAndCountersInput extends CommonAIRInput {
   /** The transaction currency. */
   private String _transactionCurrency;

   /** The usage counter update information. */
   private List<UsageCounterUpdateInformation> _usageCounterUpdateInformation;

   /** The usage threshold update information. */
   private List<UsageThresholdUpdateInformation> _usageThresholdUpdateInformation;

   /**
    * @return the transaction currency
    */
   public String getTransactionCurrency() {
      return _transactionCurrency;
   }

   /**
    * @param pTransactionCurrency the transaction currency to set
    */
   public void setTransactionCurrency(final String pTransactionCurrency) {
      _transactionCurrency = pTransactionCurrency;
   }

   /**
    * @return the usage counter update information
    */
   public List<UsageCounterUpdateInformation> getUsageCounterUpdateInformation() {
      return _usageCounterUpdateInformation;
   }

   /**
    * @param pUsageCounterUpdateInformation the usage counter update information to set
    */
   public void setUsageCounterUpdateInformation(final List<UsageCounterUpdateInformation> pUsageCounterUpdateInformation) {
      _usageCounterUpdateInformation = pUsageCounterUpdateInformation;
   }

   /**
    * @return the usage threshold update information
    */
   public List<UsageThresholdUpdateInformation> getUsageThresholdUpdateInformation() {
      return _usageThresholdUpdateInformation;
   }

   /**
    * @param pUsageThresholdUpdateInformation the usage threshold update information to set
    */
   public void setUsageThresholdUpdateInformation(final List<UsageThresholdUpdateInformation> pUsageThresholdUpdateInformation) {
      _usageThresholdUpdateInformation = pUsageThresholdUpdateInformation;
   }

}
