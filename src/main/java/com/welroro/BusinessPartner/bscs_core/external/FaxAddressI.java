package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Fax number kept as two strings, area code and number, each with its own getter and setter.
 * Changing a whole fax number takes two setter calls. Either call may throw on its own, so a
 * caller setting both must handle a failure that comes after the first call has returned.
 */
public interface FaxAddressI extends DataAddressI
{
   /** @fragment <fs-id name="CMS"/>
    *  The what ID
    */
    static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/FaxAddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public java.lang.String getFaxNoAreaI() throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public java.lang.String getFaxNoI() throws ComponentException, ValidationException;

    /**    
    * Setter method.
    * For each attribute the setter-method is retrieved from the external interface.
    * @param a_p_fax_no_area_i java.lang.String
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public void setFaxNoAreaI(java.lang.String a_p_fax_no_area_i) throws ComponentException, ValidationException;

    /**    
    * Setter method.
    * For each attribute the setter-method is retrieved from the external interface.
    * @param a_p_fax_no_i java.lang.String
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public void setFaxNoI(java.lang.String a_p_fax_no_i) throws ComponentException, ValidationException;

}
