package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Class: no Bridge or DBD tools
Not referenced by object model
 * PRAGMA PFILE Task
 * PRAGMA PCLASS TaskI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface TaskI
  extends AbstractDomainObjectI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/TaskI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The action date is a long and the priority a short, matching the ActionDate and Priority
   * fields of ActionDetailsI.
   */
  public long getActionDateI() throws ComponentException, ValidationException;

  public int getActionIDI() throws ComponentException, ValidationException;

  public short getPriorityI() throws ComponentException, 
  ValidationException;


}
