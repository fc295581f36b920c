/*
 * Read-only settings for moving resources between a source network and a target network under one
 * resource regulation (npcode). Six flags say whether the import and snap-back in and out steps
 * are accepted and finished automatically. The source network, target network and regulation load
 * lazily through FWValueHolder. A list of PortableNetworkConfigurationParameter entries hangs off
 * the same record through its own holder.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PortableNetworkConfigurationI;
import com.welroro.Topology.bscs_core.persistence.PPortableNetworkConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PortableNetworkConfiguration 

extends AbstractDomainObject 

implements PortableNetworkConfigurationI, ReadOnlyObject, ReferenceDataObject
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/PortableNetworkConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;
	/**
	 * These are the raw keys; the matching objects come from _fromNet, _toNet and
	 * _resourceRegulation, and getNpcodeI returns _npcode without loading the regulation.
	 */
	public long _fromPLMN;

	public long _toPLMN;

	public long _npcode;

	/**
	 * All six flags default to true, so a freshly constructed object reports every step as
	 * automatic before any value is loaded.
	 */
	public boolean _automaticImportAccept = true;

	public boolean _automaticSnapBackOutAccept = true;

	public boolean _automaticSnapBackInAccept = true;

	public boolean _automaticImportFinish = true;

	public boolean _automaticSnapBackOutFinish = true;

	public boolean _automaticSnapBackInFinish = true;

	public ValueHolderInterface _fromNet = new ValueHolder();

	public ValueHolderInterface _toNet = new ValueHolder();

	public ValueHolderInterface _resourceRegulation = new ValueHolder();
	
	/**
	 * Starts as a holder over an empty Vector with initial capacity 5, so getConfigParameters on a
	 * new object yields an empty list.
	 */
	protected ValueHolderInterface _configParameters =
		new ValueHolder(new Vector(5));

	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		return lookupDescriptor(PPortableNetworkConfiguration.class);
	}
	
	public long getNpcodeI()
	{
		return this._npcode;
	}

	public ResourceRegulationI getResourceRegulationI()
	throws ComponentException
	{
		return (ResourceRegulationI)FWValueHolder.getValue(this._resourceRegulation); 
	}

	public NetworkI getSourceNetworkI()
	throws ComponentException
	{
		return (NetworkI)FWValueHolder.getValue(this._fromNet); 
	}

	public NetworkI getTargetNetworkI()
	throws ComponentException
	{
		return (NetworkI)FWValueHolder.getValue(this._toNet); 
	}
	
	/**
	 * @return boolean
	 */
	public boolean isAutomaticImportAccept() {
		return _automaticImportAccept;
	}

	/**
	 * @return boolean
	 */
	public boolean isAutomaticSnapBackOutAccept() {
		return _automaticSnapBackOutAccept;
	}

	/**
	 * @return boolean
	 */
	public boolean isAutomaticSnapBackInAccept() {
		return _automaticSnapBackInAccept;
	}

	/**
	 * @return boolean
	 */
	public boolean isAutomaticImportFinish() {
		return _automaticImportFinish;
	}

	/**
	 * @return boolean
	 */
	public boolean isAutomaticSnapBackOutFinish() {
		return _automaticSnapBackOutFinish;
	}

	/**
	 * @return boolean
	 */
	public boolean isAutomaticSnapBackInFinish() {
		return _automaticSnapBackInFinish;
	}

	/**
	 * Returns the configParameters.
	 * @return Vector
	 */
	public Vector<PortableNetworkConfigurationParameter> getConfigParameters() 
	{
		// The held value is cast unchecked to a Vector of parameters, so the element type is not
		// verified at runtime.
		return (Vector<PortableNetworkConfigurationParameter>)FWValueHolder.getValue(_configParameters);
	}
}
