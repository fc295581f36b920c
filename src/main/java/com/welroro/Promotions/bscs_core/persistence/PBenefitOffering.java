/*
 * Builds the EclipseLink descriptor that maps BenefitOffering objects to the BENEFITS table, keyed
 * by BENEFIT_ID, with SHDES as its public key column. The offering's items come back as a
 * one-to-many collection joined on BENEFIT_ID. PBenefitOfferingItem maps that same column back to
 * the offering, so the two descriptors must agree on it.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.BenefitOffering;
import com.welroro.Promotions.bscs_core.BenefitOfferingItem;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PBenefitOffering extends PersistenceDefinitionBase {
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = createRelationalDescriptor("BENEFITS", BenefitOffering.class);

		descriptor.setPrimaryKeyFieldName("BENEFIT_ID");

		createPublicKeyDirectMapping(descriptor, "_shortDescription", "SHDES");

		descriptor.addDirectMapping("_id", "BENEFIT_ID");
		descriptor.addDirectMapping("_description", "DESCRIPTION");
		descriptor.addDirectMapping("_startDate", "START_DATE");
		descriptor.addDirectMapping("_endDate", "END_DATE");
		descriptor.addDirectMapping("_duration", "DURATION");
		descriptor.addDirectMapping("_durationType", "DURATION_TYPE");
		// Both indicator columns pass through the shared converter, so the attributes hold Boolean
		// objects rather than the raw column values.
		descriptor.addMapping(createDirectToFieldMapping("_applyToFixedInd", "APPLY_TO_FIXED_IND", Boolean.class,
				getXToBooleanConverter()));
		descriptor.addMapping(createDirectToFieldMapping("_allowReassignmentInd", "ALLOW_REASSIGNMENT_IND",
				Boolean.class, getXToBooleanConverter()));
		descriptor.addDirectMapping("_notificationExpiration", "NOTIFICATION_EXPIRATION");

		descriptor.addMapping(createOneToManyMapping("_benefitOfferingItems", "BENEFIT_ID", BenefitOfferingItem.class));

		// The class is registered under BENEFIT_OFFERING as a side effect of building the
		// descriptor, so that key exists only after descriptor() has run.
		KeyMapper.getInstance().registerClassMapping("BENEFIT_OFFERING", BenefitOffering.class);

		return descriptor;
	}
}
