/*
 * Holds the single shared set of query attributes for access points. It adds three optional,
 * single-valued filters to the directory-number attributes: roaming allowed, static PDP required
 * and VPN id. Both query forms, the persistence Expression and the SQL string with bind values,
 * first let the parent build its criteria and then append a VPN condition to that result.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.HashMap;
import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

//CHECKSTYLE:COUNT 10
/**
 * Query Attributes for AccessPoint .
 */
public class AccessPointQueryAttributes extends DirectoryNumberQueryAttributes {
	// //////////////////////////////////////////////////////////////
	// ////////////////// static attributes /////////////////////////
	// //////////////////////////////////////////////////////////////

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/AccessPointQueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// //////////////////////////////////////////////////////////////
	// //////////// static singleton attributes ////////////////////
	// //////////////////////////////////////////////////////////////

	/**
	 * Singleton AccessPointQueryAttributes .
	 */
	private static AccessPointQueryAttributes _accessPointQueryAttributes = new AccessPointQueryAttributes();

	// //////////////////////////////////////////////////////////////
	// /////////////////////// constructors /////////////////////////
	// //////////////////////////////////////////////////////////////
	/**
	 * default constructor.
	 */
	protected AccessPointQueryAttributes() {
		// The parent constructor runs first and sets up the directory-number attributes that these
		// three are added to.
		super();

		// The two false flags mean the attribute is not mandatory and takes only one value; the
		// same holds for the next two.
		addAttribute(
				new Attribute(
						"isRoamingAllowed",
						false,
						false));

		addAttribute(
				new Attribute(
						"isStaticPDPRequired",
						false,
						false));

		// The factory's createResource reads this same key from the attribute map when it creates
		// an access point.
		addAttribute(
				new Attribute(
						"VirtualPrivateNetworkId",
						false,
						false));
	}

	/**
	 * The VPN condition is attached to the parent's finished expression rather than replacing it,
	 * and it receives the full attribute map.
	 */
	@Override
	public Expression buildExpression(
			ExpressionBuilder pExpressionBuilderI, long pTechnologyIdI, long pTechnologyFlavorIdI,
			boolean pIsSharedResourceI, boolean pIsPortPreActivationAllowedI, QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes) throws ComponentException, ValidationException {
		// build the base expression
		Expression expressionI = super.buildExpression(pExpressionBuilderI, pTechnologyIdI, pTechnologyFlavorIdI,
				pIsSharedResourceI, pIsPortPreActivationAllowedI, pQueryModeI, pAttributes);

		// add expression to be VPN aware
		return attachVPNExpression(pExpressionBuilderI, pAttributes, expressionI);
	}

	/**
	 * pCriteria and pBindValues are the same lists the parent filled, so the VPN criteria and
	 * binds stay in step with the parent's placeholders.
	 */
	@Override
	protected StringBuilder buildStringExpression(
			int rownum,
			long pTechnologyId,
			long pTechnologyFlavourId,
			boolean pIsResourceSharingAllowed,
			boolean pIsPortPreActivationAllowed,
			QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes,
			List<String> pCriteria,
			List<Object> pBindValues,
			StringBuilder pBuilder) throws ComponentException, ValidationException {
		// build the base string expression
		StringBuilder lBuilder = super.buildStringExpression(
			rownum,
			pTechnologyId,
			pTechnologyFlavourId,
			pIsResourceSharingAllowed,
			pIsPortPreActivationAllowed,
			pQueryModeI,
			pAttributes,
			pCriteria,
			pBindValues,
			pBuilder);

		// add string expression to be VPN aware
		return attachVPNString(pAttributes, lBuilder, pCriteria, pBindValues);
	}

	// //////////////////////////////////////////////////////////////
	// /////////////////////// static methods ///////////////////////
	// //////////////////////////////////////////////////////////////

	/**
	 * Returns instance of QueryAttributes to be used.
	 *
	 * @return QueryAttributes to be used.
	 */
	public static QueryAttributes getInstance() {
		// Built eagerly at class load and returned as the base QueryAttributes type;
		// AccessPointFactory.getQueryAttributes hands out this instance.
		return _accessPointQueryAttributes;
	}
}
