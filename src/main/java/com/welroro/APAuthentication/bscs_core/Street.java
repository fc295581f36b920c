package com.welroro.APAuthentication.bscs_core;

import com.welroro.APAuthentication.bscs_core.external.StreetI;
import com.welroro.APAuthentication.bscs_core.persistence.PStreet;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * A <code>street</code> represents a persistent domain object with 
 * 
 * <ul> 
 *     <li>the city and </li> 
 *     <li>the (unique) street name as well as </li> 
 *     <li>the corresponding zip code.</li> 
 *     <li>optionally the major street district </li> 
 *     <li>optionally the lower street number and </li>
 *     <li>optionally the upper street number. </li>
 * </ul>
 * 
 */
public class Street extends AbstractDomainObject implements StreetI {
    public static final String WHAT_ID
        = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/Street.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /*
     * Attributes 
     */
    // the city name
    protected String _city;

    // the (unique) street name 
    protected String _street;

    // the zip code 
    protected String _zip;

    // the major district 
    protected String _district;

    // the optional lower street number 
    protected int _lowerNumber;

    // the optional upper street number 
    protected int _upperNumber;

    /**
     * @com_core_ignore
     * @return schema decriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
        throws ComponentException {
        // The mapping comes from PStreet. AddressAuthenticator names _city, _zip, _street,
        // _district, _lowerNumber and _upperNumber as query attribute strings, so renaming a field
        // breaks those queries without a compile error.
        return lookupDescriptor(PStreet.class);
    }

    /**
     * 
     * Return the city name. 
     * 
     * @return the city name. 
     * 
     */
    @Override
    public String getCityI() {
        return _city;
    }

    /**
     * 
     * Return the major district name. 
     * 
     * @return the major district name. 
     * 
     */
    @Override
    public String getDistrictI() {
        return _district;
    }

    /**
     * 
     * Return the lower street number 
     * 
     *  @return the lower street number. 
     * 
     */
    @Override
    public String getLowerNumberI() {
        // The int field cannot hold null. The value NullConversion treats as the int null stands
        // for an absent number and is returned as an empty string.
        if (NullConversion.isNull(_lowerNumber)) {
            return "";
        }
        else {
            return String.valueOf(_lowerNumber);
        }
    }

    /**
     * 
     * Return the street name
     * 
     * @return the street name.
     * 
     */
    @Override
    public String getStreetI() {
        return _street;
    }

    /**
     * 
     * Return the upper street number
     * 
     * @return the upper street number. 
     * 
     */
    @Override
    public String getUpperNumberI() {
        // Same null handling as the lower number: the int null value becomes an empty string.
        if (NullConversion.isNull(_upperNumber)) {
            return "";
        }
        else {
            return String.valueOf(_upperNumber);
        }
    }

    /**
     * 
     * Return the zip code in the defined city
     * 
     * @return the zip code in the defined city.
     * 
     */
    @Override
    public String getZipI() {
        return _zip;
    }

    /**
     * 
     * Set the city name 
     * 
     *  @param pCity the city name to set. 
     */
    @Override
    public void setCityI(String pCity) {
        _city = pCity;
    }

    /**
     * 
     * Set the major district name.
     * 
     * @param pDistrict the major district name to set. 
     * 
     */
    @Override
    public void setDistrictI(String pDistrict) {
        _district = pDistrict;
    }

    /**
     * 
     * Set the lower street number 
     * 
     * @param pLowerNum the lower street number to set. 
     * 
     */
    @Override
    public void setLowerNumberI(String pLowerNum) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text. So
        // the empty string returned for an absent number cannot be passed back through this
        // setter.
        _lowerNumber = Integer.parseInt(pLowerNum);
    }

    /**
     * 
     * Set the street name 
     * 
     *  @param pStreet the street name to set. 
     * 
     */
    @Override
    public void setStreetI(String pStreet) {
        _street = pStreet;
    }

    /**
     * 
     * set the upper street number 
     * 
     * @param pUpperNum the upper street number to set. 
     * 
     */
    @Override
    public void setUpperNumberI(String pUpperNum) {
        // Same parsing as setLowerNumberI; empty or non-numeric text throws NumberFormatException.
        _upperNumber = Integer.parseInt(pUpperNum);
    }

    /**
     * 
     * Set the zip code 
     * 
     * @param pZip the zip code to set. 
     * 
     */
    @Override
    public void setZipI(String pZip) {
        _zip = pZip;
    }
}
