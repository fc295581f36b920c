/*
 * Holds read-only reference data on how directory numbers are generated: the resource regulation
 * that applies, who issues the number and which instance determines it. The regulation comes from
 * a value holder and is unwrapped on request. The issuer and determining-instance columns are kept
 * as short codes and turned into booleans by exact comparison.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class DirectoryNumberGeneration extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/DirectoryNumberGeneration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Both ids start at Integer.MIN_VALUE, so an object not yet filled from its row reports that
	 * value instead of 0.
	 */
	protected int _technologyFlavourId  = Integer.MIN_VALUE;

	protected int _resourceRegulationId = Integer.MIN_VALUE;

	protected ValueHolderInterface _technoloyFlavour = new ValueHolder();

	protected ValueHolderInterface _resourceRegulation = new ValueHolder();

	protected String _directoryNumberIssuer = "";

	protected String _directoryNumberDeterminingInstance = "";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(com.welroro.Topology.bscs_core.persistence.PDirectoryNumberGeneration.class);
	}

	public ResourceRegulationI getResourceRegulation()
	{
		// Returns whatever FWValueHolder yields for the regulation holder, cast to
		// ResourceRegulationI; nothing is cached in this class.
		return (ResourceRegulationI)FWValueHolder.getValue(_resourceRegulation);
	}

	public boolean isExternal()
	{
		// Only the exact code "E" counts, so an empty, lowercase or other code gives false.
		// Calling equals on the literal also keeps a null issuer from throwing.
		return "E".equals(_directoryNumberIssuer);
	}

	public boolean isSystemDetermined()
	{
		// Same rule as isExternal: only the exact code "S" gives true, and null or empty gives
		// false.
		return "S".equals(_directoryNumberDeterminingInstance);
	}
}
