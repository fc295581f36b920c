/*
 * Declares the administrator contract for the address authentication domain. It combines the
 * generic domain-object contract with every operation of AddressAuthenticatorI and adds generators
 * for a matchcode, a password and an ISO postal address. Only signatures are given, so the
 * implementing class decides what each generator produces. Results come back as return values,
 * with ValidationException as the checked failure and ComponentException added for the address
 * generator.
 */
package com.welroro.APAuthentication.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/*********************************************************************************************************
   
                                     "@(#)APAuthenticationAdministratorI"
                                     
*********************************************************************************************************
*  Stereotype        : External Interface
*  Name              : APAuthenticationAdministratorI
* 
*  Description       : Administrator of APAuthentication - Congregate of Services 
*                    : supporting the Address Authentication Domain
*********************************************************************************************************/

public interface APAuthenticationAdministratorI
       extends AbstractDomainObjectI,
               AddressAuthenticatorI
{
   /***********************************************************************************
   *  Revision Std Header - Version String
   ***********************************************************************************/

     public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/external/APAuthenticationAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /***********************************************************************************
   *  Implementation Methods
   ***********************************************************************************/

    public String generateMatchcodeI (PartyI          partyParam)
           throws ValidationException;
    /**
     * Overload that takes a plain last-name string rather than a PartyI; like the PartyI version,
     * it returns a String and declares only ValidationException.
     */
    public String generateMatchcodeI (String          lastnameParam)
           throws ValidationException;
    /**
     * Takes no input and declares no checked exception, so callers need no try block around it.
     */
    public String generatePasswordI ();
    /**
     * Varargs: a call with no arguments gives procedureParams as an empty array, and the result is
     * the six-line ISOPostalAddressInfoI holder.
     */
    public ISOPostalAddressInfoI generateISOPostalAddressI(KeyValueI... procedureParams)
        throws ComponentException, ValidationException;

}
