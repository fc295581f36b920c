/*
 * Read-only domain object for a BOP purpose, holding an id with short and long descriptions; its
 * persistence mapping is looked up through the PBOPPurpose class.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PBOPPurpose;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class BOPPurpose extends AbstractDomainObject implements ReadOnlyObject {

	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/BOPPurpose.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public long	_id;
	public String	_shortDescription;
	public String	_longDescription;

	@Override
	public long getId() {
		return _id;
	}

	/**
	 * Both getId and getIDI return the same _id field, so either accessor identifies the purpose.
	 */
	@Override
	public long getIDI() {
		return _id;
	}

	public String getLongDescription() {
		return _longDescription;
	}

	public String getShortDescription() {
		return _shortDescription;
	}

	/**
	 * Looks up the mapping registered for PBOPPurpose, not for this class; a failed lookup
	 * surfaces as ComponentException.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PBOPPurpose.class);
	}

}
