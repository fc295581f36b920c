/*
 * Maps MailingAttachment to table MAIL_ATTACHMENT with a description, an entry timestamp and a
 * one-to-one link to its MailingItem. The link goes through the MLG_ID column, the same column
 * PMailingItem uses to collect attachments.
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
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * The persistence definition for {@link MailingAttachment}.
 * 
 */
public class PMailingAttachment extends PersistenceDefinitionBase {

	/**
	 * WHAT ID. {@value} *
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PMailingAttachment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates the relational descriptor for {@link MailingAttachment}.
	 */
	@SuppressWarnings({ "conversion" })
	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(MailingAttachment.class));
		d.setTableName("MAIL_ATTACHMENT");
		// The reassignment keeps all later settings on the descriptor that
		// applyDefaultDescriptorOptions returns.
		d = applyDefaultDescriptorOptions(d);
		// use full identity map
		d.useFullIdentityMap();
		// Both MLGA_ID and MLG_ID are passed to the primary key setter, but only MLGA_ID is mapped
		// to _id. MLG_ID reaches the object only through the _mailingItem mapping below.
		d.setPrimaryKeyFieldName("MLGA_ID");
		d.setPrimaryKeyFieldName("MLG_ID");
		d.addDirectMapping("_id", "MLGA_ID");
		{
			// mapping definition for "_des"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_des");
			directToFieldMapping.setFieldName("MLGA_DES");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_entryDate"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_entryDate");
			directToFieldMapping.setFieldName("MLGA_ENTDATE");
			// A NULL MLGA_ENTDATE reads as the Timestamp null object.
			directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_mailingItem"
			OneToOneMapping oneToOneMapping = new OneToOneMapping();
			oneToOneMapping.setAttributeName("_mailingItem");
			oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(MailingItem.class));
			// MLG_ID on this table holds MAIL_ITEM's primary key value, and _mailingItem is
			// resolved from it. The same column is the target key of MailingItem's _attachments
			// collection, so renaming it means changing both descriptors.
			oneToOneMapping.setForeignKeyFieldName("MLG_ID");
			d.addMapping(oneToOneMapping);
		}
		return d;
	}
}
