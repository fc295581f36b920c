package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.persistence.PPostalAddress;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <b>DESCRIPTION</b><br>
 *   This class represents an address that is used for physical postal mail. It contains the entire address information that is required for correct
 *   postal delivery. <p>
 *   It supports a variety of address formats that may be needed for international addressing.
 *
 * @see CompositeAddress
 * @see CountryI
 */
public class PostalAddress extends Address implements PostalAddressI {

  /** CVS-Header */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PostalAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Text fields start as empty strings, so getters return "" until a setter runs. The setters
   * store whatever they get, null included, without checks.
   */
  protected String _streetNo = "";
  protected String _street = "";
  protected String _addOn1 = "";
  protected String _addOn2 = "";
  protected String _addOn3 = "";
  protected String _addOn4 = "";
  protected String _addOn5 = "";
  protected String _addOn6 = "";
  protected String _zip = "";
  /**
   * The country sits behind an EclipseLink value holder. It is read and written only through
   * FWValueHolder, in getCountryI and setCountryI.
   */
  protected ValueHolderInterface _country = new ValueHolder();
  protected String _city = "";
  protected String _county = "";
  protected String _state = "";
  /**
   * The default is forty '0' characters. setSortCriterionI replaces it with any string, unchecked.
   */
  protected String _sortCriterion = "0000000000000000000000000000000000000000";
  /**
   * Both int fields start at Integer.MIN_VALUE until set, and their setters accept any int without
   * range checks.
   */
  protected int _welcomeCriterion = Integer.MIN_VALUE;
  protected int _livingHereSinceYears = Integer.MIN_VALUE;
  protected String _remark = "";

  // the AggregateOwner may be only one
  protected transient CompositeAddress _aggregateOwner;

  /**
   * Performs an authentication of this business object.
   */
  public void authenticateI() throws ComponentException, ValidationException {
    // A new facade is obtained from AbstractFactory on each call. The actual check happens in the
    // facade, and its exceptions reach the caller unchanged.
    APAAdminFacade theAPAAdmin = (APAAdminFacade)AbstractFactory.createObject(APAAdminFacade.class);
    theAPAAdmin.authenticate(this);
  }

  /**
   * The persistence mapping is looked up through PPostalAddress, not through this class.
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    return AbstractDomainObject.lookupDescriptor(PPostalAddress.class);
  }

  /**
   * Valid add-on numbers are 1 to 6, matching getMaxNumberOfAddOnsI. Any other number throws, so
   * the initial "" is never returned for a bad number.
   */
  public String getAddOnI(short pAddOnNumber) throws ComponentException, ValidationException {
    String result = "";

    switch(pAddOnNumber) {
      case 1:
        result = _addOn1;
        break;
      case 2:
        result = _addOn2;
        break;
      case 3:
        result = _addOn3;
        break;
      case 4:
        result = _addOn4;
        break;
      case 5:
        result = _addOn5;
        break;
      case 6:
        result = _addOn6;
        break;
      default:
        // This key differs from the one setAddOnI uses for the same out-of-range number.
        throw new ValidationException("BusinessPartner.UndefineAddOnNumber", new Object[] {Integer.valueOf(pAddOnNumber)});
    }

    return result;
  }

  /**
   * The approval date belongs to the owning party, not to the address. It needs an owner, as
   * getParty does.
   */
  public long getApprovalDate() throws ComponentException, ValidationException {
    return getParty().getApprovalDateI();
  }

  /**
  * Returns the name of the city of this <code>PhysicalAddress</code>.
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  */
  public String getCityI() {
    return _city;
  }

  /**
  * Returns the <code>Country</code> object of this <code>PhysicalAddress</code>.
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  */
  public CountryI getCountryI() {
    // The held object must implement CountryI, or the cast throws ClassCastException.
    return (CountryI) FWValueHolder.getValue(_country);
  }

  /**
  * Returns the name of the county of this <code>PhysicalAddress</code>.
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  */
  public String getCountyI() {
    return _county;
  }

  /**
  * Returns the living here since years value of this <code>PhysicalAddress</code>.
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PhysicalAddressI
  */
  public int getLivingHereSinceYearsI() {
    return _livingHereSinceYears;
  }

  /**
   * Fixed at 6 to match the six add-on fields and the cases in getAddOnI and setAddOnI. Changing
   * it means changing all three.
   */
  public short getMaxNumberOfAddOnsI() {
    return 6;
  }

  /**
   * Requires setAggregatingParent to have been called first. With no owner this throws
   * NullPointerException.
   */
  public AbstractParty getParty() {
    return _aggregateOwner.getParty();
  }

  /**
  * Returns the remark of this <code>PhysicalAddress</code>.
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  */
  public String getRemarkI() {
    return _remark;
  }

  /**
  * Returns the sort criterion of this <code>PhysicalAddress</code>. Possible values are  of type <code>PhysicalAddressSortCriterions</code>
  * Implements the external interface <code>PostalAddressI</code>.
  * @see PhysicalAddressSortCriterions
  * @see PostalAddressI
  */
  public String getSortCriterionI() {
    return _sortCriterion;
  }

  /**
  * Returns the state of this <code>PhysicalAddress</code>.
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  */
  public String getStateI() {
    return _state;
  }

  /**
  * Returns the street name of this <code>PhysicalAddress</code>.
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  */
  public String getStreetI() {
    return _street;
  }

