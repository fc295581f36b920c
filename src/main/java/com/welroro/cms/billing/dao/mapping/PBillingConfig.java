/*
 * Maps BillingConfig onto the BILLING_CONFIG table with the WithLock descriptor helper, giving one
 * object per configuration row keyed by BILLING_CONFIG_ID.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.BillingConfig;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PBillingConfig extends PersistenceDefinitionBase {
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor descriptor = createRelationalDescriptorWithLock("BILLING_CONFIG", BillingConfig.class);
		descriptor.addPrimaryKeyFieldName("BILLING_CONFIG_ID");

		descriptor.addDirectMapping("_id", "BILLING_CONFIG_ID");
		descriptor.addDirectMapping("_type", "BILLING_CONFIG_TYPE");
		descriptor.addDirectMapping("_name", "PARAM_NAME");

		// The parameter name, not the numeric id, is recorded as the publicKey property. Attribute
		// names differ from their columns here, for example _value reads PARAMETER.
		descriptor.setProperty("publicKey", "_name");

		descriptor.addDirectMapping("_value", "PARAMETER");
		descriptor.addDirectMapping("_description", "PARAM_DESC");

		return descriptor;
	}
}
