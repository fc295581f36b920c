/*
 * Maps BenefitOfferingItem objects to BENEFIT_ITEM, keyed by BENEFIT_ITEM_ID. Each item links back
 * to its owning offering through BENEFIT_ID and can also point at another item in the same table.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.BenefitOffering;
import com.welroro.Promotions.bscs_core.BenefitOfferingItem;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PBenefitOfferingItem extends PersistenceDefinitionBase {
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor descriptor = createRelationalDescriptor("BENEFIT_ITEM", BenefitOfferingItem.class);

		descriptor.setPrimaryKeyFieldName("BENEFIT_ITEM_ID");

		descriptor.addDirectMapping("_id", "BENEFIT_ITEM_ID");

		descriptor.addMapping(createOneToOneMapping("_benefitOffering", "BENEFIT_ID", BenefitOffering.class));

		descriptor.addDirectMapping("_itemCode", "ITEM_CODE");
		descriptor.addDirectMapping("_itemValue", "ITEM_VALUE");

		// Self-reference: BENEFIT_ITEM_REF in this row holds the BENEFIT_ITEM_ID of the referenced
		// item, which is another row of BENEFIT_ITEM.
		descriptor.addMapping(createOneToOneMapping("_benefitItemReference", "BENEFIT_ITEM_REF", "BENEFIT_ITEM_ID",
				BenefitOfferingItem.class));

		return descriptor;
	}
}
