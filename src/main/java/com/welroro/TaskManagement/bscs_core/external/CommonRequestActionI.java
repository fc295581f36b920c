package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Class: no Bridge or DBD toolsNot referenced by object model
 * PRAGMA PFILE CommonRequestAction
 * PRAGMA PCLASS CommonRequestActionI
 * PRAGMA CPP_DECLSPEC
 * PRAGMA CPP_IMPLSPEC
 */
public interface CommonRequestActionI
  extends AbstractDomainObjectI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/CommonRequestActionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


}
