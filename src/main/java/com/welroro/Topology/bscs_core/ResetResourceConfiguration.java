/*
 * Read-only snap-back, reset, export and import periods for one network (plcode) under one
 * resource regulation (npcode). NetworkNumberingPlan reads this object through its own holder: it
 * throws when it needs the snap-back period and none is linked, and returns Integer.MIN_VALUE for
 * the reset and export periods. The link back to the numbering plan loads lazily through
 * FWValueHolder.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.NetworkNumberingPlanI;
import com.welroro.Topology.bscs_core.external.ResetResourceConfigurationI;
import com.welroro.Topology.bscs_core.persistence.PResetResourceConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ResetResourceConfiguration 

extends AbstractDomainObject 

implements 

ResetResourceConfigurationI, ReadOnlyObject, ReferenceDataObject
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/ResetResourceConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;
	public long _plcode;

	public long _npcode;

	/**
	 * Every period defaults to Integer.MIN_VALUE (-2147483648), the same value
	 * NetworkNumberingPlan returns when no configuration is linked.
	 */
	public int _snapBackPeriod = Integer.MIN_VALUE;
	
	public int _resetPeriod = Integer.MIN_VALUE;

	public ValueHolderInterface _networkNumberingPlan = new ValueHolder();
	
	public int _exportPeriod = Integer.MIN_VALUE;
	
	public int _importPeriod = Integer.MIN_VALUE;

	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		return lookupDescriptor(PResetResourceConfiguration.class);
	}

	public NetworkNumberingPlanI getNetworkNumberingPlanI()
	throws ComponentException
	{
		return (NetworkNumberingPlanI)FWValueHolder.getValue(this._networkNumberingPlan);
	}

	public int getSnapBackAgingPeriod()
	{
		// Exposes _snapBackPeriod under the aging-period name that
		// NetworkNumberingPlan.getSnapBackAgingPeriodI calls.
		return this._snapBackPeriod;
	}
	
	public int getResetPeriod()
	{
		return this._resetPeriod;
	}
	
	public int getExportResourcePeriod()
	{
		return this._exportPeriod;
	}
	
	public int getImportResourcePeriod()
	{
		return this._importPeriod;
	}	
}
