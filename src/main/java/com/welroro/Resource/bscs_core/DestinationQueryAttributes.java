package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.HashMap;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Classname    : DestinationQueryAttributes
 * Description  : availble query-attributes of all CTAs which hold a destination
 */
public class DestinationQueryAttributes extends QueryAttributes {

  /**
   * WHAT_ID
   */
  public static final String
  WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/DestinationQueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * A single eager instance. The constructor is private, so getInstance is the only way to get it.
   */
  private static DestinationQueryAttributes _destinationQueryAttributes =
      new DestinationQueryAttributes();
  
  /**
   * Registering Digits makes it the one query attribute this class adds to those it inherits.
   */
  private DestinationQueryAttributes() {

    // DIGITS

    addAttribute(new Attribute("Digits", false, false));
  }

  /**
   * counstruct and return the "where"-expression
   *
   * @param eb                     - expression builder
   * @param pTechnologyId          - id of technology
   * @param pTechnologyFlavorId    - id of technology flavor
   * @param pIsSharedResource      - containing shared resources?
   * @param pIsPortPreActivationAllowed - is port preactication allowed?
   * @param pQueryModeI         - query mode
   * @param pAttributes            - definition of query-attributes
   * @return expression according where-clause
   * @throws ComponentException  - if an unexpected error occurs
   * @throws ValidationException - if an value is invalid.
   */
  @Override
  public Expression buildExpression
      (ExpressionBuilder eb,
          long pTechnologyId,
          long pTechnologyFlavorId,
          boolean pIsSharedResource,
          boolean pIsPortPreActivationAllowed,
          QueryModeI pQueryModeI,
          HashMap<String, Object> pAttributes)
      throws ComponentException, ValidationException {

    // init with ResourceQueryAttributes
    Expression expression = super.buildExpression(eb,
        pTechnologyId,
        pTechnologyFlavorId,
        pIsSharedResource,
        pIsPortPreActivationAllowed,
        pQueryModeI,
        pAttributes);

    // DIGITS

    String digits = (String) (pAttributes.get("Digits"));
    // Without a Digits entry the base expression is returned unchanged, and it may still be null.
    if (digits != null) {
      Expression expr = null;
      // Wildcard input is turned into a LIKE pattern. Otherwise the match is exact, so "0711"
      // finds only "0711".
      if (hasWildChars(digits))
        expr = eb.get("_digits").like(replaceWildChar(digits));
      else
        expr = eb.get("_digits").equal(digits);
      expression = attachExpression(expression, expr, ATTACH_AND);
    }

    // Null when no condition was built. DestinationFactory then reads all destinations.
    return expression;
  }

  /**
   * lhs_get_instance
   *
   * @return the instance
   */
  public static QueryAttributes getInstance() {

    return _destinationQueryAttributes;
  }

}
