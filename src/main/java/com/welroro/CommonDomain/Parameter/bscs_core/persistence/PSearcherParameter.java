package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.SearcherParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.SimpleParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Maps SearcherParameter as a subclass of SimpleParameter, selected only by a row filter on
 * MKT_PARAMETER_VIEW.
 */
public class PSearcherParameter extends PersistenceDefinitionBase
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PSearcherParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /***
    *
    * descriptor.
    *
    * @return RelationalDescriptor for PSearcherParameter class.
    *
    * @exception ComponentException
    *            the exception raised from members referenced in the method
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(SearcherParameter.class));

      d = applyDefaultDescriptorOptions(d);
      d.useFullIdentityMap();

      d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(SimpleParameter.class));

      ExpressionBuilder builder= new ExpressionBuilder();

      // Exclude parameters which have the "resource like" property set.
      //
      Expression poolExpr= builder.getField("MKT_PARAMETER_VIEW.RESOURCE_LIKE").equal("N");

      // Explicitly exclude all parameters of type response.
      //
      Expression resourceExpr= builder.getField("MKT_PARAMETER_VIEW.RESPONSE_PRM_IND").notEqual("Y");

      // Restrict to the searcher parameter type code.
      //
      Expression rangeExpr= builder.getField("MKT_PARAMETER_VIEW.PARAMETER_TYPE_CODE").equal(16384);

      // All three conditions must hold on every query for this class. PStaticDomainParameter uses
      // the same two flag tests with another type code, so only the type code separates the two
      // classes.
      d.getDescriptorQueryManager().setAdditionalJoinExpression(rangeExpr.and(poolExpr.and(resourceExpr)));
      return d;
   }

}
