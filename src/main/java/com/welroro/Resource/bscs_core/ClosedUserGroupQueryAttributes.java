package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.HashMap;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
A ClosedUserGroupQueryAttributes object intended to connect
Database Interface queryAttributes request to Closed User Proxy buildExpression()
which shall built a Expression for a Closed User query.
*/
public class ClosedUserGroupQueryAttributes extends QueryAttributes
{

		public static final String WHAT_ID =
				"@(#)lhsj_main/bscs/cms/src/cms/java/" +
						"com/welroro/Resource/bscs_core/ClosedUserGroupQueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
		/** Static instance of itself */
    private static ClosedUserGroupQueryAttributes _closedUserGroupQueryAttributes =
        new ClosedUserGroupQueryAttributes();

    /**
    Create a new instance of ClosedUserGroupQueryAttributes.
    */
    protected ClosedUserGroupQueryAttributes()
    {
        super();
            // Only "Code" is registered here, yet buildExpression also reads Name, Type, DealerId,
            // State and CugAgreementVersionState from the map.
            addAttribute(new Attribute("Code", false, false));
    }
    /**
    This Expression shall be used by
    proxy.queryAttributes() to filter the cug set
    by querying the database. Expressions will be used to
    build a queryDefinition whenever CA requests a queryAttributes.
    @param eb   ExpressionBuilder
    @param pTechnologyId technologyId
    @param pTechnologyFlavorId	technologyFlavorId
    @param pIsSharedResource	shared resource flag
    @param pIsPortPreActivationAllowed	PreActivationBehaviorTypeI
    @param pQueryModeI	resourceQueryModeI
    @param pAttributes	HashMap of QueryAttributes
    @exception ComponentException
    @exception ValidationException
    @return Created Expression
    */
    @Override
    public Expression buildExpression
    (
        ExpressionBuilder       eb,
        long                pTechnologyId,
        long                pTechnologyFlavorId,
        boolean                pIsSharedResource,
        boolean                pIsPortPreActivationAllowed,
        QueryModeI              pQueryModeI,
        HashMap<String, Object> pAttributes
    )
    throws
        ComponentException,
        ValidationException
    {
        // Start from the criteria of the base class and AND each further filter onto them.
        Expression expression =
            super.buildExpression
            (
                eb,
                pTechnologyId,
                pTechnologyFlavorId,
                pIsSharedResource,
                pIsPortPreActivationAllowed,
                pQueryModeI,
                pAttributes
            );
        Expression expr;
        // Raw SQL correlated on the outer DEALER_ID column: keeps groups whose dealer is a
        // customer with party role 'Dealer' or 'ServiceProvider'.
        Expression exprDealerI = eb.prefixSQL(
            "EXISTS (SELECT CR.CUSTOMER_ID "
                + "FROM CUSTOMER_ROLE CR, PARTY_ROLE PR "
                + "WHERE CR.CUSTOMER_ID=DEALER_ID AND "
                + "CR.PARTY_ROLE_ID=PR.PARTY_ROLE_ID AND "
                + "PR.SHNAME IN ('Dealer','ServiceProvider'))");
        // Groups without a dealer also pass. This dealer condition is added on every call,
        // whatever attributes are given.
        expr = eb.get("DEALER_ID").isNull().or(exprDealerI);
        expression = attachExpression(expression, expr, ATTACH_AND);
        // Attribute values are cast to String, so a non-String value for these keys throws
        // ClassCastException.
        String attribute = (String) pAttributes.get("Code");
        if (attribute != null)
        {
            // Values with wildcard characters become a LIKE pattern after replaceWildChar; any
            // other value must match exactly.
            if (hasWildChars(attribute))
            {
                expr = eb.get("_code").like(
                    replaceWildChar(attribute));
            }
            else
            {
                expr = eb.get("_code").equal(attribute);
            }
            expression = attachExpression(expression, expr, ATTACH_AND);
        }
        // The technology filter is skipped when NullConversion treats the id as null.
        if (!NullConversion.isNull(pTechnologyId))
        {
            expr = eb.get("_technology")
                .get("_id").equal(pTechnologyId);
            expression = attachExpression(expression, expr, ATTACH_AND);
        }

        attribute = (String) pAttributes.get("Name");
        if (attribute != null)
        {
            // anyOf matches a group if at least one version of its agreement satisfies the
            // condition.
            expr = eb.get("_agreement")    // RestrictedAgreement
                .anyOf("_versions");  // AgreementVersions
            if (hasWildChars(attribute))
            {
                expr = expr.get("_name").like(    // name
                    replaceWildChar(attribute));
            }
            else
            {
                expr = expr.get("_name").equal(    // name
                    attribute);
            }
            expression = attachExpression(expression, expr, ATTACH_AND);
        }

        attribute = (String) pAttributes.get("Type");
        if (attribute != null)
        {
            // Type is always compared for equality; wildcards are not translated here.
            expr = eb.get("_agreement")    // RestrictedAgreement
                .anyOf("_versions");  // AgreementVersions
            expr = expr.get("_type").equal(    // type
                attribute);
            expression = attachExpression(expression, expr, ATTACH_AND);
        }
        // DealerId is passed through uncast, unlike the String attributes above.
        expression = createInExpression(
            pAttributes.get("DealerId"),
            "_dealer",
            expression,
            eb);

        attribute = (String) pAttributes.get("State");
        if (attribute != null)
        {
            expr = eb.get("_state").equal(attribute);
            expression = attachExpression(expression, expr, ATTACH_AND);
        }

        attribute = (String) pAttributes.get(
            "CugAgreementVersionState");
        if (attribute != null)
        {
            expr = eb.get("_agreement")    // RestrictedAgreement
                .anyOf("_versions");  // AgreementVersions
            expr = expr.get("_state").equal(attribute);    // state
            expression = attachExpression(expression, expr, ATTACH_AND);
        }

        return expression;
    }

		/**
	    Static method that gives an instance of the objects that extends
	    QueryAttributes Class.
	    @return reference to ClosedUserGroupQueryAttributes object
	    */
	    public static QueryAttributes getInstance()
	    {
	        // Always the single instance created when the class is loaded.
	        return _closedUserGroupQueryAttributes;
	    }
}
