/*
 * Builds the EclipseLink descriptor that maps ContractedCUGProperties onto table
 * CONTR_SERVICES_CUG, where each row is the closed-user-group data of one contracted service.
 * Plain columns become attributes, some with null-value substitution and one with a status
 * converter. Relationships reach the contract, the contracted product element, the CUG, the
 * profile, the provisioning request, the latest parameter values, and two BSG property collections
 * (current and pending). A named read-all query is registered on the descriptor, so callers run it
 * by REFRESH_CUG_PROPS with CO_ID and SNCODE values.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCUGBSGProperties;
import com.welroro.Contract.bscs_core.ContractedCUGProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Resource.bscs_core.ClosedUserGroup;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;
import org.eclipse.persistence.queries.ReadAllQuery;

/**
 * <p>Persistence class for entity "Contracted Closed User Group Properties"</p> 
 * 
 */
public class PContractedCUGProperties extends PersistenceDefinitionBase {
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedCUGProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Key of the read-all query registered at the end of descriptor(); executing it by this name
   * needs the CO_ID value first and the SNCODE value second, matching the argument order added
   * there.
   */
  public static final String REFRESH_CUG_PROPS = "readCUGProps";

  public static RelationalDescriptor descriptor() throws ComponentException {

    RelationalDescriptor d =
      createRelationalDescriptorWithLock("CONTR_SERVICES_CUG", ContractedCUGProperties.class);

    // A row is identified only by all four columns together, so one contract and service may hold
    // several CUG rows that differ in CUG_INDEX or PROFILE_ID.
    d.addPrimaryKeyFieldName("CO_ID");
    d.addPrimaryKeyFieldName("SNCODE");
    d.addPrimaryKeyFieldName("CUG_INDEX");
    d.addPrimaryKeyFieldName("PROFILE_ID");

    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();

    directToFieldMapping.setAttributeName("_id");
    directToFieldMapping.setFieldName("CUG_INDEX");
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    // SNCODE is also written as a foreign key by the _contractedProductElement mapping below;
    // keeping this direct mapping read-only leaves that relationship as the column's only writer.
    directToFieldMapping.setIsReadOnly(true);
    directToFieldMapping.setAttributeName("_productElementId");
    directToFieldMapping.setFieldName("SNCODE");
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_BSGListSequenceNo");
    directToFieldMapping.setFieldName("BSGLIST_SEQNO");
    // A NULL BSGLIST_SEQNO is read into the attribute as the long null object from NullConversion,
    // and that same value is written back as NULL, so the primitive attribute never has to hold
    // null.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_pendingBSGListSequenceNo");
    directToFieldMapping.setFieldName("PENDING_BSGLIST_SEQNO");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_activationDate");
    directToFieldMapping.setFieldName("CUG_ACTIVE_DATE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));

    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_deactivationDate");
    directToFieldMapping.setFieldName("CUG_DEACTIVE_DATE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_cugStatus");
    directToFieldMapping.setFieldName("CUG_STATUS");

    // status codes: "a" -> 2, "d" -> 4, no value -> 1
    ObjectTypeConverter lConverter = new ObjectTypeConverter();

    lConverter.addConversionValue("a", ContractedCUGPropertiesI.Active);
    lConverter.addConversionValue("d", ContractedCUGPropertiesI.Deactive);
    lConverter.addConversionValue(NullConversion.getNullObject(String.class), ContractedCUGPropertiesI.NotActive);
    directToFieldMapping.setConverter(lConverter);
    // The converter's null-object entry covers the Java side; this null value makes a NULL
    // CUG_STATUS column read as NotActive, and a NotActive attribute be written as NULL.
    directToFieldMapping.setNullValue(ContractedCUGPropertiesI.NotActive);

    d.addMapping(directToFieldMapping);

    OneToOneMapping oneToOneMapping = new OneToOneMapping();

    oneToOneMapping.setAttributeName("_task");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequest.class));
    // Single-column foreign key, so CUG_REQUEST is matched against the provisioning request's
    // primary key.
    oneToOneMapping.setForeignKeyFieldName("CUG_REQUEST");
    d.addMapping(oneToOneMapping);

    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_contract");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
    oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
    // Read-only because CO_ID is written through _contractedProductElement; this mapping only
    // resolves the owning contract.
    oneToOneMapping.setIsReadOnly(true);
    d.addMapping(oneToOneMapping);

    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_contractedProductElement");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedProductElement.class));
    // The product element is found by the three shared columns CO_ID, SNCODE and PROFILE_ID, which
    // are all part of this row's primary key.
    oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
    oneToOneMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
    oneToOneMapping.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
    d.addMapping(oneToOneMapping);

