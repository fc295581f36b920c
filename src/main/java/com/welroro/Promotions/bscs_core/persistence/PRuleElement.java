/*
 * Builds the EclipseLink descriptor mapping RuleElement onto RULE_ELEMENT, keyed by the single
 * column RULE_ELEMENT_ID. descriptor() sets class, table and a full identity cache, then continues
 * on the descriptor returned by applyDefaultDescriptorOptions. It adds the id, four read-only
 * direct fields and three read-only collections. Each collection pulls rows from another table
 * whose RULE_ELEMENT_ID equals this element's id, linking an element to its mechanism elements,
 * its versions and the rule entries that use it.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.RuleElement;
import com.welroro.Promotions.bscs_core.RuleElementVersion;
import com.welroro.Promotions.bscs_core.RuleEntry;
import com.welroro.Promotions.bscs_core.RuleMechanismElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Implements the JPA properties of RuleElement
 */
public class PRuleElement extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PRuleElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/**
	 * Creates the JPA descriptor for RuleElement and returns it.
	 * 
	 * @return The JPA descriptor for RuleElement
	 * @throws ComponentException Exception while obtaining the JPA descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(RuleElement.class));
		d.setTableName("RULE_ELEMENT"); //$NON-NLS-1$
		d.useFullIdentityMap();
		// d is replaced by the returned descriptor, and all later key and mapping settings go onto
		// that instance.
		d = applyDefaultDescriptorOptions(d);
		// One key column here, unlike the composite keys of the version and entry tables that
		// refer to it.
		d.setPrimaryKeyFieldName("RULE_ELEMENT_ID"); //$NON-NLS-1$

		// Id
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("RULE_ELEMENT_ID"); //$NON-NLS-1$
		// A NULL RULE_ELEMENT_ID reads as the null value NullConversion gives for long, and that
		// value is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// templateId
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_templateId"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("RULE_TEMPLATE_ID"); //$NON-NLS-1$
		// Read-only mappings like this one are filled on read but left out of insert and update
		// statements. Of the mappings added here, only _id is writable.
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// purposeApplicationId
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_purposeApplicationId"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("RULE_PURPOSE_CODE"); //$NON-NLS-1$
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// detailedDescription
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_detailedDescription"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("DESCRIPTION"); //$NON-NLS-1$
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// shortDescription
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortDescription"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("SHORT_DESCRIPTION"); //$NON-NLS-1$
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_mechanismElement");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(RuleMechanismElement.class));
		// The named column is on RULE_MECH_ELEMENT and is paired with this descriptor's single
		// key, so element 42 collects every mechanism row whose RULE_ELEMENT_ID is 42.
		oneToManyMapping.setTargetForeignKeyFieldName("RULE_ELEMENT_ID");
		oneToManyMapping.setIsReadOnly(true);
		d.addMapping(oneToManyMapping);

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_elementVersion");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(RuleElementVersion.class));
		// RULE_ELEMENT_VERSION is keyed by element id and version, so element 42 with versions 1
		// and 2 gets two entries here.
		oneToManyMapping.setTargetForeignKeyFieldName("RULE_ELEMENT_ID");
		oneToManyMapping.setIsReadOnly(true);
		d.addMapping(oneToManyMapping);

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_ruleEntry");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(RuleEntry.class));
		// The explicit target-to-source pair joins the same way as the two collections above.
		// Because the collection is read-only, adding to _ruleEntry writes no RULE_ENTRY rows.
		oneToManyMapping.addTargetForeignKeyFieldName("RULE_ELEMENT_ID", "RULE_ELEMENT_ID");
		oneToManyMapping.setIsReadOnly(true);
		d.addMapping(oneToManyMapping);

		return d;
	}
}
