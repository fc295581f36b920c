/*
 * Defines the EclipseLink aggregate descriptor for SMSAddress, mapping its single attribute _smsNo
 * onto the unqualified column CCSMSNO in the row of the object that embeds it.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.SMSAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PSMSAddress extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PSMSAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(SMSAddress.class));
		d.descriptorIsAggregate();
		// The descriptor returned by the default options replaces d, so the mapping below is added
		// to whichever object that call returns.
		d = applyDefaultDescriptorOptions(d);

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_smsNo");
		directToFieldMapping.setFieldName("CCSMSNO");
		// A NULL CCSMSNO loads as the String null object from NullConversion, and an attribute
		// holding that object is written as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		return d;
	}
}
