/*
 * Serves LIFECYCLE_EVENT.READ by reading either the event with a given EVENT_ID or all events, and
 * copying each into LIST_OF_EVENTS with its id, name and description. The constructor registers
 * the instance as the CMD_1_0 implementation. execute does the lookup and the loop, and
 * getSvlObject builds one output entry per event. getInstance keeps one lazily created shared
 * instance.
 */
package com.welroro.Lifecycle.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Lifecycle.LifecycleEvent;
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

public class LifecycleEventRead extends DomainService implements DomainServiceAdapter {
	/** Object ID data */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/services/LifecycleEventRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/** The singleton instance of this class */
	protected static volatile LifecycleEventRead _instance;

	/** Services */
	protected static final String COMMAND_NAME = "LIFECYCLE_EVENT.READ";
    protected static final String CDF_LIST_OF_EVENTS = "LIST_OF_EVENTS";

    protected static final String CDF_EVENT_ID = "EVENT_ID";
    protected static final String CDF_EVENT_NAME = "EVENT_NAME";
    protected static final String CDF_EVENT_DESC = "EVENT_DESC";

	/**
	 * Constructor for LifecycleEventRead.
	 */
    public LifecycleEventRead() {
		// Every construction registers the instance, including direct use of the public
		// constructor, not only the call from getInstance.
		initialize();
	}

	/**
	 * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, String, String, 
	 *               com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		Vector<LifecycleEvent> lList;
		// EVENT_ID is optional: the mandatory read is reached only when the attribute is set, and
		// its absence means every event is returned.
		if (pInput.isAttributeSet(CDF_EVENT_ID)) {
			long lId = getMandatoryLongValue(CDF_EVENT_ID, pInput);

			ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
			// Matches on the persistent attribute _id rather than a column name.
			Expression lExpression = lExpressionBuilder.get("_id").equal(lId);
			lList = AbstractFactory.readQueryObjects(LifecycleEvent.class, lExpression);
		} else {
			lList = AbstractFactory.readAllObjects(LifecycleEvent.class);
		}
		
		// An empty result leaves LIST_OF_EVENTS unset, so callers see a missing attribute rather
		// than an empty list.
		if (!lList.isEmpty()) {
			Iterator<LifecycleEvent> lIteratorI = lList.iterator();
            SVLObjectList lListOut = xfactory.createSVLObjectList();
            pOutput.setValue(CDF_LIST_OF_EVENTS, lListOut);
			while (lIteratorI.hasNext()) {
				LifecycleEvent lLifecycleEvent = lIteratorI.next();
				SVLObject lListOutEntry = getSvlObject(lLifecycleEvent);
				lListOut.add(lListOutEntry);
			}
		}
	}

	/**
	 * Entries follow the order of the vector returned by the factory and carry exactly the three
	 * EVENT_* attributes.
	 */
	protected SVLObject getSvlObject(LifecycleEvent lLifecycleEvent) {
		SVLObject lListOutEntry = xfactory.createSVLObject();

		lListOutEntry.setValue(CDF_EVENT_ID, lLifecycleEvent.getId());

		lListOutEntry.setValue(CDF_EVENT_NAME, lLifecycleEvent.getName());

		lListOutEntry.setValue(CDF_EVENT_DESC, lLifecycleEvent.getDescription());
		return lListOutEntry;
	}

	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	/**
	 * @return LifecycleEventRead
	 */
	public static synchronized LifecycleEventRead getInstance() {
		// Synchronized, so concurrent first callers cannot build and register two instances.
		if (_instance == null) {
			_instance = new LifecycleEventRead();
		}
		return _instance;
	}

}
