package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyRoleI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.CommonDomain.bscs_core.persistence.PCurrencyRole;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Links a role type code to a currency and an exchange rate type, from a valid-from date and for a
 * business unit id.
 */
public class CurrencyRole extends AbstractDomainObject
	implements CurrencyRoleI, ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/CurrencyRole.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the Relationship Descriptor to be registered with the Domain Object Registry
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCurrencyRole.class);
    }

    /**
	 * Returns the list of all currency roles.
	 * @return a list of all currency roles.
	 * @exception ComponentException.
	 * @exception ValidationException.
	 */
	@SuppressWarnings("unchecked")
    public static Vector<CurrencyRole> getAllCurrencyRoles() 
		throws ComponentException, ValidationException {
      return AbstractFactory.readAllObjects(CurrencyRole.class);
	}
  
    /**
     * Returns the currency of this role.
     * @exception ComponentException if no currency is set.
     */
    public CurrencyI getCurrency() throws ComponentException, ValidationException {
    	// A missing currency is an error here, whereas a missing exchange rate type falls back to
    	// a default.
    	Object currency = FWValueHolder.getValue(_currency);
    	if (currency == null) {
    		throw (new ComponentException("CommonDomain.Attribute.IsNull"));
    	}
    	return (CurrencyI) currency;
    }

    /**
     * Returns the version of this currency role.
     */
    public long getCurrencyRoleVersion() {
        return _version;
    }

    /**
     * Returns the exchange rate type of this role.
     */
    public ExchangeRateTypeI getExchangeRateType()
        throws ComponentException, ValidationException {
    	
    	Object exchangeRateType = FWValueHolder.getValue(_exchangeRateType);
    	// An empty holder is not an error: the administrator's default exchange rate type is
    	// returned instead.
    	if (exchangeRateType == null) {
    		// Get the default from the CurrencyAdministrator.
    		exchangeRateType = CurrencyAdministrator.getInstance().getDefaultExchangeRateTypeI();
    	}
    	return (ExchangeRateTypeI) exchangeRateType;
    }

    /**
     * Return the code representing the home currency.
     * @return the home currency code.
     */
    protected static String getHomeCurrencyIdentifier() {
		// Role codes are fixed two-letter literals; the four must stay distinct for the roles to
		// be told apart.
		return "HO";
    }

    /**
     * Return the code representing the primary GL currency.
     * @return the primary GL currency code.
     */
    protected static String getPrimaryGLCurrencyIdentifier() {
		return "PG";
    }

    /**
     * Return the code representing the reference currency.
     * @return the reference currency code.
     */
    protected static String getReferenceCurrencyIdentifier() {
		return "RF";
    }
    /**
     * Return the code representing the tax currency.
     * @return the tax currency code.
     */
    protected static String getTaxCurrencyIdentifier() {
		return "TX";
    }


    /**
     * Returns the type code of this role.
     */
    public String getType() {
        return _type;
    }

    /**
     * Returns the date from which this role is valid.
     */
    public Date getValidFromDate() {
        return _validFromDate;
    }

    /**
     * Fields start with placeholder values: empty type, Long.MIN_VALUE for version and business
     * unit id, the null date value and empty value holders.
     */
    public String _type = "";
    public long _version = Long.MIN_VALUE;
    public Date _validFromDate = NullConversion.DATE_NULL_VALUE;
    /**
     * Referenced objects sit behind value holders; read them through FWValueHolder.getValue as the
     * getters do.
     */
    public ValueHolderInterface _currency = new ValueHolder();
    public ValueHolderInterface _exchangeRateType = new ValueHolder();
    public long _businessUnitId = Long.MIN_VALUE;

    public long getBusinessUnitId() {
        return _businessUnitId;
    }
}
