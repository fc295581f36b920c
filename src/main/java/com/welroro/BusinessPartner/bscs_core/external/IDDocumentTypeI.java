package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Reference entry for a type of identity document, exposing only a description and a creation
 * date. No setters are declared, so this interface gives read-only access. The creation date is a
 * long, like the other creation dates in this package.
 */
public interface IDDocumentTypeI extends AbstractDomainObjectI
{
   /** @fragment <fs-id name="CMS"/>
    *  The what ID
    */
    static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/IDDocumentTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public java.lang.String getDescriptionI() throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public long getCreationDateI() throws ComponentException, ValidationException;

}
