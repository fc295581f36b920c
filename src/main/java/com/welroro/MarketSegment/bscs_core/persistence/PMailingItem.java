/*
 * Maps MailingItem to table MAIL_ITEM with optimistic locking on REC_VERSION, MLG_ID as primary
 * key, a description, an entry timestamp and a one-to-many collection of MailingAttachment rows.
 * The collection is the reverse side of PMailingAttachment's one-to-one on MLG_ID, so both
 * descriptors must keep that column name in step.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.MarketSegment.bscs_core.MailingAttachment;
import com.welroro.MarketSegment.bscs_core.MailingItem;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * The persistence definition for {@link MailingItem}.
 * 
 */
public class PMailingItem extends PersistenceDefinitionBase {

	/**
	 * WHAT ID. {@value} *
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PMailingItem.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates the relational descriptor for {@link MailingItem}.
	 */
	@SuppressWarnings({ "conversion" })
	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(MailingItem.class));
		d.setTableName("MAIL_ITEM");
		d = applyDefaultDescriptorOptions(d);
		// use full identity map
		d.useFullIdentityMap();
		// As in PMailing, false keeps the lock value in the object, so REC_VERSION is also mapped
		// to _recordVersion. An update carrying a stale version raises an optimistic lock failure.
		d.useVersionLocking("REC_VERSION", false);
		d.addDirectMapping("_recordVersion", "REC_VERSION");
		d.setPrimaryKeyFieldName("MLG_ID");
		d.addDirectMapping("_id", "MLG_ID");
		{
			// mapping definition for "_des"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_des");
			directToFieldMapping.setFieldName("MLG_DES");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_entryDate"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_entryDate");
			directToFieldMapping.setFieldName("MLG_ENTDATE");
			// A NULL MLG_ENTDATE reads as the Timestamp null object in _entryDate.
			directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_attachments"
			OneToManyMapping oneToManyMapping = new OneToManyMapping();
			oneToManyMapping.setAttributeName("_attachments");
			oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(MailingAttachment.class));
			// Attachment rows whose MLG_ID equals this item's MLG_ID fill _attachments. An item
			// with no attachments gets an empty collection.
			oneToManyMapping.setTargetForeignKeyFieldName("MLG_ID");
			d.addMapping(oneToManyMapping);
		}
		return d;
	}
}
