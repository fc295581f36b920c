/*
 * Carries a postal address as six free-form text lines and is the value type returned by
 * generateISOPostalAddressI. It is a final data holder with public mutable fields and no
 * behaviour. Whoever fills it decides which line holds which part of the address.
 */
package com.welroro.APAuthentication.bscs_core.external;

/*******************************************************************************

                                  ISOPostalAddressInfoI

Struct as javabean returned from generateISOPostalAddressI() 
*******************************************************************************/

public final class ISOPostalAddressInfoI
{
   /***********************************************************************************
  *  Revision Std Header - Version String
  ***********************************************************************************/

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/external/ISOPostalAddressInfoI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /*****************************************************************************
    *  Attributes
    ******************************************************************************/

    public String addrLine1;
    public String addrLine2;
    public String addrLine3;
    public String addrLine4;
    public String addrLine5;
    public String addrLine6;

    /*****************************************************************************
    *  Public
    ******************************************************************************/

    public ISOPostalAddressInfoI() {}
  
    /**
     * Assigns the six arguments to the six lines in the same order, so swapping arguments moves
     * text between lines without any error. The no-argument constructor instead leaves every line
     * null.
     */
    public ISOPostalAddressInfoI( String _addrLine1,
                                  String _addrLine2,
                                  String _addrLine3,
                                  String _addrLine4,
                                  String _addrLine5,
                                  String _addrLine6 )
    {
        addrLine1 = _addrLine1;
        addrLine2 = _addrLine2;
        addrLine3 = _addrLine3;
        addrLine4 = _addrLine4;
        addrLine5 = _addrLine5;
        addrLine6 = _addrLine6;
    }

}
