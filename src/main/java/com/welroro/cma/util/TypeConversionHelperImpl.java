package com.welroro.cma.util;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.SDPNumberFormat;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.common.currency.ICurrency;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.remoting.dto.CurrencyDTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.resource.manager.IResourceManager;
import com.welroro.cma.topology.manager.ITopologyManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Implements the TypeConversionHelper.
 * 
 */

@Component("typeConversionHelper")
public class TypeConversionHelperImpl implements TypeConversionHelper {
    /**
     * Work in Change Identification string (WHAT)
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/" + "java/com/welroro/cma/util/TypeConversionHelperImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Runtime logger. Shared with framework
     */
    protected static final Logger _logger = Logger.getLogger("SystemLog");

    /**
     * Source of the network whose E.164 country and destination codes are added or removed by
     * every number conversion, whatever the format source.
     */
    private ITopologyManager _topologyManager;

    private IResourceManager _resourceManager;

    /**
     * Determines the current home currency monetary amount. Dto will be null when string is not a number
     *
     * @param pAmountInHomeCurrency
     * @param pTimeStamp
     *            If null consider the current date.
     * @return the monetary amount as DTO
     */
    @Override
    public MonetaryValueDTO getMonetaryAmount(String pAmountInHomeCurrency, Date pTimeStamp) {
        // Long.parseLong throws NumberFormatException for null as well, so a null, blank or
        // decimal amount returns null here.
        long longCreditValue = 0;
        try {
            longCreditValue = Long.parseLong(pAmountInHomeCurrency);
        } catch (NumberFormatException nfe) {
            return null;
        }
        // The timestamp picks which home currency applies; null means the current time.
        Date convTimeStamp = null == pTimeStamp ? Calendar.getInstance().getTime() : pTimeStamp;
        CurrencyI homeCurrency = CurrencyAdministrator.getInstance().getHomeCurrencyI(convTimeStamp);
        short noOfDec = homeCurrency.getCurrentNumberOfDecimalsI();
        BigDecimal decimal = BigDecimal.valueOf(longCreditValue);
        // Dividing by a power of ten always terminates, so no rounding context is needed. Example:
        // 12350 with 2 decimals gives 123.5; with 0 decimals the value is unchanged.
        decimal = decimal.divide(BigDecimal.valueOf(Math.pow(10, noOfDec)));
        return new MonetaryValueDTO(decimal, homeCurrency.getLetterCodeI(), homeCurrency.getIDI());
    }

    /**
     * Determines the current home currency monetary amount as double. Double will be null when string is not a
     * number
     *
     * @param pAmountInHomeCurrency
     * @param pTimeStamp
     *            If null consider the current date.
     * @return the monetary amount as double
     */
    @Override
    public Double getMonetaryAmountAsDouble(String pAmountInHomeCurrency, Date pTimeStamp) {
        // Null is passed through, so a non-numeric amount gives null rather than 0.
        MonetaryValueDTO monValue = getMonetaryAmount(pAmountInHomeCurrency, pTimeStamp);
        if (null == monValue) {
            return null;
        }

        return monValue.getAmount().doubleValue();
    }

    /**
     * Convert a monetary amount as string to DTO without shifting decimals. Example: $123.50 will be converted to
     * $123.50.
     *
     * @param pAmount
     * @param pCurrency
     * @return
     */
    @Override
    public MonetaryValueDTO getMonetaryAmountWithoutShifting(String pAmount, String pCurrency) {
        double doubleCreditValue;
        try {
            // Accepts decimal text such as "123.50", which the shifting variants reject. A null
            // amount is not caught: parseDouble throws NullPointerException, not
            // NumberFormatException.
            doubleCreditValue = Double.parseDouble(pAmount);
        } catch (NumberFormatException nfe) {
            return null;
        }
        CurrencyI currency = CurrencyAdministrator.getInstance().getCurrencyFromCodeI(pCurrency);
        // valueOf uses the shortest decimal form of the double, so 123.5 stays 123.5 and does not
        // become its long binary expansion.
        BigDecimal decimal = BigDecimal.valueOf(doubleCreditValue);
        return new MonetaryValueDTO(decimal, currency.getLetterCodeI(), currency.getIDI());
    }

