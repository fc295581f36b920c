package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkDestinationI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.persistence.PNetworkDestination;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.cma.common.domain.BusinessUnitAwareSingleDefault;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class implements the NetworkDestinationI interface
 * and extends BusinessUnitAwareSingleDefault<br>.
 *
 */

public class NetworkDestination
	extends BusinessUnitAwareSingleDefault
	implements NetworkDestinationI, ReadOnlyObject, ReferenceDataObject {
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/NetworkDestination.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	// Constants
	/**
	 * This string represents the name of this class and is the qualified
	 * class name.
	 * It's necessary for the method <code>getEntityName()</code>.
	 */
	public static final String CLASS_NAME =
		"com.welroro.Topology.bscs_core.NetworkDestination";
	//////////////////////////////////////////////////////////////////////
	// N E T W O R K   D E S T I N A T I O N  ("destination code")
	//////////////////////////////////////////////////////////////////////
	public int _networkDestinationId = Integer.MIN_VALUE;
	public String _nationalDestinationCode = "";
	/**
	 * Long.MIN_VALUE marks an unset NP code. Its low 32 bits are zero, so getNpcode reports it as
	 * 0.
	 */
	public long _npcode = Long.MIN_VALUE;
	public String _primaryNDCFlag = "";
	public ValueHolderInterface _network = new ValueHolder();
	public ValueHolderInterface _resourceRegulation = new ValueHolder();
	public ValueHolderInterface _networkNumberingPlan = new ValueHolder();
	public ValueHolderInterface _logicalHLRNetworkDestinations =
		new ValueHolder(new Vector());

	//
	// Linkage to Resource Layer
	//
	protected ValueHolderInterface _resourceStructure = new ValueHolder();

	/**
	 * descriptor
	 */
	public static RelationalDescriptor descriptor()
		throws ComponentException {
		return lookupDescriptor(PNetworkDestination.class);
	}

	/**
	 * Get the entity name.
	 * @return The entity name.
	 */
	public String getEntityName() {
		return CLASS_NAME;
	}

	/**
	 * OID  -  ID of Object in general
	 * @return the network destination id
	 */
	public long getIDI() {
		// The int id is widened, so an unset id reads as -2147483648.
		return _networkDestinationId;
	}

	/**
	 * External Method
	 *
	 * @return Vector of InstancesOf LogicalHLR
	 */
	public Vector<LogicalHLRI> getLogicalHLRsI()
		throws ComponentException, ValidationException {
		Vector<LogicalHLRNetworkDestination> logicalHLRNetworkDestinations =
			(
				Vector) _logicalHLRNetworkDestinations
					.getValue();
		// A new Vector is built on each call, so callers may change it without affecting the held
		// relation. Its order follows the link records.
		Vector<LogicalHLRI> logicalHLRs = new Vector();
		int lSize = logicalHLRNetworkDestinations.size();
		for (int i = 0; i < lSize; i++) {
			LogicalHLRNetworkDestination nextOne =
				logicalHLRNetworkDestinations.get(i);
			logicalHLRs.add(nextOne.getLogicalHLRI());
		}
		return logicalHLRs;
	}

	/**
	 * External Method
	 * Returns the maximum length of the msisdn in
	 * this destination for the given LogicalHLR.
	 *
	 * @return number
	 *
	 * @exception ComponentException
	 */
	public int getMaxLengthI(LogicalHLRI lHlr) throws ComponentException {
		// The strings "_networkDestinationId" and "_hmcode" name mapped attributes of
		// LogicalHLRNetworkDestination, so they must follow any rename of those attributes.
		ExpressionBuilder exprBuilder = new ExpressionBuilder();
		// filter for destinationId
		Expression expr1 =
			exprBuilder.get("_networkDestinationId").equal(
				_networkDestinationId);
		// filter for hlr
		Expression expr2 = exprBuilder.get("_hmcode").equal(lHlr.getIDI());
		// Combining both filters narrows the read to the one record for this destination and lHlr.
		// lHlr must be non-null.
		Expression expr = expr1.and(expr2);
		LogicalHLRNetworkDestination logicalHLRNetworkDestination =
			(
				LogicalHLRNetworkDestination) AbstractFactory
					.readQueryObject(
				LogicalHLRNetworkDestination.class,
				expr);
		return logicalHLRNetworkDestination.getMaxLenI();
	}

	/**
	 * External Method
	 * Returns the minimum length of the msisdn in
	 * this destination for the given LogicalHLR.
	 *
	 * @exception ComponentException
	 * @return number
	 */
	public int getMinLengthI(LogicalHLRI lHlr) throws ComponentException {
		// Same query as getMaxLengthI; only the returned bound differs.
		ExpressionBuilder exprBuilder = new ExpressionBuilder();
		// filter for destinationId
		Expression expr1 =
			exprBuilder.get("_networkDestinationId").equal(
				_networkDestinationId);
		// filter for hlr
		Expression expr2 = exprBuilder.get("_hmcode").equal(lHlr.getIDI());
		Expression expr = expr1.and(expr2);
		LogicalHLRNetworkDestination logicalHLRNetworkDestination =
			(
				LogicalHLRNetworkDestination) AbstractFactory
					.readQueryObject(
				LogicalHLRNetworkDestination.class,
				expr);
		return logicalHLRNetworkDestination.getMinLenI();
	}

	/**
	 * External Method
	 *
	 * @return the national destination code
	 */
	public String getNationalDestinationCodeI() {
		return _nationalDestinationCode;
	}

	/**
	 * External Method
	 *
	 * @exception ComponentException
	 * @return the network of this destination
	 */
	public NetworkI getNetworkI()
		throws ComponentException, ValidationException {
		return (NetworkI)FWValueHolder.getValue(_network);
	}

	/**
	 * @return the npcode of the destination
	 */
	public int getNpcode() {
        
		// The narrowing keeps only the low 32 bits, so 4294967301 (2^32 + 5) becomes 5.
		// Network.getNetworkDestinationsI compares this int with a regulation's long id.
		return (int)_npcode;
	}

	/**
	 * Method to get the associated ResourceRegulation
	 *
	 * @return ResourceRegulationI
	 *        An instance of ResourceRegulation
	 *        for the given destination code
	 * @exception ComponentException, if FW causes a problem
	 */
	public ResourceRegulationI getResourceRegulationI()
		throws ComponentException, ValidationException {
		return (ResourceRegulationI) FWValueHolder.getValue(_resourceRegulation);
	}

	/**
	 * External Method
	 *
	 * @return boolean: 'true' if primary destination
	 */
	public boolean isPrimaryNDCI() {
		// Only the exact flag "X" counts as primary. A null or any other value gives false.
		return "X".equals(_primaryNDCFlag);
	}

	/**
	 * Method to get the associated ResourceStructure
	 *
	 * @return the ResourceStructure of this destination
	 */
	public ResourceStructureI getResourceStructure() {
		return (ResourceStructureI) FWValueHolder.getValue(_resourceStructure);
	}
}
