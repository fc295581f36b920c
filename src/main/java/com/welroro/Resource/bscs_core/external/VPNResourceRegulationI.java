package com.welroro.Resource.bscs_core.external;

import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.VPNRulesI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * set up of VPN resource regulation
 */
public interface VPNResourceRegulationI extends AbstractDomainObjectI {
	/** The source management identifier of this component. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/VPNResourceRegulationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Retrieves <code>ResourceRegulation</code>.
	 * 
	 * @return <code>ResourceRegulation</code>
	 * @throws ComponentException if a lower level exception occurs
	 */
	public ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;

	/**
	 * Retrieves <code>VirtualPrivateNetwork</code>.
	 * 
	 * @return <code>VirtualPrivateNetwork</code>
	 * @throws ComponentException if a lower level exception occurs
	 */
	public VirtualPrivateNetworkI getVirtualPrivateNetworkI() throws ComponentException, ValidationException;

	/**
	 * Retrieves <code>HLR</code>.
	 * 
	 * @return <code>HLR</code>
	 * @throws ComponentException if a lower level exception occurs
	 */
	public HLRI getHLRI() throws ComponentException, ValidationException;

	/**
	 * Retrieves <code>Network</code>.
	 * 
	 * @return <code>Network</code>
	 * @throws ComponentException if a lower level exception occurs
	 */
	public NetworkI getNetworkI() throws ComponentException, ValidationException;

	/**
	 * Retrieves <code>VPNRules</code>.
	 * 
	 * @return <code>VPNRules</code>
	 * @throws ComponentException if a lower level exception occurs
	 */
	public VPNRulesI getVPNRuleI() throws ComponentException, ValidationException;
}
