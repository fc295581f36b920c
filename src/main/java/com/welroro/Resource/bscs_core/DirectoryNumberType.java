package com.welroro.Resource.bscs_core;

import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTypeI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.persistence.PDirectoryNumberType;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class represents the directory number type set by the user --> directory
 * number type class SNCODE. It is assigned to a network (tolerated but not
 * mandatory)
 */

public class DirectoryNumberType extends AbstractDomainObject implements
		DirectoryNumberTypeI, ReferenceDataObject, ReadOnlyObject {
	/** RCS version string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
			+ "com/welroro/Resource/bscs_core/DirectoryNumberType.java, , 4.31.37, 4.31.37,"
			+ " @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/** @refAttribute(long) */
	protected long _id = Long.MIN_VALUE;
	/**
	 * Long.MIN_VALUE is the value before a row is read, so it cannot be mistaken for a real ID.
	 */
	protected long _resourceRegulationID = Long.MIN_VALUE;
	protected String _description = "";

	/** The initial resource state for this directory number type */
	protected ResourceStateI _initialState;

	/** Flag indicating whether the directory numbers is assignable */
	protected boolean _CAAssignableInd = false;

	/** Flag indicating whether the directory numbers type is defaulted */
	protected boolean _CADefaultInd = false;

	/** value holder for the chargeable event */
	protected ValueHolderInterface _chargeableEvent = new ValueHolder();

	/** value holder for the ResourceRegulation */
	protected ValueHolderInterface _resourceRegulation = new ValueHolder();

	/** value holder for the associated Network */
	protected ValueHolderInterface _network = new ValueHolder();
	/** @refAttribute(long) Foreign key to network reference */
	protected long _networkID = Long.MIN_VALUE;
	/** @refAttribute(long) Foreign key to resource_structure reference */
	protected long _resourceStructureID = Long.MIN_VALUE;

	/** external representation of the resource structure */
	protected ValueHolderInterface _resourceStructure = new ValueHolder();

	public static RelationalDescriptor descriptor() throws ComponentException {
		// The mapping is owned by PDirectoryNumberType.
		return lookupDescriptor(PDirectoryNumberType.class);
	}

	@Override
	public ChargeableEventI getChargeableEventI() throws ComponentException {
		// Loaded from the value holder on first access; the cast assumes the holder stores a
		// ChargeableEventI.
		return (ChargeableEventI) FWValueHolder.getValue(_chargeableEvent);
	}

	/**
	 * @return the description of the directory number type
	 */
	@Override
	public String getDescriptionI() {
		return _description;
	}

	@Override
	public long getIDI() {
		return _id;
	}

	/**
	 * @return the initial resource state of the directory number type
	 */
	@Override
	public ResourceStateI getInitialStateI() {
		// Held as a direct reference rather than through a value holder, so no lazy load happens
		// here.
		return _initialState;
	}

	/**
	 * @return a flag indicating whether the directory numbers are assignable
	 */
	@Override
	public boolean isAssignableI() {
		return _CAAssignableInd;
	}

	/**
	 * @return a flag indicating whether the directory numbers type is defaulted
	 */
	@Override
	public boolean isDefaultI() {
		return _CADefaultInd;
	}

	/**
	 * @return The resource regulation ID of the directory number type
	 */
	public long getResourceRegulationID() {
		return _resourceRegulationID;
	}

	@Override
	public NetworkI getNetworkI() throws ComponentException {
		return (NetworkI) FWValueHolder.getValue(_network);
	}

	/**
	 * Raw foreign key, readable without loading the network through getNetworkI.
	 */
	public long getNetworkID() {
		return _networkID;
	}

	@Override
	public ResourceRegulationI getResourceRegulationI()
			throws ComponentException {
		return (ResourceRegulationI) FWValueHolder
				.getValue(_resourceRegulation);
	}

	public ResourceStructureI getResourceStructure() {
		return (ResourceStructureI) FWValueHolder
				.getValue(_resourceStructure);
	}
}
