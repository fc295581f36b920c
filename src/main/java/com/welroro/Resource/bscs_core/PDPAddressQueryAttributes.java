/*
 * Query attributes for PDP addresses: the directory number attribute set plus
 * VirtualPrivateNetworkId. Both query paths, the EclipseLink expression and the string form with
 * bind values, first let the parent build its criteria and then pass the result through a VPN
 * attach step. Callers use one shared instance from getInstance.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.HashMap;
import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PDPAddressQueryAttributes extends DirectoryNumberQueryAttributes {
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PDPAddressQueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Created once at class load; the constructor is protected, so other callers reach it through
     * getInstance.
     */
    private static DirectoryNumberQueryAttributes _pdpAddressQueryAttributes = new PDPAddressQueryAttributes();

    protected PDPAddressQueryAttributes() {
		// Runs after the parent constructor has registered the directory number attributes, so
		// VirtualPrivateNetworkId is added to that set.
		addAttribute(new Attribute("VirtualPrivateNetworkId", false, false));
	}

	/**
	 * Builds the directory number expression and attaches the VPN criterion.
	 *
	 * @param pExpressionBuilderI
	 * @param pTechnologyId
	 * @param pAttributes
	 * @return Expression
	 * @throws ComponentException
	 * @throws ValidationException
	 */
    public Expression buildExpression(ExpressionBuilder pExpressionBuilderI,
                                      long pTechnologyId,
                                      long pTechnologyFlavorId,
                                      boolean pIsSharedResource,
                                      boolean pIsPortPreActivationAllowed,
                                      QueryModeI pQueryModeI,
                                      HashMap<String, Object> pAttributes) throws ComponentException, ValidationException {
        // The parent builds the directory number expression first, and the expression returned is
        // what attachVPNExpression makes of it and the attribute map.
        Expression expressionI = super.buildExpression(pExpressionBuilderI, pTechnologyId, pTechnologyFlavorId, pIsSharedResource, pIsPortPreActivationAllowed, pQueryModeI, pAttributes);
        return attachVPNExpression(pExpressionBuilderI, pAttributes, expressionI);
    }
    
    
    protected StringBuilder buildStringExpression (int rownum,
                                                 long pTechnologyId,
                                                 long pTechnologyFlavourId,
                                                 boolean pIsResourceSharingAllowed,
                                                 boolean pIsPortPreActivationAllowed,
                                                 QueryModeI qm,
                                                 HashMap<String, Object> attributes,
                                                 List<String> pCriteria,
                                                 List<Object> pBindValues,
                                                 StringBuilder pBuilder) throws ComponentException, ValidationException
    {
                                                                    
         // The parent fills pCriteria, pBindValues and the builder first. attachVPNString then
         // receives the same lists and builder, so anything it appends comes after the parent's
         // criteria and bind values.
         StringBuilder lBuilder = super.buildStringExpression(rownum,
                                                 pTechnologyId,
                                                 pTechnologyFlavourId,
                                                 pIsResourceSharingAllowed,
                                                 pIsPortPreActivationAllowed,
                                                 qm,
                                                 attributes, 
                                                 pCriteria,
                                                 pBindValues,
                                                 pBuilder);
        
        return attachVPNString(attributes, lBuilder, pCriteria, pBindValues);

    }

    public static QueryAttributes getInstance() {
        return _pdpAddressQueryAttributes;
    }

}
