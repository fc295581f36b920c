/*
 * A concrete read-only logical HLR whose state and behaviour come from AbstractLogicalHLR; it only
 * adds the persistence descriptor lookup. HLR queries this class by HLR id and resource regulation
 * id.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class LogicalHLR extends AbstractLogicalHLR implements ReferenceDataObject, ReadOnlyObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/LogicalHLR.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(com.welroro.Topology.bscs_core.persistence.PLogicalHLR.class);
	}
}
