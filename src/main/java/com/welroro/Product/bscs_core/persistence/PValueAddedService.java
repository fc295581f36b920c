/*
 * Builds the descriptor for ValueAddedService as an inheritance child of Service, so it uses the
 * parent's table mapping. Queries for this class only read rows whose SNIND column is 'N'. After
 * the shared default options are applied, the cache is set to a full identity map.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.Service;
import com.welroro.Product.bscs_core.ValueAddedService;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**************************************************************************
 Class PValueAddedService

 @(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PValueAddedService.java,

 This class contains persistence attributes for class ValueAddedService.
 **************************************************************************/
public class PValueAddedService extends PersistenceDefinitionBase {

	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PValueAddedService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * This method defines the descriptor for class ValueAddedService
	 *
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ValueAddedService.class));
		// setup the inheritance
		d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(Service.class));
		ExpressionBuilder builder = new ExpressionBuilder();
		// Rows of the parent's table with any other SNIND value are never returned as
		// ValueAddedService.
		d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("SNIND").equal("N"));
		// The helper returns the descriptor to use, which is why it is reassigned. The identity
		// map setting comes after this call, so it replaces any cache choice made there.
		d = applyDefaultDescriptorOptions(d);
		// define full identity map for cache
		d.useFullIdentityMap();

		return d;
	}

}
