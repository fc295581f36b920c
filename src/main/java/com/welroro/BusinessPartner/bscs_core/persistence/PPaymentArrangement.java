/*
 * Maps PaymentArrangement objects to the PAYMENT_ALL table and computes a per-customer sequence
 * number for new arrangements. descriptor() assembles the mapping step by step: default options, a
 * full identity map, optimistic locking on REC_VERSION, and PAYMENT_ID as primary key. It then
 * adds bank-detail columns with null substitutes, references to Country, CustomerOrgNode,
 * FinancialInstitution, PaymentMethod and Currency, an embedded PaymentTypeAuthorization, and two
 * collections joined on PAYMENT_ID whose queries refresh cached objects.
 * getNewPaymentArrangementID looks up the highest SEQ_ID stored for the arrangement's customer,
 * and SEQ_ID is the column behind the _id attribute.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.FinancialInstitution;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethod;
import com.welroro.Billing.bscs_core.BillingAccountPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.CustomerPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentTypeAuthorization;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

/**
 * Persistence class for Payment Arrangement
 * Defines Descriptors of Payment Arrangement
 * 
 */

public class PPaymentArrangement extends PersistenceDefinitionBase
{
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PPaymentArrangement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * All the mapping information is described in this method.
	 */

	public static RelationalDescriptor descriptor()	throws ComponentException
	{

		// Fetch descriptor
		RelationalDescriptor d = new RelationalDescriptor();
		// The descriptor is assembled by hand here rather than through createRelationalDescriptor.
		// That is why the table name, default options and identity map are each set explicitly in
		// the next steps.
		d.setJavaClass(AbstractDomainObject.lookupClass(PaymentArrangement.class));

		// set the table name
		d.setTableName("PAYMENT_ALL");

		// set the options
		d = applyDefaultDescriptorOptions(d);

		// set the option "FULL_IDENTITY_MAP"
		d.useFullIdentityMap();

		// set the option "REC_VERSION"
		d.useVersionLocking("REC_VERSION", false);
		// Passing false to useVersionLocking keeps the version value in the object rather than
		// only in the cache, which is why REC_VERSION must also be mapped to _recordVersion. Each
		// update then checks REC_VERSION in its WHERE clause and increments it, and it fails with
		// an optimistic lock error if another writer changed the row first.
		d.addDirectMapping("_recordVersion", "REC_VERSION");

		// set the PK
		d.addPrimaryKeyFieldName("PAYMENT_ID");
		// The identity of a row is PAYMENT_ID, held in _paymentId. The attribute named _id below
		// is not the primary key.
		d.addDirectMapping("_paymentId", "PAYMENT_ID");

		// set mappings
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		// _id carries SEQ_ID, the number that getNewPaymentArrangementID derives from the largest
		// SEQ_ID of the same customer. Its null substitute is the long null object, so a NULL
		// SEQ_ID reads as that value.
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("SEQ_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_accountOwner");
		directToFieldMapping.setFieldName("ACCOUNTOWNER");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_accountNo");
		directToFieldMapping.setFieldName("BANKACCNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bankCode");
		directToFieldMapping.setFieldName("BANKSUBACCOUNT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bankName");
		directToFieldMapping.setFieldName("BANKNAME");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bankZip");
		directToFieldMapping.setFieldName("BANKZIP");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bankCity");
		directToFieldMapping.setFieldName("BANKCITY");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bankStreet");
		directToFieldMapping.setFieldName("BANKSTREET");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bankState");
		directToFieldMapping.setFieldName("BANKSTATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bankCounty");
		directToFieldMapping.setFieldName("BANKCOUNTY");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bankStreetNo");
		directToFieldMapping.setFieldName("BANKSTREETNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		OneToOneMapping p = new OneToOneMapping();
		p.setAttributeName("_bankCountry");
		p.setReferenceClass(AbstractDomainObject.lookupClass(Country.class));
		// BANKCOUNTRY holds the key of a Country row, and _bankCountry is resolved from it.
		p.setForeignKeyFieldName("BANKCOUNTRY");
		d.addMapping(p);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validThruDate");
		directToFieldMapping.setFieldName("VALID_THRU_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ceilingAmount");
		directToFieldMapping.setFieldName("CEILINGAMT");
		// CEILINGAMT uses the double null object, so a missing ceiling amount reads as that value
		// rather than as Java null.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class)); 
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validFrom");
		directToFieldMapping.setFieldName("VALID_FROM");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_orderNo");
		directToFieldMapping.setFieldName("ORDERNUMBER");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_swiftcode");
		directToFieldMapping.setFieldName("SWIFTCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bankControlKey");
		directToFieldMapping.setFieldName("BANK_CONTROLKEY");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modified");
		directToFieldMapping.setFieldName("PMOD");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		p = new OneToOneMapping();
		p.setAttributeName("_customerOrgNode");
		p.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
		// CUSTOMER_ID backs three things: this reference, the _custId query key further down, and
		// the SQL in getNewPaymentArrangementID. Renaming the column therefore affects all three.
		p.setForeignKeyFieldName("CUSTOMER_ID");
		d.addMapping(p);
		
		p = new OneToOneMapping();
		p.setAttributeName("_financialInstitution");
		p.setReferenceClass(AbstractDomainObject.lookupClass(FinancialInstitution.class));
		p.setForeignKeyFieldName("BANK_ID");
		d.addMapping(p);
		
		p = new OneToOneMapping();
		p.setAttributeName("_paymentMethod");
		p.setReferenceClass(AbstractDomainObject.lookupClass(PaymentMethod.class));
		p.setForeignKeyFieldName("PAYMENT_TYPE");
		d.addMapping(p);
		
		p = new OneToOneMapping();
		p.setAttributeName("_currency");
		p.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		p.setForeignKeyFieldName("CURRENCY");
		d.addMapping(p);
		
		// Aggregation beetween Payment Arrangement and Payment Type Authorization
		AggregateObjectMapping aggregatePaymentTypeAuthorization = new AggregateObjectMapping();
		aggregatePaymentTypeAuthorization.setAttributeName("_paymentTypeAuthorization");
		aggregatePaymentTypeAuthorization.setReferenceClass(AbstractDomainObject.lookupClass(PaymentTypeAuthorization.class));
		// The PaymentTypeAuthorization columns are part of the PAYMENT_ALL row itself. With
		// dontAllowNull, EclipseLink builds an instance even when all of those columns are NULL,
		// and writing an arrangement whose aggregate is null raises an error.
		aggregatePaymentTypeAuthorization.dontAllowNull();
		d.addMapping(aggregatePaymentTypeAuthorization);

	    directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_userOfLastModification");
		directToFieldMapping.setFieldName("USERLASTMOD");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creationDate");
		directToFieldMapping.setFieldName("ENTDATE");
		// ENTDATE and MODDATE use the Timestamp null object, while VALID_FROM above uses the Date
		// null object.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modificationDate");
		directToFieldMapping.setFieldName("MODDATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
		d.addMapping(directToFieldMapping);

		// The query key lets queries filter on CUSTOMER_ID by the name _custId without joining
		// through _customerOrgNode.
		d.addDirectQueryKey("_custId", "CUSTOMER_ID");

		OneToManyMapping oneToMany = new OneToManyMapping();
		oneToMany.setAttributeName("_customerPaymentArrangement");
		oneToMany.setReferenceClass(AbstractDomainObject.lookupClass(CustomerPaymentArrangement.class));
		// The first argument is the column in the target table and the second is the key column of
		// PAYMENT_ALL. Rows of CustomerPaymentArrangement whose PAYMENT_ID equals this
		// arrangement's PAYMENT_ID form the collection.
		oneToMany.addTargetForeignKeyFieldName("PAYMENT_ID","PAYMENT_ID");
		// The selection query of a one-to-many mapping is a ReadAllQuery, so the cast holds.
		// Refreshing the identity map result makes every load of the collection re-read the rows
		// and overwrite cached objects, despite the full identity map.
		ReadQuery selectionQuery = oneToMany.getSelectionQuery();
		((ReadAllQuery)selectionQuery).refreshIdentityMapResult();
		d.addMapping(oneToMany);
		
		oneToMany = new OneToManyMapping();
		oneToMany.setAttributeName("_billingAccountPaymentArrangement");
		oneToMany.setReferenceClass(AbstractDomainObject.lookupClass(BillingAccountPaymentArrangement.class));
		oneToMany.addTargetForeignKeyFieldName("PAYMENT_ID","PAYMENT_ID");
		// Billing account arrangements are joined and refreshed the same way as the customer
		// arrangements above.
		selectionQuery = oneToMany.getSelectionQuery();
		((ReadAllQuery)selectionQuery).refreshIdentityMapResult();
		d.addMapping(oneToMany);

		return d;
	}
	
	// returns the next sequence id of a payment arrangement within its customer
	public static long getNewPaymentArrangementID(PaymentArrangementI pPaymentArrangement) 
			throws ComponentException, ValidationException {
		
	    // A null argument raises IllegalArgumentException, not one of the declared checked
	    // exceptions.
	    if (pPaymentArrangement == null)
	        throw new IllegalArgumentException("Payment arrangement is mandatory!");
	    
		OrgNodeI associatedOrgNode = pPaymentArrangement.getCustomerOrgNodeI(); 		
		// The arrangement must already carry its customer org node, because getIDI() is called on
		// it directly and its id becomes the anchor value.
		long customerId = associatedOrgNode.getIDI();
		
   	    // determine next ID
		String vSQLstatement = "select NVL(MAX(SEQ_ID),0) MSN_PAYMENT from PAYMENT_ALL where CUSTOMER_ID=#ANCHOR";
   	
   	    // The statement yields the highest SEQ_ID stored for the customer, or 0 via NVL when the
   	    // customer has none. For example, rows with SEQ_ID 1 and 3 give 3. customerId is passed as
   	    // the anchor matching #ANCHOR, and the returned value comes from FWPrimaryKeyFactory.
   	    return FWPrimaryKeyFactory.instance()
   	                              .getNewSequenceByAnchorQuery(vSQLstatement, customerId);
	}
}
