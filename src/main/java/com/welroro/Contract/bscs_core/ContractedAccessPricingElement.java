package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.Contract.bscs_core.persistence.PContractedAccessPricingElement;
import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Access fee pricing element of a contracted product element. It keeps its own period and a
 * not-yet-billed marker for the billing engine.
 */
public class ContractedAccessPricingElement extends ContractedPricingElement {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedAccessPricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * "X" means a changed charge still has to be billed. Any other value, including the empty
	 * default, means billed.
	 */
	protected String _notYetBilled = "";

	/**
	 * Only a period above zero, or -1, lets the contracted amount apply. With 0, the calculation
	 * falls back to the predefined amount.
	 */
	protected int _period = 0;

	/**
	 * Creates the Descriptor
	 * 
	 * @return A new Descriptor of this object.
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PContractedAccessPricingElement.class);
	}

	/**
	 * @see com.welroro.Contract.bscs_core.ContractedPricingElement#getPreDefinedChargeTypeI()
	 */
	@Override
	public PreDefinedChargeTypeI getPreDefinedChargeTypeI() {
		return PreDefinedChargeTypeI.access_fee;
	}

	/**
	 * Check if this PricingElement is billed or not yet.
	 * 
	 * @return true if not yet billed, otherwise false.
	 */
	protected boolean isNotYetBilled() {
		return "X".equals(_notYetBilled);
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.DomainObject#postValidate()
	 */
	@Override
	public void postValidate() throws ComponentException, ValidationException {
		// Only an update clone has an original to compare against.
		if (isCloneForUpdate()) {
			// An element already marked not yet billed needs no further check.
			if (!isNotYetBilled()) {
				ContractedPricingElement lOriginal = (ContractedPricingElement) getOriginalObject();

				// A change of either the amount or the absolute indicator since loading flags the
				// element for billing again.
				if (lOriginal.getAmount() != getAmount()
						|| !lOriginal.getAbsolutAmount().equals(getAbsolutAmount())) {
					setNotYetBilled(true);
				}
			}
		}
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.DomainObject#preInsert()
	 */
	@Override
	public void preInsert() throws ComponentException, ValidationException {
		// Without an absolute indicator and an amount, period 0 keeps getCalculatedAmountI on the
		// predefined amount.
		if (NullConversion.isNull(_absolutAmount) && NullConversion.isNull(_amount)) {
			_period = 0;
		}
	}

	/**
	 * Allows to set this pricing element as not yet billed.
	 * 
	 * @param pValue true =&gt; set not yet billed, false =&gt; set billed, this
	 * 					indicator is used by the billing engine.
	 * @throws ComponentException
	 */
	protected void setNotYetBilled(boolean pValue) throws ComponentException {
		if (pValue) {
			_notYetBilled = "X";
		} else {
			_notYetBilled = "";
		}
	}

	/**
	 * Return the calculated amount of this pricing element which is different
	 * to the absolute amount. If the pricing element has not an absolute
	 * value then the calculated amount is calculated by multiply the amount
	 * with the prorating factor.
	 * 
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#getCalculatedAmountI()
	 */
	@Override
	public double getCalculatedAmountI() throws ComponentException, ValidationException {
		double lCalculatedAmount;

		// A contracted amount counts only with a set value and an active period (above zero or
		// -1). Otherwise the predefined or overwritten amount is used.
		if (!NullConversion.isNull(_amount) && (_period > 0 || _period == -1)) {
			if (!isAbsolutAmountI()) {
				// Every branch below assigns this. A null predefined amount is never multiplied.
				double lPredefinedAmount = -Double.MAX_VALUE;
				double lPredefinedOverwrittenAmount = getPredefinedOverwrittenAmount();

				if (NullConversion.isNull(lPredefinedOverwrittenAmount)) {
					lPredefinedAmount = getPredefinedAmount();
				}
				// Now we have a predefined overwritten amount
				else {
					// check if we are within overwrite period, if not return
					// predefined amount
					if (getContractedProductElement().isWithinChargeOverwritePeriod()) {
						lPredefinedAmount = lPredefinedOverwrittenAmount;
					} else {
						lPredefinedAmount = getPredefinedAmount();
					}
				}

				// A non-absolute amount is a factor. For example, predefined 20.0 with amount 1.5
				// gives 30.0, which getCalculatedAmount then processes.
				if (NullConversion.isNull(lPredefinedAmount)) {
					lCalculatedAmount = lPredefinedAmount;
				} else {
					lCalculatedAmount = lPredefinedAmount * _amount;
					lCalculatedAmount = getCalculatedAmount(lCalculatedAmount);
				}
			} else {
				// An absolute amount replaces the predefined amount entirely.
				lCalculatedAmount = getCalculatedAmount(_amount);
			}
		} else {
			double lPredefinedOverwrittenAmount = getPredefinedOverwrittenAmount();

			if (NullConversion.isNull(lPredefinedOverwrittenAmount)) {
				lCalculatedAmount = getCalculatedPredefinedAmount();
			}
			// Now we have a predefined overwritten amount
			else {
				// check if we are within overwrite period, if not return
				// predefined amount
				if (getContractedProductElement().isWithinChargeOverwritePeriod()) {
					// The overwritten amount applies only inside the charge overwrite period.
					// Outside it, the predefined amount is used again.
					lCalculatedAmount = getCalculatedAmount(lPredefinedOverwrittenAmount);
				} else {
					lCalculatedAmount = getCalculatedPredefinedAmount();
				}
			}
		}

		return lCalculatedAmount;
	}

	/**
	 * Return the predefined amount which is assigned to this contracted pricing
	 * element
	 * 
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#getPredefinedAmount()
	 */
	@Override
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

			// With no current parameter values, -Double.MAX_VALUE is returned, meaning no amount.
			if (!lContrParamNodes.isEmpty()) {
				// This cast requires the pricing element to be a PricingElement whenever it is
				// parameter dependent.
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
	 * Set the amount of this contracted pricing element
	 * 
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#setAmountI(double)
	 */
	@Override
	public void setAmountI(double pAmount) throws ComponentException, ValidationException {
		// if we set amount to null clear values
		if (NullConversion.isNull(pAmount)) {
			// Clearing bypasses the overwritable and rights checks.
			this.setAmount(-Double.MAX_VALUE);
			return;
		}

		// check if the amount is not changeable
		checkAmountOverwritable();

		double lValueToCheck;

		// The overwritable check above runs first and rejects the call before any rights check.
		if (isAbsolutAmountI()) {
			lValueToCheck = pAmount;
		} else {
			// Rights are checked against the resulting charge. For example, predefined 10.0 with
			// factor 2.0 checks 20.0.
			lValueToCheck = getPredefinedAmount() * pAmount;
		}

		checkAmountRights(6, pAmount, lValueToCheck);
		setAmount(pAmount);
	}

	/**
	 * Returns the given amount multiplied with the prorating factor, or the
	 * null value if the given amount is null.
	 */
	public double getCalculatedParameterAmount(double pAmount) throws ComponentException, ValidationException {
		// -Double.MAX_VALUE is the null marker for doubles here. It is returned unchanged instead
		// of being multiplied into a huge negative value.
		if (pAmount != -Double.MAX_VALUE) {
			return pAmount * getProratingFactor();
		} else {
			return -Double.MAX_VALUE;
		}
	}

	public double getCalculatedPredefinedAmount() throws ComponentException, ValidationException {
		return getCalculatedAmount(getPredefinedAmount());
	}

	public double getCalculatedPredefinedOverwrittenAmount() throws ComponentException, ValidationException {
		double lPredefinedOverwrittenAmount = getPredefinedOverwrittenAmount();

		// A null overwritten amount passes through as null rather than being calculated.
		if (NullConversion.isNull(lPredefinedOverwrittenAmount)) {
			return lPredefinedOverwrittenAmount;
		} else {
			return getCalculatedAmount(lPredefinedOverwrittenAmount);
		}
	}

	/**
	 * Returns true because this is a recurring pricing element.
	 * 
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#isRecurringI()
	 */
	@Override
	public boolean isRecurringI() {
		return true;
	}

	/**
	 * Reset the Object to its initial state
	 * 
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#resetI()
	 */
	@Override
	public void resetI() {
		super.resetI();
		// A reset element is treated as billed again.
		_notYetBilled = "";
	}

	/**
	 * Copy attributes of given pricing element. To change the amount call
	 * setAmount. This allows to check access rights.
	 * 
	 * @see com.welroro.Contract.bscs_core.ContractedPricingElement#copy(com.welroro.Contract.bscs_core.ContractedPricingElement)
	 */
	@Override
	public void copy(ContractedPricingElement pConPricingElement) throws ComponentException {
		super.copy(pConPricingElement);
		// The period lives in this subclass, so the superclass copy does not carry it over.
		setPeriodI(pConPricingElement.getPeriodI());
	}

	/**
	 * Access fees ever have a period value.
	 * 
	 * @see com.welroro.Pricing.bscs_core.external.PricingElementI#getPeriodI()
	 */
	@Override
	public int getPeriodI() throws ComponentException {
		return _period;
	}

	/**
	 * Allows to set a period for this pricing element. A period describes for
	 * how many times a pricing element is charged.
	 * 
	 * @param pPeriod A period for this pricing element.
	 * @throws ComponentException
	 */
	@Override
	public void setPeriodI(int pPeriod) throws ComponentException {
		// No range check is made. Values other than above zero or -1 make the contracted amount
		// inactive.
		_period = pPeriod;
	}

	/**
	 * @see com.welroro.Contract.bscs_core.ContractedPricingElement#getTicklerCode()
	 */
	@Override
	protected String getTicklerCode() {
		return "CC ACCESS MOD";
	}

	/**
	 * @param pIndicator Absolut amount indicator.
	 */
	public void setAbsolutAmount(String pIndicator) {
		_absolutAmount = pIndicator;
	}

	/**
	 * Allows to set the absolut amount indicator if the amount is
	 * overwritable.
	 */
	public void setAbsolutAmountI(String pIndicator) throws ComponentException {
		// setAbsolutAmount skips this check. Use this setter where overwrite rules must hold.
		if (isAmountOverwritable()) {
			setAbsolutAmount(pIndicator);
		} else {
			throw new ComponentException("Contract.AmountNotChangeable");
		}
	}
}
