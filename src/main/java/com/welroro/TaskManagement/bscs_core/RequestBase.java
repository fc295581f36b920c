package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.external.RequestBaseI;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

/**
 * Base domain class of a request holding its id and entry date.
 */
public abstract class RequestBase
		extends AbstractDomainObject
		implements RequestBaseI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/"
			+ "RequestBase.java, , 4.31.37, 4.31.37, "
			+ "@@4.31.37, 17-Jun-2021";


	/**
	 * Request identifier.
	 */
	public long _id = Long.MIN_VALUE;

	/**The date a request was entered into the system. */
	public java.sql.Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * Reads Long.MIN_VALUE until an id is assigned, e.g. by ProvisioningRequestBase.initialize.
	 */
	@Override
	public long getIDI()
	{
		return _id;
	}

	/**
	 * Returns the entry date of the request.
	 * @return The entry date.
	 */
	public Timestamp getEntryDateI()
	{
		// Holds NullConversion.TIMESTAMP_NULL_VALUE until set, so it is non-null unless
		// setEntryDateI receives null.
		return _entryDate;
	}

	/**
	 * Set the date which a request was entered into the system
	 * @param pDate entry date
	 */
	public void setEntryDateI(Timestamp pDate)
	{
		_entryDate = pDate;
	}

}
