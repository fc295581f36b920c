/*
 * Builds the EclipseLink relational descriptor for concurrent-request rows keyed by SEQNO. The
 * single static descriptor() method creates a descriptor, applies the inherited default options,
 * and turns on a full identity map and version locking on REC_VERSION. It then adds one mapping
 * per column: plain columns become direct-to-field mappings whose null values come from
 * NullConversion, and key columns such as CUSTOMER_ID, CO_ID, PROFILE_ID and SNCODE become
 * one-to-one mappings to domain classes. SEQNO and ACTION_ID each have both a value attribute and
 * a relationship, and the value attribute is made read-only so that only the relationship writes
 * the column.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestBase;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestBase;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Holds only the static descriptor factory and adds no instance state to
 * PersistenceDefinitionBase.
 */
public class PAbstractConcurrentRequest extends PersistenceDefinitionBase
{
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PAbstractConcurrentRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// ----- Persistence ----------------------------------------------

	/**
	* Describes the runtime persistence model of the domain.
	*
	* @return corresponding relational descriptor
	*/
	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		final String primaryKeyField = "SEQNO";
		// The primary key is set before the default options are applied, so those options see a
		// descriptor that already has its key field.
		d.setPrimaryKeyFieldName(primaryKeyField);
		// The result is assigned back to d, so every later call configures whatever
		// applyDefaultDescriptorOptions returns, not necessarily the instance created above.
		d = applyDefaultDescriptorOptions(d);
		// A full identity map keeps each loaded request cached by its SEQNO value without
		// eviction, so reading the same key again yields the same object within the session.
		d.useFullIdentityMap();
		// Passing false stores the version value in the object rather than only in the cache,
		// which is why REC_VERSION must also be mapped to an attribute just below.
		d.useVersionLocking("REC_VERSION",false);

		// Gives the version-locking policy an attribute to read and update; the REC_VERSION value
		// in this attribute is what the locking policy compares against the row when it updates.
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_recordVersion");
		directToFieldMapping.setFieldName("REC_VERSION");
		d.addMapping(directToFieldMapping);
		// Declares that ProvisioningRequestBase rows are committed first, so a unit of work
		// inserts them before rows described here.
		d.addConstraintDependencies(ProvisioningRequestBase.class);

		//The attribute AbstractConcurrentRequest._requestId is mapped to the primary-key column SEQNO

		directToFieldMapping = new DirectToFieldMapping();
		// _requestId only reads SEQNO; the column's written value comes from the
		// _concurrentRequestBase relationship mapped further down.
		directToFieldMapping.setAttributeName("_requestId");
		directToFieldMapping.setFieldName("SEQNO");
		// The NullConversion object for int replaces a NULL column value when reading, and an
		// attribute equal to it is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		//AbstractConcurrentRequest is not allowed to assign a new value to the primary key
		directToFieldMapping.setIsReadOnly(true);
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_actionDate");
		directToFieldMapping.setFieldName("CREATION_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		// Read-only because ACTION_ID is also the foreign key of _requestAction; keeping just one
		// writable mapping per column lets the relationship supply the stored value.
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setAttributeName("_actionId");
		directToFieldMapping.setFieldName("ACTION_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creationUser");
		directToFieldMapping.setFieldName("CREATION_USER");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modificationDate");
		directToFieldMapping.setFieldName("MOD_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modificationUser");
		directToFieldMapping.setFieldName("MOD_USER");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_process");
		directToFieldMapping.setFieldName("PROCESS");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_command");
		directToFieldMapping.setFieldName("COMMAND");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_data1");
		directToFieldMapping.setFieldName("DATA1");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_data2");
		directToFieldMapping.setFieldName("DATA2");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_data3");
		directToFieldMapping.setFieldName("DATA3");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validFromDate");
		directToFieldMapping.setFieldName("VALID_FROM");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_status");
		directToFieldMapping.setFieldName("STATUS");
		// STATUS and GMD_STATUS use short attributes, so their null value is the NullConversion
		// object for short rather than for int.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(short.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_retentionModesStr");
		directToFieldMapping.setFieldName("RETENTION_MODES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_reasonId");
		directToFieldMapping.setFieldName("RS_ID");
		// RS_ID and USER_REASON hold long values; the NullConversion object for long is what a
		// NULL column turns into.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_userReasonId");
		directToFieldMapping.setFieldName("USER_REASON");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_provisioningRequestStatus");
		directToFieldMapping.setFieldName("GMD_STATUS");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(short.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_provisioningRequestId");
		directToFieldMapping.setFieldName("GMD_REQUEST_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_orgNode");
		// The reference class is whatever AbstractDomainObject.lookupClass resolves for OrgNode,
		// and CUSTOMER_ID in this row holds that object's key.
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contract");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		oneToOneMapping.setForeignKeyFieldName("CO_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_concurrentRequestBase");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ConcurrentRequestBase.class));
		// SEQNO is both this row's primary key and the foreign key to ConcurrentRequestBase, so a
		// request and its base share one SEQNO value, and this relationship is the mapping that
		// writes the column.
		oneToOneMapping.setForeignKeyFieldName("SEQNO");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_requestAction");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequestAction.class));
		// Writes ACTION_ID from the referenced ProvisioningRequestAction's key, which is then
		// visible through the read-only _actionId attribute.
		oneToOneMapping.setForeignKeyFieldName("ACTION_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_profile");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Profile.class));
		oneToOneMapping.setForeignKeyFieldName("PROFILE_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_productElementTemplate");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
		// SNCODE links the request to a ProductElementTemplate, resolved like the other references
		// through lookupClass.
		oneToOneMapping.setForeignKeyFieldName("SNCODE");
		d.addMapping(oneToOneMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_transactionId");
		directToFieldMapping.setFieldName("TRANSACTION_ID");
		// Unlike the other numeric attributes, _transactionId uses the wrapper type Long, so its
		// null value is the NullConversion object for Long.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(directToFieldMapping);

		// The caller receives the fully built descriptor; no copy or cache of it is kept in this
		// class.
		return d;
	}

}
