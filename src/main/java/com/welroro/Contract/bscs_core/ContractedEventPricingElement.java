package com.welroro.Contract.bscs_core;

import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.TransientObject;

/**
 * This class specifies a pricing element to charge a customer for an event that
 * means that it is no true pricing element that is assigned to a storage
 * medium, port, etc.
 *
 */
public class ContractedEventPricingElement extends ContractedPricingElement implements TransientObject {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedEventPricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public ContractedEventPricingElement() {
    }

    /**
     * The amount of an event element cannot be set. UnsupportedOperationException is unchecked, so
     * it passes handlers that catch only ComponentException; setAbsolutAmountI behaves the same
     * way.
     */
    @Override
    public void setAmountI(double pAmount) throws ComponentException {
        throw new UnsupportedOperationException("setAmountI");
    }

    @Override
    public void setAbsolutAmountI(boolean pValue) throws ComponentException, ValidationException {
        throw new UnsupportedOperationException("setAbsolutAmountI");
    }

    @Override
    public boolean isRecurringI() {
        // An event element always reports itself as recurring and as charge type event_fee.
        return true;
    }

    @Override
    public double getAmountI() {
        return getAmount();
    }

    @Override
    public double getCalculatedAmountI() {
        // The calculated amount is the stored amount unchanged; no calculation is applied.
        return getAmountI();
    }

    @Override
    public PreDefinedChargeTypeI getPreDefinedChargeTypeI() {
        return PreDefinedChargeTypeI.event_fee;
    }
}