    /**
     * Get the amount and the currency of an entry of the extracted event. The amount is decimal value shifted by the
     * currency decimals. Example 12350 in £ will be converted to £123.50. JPY 234 will be converted to 234 because for
     * JPY the number of decimals is 0.
     *
     * @param pAmount
     * @param pCurrency
     * @return the monetary amount shifted by the currency decimals. When the amount format is not a number null is
     *         returned.
     */
    @Override
    public MonetaryValueDTO getMonetaryAmount(String pAmount, String pCurrency) {
        long longCreditValue = 0;
        try {
            longCreditValue = Long.parseLong(pAmount);
        } catch (NumberFormatException nfe) {
            return null;
        }

        // Only the currency is looked up by letter code; the decimals used are that currency's
        // current ones.
        CurrencyI currency = CurrencyAdministrator.getInstance().getCurrencyFromCodeI(pCurrency);
        short noOfDec = currency.getCurrentNumberOfDecimalsI();
        BigDecimal decimal = BigDecimal.valueOf(longCreditValue);
        decimal = decimal.divide(BigDecimal.valueOf(Math.pow(10, noOfDec)));
        return new MonetaryValueDTO(decimal, currency.getLetterCodeI(), currency.getIDI());
    }

    /**
     * Get the amount and the currency of an entry of the extracted event. The amount is decimal value shifted by the
     * currency decimals. Example 12350 in £ will be converted to £123.50. JPY 234 will be converted to 234 because for
     * JPY the number of decimals is 0.
     *
     * @param pAmount
     * @param pCurrency
     * @return the monetary amount shifted by the currency decimals. When the amount format is not a number null is
     *         returned.
     */
    @Override
    public MonetaryValueDTO getMonetaryAmount(String pAmount, ICurrency pCurrency) {
        long longCreditValue = 0;
        try {
            longCreditValue = Long.parseLong(pAmount);
        } catch (NumberFormatException nfe) {
            return null;
        }

        short noOfDec = pCurrency.getNumberOfDecimals();
        BigDecimal decimal = BigDecimal.valueOf(longCreditValue);
        decimal = decimal.divide(BigDecimal.valueOf(Math.pow(10, noOfDec)));
        return new MonetaryValueDTO(decimal, pCurrency.getLetterCode(), pCurrency.getId());
    }

    /**
     * Get the amount and the curency of an entry of the extracted event. The amount is decimal value shifted by the
     * currency decimals. Example £123.50 will be converted to 12350. JPY 234 will be converted to 234 because for JPY
     * the number of decimals is 0.
     *
     * @param pAmount
     * @param pCurrency
     * @return the monetary amount shifted by the currency decimals.
     */
    @Override
    public Integer getMonetaryAmountAsInteger(double pAmount, Currency pCurrency) {
        // The long is narrowed to int, so only results within int range come back unchanged.
        return (int) getMonetaryAmountAs_long(pAmount, pCurrency);
    }

    /**
     * Retrieve the long value of the monetary amount.
     *
     * @param pAmount
     *            decimal value to be shifted.
     * @param pCurrency
     * @return the long value of the shifted amount
     */
    private long getMonetaryAmountAs_long(double pAmount, Currency pCurrency) {
        // Shift the decimal point by the number of decimals of the currency
        short noOfDec = pCurrency.getNumberOfDecimals();
        // valueOf keeps the short decimal form, so 123.45 shifts to exactly 12345.
        BigDecimal decimal = BigDecimal.valueOf(pAmount);
        // Moves the decimal point right by the currency decimals: 123.45 with 2 gives 12345.
        decimal = decimal.scaleByPowerOfTen(noOfDec);
        // longValue drops any remaining fraction toward zero: 123.456 with 2 decimals gives 12345,
        // and -1.239 gives -123.
        return decimal.longValue();
    }

    /**
     * Retrieve the long value of the monetary amount shifted by the number of decimals of the specified currency.
     * Example 123.45 will be converted to 12345.
     *
     * @param pAmount
     *            the amount to be stored.
     * @param pCurrency
     * @return the long value of the shifted amount
     */

    @Override
    public Long getMonetaryAmountAsLong(double pAmount, Currency pCurrency) {
        return getMonetaryAmountAs_long(pAmount, pCurrency);
    }

    /**
     * Returns the monetary amount shifted based on the currency indicator. Example €134.45 will be converted to 13445.
     *
     * @param pAmount
     *            decimal value to be shifted.
     * @param pCurrency
     * @return the long value of the shifted amount, formated as string
     */
    @Override
    public String getMonetaryAmountAsString(double pAmount, Currency pCurrency) {
        return Long.toString(getMonetaryAmountAs_long(pAmount, pCurrency));
    }

