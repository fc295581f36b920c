/*
 * Builds a nested view of tickler tracking modes into pOutput: one mode when TR_MODE is given,
 * otherwise every stored mode. Each mode becomes an object with TR_MODE and DESCRIPTION and holds
 * a "problem types" list of its problem information entries. Each entry in turn holds a "markets"
 * list parsed from its '#'-separated technology ids into SCCODE values. The two getSvlObject
 * overloads map the fields at each level, and the constructor registers the command under
 * TICKLER_TRACKING_REFERENCE.READ with CMD_1_0.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.services;

import com.welroro.BusinessPartnerEventManagement.bscs_core.ProblemInformation;
import com.welroro.BusinessPartnerEventManagement.bscs_core.TicklerModeDefinition;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class TicklerTrackingReferenceRead extends DomainService implements DomainServiceAdapter
{
	// ========================= REGION Constants ======================================
	public static final String WHAT_ID			= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/services/TicklerTrackingReferenceRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	protected static volatile TicklerTrackingReferenceRead _instance;
	protected static final String COMMAND_NAME	= "TICKLER_TRACKING_REFERENCE.READ";

	// SPRM Base Errors
	protected static final String RC_DEFINITION_NOT_FOUND		= "CMS.BusinessPartnerEvMgnt.TicklerModeDefinition";

	// ========================= REGION Constructors ================================
	/**
	 * Constructor for class TicklerTrackingReferenceRead
	 */
	public TicklerTrackingReferenceRead()
	{
		super();
		initialize();
	}

	public void execute(ServiceContext pContext,
						String pCommandName,
						String pServiceLayerVersion,
						SVLObject pInput,
						SVLObject pOutput)
		throws ComponentException
	{
		List<TicklerModeDefinition> modeDefinitions;
		if (pInput.isAttributeSet("TR_MODE"))
		{
			long mode = pInput.getLongValue("TR_MODE");
			// A single requested mode is looked up by id, with RC_DEFINITION_NOT_FOUND passed as
			// the error code, and wrapped in a one-element list so both branches share the loop
			// below.
			TicklerModeDefinition modeDef = getAbstractDomainObjectIByID(TicklerModeDefinition.class, mode, RC_DEFINITION_NOT_FOUND);
			modeDefinitions = new ArrayList<>(1);
			modeDefinitions.add(modeDef);
		}
		else
		{
			modeDefinitions = AbstractFactory.readAllObjects(TicklerModeDefinition.class);
		}

		// With no modes at all, no "tracking modes" attribute is written to the output.
		if (!modeDefinitions.isEmpty())
		{
			SVLObjectList svl_trackingModes = xfactory.createSVLObjectList();
			// The list is attached to the output before it is filled; items added later still
			// appear under the attribute.
			pOutput.setValue("tracking modes", svl_trackingModes);
			Iterator<TicklerModeDefinition> iter = modeDefinitions.iterator();
			while (iter.hasNext())
			{
				TicklerModeDefinition mode = iter.next();
				SVLObject svl_trackingMode = getSvlObject(mode);
				svl_trackingModes.add(svl_trackingMode);

				Vector<ProblemInformation> problemInformations = mode.getProblemInformations();
				// A mode without problem information gets no "problem types" attribute, unlike
				// markets below, which are always attached.
				if (!problemInformations.isEmpty())
				{
					SVLObjectList svl_problemInfos = xfactory.createSVLObjectList();
					svl_trackingMode.setValue("problem types", svl_problemInfos);
					Iterator<ProblemInformation> trackIter = problemInformations.iterator();
					while (trackIter.hasNext())
					{
						ProblemInformation problemInfo = trackIter.next();
						SVLObject svl_problemInfo = getSvlObject(problemInfo);
						svl_problemInfos.add(svl_problemInfo);

						// market ids are stored as a '#'-separated list
						String marketIds = problemInfo.getTechnologyIds();
						// Markets are attached even when no token follows, so an empty id string
						// yields an empty "markets" list rather than a missing one.
						SVLObjectList svl_markets = xfactory.createSVLObjectList();
						svl_problemInfo.setValue("markets", svl_markets);
						// StringTokenizer skips empty tokens, so "12##34#" gives exactly two
						// market objects, with SCCODE 12 and 34.
						StringTokenizer token = new StringTokenizer(marketIds, "#");
						while (token.hasMoreTokens())
						{
							String marketId = token.nextToken();
							SVLObject svlObject = xfactory.createSVLObject();
							svl_markets.add(svlObject);
							// Long.parseLong throws NumberFormatException for a non-numeric token,
							// after its empty market object has already been added.
							long sccode = Long.parseLong(marketId);
							svlObject.setValue("SCCODE", sccode);
						}
					}
				}
			}
		}
	}

	/**
	 * Maps only the id and description of a mode; its problem information is added by execute.
	 */
	protected SVLObject getSvlObject(TicklerModeDefinition mode)
	{
		SVLObject svl_trackingMode = xfactory.createSVLObject();
		svl_trackingMode.setValue("TR_MODE", mode.getIDI());
		svl_trackingMode.setValue("DESCRIPTION", mode.getDescription());
		return svl_trackingMode;
	}

	/**
	 * Maps the id plus the short and long descriptions of a problem entry; markets are added by
	 * execute.
	 */
	protected SVLObject getSvlObject(ProblemInformation problemInfo)
	{
		SVLObject svl_problemInfo = xfactory.createSVLObject();
		svl_problemInfo.setValue("TR_ID", problemInfo.getIDI());
		svl_problemInfo.setValue("SH_DESCRIPTION", problemInfo.getShortDescriptionI());
		svl_problemInfo.setValue("DESCRIPTION", problemInfo.getLongDescriptionI());
		return svl_problemInfo;
	}

	public void initialize()
	{
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	/**
	 * Returns the shared instance, constructing and thereby registering it on first use.
	 */
	public static TicklerTrackingReferenceRead getInstance(){
		if (_instance == null) {
			_instance = new TicklerTrackingReferenceRead();
		}
		return _instance;
	}
}
