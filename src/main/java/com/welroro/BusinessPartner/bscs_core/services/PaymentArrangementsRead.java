/*
 * Serves the PAYMENT_ARRANGEMENTS.READ command (version CMD_2_0). execute resolves the customer
 * from the input, binds it to the service context, validates it through the business partner
 * service, and then hands it to createOutput. createOutput turns the customer account's payment
 * arrangements into SVL objects, one per arrangement via getSvlObject, or only the arrangement in
 * use when FLAG_CURRENT is set. getInstance creates the single instance lazily, and construction
 * registers it as the command handler.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerService;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.util.List;

public class PaymentArrangementsRead extends CMSManagementService implements DomainServiceAdapter
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/PaymentArrangementsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  protected static volatile PaymentArrangementsRead _instance;
  
  protected static final String COMMAND_NAME = "PAYMENT_ARRANGEMENTS.READ";
  
  protected static final String CDF_CSP_ID = "CSP_ID";
  
  protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";
  
  protected static final String CDF_CSP_VALID_FROM = "CSP_VALID_FROM";
  
  protected BusinessPartnerService _businessPartnerService;
  
  /**
   * Registers this instance as the command handler, then caches the shared business partner
   * service that execute and getSvlObject both call.
   */
  public PaymentArrangementsRead()
  {
    initialize();
    _businessPartnerService = BusinessPartnerService.getInstance();
  }
  
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
    throws ComponentException
  {
    OrgNodeI orgNodeI = getCustomer(pContext, pInput);
    

    // The resolved node becomes the context's domain object before validation runs. The cast to
    // CustomerOrgNodeI below throws a ClassCastException if the node is not a customer node.
    pContext.setADO((AbstractDomainObject)orgNodeI);
    
    _businessPartnerService.checkCustomer(pInput, orgNodeI);
    
    CustomerOrgNodeI vCustomerOrgNode = (CustomerOrgNodeI)orgNodeI;
    
    createOutput(pInput, pOutput, vCustomerOrgNode);
  }
  
  protected void createOutput(SVLObject pInput, SVLObject pOutput, CustomerOrgNodeI vCustomerOrgNode)
  {
    // The list is attached to the output before any early return, so callers always get
    // LIST_OF_PAYMENT_ARRANGEMENTS, which is empty when the account has no arrangements.
    SVLObjectList svl_list_paymentArrangement = xfactory.createSVLObjectList();
    pOutput.setValue("LIST_OF_PAYMENT_ARRANGEMENTS", svl_list_paymentArrangement);
    
    CustomerAccountI l_customerAccount = vCustomerOrgNode.getCustomerAccountI();
    List<PaymentArrangementI> paymentArrangements = l_customerAccount.getPaymentArrangementsI();
    if (paymentArrangements.isEmpty()) {
      return;
    }
    String l_currency = l_customerAccount.getCurrencyI().getLetterCodeI();
    
    PaymentArrangement actualUsedPaymentArrangement = (PaymentArrangement)l_customerAccount.getActualPaymentArrangementI();
    // Long.MIN_VALUE marks "no arrangement currently in use"
    long actualUsedPaymentId = Long.MIN_VALUE;
    if (actualUsedPaymentArrangement != null) {
      actualUsedPaymentId = actualUsedPaymentArrangement.getPaymentId();
    }
    // FLAG_CURRENT selects the mode. For example, with arrangements 5 and 7 and 7 in use, true
    // yields one entry for 7, while false yields entries for 5 and 7 with only 7 marked as used.
    // With the flag set and no arrangement in use, the list stays empty.
    boolean l_current_payment = getBooleanValue("FLAG_CURRENT", pInput);
    if (l_current_payment)
    {
      if (actualUsedPaymentArrangement != null)
      {
        svl_list_paymentArrangement.add(getSvlObject(vCustomerOrgNode, l_currency, actualUsedPaymentId, actualUsedPaymentArrangement));
      }
    }
    else
    {
      int size = paymentArrangements.size();
      for (int i = 0; i < size; i++)
      {
        PaymentArrangement paymentArrangement = (PaymentArrangement)paymentArrangements.get(i);
        svl_list_paymentArrangement.add(getSvlObject(vCustomerOrgNode, l_currency, actualUsedPaymentId, paymentArrangement));
      }
    }
  }
  
  protected SVLObject getSvlObject(OrgNodeI orgNodeI, String l_currency, long actualUsedPaymentId, PaymentArrangement paymentArrangement)
  {
    SVLObject svl_paymentArrangement = xfactory.createSVLObject();
    svl_paymentArrangement.setValue("CSP_ID", paymentArrangement.getPaymentId());
    svl_paymentArrangement.setValue("CS_ID", orgNodeI.getIDI());
    svl_paymentArrangement.setValue("CS_ID_PUB", orgNodeI.getPublicKeyI());
    // Matches by payment id. For every other arrangement, CSP_ACT_USED is left unset rather than
    // set to false.
    if (actualUsedPaymentId == paymentArrangement.getPaymentId()) {
      svl_paymentArrangement.setValue("CSP_ACT_USED", Boolean.TRUE);
    }
    _businessPartnerService.setSVLObjectByPaymentArrangement(paymentArrangement, l_currency, svl_paymentArrangement);
    
    svl_paymentArrangement.setValue("CSP_VALID_FROM", xfactory.createSVLDate(paymentArrangement.getValidFrom()));
    return svl_paymentArrangement;
  }
  
  public static PaymentArrangementsRead getInstance()
  {
    if (_instance == null) {
      _instance = new PaymentArrangementsRead();
    }
    return _instance;
  }
  
  public void initialize()
  {
    registerCommandImplementation("PAYMENT_ARRANGEMENTS.READ", "CMD_2_0", this);
  }
}
