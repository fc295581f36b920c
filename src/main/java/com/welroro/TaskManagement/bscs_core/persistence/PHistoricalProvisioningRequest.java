/*
 * Builds the EclipseLink descriptor that maps HistoricalProvisioningRequest, as resolved by
 * AbstractDomainObject.lookupClass, onto rows of GMD_REQUEST_HISTORY keyed by REQUEST. Each call
 * to descriptor() creates a new descriptor, applies the shared default options, then adds direct
 * column mappings for the scalar attributes and one-to-one mappings to related domain objects.
 * REQUEST, ACTION_ID, CO_ID and CUSTOMER_ID are each mapped twice: a writable direct mapping holds
 * the raw key, and a read-only one-to-one mapping resolves the referenced object from the same
 * column. INSTANCE_ID is the exception, mapped only through a writable link.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.TaskManagement.bscs_core.HistoricalProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestBase;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PHistoricalProvisioningRequest extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PHistoricalProvisioningRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor descriptor = new RelationalDescriptor();

		// Defaults are applied first, so the class, key, table and identity-map settings below
		// come after them; the returned descriptor replaces the local reference.
		descriptor = applyDefaultDescriptorOptions(descriptor);
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(HistoricalProvisioningRequest.class));
		// REQUEST is at once the primary key, the column of _requestId and the column of the
		// read-only _request link, so identity-map lookups are keyed on it.
		descriptor.setPrimaryKeyFieldName("REQUEST");
		descriptor.addTableName("GMD_REQUEST_HISTORY");
		// A full identity map keeps every object read in the session cache with no size limit, so
		// repeated reads of the same REQUEST give back the same instance.
		descriptor.useFullIdentityMap();
		
		DirectToFieldMapping mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_status");
		mapping.setFieldName("STATUS");
		// A NULL STATUS column reads as the NullConversion object for int, and an attribute equal
		// to that object is written as NULL; every direct mapping below follows this rule with the
		// type of its own attribute.
		mapping.setNullValue(NullConversion.getNullObject(int.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_target");
		mapping.setFieldName("TARGET");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_subTarget");
		mapping.setFieldName("SUB_TARGET");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_priority");
		mapping.setFieldName("PRIORITY");
		mapping.setNullValue(NullConversion.getNullObject(short.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_noOfVMDRetries");
		mapping.setFieldName("VMD_RETRY");
		mapping.setNullValue(NullConversion.getNullObject(int.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_noOfGMDRetries");
		mapping.setFieldName("ERROR_RETRY");
		mapping.setNullValue(NullConversion.getNullObject(int.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_notifiedStoredProcedure");
		mapping.setFieldName("REQUEST_UPDATE");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_workerProcessId");
		mapping.setFieldName("WORKER_PID");
		mapping.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_lastModificationDate");
		mapping.setFieldName("TS");
		mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_creationDate");
		mapping.setFieldName("INSERT_DATE");
		mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_actionDate");
		mapping.setFieldName("ACTION_DATE");
		mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_networkElementId");
		mapping.setFieldName("SWITCH_ID");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_technology");
		mapping.setFieldName("SCCODE");
		mapping.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_requestId");
		// This is the only writable mapping on REQUEST, because the _request link further down is
		// read-only, so it alone supplies the key on insert or update.
		mapping.setFieldName("REQUEST");
		mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_userID");
		mapping.setFieldName("USERID");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_customerID");
		mapping.setFieldName("CUSTOMER_ID");
		mapping.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_network");
		mapping.setFieldName("PLCODE");
		mapping.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_contractID");
		mapping.setFieldName("CO_ID");
		mapping.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_actionId");
		mapping.setFieldName("ACTION_ID");
		mapping.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_data1");
		mapping.setFieldName("DATA_1");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_data2");
		mapping.setFieldName("DATA_2");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_data3");
		mapping.setFieldName("DATA_3");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_parentRequest");
		mapping.setFieldName("PARENT_REQUEST");
		mapping.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_ratingFlag");
		mapping.setFieldName("RATING_FLAG");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_provisioningFlag");
		mapping.setFieldName("PROVISIONING_FLAG");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_effectiveDate");
		mapping.setFieldName("EFFECTIVE_DATE");
		mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		descriptor.addMapping(mapping);
		
		// The links on ACTION_ID, CO_ID, CUSTOMER_ID and REQUEST are read-only because a direct
		// mapping above already writes each of those columns; each link only fetches the
		// referenced object through that key when a row is read.
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_requestAction");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequestAction.class));
		oneToOneMapping.setForeignKeyFieldName("ACTION_ID");
		// readOnly() here and setIsReadOnly(true) below have the same effect of leaving the
		// mapping out of writes.
		oneToOneMapping.readOnly();
		descriptor.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contract");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		oneToOneMapping.setForeignKeyFieldName("CO_ID");
		oneToOneMapping.setIsReadOnly(true);
		descriptor.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_orgNode");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
		oneToOneMapping.setIsReadOnly(true);
		descriptor.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_instance");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Instance.class));
		// No direct mapping covers INSTANCE_ID, so this writable link is what stores it, filling
		// the source INSTANCE_ID column from the referenced Instance's INSTANCE_ID key.
		oneToOneMapping.addForeignKeyFieldName("INSTANCE_ID", "INSTANCE_ID");
		descriptor.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_request");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequestBase.class));
		oneToOneMapping.setForeignKeyFieldName("REQUEST");
		oneToOneMapping.readOnly();
		descriptor.addMapping(oneToOneMapping);
		
		// Query keys let query expressions use ContractID and InstanceId for CO_ID and
		// INSTANCE_ID; InstanceId gives INSTANCE_ID a scalar name even though only the _instance
		// link maps that column.
		descriptor.addDirectQueryKey("ContractID", "CO_ID");
		descriptor.addDirectQueryKey("InstanceId", "INSTANCE_ID");

		return descriptor;
	}

}
