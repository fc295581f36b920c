/*
 * Holds a read-only link between a logical HLR and a network destination, with a home code and
 * minimum and maximum lengths. Both related objects are unwrapped from value holders on request.
 * The id reported by getIDI is the network destination id, not a separate key.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRNetworkDestinationI;
import com.welroro.Topology.bscs_core.external.NetworkDestinationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class LogicalHLRNetworkDestination extends AbstractDomainObject implements LogicalHLRNetworkDestinationI, ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/LogicalHLRNetworkDestination.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected long _networkDestinationId;

	/**
	 * Stored as a long, but getHMCodeI casts it to int, so values outside the int range wrap; for
	 * example, 2^31 becomes Integer.MIN_VALUE.
	 */
	protected long _hmcode;

	/**
	 * Both lengths start at Integer.MIN_VALUE, so an unloaded row reports that value rather than
	 * 0.
	 */
	protected int _maxLen = Integer.MIN_VALUE;

	protected int _minLen = Integer.MIN_VALUE;

	protected ValueHolderInterface _networkDestination = new ValueHolder();

	protected ValueHolderInterface _logicalHLR = new ValueHolder();

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(com.welroro.Topology.bscs_core.persistence.PLogicalHLRNetworkDestination.class);
	}

	public int getHMCodeI()
	{
		// A narrowing cast, so only the low 32 bits of the stored code are returned.
		return (int)_hmcode;
	}

	public long getIDI()
	{
		return _networkDestinationId;
	}

	public LogicalHLRI getLogicalHLRI() throws ComponentException, ValidationException
	{
		return (LogicalHLRI)FWValueHolder.getValue(_logicalHLR);
	}

	public int getMaxLenI()
	{
		return _maxLen;
	}

	public int getMinLenI()
	{
		return _minLen;
	}

	public NetworkDestinationI getNetworkDestinationI() throws ComponentException
	{
		return (NetworkDestinationI)FWValueHolder.getValue(_networkDestination);
	}
}
