package com.welroro.Contract.bscs_core.external;

import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**This interface defines the behavior of an contracted directory number
 *properties, i.e. renting of a directory number to a specific customer
 *Directory Number properties that we have for customer/order/prov;
 *these persist during the lifetime of the SIM. If MSISDN is changed,
 *both inactivated old one and activated new one are linked up.
 */

public interface ContractedDNPropertiesI extends ContractedResourceI, AbstractDomainObjectI {
	/**
	 * WHAT_ID is a compile-time constant, inlined into readers at their compile time. This
	 * interface extends ContractedResourceI, as ContractedCUGPropertiesI and
	 * ContractedPortPropertiesI also do, and each of the three declares its own set of state ints.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedDNPropertiesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Original 7 and Replaced 8 lie above every state value declared in the CUG and port
	 * interfaces, which run from 0 to 6, so neither number collides with one of those.
	 */
	public static final int Original = 7;
	/**
	 * Undefined 0 has the same value as ContractedCUGPropertiesI.Undefined.
	 */
	public static final int Undefined = 0;
	public static final int Replaced = 8;
	
	/**
	 * Refer to these by qualified name, for example ContractedDNPropertiesI.Active. Java rejects
	 * the bare name in a type that inherits Active from two interfaces, because the reference is
	 * ambiguous.
	 */
	public static final int Active = 2;
	public static final int Deactive = 4;
	

	/**This method returns true if the DN is YSPS which is linked to the SIM 
	 * from beginning; false otherwise.
	 */ 
	boolean isOriginalResourceI() throws ComponentException,ValidationException;
	
	/**
	 * @return the DN taken by the contracted DN
	 */
	DirectoryNumberI getDirectoryNumberI() throws ComponentException,ValidationException;

	/**
	 * @return the DN Block taken by the contracted DN
	 */
	DirectoryNumberBlockI getDirectoryNumberBlockI() throws ComponentException,ValidationException;

	/**
	 * @return the predecessor of assignment of this DN
	 */
	long getPredecessorSeqNoI() throws ComponentException,ValidationException;
	
	/**
	 * return the indicator to found out whether this DN is a main number or
	 * auxiliary number in case of multiple SIM cards.	 
	 */
	boolean isMainDirectoryNumberI() throws ComponentException,ValidationException;
	
	/**
	 * This method sets the flag "mainDN" to indicate that this contract DN is 
	 * a main DN or not  in case of multiple SIM cards.	 
	 */
	void setMainDirectoryNumberI(boolean set)  throws ComponentException,ValidationException;

	/**
	 * return the indicator to found out whether this MSISDN shall be shown on bill
	 * for a package with multiple UI				 
	 */
	boolean isShowOnBillI() throws ComponentException,ValidationException;
	
	/**
	 * This method sets the flag "showonbill" to indicate that this contract DN will 
	 * be shown on bill or not  in case of package with multiple UI			 
	 */
	void setShowOnBillI(boolean set)  throws ComponentException,ValidationException;

	
	/**
	 * return the Element to which this DN belongs
	 */
	ContractedProductElementI getContractedProductElementI() throws ComponentException,ValidationException;
	
	/**
	 * Inside contractTree, DirectoryNumberI can be linked at most to one product element;
	 * Method to establish a link to the newly added product element;
	 * At most ONE link 
	 */
	void addProductElementPropertiesI(ProductElementPropertiesI link) throws ComponentException,ValidationException;

	/**
	 * Method to get the resource linked to; 
	 * The return class should be a SIM; either X_SIM or Y_SIM.
	 */
	public ResourceI getLinkedResourceI() throws ComponentException,ValidationException;	
	
	/**
	 * Get the contracted VPN to which I belong. 
	 */
	VirtualPrivateNetworkI getVPNI() throws ComponentException,ValidationException;
	
	/**
	 * get the productElementPropertiesI of the product element usually this is the only one 
	 * since getLink() is not very accurate on this, normally it won't be used.
	 */
	ProductElementPropertiesI getProductElementPropertiesI() throws ComponentException,ValidationException;

	/**
	 * get the productElementPropertiesI of the new product element which will be valid in future.
	 * Normally, not more than one will be found.
	 */
	ProductElementPropertiesI getRequestedProductElementPropertiesI() throws ComponentException,ValidationException;
	
	/**
	 * Change the product element to which I link. Only current instance's persistent object will be changed.
	 * Let the cms commit the changes. In this case, DN block is not needed, since it is not modified;
	 * Moreover, the change will NOT change the activationstatus.
	 * In this method, it is assumed that we are not creating or re-using a DN for a certain productElementPropertiesI 
	 * from DN group, but we are just updating their links.
	 */
	void changeProductElementPropertiesI(ProductElementPropertiesI productElementProperties) throws ComponentException, ValidationException;	

	/**
	 * Returns the state of the Resource
	 */
	public int getResourceStateI();
	
	/**
	 * Returns the Task Id, if a  DN task is active for this resource
	 */
	public long getTaskID();
}
