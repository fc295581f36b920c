/*
 * Describes how ContractedResourcesProperties objects are read from and written to CONTR_DEVICES,
 * keyed by CD_ID, CO_ID and CD_SEQNO together. The descriptor is built by hand in a fixed order:
 * table and keys, then the shared default options, then a full identity map and optimistic version
 * locking on REC_VERSION. Dates, state strings, ids and the running number map directly. The port,
 * original port, equipment, contract, network, HLR and reason are foreign-key references, and only
 * the port reference is refreshed from the database whenever it is loaded. Two direct query keys
 * expose PORT_ID and CO_ID to query expressions.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Resource.bscs_core.Equipment;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadObjectQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PContractedResourcesProperties extends PersistenceDefinitionBase
{
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedResourcesProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(ContractedResourcesProperties.class));
        d.setTableName("CONTR_DEVICES");

        d.addPrimaryKeyFieldName("CD_ID");
        d.addPrimaryKeyFieldName("CO_ID");
        d.addPrimaryKeyFieldName("CD_SEQNO");

        // The helper's result is reassigned to d. The identity map and locking calls come after
        // it, so theirs are the settings in effect even if the defaults set their own.
        d = applyDefaultDescriptorOptions(d);

        // A full identity map keeps every instance read in this session's cache without evicting
        // any of them.
        d.useFullIdentityMap();
        // The false argument keeps the version value in the object rather than in the cache, which
        // is why REC_VERSION is also mapped to _recordVersion below. Each update compares and
        // increments that version, so a row changed elsewhere in the meantime makes the update
        // fail with an optimistic lock error.
        d.useVersionLocking("REC_VERSION", false);

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_activationDate");
        directToFieldMapping.setFieldName("CD_ACTIV_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_deactivationDate");
        directToFieldMapping.setFieldName("CD_DEACTIV_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_creationDate");
        directToFieldMapping.setFieldName("CD_ENTDATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_modificationDate");
        directToFieldMapping.setFieldName("CD_MODDATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFromDate");
        directToFieldMapping.setFieldName("CD_VALIDFROM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

        // The version policy reads the version from this attribute, because it is not stored in
        // the cache; removing this mapping would leave the policy without a value.
        d.addDirectMapping("_recordVersion", "REC_VERSION");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_userOfLastModification");
        directToFieldMapping.setFieldName("CD_USERLASTMOD");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // _id and _seqNo carry two of the three key columns; the third, CO_ID, is filled through
        // the _contract reference below.
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("CD_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_seqNo");
        directToFieldMapping.setFieldName("CD_SEQNO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_storageMediumNo");
        directToFieldMapping.setFieldName("CD_SM_NUM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);        

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_requestedState");
        directToFieldMapping.setFieldName("CD_PENDING_STATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);        
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_state");
        directToFieldMapping.setFieldName("CD_STATUS");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // A base helper builds this mapping in one call, given the attribute name, the column and
        // the int type.
        d.addMapping( createDirectToFieldMapping("_runningNumber", "RUNNING_NUMBER", int.class));

        OneToOneMapping oto = new OneToOneMapping();
        oto.setAttributeName("_port");
        oto.setReferenceClass(AbstractDomainObject.lookupClass(Port.class));
        oto.setForeignKeyFieldName("PORT_ID");
        // With cascade refresh, refreshing this object also refreshes its Port.
        oto.setCascadeRefresh(true);

        // The relationship's read query refreshes the identity map result, so each load of the
        // port overwrites the cached Port with the database row instead of reusing it. A
        // one-to-one selection query is a ReadObjectQuery, so the cast holds.
        ReadQuery lQuery = oto.getSelectionQuery();
        ( (ReadObjectQuery)lQuery ).refreshIdentityMapResult();

        d.addMapping(oto);

        oto = new OneToOneMapping();
        oto.setAttributeName("_equipment");
        oto.setReferenceClass(AbstractDomainObject.lookupClass(Equipment.class));
        oto.setForeignKeyFieldName("EQ_ID");
        d.addMapping(oto);

        oto = new OneToOneMapping();
        oto.setAttributeName("_contract");
        oto.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        // The explicit pair maps CO_ID here to CO_ID on the Contract side. Because CO_ID is also a
        // key column, the contract reference fixes part of this object's identity.
        oto.addForeignKeyFieldName("CO_ID" ,"CO_ID");
        d.addMapping(oto);

        oto = new OneToOneMapping();
        oto.setAttributeName("_network");
        oto.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
        oto.setForeignKeyFieldName("CD_PLCODE");
        d.addMapping(oto);

        oto = new OneToOneMapping();
        oto.setAttributeName("_physicalHLR");
        oto.setReferenceClass(AbstractDomainObject.lookupClass(HLR.class));
        oto.setForeignKeyFieldName("HLCODE");
        d.addMapping(oto);

        oto = new OneToOneMapping();
        oto.setAttributeName("_reason");
        oto.setReferenceClass(AbstractDomainObject.lookupClass(Reason.class));
        oto.setForeignKeyFieldName("CD_RS_ID");
        d.addMapping(oto);

        oto = new OneToOneMapping();
        // _originalPort points at the same Port class through a separate column and has no refresh
        // setting, so it can be served from the cache.
        oto.setAttributeName("_originalPort");
        oto.setReferenceClass(AbstractDomainObject.lookupClass(Port.class));
        oto.setForeignKeyFieldName("ORIGINAL_PORT_ID");
        d.addMapping(oto);

        // Query keys let expressions compare the raw PORT_ID and CO_ID columns, which otherwise
        // are reachable only through the _port and _contract relationships.
        d.addDirectQueryKey("PORT_ID", "PORT_ID");

        d.addDirectQueryKey("CO_ID", "CO_ID");

        return d;

    }

}
