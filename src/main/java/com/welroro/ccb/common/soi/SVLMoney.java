package com.welroro.ccb.common.soi;

import java.io.Serializable;
import java.util.Objects;

/**
 * An amount and the letter code of its currency, as held by an {@link SVLObject}. An empty
 * currency code stands for the home currency.
 */
public class SVLMoney implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double _amount;

    private final String _currencyCode;

    /**
     * @param pAmount the amount
     * @param pCurrencyCode the currency letter code, may be <code>null</code>
     */
    protected SVLMoney(double pAmount, String pCurrencyCode) {
        _amount = pAmount;
        _currencyCode = pCurrencyCode;
    }

    /**
     * @return the amount
     */
    public double getAmount() {
        return _amount;
    }

    /**
     * @return the currency letter code, may be <code>null</code>
     */
    public String getCurrencyCode() {
        return _currencyCode;
    }

    @Override
    public boolean equals(Object pOther) {
        return pOther instanceof SVLMoney && ((SVLMoney) pOther)._amount == _amount
                && Objects.equals(((SVLMoney) pOther)._currencyCode, _currencyCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_amount, _currencyCode);
    }

    @Override
    public String toString() {
        return _currencyCode == null ? String.valueOf(_amount) : _amount + " " + _currencyCode;
    }
}
