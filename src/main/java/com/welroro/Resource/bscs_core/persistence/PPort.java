/*
 * Builds the object-relational descriptor that maps Port objects to the PORT table for the
 * EclipseLink session. The single static method creates a RelationalDescriptor, applies the base
 * class defaults, then adds the key, the optimistic lock, direct field mappings and the references
 * to Network, StorageMedium, DirectoryNumber, OrgNode, PortTemplate, ParameterValueNode and
 * PhysicalHLRAddress. Two references load through custom SQL whose #-prefixed parameters (PLCODE,
 * PORT_NPCODE, PRM_VALUE_ID) are bound from the port's own row, so those columns must stay mapped.
 * Query keys at the end expose raw columns by name for expressions on ports.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.PortTemplate;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.PhysicalHLRAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence definition of a Port, mapped to the PORT table.
 */
public class PPort extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PPort.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Each call creates and returns a new descriptor; no state is kept between calls.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();

        d.setJavaClass(
            AbstractDomainObject.lookupClass(Port.class));

        d.setTableName("PORT");

        // The result is reassigned to d, so every later setting lands on the returned descriptor;
        // the defaults are applied after the class and table are set and before the key and
        // mappings.
        d = applyDefaultDescriptorOptions(d);

        d.setPrimaryKeyFieldName("PORT_ID");
        d.addDirectMapping("_id", "PORT_ID");

        // With a full identity map, every Port read in a session stays cached by PORT_ID and none
        // are evicted.
        d.useFullIdentityMap();

        // Updates compare REC_VERSION and fail if another writer changed the row. The false flag
        // keeps the version in the object instead of the cache, which is why the next line maps it
        // to _recVersion; without that mapping the lock value would have no attribute to live in.
        d.useVersionLocking("REC_VERSION", false);
        d.addDirectMapping("_recVersion", "REC_VERSION");

        OneToOneMapping nMap = new OneToOneMapping();
        nMap.setAttributeName("_network");
        nMap.setReferenceClass(
            AbstractDomainObject.lookupClass(Network.class));
        nMap.addForeignKeyFieldName("PLCODE", "PLCODE");
        d.addMapping(nMap);
        // The query key lets expressions name PLCODE directly; the same column is what the
        // template SQL below binds as #PLCODE.
        d.addDirectQueryKey("PLCODE", "PLCODE");

        DirectToFieldMapping pid = new DirectToFieldMapping();
        pid.setAttributeName("_portNumber");
        pid.setFieldName("PORT_NUM");
        // A NULL in PORT_NUM is read as the String null object from NullConversion, and an
        // attribute holding that value is written back as NULL.
        pid.setNullValue(
            NullConversion.getNullObject(String.class));
        d.addMapping(pid);

        DirectToFieldMapping dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_transactionId");
        dfm.setFieldName("TRANSACTION_ID");
        // TRANSACTION_ID maps to a primitive long, so a NULL column needs a substitute value from
        // NullConversion instead of Java null.
        dfm.setNullValue(
            NullConversion.getNullObject(long.class));
        d.addMapping(dfm);

        OneToOneMapping smMap = new OneToOneMapping();
        smMap.setAttributeName("_storageMedium");
        smMap.setReferenceClass(AbstractDomainObject
                .lookupClass(StorageMedium.class));
        smMap.addForeignKeyFieldName("SM_ID", "SM_ID");

        // Refreshing a Port also refreshes its StorageMedium from the database.
        smMap.setCascadeRefresh(true);

        d.addMapping(smMap);

        OneToOneMapping dnMap = new OneToOneMapping();
        dnMap.setAttributeName("_directoryNumber");
        dnMap.setReferenceClass(
            AbstractDomainObject.lookupClass(DirectoryNumber.class));
        dnMap.addForeignKeyFieldName("DN_ID", "DN_ID");
        d.addMapping(dnMap);

        // dealer is an OrgNode referenced through DEALER_ID
        OneToOneMapping dealerMap = new OneToOneMapping();
        dealerMap.setAttributeName("_dealer");
        dealerMap.setReferenceClass(
            AbstractDomainObject.lookupClass(OrgNode.class));
        // The source column DEALER_ID in PORT is matched against CUSTOMER_ID in the OrgNode table;
        // the query key on the next line lets expressions filter by the raw DEALER_ID.
        dealerMap.addForeignKeyFieldName("DEALER_ID", "CUSTOMER_ID");
        d.addMapping(dealerMap);
        d.addDirectQueryKey("DEALER_ID", "DEALER_ID");

        DirectToFieldMapping dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_dealerAssignmentDate");
        dtf.setFieldName("PORT_ASSIGN_DATE");
        dtf.setNullValue(
            NullConversion.getNullObject(Timestamp.class));
        d.addMapping(dtf);

        // dtf is reassigned to a fresh mapping before each use; the earlier instance is already
        // held by the descriptor, so each block must start with new.
        dtf = new DirectToFieldMapping();
        dtf.setFieldName("PORT_STATUS");
        dtf.setAttributeName("_state");
        dtf.setNullValue(
            NullConversion.getNullObject(String.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.setFieldName("PORT_STATUS_REQU");
        dtf.setAttributeName("_requestedStateChange");
        dtf.setNullValue(
            NullConversion.getNullObject(String.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_lastStateModificationDate");
        dtf.setFieldName("PORT_STATUSMODDAT");
        dtf.setNullValue(
            NullConversion.getNullObject(Timestamp.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_requestedStateChangeDate");
        dtf.setFieldName("PORT_STA_REQU_DATE");
        dtf.setNullValue(
            NullConversion.getNullObject(Timestamp.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_entryDate");
        dtf.setFieldName("PORT_ENTDATE");
        dtf.setNullValue(
            NullConversion.getNullObject(Timestamp.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_modificationDate");
        dtf.setFieldName("PORT_MODDATE");
        dtf.setNullValue(
            NullConversion.getNullObject(Timestamp.class));
        d.addMapping(dtf);

        dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_lastModificationUserId");
        dfm.setFieldName("PORT_USERLASTMOD");
        dfm.setNullValue(
            NullConversion.getNullObject(String.class));
        d.addMapping(dfm);

        dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_activationDate");
        dtf.setFieldName("PORT_ACTIV_DATE");
        dtf.setNullValue(
            NullConversion.getNullObject(Timestamp.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_deactivationDate");
        dtf.setFieldName("PORT_DEACTIV_DATE");
        dtf.setNullValue(
            NullConversion.getNullObject(Timestamp.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        // The three purchase-order columns use primitive null objects: long for the two ids, int
        // for the batch number.
        dtf.setAttributeName("_purchaseOrderId");
        dtf.setFieldName("SIMPOH_ID");
        dtf.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_purchaseOrderItemId");
        dtf.setFieldName("SIMPOT_ID");
        dtf.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_purchaseOrderBatchNumber");
        dtf.setFieldName("SIMPOT_BATCH");
        dtf.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(dtf);

        // port template is resolved via the network's technology (MPDPLTAB)
        OneToOneMapping tempMap = new OneToOneMapping();
        tempMap.setAttributeName("_myTemplate");

        tempMap.setReferenceClass(
            AbstractDomainObject.lookupClass(PortTemplate.class));
        tempMap.addForeignKeyFieldName("PORT_NPCODE", "PORT_NPCODE");

        // Read-only, so this mapping never writes PORT_NPCODE, leaving the PhysicalHLRAddress
        // mapping further down as the writer of that shared column.
        tempMap.readOnly();
        // The SELECT lists exactly the columns PPortTemplate maps, so a column added there must be
        // added here too. #PLCODE and #PORT_NPCODE come from the port row: a port with PLCODE 5
        // and PORT_NPCODE 2 gets the RES_PORT_STRUCTURE row with PORT_NPCODE 2 whose SCCODE
        // appears next to PLCODE 5 in MPDPLTAB.
        tempMap.setSelectionSQLString(
            "SELECT RES_PORT_STRUCTURE.SCCODE, RES_PORT_STRUCTURE.PORT_NPCODE, " +
            "\t\tRES_PORT_STRUCTURE.RSCODE, RES_PORT_STRUCTURE.PORT_STRUCTURE_DEF, " +
            "\t\tRES_PORT_STRUCTURE.PORT_STRUCTURE_DES, RES_PORT_STRUCTURE.PORT_LABEL, " +
            "\t\tRES_PORT_STRUCTURE.PORT_FORMAT, RES_PORT_STRUCTURE.PORT_ACTIVE_FLAG, " +
            "\t\tRES_PORT_STRUCTURE.PORT_CAPACITY_FLAG, RES_PORT_STRUCTURE.HOME_CONSTANT_LENGTH " +
            "FROM RES_PORT_STRUCTURE, MPDPLTAB " +
            "WHERE RES_PORT_STRUCTURE.SCCODE = MPDPLTAB.SCCODE " +
            "AND MPDPLTAB.PLCODE = #PLCODE " +
            "AND RES_PORT_STRUCTURE.PORT_NPCODE = #PORT_NPCODE ");
        d.addMapping(tempMap);

        DirectToFieldMapping isExternalMap = new DirectToFieldMapping();
        isExternalMap.setAttributeName("_isExternal");
        isExternalMap.setFieldName("EXTERNAL_IND");
        // The value passes through the base class's getYNToBooleanConverter; unlike its
        // neighbours, this mapping sets no null value.
        isExternalMap.setConverter(getYNToBooleanConverter());
        d.addMapping(isExternalMap);

        // auth
        dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_authenticationKey");
        dfm.setFieldName("PORT_KI");
        dfm.setNullValue(
            NullConversion.getNullObject(String.class));
        d.addMapping(dfm);

        dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_encryptionKey");
        dfm.setFieldName("PORT_KIND");
        dfm.setNullValue(
            NullConversion.getNullObject(String.class));
        d.addMapping(dfm);

        dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_transportKey");
        dfm.setFieldName("PORT_TKEY");
        dfm.setNullValue(
            NullConversion.getNullObject(String.class));
        d.addMapping(dfm);

        dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_capacity");
        dfm.setFieldName("CAPACITY");
        dfm.setNullValue(
            NullConversion.getNullObject(long.class));
        d.addMapping(dfm);

        dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_availableCapacity");
        dfm.setFieldName("AVAILABLE_CAPACITY");
        dfm.setNullValue(
            NullConversion.getNullObject(long.class));
        d.addMapping(dfm);

        DirectToFieldMapping directMapping = new DirectToFieldMapping();
        // _parameterValueId must stay mapped, because the parameter-value SQL below binds
        // #PRM_VALUE_ID from this column.
        directMapping.setAttributeName("_parameterValueId");
        directMapping.setFieldName("PRM_VALUE_ID");
        directMapping.setNullValue(
            NullConversion.getNullObject(long.class));
        d.addMapping(directMapping);

        // only the latest sequence of each first-level parameter value
        OneToManyMapping oneToMany = new OneToManyMapping();
        oneToMany.setAttributeName("_parameterValueNodes");
        oneToMany.setReferenceClass(
            AbstractDomainObject.lookupClass(ParameterValueNode.class));
        // For rows with COMPLEX_LEVEL 1 and the port's PRM_VALUE_ID, the subquery keeps only the
        // highest PRM_SEQNO for each PRM_NO. Example: rows (PRM_NO 7, SEQNO 1), (7, 3) and (8, 2)
        // yield (7, 3) and (8, 2). Two rows sharing a PRM_NO and its top SEQNO would both be
        // returned.
        oneToMany.setSelectionSQLString("SELECT p.* from PARAMETER_VALUE p " +
                    "where p.PRM_VALUE_ID=#PRM_VALUE_ID " +
                    " AND p.COMPLEX_LEVEL=1 " +
                    " AND p.PRM_SEQNO=(SELECT MAX(p2.PRM_SEQNO) FROM PARAMETER_VALUE p2" +
                    " WHERE p2.PRM_VALUE_ID=p.PRM_VALUE_ID " +
                    " AND p2.COMPLEX_LEVEL=1 AND p2.PRM_NO=p.PRM_NO)");
        d.addMapping(oneToMany);

        // The query key ParameterValuesId names PRM_VALUE_ID in expressions.
        d.addDirectQueryKey("ParameterValuesId", "PRM_VALUE_ID");

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_physicalHLRAddress");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
                PhysicalHLRAddress.class));
        // The HLR address is keyed on the pair HLCODE and PORT_NPCODE, matched column for column
        // in the target table.
        oneToOneMapping.addForeignKeyFieldName("HLCODE", "HLCODE");
        oneToOneMapping.addForeignKeyFieldName("PORT_NPCODE",
                                               "PORT_NPCODE");
        d.addMapping(oneToOneMapping);

        dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_businessUnitId");
        dtf.setFieldName("BUSINESS_UNIT_ID");
        dtf.setNullValue(
            NullConversion.getNullObject(Long.class));
        // _businessUnitId uses the Long wrapper's null object, unlike _transactionId and the
        // purchase-order ids, which use primitive long.
        d.addMapping(dtf);

        // createDirectToFieldMapping comes from the base class and maps EXTERNAL_STATE to
        // _externalState as char.
        d.addMapping(createDirectToFieldMapping(
            "_externalState", "EXTERNAL_STATE", char.class));

        d.addDirectQueryKey("HLCODE", "HLCODE");
        // NPCODE aliases PORT_NPCODE, the same query-key name that PPortTemplate gives its own
        // PORT_NPCODE.
        d.addDirectQueryKey("NPCODE", "PORT_NPCODE");
        // _preActivated has only a query key and no attribute mapping, so PRE_ACTIVATED can be
        // filtered on but is not loaded into Port.
        d.addDirectQueryKey("_preActivated", "PRE_ACTIVATED");

        return d;

    }

}
