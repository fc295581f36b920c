/*
 * Defines the EclipseLink aggregate descriptor for PaymentTypeAuthorization, mapping its six
 * attributes to AUTH_* columns in the row of the object that embeds it. Each mapping follows one
 * pattern: create a DirectToFieldMapping, name the attribute and the column, set a type-specific
 * null value, then add it to the descriptor. Field names here carry no table prefix.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.PaymentTypeAuthorization;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PPaymentTypeAuthorization extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PPaymentTypeAuthorization.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PaymentTypeAuthorization.class));
		// As an aggregate the descriptor has no table or primary key of its own; its fields are
		// stored in the row of the object that embeds it.
		d.descriptorIsAggregate();
		d = applyDefaultDescriptorOptions(d);

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ok");
		directToFieldMapping.setFieldName("AUTH_OK");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_code");
		directToFieldMapping.setFieldName("AUTH_NO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_credit");
		directToFieldMapping.setFieldName("AUTH_CREDIT");
		// _credit uses the double null object, while the text columns use the String one, so a
		// NULL AUTH_CREDIT loads as that double value and that value is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_phoneNo");
		directToFieldMapping.setFieldName("AUTH_TN");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_remark");
		directToFieldMapping.setFieldName("AUTH_REMARK");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_dateOfAuthorization");
		directToFieldMapping.setFieldName("AUTH_DATE");
		// A NULL AUTH_DATE loads as the Timestamp null object from NullConversion, and an
		// attribute holding that object is stored as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		return d;
	}
}
