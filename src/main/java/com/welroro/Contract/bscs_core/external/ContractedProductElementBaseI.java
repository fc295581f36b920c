package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**ContractedProductElementBaseI is common interface of ContractedProductElement 
 * and ContractedCustomerProduct.
 *
 */
public interface ContractedProductElementBaseI extends AbstractDomainObjectI {
	
	/**
	 * getCPEsI returns a raw Vector, so its elements arrive as Object and need a cast. Both
	 * methods declare only ComponentException, so an implementation cannot throw any other checked
	 * exception from them.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedProductElementBaseI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * This method returns the contract of the  contracted product element.
	 * The contract and the cpelement object changes accross each product instantiations. But one product assigned is one contract. 
	 * 
	 * ContractedCustomerProduct is base for two different entities in persistence, 
	 * either the ContractedProductElementI or ContractedCompositeProduct.
	 */
	ContractI getContractI() throws ComponentException;
	
	/**
	 * return the ContractedProductElements I hold as list.
	 * Mandantory to be overived by both - both composite and simple.
	 */
	public Vector getCPEsI() throws ComponentException;

}
