package com.welroro.APAuthentication.bscs_core.external;

/*******************************************************************************

                                    InputAddressInfoI

Struct as javabean inputvalue for authenticateI() 
*******************************************************************************/

public final class InputAddressInfoI
{
  /***********************************************************************************
  *  Revision Std Header - Version String
  ***********************************************************************************/

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/external/InputAddressInfoI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /*****************************************************************************
    *  Attributes
    ******************************************************************************/

    public String streetNo;
    /**
     * House number and street are separate fields. streetNo is a String, so a value such as "12a"
     * fits.
     */
    public String street;
    public String zip;
    public String city;
    public String state;
    /**
     * The country code is stored unchecked. Any format rule is left to whatever consumes this
     * object.
     */
    public String countryCode;

    /*****************************************************************************
    *  Public
    ******************************************************************************/

    /**
     * constructs the InputAddressInfoI object with default values
     */
    public InputAddressInfoI() {}
  
    /**
     * constructs the InputAddressInfoI object
     *
     * @param _streetNo     houseno
     * @param _street       street
     * @param _zip          zip
     * @param _city         city
     * @param _state        state
     * @param _countryCode  countrycode
     */
    public InputAddressInfoI( String _streetNo,
                              String _street,
                              String _zip,
                              String _city,
                              String _state,
                              String _countryCode )
    {
        // All six arguments are stored as given, in parameter order. Nothing is trimmed or
        // null-checked. The no-argument constructor leaves every field null.
        streetNo     = _streetNo;
        street       = _street;
        zip          = _zip;
        city         = _city;
        state        = _state;
        countryCode  = _countryCode;
    }

}
