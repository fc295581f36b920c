package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Class: no Bridge or DBD tools
Not referenced by object model
 * PRAGMA PFILE RequestAction
 * PRAGMA PCLASS RequestActionI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface RequestActionI
  extends AbstractDomainObjectI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/RequestActionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * This is the common base of ProvisioningRequestActionI and PortingActionI, and the description
   * is its only member.
   */
  public String getRequestActionDescrI();
}
