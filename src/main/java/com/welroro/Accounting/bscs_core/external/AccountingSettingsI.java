package com.welroro.Accounting.bscs_core.external;

public interface AccountingSettingsI
{
   /**
    * This method will return the value of the property
    * which indicates if GL Accounts override on items,
    * invoices etc is allowed or not.
    * 
    * @return boolean
    */
   public boolean isGLAccountsOverrideAllowed();
   public String getNlsCallDate(); 
   public String getNlsCredit(); 
   public String getNlsInvoiceDate(); 
   public String getNlsInvoiceNumber(); 
   public String getNlsOCCFee(); 
   public String getSimplePaymentMethodId();
   /**
    * Gross and net prices are two separate flags; nothing here requires exactly one of them to be
    * true.
    */
   public boolean useGrossPrices();
   public boolean useNetPrices();
   public int getBookingRequestValidFromDateRange();
   
   // Discount items jobcost and glcode
   public String getDiscountGLCode();
   /**
    * Job cost IDs are int here, while JobCost.getIDI returns long.
    */
   public int getDiscountJobCostId();
   
   //Standard rate plan jobcost and glcode
   public String getGLCode();
   public int getJobCostId();
   
   // Minimum commitment jobcost and glcode
   public String getMinimumCommitmentGLCode();
   public int getMinimumCommitmentJobCostId();
   
   // OCC handling properties
   public boolean isDeleteAlreadyBilledOCCEnabled();
   public int getOCCdefaultResultSetSize();


}// END of interface
