/*
 * Lifecycle action that removes the outgoing-call barring from a prepaid contract. It casts the
 * managed object to a prepaid lifecycle history and looks up the barring service code stored under
 * "BAOC" for the contract's technology prefix. If a code is found, it asks the CMS facade for a
 * switch-off network command. The command is returned in a one-element list, and the result is
 * null when there is no code or no command.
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

/**
 * ACTION TOM_ACT_UNBAOC -
 * BAOC (Barring All Outgoing Call) Parameter None
 * 
 * 
 */
public class ActionUnBAOC extends AbstractDomainObject implements Action, TransientObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidActions/" //$NON-NLS-1$
            + "ActionUnBAOC.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

    /**
     * Takes no arguments, so the lifecycle framework can create the action by reflection.
     */
    public ActionUnBAOC() {
    }

    /**
     * @see com.welroro.Lifecycle.Action#execute(com.welroro.Lifecycle.LifecycleManaged,
     *      long, com.welroro.ccb.common.soi.SVLObject)
     * @param pTimestamp
     *            timestamp of the event
     * @param pInterface
     *            LifecycleAttributeHistory to be updated
     * @param pParameters
     *            SVLObject - no parameters defined
     */
    @Override
    public List<Object> execute(LifecycleManaged pInterface, long pTimestamp, SVLObject pParameters)
            throws ComponentException, ValidationException {
        PrepaidLifecycleAttributeHistory lPrepaidProfileAttrHist;

        try {
            // Only prepaid lifecycle histories carry the contract that this action needs.
            lPrepaidProfileAttrHist = (PrepaidLifecycleAttributeHistory) pInterface;
        } catch (ClassCastException e) {
            // A managed object of any other type is rejected as a component error rather than a
            // class cast failure.
            throw new ComponentException("IN.id0001"); //$NON-NLS-1$
        }
        // The prefix of the contracted product's technology selects which configured barring code
        // applies.
        long lServiceCode = PrepaidContractSettings.getBarringServiceCode(lPrepaidProfileAttrHist.getContract()
                .getContractedCompositeProductI().getTechnologyI().getPrefixI(), "BAOC"); //$NON-NLS-1$
        ArrayList<Object> lRetList = null;
        // Long.MIN_VALUE is treated as "no barring code configured", and in that case no command
        // is issued.
        if (lServiceCode != Long.MIN_VALUE) {
            // NetworkCommandI.SwitchOff lifts the barring, and the event timestamp is passed
            // through to the command.
            Object lRequest = CMSFacade.getInstance().setBarringNetworkCommand(lPrepaidProfileAttrHist.getContract(),
                    lServiceCode, NetworkCommandI.SwitchOff, false, pTimestamp);
            if (lRequest != null) {
                lRetList = new ArrayList<Object>();
                lRetList.add(lRequest);
            }
        }
        // Callers get null, not an empty list, when nothing was sent.
        return lRetList;
    }
}
