/*
 * Serves the LIFECYCLE_ACTION.READ command by reading lifecycle actions from persistence and
 * copying them into the service output. The constructor registers the instance as the CMD_1_0
 * implementation. execute calls readActions to fetch either the action with the given ACTION_ID or
 * all actions. It then calls getSvlObject to turn each action into an entry with ID, name and
 * description under LIST_OF_ACTIONS. getInstance keeps one lazily created shared instance.
 */
package com.welroro.Lifecycle.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Lifecycle.LifecycleAction;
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

public class LifecycleActionRead extends DomainService implements DomainServiceAdapter {
	/** Object ID data */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/services/LifecycleActionRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/** The singleton instance of this class */
	protected static volatile LifecycleActionRead _instance;

	/** Services */
	protected static final String COMMAND_NAME = "LIFECYCLE_ACTION.READ";
    protected static final String CDF_LIST_OF_ACTIONS = "LIST_OF_ACTIONS";

    protected static final String CDF_ACTION_ID = "ACTION_ID";
    protected static final String CDF_ACTION_NAME = "ACTION_NAME";
    protected static final String CDF_ACTION_DESC = "ACTION_DESC";

	/**
	 * Constructor for LifecycleActionRead.
	 */
    public LifecycleActionRead() {
		// Registration runs on every construction, so any new instance registers itself for the
		// command, not only the one made by getInstance.
		initialize();
	}

	/**
	 * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, String, String, 
	 *               com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		Vector<LifecycleAction> lList = readActions(pInput);
		// When nothing is found, LIST_OF_ACTIONS is left unset rather than set to an empty list,
		// so callers must treat a missing attribute as no results.
		if (!lList.isEmpty()) {
			Iterator<LifecycleAction> lIteratorI = lList.iterator();
            SVLObjectList lListOut = xfactory.createSVLObjectList();
            pOutput.setValue(CDF_LIST_OF_ACTIONS, lListOut);
			while (lIteratorI.hasNext()) {
				LifecycleAction lLifecycleAction = lIteratorI.next();
				SVLObject lListOutEntry = getSvlObject(lLifecycleAction);
				lListOut.add(lListOutEntry);
			}
		}
	}

	protected Vector<LifecycleAction> readActions(SVLObject pInput) {
		Vector<LifecycleAction> lList;
		// ACTION_ID is optional: the mandatory read below is reached only once the attribute is
		// known to be set, and without it every action is returned.
		if (pInput.isAttributeSet(CDF_ACTION_ID)) {
			long lId = getMandatoryLongValue(CDF_ACTION_ID, pInput);

			ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
			// The query compares the persistent attribute _id, not a column name, with the
			// requested value.
			Expression lExpression = lExpressionBuilder.get("_id").equal(lId);
			lList = AbstractFactory.readQueryObjects(LifecycleAction.class, lExpression);
		} else {
			lList = AbstractFactory.readAllObjects(LifecycleAction.class);
		}
		return lList;
	}

	/**
	 * Each entry gets exactly the three ACTION_* attributes; output order follows the order of the
	 * vector returned by the factory.
	 */
	protected SVLObject getSvlObject(LifecycleAction lLifecycleAction) {
		SVLObject lListOutEntry = xfactory.createSVLObject();

		lListOutEntry.setValue(CDF_ACTION_ID, lLifecycleAction.getId());

		lListOutEntry.setValue(CDF_ACTION_NAME, lLifecycleAction.getName());

		lListOutEntry.setValue(CDF_ACTION_DESC, lLifecycleAction.getDescription());
		return lListOutEntry;
	}

	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	/**
	 * @return LifecycleActionRead
	 */
	public static synchronized LifecycleActionRead getInstance() {
		// The method is synchronized, so concurrent first callers cannot create and register two
		// instances.
		if (_instance == null) {
			_instance = new LifecycleActionRead();
		}
		return _instance;
	}

}
