/*
 * Extends AddressI with the fields of a postal address: street and number, ZIP, city, county,
 * state, country, a remark, a sort criterion, a welcome criterion, years lived there, and numbered
 * add-on lines. Add-on lines are reached by a short index through getAddOnI and setAddOnI, and
 * getMaxNumberOfAddOnsI reports how many the implementation supports. PartyI.getPostalAddressI
 * returns this type.
 */
package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Postal address interface
 * 
 * 
 */
public interface PostalAddressI extends AddressI
{
    static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/PostalAddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    String getStreetNoI() throws ComponentException, ValidationException;
    String getStreetI() throws ComponentException, ValidationException;
    String getZIPI() throws ComponentException, ValidationException;
    String getCityI() throws ComponentException, ValidationException;
    String getCountyI() throws ComponentException, ValidationException;
    CountryI getCountryI() throws ComponentException, ValidationException;
    String getStateI() throws ComponentException, ValidationException;
    String getSortCriterionI() throws ComponentException, ValidationException;
    int getWelcomeCriterionI() throws ComponentException, ValidationException;
    /**
     * Duration is held as a whole number of years in an int.
     */
    int getLivingHereSinceYearsI() throws ComponentException, ValidationException;
    void setLivingHereSinceYearsI(int livingHereSince) throws ComponentException, ValidationException;
    void setCountryI(CountryI pCountryI) throws ComponentException, ValidationException;
    void setStreetI(String value) throws ComponentException, ValidationException;
    void setStreetNoI(String value) throws ComponentException, ValidationException;
    /**
     * The index should be checked against getMaxNumberOfAddOnsI before calling; whether numbering
     * starts at 0 or 1 is not fixed by this interface.
     */
    void setAddOnI(short addonNo, String value) throws ComponentException, ValidationException;
    void setZIPI(String value) throws ComponentException, ValidationException;
    void setCityI(String value) throws ComponentException, ValidationException;
    void setCountyI(String value) throws ComponentException, ValidationException;
    void setStateI(String value) throws ComponentException, ValidationException;
    String getAddOnI(short addonNo) throws ComponentException, ValidationException;
    String getRemarkI() throws ComponentException, ValidationException;
    void setRemarkI(String remark) throws ComponentException, ValidationException;
    short getMaxNumberOfAddOnsI() throws ComponentException, ValidationException;
    void setSortCriterionI(String value) throws ComponentException, ValidationException;
    /**
     * Unlike its getter, this setter declares no exceptions.
     */
    void setWelcomeCriterionI(int value);
}
