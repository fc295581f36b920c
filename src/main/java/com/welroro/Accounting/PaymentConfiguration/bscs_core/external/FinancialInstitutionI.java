/*
 * Declares the contract for a financial institution record. It pairs getters and setters for name,
 * code, default flag and the postal address parts, including numbered address lines. Creation and
 * modification times, username and the inserted-by-user flag can only be read. Every method may
 * throw ComponentException or ValidationException, so callers must handle both even on plain
 * getters. BankInstituteI and CreditCardCompanyI extend this interface.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * A <code>FinancialInstitute</code> represents a company where a bank account or credit card is held by.
 */
public interface FinancialInstitutionI extends AbstractDomainObjectI {
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
          + "external/FinancialInstitutionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  String getCityI() throws ComponentException, ValidationException;

  /**
   * Unlike the other address parts, the country is a CountryI domain object, not a string, and
   * setCountryI takes the same type.
   */
  CountryI getCountryI() throws ComponentException, ValidationException;

  String getCountyI() throws ComponentException, ValidationException;

  /**
   * Creation and modification times are exposed as long values. This interface has no setter for
   * them, nor for the username or the inserted-by-user flag.
   */
  long getCreationDateI() throws ComponentException, ValidationException;

  long getModificationDateI() throws ComponentException, ValidationException;

  String getNameI() throws ComponentException, ValidationException;

  String getStateI() throws ComponentException, ValidationException;

  String getStreetI() throws ComponentException, ValidationException;

  String getStreetNoI() throws ComponentException, ValidationException;

  String getUsernameI() throws ComponentException, ValidationException;

  String getZipI() throws ComponentException, ValidationException;

  /**
   * The default flag is read by isDefaultI and written by setIsDefaultI.
   */
  boolean isDefaultI() throws ComponentException, ValidationException;

  boolean isInsertedByUserI() throws ComponentException, ValidationException;

  void setCityI(String city) throws ComponentException, ValidationException;

  void setCountryI(CountryI country) throws ComponentException, ValidationException;

  void setCountyI(String county) throws ComponentException, ValidationException;

  void setIsDefaultI(boolean isDefault) throws ComponentException, ValidationException;

  void setNameI(String name) throws ComponentException, ValidationException;

  void setStateI(String state) throws ComponentException, ValidationException;

  void setStreetI(String street) throws ComponentException, ValidationException;

  void setStreetNoI(String streetNo) throws ComponentException, ValidationException;

  void setZipI(String zip) throws ComponentException, ValidationException;

  /**
   * Returns one of the address lines.
   */
  String getAddressLineI(short index) throws ComponentException, ValidationException;

  /**
   * Used to set one of the optional address lines.
   */
  void setAddressLineI(short index, String line) throws ComponentException, ValidationException;

  /**
   * The code has its own getter and setter, separate from the name; nothing declared here ties the
   * two together.
   */
  String getCodeI() throws ComponentException, ValidationException;

  void setCodeI(String code) throws ComponentException, ValidationException;
}
