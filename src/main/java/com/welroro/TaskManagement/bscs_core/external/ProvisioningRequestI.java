/*
 * Provisioning request that extends RequestI and, through it, TaskI, so it also offers action
 * date, action id, priority, request action, contract, status and org node. On top of these it
 * exposes the parent request, alternate line flag, rating and provisioning flags, retry counts,
 * and creation and modification dates as longs. It also gives the notified stored procedure, user
 * name, technology and network.
 */
package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Class: no Bridge or DBD tools
Not referenced by object model
 * PRAGMA PFILE ProvisioningRequest
 * PRAGMA PCLASS ProvisioningRequestI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface ProvisioningRequestI
  extends RequestI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/ProvisioningRequestI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Five getters here (parent request, alternate line, user name and both flags) declare no
   * checked exceptions, so callers need no try block for them.
   */
  public long getParentRequestI();

  public boolean isAlternateLineI() ;

  public long getCreationDateI()
    throws ComponentException, ValidationException;

  public long getLastModificationDateI()
    throws ComponentException, ValidationException;

  public int getNoOfGMDRetriesI()
    throws ComponentException, ValidationException;

  public int getNoOfVMDRetriesI()
    throws ComponentException, ValidationException;

  public String getNotifiedStoredProcedureI()
    throws ComponentException, ValidationException;

  public TechnologyI getTechnologyI()
    throws ComponentException, ValidationException;

  public String getUserNameI();

  public NetworkI getNetworkI()
    throws ComponentException, ValidationException;

  public String getRatingFlagI();

  public String getProvisioningFlagI();


}
