package com.welroro.Contract.bscs_core;

import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.BusinessPartner.bscs_core.external.BillSpecificationI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventManagementAdministratorI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedPricingElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Pricing.bscs_core.external.ChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

/**
 * Abstract class that represents a contracted price component. <br>
 *
 */
public abstract class ContractedPricingElement extends AbstractDomainObject
		implements ContractedPricingElementI, ContractedElement {
	// Attributes
	/**
	* amount entered by user
	*/
	protected double _amount = -Double.MAX_VALUE;
	
	/**
	* amount existance flag
	*/
	protected String _absolutAmount = "";
	
	/**
	* interval type month
	*/
	private static final char INTERVALTYPE_MONTH = 'M';
	
	/**
	 * interval type month as string
	 */
	private static final String INTERVALTYPE_MONTH_STRING = "M";
	
	/**
	 * Set only by setAggregatingParent; getContractedProductElement dereferences it, so with no
	 * parent set that call throws NullPointerException.
	 */
	protected transient ContractedCompositePricingElement _aggregateOwner;

	// Permissions for free of charge
	protected static final String PERMISSION_FOR_NEGATIVE_CHARGE_AMOUNT = "PermSrvChrgOvwNegAmt";
	// Result codes
	protected static final String RC_USER_NOT_ALLOWED_FOR_NEGATIVE_CHARGE_AMOUNT = "CMS.Contract.NegativeChargeAmountsNotAllowedForUser";

	/**
	 * Reads the source flag through isAbsolutAmountI, so an empty or "N" flag on the source
	 * arrives here as "A"; no overwritable check is made.
	 */
	public void copy(ContractedPricingElement pConPricingElement) throws ComponentException {
		setAbsolutAmount(pConPricingElement.isAbsolutAmountI());
		setAmount(pConPricingElement.getAmount());
	}

	public String getAbsolutAmount() {
		return _absolutAmount;
	}

	public double getAmount() {
		return _amount;
	}

	/**
	 * Falls back to the predefined amount when no amount is stored, but unlike
	 * getCalculatedAmountI never applies a relative factor.
	 */
	public double getAmountI() throws ComponentException, ValidationException {
		double vAmount = getAmount();

		if (NullConversion.isNull(vAmount)) {
			return getPredefinedAmount();
		}

		return vAmount;
	}

	/**
	 * Example: predefined 20 and stored 1.5 give 30 with flag "R", 1.5 with any other flag, and 20
	 * when no amount is stored; the predefined amount is fetched first, so its exceptions
	 * propagate in every case.
	 */
	public double getCalculatedAmountI() throws ComponentException, ValidationException {
		double calculatedAmount = -Double.MAX_VALUE;
		double predefinedAmount = getPredefinedAmount();

		if (!NullConversion.isNull(_amount)) {
			if (!isAbsolutAmountI()) {
				// relative amount: factor applied to the predefined amount
				calculatedAmount = predefinedAmount * _amount;
			} else {
				calculatedAmount = _amount;
			}
		} else {
			calculatedAmount = predefinedAmount;
		}

		return calculatedAmount;
	}

	public ChargeTypeI getChargeTypeI() throws ComponentException, ValidationException {
		PricingElementI vPricingElement = getPricingElement();
		if (vPricingElement == null) {
			return null;
		}
		return vPricingElement.getChargeTypeI();
	}

	public ContractedProductElement getContractedProductElement() {
		return _aggregateOwner.getContractedProductElement();
	}

	/**
	 * The currency of the <code>PricingElement</code> is returned.
	 * If <code>PricingElement</code> is <code>null</code>, <code>null</code> is returned.
	 */
	public CurrencyI getCurrencyI() throws ComponentException, ValidationException {
		PricingElementI vPricingElement = getPricingElement();
		CurrencyI vCurrency = null;

		if (vPricingElement != null) {
			vCurrency = vPricingElement.getCurrencyI();
		}

		return vCurrency;
	}

	/**
	 * With no pricing element the name comes from getChargeTypeI, which this class resolves
	 * through the same pricing element, so it yields an empty string unless a subclass overrides
	 * getChargeTypeI.
	 */
	public String getNameOfChargeTypeI() throws ComponentException, ValidationException {
		PricingElementI pricingElement = getPricingElement();

		if (pricingElement == null) {
			ChargeTypeI vChargeType = this.getChargeTypeI();

			if (vChargeType != null) {
				return vChargeType.getNameI();
			}
			return "";
		} else {
			return pricingElement.getNameOfChargeTypeI();
		}
	}

	public int getPeriodI() throws ComponentException {
		throw new UnsupportedOperationException("getPeriodI");
	}

	/**
	 * Returns 0 when there is no pricing element, so a relative override then calculates to 0.
	 */
	public double getPredefinedAmount() throws ComponentException, ValidationException {
		PricingElementI pricElement = getPricingElement();
		if (pricElement == null) {
			return 0;
		}
		return pricElement.getAmountI();
	}

	public abstract PreDefinedChargeTypeI getPreDefinedChargeTypeI();

	/**
	 * Looks the pricing element up on the catalogue product element by the subclass's charge type;
	 * the result may be null, which getPricingElementI turns into a ValidationException.
	 */
	public PricingElementI getPricingElement() throws ComponentException, ValidationException {
		ProductElementI productElement = getContractedProductElement().getProductElementI();
		return productElement.getPricingElementI(getPreDefinedChargeTypeI());
	}

	public PricingElementI getPricingElementI() throws ComponentException, ValidationException {
		PricingElementI vPricingElement = getPricingElement();
		if (vPricingElement == null) {
			throw new ValidationException("Contract.MissingPricingElement");
		}
		return vPricingElement;
	}

	/**
	 * Only "R" counts as relative; "A", "N" and the empty flag all count as absolute.
	 */
	public boolean isAbsolutAmountI() {
		return ("R").equals(_absolutAmount) ? false : true;
	}

	public String getAmountFlagI() {
		return _absolutAmount;
	}

	/**
	 * True only if the catalogue allows overwriting and either the contract has no pending status
	 * and is neither Suspended nor Deactive, or it is Onhold with a pending Active status.
	 */
	public boolean isAmountOverwritable() throws ComponentException, ValidationException {
		PricingElementI lPricingElement = getPricingElement();

		if (lPricingElement != null && lPricingElement.isAmountOverwritableI()) {
			Contract vContract = this.getContractedProductElement().getCustomerContract();
			int vState = vContract.getCurrentStatusI().getStateI();

			return (vContract.getPendingStatusI() == null && (vState != ContractStatusI.Suspended && vState != ContractStatusI.Deactive))
					|| (vContract.getPendingStatusI() != null && vState == ContractStatusI.Onhold
							&& vContract.getPendingStatusI().getStateI() == ContractStatusI.Active);
		} else {
			return false;
		}
	}

	public boolean isAmountOverwrittenI() {
		return !NullConversion.isNull(_amount);
	}

	public boolean isRecurringI() {
		return false;
	}

	public void resetI() {
		_amount = -Double.MAX_VALUE;
		_absolutAmount = "";
	}

	/**
	 * "A" marks an absolute amount and "R" a factor applied to the predefined amount.
	 */
	public void setAbsolutAmount(boolean pValue) {
		if (pValue) {
			_absolutAmount = "A";
		} else {
			_absolutAmount = "R";
		}
	}

	/**
	 * The check runs first, so a refused change leaves the flag untouched.
	 */
	public void setAbsolutAmountI(boolean pValue) throws ComponentException, ValidationException {
		checkAmountOverwritable();
		setAbsolutAmount(pValue);
	}

	public void setAmount(double pAmount) {
		_amount = pAmount;
	}

	/**
	 * The check runs first, so a refused change leaves the amount untouched.
	 */
	public void setAmountI(double pAmount) throws ComponentException, ValidationException {
		checkAmountOverwritable();
		setAmount(pAmount);
	}

	public void setPeriodI(int pPeriod) throws ComponentException {
		throw new UnsupportedOperationException("setPeriodI");
	}

	/**
	 * Validate the field values, and throw Exception if invalid values are encountered.
	 * 
	 * @return true if the values are valid
	 * @throws ComponentException, ValidationException
	 */
	public boolean validateContractedPricingElement() throws ComponentException, ValidationException {
		// The amount flag is set
		if (!NullConversion.isNull(_absolutAmount)) {
			// If the amount is null set it empty
			if (NullConversion.isNull(_amount)) {
				// A flag without an amount is cleared as well, so the flag and amount stay empty
				// together.
				this.resetI();
			} else {
				// If the amount is less than zero, check for the permission "free of charge"
				if (_amount < 0) {
					// A negative amount needs the current user's permission; the error carries
					// that user's name.
					UserI user = ServiceContext.getCurrent().getUser();
					if (!user.hasPermission(PERMISSION_FOR_NEGATIVE_CHARGE_AMOUNT)) {
						throw new ComponentException(RC_USER_NOT_ALLOWED_FOR_NEGATIVE_CHARGE_AMOUNT, new Object[] { user.getUsername() });
					}
				}
			}
		} else {
			// With no flag set, only an empty or zero amount passes; any other value fails, naming
			// the product element.
			if (!NullConversion.isNull(_amount)) {
				if (_amount != 0) {
					throw new ValidationException("CMS.Contract.InvalidAmount.UnknownSpecification", new Object[] { this.getContractedProductElement().getNameOfProductElementI() });
				}
			}
		}
		return true;
	}

	/**
	 * Runs only when a subclass supplies a tickler code; it records a priority 4 "NOTE" message
	 * for the contract holder showing the old amount, the newly calculated amount and the letter
	 * code of the payment section's input currency.
	 */
	protected void writeTickler(final double pOldAmount) throws ComponentException, ValidationException {
		String shortDescription = getTicklerCode();
		if (shortDescription != null) {
			double amount = getCalculatedAmountI();
			BusinessPartnerEventManagementAdministratorI businessPartnerAdminI = BusinessPartnerEventManagementAdministrator.getInstance();
			SystemEventMessageDefinitionI systemTicklerI = new SystemEventMessageDefinitionI();
			ContractI lContractI = this.getContractedProductElement().getContractI();
			systemTicklerI.Contract = lContractI;
			systemTicklerI.OrgNode = lContractI.getContractHolderI();
			systemTicklerI.Priority = 4;
			systemTicklerI.Status = "NOTE";
			systemTicklerI.ShortDescription = shortDescription;
			systemTicklerI.LongDescription = "Contract No.: " + lContractI.getPublicKeyI() + "\r\n" + "Service: " + this.getContractedProductElement().getNameI() + "\r\n" + pOldAmount + " -> " + amount + ' ' + lContractI.getPaymentSectionI().getInputCurrencyI().getLetterCodeI();
			businessPartnerAdminI.createSystemEventMessageI(systemTicklerI);
		}
	}

	/**
	 * Returns the short description for the amount change tickler, if an
	 * amount entry tickler is configured.
	 * 
	 * @return Short description or null if no tickler is needed.
	 */
	protected String getTicklerCode() {
		// The default null disables writeTickler.
		return null;
	}

	public double getPredefinedOverwrittenAmount() throws ValidationException, ComponentException {
		// The cast requires the concrete PricingElement type; the no-amount value
		// -Double.MAX_VALUE is returned when no pricing element exists.
		PricingElement lPricingElement = (PricingElement)getPricingElement();
		if (lPricingElement == null) {
			return -Double.MAX_VALUE;
		}
		return lPricingElement.getAmountOverwritten();
	}

	/**
	 * The error arguments are the product element id, its name and the charge type name.
	 */
	protected void checkAmountOverwritable() {
		if (!isAmountOverwritable())
			throw new ValidationException(getAmountNotChangeableErrorCode(),
					new Object[] { Long.valueOf(getContractedProductElement().getProductElementID()), getContractedProductElement().getNameI(), this.getNameOfChargeTypeI() });
	}

	protected String getAmountNotChangeableErrorCode() {
		return "Contract.AmountNotChangeable";
	}

	/**
	 * 'M' counts as 30 days and any other type as 1, so a 3-month interval becomes 90.
	 */
	protected int findIntervalTime(char pIntervalType) {
		int interval;
		if (INTERVALTYPE_MONTH == pIntervalType) {
			// days per month
			interval = 30;
		} else {
			interval = 1;
		}
		return interval;
	}

	/*
	 * to be used with the intervals defined as constants
	 */
	protected int findIntervalTime(String pIntervalType) {
		// String form of the char overload, for interval types stored as text.
		int interval;
		if (INTERVALTYPE_MONTH_STRING.equals(pIntervalType)) {
			// days per month
			interval = 30;
		} else {
			interval = 1;
		}
		return interval;
	}

	/*
	 * To be used for finding of entire setting-length.
	 */
	protected int getDefaultSettingLength(ContractedProductElementI pContractedProductElement) throws ComponentException, ValidationException {

		// Walks contract, holder (cast to CustomerOrgNodeI), customer account, bill specification
		// and bill cycle; no bill cycle or interval type gives 0, and a cycle of length 1 with
		// type "M" gives 30.
		ContractI aContract = pContractedProductElement.getContractI();
		CustomerOrgNodeI aCustomerOrgNode = (CustomerOrgNodeI) aContract.getContractHolderI();
		CustomerAccountI aCustomerAccount = aCustomerOrgNode.getCustomerAccountI();
		BillSpecificationI aBillSpecification = aCustomerAccount.getBillSpecificationI();
		BillCycleI aBillCycle = aBillSpecification.getBillCycleI();

		String billcycleIntervalType = null;
		int billcycleIntervalLength = 0;

		if (aBillCycle != null) {
			billcycleIntervalLength = aBillCycle.getIntervalLengthI();
			billcycleIntervalType = aBillCycle.getIntervalTypeI();
		}

		int defaultSettingLength = 0;

		int billcycleIntervalTime = 0;

		if (billcycleIntervalType != null) {
			billcycleIntervalTime = findIntervalTime(billcycleIntervalType);

			defaultSettingLength = billcycleIntervalLength * billcycleIntervalTime;
		}
		return defaultSettingLength;
	}

	/**
	 * Bill-cycle days divided by product charge-period days, taken from this element's own
	 * contracted product element; a 30-day cycle with a product interval of 3 'M' gives 30 / 90 =
	 * 0.333, and a zero product interval gives Infinity or NaN, since the division is in double.
	 */
	protected double getProratingFactor(ContractedProductElement pContractedProductElement) throws ComponentException, ValidationException {

		ContractedProductElement lContractedProductElement = this.getContractedProductElement();
		double lDefaultSettingLength = getDefaultSettingLength(lContractedProductElement);

		ProductElementI lProductElement = lContractedProductElement.getProductElementI();
		int productInterval = lProductElement.getIntervalI();

		char prdIntType = lProductElement.getIntervalTypeI();
		int productIntervalTime = this.findIntervalTime(prdIntType);

		double aChargePeriod = productInterval * productIntervalTime;

		return lDefaultSettingLength / aChargePeriod;
	}

	public double getProratingFactor() throws ComponentException, ValidationException {
		return this.getProratingFactor(this.getContractedProductElement());
	}

	/**
	 * An empty or 'F' prorate indicator leaves the amount as is; otherwise 30 with factor 0.5
	 * becomes 15.
	 */
	protected double getCalculatedAmount(double pAmount) throws ComponentException, ValidationException {
		ContractedProductElement lContractedProductElement = this.getContractedProductElement();
		char prorateInd = lContractedProductElement.getProductElementI().getProrateIndicatorI();
		if (NullConversion.isNull(prorateInd) || prorateInd == 'F') {
			return pAmount;
		}
		return pAmount * getProratingFactor(lContractedProductElement);
	}

	protected void checkAmountRights(int function_id, double pAmount, double valueToCheck) {

		// The threshold is looked up by function id; valueToCheck is compared with it, but the
		// error reports pAmount.
		double maxAmount = (AdministratorFactory.getInstance().getCommonDomainAdministrator().getThresholdAmountI((short) function_id));
		if (valueToCheck > maxAmount)
			throw new ComponentException("Contract.MaximumAmountExceeded", new Object[] { Double.valueOf(pAmount), this.getPreDefinedChargeTypeI() });
	}

	/**
	* sets the aggregate parent of this class
	* in this case it is the ContractedCompositePricingElement
	* @param pAggregatingParent the ContractedCompositePricingElement
	*/
	public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
		// Any parent other than a ContractedCompositePricingElement fails with ClassCastException.
		_aggregateOwner = (ContractedCompositePricingElement) pAggregatingParent;
	}
	
	/**
	 * Clears only the flag and keeps the stored amount.
	 */
	public void resetAbsolutAmount() {
		_absolutAmount = "";
	}
	
	public void resetCharges() {
		// The flag becomes "N" before setAmountI runs its check, so if the amount is not
		// overwritable the flag stays "N" while the old amount remains.
		_absolutAmount = "N";
		setAmountI(-Double.MAX_VALUE);
		
	}
}
