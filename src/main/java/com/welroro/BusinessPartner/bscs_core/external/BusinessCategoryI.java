package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Interface that represents instances of CustomerGroup or
 * CustomerSubgroup classes.
 * <UL>
 * <LI>A customer group and its customer subgroups arrange customer
 *     accounts in a taxonomy structure. The taxonomy describes
 *     the persons or companies (or both) that become clients of
 *     a utility company, telephone company or other service
 *     providers.
 * <LI>A customer group describes a group of customers and supplies
 *     this knowledge with information common to all customers.
 * <LI>A customer subgroup describes a subgroup of customers in
 *     terms of demographic information e.g. residential or business
 *     or detailed information e.g. senior citizen. A customer
 *     subgroup also may contain information about the behaviour
 *     of the customer e.g. payment history or attendance of
 *     customer hotline
 * </UL>
 */

public interface BusinessCategoryI extends AbstractDomainObjectI {

    /**
     * Shared by customer groups and subgroups, so callers can read their products without knowing
     * which kind of category they hold.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/BusinessCategoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    public Vector<CompositeProductI> getCompositeProductsI()
            throws ComponentException, ValidationException;

    public Vector<ProductElementTemplateI> getProductElementTemplatesI()
            throws ComponentException, ValidationException;
    
    /**
     * The default composite product has its own accessor, apart from the vector returned by
     * getCompositeProductsI. Every accessor here declares both checked exceptions.
     */
    public CompositeProductI getDefaultCompositeProductI()
        throws ComponentException, ValidationException;

} // end of interface
