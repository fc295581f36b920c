package com.welroro.TaxManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * <p>
 * Title: CMS - Contract BE Layer
 * </p>
 * <p>
 * Description: This package implements all elements to allow the legal local tax
 * calculation based on the bill toJurisdiction of the contract. The actual tax rate
 * is derived from the bill effFromJurisdiction item effective date.
 * </p>
 */

public interface TaxManagementAdministratorI extends AbstractDomainObjectI {
  public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/external/TaxManagementAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The service calls isEmpty on the result directly, so it must return an empty Vector rather
   * than null.
   */
  public Vector<TaxI> getAllTaxesI() throws ComponentException, ValidationException;

  /**
   * @OTPRETREVE
   * @EVENT Returns all tax types valid relevant for this package
   */

  public Vector<TaxTypeI> getAllTaxTypesI() throws ComponentException, ValidationException;

  /**
   * Lookup by the String code of JurisdictionI.
   */
  public JurisdictionI getJurisdictionByCodeI(String pCode) throws ComponentException, ValidationException;

  public Vector<CustomerCategoryI> getAllCustomerCategoriesI() throws ComponentException, ValidationException;

  public Vector<TaxCategoryI> getAllTaxCategoriesI() throws ComponentException, ValidationException;

  /**
   * Returns the category whose isDefaultI flag is set.
   */
  public CustomerCategoryI getDefaultCustomerCategoryI() throws ComponentException, ValidationException;

  /**
   * Default jurisdictions as a list, so more than one may be returned.
   */
  public Vector<JurisdictionI> getDefaultTaxJurisdictionsI() throws ComponentException, ValidationException;

}
