package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ProductElementTemplateConsistencyRuleI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.persistence.PProductElementTemplateConsistencyRule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data linking a template to the template it depends on, with a one-character
 * dependency type.
 */
public class ProductElementTemplateConsistencyRule extends AbstractDomainObject
	implements ReadOnlyObject,
	    ReferenceDataObject,
	    ProductElementTemplateConsistencyRuleI
	{
	/** The object identifier of this instance in the data base. */
	protected long _id = Integer.MIN_VALUE;
	/** Dependency type of the consistency rule. */
	protected char _dependencyType = Character.MAX_VALUE;
	/** The ProductElementTemplate this consistency rule points to. */
	protected ValueHolderInterface _dependsOnProductElementTemplate = INIT_REF_DATA_VALUE_HOLDER;
	/** The id of the ProductElementTemplate this consistency rule depends on. */
	protected Long _dependsOn;

	/**
	 * @return the descriptor of the persistence class.
	 * @throws ComponentException is a problem occurs while retrieving the descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
		{
		return lookupDescriptor(
		    PProductElementTemplateConsistencyRule.class);
		} // descriptor

	@Override
	public char getDependencyType()
		{
		// This is 65535 when never assigned.
		return _dependencyType;
		}

	@Override
	public ProductElementTemplateI getDependentProductElemenTemplate() throws ComponentException
		{
		return (ProductElementTemplateI) FWValueHolder.getValue(_dependsOnProductElementTemplate);
		}

	@Override
	public long getIDI()
		{
		// The unset id is -2147483648 (Integer.MIN_VALUE widened), not Long.MIN_VALUE as in
		// ProductElementTemplate.
		return _id;
		}

	@Override
	public Long getDependsOn()
		{
		// This is boxed, so it may be null when no dependency id is set, unlike the primitive id.
		return _dependsOn;
		}
	}
