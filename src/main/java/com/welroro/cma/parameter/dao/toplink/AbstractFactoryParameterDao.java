/*
 * Looks up one Parameter by a two-part key, a market ID and a parameter ID, through the
 * AbstractFactory. A missing row is turned into a ComponentException carrying the
 * parameter-not-found code, so getParameter never returns null to its callers.
 */
package com.welroro.cma.parameter.dao.toplink;

import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.cma.common.dao.toplink.AbstractFactoryGenericDao;
import com.welroro.cma.parameter.dao.ParameterDao;
import com.welroro.cma.parameter.domain.ErrorCode;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

/**
 * Implementation of the interface {@link ParameterDao}
 * 
 * Package: com.welroro.cma.parameter.dao.toplink
 * 
 */
@Repository (value = "parameterDao")
public class AbstractFactoryParameterDao extends AbstractFactoryGenericDao implements ParameterDao
{

	@Override
	public Parameter getParameter(Long pMarketId, Long pParameterId) throws ComponentException
	{
		// Both IDs are passed as one composite key, market ID first, then parameter ID.
		Parameter parameter = (Parameter) AbstractFactory.getObjectFromID (Parameter.class,
				new Serializable[]
					{
						pMarketId, pParameterId
					});
		if (parameter == null)
		{
			throw new ComponentException (ErrorCode.RC_PARAMETER_NOT_FOUND);
		}
		return parameter;
	}

}
