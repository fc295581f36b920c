package com.welroro.cms.billing.service;

/**
 * Basic priorities of GSR requests.
 */
public enum GsrPriority {
  
  /** High Priority of GSR request */
  GSR_HIGH_PRIORITY((short)10),

  /** Low Priority of GSR request */
  GSR_LOW_PRIORITY((short)90);

  /** The value of this enum */
  private final short priority;

  private GsrPriority(short pPriority) {
    priority = pPriority;
  }

  /**
   * Returns the value of this enum
   * 
   * @return short value.
   */
  public short getValue() {
    // Lower values mean higher priority: high is 10, low is 90.
    return priority;
  }
}
