/*
 * Read-only reference-data record for one zone version. It holds a version code and date, table
 * names, an area code counter, a default generic code, a country code and a holder for the minimum
 * zone destination. Its mapping comes from PZoneHistory through descriptor(), and only the country
 * code has a getter.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.persistence.PZoneHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * @version 		4.31.37, 17-Jun-2021
 *
 */

public class ZoneHistory extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ZoneHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Values not yet loaded default to sentinels: Long.MIN_VALUE for numbers, NullConversion's
	 * null timestamp for the date and empty strings for text.
	 */
	protected long _versionCode = Long.MIN_VALUE;
	protected Timestamp _versionDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected String _dbTableName = "";
	protected String _zoneTable = "";
	protected String _indexTable = "";
	protected long _areaCodeCounter = Long.MIN_VALUE;
	/**
	 * Starts with the shared INIT_REF_DATA_VALUE_HOLDER instead of a new ValueHolder of its own.
	 */
	protected ValueHolderInterface _minimumZoneDestination = ZoneHistory.INIT_REF_DATA_VALUE_HOLDER;
	protected long _defaultGenericCode = Long.MIN_VALUE;
	protected String _countryCode = "";

	
	public static RelationalDescriptor descriptor() throws ComponentException {
	    return lookupDescriptor(PZoneHistory.class);
	}
	 

	public String getCountryCodeI() {
		return _countryCode;
	}

 
}
