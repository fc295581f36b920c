/*
 * Builds the EclipseLink descriptor for ResponseParameter, a subclass in the SimpleParameter
 * inheritance tree. It declares no table or mappings of its own and only narrows which inherited
 * rows may be read as this class.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ResponseParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.SimpleParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PResponseParameter extends PersistenceDefinitionBase
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PResponseParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /***
    *
    * descriptor.
    *
    * @return RelationalDescriptor for PResponseParameter class.
    *
    * @exception ComponentException
    *            the exception raised from members referenced in the method
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(ResponseParameter.class));

      d = applyDefaultDescriptorOptions(d);
      // A full identity map keeps every object read, keyed by primary key, so two reads of one row
      // give the same instance.
      d.useFullIdentityMap();

      // Table, primary key and mappings are inherited from the SimpleParameter descriptor.
      d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(SimpleParameter.class));

      ExpressionBuilder builder= new ExpressionBuilder();

      Expression respExpr= builder.getField("MKT_PARAMETER_VIEW.RESPONSE_PRM_IND").equal("Y");

      // Exclude parameters which have the "resource like" property set.
      //
      Expression poolExpr= builder.getField("MKT_PARAMETER_VIEW.RESOURCE_LIKE").equal("N");

      // The combined filter is ANDed into every query for this class, reads by primary key
      // included. Example: RESPONSE_PRM_IND 'Y' with RESOURCE_LIKE 'N' matches, but 'Y' with a
      // NULL RESOURCE_LIKE does not, because SQL equality with NULL is never true.
      d.getDescriptorQueryManager().setAdditionalJoinExpression(respExpr.and(poolExpr));
      return d;
   }

}
