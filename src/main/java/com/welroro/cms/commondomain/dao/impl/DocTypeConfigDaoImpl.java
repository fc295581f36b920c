/*
 * Looks up one document type configuration by short description and module, using the query
 * support inherited from DaoSupport.
 */
package com.welroro.cms.commondomain.dao.impl;

import com.welroro.ccb.sfw.dao.support.DaoSupport;
import com.welroro.cms.commondomain.dao.DocTypeConfigDao;
import com.welroro.cms.commondomain.domain.DocTypeConfig;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Component;

@Component
public class DocTypeConfigDaoImpl extends DaoSupport implements DocTypeConfigDao {

  public DocTypeConfig getDocTypeConfig(String pDocumentTypeCode, String pModuleName) {
    // If either argument is null, no query runs and the method returns null.
    if (pDocumentTypeCode != null && pModuleName != null) {
      ExpressionBuilder exprBuilder = new ExpressionBuilder();
      // Both attributes must match exactly; PDocTypeConfig maps them to the TYPE_SHDES and
      // TYPE_MODULE columns.
      Expression expression = exprBuilder.get("_shortDescription").equal(pDocumentTypeCode)
          .and(exprBuilder.get("_module").equal(pModuleName));
      return (DocTypeConfig) readByQuery(DocTypeConfig.class, expression);
    }
    else {
      return null;
    }
  }
}