    /**
     * Returns the negative amount for a given monetary amount and currency.
     * Example €134.45 will be converted to -13445.
     *
     * @param pAmount
     *            decimal value to be shifted.
     * @param pCurrency
     * @return the long value of the shifted amount, formated as string
     */
    @Override
    public String getNegativeMonetaryAmountAsString(double pAmount, Currency pCurrency) {
        // Negation happens after shifting, so a negative input gives a positive string: -134.45
        // with 2 decimals gives "13445".
        return Long.toString(-1 * getMonetaryAmountAs_long(pAmount, pCurrency));
    }

    /**
     * Retrieve the long value of the monetary amount of the specified amount. Example €123.45 will become 123. This
     * returns the currency value without shifting the decimals. It just removes the decimal fractions.
     *
     * @param pAmount
     *            the amount used for the conversion.
     * @param pCurrency
     * @return the long value of the specified amount.
     */
    @Override
    public String getMonetaryAmountWithoutShiftingAsString(double pAmount, Currency pCurrency) {
        // The double goes to text and back, and the currency supplies only its letter code.
        // Decimals are never applied, and the fraction is dropped toward zero: 123.99 gives "123".
        return Long
                .toString(getMonetaryAmountWithoutShifting(String.valueOf(pAmount), pCurrency.getLetterCodeI()).getAmount()
                        .longValue());
    }

    /**
     * The currency DTO of the specified currency code.
     *
     * @param pLetterCode
     *            ISO letter code
     * @return the currency which belongs to the letter code.
     */
    @Override
    public CurrencyDTO getCurrencyDTO(String pLetterCode) {
        // The DTO id comes from getId, and the code and description come from the I-suffixed
        // getters.
        CurrencyI currency = CurrencyAdministrator.getInstance().getCurrencyFromCodeI(pLetterCode);
        CurrencyDTO dto = new CurrencyDTO();
        dto.setId(currency.getId());
        dto.setCode(currency.getLetterCodeI());
        dto.setDescription(currency.getNameI());
        return dto;
    }

    /**
     * Convert the subscriber number of SDP (KD6) format to international format. Depending on the number format the
     * E.164 country code and national destination code of the SDP network are added to the number.
     *
     * @param pSubscriberNumber
     * @return the formated number
     */
    @Override
    public String converSDPToInternationalFormat(String pSubscriberNumber) {
        if (pSubscriberNumber == null) {
            return null;
        }
        // A missing format is only logged; the conversion below then returns the number unchanged.
        SDPNumberFormat numberFormat = SystemConfiguration.getSDPNumberFormat();
        if (numberFormat == null) {
            _logger.warning("Number format of SDP is not specified. See " + "BSCSPROJECT_ALL.SDP_NF" );
        }
		// The network is fetched before the format is consulted. If no SDP network is configured,
		// getSDPNetwork throws even when the format is null or INTERNATIONAL.
		NetworkI network = _topologyManager.getSDPNetwork();
        String result = convertToInternationFormat(pSubscriberNumber, numberFormat, network);
        // The guard keeps the message from being built when FINEST is off.
        if (_logger.isLoggable(Level.FINEST)) {
        	_logger.finest("converted number '"+pSubscriberNumber+"' using number format "  + ((numberFormat==null)?"null":numberFormat.getValue()) + " to '"+result+"'");
        }
        return result;
    }

    /**
     * Convert the directory number to SDP (KD6) number format. Depending on the number format the E.164 country code
     * and national destination code of the SDP network are removed from the number.
     *
     * @param pDirectoryNumber
     *            directory number.
     * @return the formated number
     */
    @Override
    public String convertInternationalToSDPNumberFormat(String pDirectoryNumber) {
        if (pDirectoryNumber == null) {
            return null;
        }
        SDPNumberFormat numberFormat = SystemConfiguration.getSDPNumberFormat();
        if (numberFormat == null) {
            _logger.warning("Number format of SDP is not specified. See " + "BSCSPROJECT_ALL.SDP_NF" );
        }
        // Same order as the reverse direction: a missing SDP network throws before the format is
        // applied.
        NetworkI network = _topologyManager.getSDPNetwork();
        return convertFromInternationalFormat(pDirectoryNumber, numberFormat, network);
    }

    /**
     * Convert the subscriber number of AIR to international format. Depending on the number format the E.164 country
     * code and national destination code of the SDP network are added to the number.
     *
     * @param pSubscriberNumber
     * @return the formated number
     */
    @Override
    public String converAIRToInternationalFormat(String pSubscriberNumber) {
        if (pSubscriberNumber == null) {
            return null;
        }
        // AIR, VS and FAF read their own format setting, but all of them use the SDP network's
        // codes.
        SDPNumberFormat numberFormat = SystemConfiguration.getAIRNumberFormat();
        if (numberFormat == null) {
            _logger.warning("Number format of AIR is not specified. See "
                    + "BSCSPROJECT_ALL.AIR_NF" );
        }
        return convertToInternationFormat(pSubscriberNumber, numberFormat, _topologyManager.getSDPNetwork());
    }

