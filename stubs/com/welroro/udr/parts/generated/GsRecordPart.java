/* Stand-in for the usage data record (UDR) library: its generated part class GsRecordPart,
 * a GS record: a signal that a request is to be processed. */
package com.welroro.udr.parts.generated;

import com.welroro.udr.UDRPart;

/**
 * UDR part holding a GS record: a signal that a
 * request is to be processed. Unset values are null.
 */
public class GsRecordPart extends UDRPart {

  private static final long serialVersionUID = 1L;

  private Long _gsSignal1Number1;

  private Short _gsPurposeGsPurpose;

  private Short _gsPurposeGsSubpurpose;

  private Short _gsRoutingInfoRoutingPriority;

  /** @param pValue the first number of the signal, the request id */
  public void setGsSignal1Number1(long pValue) {
    _gsSignal1Number1 = pValue;
  }

  /** @param pValue the purpose of the signal */
  public void setGsPurposeGsPurpose(short pValue) {
    _gsPurposeGsPurpose = pValue;
  }

  /** @param pValue the sub purpose of the signal */
  public void setGsPurposeGsSubpurpose(short pValue) {
    _gsPurposeGsSubpurpose = pValue;
  }

  /** @param pValue the routing priority */
  public void setGsRoutingInfoRoutingPriority(short pValue) {
    _gsRoutingInfoRoutingPriority = pValue;
  }
}
