package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

/**
 * This interface defines the behavior of an contracted closed user group.
 *
 */
public interface ContractedCUGPropertiesI extends ContractedResourceI, ProvisionableElementI, AbstractDomainObjectI, ReadWriteParameterizableI{
	/**
	 * WHAT_ID is a compile-time constant, so any class that reads it keeps its own copy of the
	 * text until that class is recompiled.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedCUGPropertiesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * States are plain ints, not an enum. Any int compiles where a state is expected, so only the
	 * values declared here mean anything. They run from 0 to 4 without gaps.
	 */
	public static final int Undefined = 0;
	public static final int NotActive = 1;
	/**
	 * Active 2 and Deactive 4 have the same values in ContractedDNPropertiesI and
	 * ContractedPortPropertiesI. Changing one of them here makes the interfaces differ.
	 */
	public static final int Active = 2;
	public static final int Suspended = 3;
	public static final int Deactive = 4;
	
	/**
	 * Updated is kept apart from the states above. At 5 it lies just past Deactive 4, so a range
	 * check of 0 to 4 leaves it out.
	 */
	public static final int Updated = 5;
	
	/**
	 * This method returns all basic service group which are assigned to this contracted 
	 * closed user group on the current date. 
	 */
	List<BasicServiceGroupI> getBasicServiceGroupsI() throws ComponentException, ValidationException;
	
	/**
	 * This method returns all contracted basic service groups of this contracted closed user group.
	 */
	Vector<ContractedBSGPropertiesI> getContractedBasicServiceGroupsI() throws ComponentException, ValidationException;
	
	/**
	 * This method assigns a basic service group to this contracted closed user group. 
	 */
	void addBasicServiceGroupI(BasicServiceGroupI basicServiceGroup, int validfrom, Instance user, Timestamp date, String originator) throws ComponentException, ValidationException;
	
	/**
	 * This method removes the assignment of an basic service to this contracted closed user group.
	 */
	void removeBasicServiceGroupI(BasicServiceGroupI basicServiceGroup, Instance user, Timestamp date, String originator) throws ComponentException, ValidationException;
	
	/**
	 * This method returns all basic service groups which can be assigned to this 
	 * contracted closed user group.
	 */
	Vector<BasicServiceGroupI> getAssignableBasicServiceGroupsI() throws ComponentException, ValidationException;
	
	/**
	 * This method returns all states of a contracted closed user group. 
	 */
	public int[] getAllStatesI() throws  ComponentException, ValidationException;
	
	/**
	 * This method returns the closed user group of a contracted closed 
	 * user group. 
	 */
	ClosedUserGroupI getClosedUserGroupI() throws  ComponentException, ValidationException;
	
	/**
	 * Returns an int to be matched against the constants above. getAllFollowStatesI lists the
	 * values that may come after it.
	 */
	int getCurrentStateI() throws ComponentException, ValidationException;
	
	/**
	 * This method return all states which can be follow the current state of a contracted closed 
	 * user group. 
	 */
	public int[] getAllFollowStatesI() throws  ComponentException, ValidationException;
	
	/**
	 * 
	 * This method returns all basic service groups to be assigned to this 
	 * contracted closed user group but the starttime or status is not yet valid.
	 */
	List<ContractedBSGPropertiesI> getPendingContractedBasicServiceGroupsI() throws ComponentException, ValidationException;
	
	/**
	 * 
	 * This method returns all basic service groups to be assigned to this 
	 * contracted closed user group but the starttime or status is not yet valid.
	 */
	List<BasicServiceGroupI> getPendingBasicServiceGroupsI() throws ComponentException, ValidationException;
	
	/**
	 * @return contract that contracted CUG belongs to
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	ContractI getCustomerContractI() throws ComponentException, ValidationException;
	
}
