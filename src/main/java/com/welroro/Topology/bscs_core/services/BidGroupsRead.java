/*
 * Answers the BID_GROUPS.READ command by reading BID groups, filtered by group id, by network id,
 * by both or by neither, and copying each one into the output list. execute builds an EclipseLink
 * expression from whichever input fields are set and passes the query results through
 * getSvlObject. The constructor calls initialize, which registers the new object as the handler
 * for version CMD_1_0. getInstance creates that object lazily on first use.
 */
package com.welroro.Topology.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Topology.bscs_core.BIDGroup;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class BidGroupsRead extends DomainService implements DomainServiceAdapter {

	/** Revision string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/services/BidGroupsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \""; //$NON-NLS-1$

	/** The only instance. */
	protected static volatile BidGroupsRead _instance;

	/**
	 * Command name <TT>BID_GROUPS.READ</TT>.
	 */
	protected static final String COMMAND_NAME = "BID_GROUPS.READ"; //$NON-NLS-1$

	/** Command version: <TT>CMD_1_0</TT> */
	protected static final String COMMAND_VERSION = "CMD_1_0"; //$NON-NLS-1$

	/**
	 * CDF Name of the BID group id field: <TT>BID_GROUP_ID</TT>
	 */
	protected static final String CDF_BID_GROUP_ID = "BID_GROUP_ID"; //$NON-NLS-1$

	/**
	 * CDF Name of the BID group object list to be returned: <TT>BID_GROUPS</TT>.
	 */
	protected static final String CDF_LIST_BID_GROUPS = "BID_GROUPS"; //$NON-NLS-1$

	/**
	 * CDF Name of the description field: <TT>DESCRIPTION</TT>
	 */
	protected static final String CDF_DESCRIPTION = "DESCRIPTION"; //$NON-NLS-1$
	
	/**
	 * CDF Name of the plcode field: <TT>PLCODE</TT>
	 */
	protected static final String CDF_PLCODE = "PLCODE";
	


	/**
	 * Singleton.
	 */
	public BidGroupsRead() {
		super();
		// Registration happens in the constructor, so every object built here is registered as the
		// command handler.
		initialize();
	}

	
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = null;
		
		if (pInput.isAttributeSet(CDF_BID_GROUP_ID)) {
			long lId = getMandatoryLongValue(CDF_BID_GROUP_ID, pInput);
			// Filters on the group's own _id attribute, the same value that getSvlObject writes
			// back as BID_GROUP_ID.
			expression = eb.get("_id").equal(lId);
		}
		// When both fields are set, the two conditions are joined with AND. For example,
		// BID_GROUP_ID=5 and PLCODE=2 becomes _id = 5 AND _network._id = 2.
		if (pInput.isAttributeSet(CDF_PLCODE)) {
			long lId = getMandatoryLongValue(CDF_PLCODE, pInput);
			if (expression == null) {
				expression = eb.get("_network").get("_id").equal(lId);
			}else {
				expression = expression.and(eb.get("_network").get("_id").equal(lId));
			}			
		}

		List<BIDGroup> lList;
		// A null expression means neither filter was given, so every BIDGroup is read instead of
		// running a query.
		if (expression == null) {
			lList = AbstractFactory.readAllObjects(BIDGroup.class);
		} else {
			lList = AbstractFactory.readQueryObjects(BIDGroup.class, expression);
		}
		SVLObjectList svlObjectList = xfactory.createSVLObjectList();
		// The list is attached to the output before it is filled, so an empty result still returns
		// an empty BID_GROUPS list.
		pOutput.setValue(CDF_LIST_BID_GROUPS, svlObjectList);
		int lSize = lList.size();
		for (int i = 0; i < lSize; i++) {
			BIDGroup lObject = lList.get(i);
			SVLObject svlObject = getSvlObject(lObject);
			svlObjectList.add(svlObject);
		}
	}


	protected SVLObject getSvlObject(BIDGroup pBidGroup) {
		SVLObject svlObject = xfactory.createSVLObject();
		svlObject.setValue(CDF_BID_GROUP_ID, pBidGroup.getIDI());
		svlObject.setValue(CDF_DESCRIPTION, pBidGroup.getDescriptionI());
		// PLCODE is taken from the id of the group's network, which is the same path the input
		// filter uses (_network._id).
		svlObject.setValue(CDF_PLCODE, pBidGroup.getNetworkI().getIDI());
		return svlObject;
	}


	public void initialize() {
		this.registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}


	/**
	 * Returns the only instance of this class.
	 *
	 * @return The one and only instance of this class.
	 */
	public static BidGroupsRead getInstance() {
		// The first call creates the object, and its constructor registers the command.
		if (_instance == null) {
			_instance = new BidGroupsRead();
		}
		return _instance;
	}

}
