/*
 * Read-only reference record tying a technology flavour to a resource regulation, with two
 * single-letter codes: one for who issues port numbers and one for which instance determines them.
 * The two predicate methods turn those codes into booleans, and the regulation loads lazily
 * through FWValueHolder. Every field is public.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.persistence.PPortGeneration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PortGeneration extends AbstractDomainObject implements
		ReadOnlyObject, ReferenceDataObject
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/PortGeneration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;
	/**
	 * Both ids start at Integer.MIN_VALUE until loaded.
	 */
	public int _technologyFlavourId = Integer.MIN_VALUE;

	public int _resourceRegulationId = Integer.MIN_VALUE;

	public ValueHolderInterface _technoloyFlavour = new ValueHolder();

	public ValueHolderInterface _resourceRegulation = new ValueHolder();

	public String _portNumberIssuer = "";

	public String _portDeterminingInstance = "";

	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		return lookupDescriptor(PPortGeneration.class);
	}

	public ResourceRegulationI getResourceRegulation()
	{
		return (ResourceRegulationI) FWValueHolder.getValue(_resourceRegulation);
	}

	/**
	 * @return true if the port number issuer is "E", otherwise false
	 */
	public boolean isExternal()
	{
		// The comparison is called on the constant, so a null issuer gives false rather than a
		// NullPointerException; "e" and "" also give false.
		return "E".equals(_portNumberIssuer);
	}

	/**
	 * @return true if the port determining instance is "S", otherwise false
	 */
	public boolean isSystemDetermined()
	{
		// Uses the same null-tolerant match, so only exactly "S" returns true.
		return "S".equals(_portDeterminingInstance);
	}

}
