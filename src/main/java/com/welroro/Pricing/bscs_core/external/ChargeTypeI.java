package com.welroro.Pricing.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * ChargeType is classified by a {@link PreDefinedChargeTypeI pre-defined charge type}.<br/>
 * The ChargeType defines the calculation rule.
 */
public interface ChargeTypeI extends AbstractDomainObjectI  {

	/**
	 * isOfPreDefinedChargeTypeI takes one of the constants of PreDefinedChargeTypeI, which
	 * registers one instance for each value from 0 to 6.
	 */
	public static final String WHAT_ID="@(#)" +"lhsj_main/" +
			"bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/external/ChargeTypeI.java," +
			" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Returns the name
	 * @return name
	 */
	public String getNameI() throws ComponentException, ValidationException;

  /**
   * Returns the calculation rule.<br/>
   * ref:UsagePriceFunction
   * @return calculation rule
   */
  public String getRuleI() throws ComponentException, ValidationException;
   
	/**
	 * Returns Pre-Defined Charge Type.
	 */
	public PreDefinedChargeTypeI getPreDefinedChargeTypeI() throws ComponentException, ValidationException;

	/**
	 * @param chargeType {@link PreDefinedChargeTypeI pre-defined charge type}.
	 * @return Is same as parameter.
	 */
	public boolean isOfPreDefinedChargeTypeI(PreDefinedChargeTypeI chargeType) throws ComponentException, ValidationException;
}
