package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.Contract.bscs_core.persistence.PContractedSubscriptionPricingElement;
import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Subscription-fee pricing element. The stored amount is either an absolute amount or a factor
 * applied to the predefined amount.
 */
public class ContractedSubscriptionPricingElement extends ContractedPricingElement {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedSubscriptionPricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
     * The descriptor is a meta data structure used to store the OR mapping information.
     * A typical descriptor will be provided for each domain object to provide the behaviour of class.
     * This method is used to look up the descriptor from meta data and hand it over to the 
     * persistence layer.
     * @return the associated descriptor
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#descriptor()
     */
	public static RelationalDescriptor descriptor() throws ComponentException {
		 return lookupDescriptor(PContractedSubscriptionPricingElement.class);
	}

	/**
	 * Returns the charge-type.
	 * @return The charge-type-handle.
	 */
	public PreDefinedChargeTypeI getPreDefinedChargeTypeI() {
		return PreDefinedChargeTypeI.subscription_fee;
	}

	/**
	 * returns the ticklerCode
	 */
	protected String getTicklerCode() {
		
		return "CC SUBSCRIPT MOD";
	}

	/**
	 * returns the calculated amount
	 */
	public double getCalculatedAmountI() throws ComponentException, ValidationException {

		// This is -Double.MAX_VALUE, the same value setAmountI stores for a null amount. Every
		// branch below replaces it.
		double calculatedAmount = -Double.MAX_VALUE;
		double predefinedAmount = getPredefinedAmount();	
		
		// With a predefined amount of 20.0 and a stored 1.5, a relative amount gives 30.0 and an
		// absolute amount gives 1.5. With no stored amount, the result is 20.0.
		if (!NullConversion.isNull(_amount)) {
			if (!isAbsolutAmountI())
				calculatedAmount = predefinedAmount * _amount;
			else
				calculatedAmount = _amount;
		} else
			calculatedAmount = predefinedAmount;

		return calculatedAmount;
	}
	
	/**
	 * Gets the amount by parameters.
	 * @return double
	 * @throws ComponentException 
	 * @throws ValidationException 
	 */
	public double getPredefinedAmount() throws ComponentException, ValidationException {
		
		PricingElementI pricElement = getPricingElement();
		// Without a pricing element, the predefined amount is 0.
		if (pricElement == null) 
			return 0d;
		
		if (pricElement.isAmountParameterDependentI()) {
					// and at this point, the setup depends on the parameter setup 
					ContractedProductElement contrProductElem = getContractedProductElement();								
					Vector<ParameterValueNode> contrParamNodes = contrProductElem.getCurrentParameterValueNodes();
	
					// now let's get the amount dependent on the parameters
					double lAmount = -Double.MAX_VALUE;
					// With no current parameter values, the -Double.MAX_VALUE marker is returned.
					// Only a null result from a non-empty lookup falls back to the element's flat
					// amount.
					if (!contrParamNodes.isEmpty()) {
						lAmount = ((PricingElement)pricElement).getAmountByParameters(contrParamNodes);
						
						if (NullConversion.isNull(lAmount)) {
							return pricElement.getAmountI();
						}
					}
					return lAmount;
		} 
		return pricElement.getAmountI();
	}
	
	/**
	 * @param pAmount double
	 * @throws ValidationException
	 */
	public void setAmountI(double pAmount) throws ComponentException, ValidationException {
		
		// Clearing the amount skips both the overwrite check and the rights check.
		if (NullConversion.isNull(pAmount)) {
			setAmount(-Double.MAX_VALUE);
			return;
		}
				
		checkAmountOverwritable();
		
		// check the rights for the resulting amount
		double valueToCheck;
		// Rights are checked against the resulting charge. A factor of 2.0 on a predefined 10.0
		// checks 20.0. Both checks run before the amount is stored.
		if (isAbsolutAmountI()) {
			valueToCheck = pAmount;
		} else {		
			valueToCheck = getPredefinedAmount()*pAmount;
		}
		checkAmountRights(5, pAmount, valueToCheck);
	
		setAmount(pAmount);
	}
	
}
