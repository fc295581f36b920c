/*
 * Holds a read-only row stating whether one action is supported on one HLR, keyed by HLR id and
 * action id. Only the exact flag "Y" means supported.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.HLRActionConfigurationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class HLRActionConfiguration extends AbstractDomainObject implements HLRActionConfigurationI, ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/HLRActionConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * These long ids start at Integer.MIN_VALUE, widened to long, until the row is loaded.
	 */
	public long _hlrId = Integer.MIN_VALUE;

	public long _actionId = Integer.MIN_VALUE;

	public String _isHLRActionSupported = "";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(com.welroro.Topology.bscs_core.persistence.PHLRActionConfiguration.class);
	}

	public long getHLRIdI()
	{
		return _hlrId;
	}

	public long getActionIdI()
	{
		return _actionId;
	}

	public boolean isHLRActionSupportedI()
	{
		// Empty, lowercase "y" or any other value gives false.
		return "Y".equals(_isHLRActionSupported);
	}
}
