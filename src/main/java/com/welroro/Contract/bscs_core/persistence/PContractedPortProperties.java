/*
 * Builds the EclipseLink relational descriptor that maps ContractedPortProperties domain objects
 * onto the CONTR_SERVICES_PORT table. The single static method configures the table and its
 * four-column composite key, then caching and locking, then direct column mappings and one-to-one
 * links to related objects, and finally a named history query. It returns the finished descriptor
 * to the caller. Rows form a chain per contract, service code and profile: CSP_SEQNO numbers each
 * entry and CSP_SEQNO_PRE points back to the entry it follows.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedPortProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadObjectQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PContractedPortProperties extends PersistenceDefinitionBase {

	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedPortProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Name of the named query that reads the port property history.
	 */
	public static final String REFRESH_CPP_HISTORY = "readCPPHistory";

	/**
	 * Each call builds and returns a new descriptor, so callers never share one configured
	 * instance.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(
			AbstractDomainObject.lookupClass(ContractedPortProperties.class));
		descriptor.setTableName("CONTR_SERVICES_PORT");
		// A row is identified by contract, service code, profile and sequence number together. The
		// first three alone select a whole history of entries, which the history query and the
		// predecessor link both rely on.
		descriptor.addPrimaryKeyFieldName("CO_ID");
		descriptor.addPrimaryKeyFieldName("SNCODE");
		descriptor.addPrimaryKeyFieldName("PROFILE_ID");
		descriptor.addPrimaryKeyFieldName("CSP_SEQNO");
		// Default options are applied before the identity-map and locking settings below, so those
		// later calls override any matching defaults.
		descriptor = applyDefaultDescriptorOptions(descriptor);
		// With no identity map, objects are not cached by key and each read builds fresh instances
		// from the row.
		descriptor.useNoIdentityMap();
		DescriptorQueryManager queryManager = descriptor.getDescriptorQueryManager();
		// Existence checks query the database instead of a cache, which fits the missing identity
		// map.
		queryManager.checkDatabaseForDoesExist();
		// Optimistic locking uses REC_VERSION. The false flag keeps the version in the object
		// rather than only in the cache, which is why the next line maps it to _recordVersion.
		descriptor.useVersionLocking("REC_VERSION", false);
		descriptor.addDirectMapping("_recordVersion", "REC_VERSION");
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_predecessorSeqNo");
		directToFieldMapping.setFieldName("CSP_SEQNO_PRE");
		// A NULL CSP_SEQNO_PRE is read as the long null object from NullConversion and written
		// back as NULL, so a first entry with no predecessor can still use a primitive field.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("CSP_SEQNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_activationDate");
		directToFieldMapping.setFieldName("CSP_ACTIVE_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		descriptor.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_deactivationDate");
		directToFieldMapping.setFieldName("CSP_DEACTIVE_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		descriptor.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_contractedProductElementStatus");
		directToFieldMapping.setFieldName("CSP_STATUS");
		// status codes in the table mapped to status values of the domain object
		ObjectTypeConverter converter = new ObjectTypeConverter();
		converter.addConversionValue("A", ContractedPortPropertiesI.Active);
		converter.addConversionValue("R", ContractedPortPropertiesI.Removed);
		converter.addConversionValue("D", ContractedPortPropertiesI.Deactive);
		converter.addConversionValue(
			NullConversion.getNullObject(String.class),
			ContractedPortPropertiesI.NotActive);
		directToFieldMapping.setConverter(converter);
		// A NULL status column reads as NotActive, matching the converter's entry for the string
		// null object.
		directToFieldMapping.setNullValue(ContractedPortPropertiesI.NotActive);
		descriptor.addMapping(directToFieldMapping);
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_port");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Port.class));
		oneToOneMapping.setForeignKeyFieldName("PORT_ID");
		ReadQuery selectionQuery = oneToOneMapping.getSelectionQuery();
		((ReadObjectQuery) selectionQuery).refreshIdentityMapResult();
		descriptor.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contractedProductElement");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(ContractedProductElement.class));
		// The product element is joined on the same three columns that begin this table's key.
		oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
		oneToOneMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
		oneToOneMapping.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
		descriptor.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_task");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(ProvisioningRequest.class));
		oneToOneMapping.setForeignKeyFieldName("CSP_REQUEST");
		descriptor.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contract");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
		// Read-only, because CO_ID is already written through the product element mapping and this
		// link only reads it.
		oneToOneMapping.setIsReadOnly(true);
		descriptor.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_profile");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Profile.class));
		oneToOneMapping.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
		// Read-only for the same reason: PROFILE_ID is already written through the product element
		// mapping.
		oneToOneMapping.setIsReadOnly(true);
		descriptor.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_predecessorPortProperties");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(ContractedPortProperties.class));
		oneToOneMapping.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
		oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
		oneToOneMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
		// The predecessor shares contract, service and profile, and its CSP_SEQNO equals this
		// row's CSP_SEQNO_PRE. For example, a row with sequence 3 and predecessor 2 resolves to
		// the row with sequence 2 under the same three key values.
		oneToOneMapping.addForeignKeyFieldName("CSP_SEQNO_PRE", "CSP_SEQNO");
		oneToOneMapping.setIsReadOnly(true);
		descriptor.addMapping(oneToOneMapping);
		ReadAllQuery historyQuery = new ReadAllQuery();
		historyQuery.setReferenceClass(AbstractDomainObject.lookupClass(ContractedPortProperties.class));
		// The raw SQL returns every sequence entry for one contract, service and profile. The
		// #CO_ID, #SNCODE and #PROFILE_ID markers bind to the arguments added below by name.
		historyQuery.setSQLString(
			"select p.* from contr_services_port p where p.co_id=#CO_ID AND p.sncode = #SNCODE AND p.profile_id = #PROFILE_ID");
		historyQuery.addArgument("CO_ID");
		historyQuery.addArgument("SNCODE");
		historyQuery.addArgument("PROFILE_ID");
		// Results are refreshed from the returned rows, in line with the descriptor's lack of
		// caching.
		historyQuery.refreshIdentityMapResult();
		// The query is registered under REFRESH_CPP_HISTORY, so callers run it by that name with
		// the three argument values.
		descriptor.getDescriptorQueryManager().addQuery(REFRESH_CPP_HISTORY, historyQuery);
		return descriptor;
	}
}
