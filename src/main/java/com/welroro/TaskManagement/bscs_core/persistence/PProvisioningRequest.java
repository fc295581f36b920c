/*
 * Defines how provisioning requests are stored in the MDSRRTAB table, as one EclipseLink
 * RelationalDescriptor assembled by the static descriptor method. Direct-to-field mappings bind
 * scalar attributes to columns. One-to-one mappings load related domain objects through foreign
 * key columns. Three query keys expose raw columns to query expressions, and a named SQL query
 * finds pending requests for a directory number. Two columns, REQUEST and ACTION_ID, are each used
 * by two mappings; the object-valued mapping of each is read-only, so only the scalar mapping
 * writes that column.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestBase;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PProvisioningRequest extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PProvisioningRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns the descriptor for the ProvisioningRequest object
	 *
	 * @return The descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d;
		ReadAllQuery q;
		DirectToFieldMapping dtfm;
		OneToOneMapping otom;
		// A new descriptor is built on each call. Mapped classes are resolved through
		// AbstractDomainObject.lookupClass rather than taken straight from the imported types.
		d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ProvisioningRequest.class));
		d.addTableName("MDSRRTAB");
		d.setPrimaryKeyFieldName("REQUEST");
		// A full identity map keeps every request read in the session cache without eviction, so
		// repeated reads of the same REQUEST key return the same object.
		d.useFullIdentityMap();
		{
			// Each direct mapping sets a null value. A NULL in STATUS is read into _status as the
			// object NullConversion returns for int. When _status equals that object, it is
			// written back as NULL, which lets primitive attributes hold columns that may be
			// empty.
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_status");
			dtfm.setFieldName("STATUS");
			dtfm.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_priority");
			dtfm.setFieldName("PRIORITY");
			dtfm.setNullValue(NullConversion.getNullObject(long.class));
			d.addMapping(dtfm);
		}
		{
			// REQUEST is both the primary key and this attribute's column, so _requestId carries
			// the request's identity and is the writable mapping for that column.
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_requestId");
			dtfm.setFieldName("REQUEST");
			dtfm.setNullValue(NullConversion.getNullObject(long.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_parentRequest");
			dtfm.setFieldName("PARENT_REQUEST");
			dtfm.setNullValue(NullConversion.getNullObject(long.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_noOfVMDRetries");
			dtfm.setFieldName("VMD_RETRY");
			dtfm.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_noOfGMDRetries");
			dtfm.setFieldName("ERROR_RETRY");
			dtfm.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_notifiedStoredProcedure");
			dtfm.setFieldName("REQUEST_UPDATE");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_workerProcessId");
			dtfm.setFieldName("WORKER_PID");
			dtfm.setNullValue(NullConversion.getNullObject(long.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_lastModificationDate");
			dtfm.setFieldName("TS");
			dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_creationDate");
			dtfm.setFieldName("INSERT_DATE");
			dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_actionDate");
			dtfm.setFieldName("ACTION_DATE");
			dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_rating");
			dtfm.setFieldName("RATING_FLAG");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_provisioning");
			dtfm.setFieldName("PROVISIONING_FLAG");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_fuomLibFlag");
			dtfm.setFieldName("FU_FLAG");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_userName");
			dtfm.setFieldName("USERID");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_target");
			dtfm.setFieldName("TARGET");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_subTarget");
			dtfm.setFieldName("SUB_TARGET");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			// With a single foreign key field, SCCODE is joined to the primary key of the
			// Technology descriptor, and writing the request stores that object's key in SCCODE.
			// The OrgNode, Network and Contract mappings below follow the same pattern.
			otom = new OneToOneMapping();
			otom.setAttributeName("_technology");
			otom.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
			otom.setForeignKeyFieldName("SCCODE");
			d.addMapping(otom);
		}
		{
			otom = new OneToOneMapping();
			otom.setAttributeName("_request");
			otom.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequestBase.class));
			otom.setForeignKeyFieldName("REQUEST");
			// REQUEST is already written through _requestId, and a column may have only one
			// writable mapping, so this link only reads. It joins REQUEST to REQUEST_ID, which
			// PProvisioningRequestBase declares as its primary key.
			otom.readOnly();
			d.addMapping(otom);
		}
		{
			otom = new OneToOneMapping();
			otom.setAttributeName("_orgNode");
			otom.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
			otom.setForeignKeyFieldName("CUSTOMER_ID");
			d.addMapping(otom);
		}
		{
			otom = new OneToOneMapping();
			otom.setAttributeName("_network");
			otom.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
			otom.setForeignKeyFieldName("PLCODE");
			d.addMapping(otom);
		}
		{
			otom = new OneToOneMapping();
			otom.setAttributeName("_contract");
			otom.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
			otom.setForeignKeyFieldName("CO_ID");
			d.addMapping(otom);
		}
		{
			otom = new OneToOneMapping();
			otom.setAttributeName("_requestAction");
			otom.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequestAction.class));
			otom.setForeignKeyFieldName("ACTION_ID");
			// Read-only for the same reason as _request: ACTION_ID is written by the _actionId
			// mapping further down, so changing the stored action means setting _actionId, not
			// replacing this object.
			otom.readOnly();
			d.addMapping(otom);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_networkElementId");
			dtfm.setFieldName("SWITCH_ID");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			// This is the writable mapping for the ACTION_ID key that _requestAction reads. Its
			// null value is for the Integer wrapper rather than int, like ERROR_CODE's.
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_actionId");
			dtfm.setFieldName("ACTION_ID");
			dtfm.setNullValue(NullConversion.getNullObject(Integer.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_data1");
			dtfm.setFieldName("DATA_1");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_data2");
			dtfm.setFieldName("DATA_2");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_data3");
			dtfm.setFieldName("DATA_3");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_errorCode");
			dtfm.setFieldName("ERROR_CODE");
			dtfm.setNullValue(NullConversion.getNullObject(Integer.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_inTrigger");
			dtfm.setFieldName("IN_TRIGGER");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		// Built by the helper inherited from PersistenceDefinitionBase from attribute name, column
		// and type, instead of the inline block used for the other columns.
		d.addMapping(createDirectToFieldMapping("_resPause", "RES_PAUSE", String.class));
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_onlineChargingFlag");
			dtfm.setFieldName("GMDEXT_TASK");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_offlineChargingFlag");
			dtfm.setFieldName("OFFLINE_CHARGING_FLAG");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_effectiveDate");
			dtfm.setFieldName("EFFECTIVE_DATE");
			dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_initiator");
			dtfm.setFieldName("INITIATOR_ID");
			dtfm.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(dtfm);
		}
		{
			otom = new OneToOneMapping();
			otom.setAttributeName("_instance");
			otom.setReferenceClass(AbstractDomainObject.lookupClass(Instance.class));
			// Unlike the other one-to-one mappings, the source and target columns are named as a
			// pair, binding MDSRRTAB.INSTANCE_ID to the INSTANCE_ID column of the Instance
			// descriptor's table.
			otom.addForeignKeyFieldName("INSTANCE_ID", "INSTANCE_ID");
			d.addMapping(otom);
		}
		// These query keys let expressions filter on CO_ID, CUSTOMER_ID and INSTANCE_ID as plain
		// values, under the names ContractID, CU_ID and InstanceId. Queries need not go through
		// the _contract, _orgNode or _instance objects.
		d.addDirectQueryKey("ContractID", "CO_ID");
		d.addDirectQueryKey("CU_ID", "CUSTOMER_ID");
		d.addDirectQueryKey("InstanceId", "INSTANCE_ID");
		// The named query runs hand-written SQL. It joins each request to the CONTR_SERVICES_CAP
		// rows whose CS_REQUEST equals REQUEST and keeps rows with STATUS 0 or 2 for one DN_ID.
		// Selecting A.* gives EclipseLink every MDSRRTAB column it needs to build
		// ProvisioningRequest objects.
		q = new ReadAllQuery();
		q.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequest.class));
		q.setSQLString(
		"SELECT A.* FROM MDSRRTAB A, CONTR_SERVICES_CAP B WHERE B.DN_ID = #DN_ID AND A.REQUEST = B.CS_REQUEST AND A.STATUS IN (0,2) ");
		// The argument name must match the #DN_ID marker in the SQL. The caller passes one value,
		// which is bound in its place.
		q.addArgument("DN_ID");
		d.getDescriptorQueryManager().addQuery("readPendingRequestForDirectoryNumber", q);
		// _transactionId is mapped after the query is registered. The order does not matter,
		// because every mapping and query is on the descriptor before it is returned. Its null
		// value is for the Long wrapper.
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_transactionId");
		dtfm.setFieldName("TRANSACTION_ID");
		dtfm.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(dtfm);
		return d;
	}
}
