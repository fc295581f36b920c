/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its DocumentDateType, the kinds of dates a document carries. */
package com.ericsson.bscs.docgen.common;

/**
 * Kinds of dates of a document.
 */
public enum DocumentDateType {

  /** Start of the reported period. */
  PERIOD_START_DATE("PERIOD_START"),

  /** End of the reported period. */
  PERIOD_END_DATE("PERIOD_END"),

  /** Time the document was created. */
  DOCUMENT_END_DATE("DOCUMENT_END");

  private final String _value;

  private DocumentDateType(String pValue) {
    _value = pValue;
  }

  /**
   * @return the type written into the date
   */
  public String getValue() {
    return _value;
  }
}
