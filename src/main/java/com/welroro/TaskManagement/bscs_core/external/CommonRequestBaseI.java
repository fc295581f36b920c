package com.welroro.TaskManagement.bscs_core.external;

/**
 * PRAGMA PFILE CommonRequestBase
 * PRAGMA PCLASS CommonRequestBaseI
 */
public interface CommonRequestBaseI
  extends RequestBaseI
{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/CommonRequestBaseI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
