/*
 * Builds the EclipseLink relational descriptor that maps PrepaidLifecycleAttributeHistory objects
 * onto the PREPAID_LC_ATTR_HIST table. The single static descriptor() method creates the
 * descriptor and applies the shared defaults from the base class. It then sets the table and the
 * composite key and registers one mapping per persisted attribute. The profile, lifecycle state,
 * event, provisioning request and lifecycle transaction are one-to-one mappings on foreign key
 * columns. The dates, the transaction id and the user name are direct column mappings.
 */
package com.welroro.inservices.PrepaidContract.persistence;

import com.welroro.Lifecycle.LifecycleEvent;
import com.welroro.Lifecycle.LifecycleState;
import com.welroro.Lifecycle.LifecycleTransaction;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;

import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence descriptor for PrepaidLifecycleAttributeHistory persistent class
 *
 */
public class PPrepaidLifecycleAttributeHistory extends PersistenceDefinitionBase {

	/**
	 * @(#)WhatID
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/persistence/PPrepaidLifecycleAttributeHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Constructor.
	 */
	public PPrepaidLifecycleAttributeHistory() {
	}
	/**
	 * Creates a fresh descriptor on every call. The mapped class and every reference class are
	 * resolved through AbstractDomainObject.lookupClass instead of being used as literal class
	 * objects.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor d = new RelationalDescriptor();
		// A full identity map keeps every object read in the session cache with no size limit.
		// Repeated reads of the same CO_ID and SEQNO therefore return the same cached instance.
		d.useFullIdentityMap();
		// The base-class defaults are applied and the returned descriptor is assigned back to d.
		// The table, keys and mappings below are set on whatever descriptor that call returns.
		d = applyDefaultDescriptorOptions(d);
		d.setJavaClass(AbstractDomainObject.lookupClass(PrepaidLifecycleAttributeHistory.class));

		d.setTableName("PREPAID_LC_ATTR_HIST");
		// Declares a commit-order dependency, so EclipseLink writes LifecycleTransaction rows
		// before rows of this table within one unit of work.
		d.addConstraintDependencies(AbstractDomainObject.lookupClass(
				LifecycleTransaction.class));
		// The key is composite: one contract can own many history rows, and SEQNO tells them
		// apart.
		d.addPrimaryKeyFieldName("CO_ID");
		d.addPrimaryKeyFieldName("SEQNO");

		OneToOneMapping lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_contractedPrepaidProfile");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
				ContractedPrepaidProfile.class));
		// CO_ID serves both as the foreign key to the profile and as part of the primary key.
		lOneToOneMapping.setForeignKeyFieldName("CO_ID");
		d.addMapping(lOneToOneMapping);
		// The direct query key lets queries filter on CO_ID by name, even though the column is
		// otherwise reached only through the one-to-one mapping.
		d.addDirectQueryKey("CO_ID", "CO_ID");

		d.addDirectMapping("_seqNo", "SEQNO");

		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_lcState");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
				LifecycleState.class));
		lOneToOneMapping.setForeignKeyFieldName("STATE_ID");
		d.addMapping(lOneToOneMapping);

		lOneToOneMapping = new OneToOneMapping();
		lOneToOneMapping.setAttributeName("_lcEvent");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
				LifecycleEvent.class));
		lOneToOneMapping.setForeignKeyFieldName("EVENT_ID");
		d.addMapping(lOneToOneMapping);

		DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_entryDate");
		lDirectToFieldMapping.setFieldName("ENTRY_DATE");
		// When ENTRY_DATE is NULL, the attribute receives the NullConversion placeholder for
		// Timestamp instead of null, and that placeholder is written back as NULL. The following
		// direct mappings apply the same rule for their own types.
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(lDirectToFieldMapping);

		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_transactionID");
		lDirectToFieldMapping.setFieldName("TRANSACTION_ID");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(lDirectToFieldMapping);

		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_userLastMod");
		lDirectToFieldMapping.setFieldName("USERNAME");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lDirectToFieldMapping);

		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_validFromDate");
		lDirectToFieldMapping.setFieldName("VALID_FROM");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(lDirectToFieldMapping);

		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_activeExpiryDate");
		lDirectToFieldMapping.setFieldName("ACTIVE_EXP_DATE");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(lDirectToFieldMapping);

		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_passiveExpiryDate");
		lDirectToFieldMapping.setFieldName("PASSIVE_EXP_DATE");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(lDirectToFieldMapping);

		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_inactiveExpiryDate");
		lDirectToFieldMapping.setFieldName("INACTIVE_EXP_DATE");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(lDirectToFieldMapping);

		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_clearanceExpiryDate");
		lDirectToFieldMapping.setFieldName("BALCLEAR_EXP_DATE");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(lDirectToFieldMapping);

		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_warningBeforeActivateExpiryDate");
		lDirectToFieldMapping.setFieldName("ACTIVE_EXP_WARNING_DATE");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(lDirectToFieldMapping);

		lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_warningBeforePassiveExpiryDate");
		lDirectToFieldMapping.setFieldName("PASSIVE_EXP_WARNING_DATE");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(lDirectToFieldMapping);

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_request");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
				ProvisioningRequest.class));
		oneToOneMapping.setForeignKeyFieldName("REQUEST");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_lifecycleTransaction");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
				LifecycleTransaction.class));
		// TRANSACTION_ID is already written by the _transactionID direct mapping. This reference
		// is made read-only so it only resolves the LifecycleTransaction and never writes the
		// column a second time.
		oneToOneMapping.setForeignKeyFieldName("TRANSACTION_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
    	
    	return d;
    }
}
