/*
 * Read-only reference data object carrying only an id and a name, with its mapping found by
 * looking up the descriptor registered for PBusinessEntityDefinition.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.persistence.PBusinessEntityDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class BusinessEntityDefinition extends AbstractDomainObject implements
		ReadOnlyObject, ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/BusinessEntityDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Both defaults stay in place until a value is assigned: Long.MIN_VALUE for the id and the
	 * empty string for the name.
	 */
	public long _id = Long.MIN_VALUE;
	public String _name = "";

	@Override
	public long getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}

	/**
	 * Returns the relational descripter for this function
	 * 
	 * @return RelationalDescriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// Any ComponentException from the lookup is declared and passes to the caller.
		return lookupDescriptor(PBusinessEntityDefinition.class);
	}
}
