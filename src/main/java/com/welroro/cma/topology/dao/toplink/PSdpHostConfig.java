/*
 * Builds the EclipseLink descriptor that maps SdpHostConfig onto the CS_SDP table. The id and
 * external key map directly to columns. Valid business units are loaded through the CS_SDP_BUSUNIT
 * join table. The BSCS_FLAG column is converted to a boolean. SdpHostConfig.descriptor() obtains
 * this mapping through lookupDescriptor, and SDPServiceImpl queries on the _externalKey attribute
 * defined here.
 */
package com.welroro.cma.topology.dao.toplink;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.topology.domain.SdpHostConfig;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

/**
 * Persistence definition of SdpHostConfig.
 */

public abstract class PSdpHostConfig extends PersistenceDefinitionBase
{

   // Descriptor ---------------------------------------------------------
   /**
    * Answers the meta information about the concrete class as it applies
    * to persistence (the type's descriptor).
    */
   public static RelationalDescriptor descriptor()
   {
      RelationalDescriptor d =
            createRelationalDescriptor("CS_SDP", SdpHostConfig.class);
      // CS_SDP_ID is both the primary key and the column behind _csSdpId, which getIDI returns.
      d.setPrimaryKeyFieldName("CS_SDP_ID");
      d.addDirectMapping("_csSdpId", "CS_SDP_ID");
      d.addDirectMapping("_externalKey", "EXTERNAL_KEY");
      d.setProperty("publicKey", "_externalKey");

      // Each SDP row can link to many business units and each unit to many SDPs, via CS_SDP_ID and
      // BUSINESS_UNIT_ID in the join table.
      ManyToManyMapping manyToMany = new ManyToManyMapping();
      manyToMany.setAttributeName("_validBusinessUnits");
      // The reference class is resolved through lookupClass, not used as BusinessUnit.class
      // directly.
      manyToMany.setReferenceClass(
            AbstractDomainObject.lookupClass(
                  BusinessUnit.class));
      manyToMany.setRelationTableName("CS_SDP_BUSUNIT");
      manyToMany.setSourceRelationKeyFieldName("CS_SDP_ID");
      manyToMany.setTargetRelationKeyFieldName("BUSINESS_UNIT_ID");
      d.addMapping(manyToMany);

      //  isBSCSRelevant
      DirectToFieldMapping dtf = new DirectToFieldMapping();
      dtf.setAttributeName("_isBSCSRelevant");
      dtf.setFieldName("BSCS_FLAG");
      // BSCS_FLAG is not a native boolean column, so the converter turns its stored value into the
      // _isBSCSRelevant boolean.
      dtf.setConverter(getXToBooleanConverter());
      // Gives a null BSCS_FLAG the Boolean null-object from NullConversion, because the primitive
      // boolean field cannot hold null.
      dtf.setNullValue(NullConversion.getNullObject(Boolean.class));
      d.addMapping(dtf);
      
      return d;
   }

}
