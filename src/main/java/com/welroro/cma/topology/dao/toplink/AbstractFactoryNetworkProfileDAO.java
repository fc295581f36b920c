/*
 * Implements NetworkDAO, registered as the "networkProfileDao" repository, by delegating to the
 * injected GenericDao. A null id returns null without calling the generic DAO. Any other id goes
 * to the generic by-id lookup together with the network-not-found error code. setGenericDao must
 * have run before getNetwork is used.
 */
package com.welroro.cma.topology.dao.toplink;

import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.topology.dao.NetworkDAO;
import com.welroro.cma.topology.domain.ErrorCode;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository("networkProfileDao")
public class AbstractFactoryNetworkProfileDAO implements NetworkDAO
{
   private GenericDao _genericDao;

   @Resource
   @Mandatory
   public void setGenericDao(GenericDao pGenericDao)
   {
      _genericDao = pGenericDao;
   }

   /**
    * Get the Network by PK
    */
   @Override
   public Network getNetwork(Long pId)
         throws ComponentException
   {
      // A null key short-circuits to null rather than an error, so callers must handle null
      // results.
      if (pId == null)
      {
         return null;
      }

      return _genericDao.getAbstractDomainObjectIByID(Network.class, pId,
            ErrorCode.RC_NETWORK_NOT_FOUND);

   }

}
