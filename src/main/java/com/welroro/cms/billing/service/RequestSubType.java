package com.welroro.cms.billing.service;

import java.util.HashMap;
import java.util.Map;

/**
 * This enum is used for setting the subtype of a batchRequest. It stores
 * important information about the operation that was requested. The requestSubType contains enum
 * values.
 * 
 */
public enum RequestSubType {

  /**
   * Each subtype is stored as one character, e.g. 'D' for ON_DEMAND; characters must stay distinct
   * or lookup keeps only the last.
   */
  IMMEDIATE('I'), ON_DEMAND('D'), BILL_CYCLE('B'), COLLECTION_REPORT('C'), DN('N') ;

  private static final Map<Character, RequestSubType> lookup = new HashMap<Character, RequestSubType>();

  static {
    for (RequestSubType pType : RequestSubType.values()) {
      lookup.put(pType.getValue(), pType);
    }
  }

  /**
   * Private constructor for enumeration.
   * 
   * @param pValue
   *        enum value
   */
  private RequestSubType(char pValue) {
    _value = pValue;
  }

  /**
   * The value associated with the enumeration type.
   */
  private final char _value;

  /**
   * Getter for enum value.
   * 
   * @return value as char
   */
  public char getValue() {
    return _value;
  }

  /**
   * Returns enum value, which corresponds to given requestSubType
   * 
   * @param pValue
   *        char representation of requestSubType
   * 
   * @return RequestSubType, related to given requestSubType
   */
  public static RequestSubType get(char pValue) {
    // Returns null for a character with no subtype.
    return lookup.get(pValue);
  }
}
