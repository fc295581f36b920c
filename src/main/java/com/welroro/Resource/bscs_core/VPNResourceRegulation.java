/*
 * Domain object that links a virtual private network to a resource regulation, an HLR, a network
 * and a VPN rule. Each link sits in its own value holder, and the persistence mapping comes from
 * descriptor(). Each getter unwraps one holder with FWValueHolder.getValue and casts the result to
 * the matching interface type. The class never writes to the holders itself.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.VPNResourceRegulationI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Resource.bscs_core.persistence.PVPNResourceRegulation;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.VPNRulesI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * VPNResourceRegulation implementation of VPNResourceRegulationI external interface.
 *
 * @version 		4.31.37, 17-Jun-2021
 *
 */
public class VPNResourceRegulation extends AbstractDomainObject implements VPNResourceRegulationI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNResourceRegulation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The holders start empty, and each getter reads exactly one of them: _vpn,
	 * _resourceRegulation, _hplcode (read by getNetworkI), _hlcode (read by getHLRI) and _vpnRule.
	 */
	protected ValueHolderInterface _vpn = new ValueHolder();
	protected ValueHolderInterface _resourceRegulation = new ValueHolder();
	protected ValueHolderInterface _hplcode = new ValueHolder();
	protected ValueHolderInterface _hlcode = new ValueHolder();
	protected ValueHolderInterface _vpnRule = new ValueHolder();


	/**
	 * Returns the relational descriptor registered for the persistence class
	 * PVPNResourceRegulation, which supplies the mapping for this object.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
	    return lookupDescriptor(PVPNResourceRegulation.class);
	}

	
	/**
	 * @see VPNResourceRegulationI#getHLRI
	 */
	 public HLRI getHLRI() throws ComponentException {
		 return (HLRI) FWValueHolder.getValue(_hlcode);
	 }
	
	

	/**
	 * @see VPNResourceRegulationI#getNetworkI
	 */
	 public NetworkI getNetworkI() {
		 // Reads the _hplcode holder rather than _hlcode, and unlike the other getters it declares
		 // no ComponentException.
		 return (NetworkI) FWValueHolder.getValue(_hplcode);
	 }
	

	
	/**
	 * @see VPNResourceRegulationI#getResourceRegulationI
	 */
	 public ResourceRegulationI getResourceRegulationI() throws ComponentException {
		return (ResourceRegulationI) FWValueHolder.getValue(_resourceRegulation);
	 }
	

	
	/**
	 * @see VPNResourceRegulationI#getVirtualPrivateNetworkI
	 */
	 public VirtualPrivateNetworkI getVirtualPrivateNetworkI() throws ComponentException {
		 return (VirtualPrivateNetworkI) FWValueHolder.getValue(_vpn);
	 }
	
	

	/**
	 * @see VPNResourceRegulationI#getVPNRuleI
	 */
	public VPNRulesI getVPNRuleI() throws ComponentException {
		return (VPNRulesI) FWValueHolder.getValue(_vpnRule);
	 }

	
}
