package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PContractedProductElementLock;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistent lock object for the data of a ContractedProductElement.
 *
 */
public class ContractedProductElementLock extends AbstractDomainObject {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedProductElementLock.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * The contract id of the locked ContractedProductElement.
	 */
	public String _coId = "";

	/**
	 * Returns the descriptor for this class.
	 * @return the descriptor which defines the persistence meta data.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PContractedProductElementLock.class);
	}
	
	public void setCoId(String pCoId) {
		_coId = pCoId;
	}
}
