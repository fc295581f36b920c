package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.List;
import java.util.Vector;

/**
 * Org node for a dealer, adding the products and agreements linked to it. A CustomerOrgNodeI
 * refers to its dealer through setDealerI, which takes a plain OrgNodeI.
 */
public interface DealerOrgNodeI extends OrgNodeI
{
    /** @fragment <fs-id name="BSCS-CMS"/>
     * 
     * The what id
     */
    static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/DealerOrgNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**     
    * Getter method which returns a vector of CompositeProductHandles. 
    * This list contains all products this dealer shall have access to.
    *                     <br>
    * For each attribute the getter-method is retrieved from the external interface.             
    * @return Vector containing CompositeProductHandleI objects
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
	* @precondition A getter method exists for every attribute.
    * <br>                          
    */
    Vector<CompositeProductHandleI> getRestrictedCompositeProductHandleI()
    		throws ComponentException, ValidationException;
    
    /**
     * Declares no checked exceptions, unlike getRestrictedCompositeProductHandleI, so an
     * implementation can only fail here with an unchecked exception. It returns a List rather than
     * a Vector.
     */
    List<ContractI> getServerProviderAgreementsI();
    
}
