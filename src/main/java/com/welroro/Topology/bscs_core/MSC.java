package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.persistence.PMSC;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Represents an MSC that is used for a NP code.
 */
public class MSC extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject{
	
	/**
	 * Current what string for versioning
	 */
	public static final String WHAT_ID = "@(#)"
		+ "lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/MSC.java, "
		+ ", 4.31.37"
		+ ", 4.31.37"
		+ ", @@4.31.37"
		+ ", 17-Jun-2021"; 
		
	/**
	 * Stays Integer.MIN_VALUE until the persistence mapping sets it. getIDI widens it, so an unset
	 * id reads as -2147483648.
	 */
	public int _id = Integer.MIN_VALUE;
	public ValueHolderInterface _network = INIT_REF_DATA_VALUE_HOLDER;
	public ValueHolderInterface _resourceRegulation = INIT_REF_DATA_VALUE_HOLDER;
	public String _address = "";
	public String _description = "";
	public String _exchange_id ="";

	
	public long getIDI() {
		return _id;
	}

	
	public static RelationalDescriptor descriptor() throws ComponentException{
		return lookupDescriptor(PMSC.class);
	}

	/**
	 * Returns the address of the MSC
	 */
	public String getAddress(){
		return _address;
	}
	
	/**
	 * Returns the description of the MSC
	 */
	public String getDescription(){
		return _description;
	}
		
		
	/**
	 * Returns the Resource Regulation
	 */
	public ResourceRegulationI getResourceRegulation(){
		// The cast fails with ClassCastException if the holder yields anything but a
		// ResourceRegulationI. Network.getMSC compares this result with equals, not by id.
		return (ResourceRegulationI)FWValueHolder.getValue(_resourceRegulation); 
	}
	
	/**
	 * @return Returns the exchange id.
	 */
	public String getExchangeId() {
		return _exchange_id;
	}
}
