package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.persistence.PInternationalAccessCode;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Reference data linking an international access code to a network and a numbering plan. Only
 * getters are offered here.
 */
public class InternationalAccessCode extends AbstractDomainObject implements ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/InternationalAccessCode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Long.MIN_VALUE marks the id as not yet set.
	 */
	public long _networkAccessId = Long.MIN_VALUE;
	public ValueHolderInterface _network = new ValueHolder();
	public ValueHolderInterface _numberingPlan = new ValueHolder();
	public String _internationalAccessCode = "";
	public boolean _primary;
	
	
	/**
	 * Method descriptor.
	 * @return descriptor for the class where IDs are mapped
	 * @throws ComponentException If reflective invocation cannot happen
	 */
	public static RelationalDescriptor descriptor() 
	throws ComponentException 
	{
		return lookupDescriptor(PInternationalAccessCode.class);
	}
	
	/**
	 * Method getInternationalAccessCodeI.
	 * @return String the international access code
	 */
	public String getInternationalAccessCodeI() 
	{
		return _internationalAccessCode;
	}
	
	/**
	 * Method getNetworkI.
	 * @return NetworkI the network
	 */
	public NetworkI getNetworkI() 
	{
		// Network is loaded lazily through the value holder on first access.
		return (NetworkI) FWValueHolder.getValue(_network);
	}
	
	/**
	 * Method getResourceRegulationI.
	 * @return ResourceRegulationI 
	 */
	public ResourceRegulationI getResourceRegulationI() 
	{
		// The numbering plan holder is exposed as the resource regulation.
		return (ResourceRegulationI)FWValueHolder.getValue(_numberingPlan);
	}

	/**
	 * Method isPrimaryI.
	 * @return boolean
	 */
	public boolean isPrimaryI()
	{
		return _primary;
	}

}
