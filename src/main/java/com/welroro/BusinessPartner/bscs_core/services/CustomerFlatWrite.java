/*
 * Converts one customer node through CorporateAccountManager.convertNodeI. When USE_LAST_BILL_DATE
 * is true, execute sets SYNC_WITH_DB on the input, loads a refreshed customer and switches to its
 * update instance if needed. Otherwise it works on a customer clone. Both USE_LAST_BILL_DATE and
 * KEEP_BILLING_ACCOUNT_ASSIGNMENTS are passed on to the conversion.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CorporateAccountManager;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

@SuppressWarnings(
   { "serial", "unused" })
public class CustomerFlatWrite extends CMSManagementService implements
      DomainServiceAdapter
{
   public static final String WHAT_ID
      = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerFlatWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

   protected static volatile CustomerFlatWrite _instance = null;
   
   protected static final String    COMMAND_NAME        = "CUSTOMER_FLAT.WRITE";
   
   protected static final String    CDF_USE_LAST_BILL_DATE        = "USE_LAST_BILL_DATE";

   public CustomerFlatWrite()
   {
      initialize();
   }

   @Override
   public void execute(ServiceContext pContext, String pCommandName,
         String pCommandVersion, SVLObject pInput, SVLObject pOutput)
         throws ComponentException
   {
      boolean useLastBillDate = getBooleanValue(CDF_USE_LAST_BILL_DATE, pInput);
      OrgNodeI customer;
      if(useLastBillDate) //we have to sync this customer
      {
         // SYNC_WITH_DB is written into pInput before getRefreshedCustomer reads it, so the
         // caller's input object is changed by this call.
         pInput.setValue("SYNC_WITH_DB", Boolean.TRUE);
         customer = getRefreshedCustomer(pContext, pInput);
         // A refreshed customer that is not already a clone for update is swapped for its
         // getInstanceForUpdate result before it reaches the conversion.
         if(!customer.isCloneForUpdate())
            customer = (OrgNodeI) customer.getInstanceForUpdate();
      }
      else
      {
         customer = getCustomerClone(pContext, pInput);
      }
      
      // The same useLastBillDate flag that chose the branch above is handed to the conversion
      // together with KEEP_BILLING_ACCOUNT_ASSIGNMENTS.
      CorporateAccountManager.getInstance().convertNodeI(customer, useLastBillDate, 
            pInput.getBooleanValue("KEEP_BILLING_ACCOUNT_ASSIGNMENTS"));
   }

   public void initialize()
   {
      registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
      registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
   }

   // The method is synchronized, so concurrent first calls create only one instance, and each
   // later call returns the cached one.
   public static synchronized CustomerFlatWrite getInstance()
   {
      if (_instance == null)
         _instance = new CustomerFlatWrite();
      return _instance;
   }
}
