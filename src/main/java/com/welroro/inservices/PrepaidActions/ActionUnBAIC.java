/*
 * Implements a lifecycle action that lifts a barring on the contract of a prepaid lifecycle
 * attribute history. The technology prefix of the contract's composite product selects the barring
 * service code registered under BAIC. If a code exists, the facade issues a barring network
 * command that switches that service off, and the returned request is wrapped in a one-element
 * list.
 */
package com.welroro.inservices.PrepaidActions;

import com.welroro.Contract.bscs_core.external.NetworkCommandI;
import com.welroro.Lifecycle.Action;
import com.welroro.Lifecycle.LifecycleManaged;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.inservices.Facade.CMSFacade;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;

import java.util.ArrayList;
import java.util.List;

public class ActionUnBAIC extends AbstractDomainObject implements Action, TransientObject
{

	/** What-String with version information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidActions/ActionUnBAIC.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	
	// Shared class instance
	protected static final ActionUnBAIC _instance = new ActionUnBAIC();
	
	@Override
	public List<Object> execute(LifecycleManaged pInterface, long pTimestamp, SVLObject pParameters) throws ComponentException, ValidationException
	{
		PrepaidLifecycleAttributeHistory lPrepaidProfileAttrHist = null;
		try 
		{
			// Any other LifecycleManaged type is rethrown as a ComponentException, without the
			// cast exception as cause.
			lPrepaidProfileAttrHist= (PrepaidLifecycleAttributeHistory)pInterface;
		} 
		catch (ClassCastException e) 
		{
			throw new ComponentException("IN.id0001");
		}
		ArrayList<Object> lRetList = null;
		// The prefix comes from the contracted composite product's technology. A result of
		// Long.MIN_VALUE is treated as no code for that prefix.
		long lServiceCode = PrepaidContractSettings.getBarringServiceCode(lPrepaidProfileAttrHist.getContract().getContractedCompositeProductI().getTechnologyI().getPrefixI(),"BAIC");
		if(lServiceCode != Long.MIN_VALUE)
		{
			// Sends NetworkCommandI.SwitchOff for the found service code, with the boolean false
			// and the action timestamp.
			Object lRequest = CMSFacade.getInstance().setBarringNetworkCommand(lPrepaidProfileAttrHist.getContract(),lServiceCode,NetworkCommandI.SwitchOff,false,pTimestamp);
			if(lRequest!=null)
			{
				lRetList = new ArrayList<Object>(1);
				lRetList.add(lRequest);
			}
		}
		// Null whenever no service code was found or the facade returned no request.
		return lRetList;
	}
}
