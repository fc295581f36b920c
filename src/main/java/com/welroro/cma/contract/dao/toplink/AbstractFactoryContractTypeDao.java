package com.welroro.cma.contract.dao.toplink;

import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.contract.dao.ContractTypeDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * loads contract type data from database with the generic dao
 */
@Repository("contractTypeDao")
public class AbstractFactoryContractTypeDao implements ContractTypeDao
{

  private GenericDao _genericDao;

  @Resource
  @Mandatory
  public void setGenericDao(GenericDao pGenericDao)
  {
    _genericDao = pGenericDao;
  }

  /**
   * load contracttype by contract type Identifier
   *
   * @param pCoTypeId contract type Identifier
   * @return ContractType object
   * @throws ComponentException
   */
  @Override
  public ContractType getContractType(Long pCoTypeId)
          throws ComponentException
  {
    // A null id returns null without a database read. Otherwise the generic lookup gets the
    // ContractTypeNotFound message key.
    if (pCoTypeId == null)
    {
      return null;
    }
    return _genericDao.getAbstractDomainObjectIByID(ContractType.class, pCoTypeId,
            "CMS.Contract.ContractTypeNotFound");
  }
}
