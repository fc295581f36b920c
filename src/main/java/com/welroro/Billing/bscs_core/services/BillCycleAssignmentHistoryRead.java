/*
 * Serves the BILLCYCLE_ASSIGNMENT_HISTORY.READ command. It finds the customer named in the input
 * and takes the bill specification of its customer account. It then writes each bill cycle
 * assignment from that specification into an ASSIGNMENTS list on the output. The constructor
 * registers the instance as the CMD_1_0 handler. execute walks the assignments in list order, and
 * getSvlObject turns one assignment into an output entry.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Billing.bscs_core.BillCycleAssignmentHistory;
import com.welroro.BusinessPartner.bscs_core.BillSpecification;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

public class BillCycleAssignmentHistoryRead extends CMSManagementService implements DomainServiceAdapter {
 public static final String WHAT_ID =
                 "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/BillCycleAssignmentHistoryRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

 /**
  * Filled by getInstance when no instance is stored yet; volatile so that a written instance is
  * visible to other threads.
  */
 protected volatile static BillCycleAssignmentHistoryRead _instance = null;
 protected final static String COMMAND_NAME = "BILLCYCLE_ASSIGNMENT_HISTORY.READ";

 public BillCycleAssignmentHistoryRead() {
  super();
  initialize();
 }

 @SuppressWarnings("unchecked")
 public void execute(ServiceContext p_context, String p_commandName, String p_commandVersion, SVLObject p_input,
                     SVLObject p_output) throws ComponentException {

  OrgNodeI orgNode = this.getCustomer(p_context,p_input);

  BillSpecification billSpec = (BillSpecification)orgNode.getCustomerAccountI().getBillSpecificationI();
  // A customer account without a bill specification ends the command with the output left
  // unchanged, not with an empty list.
  if (billSpec == null)  {
   return;
  }

  List<BillCycleAssignmentHistory> allAssignments = billSpec.getAllBillCycleAssignments();

  // An empty history also leaves ASSIGNMENTS unset, so callers must read a missing field as no
  // assignments.
  if (!allAssignments.isEmpty()) {
   SVLObjectList svlObjectList = xfactory.createSVLObjectList();
   p_output.setValue("ASSIGNMENTS", svlObjectList);

   int lSize = allAssignments.size();

   for (int i = 0; i < lSize; i++) {
    BillCycleAssignmentHistory assignment = allAssignments.get(i);
    svlObjectList.add(getSvlObject(assignment));
   }
  }
 }

 /**
  * Copies five values per assignment: the change reason text, the bill cycle id, the valid-from
  * date as an SVL date-time, the comment and the user name.
  */
 protected SVLObject getSvlObject(BillCycleAssignmentHistory assignment) {
  SVLObject svlObject = xfactory.createSVLObject();
  svlObject.setValue("REASON", assignment.getBillCycleChangeReason().getReason());
  svlObject.setValue("BILLCYCLE", assignment.getBillCycle().getBillCycleIdI());
  SVLDateTime svl_currentValidFromDate = xfactory.createSVLDateTime(assignment.getValidFromDate());
  svlObject.setValue("VALID_FROM",
                     svl_currentValidFromDate);
  svlObject.setValue("COMMENT", assignment.getComments());
  svlObject.setValue("USER", assignment.getUserName());

  return svlObject;
 }

 public void initialize() {
  registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
 }

 /**
  * Creates the instance only when none is stored and otherwise returns the stored one.
  */
 public static BillCycleAssignmentHistoryRead getInstance() {
  if (_instance == null) {
   _instance = new BillCycleAssignmentHistoryRead();
  }
  return _instance;
 }


}
