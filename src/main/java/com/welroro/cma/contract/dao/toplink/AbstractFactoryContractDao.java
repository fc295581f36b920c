/*
 * Loads Contract objects either by primary key or by an active directory number. The key lookup
 * delegates to the injected GenericDao. The directory number lookup builds an EclipseLink subquery
 * over ContractedDNProperties and reads the Contract through the injected abstract factory. Each
 * setter must run before the method that uses its field.
 */
package com.welroro.cma.contract.dao.toplink;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.contract.dao.ContractDao;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReportQuery;
import org.springframework.stereotype.Repository;

/**
 * loads contract data from database with abstract factory
 */
@Repository("contractDao")
public class AbstractFactoryContractDao implements ContractDao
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

  /**
   * loads Contract by primary key
   *
   * @param pCoId Contract primary key
   * @return Contract object
   * @exception ComponentException
   */
  @Override
  public Contract getContract(final Long pCoId) throws ComponentException
  {
    // A null key returns null without touching the generic DAO.
    if (pCoId == null)
    {
      return null;
    }
    return _genericDao.getAbstractDomainObjectIByID(Contract.class, pCoId,
            "CMS.RC6700");
  }

  /**
   * loads Contract by MSISDN
   *
   * @param pDirectoryNumber the directory number
   * @return Contract object
   * @throws ComponentException
   */
  @Override
  public Contract getContract(String pDirectoryNumber)
          throws ComponentException
  {
    // The subquery builder over ContractedDNProperties matches assignments whose number equals the
    // argument and whose deactivation date is null, and reports their CO_ID.
    ExpressionBuilder contractedDirectoryNumber = new ExpressionBuilder();

    Expression expression = contractedDirectoryNumber.get("_directoryNumber").get("_number").equal(pDirectoryNumber).
            and(contractedDirectoryNumber.get("_deactivationDate").isNull());

    ReportQuery lQuery = new ReportQuery(ContractedDNProperties.class, expression);
    lQuery.addAttribute("CO_ID");

    // A separate builder is needed because the outer query is based on Contract, not on
    // ContractedDNProperties.
    ExpressionBuilder contractExpBuilder = new ExpressionBuilder();

    Expression lContractExp = contractExpBuilder.get("_id").in(lQuery);

    Contract contract = (Contract) _abstractFactory.readQueryObject(Contract.class, lContractExp);

    // Unlike the key lookup, finding no match here raises a ComponentException that carries the
    // directory number instead of returning null.
    if (contract == null)
    {
      throw new ComponentException("CMS.Contract.ContractNotFoundForMSISDN", new Object[]{pDirectoryNumber});
    }

    return contract;
  }
}
