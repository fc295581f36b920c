package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Pricing.bscs_core.external.ChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * This is the interface of a contracted pricing elements.
 *
 */
public interface ContractedPricingElementI extends AbstractDomainObjectI {	
	
	/**
	 * Amounts are doubles, so decimal money values are stored as binary approximations: 0.1 + 0.2
	 * gives 0.30000000000000004, not 0.3. Compare amounts with a tolerance or round them to the
	 * currency's scale, and don't test getAmountI against getCalculatedAmountI with ==. getPeriodI
	 * and setPeriodI carry a plain int. isAmountOverwrittenI, getPreDefinedChargeTypeI and
	 * getAmountFlagI declare no checked exceptions, while every other method declares
	 * ComponentException and ValidationException. WHAT_ID is a compile-time constant, copied into
	 * reading classes when they compile.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedPricingElementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * This method returns the associated pricing element for which the
	 * instance is contracted.
	 */
	PricingElementI getPricingElementI() throws ComponentException,ValidationException;

	/**
	 * This method returns the amount for which a specific contracted pricing 
	 * element has been contracted.
	 */
	double getAmountI() throws ComponentException,ValidationException;

	/**
	 * This method returns the calculated amount for which a specific contracted pricing element has been contracted.
	 */
	double getCalculatedAmountI() throws ComponentException,ValidationException;
	
	/**
	 * This method sets the amount for which a specific contracted pricing 
	 * element has been contracted.
	 */
	void setAmountI(double amount) throws ComponentException,ValidationException;

	/**
	 * This method returns true, if the amount contracted for a specific 
	 * contracted pricing element will completely overwrite the amount 
	 * given in the pricing scheme. 
	 */
	boolean isAbsolutAmountI() throws ComponentException,ValidationException;
	
	/**
	 * This method sets whether the amount contracted for a specific 
	 * contracted pricing element will completely overwrite the amount 
	 * given in the pricing scheme or not. 
	 */
	void setAbsolutAmountI(boolean absolutAmount) throws ComponentException,ValidationException;
	
	/**
	 * This method tells whether the current instance of this ContractedPricingElement
	 * will overwrite the amount the analogous contracted pricing element of the current 
	 * contracted composite product's pricing scheme. Return value: 
	 * true: The current objects amount will overwrite the one of the pricing scheme.
	 * false: The current object has no influence on the amount for which the contracted 
	 * composite product is contracted.
	 */
	boolean isAmountOverwrittenI();
	
	/**
	 * This method returns true if the amount due for this ContractedPricingElement is charged periodically.
	 */
	boolean isRecurringI() throws ComponentException,ValidationException;
		
	/**
	 * This method resets the contracted pricing element and sets amount values to their default values.
	 */
	void resetI() throws ComponentException,ValidationException;
	
	/** See documentation of ContractedPricingElement **/
	int getPeriodI() throws ComponentException,ValidationException;

	/** See documentation of ContractedPricingElement **/
	void setPeriodI(int period) throws ComponentException,ValidationException;

	/** See documentation of ContractedPricingElement **/
	String getNameOfChargeTypeI() throws ComponentException,ValidationException;
	
	/** See documentation of ContractedPricingElement **/
	CurrencyI getCurrencyI() throws ComponentException,ValidationException;
	
	/** See documentation of ContractedPricingElement **/
	ChargeTypeI getChargeTypeI() throws ComponentException,ValidationException;
	
	/** See documentation of ContractedPricingElement **/
	PreDefinedChargeTypeI getPreDefinedChargeTypeI();
	
	/** See documentation of ContractedPricingElement **/	
	String getAmountFlagI();	
}
