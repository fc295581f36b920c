package com.welroro.cma.util;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.ccb.common.currency.ICurrency;
import com.welroro.ccb.sfw.remoting.dto.CurrencyDTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;

import java.util.Date;

/**
 * Helper interface for CMS type conversions.
 * 
 */
public interface TypeConversionHelper {
    /**
     * Fixed identification string of this source file; no method of the interface reads it.
     */
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/" + "java/com/welroro/cma/util/TypeConversionHelper.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    
    /**
     * Determines the current home currency monetary amount. Dto will be null when string is not a number
     * @param pAmountInHomeCurrency
     * @param pTimeStamp
     *        If null consider the current date.
     * @return the monetary amount as DTO, null if provided string is not a number
     */
    public MonetaryValueDTO getMonetaryAmount(String pAmountInHomeCurrency, Date pTimeStamp);

    /**
     * Determines the current home currency monetary amount. Double will be null when string is not a number
     * @param pAmountInHomeCurrency
     * @param pTimeStamp
     *        If null consider the current date.
     * @return the monetary amount as double, null if provided string is not a number
     */
    public Double getMonetaryAmountAsDouble(String pAmountInHomeCurrency,Date pTimeStamp);
    /**
     * Convert a monetary amount as string to DTO without shifting decimals. Example: $123.50 will
     * be converted to $123.50.
     * @param pAmount
     * @param pCurrency
     * @return
     */
    public MonetaryValueDTO getMonetaryAmountWithoutShifting(String pAmount, String pCurrency);

    /**
     * Get the amount and the curency of an entry of the extracted event. The amount is decimal value shifted by the currency decimals.
     * Example 12350 in £ will be converted to £123.50. JPY 234 will be converted to 234 because for JPY the number of decimals is 0.
     * @param pAmount
     * @param pCurrency
     * @return the monetary amount shifted by the currency decimals. When the amount format is not a number null is returned.
     */
    public MonetaryValueDTO getMonetaryAmount(String pAmount, String pCurrency);    

    /**
     * Same decimal shift as the letter-code overload, but it reads decimals, letter code and id
     * straight from the given currency object instead of looking the currency up. The amount must
     * be a whole number of minor units: "12350" with two decimals gives 123.5, "0" gives 0, while
     * "123.50", blanks or null do not parse as a long and return null. With zero decimals the
     * value is returned unchanged, so "234" stays 234. pCurrency must not be null when the amount
     * parses.
     */
    public MonetaryValueDTO getMonetaryAmount(String pAmount, ICurrency pCurrency);


    /**
     * Retrieve the integer value of monetary amount shifted by the number of decimals of the specified currency.
     * Example €123.45 will be converted to 12345.
     * @param pAmount decimal value to be shifted.
     * @param pCurrency
     * @return the integer value of the shifted amount
     */
    public Integer getMonetaryAmountAsInteger(double pAmount, Currency pCurrency);
    
    /**
     * Retrieve the long value of the monetary amount shifted by the number of decimals of the specified currency.
     * Example €134.45 will be converted to 13445.
     * @param pAmount decimal value to be shifted.
     * @param pCurrency
     * @return the long value of the shifted amount
     */
    public Long getMonetaryAmountAsLong(double pAmount, Currency pCurrency);

  /**
   * Returns the monetary amount shifted based on the currency indicator.
   * Example €134.45 will be converted to 13445.
   * @param pAmount decimal value to be shifted.
   * @param pCurrency
   * @return the long value of the shifted amount, formated as string
   */
  public String getMonetaryAmountAsString(double pAmount, Currency pCurrency);

    /**
     * Returns the negative amount for a given monetary amount and currency.
     * Example €134.45 will be converted to -13445.
     * @param pAmount decimal value to be shifted.
     * @param pCurrency
     * @return the long value of the shifted amount, formated as string
     */
    public String getNegativeMonetaryAmountAsString(double pAmount, Currency pCurrency);

    /**
     * Retrieve the long value of the monetary amount of the specified amount. Example €123.45 will become 123.
     * This returns the currency value without shifting the decimals. It just removes the decimal fractions.
     * @param pAmount amount to be stored.
     * @param pCurrency
     * @return the long value of the specified amount.
     */
    public String getMonetaryAmountWithoutShiftingAsString(double pAmount, Currency pCurrency);

    /**
     * the CurrencyDTO with ID, code and description
     * @param pLetterCode ISO letter code
     * @return the currency which belongs to the letter code.
     */
    public CurrencyDTO getCurrencyDTO(String pLetterCode);
    
    /**
     * the subscriber number of SDP (KD6) format to international format
     * @param pSubscriberNumber
     * @return the formated number
     */
    public String converSDPToInternationalFormat(String pSubscriberNumber);

    /**
     * the subscriber number of international to SDP (KD6) format
     * @param pDirectoryNumber directory number.
     * @return the formated number
     */
    public String convertInternationalToSDPNumberFormat(String pDirectoryNumber);

    /**
     * the subscriber number of AIR to international format
     * @param pSubscriberNumber
     * @return the formated number
     */
    public String converAIRToInternationalFormat(String pSubscriberNumber);

    /**
     * the subscriber number of international to AIR format
     * @param pDirectoryNumber directory number.
     * @return the formated number
     */
    public String convertInternationalToAIRNumberFormat(String pDirectoryNumber);


    /**
     * the subscriber number of VS (KD6) format to international format
     * @param pSubscriberNumber
     * @return the formated number
     */
    public String converVSToInternationalFormat(String pSubscriberNumber);

    /**
     * the subscriber number of international to VS (KD6) format
     * @param pDirectoryNumber directory number.
     * @return the formated number
     */
    public String convertInternationalToVSNumberFormat(String pDirectoryNumber);
    
    /**
     * the subscriber number of FAF (KD6) format to international format
     * @param pSubscriberNumber
     * @return the formated number
     */
    public String convertFAFToInternationalFormat(String pSubscriberNumber);

    /**
     * the subscriber number of international to FAF (KD6) format
     * @param pDirectoryNumber directory number.
     * @return the formated number
     */
    public String convertInternationalToFAFNumberFormat(String pDirectoryNumber);

}
