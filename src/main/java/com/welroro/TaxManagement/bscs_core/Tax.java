package com.welroro.TaxManagement.bscs_core;

import com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI;
import com.welroro.TaxManagement.bscs_core.external.TaxI;
import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.TaxManagement.bscs_core.external.TaxVersionI;
import com.welroro.TaxManagement.bscs_core.persistence.PTax;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * AbstractStandardApplication specific representation of a master tax. * objects implementing the ReferenceData Object
 * 
 * 
 */

public class Tax extends AbstractDomainObject implements TaxI, ReferenceDataObject, ReadOnlyObject {

	/** Indicates the revision of this abstract layer. */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/Tax.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public long _taxcode = Long.MIN_VALUE;
	public String _name = "";
	/**
	 * All three references start as INIT_REF_DATA_VALUE_HOLDER and are unwrapped by their getters.
	 */
	public ValueHolderInterface _versions = INIT_REF_DATA_VALUE_HOLDER;
	public ValueHolderInterface _jurisdictionType = INIT_REF_DATA_VALUE_HOLDER;
	public ValueHolderInterface _taxType = INIT_REF_DATA_VALUE_HOLDER;
	/**
	 * TIMESTAMP_NULL_VALUE means there is no disable date. isDisabledI() checks for it before
	 * comparing any times.
	 */
	public Timestamp _disabledFrom = NullConversion.TIMESTAMP_NULL_VALUE;

	// /////////////////////////////////////////////////////////////////////////
	// ////////////////////////// Administration/Registration
	// //////////////////
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * short Description of method descriptor
	 * 
	 * @return Returns
	 * @throws ComponentException
	 *             Exception
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PTax.class);
	}

	// /////////////////////////////////////////////////////////////////////////
	// ////////////////////////// Reference Data Implementation //////////////
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Get all versioned
	 * 
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 * @throws ComponentException
	 * @return Vector
	 */
	@Override
	public Vector<TaxVersionI> getAllVersionsI() throws ComponentException, ValidationException {
		// Unlike getAllVersions(), this goes through FWValueHolder instead of reading the holder
		// directly.
		return (Vector<TaxVersionI>) FWValueHolder.getValue(_versions);
	}

	/**
	 * short Description of method getAllVersions
	 * 
	 * @return Vector
	 */
	@SuppressWarnings("unchecked")
	public Vector<TaxVersion> getAllVersions() {
		return (Vector<TaxVersion>) _versions.getValue();
	}

	/**
	 * Get current version
	 * 
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 * @throws ComponentException
	 * @return TaxVersionI
	 */
	@Override
	public TaxVersionI getCurrentVersionI() throws ComponentException, ValidationException {
		// This uses the server clock, so the result can change between calls as time passes.
		long currentCAASTime = ServerTime.getCurrentTimeAsLong();
		return getVersionI(currentCAASTime);
	}

	/**
	 * Get ID
	 * 
	 * @return long ID
	 */
	@Override
	public long getIDI() {
		return _taxcode;
	}

	/**
	 * getTaxCodeI description
	 * 
	 * @return
	 * @see com.welroro.TaxManagement.bscs_core.external.TaxI#getTaxCodeI()
	 */
	@Override
	public long getTaxCodeI() {
		return _taxcode;
	}

	/**
	 * Get tax name
	 * 
	 * @return String
	 */
	@Override
	public String getTaxNameI() {
		return _name;
	}

	/**
	 * Get the first version whose valid-from time lies before the given time
	 * 
	 * @param pTime
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 * @throws ComponentException
	 * @return TaxVersionI, or null if there is none
	 */
	@Override
	public TaxVersionI getVersionI(long pTime) throws ComponentException, ValidationException {
		// The scan returns the first version in list order whose valid-from is strictly before
		// pTime, so the result depends on the order of the list. It returns null for an empty list
		// or when no version matches.
		Vector<TaxVersion> list = getAllVersions();
		TaxVersionI version;
		Iterator<TaxVersion> iter = list.iterator();
		while (iter.hasNext()) {
			version = iter.next();
			// The comparison is strict. With versions valid from 200 and then 100, a pTime of 200
			// returns the version valid from 100, and a pTime of 250 returns the version valid
			// from 200.
			if (version.getValidFromI() < pTime) {
				return version;
			}
		}
		return null;
	}

	/**
	 * getDisabledFromI description
	 * 
	 * @return long
	 * @see com.welroro.TaxManagement.bscs_core.external.TaxI#getDisabledFromI()
	 */
	@Override
	public long getDisabledFromI() {
		return CAASTimeConverter.toCAASTime(this._disabledFrom);
	}

	/**
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 * @throws ComponentException
	 * @return JurisdictionTypeI
	 */
	@Override
	public JurisdictionTypeI getJurisdictionTypeI() throws ComponentException, ValidationException {
		return (JurisdictionTypeI) FWValueHolder.getValue(_jurisdictionType);
	}

	/**
	 * getTaxTypeI description
	 * 
	 * @return TaxTypeI
	 * @throws ValidationException
	 * 
	 * @see com.welroro.TaxManagement.bscs_core.external.TaxI#getTaxTypeI()
	 */
	@Override
	public TaxTypeI getTaxTypeI() throws ComponentException, ValidationException {
		return (TaxTypeI) FWValueHolder.getValue(_taxType);
	}

	/**
	 * isDisabledI description
	 * 
	 * @return boolean
	 * @see com.welroro.TaxManagement.bscs_core.external.TaxI#isDisabledI()
	 */
	@Override
	public boolean isDisabledI() {
		// Without a disable date the tax is never disabled.
		if (NullConversion.isNull(_disabledFrom)) {
			return false;
		}
		long currentCAASTime = ServerTime.getCurrentTimeAsLong();
		// The tax is disabled from its disable time onward, including that exact moment. For
		// example, with a disable time of 1000, a current time of 1000 means disabled.
		if (currentCAASTime < getDisabledFromI()) {
			return false;
		}
		return true;
	}

}
