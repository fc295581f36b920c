package com.welroro.cms.commondomain.impl;

import com.ericsson.bscs.docgen.common.DocumentType;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cms.commondomain.dao.DocTypeConfigDao;
import com.welroro.cms.commondomain.domain.DocTypeConfig;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * For the sake of performance this manager stores the DocTypeConfig objects in a map for the
 * given document types. The idea is to read the document configurations only once at every
 * stop start system cycle.
 */
@Component
public class DocTypeConfigManager
{
  private static final String MODULE_NAME = "CMS";
  private DocTypeConfigDao _docTypeConfigDao;

  /**
   * Filled lazily, one entry per document type, and never cleared, so table changes are not seen
   * by this instance once an entry is loaded.
   */
  private Map<DocumentType, DocTypeConfig> _docTypeConfigurations = new HashMap<DocumentType, DocTypeConfig>();

  @Resource
  @Mandatory
  public void setDocTypeConfigDao(DocTypeConfigDao pDocTypeConfigDao)
  {
    _docTypeConfigDao = pDocTypeConfigDao;
  }

  /**
   * Check in the DocTypeConfiguration if the generateThisMessage flag for this document type is set.
   * 
   * @param pDocumentType
   * @return the value of the property of the document configuration - generateThisMessage.
   */
  public boolean isCollectionReportDocumentCreationEnabled(DocumentType pDocumentType)
  {
    DocTypeConfig docConfig = getCollectionDocTypeConfiguration(pDocumentType);
    // A missing configuration counts as disabled.
    return docConfig != null ? docConfig.isGenerateThisMessage() : false;
  }

  /**
   * Returns from the configuration for this doc type the document sub directory property.
   * 
   * @param pDocumentType
   * @return the value of the property of the document configuration - document sub directory.
   */
  public String getDocumentCreationSubDirectory(DocumentType pDocumentType)
  {
    DocTypeConfig docConfig = getCollectionDocTypeConfiguration(pDocumentType);
    // A missing configuration gives an empty directory rather than null.
    return docConfig != null ? docConfig.getDirectory() : "";
  }

  /**
   * Either retrieves already loaded doc type configurations for this doc type or loads a new doctypeconfig
   * object and puts it into the map.
   * 
   * @param pDocumentType
   * @return The document type configuration with the given document type.
   */
  private DocTypeConfig getCollectionDocTypeConfiguration(DocumentType pDocumentType)
  {

    DocTypeConfig doctypeConfig = _docTypeConfigurations.get(pDocumentType);

    // A null result from the DAO is stored but still fails this test, so a missing configuration
    // is queried again on every call.
    if(doctypeConfig == null)
    {
      // Loads by the document type's value within module CMS; a null document type throws
      // NullPointerException here.
      doctypeConfig = _docTypeConfigDao.getDocTypeConfig(pDocumentType.getValue(), MODULE_NAME);
      _docTypeConfigurations.put(pDocumentType, doctypeConfig);
    }
    return doctypeConfig;
  }

}
