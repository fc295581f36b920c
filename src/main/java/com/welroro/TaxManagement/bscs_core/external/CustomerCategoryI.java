package com.welroro.TaxManagement.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;

/**
 * <p>
 * Title: CMS - Contract BE Layer
 * </p>
 * <p>
 * Description: This class represents a category to which the accounts can be
 * assigned. Used for taxation.
 * </p>
 */

public interface CustomerCategoryI extends AbstractDomainObjectI, PublicIdentifierI {
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/external/CustomerCategoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Numeric code, unlike the String code of JurisdictionI.
	 */
	long getCodeI();

	String getDescriptionI();

	/**
	 * Flags the default category; the administrator also returns it through
	 * getDefaultCustomerCategoryI.
	 */
	boolean isDefaultI();
}
