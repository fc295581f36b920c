package com.welroro.Pricing.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Category of PricingElements
 */
public interface PricingElementCategoryI extends AbstractDomainObjectI
{
	/**
	 * Service category code, service code and service type all come back as strings, and every
	 * accessor may fail with ComponentException or ValidationException.
	 */
	public static final String WHAT_ID="@(#)" +
	"lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/external/PricingElementCategoryI.java,"+
	" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Description of the pricing element category
	 * @return Category Description
	 */
	public String getDescriptionI() throws ComponentException, ValidationException;
	  
	/**
	 * Returns the ServiceCategoryCode corresponding to the price element classification.
	 * @return ServiceCategoryCode.
	 * @ see ServiceCategoryI#getCodeI
	 */
	public String getServiceCategoryCodeI() throws ComponentException, ValidationException;
  
	/**
	 * @return Returns the ServiceCode corresponding to the price element classification.
	 * @ see Service#getCodeI
	 */
	public String getServiceCodeI() throws ComponentException, ValidationException;
  
	/**
	 * @return  Returns the ServiceType corresponding to the price element classification.
	 */
	public String getServiceTypeI() throws ComponentException, ValidationException;
  
	/**
	 * Returns true if the category is used for crediting, otherwise false
	 * @return whether used for CreditI
	 */
	public boolean isCategoryUsedToCreditingI() throws ComponentException, ValidationException;
}
