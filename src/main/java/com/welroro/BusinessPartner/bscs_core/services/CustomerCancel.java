/*
 * Cancels a customer. execute builds a customer clone from the service context and input and
 * passes it to the business-partner administrator's cancelOrgNode. The constructor registers the
 * object for CUSTOMER.CANCEL version CMD_1_0 and fetches that administrator from
 * AdministratorFactory, which execute relies on. getInstance hands out one shared instance,
 * created on first call.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cms.AdministratorFactory;

@SuppressWarnings(
   { "serial", "unused" })
public class CustomerCancel extends CMSManagementService implements
      DomainServiceAdapter
{
   public static final String WHAT_ID
      = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerCancel.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

   protected static volatile CustomerCancel _instance = null;
   
   public static final String COMMAND_NAME                  = "CUSTOMER.CANCEL";
   public static final String COMMAND_VERSION               = "CMD_1_0";

   protected BusinessPartnerAdministratorI _bpAdmin = null;
   
   public CustomerCancel()
   {
      initialize();
      // Kept per instance and used by execute with no null check, so it has to be set here before
      // any command runs.
      _bpAdmin = AdministratorFactory.getInstance().getBusinessPartnerAdministrator();
   }


   public void execute(ServiceContext pContext, String pCommandName,
         String pCommandVersion, SVLObject pInput, SVLObject pOutput)
         throws ComponentException
   {
      _bpAdmin.cancelOrgNode(getCustomerClone(pContext, pInput));
   }

   public void initialize()
   {
      registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
   }

   // Each new CustomerCancel registers itself in its constructor, and getInstance reuses the
   // cached object after the first call.
   public static CustomerCancel getInstance()
   {
      if(_instance==null)
         _instance = new CustomerCancel();
      return _instance;
   }
}
