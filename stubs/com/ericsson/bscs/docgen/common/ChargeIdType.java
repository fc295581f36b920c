/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its ChargeIdType, the ids of the amounts of a collection report. */
package com.ericsson.bscs.docgen.common;

/**
 * Ids of the charges of a collection report.
 */
public enum ChargeIdType {

  /** Amount billed. */
  BILLED_AMOUNT("BILLED"),

  /** Amount paid. */
  PAID_AMOUNT("PAID"),

  /** Amount still open. */
  OPEN_AMOUNT("OPEN");

  private final String _value;

  private ChargeIdType(String pValue) {
    _value = pValue;
  }

  /**
   * @return the id written into the charge
   */
  public String getValue() {
    return _value;
  }
}
