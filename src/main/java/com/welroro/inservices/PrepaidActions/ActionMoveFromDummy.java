/*
 * Provides a lifecycle action whose execute ignores all three arguments and returns null, so
 * running it yields no request and changes no state.
 */
package com.welroro.inservices.PrepaidActions;

import com.welroro.Lifecycle.Action;
import com.welroro.Lifecycle.LifecycleManaged;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.List;

public class ActionMoveFromDummy extends AbstractDomainObject implements Action, TransientObject
{

	/** What-String with version information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidActions/ActionMoveFromDummy.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Does nothing.
	 */
	@Override
	public List<Object> execute(LifecycleManaged pInterface, long pTimestamp, SVLObject pParameters)
		throws ComponentException, ValidationException
	{
		// Unlike the other actions here, no type check runs, so any LifecycleManaged argument,
		// including null, is accepted without error.
		return null;
	}
}
