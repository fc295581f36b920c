package com.welroro.ccb.sfw.remoting.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount and its currency.
 */
@DTO
public class MonetaryValueDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal _amount;

    private CurrencyDTO _currency;

    /**
     * Creates an empty value.
     */
    public MonetaryValueDTO() {
    }

    /**
     * @param pAmount the amount
     * @param pCurrencyCode the letter code of the currency
     * @param pCurrencyId the id of the currency
     */
    public MonetaryValueDTO(BigDecimal pAmount, String pCurrencyCode, long pCurrencyId) {
        _amount = pAmount;
        _currency = new CurrencyDTO();
        _currency.setId(pCurrencyId);
        _currency.setCode(pCurrencyCode);
    }

    /**
     * @return the amount
     */
    public BigDecimal getAmount() {
        return _amount;
    }

    /**
     * @param pAmount the amount
     */
    public void setAmount(BigDecimal pAmount) {
        _amount = pAmount;
    }

    /**
     * @return the currency
     */
    public CurrencyDTO getCurrency() {
        return _currency;
    }

    /**
     * @param pCurrency the currency
     */
    public void setCurrency(CurrencyDTO pCurrency) {
        _currency = pCurrency;
    }

    @Override
    public String toString() {
        return _amount + " " + (_currency == null ? "" : _currency.getCode());
    }
}
