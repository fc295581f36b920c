package com.welroro.cms.accounting.service.impl;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cms.accounting.domain.PaymentPlan;
import com.welroro.cms.accounting.service.CustomerPaymentPlanService;
import com.welroro.cms.businessPartner.dao.BusinessPartnerDao;
import com.welroro.cms.service.customerPaymentPlan.dto.CustomerPaymentPlanCreateInputDTO;
import com.welroro.cms.service.customerPaymentPlan.dto.CustomerPaymentPlanSearchInputDTO;
import com.welroro.cms.service.customerPaymentPlan.dto.CustomerPaymentPlanSearchOutputDTO;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Service;

/**
 * Creates and searches the payment plans of customers. The billing account of a plan is given
 * and shown with the collectible billing account type licence only (the DTOs' and
 * PaymentPlan's checks).
 */
@Service("customerPaymentPlanService")
public class CustomerPaymentPlanServiceImpl extends ServiceSupport implements CustomerPaymentPlanService
{
  private static final String RC_CUSTOMER_NOT_FOUND = "CMS.RC6701";
  private static final String RC_BILLING_ACCOUNT_NOT_FOUND = "CMS.BillingAccount.AssignmentNoBA";

  private BusinessPartnerDao _businessPartnerDao;

  /**
   * The plan is checked (mandatory values, collectible type C, I or B, status A or O, the billing
   * account of type B) and gets its id when the transaction is committed.
   */
  @Override
  public void createCustomerPaymentPlan(CustomerPaymentPlanCreateInputDTO pInput)
  {
    OrgNode customer = getById(OrgNode.class, RC_CUSTOMER_NOT_FOUND, new Serializable[] { pInput.getCustomerId() });
    PaymentPlan paymentPlan = createObject(PaymentPlan.class);
    paymentPlan.setCustomerId(customer.getIDI());
    if (pInput.getBillingAccount() != null || pInput.getBillingAccountCode() != null)
    {
      paymentPlan.setBillingAccount(getBillingAccount(pInput.getBillingAccount(), pInput.getBillingAccountCode()));
    }
    paymentPlan.setCollectibleType(pInput.getCollectibleType());
    if (pInput.getRefExtValue() != null)
    {
      paymentPlan.setRefExtValue(pInput.getRefExtValue());
    }
    paymentPlan.setPaymentPlanId(pInput.getPaymentPlanId());
    paymentPlan.setPaymentPlanDes(pInput.getPaymentPlanDes());
    paymentPlan.setPaymentPlanStatus(pInput.getPaymentPlanStatus());
    paymentPlan.setPaymentPlanModDate(pInput.getPaymentPlanModDate());
  }

  /**
   * A customer is given by its id or its code, a billing account by its id or its code.
   */
  @Override
  @SuppressWarnings("unchecked")
  public List<CustomerPaymentPlanSearchOutputDTO> searchCustomerPaymentPlans(CustomerPaymentPlanSearchInputDTO pInput)
  {
    ExpressionBuilder eb = new ExpressionBuilder();
    Expression exp = null;
    if (pInput.getCustomerId() != null)
    {
      exp = eb.get("_customerId").equal(pInput.getCustomerId()).and(exp);
    }
    if (pInput.getCustomerIdPub() != null)
    {
      OrgNode customer = _businessPartnerDao.getOrgNodeByCustomerCode(pInput.getCustomerIdPub());
      if (customer == null)
      {
        throw new ComponentException(RC_CUSTOMER_NOT_FOUND, new Object[] { pInput.getCustomerIdPub() });
      }
      exp = eb.get("_customerId").equal(customer.getIDI()).and(exp);
    }
    if (pInput.getBillingAccountId() != null)
    {
      exp = eb.get("_billingAccount").get("_id").equal(pInput.getBillingAccountId()).and(exp);
    }
    if (pInput.getBillingAccountCode() != null)
    {
      exp = eb.get("_billingAccount").get("_code").equal(pInput.getBillingAccountCode()).and(exp);
    }
    if (pInput.getCollectibleType() != null)
    {
      exp = eb.get("_collectibleType").equal(pInput.getCollectibleType()).and(exp);
    }
    if (pInput.getRefExtValue() != null)
    {
      exp = eb.get("_refExtValue").equal(pInput.getRefExtValue()).and(exp);
    }
    List<PaymentPlan> paymentPlans = AbstractFactory.readQueryObjects(PaymentPlan.class, exp);
    return processOutputProperty(paymentPlans, Collections.singletonMap("billingAccountId", "billingAccount.IDI"),
        CustomerPaymentPlanSearchOutputDTO.class);
  }

  /**
   * The billing account with the id, if one is given, else the one with the code.
   */
  private BillingAccount getBillingAccount(Long pBillingAccountId, String pBillingAccountCode)
  {
    if (pBillingAccountId != null)
    {
      return getById(BillingAccount.class, RC_BILLING_ACCOUNT_NOT_FOUND, new Serializable[] { pBillingAccountId });
    }
    BillingAccount billingAccount = getByPublicKey(BillingAccount.class, pBillingAccountCode);
    if (billingAccount == null)
    {
      throw new ComponentException(RC_BILLING_ACCOUNT_NOT_FOUND, new Object[] { pBillingAccountCode });
    }
    return billingAccount;
  }

  @Resource
  public void setBusinessPartnerDao(BusinessPartnerDao pBusinessPartnerDao)
  {
    _businessPartnerDao = pBusinessPartnerDao;
  }
}
