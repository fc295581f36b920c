/*
 * Maps UniqueValue onto MKT_PARAMETER_UNIQUE_STRVALUE rows keyed by SCCODE, PARAMETER_ID and
 * PRM_VALUE_ID, with writable string and status fields. It also registers two named custom-SQL
 * read queries on the descriptor: one looks a value up by its full key and the other by its
 * string. Callers run these queries by the names held in the two constants, passing arguments in
 * the order they are added.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.UniqueValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PUniqueValue extends PersistenceDefinitionBase
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PUniqueValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   // Predefined queries.
   public static final String READ_CURRENT_UNIQUE_PARAM_VALUE= "readCurrentUniqueParamValue";
   /**
    * These constants are the names under which descriptor() registers its queries, so callers must
    * use them to run the queries.
    */
   public static final String READ_CURRENT_UNIQUE_PARAM_BY_STRING_VAL= "readCurrentUniqueParamValueByStringVal";

   /***
    * descriptor.
    * 
    * @return RelationalDescriptor for PUniqueValue class.
    *
    * @exception ComponentException
    *               the exception raised from members referenced in the method
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(UniqueValue.class));

      d = applyDefaultDescriptorOptions(d);
      d.useFullIdentityMap();

      // Unlike the other value tables, the key here uses PRM_VALUE_ID instead of a sequence
      // number.
      d.addTableName("MKT_PARAMETER_UNIQUE_STRVALUE");
      d.addPrimaryKeyFieldName("SCCODE");
      d.addPrimaryKeyFieldName("PARAMETER_ID");
      d.addPrimaryKeyFieldName("PRM_VALUE_ID");

      d.addDirectMapping("_sccode", "SCCODE");
      d.addDirectMapping("_parameterId", "PARAMETER_ID");
      d.addDirectMapping("_paramValueId", "PRM_VALUE_ID");

      DirectToFieldMapping directToFieldMapping= new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_valueString");
      directToFieldMapping.setFieldName("PRM_VALUE_STRING");
      // A NULL PRM_VALUE_STRING is mapped to and from the String value from NullConversion.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(directToFieldMapping);

      directToFieldMapping= new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_status");
      directToFieldMapping.setFieldName("PRM_STATUS");
      // _status is a writable String field read from PRM_STATUS, with the same NULL handling as
      // the string value.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(directToFieldMapping);

      ReadAllQuery vQuery= new ReadAllQuery();
      vQuery.setReferenceClass(AbstractDomainObject.lookupClass(UniqueValue.class));
      vQuery
            .setSQLString("SELECT PRM_VALUE_ID,PARAMETER_ID,SCCODE, PRM_VALUE_STRING,NVL(PRM_STATUS,0) FROM MKT_PARAMETER_UNIQUE_STRVALUE WHERE SCCODE = #SCCODE AND PARAMETER_ID = #PARAMETER_ID AND PRM_VALUE_ID = #PRM_VALUE_ID");
      vQuery.addArgument("SCCODE");
      vQuery.addArgument("PARAMETER_ID");
      // Arguments are bound in the order added, so callers pass SCCODE, PARAMETER_ID and then
      // PRM_VALUE_ID.
      vQuery.addArgument("PRM_VALUE_ID");

      // Registering the query on the descriptor makes it runnable by this name for UniqueValue.
      d.getQueryManager().addQuery(READ_CURRENT_UNIQUE_PARAM_VALUE, vQuery);

      vQuery= new ReadAllQuery();
      vQuery.setReferenceClass(AbstractDomainObject.lookupClass(UniqueValue.class));
      vQuery
            .setSQLString("SELECT PRM_VALUE_ID,PARAMETER_ID,SCCODE, PRM_VALUE_STRING,NVL(PRM_STATUS,0) FROM MKT_PARAMETER_UNIQUE_STRVALUE WHERE SCCODE = #SCCODE AND PARAMETER_ID = #PARAMETER_ID AND PRM_VALUE_STRING = #PRM_VALUE_STRING");
      vQuery.addArgument("SCCODE");
      vQuery.addArgument("PARAMETER_ID");
      vQuery.addArgument("PRM_VALUE_STRING");

      // Callers of this query pass SCCODE, PARAMETER_ID and then the string value, matching the
      // argument order above.
      d.getQueryManager().addQuery(READ_CURRENT_UNIQUE_PARAM_BY_STRING_VAL, vQuery);

      return d;
   }

}
