/*
 * Builds the descriptor for BillingAccountAssignmentTemplateRule rows in
 * BILL_ACC_ASSIGN_TEMPL_RULE. A rule is identified by the template id, the version number and its
 * priority together, so one version can hold many rules as long as their priorities differ. The
 * rule refers back to its version through the same two columns that the version's _rules
 * collection uses as target foreign keys.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.Product.bscs_core.Service;
import com.welroro.UsageData.bscs_core.UsageType;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PBillingAccountAssignmentTemplateRule extends PersistenceDefinitionBase {

	public static RelationalDescriptor descriptor() {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(BillingAccountAssignmentTemplateRule.class));
		d.setProperty("KEEP_SERVER_SESSION_CACHE", true);
		d.setTableName("BILL_ACC_ASSIGN_TEMPL_RULE");

		// setPrimaryKeyFieldName starts the key with BAA_TEMPL_ID, and the two
		// addPrimaryKeyFieldName calls append to it, giving a three-column key.
		d.setPrimaryKeyFieldName("BAA_TEMPL_ID");
		d.addPrimaryKeyFieldName("BAA_TEMPL_VERSION");
		d.addPrimaryKeyFieldName("PRIORITY");

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_billingAccountAssignmentTemplateVersion");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BillingAccountAssignmentTemplateVersion.class));
		// Both columns are needed because a version's own key is the pair (BAA_TEMPL_ID,
		// BAA_TEMPL_VERSION). Mapping only the id would not select a single version.
		oneToOneMapping.addForeignKeyFieldName("BAA_TEMPL_ID", "BAA_TEMPL_ID");
		oneToOneMapping.addForeignKeyFieldName("BAA_TEMPL_VERSION", "BAA_TEMPL_VERSION");
		d.addMapping(oneToOneMapping);

		// PRIORITY is part of the key and is also mapped as _priority, the attribute that the
		// version's ascending ordering sorts rules by.
		d.addDirectMapping("_priority", "PRIORITY");

		d.addDirectMapping("_profileId", "PROFILE_ID");
		d.addDirectMapping("_chargeTypeId", "CHARGE_TYPE_ID");
		d.addDirectMapping("_complexConditionId", "COMPLEX_COND_ID");

		d.addMapping(createOneToOneMapping("_usageType", "USAGE_TYPE", AbstractDomainObject.lookupClass(UsageType.class)));
		d.addMapping(createOneToOneMapping("_service", "SNCODE", AbstractDomainObject.lookupClass(Service.class)));
		return d;
	}
}
