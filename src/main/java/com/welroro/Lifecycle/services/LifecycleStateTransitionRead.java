/*
 * Serves the LIFECYCLE_STATE_TRANSITION.READ command by reading one lifecycle state transition
 * definition by id, or all of them, and writing each as an entry of LIST_OF_TRANSITIONS. Each
 * entry carries the transition's flat fields plus two nested lists: the ids of its triggering
 * events and the ids of the actions in its action set. The constructor registers the instance with
 * the command framework, and getInstance hands out one shared instance created on the first call.
 * Within execute, the query is chosen first, getSvlObject fills the flat fields of an entry, and
 * execute then attaches the nested lists before appending the entry.
 */
package com.welroro.Lifecycle.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Lifecycle.LifecycleActionSetActions;
import com.welroro.Lifecycle.LifecycleEvent;
import com.welroro.Lifecycle.LifecycleStateTransitionDefinition;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * ----------------------------------------------------------------------------
 * Kurzbeschreibung : ![CDATA[ Read life cycle state transitions
 * with their triggering events and executed actions from the
 * database. ]]
 * ----------------------------------------------------------------------------
 */

public class LifecycleStateTransitionRead extends DomainService implements DomainServiceAdapter {
    /**
    Kennung der Version der Klasse.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/services/LifecycleStateTransitionRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /**
     * Singleton instance.
     */
    protected static volatile LifecycleStateTransitionRead _instance;

    /** 
     * basic service identifier.
     */
    protected static final String COMMAND_NAME = "LIFECYCLE_STATE_TRANSITION.READ";

    /**
     * command version
     */
    protected static final String COMMAND_VERSION = "CMD_1_0";

    /**
     * CDF names for input and output CDFs
     */
    protected static final String CDF_LIST_OF_TRANSITIONS = "LIST_OF_TRANSITIONS";

    /**
     * Used both as the optional input filter and as the id field of each output entry.
     */
    protected static final String CDF_TRANSITION_ID = "TRANSITION_ID";

    protected static final String CDF_TRANSITION_DESC = "TRANSITION_DESC";

    protected static final String CDF_TRANSITION_DEF_ID = "TRANSITION_DEF_ID";

    protected static final String CDF_TRANSITION_INIT_STATE_ID = "TRANSITION_INIT_STATE_ID";

    protected static final String CDF_TRANSITION_END_STATE_ID = "TRANSITION_END_STATE_ID";

    protected static final String CDF_TRANSITION_ACTION_SET_ID = "TRANSITION_ACTION_SET_ID";

    /**
     * Nested list under each transition entry; each element holds only an EVENT_ID.
     */
    protected static final String CDF_LIST_TRIGGERING_EVENTS = "LIST_TRIGGERING_EVENTS";

    protected static final String CDF_EVENT_ID = "EVENT_ID";

    /**
     * Nested list under each transition entry; each element holds only an ACTION_ID.
     */
    protected static final String CDF_LIST_EXEC_ACTIONS = "LIST_EXEC_ACTIONS";

    protected static final String CDF_ACTION_ID = "ACTION_ID";

    /**
     * Default constructor to initialize service in all necessary contexts.
     */
    public LifecycleStateTransitionRead() {
        // Every construction registers the new instance as the command's implementation, so
        // getInstance is the route that keeps it to one.
        initialize();
    }

