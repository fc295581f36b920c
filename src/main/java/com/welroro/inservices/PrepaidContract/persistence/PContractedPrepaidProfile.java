/*
 * Builds the EclipseLink descriptor that maps ContractedPrepaidProfile onto the
 * CONTR_PREPAID_LC_PROFILE table, keyed by CO_ID and guarded by optimistic version locking. The
 * descriptor links each profile to its contract, to its ordered lifecycle attribute history
 * entries and to its prepaid profile, and maps the audit, deletion and lifecycle transaction
 * columns. It also registers a named query that finds profiles reserved by a given lifecycle
 * transaction since a given modification date.
 */
package com.welroro.inservices.PrepaidContract.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;
import com.welroro.inservices.ReferenceData.PrepaidProfile;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

/**
 * Persistence Definition class of ContractedPrepaid Profile.
 */
public class PContractedPrepaidProfile
    extends PersistenceDefinitionBase {

  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/persistence/PContractedPrepaidProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Constructor.
   */
  public PContractedPrepaidProfile() {
  }

  /**
   * Returns the descriptor of the persistence object.
   */
  public static RelationalDescriptor descriptor() throws
      ComponentException {
    RelationalDescriptor d = new RelationalDescriptor();
    // A full identity map keeps every profile read in the session cache without eviction, so
    // repeated reads of one CO_ID return the same object.
    d.useFullIdentityMap();
    // Passing false keeps the version value in the object rather than only in the cache, which is
    // why the next line maps _recordVersion to the same REC_VERSION column.
    d.useVersionLocking("REC_VERSION", false);
    d.addDirectMapping("_recordVersion", "REC_VERSION");
    d.setJavaClass(AbstractDomainObject.lookupClass(
        ContractedPrepaidProfile.class));
    d.setTableName("CONTR_PREPAID_LC_PROFILE");
    // CO_ID is both the primary key here and the foreign key to the contract, so each contract has
    // at most one row in this table.
    d.setPrimaryKeyFieldName("CO_ID");
    OneToOneMapping lOneToOneMapping = new OneToOneMapping();
    lOneToOneMapping.setAttributeName("_contract");
    lOneToOneMapping.setReferenceClass(
        AbstractDomainObject.lookupClass(Contract.class));
    lOneToOneMapping.setForeignKeyFieldName("CO_ID");
    d.addMapping(lOneToOneMapping);
    OneToManyMapping lOneToManyMapping = new OneToManyMapping();
    lOneToManyMapping.setAttributeName(
        "_prepaidLifecycleAttributeHistory");
    lOneToManyMapping.setReferenceClass(
        AbstractDomainObject.lookupClass(
        PrepaidLifecycleAttributeHistory.class));
    // History rows are joined through their own CO_ID column and sorted by contract and then
    // sequence number, so the collection comes back in ascending sequence order.
    lOneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
    lOneToManyMapping.addAscendingOrdering("CO_ID");
    lOneToManyMapping.addAscendingOrdering("_seqNo");
    ReadQuery
        lReadQuery = lOneToManyMapping.getSelectionQuery();
    ((ReadAllQuery)lReadQuery).refreshIdentityMapResult();
    d.addMapping(lOneToManyMapping);
    lOneToOneMapping = new OneToOneMapping();
    lOneToOneMapping.setAttributeName("_prepaidProfile");
    lOneToOneMapping.setReferenceClass(
        AbstractDomainObject.lookupClass(PrepaidProfile.class));
    lOneToOneMapping.setForeignKeyFieldName(
        "PREPAID_LC_PROFILE_ID");
    d.addMapping(lOneToOneMapping);
    DirectToFieldMapping
        lDirectToFieldMapping;
    lDirectToFieldMapping =
        new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_userLastMod");
    lDirectToFieldMapping.setFieldName("USERNAME");
    // A database NULL is read as the NullConversion null object for String, and that object is
    // written back as NULL.
    lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(
        String.class));
    d.addMapping(lDirectToFieldMapping);
    lDirectToFieldMapping =
        new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_entryDate");
    lDirectToFieldMapping.setFieldName("ENTRY_DATE");
    lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(
        Timestamp.class));
    d.addMapping(lDirectToFieldMapping);
    lDirectToFieldMapping =
        new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_lastModDate");
    lDirectToFieldMapping.setFieldName("LAST_MODDATE");
    lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(
        Timestamp.class));
    d.addMapping(lDirectToFieldMapping);
    lDirectToFieldMapping =
        new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_isDeleted");
    lDirectToFieldMapping.setFieldName("DELETED_IND");
    lDirectToFieldMapping.setConverter(getXToBooleanConverter());
    // DELETED_IND is turned into a Boolean by the converter, and a NULL column reads as false.
    lDirectToFieldMapping.setNullValue(Boolean.FALSE);
    d.addMapping(lDirectToFieldMapping);
    d.addMapping(createDirectToFieldMapping(
        "_lifeCycleTransactionNumber", "LCM_TRANSACTION_ID", long.
        class));
    d.addMapping(createDirectToFieldMapping(
        "_lifeCycleProcessingStatus", "LCM_STATUS", String.class));
    // For example, TX_ID 42 with MOD_DATE t returns the profiles carrying transaction 42 whose
    // last modification is at t or later.
    ReadAllQuery lReservedEntriesQuery = new ReadAllQuery();
    lReservedEntriesQuery.setReferenceClass(AbstractDomainObject.
        lookupClass(ContractedPrepaidProfile.class));
    ExpressionBuilder lBuilder = new ExpressionBuilder();
    Expression lExpression = lBuilder.get(
        "_lifeCycleTransactionNumber").equal(lBuilder.getParameter(
            "TX_ID"));
    lExpression = lExpression.and(lBuilder.get("_lastModDate").
                                  greaterThanEqual(lBuilder.
        getParameter("MOD_DATE")));
    lReservedEntriesQuery.setSelectionCriteria(lExpression);
    // Arguments are bound by position in the order added, so callers must pass the transaction ID
    // first and the date second.
    lReservedEntriesQuery.addArgument("TX_ID");
    lReservedEntriesQuery.addArgument("MOD_DATE");
    // Results are refreshed from the database so a cached profile with a stale transaction number
    // or date is not returned.
    lReservedEntriesQuery.refreshIdentityMapResult();
    d.getDescriptorQueryManager().addQuery(
        "readReservedContractedPrepaidProfile",
        lReservedEntriesQuery);
    return d;
  }

}
