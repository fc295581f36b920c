/*
 * Serves the BILLING_ACCOUNT_ASSIGNMENT_HISTORY.READ command for one contract. It takes a validity
 * window from the input and asks the billing administrator for the contract's explicit billing
 * account assignments in that window. It returns one RESULT_LIST entry per returned database row.
 * execute checks the input and builds the window. getSvlObject turns a row into an entry, adding
 * the billing account code and, for rows that name an assignment template, details from that
 * template's rule.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplate;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class BillingAccountAssignmentHistoryRead extends CMSManagementService implements DomainServiceAdapter {
 public static final String WHAT_ID =
                 "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/BillingAccountAssignmentHistoryRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

 protected volatile static BillingAccountAssignmentHistoryRead _instance = null;
 protected final static String COMMAND_NAME = "BILLING_ACCOUNT_ASSIGNMENT_HISTORY.READ";


 //*** Input-field names *******************************

 protected final static String CDF_VALID_TO = "VALID_TO";
 /**
  * Used both as the mandatory input key and as the output key for each row's start date; VALID_TO
  * likewise names the input end and each row's end.
  */
 protected final static String CDF_VALID_FROM = "VALID_FROM";

 //*** Output-field names *******************************

 protected final static String CDF_RESULT_LIST = "RESULT_LIST";
 protected final static String CDF_PROFILE_ID = "PROFILE_ID";
 protected final static String CDF_ASSIGNMENT_TYPE = "ASSIGNMENT_TYPE";
 protected final static String CDF_CHARGE_TYPE_ID = "CHARGE_TYPE_ID";
 protected final static String CDF_ASSIGNMENT_SEQNO = "ASSIGNMENT_SEQNO";
 /**
  * The service id of a template rule is returned under the key SNCODE.
  */
 protected final static String CDF_SERVICE_ID = "SNCODE";
 protected final static String CDF_BILLING_ACCOUNT_ID = "BILLING_ACCOUNT_ID";
 protected final static String CDF_BILLING_ACCOUNT_CODE = "BILLING_ACCOUNT_CODE";
 protected final static String CDF_USAGE_TYPE_ID = "USAGE_TYPE_ID";
 protected final static String CDF_USAGE_TYPE_SHNAME = "USAGE_TYPE_SHNAME";
 protected final static String CDF_PRIORITY = "PRIORITY";
 protected final static String CDF_BAA_TEMPL_ID = "BAA_TEMPL_ID";
 protected final static String CDF_BAA_TEMPL_ID_PUB = "BAA_TEMPL_ID_PUB";
 protected final static String CDF_BAA_TEMPL_VERSION = "BAA_TEMPL_VERSION";


 public BillingAccountAssignmentHistoryRead() {
  super();
  initialize();
 }

 public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
                     SVLObject pOutput) throws ComponentException {

  SVLDateTime lValidTo = pInput.getDateTimeValue(CDF_VALID_TO);
  // VALID_FROM must be present, while VALID_TO may be left out and is filled in below.
  SVLDateTime lValidFrom = getMandatoryDateTimeValue(CDF_VALID_FROM, pInput);
  long lContractId = pInput.getLongValue("CO_ID");
  // A missing contract id is rejected with CMS.RC2000, naming the CO_ID field, before any lookup
  // runs.
  if (SVLNullConversion.isNull(lContractId)) {
   throw new ComponentException("CMS.RC2000", new Object[]{"CO_ID"});
  }

  // Its result is not kept; the call runs on the context and input before the history query, so
  // any exception it raises stops the command.
  getCustomerContract(pContext, pInput);

  // With no end given, the window closes at the current server time, so the query covers
  // VALID_FROM up to now.
  if (SVLNullConversion.isNull(lValidTo)) {
   lValidTo = xfactory.createSVLDateTime(ServerTime.getCurrentTimeAsLong());
  }

  BillingAdministratorI loBillAdminInstance = AdministratorFactory.getInstance().getBillingAdministrator();
  // Both window ends go to the query as SQL timestamps built from their millisecond values.
  Vector dbResult = loBillAdminInstance.getExplicitBillAccAssignments(lContractId,
                                                                      new Timestamp(lValidFrom
                                                                                    .getTime()),
                                                                      new Timestamp(lValidTo.getTime()));

  if (dbResult != null && !dbResult.isEmpty()) {
   SVLObjectList lResultListOut = xfactory.createSVLObjectList();
   for (Iterator iteratorDbResult = dbResult.iterator(); iteratorDbResult.hasNext();) {
    // Each row is a DatabaseRecord keyed by column name, which getSvlObject reads field by field.
    DatabaseRecord lCurrentRow = (DatabaseRecord)iteratorDbResult.next();
    SVLObject lResultListOutEntry = getSvlObject(lCurrentRow);
    lResultListOut.add(lResultListOutEntry);
   }
   // when there are no result, then none output field is generated
   pOutput.setValue(CDF_RESULT_LIST, lResultListOut);
  }
 }


 /**
  * Copies each column only when it is not null, so an absent column leaves the matching output key
  * unset. Numeric columns are read through Number.longValue, which accepts whatever numeric type
  * the driver returns. Dates are wrapped as SVL date-times.
  */
 protected SVLObject getSvlObject(DatabaseRecord pCurrentRow) {
  SVLObject lResultListOutEntry = xfactory.createSVLObject();
  // The contract column is returned under CO_ID, not CONTRACT_ID.
  Object dbRow = pCurrentRow.get("CONTRACT_ID");
  if (dbRow != null) {
   lResultListOutEntry.setValue("CO_ID", ((Number)dbRow).longValue());
  }
  dbRow = pCurrentRow.get("SEQNO");
  if (dbRow != null) {
   lResultListOutEntry.setValue(CDF_ASSIGNMENT_SEQNO, ((Number)dbRow).longValue());
  }
  dbRow = pCurrentRow.get("VALID_FROM");
  if (dbRow != null) {
   Date lOutValidFrom = (java.util.Date)dbRow;
   lResultListOutEntry.setValue(CDF_VALID_FROM, xfactory.createSVLDateTime(lOutValidFrom));
  }
  dbRow = pCurrentRow.get("BILLING_ACCOUNT_ID");
  if (dbRow != null) {
   long lBillingAccountId = ((Number)dbRow).longValue();
   lResultListOutEntry.setValue(CDF_BILLING_ACCOUNT_ID, lBillingAccountId);
   // The id alone is used to look up the account here, and its public key becomes
   // BILLING_ACCOUNT_CODE.
   BillingAccount loBillingAccount = BillingAccount.getObjectFromKeyI(null, lBillingAccountId);
   lResultListOutEntry.setValue(CDF_BILLING_ACCOUNT_CODE, loBillingAccount.getPublicKeyI());
  }

  dbRow = pCurrentRow.get("VALID_TO");
  if (dbRow != null) {
   Date lOutValidTo = (java.util.Date)dbRow;
   lResultListOutEntry.setValue(CDF_VALID_TO, xfactory.createSVLDateTime(lOutValidTo));
  }
  dbRow = pCurrentRow.get("PRIORITY");
  if (dbRow != null) {
   lResultListOutEntry.setValue(CDF_PRIORITY, ((Number)dbRow).longValue());
  }
  dbRow = pCurrentRow.get("BAA_TEMPLATE_ID");
  if (dbRow != null) {
   long baaTemplId = ((Number)dbRow).longValue();
   lResultListOutEntry.setValue(CDF_BAA_TEMPL_ID, baaTemplId);
   // The template is read by an EclipseLink expression on its _id attribute equal to the row's
   // template id.
   ExpressionBuilder builder = new ExpressionBuilder();
   Expression expr = builder.get("_id").equal(baaTemplId);
   BillingAccountAssignmentTemplate template =
    (BillingAccountAssignmentTemplate)AbstractFactory.readQueryObject(BillingAccountAssignmentTemplate.class,
                                                                      expr);
   // Only the highest-priority rule of the template's last version supplies the rule fields,
   // whatever version the row itself names in BAA_TEMPLATE_VERSION.
   BillingAccountAssignmentTemplateRule rule =
    template.getBillingAccountAssignmentTemplateLastVersion().getHighestPriorityBillingAccountAssignmentTemplateRule();

   // Profile and charge type ids are sent only when NullConversion does not report them as null.
   // Service and usage type are sent only when the rule references them, and the usage type gives
   // both its id and its short name.
   if (!NullConversion.isNull(rule.getProfileId())) {
    lResultListOutEntry.setValue(CDF_PROFILE_ID, rule.getProfileId());
   }
   if (!NullConversion.isNull(rule.getChargeTypeId())) {
    lResultListOutEntry.setValue(CDF_CHARGE_TYPE_ID, rule.getChargeTypeId());
   }
   if (rule.getService() != null) {
    lResultListOutEntry.setValue(CDF_SERVICE_ID, rule.getService().getIDI());
   }
   if (rule.getUsageType() != null) {
    lResultListOutEntry.setValue(CDF_USAGE_TYPE_ID, rule.getUsageType().getIDI());
    lResultListOutEntry.setValue(CDF_USAGE_TYPE_SHNAME, rule.getUsageType().getShortName());
   }
  }
  dbRow = pCurrentRow.get("BAA_TEMPLATE_VERSION");
  if (dbRow != null) {
   lResultListOutEntry.setValue(CDF_BAA_TEMPL_VERSION, ((Number)dbRow).longValue());
  }

  return lResultListOutEntry;
 }


 public void initialize() {
  registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
  // Both versions map to this one object, and execute does not branch on the version, so CMD_1_0
  // and CMD_2_0 give the same result.
  registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
 }

 public static BillingAccountAssignmentHistoryRead getInstance() {
  if (_instance == null) {
   _instance = new BillingAccountAssignmentHistoryRead();
  }
  return _instance;
 }

}
