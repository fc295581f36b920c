package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.FinancialInstitutionI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence.PFinancialInstitution;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <br><b>Purpose:</b>
 * <p>FinancialInstitution is the abstract realization of the FinancialInstitutionI
 * and holds the data common to all financial institutions.
 *
 * @see FinancialInstitutionI
 */
public abstract class FinancialInstitution extends AbstractDomainObject implements
                                                                       FinancialInstitutionI {

    /**
     * Version identification string
     */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/FinancialInstitution.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    // ***********************************************************************************
    // ABSTRACT METHODS
    // ***********************************************************************************

    /**
     * Authorize PaymentArrangement for customer.
     *
     * @param pParty reference to the customer/party to which the payment arrangement is assigned
     * @param pPaymentArrangement the payment arrangement to validate
     * @return data of the agreed arrangement
     * @throws ComponentException internal errors.
     * @throws ValidationException validation errors.
     */
    public abstract PaymentTypeAuthorizationI authorizePaymentArrangement( PartyI pParty,
                                                                           PaymentArrangementI pPaymentArrangement )
        throws ComponentException, ValidationException;

    /**
     * Definition of the relational database descriptor for the corresponding domain class.
     *
     * @return descriptor for the mapping between the corresponding domain class and the database
     * @throws ComponentException customizing errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The database mapping is defined in PFinancialInstitution. Subclasses such as
        // BankInstitute and CreditCardCompany look up their own definitions.
        return lookupDescriptor( PFinancialInstitution.class);
    }

    /**
     * Returns the digits contained in the given string. All whitespaces will be merged.
     *
     * @param pLine string to parse.
     * @return the digits of the line.
     */
    public String digitPartOf(String pLine) {
        // Keeps the digits in order. Each run of whitespace becomes one character, and every other
        // character is dropped. Letters do not end a whitespace run. For example, "Main St 12 b"
        // gives " 12". A null line throws NullPointerException.
        StringBuffer digitStr = new StringBuffer();
        boolean prevWs = false;
        for (int i = 0; i < pLine.length(); i++) {
            char c = pLine.charAt(i);
            if (Character.isDigit(c)) {
                digitStr.append(c);
                prevWs = false;
            } else if (Character.isWhitespace(c) && !prevWs) {
                digitStr.append(c);
                prevWs = true;
            }
        }
        // Only a trailing whitespace is cut off. A leading one stays, as in " 12".
        if (prevWs)
            digitStr.setLength(digitStr.length()-1);

        return digitStr.toString();
    }

    /**
     * Primary key.
     */
    protected long _id = Long.MIN_VALUE;

    /**
     * Short Description
     */
    protected String _code = "";

    /**
     * Long Description
     */
    protected String _name = "";

    /**
     * Address data. ZIP Code
     */
    protected String _zip = "";

    /**
     * Address data. City
     */
    protected String _city = "";

    /**
     * Address data. Street
     */
    protected String _street = "";

    /**
     * Address data. House No
     */
    protected String _streetNo = "";

    /**
     * Address data. State
     */
    protected String _state = "";

    /**
     * Address data. County
     */
    protected String _county = "";

    /**
     * Address data. Country
     */
    protected ValueHolderInterface _country = new ValueHolder();
    /**
     * Default flag.
     */
    protected String _default = "";

    /**
     * inserted by user.
     */
    protected String _insertedByUser = "";

    /**
     * Changed by user.
     */
    protected String _username = "";

    /**
     * create date.
     */
    protected Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * modify date.
     */
    protected Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * record version.
     */
    protected BigDecimal _recordVersion = INIT_REC_VERSION;

    /**
     * Business unit id.
     */
    protected long _businessUnitId = Long.MIN_VALUE;

    /**
     * Line 1 is the name, line 2 the county, line 3 "street number", and line 4 "zip city". Any
     * other number falls through to the default branch and gives "". State and country appear in
     * no line.
     */
    @Override
    public String getAddressLineI(short pNumber) {
        // Address line - can't get country.

    if ( (pNumber < 1) && (pNumber > 4) ){
            return null;
        }

        switch (pNumber) {
        	case 1 : return getNameI();
        	case 2 : return getCountyI();
        	// The space is always inserted, so an empty street and an empty number still give " ".
        	case 3 : return getStreetI() + ' ' + getStreetNoI();
        	case 4 : return getZipI() + ' ' + getCityI();
        	default : return "";
        }
    }

    @Override
    public String getCityI() {
        return _city;
    }

    @Override
    public CountryI getCountryI() throws ComponentException, ValidationException {
        // The country is held in a value holder and fetched through FWValueHolder when this getter
        // is called.
        return (CountryI) FWValueHolder.getValue( _country );
    }

    @Override
    public String getCountyI() {
        return _county;
    }

    @Override
    public long getCreationDateI() {
        // An unset date holds NullConversion.TIMESTAMP_NULL_VALUE, and that value is what gets
        // converted.
        return CAASTimeConverter.toCAASTime( _creationDate );
    }

    @Override
    public long getIDI() {
        return _id;
    }

    @Override
    public long getModificationDateI() throws ComponentException {
        return CAASTimeConverter.toCAASTime(_modificationDate);
    }

    /**
     * get the id of the business unit
     *
     * @return business unit id
     */
    public long getBusinessUnitId() {
        return _businessUnitId;
    }

    @Override
    public String getNameI() {
        return _name;
    }

    @Override
    public String getStateI() {
        return _state;
    }

    @Override
    public String getStreetI() {
        return _street;
    }

    @Override
    public String getStreetNoI() {
        return _streetNo;
    }

    @Override
    public String getUsernameI() {
        return _username;
    }

    @Override
    public String getZipI() {
        return _zip;
    }

    @Override
    public boolean isDefaultI() {
        // Only the exact string "X" means default. The initial "" means not default.
        return "X".equals( _default );
    }

    @Override
    public boolean isInsertedByUserI() {
        // The flag is "X" after setCodeI, setCountryI or setIsDefaultI, or after the setters in
        // BankInstitute.
        return "X".equals( _insertedByUser );
    }

    /**
     * Returns letters and whitespace is result string contains no consecutive whitespaces.
     *
     * @param pLine string to parse.
     * @return the letters of the line.
     */
    public String letterPartOf(String pLine) {
        // This mirrors digitPartOf but keeps letters. "Main St 12 b" gives "Main St b", because
        // the digits are dropped and the spaces around them collapse into one.
        StringBuffer letterStr = new StringBuffer();
        boolean prevWs = false;
        for (int i = 0; i < pLine.length(); i++) {
            char c = pLine.charAt(i);
            if (Character.isLetter(c)) {
                letterStr.append(c);
                prevWs = false;
            } else if (Character.isWhitespace(c)) {
                if (!prevWs)
                    letterStr.append(c);
                prevWs = true;
            }
        }
        // Only a trailing whitespace is removed. "12345 Springfield" keeps its leading space and
        // gives " Springfield".
        if (prevWs)
            letterStr.setLength(letterStr.length()-1);

        return letterStr.toString();
    }

    /**
     * This is the inverse of getAddressLineI, but it is not lossless. Lines 3 and 4 are split into
     * digit and letter parts. Unlike the getter, an unknown line number throws
     * ValidationException.
     */
    @Override
    public void setAddressLineI(short pNumber, String pLine) throws ValidationException {
        // Line info - can't set the country.

    switch (pNumber) {
            case 1 : setNameI(pLine); break;
            case 2 : setCountyI(pLine); break;
            case 3 :
                // "Main Street 12" gives street "Main Street" and number " 12". So reading the
                // line back gives "Main Street  12", with two spaces.
                String streetNo = digitPartOf(pLine);
                String street = letterPartOf(pLine);
                setStreetI(street);
                setStreetNoI(streetNo);
                break;
            case 4 :
                // "12345 Springfield" gives zip "12345" and city " Springfield". Digits inside a
                // city name would move into the zip.
                String zip = digitPartOf(pLine);
                String city = letterPartOf(pLine);
                setZipI(zip);
                setCityI(city);
                break;
            default : throw new ValidationException("Accounting.Parameter.ParameterNoValid",
                                        new Object[] {"setAddressLineI"});
        }

    }

    @Override
    public void setCityI(String pCity) {
        // The plain address setters do not set _insertedByUser. Only the code, country and default
        // setters here mark the institute.
        _city = pCity;
    }

    @Override
    public void setCountryI(CountryI pCountry) throws ComponentException {
        // Set country.
        FWValueHolder.setValue( _country, pCountry, this );
        // Setting the country marks the institute as inserted by user.
        _insertedByUser = "X";
    }

    @Override
    public void setCountyI(String pCounty) {
        _county = pCounty;
    }

    @Override
    public void setIsDefaultI(boolean pDefault) {
        // The flag is stored as "X" or "", matching the check in isDefaultI.
        _default = pDefault ? "X" : "";
        _insertedByUser = "X";
    }

    @Override
    public void setNameI(String pName) {
        _name = pName;
    }

    @Override
    public void setStateI(String pState) {
        _state = pState;
    }

    @Override
    public void setStreetI(String pStreet) {
        _street = pStreet;
    }

    @Override
    public void setStreetNoI(String pStreetNo) {
        _streetNo = pStreetNo;
    }

    @Override
    public void setZipI(String pZip) {
        _zip = pZip;
    }

    /**
     * validate paymentArrangement for customer.
     * @param pParty BO Party .
     * @param pPaymentArrangement BO PaymentArrangement .
     * @return true if the payment arrangement is valid
     */
    public abstract boolean validatePaymentArrangement( PartyI pParty, PaymentArrangementI pPaymentArrangement )
        throws ComponentException, ValidationException;
    
    @Override
    public void setCodeI(String pCode) throws ComponentException {
        // Changing the code also marks the institute as inserted by user.
        _code = pCode;
        _insertedByUser = "X";
    }
    
    @Override
    public String getCodeI() {
        return _code;
    }

}
