/*
 * Porting request, a RequestI and so also a TaskI, that additionally names a source network and a
 * target network.
 */
package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * PRAGMA PFILE
 * PRAGMA PCLASS PortingRequestI
 */
public interface PortingRequestI
  extends RequestI
{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/PortingRequestI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Both network getters may throw ComponentException or ValidationException, while
   * HistoricalPortingRequestI returns the same two networks as long ids.
   */
  NetworkI getSourceNetworkI() throws ComponentException, ValidationException;
  NetworkI getTargetNetworkI() throws ComponentException, ValidationException;
}
