package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.external.RequestActionI;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

/**
 * RequestAction
 * 
 * Basic implementation of the action base class ...
 */
public abstract class RequestAction
extends AbstractDomainObject
implements RequestActionI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/"
			+ "TaskManagement/bscs_core/RequestAction.java, , 4.31.37, "
			+ "4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The id of the action ...
	 */
	public int _id = Integer.MIN_VALUE;

	/**
	 * Description
	 */
	public String _descr = "";

	public RequestAction()
	{
		super();
	}

	/**
	 * Returns the id of the specific action.
	 * @return ID field of request action
	 * @see com.welroro.TaskManagement.bscs_core.external.RequestActionI#getIDI()
	 */
	@Override
	public long getIDI()
	{
		// The int id is widened to long. An unset id reads as Integer.MIN_VALUE.
		return _id;
	}

	/**
	 * Returns the description of the request action.
	 *  
	 * @return String Description
	 * @see com.welroro.TaskManagement.bscs_core.external.RequestActionI#getRequestActionDescrI()
	 */
	@Override
	public String getRequestActionDescrI()
	{
		// Empty string until a description is assigned.
		return _descr;
	}
}
