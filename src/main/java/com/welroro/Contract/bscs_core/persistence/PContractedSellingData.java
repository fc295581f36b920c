/*
 * Builds the EclipseLink descriptor that maps ContractedSellingData to rows of CONTR_VAS, keyed by
 * contract, profile, product element and a sequence number. descriptor() sets keys, caching and
 * optimistic locking, then adds direct column mappings and three one-to-one links to
 * ContractedProductElement, Contract and Profile. CO_ID, PROFILE_ID and SNCODE are each covered by
 * more than one mapping, so only the ContractedProductElement link writes them and the other
 * mappings on those columns are read-only.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedSellingData;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistent Definition for the Entity 'ContractedSellingData'
 **/


public class PContractedSellingData extends PersistenceDefinitionBase {

   public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedSellingData.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /** Returns a Descriptor Object for ContractedSellingData Object*/
   public static RelationalDescriptor descriptor() throws ComponentException {
      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(ContractedSellingData.class));
      d.setTableName("CONTR_VAS");
      // The key has four columns. SEQNO is the only one with a writable direct mapping (_id); the
      // other three are filled through the _contractedProductElement link.
      d.addPrimaryKeyFieldName("CO_ID");
      d.addPrimaryKeyFieldName("PROFILE_ID");
      d.addPrimaryKeyFieldName("SNCODE");
      d.addPrimaryKeyFieldName("SEQNO");
      d = applyDefaultDescriptorOptions(d);
      // A full identity map keeps every ContractedSellingData read into the session cache without
      // eviction, so repeated reads by key return the same instance.
      d.useFullIdentityMap();
      // Optimistic locking uses REC_VERSION. Passing false keeps the version value in the object
      // rather than only in the cache, which is why _recordVersion is mapped to the same column
      // below.
      d.useVersionLocking("REC_VERSION",false);

      DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_validFromDate");
      directToFieldMapping.setFieldName("VALIDFROM");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
      d.addMapping(directToFieldMapping);

      d.addDirectMapping("_recordVersion","REC_VERSION");

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_quantity");
      directToFieldMapping.setFieldName("QUANTITY");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_id");
      directToFieldMapping.setFieldName("SEQNO");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_productElementId");
      directToFieldMapping.setFieldName("SNCODE");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
      // SNCODE is also written through the _contractedProductElement foreign key, and EclipseLink
      // allows only one writable mapping per column.
      directToFieldMapping.setIsReadOnly(true);
      d.addMapping(directToFieldMapping);

      OneToOneMapping oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_contractedProductElement");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedProductElement.class));
      // This three-column foreign key matches the key of ContractedProductElement. As the writable
      // mapping, it fills CO_ID, SNCODE and PROFILE_ID from the referenced object when a row is
      // written.
      oneToOneMapping.addForeignKeyFieldName("CO_ID","CO_ID");
      oneToOneMapping.addForeignKeyFieldName("SNCODE","SNCODE");
      oneToOneMapping.addForeignKeyFieldName("PROFILE_ID","PROFILE_ID");
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_contract");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
      oneToOneMapping.addForeignKeyFieldName("CO_ID","CO_ID");
      // CO_ID is already written by _contractedProductElement. The same holds for PROFILE_ID in
      // the _profile mapping below.
      oneToOneMapping.setIsReadOnly(true);
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_profile");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Profile.class));
      oneToOneMapping.addForeignKeyFieldName("PROFILE_ID","PROFILE_ID");
      oneToOneMapping.setIsReadOnly(true);
      d.addMapping(oneToOneMapping);

      return d;
   }
}

// Purpose        :   Persistence for ContractedSellingData
