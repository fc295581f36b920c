/*
 * Read-only reference record for a physical HLR number, tied to its HLR and to a resource
 * regulation. Both links sit in lazy value holders that FWValueHolder resolves on first access,
 * and the getters cast the results to the HLRI and ResourceRegulationI interfaces.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.PhysicalHLRAddressI;
import com.welroro.Topology.bscs_core.persistence.PPhysicalHLRAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PhysicalHLRAddress extends AbstractDomainObject implements
		PhysicalHLRAddressI, ReadOnlyObject, ReferenceDataObject
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/PhysicalHLRAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;
	/**
	 * Defaults to an empty string rather than null, so getPhysicalHLRNumberI returns "" for a
	 * record whose number was never loaded.
	 */
	protected String _physicalHLRNumber = "";

	protected ValueHolderInterface _hlr = new ValueHolder();

	/**
	 * getResourceRegulationI exposes the regulation held in this holder and casts its value to
	 * ResourceRegulationI.
	 */
	protected ValueHolderInterface _portResourceRegulation = new ValueHolder();

	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		return lookupDescriptor(PPhysicalHLRAddress.class);
	}

	public HLRI getHLRI()
			throws ComponentException
	{
		return (HLRI) FWValueHolder.getValue(_hlr);
	}

	public String getPhysicalHLRNumberI()
	{
		return _physicalHLRNumber;
	}

	public ResourceRegulationI getResourceRegulationI()
			throws ComponentException
	{
		return (ResourceRegulationI) FWValueHolder
				.getValue(_portResourceRegulation);
	}
}
