/*
 * Builds the EclipseLink descriptor mapping RuleEntry onto RULE_ENTRY, whose key is a rule model
 * id plus a priority number. descriptor() maps the priority directly and reaches RULE_MODEL_ID and
 * RULE_ELEMENT_ID only through one-to-one references to RuleModel and RuleElement. RuleModel and
 * RuleElement read their _ruleEntry collections from this table by those same columns.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.RuleElement;
import com.welroro.Promotions.bscs_core.RuleEntry;
import com.welroro.Promotions.bscs_core.RuleModel;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Implements the JPA properties of RuleEntry
 */
public class PRuleEntry extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PRuleEntry.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/**
	 * Creates the JPA descriptor for RuleEntry and returns it.
	 * 
	 * @return The JPA descriptor for RuleEntry
	 * @throws ComponentException Exception while obtaining the JPA descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(RuleEntry.class));
		d.setTableName("RULE_ENTRY"); //$NON-NLS-1$
		d.useFullIdentityMap();
		d = applyDefaultDescriptorOptions(d);
		// RULE_MODEL_ID has no direct mapping, so its key value comes from the _ruleModel foreign
		// key below. Model 5 with priorities 1 and 2 gives two distinct entries.
		d.addPrimaryKeyFieldName("RULE_MODEL_ID"); //$NON-NLS-1$
		d.addPrimaryKeyFieldName("PRIORITY_NUM"); //$NON-NLS-1$

		// priorityNumber
		DirectToFieldMapping directToFieldMapping;
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_priorityNumber"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("PRIORITY_NUM"); //$NON-NLS-1$
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// ruleModel
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_ruleModel");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(RuleModel.class));
		// RULE_ENTRY.RULE_MODEL_ID refers to RULE_MODEL.RULE_MODEL_ID. This mapping is writable,
		// so it is the one that writes the column.
		oneToOneMapping.addForeignKeyFieldName("RULE_MODEL_ID", "RULE_MODEL_ID"); //$NON-NLS-1$
		d.addMapping(oneToOneMapping);

		// ruleElement
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_ruleElement");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(RuleElement.class));
		oneToOneMapping.addForeignKeyFieldName("RULE_ELEMENT_ID", "RULE_ELEMENT_ID"); //$NON-NLS-1$
		// Read-only, so RULE_ELEMENT_ID is used to find the element but is not written from
		// _ruleElement.
		oneToOneMapping.setIsReadOnly(true);
		d.addMapping(oneToOneMapping);
		return d;
	}
}
