package com.welroro.cms.billing.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Request mode with its short code; IMMEDIATE is "IM" here but "IB" in BillingProcessMode.
 */
public enum RequestMode {

  IMMEDIATE("IM"), ON_DEMAND("OD"), BILL_CYCLE("BC");

  /**
   * Private constructor for enumeration.
   * 
   * @param pValue
   *        enum value
   */
  private RequestMode(String pValue) {
    _value = pValue;
  }

  private static final Map<String, RequestMode> lookup = new HashMap<String, RequestMode>();

  /** A mapping from requestSubType to request mode */
  private static final Map<RequestSubType, RequestMode> REQUEST_MODE_FOR_SUBTYPE;

  /** The value associated with the enumeration type. */
  private final String _value;

  static {
    for (RequestMode type : RequestMode.values()) {
      lookup.put(type.getValue(), type);
    }
    // Built after the constants exist; COLLECTION_REPORT and DN have no entry, so
    // fromRequestSubType returns null for them.
    REQUEST_MODE_FOR_SUBTYPE = new HashMap<RequestSubType, RequestMode>();

    REQUEST_MODE_FOR_SUBTYPE.put(RequestSubType.IMMEDIATE, IMMEDIATE);
    REQUEST_MODE_FOR_SUBTYPE.put(RequestSubType.ON_DEMAND, ON_DEMAND);
    REQUEST_MODE_FOR_SUBTYPE.put(RequestSubType.BILL_CYCLE, BILL_CYCLE);
  }

  /**
   * Getter for enum value.
   * 
   * @return value as String
   */
  public String getValue() {
    return _value;
  }

  /**
   * Maps the requestSubType of the request table to the request mode
   * 
   * @param pRequestSubType
   *        requestSubType
   * 
   * @return RequestMode
   */
  public static RequestMode fromRequestSubType(RequestSubType pRequestSubType) {
    return REQUEST_MODE_FOR_SUBTYPE.get(pRequestSubType);
  }
  
  /**
   * Returns null for an unknown or null code.
   */
  public static RequestMode get(String pValue) {
    return lookup.get(pValue);
  }
}
