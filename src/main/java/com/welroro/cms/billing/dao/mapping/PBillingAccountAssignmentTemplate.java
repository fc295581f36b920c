/*
 * Builds the EclipseLink descriptor that maps the BillingAccountAssignmentTemplate domain class to
 * the BILL_ACC_ASSIGN_TEMPL table, keyed by BAA_TEMPL_ID. Besides the direct columns, it links
 * each template to business units through the join table BILL_ACC_ASSIGN_TEMPL_BUSUNIT. It also
 * links each template to its versions, whose descriptor PBillingAccountAssignmentTemplateVersion
 * builds.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplate;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PBillingAccountAssignmentTemplate extends PersistenceDefinitionBase {

	public static RelationalDescriptor descriptor() {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(BillingAccountAssignmentTemplate.class));
		KeyMapper.getInstance().registerClassMapping("BILLING_ACCOUNT_ASSIGNMENT_TEMPLATE", d.getJavaClass());
		d.setProperty("KEEP_SERVER_SESSION_CACHE", true);
		d.setTableName("BILL_ACC_ASSIGN_TEMPL");

		d.setPrimaryKeyFieldName("BAA_TEMPL_ID");
		d.addDirectMapping("_id", "BAA_TEMPL_ID");
		d.addDirectMapping("_baatCode", "BAAT_CODE");
		d.addDirectMapping("_description", "BAA_NAME");
		d.addDirectMapping("_status", "BAA_STATUS");

		d.setProperty("publicKey", "_baatCode");
		ManyToManyMapping manyToMany = new ManyToManyMapping();
		manyToMany.setAttributeName("_restrictedBusinessUnits");
		manyToMany.setReferenceClass(AbstractDomainObject.lookupClass(BusinessUnit.class));

		manyToMany.setRelationTableName("BILL_ACC_ASSIGN_TEMPL_BUSUNIT");
		// Join rows are matched to the template by BAA_TEMPL_ID and to BUSINESS_UNIT by
		// BUSINESS_UNIT_ID. Each pair of qualified names joins a relation column to the column it
		// references.
		manyToMany.addSourceRelationKeyFieldName("BILL_ACC_ASSIGN_TEMPL_BUSUNIT.BAA_TEMPL_ID",
				"BILL_ACC_ASSIGN_TEMPL.BAA_TEMPL_ID");
		manyToMany.addTargetRelationKeyFieldName("BILL_ACC_ASSIGN_TEMPL_BUSUNIT.BUSINESS_UNIT_ID",
				"BUSINESS_UNIT.BUSINESS_UNIT_ID");

		d.addMapping(manyToMany);

		OneToManyMapping oneToMany = new OneToManyMapping();
		oneToMany.setAttributeName("_versions");
		oneToMany.setReferenceClass(AbstractDomainObject.lookupClass(BillingAccountAssignmentTemplateVersion.class));
		// Versions point back through their own BAA_TEMPL_ID. readOnly means EclipseLink does not
		// write version rows through this collection, so versions must be stored through their own
		// descriptor. Descending ordering on _version puts the highest version first: versions 1,
		// 2, 3 load as 3, 2, 1.
		oneToMany.addTargetForeignKeyFieldName("BAA_TEMPL_ID", "BAA_TEMPL_ID");
		oneToMany.readOnly();
		oneToMany.addDescendingOrdering("_version");
		d.addMapping(oneToMany);
		return d;
	}
}
