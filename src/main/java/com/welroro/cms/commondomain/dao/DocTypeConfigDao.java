package com.welroro.cms.commondomain.dao;

import com.welroro.cms.commondomain.domain.DocTypeConfig;

/**
 * Looks up document type configuration by the pair of short description and module.
 */
public interface DocTypeConfigDao {

  /**
   * Returns the configuration of document type based on user provided Document Type Short desciption
   * and module name.
   *
   * @param pDocumentTypeCode the DocType Short descpription
   * @param pModuleName the module name
   */

  public DocTypeConfig getDocTypeConfig(String pDocumentTypeCode, String pModuleName);
}
