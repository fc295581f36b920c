package com.welroro.cms.billing.service;

import java.util.HashMap;

/** Basic purposes of GSR requests. */
public enum GsrPurpose {

  GSR_PURPOSE_BILL_BC((short)1),
  GSR_PURPOSE_BILL_IM((short)2),
  GSR_PURPOSE_BILL_OD((short)3),
  /** GSR purpose for document retrieval **/
  GSR_PURPOSE_DOCRETR((short)4),

  /** Select accounts which CDS for Bill Cycle (BC) billing mode must be executed. **/
  GSR_PURPOSE_CDS_BC((short)5),

  /** Select accounts which CDS for Immediate (IM) billing mode must be executed. **/
  GSR_PURPOSE_CDS_IM((short)6),

  /** Select accounts which CDS for On Demand (OD) billing mode must be executed. **/
  GSR_PURPOSE_CDS_OD((short)7),

  /** GSR purpose for delivery note **/
  GSR_PURPOSE_DN((short)11);

  
  /** The value of this enum */
  private final short _value;

  private GsrPurpose(short pValue) {
    _value = pValue;
  }

  /**
   * Returns the value of this GSR purpose.
   * 
   * @return short value.
   */
  public short getValue() {
    return _value;
  }

  /**
   * Maps relation between request mode and GSR purpose. 
   */ 
  private static final HashMap<Object, GsrPurpose> GSR_PURPOSE_FOR_REQUEST;
  static {
    // The key type is Object so both BillingProcessMode and RequestMode constants fit; same-named
    // constants are distinct keys, e.g. BillingProcessMode.IMMEDIATE gives GSR_PURPOSE_BILL_IM,
    // RequestMode.IMMEDIATE gives GSR_PURPOSE_CDS_IM.
    GSR_PURPOSE_FOR_REQUEST = new HashMap<Object, GsrPurpose>();
    GSR_PURPOSE_FOR_REQUEST.put(BillingProcessMode.IMMEDIATE, GSR_PURPOSE_BILL_IM);
    GSR_PURPOSE_FOR_REQUEST.put(BillingProcessMode.ON_DEMAND, GSR_PURPOSE_BILL_OD);
    GSR_PURPOSE_FOR_REQUEST.put(BillingProcessMode.BILL_CYCLE, GSR_PURPOSE_BILL_BC);
    GSR_PURPOSE_FOR_REQUEST.put(RequestMode.IMMEDIATE, GSR_PURPOSE_CDS_IM);
    GSR_PURPOSE_FOR_REQUEST.put(RequestMode.BILL_CYCLE, GSR_PURPOSE_CDS_BC);
    GSR_PURPOSE_FOR_REQUEST.put(RequestMode.ON_DEMAND, GSR_PURPOSE_CDS_OD);
  }

  /**
   * Gets the right GSR purpose, based on request mode/billing mode. 
   * 
   * @param pMode request mode, billing mode
   * @return GSR purpose
   */
  public static GsrPurpose getGsrPurpose(final Enum<?> pMode){
    // Any other enum, including RequestSubType, returns null; DOCRETR and DN are never returned
    // here.
    return GSR_PURPOSE_FOR_REQUEST.get(pMode);
  }
}
