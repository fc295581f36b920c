package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;

/**
 * Reference value with a description that is also a PublicIdentifierI. No setter is declared, so
 * this interface only reads it.
 */
public interface MaritalStatusI extends AbstractDomainObjectI, PublicIdentifierI
{
   /** @fragment <fs-id name="CMS"/>
    *  The what ID
    */
    static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/MaritalStatusI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public java.lang.String getDescriptionI() throws ComponentException, ValidationException;

}
