/*
 * Builds the EclipseLink descriptor that stores PaymentPlan in PAYMENT_PLAN_BSCS. Each field maps
 * to one column, the billing account is a one-to-one reference through BILLING_ACCOUNT_ID, and
 * REC_VERSION drives optimistic locking.
 */
package com.welroro.cms.accounting.dao.mapping;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.accounting.domain.PaymentPlan;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * PPaymentPlan # Persistence definition for payment plans
 * 
 */
public class PPaymentPlan extends PersistenceDefinitionBase
{

  /**
   * Builds the descriptor of the persistence description
   * 
   * @return Returns the relational description
   */
  public static RelationalDescriptor descriptor()
  {

    RelationalDescriptor d = createRelationalDescriptor("PAYMENT_PLAN_BSCS", PaymentPlan.class);

    d.setPrimaryKeyFieldName("PAYMENT_PLAN_BSCS_ID");
    // Registers PaymentPlan with KeyMapper under the table name, so KeyMapper associates that name
    // with this class.
    KeyMapper.getInstance().registerClassMapping("PAYMENT_PLAN_BSCS",d.getJavaClass());
    
    d.addDirectMapping("_paymentPlanBscsId", "PAYMENT_PLAN_BSCS_ID");
    d.addDirectMapping("_customerId", "CUSTOMER_ID");
    // Fills the ValueHolder field in PaymentPlan, so the account is reached through indirection
    // rather than held as a raw id.
    d.addMapping(createOneToOneMapping("_billingAccount", "BILLING_ACCOUNT_ID", BillingAccount.class));
    d.addDirectMapping("_collectibleType", "COLLECTIBLE_TYPE");
    d.addMapping(createDirectToFieldMapping("_refExtValue", "REFERENCE_EXTERNAL_VALUE", String.class));
    d.addDirectMapping("_paymentPlanId", "PAYMENT_PLAN_ID");
    d.addDirectMapping("_paymentPlanDes", "PAYMENT_PLAN_DES");
    d.addDirectMapping("_paymentPlanStatus", "PAYMENT_PLAN_STATUS");
    d.addDirectMapping("_paymentPlanModDate", "PAYMENT_PLAN_MOD_DATE");
    d.addDirectMapping("_recordVersion", "REC_VERSION");

    // False keeps the version in the mapped _recordVersion attribute rather than only in the
    // cache, so updates check against the value the object carries.
    d.useVersionLocking("REC_VERSION", false);

    return d;
  }
}
