package com.welroro.APAuthentication.bscs_core.external;

/*******************************************************************************

                                    OutputAddressInfoIHolder

*******************************************************************************/
public final class OutputAddressInfoIHolder
{
   /***********************************************************************************
  *  Revision Std Header - Version String
  ***********************************************************************************/

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/external/OutputAddressInfoIHolder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /*****************************************************************************
   *  Attributes
   ******************************************************************************/

    public OutputAddressInfoI value = null;

   /*****************************************************************************
   *  Public
   ******************************************************************************/

    /**
    *  Construct an uninitialized holder for an OutputAddressInfoI
    */
    public OutputAddressInfoIHolder() {}
  
    /**
    * Construct a holder that contains the given OutputAddressInfoI.
    * @param newValue OutputAddressInfoI value to store
    */
    public OutputAddressInfoIHolder(OutputAddressInfoI newValue )
    {
        // The holder exists because Java passes object references by value. authenticateI can
        // reach the caller only by replacing value inside an object the caller keeps. Until
        // something sets value, it stays null.
        value = newValue;
    }

}
