/*
 * Defines the query criteria for VPN private numbers as a shared singleton. It adds a LocalPrefix
 * attribute to the inherited directory number attributes and extends both inherited query
 * builders. buildExpression adds a VPN condition and an area code condition to the EclipseLink
 * expression. buildStringExpression adds prefix and VPN conditions to the SQL text and its bind
 * values.
 */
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
 * 
 @clientCardinality 1
 @supplierCardinaligy 1..*
 */
public class VPNPrivateNumberQueryAttributes extends DirectoryNumberQueryAttributes 
implements Singleton, TransientObject {



	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNPrivateNumberQueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";




	/**
	 * Singleton
	 */
	private static DirectoryNumberQueryAttributes _instance = new VPNPrivateNumberQueryAttributes();


	/**
	 * Constructor, do never call it. Use {@link #getInstance()} instead.
	 */
	protected VPNPrivateNumberQueryAttributes() 
	{
		super();
		// LocalPrefix is added on top of the directory number attributes set up by the superclass
		// constructor.
		this.addAttribute(new Attribute("LocalPrefix",false,false));
	}	


	@Override
	public Expression buildExpression(ExpressionBuilder pExpressionBuilderI,
			long pTechnologyId, 
			long pTechnologyFlavorId,
			boolean pIsSharedResource, 
			boolean pIsPortPreActivationAllowed, 
			QueryModeI pQueryModeI, 
			HashMap<String, Object> pAttributes) 
	throws ComponentException, ValidationException
	{

		// get criterions
		Expression expressionI = super.buildExpression(pExpressionBuilderI ,
				pTechnologyId, 
				pTechnologyFlavorId, 
				pIsSharedResource, 
				pIsPortPreActivationAllowed, 
				pQueryModeI, 
				pAttributes);           

		//
		// _virtualPrivateNetworkI
		//
		expressionI = attachVPNExpression(pExpressionBuilderI,pAttributes,expressionI);

		//
		// add area prefix
		//
		String prefix = (String) pAttributes.get("LocalPrefix");

		// Without a prefix, no area code condition is added. With one, e.g. "12", only numbers
		// whose _areaCode equals "12" are ANDed in; this is the field createVPNPrivateNumber fills
		// from the prefix.
		if (prefix != null)
		{
			Expression tmpExpressionI = pExpressionBuilderI.get("_areaCode").equal(prefix);

			expressionI = attachExpression(expressionI, tmpExpressionI, ATTACH_AND);
		}

		return expressionI;
	}

	/**
	 * Builds the SQL criteria, adding the local prefix and VPN conditions.
	 */
	@Override
	protected StringBuilder buildStringExpression(int rownum, 
			long pTechnologyId,
			long pTechnologyFlavourId, 
			boolean pIsResourceSharingAllowed, 
			boolean pIsPortPreActivationAllowed, 
			QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes, 
			List<String> pCriteria, 
			List<Object> pBindValues, 
			StringBuilder pBuilder)
					throws ComponentException, ValidationException 
					{

		//
		// get criterions
		//
		StringBuilder lSqlString = super.buildStringExpression(rownum, pTechnologyId, pTechnologyFlavourId, pIsResourceSharingAllowed,pIsPortPreActivationAllowed,pQueryModeI,  pAttributes, pCriteria, pBindValues, pBuilder);


		// The prefix goes through the national destination code helper with LocalPrefix as the
		// attribute key, and is attached before the VPN condition.
		attachNationalDestinationCode(pAttributes, pCriteria, pBindValues, lSqlString,"LocalPrefix");


		//
		// _virtualPrivateNetworkI
		//
		lSqlString = attachVPNString(pAttributes, lSqlString, pCriteria, pBindValues);

		return lSqlString;
					}

	/**
	 * Returns the instance created at class load, typed as QueryAttributes.
	 */
	public static QueryAttributes getInstance()
	{
		return _instance;
	}


}
