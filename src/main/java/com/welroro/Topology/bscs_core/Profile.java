/*
 * Read-only reference profile with an id and a description that can list the networks it is
 * assigned to. getNetworksI builds and runs a fresh query on each call over NetworkProfile link
 * records matching this profile's id through AbstractFactory. It then resolves each record's
 * network, so no cached relation is kept on the profile itself.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.persistence.PProfile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class Profile extends AbstractDomainObject implements ReadOnlyObject,
		ReferenceDataObject,ProfileI
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/Profile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;

	public long _id;
	public String _description;

	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		return lookupDescriptor(PProfile.class);
	}

	public long getIDI() throws ComponentException {
		return _id;
	}

	public String getDescriptionI() {
		return _description;
	}
	
	public Vector<NetworkI> getNetworksI()
	throws ComponentException, ValidationException
	{
		ExpressionBuilder exprBuilder = new ExpressionBuilder();
		Expression expr;
		// Matches the NetworkProfile attribute "_profileID" against this profile's _id.
		expr = exprBuilder.get("_profileID").equal(_id);
		
		Vector<NetworkProfile> netProfiles = 
			AbstractFactory.readQueryObjects(NetworkProfile.class, expr);

		// Adds one entry per link record, in the order returned, and keeps duplicates: two records
		// for the same network give that network twice, and no records give an empty Vector.
		Vector<NetworkI> allNetworks = new Vector<NetworkI>();
		Iterator<NetworkProfile> iter = netProfiles.iterator();
		while (iter.hasNext()) 
		{
			NetworkProfile cFP = iter.next();
			NetworkI network = cFP.getNetworkI();
			allNetworks.add(network);
		}		
		return allNetworks;
	}
}
