package com.welroro.ccb.common.currency;

import com.welroro.ccb.func.ect.ComponentException;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches exchange rates by currency pair, conversion rate type and month. The rates are read
 * through the installed {@link IExchangeRateProvider} one month at a time and kept until
 * {@link #clear()}.
 */
public final class ExchangeRateCache {

    /** Error code when no rate exists; arguments: base id, target id, date, rate type. */
    public static final String RC_NO_EXCHANGE_RATE = "CurrencyConverter.NoExchangeRate";

    private static final ExchangeRateCache _instance = new ExchangeRateCache();

    private final Map<MonthKey, Map<Integer, Double>> _rates = new ConcurrentHashMap<MonthKey, Map<Integer, Double>>();

    private volatile IExchangeRateProvider _exchangeRateProvider;

    private volatile ICurrencyDefinitionProvider _currencyDefinitionProvider;

    private ExchangeRateCache() {
    }

    /** Returns the cache. */
    public static ExchangeRateCache getInstance() {
        return _instance;
    }

    /**
     * Installs the source of the exchange rates and empties the cache.
     *
     * @param pProvider the provider
     */
    public void setExchangeRateProviderI(IExchangeRateProvider pProvider) {
        _exchangeRateProvider = pProvider;
        clear();
    }

    /**
     * Installs the source of the currency definitions.
     *
     * @param pProvider the provider
     */
    public void setCurrencyDefinitionProviderI(ICurrencyDefinitionProvider pProvider) {
        _currencyDefinitionProvider = pProvider;
    }

    /** Returns the installed source of the currency definitions, or null. */
    public ICurrencyDefinitionProvider getCurrencyDefinitionProviderI() {
        return _currencyDefinitionProvider;
    }

    /** Forgets all cached rates. */
    public void clear() {
        _rates.clear();
    }

    /** Returns the id of the default conversion rate type. */
    public long getDefaultConversionRateType() {
        return provider().getDefaultConversionRateType();
    }

    /**
     * Returns the rate from one currency to another valid on a date: an amount in the base
     * currency times the rate gives the amount in the target currency. When only the opposite
     * direction is stored, its reciprocal is used.
     *
     * @param pBaseCurrency id of the currency converted from
     * @param pTargetCurrency id of the currency converted to
     * @param pDate the date
     * @param pConversionRateType id of the conversion rate type
     * @return the rate
     * @throws ComponentException (code {@value #RC_NO_EXCHANGE_RATE}) if no rate is valid on the date
     */
    public double getExchangeRate(long pBaseCurrency, long pTargetCurrency, Date pDate, long pConversionRateType) {
        LocalDate lDay = Instant.ofEpochMilli(pDate.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
        Double lRate = findRate(pBaseCurrency, pTargetCurrency, lDay, pConversionRateType);
        if (lRate != null) {
            return lRate.doubleValue();
        }
        Double lInverse = findRate(pTargetCurrency, pBaseCurrency, lDay, pConversionRateType);
        if (lInverse != null && lInverse.doubleValue() != 0.0) {
            return 1.0 / lInverse.doubleValue();
        }
        throw new ComponentException(RC_NO_EXCHANGE_RATE, Long.valueOf(pBaseCurrency), Long.valueOf(pTargetCurrency),
                                     pDate, Long.valueOf(pConversionRateType));
    }

    /**
     * Returns the rate in force on a day: the one keyed with the latest day of month not after it.
     */
    private Double findRate(long pBase, long pTarget, LocalDate pDay, long pType) {
        YearMonth lMonth = YearMonth.from(pDay);
        Map<Integer, Double> lMonthRates = _rates.computeIfAbsent(new MonthKey(pBase, pTarget, pType, lMonth),
            k -> provider().readExchangeRates(pBase, pTarget, toDate(lMonth.atDay(1)), toDate(lMonth.atEndOfMonth()), pType));
        Double lRate = null;
        int lBestDay = 0;
        for (Map.Entry<Integer, Double> lEntry : lMonthRates.entrySet()) {
            int lDayOfMonth = lEntry.getKey().intValue();
            if (lDayOfMonth <= pDay.getDayOfMonth() && lDayOfMonth > lBestDay) {
                lBestDay = lDayOfMonth;
                lRate = lEntry.getValue();
            }
        }
        return lRate;
    }

    private IExchangeRateProvider provider() {
        IExchangeRateProvider lProvider = _exchangeRateProvider;
        if (lProvider == null) {
            throw new IllegalStateException("No exchange rate provider installed");
        }
        return lProvider;
    }

    private static Date toDate(LocalDate pDay) {
        return Date.from(pDay.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** Currency pair, rate type and month of a cached set of rates. */
    private static final class MonthKey {
        private final long _base;
        private final long _target;
        private final long _type;
        private final YearMonth _month;

        MonthKey(long pBase, long pTarget, long pType, YearMonth pMonth) {
            _base = pBase;
            _target = pTarget;
            _type = pType;
            _month = pMonth;
        }

        @Override
        public boolean equals(Object pOther) {
            if (!(pOther instanceof MonthKey)) {
                return false;
            }
            MonthKey lOther = (MonthKey) pOther;
            return _base == lOther._base && _target == lOther._target && _type == lOther._type
                   && _month.equals(lOther._month);
        }

        @Override
        public int hashCode() {
            return Objects.hash(_base, _target, _type, _month);
        }
    }
}
