/*
 * Read-only reference data object for a tax type, whose fields are mapped by the persistence
 * descriptor looked up from PTaxType. It exposes only an id and a description, which
 * TaxManagementService copies into its output records.
 */
package com.welroro.TaxManagement.bscs_core;

import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.TaxManagement.bscs_core.persistence.PTaxType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class TaxType extends AbstractDomainObject implements TaxTypeI, ReadOnlyObject, ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/TaxType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Defaults to Long.MIN_VALUE, so an unpopulated object reports that value as its id instead of
	 * 0.
	 */
	protected long _id = Long.MIN_VALUE;

	protected String _description = "";

	/**
	 * Static hook that supplies the mapping descriptor for this class by looking it up from
	 * PTaxType.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return AbstractDomainObject.lookupDescriptor(PTaxType.class);
	}

	@Override
	public String getDescriptionI() throws ValidationException {
		return _description;
	}

	@Override
	public long getIDI() {
		return _id;
	}

}
