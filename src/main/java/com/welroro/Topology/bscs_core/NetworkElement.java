package com.welroro.Topology.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

/**
 * Base class for network elements.
 */

public abstract class NetworkElement extends AbstractDomainObject {

	/**
	 * Current what string for versioning
	 */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com"
			+ "/lhs/Topology/bscs_core/NetworkElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
