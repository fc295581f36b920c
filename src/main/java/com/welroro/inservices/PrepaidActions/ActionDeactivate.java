/*
 * Implements a lifecycle action that deactivates the contract behind a prepaid lifecycle attribute
 * history. The input is cast to that history type, and the contract's pending status is checked
 * first. If deactivation is already pending and contract-deactivation action details exist, those
 * details are returned alone. Otherwise the facade is asked to deactivate the contract at the
 * given timestamp, and the resulting request, if any, is returned. pParameters is never read.
 */
package com.welroro.inservices.PrepaidActions;

import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Lifecycle.Action;
import com.welroro.Lifecycle.LifecycleManaged;
import com.welroro.TaskManagement.bscs_core.Request;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.inservices.Facade.CMSFacade;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;

import java.util.ArrayList;
import java.util.List;

public class ActionDeactivate extends AbstractDomainObject implements Action, TransientObject
{

	/** What-String with version information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidActions/ActionDeactivate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	@Override
	public List<Object> execute(LifecycleManaged pInterface, long pTimestamp, SVLObject pParameters) throws ComponentException, ValidationException
	{
		PrepaidLifecycleAttributeHistory lPrepaidProfileAttrHist = null;
		try {
			// Any other LifecycleManaged type fails this cast and is rethrown as a
			// ComponentException, without the cast exception attached as cause.
			lPrepaidProfileAttrHist = (PrepaidLifecycleAttributeHistory)pInterface;
		} catch (ClassCastException e) {
			throw new ComponentException("IN.id0001");
		}

		ContractStatusI lStatus = lPrepaidProfileAttrHist.getContract().getPendingStatusI();
		if(lStatus!=null) 
		{
			// pending state 4: reuse the existing deactivation action details
			if(lStatus.getStateI()==ContractStatusI.Deactive)
			{
		        // If no details are registered, control falls through, and a fresh deactivation
		        // request is made below.
		        ActionDetailsI lDetails = lPrepaidProfileAttrHist.getContract().getContractTaskHandler().getActionDetails(ContractSettings.CONTRACT_DEACTIVATION); 
			
		        if(lDetails!=null) {
			        ArrayList<Object>lList = new ArrayList<Object>(1);
			        lList.add(lDetails);
			        return lList;
			    }
		    }
	    }

		// Stays null when the facade returns no request, so the caller gets null rather than an
		// empty list.
		ArrayList<Object>list = null;
		Request lRequest = CMSFacade.getInstance().deactivateContract(lPrepaidProfileAttrHist.getContract(), pTimestamp);
		if (lRequest != null)
		{
			list = new ArrayList < Object > (1);
			list.add(lRequest);
		}
		return list;
	}
}