    /**
     * Convert the directory number to AIR number format. Depending on the number format the E.164 country code and
     * national destination code of the SDP network are removed from the number.
     *
     * @param pDirectoryNumber
     *            directory number.
     * @return the formated number
     */
    @Override
    public String convertInternationalToAIRNumberFormat(String pDirectoryNumber) {
        if (pDirectoryNumber == null) {
            return null;
        }
        SDPNumberFormat numberFormat = SystemConfiguration.getAIRNumberFormat();
        if (numberFormat == null) {
            _logger.warning("Number format of AIR is not specified. See "
                    + "BSCSPROJECT_ALL.AIR_NF" );
        }
        return convertFromInternationalFormat(pDirectoryNumber, numberFormat, _topologyManager.getSDPNetwork());
    }

    /**
     * Convert the subscriber number of VS (KD6) format to international format. Depending on the number format the
     * E.164 country code and national destination code of the SDP network are added to the number.
     *
     * @param pSubscriberNumber
     * @return the formated number
     */
    @Override
    public String converVSToInternationalFormat(String pSubscriberNumber) {
        if (pSubscriberNumber == null) {
            return null;
        }
        SDPNumberFormat numberFormat = SystemConfiguration.getVSNumberFormat();
        if (numberFormat == null) {
            _logger.warning("Number format of VS is not specified. See " + "BSCSPROJECT_ALL.VS_NF" );
        }
        return convertToInternationFormat(pSubscriberNumber, numberFormat, _topologyManager.getSDPNetwork());
    }

    /**
     * Convert the directory number to VS (KD6) number format. Depending on the number format the E.164 country code
     * and national destination code of the SDP network are removed from the number.
     *
     * @param pDirectoryNumber
     *            directory number.
     * @return the formated number
     */
    @Override
    public String convertInternationalToVSNumberFormat(String pDirectoryNumber) {
        if (pDirectoryNumber == null) {
            return null;
        }
        SDPNumberFormat numberFormat = SystemConfiguration.getVSNumberFormat();
        if (numberFormat == null) {
            _logger.warning("Number format of VS is not specified. See " + "BSCSPROJECT_ALL.VS_NF" );
        }
        return convertFromInternationalFormat(pDirectoryNumber, numberFormat, _topologyManager.getSDPNetwork());
    }

    /**
     * Turns a number in the given format into international form. A null format or a null network
     * returns the input unchanged; a format value not handled below returns null.
     */
    private String convertToInternationFormat(String pSubscriberNumber, SDPNumberFormat numberFormat,
            NetworkI network) {
        if (numberFormat == null) {
            return pSubscriberNumber;
        }
        String internationalFormat = null;
        // INTERNATIONAL needs no network codes, so it returns before the network check.
        if (SDPNumberFormat.INTERNATIONAL == numberFormat) {
            internationalFormat = pSubscriberNumber;
            return internationalFormat;
        }
        // Only reached with an ITopologyManager that returns null; TopologyManagerImpl throws
        // instead.
        if (network == null) {
            _logger.warning("Network of charging system is not configured in the database. See MPDPLTAB.CS_FLAG");
            return pSubscriberNumber;
        }
        ResourceRegulationI numberingPlan =  _resourceManager.getResourceRegulation("E.164");
        if (SDPNumberFormat.NATIONAL_WITH_NAC == numberFormat) {
            String countryCode = network.getCountryCodeI(numberingPlan);
            String nationalAccessCode = network.getNationalAccessCodeI(numberingPlan);
            // As many leading characters as the access code has are taken as the access code.
            // Example: country code "33", number "0612345678" gives "33612345678". With no access
            // code configured nothing is removed. With a number shorter than the access code,
            // substring throws.
            internationalFormat = countryCode
                    + (NullConversion.isNull(nationalAccessCode) ? pSubscriberNumber
                            : pSubscriberNumber.substring(nationalAccessCode.length()));
        } else if (SDPNumberFormat.NATIONAL_WITH_NDC == numberFormat) {
            String countryCode = network.getCountryCodeI(numberingPlan);
            internationalFormat = countryCode + pSubscriberNumber;
        } else if (SDPNumberFormat.SUBSCRIBER == numberFormat) {
            String countryCode = network.getCountryCodeI(numberingPlan);
            String nationalDestCode = network.getNationalDestinationCodeI(numberingPlan);
            // Example: country code "33", destination code "6", number "12345678" gives
            // "33612345678".
            internationalFormat = countryCode + nationalDestCode + pSubscriberNumber;
        }
        return internationalFormat;
    }

