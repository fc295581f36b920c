/* Stand-in for the security server (sign-in and security services are not rebuilt): its
 * ProtectionClassification, the protection mode of a customer (stored as one character). */
package com.ericsson.securityServer.protectionmode;

/**
 * Protection classification of a customer and its contracts. Users can read a protected
 * classification only when it is among their protection modes.
 */
public enum ProtectionClassification {

  /** Not protected (code 'N'). */
  NORMAL('N', false, false),

  /** VIP customer (code 'V'): protected against reading and modification by other users. */
  VIP('V', true, true),

  /** Employee (code 'E'): its financial data is protected. */
  EMPLOYEE('E', false, true);

  private final char _code;

  private final boolean _writeProtected;

  private final boolean _financialProtected;

  private ProtectionClassification(char pCode, boolean pWriteProtected, boolean pFinancialProtected) {
    _code = pCode;
    _writeProtected = pWriteProtected;
    _financialProtected = pFinancialProtected;
  }

  /**
   * @return the code stored for the classification
   */
  public char getCode() {
    return _code;
  }

  /**
   * @return whether the classification protects against modification; children of a
   *         write-protected customer get the same classification
   */
  public boolean isWriteProtected() {
    return _writeProtected;
  }

  /**
   * @return whether the financial data (usage, invoices) of the customer is protected
   */
  public boolean isFinancialProtected() {
    return _financialProtected;
  }

  /**
   * @param pCode a classification code
   * @return the classification with the code, null for an unknown code
   */
  public static ProtectionClassification fromCode(char pCode) {
    for (ProtectionClassification lClassification : values()) {
      if (lClassification._code == pCode) {
        return lClassification;
      }
    }
    return null;
  }
}
