package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.HashMap;
import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/** 
 * Query attributes for VPN numbers.
 */
public class VPNNumberQueryAttributes extends DirectoryNumberQueryAttributes implements Singleton, TransientObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNNumberQueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Eager singleton, created when the class is loaded.
	 */
	private	static	VPNNumberQueryAttributes	_instance	= new VPNNumberQueryAttributes();

	/**
	 *	Singleton constructor.
	 */
	protected VPNNumberQueryAttributes()
	{
		// Registered in addition to the attributes inherited from DirectoryNumberQueryAttributes.
		addAttribute(new Attribute("VirtualPrivateNetworkId", false, false));
		addAttribute(new Attribute("LocalPrefix", false, false));
	}

	/**
	 *	Builds the expressions for the specific resource attributes.
	 *
	 *	@param pExpressionBuilderI Expression builder.
	 *	@param pTechnologyId Technology Id for the query.
	 *	@param pTechnologyFlavorId Technology flavor Id for the query.
	 *	@param pIsResourceSharingAllowed Is the resource sharing / re-use allowed (hotlisting)?
	 *	@param pIsPortPreActivationAllowed Should we also look for pre-activated resources or
	 *											only not pre-activated ones?
	 *	@param pQueryModeI Query mode.
	 *	@param pAttributes The attributes used for building the search expression. 
	 *	@return Expression.
	 */
	public	Expression buildExpression(
		ExpressionBuilder	pExpressionBuilderI,
		long pTechnologyId,
		long pTechnologyFlavorId,
		boolean pIsResourceSharingAllowed,
		boolean pIsPortPreActivationAllowed,
		QueryModeI pQueryModeI,
		HashMap<String, Object>	pAttributes)
		throws ComponentException, ValidationException
	{
		Expression	expressionI;

		// The directory number expression is built first; the VPN and prefix conditions are
		// attached to it and can only narrow the result.
		expressionI = super.buildExpression(
			pExpressionBuilderI, pTechnologyId, pTechnologyFlavorId,
			pIsResourceSharingAllowed, pIsPortPreActivationAllowed, pQueryModeI,
			pAttributes);

		/* Find the VPN number, if any */
		expressionI = attachVPNExpression(pExpressionBuilderI, pAttributes, expressionI);	

		/* Search for a specific prefix, if any */
		String prefix = (String)pAttributes.get("LocalPrefix");
		// LocalPrefix is matched against the stored area code, which createVPNNumber fills with
		// the prefix. Without LocalPrefix no area code condition is added.
		if (prefix != null)
		{
			Expression tmpExpressionI = pExpressionBuilderI.get("_areaCode").equal(prefix);

			expressionI = attachExpression(expressionI, tmpExpressionI, ATTACH_AND);
		}

		return expressionI;
	}

	
	/**
	 *	Build the string expression.
	 *	@return The string expression built.
	 */
	protected StringBuilder	buildStringExpression(
		int rownum,
		long pTechnologyId,
		long pTechnologyFlavourId,
		boolean pIsResourceSharingAllowed,
		boolean pIsPortPreActivationAllowed,
		QueryModeI pQueryModeI,
		HashMap<String, Object>	pAttributes,
		List<String>	pCriteria,
		List<Object> pBindValues,
		StringBuilder pBuilder)
	throws ComponentException, ValidationException
	{
		StringBuilder lSqlString = super.buildStringExpression(rownum, pTechnologyId, pTechnologyFlavourId
			, pIsResourceSharingAllowed, pIsPortPreActivationAllowed, pQueryModeI, pAttributes, pCriteria, pBindValues, pBuilder);

		// In the SQL form LocalPrefix is handled through attachNationalDestinationCode, then the
		// VPN criteria follow. Both append to the criteria and bind value lists passed in.
		attachNationalDestinationCode(pAttributes, pCriteria, pBindValues, lSqlString, "LocalPrefix");

		return attachVPNString(pAttributes, lSqlString, pCriteria, pBindValues);
	}

	/**
	 *	Get the VPNNumberQueryAttributes instance.
	 *	@return Returns the instance.
	 */
	public	static	QueryAttributes getInstance()
	{
		return _instance;
	}
}
