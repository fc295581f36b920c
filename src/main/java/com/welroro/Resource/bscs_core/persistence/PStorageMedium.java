/*
 * Builds the object-relational mapping that ties the StorageMedium domain class to the
 * STORAGE_MEDIUM table, using EclipseLink descriptor and mapping objects. The static descriptor()
 * method makes a new RelationalDescriptor, applies the shared defaults from
 * PersistenceDefinitionBase, and then adds the key, version, reference and column mappings in
 * turn. Most scalar columns get a null value, so a NULL in the database becomes a fixed
 * placeholder object on the attribute. Finally the class is registered with KeyMapper under its
 * table name, and the finished descriptor is returned for the caller to add to a session.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.ResourceIssuer;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.StorageMediumProfile;
import com.welroro.Resource.bscs_core.StorageMediumTemplate;
import com.welroro.Topology.bscs_core.ESNConfiguration;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.PrepaidProfile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Descriptor implementation
 */
public class PStorageMedium extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PStorageMedium.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Each call builds a new descriptor and registers the class with KeyMapper again, so callers
	 * should call this once per session setup. A ComponentException can come from the class
	 * lookups, which happen before any mapping is added.
	 */
	public static RelationalDescriptor descriptor()
		throws ComponentException {
		RelationalDescriptor d =
			new RelationalDescriptor();
		// The mapped class is whatever AbstractDomainObject.lookupClass returns for StorageMedium,
		// and every reference below uses the same lookup, so both ends of each mapping agree on
		// the concrete class.
		d.setJavaClass(AbstractDomainObject.lookupClass(StorageMedium.class));
		d.setTableName("STORAGE_MEDIUM");

		// The returned descriptor is assigned back to d, and every later step works on that
		// returned object rather than on the one built above.
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);

		// The key is set after the defaults are applied, so the defaults cannot replace it.
		d.setPrimaryKeyFieldName("SM_ID");
		d.addDirectMapping("_id", "SM_ID");
		// A full identity map keeps every StorageMedium read in this session in the cache and
		// never evicts it, so repeated reads by SM_ID return the same instance.
		d.useFullIdentityMap();
		// Passing false keeps the version value in the object rather than in the cache, which is
		// why REC_VERSION is also mapped to _recVersion on the next line. Without that mapping,
		// optimistic lock checks would have no attribute to read.
		d.useVersionLocking("REC_VERSION", false);
		d.addDirectMapping("_recVersion", "REC_VERSION");

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_myTemplate");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(StorageMediumTemplate.class));
		// The foreign key sits on this table: this row's SMC_ID column holds the SMC_ID of the
		// referenced template row.
		oneToOneMapping.addForeignKeyFieldName("SMC_ID", "SMC_ID");
		d.addMapping(oneToOneMapping);
		// The query key lets queries filter on the raw SMC_ID column without joining to the
		// template table. PLCODE and DEALER_ID get the same treatment further down.
		d.addDirectQueryKey("SMC_ID", "SMC_ID");

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_network");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(Network.class));
		oneToOneMapping.addForeignKeyFieldName("PLCODE", "PLCODE");
		d.addMapping(oneToOneMapping);
		d.addDirectQueryKey("PLCODE", "PLCODE");

		/*
		 * Port
		 */
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_port");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(Port.class));
		// The foreign key is reversed here: the Port table's SM_ID column points back to this
		// row's SM_ID. STORAGE_MEDIUM itself holds no column for this reference.
		oneToOneMapping.addTargetForeignKeyFieldName("SM_ID", "SM_ID");
		d.addMapping(oneToOneMapping);

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_serialNumber");
		directToFieldMapping.setFieldName("SM_SERIALNUM");
		// With a null value set, a NULL in SM_SERIALNUM is read in as the String placeholder from
		// NullConversion, and an attribute equal to that placeholder is written back as NULL. The
		// other String and Timestamp columns below follow the same rule.
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_pin");
		directToFieldMapping.setFieldName("SM_PIN");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_puk");
		directToFieldMapping.setFieldName("SM_PUK");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_pin2");
		directToFieldMapping.setFieldName("SM_PIN2");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_puk2");
		directToFieldMapping.setFieldName("SM_PUK2");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_accessControlData");
		directToFieldMapping.setFieldName("SM_ACC_CONTROL");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_administrationCode");
		directToFieldMapping.setFieldName("SM_CODE_ADM");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_electricalPersonalization");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(StorageMediumProfile.class));
		// Two attributes point at the same profile table through separate columns. SP_ID_E and
		// SP_ID_G each hold an SMP_ID, so a medium can reference two different profile rows, or
		// the same row twice.
		oneToOneMapping.addForeignKeyFieldName("SP_ID_E", "SMP_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_graphicalPersonalization");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(StorageMediumProfile.class));
		oneToOneMapping.addForeignKeyFieldName("SP_ID_G", "SMP_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_prepaidProfile");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(PrepaidProfile.class));
		oneToOneMapping.addForeignKeyFieldName("PREPAID_PROFILE_ID", "PREPAID_PROFILE_ID");
		d.addMapping(oneToOneMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_subscriberIDSecurityNo");
		directToFieldMapping.setFieldName("SM_AUTH");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		// Owning dealer
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_dealer");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(OrgNode.class));
		// DEALER_ID stores the CUSTOMER_ID of the dealer's OrgNode row. Only this column gets a
		// direct query key, so queries on the delivery dealer below must go through the mapped
		// attribute.
		oneToOneMapping.addForeignKeyFieldName("DEALER_ID", "CUSTOMER_ID");
		d.addMapping(oneToOneMapping);
		d.addDirectQueryKey("DEALER_ID", "DEALER_ID");

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_deliveryDealer");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(OrgNode.class));
		oneToOneMapping.addForeignKeyFieldName("SM_DELIVERY_ID", "CUSTOMER_ID");
		d.addMapping(oneToOneMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_dealerAssignmentDate");
		directToFieldMapping.setFieldName("SM_DELIVERY_DATE");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(java.sql.Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setFieldName("SM_STATUS");
		directToFieldMapping.setAttributeName("_state");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setFieldName("SM_STATUS_REQU");
		directToFieldMapping.setAttributeName("_requestedStateChange");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_lastStateModificationDate");
		directToFieldMapping.setFieldName("SM_STATUS_MOD_DATE");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(java.sql.Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_requestedStateChangeDate");
		directToFieldMapping.setFieldName("SM_STA_REQU_DATE");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(java.sql.Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_entryDate");
		directToFieldMapping.setFieldName("SM_ENTDATE");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(java.sql.Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modificationDate");
		directToFieldMapping.setFieldName("SM_MODDATE");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(java.sql.Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_lastModificationUserId");
		directToFieldMapping.setFieldName("SM_USERLASTMOD");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_purchaseOrderId");
		directToFieldMapping.setFieldName("SIMPOH_ID");
		// The attributes for these id columns are typed as primitives, which cannot hold null. The
		// long placeholder from NullConversion therefore stands in for a NULL column, and is
		// written back as NULL.
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_purchaseOrderItemId");
		directToFieldMapping.setFieldName("SIMPOT_ID");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_transactionId");
		directToFieldMapping.setFieldName("TRANSACTION_ID");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_purchaseOrderBatchNumber");
		directToFieldMapping.setFieldName("SIMPOT_BATCH");
		// The batch number is an int, so it uses the int placeholder instead of the long one.
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_esnConfiguration");
		oneToOneMapping.setReferenceClass(
			AbstractDomainObject.lookupClass(ESNConfiguration.class));
		oneToOneMapping.addForeignKeyFieldName("SM_ORIG_ESN_ID", "ESN_ID");
		d.addMapping(oneToOneMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_isExternal");
		directToFieldMapping.setFieldName("EXTERNAL_IND");
		// EXTERNAL_IND is converted through the base class's Y/N converter into the boolean
		// _isExternal, and it gets no separate null value.
		directToFieldMapping.setConverter(getYNToBooleanConverter());
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_vendorId");
		directToFieldMapping.setFieldName("VENDCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_resourceIssuer");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceIssuer.class));
		oneToOneMapping.addForeignKeyFieldName("PI_ID", "PI_ID");
		d.addMapping(oneToOneMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_businessUnitId");
		directToFieldMapping.setFieldName("BUSINESS_UNIT_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(directToFieldMapping);

		// These columns are mapped through the base-class helper, which takes the attribute name,
		// column name and Java type, instead of being set up step by step like the mappings above.
		d.addMapping(createDirectToFieldMapping("_administrator1",
				"SM_ADM1", String.class));
		d.addMapping(createDirectToFieldMapping("_administrator2",
				"SM_ADM2", String.class));
		d.addMapping(createDirectToFieldMapping("_administrator3",
				"SM_ADM3", String.class));
		d.addMapping(createDirectToFieldMapping("_administrator4",
				"SM_ADM4", String.class));
		d.addMapping(createDirectToFieldMapping("_codeA",
				"SM_CODE_A", String.class));
		d.addMapping(createDirectToFieldMapping("_codeB",
				"SM_CODE_B", String.class));
		d.addMapping(createDirectToFieldMapping("_codeRetailer",
				"SM_CODE_RETAILER", String.class));
		// _externalState is mapped as a single char, not a String.
		d.addMapping(createDirectToFieldMapping("_externalState","EXTERNAL_STATE", char.class));

		// Register this class descriptor under its table name
		KeyMapper.getInstance().registerClassMapping(
			"STORAGE_MEDIUM",
			d.getJavaClass());

		// The string given to KeyMapper must stay equal to the table name set at the top, so that
		// lookups by table name resolve to the same class this descriptor maps.
		return d;
	}
}
