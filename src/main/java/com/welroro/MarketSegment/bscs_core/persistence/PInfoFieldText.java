/*
 * Builds the EclipseLink descriptor for InfoFieldText, an InfoField subclass with two extra string
 * columns, INFO_PICTURE and INFO_TYPE. Its rows are selected by the TEXT value on INFO_FIELD_NAME.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.MarketSegment.bscs_core.InfoField;
import com.welroro.MarketSegment.bscs_core.InfoFieldText;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * The persistence definition for {@link InfoFieldText}.
 * 
 */
public class PInfoFieldText extends PersistenceDefinitionBase {

	/**
	 * WHAT ID. {@value} *
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PInfoFieldText.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates the relational descriptor for {@link InfoFieldText}.
	 */
	@SuppressWarnings({ "conversion" })
	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(InfoFieldText.class));
		// Descriptor inheritance
		d.getDescriptorInheritancePolicy()
			.setParentClass(AbstractDomainObject.lookupClass(InfoField.class));
		// Settings made after this line go onto the descriptor this call returns.
		d = applyDefaultDescriptorOptions(d);
		// use full identity map
		d.useFullIdentityMap();
		{
			// mapping definition for "_picture"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_picture");
			directToFieldMapping.setFieldName("INFO_PICTURE");
			// A database NULL in INFO_PICTURE is read as this null object, and an attribute
			// holding that object is written back as NULL.
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		{
			// mapping definition for "_type"
			DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
			directToFieldMapping.setAttributeName("_type");
			directToFieldMapping.setFieldName("INFO_TYPE");
			// INFO_TYPE gets the same null handling as _picture.
			directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(directToFieldMapping);
		}
		final ExpressionBuilder lBuilder = new ExpressionBuilder();
		// Only rows whose four-character INFO_FIELD_NAME slice from position 0 equals TEXT load as
		// InfoFieldText, which keeps check and combo rows out.
		d.getDescriptorQueryManager()
			.setAdditionalJoinExpression(
				lBuilder.getField("INFO_FIELD_NAME").substring(0, 4).equal("TEXT"));
		return d;
	}
}