    /**
     * Inverse of convertToInternationFormat with the same null rules; a format value not handled
     * below returns null.
     */
    private String convertFromInternationalFormat(String pDirectoryNumber, SDPNumberFormat numberFormat,
            NetworkI network) {
        if (numberFormat == null) {
            return pDirectoryNumber;
        }

        if (network == null) {
            _logger.warning("Network of charging system is not configured in the database. See MPDPLTAB.CS_FLAG");
            return pDirectoryNumber;
        }

        ResourceRegulationI numberingPlan =  _resourceManager.getResourceRegulation("E.164");

        String sdpFormat = null;
        if (SDPNumberFormat.INTERNATIONAL == numberFormat) {
            sdpFormat = pDirectoryNumber;
        } else if (SDPNumberFormat.NATIONAL_WITH_NAC == numberFormat) {
            // Only the length of the country code is used; the leading digits are not compared
            // with it. A number shorter than that length throws StringIndexOutOfBoundsException.
            int countryCodeLength = network.getCountryCodeI(numberingPlan).length();
            String nationalAccessCode = network.getNationalAccessCodeI(numberingPlan);
            // Example: country code "33", access code "0", number "33612345678" gives
            // "0612345678". With no access code only the country code is cut.
            sdpFormat = (NullConversion.isNull(nationalAccessCode) ? "" : nationalAccessCode)
                    + pDirectoryNumber.substring(countryCodeLength);
        } else if (SDPNumberFormat.NATIONAL_WITH_NDC == numberFormat) {
            int countryCodeLength = network.getCountryCodeI(numberingPlan).length();
            sdpFormat = pDirectoryNumber.substring(countryCodeLength);
        } else if (SDPNumberFormat.SUBSCRIBER == numberFormat) {
            int countryCodeLength = network.getCountryCodeI(numberingPlan).length();
            int nationalDestCodeLength = network.getNationalDestinationCodeI(numberingPlan).length();
            // Removes as many characters as the country and destination codes together have:
            // "33612345678" with "33" and "6" gives "12345678".
            sdpFormat = pDirectoryNumber.substring(countryCodeLength + nationalDestCodeLength);
        }
        return sdpFormat;
    }

    /**
     * Convert the subscriber number of FAF format to international format. Depending on the number format the E.164
     * country code and national destination code of the SDP network are added to the number.
     *
     * @param pSubscriberNumber
     * @return the formated number
     */
    @Override
    public String convertFAFToInternationalFormat(String pSubscriberNumber) {
        if (pSubscriberNumber == null) {
            return null;
        }
        SDPNumberFormat numberFormat = SystemConfiguration.getFAFNumberFormat();
        if (numberFormat == null) {
            _logger.warning("Number format of FAF is not specified. See "
                    + "BSCSPROJECT_ALL.FAF_NF" );
        }
        return convertToInternationFormat(pSubscriberNumber, numberFormat, _topologyManager.getSDPNetwork());
    }

    /**
     * Convert the directory number to FAF number format. Depending on the number format the E.164 country code and
     * national destination code of the SDP network are removed from the number.
     *
     * @param pDirectoryNumber
     *            directory number.
     * @return the formated number
     */
     
    @Override
    public String convertInternationalToFAFNumberFormat(String pDirectoryNumber) {
        if (pDirectoryNumber == null) {
            return null;
        }
        SDPNumberFormat numberFormat = SystemConfiguration.getFAFNumberFormat();
        if (numberFormat == null) {
            _logger.warning("Number format of FAF is not specified. See "
                    + "BSCSPROJECT_ALL.FAF_NF" );
        }
        return convertFromInternationalFormat(pDirectoryNumber, numberFormat, _topologyManager.getSDPNetwork());
    }

    /**
     * Injected; both managers are required by every number conversion.
     */
    @Resource
    @Mandatory
    public void setTopologyManager(ITopologyManager pManager) {
        _topologyManager = pManager;
    }
    @Resource
    @Mandatory
    public void setResourceManager(IResourceManager pManager) {
        _resourceManager = pManager;
    }
    
    public ITopologyManager getTopologyManager() {
        return _topologyManager;
    }
    public IResourceManager getResourceManager() {
        return _resourceManager;
    }

}
