package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PContentProductItem;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * ContentProductItem domain object
 * 
 */
public class ContentProductItem extends AbstractDomainObject implements
		ReadOnlyObject, ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ContentProductItem.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; // $NON-NLS-1$

	/**
	 * Initial database value of <code>_id</code> attribute.
	 */
	public long _id = Long.MIN_VALUE;

	/**
	 * Initial database value of <code>_name</code> attribute.
	 */
	public String _name = null;

	/**
	 * Initial database value of <code>_description</code> attribute.
	 */
	public String _description = null;

	/**
	 * Initial database value of <code>_externalKey</code> attribute.
	 */
	public String _externalKey = null;

	/**
	 * Get the ContentProductItem descriptor.
	 * 
	 * @return RelationalDescriptor
	 */
	public static RelationalDescriptor descriptor()
			throws ComponentException {
		// Mapping metadata comes from the persistence class PContentProductItem.
		return lookupDescriptor(PContentProductItem.class);
	}

	/**
	 * The fields are public, so these getters return whatever was last assigned. Long.MIN_VALUE
	 * means no id was read.
	 */
	@Override
	public long getId() {
		return (_id);
	}

	public String getName() {
		return (_name);
	}

	public String getDescription() {
		return (_description);
	}

	public String getExternalKey() {
		return (_externalKey);
	}

}
