package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.FUAccountHistI;
import com.welroro.Contract.bscs_core.persistence.PFUAccountHist;
import com.welroro.Product.bscs_core.external.FreeUnitElementDefinitionI;
import com.welroro.Product.bscs_core.external.FreeUnitElementI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Calendar;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class FUAccountHist extends AbstractDomainObject implements FUAccountHistI {

	public static final String WHAT_ID = 
			"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/FUAccountHist.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Sentinel initial values (MIN_VALUE, -Double.MAX_VALUE, "" and the NullConversion timestamp)
	 * stand for "not set"; setForXFUA overwrites most of them.
	 */
	public long _coID = Long.MIN_VALUE;
	public long _accountKey = Long.MIN_VALUE;
	
	public int _accountHistoryID = Integer.MIN_VALUE;
	
	public String _balanceType = "";
	public Timestamp _accountStartDate = NullConversion.TIMESTAMP_NULL_VALUE;
	public Timestamp _accountBalanceDate = NullConversion.TIMESTAMP_NULL_VALUE;
	public Timestamp _accountEndDate = NullConversion.TIMESTAMP_NULL_VALUE;
	public Timestamp _expireDateCarryover = NullConversion.TIMESTAMP_NULL_VALUE;
	public Timestamp _lastCallDate = NullConversion.TIMESTAMP_NULL_VALUE;
	public double _fuGrantInterval = -Double.MAX_VALUE;
	public double _fuApplInterval = -Double.MAX_VALUE;
	public double _reducedAmount = -Double.MAX_VALUE;
	public long _currency = Long.MIN_VALUE;
	public String _tentative = "";
	protected ValueHolderInterface _fuAccount = new ValueHolder();
	public double _fuCarryoverApplied = -Double.MAX_VALUE;
	public double _fuCarryoverGranted = -Double.MAX_VALUE;

	// balance type
	public static final String BALANCE_TYPE_INTERIM = "I";
	public static final String BALANCE_TYPE_FINAL = "F";

	// carry over type
	public static final String CARRY_OVER_TYPE_DAY = "D";
	public static final String CARRY_OVER_TYPE_MONTH = "M";


	public FUAccountHist() {
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PFUAccountHist.class);
	}

	/**
	 * Returns the account balance date as CAAS date
	 * @return account balance date as CAAS date
	 */
	@Override
	public int getAccountBalanceDateI(){
		// The timestamp fields are converted to the integer CAAS date form on the way out; the
		// setters below take the same form on the way in.
		return CAASDateConverter.toCAASDate(_accountBalanceDate);
	}
	
	public int getAccountHistoryID() {
		return _accountHistoryID;
	}
	
	@Override
	public String getBalanceTypeI() {
		return _balanceType;
	}

	@Override
	public int getEndDateI() {
		return CAASDateConverter.toCAASDate(_accountEndDate);
	}

	/**
	 * Returns the expire date for carry over as CAAS date.
	 * 
	 * @return the expire date for the carry over
	 */
	@Override
	public int getExpireDateForCarryOverI() {
		return CAASDateConverter.toCAASDate(_expireDateCarryover);
	}

	/**
	 * Returns the valid FUE definition if it has the passed version, otherwise <code>null</code>
	 */
	private FreeUnitElementDefinitionI getFreeUnitElementDefinition(FreeUnitElementI pFreeUnitElement, long pFUEVersion) 
																	throws ComponentException, ValidationException {
		FreeUnitElementDefinitionI vElementDefinition = pFreeUnitElement.getValidElementDefinitionI();
		// Null is returned both when no definition is valid and when the valid one has another
		// version; setForXFUA turns either case into a ValidationException.
		if (vElementDefinition != null && vElementDefinition.getVersionCodeI() == pFUEVersion){
			return vElementDefinition;
		}
		return null;
	}

	@Override
	public double getFUAppliedInIntervalI() {
		return _fuApplInterval;
	}

	@Override
	public double getFUGrantIntervalI() {
		return _fuGrantInterval;
	}

	@Override
	public int getLastCallDateI() {
		return CAASDateConverter.toCAASDate(_lastCallDate);
	}

	@Override
	public double getReducedAmountI() {
		return _reducedAmount;
	}

	@Override
	public int getStartDateI() {
		return CAASDateConverter.toCAASDate(_accountStartDate);
	}


	/**
	 * @return Returns the accountKey.
	 */
	public long getAccountKey() {
		return _accountKey;
	}
	/**
	 * @param accountKey The accountKey to set.
	 */
	public void setAccountKey(long accountKey) {
		_accountKey = accountKey;
	}

	/**
	 * Used while XFUA processing
	 * 
	 * @param pEffectiveDate
	 *            the effective date starting from which the balance is granted
	 * @param pCOID
	 *            the cocode (in PF: CO_ID)
	 * @param pBalanceType
	 *            the balance type: interim ('I') or final ('F')
	 * @param pFreeUnitElement
	 *            the free unit element of the balance
	 * @param pFUEVersion
	 *            the identifier of the version of the FUE which is valid
	 *            starting from the effective date of the balance
	 * @param pFreeUnitPackage
	 *            the FUP, where the FUE of the balance is included
	 * @param pFUAmount
	 *            the number of free units granted
	 * 
	 * @throws ComponentException
	 *             if an internal error occurs
	 * @throws ValidationException
	 *             if a validation problem occurs
	 */
	public void setForXFUA(int pEffectiveDate, long pCOID, String pBalanceType, FreeUnitElementI pFreeUnitElement,
			long pFUEVersion, FreeUnitPackageI pFreeUnitPackage, double pFUAmount) throws ComponentException,
	ValidationException {

		// The balance spans one CAAS day: start and balance date are the effective date, end is
		// the next one, e.g. effective 1000 gives end 1001.
		Timestamp vEffDate = CAASDateConverter.toTimestamp(pEffectiveDate);
		// set the balance date to pEffectiveDate, because at this date the balance is granted
		_accountBalanceDate = vEffDate;

		// set start date of balance at the effective date
		_accountStartDate = vEffDate;

		// set end date of balance at the effective date + 1
		_accountEndDate = CAASDateConverter.toTimestamp(pEffectiveDate + 1);

		// set grant interval: pFUAmount
		_fuGrantInterval = pFUAmount;

		// co id: the co id
		_coID = pCOID;

		FreeUnitElementDefinitionI vFreeUnitElementDefinition = 
			getFreeUnitElementDefinition(pFreeUnitElement, pFUEVersion);

		// This throws after dates, grant and CO id are already written, so a failing call leaves
		// the object partly updated.
		if (vFreeUnitElementDefinition == null) {
			throw new ValidationException("Contract.FUPInvalidEffectiveDate");
		}

		// Carry-over granted is min(max carry-over, grant), and a null maximum means no cap: grant
		// 100 with max 60 gives 60, with max 150 or null gives 100.
		double vMaxFreeUnitForCarryover = vFreeUnitElementDefinition.getMaxFreeUnitsForCarryOverI();
		if (NullConversion.isNull(vMaxFreeUnitForCarryover)) {
			vMaxFreeUnitForCarryover = _fuGrantInterval;
		}

		if (vMaxFreeUnitForCarryover < _fuGrantInterval) {
			_fuCarryoverGranted = vMaxFreeUnitForCarryover;
		} else {
			_fuCarryoverGranted = _fuGrantInterval;
		}

		// The element definition's currency wins over the package's; if both are null, _currency
		// keeps its previous value.
		CurrencyI vCurrency = vFreeUnitElementDefinition.getCurrencyI();
		if (vCurrency !=null) {
			_currency = vCurrency.getIDI();
		} else {
			vCurrency = pFreeUnitPackage.getCurrencyI();
			if (vCurrency != null){
				_currency = vCurrency.getIDI();
			}
		}

		FreeUnitPackageTemplateI vFUPTemplate = pFreeUnitPackage.getFreeUnitPackageTemplateI();
		long carryOverLength = vFUPTemplate.getCarryOverLengthI();
		// A negative length leaves _expireDateCarryover unchanged. Only "D" counts days; any other
		// type is treated as months.
		if (carryOverLength >= 0) {
			if(CARRY_OVER_TYPE_DAY.equals(vFUPTemplate.getCarryOverTypeI())) {
				// Days count from the end date (effective + 1), e.g. effective 1000 with length 3
				// expires at 1004.
				_expireDateCarryover = CAASDateConverter.toTimestamp(pEffectiveDate + 1 + (int)carryOverLength);
			} else { // CARRY_OVER_TYPE_MONTH:
				// Months count from the effective date itself, in the default time zone;
				// Calendar.add clamps the day, so Jan 31 plus one month gives the last day of
				// February.
				Calendar cal = Calendar.getInstance();
				cal.setTime(CAASDateConverter.toDate(pEffectiveDate));
				cal.add(Calendar.MONTH, (int)carryOverLength);
				_expireDateCarryover = CAASDateConverter.toTimestamp(CAASDateConverter.toCAASDate(cal.getTime()));
			}
		}

		// the last call date is set to NULL, carry-over applied is set to 0 and reduced amount is set to 0
		_lastCallDate = null;
		// A freshly granted balance has nothing applied or reduced yet.
		_fuApplInterval = 0;
		_reducedAmount = 0;
		_fuCarryoverApplied = 0;

		_balanceType = pBalanceType;

		// The balance built here is always history entry 1.
		_accountHistoryID = 1;
	}

	/**
	 * Returns the activation date of the balances fu account
	 * @return the activation date of the balances fu account
	 */
	@Override
	public int getActivationDateI() {
		// The FU account must have been assigned through setFUAccount before this is called.
		return getFUAccount().getActivationDateI();
	}

	/**
	 * Returns the currency id.
	 * 
	 * @return currency id
	 */
	@Override
	public long getCurrencyIdI() {
		return _currency;
	}



	/**
	 * Returns the FUAccount this balance object is assigned to.
	 */
	public FUAccount getFUAccount() {
		return (FUAccount) FWValueHolder.getValue(_fuAccount);
	}
	/**
	 * Returns the number of free units, which were applied to all carry over
	 * balances before this interim update.
	 * 
	 * @return the number of FU which were applied to all carry overs
	 */
	@Override
	public double getFUForCarryOverAppliedI() {
		return _fuCarryoverApplied;
	}

	/**
	 * Returns the number of free units, which were granted with all carry over
	 * balances before this interim update.
	 * 
	 * @return the number of FU which were given with all carry overs
	 */
	@Override
	public double getFUForCarryOverGrantedI() {
		return _fuCarryoverGranted;
	}


	/**
	 * This method is for internal use only! It sets the FUAccount for which this Balance is created.
	 * @param pFUAccount				FUAccount - the FU account this balance is assigned to
	 * @throws ComponentException
	 */
	public void setFUAccount(FUAccount pFUAccount) throws ComponentException {
		// The account key is taken from the account so _accountKey matches the referenced FU
		// account.
		FWValueHolder.setValue(_fuAccount, pFUAccount, this);
		this.setAccountKey(pFUAccount.getAccountKey());
	}
}
