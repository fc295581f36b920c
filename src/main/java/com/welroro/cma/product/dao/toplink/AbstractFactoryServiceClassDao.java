/*
 * Loads a service class by ID through the injected GenericDao, asking for the concrete
 * ServiceClass domain class and handing it back as the ServiceClassI interface.
 */
package com.welroro.cma.product.dao.toplink;

import com.welroro.Product.bscs_core.external.ServiceClassI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.product.dao.ServiceClassDao;
import com.welroro.cma.product.domain.ServiceClass;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository (value = "serviceClassDao")
public class AbstractFactoryServiceClassDao implements ServiceClassDao
{

  private GenericDao _genericDao;

  private IAbstractFactory _abstractFactory;

  @Resource
  @Mandatory
  public void setGenericDao(GenericDao pGenericDao)
  {
    _genericDao = pGenericDao;
  }

  @Resource
  @Mandatory
  public void setAbstractFactory(IAbstractFactory pAbstractFactory)
  {
    _abstractFactory = pAbstractFactory;
  }

  @Override
  public ServiceClassI getServiceClass(Long pId)
  {
    // ServiceClass.class picks the persistent type that PServiceClass maps to SERVICE_CLASS.
    // "Product.ServiceClassNotFound" is the error key GenericDao gets for this lookup.
    return _genericDao.getAbstractDomainObjectIByID(ServiceClass.class, pId, "Product.ServiceClassNotFound");
  }

}
