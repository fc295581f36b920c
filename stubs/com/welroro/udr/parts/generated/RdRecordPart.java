/* Stand-in for the usage data record (UDR) library: its generated part class RdRecordPart,
 * an RD record: a notification to a target system. */
package com.welroro.udr.parts.generated;

import com.welroro.udr.UDRPart;

/**
 * UDR part holding an RD record: a notification to a
 * target system. Unset values are null.
 */
public class RdRecordPart extends UDRPart {

  private static final long serialVersionUID = 1L;

  private String _rdRoutingInfoTarget;

  private String _rdNotificationInfoSubTarget;

  private String _rdNotificationInfoTargetEvent;

  /** @param pValue the target system */
  public void setRdRoutingInfoTarget(String pValue) {
    _rdRoutingInfoTarget = pValue;
  }

  /** @param pValue the sub target */
  public void setRdNotificationInfoSubTarget(String pValue) {
    _rdNotificationInfoSubTarget = pValue;
  }

  /** @param pValue the event notified */
  public void setRdNotificationInfoTargetEvent(String pValue) {
    _rdNotificationInfoTargetEvent = pValue;
  }
}
