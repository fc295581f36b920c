package com.welroro.cma.topology.dao.toplink;

import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.topology.dao.TechnologyDAO;
import com.welroro.cma.topology.domain.ErrorCode;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository("technologyDAO")
public class AbstractFactoryTechnologyDAO implements TechnologyDAO
{
   private GenericDao _genericDao;

   @Resource
   @Mandatory
   public void setGenericDao(GenericDao pGenericDao)
   {
      _genericDao = pGenericDao;
   }

   /**
    * Get the Technology by PK
    */
   @Override
   public Technology getTechnology(Long pId)
         throws ComponentException
   {
      // A null id returns null directly.
      if (pId == null)
      {
         return null;
      }

      // Non-null ids go to the generic by-id lookup with ErrorCode.RC_MARKET_NOT_FOUND as the
      // error code.
      return _genericDao.getAbstractDomainObjectIByID(Technology.class, pId,
            ErrorCode.RC_MARKET_NOT_FOUND);

   }
}
