/*
 * Looks up LogicalQuantity domain objects through the injected IAbstractFactory, either by a query
 * on the mapped _externalKey attribute or by the fixed public key "MONEY". Spring creates it as
 * the repository bean "logicalQuantityDao" and must inject the factory through the setter before
 * either lookup runs, since both read _abstractFactory.
 */
package com.welroro.UsageData.bscs_core.dao.toplink;

import com.welroro.UsageData.bscs_core.LogicalQuantity;
import com.welroro.UsageData.bscs_core.dao.LogicalQuantityDao;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.IAbstractFactory;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Repository;

/**
 * DAO implementation using the IAbstractFactory.
 *
 */
@Repository("logicalQuantityDao")
public class AbstractFactoryLogicalQuantityDao implements LogicalQuantityDao
{
	/** Abstract factory. */
	private IAbstractFactory _abstractFactory;

	/**
	 * Sets the abstract factory.
	 *
	 * @param pAbstractFactory the abstract factory.
	 */
	@Resource
	@Mandatory
	public void setAbstractFactory(IAbstractFactory pAbstractFactory)
	{
		_abstractFactory = pAbstractFactory;
	}

	@Override
	public LogicalQuantity getLogicalQuantityFromExternalKey(Integer pExternalKey)
	{
		ExpressionBuilder eb = new ExpressionBuilder(LogicalQuantity.class);
		// The expression names the mapped attribute "_externalKey", not a table column, so it
		// keeps working if the column mapping changes but breaks if that field is renamed.
		Expression expression = eb.get("_externalKey").equal(pExternalKey);
		return _abstractFactory.readQueryObject(LogicalQuantity.class, expression);
	}

	@Override
	public LogicalQuantity getMonetaryLogicalQuantity()
	{
		return _abstractFactory.getObjectFromPublicKey(LogicalQuantity.class, "MONEY");
	}
}
