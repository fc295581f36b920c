/* Stand-in for the security server (sign-in and security services are not rebuilt): its
 * Protectable, an object carrying a protection classification. */
package com.ericsson.securityServer.protectionmode;

/**
 * An object whose visibility and modification are governed by a protection classification.
 */
public interface Protectable {

  /**
   * @return the protection classification of the object
   */
  ProtectionClassification getProtectionClassification();

  /**
   * @param pProtectionClassification the new protection classification
   */
  void setProtectionClassification(ProtectionClassification pProtectionClassification);

  /**
   * @return the object this one inherits its protection from, null for none
   */
  Protectable getParentNode();
}
