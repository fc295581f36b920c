/*
 * Answers the NDC_LOGICALHLR.READ command (version CMD_2_0) by listing pairs of a network
 * destination and a logical HLR, each with its resource structure and length limits. NDC or LHLR
 * must be given. With NDC, matching destinations are queried and their logical HLRs are walked,
 * keeping only LHLR when it is set. With only LHLR, that logical HLR is loaded and its
 * destinations are walked. In both paths an optional RSCODE keeps only destinations whose resource
 * structure has that id, and getSvlObject builds each entry.
 */
package com.welroro.Topology.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.NetworkDestination;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRNetworkDestinationI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Reads the NDCs associated to logical HLRs
 */
public class NdcLogicalhlrRead extends DomainService implements DomainServiceAdapter {

	/** Revision string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/services/NdcLogicalhlrRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/** The only instance. */
	protected static volatile NdcLogicalhlrRead _instance;

	/**
	 * Command name <TT>NDC_LOGICALHLR.READ</TT>.
	 */
	protected static final String COMMAND_NAME = "NDC_LOGICALHLR.READ"; //$NON-NLS-1$

	/**
	 * CDF Name of the field : <code>NDC</code>.
	 */
	protected static final String CDF_NDC = "NDC"; //$NON-NLS-1$

	/**
	 * CDF Name of the field : <code>LHLR</code>.
	 */
	protected static final String CDF_LHLR = "LHLR"; //$NON-NLS-1$

	/**
	 * CDF Name of the output List: <code>NDCxHMCODE</code>.
	 */
	protected static final String CDF_NDCxHMCODE = "NDCxHMCODE"; //$NON-NLS-1$

	protected static final String CDF_NDC_ID = "NDC_ID";

	protected static final String CDF_RSCODE = "RSCODE";

	protected static final String CDF_RSCODE_PUB = "RSCODE_PUB";

	protected static final String CDF_LEN_MAX = "LEN_MAX";

	protected static final String CDF_LEN_MIN = "LEN_MIN";

	protected static final String CDF_HMCODE = "HMCODE";

	protected static final String CDF_HMCODE_PUB = "HMCODE_PUB";

	/**
	 * Error code raised when NDC and LHLR are both absent. The names of both fields are passed as
	 * its argument.
	 */
	protected static final String AT_LEAST_ONE_PARAMETER_IS_MANDATORY = "RC2012"; //$NON-NLS-1$

	/**
	 * Not-found code used when the id given as LHLR matches no logical HLR.
	 */
	protected static final String RC_LOGICAL_HLR_NOT_FOUND = "RC6713";

