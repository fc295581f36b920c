package com.welroro.Contract.bscs_core.external;

import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;

/**
 * ContractedCompositeProductHistoryI provides read access to the history of a 
 * contracted composite product.
 */
public interface ContractedCompositeProductHistoryI extends AbstractDomainObjectI {
	/**
	 * WHAT_ID is a compile-time constant. Classes that read it get the text copied in when they
	 * are compiled, so an edit here shows in them only after they are recompiled.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedCompositeProductHistoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * This method returns the user who has done the last modification in the history  
	 * of a contracted composite product.
	 */
	String getUserOfLastModificationI() throws ComponentException, ValidationException;
	
	/**
	 * This method returns the composite product of a contracted composite 
	 * product history.
	 */
	CompositeProductI getCompositeProductI() throws ComponentException, ValidationException;
	
	/**
	 * This method returns the date from which the composite product of a contracted composite 
	 * product history is valid.
	 */
	Timestamp getValidFromDateOfCompositeProductI() throws ComponentException, ValidationException;
}
