/*
 * Read-only reference record for one time zone. Public fields hold the row values and the getters
 * return them unchanged. The static descriptor() hands back the EclipseLink RelationalDescriptor
 * built by PTimeZones, which maps this class to its table.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.persistence.PTimeZones;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class TimeZones extends AbstractDomainObject implements ReadOnlyObject,ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/TimeZones.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Starts at Long.MIN_VALUE, as _minutesFromGMT does, so an instance that was never populated
	 * reports Long.MIN_VALUE for both.
	 */
	public long _id = Long.MIN_VALUE;

	public String _description = "";

	public String _shortDescription = "";

	/**
	 * 0x0000FFFF is the character U+FFFF, the largest char value, and is what getTimeZoneType
	 * returns until the field is filled.
	 */
	public char _timezoneType = 0x0000FFFF;

	public String _hoursFromGMT = "";

	public long _minutesFromGMT = Long.MIN_VALUE;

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

	public char getTimeZoneType() {
		return _timezoneType;
	}

	public String getHoursFromGMT() {
		return _hoursFromGMT;
	}

	public long getMinutesFromGMT() {
		return _minutesFromGMT;
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return PTimeZones.descriptor();
	}

}
