/*
 * Builds the EclipseLink descriptor for StaticDomainParameter, a child of SimpleParameter. It
 * narrows the inherited rows by three conditions on MKT_PARAMETER_VIEW. It adds a read-only
 * collection of StatelessDomainValue rows that share its SCCODE and PARAMETER_ID, and a read-only
 * service offering flag.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.SimpleParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.StatelessDomainValue;
import com.welroro.CommonDomain.Parameter.bscs_core.StaticDomainParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PStaticDomainParameter extends PersistenceDefinitionBase
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PStaticDomainParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /***
    * descriptor.
    *
    * @return RelationalDescriptor for PStaticDomainParameter class.
    * @exception ComponentException
    *               the exception raised from members referenced in the method
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(StaticDomainParameter.class));

      d = applyDefaultDescriptorOptions(d);
      d.useFullIdentityMap();

      // Table, key and base mappings come from the SimpleParameter descriptor; the mappings below
      // are added on top.
      d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(SimpleParameter.class));

      ExpressionBuilder builder= new ExpressionBuilder();

      // Exclude parameters which have the "resource like" property set.
      //
      Expression poolExpr= builder.getField("MKT_PARAMETER_VIEW.RESOURCE_LIKE").equal("N");

      // Explicitly exclude all parameters of type response.
      //
      Expression resourceExpr= builder.getField("MKT_PARAMETER_VIEW.RESPONSE_PRM_IND").notEqual("Y");

      // Restrict to the static domain parameter type code.
      //
      Expression staticExpr= builder.getField("MKT_PARAMETER_VIEW.PARAMETER_TYPE_CODE").equal(8192);

      // The three conditions are ANDed into every query for this class. Example: type code 8192,
      // RESOURCE_LIKE 'N' and RESPONSE_PRM_IND 'N' matches. The same row with a NULL
      // RESPONSE_PRM_IND does not, because comparing NULL with <> is not true in SQL.
      d.getDescriptorQueryManager().setAdditionalJoinExpression(staticExpr.and(poolExpr.and(resourceExpr)));

      OneToManyMapping onetomanymapping = new OneToManyMapping();
      onetomanymapping.setAttributeName("_values");
      onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass( StatelessDomainValue.class  ));
      // Selects every StatelessDomainValue whose SCCODE and PARAMETER_ID equal this parameter's.
      // Example: parameter (1, 5) collects the values (1, 5, seq 1), (1, 5, seq 2) and so on.
      onetomanymapping.addTargetForeignKeyFieldName("SCCODE","SCCODE");
      onetomanymapping.addTargetForeignKeyFieldName("PARAMETER_ID","PARAMETER_ID");
      // Read-only, so adding to or removing from _values never inserts or deletes domain rows.
      onetomanymapping.readOnly();
      d.addMapping(onetomanymapping);

      DirectToFieldMapping directToFieldMapping= new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_isServiceOffering");
      directToFieldMapping.setFieldName("SERVICE_OFFERING_CONTRIB_FLAG");
      directToFieldMapping.setNullValue(Boolean.FALSE);
      // The column value passes through the converter from getXToBooleanConverter. A NULL column
      // is read as Boolean.FALSE, and being read-only the flag is never written.
      directToFieldMapping.setConverter(getXToBooleanConverter());
      directToFieldMapping.readOnly();
      d.addMapping(directToFieldMapping);

      return d;
   }

}
