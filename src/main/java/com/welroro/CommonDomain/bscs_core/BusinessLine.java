/*
 * Business line reference data with a static lookup table built lazily and indexed by id. The
 * first call to getBusinessLineById reads all business lines, sizes an array to the largest id
 * plus one and stores each line at its own id, so later lookups are a single array access.
 * getMaxBusinessLineId triggers the same load, and postBuild gives new instances a generated id.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.persistence.PBusinessLine;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class BusinessLine extends AbstractDomainObject implements
		ReferenceDataObject, ReadOnlyObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/BusinessLine.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public BusinessLine() {
	}

	public long _busLineId = Long.MIN_VALUE;
	public String _shortDescription;
	public String _description;

	public long getBusLineId() {
		return _busLineId;
	}

	public String getShortDescription() {
		return _shortDescription;
	}

	public String getDescription() {
		return _description;
	}

	public void setBusLineId(long pBusLineId) {
		_busLineId = pBusLineId;
	}

	public void setShortDescription(String pShortDescr) {
		_shortDescription = pShortDescr;
	}

	public void setDescription(String pDescription) {
		_description = pDescription;
	}

	/**
	 * Returns the relational descripter for this function
	 * 
	 * @return RelationalDescriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PBusinessLine.class);
	}

	// ===== caching stuff
	// ==================================================================================================================================================
	protected static BusinessLine[] CACHED_BUSINESS_LINES;
	/**
	 * Holds Integer.MIN_VALUE until the cache is built, and getMaxBusinessLineId checks it through
	 * NullConversion.isNull before deciding to load.
	 */
	protected static int MAX_BUSINESS_LINE_ID = Integer.MIN_VALUE;

	public static BusinessLine getBusinessLineById(long pBusinessLine)
			throws ComponentException {
		if (CACHED_BUSINESS_LINES == null) {
			Vector<BusinessLine> lList = AbstractFactory
					.readAllObjects(BusinessLine.class);

			int lSize = lList.size();
			// Starting at 0 means ids at or below 0 never raise the maximum, and an empty list
			// yields a one-slot array. For ids 1, 3 and 7 the maximum is 7, the array has 8 slots,
			// and slots 0, 2, 4, 5 and 6 stay null.
			int lMaximumId = 0;
			for (int i = 0; i < lSize; i++) {
				BusinessLine lBusinessLine = lList.elementAt(i);
				long lCurrent = lBusinessLine.getBusLineId();
				if (lCurrent > lMaximumId) {
					lMaximumId = (int) lCurrent;
				}
			}
			MAX_BUSINESS_LINE_ID = lMaximumId;

			// We need a cache ranging from 0 to the maximum position (we want
			// fast access)
			// so the cache array must be maximumno+1 elements large.
			BusinessLine[] lCache = new BusinessLine[lMaximumId + 1];

			for (int i = 0; i < lSize; i++) {
				BusinessLine lBusinessLine = lList.elementAt(i);
				// If two lines share an id, the later one in the list overwrites the earlier.
				lCache[(int) lBusinessLine.getBusLineId()] = lBusinessLine;
			}
			// The array is assigned only after it is filled, so this method never reads a
			// half-built cache.
			CACHED_BUSINESS_LINES = lCache;
		}

		// An id with no row returns null, while a negative id or one above the maximum throws
		// ArrayIndexOutOfBoundsException, for example id 8 when the maximum is 7.
		return CACHED_BUSINESS_LINES[(int) pBusinessLine];
	}

	public static int getMaxBusinessLineId() throws ComponentException {
		if (NullConversion.isNull(MAX_BUSINESS_LINE_ID)) {
			// Id 0 is always inside the array, so this call only builds the cache, and its result
			// is ignored.
			getBusinessLineById(0);
		}
		return MAX_BUSINESS_LINE_ID;
	}

	@Override
	public void postBuild() throws ComponentException, ValidationException {
		// Only new objects receive a generated key, and loaded ones keep the id read from the
		// database.
		if (isNew()) {
			setBusLineId(FWPrimaryKeyFactory.instance().getNewPKeyValue(
					"MAX_BUSINESS_LINE_ID"));

			// Registers the new id as the object's single primary key value, right after it has
			// been set.
			registerPrimaryKeyValues(new Serializable[] { getBusLineId() });
		}
	}
}
