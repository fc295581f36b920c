/*
 * Reference record linking a source network, a target network, a resource regulation and a
 * technology flavour; PortableNetworkConfiguration returns a Vector of these as its parameter
 * list. Unlike the other classes in this package, it is not marked ReadOnlyObject. Each getter
 * reads its holder through FWValueHolder and casts the value to the expected type.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.persistence.PPortableNetworkConfigurationParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PortableNetworkConfigurationParameter extends AbstractDomainObject
		implements ReferenceDataObject
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/PortableNetworkConfigurationParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;

	/**
	 * All four holders start as the inherited INIT_REF_DATA_VALUE_HOLDER instead of a fresh
	 * ValueHolder each, so at construction they all reference that one object.
	 */
	protected ValueHolderInterface _fromNetwork = INIT_REF_DATA_VALUE_HOLDER;

	protected ValueHolderInterface _toNetwork = INIT_REF_DATA_VALUE_HOLDER;

	protected ValueHolderInterface _resourceRegulation = INIT_REF_DATA_VALUE_HOLDER;

	protected ValueHolderInterface _technologyFlavour = INIT_REF_DATA_VALUE_HOLDER;

	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		return lookupDescriptor(PPortableNetworkConfigurationParameter.class);
	}

	public NetworkI getRromNetwork()
	{
		// Returns the source side of the link, read from _fromNetwork.
		return (NetworkI) FWValueHolder.getValue(_fromNetwork);
	}

	public NetworkI getToNetwork()
	{
		return (NetworkI) FWValueHolder.getValue(_toNetwork);
	}

	public ResourceRegulationI getResourceRequlation()
	{
		return (ResourceRegulationI) FWValueHolder
				.getValue(_resourceRegulation);
	}

	public TelecomTechnologyFlavour getTechnologyFlavour()
	{
		return (TelecomTechnologyFlavour) FWValueHolder
				.getValue(_technologyFlavour);
	}

}
