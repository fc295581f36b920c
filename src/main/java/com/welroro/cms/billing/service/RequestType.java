package com.welroro.cms.billing.service;

import java.util.HashMap;
import java.util.Map;

/**
 * This enum is used for setting the type of a batchRequest. It stores important
 * information about the operation that was requested. The requestType contains enum
 * values.
 */
public enum RequestType {

  /**
   * Corresponds to the value B
   */

  BILL('B'),
  /**
   * Corresponds to the value C
   */
  CDS('C'), REPORT('R');

  /**
   * Private constructor for enumeration.
   * 
   * @param pValue
   *        enum value
   */
  private RequestType(char pValue) {
    _value = pValue;
  }

  /**
   * The value associated with the enumeration type.
   */
  private final char _value;

  /**
   * Characters must stay distinct, otherwise the later constant replaces the earlier one in
   * _lookup.
   */
  private static final Map<Character, RequestType> _lookup = new HashMap<Character, RequestType>();

  static {
    for (RequestType type : RequestType.values()) {
      _lookup.put(type.getValue(), type);
    }
  }

  /**
   * Getter for enum value.
   * 
   * @return value as char
   */
  public char getValue() {
    return _value;
  }

  /**
   * Returns enum by associated character value
   * 
   * @param pValue
   *        request type value as char
   */
  public static RequestType get(char pValue) {
    // Returns null for any character other than 'B', 'C' or 'R'.
    return _lookup.get(pValue);
  }
}