    /* 
     * @see
     * com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext ,
     * java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject,
     * com.welroro.ccb.common.soi.SVLObject)
     */
    @Override
    public void execute(final ServiceContext pContext, final String pCommandName, final String pServiceLayerVersion,
            final SVLObject pInput, final SVLObject pOutput) throws ComponentException {

        Vector<LifecycleStateTransitionDefinition> lList;

        // Only the presence of TRANSITION_ID matters here: if it is set, one id is queried; if it
        // is absent, every definition is read.
        if (pInput.isAttributeSet(CDF_TRANSITION_ID)) {
            long lId = getMandatoryLongValue(CDF_TRANSITION_ID, pInput);

            ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();

            // Compares the mapped attribute "_id" with the given value; for an input of 42 the
            // query returns the definitions whose _id is 42, or an empty vector if none match.
            Expression lExpression = lExpressionBuilder.get("_id").equal(lId);

            lList = AbstractFactory.readQueryObjects(LifecycleStateTransitionDefinition.class, lExpression);
        } else {
            lList = AbstractFactory.readAllObjects(LifecycleStateTransitionDefinition.class);
        } // if (pInput.isAttributeSet(CDF_TRANSITION_ID))

        // When nothing matched, LIST_OF_TRANSITIONS is never set on the output, so callers see the
        // attribute missing rather than an empty list.
        if (!lList.isEmpty()) {
            Iterator<LifecycleStateTransitionDefinition> lIteratorI = lList.iterator();
            // Output CDF by DBObjects -> output- CDF
            SVLObjectList lListOut = xfactory.createSVLObjectList();

            // The list is attached to the output first and is filled by the loop below.
            pOutput.setValue(CDF_LIST_OF_TRANSITIONS, lListOut);
            while (lIteratorI.hasNext()) {
                LifecycleStateTransitionDefinition lLifecycleStateTransition = lIteratorI.next();

                SVLObject lListOutEntry = getSvlObject(lLifecycleStateTransition);

                // Evaluate the LifecycleEvents and write to output CDF
                SVLObjectList lEventListOut = xfactory.createSVLObjectList();
                // Unlike the top-level list, the events list is always set on the entry, even when
                // the transition has no events.
                Vector<LifecycleEvent> lEventVector = lLifecycleStateTransition.getAllLifecycleEvents();

                if (!lEventVector.isEmpty()) {
                    Iterator<LifecycleEvent> lEventIterator = lEventVector.iterator();

                    while (lEventIterator.hasNext()) {
                        LifecycleEvent lLCEvent = lEventIterator.next();

                        SVLObject lEventListOutEntry = xfactory.createSVLObject();
                        lEventListOutEntry.setValue(CDF_EVENT_ID, lLCEvent.getId());
                        lEventListOut.add(lEventListOutEntry);
                    }
                }

                lListOutEntry.setValue(CDF_LIST_TRIGGERING_EVENTS, lEventListOut);

                // Evaluate the LifecycleActions and write to output CDF
                SVLObjectList lActionListOut = xfactory.createSVLObjectList();
                // Actions are reached through the transition's action set; each member of that set
                // contributes the id of its lifecycle action.
                Vector<LifecycleActionSetActions> lActionVector =
                        lLifecycleStateTransition.getLifecycleActionSet().getAllLifecycleActionsSetActions();

                if (!lActionVector.isEmpty()) {
                    Iterator<LifecycleActionSetActions> lActionIterator = lActionVector.iterator();

                    while (lActionIterator.hasNext()) {
                        LifecycleActionSetActions lLCActionSetActions = lActionIterator.next();

                        SVLObject lActionListOutEntry = xfactory.createSVLObject();
                        lActionListOutEntry.setValue(CDF_ACTION_ID, lLCActionSetActions.getLifecycleAction().getId());
                        lActionListOut.add(lActionListOutEntry);
                    }
                }

                lListOutEntry.setValue(CDF_LIST_EXEC_ACTIONS, lActionListOut);
                // An entry is appended only after both nested lists have been set on it.
                lListOut.add(lListOutEntry);
            }
        } // if (!lList.isEmpty())

    } // execute( ... )

    protected SVLObject getSvlObject(LifecycleStateTransitionDefinition lLifecycleStateTransition) {
        SVLObject lListOutEntry = xfactory.createSVLObject();
        lListOutEntry.setValue(CDF_TRANSITION_ID, lLifecycleStateTransition.getId());
        lListOutEntry.setValue(CDF_TRANSITION_DESC, lLifecycleStateTransition.getDescription());
        // Initial and end states are written as ids only, not as names or descriptions.
        lListOutEntry.setValue(CDF_TRANSITION_INIT_STATE_ID, lLifecycleStateTransition.getLifecycleInitialState()
                .getId());
        lListOutEntry.setValue(CDF_TRANSITION_END_STATE_ID, lLifecycleStateTransition.getLifecycleEndState().getId());
        lListOutEntry.setValue(CDF_TRANSITION_ACTION_SET_ID, lLifecycleStateTransition.getLifecycleActionSet().getId());

        return lListOutEntry;
    }

    /**
     * Registers this service as implementation of its command.
     */
    public void initialize() {
        // Registers under the command name with version CMD_1_0, the same version string that
        // LifecycleStateRead uses.
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    }

    /**
     * Get the instance of this set of services. This construct is
     * used to provide a global access facility in order to force use of a common
     * single instance of this class for sake of the overall application.
     * 
     * @return a reference to the instance
     */
    public static synchronized LifecycleStateTransitionRead getInstance() {
        // Because the whole method is synchronized, the null check and the creation run as one
        // step, so concurrent first calls still create a single instance.
        if (_instance == null) {
            _instance = new LifecycleStateTransitionRead();
        }

        return _instance;
    }

}
