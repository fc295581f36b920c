package com.welroro.TaxManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface TaxVersionI extends AbstractDomainObjectI
{
  public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/external/TaxVersionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /** Returns the date this version gets valid. */

  public long getValidFromI();

  /** Returns the tax code. */

  public TaxI getTaxI() throws ComponentException, ValidationException;

  /**
   * TaxVersion takes the rate from its tax category, so a version without a category cannot give a
   * rate.
   */
  public double getTaxRateI() throws ComponentException, ValidationException;

  /**
   * Each version of a tax code can be assigned to a legal classification code (i.e. tax
   * code is domestic). This code is used to report the invoices to the tax authorities.
   */

  public String getLegalCodeI();

  /**
   * Each version of a tax code can be assigned to a tax category that defines the
   * tax percentage and the tax rate can be skipped for a particular customer distribution.
   */

  public TaxCategoryI getTaxCategoryI() throws ComponentException, ValidationException;

  /** Get the tax type. */

  public TaxTypeI getTaxTypeI() throws ComponentException, ValidationException;

  /**
   * TaxVersion returns true only when its stored flag equals "X"; any other value, including
   * empty, gives false.
   */
  public boolean isDefaultTaxForCategoryI();

  /**
   * Returns the description (although the description is fix for a tax code,
   * the description should be stored at the version level to enable and display of the
   * description in the bill runs).
   */

  public String getDescriptionI();
}
