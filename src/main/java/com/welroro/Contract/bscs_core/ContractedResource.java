package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Contract-Resource
 */
public interface ContractedResource extends ContractedResourceI {

	/**
	 * This interface adds the write side to ContractedResourceI: dates as long values, linked and
	 * assigned resources, predecessor and VPN. A field declared in an interface is implicitly
	 * public, static and final, so every implementing class exposes this string.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedResource.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	
	/**
	 * Sets the date when the contracted-resource is activated.
	 * @param pActivationDate  
	 */
	public void setActivationDate(long pActivationDate);
	
	/**
	 * Sets the date when the contracted-resource is deactivated.
	 * @param pDeactivationDate  
	 */
	public void setDeactivationDate(long pDeactivationDate);

	/**
	 * Sets the linked-resource.
	 * @param pLinkedResourceI  The linked-resource or null.
	 */
	public void setLinkedResourceI(ResourceI pLinkedResourceI) throws ComponentException;
	
	/**
	 * Sets the predecessor.
	 * @param pContractedResourceI  The predecessor.
	 */
	public void setPredecessor(ContractedResourceI pContractedResourceI) throws ComponentException, ValidationException;
	
	/**
	 * Sets the (assigned) resource.
	 * @param pResourceI  The (assigned) resource.
	 */
	public void setResourceI(ResourceI pResourceI) throws ComponentException, ValidationException;
	
	/**
	 * Sets the VPN associated to the contracted-resource.
	 * @param vpn  
	 */
	public void setVPNI(VirtualPrivateNetworkI vpn) throws ComponentException,ValidationException;
	
}
