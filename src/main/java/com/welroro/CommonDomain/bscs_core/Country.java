/*
 * Represents a read-only country reference record whose fields are filled from persistence and
 * exposed through the CountryI getters. Static helpers load all countries and the default country.
 * After the first successful read, the default country is kept in a volatile field. The name
 * getter goes through translation, the date getters convert stored dates into integer CAAS dates,
 * and isValidPostCodeFormatI checks a value against the country's postal code mask one character
 * at a time.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.CommonDomain.bscs_core.persistence.PCountry;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class Country extends AbstractDomainObject implements CountryI, ReferenceDataObject, ReadOnlyObject{

	  public static final String WHAT_ID = 
	            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/Country.java, , " +
	            "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	    /**
	     * Defaults mark unset values: empty strings, the null date constant and Long.MIN_VALUE for
	     * the id.
	     */
	    protected String _name = "";
	    protected String _iSOCode = "";
	    protected String _countryCode = "";
	    protected String _iSO2Code = "";
	    protected String _displayFormat = "";
	    protected String _iSOFormat = "";
	    protected Date _modificationDate = NullConversion.DATE_NULL_VALUE;
	    protected Date _creationDate = NullConversion.DATE_NULL_VALUE;
	    protected long _ID = Long.MIN_VALUE;
	    protected String _jurdicExtractMethod = "";
	    protected String _jurdicExtractMethodInd = "";
	    protected String _addrValidMethod = "";
	    protected String _addrValidMethodInd = "";
	    protected String _postalCodeFormat = "";
	    
	    public static final String DISPLAYFORMAT_NEWLINE = "|";
	    public static final String DISPLAYFORMAT_TITLE = "title";
	    public static final String DISPLAYFORMAT_NAME = "name";
	    public static final String DISPLAYFORMAT_WHITESPACE = "~";
	    public static final String DISPLAYFORMAT_FIELD_PREFIX = "_";
	    /**
	     * Default country shared by all callers; volatile so a value set by one thread is visible
	     * to others.
	     */
	    protected static volatile CountryI _defCountry;
	    
	    public static RelationalDescriptor descriptor()
	            throws ComponentException
	        {
	            return lookupDescriptor(com.welroro.CommonDomain.bscs_core.persistence.PCountry.class);
	        }
	 
	    public String getAccessCodeI()
	    {
	        // Always returns an empty string; no field backs it.
	        return "";
	    }

	    public String getAddressDisplayFormatI()
	    {
	        return _displayFormat;
	    }

	    public String getAddrValidMethodI()
	    {
	        return _addrValidMethod;
	    }

	    public String getCountryCodeI()
	    {
	        return _countryCode;
	    }

	    public int getCreationDateI()
	    {
	        // Converts the stored creation date into the integer CAAS date form.
	        return CAASDateConverter.toCAASDate(_creationDate);
	    }

	    public static CountryI getDefault()
	        throws ComponentException, ValidationException
	    {
	        // When no country is marked default, logs a warning and throws ComponentException
	        // without setting the cache, so a later call reads again.
	        if(_defCountry == null)
	        {
	            AbstractDomainObjectI country = PCountry.readDefault();
	            if(country == null)
	            {
	                _log.warning("No country marked as default. Please check in table COUNTRY column COUNTRY_DEF");
	                throw new ComponentException("CommonDomain.InternalError", new Object[] {
	                    "Country.getDefaultCountry(): "
	                });
	            }
	            _defCountry = (CountryI)country;
	        }
	        return _defCountry;
	    }

	    public long getIDI()
	    {
	        return _ID;
	    }

	    public String getISO2CodeI()
	    {
	        return _iSO2Code;
	    }

	    public String getISOCodeI()
	    {
	        return _iSOCode;
	    }

	    public String getISOFormatI()
	    {
	        return _iSOFormat;
	    }

	    public String getJurdicExtractMethodI()
	    {
	        return _jurdicExtractMethod;
	    }

	    public int getModificationDateI()
	    {
	        return CAASDateConverter.toCAASDate(_modificationDate);
	    }

	    public String getNameI()
	    {
	        // Passes the stored name to getTranslation under the key name.
	        return getTranslation("name", _name);
	    }

	    public String getPostalCodeFormatI()
	    {
	        return _postalCodeFormat;
	    }

	    public boolean hasAddressValidationMethodI()
	    {
	        // Compares with Y ignoring case; any other indicator, including empty, gives false.
	        return "Y".equalsIgnoreCase(_addrValidMethodInd);
	    }

	    public boolean supportsGeocodeExtractionI()
	    {
	        return "Y".equalsIgnoreCase(_jurdicExtractMethodInd);
	    }

	    @SuppressWarnings("unchecked")
	    public static Vector<Country> getAllCountries()
	        throws ComponentException, ValidationException
	    {
	        // Reads every Country through the generic factory; the cast relies on the factory
	        // returning a Vector of Country.
	        return (Vector<Country>)AbstractFactory.readAllObjects(Country.class);
	    }

	    public boolean isValidPostCodeFormatI(String pValue)
	    {
	        String lFormat = getPostalCodeFormatI();
	        // A null value or a null format accepts anything; otherwise the lengths must match
	        // exactly and every position must satisfy its mask character. Example: format 9999 A
	        // accepts 1234 B, rejects 1234 b because b is not upper case, and rejects 123 B on
	        // length.
	        if(pValue == null || NullConversion.isNull(lFormat))
	            return true;
	        int lLength = lFormat.length();
	        if(lLength != pValue.length())
	            return false;
	        // The non-short-circuit &= keeps checking the remaining positions after a failure, but
	        // any single failure leaves the result false.
	        boolean bOK = true;
	        for(int i = 0; i < lLength; i++)
	        {
	            char maskChar = lFormat.charAt(i);
	            char valChar = pValue.charAt(i);
	            switch(maskChar)
	            {
	            case 65: // 'A'
	            case 33: // '!'
	                bOK &= Character.isUpperCase(valChar);
	                break;

	            case 57: // '9'
	                bOK &= Character.isDigit(valChar);
	                break;

	            case 110: // 'n'
	                bOK &= Character.isLetterOrDigit(valChar);
	                break;

	            case 97: // 'a'
	                bOK &= Character.isLetter(valChar);
	                break;

	            case 78: // 'N'
	                bOK &= Character.isUpperCase(valChar) || Character.isDigit(valChar);
	                break;

	            case 88: // 'X'
	                // X matches any character.
	                bOK &= true;
	                break;

	            default:
	                // Any other mask character is a literal that must appear unchanged.
	                bOK &= maskChar == valChar;
	                break;
	            }
	        }

	        return bOK;
	    }

}
