/*
 * Loads Reason objects by primary key through the injected GenericDao, passing the key CMS.RC6707
 * with each lookup.
 */
package com.welroro.cma.contract.dao.toplink;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.contract.dao.ReasonDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * loads reason data with the generic dao
 */
@Repository("reasonDao")
public class AbstractFactoryReasonDao implements ReasonDao
{
  private GenericDao _genericDao;

  @Resource
  @Mandatory
  public void setGenericDao(GenericDao pGenericDao)
  {
    _genericDao = pGenericDao;
  }


  @Override
  public Reason getReason(Long pReasonId)
          throws ComponentException
  {

    // A null id returns null without querying, so callers must handle a null Reason.
    if (pReasonId == null)
    {
      return null;
    }
    return _genericDao.getAbstractDomainObjectIByID(Reason.class, pReasonId, "CMS.RC6707");
  }
}
