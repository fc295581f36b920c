package com.welroro.cms.billing.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing process mode with its short code, e.g. IMMEDIATE is "IB", unlike RequestMode.IMMEDIATE
 * which is "IM".
 */
public enum BillingProcessMode {

  IMMEDIATE("IB"), ON_DEMAND("OD"), BILL_CYCLE("BC");

  /**
   * The lookup map for this enum type.
   */
  private final static Map<String, BillingProcessMode>           lookup           = new HashMap<String, BillingProcessMode>();
  /**
   * The map to match the RequestSubType on the RequestDM to the BillingProcessMode.
   */
  private final static Map<RequestSubType, BillingProcessMode>   BILL_PROCESS_MAP = new HashMap<RequestSubType, BillingProcessMode>();

  /**
   * Private constructor for enumeration.
   * 
   * @param pValue
   *        enum value
   */
  private BillingProcessMode(String pValue) {
    _value = pValue;
  }

  /**
   * The value associated with the enumeration type.
   */
  private final String                                           _value;

  /**
   * Getter for enum value.
   * 
   * @return value as String
   */
  public String getValue() {
    return _value;
  }

  // Map the requestSubType field of the request object to the mode fields of the
  // BillProcess
  // object.
  static {
    // Runs after all constants exist, so every mode is reachable by its code.
    for (BillingProcessMode type : BillingProcessMode.values()) {
      lookup.put(type.getValue(), type);
    }
    // Only the three billing subtypes map; COLLECTION_REPORT and DN give null from
    // fromRequestSubType.
    BILL_PROCESS_MAP.put(RequestSubType.IMMEDIATE, IMMEDIATE);
    BILL_PROCESS_MAP.put(RequestSubType.ON_DEMAND, ON_DEMAND);
    BILL_PROCESS_MAP.put(RequestSubType.BILL_CYCLE, BILL_CYCLE);
  }
  
  /**
   * Returns null for an unknown or null code.
   */
  public static BillingProcessMode get(String pValue) {
    return lookup.get(pValue);
  }

  public static BillingProcessMode fromRequestSubType(
      RequestSubType pRequestSubType) {
    return BILL_PROCESS_MAP.get(pRequestSubType);
  }
}
