/*
 * Serves LIFECYCLE_DEFINITIONS.READ by reading lifecycle definitions, either all of them or those
 * matching LC_CODE, and flattening each into an output entry with its id, code, description and
 * transitions. For each definition, fillStateTransitionSvlObject walks the state transition
 * definitions and uses the states, events and actions helpers to gather the distinct items they
 * reference. Three HashSets per definition remove duplicates. The fillSvlObject overloads create
 * the output lists lazily and pass them back as return values, so a list exists only once it has
 * an entry.
 */
package com.welroro.Lifecycle.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Lifecycle.LifecycleAction;
import com.welroro.Lifecycle.LifecycleActionSetActions;
import com.welroro.Lifecycle.LifecycleDefinition;
import com.welroro.Lifecycle.LifecycleEvent;
import com.welroro.Lifecycle.LifecycleState;
import com.welroro.Lifecycle.LifecycleStateTransitionDefinition;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class LifecycleDefinitionsRead extends DomainService implements DomainServiceAdapter {
	/** Object ID data */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/services/LifecycleDefinitionsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/** The singleton instance of this class */
	protected static volatile LifecycleDefinitionsRead _instance;

	/** Services */
	protected static final String COMMAND_NAME = "LIFECYCLE_DEFINITIONS.READ";
	protected static final String COMMAND_VERSION = "CMD_1_0";

	/* input attributes */
	protected static final String CDF_LC_CODE = "LC_CODE";

	/* output attributes */
	protected static final String CDF_LIFECYCLE_DEFINITIONS = "LIFECYCLE_DEFINITIONS";
	protected static final String CDF_EVENTS = "EVENTS";
	protected static final String CDF_EVENT_ID = "EVENT_ID";
	protected static final String CDF_STATES = "STATES";
	protected static final String CDF_IS_INIT_STATE = "IS_INIT_STATE";
	protected static final String CDF_STATE_ID = "STATE_ID";
	protected static final String CDF_TRANSITIONS = "TRANSITIONS";
	protected static final String CDF_ACTION_ID = "ACTION_ID";
	protected static final String CDF_TR_ID = "TR_ID";
	protected static final String CDF_ACTIONS = "ACTIONS";
	protected static final String CDF_LC_DESC = "LC_DESC";
	protected static final String CDF_LC_ID = "LC_ID";

	/**
	 * Constructor for LifecycleDefinitionsRead.
	 */
	protected LifecycleDefinitionsRead() {
		// The constructor is protected, so outside subclasses the registered instance comes from
		// getInstance.
		initialize();
	}

	/**
	 * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String,
	 *               com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		String lLcCode = pInput.getStringValue(CDF_LC_CODE);
		List<LifecycleDefinition> lList;
		// An LC_CODE that NullConversion treats as null selects every definition; otherwise the
		// query matches the _code attribute exactly.
		if (NullConversion.isNull(lLcCode)) {
			lList = AbstractFactory.readAllObjects(LifecycleDefinition.class);
		} else {
			ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
			Expression lExpression = lExpressionBuilder.get("_code").equal(lLcCode);
			lList = AbstractFactory.readQueryObjects(LifecycleDefinition.class, lExpression);
		}
		// With no matching definitions, LIFECYCLE_DEFINITIONS is not set at all.
		if (!lList.isEmpty()) {
			SVLObjectList lLifecycleDefinitionsOut = xfactory.createSVLObjectList();
			pOutput.setValue(CDF_LIFECYCLE_DEFINITIONS, lLifecycleDefinitionsOut);

			Iterator<LifecycleDefinition> lListIterator = lList.iterator();
			while(lListIterator.hasNext()) {
				LifecycleDefinition lLCDefinition = lListIterator.next();
				SVLObject lLifecycleDefinitionsOutEntry = getDefinitionSvlObject(lLCDefinition);
				lLifecycleDefinitionsOut.add(lLifecycleDefinitionsOutEntry);
			}
		}
	}

	protected SVLObject getDefinitionSvlObject(LifecycleDefinition lLCDefinition) {
		SVLObject lLifecycleDefinitionsOutEntry = xfactory.createSVLObject();

		lLifecycleDefinitionsOutEntry.setValue(CDF_LC_ID, lLCDefinition.getId());
		lLifecycleDefinitionsOutEntry.setValue(CDF_LC_CODE, lLCDefinition.getCode());
		lLifecycleDefinitionsOutEntry.setValue(CDF_LC_DESC, lLCDefinition.getDescription());

		Vector<LifecycleStateTransitionDefinition> lLCStateTransitionDefVector = lLCDefinition.getAllLifecycleStateTransitionDefinition();
		// A definition without transitions gets no TRANSITIONS, STATES, EVENTS or ACTIONS
		// attributes, only its three scalar values.
		if (!lLCStateTransitionDefVector.isEmpty()) {
			fillStateTransitionSvlObject(lLCDefinition, lLifecycleDefinitionsOutEntry, lLCStateTransitionDefVector);
		}
		return lLifecycleDefinitionsOutEntry;
	}

	protected void fillStateTransitionSvlObject(LifecycleDefinition lLCDefinition, SVLObject lLifecycleDefinitionsOutEntry,
			Vector<LifecycleStateTransitionDefinition> lLCStateTransitionDefVector) {
		// These sets are local to one definition: a state shared by two definitions is listed
		// under both, but appears only once within a definition. Membership uses the entities'
		// equals and hashCode.
		Set<LifecycleState> lLCAllStatesVector = new HashSet<LifecycleState>();
		Set<LifecycleEvent> lLCAllEventsVector = new HashSet<LifecycleEvent>();
		Set<LifecycleAction> lLCAllActionsVector = new HashSet<LifecycleAction>();
		// Kept null until the first entry exists; the fill helpers create the list on demand and
		// return it. The result must be reassigned after each call, or later entries would start a
		// new list.
		SVLObjectList lStatesOut = null;
		SVLObjectList lEventsOut = null;
		SVLObjectList lActionsOut = null;

		// Sized to the transition count because exactly one entry is added per transition.
		SVLObjectList lTransitionsOut = xfactory.createSVLObjectList(lLCStateTransitionDefVector.size());
		lLifecycleDefinitionsOutEntry.setValue(CDF_TRANSITIONS, lTransitionsOut);

		Iterator<LifecycleStateTransitionDefinition> lLCStateTransitionDefIterator = lLCStateTransitionDefVector.iterator();
		while (lLCStateTransitionDefIterator.hasNext()) {
			SVLObject lTransitionsOutEntry = xfactory.createSVLObject();
			lTransitionsOut.add(lTransitionsOutEntry);

			LifecycleStateTransitionDefinition lLCStateTransitionDef = lLCStateTransitionDefIterator.next();
			// Transition entries carry only TR_ID; states, events and actions are reported in flat
			// definition-level lists, so the output does not say which transition each belongs to.
			lTransitionsOutEntry.setValue(CDF_TR_ID, lLCStateTransitionDef.getId());
			lStatesOut = fillStatesSvlObject(lLCDefinition, lLCAllStatesVector, lStatesOut, lLCStateTransitionDef);
			lEventsOut = fillEventsSvlObject(lLCAllEventsVector, lEventsOut, lLCStateTransitionDef);
			lActionsOut = fillActionsSvlObject(lLCAllActionsVector, lActionsOut, lLCStateTransitionDef);
		}
		if (lStatesOut != null) {
			lLifecycleDefinitionsOutEntry.setValue(CDF_STATES, lStatesOut);
		}
		if (lEventsOut != null) {
			lLifecycleDefinitionsOutEntry.setValue(CDF_EVENTS, lEventsOut);
		}
		if (lActionsOut != null) {
			lLifecycleDefinitionsOutEntry.setValue(CDF_ACTIONS, lActionsOut);
		}
	}

	protected SVLObjectList fillStatesSvlObject(LifecycleDefinition lLCDefinition, Set<LifecycleState> lLCAllStatesVector, SVLObjectList pStatesOut,
			LifecycleStateTransitionDefinition lLCStateTransitionDef) {
		SVLObjectList lStatesOut = pStatesOut;
		// Example: transitions A to B, then B to C, give the states list A, B, C. On the second
		// transition B is already in the set and is skipped, so each state is emitted once in
		// first-seen order, initial state before end state.
		LifecycleState lLifecycleInitialState = lLCStateTransitionDef.getLifecycleInitialState();
		if (!lLCAllStatesVector.contains(lLifecycleInitialState)) {
			lStatesOut = fillSvlObject(lLCDefinition, lStatesOut, lLifecycleInitialState);
			lLCAllStatesVector.add(lLifecycleInitialState);
		}
		LifecycleState lLifecycleEndState = lLCStateTransitionDef.getLifecycleEndState();
		if (!lLCAllStatesVector.contains(lLifecycleEndState)) {
			lStatesOut = fillSvlObject(lLCDefinition, lStatesOut, lLifecycleEndState);
			lLCAllStatesVector.add(lLifecycleEndState);
		}
		return lStatesOut;
	}

	protected SVLObjectList fillEventsSvlObject(Set<LifecycleEvent> pLCAllEventsVector, SVLObjectList pEventsOut,
			LifecycleStateTransitionDefinition pLCStateTransitionDef) {
		SVLObjectList lEventsOut = pEventsOut;
		// Events come from each transition's own event list; an event used by several transitions
		// is emitted only for the first one that lists it.
		List<LifecycleEvent> lLCEventsVector = pLCStateTransitionDef.getAllLifecycleEvents();
		// Check if list of events assigned to the state transition definition exists.
		if (!lLCEventsVector.isEmpty()) {
			Iterator<LifecycleEvent> lLCEventsIterator = lLCEventsVector.iterator();
			while (lLCEventsIterator.hasNext()) {
				LifecycleEvent lLCEvent = lLCEventsIterator.next();
				if (!pLCAllEventsVector.contains(lLCEvent)) {
					lEventsOut = fillSvlObject(lEventsOut, lLCEvent);
					pLCAllEventsVector.add(lLCEvent);
				}
			}
		}
		return lEventsOut;
	}

	protected SVLObjectList fillActionsSvlObject(Set<LifecycleAction> lLCAllActionsVector, SVLObjectList pActionsOut,
			LifecycleStateTransitionDefinition lLCStateTransitionDef) {
		SVLObjectList lActionsOut = pActionsOut;
		// Actions are reached indirectly: each transition has an action set whose entries each
		// point to one action, and that action is what gets deduplicated and reported.
		Vector<LifecycleActionSetActions> lLCActionsVector = lLCStateTransitionDef.getLifecycleActionSet().getAllLifecycleActionsSetActions();
		// Check if list of actions assigned to the actionSet entry exists.
		if (!lLCActionsVector.isEmpty()) {
			Iterator<LifecycleActionSetActions> lLCActionsIterator = lLCActionsVector.iterator();
			while (lLCActionsIterator.hasNext()) {
				LifecycleActionSetActions lLCActionSetActions = lLCActionsIterator.next();
				LifecycleAction lLifecycleAction = lLCActionSetActions.getLifecycleAction();
				if (!lLCAllActionsVector.contains(lLifecycleAction)) {
					// The action enters the seen set before its entry is written, the reverse of
					// the state helper; this makes no difference because nothing in between reads
					// the set.
					lLCAllActionsVector.add(lLifecycleAction);
					lActionsOut = fillSvlObject(lActionsOut, lLifecycleAction);
				}
			}
		}
		return lActionsOut;
	}

	/**
	 * The three fillSvlObject overloads are chosen by argument type and share one pattern: create
	 * the list when null, append a new entry holding only the id, and return the list.
	 */
	protected SVLObjectList fillSvlObject(SVLObjectList pActionsOut, LifecycleAction pLCAction) {
		SVLObjectList lActionsOut = pActionsOut;
		if (lActionsOut == null) {
			lActionsOut = xfactory.createSVLObjectList();
		}
		SVLObject lActionsOutEntry = xfactory.createSVLObject();
		lActionsOut.add(lActionsOutEntry);

		lActionsOutEntry.setValue(CDF_ACTION_ID, pLCAction.getId());
		return lActionsOut;
	}

	protected SVLObjectList fillSvlObject(SVLObjectList pEventsOut, LifecycleEvent pLCEvent) {
		SVLObjectList lEventsOut = pEventsOut;
		if (lEventsOut == null) {
			lEventsOut = xfactory.createSVLObjectList();
		}
		SVLObject lEventsOutEntry = xfactory.createSVLObject();
		lEventsOut.add(lEventsOutEntry);

		lEventsOutEntry.setValue(CDF_EVENT_ID, pLCEvent.getId());
		return lEventsOut;
	}

	protected SVLObjectList fillSvlObject(LifecycleDefinition pLCDefinition, SVLObjectList pStatesOut, LifecycleState pLCState) {
		SVLObjectList lStatesOut = pStatesOut;
		if (lStatesOut == null) {
			lStatesOut = xfactory.createSVLObjectList();
		}
		SVLObject lStatesOutEntry = xfactory.createSVLObject();
		lStatesOut.add(lStatesOutEntry);

		long lStateId = pLCState.getId();
		lStatesOutEntry.setValue(CDF_STATE_ID, lStateId);
		// Only the state whose id equals the definition's initial state id is flagged; other
		// states carry no IS_INIT_STATE attribute at all rather than a false value.
		if (pLCDefinition.getLifecycleInitialState().getId() == lStateId) {
			lStatesOutEntry.setValue(CDF_IS_INIT_STATE, true);
		}
		return lStatesOut;
	}

	/**
	 * Registers this instance as the implementation of the LIFECYCLE_DEFINITIONS.READ command
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}

	/**
	 * @return LifecycleDefinitionsRead
	 */
	public static synchronized LifecycleDefinitionsRead getInstance() {
		// Synchronized lazy creation, so concurrent first calls share one instance and the command
		// is registered once through this path.
		if (_instance == null) {
			_instance = new LifecycleDefinitionsRead();
		}
		return _instance;
	}

}
