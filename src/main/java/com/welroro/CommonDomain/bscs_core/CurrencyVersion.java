package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.persistence.PCurrencyVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This object represents a "version" of a currency (in terms of number of
 * decimals and GL and EMU currency status), valid from a given date.
 */
public class CurrencyVersion extends AbstractDomainObject
	implements ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/CurrencyVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the Relationship Descriptor to be registered with the Domain Object Registry
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCurrencyVersion.class);
    }

    /**
     * Returns the version of this CurrencyVersion.
     * @return the version of this CurrencyVersion.
     */
    public long getCurrencyVersion() {
	return _version;
    }

    /**
     * Returns the ID of this CurrencyVersion.
     * @return the ID of this CurrencyVersion.
     */
    public long getIDI() {
	return _id;
    }

    /**
     * Returns the number of decimals of this currency.
     * @return the number of decimals of this currency.
     */
    public short getNumberOfDecimals() {
	// The stored long is narrowed to short: the initial Long.MIN_VALUE reads as 0, and values
	// above 32767 wrap.
	return (short)_numberOfDecimals;
    }

    /**
     * Returns the date from which this version is valid.
     * @return the date from which this version is valid.
     */
    public Date getValidFromDate() {
	// Currency picks the version for a date through the administrator; this date is where this
	// version starts to apply.
	return _validFromDate;
    }

    /**
     * Returns true if this currency is an EMU currency, false otherwise.
     * @return true if this is an EMU currency.
     */
    public boolean isEMUCurrency() {
	// The Boolean field is unboxed on return, so it must not be null; it starts as FALSE, and
	// isGLCurrency has the same rule.
	return _isEMUCurrency;
    }

    /**
     * Returns true if this currency is a GL currency, false otherwise.
     * @return true if this is a GL currency.
     */
    public boolean isGLCurrency() {
	return _isGLCurrency;
    }

    /**
     * The object ID of this record.
     */
    public long _id = Long.MIN_VALUE;

    /**
     * The version of this record.
     */
    public long _version = Long.MIN_VALUE;

    /**
     * The number of decimals used by this currency from the valid from date.
     */
    public long _numberOfDecimals = Long.MIN_VALUE;

    /**
     * This defines the date from which this record is valid for.
     */
    public Date _validFromDate = NullConversion.DATE_NULL_VALUE;

    /**
     * This defines if the currency is used as a GL currency from the valid from date.
     */
    public Boolean _isGLCurrency = Boolean.FALSE;

    /**
     * This defines if the currency is an EMU currency from the valid from date.
     */
    public Boolean _isEMUCurrency = Boolean.FALSE;

    /**
     * This defines the Currency from which this is a version.
     */
    public ValueHolderInterface _currency = new ValueHolder();
}
