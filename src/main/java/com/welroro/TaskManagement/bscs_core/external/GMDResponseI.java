package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Class: no Bridge or DBD toolsNot referenced by object model
 * PRAGMA PFILE GMDResponse
 * PRAGMA PCLASS GMDResponseI
 * PRAGMA CPP_DECLSPEC
 * PRAGMA CPP_IMPLSPEC
 */
public interface GMDResponseI
  extends AbstractDomainObjectI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/GMDResponseI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  /**
   * This is the only member beyond AbstractDomainObjectI, and it declares no checked exceptions.
   */
  public long getRequestNumber();
}
