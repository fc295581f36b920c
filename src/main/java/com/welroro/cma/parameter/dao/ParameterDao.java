package com.welroro.cma.parameter.dao;

import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.common.dao.GenericDao;

/**
 * the Dao interface for Parameters
 * <p>
 * Package: com.welroro.cma.parameter.dao
 * 
 */
public interface ParameterDao extends GenericDao
{
	/**
	 * @pre a {@link Parameter} corresponding to the {@code pMarketId} and {@code pParameterId} exists.
	 * @param pMarketId The ID of the requested {@link Parameter}
	 * @param pParameterId The ID of the requested {@link Parameter}
	 * @return The {@link Parameter} corresponding to the {@code pMarketId} and {@code pParameterId}
	 * @exception {@link ComponentException}
	 */
	public Parameter getParameter(Long pMarketId, Long pParameterId) throws ComponentException;
}
