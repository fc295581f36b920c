/*
 * Builds the EclipseLink relational descriptor that maps the Contract domain class onto the
 * CONTRACT_ALL table, starting from a descriptor made for that table and class. The single static
 * method adds direct column mappings for scalar attributes, one-to-one mappings whose foreign keys
 * sit in CONTRACT_ALL or point at its CO_ID, one-to-many collections found through a CO_ID column
 * in child tables, an embedded aggregate section and two named SQL queries. The queries are
 * registered under the two public constants, so callers run them by name through the descriptor's
 * query manager. Callers pass query arguments in the order each query declares them.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.BillingContractLock;
import com.welroro.Contract.bscs_core.CompositeContractSection;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractPamScheme;
import com.welroro.Contract.bscs_core.ContractStatus;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedPromotionPlan;
import com.welroro.Contract.bscs_core.ReratingContractLock;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignment;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.sql.Date;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PContract extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContract.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Name under which the query for other contracts sharing the same SVP file is registered in
     * the descriptor's query manager.
     */
    public static final String SVP_FILE_UNIQUENESS_QUERY = "SVP_FILE_UNIQUENESS_QUERY";
    /**
     * Name of the paged query over contracts that have concurrent requests with status 0.
     */
    public static final String READ_ALL_CONTRACTS_WITH_UNEXECUTED_CONCURRENT_REQUESTS = "readAllContractsWithUnexecutedConcurrentRequests";

    public static RelationalDescriptor descriptor() throws ComponentException {
        // Every mapping below is added to this descriptor, and the finished descriptor is returned
        // at the end.
        RelationalDescriptor d = createRelationalDescriptorWithLock("CONTRACT_ALL", Contract.class);

        // CO_ID is both the key column and the source of the _id attribute, so object identity in
        // the session cache follows the contract id.
        d.setPrimaryKeyFieldName("CO_ID");
        d.addDirectMapping("_id", "CO_ID");

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        // CONTRACT_TYPE_ID in CONTRACT_ALL holds the key of the referenced ContractType row. The
        // separate TYPE column mapped just after is a plain string and is not tied to this
        // relation.
        oneToOneMapping.setAttributeName("_contractType");
        oneToOneMapping.setForeignKeyFieldName("CONTRACT_TYPE_ID");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractType.class));
        d.addMapping(oneToOneMapping);
        d.addMapping(createDirectToFieldMapping("_type", "TYPE", String.class));


        // ------------------------------------------------------------------------
        // Basic Attributes
        d.addMapping(createDirectToFieldMapping("_description", "DESCRIPTION", String.class));
        d.addMapping(createDirectToFieldMapping("_userOfLastModification", "CO_USERLASTMOD", String.class));
        d.addMapping(createDirectToFieldMapping("_agreementType", "AGREEMENT_TYPE", String.class));

        // ----------------------------------------------------------------------
        // Dates
        d.addMapping(createDirectToFieldMapping("_creationDate", "CO_ENTDATE", Date.class));
        d.addMapping(createDirectToFieldMapping("_modificationDate", "CO_MODDATE", Timestamp.class));
        d.addMapping(createDirectToFieldMapping("_signingDate", "CO_SIGNED", Date.class));
        d.addMapping(createDirectToFieldMapping("_activationDate", "CO_ACTIVATED", Timestamp.class));

        // ----------------------------------------------------------------------
        // Organisational position
        d.addDirectMapping("_businessUnitId", "BUSINESS_UNIT_ID");

        // ----------------------------------------------------------------------
        // Names and IDs
        d.addDirectMapping("_code", "CO_CODE");
        // Records as a descriptor property that _code, mapped from CO_CODE, is the publicKey
        // attribute of a contract.
        d.setProperty("publicKey", "_code");

        // ------------------------------------------------------------------------
        // Contract Status
        d.addMapping(createDirectToFieldMapping("_statusValidFromDate", "CH_STATUS_VALIDFROM", Timestamp.class));

        // ------------------------------------------------------------------------
        // Contract Representative
        d.addMapping(createDirectToFieldMapping("_nameOfContractRepresentative", "CO_REP", String.class));
        d.addMapping(createDirectToFieldMapping("_idOfContractRepresentative", "CO_REP_IDNO", String.class));

        // ------------------------------------------------------------------------
        // Categories
        d.addMapping(createDirectToFieldMapping("_externalContractReferenceNo", "CO_EXT_CSUIN", String.class));
        d.addMapping(createDirectToFieldMapping("_servicesAssigned", "CO_ASS_SERV", String.class));
        d.addMapping(createDirectToFieldMapping("_confirmationGenerated", "CO_CONFIRM", String.class));
        d.addMapping(createDirectToFieldMapping("_notValidated", "NOT_VALID", String.class));
        d.addMapping(createDirectToFieldMapping("_relationType", "CO_REL_TYPE", String.class));
        d.addMapping(createDirectToFieldMapping("_prepaidContractTemplate", "CONTRACT_TEMPLATE", String.class));
        d.addMapping(createDirectToFieldMapping("_archivingEnabled", "CO_ARCHIVE", String.class));

        // ------------------------------------------------------------------------
        // RRT -> Composite Aggregate
        AggregateObjectMapping aggregateMapping = new AggregateObjectMapping();
        aggregateMapping.setAttributeName("_compositeContractSection");
        aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeContractSection.class));
        // With null disallowed, a CompositeContractSection object is always built when a contract
        // is read, even when all its columns are null, so _compositeContractSection is never null
        // after a read.
        aggregateMapping.dontAllowNull();
        d.addMapping(aggregateMapping);


        // ------------------------------------------------------------------------
        // Relations
        oneToOneMapping = new OneToOneMapping();
        // CUSTOMER_ID in CONTRACT_ALL references the holder's OrgNode. HOME_PARTY_ID just below
        // links a second OrgNode as the first holder.
        oneToOneMapping.setAttributeName("_contractHolder");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
        oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_firstContractHolder");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
        oneToOneMapping.setForeignKeyFieldName("HOME_PARTY_ID");
        d.addMapping(oneToOneMapping);


            // Status history rows are the ContractStatus records whose CO_ID column equals this
            // contract's key.
            OneToManyMapping oneToManyMapping = new OneToManyMapping();
            oneToManyMapping.setAttributeName("_contractStati");
            oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractStatus.class));
            oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
            // Refreshing the identity map result makes each load of the status collection
            // overwrite cached ContractStatus objects with the current database rows instead of
            // reusing stale copies.
            ReadQuery lQuery = oneToManyMapping.getSelectionQuery();
            ((ReadAllQuery) lQuery).refreshIdentityMapResult();
            d.addMapping(oneToManyMapping);


        // The query key lets expressions and queries refer to the raw CO_ID column by name without
        // going through the _id attribute.
        d.addDirectQueryKey("CO_ID", "CO_ID");

        // ----------------------------------------------------------------------
        // Expiration Date
        d.addMapping(createDirectToFieldMapping("_expirationDate", "CO_EXPIR_DATE", Timestamp.class));

        // ----------------------------------------------------------------------
        // tVM Generations Date
        d.addMapping(createDirectToFieldMapping("_timmGenerationDate", "PRODUCT_HISTORY_DATE", Timestamp.class));

        // ----------------------------------------------------------------------
        // Trial Period
        d.addMapping(createDirectToFieldMapping("_trialPeriodStartDate", "TRIAL_START_DATE", Date.class));
        d.addMapping(createDirectToFieldMapping("_trialPeriodEndDate", "TRIAL_END_DATE", Date.class));

        // ----------------------------------------------------------------------
        // Dealer
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_dealer");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
        // This is a join by explicit source and target fields: DEALER_ID of CONTRACT_ALL is
        // matched against the CUSTOMER_ID key of the OrgNode table, so a dealer is another OrgNode
        // row, like the contract holder.
        oneToOneMapping.addForeignKeyFieldName("CONTRACT_ALL.DEALER_ID", "CUSTOMER_ID");
        d.addMapping(oneToOneMapping);

        // Exposes DEALER_ID as a query key so queries can filter on the dealer column directly.
        d.addDirectQueryKey("DEALER_ID","DEALER_ID");

        // ----------------------------------------------------------------------
        // Foreign Network
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_foreignNetwork");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
        // REMOTE_PLCODE in this table is matched to the PLCODE key of Network.
        oneToOneMapping.addForeignKeyFieldName("REMOTE_PLCODE", "PLCODE");
        d.addMapping(oneToOneMapping);

        // ----------------------------------------------------------------------
        // Other Properties

        d.addMapping(createDirectToFieldMapping("_callDetail", "CDS_GENERATION", Character.class));
        d.addMapping(createDirectToFieldMapping("_useUserInstallationAddress", "CO_ADDR_ON_IBILL", String.class));
        d.addMapping(createDirectToFieldMapping("_billMediumId", "CDS_BILL_MEDIUM", long.class));
        d.addMapping(createDirectToFieldMapping("_notificationMediumId", "NOT_BILL_MEDIUM", long.class));
        // Maps to a primitive char, unlike _callDetail above, which uses the Character wrapper.
        d.addMapping(createDirectToFieldMapping("_chargingPeriodAdjustmentReference", "CHARGE_PER_ADJ_REF", char.class));
        d.addMapping(createDirectToFieldMapping("_nextCutOffDate", "NEXT_CUTOFF_DATE", java.util.Date.class));
        d.addMapping(createDirectToFieldMapping("_lastCutOffDate", "LAST_CUTOFF_DATE", java.util.Date.class));
        d.addMapping(createDirectToFieldMapping("_lastNotificationDate", "LAST_NOTICE_DATE", java.util.Date.class));
        d.addMapping(createDirectToFieldMapping("_chargeStartDate", "CHARGE_START_DATE", java.util.Date.class));

        {
            final ReadAllQuery query = new ReadAllQuery();
            // Returns other contracts with the same SCCODE, contract type and SVP file, excluding
            // the contract given as CO_ID. A contract with status 'd' never matches. One with
            // status 'o' matches only if a contract_history row for it has ch_pending 'X' and
            // ch_status 'a'. Any other status always matches.
            String sql = "select co.* from contract_all co where co.sccode=#SCCODE"
                    + " and co.co_id<>#CO_ID"
                    + " and co.contract_type_id=#TYPE"
                    + " and co.svp_file=#SVP_FILE"
                    + " and ( co.ch_status not in ('o', 'd')"
                    + " or (co.ch_status='o' and exists (select ch.* from contract_history ch where co.co_id=ch.co_id and ch.ch_pending='X' and ch.ch_status='a')))";
            query.setSQLString(sql);
            query.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
            // The arguments are bound by name to the #SCCODE, #CO_ID, #TYPE and #SVP_FILE markers.
            // Callers supply values in this declared order.
            query.addArgument("SCCODE");
            query.addArgument("CO_ID");
            query.addArgument("TYPE");
            query.addArgument("SVP_FILE");
            // Registered under the constant so callers can run it by name on the Contract
            // descriptor.
            d.getDescriptorQueryManager().addQuery(SVP_FILE_UNIQUENESS_QUERY, query);
        }

        {
            final ReadAllQuery query = new ReadAllQuery();
            // Pages over distinct contracts that have at least one concurrent_request row with
            // status 0. The distinct keeps a contract with several such requests to a single row.
            // The inner rownum<#END and outer rnum>=#START keep a 1-based half-open range:
            // START=11 and END=21 return rows 11 to 20, ten contracts.
            String sql = "select * from ( "
                    + "select /*+ FIRST_ROWS */ a.*, rownum rnum from "
                    + "(select distinct co.* from contract_all co, concurrent_request cr where cr.status=0 and cr.co_id=co.co_id) a "
                    + "where rownum<#END) where rnum >= #START";

            query.setSQLString(sql);
            query.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
            // Argument order is START then END, which callers supply positionally even though END
            // appears first in the SQL.
            query.addArgument("START");
            query.addArgument("END");
            // Results refresh cached Contract objects so each page reflects current column values.
            query.refreshIdentityMapResult();
            d.getDescriptorQueryManager().addQuery(READ_ALL_CONTRACTS_WITH_UNEXECUTED_CONCURRENT_REQUESTS, query);
        }

        d.addMapping(createDirectToFieldMapping("_earliestContractEndDate", "EARLIEST_END_DATE", java.util.Date.class));

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isCommonRefData");
        directToFieldMapping.setFieldName("COMMON_REF_DATA_IND");
        // A null COMMON_REF_DATA_IND reads as FALSE. Writing FALSE stores null, so the attribute
        // is never null in memory.
        directToFieldMapping.setNullValue(Boolean.FALSE);
        directToFieldMapping.setConverter(getXToBooleanConverter());
        d.addMapping(directToFieldMapping);

        oneToManyMapping = new OneToManyMapping();
        // Porting requests are found by the CO_ID column in the PortingRequest table, with no
        // extra filter.
        oneToManyMapping.setAttributeName("_portingRequest");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortingRequest.class));
        oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
        d.addMapping(oneToManyMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isReratingCandidate");
        directToFieldMapping.setFieldName("RR_CANDIDATE");
        directToFieldMapping.setNullValue(Boolean.FALSE);
        directToFieldMapping.setConverter(getXToBooleanConverter());
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_templateId");
        directToFieldMapping.setFieldName("CO_TEMPLATE_ID");
        // A null CO_TEMPLATE_ID reads as Long.MIN_VALUE, and Long.MIN_VALUE is written back as
        // null, so code must test for that sentinel rather than for null.
        directToFieldMapping.setNullValue(Long.MIN_VALUE);
        d.addMapping(directToFieldMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_billingLock");
        // Both lock relations join this contract's CO_ID to the CONTRACT_ID column of the lock
        // table.
        oneToOneMapping.addForeignKeyFieldName("CO_ID", "CONTRACT_ID");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BillingContractLock.class));
        // Read-only, so saving a contract never inserts, updates or deletes the billing lock. The
        // rerating lock below is handled the same way.
        oneToOneMapping.setIsReadOnly(true);
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_reratingLock");
        oneToOneMapping.addForeignKeyFieldName("CO_ID", "CONTRACT_ID");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ReratingContractLock.class));
        oneToOneMapping.setIsReadOnly(true);
        d.addMapping(oneToOneMapping);

        // CH_STATUS is the same column the SVP uniqueness query tests, held here as the raw _state
        // value beside the _contractStati collection.
        d.addDirectMapping("_state", "CH_STATUS");

        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_contractedPromotionPlans");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedPromotionPlan.class));
        oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
        ExpressionBuilder expressionBuilder = new ExpressionBuilder(AbstractDomainObject.lookupClass(ContractedPromotionPlan.class));
        // Loads only promotion plans of this contract that are not flagged deleted and whose
        // ACTIVE_UNTIL is null or not before the current date. A plan that expired yesterday is
        // left out, while one ending today stays.
        Expression expression = expressionBuilder.getField("CO_ID").equal(
                expressionBuilder.getParameter("CO_ID")).and(expressionBuilder.getField("ACTIVE_UNTIL").isNull().or(
                expressionBuilder.getField("ACTIVE_UNTIL").greaterThanEqual(expressionBuilder.currentDate()))).and(
                expressionBuilder.getField("DELETED_FLAG").isNull());
        oneToManyMapping.setSelectionCriteria(expression);
        // As with statuses, each load refreshes cached promotion plans from the database.
        lQuery = oneToManyMapping.getSelectionQuery();
        ((ReadAllQuery) lQuery).refreshIdentityMapResult();

        d.addMapping(oneToManyMapping);

        d.addMapping(createDirectToFieldMapping("_transactionId", "TRANSACTION_ID", Long.class));

        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_pamSchemes");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractPamScheme.class));
        oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
        ExpressionBuilder builder = new ExpressionBuilder(AbstractDomainObject.lookupClass(ContractPamScheme.class));

        // Active PAM schemes are those for this contract with at least one of _counter or
        // _counterPending set. Schemes with both null go to _pamSchemesFree instead, so the two
        // collections split the rows between them.
        org.eclipse.persistence.expressions.Expression expr = builder.getField("CO_ID")
                .equal(expressionBuilder.getParameter("CO_ID"))
                .and(builder.get("_counter").isNull().not().or(builder.get("_counterPending").isNull().not()));
        oneToManyMapping.setSelectionCriteria(expr);
        // Schemes come back sorted by ascending _pamServiceId. Refreshing a contract also
        // refreshes these schemes.
        oneToManyMapping.addAscendingOrdering("_pamServiceId");
        oneToManyMapping.setCascadeRefresh(true);

        d.addMapping(oneToManyMapping);

        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_pamSchemesFree");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractPamScheme.class));
        oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
        builder = new ExpressionBuilder(AbstractDomainObject.lookupClass(ContractPamScheme.class));

        // Selects this contract's schemes where both _counter and _counterPending are null, the
        // complement of _pamSchemes.
        expr = builder.getField("CO_ID")
                .equal(expressionBuilder.getParameter("CO_ID"))
                .and(builder.get("_counter").isNull().and(builder.get("_counterPending").isNull()));
        oneToManyMapping.setSelectionCriteria(expr);
        oneToManyMapping.addAscendingOrdering("_pamServiceId");
        // Read-only, so changes to this collection are never written. Writes to schemes go through
        // _pamSchemes.
        oneToManyMapping.readOnly();
        oneToManyMapping.setCascadeRefresh(true);

        d.addMapping(oneToManyMapping);


        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_sharedAccountPackageAssignments");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(SharedAccountPackageAssignment.class));
        oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
        // Shared account package assignments are matched on CO_ID and refreshed from the database
        // on each load.
        lQuery = oneToManyMapping.getSelectionQuery();
        ((ReadAllQuery) lQuery).refreshIdentityMapResult();
        d.addMapping(oneToManyMapping);

        d.addMapping(createDirectToFieldMapping("_extractionTag", "EXTRACTION_TAG", String.class));
        // The tag and its modification timestamp are separate columns, both plain direct mappings.
        d.addMapping(createDirectToFieldMapping("_extractionTagModifiedDate", "EXTRACTION_TAG_MOD_DATE", Timestamp.class));

        return d;
    }

}
