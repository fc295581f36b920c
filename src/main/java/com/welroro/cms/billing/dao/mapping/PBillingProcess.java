/*
 * Maps BillingProcess onto BCH_PROCESS, keyed by BILLSEQNO, and uses the same column to link each
 * process to its BillingProcessInformation.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.BillingProcess;
import com.welroro.cms.billing.domain.BillingProcessInformation;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PBillingProcess extends PersistenceDefinitionBase {
	@SuppressWarnings("unchecked")
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor descriptor = createRelationalDescriptorWithLock("BCH_PROCESS", BillingProcess.class);

		descriptor.addPrimaryKeyFieldName("BILLSEQNO");
		// BILLSEQNO is the key and the foreign key at once. PBillingProcessInformation maps its
		// own reference back over the same column as read-only.
		descriptor.addMapping(createOneToOneMapping("_billingProcessInformation", "BILLSEQNO", BillingProcessInformation.class));
		descriptor.addMapping(createDirectToFieldMapping("_status", "STATUS", char.class));
		descriptor.addMapping(createDirectToFieldMapping("_startTime", "START_TIME", Date.class));
		// STOPIND goes through getYNToBooleanConverter into _stop. _status is mapped as a single
		// char, and START_TIME is mapped as a Date.
		descriptor.addMapping(createDirectToFieldMapping("_stop", "STOPIND", getYNToBooleanConverter()));

		return descriptor;
	}

}
