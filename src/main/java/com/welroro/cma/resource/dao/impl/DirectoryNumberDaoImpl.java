/*
 * Looks up one directory number entity by its number and numbering plan id, optionally narrowed by
 * a VPN id, through an injected factory. The two-argument overload delegates to the three-argument
 * one with Long.MIN_VALUE as the VPN id, and the VPN condition is added only when
 * NullConversion.isNull says the id is not null. A missing entity is reported as a
 * ValidationException rather than as a null return.
 */
package com.welroro.cma.resource.dao.impl;

import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.resource.dao.DirectoryNumberDao;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Repository;

/**
 * Directory Number specific DB functions.
 * 
 */
@Repository(value = "dirnumDao")
public class DirectoryNumberDaoImpl implements DirectoryNumberDao {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/resource/dao/impl/DirectoryNumberDaoImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Set by Spring through setAbstractFactory; every lookup calls it, so it must be injected
	 * before any query runs.
	 */
	private IAbstractFactory _abstractFactory;

	@Override
	public DirectoryNumber getDirectoryNumber(String pDirNum, long pResourceRegulation) throws ValidationException {
		return getDirectoryNumber(pDirNum, pResourceRegulation, Long.MIN_VALUE);
	}

	@Override
	public DirectoryNumber getDirectoryNumber(String pDirNum, long pResourceRegulationId, Long pVpnId)
			throws ValidationException {
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		// The number is matched through the mapped attribute, while the plan and the VPN are
		// matched on raw columns via getField.
		Expression expression = expressionBuilder.get("_number").equal(pDirNum);
		expression = expression.and(expressionBuilder.getField("DIRNUM_NPCODE").equal(pResourceRegulationId));
		if (!NullConversion.isNull(pVpnId)) {
			expression = expression.and(expressionBuilder.getField("VPN_ID").equal(pVpnId));
		}

		DirectoryNumber ado = (DirectoryNumber) _abstractFactory.readQueryObject(DirectoryNumber.class, expression, true);

		if (ado == null) {
			throw new ValidationException("CMA.Resource.DirectoryNumberNotFound", new Object[] {pDirNum});
		}

		return ado;
	}

	/**
	 * Setter for a AbstractFactory object. Used by Spring Framework.
	 * 
	 * @param pIAbstractFactory
	 *            AbstractFactory object injected from Spring Framework.
	 */
	@Resource
	public void setAbstractFactory(IAbstractFactory pIAbstractFactory) {
		_abstractFactory = pIAbstractFactory;
	}

}
