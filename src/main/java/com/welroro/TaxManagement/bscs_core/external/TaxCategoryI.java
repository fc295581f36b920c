package com.welroro.TaxManagement.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * <p>
 * Title: CMS - Contract BE Layer
 * </p>
 * <p>
 * Description: Category which is assigned to tax code to allow skip tax
 * application.
 * </p>
 */

public interface TaxCategoryI extends AbstractDomainObjectI {
	public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/external/TaxCategoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public String getNameI();

	/**
	 * GL Account Key (FI object) used for postings of the tax amount
	 */
	public String getGlAccountI() throws ComponentException, ValidationException;

	/**
	 * TaxVersion.getTaxRateI returns this rate from the category of the version.
	 */
	public double getTaxRateI();

	/** Tax code is zero tax code */
	public boolean isZeroTaxI();

	/** The category is disabled from this date. */

	public long getDisabledFromI();

	/**
	 * Flag kept beside getDisabledFromI; both describe the disabled state of the category.
	 */
	public boolean isDisabledI();

	/** The absolute tax amount to be applied for each item. */

	public double getAbsoluteTaxAmountI();

	/**
	 * Currency of getAbsoluteTaxAmountI; it can throw because the currency is a referenced object.
	 */
	public CurrencyI getAbsoluteTaxAmountCurrencyI() throws ComponentException, ValidationException;
}
