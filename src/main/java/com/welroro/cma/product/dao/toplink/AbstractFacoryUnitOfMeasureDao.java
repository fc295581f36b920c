/*
 * Resolves a UnitOfMeasure in one of two ways: by numeric ID through the injected GenericDao, or
 * by code, used as the public key in the AbstractFactory. setGenericDao must have run before any
 * ID lookup.
 */
package com.welroro.cma.product.dao.toplink;

import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.product.dao.UnitOfMeasureDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component (value = "unitOfMeasureDao")
public class AbstractFacoryUnitOfMeasureDao implements UnitOfMeasureDao
{

  private GenericDao _genericDao;

  @Resource
  @Mandatory
  public void setGenericDao(GenericDao pGenericDao)
  {
    _genericDao = pGenericDao;
  }

  @Override
  public UnitOfMeasure getUnitOfMeasure(Long pUoMId)
  {
    // "CMS.RC6761" is the error key GenericDao gets for this lookup.
    return _genericDao.getAbstractDomainObjectIByID(UnitOfMeasure.class, pUoMId,
        "CMS.RC6761");
  }

  @Override
  public UnitOfMeasure getUnitOfMeasure(String pUoMCode)
  {

    // This path passes no error key, unlike the ID lookup.
    return (UnitOfMeasure) AbstractFactory.getObjectFromPublicKey(UnitOfMeasure.class, pUoMCode);

  }
}
