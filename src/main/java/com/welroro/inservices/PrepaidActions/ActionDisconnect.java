/*
 * Implements a lifecycle action that marks the contracted prepaid profile of a prepaid lifecycle
 * attribute history as deleted.
 */
package com.welroro.inservices.PrepaidActions;

import com.welroro.Lifecycle.Action;
import com.welroro.Lifecycle.LifecycleManaged;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;

import java.util.List;

public class ActionDisconnect extends AbstractDomainObject implements Action, TransientObject
{

	/** What-String with version information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidActions/ActionDisconnect.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	@Override
	public List<Object> execute(LifecycleManaged pInterface, long pTimestamp, SVLObject pParameters) throws ComponentException, ValidationException
	{
		PrepaidLifecycleAttributeHistory lPrepaidProfileAttrHist = null;
		try {
			// A non-matching LifecycleManaged type is reported as a ComponentException, without
			// the cast exception as cause.
			lPrepaidProfileAttrHist = (PrepaidLifecycleAttributeHistory)pInterface;
		} catch (ClassCastException e) {
			throw new ComponentException("IN.id0001");
		}
		// Only the deleted flag changes here, and pTimestamp and pParameters are ignored.
		// Returning null hands no request back to the caller.
		lPrepaidProfileAttrHist.getContractedPrepaidProfile().setDeleted(true);

		return null;
	}
}
