/*
 * Builds the EclipseLink descriptor that maps HistoricalPortingRequest onto the
 * PORTING_REQUEST_HISTORY table, keyed by REQUEST_ID and SEQNO together. descriptor() applies the
 * shared defaults first, then sets the cache and key, and maps each plain column directly. Last it
 * adds two relationships: a reference to the PortingRequest that shares the REQUEST_ID, and the
 * PortingRequestRemark rows that match both key columns. REQUEST_ID is written through the
 * one-to-one reference and SEQNO through its direct mapping, and the remarks are joined on both.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.HistoricalPortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestRemark;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PHistoricalPortingRequest extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PHistoricalPortingRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns a new descriptor on each call; ComponentException comes from the calls that can
	 * fail, such as the class lookup.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(HistoricalPortingRequest.class));
		d.addTableName("PORTING_REQUEST_HISTORY");

		// apply default options
		d = applyDefaultDescriptorOptions(d);
		// Set after the defaults, so the full identity map holds whatever cache the defaults
		// chose; it keeps every instance read, by key, with no size limit.
		d.useFullIdentityMap();

		// special setup
		d.setPrimaryKeyFieldName("REQUEST_ID");
		d.addPrimaryKeyFieldName("SEQNO");

		// attributes
		DirectToFieldMapping directToFieldMapping;

		// Like ACTION_ID, SEQNO, STATUS and the entry and modification user and date columns,
		// LASTMOD_DATE has no null value, so no substitution happens for it.
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modificationDate");
		directToFieldMapping.setFieldName("LASTMOD_DATE");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_hmcode");
		directToFieldMapping.setFieldName("HMCODE");
		// NullConversion's value for the attribute's type stands for SQL NULL both ways: a NULL
		// HMCODE is read as the long substitute, and that substitute is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_DNID");
		directToFieldMapping.setFieldName("DN_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_customerID");
		directToFieldMapping.setFieldName("CUSTOMER_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_contractID");
		directToFieldMapping.setFieldName("CO_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);
		// The query key lets query expressions use the name "ContractID" to reach the CO_ID
		// column.
		d.addDirectQueryKey("ContractID", "CO_ID");

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_actionId");
		directToFieldMapping.setFieldName("ACTION_ID");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_sourcePlcode");
		directToFieldMapping.setFieldName("SOURCE_PLCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_targetPlcode");
		directToFieldMapping.setFieldName("TARGET_PLCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		// SEQNO is both a mapped column and a key column, so _seqNo supplies its value on write.
		directToFieldMapping.setAttributeName("_seqNo");
		directToFieldMapping.setFieldName("SEQNO");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_status");
		directToFieldMapping.setFieldName("STATUS");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_reason");
		directToFieldMapping.setFieldName("REASON_ID");
		// Uses the boxed Long class, unlike the Long.TYPE of the other id columns, so the
		// substitute comes from NullConversion's entry for the wrapper type.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_transmitDate");
		directToFieldMapping.setFieldName("TRANSMIT_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_errorCode");
		directToFieldMapping.setFieldName("ERROR_CODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_errorDescription");
		directToFieldMapping.setFieldName("ERROR_DES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creationUser");
		directToFieldMapping.setFieldName("ENTRY_USER");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creationDate");
		directToFieldMapping.setFieldName("ENTRY_DATE");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modificationUser");
		directToFieldMapping.setFieldName("LASTMOD_USER");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_portingDate");
		directToFieldMapping.setFieldName("PORTING_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(directToFieldMapping);

		// mappings
		// --------
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		// REQUEST_ID has no direct mapping. Its value is read and written through this reference,
		// whose source field REQUEST_ID points at the REQUEST_ID key of PortingRequest.
		oneToOneMapping.setAttributeName("_portingRequest");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortingRequest.class));
		oneToOneMapping.addForeignKeyFieldName("REQUEST_ID", "REQUEST_ID");
		d.addMapping(oneToOneMapping);

		OneToManyMapping omm;
		omm = new OneToManyMapping();
		// Gathers the remarks whose REQUEST_ID and SEQNO both equal this row's. The history row
		// for request 7, sequence 3 gets only remarks with request 7 and sequence 3, not those of
		// sequence 2.
		omm.setAttributeName("_portingRequestRemarks");
		omm.setReferenceClass(AbstractDomainObject.lookupClass(PortingRequestRemark.class));
		omm.addTargetForeignKeyFieldName("REQUEST_ID", "REQUEST_ID");
		omm.addTargetForeignKeyFieldName("SEQNO", "SEQNO");
		d.addMapping(omm);

		return d;
	}
}
