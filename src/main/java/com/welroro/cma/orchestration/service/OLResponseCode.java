package com.welroro.cma.orchestration.service;

/**
 * Orchestration layer response codes.
 * 
 */
public enum OLResponseCode {
  MisconfiguredMapping, MissingConfiguration;


  /**
   * Get the relevant error key.
   * 
   * @param pRespCode response code
   * @return the key
   */
  public static String getErrorKey(final OLResponseCode pRespCode) {
    // For example, MissingConfiguration gives "OL.MissingConfiguration", so renaming a constant
    // changes its key.
    return new StringBuilder("OL.").append(pRespCode.name()).toString();
  }


  /**
   * Get the error key for the current response code.
   * 
   * @return the key
   */
  public String getErrorKey() {
    return getErrorKey(this);
  }
}
