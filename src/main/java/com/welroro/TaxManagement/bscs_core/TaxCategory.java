/*
 * Read-only reference data for a tax category: a percentage rate, an absolute amount with its
 * currency, a GL account, a zero-tax flag and an optional disable date, mapped through
 * PTaxCategory. isDisabledI compares the current server time with the disable date. The currency
 * is resolved through the value holder only when getAbsoluteTaxAmountCurrencyI asks for it.
 */
package com.welroro.TaxManagement.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.TaxManagement.bscs_core.external.TaxCategoryI;
import com.welroro.TaxManagement.bscs_core.persistence.PTaxCategory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * AbstractStandardApplication specific representation of a tax category * objects implementing the ReferenceData Object
 * 
 * 
 */

public class TaxCategory extends AbstractDomainObject implements TaxCategoryI, ReadOnlyObject, ReferenceDataObject {

	/** Indicates the revision of this abstract layer. */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/TaxCategory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public long _id = Long.MIN_VALUE;
	public String _shortDes = "";
	public String _name = "";
	public String _glAccount = "";
	/**
	 * -Double.MAX_VALUE marks a rate or amount that was never populated, so callers can tell it
	 * apart from a real zero.
	 */
	public double _taxRate = -Double.MAX_VALUE;
	/**
	 * Holds the zero-tax flag; only the exact value X counts as true, while an empty or any other
	 * value is false.
	 */
	public String _zeroTax = "";
	/**
	 * The null-conversion sentinel means no disable date is set, which isDisabledI treats as never
	 * disabled.
	 */
	public Timestamp _disabledFrom = NullConversion.TIMESTAMP_NULL_VALUE;
	public double _taxAmount = -Double.MAX_VALUE;
	/**
	 * Starts as an empty holder until the persistence layer replaces it with the mapped currency
	 * reference.
	 */
	public ValueHolderInterface _taxAmountCurrency = new ValueHolder();

	// ////////////////////////////////////////////////////////////////////////
	// ////////////////////////// Administration/Registration ////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PTaxCategory.class);
	}

	// ////////////////////////////////////////////////////////////////////////
	// ////////////////////////// Reference Data Implementation ///////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * short Description of method getDisabledFromI
	 * 
	 * @return long
	 */
	@Override
	public long getDisabledFromI() {
		// Converts the stored timestamp into the CAAS time form used by callers.
		return CAASTimeConverter.toCAASTime(this._disabledFrom);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getGlAccountI() {
		return _glAccount;
	}

	/**
	 * @return long
	 */
	@Override
	public long getIDI() {
		return _id;
	}

	/**
	 * short Description of method getNameI
	 * 
	 * @return String
	 */
	@Override
	public String getNameI() {
		return _name;
	}

	/**
	 * short Description of method getTaxRateI
	 * 
	 * @return double
	 */
	@Override
	public double getTaxRateI() {
		return _taxRate;
	}

	/**
	 * @return boolean
	 */
	@Override
	public boolean isDisabledI() {
		// With no disable date set, the category stays enabled at any time.
		if (NullConversion.isNull(_disabledFrom)) {
			return false;
		}
		long currentCAASTime = ServerTime.getCurrentTimeAsLong();
		// Compares server time with the raw millisecond value of the timestamp; a time equal to or
		// after it yields true, e.g. 1000 against 1000 means disabled.
		if (currentCAASTime < _disabledFrom.getTime()) {
			return false;
		}
		return true;
	}

	/**
	 * @return boolean
	 */
	@Override
	public boolean isZeroTaxI() {
		// A category whose flag holds X is treated as zero tax regardless of _taxRate.
		return "X".equals(_zeroTax);
	}

	/**
	 * @return CurrencyI
	 * @see com.welroro.TaxManagement.bscs_core.external.TaxCategoryI#getAbsoluteTaxAmountCurrencyI()
	 */
	@Override
	public CurrencyI getAbsoluteTaxAmountCurrencyI() {
		// The currency reference is resolved only on this call, through the framework value-holder
		// helper.
		return (CurrencyI) FWValueHolder.getValue(_taxAmountCurrency);
	}

	/**
	 * getAbsoluteTaxAmountI description
	 * 
	 * @return double
	 * @see com.welroro.TaxManagement.bscs_core.external.TaxCategoryI#getAbsoluteTaxAmountI()
	 */
	@Override
	public double getAbsoluteTaxAmountI() {
		return _taxAmount;
	}

	/**
	 * This getter is not part of TaxCategoryI and returns the short code kept in _shortDes.
	 */
	public String getShortDescription() {
		return _shortDes;
	}

}
