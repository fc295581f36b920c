package com.welroro.Topology.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * An virtual HLR is a list of Logical numbers and their addresses or network ID. The virtual HLR handles the HLRs in the
 * network.
 */
public interface VirtualHLRI extends AbstractDomainObjectI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/VirtualHLRI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * returns all logical HLRs to which the Virtual HLR is mapped. The logical HLR may have either primary or
	 * secondary destination or both.
	 * 
	 * @return @requires true
	 */
	public abstract Vector<LogicalHLRI> getLogicalHLRsI() throws ComponentException, ValidationException;

	/**
	 * The return types allow exactly one resource regulation and one HLR per virtual HLR, while
	 * getLogicalHLRsI returns many logical HLRs.
	 */
	public abstract ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;

	public abstract HLRI getHLRI() throws ComponentException, ValidationException;

	/**
	 * Both methods return plain int codes. This interface declares no constants for their values.
	 */
	public abstract int getDirectoryAssignmentMethodI() throws ComponentException, ValidationException;

	public abstract boolean isDirectoryNumberMandatoryI() throws ComponentException, ValidationException;

	public abstract int getBearerCapabilityMethodI() throws ComponentException, ValidationException;
}
