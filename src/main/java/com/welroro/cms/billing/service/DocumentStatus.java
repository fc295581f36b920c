package com.welroro.cms.billing.service;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.map.MultiKeyMap;

/**
 * Values are bit sums of INITIAL 1, RETRIEVED 2, ACKNOWLEDGED 4 and MAILED 8; e.g.
 * INITIAL_RETRIEVED_MAILED is 1 + 2 + 8 = 11.
 */
public enum DocumentStatus {

  /**
   * Enumeration elements
   * **/
  INITIAL(1),

  RETRIEVED(2),

  ACKNOWLEDGED(4),

  MAILED(8),

  CREATED_MAILED(9),

  INITIAL_RETRIEVED(3),

  INITIAL_RETRIEVED_ACKNOWLEDGED(7),

  INITIAL_RETRIEVED_MAILED(11),

  CREATED_RETRIEVED_ACKNOWLEDGED_MAILED(15);

  /**
   * A value of this enum.
   */
  private int         _value;

  /**
   * A mapping from processed status update request to new db status value
   * It is used for validation input data.
   */
  private static final MultiKeyMap INPUT_STATUS_TO_DB_STATUS;
  static {
    INPUT_STATUS_TO_DB_STATUS = new MultiKeyMap();
    // Allowed updates: 'R' from INITIAL or INITIAL_RETRIEVED gives INITIAL_RETRIEVED; 'A' needs a
    // retrieved status first. Repeating a request keeps the status.
    INPUT_STATUS_TO_DB_STATUS.put('R', INITIAL, INITIAL_RETRIEVED);
    INPUT_STATUS_TO_DB_STATUS.put('R', INITIAL_RETRIEVED, INITIAL_RETRIEVED);
    INPUT_STATUS_TO_DB_STATUS.put('A', INITIAL_RETRIEVED, INITIAL_RETRIEVED_ACKNOWLEDGED);
    INPUT_STATUS_TO_DB_STATUS.put('A', INITIAL_RETRIEVED_ACKNOWLEDGED, INITIAL_RETRIEVED_ACKNOWLEDGED);
    }

  /**
   * Returns the new db status for a requested status update.
   * used for input validation
   * @param pInputStatus
   *          requested status
   * @param pDbStatus
   *          current db status
   * 
   * @return new db status, or null if the update is not allowed
   */
  public static DocumentStatus getDBStatusFromStatusInput(
      Character pInputStatus, DocumentStatus pDbStatus) {
    // Any pair not listed, such as 'A' on INITIAL, returns null.
    return (DocumentStatus) INPUT_STATUS_TO_DB_STATUS.get(pInputStatus, pDbStatus);
  }

  /**
   * The lookup map for this enum type.
   */
  private final static Map<Integer, DocumentStatus> lookup = new HashMap<Integer, DocumentStatus>();

  DocumentStatus(int pValue) {
    this._value = pValue;
  }

  static {
    for (DocumentStatus type : DocumentStatus.values()) {
      lookup.put(type.getValue(), type);
    }
  }

  /**
   * Getter for enum value.
   * 
   * @return value as Integer
   */
  public int getValue() {
    return this._value;
  }

  /**
   * Returns enum value, with matched integer value
   * 
   * @param pValue
   */
  public static DocumentStatus get(int pValue) {
    // Returns null for any value not listed, e.g. 5.
    return lookup.get(pValue);
  }
}
