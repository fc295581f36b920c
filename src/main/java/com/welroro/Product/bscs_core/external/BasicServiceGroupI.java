package com.welroro.Product.bscs_core.external;

import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * 
 * A basic service group represents a single basic service or a group of basic
 * services.
 * 
 */
public interface BasicServiceGroupI extends AbstractDomainObjectI {

	/**
	 * Identification string only. The accessors below call this group a UTG. The service code is a
	 * String while the service indicator is an int, so the two values are not interchangeable.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/BasicServiceGroupI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns the description of this UTG.
	 */
	public String getDescriptionI() throws ComponentException,
			ValidationException;

	/**
	 * Returns the name of this UTG.
	 */
	public String getNameI() throws ComponentException, ValidationException;

	/**
	 * Return the CC-serviceCode of this UTG.
	 */
	public String getServiceCodeI() throws ComponentException,
			ValidationException;

	/**
	 * Return the CC-serviceIndicator of this UTG.
	 */
	public int getServiceIndicatorI() throws ComponentException,
			ValidationException;

	/**
	 * Returns all {@link NetworkServiceDefinitionI} of this UTG.
	 * 
	 * @return all {@link NetworkServiceDefinitionI} of this UTG
	 */
	public Vector<NetworkServiceDefinitionI> getNetworkServiceDefinitionsI()
			throws ComponentException, ValidationException;

	/**
	 * Returns the telecom technology of this UTG.
	 */
	public TelecomTechnologyI getTelecomTechnologyI()
			throws ComponentException, ValidationException;

	/**
	 * Indicates whether the UTG is assignable to a CUG.
	 */
	public boolean isAssignableToCUGI() throws ComponentException,
			ValidationException;

}
