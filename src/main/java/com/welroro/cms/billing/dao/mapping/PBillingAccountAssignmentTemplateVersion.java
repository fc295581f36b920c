/*
 * Builds the descriptor for one version of a billing account assignment template, stored in
 * BILL_ACC_ASSIGN_TEMPL_VERSION under the pair (BAA_TEMPL_ID, BAA_TEMPL_VERSION). It sits between
 * the template and its rules: it refers up to the template by id and holds that version's rules as
 * an ordered list.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplate;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PBillingAccountAssignmentTemplateVersion extends PersistenceDefinitionBase {

	public static RelationalDescriptor descriptor() {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(BillingAccountAssignmentTemplateVersion.class));
		d.setProperty("KEEP_SERVER_SESSION_CACHE", true);
		d.setTableName("BILL_ACC_ASSIGN_TEMPL_VERSION");

		d.setPrimaryKeyFieldName("BAA_TEMPL_ID");
		d.addPrimaryKeyFieldName("BAA_TEMPL_VERSION");

		// BAA_TEMPL_ID serves both as a key column and as the foreign key to the template, so the
		// reference and the identity share one value.
		d.addMapping(createOneToOneMapping("_billingAccountAssignmentTemplate", "BAA_TEMPL_ID",
				AbstractDomainObject.lookupClass(BillingAccountAssignmentTemplate.class)));

		d.addDirectMapping("_version", "BAA_TEMPL_VERSION");
		d.addDirectMapping("_validFrom", "VALID_FROM");

		OneToManyMapping oneToMany = new OneToManyMapping();
		oneToMany.setAttributeName("_rules");
		oneToMany.setReferenceClass(AbstractDomainObject.lookupClass(BillingAccountAssignmentTemplateRule.class));
		// Rules are matched on both key columns, so a version gets only its own rules and not
		// those of other versions of the same template. Ascending priority turns priorities 3, 1,
		// 2 into the order 1, 2, 3.
		oneToMany.addTargetForeignKeyFieldName("BAA_TEMPL_ID", "BAA_TEMPL_ID");
		oneToMany.addTargetForeignKeyFieldName("BAA_TEMPL_VERSION", "BAA_TEMPL_VERSION");
		oneToMany.addAscendingOrdering("_priority");
		d.addMapping(oneToMany);
		return d;
	}
}
