package com.welroro.cms.accounting.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.customerPaymentPlan.dto.CustomerPaymentPlanCreateInputDTO;
import com.welroro.cms.service.customerPaymentPlan.dto.CustomerPaymentPlanSearchInputDTO;
import com.welroro.cms.service.customerPaymentPlan.dto.CustomerPaymentPlanSearchOutputDTO;

import java.util.List;

/**
 * The payment plans of customers; the interceptor refuses the collectible type 'B' (billing
 * account) without its licence.
 */
@SOICommandAdapter
public interface CustomerPaymentPlanService {

  /**
   * Creates a payment plan of a customer.
   */
  @SOICommand(name = "CUSTOMER_PAYMENT_PLAN.CREATE", version = "CMD_1_0")
  void createCustomerPaymentPlan(CustomerPaymentPlanCreateInputDTO pInput);

  /**
   * Finds the payment plans matching every given criterion.
   */
  @SOICommand(name = "CUSTOMER_PAYMENT_PLAN.SEARCH", version = "CMD_1_0")
  List<CustomerPaymentPlanSearchOutputDTO> searchCustomerPaymentPlans(CustomerPaymentPlanSearchInputDTO pInput);

}
