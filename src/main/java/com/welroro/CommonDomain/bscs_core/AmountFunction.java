/*
 * Read-only reference data object for an amount function, holding its id, name, short description
 * and description. Its persistence mapping comes from the descriptor of a separate persistence
 * class.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.persistence.PAmountFunction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class AmountFunction extends AbstractDomainObject implements
		ReadOnlyObject, ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/AmountFunction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private String _name = "";

	/**
	 * Defaults to Long.MIN_VALUE until a value is assigned, and getId returns it unchanged.
	 */
	public long _id = Long.MIN_VALUE;

	public String _shortDescription = "";
	public String _description = "";

	/**
	 * Returns the value of the attribute name.
	 * 
	 * @return String
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Delegates to PAmountFunction.descriptor(), so the column mapping is defined there, and any
	 * ComponentException it raises passes straight through.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return PAmountFunction.descriptor();
	}

	@Override
	public long getId() {
		return _id;
	}

	public String getShortDescription() {
		return _shortDescription;
	}

	public String getDescription() {
		return _description;
	}
}
