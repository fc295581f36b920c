/*
 * Read-only reference record for a pricing alternative, holding an id and short and long
 * descriptions. It is mapped through the descriptor registered for PPricingAlternative, and unlike
 * the voucher reference types it has a setter for each field.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.CostControl.bscs_core.persistence.PPricingAlternative;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PricingAlternative extends AbstractDomainObject 
	implements ReadOnlyObject, ReferenceDataObject {

/** 
 * Identifies the fixed version of the source file 
 */ 

	public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/PricingAlternative.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Long.MIN_VALUE marks an unset id, and the descriptions start as empty strings rather than
	 * null.
	 */
	private long _id = Long.MIN_VALUE;
	private String _shortDescription = "";
	private String _description = "";
	
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPricingAlternative.class);
	}

	
	public long getId() {
		return _id;
	}

	/**
	 * Stores the value as given, with no range check.
	 */
	public void setId(long pId) {
		_id = pId;
	}

	
	public String getShortDescription() {
		return _shortDescription;
	}
	
	public void setShortDescription(String pShortDescription) {
		_shortDescription = pShortDescription;
	}

	
	public String getDescription() {
		return _description;
	}
	
	public void setDescription(String pDescription) {
		_description = pDescription;
	}

	
}
