package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceIssuerI;
import com.welroro.Resource.bscs_core.persistence.PResourceIssuer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This is the bscs core class for all Resource Issuer objects.
 */
public class ResourceIssuer extends 
AbstractDomainObject
implements
ResourceIssuerI,
ReadOnlyObject,
ReferenceDataObject {
	static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceIssuer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected long _id = Long.MIN_VALUE;

	protected String _code = "";

	protected String _desc = "";

	
	/**
	 * Provides descriptor for this class
	 *
	 * @return                                  The descriptor for this class
	 * @throws  ComponentException      Thrown if the component has a problem
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor( PResourceIssuer.class );
	}

	public String getCodeI() {
		return _code;
	}

	public String getDescI() {
		return _desc;
	}

	public long getIDI() {
		return _id;
	}

}
