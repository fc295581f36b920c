package com.welroro.Pricing.bscs_core;

import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Pricing.bscs_core.persistence.PPricingScheme;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * PricingScheme corresponds to {@link Product Product} Fees
 */
public class PricingScheme extends AbstractDomainObject implements PricingSchemeI, ReadOnlyObject, ReferenceDataObject {
	public static final String WHAT_ID="@(#)" +
	"lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/PricingScheme.java,"+
	" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 *Parent _pricingSchemeID
	 */
	protected long _parentID = Long.MIN_VALUE;
	/**
	 *Child PricingSchemeID. if Child=0, this scheme is the root
	 */
	protected long _childID = Long.MIN_VALUE;
	/**
	 *code version
	 */
	protected long _versionCode = Long.MIN_VALUE;
	/**
	 *date time version
	 */
	protected Timestamp _versionDate = NullConversion.TIMESTAMP_NULL_VALUE;
	/**
	 *Parent pricing scheme
	 */
	protected ValueHolderInterface _parent;
	/**
	 *list of children of intermediate node(including leaf node)
	 */
	protected ValueHolderInterface _children;
	/**
	 *Container of {@link PricingElement PricingElements}
	 */
	protected ValueHolderInterface _pricingElements;
	/**
	 *Composite product of an intermediate node
	 */
	protected ValueHolderInterface _compositeProduct;
	/**
	 *Simple product of a leaf node
	 */
	protected ValueHolderInterface _simpleProduct;
	
	/**
	 * The raw Vector from the holder is returned unchecked; an element that is not a
	 * PricingSchemeI fails only when a caller reads it.
	 */
	public Vector<PricingSchemeI> childrenI() throws ComponentException
	{
		return (Vector)FWValueHolder.getValue(_children);
	}
	
	

	/**
	 * The mapping is looked up under the persistence class PPricingScheme.
	 */
	public static RelationalDescriptor descriptor()  throws ComponentException {
		return AbstractDomainObject.lookupDescriptor(PPricingScheme.class);
	}

	/**
	 * This creates a new instance of PricingScheme and initializes value holders
	 */
	public PricingScheme() {
		// Every reference starts from INIT_REF_DATA_VALUE_HOLDER rather than being left unset.
		_parent = INIT_REF_DATA_VALUE_HOLDER;
		_children = INIT_REF_DATA_VALUE_HOLDER;
		_pricingElements = INIT_REF_DATA_VALUE_HOLDER;
		_compositeProduct = INIT_REF_DATA_VALUE_HOLDER;
		_simpleProduct = INIT_REF_DATA_VALUE_HOLDER;
	}
	

	/**
	 * Returns the composite {@link Product}.
	 * @return CompositeProduct
	 */
	public CompositeProductI getCompositeProduct() {
		// Unlike the other references, this holder is read with getValue directly instead of
		// through FWValueHolder.getValue.
		return (CompositeProductI) _compositeProduct.getValue();
	}
	
	/**
	 * Returns the ID.
	 * @return _childID, or _parentID if _childID is 0
	 */
	public long getIDI() {
		// A child id of 0 marks the root, which then reports its parent id: parent 12 with child 0
		// gives 12; parent 12 with child 30 gives 30.
		return ((_childID == 0) ? _parentID : _childID);
	}
	
	/**
	 * Returns the name of the product
	 * @return Product Name
	 */
	public String getNameI() throws ComponentException, ValidationException {
		// getProductI may fall through to the composite product; if that is null as well, this
		// line throws NullPointerException.
		ProductI lProductI = getProductI();
		return lProductI.getNameI();
	}
	

	/**
	 * Returns the value of the "Parent" attribute of this PricingScheme object.<br/>
	 */
	public PricingSchemeI getParentI() throws ComponentException{
		return (PricingSchemeI)FWValueHolder.getValue(_parent);
	}
	
	/**
	 * @return PricingElements
	 */
	public Vector<PricingElementI> getPricingElementsI() throws ComponentException, ValidationException {
		return (Vector)FWValueHolder.getValue(_pricingElements);
	}

	/**
	 * @return the simple product if present, otherwise the composite product
	 */
	public ProductI getProductI() throws ComponentException{
		// When both products are set, the simple product wins.
		SimpleProductI lProductI = getSimpleProduct();
	    if ( lProductI != null ) { // leaf node
			return lProductI;
	    }
		// intermediate node
		return getCompositeProduct();
	}

	/**
	 * Returns the short product name
	 * @return ShortNameI
	 */
	public String getShortNameI() throws ComponentException, ValidationException{
		ProductI product = getProductI(); 
		return product.getShortNameI(); 		
	}

	// *******************************************************************
	// get methods
	// *******************************************************************
	
	/**
	 * Returns the simple product.
	 * @return SimpleProduct
	 */
	public SimpleProductI getSimpleProduct() {
		return (SimpleProductI) FWValueHolder.getValue(_simpleProduct);
	}
	
	/**
	 * Gets the version date of the Pricing Scheme.
	 * @return version date
	 */
	public int getVersionDateI() {
		// Converts the stored Timestamp to the int date form of CAASDateConverter.
		return CAASDateConverter.toCAASDate(_versionDate);
	}

	/**
	 * @return true if _childID is 0
	 */
	public boolean isRootI() {
		// Same test as getIDI, so a root always reports its parent id as its id.
		return (_childID == 0);
	}
}
