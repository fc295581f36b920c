/*
 * Read-only reference record for a trade, with a name, a code, a modified field and creation and
 * modification times, mapped through the PTrade descriptor. Timestamps are stored as
 * java.sql.Timestamp and returned as CAAS long times, and a single default trade is loaded through
 * PTrade.readDefault and cached in a static field shared by all callers.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.TradeI;
import com.welroro.BusinessPartner.bscs_core.persistence.PTrade;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class Trade extends AbstractDomainObject implements TradeI, ReferenceDataObject, ReadOnlyObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/Trade.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected String _name;
	protected String _code;
	protected String _modified;
	protected Timestamp _modificationDate;
	protected Timestamp _creationDate;

	/**
	 * Shared across threads; volatile makes the instance assigned in getDefault visible to all of
	 * them.
	 */
	protected static volatile TradeI _defTrade;

	/**
	 * Trade constructor.
	 */
	public Trade() {
		// Empty strings and the null timestamp sentinel are the values these fields hold until
		// they are filled.
		super();
		_name = "";
		_code = "";
		_modified = "";
		_modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
		_creationDate = NullConversion.TIMESTAMP_NULL_VALUE;
	}

	/**
	 * The descriptor is a class that describes the persistence properties of classes.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PTrade.class);
	}

	/* Gets the code property (String) value. */
	@Override
	public String getCodeI() throws ValidationException {
		return _code;
	}

	/* Gets the creationDate property (java.sql.Timestamp) value. */
	@Override
	public long getCreationDateI() throws ValidationException {
		// Converts the stored Timestamp to the CAAS long form on each call.
		return CAASTimeConverter.toCAASTime(_creationDate);
	}

	public static TradeI getDefault() throws ComponentException, ValidationException {

		// Loads lazily without a lock: concurrent first calls may each read the default, a null
		// result is read again on the next call, and nothing in this class resets the cache.
		if (_defTrade == null) {
			AbstractDomainObjectI trade = PTrade.readDefault(); 

			_defTrade = (TradeI) trade;
		}
		return _defTrade;
	}

	/* Gets the modificationDate property (java.sql.Timestamp) value. */
	@Override
	public long getModificationDateI() throws ValidationException {
		return CAASTimeConverter.toCAASTime(_modificationDate);
	}

	/* Gets the name property (String) value. */
	@Override
	public String getNameI() throws ValidationException {
		return _name;
	}
}