    // Query keys let expressions and named-query arguments refer to these columns by name even
    // though their attribute mappings are read-only or relational.
    d.addDirectQueryKey("CO_ID", "CO_ID");
    d.addDirectQueryKey("SNCODE", "SNCODE");

    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_cug");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ClosedUserGroup.class));
    // CUG_ID is used again as a join column in both BSG property collections below.
    oneToOneMapping.setForeignKeyFieldName("CUG_ID");
    d.addMapping(oneToOneMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_parameterValueId");
    directToFieldMapping.setFieldName("INTRA_CUG_PRM_VALUE_ID");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
    d.addMapping(directToFieldMapping);

    OneToManyMapping oneToManyMapping = new OneToManyMapping();
    oneToManyMapping.setAttributeName("_parameterValueNodes");
    oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));
    // The #INTRA_CUG_PRM_VALUE_ID tokens are filled from this row's column; for each PRM_NO at
    // COMPLEX_LEVEL 1 only the row with the highest PRM_SEQNO is returned, e.g. if PRM_NO 5 has
    // sequence numbers 1 and 3, only the row with 3 is loaded.
    oneToManyMapping.setSelectionSQLString(
      "SELECT P.* FROM PARAMETER_VALUE P WHERE P.PRM_VALUE_ID=#INTRA_CUG_PRM_VALUE_ID AND P.COMPLEX_LEVEL=1 " +
      " AND P.PRM_SEQNO=(SELECT MAX(P2.PRM_SEQNO) FROM PARAMETER_VALUE P2 " +
      "WHERE P2.PRM_VALUE_ID=#INTRA_CUG_PRM_VALUE_ID AND P2.COMPLEX_LEVEL=1 AND P2.PRM_NO=P.PRM_NO)");
    d.addMapping(oneToManyMapping);

    // Exposes INTRA_CUG_PRM_VALUE_ID under the name PRM_VALUE_ID for queries and expressions.
    d.addDirectQueryKey("PRM_VALUE_ID", "INTRA_CUG_PRM_VALUE_ID");


    oneToManyMapping = new OneToManyMapping();
    oneToManyMapping.setAttributeName("_contractedCUGBSGProperties");
    oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedCUGBSGProperties.class));
    // BSG rows belong to this CUG row when contract, service, CUG and profile match and their
    // BSGLIST_SEQNO equals this row's BSGLIST_SEQNO.
    oneToManyMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
    oneToManyMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
    oneToManyMapping.addTargetForeignKeyFieldName("CUG_ID", "CUG_ID");
    oneToManyMapping.addTargetForeignKeyFieldName("BSGLIST_SEQNO", "BSGLIST_SEQNO");
    oneToManyMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
    d.addMapping(oneToManyMapping);

    // pending BSG properties are joined via PENDING_BSGLIST_SEQNO
    oneToManyMapping = new OneToManyMapping();
    oneToManyMapping.setAttributeName("_contractedCUGBSGPropertiesPending");
    oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedCUGBSGProperties.class));

    oneToManyMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
    oneToManyMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
    oneToManyMapping.addTargetForeignKeyFieldName("CUG_ID", "CUG_ID");
    // Same target class and join columns as the current collection except for the sequence number:
    // with BSGLIST_SEQNO 2 and PENDING_BSGLIST_SEQNO 3, rows with sequence 2 land in the current
    // collection and rows with 3 in the pending one.
    oneToManyMapping.addTargetForeignKeyFieldName("BSGLIST_SEQNO", "PENDING_BSGLIST_SEQNO");
    oneToManyMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
    d.addMapping(oneToManyMapping);

    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_profile");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Profile.class));
    oneToOneMapping.setForeignKeyFieldName("PROFILE_ID");
    // PROFILE_ID is part of the primary key and written through _contractedProductElement, so this
    // mapping only reads the profile.
    oneToOneMapping.readOnly();
    d.addMapping(oneToOneMapping);

    // read-all query for the CUG properties of one contract and service,
    // refreshing the identity map

    ReadAllQuery vQuery = new ReadAllQuery();

    vQuery.setReferenceClass(AbstractDomainObject.lookupClass(ContractedCUGProperties.class));
    vQuery.setSQLString(
      "SELECT * FROM CONTR_SERVICES_CUG CUG WHERE CUG.CO_ID = #CO_ID AND CUG.SNCODE = #SNCODE");
    // Arguments bind in this order to #CO_ID and #SNCODE in the SQL string above.
    vQuery.addArgument("CO_ID");
    vQuery.addArgument("SNCODE");
    // Objects already cached for the returned rows are overwritten with the database values
    // instead of being returned as they stand in the cache.
    vQuery.refreshIdentityMapResult();
    d.getDescriptorQueryManager().addQuery(REFRESH_CUG_PROPS, vQuery);

    return d;
  }

}
