package com.welroro.Contract.bscs_core.external;

import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * This ContractedPortPropertiesI defines the behavior of contracted Port properties. 
 * Objects of this type represent the linked properties of a port resource and its
 * used in contract area.
 */

public interface ContractedPortPropertiesI extends ContractedResourceI, AbstractDomainObjectI {	
	/**
	 * WHAT_ID is a compile-time constant, inlined into the code that reads it.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedPortPropertiesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The values are 1, 2, 4 and 6, with no 3 or 5. changeStateI accepts any int, and
	 * getAllFollowStatesI lists the values allowed from the current state.
	 */
	public static final int NotActive = 1;
	public static final int Active = 2;
	/**
	 * Removed 6 is declared before Deactive 4. Declaration order sets nothing; only the numbers
	 * count.
	 */
	public static final int Removed = 6;
	public static final int Deactive = 4;
	
	/**
	 * This method returns the state of the port.
	 */ 
	int getStateI() throws ComponentException,ValidationException;
	
	/**
	 * This method returns the port used for contracted Port properties.
	 */ 
	PortI getPortI() throws ComponentException,ValidationException;

	/**
	 * This method returns the predecessor sequence number.
	 */ 
	long getPredecessorSeqNoI() throws ComponentException,ValidationException;

	/**
	 * return the contracted product element of the contracted port properties
	 */
	ContractedProductElementI getContractedProductElementI() throws ComponentException,ValidationException;
	
	/**
	 * This method changes the state of the contracted port properties.
	 */
	void changeStateI(int state) throws ComponentException,ValidationException;	
	
	/**
	 * This method returns all states which can successors of the current contracted port state.
	 */ 
	int[] getAllFollowStatesI() throws ComponentException,ValidationException;

	/**
	 * This method returns all states.
	 */ 
	int[] getAllStatesI() throws ComponentException,ValidationException;
}
