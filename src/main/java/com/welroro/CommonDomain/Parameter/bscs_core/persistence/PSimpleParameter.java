/*
 * Builds the EclipseLink descriptor for SimpleParameter as a child of Parameter. It adds no table
 * or fields and only filters the parent's rows by type code. The ResponseParameter and
 * StaticDomainParameter descriptors name SimpleParameter as their parent class.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.SimpleParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PSimpleParameter extends PersistenceDefinitionBase
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PSimpleParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /***
    *
    * descriptor.
    *
    * @return RelationalDescriptor for PSimpleParameter class.
    *
    * @exception ComponentException
    *            the exception raised from members referenced in the method
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(SimpleParameter.class));

      d = applyDefaultDescriptorOptions(d);
      d.useFullIdentityMap();

      // Table, key and mappings come from the Parameter descriptor.
      d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(Parameter.class));

      ExpressionBuilder builder= new ExpressionBuilder();
      // Exclude the composite parameter type code.
      Expression expr=
            builder.getField("MKT_PARAMETER_VIEW.PARAMETER_TYPE_CODE").notEqual(2048);

      // This filter is ANDed into every query that reads this class. A row with
      // PARAMETER_TYPE_CODE 2048 is never returned as a SimpleParameter. A NULL type code is not
      // returned either, because comparing NULL with <> is not true in SQL.
      d.getDescriptorQueryManager().setAdditionalJoinExpression(expr);
      return d;
   }

}
