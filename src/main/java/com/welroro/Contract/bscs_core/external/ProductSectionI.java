/*
 * Declares the product part of a contract as a contract section. It offers one contracted product,
 * a Vector of them, and a way to add a composite product that returns the resulting contracted
 * product.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

public interface ProductSectionI extends ContractSectionI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ProductSectionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Unlike the Vector getter and the add method, this one declares only ComponentException.
     */
    public ContractedProductI getContractedProductI() throws ComponentException;

    public Vector<ContractedProductI> getContractedProductsI() throws ComponentException, ValidationException;

    public ContractedProductI addCompositeProductI(CompositeProductI iCompositeProductI) throws ComponentException, ValidationException;

}
