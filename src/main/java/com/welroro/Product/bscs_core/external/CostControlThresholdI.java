package com.welroro.Product.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * <pre>
 * Types (values) for a concrete Cost control threshold. Can be used in diverse combinations
 * for defining element versions. Thresholds normally are used within element versions where
 * they are named using custom terminology (e.g. free calls = amount of erlangs per ...)
 * </pre>
 */
public interface CostControlThresholdI extends AbstractDomainObjectI {
	/** unique id of this component */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/CostControlThresholdI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * method getNameI - e.g. amount of erlangs
	 * 
	 * @return String
	 */
	public String getNameI();

	/**
	 * method isContractableI
	 * 
	 * @return boolean is there an delivered element needs to be assigned
	 */
	public boolean isContractableI();

	/**
	 * method getParameterI
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return parameterI parameter of the wire
	 */
	public ParameterI getParameterI() throws ComponentException, ValidationException;

	/**
	 * method getTargetBalanceParameterI
	 * 
	 * @return parameterI target balance parameter
	 */
	public ParameterI getTargetBalanceParameterI();
}
