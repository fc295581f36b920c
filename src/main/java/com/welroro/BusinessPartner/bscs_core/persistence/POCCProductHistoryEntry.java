/*
 * Maps OCCProductHistoryEntry onto table RATEPLAN_HIST_OCC, keyed by customer and a per-customer
 * sequence number, and derives sequence numbers for new entries. descriptor links each entry to
 * its OrgNode through CUSTOMER_ID and to a CompositeProductHandle through TMCODE, with optimistic
 * locking on REC_VERSION. getNewSeqNo bases its value on the highest SEQNO already stored for one
 * customer, read through FWPrimaryKeyFactory.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OCCProductHistoryEntry;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/** Persistence Definition for class OCCProductHistoryEntry.
 */
public class POCCProductHistoryEntry extends PersistenceDefinitionBase {
	/** holds a string with SCCS tags for version information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/POCCProductHistoryEntry.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Creates a <code>RelationalDescriptor</code> for <code>OCCProductHistoryEntry.class</code>
	 * @return a <code>RelationalDescriptor</code> for <code>OCCProductHistoryEntry.class</code>
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(OCCProductHistoryEntry.class));
		d.setTableName("RATEPLAN_HIST_OCC");
		// The key is composite, so an entry is identified by its customer together with SEQNO, and
		// SEQNO only needs to be unique within one customer.
		d.addPrimaryKeyFieldName("CUSTOMER_ID");
		d.addPrimaryKeyFieldName("SEQNO");
		// Passing false keeps the version value in the object rather than in the cache, which is
		// why REC_VERSION is also mapped to _recordVersion on the next line.
		d.useVersionLocking("REC_VERSION",false);
		d.addDirectMapping("_recordVersion", "REC_VERSION");
		
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_seqNo");
		directToFieldMapping.setFieldName("SEQNO");
		// No null value is set here, unlike the other direct mappings, so SEQNO is taken as it is
		// read.
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_userOfLastModification");
		directToFieldMapping.setFieldName("USERLASTMOD");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validDateOfProduct");
		directToFieldMapping.setFieldName("TMCODE_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_compositeProduct");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
		// TMCODE in this table holds the key of the referenced CompositeProductHandle.
		oneToOneMapping.setForeignKeyFieldName("TMCODE");
		d.addMapping(oneToOneMapping);	

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_custom");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		// CUSTOMER_ID serves both as part of the primary key and as the foreign key to OrgNode, so
		// the customer reference is resolved from the row's own key value.
		oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
		d.addMapping(oneToOneMapping);	

		return d;
	}
	
	/** Provides a new sequence number for a product history entry in table <code>RATEPLAN_HIST_OCC</code>
	 * @param pCustom the parent node (customer) of the history entry
	 * @return a new sequence number for a product history entry in table <code>RATEPLAN_HIST_OCC</code>
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public static long getNewSeqNo(OrgNodeI pCustom) throws ComponentException, ValidationException {
		// NVL turns the MAX of an empty set into 0, so the query never yields NULL; for a customer
		// whose rows have SEQNO 1, 2 and 5 it yields 5, and for a customer with no rows it yields
		// 0. #ANCHOR is the placeholder the factory fills with the anchor value.
		String lSqlString = "select NVL(MAX(SEQNO),0) from RATEPLAN_HIST_OCC where CUSTOMER_ID=#ANCHOR";
		// getIDI is called on pCustom directly, so a null customer raises a NullPointerException;
		// turning the queried maximum into the returned number is left to
		// getNewSequenceByAnchorQuery.
		return FWPrimaryKeyFactory.instance().getNewSequenceByAnchorQuery(lSqlString, pCustom.getIDI());
	}
}
