/*
 * Implements the balance-emptying lifecycle action. It casts the input to a prepaid lifecycle
 * attribute history, takes its contract, and delegates to the facade singleton with the action
 * timestamp. pParameters is not read, and the facade's result is passed back untouched.
 */
package com.welroro.inservices.PrepaidActions;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Lifecycle.Action;
import com.welroro.Lifecycle.LifecycleManaged;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.inservices.Facade.CMSFacade;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;

import java.util.List;

/**
 *  Lifecycle action to empty
 *  the balance.
 */

public class ActionEmptyBal extends AbstractDomainObject implements Action, TransientObject
{

	/** What-String with version information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidActions/ActionEmptyBal.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/** Predefined string for life-cycle template entry */
	public static final String LC_ACTION_NAME_EMPTY_BAL = "EmptyBal";


	/**
	 *  Default constructor.
	 */
	public ActionEmptyBal()
	{
	}

	@Override
	public List<Object> execute(LifecycleManaged pInterface, long pTimestamp, SVLObject pParameters)
		throws ComponentException, ValidationException
	{
		// The facade is fetched before the type check, so it is obtained even when the cast then
		// fails.
		CMSFacade facade = CMSFacade.getInstance();

		// check if input is what we expect it to be
		PrepaidLifecycleAttributeHistory lcAttrHist;

		try {
			lcAttrHist = (PrepaidLifecycleAttributeHistory)pInterface;
		} catch (ClassCastException e) {
			// Unlike most of the other actions here, the ClassCastException is chained as cause,
			// and an empty argument array is passed.
			throw new ComponentException("IN.id0001", e, new Object[]{});
		}
		ContractI custContractI = lcAttrHist.getContract();

		// The raw List from emptyBalance is returned as List<Object> without inspection, so null
		// or an empty list reaches the caller unchanged.
		List requests = facade.emptyBalance(custContractI, pTimestamp);

		return requests;
	}
}
