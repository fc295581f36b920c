package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Data address holding one e-mail address string. The setter declares ValidationException, so an
 * implementation may reject a value there; how null or empty input is treated is left to the
 * implementation.
 */
public interface EmailAddressI extends DataAddressI
{
   /** @fragment <fs-id name="CMS"/>
    *  The what ID
    */
    static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/EmailAddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public java.lang.String getEmailAddressI() throws ComponentException, ValidationException;

    /**    
    * Setter method.
    * For each attribute the setter-method is retrieved from the external interface.
    * @param a_p_email_address_i java.lang.String
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public void setEmailAddressI(java.lang.String a_p_email_address_i) throws ComponentException, ValidationException;

}
