package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.TaxManagement.bscs_core.external.CustomerCategoryI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Tax settings of one customer. The getters declare no checked exceptions, but the category and
 * jurisdiction setters declare both, so only those setters can report a rejected value through a
 * checked exception. getCustomerOrgNodeI returns the concrete OrgNode class rather than OrgNodeI.
 * The valid-from date is an int, unlike the long dates elsewhere in this package. The org node and
 * the valid-from date have no setters here.
 */
public interface IndividualTaxationI extends AbstractDomainObjectI
{
   /** @fragment <fs-id name="CMS"/>
    *  The what ID
    */
    static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/IndividualTaxationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    */
     	public CustomerCategoryI getCustomerCategoryI();

    /**    
    * Setter method.
    * For each attribute the setter-method is retrieved from the external interface.
    * @param a_p_customer_category_i CustomerCategoryI
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public void setCustomerCategoryI(CustomerCategoryI a_p_customer_category_i) throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    */
     	public JurisdictionI getJurisdictionI();

    /**    
    * Setter method.
    * For each attribute the setter-method is retrieved from the external interface.
    * @param a_p_jurisdiction_i JurisdictionI
    * 
    * @exception com.welroro.ccb.func.ect.ComponentException
    * @exception com.welroro.ccb.func.ect.ValidationException
    */
     	public void setJurisdictionI(JurisdictionI a_p_jurisdiction_i) throws ComponentException, ValidationException;

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    */
     	public OrgNode getCustomerOrgNodeI();

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    */
     	public int getValidFromDateI();

    /**    
    * Getter method.
    * For each attribute the getter-method is retrieved from the external interface.
    * 
    */
     	public boolean isIncorporatedI();

    /**    
    * Setter method.
    * For each attribute the setter-method is retrieved from the external interface.
    * @param a_p_is_incorporated_i boolean
    * 
    */
     	public void setIsIncorporatedI(boolean a_p_is_incorporated_i);

}
