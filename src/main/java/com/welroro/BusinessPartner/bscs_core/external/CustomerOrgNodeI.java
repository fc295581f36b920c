package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Customer specific extension of an OrgNode.
 */
public interface CustomerOrgNodeI extends OrgNodeI
{
    /** @fragment <fs-id name="BSCS-CMS"/>
     *  The what ID
     */
    static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/CustomerOrgNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    
    /**
     * Sets the dealer for a customer object for further processing.  
     * Client has to pass in an internal dealer value to this method.
     * 
     * @param a_dealer OrgNodeI contains the dealer for a particular customer    
     * @exception com.welroro.ccb.func.ect.ComponentException
     * @exception com.welroro.ccb.func.ect.ValidationException
     */
     	public void setDealerI(OrgNodeI a_dealer) throws ComponentException, ValidationException;
   

    /**
     * Returns the dealer assigned to this customer.
     *  
     * @exception com.welroro.ccb.func.ect.ComponentException
     * @exception com.welroro.ccb.func.ect.ValidationException
     * @return OrgNodeI
     */
    public OrgNodeI getDealerI() throws ComponentException, ValidationException;
    
    /**
     * This operation is used get the customer movement flag.
     *  
     * @exception com.welroro.ccb.func.ect.ComponentException
     * @exception com.welroro.ccb.func.ect.ValidationException
     * @return boolean
     */
    boolean isNotValidatedI() throws ComponentException, ValidationException;

     
}
