/*
 * Read-only record of a past porting request in which every getter returns a plain long and
 * declares no checked exceptions. PortingRequestI, by contrast, returns its source and target
 * networks as NetworkI objects.
 */
package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * @[SEC]core/java/bscs/generated/external
 */
public interface HistoricalPortingRequestI extends AbstractDomainObjectI 
{
  static final
  String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/HistoricalPortingRequestI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public long getSourceNetworkI();

  public long getTargetNetworkI();

  public long getHmcodeI();

  public long getDNIDI();

  public long getContractIdI();

  public long getCustomerIdI();

  public long getActionIdI();

}
