/*
 * Builds the EclipseLink descriptor mapping RuleMechanismElement onto RULE_MECH_ELEMENT, starting
 * from createRelationalDescriptor instead of setting class and table by hand. The key has three
 * columns: element id, template position, and the EVAL_OR_APPL value held in _mechanismType.
 * Besides the key fields, it reads the mechanism id and, through that id, the PromotionMechanism,
 * both read-only. RuleElement's _mechanismElement collection loads these rows by RULE_ELEMENT_ID.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PromotionMechanism;
import com.welroro.Promotions.bscs_core.RuleMechanismElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Implements the JPA properties of RuleMechanismElement
 */
public class PRuleMechanismElement extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PRuleMechanismElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/**
	 * Creates the JPA descriptor for RuleMechanismElement and returns it.
	 * 
	 * @return The JPA descriptor for RuleMechanismElement
	 * @throws ComponentException Exception while obtaining the JPA descriptor.
	 */
	@SuppressWarnings("nls")
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = createRelationalDescriptor("RULE_MECH_ELEMENT", RuleMechanismElement.class);
		d.addPrimaryKeyFieldName("RULE_ELEMENT_ID");
		// Element 42 at position 1 can hold one row for each distinct EVAL_OR_APPL value, since
		// all three columns together identify a row.
		d.addPrimaryKeyFieldName("TEMPLATE_POSITION");
		d.addPrimaryKeyFieldName("EVAL_OR_APPL");

		// ruleElementId
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		// The three key mappings set no null value, unlike _mechanismId below, so no NULL
		// conversion applies to them.
		directToFieldMapping.setAttributeName("_id"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("RULE_ELEMENT_ID"); //$NON-NLS-1$
		d.addMapping(directToFieldMapping);

		// templatePosition
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_templatePosition"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("TEMPLATE_POSITION"); //$NON-NLS-1$
		d.addMapping(directToFieldMapping);

		// evalOrAppliedField
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_mechanismType"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("EVAL_OR_APPL"); //$NON-NLS-1$
		d.addMapping(directToFieldMapping);

		// mechanismId
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_mechanismId"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("RULE_MECH_ID"); //$NON-NLS-1$
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// promotionMechanism
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_promotionMechanism"); //$NON-NLS-1$
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionMechanism.class));
		// The key sits on the target side: PromotionMechanism's MECH_ID is matched to this row's
		// RULE_MECH_ID, so RULE_MECH_ID 9 loads the mechanism with MECH_ID 9. Being read-only,
		// changing the reference leaves RULE_MECH_ID unwritten, as its own mapping above does.
		oneToOneMapping.addTargetForeignKeyFieldName("MECH_ID", "RULE_MECH_ID");
		oneToOneMapping.setIsReadOnly(true);
		d.addMapping(oneToOneMapping);
		return d;
	}
}
