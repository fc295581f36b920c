/*
 * Serves the BILLING_ACCOUNT_ASSIGNMENT.FINISH command. It loads the billing account named by code
 * and id in the input and checks that the account's owner belongs to the current user's business
 * unit. It then ends the account's explicit assignments as of the current server time. The access
 * check runs before any change, so a mismatch throws and nothing is finished. No output fields are
 * written.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;

public class BillingAccountAssignmentFinish extends CMSManagementService implements DomainServiceAdapter {
 public static final String WHAT_ID =
                 "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/BillingAccountAssignmentFinish.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

 protected volatile static BillingAccountAssignmentFinish _instance = null;
 protected final static String COMMAND_NAME = "BILLING_ACCOUNT_ASSIGNMENT.FINISH";
 /**
  * Single supported version; initialize registers this object under it.
  */
 protected final static String COMMAND_VERSION = "CMD_1_0";
 protected static final String CDF_BILLING_ACCOUNT_CODE = "BILLING_ACCOUNT_CODE";
 protected static final String CDF_BILLING_ACCOUNT_ID = "BILLING_ACCOUNT_ID";

 public BillingAccountAssignmentFinish() {
  super();
  initialize();
 }

 public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
                     SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {
  // Sachverhalt: Beenden der explizit angeleigten Billing Accounts


  String lBillingAccountCode = pInput.getStringValue(CDF_BILLING_ACCOUNT_CODE);
  long lBillingAccountId = pInput.getLongValue(CDF_BILLING_ACCOUNT_ID);
  // The lookup takes both the public code and the numeric id from the input.
  BillingAccount loBillingAccount =
      BillingAccount.getClonedObjectFromKeyI(lBillingAccountCode, lBillingAccountId);

  long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
  // Example: an account owned in business unit 3, requested while the user works in unit 5, fails
  // here with CMS.CommonDomain.WrongAccess, whose arguments carry the owner's id and the current
  // unit.
  if (loBillingAccount.getOwnerI().getBusinessUnitId() != lBusinessUnitId)
   throw new ComponentException("CMS.CommonDomain.WrongAccess", new Object[]{
                                "Customer", "id",
                                Long.valueOf(loBillingAccount.getOwnerI().getIDI()), Long.valueOf(lBusinessUnitId)});
  // The server clock, not the caller, supplies the moment at which the explicit assignments are
  // ended.
  Timestamp loNow = ServerTime.getCurrentTime();
  loBillingAccount.finishExplicitAssignmentsI(loNow);
 }

 public void initialize() {
  registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
 }

 public static BillingAccountAssignmentFinish getInstance() {
  if (_instance == null) {
   _instance = new BillingAccountAssignmentFinish();
  }
  return _instance;
 }

}
