/*
 * Declares the lookup of one network destination by a logical HLR and a national destination code.
 */
package com.welroro.cms.topology.dao;

import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.NetworkDestination;

public interface NetworkDestinationDao 
{
	public NetworkDestination getNetworkDestination(LogicalHLR pLogicalHlr,String pNationalDestinationCode);
}
