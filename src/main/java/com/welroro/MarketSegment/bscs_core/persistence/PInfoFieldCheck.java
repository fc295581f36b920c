/*
 * Builds the EclipseLink descriptor for InfoFieldCheck as a subclass of InfoField. It has no table
 * and no mappings of its own; only an extra join condition on INFO_FIELD_NAME tells its rows
 * apart.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.MarketSegment.bscs_core.InfoField;
import com.welroro.MarketSegment.bscs_core.InfoFieldCheck;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * The persistence definition for {@link InfoFieldCheck}.
 * 
 */
public class PInfoFieldCheck extends PersistenceDefinitionBase {

	/**
	 * WHAT ID. {@value} *
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PInfoFieldCheck.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates the relational descriptor for {@link InfoFieldCheck}.
	 */
	@SuppressWarnings({ "conversion" })
	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(InfoFieldCheck.class));
		// Descriptor inheritance
		d.getDescriptorInheritancePolicy()
			.setParentClass(AbstractDomainObject.lookupClass(InfoField.class));
		// applyDefaultDescriptorOptions returns the descriptor to use, so d is reassigned here and
		// every later setting goes onto the returned object.
		d = applyDefaultDescriptorOptions(d);
		// use full identity map
		d.useFullIdentityMap();
		final ExpressionBuilder lBuilder = new ExpressionBuilder();
		// Every query for this class gets this condition added. Only rows whose four-character
		// INFO_FIELD_NAME slice, taken from position 0, equals CHEC load as InfoFieldCheck.
		d.getDescriptorQueryManager()
			.setAdditionalJoinExpression(
				lBuilder.getField("INFO_FIELD_NAME").substring(0, 4).equal("CHEC"));
		return d;
	}
}
