/*
 * Implements the initial-balance lifecycle action. It casts the input to a prepaid lifecycle
 * attribute history and asks the facade singleton to create the initial balance for its contract
 * at the action timestamp. pParameters is ignored.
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
 * Lifecycle action that allocates the initial balance to the contract.
 */

public class ActionInitBalAmt extends AbstractDomainObject implements Action, TransientObject
{

	/** What-String with version information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidActions/ActionInitBalAmt.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	@Override
	public List<Object> execute(LifecycleManaged pInterface, long pTimestamp, SVLObject pParameters)
		throws ComponentException, ValidationException
	{
		CMSFacade facade = CMSFacade.getInstance();

		// check if input is what we expect it to be
		PrepaidLifecycleAttributeHistory lcAttrHist = null;

		try {
			// Any other LifecycleManaged type is rethrown as a ComponentException, without the
			// cast exception as cause.
			lcAttrHist = (PrepaidLifecycleAttributeHistory)pInterface;
		} catch(ClassCastException e) {
			throw new ComponentException("IN.id0001");
		}
		ContractI custContractI = lcAttrHist.getContract();

		// The raw List from initialBalance is returned as List<Object> unchecked, so null or empty
		// results pass straight through.
		List requests = facade.initialBalance(custContractI, pTimestamp);

		return requests;
	}
}
