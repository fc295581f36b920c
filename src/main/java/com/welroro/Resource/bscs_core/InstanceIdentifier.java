package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.InstanceIdentifierI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PInstanceIdentifier;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Internal used object of cms, do not access directly!!!
 * 
 * @see DirectoryNumber
 */

public class InstanceIdentifier extends DirectoryNumber implements
		InstanceIdentifierI {
	/** RCS version string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
			+ "com/welroro/Resource/bscs_core/InstanceIdentifier.java, , 4.31.37, 4.31.37,"
			+ " @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	public static RelationalDescriptor descriptor() throws ComponentException {
		// The mapping comes from PInstanceIdentifier rather than the parent's.
		return lookupDescriptor(PInstanceIdentifier.class);
	}

	/**
	 * Returns the resource type of the instance. This method is for internal
	 * use only.
	 * <p>
	 * 
	 * @return the resource type
	 */

	@Override
	public ResourceTypeI getResourceTypeI() {
		// Overrides the inherited directory-number type so callers can tell instance identifiers
		// apart, while the rest of the directory number behaviour is inherited.
		return ResourceTypeI.instance_identifier;
	}

}
