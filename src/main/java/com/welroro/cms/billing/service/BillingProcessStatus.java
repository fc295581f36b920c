/*
 * Lists bill process states, each with a numeric code, a single-character code and a short text.
 */
package com.welroro.cms.billing.service;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BillingProcessStatus {
  /**
   * Character codes must stay unique, because the lookup map keys on them and a duplicate would
   * overwrite an earlier entry.
   */
  SUCCESSFULLY_FINISHED(0L, 'S', "Successfully finished"), NOT_FOUND(1L, 'D',
      "Not found"), INITIAL(2L, 'I', "Processing not yet started"), RESTARTED(
      3L, 'R', "Restarted"), IN_WORK(4L, 'W', "In work (or terminated)"), STOPPED(
      5L, 'P', "Stopped"), FAILURE(6L, 'F', "Failure or finished incomplete");

  private final String shortDescription;

  private final long   code;

  private final char   charCode;

  /**
   * The lookup map for this enum type.
   */
  private final static Map<Character, BillingProcessStatus> lookup = new HashMap<Character, BillingProcessStatus>();

  static {
    // Builds the lookup map from every constant, keyed by its character code.
    for (BillingProcessStatus status : EnumSet
        .allOf(BillingProcessStatus.class)) {
      lookup.put(status.getCharCode(), status);
    }
  }

  private BillingProcessStatus(long pCode, char pCharCode,
      String pShortDescription) {
    this.code = pCode;
    this.charCode = pCharCode;
    this.shortDescription = pShortDescription;
  }

  /**
   * Looks up by character code only, so get('F') returns FAILURE, and an unknown or null character
   * returns null.
   */
  public static BillingProcessStatus get(Character pCode) {
    return lookup.get(pCode);
  }

  public String getShortDescription() {
    return shortDescription;
  }

  public long getCode() {
    return code;
  }

  public char getCharCode() {
    return charCode;
  }

}
