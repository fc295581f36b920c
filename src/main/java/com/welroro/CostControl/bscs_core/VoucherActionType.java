/*
 * Read-only reference record for a voucher action type, with an id and short and long
 * descriptions. It is mapped through the descriptor found for PVoucherActionType.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.CostControl.bscs_core.persistence.PVoucherActionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class VoucherActionType extends AbstractDomainObject 
	implements ReferenceDataObject, ReadOnlyObject {

/** 
 * Identifies the fixed version of the source file 
 */ 

	public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/VoucherActionType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Long.MIN_VALUE is the unset id, and the descriptions start empty rather than null.
	 */
	private long _id = Long.MIN_VALUE;
	private String _shortDescription = "";
	private String _description = "";

	
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PVoucherActionType.class);
	}


	public long getId() {
		return _id;
	}

	/**
	 * Only the id can be changed from code; the descriptions have getters alone.
	 */
	public void setId(long pId) {
		_id = pId;
	}

	public String getShortDescription() {
		return _shortDescription;
	}

	public String getDescription() {
		return _description;
	}


}
