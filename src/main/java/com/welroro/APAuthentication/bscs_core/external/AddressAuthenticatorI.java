/*
 * Declares two operations driven by an InputAddressInfoI, and both may fail with
 * ComponentException or ValidationException. authenticateI returns nothing directly and passes
 * back a single OutputAddressInfoI through the holder's public value field. That field starts as
 * null when the holder is built with its no-argument constructor. searchI takes a list for
 * OutputAddressInfoI entries and also returns an int.
 */
package com.welroro.APAuthentication.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;

/*********************************************************************************************************
   
                                     "@(#)AddressAuthenticatorI"
                                     
*********************************************************************************************************
*  Stereotype        : External Interface
*  Name              : AddressAuthenticatorI
*  Description       : Authenticates and searches postal addresses
*********************************************************************************************************/

public interface AddressAuthenticatorI
   extends AbstractDomainObjectI
{
   /***********************************************************************************
   *  Revision Std Header - Version String
   ***********************************************************************************/

     public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/external/AddressAuthenticatorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /***********************************************************************************
   *  Implementation Methods
   ***********************************************************************************/

    public void authenticateI ( InputAddressInfoI inputAddress,
                                OutputAddressInfoIHolder   outputAddress)
            throws ComponentException, ValidationException;
    /**
     * The caller creates and passes the list, so the caller chooses the List implementation and
     * keeps the reference. The int result is a separate return value alongside it.
     */
    public int searchI ( InputAddressInfoI inputAddress,
                         List<OutputAddressInfoI>   outputAddresses)
         throws ComponentException, ValidationException; 

}
