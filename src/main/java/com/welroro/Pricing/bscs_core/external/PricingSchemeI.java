package com.welroro.Pricing.bscs_core.external;

import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Complex products can consist of several Simple Products.<br/>
 * They are represented as class hierarchy (self reference relation).<br/>
 * The root class of the hierarchy will be called Composite Product.<br/>
 * The leaf classes model Simple Product.<br/>
 * Simple products can be combined into "product groups".<br/>
 */
public interface PricingSchemeI extends AbstractDomainObjectI  {

	/**
	 * In PricingScheme, a scheme whose child id is 0 is the root, and getProductI returns the
	 * simple product of a leaf before the composite product of an intermediate node. getNameI and
	 * getShortNameI read from that product.
	 */
	public static final String WHAT_ID="@(#)" +
	"lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/external/PricingSchemeI.java,"+
	" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns the product name
	 * @return product Name
	 */
	public String getNameI() throws ComponentException, ValidationException;

	/**
	 * Returns the short product name
	 * @return ShortName
	 */
	public String getShortNameI() throws ComponentException, ValidationException;
	

 /**
   * Returns the list of children
   * @return PricingSchemeI
   */
  public Vector<PricingSchemeI> childrenI() throws ComponentException;

	/**
	 * Returns the Parent
	 * @return Parent
	 */
	public PricingSchemeI getParentI() throws ComponentException;
	
	/**
	 * Returns PricingElements
	 * @return PricingElement list
	 */
	public Vector<PricingElementI> getPricingElementsI() throws ComponentException, ValidationException;
	
	/**
	 * Gets the version date of the Pricing Scheme.
	 * @return version date
	 */
	public int getVersionDateI() throws ComponentException, ValidationException;
  
	/**
	 * @return true if this is the root scheme
	 */
	public boolean isRootI() throws ComponentException, ValidationException;
  
	/**
	 * Returns the product of this {@link PricingSchemeI}
	 * @return product
	 */
	public ProductI getProductI() throws ComponentException, ValidationException;

}
