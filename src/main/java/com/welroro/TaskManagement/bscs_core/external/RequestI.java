package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Class: no Bridge or DBD tools
Not referenced by object model
 * PRAGMA PFILE Request
 * PRAGMA PCLASS RequestI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface RequestI
  extends TaskI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/RequestI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Because this extends TaskI, every request also offers action date, action id and priority.
   */
  public RequestActionI getRequestActionI()
    throws ComponentException, ValidationException;

  public ContractI getContractI()
    throws ComponentException, ValidationException;

  /**
   * Status is an int here, while CommonRequestI.getStatus returns a long.
   */
  public int getStatusI() throws ComponentException, ValidationException;

  public OrgNodeI getOrgNodeI() throws ComponentException, 
  ValidationException;

}
