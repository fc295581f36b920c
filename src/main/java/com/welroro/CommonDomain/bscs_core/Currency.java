package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.persistence.PCurrency;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * The currency object defines a currency. It defines a letter and digit
 * code, a descriptive name and the number of decimal places supported
 * by the currency.
 */
public class Currency extends AbstractDomainObject
	implements CurrencyI, ReferenceDataObject, ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/Currency.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the Relationship Descriptor to be registered with the Domain Object Registry
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Mapping metadata comes from PCurrency; this class itself holds only the attributes that
        // mapping fills.
        return lookupDescriptor(PCurrency.class);
    }

    /**
     * @see CurrencyI#getDigitCodeI()
     */
    public String getDigitCodeI() {
        return _digitCode;
    }

    /**
     * @see CurrencyI#getIDI()
     */
    public long getIDI() {
        return _ID;
    }

    /**
     * @see CurrencyI#getLetterCodeI()
     */
    public String getLetterCodeI() {
        return _letterCode;
    }

    /**
     * @see CurrencyI#getNameI()
     */
    public String getNameI() {
        return _name;
    }

    /**
     * Sets the digit code of this currency.
     */
    public void setDigitCodeI(String pCode) {
        _digitCode = pCode;
    }

    /**
     * Sets the letter code of this currency.
     */
    public void setLetterCodeI(String pCode) {
        _letterCode = pCode;
    }

    /**
     * Sets the name of this currency.
     */
    public void setNameI(String pName) {
        _name = pName;
    }

    /**
     * The Object Identifier as used in the presentation layer.
     */
    protected long _ID = Long.MIN_VALUE;

    /**
     * The letter code identifying this currency in the presentation layer.
     */
    protected String _letterCode = "";

    /**
     * The name of this currency.
     */
    protected String _name = "";

    /**
     * The digit code identifying this currency in the presentation layer.
     */
    protected String _digitCode = "";

    /**
     * This attribute specifies if this currency is the primary GL currency.
     */
    protected boolean _isPrimary = false;

    /**
     * This method returns the reference to the administrator.
     * @return the CurrencyAdministrator.
     * @exception ComponentException.
     */
    protected CurrencyAdministrator getAdministrator() throws ComponentException {
	// The administrator singleton is fetched on every call instead of being cached, so all role
	// and version queries below reflect its current state.
	return CurrencyAdministrator.getInstance();
    }

    /**
     * Returns the current number of decimal places for this currency.
     * @return the current number of decimals of this currency.
     * @exception ComponentException, ValidationException.
     */
    public short getCurrentNumberOfDecimalsI() throws ComponentException {
	// Uses the version in force today; for any other date use getNumberOfDecimalsI(int).
	return getCurrentVersion().getNumberOfDecimals();
    }

    /**
     * Returns the current version of this currency.
     * @return the current version of this currency.
     * @exception ComponentException, ValidationException.
     */
    public CurrencyVersion getCurrentVersion() throws ComponentException {
	// Resolves the version valid on the server's current date, so decimals, GL and EMU answers can
	// change at a version boundary without this object changing.
	return getVersion(ServerTime.getCurrentDateAsInt());
    }

    /**
     * The date from which this currency is no longer valid.
     * It is available as a Date and as an int representing the Date.
     */
    protected Date _invalidFromDate = NullConversion.DATE_NULL_VALUE;

    /**
     * Returns the date from which this currency is no longer valid.
     * @return the date from which this currency is no longer valid.
     */
    public Date getInvalidFromDate() {
	return _invalidFromDate;
    }

    /**
     * Returns the date from which this currency is no longer valid, as an int.
     * @return the date from which this currency is no longer valid.
     */
    public int getInvalidFromDateI() {
	// Gives the int date form that isValid() compares against the server's current int date.
	return CAASDateConverter.toCAASDate(getInvalidFromDate());
    }

    /**
     * Returns the number of decimal places for this currency for the requested date.
     * @return the number of decimal places for this currency for the requested date.
     * @param date, int. The date to get the currency for.
     * @exception ComponentException, ValidationException.
     */
    public short getNumberOfDecimalsI(int pDate) throws ComponentException, ValidationException {
	return getVersion(pDate).getNumberOfDecimals();
    }

    /**
     * Returns the requested version for this currency.
     * @return the requested version for this currency.
     * @param date, int. The date to get the currency version for.
     * @exception ComponentException, ValidationException.
     */
    private CurrencyVersion getVersion(int pDate) 
        throws ComponentException, ValidationException {
	// Every date-based query on this class goes through this lookup, so each can throw whatever
	// the administrator throws for a date with no version.
	return getAdministrator().getCurrencyVersion(this, pDate);
    }

    /**
     * isCurrentHomeCurrency
     * return true if this is the current system home currency, false otherwise.
     * @exception ComponentException, ValidationException
     * @return boolean.
     */
    public boolean isCurrentHomeCurrencyI() throws ComponentException, ValidationException {
	CurrencyI currency = getAdministrator().getCurrentHomeCurrencyI();
	// Role membership is decided by equals against the administrator's answer; the primary GL,
	// reference and tax checks below follow the same pattern.
	return this.equals(currency);
    }

    /**
     * Returns true if this is the current EMU currency, false otherwise.
     * @return true if this is the current EMU currency.
     * @exception ComponentException, ValidationException.
     */
    public boolean isCurrentlyEMUCurrencyI() throws ComponentException, ValidationException {
	return getCurrentVersion().isEMUCurrency();
    }

    /**
     * Returns true if this is the current GL Currency, false otherwise.
     * @return true if this is the current GL Currency.
     * @exception ComponentException, ValidationException.
     */
    public boolean isCurrentlyGLCurrencyI() throws ComponentException, ValidationException {
	return getCurrentVersion().isGLCurrency();
    }
    
    /**
     * Return true if this is the current primary GL Currency, false otherwise.
     * @return boolean
     * @exception ComponentException
     * @exception ValidationException
     */
    public boolean isCurrentPrimaryGLCurrencyI()
    throws ComponentException, ValidationException {
       	CurrencyI primaryGLCurrency =
    	getAdministrator().getCurrentPrimaryGLCurrencyI();
    	return this.equals(primaryGLCurrency);
    }

    /**
     * isCurrentReferenceCurrency
     * return true if this is the current system Reference currency, false otherwise.
     * @exception ComponentException, ValidationException
     * @return boolean.
     */
    public boolean isCurrentReferenceCurrencyI() throws ComponentException, ValidationException {
        CurrencyI currency = getAdministrator().getCurrentReferenceCurrencyI();
        return this.equals(currency);
    }
    
    /**
     * isCurrentTaxCurrency
     * return true if this is the current system Tax currency, false otherwise.
     * @exception ComponentException, ValidationException
     * @return boolean.
     */
    public boolean isCurrentTaxCurrencyI() throws ComponentException, ValidationException {
		CurrencyI currency = getAdministrator().getCurrentTaxCurrencyI();
		return this.equals(currency);
    }

    /**
     * Returns true if this is the requested EMU currency, false otherwise.
     * @return true if this is the requested EMU currency.
     * @param date int the date for which to retrieve the EMU status.
     * @exception ComponentException, ValidationException.
     */
    public boolean isEMUCurrencyI(int pDate) throws ComponentException, ValidationException {
	return getVersion(pDate).isEMUCurrency();
    }

    /**
     * Returns true if this is the requested GL Currency, false otherwise.
     * @return true if this is the requested GL Currency.
     * @param date int the date for which to retrieve the GL currency.
     * @exception ComponentException, ValidationException.
     */
    public boolean isGLCurrencyI(int pDate) throws ComponentException, ValidationException {
	return getVersion(pDate).isGLCurrency();
    }

    /**
     * isHomeCurrency
     * return true if this is the requested system home currency, false otherwise.
     * @param date int the date for which to retrieve the home currency.
     * @exception ComponentException, ValidationException
     * @return boolean.
     */
    public boolean isHomeCurrencyI(int pDate) throws ComponentException, ValidationException {
	// Same comparison as the current-date checks, but against the currency holding the home role
	// on pDate.
	CurrencyI currency = getAdministrator().getHomeCurrencyI(pDate);
	return this.equals(currency);
    }

    /**
     * Return true if this is the primary GL Currency at the given date, false otherwise.
     * @return boolean
     * @exception ComponentException
     * @exception ValidationException
     */
    public boolean isPrimaryGLCurrencyI(int pDate)
    throws ComponentException, ValidationException {
    	CurrencyI primaryGLCurrency =
    	getAdministrator().getPrimaryGLCurrencyI(pDate);
    	return this.equals(primaryGLCurrency);
    }

    /**
     * isReferenceCurrency
     * return true if this is the requested system Reference currency, false otherwise.
     * @param date int the date for which to retrieve the reference currency.
     * @exception ComponentException, ValidationException
     * @return boolean.
     */
    public boolean isReferenceCurrencyI(int pDate) throws ComponentException, ValidationException {
        CurrencyI currency = getAdministrator().getReferenceCurrencyI(pDate);
        return this.equals(currency);
    }
    
    /**
     * isTaxCurrency
     * return true if this is the requested system Tax currency, false otherwise.
     * @param date int the date for which to retrieve the tax currency.
     * @exception ComponentException, ValidationException
     * @return boolean.
     */
    public boolean isTaxCurrencyI(int pDate) throws ComponentException, ValidationException {
	    CurrencyI currency = getAdministrator().getTaxCurrencyI(pDate);
	    return this.equals(currency);
    }
    
    /**
     * Returns the indicator if the currency is the primary currency
     * for GL.
     * @return boolean indicator if the currency is the primary currency for GL.
     */
    public boolean isPrimary() {
    	return _isPrimary;
    }
    
    /**
     * This method will round an amount to the current precision for this currency.
     * @param double the value to round.
     * @returns double the rounded value.
     * @exception ComponentException, ValidationException.
     */
    public double roundToCurrentPrecisionI(double pAmount)
      throws ComponentException, ValidationException {
	// BigDecimal.valueOf goes through the double's shortest decimal string, so 2.675 becomes
	// exactly 2.675 and rounds half up to 2.68 at two decimals; building from the raw binary value
	// would yield 2.67.
	BigDecimal amount = BigDecimal.valueOf(pAmount);
	amount = amount.setScale(getCurrentNumberOfDecimalsI(), BigDecimal.ROUND_HALF_UP);
	// The result is turned back into a double, so callers get the nearest binary value to the
	// rounded decimal.
	return amount.doubleValue();
    }

    /**
     * This method will round an amount to the requested date precision for this
     * currency.
     * @param double the value to round.
     * @param date int the date for which to retrieve the precision.
     * @returns double the rounded value.
     * @exception ComponentException, ValidationException.
     */
    public double roundToPrecisionI(int pDate, double pAmount)
      throws ComponentException, ValidationException {
	BigDecimal amount = BigDecimal.valueOf(pAmount);
	// Same rounding with the scale of the version valid on pDate; at zero decimals 12.5 becomes 13
	// and 12.4 becomes 12.
	amount = amount.setScale(getNumberOfDecimalsI(pDate), BigDecimal.ROUND_HALF_UP);
	return amount.doubleValue();
    }
    
    /**
     * Returns true if this currency has no invalid from date or it lies after today.
     */
    public boolean isValid() {
        // The currency is already invalid on its invalid-from date itself: when that date equals
        // today the comparison is false. An invalid-from date that converts to the null int value
        // means no end date.
        int lInvalidDate = getInvalidFromDateI();

        return NullConversion.isNull(lInvalidDate)
            || lInvalidDate > ServerTime.getCurrentDateAsInt();
    }
    
