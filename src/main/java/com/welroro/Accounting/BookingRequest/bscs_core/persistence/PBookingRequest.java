/*
 * Builds the EclipseLink descriptor that maps BookingRequest onto the FEES table and serves as the
 * root of a mapping hierarchy. Subclass descriptors name this class, or a descendant of it, as
 * their parent and narrow their reads by FEE_CLASS. The single static descriptor() call creates
 * the descriptor and sets the table, the two-column key, caching and optimistic locking. It then
 * passes the descriptor through the shared default options and adds direct column mappings,
 * one-to-one links to reference data, and read-only copies of key columns. Several columns are
 * reached by more than one mapping, so the writable and read-only settings must stay consistent
 * with each other.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.persistence;

import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequest;
import com.welroro.Accounting.bscs_core.GeneralLedgerAccount;
import com.welroro.Accounting.bscs_core.JobCost;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Pricing.bscs_core.PricingElementCategory;
import com.welroro.Product.bscs_core.ChargeableEvent;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence definition for the class BookingRequest.
 * <p>
 * 
 * @stereotype PersistenceDefinition
 */
public class PBookingRequest extends PersistenceDefinitionBase {
	/** @(#) string extracted by the what command */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/persistence/PBookingRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * * add all mappings to the descriptor, including direct ( simple field ),
	 * one-to-one ( single attribut ), one-to-many ( collection attribute ).
	 * Additionally a descriptor can contain more than one descriptor query
	 * manager. @return the configured descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d;
		DirectToFieldMapping directToFieldMapping;
		OneToOneMapping oneToOneMapping;
		
		d = new RelationalDescriptor();
		
		// The mapped class is resolved through lookupClass, and every reference class below is
		// resolved the same way.
		d.setJavaClass(AbstractDomainObject.lookupClass(BookingRequest.class));
		d.setTableName("FEES");
		// A full identity map keeps every BookingRequest that has been read in the session cache
		// without eviction, so reading the same key again yields the same instance.
		d.useFullIdentityMap();
		// With the second argument false, the lock version is held in the object rather than only
		// in the cache, which is why REC_VERSION is also mapped to _recordVersion further down.
		d.useVersionLocking("REC_VERSION", false);
		// The key is the pair CUSTOMER_ID and SEQNO; for example, customer 100 with SEQNO 1 and
		// customer 100 with SEQNO 2 are two rows and two cached objects.
		d.addPrimaryKeyFieldName("CUSTOMER_ID");
		d.addPrimaryKeyFieldName("SEQNO");
		
        // The helper returns the descriptor to use from here on, so the result is reassigned, and
        // every mapping below is added to that returned descriptor.
        d = applyDefaultDescriptorOptions(d);
		
		// query keys
		d.addDirectQueryKey("CustomerId", "CUSTOMER_ID");
		
		
		// inheritance definition
		InheritancePolicy policy;
		
		policy = d.getDescriptorInheritancePolicy();
		// EclipseLink calls the static determineClass method of the mapped class with each fetched
		// row to decide which class to build. No class indicator field is set, so that method
		// alone picks the subclass when reading through this root.
		policy.setClassExtractionMethodName("determineClass");
		
