/*
 * Maps Mailing to table BLUIFTAB through an EclipseLink descriptor and supplies the key source for
 * new rows. descriptor() first sets the table and the default options. It then adds optimistic
 * locking on REC_VERSION, the BLUIF_ID primary key and one direct mapping per column.
 * getNewMailingID reads the current largest BLUIF_ID so that a new Mailing can be given its id.
 * Numeric columns use the int null object and text columns use the String one, so a NULL column
 * reads as that object rather than as a Java null.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.MarketSegment.bscs_core.Mailing;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * The persistence definition for {@link Mailing}.
 * 
 */
public class PMailing extends PersistenceDefinitionBase {

	/**
	 * WHAT ID. {@value} *
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PMailing.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates the relational descriptor for {@link Mailing}.
	 */
	@SuppressWarnings({ "conversion" })
	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(Mailing.class));
		// Unlike the InfoField subclasses, Mailing owns its table. The reassignment on the next
		// line matters because all later settings belong on the returned descriptor.
		d.setTableName("BLUIFTAB");
		d = applyDefaultDescriptorOptions(d);
		// use full identity map
		d.useFullIdentityMap();
		// Sets up optimistic locking on REC_VERSION, which EclipseLink checks and increments on
		// each update. The false argument keeps the version in the object instead of the cache,
		// which is why REC_VERSION is also mapped to _recordVersion on the next line. An update
		// whose REC_VERSION no longer matches the row fails with an optimistic lock error.
		d.useVersionLocking("REC_VERSION", false);
		d.addDirectMapping("_recordVersion", "REC_VERSION");
		// BLUIF_ID is the single primary key column and _id carries its value. getNewMailingID
		// below reads the current maximum of this same column.
		d.setPrimaryKeyFieldName("BLUIF_ID");
		d.addDirectMapping("_id", "BLUIF_ID");
		{
			// mapping definition for "_customerId"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_customerId");
			directToFieldMapping.setFieldName("CUSTOMER_ID");
			// int attributes use the int null object: a NULL CUSTOMER_ID reads as that object, and
			// an attribute equal to it is written as NULL.
			directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_priceGroupName"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_priceGroupName");
			directToFieldMapping.setFieldName("PRGNAME");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_tariffModelName"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_tariffModelName");
			directToFieldMapping.setFieldName("TMTXT");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_servicePackageName"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_servicePackageName");
			directToFieldMapping.setFieldName("SPTXT");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_serviceName"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_serviceName");
			directToFieldMapping.setFieldName("SNTXT");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_modificationDate"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_modificationDate");
			directToFieldMapping.setFieldName("MODDATE");
			// MODDATE is mapped as java.sql.Timestamp, and the Timestamp null object stands in for
			// a NULL column.
			directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_paymentResponsible"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_paymentResponsible");
			directToFieldMapping.setFieldName("PR");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_positiveOpenAmount"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_positiveOpenAmount");
			directToFieldMapping.setFieldName("POSOPNAMT");
			// The positive and negative open amounts sit in separate columns and both read as
			// String attributes, so no numeric conversion is set up here.
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_negativeOpenAmount"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_negativeOpenAmount");
			directToFieldMapping.setFieldName("NEGOPNAMT");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_userLastModified"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_userLastModified");
			// USERLASTMOD and MODDATE together record the last change. Nothing in this descriptor
			// fills them; their values come from the Mailing object as it is written.
			directToFieldMapping.setFieldName("USERLASTMOD");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_directoryNumber"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_directoryNumber");
			directToFieldMapping.setFieldName("DN_NUM");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_geocode"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_geocode");
			directToFieldMapping.setFieldName("GEOCODE");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_zip"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_zip");
			directToFieldMapping.setFieldName("ZIP");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_modeForHighUsage"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_modeForHighUsage");
			directToFieldMapping.setFieldName("HU_MODE");
			// HU_MODE and the three threshold columns below are int attributes, while
			// HU_ALL_CONTRACTS and HU_UNIT_QUALIFIER are strings. Each high-usage setting is its
			// own column.
			directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_firstBill"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			// FIRST_BILL and LAST_BILL are read as String, not as dates, so they carry whatever
			// text the column holds.
			directToFieldMapping.setAttributeName("_firstBill");
			directToFieldMapping.setFieldName("FIRST_BILL");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_lastBill"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_lastBill");
			directToFieldMapping.setFieldName("LAST_BILL");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_highUsageAllContracts"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_highUsageAllContracts");
			directToFieldMapping.setFieldName("HU_ALL_CONTRACTS");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_highUsageCashThreshold"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_highUsageCashThreshold");
			directToFieldMapping.setFieldName("HU_CASH_THRESH");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_highUsageClickThreshold"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_highUsageClickThreshold");
			directToFieldMapping.setFieldName("HU_CLICK_THRESH");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_highUsageUnitThreshold"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_highUsageUnitThreshold");
			directToFieldMapping.setFieldName("HU_UNIT_THRESH");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_highUsageUnitQualifier"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_highUsageUnitQualifier");
			directToFieldMapping.setFieldName("HU_UNIT_QUALIFIER");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_numberOfCopies"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_numberOfCopies");
			directToFieldMapping.setFieldName("NUMCOPIES");
			// NUMCOPIES is int-typed, so a NULL count reads as the int null object returned by
			// NullConversion.
			directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_mailingItemId"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_mailingItemId");
			// MLG_ID here is a plain int column, not a relationship. The Mailing holds the
			// MailingItem key number rather than a MailingItem object; MLG_ID is that item's
			// primary key in MAIL_ITEM.
			directToFieldMapping.setFieldName("MLG_ID");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_languageId"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_languageId");
			directToFieldMapping.setFieldName("LNG_ID");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_shdes"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_shdes");
			directToFieldMapping.setFieldName("SHDES");
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			// SHDES is the last mapping. A column added to BLUIFTAB needs its own block like
			// these, with the null object matching the attribute type.
			d.addMapping(directToFieldMapping);
		}
		return d;
	}

	/**
	 * Returns the next primary key.
	 * 
	 * @return long
	 */
	public static long getNewMailingID() {
		// NVL turns the MAX of an empty BLUIFTAB into 0, so the query always yields one number.
		// With rows holding 5 and 9 it yields 9, and with no rows it yields 0. FWPrimaryKeyFactory
		// derives the new key from that value.
		return FWPrimaryKeyFactory.instance().getNewPKeyByTableQuery(
				"select NVL(MAX(BLUIF_ID),0) AS MAX_BLUIF_ID from BLUIFTAB");
	}
}
