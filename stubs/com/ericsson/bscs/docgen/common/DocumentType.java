/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its DocumentType, the kinds of documents and their codes. */
package com.ericsson.bscs.docgen.common;

/**
 * Kinds of documents. The value is the document type code, as used in the document type
 * configuration (short description, module CMS) and for reference number allocation.
 */
public enum DocumentType {

  /** Collection report. */
  COLLECTION_REPORT("CRP"),

  /** Deposit request. */
  DEPOSIT_REQUEST("DEP");

  private final String _value;

  private DocumentType(String pValue) {
    _value = pValue;
  }

  /**
   * @return the document type code
   */
  public String getValue() {
    return _value;
  }
}
