/*
 * Read-only link record between a profile and a network (PL code), carrying a short and a long
 * description. The profile and the network sit in lazy value holders that FWValueHolder resolves
 * on demand. Profile.getNetworksI queries these records by profile id and calls getNetworkI on
 * each one to build its network list.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.NetworkProfileI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.persistence.PNetworkProfile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class NetworkProfile extends AbstractDomainObject implements
		NetworkProfileI, ReadOnlyObject, ReferenceDataObject
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/NetworkProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;
	protected long _id;
	
	/**
	 * Long.MIN_VALUE marks the profile id and the PL code as not yet loaded, whereas _id has no
	 * such default and starts at 0.
	 */
	protected long _profileId = Long.MIN_VALUE;

	protected long _plCode = Long.MIN_VALUE;

	protected String _shdes = "";

	protected String _des = "";

	/**
	 * @return descriptor
	 */
	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		return lookupDescriptor(PNetworkProfile.class);
	}
	
	public ProfileI getProfileI()
	throws ComponentException
	{
		return (ProfileI) FWValueHolder.getValue(_profile);
	}

	/**
	 * Declared after getProfileI, which reads _profile; field order does not affect that in Java,
	 * and each new instance gets its own empty holder.
	 */
	protected ValueHolderInterface _network = new ValueHolder();

	protected ValueHolderInterface _profile = new ValueHolder();


	public String getDescriptionI()
	{
	    return _des;
	}


	public NetworkI getNetworkI()
			throws ComponentException
	{
		return (NetworkI) FWValueHolder.getValue(_network);
	}

	public long getProfileIDI()
	{
	    return _profileId;
	}


	public String getShortDescriptionI()
	{
	    return _shdes;
	}

	
	public long getPlcodeI()
	{
		return _plCode;
	}
	
}
