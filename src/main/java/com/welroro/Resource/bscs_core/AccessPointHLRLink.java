package com.welroro.Resource.bscs_core;

import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Link class to hold the attributes of a link between AccessPoint and HLR.
 *
 */
public class AccessPointHLRLink extends AbstractDomainObject {
	private ValueHolderInterface _directoryNumber;
	private ValueHolderInterface _hlr;
	private Date _entryDate;
	private long _recordVersion;

	/**
	 * Constructor
	 */
	public AccessPointHLRLink() {
		super();
		// Relations are kept in value holders and always read and written through FWValueHolder.
		_directoryNumber = new ValueHolder();
		_hlr = new ValueHolder();
		// Unset values use null sentinels: DATE_NULL_VALUE for the date and Long.MIN_VALUE for the
		// version.
		_entryDate = NullConversion.DATE_NULL_VALUE;
		_recordVersion = Long.MIN_VALUE;
	}

	/**
	 * @return DirectoryNumber .
	 */
	public DirectoryNumber getDirectoryNumber() {
		return (DirectoryNumber) FWValueHolder.getValue(_directoryNumber);
	}

	/**
	 * Sets the directory number.
	 *
	 * @param pDirectoryNumber
	 *            DirectoryNumber to be set
	 */
	public void setDirectoryNumber(DirectoryNumber pDirectoryNumber) {
		FWValueHolder.setValue(_directoryNumber, pDirectoryNumber, this);
	}

	/**
	 * @return HLRI .
	 */
	public HLRI getHlrI() {
		return (HLRI) FWValueHolder.getValue(_hlr);
	}

	/**
	 * Sets the hlr.
	 *
	 * @param pHlrI
	 *            HLRI to be set
	 */
	public void setHlrI(HLRI pHlrI) {
		FWValueHolder.setValue(_hlr, pHlrI, this);
	}

	/**
	 * @return Date .
	 */
	public Date getEntryDate() {
		return _entryDate;
	}

	/**
	 * Sets the entry date.
	 *
	 * @param pEntryDate
	 *            Date to be set
	 */
	public void setEntryDate(Date pEntryDate) {
		_entryDate = pEntryDate;
	}
}
