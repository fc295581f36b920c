package com.welroro.cma.contract.dao.toplink;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.contract.dao.IvrLanguageDao;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Repository;

/**
 * implemented data access methods of IVR Language
 */
@Repository("ivrLanguageDao")
public class AbstractFactoryIvrLanguageDao implements IvrLanguageDao
{

  private GenericDao _genericDao;

  @Resource
  @Mandatory
  public void setGenericDao(GenericDao pGenericDao)
  {
    _genericDao = pGenericDao;
  }

  /**
   * get IvrLanguage by id
   *
   * @param pId the id of the language
   * @return the IvrLanguage
   */
  @Override
  public IvrLanguage getIvrLanguage(Long pId)
  {
    // Unlike the other DAOs' id lookups, there is no null check here, so a null id reaches the
    // generic lookup.
    return _genericDao.getAbstractDomainObjectIByID(IvrLanguage.class, pId, "CMS.RC6722");
  }

  /**
   * get default IvrLanguage
   *
   * @return the default IvrLanguage
   */
  @Override
  public IvrLanguage getDefaultIvrLanguage()
  {
    // Uses the static AbstractFactory rather than an injected instance.
    ExpressionBuilder expressionBuilder = new ExpressionBuilder(IvrLanguage.class);
    Expression expression = expressionBuilder.get("_isDefIvrLang").equal(true);
    IvrLanguage lDefaultIvrLanguage = (IvrLanguage) AbstractFactory.readQueryObject(IvrLanguage.class, expression);

    // A missing default language is always an error, never a null result.
    if (lDefaultIvrLanguage == null)
    {
      throw new ComponentException("CMA.IVRDefaultLanguageNotFound");
    }

    return lDefaultIvrLanguage;
  }

  /**
   * get IvrLanguage by external id
   *
   * @param pExternalId the external id of the language
   * @return the IvrLanguage
   */
  @Override
  public IvrLanguage getIvrLanguageByExternalId(Integer pExternalId)
  {
    ExpressionBuilder expressionBuilder = new ExpressionBuilder(IvrLanguage.class);
    Expression expression = expressionBuilder.get("_externalLanguageId").equal(pExternalId);
    IvrLanguage lIvrLanguage = (IvrLanguage) AbstractFactory.readQueryObject(IvrLanguage.class, expression);

    if (lIvrLanguage == null)
    {
      // Reuses the id lookup's message key, with the external id as its argument.
      throw new ComponentException("CMS.RC6722", new Object[]{pExternalId});
    }

    return lIvrLanguage;
  }
}
