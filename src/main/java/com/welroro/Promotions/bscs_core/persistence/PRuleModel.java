/*
 * Builds the EclipseLink descriptor mapping RuleModel onto RULE_MODEL, keyed by RULE_MODEL_ID.
 * descriptor() maps the id and records the short-description attribute as the descriptor's
 * publicKey property. It then maps two read-only descriptions and adds two read-only associations:
 * rule entries with a matching RULE_MODEL_ID, and promotion packages linked through
 * RULE_MODEL_PACK. Of the mappings added here, only _id is writable.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PromotionPackage;
import com.welroro.Promotions.bscs_core.RuleEntry;
import com.welroro.Promotions.bscs_core.RuleModel;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Implements the JPA properties of RuleModel
 */
public class PRuleModel extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PRuleModel.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/**
	 * Creates the JPA descriptor for RuleModel and returns it.
	 * 
	 * @return The JPA descriptor for RuleModel
	 * @throws ComponentException Exception while obtaining the JPA descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(RuleModel.class));
		d.setTableName("RULE_MODEL"); //$NON-NLS-1$
		d.useFullIdentityMap();
		d = applyDefaultDescriptorOptions(d);
		d.setPrimaryKeyFieldName("RULE_MODEL_ID"); //$NON-NLS-1$

		// Id
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("RULE_MODEL_ID"); //$NON-NLS-1$
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// shortDescription (used for public key)
		d.setProperty("publicKey", "_shortDescription"); //$NON-NLS-1$

		// detailedDescription
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_detailedDescription"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("DESCRIPTION"); //$NON-NLS-1$
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.setIsReadOnly(true);
		d.addMapping(directToFieldMapping);

		// shortDescription
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortDescription"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("SHORT_DESCRIPTION"); //$NON-NLS-1$
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.setIsReadOnly(true);
		d.addMapping(directToFieldMapping);

		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_ruleEntry");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(RuleEntry.class));
		// Entries join on RULE_MODEL_ID, so model 5 with priorities 1, 2 and 3 yields three
		// RuleEntry objects. The column is written by PRuleEntry's _ruleModel mapping, not here.
		oneToManyMapping.addTargetForeignKeyFieldName("RULE_MODEL_ID", "RULE_MODEL_ID");
		oneToManyMapping.setIsReadOnly(true);
		d.addMapping(oneToManyMapping);

		ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
		manyToManyMapping.setAttributeName("_promotionPackage");
		manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionPackage.class));
		// Each RULE_MODEL_PACK row pairs a RULE_MODEL_ID with a RULE_PACK_ID, so two link rows for
		// model 5 give it two packages. Being read-only, changes to the collection insert or
		// delete no link rows.
		manyToManyMapping.setRelationTableName("RULE_MODEL_PACK");
		manyToManyMapping.setSourceRelationKeyFieldName("RULE_MODEL_ID");
		manyToManyMapping.setTargetRelationKeyFieldName("RULE_PACK_ID");
		manyToManyMapping.setIsReadOnly(true);
		d.addMapping(manyToManyMapping);
		return d;
	}
}
