/*
 * Builds the EclipseLink descriptor for InfoFieldCombo, an InfoField subclass that adds a
 * one-to-many collection of InfoComboValue rows. The COMB value on INFO_FIELD_NAME tells it apart
 * from the other field types.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.MarketSegment.bscs_core.InfoComboValue;
import com.welroro.MarketSegment.bscs_core.InfoField;
import com.welroro.MarketSegment.bscs_core.InfoFieldCombo;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * The persistence definition for {@link InfoFieldCombo}.
 * 
 */
public class PInfoFieldCombo extends PersistenceDefinitionBase {

	/**
	 * WHAT ID. {@value} *
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PInfoFieldCombo.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates the relational descriptor for {@link InfoFieldCombo}.
	 */
	@SuppressWarnings({ "conversion" })
	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(InfoFieldCombo.class));
		// Descriptor inheritance
		d.getDescriptorInheritancePolicy()
			.setParentClass(AbstractDomainObject.lookupClass(InfoField.class));
		// Later options go onto the descriptor returned here, so the reassignment must stay.
		d = applyDefaultDescriptorOptions(d);
		// use full identity map
		d.useFullIdentityMap();
		{
			// mapping definition for "_values"
			OneToManyMapping oneToManyMapping = new OneToManyMapping();
			oneToManyMapping.setAttributeName("_values");
			oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(InfoComboValue.class));
			// The foreign key sits on the InfoComboValue side. Values whose INFO_FIELD_NAME column
			// matches this field's key fill _values.
			oneToManyMapping.setTargetForeignKeyFieldName("INFO_FIELD_NAME");
			d.addMapping(oneToManyMapping);
		}
		final ExpressionBuilder lBuilder = new ExpressionBuilder();
		// This condition is added to every query on this class. A row whose INFO_FIELD_NAME slice
		// equals CHEC or TEXT instead of COMB is not read as a combo.
		d.getDescriptorQueryManager()
			.setAdditionalJoinExpression(
				lBuilder.getField("INFO_FIELD_NAME").substring(0, 4).equal("COMB"));
		return d;
	}
}
