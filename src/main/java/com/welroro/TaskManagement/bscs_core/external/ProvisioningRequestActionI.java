package com.welroro.TaskManagement.bscs_core.external;

/**
 * Class: no Bridge or DBD tools
Not referenced by object model
 * PRAGMA PFILE ProvisioningRequestAction
 * PRAGMA PCLASS ProvisioningRequestActionI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface ProvisioningRequestActionI
  extends RequestActionI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/ProvisioningRequestActionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * This adds the action type to the description inherited from RequestActionI. PortingActionI
   * adds nothing.
   */
  public 
  String getRequestActionTypeI();

}
