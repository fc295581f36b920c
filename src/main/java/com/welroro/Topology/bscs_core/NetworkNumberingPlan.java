/*
 * Read-only reference data for one network numbering plan, keyed by a network id and a resource
 * regulation id, with a country code and a national access code. Linked objects (resource
 * regulation, reset resource configuration, owning network) sit in lazy value holders and load on
 * first read. Network destinations are held as a map keyed by NDC. The period getters pass through
 * to the linked ResetResourceConfiguration: only the snap-back aging period fails when that
 * configuration is absent, while the others return Integer.MIN_VALUE.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.NetworkNumberingPlanI;
import com.welroro.Topology.bscs_core.external.ResetResourceConfigurationI;
import com.welroro.Topology.bscs_core.persistence.PNetworkNumberingPlan;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class NetworkNumberingPlan extends AbstractDomainObject implements
		NetworkNumberingPlanI, ReadOnlyObject, ReferenceDataObject
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/NetworkNumberingPlan.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;
	/**
	 * Both ids default to Integer.MIN_VALUE until loaded, and getSnapBackAgingPeriodI prints them
	 * as PLCODE and NPCODE when the configuration is missing.
	 */
	protected int _networkId = Integer.MIN_VALUE;

	protected int _resourceRegulationId = Integer.MIN_VALUE;

	protected String _countryCode = "";

	protected String _nationalAccessCode = "";

	protected ValueHolderInterface _resourceRegulation = new ValueHolder();

	protected ValueHolderInterface _resetResourceConfiguration = new ValueHolder();

	/**
	 * Unlike the other holders, this one is not assigned at construction, and both destination
	 * getters cast its value to a HashMap keyed by NDC.
	 */
	protected ValueHolderInterface _networkDestinations;

	protected ValueHolderInterface _network = new ValueHolder();

	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		return lookupDescriptor(PNetworkNumberingPlan.class);
	}

	public String getCountryCodeI()
	{
		return _countryCode;
	}

	public String getNationalAccessCodeI()
	{
		return _nationalAccessCode;
	}

	public ResourceRegulationI getResourceRegulationI()
			throws ComponentException
	{
		return (ResourceRegulationI) FWValueHolder.getValue(_resourceRegulation);
	}

	/**
	 * Find the NetworkDestination with the given NDC.
	 * 
	 * @param pNdc
	 * @return null if not found
	 */
	public NetworkDestination getNetworkDestination(String pNdc)
	{
		// The lookup is a plain map get, so an unknown NDC gives null, and so does a null NDC
		// unless a null key was stored.
		HashMap<String, NetworkDestination> lNetworkDestinationMap = (HashMap<String, NetworkDestination>) _networkDestinations
				.getValue();

		return lNetworkDestinationMap.get(pNdc);
	}

	/**
	 * Get a Map of all NetworDestinations.
	 */
	public Map<String, NetworkDestination> getNetworkDestinations()
	{
		return (HashMap<String, NetworkDestination>) _networkDestinations.getValue();
	}

	public int getSnapBackAgingPeriodI() 
	throws ComponentException, ValidationException
	{
		// A null configuration is an error here: a warning naming both ids is logged, then a
		// ComponentException with message key FUNC_FRMWK_SRV.id0041 is thrown, so callers never
		// receive a placeholder period from this method.
		ResetResourceConfigurationI resConfig = (ResetResourceConfigurationI) FWValueHolder.getValue(_resetResourceConfiguration);
		if (resConfig == null)
		{
			_log.warning("Missing entry in table RD_RESET_RESOURCE_CONFIG for PLCODE="+this._networkId+" and NPCODE="+this._resourceRegulationId+". "+
					"It is not possible to determine the snap back aging period!");
			throw new ComponentException("FUNC_FRMWK_SRV.id0041");
		}
		return resConfig.getSnapBackAgingPeriod();
	}
	
	public int getResetPeriod() 
	{
		// With no configuration linked this returns Integer.MIN_VALUE instead of throwing; for
		// example, an empty holder yields -2147483648, the same value an unloaded
		// ResetResourceConfiguration period field holds.
		ResetResourceConfiguration resConfig = (ResetResourceConfiguration) _resetResourceConfiguration.getValue();
		if (resConfig != null)
			return resConfig.getResetPeriod();
		else
			return Integer.MIN_VALUE;
	}
	
	public int getExportResourcePeriod() 
	{
		// Uses the same null handling as getResetPeriod and gives Integer.MIN_VALUE when no
		// configuration is linked.
		ResetResourceConfiguration resConfig = (ResetResourceConfiguration) _resetResourceConfiguration.getValue();
		if (resConfig != null)
			return resConfig.getExportResourcePeriod();
		else
			return Integer.MIN_VALUE;
	}	

	public int getNetworkId()
	{
		return _networkId;
	}

	public int getResourceRegulationId()
	{
		return _resourceRegulationId;
	}

	public String getCountryCode()
	{
		return _countryCode;
	}

	public String getNationalAccessCode()
	{
		return _nationalAccessCode;
	}

	public Network getNetwork()
	{
		// The owning network is loaded lazily and cast to the concrete Network class rather than
		// the NetworkI interface.
		return (Network) FWValueHolder.getValue(_network);
	}

}
