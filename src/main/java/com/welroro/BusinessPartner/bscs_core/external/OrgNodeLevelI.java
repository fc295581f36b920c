package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Iterator;

/**
 * A level in the org node hierarchy. getValidSublevelsI and isValidSublevelI describe which levels
 * may sit beneath this one. getNodeTypeI returns a NodeTypeI, whose instances are registered by
 * value in NodeTypeI's lookup table. OrgNodeI also declares areContractsAllowedI, so a node and
 * its level can each be asked separately.
 */
public interface OrgNodeLevelI extends AbstractDomainObjectI
{
   /** @fragment <fs-id name="CMS"/>
    *  The what ID
    */
    static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/OrgNodeLevelI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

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
     	public Iterator<OrgNodeLevelI> getValidSublevelsI() throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * @param a_l_orgnodelevel_i OrgNodeLevelI
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public boolean isValidSublevelI(OrgNodeLevelI a_l_orgnodelevel_i) throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public NodeTypeI getNodeTypeI() throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public boolean areContractsAllowedI() throws ComponentException, ValidationException;

}
