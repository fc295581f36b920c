package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.Contract.bscs_core.persistence.PContractedAdvancedAccessPricingElement;
import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Advance access fee pricing element. It keeps its own period and resets its charges on insert
 * when no absolute indicator is set.
 */
public class ContractedAdvancedAccessPricingElement extends ContractedPricingElement {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedAdvancedAccessPricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Only a period above zero, or -1, lets the contracted amount apply. 0 falls back to the
	 * predefined amount.
	 */
	protected int _period = 0;

	
	/**
	 * Creates the Descriptor
	 * 
	 * @return A new Descriptor of this object.
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PContractedAdvancedAccessPricingElement.class);
	}
	
	/**
	 * @return The amount of this pricing element.
	 * 
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#getAmountI()
	 */
	public double getAmountI() {
		return getAmount();
	}
	
	/**
	 * @see com.welroro.Contract.bscs_core.ContractedPricingElement#getPreDefinedChargeTypeI()
	 */
	public PreDefinedChargeTypeI getPreDefinedChargeTypeI() {
		return PreDefinedChargeTypeI.advance_access_fee;
	}

	/**
	 * Returns the tickler code of the advanced access pricing element.
	 * @return The tickler code.
	 */
	protected String getTicklerCode() {
		return "CC ADV.ACCESS MOD";
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.DomainObject#preInsert()
	 */
	public void preInsert() {
		// A missing absolute indicator resets the charges, and with them the period, before the
		// row is written.
		if (NullConversion.isNull(_absolutAmount)) {
			resetCharges();
		}
	}

	
	/**
	 * Allows to set the amount of this pricing element, this method checks first
	 * if the amount is overwritable and the access rights for the amount.
	 * 
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#setAmountI(double)
	 */
	public void setAmountI(double pAmount) throws ComponentException, ValidationException {
		// if we set amount to null clear values
		if (NullConversion.isNull(pAmount)) {
			// A null amount is stored as given, bypassing the overwritable and rights checks.
			setAmount(pAmount);
			return;
		}
		
		// check if the amount is not overwritable
		checkAmountOverwritable();

		double lValueToCheck;

		if (isAbsolutAmountI()) {
			lValueToCheck = pAmount;
		} else {
			// For a factor amount, the rights check sees the resulting charge. For example,
			// predefined 10.0 times 2.0 checks 20.0.
			lValueToCheck = getPredefinedAmount() * pAmount;
		}
		
		checkAmountRights(7, pAmount, lValueToCheck);

		setAmount(pAmount);
	}

	/**
	 * Returns the error code used when the amount is not changeable.
	 */
	protected String getAmountNotChangeableErrorCode() {
		return "CMS.RC6640-001";
	}
	
	/**
	 * Return the predefined amount.
	 */
	public double getPredefinedAmount() throws ComponentException, ValidationException {
		PricingElementI lPricElement = getPricingElement();
		// No pricing element yields 0 rather than the null value.
		if (lPricElement == null) {
			return 0;
		}
		if (lPricElement.isAmountParameterDependentI()) {
			ContractedProductElement lContrProductElem = getContractedProductElement();
			Vector<ParameterValueNode> lContrParamNodes = lContrProductElem.getCurrentParameterValueNodes();
			double lAmount = -Double.MAX_VALUE;
			// Empty parameter values leave -Double.MAX_VALUE, the null value, as the result.
			if (!lContrParamNodes.isEmpty()) {
				lAmount = ((PricingElement) lPricElement).getAmountByParameters(lContrParamNodes);
				// If the parameter nodes didn't match
				if (NullConversion.isNull(lAmount)) {
					return lPricElement.getAmountI();
				}
			}
			return lAmount;
		} else {
			return lPricElement.getAmountI();
		}
	}

	/**
	 * Returns the product maker calculated Amount of this contracts pricing element
	 * 
	 * @return the product maker calculated Amount of this contracts pricing element
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	public double getCalculatedAmountI() throws ValidationException, ComponentException {
		double lCalculatedAmount;

		// A contracted amount counts only when set and with an active period (above zero or -1).
		if (!NullConversion.isNull(_amount) && (_period>0 || _period==-1)) {
			if (!isAbsolutAmountI()) {
				double lPredefinedAmount;
				if (NullConversion.isNull(getPredefinedOverwrittenAmount())) {
					lPredefinedAmount = getPredefinedAmount();
				}
				// Now we have a predefined overwritten amount
				else {
					// check if we are within overwrite period, if not return predefined amount
					if (getContractedProductElement().isWithinChargeOverwritePeriod()) {
						lPredefinedAmount = getPredefinedOverwrittenAmount();
					} else {
						lPredefinedAmount = getPredefinedAmount();
					}
				}
				// For example, predefined 20.0 times factor 1.5 gives 30.0 before
				// getCalculatedAmount.
				if (NullConversion.isNull(lPredefinedAmount)) {
					lCalculatedAmount = lPredefinedAmount;
				} else {
					lCalculatedAmount = lPredefinedAmount * _amount;
					lCalculatedAmount = getCalculatedAmount(lCalculatedAmount);
				}
			} else {
				lCalculatedAmount = getCalculatedAmount(_amount);
			}
		} else {
			if (NullConversion.isNull(getPredefinedOverwrittenAmount())) {
				lCalculatedAmount = getCalculatedPredefinedAmount();
			}
			// Now we have a predefined overwritten amount
			else {
				// check if we are within overwrite period, if not return predefined amount
				if (getContractedProductElement().isWithinChargeOverwritePeriod()) {
					lCalculatedAmount = getCalculatedPredefinedOverwrittenAmount();
				} else {
					lCalculatedAmount = getCalculatedPredefinedAmount();
				}
			}
		}
		return lCalculatedAmount;
	}

	/**
	 * Returns the product maker calculated predefined Amount of this contracts pricing element
	 * 
	 * @return the product maker calculated predefined Amount of this contracts pricing element
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	public double getCalculatedPredefinedAmount() throws ValidationException, ComponentException {
		double lPredefinedAmount = getPredefinedAmount();
		return getCalculatedAmount(lPredefinedAmount);
	}

	public double getCalculatedPredefinedOverwrittenAmount() throws ComponentException, ValidationException {
		double lPredefinedOverwrittenAmount = getPredefinedOverwrittenAmount();
		// A null overwritten amount is returned as is, not calculated.
		if (NullConversion.isNull(lPredefinedOverwrittenAmount)) {
			return lPredefinedOverwrittenAmount;
		} else {
			return getCalculatedAmount(lPredefinedOverwrittenAmount);
		}
	}

	/**
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#resetI()
	 */
	public void resetI() {
		super.resetI();
		// Reset restores indicator "N" and period 0.
		_absolutAmount = "N";
		_period = 0;
	}
	
	/**
	 * Copy the dataset from a given pricing element
	 * 
	 * @see com.welroro.Contract.bscs_core.ContractedPricingElement#copy(com.welroro.Contract.bscs_core.ContractedPricingElement)
	 */
	public void copy(ContractedPricingElement pConPricingElement) throws ComponentException {
		// "N" is copied literally. Any other indicator is re-derived from the source's boolean
		// absolute flag.
		if ("N".equals(pConPricingElement.getAbsolutAmount())) {
			_absolutAmount = "N";
		} else {
			setAbsolutAmount(pConPricingElement.isAbsolutAmountI());
		}
		setAmount(pConPricingElement.getAmount());
		setPeriodI(pConPricingElement.getPeriodI());
	}

	/**
	 * Returns true because this is a recurring pricing element.
	 * 
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#isRecurringI()
	 */
	public boolean isRecurringI() {
		return true;
	}

	/**
	 * Access fees ever have a period value.
	 * 
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#getPeriodI()
	 */
	public int getPeriodI() throws ComponentException {
		return _period;
	}

	/**
	 * Allows to set a period for this pricing element. A period describes for
	 * how many times a pricing element is charged.
	 * 
	 * @param pPeriod A period for this pricing element.
	 * 
	 * @throws ComponentException
	 */
	public void setPeriodI(int pPeriod) throws ComponentException {
		_period = pPeriod;
	}
	
	/**
	 * Reset charges which allowed to reset values for example on change of
	 * contracted method.
	 *
	 * @see com.welroro.Contract.bscs_core.ContractedPricingElement#resetCharges()
	 */
	public void resetCharges() {
		super.resetCharges();
		// The period is held in this class, so the superclass reset does not clear it.
		_period = 0;
	}
}
