/*
 * Maps CONTRACT_HISTORY rows to ContractStatus objects, each one a status record of a contract
 * identified by CO_ID and the sequence number CH_SEQNO. The one-character CH_STATUS column is
 * converted to and from the int states that ContractStatus defines, and the reason, contract and
 * provisioning request are linked by foreign keys. Rows are version-locked on REC_VERSION and
 * cached in a full identity map.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractStatus;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

public class PContractStatus extends PersistenceDefinitionBase {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractStatus.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d = new RelationalDescriptor();

    d.setJavaClass(AbstractDomainObject.lookupClass(ContractStatus.class));
    d.setTableName("CONTRACT_HISTORY");
    d = applyDefaultDescriptorOptions(d);

    // Chosen after the defaults are applied, so this identity map setting is the one kept.
    d.useFullIdentityMap();

    // The optimistic lock value lives in the object's _recordVersion attribute rather than only in
    // the cache, as the false argument requests.
    d.useVersionLocking("REC_VERSION", false);
    d.setPrimaryKeyFieldName("CO_ID");
    d.setPrimaryKeyFieldName("CH_SEQNO");
    d.addDirectMapping("_recordVersion", "REC_VERSION");

    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();

    directToFieldMapping.setAttributeName("_id");
    // CH_SEQNO is mapped directly as the id, while CO_ID is written through the _contract mapping.
    directToFieldMapping.setFieldName("CH_SEQNO");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_state");
    directToFieldMapping.setFieldName("CH_STATUS");

    // The converter table is built from ContractStatus itself: for every state from getAllStates,
    // the column value is the one-character string from stateToChar and the attribute value is the
    // int state, so a state whose character is 'X' is stored as "X" and read back as that state.
    ObjectTypeConverter lConverter = new ObjectTypeConverter();

    int[] states = ContractStatus.getAllStates();
    for (int i = 0; i < states.length; i++)
      lConverter.addConversionValue(String.valueOf(ContractStatus.stateToChar(states[i])), states[i]);

    directToFieldMapping.setConverter(lConverter);

    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_pending");
    directToFieldMapping.setFieldName("CH_PENDING");
    // A null CH_PENDING is read as the String null object from NullConversion, and the other
    // nullable columns below are handled the same way with their own types.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_userOfLastModification");
    directToFieldMapping.setFieldName("USERLASTMOD");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_validFromDate");
    directToFieldMapping.setFieldName("CH_VALIDFROM");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_creationDate");
    directToFieldMapping.setFieldName("ENTDATE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
    d.addMapping(directToFieldMapping);

    OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_reason");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Reason.class));
    // CH_REASON holds the key of the Reason, and REQUEST below links the row to the
    // ProvisioningRequest kept in _task.
    oneToOneMapping.setForeignKeyFieldName("CH_REASON");
    d.addMapping(oneToOneMapping);

    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_contract");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
    oneToOneMapping.setForeignKeyFieldName("CO_ID");
    d.addMapping(oneToOneMapping);

    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_task");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequest.class));
    oneToOneMapping.setForeignKeyFieldName("REQUEST");
    d.addMapping(oneToOneMapping);

    return d;
  }
  
}
