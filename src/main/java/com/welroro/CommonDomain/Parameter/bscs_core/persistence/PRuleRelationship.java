/*
 * Maps RuleRelationship onto rows of MKT_PARAMETER_RELATED, each linking a parameter to a related
 * parameter under a consistency id. The key columns are written through plain direct mappings.
 * Three read-only one-to-one mappings reuse those same columns to load the referenced Parameter
 * and ConsistencyRule objects when the row is read.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ConsistencyRule;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.RuleRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PRuleRelationship extends PersistenceDefinitionBase
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PRuleRelationship.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /***
    *
    * descriptor.
    *
    * @return RelationalDescriptor for PRuleRelationship class.
    *
    * @exception ComponentException
    *            the exception raised from members referenced in the method
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(RuleRelationship.class));

      d = applyDefaultDescriptorOptions(d);
      d.useFullIdentityMap();
      d.setTableName("MKT_PARAMETER_RELATED");
      // The primary key has five columns, so rows that differ only in RELATED_SEQNO are still
      // distinct objects. For example, (SCCODE 1, PARAMETER_ID 10, CONSISTENCY_ID 3,
      // PARAMETER_ID_RELATED 20) with RELATED_SEQNO 1 and with RELATED_SEQNO 2 are two objects.
      d.addPrimaryKeyFieldName("SCCODE");
      d.addPrimaryKeyFieldName("PARAMETER_ID");
      d.addPrimaryKeyFieldName("CONSISTENCY_ID");
      d.addPrimaryKeyFieldName("PARAMETER_ID_RELATED");
      d.addPrimaryKeyFieldName("RELATED_SEQNO");

      // These direct mappings are the only ones that write the key columns, since every
      // relationship mapping below is read-only.
      d.addDirectMapping("_sccode", "SCCODE");
      d.addDirectMapping("_parameterID", "PARAMETER_ID");
      d.addDirectMapping("_consistencyID", "CONSISTENCY_ID");
      d.addDirectMapping("_parameterRelatedID", "PARAMETER_ID_RELATED");
      d.addDirectMapping("_relatedSeqNo", "RELATED_SEQNO");

      OneToOneMapping oneToOneMapping= new OneToOneMapping();
      oneToOneMapping.setAttributeName("_compositeParameter");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class));
      // The first argument names the field on the Parameter side and the second names the field in
      // this row. Joining on PARAMETER_ID therefore loads the parameter that owns the
      // relationship.
      oneToOneMapping.addTargetForeignKeyFieldName("SCCODE","SCCODE");
      oneToOneMapping.addTargetForeignKeyFieldName("PARAMETER_ID","PARAMETER_ID");
      // Read-only, so changing _compositeParameter on the object never alters PARAMETER_ID or
      // SCCODE in the table.
      oneToOneMapping.readOnly();
      d.addMapping(oneToOneMapping);

      oneToOneMapping= new OneToOneMapping();
      oneToOneMapping.setAttributeName("_simpleParameter");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class));
      oneToOneMapping.addTargetForeignKeyFieldName("SCCODE","SCCODE");
      // Here the target PARAMETER_ID is matched to this row's PARAMETER_ID_RELATED. For a row with
      // PARAMETER_ID 10 and PARAMETER_ID_RELATED 20, _compositeParameter is parameter 10 and
      // _simpleParameter is parameter 20, both under the same SCCODE.
      oneToOneMapping.addTargetForeignKeyFieldName("PARAMETER_ID","PARAMETER_ID_RELATED");
      oneToOneMapping.readOnly();
      d.addMapping(oneToOneMapping);

      oneToOneMapping= new OneToOneMapping();
      oneToOneMapping.setAttributeName("_consistencyRule");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass( ConsistencyRule.class ));
      // The rule is joined on CONSISTENCY_ID alone, with no SCCODE condition, unlike both
      // parameter links.
      oneToOneMapping.addTargetForeignKeyFieldName("CONSISTENCY_ID","CONSISTENCY_ID");
      oneToOneMapping.readOnly();
      d.addMapping(oneToOneMapping);

      return d;
   }

}