	/**
	 * Singleton.
	 */
	public NdcLogicalhlrRead() {
		super();
		initialize();
	}

	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
			SVLObject pOutput) throws ComponentException {

		String lNdc = pInput.getStringValue(CDF_NDC);
		// Long.MIN_VALUE is treated as "not supplied" for LHLR and RSCODE throughout execute.
		long lLhlr = pInput.getLongValue(CDF_LHLR);
		long lResourceStructure = pInput.getLongValue(CDF_RSCODE);

		// The check is against null and Long.MIN_VALUE, so giving only RSCODE is not enough.
		if ((lNdc == null) && (lLhlr == Long.MIN_VALUE)) {
			throw new ComponentException(AT_LEAST_ONE_PARAMETER_IS_MANDATORY, new Object[] { CDF_NDC + ", " + CDF_LHLR });
		}

		SVLObjectList lNdcxhmcodeOut = this.xfactory.createSVLObjectList();
		pOutput.setValue(CDF_NDCxHMCODE, lNdcxhmcodeOut);

		// NDC takes precedence. If LHLR is also given, it only filters. For example, NDC set and
		// LHLR=7 keeps just the logical HLRs with id 7 among those of the matching destinations.
		if (lNdc != null) {
			ExpressionBuilder exprBuilder = new ExpressionBuilder();
			Expression expr = (exprBuilder.get("_nationalDestinationCode").equal(lNdc));
			List<NetworkDestination> netDests = AbstractFactory.readQueryObjects(NetworkDestination.class, expr);
			Iterator<NetworkDestination> netDestsIter = netDests.iterator();
			while (netDestsIter.hasNext()) {
				NetworkDestination networkDestination = netDestsIter.next();
				List<LogicalHLRI> relatedLHLRs = networkDestination.getLogicalHLRsI();
				// for every matching LHLR we create a new SVL object
				Iterator<LogicalHLRI> logHLRiter = relatedLHLRs.iterator();
				while (logHLRiter.hasNext()) {
					// The cast expects every element returned by getLogicalHLRsI to be a
					// LogicalHLR.
					LogicalHLR logHLR = (LogicalHLR) logHLRiter.next();
					// we check whether the LHLR matches the requested one
					if ((lLhlr == Long.MIN_VALUE) || (lLhlr == logHLR.getIDI())) {
						// The RSCODE filter compares the destination's resource structure id. For
						// example, RSCODE=3 drops destinations whose structure id is 4.
						if (lResourceStructure != Long.MIN_VALUE) {
							if ((((networkDestination.getResourceStructure()).getIDI()) == (lResourceStructure))) {
								lNdcxhmcodeOut.add(getSvlObject(logHLR, networkDestination));
							}
						} else {
							lNdcxhmcodeOut.add(getSvlObject(logHLR, networkDestination));
						}

					}

				}

			}
		} else {
			// we read by one specified LHLR
			LogicalHLR logHLR = getAbstractDomainObjectIByID(LogicalHLR.class, lLhlr,
					RC_LOGICAL_HLR_NOT_FOUND);

			// Reached only when NDC is absent, so LHLR is known to be set here.
			Vector<LogicalHLRNetworkDestinationI> netDests = logHLR.getLogicalHLRNetworkDestinationsI();

			Iterator<LogicalHLRNetworkDestinationI> netDestsIter = netDests.iterator();
			while (netDestsIter.hasNext()) {
				// The cast expects every link returned by getLogicalHLRNetworkDestinationsI to
				// resolve to a NetworkDestination.
				NetworkDestination networkDestination = (NetworkDestination) (netDestsIter.next()
						.getNetworkDestinationI());
				if (lResourceStructure != Long.MIN_VALUE) {
					if ((((networkDestination.getResourceStructure()).getIDI()) == (lResourceStructure))) {
						lNdcxhmcodeOut.add(getSvlObject(logHLR, networkDestination));
					}
				} else {
					lNdcxhmcodeOut.add(getSvlObject(logHLR, networkDestination));
				}

			}
		}
	}

	protected SVLObject getSvlObject(LogicalHLR pLogHLR, NetworkDestination pNetworkDestination)
			throws ComponentException, ValidationException {
		SVLObject lNdcxhmcodeEntry = this.xfactory.createSVLObject();
		lNdcxhmcodeEntry.setValue(CDF_NDC_ID, pNetworkDestination.getIDI());
		lNdcxhmcodeEntry.setValue(CDF_NDC, pNetworkDestination.getNationalDestinationCodeI());
		// HMCODE carries the logical HLR id, and HMCODE_PUB carries its public key.
		lNdcxhmcodeEntry.setValue(CDF_HMCODE, pLogHLR.getIDI());
		lNdcxhmcodeEntry.setValue(CDF_HMCODE_PUB, pLogHLR.getPublicKey());
		lNdcxhmcodeEntry.setValue(CDF_RSCODE, pNetworkDestination.getResourceStructure().getIDI());
		lNdcxhmcodeEntry.setValue(CDF_RSCODE_PUB, pNetworkDestination.getResourceStructure().getShortDescription());
		// The length limits are asked for with the logical HLR as an argument, so they can differ
		// for each pair, not just for each destination.
		lNdcxhmcodeEntry.setValue(CDF_LEN_MAX, pNetworkDestination.getMaxLengthI(pLogHLR));
		lNdcxhmcodeEntry.setValue(CDF_LEN_MIN, pNetworkDestination.getMinLengthI(pLogHLR));
		return lNdcxhmcodeEntry;
	}

	public void initialize() {
		// Registered under CMD_2_0, unlike the CMD_1_0 handlers in the other services.
		this.registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}

	/**
	 * Returns the only instance of this class.
	 *
	 * @return The one and only instance of this class.
	 */
	public static NdcLogicalhlrRead getInstance() {
		// The first call creates and registers the object.
		if (_instance == null) {
			_instance = new NdcLogicalhlrRead();
		}
		return _instance;
	}

}
