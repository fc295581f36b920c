/*
 * Read-only reference data describing a family group: its name, member count, default family id,
 * party type id, lock flag and customer set. It has no setters. Family holds a group through its
 * own holder, and Family.getDefaultFamily and isDefaultFamily compare getDefaultFamily with a
 * family id.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.CostControl.bscs_core.persistence.PFamilyGroup;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class FamilyGroup extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {

	public static final String		WHAT_ID			= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/FamilyGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	//
	public long						_id				= Long.MIN_VALUE;
	public String					_name			= "";
	public long						_memberCount	= Long.MIN_VALUE;
	public long						_defaultFamily	= Long.MIN_VALUE;
	public long						_partyTypeId	= Long.MIN_VALUE;
	/**
	 * Starts as the shared INIT_REF_DATA_VALUE_HOLDER; getCustomerSet casts whatever the holder
	 * contains to CustomerSet.
	 */
	private ValueHolderInterface		_customerSet	= INIT_REF_DATA_VALUE_HOLDER;
	public boolean					_isLocked		= false;

	//
	// -------------------------------------------------------------------
	// CONSTRUCTION
	// -------------------------------------------------------------------
	//


	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PFamilyGroup.class);
	}

	//
	// -------------------------------------------------------------------
	// GETTER
	// -------------------------------------------------------------------
	//


	@Override
	public long getId() {
		return _id;
	}


	/**
	 * Returns the name.
	 */
	public String getName() {
		return _name;
	}


	/**
	 * Returns the memberCount.
	 */
	public long getMemberCount() {
		return _memberCount;
	}


	/**
	 * Returns the defaultFamily.
	 */
	public long getDefaultFamily() {
		// Returns an id, not a Family object; callers that need the family load it by this id, as
		// Family.getDefaultFamily does.
		return _defaultFamily;
	}

	public long getPartyTypeId() {
		return _partyTypeId;
	}

	public CustomerSet getCustomerSet() {
		return (CustomerSet) _customerSet.getValue();
	}

	public boolean isLocked() {
		return _isLocked;
	}
}