////////////////////////////////////////////////////////////////////////////////////////
// CurrencyI Interface Implementation
////////////////////////////////////////////////////////////////////////////////////////

    
    /**
     * @see com.welroro.CommonDomain.bscs_core.external.CurrencyI#getId()
     */
    public long getId() {
        return getIDI();
    }

    /**
     * @see com.welroro.CommonDomain.bscs_core.external.CurrencyI#getLetterCode()
     */
    public String getLetterCode() {
        return getLetterCodeI();
    }

    /**
     * @see com.welroro.CommonDomain.bscs_core.external.CurrencyI#getNumberOfDecimals()
     */
    public short getNumberOfDecimals() {
        // Always today's version; a different date needs getNumberOfDecimalsI(int).
        return getCurrentNumberOfDecimalsI();
    }

    /**
     * Returns true if this currency is valid at the given date.
     */
    public boolean isValid(Date pDate) {

        // A null date is rejected rather than taken as today.
        if (pDate == null) {
            throw new IllegalArgumentException("Currency valid check: date must be non null.");
        }

        Date lInvalidFromDate = getInvalidFromDate();

        // Without an invalid-from date the currency is valid at any date.
        if (NullConversion.isNull(lInvalidFromDate)) {
            return true;
        }
        else if (lInvalidFromDate.getTime() <= pDate.getTime()) {
            return false;
        }
        else {
            return true;
        }
    }
    
    public String getDisplayName() {
        return getNameI();
    } 
}
