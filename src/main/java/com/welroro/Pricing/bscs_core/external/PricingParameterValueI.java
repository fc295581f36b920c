package com.welroro.Pricing.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * PricingParameterValue is value-role of {@link SimpleParameter parameters} in conditions.<br/>
 * when the {@link SimpleParameter parameters} are List's or ObjectList's, there must be the corresponding PricingParameterValue.<br/>
 * It is the {@link PricingAmount amounts} to depend on {@link SimpleParameter parameters}<br/>
 * {@link SimpleParameter} corresponds to PricingAmount thus N to M.<br/>
 */
public interface PricingParameterValueI extends AbstractDomainObjectI
{
	public static final String WHAT_ID="@(#)" +
	"lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/external/PricingParameterValueI.java,"+
	" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Return Value
	 * @return TypedParameterValue
	 */
	public TypedParameterValueI getValueI() throws ComponentException, ValidationException;

	/**
	 * PricingParameterValue declares only ComponentException here, but callers through this
	 * interface must still handle ValidationException.
	 */
	public PricingAmountI getPricingAmountI() throws ComponentException, ValidationException;
	
	/**
	 * Declares no checked exceptions; PricingParameterValue.getValueI returns null when this
	 * result is not a SimpleParameterI.
	 */
	public ParameterI getParameterI();

}
