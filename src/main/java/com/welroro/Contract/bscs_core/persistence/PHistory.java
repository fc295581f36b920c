package com.welroro.Contract.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This class represents the persistence definition for class <em>History</em> which is implemented
 * in the interface bundle <em>bscs_core</em>.
 * 
 * The real interface bundle is unknown.
 */
public class PHistory extends PersistenceDefinitionBase {

  /**
   * "What" identifier used by Unix what command. This information may be used by support.
   */
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/"
          + "PHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Applies common history mappings to the given descriptor.
   * 
   * <pre>
   * CO_ID      => _contractId
   * SNCODE     => _snCode
   * HISTNO     => _histNo
   * REQUEST_ID => _provisioningRequest
   * 
   * Precondition: pDescriptor is not null.
   * </pre>
   * 
   * @param pDescriptor the relational descriptor the common mappings are applied to
   * @throws ComponentException if a generic functional error occurs
   */
  public static void applyCommonMappings(RelationalDescriptor pDescriptor) throws ComponentException {

    // The key is the triple CO_ID, SNCODE, HISTNO. Rows sharing CO_ID and SNCODE differ only by
    // HISTNO, and the cache holds one object per triple.
    pDescriptor.addPrimaryKeyFieldName("CO_ID");
    pDescriptor.addPrimaryKeyFieldName("SNCODE");
    pDescriptor.addPrimaryKeyFieldName("HISTNO");
    pDescriptor.addDirectMapping("_contractId", "CO_ID");
    pDescriptor.addDirectMapping("_snCode", "SNCODE");
    pDescriptor.addDirectMapping("_histNo", "HISTNO");

    // The rest of the cache and optimistic locking options are applied here.
    pDescriptor = PersistenceDefinitionBase.applyDefaultDescriptorOptions(pDescriptor);
    // Cache options.
    pDescriptor.useFullIdentityMap();

    // Optimistic locking options.
    pDescriptor.useVersionLocking("REC_VERSION", false);
    // The version is kept in the object, since locking is set up with false. _recordVersion must
    // therefore be mapped, or the lock value cannot be read or written.
    pDescriptor.addDirectMapping("_recordVersion", "REC_VERSION");

    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_transactionNo");
    directToFieldMapping.setFieldName("TRANSACTIONNO");
    // _transactionNo is mapped with the null object for primitive long, so a NULL TRANSACTIONNO is
    // read as that value rather than as null.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
    pDescriptor.addMapping(directToFieldMapping);

    OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_provisioningRequest");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(com.welroro.TaskManagement.bscs_core.ProvisioningRequest.class));
    // REQUEST_ID is the foreign key to ProvisioningRequest. A NULL column leaves
    // _provisioningRequest null.
    oneToOneMapping.setForeignKeyFieldName("REQUEST_ID");
    pDescriptor.addMapping(oneToOneMapping);
  }
}
