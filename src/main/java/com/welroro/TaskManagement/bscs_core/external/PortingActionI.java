package com.welroro.TaskManagement.bscs_core.external;

/**
 * Class: no Bridge or DBD tools
Not referenced by object model
 * PRAGMA PFILE
 * PRAGMA PCLASS PortingActionI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface PortingActionI
  extends RequestActionI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/PortingActionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
