/*
 * Declares the contract of a payment arrangement: account and subaccount numbers, account owner,
 * ceiling amount, expiry, payment method, currency and order number, the bank either as a
 * FinancialInstitutionI reference or as separate name, code, address, SWIFT code and control-key
 * fields, and audit data with modified and deleted flags. Every method declares ComponentException
 * and ValidationException. PartyI attaches and removes arrangements through addPaymentArrangementI
 * and deletePaymentArrangementI.
 */
package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.FinancialInstitutionI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface PaymentArrangementI extends AbstractDomainObjectI
{
    /**
     * Identification string with the '@(#)' marker; no method here reads it.
     */
    static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/PaymentArrangementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    String getAccountNoI() throws ComponentException, ValidationException;
    String getAccountOwnerI() throws ComponentException, ValidationException;
    /**
     * The ceiling is a double, so it carries binary floating-point rounding; compare amounts with
     * a tolerance rather than with ==.
     */
    double getCeilingAmountI() throws ComponentException, ValidationException;
    /**
     * Neither the customer org node nor the payment type authorization has a setter in this
     * interface, so those links cannot be changed through it.
     */
    CustomerOrgNodeI getCustomerOrgNodeI() throws ComponentException, ValidationException;
    FinancialInstitutionI getFinancialInstitutionI() throws ComponentException, ValidationException;
    PaymentMethodI getPaymentMethodI() throws ComponentException, ValidationException;
    PaymentTypeAuthorizationI getPaymentTypeAuthorizationI() throws ComponentException, ValidationException;
    String getSubaccountNoI() throws ComponentException, ValidationException;
    /**
     * Expiry can be written two ways, as a String through setValidThruDateI or as an int through
     * setExpirationDateI, but the only getter is this String one.
     */
    String getValidThruDateI() throws ComponentException, ValidationException;
    boolean isActuallyUsedI() throws ComponentException, ValidationException;
    void setAccountNoI(String value) throws ComponentException, ValidationException;
    void setAccountOwnerI(String value) throws ComponentException, ValidationException;
    void setCeilingAmountI(double value) throws ComponentException, ValidationException;
    void setFinancialInstitutionI(FinancialInstitutionI value) throws ComponentException, ValidationException;
    void setSubaccountNoI(String value) throws ComponentException, ValidationException;
    void setValidThruDateI(String value) throws ComponentException, ValidationException;
    /**
     * The int parameter is named for a year and month packed into one number; no getter returns
     * the value in that form.
     */
    void setExpirationDateI(int pYYYYMM) throws ComponentException, ValidationException;
    /**
     * The separate bank fields stand alongside getFinancialInstitutionI; this interface does not
     * say whether setting one updates the other.
     */
    String getBankNameI() throws ComponentException, ValidationException;
    String getBankCodeI() throws ComponentException, ValidationException;
    String getBankStreetI() throws ComponentException, ValidationException;
    String getBankStreetNoI() throws ComponentException, ValidationException;
    String getBankCityI() throws ComponentException, ValidationException;
    String getBankZipI() throws ComponentException, ValidationException;
    String getBankStateI() throws ComponentException, ValidationException;
    String getBankCountyI() throws ComponentException, ValidationException;
    CountryI getBankCountryI() throws ComponentException, ValidationException;
    void setBankNameI(String value) throws ComponentException, ValidationException;
    void setBankCodeI(String value) throws ComponentException, ValidationException;
    void setBankStreetI(String value) throws ComponentException, ValidationException;
    void setBankStreetNoI(String value) throws ComponentException, ValidationException;
    void setBankCityI(String value) throws ComponentException, ValidationException;
    void setBankZipI(String value) throws ComponentException, ValidationException;
    void setBankStateI(String value) throws ComponentException, ValidationException;
    void setBankCountyI(String value) throws ComponentException, ValidationException;
    void setBankCountryI(CountryI value) throws ComponentException, ValidationException;
    long getCreationDateI() throws ComponentException, ValidationException;
    long getModificationDateI() throws ComponentException, ValidationException;
    String getUserOfLastModificationI() throws ComponentException, ValidationException;
    void setNextSequenceNumberI() throws ValidationException, ComponentException;
    String getOrderNoI() throws ComponentException, ValidationException;
    void setOrderNoI(String string) throws ComponentException, ValidationException;
    /**
     * Modified and deleted states can be read but have no setters here.
     */
    boolean isModifiedI() throws ComponentException, ValidationException;
    boolean isDeletedI() throws ComponentException, ValidationException;
    String getSwiftcodeI() throws ComponentException, ValidationException;
    public void setSwiftcodeI(String swiftcode)throws ComponentException, ValidationException;
    public String getBankControlKeyI() throws ComponentException, ValidationException;
    public void setBankControlKeyI(String key)throws ComponentException, ValidationException;
    
    public void setPaymentMethodI(PaymentMethodI pPaymentMethod) throws ComponentException, ValidationException;
    /**
     * Currency has both getter and setter, unlike the customer org node and payment authorization
     * above.
     */
    public CurrencyI getCurrencyI() throws ComponentException, ValidationException;
    public void setCurrencyI(CurrencyI currency) throws ComponentException, ValidationException;
}
