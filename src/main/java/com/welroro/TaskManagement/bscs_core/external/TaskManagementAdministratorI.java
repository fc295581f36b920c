/*
 * Task handling operations. generateTaskI generates tasks for a domain object from one
 * ActionDetailsI and generateTasksI from an array of them. cancelTaskI cancels a submitted task
 * for an action id and reports a boolean. getTasksI lists a contract's tasks, and getNewRequestIdI
 * returns a request id. Every method may throw ComponentException or ValidationException.
 */
package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**

 * Class: no Bridge or DBD tools
Not referenced by object model
 * PRAGMA PFILE
 * PRAGMA PCLASS TaskManagementAdministratorI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface TaskManagementAdministratorI
  extends AbstractDomainObjectI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/TaskManagementAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public void generateTaskI(AbstractDomainObjectI InstanceObject, 
  ActionDetailsI ActionData) throws ComponentException, ValidationException;

  public void generateTasksI(AbstractDomainObjectI InstanceObject, 
  ActionDetailsI[] Actions) throws ComponentException, ValidationException;
    
  public boolean cancelTaskI(TaskI SubmittedTask, int ActionId) throws 
  ComponentException, ValidationException;

  /**
   * Entries are typed only as TaskI, so they may be RequestI subtypes such as ProvisioningRequestI
   * or PortingRequestI.
   */
  public Vector<TaskI> getTasksI(ContractI Contract)
    throws ComponentException, ValidationException;

  public long getNewRequestIdI()
    throws ComponentException, ValidationException;

}
