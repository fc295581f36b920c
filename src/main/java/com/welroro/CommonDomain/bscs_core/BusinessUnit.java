package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.persistence.PBusinessUnit;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class BusinessUnit extends AbstractDomainObject implements
		ReadOnlyObject, ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/BusinessUnit.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public BusinessUnit() {
	}

	protected long _id = Long.MIN_VALUE;

	protected String _shortDescription = "";
	protected String _description = "";
	protected String _mvnoCode = "";
	protected char _type = Character.MAX_VALUE;
	protected char _pricingType = Character.MAX_VALUE;

	/**
	 * Returns the value of the attribute id.
	 * 
	 * @return Long
	 */
	@Override
	public long getIDI() {
		return _id;
	}

	@Override
	public long getId() {
		return _id;
	}

	public String getShortDescription() {
		return _shortDescription;
	}

	public boolean isDefault() {
		return _type == 'D';
	}

	public boolean isFirstDedicated() {
		return _type == 'F';
	}

	public String getDescription() {
		return _description;
	}

	public String getMvnoCode() {
		return _mvnoCode;
	}

	/**
	 * Returns the relational descripter for this function
	 * 
	 * @return RelationalDescriptor
	 */
	public static RelationalDescriptor descriptor() {
		return lookupDescriptor(PBusinessUnit.class);
	}

	// ===== caching stuff
	// ==================================================================================================================================================
	protected static BusinessUnit[] CACHED_BUSINESS_UNITS;
	protected static BusinessUnit CACHED_DEFAULT_BUSINESS_UNIT;
	protected static int MAX_BUSINESS_UNIT_ID = Integer.MIN_VALUE;

	public static BusinessUnit getBusinessUnitById(long pBusinessUnit) {
		if (CACHED_BUSINESS_UNITS == null) {
			Vector<BusinessUnit> lList = AbstractFactory.readAllObjects(
					BusinessUnit.class, true);

			// compute maximum BU ID, and then create a cache with the size of
			// the maximum BU id
			int lSize = lList.size();
			int lMaximumId = 0;
			for (int i = 0; i < lSize; i++) {
				BusinessUnit lBusinessUnit = lList.get(i);
				long lCurrent = lBusinessUnit.getId();
				if (lCurrent > lMaximumId) {
					lMaximumId = (int) lCurrent;
				}
			}
			// The array size follows the highest id, not the row count, so a large id makes a
			// large cache even with few rows.
			if (lMaximumId > 10000 && _log.isLoggable(Level.FINE)) {
				_log.fine("Creating a cache for business unit of size "
						+ lMaximumId);
			}
			// We need a cache ranging from 0 to the maximum position (we want
			// fast access)
			// so the cache array must be maximumno+1 elements large.
			BusinessUnit[] lCache = new BusinessUnit[lMaximumId + 1];

			// store business units from the list in cache structure
			// at the same time, lookup default business unit
			for (int i = 0; i < lSize; i++) {
				BusinessUnit lBusinessUnit = lList.get(i);
				lCache[(int) lBusinessUnit.getId()] = lBusinessUnit;
				if (lBusinessUnit.isDefault()) {
					// If several rows have type 'D', the last one in list order wins.
					CACHED_DEFAULT_BUSINESS_UNIT = lBusinessUnit;
				}
			}
			// These checks run before the array and maximum are stored, so a failed setup leaves
			// both unset and the next call loads again. If rows exist but the highest id is 0,
			// lCache[1] is out of bounds and ArrayIndexOutOfBoundsException is thrown.
			if (lSize == 0) {
				throw new IllegalArgumentException(
						"No business unit setup in the database!");
			} else if ((lCache[1] == null) || (!lCache[1].isDefault())) {
				throw new NullPointerException(
						"There must be a default business unit setup with id 1. Check the database setup.");
			}
			// cache business unit vector
			CACHED_BUSINESS_UNITS = lCache;
			// set static maximum BU id
			MAX_BUSINESS_UNIT_ID = lMaximumId;
		}

		// An id with no row returns null, and ids below 0 or above the maximum throw
		// ArrayIndexOutOfBoundsException.
		return CACHED_BUSINESS_UNITS[(int) pBusinessUnit];
	}

	public static int getMaxBusinessUnitId() {
		initCache();
		return MAX_BUSINESS_UNIT_ID;
	}

	/**
	 * checks whether mvnos are supported within this bscs installation
	 * 
	 * @return true if there are mvnos setup
	 */
	public static boolean mvnosAreSupported() {
		initCache();
		// This returns true only on reaching a third non-null slot. Units with ids 1 and 5 alone
		// give false, and adding any third unit gives true.
		int counter = 0;
		for (int i = 0; i < CACHED_BUSINESS_UNITS.length; i++) {
			if (null != CACHED_BUSINESS_UNITS[i]) {
				if (2 == counter)
					return true;
				counter++;
			}
		}
		return false;
	}

	/**
	 * Loads the cache if the maximum still holds its start value. Because the maximum is assigned
	 * last, a failed load leaves it unset.
	 */
	protected static void initCache() {
		if (NullConversion.isNull(MAX_BUSINESS_UNIT_ID)) {
			getBusinessUnitById(0);
		}
	}

	/**
	 * Clears the array and the maximum so the next access reloads. CACHED_DEFAULT_BUSINESS_UNIT is
	 * left as it is until that reload replaces it.
	 */
	protected static void reset() {
		CACHED_BUSINESS_UNITS = null;
		MAX_BUSINESS_UNIT_ID = Integer.MIN_VALUE;
	}

	public static BusinessUnit getDefaultBusinessUnit() {
		// A load only succeeds when id 1 is a default unit, so after one this is non-null. With
		// several defaults it may be a unit other than id 1.
		initCache();
		return CACHED_DEFAULT_BUSINESS_UNIT;
	}

	public char getPricingType() {
		return _pricingType;
	}
}
