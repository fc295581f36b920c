package com.welroro.Resource.bscs_core.external;

import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * A read-only view of a virtual private network: its name, technology, resource regulations and
 * addresses. Every getter can throw ComponentException or ValidationException, so callers must
 * handle both even for plain reads.
 */
public interface VirtualPrivateNetworkI extends AbstractDomainObjectI {
	/** The source management identifier of this component. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/VirtualPrivateNetworkI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Retrieves the <code>name</code> of this <code>VirtualPrivateNetwork</code>.
	 * 
	 * @return the value of the <code>name</code>
	 * @throws ComponentException if a lower level exception occurs
	 */
	public String getNameI() throws ComponentException, ValidationException;

	/**
	 * Retrieves the <code>technology</code>.<br>
	 * The <code>technology</code> is a <code>Relation</code> (<code>Technology</code>).
	 * 
	 * @return the related <code>Technology</code>
	 * @throws ComponentException if a lower level exception occurs
	 */
	public TechnologyI getTechnologyI() throws ComponentException, ValidationException;

	/**
	 * Retrieves <code>VPNResourceRegulation</code>.
	 * 
	 * @return <code>Vector</code>
	 * @throws ComponentException if a lower level exception occurs
	 */
	public Vector<VPNResourceRegulationI> getVPNResourceRegulationsI() throws ComponentException, ValidationException;

	/**
	 * Retrieves <code>VPNAddress</code>.
	 * 
	 * @return <code>Vector</code>
	 * @throws ComponentException if a lower level exception occurs
	 */
	public Vector<VPNAddressI> getVPNAddressesI() throws ComponentException, ValidationException;
}
