/*
 * Builds the EclipseLink descriptor that maps ProductElement objects onto rows of the
 * RATEPLAN_SERVICE table, keyed by four code columns. descriptor() adds plain column mappings and
 * then a long series of read-only one-to-one links. These links point to general ledger accounts,
 * job costs, pricing element categories and other reference objects, alongside a read-only
 * one-to-many link to the pricing elements that share the same four key columns. Hand-built direct
 * mappings near the end substitute NullConversion placeholders for NULL columns. The nested
 * IntVersionDateConverter translates between the integer version date kept on the object and a
 * Timestamp column.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Accounting.bscs_core.GeneralLedgerAccount;
import com.welroro.Accounting.bscs_core.JobCost;
import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Pricing.bscs_core.PricingElementCategory;
import com.welroro.Product.bscs_core.BOPMode;
import com.welroro.Product.bscs_core.PamConfiguration;
import com.welroro.Product.bscs_core.PrepaidTimePackage;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductElementAuthority;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.Converter;
import org.eclipse.persistence.sessions.Session;

/**
 * Class representing a PersistenceDefinition for ProductElement.
 */

public class PProductElement extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PProductElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates the descriptor for this class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// The base-class helper binds the descriptor to RATEPLAN_SERVICE and ProductElement in one
		// call, whereas PProductElementAuthority sets class, table and default options step by
		// step.
		RelationalDescriptor d = createRelationalDescriptor("RATEPLAN_SERVICE", ProductElement.class);

		// the Primary Key fields
		d.addPrimaryKeyFieldName( "TMCODE");
		// With TMCODE these four columns form one composite key, so a ProductElement is identified
		// only by all four together; the same columns are reused below as join keys for
		// _simpleProduct (three of them) and _pricingElements (all four).
		d.addPrimaryKeyFieldName( "SPCODE");
		d.addPrimaryKeyFieldName( "SNCODE");
		d.addPrimaryKeyFieldName( "VSCODE");

		// The key columns are also mapped as attributes so the object carries its own key values;
		// these four mappings are the writable owners of the key columns.
		d.addDirectMapping("_compositeProductID", "TMCODE");
		d.addDirectMapping("_simpleProductTemplateID", "SPCODE");
		d.addDirectMapping("_productElementTemplateID", "SNCODE");
		d.addDirectMapping("_versionCode", "VSCODE");

		// The attribute holds the version date as an int, while the VSDATE column is read and
		// written as a timestamp; IntVersionDateConverter does the translation in both directions.
		d.addMapping( createDirectToFieldMapping("_versionDate", "VSDATE", int.class, new IntVersionDateConverter()));

		// direct mappings
		d.addMapping( createDirectToFieldMapping("_mandatory", "CSIND", char.class));
		// These indicator columns are mapped to char fields without a converter, so the stored
		// code reaches the field unchanged.
		d.addMapping( createDirectToFieldMapping("_eventChargeIndicator", "ECHIND", char.class));
		d.addMapping( createDirectToFieldMapping("_frequencyIndicator", "FRQIND", char.class));
		d.addMapping( createDirectToFieldMapping("_serviceTypeIndicator", "SRVIND", char.class));
		d.addMapping( createDirectToFieldMapping("_prorateIndicator", "PROIND", char.class));
		d.addMapping( createDirectToFieldMapping("_advanceFlag", "ADVIND", char.class));
		d.addMapping( createDirectToFieldMapping("_serviceSuspensionIndicator", "SUSIND", char.class));

		d.addMapping( createDirectToFieldMapping("_billFormat","BILL_FMT",String.class));

		d.addMapping( createDirectToFieldMapping("_def_payment_cond_usg", "DEF_PAYMENT_COND_USG", Integer.class));
		d.addMapping( createDirectToFieldMapping("_defTypeOfControl", "DEF_TYPE_OF_CONTROL", Integer.class));
		// The Boolean wrapper type lets this attribute stay null, while the primitive boolean
		// mappings that follow always hold true or false after conversion by the base-class
		// converter.
		d.addMapping( createDirectToFieldMapping("_payment_cond_changable_usg", "PAYMENT_COND_CHANGEABLE_USG", Boolean.class, getXToBooleanConverter()));
		d.addMapping( createDirectToFieldMapping("_individualCharging", "INDIVIDUAL_CHARGING", boolean.class, getXToBooleanConverter()));
		d.addMapping( createDirectToFieldMapping("_chargePeriodLength", "CHARGE_PERIOD_LENGTH", int.class));
		// Unlike VSDATE, INITIAL_BILLING_DATE is kept as a Timestamp on the object and needs no
		// converter.
		d.addMapping( createDirectToFieldMapping("_initialBillingDate", "INITIAL_BILLING_DATE", Timestamp.class));
		d.addMapping( createDirectToFieldMapping("_deactivationOption", "DEACTIVATION_OPTION", char.class));
		d.addMapping( createDirectToFieldMapping("_waitPeriodLength", "WAIT_PERIOD_LENGTH", int.class));
		d.addMapping( createDirectToFieldMapping("_customizableCharging", "CUSTOM_INDIVIDUAL_CHRG", boolean.class, getXToBooleanConverter()));

		// onetoone mappings
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_def_prepaidTimePackage");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PrepaidTimePackage.class));
		// Both field names are table-qualified because the source column and the MPUTWTAB target
		// key have different names in different tables.
		oneToOneMapping.addForeignKeyFieldName( "RATEPLAN_SERVICE.DEF_TIME_PACKAGE_USG", "MPUTWTAB.TWCODE");
		// A read-only mapping is loaded but never written, so replacing this reference on the
		// object does not change DEF_TIME_PACKAGE_USG in the database.
		oneToOneMapping.readOnly();
													
		d.addMapping(oneToOneMapping);
		
		// Each block must start with a new OneToOneMapping; reusing the previous instance would
		// change a mapping already added to d.
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_productElementTemplate");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
		// SNCODE is already written by the direct _productElementTemplateID mapping, so this link
		// stays read-only and only resolves the template object from that column.
		oneToOneMapping.addForeignKeyFieldName( "SNCODE", "SNCODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_simpleProduct");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(SimpleProduct.class));
		// The simple product is found by three of the four key columns, all except SNCODE; every
		// pair must be present or the join would match several rows.
		oneToOneMapping.addForeignKeyFieldName( "TMCODE", "TMCODE");
		oneToOneMapping.addForeignKeyFieldName( "SPCODE", "SPCODE");
		oneToOneMapping.addForeignKeyFieldName( "VSCODE", "VSCODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_accessGlCode");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		// The access, subscription and usage GL links each join a different source column to the
		// same GLACODE key, so three separate mappings of one class are needed.
		oneToOneMapping.addForeignKeyFieldName( "ACCGLCODE", "GLACODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_subscritionGlCode");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		oneToOneMapping.addForeignKeyFieldName( "SUBGLCODE", "GLACODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_usageGlCode");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		oneToOneMapping.addForeignKeyFieldName( "USGGLCODE", "GLACODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_accessJobCost");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		// Job cost links follow the same pattern as the GL links, each source column joining
		// JOBCOST_ID of JobCost.
		oneToOneMapping.addForeignKeyFieldName( "ACCJCID", "JOBCOST_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_usageJobCost");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.addForeignKeyFieldName( "USGJCID", "JOBCOST_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_subscriptionJobCost");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.addForeignKeyFieldName( "SUBJCID", "JOBCOST_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_accessPriceElementCategory");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingElementCategory.class));
		// A pricing element category is keyed by three columns; all three pairs are needed so the
		// join resolves to a single category, and the usage and subscription links below repeat
		// this with their own column prefixes.
		oneToOneMapping.addForeignKeyFieldName( "ACCSERV_CATCODE", "SERVCAT_CODE");
		oneToOneMapping.addForeignKeyFieldName( "ACCSERV_CODE", "SERV_CODE");
		oneToOneMapping.addForeignKeyFieldName( "ACCSERV_TYPE", "SERV_TYPE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_usagePriceElementCategory");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingElementCategory.class));
		oneToOneMapping.addForeignKeyFieldName( "USGSERV_CATCODE", "SERVCAT_CODE");
		oneToOneMapping.addForeignKeyFieldName( "USGSERV_CODE", "SERV_CODE");
		oneToOneMapping.addForeignKeyFieldName( "USGSERV_TYPE", "SERV_TYPE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_subscriptionPriceElementCategory");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingElementCategory.class));
		oneToOneMapping.addForeignKeyFieldName( "SUBSERV_CATCODE", "SERVCAT_CODE");
		oneToOneMapping.addForeignKeyFieldName( "SUBSERV_CODE", "SERV_CODE");
		oneToOneMapping.addForeignKeyFieldName( "SUBSERV_TYPE", "SERV_TYPE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_productElementAuthority");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementAuthority.class));
		oneToOneMapping.addForeignKeyFieldName( "CLCODE", "CLCODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		// Each target pair names a PricingElement column first and the matching RATEPLAN_SERVICE
		// key column second, so the collection holds every pricing element whose four codes equal
		// this row's key; being read-only, the collection is loaded but never written back.
		OneToManyMapping onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_pricingElements");
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingElement.class));
		onetomanymapping.addTargetForeignKeyFieldName( "TMCODE", "TMCODE");
		onetomanymapping.addTargetForeignKeyFieldName( "SPCODE", "SPCODE");
		onetomanymapping.addTargetForeignKeyFieldName( "SNCODE", "SNCODE");
		onetomanymapping.addTargetForeignKeyFieldName( "VSCODE", "VSCODE");
		onetomanymapping.readOnly(); 
		d.addMapping(onetomanymapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_subscriptionGLDiscount");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		// The _DISC columns give a second set of GL and job cost links, one each for subscription,
		// access and usage, built like the earlier ones.
		oneToOneMapping.addForeignKeyFieldName( "SUBGLCODE_DISC", "GLACODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_accessGLDiscount");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		oneToOneMapping.addForeignKeyFieldName( "ACCGLCODE_DISC", "GLACODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_usageGLDiscount");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		oneToOneMapping.addForeignKeyFieldName( "USGGLCODE_DISC", "GLACODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_subscriptionGLCommit");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		// The _MINCOM columns form a third set of GL and job cost links in the same shape.
		oneToOneMapping.addForeignKeyFieldName( "SUBGLCODE_MINCOM", "GLACODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_accessGLCommit");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		oneToOneMapping.addForeignKeyFieldName( "ACCGLCODE_MINCOM", "GLACODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_usageGLCommit");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		oneToOneMapping.addForeignKeyFieldName( "USGGLCODE_MINCOM", "GLACODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
						
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_subscriptionJobCostDiscount");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.addForeignKeyFieldName( "SUBJCID_DISC", "JOBCOST_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_accessJobCostDiscount");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.addForeignKeyFieldName( "ACCJCID_DISC", "JOBCOST_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_usageJobCostDiscount");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.addForeignKeyFieldName( "USGJCID_DISC", "JOBCOST_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
						
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_subscriptionJobCostCommit");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.addForeignKeyFieldName( "SUBJCID_MINCOM", "JOBCOST_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
						
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_bopMode");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BOPMode.class));
		// Only the source column is given, so EclipseLink joins it to the primary key of the
		// BOPMode descriptor.
		oneToOneMapping.setForeignKeyFieldName( "BOP_MODE_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_accessJobCostCommit");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.addForeignKeyFieldName( "ACCJCID_MINCOM", "JOBCOST_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_usageJobCostCommit");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.addForeignKeyFieldName( "USGJCID_MINCOM", "JOBCOST_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping); 
		
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_deposit");
		directToFieldMapping.setFieldName("DEPOSIT");
		// When DEPOSIT is NULL the attribute receives NullConversion's placeholder for double
		// instead of null, which a primitive field could not hold.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_intervalType");
		directToFieldMapping.setFieldName("INTERVAL_TYPE");
		// INTERVAL_TYPE and the other hand-built mappings below follow the same pattern:
		// placeholder on NULL, read-only.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_interval");
		directToFieldMapping.setFieldName("INTERVAL");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_defPaymentCondOneTimeRec");
		directToFieldMapping.setFieldName("DEF_PAYMENT_COND_ONETIME_REC");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		// No null value is set here, so a NULL CHARGING_SCHEDULE column is passed to the attribute
		// as null.
		directToFieldMapping.setAttributeName("_chargingSchedule");
		directToFieldMapping.setFieldName("CHARGING_SCHEDULE");
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ovwPeriodType");
		directToFieldMapping.setFieldName("OVW_PERIOD_TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ovwPeriodLength");
		directToFieldMapping.setFieldName("OVW_PERIOD_LENGTH");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		// This is the only hand-built direct mapping without readOnly, so INITIAL_CREDIT is
		// written on insert and update; an attribute equal to the double placeholder is written
		// back as NULL.
		directToFieldMapping.setAttributeName("_initialCredit");
		directToFieldMapping.setFieldName("INITIAL_CREDIT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_accountId");
		directToFieldMapping.setFieldName("ACCOUNT_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);	
		
		directToFieldMapping = new DirectToFieldMapping();		
		directToFieldMapping.setAttributeName("_offerId");
		directToFieldMapping.setFieldName("OFFER_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);	
		
		oneToOneMapping = new OneToOneMapping();		
		oneToOneMapping.setAttributeName("_pamConfig");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PamConfiguration.class));
		// Like BOP_MODE_ID, the PAM configuration links name only the source column and join to
		// the PamConfiguration primary key.
		oneToOneMapping.setForeignKeyFieldName( "PAM_CONFIG_ID_MAIN");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();		
		oneToOneMapping.setAttributeName("_pamConfigRecCharge");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PamConfiguration.class));
		oneToOneMapping.setForeignKeyFieldName( "PAM_CONFIG_ID_REC_CHARGE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		// The descriptor is returned unregistered; this method does not add it to a session.
		return d;
	}

	/**
	 * Converts between the integer CAAS version date and the database timestamp.
	 */
	protected static class IntVersionDateConverter implements Converter {
		/**
		 * Needed because EclipseLink converters are serializable with their mappings.
		 */
		private static final long serialVersionUID = 1L;

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.persistence.mappings.converters.Converter#convertObjectValueToDataValue(java.lang.Object, org.eclipse.persistence.sessions.Session)
		 */
		public Object convertObjectValueToDataValue(Object pObjectValue, Session pSession) {
			if (pObjectValue != null) {
				// The int version date is turned into epoch milliseconds by CAASDateConverter and
				// wrapped as a Timestamp for the column; a null object value is written as a NULL
				// column.
				long lMilliSeconds = CAASDateConverter.toMilliSeconds((Integer) pObjectValue);
				return new Timestamp( lMilliSeconds);
				
			}
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.persistence.mappings.converters.Converter#convertDataValueToObjectValue(java.lang.Object, org.eclipse.persistence.sessions.Session)
		 */
		public Object convertDataValueToObjectValue(Object pDataValue, Session pSession) {
			Integer lConvertedValue;
			if (pDataValue != null) {
				// The column value is cast to Date, which also covers a Timestamp, and converted
				// back to the integer form.
				lConvertedValue = CAASDateConverter.toCAASDate((Date) pDataValue);
			}
			else {
				// A NULL VSDATE becomes the integer placeholder rather than null, so the int
				// attribute can always be assigned.
				lConvertedValue = NullConversion.OBJECT_INT_NULL_VALUE;
			}
			return lConvertedValue;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.persistence.mappings.converters.Converter#initialize(org.eclipse.persistence.mappings.DatabaseMapping, org.eclipse.persistence.sessions.Session)
		 */
		public void initialize(DatabaseMapping pMapping, Session pSession) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.persistence.mappings.converters.Converter#isMutable()
		 */
		public boolean isMutable() {
			// Returning false tells EclipseLink the converted values need not be copied for change
			// detection.
			return false;
		}
	}
}
