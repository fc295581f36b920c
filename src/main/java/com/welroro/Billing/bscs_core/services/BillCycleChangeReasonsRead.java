/*
 * Serves the BILLCYCLE_CHANGE_REASONS.READ command by reading every stored bill cycle change
 * reason through AbstractFactory. It returns them as a REASONS list of id and text pairs. The
 * input is not consulted, so every call returns the full set. getInstance hands out a stored
 * instance, which the constructor registers as the CMD_1_0 handler.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Billing.bscs_core.BillCycleChangeReason;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Vector;

public class BillCycleChangeReasonsRead extends CMSManagementService implements DomainServiceAdapter {
 public static final String WHAT_ID =
                 "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/BillCycleChangeReasonsRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

 protected volatile static BillCycleChangeReasonsRead _instance = null;
 protected final static String COMMAND_NAME = "BILLCYCLE_CHANGE_REASONS.READ";

 public BillCycleChangeReasonsRead() {
  super();
  initialize();
 }

 @SuppressWarnings("unchecked")
 public void execute(ServiceContext p_context, String p_commandName, String p_commandVersion, SVLObject p_input,
                     SVLObject p_output) throws ComponentException {

  // The raw Vector holds untyped elements, which the loop casts back to BillCycleChangeReason one
  // by one.
  Vector reasons = AbstractFactory.readAllObjects(BillCycleChangeReason.class);

  // With no reasons on record the REASONS field is never set on the output.
  if (!reasons.isEmpty()) {
   SVLObjectList svlObjectList = xfactory.createSVLObjectList();
   p_output.setValue("REASONS", svlObjectList);

   int lSize = reasons.size();

   for (int i = 0; i < lSize; i++) {
    BillCycleChangeReason bcReason = (BillCycleChangeReason)reasons.get(i);
    svlObjectList.add(getSvlObject(bcReason));
   }
  }
 }

 /**
  * Each entry carries REASON_ID from the object's id and REASON from its text.
  */
 protected SVLObject getSvlObject(BillCycleChangeReason pReason) {
  SVLObject svlObject = xfactory.createSVLObject();
  svlObject.setValue("REASON_ID", pReason.getIDI());
  svlObject.setValue("REASON", pReason.getReason());

  return svlObject;
 }

 public void initialize() {
  registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
 }

 public static BillCycleChangeReasonsRead getInstance() {
  if (_instance == null) {
   _instance = new BillCycleChangeReasonsRead();
  }
  return _instance;
 }


}
