/*
 * Maps PaymentMethod onto the PAYMENTTYPE_INT table, whose PAYMENT_ID is the key that
 * PPaymentCondition joins to. Many columns are Strings given a null object, so a NULL column still
 * loads as a value, and there are two timestamps. The configuration profile is stored in the same
 * row as an embedded aggregate. The standard marker is turned into a Boolean by a type converter.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethod;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethodConfigurationProfile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

/**
 * The persistence definition for the PaymentMethod class.
 * 
 */

public class PPaymentMethod extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
			+ "com/welroro/Accounting/PaymentConfiguration/bscs_core/persistence/PPaymentMethod.java, , "
			+ "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Return the descriptor for a payment method.
	 * 
	 * @return the corresponding descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor d = createRelationalDescriptor("PAYMENTTYPE_INT", PaymentMethod.class);

		// The primary key
		d.setPrimaryKeyFieldName("PAYMENT_ID");

		// Create the direct mappings for the payment method
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		// _code and _id set no null value, so a NULL in PAYMENTCODE or PAYMENT_ID is not replaced
		// by a null object.
		directToFieldMapping.setAttributeName("_code");
		directToFieldMapping.setFieldName("PAYMENTCODE");
		d.addMapping(directToFieldMapping);
		// publicKey names _code, the attribute filled from PAYMENTCODE just above.
		d.setProperty("publicKey", "_code");

		directToFieldMapping = new DirectToFieldMapping();
		// PAYMENT_ID is already named as the primary key above, so this mapping makes _id carry
		// the key value.
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("PAYMENT_ID");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_name");
		directToFieldMapping.setFieldName("PAYMENTNAME");
		// From here on, each String column gets the String null object: a NULL column is read as
		// that object, and the object is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modified");
		directToFieldMapping.setFieldName("PAYMENTMOD");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_authorizationNeeded");
		directToFieldMapping.setFieldName("PAYMENTAUTH");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_paymentInfoAvailable");
		directToFieldMapping.setFieldName("PAYMNT_INFO_AVL");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_paymentInfoRequired");
		directToFieldMapping.setFieldName("PAYMNT_INFO_REQ");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_paymentMethodUsage");
		directToFieldMapping.setFieldName("PAYMNT_FLOW");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_prepaymentDefault");
		directToFieldMapping.setFieldName("PREPAYMENT_DEF");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creationDate");
		directToFieldMapping.setFieldName("PAYMENTENTDATE");
		// Timestamp columns use the Timestamp null object in the same way, so a missing entry or
		// modification date does not load as null.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modificationDate");
		directToFieldMapping.setFieldName("PAYMENTMODDATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		AggregateObjectMapping aggregateMapping = new AggregateObjectMapping();
		aggregateMapping.setAttributeName("_paymentMethodConfigurationProfile");
		aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(PaymentMethodConfigurationProfile.class));
		// The profile's fields live in this same PAYMENTTYPE_INT row. With nulls disallowed, a row
		// whose profile columns are all NULL still gets a profile instance rather than a null
		// attribute.
		aggregateMapping.dontAllowNull();
		d.addMapping(aggregateMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_defaultPayment");
		directToFieldMapping.setFieldName("PAYMNT_DEF");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validationProvided");
		directToFieldMapping.setFieldName("ACCOUNT_VALIDATION");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		// 'X' marks a non-standard payment method; a null column counts as standard
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_isStandard");
		directToFieldMapping.setFieldName("CUSTOMER_PAYMENT_METHOD");
		// Worked through: a NULL column loads as TRUE through the null value, and 'X' loads as
		// FALSE through the converter. On write, FALSE becomes 'X', and TRUE, being the null
		// value, is written as NULL.
		directToFieldMapping.setNullValue(Boolean.TRUE);
		ObjectTypeConverter objectTypeConverter = new ObjectTypeConverter();
		objectTypeConverter.addConversionValue('X', Boolean.FALSE);
		directToFieldMapping.setConverter(objectTypeConverter);
		d.addMapping(directToFieldMapping);

		return d;
	}
}
