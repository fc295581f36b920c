package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.CommonDomain.bscs_core.persistence.PExchangeRate;
import com.welroro.CommonDomain.bscs_core.persistence.PExchangeRateType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class implements the exchange rate table.
 */
public class ExchangeRate extends AbstractDomainObject implements ExchangeRateI, ReferenceDataObject {
    /**
     * The WHAT-ID.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/ExchangeRate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The DATE_VALID_FROM attribute.
     */
    protected Date _validSinceDate = NullConversion.DATE_NULL_VALUE;
    /**
     * The RATE attribute.
     */
    protected double _rate = -Double.MAX_VALUE;
    /**
     * The relation 'EXCHANGE_RATE_TYPE' attribute.
     */
    protected ValueHolderInterface _exchangeRateType = INIT_REF_DATA_VALUE_HOLDER;
    /**
     * The foreign key value for the attribute {@link #_exchangeRateType}.
     */
    protected long _exchangeRateTypeID = Long.MIN_VALUE;
    /**
     * The relation 'BASE_CURRENCY' attribute.
     */
    protected ValueHolderInterface _baseCurrency = INIT_REF_DATA_VALUE_HOLDER;
    /**
     * The relation 'TARGET_CURRENCY' attribute.
     */
    protected ValueHolderInterface _targetCurrency = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * Returns ExchangeRate's Descriptor instance specifying ExchangeRate's
     * mapping definition.
     *
     * @return Descriptor instance.
     * @throws ComponentException inform of error when resolving ExchangeRate's
     *                            descriptor.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The mapping is taken from the PExchangeRate descriptor, not from this class.
        return lookupDescriptor(PExchangeRate.class);
    }

    /**
     * @return Returns the exchangeRateType, or the default exchange rate type
     *         if none is set.
     * @throws ComponentException, ValidationException
     */
    @Override
    public ExchangeRateTypeI getExchangeRateTypeI() throws ComponentException, ValidationException {
        // An unset relation falls back to PExchangeRateType.readDefault() on each call, not to the
        // cached value of ExchangeRateType.getDefault().
        ExchangeRateTypeI object=(ExchangeRateTypeI) FWValueHolder.getValue(_exchangeRateType);
        if(object==null){
        object=PExchangeRateType.readDefault();
        }
        return object;
    }


    /**
     * @return Returns the rate.
     */
    @Override
    public double getRateI() {
        // The field starts at -Double.MAX_VALUE as its unset marker, so a rate that was never
        // mapped comes back as that value rather than 0.
        return _rate;
    }


    /**
     * @return Returns the validSince.
     */
    @Override
    public int getValidSinceDateI() {
        // The Date is returned in the int form produced by CAASDateConverter, not as a Date.
        return CAASDateConverter.toCAASDate(_validSinceDate);
    }

    /**
     * @return Returns the baseCurrency.
     */
    @Override
    public CurrencyI getBaseCurrencyI() {
        // No default is substituted here, unlike the rate type, so an unset relation yields
        // whatever the value holder returns.
        return (CurrencyI) FWValueHolder.getValue(_baseCurrency);
    }

    /**
     * @return Returns the exchangeRateTypeID.
     */
	public long getExchangeRateTypeID() {
        // Long.MIN_VALUE means no foreign key value has been loaded.
        return _exchangeRateTypeID;
    }

    /**
     * @return Returns the targetCurrency.
     */
    @Override
    public CurrencyI getTargetCurrencyI() {
        return (CurrencyI) FWValueHolder.getValue(_targetCurrency);
    }

}
