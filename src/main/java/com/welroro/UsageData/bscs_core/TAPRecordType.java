package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PTAPRecordType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only domain object for a TAP record type. Until it is loaded, the ID is Long.MIN_VALUE and
 * the name is empty.
 */
public class TAPRecordType extends AbstractDomainObject implements ReadOnlyObject {

	public static final String WHAT_ID
			= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/TAPRecordType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/*
	 * TAP record type identifier
	*/
	public long _id = Long.MIN_VALUE;

	/*
	 * TAP record type name
	*/
	public String _name = "";

	/*
	 * One-to-many relationship between TAP record type and data exchange format releases.
	*/
	public ValueHolderInterface _exchangeFormatReleases = new ValueHolder(new Vector(5));

	/**
     * Returns the structural descriptor of this persistent object.
	 *
     * @return the structural descriptor of this object.
	 **/
	public static RelationalDescriptor descriptor() throws ComponentException {
		// The mapping comes from the descriptor registered for PTAPRecordType, not from this
		// class's own fields.
		return lookupDescriptor(PTAPRecordType.class);
	}

	/*
	 * -------------------------------------------------------------------------
	 * 						attribute access methods
	 * -------------------------------------------------------------------------
	 */
	public long getIDI() {
		return _id;
	}

	public String getName() {
		return _name;
	}

    /*
	 * -------------------------------------------------------------------------
	 * 							relation access methods
	 * -------------------------------------------------------------------------
     */

	public List<DataExchangeFormatRelease> getExchangeFormatReleases() {
		// This is an unchecked cast of whatever the holder contains. The holder starts with an
		// empty Vector, so a record type with no releases yields an empty list, not null.
		return (List<DataExchangeFormatRelease>) _exchangeFormatReleases.getValue();
	}
}
