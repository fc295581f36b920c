/*
 * Read-only reference data for a tax jurisdiction type, exposing only an id and a description
 * through JurisdictionTypeI, with its persistence mapping looked up from PJurisdictionType.
 */
package com.welroro.TaxManagement.bscs_core;

import com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI;
import com.welroro.TaxManagement.bscs_core.persistence.PJurisdictionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * AbstractStandardApplication specific representation of a tax jurisdiction type.
 * 
 * 
 */

public class JurisdictionType extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject, JurisdictionTypeI {

	/**
	 * Indicates the revision of this abstract layer.
	 */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/JurisdictionType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Long.MIN_VALUE marks an id that was never populated, and getIDI returns it unchanged in that
	 * case.
	 */
	protected long _id = Long.MIN_VALUE;
	/**
	 * Defaults to an empty string, so getDescriptionI never yields null for an unpopulated object.
	 */
	protected String _description = "";

	// /////////////////////////////////////////////////////////////////////////
	// ////////////////////////// Administration/Registration ///////////////
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * descriptor
	 * 
	 * @return RelationalDescriptor
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// Supplies the mapping descriptor that the persistence layer uses to fill _id and
		// _description.
		return lookupDescriptor(PJurisdictionType.class);
	}

	// /////////////////////////////////////////////////////////////////////////
	// ////////////////////////// Reference Data Implementation //////////////
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * @return String The description.
	 */
	@Override
	public String getDescriptionI() {
		return _description;
	}

	/**
	 * @return long The id
	 */
	@Override
	public long getIDI() {
		return _id;
	}


}
