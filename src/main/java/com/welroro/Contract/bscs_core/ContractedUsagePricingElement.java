package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PContractedUsagePricingElement;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Usage-fee pricing element.
 */
public class ContractedUsagePricingElement extends ContractedPricingElement {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedUsagePricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
     * The descriptor is a meta data structure used to store the OR mapping information.
     * A typical descriptor will be provided for each domain object to provide the behaviour of class.
     * This method is used to look up the descriptor from meta data and hand it over to the 
     * persistence layer.
     * @return the associated descriptor
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#descriptor()
     */
	public static RelationalDescriptor descriptor() throws ComponentException {
		 return lookupDescriptor(PContractedUsagePricingElement.class);
	}

	/**
	 * Returns the amount.
	 * @return The amount.
	 */
	public double getAmountI() throws ComponentException,ValidationException {
		
		// The stored amount is returned as it is, with none of the predefined-amount derivation
		// the subscription element applies.
		return getAmount();
	}


	/**
	 * Returns the charge-type.
	 * @return The charge-type-handle.
	 */
	public PreDefinedChargeTypeI getPreDefinedChargeTypeI() {
		return PreDefinedChargeTypeI.usage_fee;
	}


	/**
	 * Returns whether the charge is a recurring charge.
	 * @return True, if it's a recurring charge.
	 */
	public boolean isRecurringI() {
		
		// Always reported as recurring, whatever the stored data.
		return true;
	}

	
}
