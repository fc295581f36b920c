package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.StatusI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Status of an OrgNode within the Customer Management System (CMS) status model.
 * 
 * The CMS status model maps a range of states throughout the customer's life cycle within the network operator's 
 * operational customer management application.
 */
public interface OrgNodeStatusI extends StatusI {
  /**  @fragment <fs-id name="BSCS-CMS"/>
   *   The what ID
   */
    static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/OrgNodeStatusI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Status of being interested.
     */
    static final int Interested = 1;

    /**
     * Status of being active.
     */
    static final int Active = 2;

    /**
     * Status of being suspended.
     */
    static final int Suspended = 3;

    /**
     * Status of being deactive.
     */
    static final int Deactive = 4;

 
    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public long getActivationDateI() throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public long getDeactivationDateI() throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public long getReactivationDateI() throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public long getSuspensionDateI() throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public long getCstypeDateI() throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public boolean isNotValidatedI() throws ComponentException, ValidationException;

    /**    
    * Setter method.
    * For each attribute the setter-method is retrieved from the external interface.
    * @param a_p_is_not_validated_i boolean
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public void setNotValidatedFlagI(boolean a_p_is_not_validated_i) throws ComponentException, ValidationException;
}
