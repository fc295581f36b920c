/*
 * Declares a contracted simple product that extends the customer-product contract with its
 * SimpleProductI and the product elements contracted under it. Elements are listed as a Vector,
 * added from a ProductElementI, a ProfileI and a validity start, and removed by passing the
 * contracted element together with search criteria.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.sql.Timestamp;
import java.util.Vector;

/**
 * Content for selling a Product
 * for <B>Prepaid</B> customer (CustomerProduct in a Purchase Order)
 *
 */
public interface ContractedSimpleProductI extends ContractedCustomerProductI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedSimpleProductI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public com.welroro.Product.bscs_core.external.SimpleProductI getSimpleProductI()
       throws ComponentException, ValidationException;

    /** For instance, may be needed for detecting circular contractedproductelements. */
    public Vector<ContractedProductElementI> getContractedProductElementsI()
        throws ComponentException, ValidationException;

    /**
     * The result is a ContractedProductElementI, the same type that getContractedProductElementsI
     * lists, so callers can keep working with the added element.
     */
    public ContractedProductElementI addProductElementI(ProductElementI productElement, ProfileI profile, Timestamp validFromDate)
                                        throws ComponentException,
                                                   ValidationException;

    /**
     * Removal takes the contracted element plus a KeyValueI array of search criteria, and the
     * interface states nothing about null or empty arrays.
     */
    public void removeContractedProductElementI(
                                                ContractedProductElementI contractedProductElement,
                                                KeyValueI[] pSearchCriteria)
                                             throws ComponentException,
                                                    ValidationException;

}
