/*
 * Builds an EclipseLink descriptor that stores PaymentAttitude as an aggregate inside the row of
 * the object that owns it, mapping its two attributes onto CUSTOMER_ALL columns. Each call to
 * descriptor() creates and returns a new descriptor.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.PaymentAttitude;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PPaymentAttitude extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PPaymentAttitude.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PaymentAttitude.class));
		d.descriptorIsAggregate();
		// The descriptor returned by the default options replaces d, so every mapping below is
		// added to that returned object, after the Java class and aggregate flag have been set.
		d = applyDefaultDescriptorOptions(d);

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_settlesPerMonth");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.SETTLES_P_MONTH");
		// setNullValue makes a NULL column load as the value NullConversion gives for the
		// attribute's type, and makes an attribute equal to that value be written as NULL; the
		// bounced-payment count below uses the int variant.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_noOfBouncedPayments");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CASHRETOUR");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);

		return d;
	}
}
