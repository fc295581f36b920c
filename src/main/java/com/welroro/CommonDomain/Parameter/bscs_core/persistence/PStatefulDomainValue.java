/*
 * Maps StatefulDomainValue onto MKT_PARAMETER_RESOURCE rows. Each row is keyed by SCCODE,
 * PARAMETER_ID and PRM_VALUE_SEQNO. Each value carries a writable string, a status aggregate
 * stored in the same row, and a read-only link back to its PoolManagedDomainParameter. Only
 * _valueString, the key fields and the status fields can be written through this descriptor. The
 * description and the parameter link are never persisted.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.DomainValueStatus;
import com.welroro.CommonDomain.Parameter.bscs_core.PoolManagedDomainParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.StatefulDomainValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PStatefulDomainValue extends PersistenceDefinitionBase
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PStatefulDomainValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /***
    * descriptor.
    *
    * @return RelationalDescriptor for PStatefulDomainValue class.
    * @exception ComponentException
    *               the exception raised from members referenced in the method
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(StatefulDomainValue.class));

      d = applyDefaultDescriptorOptions(d);
      d.useFullIdentityMap();

      d.addTableName("MKT_PARAMETER_RESOURCE");
      // The three key fields form the identity-map key, so each sequence number under one
      // parameter is a separate cached object.
      d.addPrimaryKeyFieldName("SCCODE");
      d.addPrimaryKeyFieldName("PARAMETER_ID");
      d.addPrimaryKeyFieldName("PRM_VALUE_SEQNO");

      d.addDirectMapping("_sccode", "SCCODE");
      d.addDirectMapping("_parameterID", "PARAMETER_ID");
      d.addDirectMapping("_paramValueSeq", "PRM_VALUE_SEQNO");

      DirectToFieldMapping directToFieldMapping= new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_valueDescription");
      directToFieldMapping.setFieldName("PRM_VALUE_DES");
      // A NULL PRM_VALUE_DES is mapped to the value NullConversion.getNullObject returns for
      // String. Being read-only, the mapping never writes PRM_VALUE_DES.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      directToFieldMapping.readOnly();
      d.addMapping(directToFieldMapping);

      directToFieldMapping= new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_valueString");
      directToFieldMapping.setFieldName("PRM_VALUE_STRING");
      // Writable, unlike the description. On save the String value from
      // NullConversion.getNullObject is turned back into NULL in PRM_VALUE_STRING.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(directToFieldMapping);

      AggregateObjectMapping aggregateMapping= new AggregateObjectMapping();
      aggregateMapping.setAttributeName("_status");
      aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(DomainValueStatus.class));
      // The DomainValueStatus fields live in this same row. Because null is not allowed, a status
      // object is built on read even when all its columns are NULL, so _status is not left null.
      aggregateMapping.dontAllowNull();
      d.addMapping(aggregateMapping);

      OneToOneMapping oneToOneMapping= new OneToOneMapping();
      oneToOneMapping.setAttributeName("_parameter");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PoolManagedDomainParameter.class));
      // SCCODE and PARAMETER_ID of this row are matched to the same fields of the parameter,
      // giving the parameter that owns this value.
      oneToOneMapping.addTargetForeignKeyFieldName("SCCODE","SCCODE");
      oneToOneMapping.addTargetForeignKeyFieldName("PARAMETER_ID","PARAMETER_ID");
      // Read-only because SCCODE and PARAMETER_ID are already written by the direct mappings
      // above.
      oneToOneMapping.readOnly();
      d.addMapping(oneToOneMapping);

      return d;
   }

}
