package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Class: no Bridge or DBD tools
Not referenced by object model
 * PRAGMA PFILE RequestBase
 * PRAGMA PCLASS RequestBaseI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface RequestBaseI
  extends AbstractDomainObjectI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/RequestBaseI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
