package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractedInvoiceAgencyI;
import com.welroro.Contract.bscs_core.external.FraudDetectionI;
import com.welroro.Contract.bscs_core.external.PaymentSectionI;
import com.welroro.Contract.bscs_core.persistence.PPaymentSection;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * @stereotype DomainClass
 * @stereotype Conformist
 */
public
class PaymentSection
	extends ContractSection
	implements PaymentSectionI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/PaymentSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Name of risk configuration section.
     */
	public static final String NAME =
		"Risk Configuration Section";

    /**
     * Name of credit limit subsection.
     */
	public static final String CREDIT_LIMIT =
		"Credit limit";

    /**
     * Name of fraud detection subsection.
     */
	public static final String FRAUD_DETECTION =
		"Fraud detection";
	
	protected static final String[] NLS_KEYS_DAILY_LIMIT_CHANGE = new String[] {
		"nlsSubscription",
		"nlsContractNumber",
		"nlsCreditAmount"
	};

	protected static final String[] NLS_KEYS_PERIODIC_LIMIT_CHANGE = new String[] {
		"nlsSubscription",
		"nlsContractNumber",
		"nlsCreditAmount",
		"nlsperiodical"
	};

	protected CreditCheckSettings _creditCheckSettings;

	protected ValueHolderInterface _inputCurrency = new ValueHolder();

    protected ValueHolderInterface _fraudDetection = new ValueHolder();
	
	/**
	 * Set by setAggregatingParent and not persisted. getContract() depends on it being set.
	 */
	protected transient CompositeContractSection _aggregateOwner;

    public static RelationalDescriptor descriptor()
        throws ComponentException
    {
        return lookupDescriptor(PPaymentSection.class);
    }

	protected Contract getContract()
		throws ComponentException
	{
		return _aggregateOwner.getContract();
	}

	/**
	 * @stereotype Custom
	 */
	public void createAggregatedObjects()
		throws ComponentException, ValidationException
	{
		// The superclass aggregates are created first. All credit limit accessors dereference
		// _creditCheckSettings, so this must run before any of them is used.
		super.createAggregatedObjects();
		_creditCheckSettings = (CreditCheckSettings) AbstractFactory.createAggregatedObject(this, CreditCheckSettings.class);
	}

	/**
	 * Writes a note event only when the stored daily limit differs from the edited one. The values
	 * are compared with exact double inequality, so any difference at all triggers the event.
	 */
	protected void createEventMessageForChangedDailyCreditLimit()
		throws ComponentException, ValidationException
	{
		double oldAmount = getOldCreditLimitForDailyCheckAsFlatAmount();

		double currentAmount = getCreditLimitForDailyCheckAsFlatAmountI();

		if (oldAmount != currentAmount) {
			NLSSystemEventMessageDefinitionI definition =
				new NLSSystemEventMessageDefinitionI();

			definition.ShortDescription = "CC LIMIT CHANGE";

			definition.OrgNode = getContract().getContractHolderI();
			definition.Contract = getContract();
			definition.Priority = 4;
			definition.Status = "NOTE";

			StringBuilder buffer = new StringBuilder();

			// Each "%s" placeholder is filled in order from NLS_KEYS_DAILY_LIMIT_CHANGE. The three
			// placeholders here must match its three keys.
			buffer.append("%s: ").append(getContract().getContractHolderI().getCustCodeI()).append("\r\n");

			buffer.append("%s ").append(getContract().getPublicKeyI()).append("\r\n");

			// When the original amount counts as null under NullConversion, the line reads ": ->
			// <new>" with no old value.
			if (!NullConversion.isNull(oldAmount)) {
				buffer.append("%s: ").
					append(formatForCurrency(oldAmount)).
					append(" -> ").
					append(formatForCurrency(currentAmount));
			} else {
				buffer.append("%s: ").
					append(" -> ").
					append(formatForCurrency(currentAmount));
			}
			definition.LongDescription = buffer.toString();
			definition.NLSKeys = NLS_KEYS_DAILY_LIMIT_CHANGE;

			ContractAdministrator
				.getInstance()
				.getBpemAdministrator()
				.createNLSSystemEventMessageI(definition);
		}
	}

	/**
	 * Periodic counterpart of the daily event. It uses the same comparison and text layout.
	 */
	protected void createEventMessageForChangedPeriodicalCreditLimit()
		throws ComponentException, ValidationException
	{
		double oldAmount = getOldCreditLimitForPeriodicalCheckAsFlatAmount();

		double currentAmount = getCreditLimitForPeriodicalCheckAsFlatAmountI();
		
		if (oldAmount != currentAmount) {
			NLSSystemEventMessageDefinitionI definition =
				new NLSSystemEventMessageDefinitionI();

			definition.ShortDescription = "CC LIMIT CHANGE";

			definition.OrgNode = getContract().getContractHolderI();
			definition.Contract = getContract();
			definition.Priority = 4;
			definition.Status = "NOTE";

			StringBuilder buffer = new StringBuilder();

			buffer.append("%s: ").append(getContract().getContractHolderI().getCustCodeI()).append("\r\n");

			buffer.append("%s ").append(getContract().getPublicKeyI()).append("\r\n");

			if (!NullConversion.isNull(oldAmount)) {
				// The "%s %s" here takes two keys, so four placeholders in all match the four
				// NLS_KEYS_PERIODIC_LIMIT_CHANGE entries. Adding or removing a "%s" means changing
				// that array too.
				buffer.append("%s %s: ").
					append(formatForCurrency(oldAmount)).
					append(" -> ").
					append(formatForCurrency(currentAmount));
			} else {
				buffer.append("%s %s: ").
					append(" -> ").
					append(formatForCurrency(currentAmount));
			}
			definition.LongDescription = buffer.toString();
			definition.NLSKeys = NLS_KEYS_PERIODIC_LIMIT_CHANGE;

			ContractAdministrator
				.getInstance()
				.getBpemAdministrator()
				.createNLSSystemEventMessageI(definition);
		}
	}

	protected void createEventMessagesForChangedCreditLimits()
		throws ComponentException, ValidationException
	{
		createEventMessageForChangedDailyCreditLimit();
		createEventMessageForChangedPeriodicalCreditLimit();
	}

    /**
	 * @stereotype Custom
     */
    protected void delete(KeyValueI[] pProperties)
        throws ComponentException, ValidationException
    {
        // Only the fraud detection object is deleted here, and only when it exists.
        FraudDetectionI vFraudDetection = getFraudDetectionI();
        if (vFraudDetection != null)
		{
			vFraudDetection.delete();
        }
    }

	/**
	 * Formats an amount with exactly the input currency's decimals, rounded HALF_UP and prefixed
	 * by its letter code. With two decimals and an English default locale, 1234.5 becomes "<code>
	 * 1,234.50". Grouping and separators follow the default locale. An input currency must be set.
	 */
	protected String formatForCurrency(double pAmount)
		throws ComponentException, ValidationException
	{
		NumberFormat formatter = NumberFormat.getInstance();

		formatter.setRoundingMode(RoundingMode.HALF_UP);

		CurrencyI currency = getInputCurrencyI();

		short numberOfDecimals = currency.getCurrentNumberOfDecimalsI();

		String currencyName = currency.getLetterCodeI();

		formatter.setMinimumFractionDigits(numberOfDecimals);

		formatter.setMaximumFractionDigits(numberOfDecimals);

		return currencyName + " " + formatter.format(pAmount);
	}

	/*********************************************************************
	 ***** Begin - Standard methods to be customized. ********************
	 *********************************************************************/

	/**
	 * Return PaymentSection aggregated child objects that should be copied
	 * when a Contract is created.
	 *
	 * <strong>Implementation Note:</strong>
	 * This method has to be customized according the aggregation levels in
	 * the child classes.
	 *
	 * @stereotype Custom   - The declaration of this method is standard,
	 *                        and the comment is customized.
	 */
	public Vector<AbstractDomainObject> getAggregatedObjects() {
		// There is only one level in loading of subtables. 
		// Therefore the code must be customized
		Vector<AbstractDomainObject> vector = super.getAggregatedObjects();            
		// The superclass may return null. An empty vector is substituted so callers always get a
		// list.
		if (vector == null) vector = new Vector<AbstractDomainObject>(1);
		// Adds the credit check settings so they are copied along when a contract is created.
		if (_creditCheckSettings != null) vector.add(_creditCheckSettings);
		return vector;
	}

    /**
     * @stereotype Custom
     */
	public double getCreditLimitForDailyCheckAsFlatAmountI()
	{
		return _creditCheckSettings.getCreditLimitForDailyCheckAsFlatAmount();
	}

    /**
     * @stereotype Custom
     */
	public int getCreditLimitForDailyCheckInClicksI()
	{
		return _creditCheckSettings.getCreditLimitForDailyCheckInClicks();
	}

    /**
     * @stereotype Custom
     */
	public double getCreditLimitForPeriodicalCheckAsFlatAmountI()
	{
		return _creditCheckSettings.getCreditLimitForPeriodicalCheckAsFlatAmount();
	}

    /**
     * @stereotype Custom
     */
	public int getCreditLimitForPeriodicalCheckInClicksI()
	{
		return _creditCheckSettings.getCreditLimitForPeriodicalCheckInClicks();
	}

    /**
     * @stereotype Custom
     */
	public ThresholdI getDailyThresholdI(int pNo)
		throws ComponentException, ValidationException
	{
		return _creditCheckSettings.getDailyThreshold(pNo);
	}

    /**
     * @stereotype Custom
     */
	public int getEndDateI()
		throws ComponentException, ValidationException
	{
		return _creditCheckSettings.getEndDate();
	}

	public FraudDetectionI getFraudDetectionI()
		throws ComponentException, ValidationException
	{
		return (FraudDetectionI) FWValueHolder.getValue(_fraudDetection);
    }

    /**
     * Returns the currency in which the credit limits are defined.
     *
     * @return CurrencyI object which will be used for the credit limits.
     */
	public CurrencyI getInputCurrencyI()
		throws ComponentException, ValidationException
	{
		return (CurrencyI) FWValueHolder.getValue(_inputCurrency);
	}

	protected double getOldCreditLimitForDailyCheckAsFlatAmount()
		throws ComponentException
	{
		// Reads the limit from the original object, which holds the values from before this edit.
		return ((PaymentSection) getOriginalObject()).getCreditLimitForDailyCheckAsFlatAmountI();
	}

	protected double getOldCreditLimitForPeriodicalCheckAsFlatAmount()
		throws ComponentException
	{
		return ((PaymentSection) getOriginalObject()).getCreditLimitForPeriodicalCheckAsFlatAmountI();
	}

    /**
     * @stereotype Custom
     */
	public int getPeriodI()
	{
		return _creditCheckSettings.getPeriod();
	}

    /**
     * @stereotype Custom
     */
	public ThresholdI getPeriodicThresholdI(int pNo)
		throws ComponentException, ValidationException
	{
		return _creditCheckSettings.getPeriodicThreshold(pNo);
	}

    /**
     * @stereotype Custom
     */
	public int getStartDateI()
		throws ComponentException, ValidationException
	{
		return _creditCheckSettings.getStartDate();
	}

    /**
     * @stereotype Custom
     */
	public boolean isCreditCheckEnabledI()
	{
		return _creditCheckSettings.isEnabled();
	}

	/**
	 * PaymentSection postvalidation.
	 *
	 * <strong>Implementation Note:</strong>
	 * This method has to be customized according the aggregation levels in
	 * the child classes.
	 *
	 * @stereotype Custom   - The declaration of this method is standard, 
	 *                        and the comment is customized.
	 */
	public void postValidate() throws ComponentException {
		// Only existing sections are compared against their original. A new section has no prior
		// limits to report.
		if (!isNew()) {
			createEventMessagesForChangedCreditLimits();
		}
	}
	
	/**
	 * @stereotype Custom
	 */
	public void preValidate()
		throws ComponentException
	{	
		// If this is a new section and fraud detection is used,
		// create fraud detection object
		if (isNew() && isSubsectionUsed(NAME, FRAUD_DETECTION)) {
			// Fraud detection is created at most once per section. An existing one is kept.
			if (getFraudDetectionI() != null) return;
			FraudDetection vFraudDetection = (FraudDetection) AbstractFactory.createObject(FraudDetection.class);
			// The contract is set before attaching so the new object belongs to this section's
			// contract.
			vFraudDetection.setContract(getContract());
			setFraudDetection(vFraudDetection);
		}
	}

    /**
     * @stereotype Custom
     */
	public void setCreditCheckEnabledI(boolean pValue)
		throws ComponentException, ValidationException
	{
		// Throws if the credit limit subsection is not configured for this section, before any
		// setting is touched. All credit limit setters follow this pattern.
		checkSubsectionUsed(NAME, CREDIT_LIMIT);
		_creditCheckSettings.setEnabled(pValue);
	}

    /**
     * @stereotype Custom
     */
	public void setCreditLimitForDailyCheckAsFlatAmountI(double pCreditLimit)
		throws ComponentException, ValidationException
	{
		checkSubsectionUsed(NAME, CREDIT_LIMIT);
		_creditCheckSettings.setCreditLimitForDailyCheckAsFlatAmount(pCreditLimit);
	}

    /**
     * @stereotype Custom
     */
	public void setCreditLimitForDailyCheckInClicksI(int pCreditLimit)
		throws ComponentException, ValidationException
	{
		checkSubsectionUsed(NAME, CREDIT_LIMIT);
		_creditCheckSettings.setCreditLimitForDailyCheckInClicks(pCreditLimit);
	}

    /**
     * @stereotype Custom
     */
	public void setCreditLimitForPeriodicalCheckAsFlatAmountI(double pCreditLimit)
		throws ComponentException, ValidationException
	{
		checkSubsectionUsed(NAME, CREDIT_LIMIT);
		_creditCheckSettings.setCreditLimitForPeriodicalCheckAsFlatAmount(pCreditLimit);
	}

    /**
     * @stereotype Custom
     */
	public void setCreditLimitForPeriodicalCheckInClicksI(int pCreditLimit)
		throws ComponentException, ValidationException
	{
		checkSubsectionUsed(NAME, CREDIT_LIMIT);
		_creditCheckSettings.setCreditLimitForPeriodicalCheckInClicks(pCreditLimit);
	}

    /**
     * @stereotype Custom
     */
	public void setDailyThresholdI(ThresholdI pThreshold, int pNo)
		throws ComponentException, ValidationException
	{
		checkSubsectionUsed(NAME, CREDIT_LIMIT);
		_creditCheckSettings.setDailyThreshold(pThreshold, pNo);
    }

    /**
     * @stereotype Custom
     */
	public void setEndDateI(int pDate)
		throws ComponentException, ValidationException
	{
		checkSubsectionUsed(NAME, CREDIT_LIMIT);
		_creditCheckSettings.setEndDate(pDate);
	}

    public void setFraudDetection(FraudDetectionI pFraudDetection)
        throws ComponentException, ValidationException
    {
        // Throws unless the fraud detection subsection is in use. Because of this, preValidate
        // only calls this method after checking isSubsectionUsed.
        checkSubsectionUsed(NAME, FRAUD_DETECTION);
        FWValueHolder.setValue(_fraudDetection, pFraudDetection, this);
    }

    /**
     * Sets a new currency which will be used for the credit limits.
     *
     * @param pCurrency CurrencyI object which shall be used for the credit limits.
     * @exception com.welroro.ccb.func.ect.ComponentException Something goes wrong.
     * @exception com.welroro.ccb.func.ect.ValidationException Given currency is not valid.
     */
	public void setInputCurrencyI(
		CurrencyI pCurrency)
		throws ComponentException, ValidationException
	{
		// Null is accepted and clears the currency. A non-null currency must be a Currency that
		// reports itself valid; otherwise the error carries its ID, name and the current server
		// date.
		if (pCurrency != null && !((Currency)pCurrency).isValid())
		{
			throw new ValidationException(
				"CommonDomain.Currency.NoValidCurrency", new Object[]
				{
					Long.valueOf(pCurrency.getIDI()),
					pCurrency.getNameI(),
					ServerTime.getCurrentDate()
				});
		}
		else
		{
			setInputCurrency(pCurrency);
		}
	}

	protected void setInputCurrency(
		CurrencyI pCurrency)
		throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_inputCurrency, pCurrency, this);
	}

    /**
     * @stereotype Custom
     */
	public void setPeriodI(int pPeriod)
		throws ComponentException, ValidationException
	{
		checkSubsectionUsed(NAME, CREDIT_LIMIT);
		_creditCheckSettings.setPeriod(pPeriod);
	}

    /**
     * @stereotype Custom
     */
	public void setPeriodicThresholdI(ThresholdI pThreshold, int pNo)
		throws ComponentException, ValidationException
	{
		checkSubsectionUsed(NAME, CREDIT_LIMIT);
		_creditCheckSettings.setPeriodicThreshold(pThreshold, pNo);
    }

    /**
     * @stereotype Custom
     */
	public void setStartDateI(int pDate)
		throws ComponentException, ValidationException
	{
		checkSubsectionUsed(NAME, CREDIT_LIMIT);
		_creditCheckSettings.setStartDate(pDate);
	}

	/**
	 * This methods is called from the Contract Validation.
	 *
	 * @return <code>true</code> when validation is succesful, 
	 *         otherwise <code>false</code>.
	 * @exception ComponentException 
	 *            Thrown when a problem occurs while validating, like backend 
	 *            connectivity problems.
	 *            See the 'Component Exception Handling' package for more 
	 *            information.
	 * @exception ValidationException
	 *            Thrown when a validation occurs while validating.
	 *            See the 'Validation Exception Handling' package for more 
	 *            information.
     * @stereotype Custom
	 */
	public boolean validateCreditLimit()
		throws ComponentException, ValidationException
	{
		// If a section is updated all atrributes of its subsections have been
		// validated already. Therefore we must not perform the checks in this
		// case.
		boolean isValid = true;
		// The checks run only when isCloneForUpdate() is true.
		if (isCloneForUpdate()) {
			
			int N = _creditCheckSettings.getPeriod();
			double D = _creditCheckSettings.getCreditLimitForDailyCheckAsFlatAmount();
			double P = _creditCheckSettings.getCreditLimitForPeriodicalCheckAsFlatAmount();

			// These extremes mark an unset period or amount. If any of the three is unset, the
			// cross-check is skipped and the result is valid.
			if ((N == Integer.MIN_VALUE) 
				|| (D == -Double.MAX_VALUE) || (P == -Double.MAX_VALUE)) {
				return isValid;
			}
			
			// The rule is: period > 0, and P / N <= D <= P. For example, N=30 and P=300 give
			// 300/30=10, so D may range from 10 to 300. D=5 or D=400 throws. This method never
			// returns false; it either returns true or throws.
			if (!((N > 0)
				&& ((P / N) <= D) 
				&& (D <= P))) {
				throw new ValidationException("CMS.Contract.ValidateCreditLimit");
			}
		}

		return isValid;
	}

	/**
	 * This methods is called from the Contract Validation. 
	 * The validated attribute is {@link #getInputCurrencyI()}.
 	 * 
	 * @return <code>true</code> when validation is succesful, 
	 *         otherwise <code>false</code>.
	 * @exception ComponentException 
	 *            Thrown when a problem occurs while validating, like backend 
	 *            connectivity problems.
	 *            See the 'Component Exception Handling' package for more 
	 *            information.
	 * @exception ValidationException
	 *            Thrown when a validation occurs while validating.
	 *            See the 'Validation Exception Handling' package for more 
	 *            information.
	 * @stereotype Custom
	 */
	public boolean validateInputCurrency()
		throws ComponentException, ValidationException
	{
		// If a section is updated all atrributes of its subsections have been
		// validated already. Therefore we must not perform the checks in this
		// case.
		// Validation of the input currency is only needed, if the credit 
		// limits subsection is part of the object which is under validation.
		boolean isValid = true;
		// A currency is required only when the credit limit subsection is in use, because the
		// limits are expressed in it.
		if (isCloneForUpdate()
			&& isSubsectionUsed(NAME, CREDIT_LIMIT))
		{
			CurrencyI inputCurrency = getInputCurrencyI();
			if (inputCurrency == null)
			{
				throw new ValidationException(
					"Contract.MissingCurrency");
			}
		}
		return isValid;
	}

    /**
     * A customer is invoiced by the home network, if there is no contracted
     * invoice agency object, or this object designates the home network as
     * invoice agency.
     * @stereotype Custom
     */
	public boolean isInvoicedByHomeNetworkI (
	)
		throws ComponentException, ValidationException
	{
		Contract contract = getContract();
		// Agreement contracts do not support this query and always throw.
		if (contract.isAgreementContract())
		{
			throw new ComponentException("CommonDomain.Method.NotSupported");
		}
		ContractedInvoiceAgencyI contractedInvoiceAgency =
		contract.getContractedCompositeProductI().getCurrentInvoiceAgencyI();
        // A contract with no current invoice agency counts as invoiced by the home network.
        return (contractedInvoiceAgency == null) ||
               contractedInvoiceAgency.isHomeNetworkI();
	}

	public void accept(ContractVisitor pVisitor)
		throws ComponentException, ValidationException
	{
		pVisitor.visitContractSection(this);
	}
	
    @Override
    protected Class<? extends ContractSectionHistory> getHistoryClass() {
        return PaymentSectionHistory.class;
    }

	public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
		// The parent must be a CompositeContractSection, or the cast throws ClassCastException.
		_aggregateOwner = (CompositeContractSection) pAggregatingParent;
	}
}
