package com.welroro.Pricing.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * PricingAmount is a set of the amount for a certain price and the parameters on which it is dependent.<br/>
 * The calculation of the price depends not only on parameters of a call but also on parameters of the history,<br/>
 * such as the number of free minutes or the number of free calls for a specific year.<br/>
 * It tries to determine whether the parameters of the call and the history are within a specified bandwidth.
 */
public interface PricingAmountI extends AbstractDomainObjectI
{
	/**
	 * The parameter values from getPricingParameterValuesI that share a set id form one
	 * combination on which this amount depends.
	 */
	public static final String WHAT_ID="@(#)" +
	"lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/external/PricingAmountI.java,"+
	" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  	/**
   	* @return the access charge
   	*/
  	public double getAccessChargeI() throws ComponentException, ValidationException;
  
  
  	/**
   	* @return the subscription charge
   	*/
  	public double getSubscriptionChargeI() throws ComponentException, ValidationException;
  
	/**
	 * @return the {@link PricingParameterValue}s
	 */
	public Vector<PricingParameterValueI> getPricingParameterValuesI() throws ComponentException, ValidationException;
}
