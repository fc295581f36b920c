package com.welroro.APAuthentication.bscs_core.external;

/*******************************************************************************

                                    OutputAddressInfoI

Struct as javabean outputvalue for authenticateI() 
*******************************************************************************/

public final class OutputAddressInfoI
{
   /***********************************************************************************
  *  Revision Std Header - Version String
  ***********************************************************************************/

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/external/OutputAddressInfoI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /*****************************************************************************
   *  Attributes
   ******************************************************************************/

    public String streetNo;
    /**
     * The house-number bounds are Strings here, while PStreet maps lower_number_num and
     * upper_number_num with an int null object.
     */
    public String lowerStrNum;
    public String upperStrNum;
    public String street;
    public String zip;
    public String city;
    public String district;
    public String state;
    public String countryCode;
    /**
     * The sort criteria travel as an opaque String; this class never interprets it.
     */
    public String sortCriteria;
    public String taxGeocode;
    public String incCityCode;
    /**
     * A primitive long that starts at 0, so a default-constructed object reads 0 rather than null.
     * 0 cannot be told apart from an explicitly passed 0.
     */
    public long   lastValidationTimestamp = 0;

   /*****************************************************************************
   *  Public
   ******************************************************************************/

    /**
     * construct an uninitialized OutputAddressInfoI object
     */
    public OutputAddressInfoI() {}
  
    /**
     * construct an initialized OutputAddressInfoI object
     *
     * @param _streetNo           houseno
     * @param _lowerStrNum        lowerhousenum
     * @param _upperStrNum        upperhousenum
     * @param _street             street
     * @param _zip                zipcode
     * @param _city               city
     * @param _district           district
     * @param _state              state
     * @param _countryCode        ISO countrycode
     * @param _sortCriteria       sortcriteria
     * @param _taxGeocode         street geocode
     * @param _incCityCode        incityCode 
     * @param _lastValidationTimestamp long timestamp
     *
     */
    public OutputAddressInfoI( String _streetNo,
                               String _lowerStrNum,
                               String _upperStrNum,
                               String _street,
                               String _zip,
                               String _city,
                               String _district,
                               String _state,
                               String _countryCode,
                               String _sortCriteria,
                               String _taxGeocode,
                               String _incCityCode,
                               long   _lastValidationTimestamp )
    {
       // Twelve String parameters in a row are assigned positionally. Swapping two of them, for
       // example lowerStrNum and upperStrNum, still compiles but silently mixes up the fields.
       streetNo           = _streetNo;
       lowerStrNum        = _lowerStrNum;
       upperStrNum        = _upperStrNum;
       street             = _street;
       zip                = _zip;
       city               = _city;
       district           = _district;
       state              = _state;
       countryCode        = _countryCode;
       sortCriteria       = _sortCriteria;
       taxGeocode         = _taxGeocode;
       incCityCode        = _incCityCode;
       // Only this field is primitive. Every other field can be null.
       lastValidationTimestamp = _lastValidationTimestamp;
    }

}
