package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.BusinessPartner.bscs_core.persistence.PBusinessCategory;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * BusinessCategory class
 */
public abstract class BusinessCategory extends
		com.welroro.ccb.sfw.domain.AbstractDomainObject implements
		BusinessCategoryI, ReadOnlyObject, ReferenceDataObject {
	//~ Static Fields/Initializers -----------------------------------------------------------------

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/BusinessCategory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	//~ Instance Fields ----------------------------------------------------------------------------

	public ValueHolderInterface _linkedProductElementTemplates = 
			new ValueHolder(new Vector());
	/**
	 * Holds CompositeProductHandleI objects, not products; getCompositeProductsI resolves each
	 * handle to its current released version.
	 */
	public ValueHolderInterface _linkedCompositeProducts = 
			new ValueHolder(new Vector());
	public java.lang.String _code = "";
	public ValueHolderInterface _defaultCompositeProducts  = 
			new ValueHolder(new Vector());

	//~ Methods ------------------------------------------------------------------------------------

	/**
	 *  Describes the relational schema for this domain class.
	 *
	 * @return     a descriptor for this class.
	 * @exception  com.welroro.ccb.func.ect.ComponentException
	 */
	@SuppressWarnings("unchecked")
	public static RelationalDescriptor descriptor()
		throws com.welroro.ccb.func.ect.ComponentException {
		return lookupDescriptor(PBusinessCategory.class);
	}

	/**
	 *  Returns the class to be instantiated for this row of
	 * 	persistent data.
	 *
	 * @param      pRow row of read persistent data representing this object.
	 * @return     the correct domain class
	 * @exception  com.welroro.ccb.func.ect.ComponentException
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" })
	public static Class determineClass(
		org.eclipse.persistence.sessions.Record pRow)
		throws com.welroro.ccb.func.ect.ComponentException {
            
		// The row is not inspected: every row maps to the class looked up for CustomerGroup.
		return lookupClass(CustomerGroup.class);
	}

	/**
	 * iterates over the CompositeProductHandleIs constructs an CompositeProductI Vector
	 * and returns it
	 *
	 * @return Vector of the currently released CompositeProductI objects; empty if none could be found.
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	public Vector<CompositeProductI> getCompositeProductsI()
		throws com.welroro.ccb.func.ect.ComponentException, 
				com.welroro.ccb.func.ect.ValidationException { 
		
		Vector<CompositeProductHandleI> productTemplateHolders =
			(Vector<CompositeProductHandleI>)_linkedCompositeProducts.getValue();

		// Sized to the handle count, which is an upper bound because entries can be dropped in the
		// loop below.
		Vector<CompositeProductI> compositeProducts =
			new Vector<CompositeProductI>(productTemplateHolders.size());
		
		Iterator<CompositeProductHandleI> vIter = productTemplateHolders.iterator();
		while (vIter.hasNext()) {
			CompositeProductHandleI vcpHandle = vIter.next();
			// Null handles and handles without a current released version are skipped. The result
			// may therefore be shorter than the linked list, and it is empty when nothing is
			// released.
			if (vcpHandle != null) {
				CompositeProductI vADO = vcpHandle.getCurrentReleasedI();
				if (vADO != null) {
					compositeProducts.add(vADO);
				}
			}
		}
		return compositeProducts;
	}
	/**
	 * Returns the currently released version of the first default composite product.
	 *
	 * @return CompositeProductI, or null if there is no default composite product
	 */
	@Override
	public CompositeProductI getDefaultCompositeProductI()
			throws com.welroro.ccb.func.ect.ComponentException, 
					com.welroro.ccb.func.ect.ValidationException { 
		
		Vector<CompositeProductHandleI> aList =
			(Vector<CompositeProductHandleI>)_defaultCompositeProducts.getValue();		
		// Only the first default counts; any further entries in the list are ignored. An empty
		// list yields null rather than an exception.
		if(!aList.isEmpty()) {
			CompositeProductHandleI aCP = 
				aList.firstElement();
			return aCP.getCurrentReleasedI();
		} else {
			return null;
		}
	}

	/**
	 * access method for the linked ProductElementTemplates
	 *
	 * @return Vector of ProductElementTemplateI objects
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	public Vector<ProductElementTemplateI> getProductElementTemplatesI()
			throws com.welroro.ccb.func.ect.ComponentException, 
					com.welroro.ccb.func.ect.ValidationException { 
		
		// Unlike getCompositeProductsI, the stored Vector is returned as is, without resolving or
		// filtering its entries.
		return (Vector<ProductElementTemplateI>)
				FWValueHolder.getValue(this._linkedProductElementTemplates);		
	}
}// BusinessCategory
