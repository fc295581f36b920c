package com.welroro.Pricing.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * A Pricing Element applies to a pair of a {@link Product} and a {@link Service}.<br/>
 */
public interface PricingElementI extends AbstractDomainObjectI
{
	/**
	 * getAmountByParameters takes a raw Vector, so the element type of the parameter values is not
	 * checked at compile time.
	 */
	public static final String WHAT_ID="@(#)" +
	"lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/external/PricingElementI.java,"+
	" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Returns the charge type name.
	 * @return ChargeType Name
	 */
	  public String getNameOfChargeTypeI() throws ComponentException, ValidationException;
		  
	/**
	 * Returns the Amount.
	 * @return amount
	 */
	public double getAmountI() throws ComponentException, ValidationException;
	
	/**
	 * Unlike the other accessors, this one declares no checked exceptions, so implementations
	 * cannot report a lookup failure through ComponentException.
	 */
	public char getAmountIndicator();

	/**
	 * Returns the charge type.
	 */
	public ChargeTypeI getChargeTypeI() throws ComponentException, ValidationException;
  
	/**
	 * Returns the product element.
	 * @return the product element related to the price element.
	 * @ see ProductElementI
	 */
	public ProductElementI getProductElementI() throws ComponentException, ValidationException;

	/**
	 * Returns true if the amount of the PricingElement can be overwritten, otherwise false.
	 */
	public boolean isAmountOverwritableI() throws ComponentException, ValidationException;

	/**
	 * Returns true if the charge type is of the given pre-defined charge type.
	 */
	public boolean hasChargeTypeI(PreDefinedChargeTypeI chargeType) throws ComponentException, ValidationException;

	/**
	 * Returns the ParameterAmount which depends on the relationship between {@link PricingAmount}
	 * and {@link PricingParameterValue}.
	 * @return PricingAmount
	 */
	public double getAmountByParameters(Vector parameterValues) throws ComponentException, ValidationException;
	
	/**
	 * Returns the Pricing amounts.
	 * @return list of PricingAmounts
	 */
	public Vector<PricingAmountI> getPricingAmountsI() throws ComponentException, ValidationException;
	
	/**
	 * True if parameterized
	 * @return bool
	 */
	public boolean isAmountParameterDependentI() throws ComponentException, ValidationException;
  
	/**
	 * Calculates and returns the fee of the element depending on "inputAmount"(maybe number of page,seconds, etc)
	 * @return fee
	 */
	public double calculateFeeI(double inputAmount) throws ComponentException, ValidationException;
  
 	/**
     * Returns the currency for the fees.
     * @return the currency
     */
	public CurrencyI getCurrencyI() throws ComponentException, ValidationException;
}
