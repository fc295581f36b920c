package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.HashMap;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Query attributes for origins: registers the CGI, technology and ORIGIN_NPCODE attributes and
 * adds their filters to the base expression. Used as a single shared instance.
 */
public class OriginQueryAttributes extends QueryAttributes {
	
	/**
	 * Used to identify the correct version of the source file.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" + 
			"com/welroro/Resource/bscs_core/" + "OriginQueryAttributes.java, " +
			/* Module */ "" + ", " +
			/* Release */ "4.31.37" + ", " +
			/* Version */ "4.31.37" + ", " +
			/* Construction */ "@@4.31.37" + ", " +
			/* Created */ "17-Jun-2021";
	
	/**
	 * Attribut: CGI.
	 */
	private static final String CGI = "CGI";
	
	/**
	 * Attribut: TECHNOLOGY_ID.
	 */
	private static final String TECHNOLOGY_ID = "SCCODE";
	
	/**
	 * Attribut: ORIGIN_NPCODE.
	 */
	private static final String ORIGIN_NPCODE = "ORIGIN_NPCODE";
	
	
	
	/**
	 * Singleton-Instance.
	 */
	private static OriginQueryAttributes _originQueryAttributes = new OriginQueryAttributes();
	
	/**
	 * private Constructor.
	 */
	private OriginQueryAttributes() {
		super();
		// The attribute names here must match the keys callers use. The regulation filter,
		// however, is read under "ResourceRegulationId" in buildExpression.
		addAttribute(new Attribute(CGI, false, false));
		addAttribute(new Attribute(TECHNOLOGY_ID, false, false)); 
		addAttribute(new Attribute(ORIGIN_NPCODE, false, false));
	}
	
	/**
     * Builds the query expression for origins. It extends the expression of the
     * super class by the technology, the CGI and the resource regulation id.
     * 
     * @param pExpressionBuilder the expression builder.
     * @param pTechnologyId the technology id.
     * @param pTechnologyFlavorId the technology flavor id.
     * @param pIsSharedResource whether the resource is shared.
     * @param pIsPortPreActivationAllowed whether port pre activation is allowed.
     * @param pQueryMode the query mode.
     * @param pAttributes the query attributes by name.
     * @return the built expression.
     * @throws ComponentException general-exception for Component or Model Exceptions.
     * @throws ValidationException if the validation fails.
     * @see com.welroro.Resource.bscs_core.QueryAttributes#buildExpression(ExpressionBuilder, long, long,
     *      boolean, boolean, QueryModeI, HashMap)
     */
	@Override
	public Expression buildExpression(ExpressionBuilder pExpressionBuilder, long pTechnologyId, 
			long pTechnologyFlavorId, boolean pIsSharedResource, boolean pIsPortPreActivationAllowed,
			QueryModeI pQueryMode, HashMap<String, Object> pAttributes) 
			throws ComponentException, ValidationException {
		   
		Expression expression = null;
		Expression expr = null;
		
		// Starts from the base expression, so the origin filters below only narrow what the
		// superclass built.
		expression = super.buildExpression(pExpressionBuilder,
				pTechnologyId,
				pTechnologyFlavorId,
				pIsSharedResource,
				pIsPortPreActivationAllowed,
				pQueryMode,
				pAttributes);
			
		// The technology filter is always added and matches the SCCODE column by field name, so
		// the caller must pass a real technology id.
		expr = pExpressionBuilder.getField(TECHNOLOGY_ID).equal(pTechnologyId);
		expression = attachExpression(expression,
				expr, ATTACH_AND);
		
		// pAttributes must not be null. A CGI value must be a String, or the cast throws
		// ClassCastException.
		String cgi = (String)pAttributes.get(CGI);
		if (cgi != null) {
			// A CGI containing wildcard characters becomes a LIKE on the mapped _cgi attribute;
			// otherwise it must match exactly.
			if (hasWildChars(cgi)) {
				expr = pExpressionBuilder.get("_cgi").like(replaceWildChar(cgi));
			} else {
				expr = pExpressionBuilder.get("_cgi").equal(cgi);
			}
			expression = attachExpression(expression, expr, ATTACH_AND);
		}
		
		// Read under "ResourceRegulationId", not under the ORIGIN_NPCODE attribute name; the value
		// must be a Long or the cast fails.
		Long originNpCode = (Long)pAttributes.get("ResourceRegulationId");
		if (originNpCode != null) {
			expr = pExpressionBuilder.get("_originNpcode").equal(originNpCode);
			expression = attachExpression(expression, expr, ATTACH_AND);
		}
		
		return expression;
	}
	
	/**
	 * Returns the singleton instance.
	 * 
	 * @return class-instance.
	 */
	public static QueryAttributes getInstance() {
		return _originQueryAttributes;	
	}
	
	
}
