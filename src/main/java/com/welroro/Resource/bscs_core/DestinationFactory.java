/*
 * Singleton factory that reads Destination objects from persistence. queryResource asks the
 * DestinationQueryAttributes singleton to turn the technology, flags, query mode and attribute map
 * into a where-expression. It then either reads every Destination or runs a query with that
 * expression. The overridden hooks tie the generic ResourceFactory to destinations through the
 * query attributes, the persistent class and the destination resource type. Lookup by transaction
 * id is not supported and always throws.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Classname    : DestinationFactory
 * Description  : Factory-object for Destinations
 */
public class DestinationFactory extends ResourceFactory implements Singleton {

  /**
   * WHAT_ID
   */
  public static final String
  WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/DestinationFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Created eagerly when the class loads, so getInstance returns the same object on every call
   * without locking.
   */
  private static DestinationFactory _destinationFactory =
      new DestinationFactory();

  /**
   * lhs_get_instance
   *
   * @return the instance
   */
  public static DestinationFactory getInstance() {
    return _destinationFactory;
  }

  @Override
  protected QueryAttributes getQueryAttributes() {
    // The same singleton that queryResource uses directly, so the base class and this method build
    // expressions from one attribute set.
    return DestinationQueryAttributes.getInstance();
  }

  @Override
  public Vector<ResourceI> queryResource
      (ExpressionBuilder eb,
          long pTechnologyId,
          long pTechnologyFlavourId,
          boolean isResourceSharingAllowed,
          boolean isPortPreActivationAllowed,
          QueryModeI pQueryModeI,
          HashMap<String, Object> pAttributes)
      throws ComponentException, ValidationException {

    // determine expression
    Expression expression =
        DestinationQueryAttributes.getInstance().buildExpression(
            eb,
            pTechnologyId,
            pTechnologyFlavourId,
            isResourceSharingAllowed,
            isPortPreActivationAllowed,
            pQueryModeI,
            pAttributes);

    Vector list;
    // When buildExpression returns null, the method falls back to reading all Destination objects
    // instead of running a filtered query.
    if (expression == null) // query all
    {
      list = AbstractFactory.readAllObjects(Destination.class);
    } else // query with expression
    {
      // The expression may combine the base resource conditions with a Digits condition, where a
      // Digits value with wildcard characters becomes a LIKE and any other value becomes an
      // equality test.
      list =
          AbstractFactory.readQueryObjects(Destination.class,
              expression, true);
    }

    // The raw Vector from the read call is returned as Vector<ResourceI> through an unchecked
    // conversion; its elements are Destination objects.
    return list;
  }

  @Override
  public Vector<ResourceI> queryResourceByTransactionid
      (ExpressionBuilder eb,
          long pTransactionId, Date lockDate)
      throws ComponentException, ValidationException {
    // Always throws, so callers must not look up destinations by transaction id.
    throw new UnsupportedOperationException("queryResourceByTransactionid");
  }

  @Override
  protected Class<? extends Resource> getResourceJavaClass() {
    // Tells the generic ResourceFactory which persistent class to read for this resource kind.
    return Destination.class;
  }

  @Override
  protected ResourceTypeI getResourceTypeI() {
    return ResourceTypeI.destination;
  }
}
