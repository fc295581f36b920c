package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * CPEAdvanceChargeI
 */
public interface CPEAdvanceChargeI extends AbstractDomainObjectI 
{
	/**
	 * What-string constant, implicitly public static final. When no absolute amount is set,
	 * getAmountI is a fraction of the item price: an amount of 0.25 on an item price of 80.0 gives
	 * 20.0 to pay in advance. The amount, absolute-amount and item-price getters declare no
	 * checked exceptions.
	 */
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/CPEAdvanceChargeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	 	 
    //
    // Getter
    //
	 	 
    /**
     * When set, the amount that must be paid is an absolute amount rather than
     * one that varies with the CPE's item price.
     */
    public String getAbsolutAmountI();

	 	 
    /**
     * The amount to pay in advance.
     * If absoluteAmount is set then the amount is absolute, otherwise the amount
     * is relative to the CPE's item price and must range between 0.0 and 1.0.
     */
    public double getAmountI();
	 	 
    /**
     * The contracted product element associated with this advance charge.
     * This can only ever be a pricing element or subcomposite (child or
     * derived child) that has a non-zero item price.
     */
    public ContractedProductElementI getCpeI() throws ComponentException, ValidationException;
	 	 
    /**
     * When the item price is genrated, then the currency of the product element
     * which the advance charge is assigned to is used
     */
    public CurrencyI getCurrencyI() throws ComponentException, ValidationException;
	 	 
    /**
     * The valid-to date of the CPEAdvanceCharge in the form yyyymmdd.
     */
    public int getEndDateI() throws ComponentException, ValidationException;
	 	 
    /**
     * When the item price is genrated, then the item price of the product element
     * which the advance charge is assigned to is used as the base to calculate
     * the advance charge
     */
    public double getItemPriceI();

}