		// audit fields
		d.addDirectMapping("_recordVersion", "REC_VERSION");
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_payerCustomerId");
		directToFieldMapping.setFieldName("PAYER_CUSTOMER_ID");
		// A NULL PAYER_CUSTOMER_ID is read as the null object that NullConversion gives for long,
		// and an attribute equal to that object is written back as NULL; the same rule holds for
		// every mapping below that sets a null value.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_sequenceNumber");
		// SEQNO is both a key column and the column of _sequenceNumber, so this mapping supplies
		// the second key part on insert.
		directToFieldMapping.setFieldName("SEQNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_feeType");
		directToFieldMapping.setFieldName("FEE_TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		// basic class type attributes
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_amount");
		directToFieldMapping.setFieldName("AMOUNT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_entryDate");
		directToFieldMapping.setFieldName("ENTDATE");
		// Date columns use the shared DATE_NULL_VALUE constant instead of a per-type null object.
		directToFieldMapping.setNullValue(NullConversion.DATE_NULL_VALUE);
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_validFromDate");
		directToFieldMapping.setFieldName("VALID_FROM");
		directToFieldMapping.setNullValue(NullConversion.DATE_NULL_VALUE);
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_numberOfPeriods");
		directToFieldMapping.setFieldName("PERIOD");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_initialNumberOfPeriods");
		directToFieldMapping.setFieldName("PERIOD_INITIAL");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_numberOfChargedPeriods");
		directToFieldMapping.setFieldName("PERIOD_CHARGED");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_endDatePeriod");
		directToFieldMapping.setFieldName("PERIOD_END_DATE");
		directToFieldMapping.setNullValue(NullConversion.DATE_NULL_VALUE);
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_firstPeriodProrate");
		directToFieldMapping.setFieldName("PERIOD_PRORATE");
		// The converter from the base class translates the stored PERIOD_PRORATE value to the
		// Boolean attribute and back, and NULL maps to the Boolean null object.
		directToFieldMapping.setConverter( getXToBooleanConverter() );
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_remark");
		directToFieldMapping.setFieldName("REMARK");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_userName");
		directToFieldMapping.setFieldName("USERNAME");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		
		directToFieldMapping.setAttributeName("_billFormat");
		directToFieldMapping.setFieldName("BILL_FMT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		// one-to-one associations
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_accountOwner");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
		// CUSTOMER_ID is both the first key column and the foreign key to CustomerOrgNode, so the
		// object set in _accountOwner determines the customer part of the key.
		oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
		d.addMapping(oneToOneMapping);
		
		
		
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_generalLedgerAccount");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		// Three separate links to GeneralLedgerAccount run through GLCODE, GLCODE_MINCOM and
		// GLCODE_DISC, each resolved on its own; JobCost is linked the same way three times below.
		oneToOneMapping.setForeignKeyFieldName("GLCODE");
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_generalLedgerAccountMinCom");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		oneToOneMapping.setForeignKeyFieldName("GLCODE_MINCOM");
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_generalLedgerAccountDisc");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));
		oneToOneMapping.setForeignKeyFieldName("GLCODE_DISC");
		d.addMapping(oneToOneMapping);
		
		
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_pricingElementCategory");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingElementCategory.class));
		// Each pair names a FEES column and the same-named column of the PricingElementCategory
		// table, so the link is found by matching all three columns together.
		oneToOneMapping.addForeignKeyFieldName("SERVCAT_CODE", "SERVCAT_CODE");
		oneToOneMapping.addForeignKeyFieldName("SERV_CODE", "SERV_CODE");
		oneToOneMapping.addForeignKeyFieldName("SERV_TYPE", "SERV_TYPE");
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_productElement");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElement.class));
		// This four-column foreign key writes TMCODE, SPCODE, SNCODE and VSCODE, which is why the
		// direct mappings of these columns further down are read-only.
		oneToOneMapping.addForeignKeyFieldName("TMCODE", "TMCODE");
		oneToOneMapping.addForeignKeyFieldName("SPCODE", "SPCODE");
		oneToOneMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
		oneToOneMapping.addForeignKeyFieldName("VSCODE", "VSCODE");
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_chargeableEvent");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ChargeableEvent.class));
		oneToOneMapping.setForeignKeyFieldName("EVCODE");
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_currency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		oneToOneMapping.setForeignKeyFieldName("CURRENCY");
		d.addMapping(oneToOneMapping);
	
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_jobCost");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.setForeignKeyFieldName("JOBCOST");
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_jobCostDisc");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.setForeignKeyFieldName("JOBCOST_ID_DISC");
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		
		oneToOneMapping.setAttributeName("_jobCostMinCom");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JobCost.class));
		oneToOneMapping.setForeignKeyFieldName("JOBCOST_ID_MINCOM");
		d.addMapping(oneToOneMapping);
		
		// fee class mapping needed to distinguish the inheritance tree
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_feeClass");
		directToFieldMapping.setFieldName("FEE_CLASS");
		// No null value is set here, so a NULL FEE_CLASS is not replaced. Subclass descriptors
		// filter on this column (2 or 5), so the stored value decides which subclass query returns
		// a row.
		d.addMapping(directToFieldMapping);
		
		// read-only copies of the product element key fields
			// composite product template id
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_compositeProductID");
		directToFieldMapping.setFieldName("TMCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		// readOnly keeps this mapping out of inserts and updates; TMCODE is written only through
		// _productElement, and this attribute mirrors the stored value.
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
			// simple product template id
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_simpleProductTemplateID");
		// Same read-only copy for SPCODE; the value changes only when _productElement changes.
		directToFieldMapping.setFieldName("SPCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_productElementTemplateID");
		// Read-only copy of SNCODE, written through _productElement.
		directToFieldMapping.setFieldName("SNCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_versionCode");
		// Read-only copy of VSCODE, the fourth column of the product element key.
		directToFieldMapping.setFieldName("VSCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
	
        // ContractId is a query name for CO_ID; the column itself is written through
        // _customerContract just below.
        d.addDirectQueryKey("ContractId", "CO_ID");
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_grossAmount");
        directToFieldMapping.setFieldName("AMOUNT_GROSS");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
        d.addMapping(directToFieldMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_customerContract");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
        d.addMapping(oneToOneMapping);
        
        // The base-class helper builds a direct mapping from the attribute name, column and type
        // in a single call.
        d.addMapping(createDirectToFieldMapping("_groupId", "GROUP_ID", long.class));

        // Unlike the other columns, this one is qualified with the FEES table name.
        d.addMapping(createDirectToFieldMapping("_originalPeriod", "FEES.ORIGINAL_PERIOD", int.class));

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_billing_account");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BillingAccount.class));
        // BillingAccount is linked through BILLING_ACCOUNT_ID, independently of the customer and
        // contract links.
        oneToOneMapping.setForeignKeyFieldName("BILLING_ACCOUNT_ID");
        d.addMapping(oneToOneMapping);       
        
        // The final link, to ProvisioningRequest through REQUEST_ID, uses the base-class helper
        // for one-to-one mappings.
        d.addMapping(createOneToOneMapping("_feesRequest", "REQUEST_ID", ProvisioningRequest.class));

		// Each call builds and returns a new descriptor; nothing is kept in this class.
		return d;
	}
}
