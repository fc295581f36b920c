package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.TaskManagement.bscs_core.PortingRequestStatus;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;

/**
 * Handles PORTING_REQUEST_STATES.READ. It takes no input and returns the initial state with its
 * reasons, plus the full transition graph from the porting request status manager.
 */
public class PortingRequestStatesRead extends DomainService implements DomainServiceAdapter
{
    
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/PortingRequestStatesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    
    protected static volatile PortingRequestStatesRead _instance;
    
    // Command name.
    protected static final String COMMAND_NAME = "PORTING_REQUEST_STATES.READ";
    
    // Input parameters: none.
    
    // Output parameters.
    protected static final String CDF_INITIAL_STATE = "INITIAL_STATE";
    protected static final String CDF_INITIAL_STATUS_REASON = "INITIAL_STATUS_REASON";
    protected static final String CDF_initial_state_reasons = "initial state reasons";
    
    protected static final String CDF_porting_request_states = "porting request states";
    protected static final String CDF_next_states = "next states";
    protected static final String CDF_REQUEST_NEXT_STATUS = "REQUEST_NEXT_STATUS";
    protected static final String CDF_state_transition_reasons = "state transition reasons";
    protected static final String CDF_REASON = "REASON";
    protected static final String CDF_REQUEST_STATUS = "REQUEST_STATUS";
    
    public PortingRequestStatesRead()
    {
        initialize();
    }
    
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
            throws ComponentException
    {
        
        // Get a handle to the Porting request status manager.
        StatusManagerI statusManager = TaskManagementAdministrator.getPortingRequestStatusManager();
        
        // Set the output fields based on the admin config.
        setOutput(pOutput, statusManager);
        
    }
    
    /**
     * Output shape: INITIAL_STATE, "initial state reasons", and "porting request states". Each
     * state holds "next states", and each next state holds "state transition reasons". States are
     * reported as characters via stateToChar, not as the manager's int states.
     */
    protected void setOutput(SVLObject pOutput, StatusManagerI pStatusManager) throws ValidationException, ComponentException
    {
        char initState = PortingRequestStatus.stateToChar(pStatusManager.getInitialStateI());
        
        // Get initial status reasons.
        List<Reason> initialStateReasons = Reason.readAllReasonsForTargetStateByScope("N", initState);
        
        // Set the output.
        pOutput.setValue(CDF_INITIAL_STATE, initState);
        setInitialStateReasons(pOutput, initialStateReasons);
        
        // Create and store SVLObjectList PR statuses list.
        SVLObjectList svlListPRS = xfactory.createSVLObjectList();
        pOutput.setValue(CDF_porting_request_states, svlListPRS);
        
        // Get PR statuses.
        int[] prStates = pStatusManager.getAllStatesI();
        
        // For each porting request's states.
        for (int i = 0; i < prStates.length; i++)
        {
            // Create and store SVLObject PR status (with attributes).
            SVLObject svlObjectPRS = xfactory.createSVLObject();
            svlListPRS.add(svlObjectPRS);
            svlObjectPRS.setValue(CDF_REQUEST_STATUS, PortingRequestStatus.stateToChar(prStates[i]));
            
            // Create and store SVLObjectList PR follow-up status list (for each
            // PR). This will contain the follow-up status (with attributes).
            SVLObjectList svlListFS = xfactory.createSVLObjectList();
            // Attached even when there are no follow-up states, so every state carries a "next
            // states" list, possibly empty.
            svlObjectPRS.setValue(CDF_next_states, svlListFS);
            
            // Get follow-up states for current PR status.
            int[] followStates = pStatusManager.getAllFollowStatesI(prStates[i]);
            
            // For each follow-up states.
            for (int j = 0; j < followStates.length; j++)
            {
                // Create and store SVLObject follow-up state attributes.
                SVLObject svlObjectFS = xfactory.createSVLObject();
                svlListFS.add(svlObjectFS);
                svlObjectFS.setValue(CDF_REQUEST_NEXT_STATUS, PortingRequestStatus.stateToChar(followStates[j]));
                
                // Create and store SVLObjectList PR status transition reason
                // list (for each follow-up status). This will contain the
                // transition reasons.
                SVLObjectList svlListR = xfactory.createSVLObjectList();
                // Attached even when the transition has no reasons, so the list may be empty.
                svlObjectFS.setValue(CDF_state_transition_reasons, svlListR);
                
                // Get reasons for current transition.
                List<ReasonI> reasons = pStatusManager.getReasonsForTransitionI(prStates[i], followStates[j]);
                
                // For each reason store its ID.
                Iterator<ReasonI> iter = reasons.iterator();
                
                while (iter.hasNext())
                {
                    // Create and store SVLObject reason.
                    SVLObject svlObjectR = xfactory.createSVLObject();
                    svlListR.add(svlObjectR);
                    
                    // Get reason.
                    ReasonI lReason = iter.next();
                    
                    // Set and store ReasonID attribute.
                    svlObjectR.setValue(CDF_REASON, lReason.getIDI());
                    
                } // end while
                
            } // end for j
            
        } // end for i
        
    } // end setOutput()
    
    /**
     * Always sets the list. An empty reason list gives an empty "initial state reasons".
     */
    protected void setInitialStateReasons(SVLObject pOutput, List<Reason> pInitialStateReasons)
    {
        // Create and store SVLObjectList initial state reasons list.
        SVLObjectList svlInitStateReasons = xfactory.createSVLObjectList();
        pOutput.setValue(CDF_initial_state_reasons, svlInitStateReasons);
        
        // For each reason.
        Iterator<Reason> iter = pInitialStateReasons.iterator();
        
        while (iter.hasNext())
        {
            // Create SVLObject initial status reason.
            SVLObject svlReason = xfactory.createSVLObject();
            svlInitStateReasons.add(svlReason);
            
            // Set and store ReasonID attribute.
            svlReason.setValue(CDF_INITIAL_STATUS_REASON, iter.next().getIDI());
            
        } // end while
        
    } // end setInitialStateReasons()
    
    public void initialize()
    {
        // Register this class as the implementer of the command.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }
    
    /**
     * Created on the first call. Creation is locked on the class, and the constructor registers
     * the command.
     */
    public static PortingRequestStatesRead getInstance()
    {
        if (_instance == null)
        {
            synchronized (PortingRequestStatesRead.class)
            {
                if (_instance == null)
                {
                    _instance = new PortingRequestStatesRead();
                }
            }
        }
        
        return _instance;
    }
    
}

// eof