  /**
  * Returns the street number of this <code>PhysicalAddress</code>.
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  */
  public String getStreetNoI() {
    return _streetNo;
  }

  /**
  * Returns the welcome criterion value of this <code>PhysicalAddress</code>.
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PhysicalAddressI
  */
  public int getWelcomeCriterionI() {
    return _welcomeCriterion;
  }

  /**
  * Returns the ZIP code of this <code>PhysicalAddress</code>.
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PhysicalAddressI
  */
  public String getZIPI() {
    return _zip;
  }

  /**
   * Accepts numbers 1 to 6 only. For example, 7 throws with the message "Valid range is 1-6." and
   * no field changes.
   */
  public void setAddOnI(short pAddOnNumber, String pValue) throws ComponentException, ValidationException {
    switch(pAddOnNumber) {
      case 1:
        _addOn1 = pValue;
        break;
      case 2:
        _addOn2 = pValue;
        break;
      case 3:
        _addOn3 = pValue;
        break;
      case 4:
        _addOn4 = pValue;
        break;
      case 5:
        _addOn5 = pValue;
        break;
      case 6:
        _addOn6 = pValue;
        break;
      default:
        throw new ValidationException("BusinessPartner.Parameter.OutOfRange", new Object[] {"pAddOnNumber: " + pAddOnNumber, "Valid range is 1-6."});
    }
  }

  /**
   * Writes straight through to the owning party. Without an aggregating parent this throws
   * NullPointerException.
   */
  public void setApprovalDate(long pDate) {
    _aggregateOwner.getParty().setApprovalDate(pDate);
  }

  public void setCityI(String pCityName) {
    _city = pCityName;
  }

  /**
  * Changes the Country of this <code>PhysicalAddress</code>
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  * @param pCountry The Country object of the <code>PhysicalAddress</code>.
  */

  public void setCountryI(CountryI pCountry) throws ComponentException {
    FWValueHolder.setValue(_country, pCountry, this);
  }

  /**
  * Changes the county of this <code>PhysicalAddress</code>
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  * @param pCountyName The name of the county.
  */
  public void setCountyI(String pCountyName) {
    _county = pCountyName;
  }

  /**
  * Changes the living here since years value of this <code>PhysicalAddress</code>
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PhysicalAddressI
  * @param pYears The years since living here.
  */
  public void setLivingHereSinceYearsI(int pYears) {
    _livingHereSinceYears = pYears;
  }

  /**
  * Changes a remark of this <code>PhysicalAddress</code>
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  * @param pRemark The remark.
  */
  public void setRemarkI(String pRemark) {
    _remark = pRemark;
  }

  /**
  * Changes the sort criterion of this <code>PhysicalAddress</code>
  * Implements the external interface <code>PostalAddressI</code>.
  * @see PhysicalAddressSortCriterions
  * @see PostalAddressI
  * @param pSortCriterion The sort criterion value.
  */
  public void setSortCriterionI(String pSortCriterion) {
    _sortCriterion = pSortCriterion;
  }

  /**
  * Changes the state of this <code>PhysicalAddress</code>
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  * @param pStateName The state.
  */
  public void setStateI(String pStateName) {
    _state = pStateName;
  }

  /**
  * Changes the Street of this <code>PhysicalAddress</code>
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  * @param pStreetName The street name.
  */
  public void setStreetI(String pStreetName) {
    _street = pStreetName;
  }

  /**
  * Changes the street number of this <code>PhysicalAddress</code>
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  * @param pStreetNo The street number.
  */
  public void setStreetNoI(String pStreetNo) {
    _streetNo = pStreetNo;
  }

  /**
  * Changes the welcome criterion value of this <code>PhysicalAddress</code>
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PhysicalAddressI
  * @param pWelcomeCriterion The welcome criterion value.
  */
  public void setWelcomeCriterionI(int pWelcomeCriterion) {
    _welcomeCriterion = pWelcomeCriterion;
  }

  /**
  * Changes the ZIP code of this <code>PhysicalAddress</code>
  * Implements the external interface <code>PhysicalAddressI</code>.
  * @see PostalAddressI
  * @param pZIP The ZIP code
  */
  public void setZIPI(String pZIP) {
    _zip = pZIP;
  }

  /**
   * Never returns false. A ZIP that fails the country's format check throws instead. Unmodified
   * objects are not checked at all.
   */
  public boolean validatePostalAddress() throws ValidationException {
    boolean isValid = true;

    if (this.getModified()) {
      String zipCode = getZIPI();
      CountryI lCountryI = getCountryI();
      // The check is skipped when the ZIP is null or empty, or when no country is set.
      if(zipCode != null && zipCode.length() > 0 && lCountryI != null
         && !lCountryI.isValidPostCodeFormatI(zipCode)) {
        // The message arguments are the country's expected format first and the rejected ZIP
        // second.
        String postalCodeFormat = lCountryI.getPostalCodeFormatI();
        throw new ValidationException("CMS.BusinessPartner.InvalidPostalCode", new Object[]{postalCodeFormat, zipCode});
      }
    }
    return isValid;
  }

  /**
   * The parent must be a CompositeAddress, or the cast throws ClassCastException. A new call
   * replaces any earlier owner. The field is transient, so after deserialization it is null until
   * this is called again.
   */
  public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
    _aggregateOwner = (CompositeAddress) pAggregatingParent;
  }
}
