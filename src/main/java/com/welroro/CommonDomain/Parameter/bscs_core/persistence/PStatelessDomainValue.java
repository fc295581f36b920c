/*
 * Maps StatelessDomainValue onto MKT_PARAMETER_DOMAIN rows, keyed by SCCODE, PARAMETER_ID and
 * PRM_VALUE_SEQNO. Each row exposes a read-only description and default plus writable date, number
 * and string values. Each nullable column is mapped with a NullConversion value of its Java type.
 * StaticDomainParameter loads collections of these objects through its one-to-many _values
 * mapping.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.StatelessDomainValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PStatelessDomainValue extends PersistenceDefinitionBase
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PStatelessDomainValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /***
    * descriptor.
    *
    * @return RelationalDescriptor for PStatelessDomainValue class.
    * @exception ComponentException
    *               the exception raised from members referenced in the method
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(StatelessDomainValue.class));

      d = applyDefaultDescriptorOptions(d);
      d.useFullIdentityMap();

      d.addTableName("MKT_PARAMETER_DOMAIN");
      d.addPrimaryKeyFieldName("SCCODE");
      d.addPrimaryKeyFieldName("PARAMETER_ID");
      // With PRM_VALUE_SEQNO in the key, one parameter can own many values. Example: (SCCODE 1,
      // PARAMETER_ID 5) with sequence numbers 1, 2 and 3 gives three objects.
      d.addPrimaryKeyFieldName("PRM_VALUE_SEQNO");

      d.addDirectMapping("_sccode", "SCCODE");
      d.addDirectMapping("_parameterID", "PARAMETER_ID");
      d.addDirectMapping("_paramValueSeq", "PRM_VALUE_SEQNO");

      DirectToFieldMapping directToFieldMapping= new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_valueDescription");
      directToFieldMapping.setFieldName("PRM_VALUE_DES");
      // The NULL value is the NullConversion object for String. Read-only, so PRM_VALUE_DES is
      // loaded but never written.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      directToFieldMapping.readOnly();
      d.addMapping(directToFieldMapping);

      directToFieldMapping= new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_default");
      // _default is also read-only and takes the String NULL value from NullConversion when
      // PRM_VALUE_DEF is NULL.
      directToFieldMapping.setFieldName("PRM_VALUE_DEF");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      directToFieldMapping.readOnly();
      d.addMapping(directToFieldMapping);

      directToFieldMapping= new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_valueDate");
      directToFieldMapping.setFieldName("PRM_VALUE_DATE");
      // The date column uses the Timestamp NULL value, so its type matches java.sql.Timestamp
      // rather than String.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
      d.addMapping(directToFieldMapping);

      directToFieldMapping= new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_valueNumber");
      directToFieldMapping.setFieldName("PRM_VALUE_NUMBER");
      // The number column is mapped with the Float NULL value, so its NullConversion type is
      // Float.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Float.class));
      d.addMapping(directToFieldMapping);

      directToFieldMapping= new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_valueString");
      directToFieldMapping.setFieldName("PRM_VALUE_STRING");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      // Only the date, number and string fields, plus the key fields, are written back for this
      // class.
      d.addMapping(directToFieldMapping);

      return d;
   }

}
