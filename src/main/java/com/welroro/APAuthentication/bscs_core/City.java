package com.welroro.APAuthentication.bscs_core;

import com.welroro.APAuthentication.bscs_core.external.CityI;
import com.welroro.APAuthentication.bscs_core.persistence.PCity;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * a City domain object represents a single line in 
 * a BSCS database used for address authentication purpose.  
 * 
 */
public class City extends AbstractDomainObject implements CityI {
    public static final String WHAT_ID
        = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/City.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /*
     * Attributes 
     */
    // the city name 
    public String _city;

    // the zip code area for the specific city 
    public String _zip;

    // information, if a street authentication should be used ("X" means street validation).
    public String _streetLookUp;

    /**
     * @com_core_ignore
     * @return schema decriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
        throws ComponentException {
        // The mapping comes from PCity. AddressAuthenticator names _city, _zip and _streetLookUp
        // as query attribute strings, so renaming a field breaks those queries without a compile
        // error.
        return lookupDescriptor(PCity.class);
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
     * Return the zip code. 
     * 
     * @return the zip code. 
     * 
     */
    @Override
    public String getZipI() {
        return _zip;
    }

    /**
     * 
     * Set the city name. 
     * 
     * @param pCity the city name.
     * 
     */
    @Override
    public void setCityI(String pCity) {
        // Setters store the value unchecked; null is accepted.
        _city = pCity;
    }

    /**
     * 
     * Set the zip code. 
     * 
     * @param pZip the zip name. 
     * 
     */
    @Override
    public void setZipI(String pZip) {
        _zip = pZip;
    }

}
