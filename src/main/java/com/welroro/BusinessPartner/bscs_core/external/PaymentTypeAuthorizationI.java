/*
 * Records one authorization for a payment type: a code, a credit amount, the authorization date as
 * a long, an ok flag, a phone number and a remark, each with a getter and setter, and every method
 * declares ComponentException and ValidationException.
 * PaymentArrangementI.getPaymentTypeAuthorizationI returns this type and offers no setter, so the
 * arrangement's link to it cannot be changed from there.
 */
package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface PaymentTypeAuthorizationI extends AbstractDomainObjectI
{
    static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/PaymentTypeAuthorizationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    String getCodeI() throws ComponentException, ValidationException;
    /**
     * The credit is a double and subject to floating-point rounding.
     */
    double getCreditI() throws ComponentException, ValidationException;
    long getDateOfAuthorizationI() throws ComponentException, ValidationException;
    boolean isOkI() throws ComponentException, ValidationException;
    String getPhoneNoI() throws ComponentException, ValidationException;
    String getRemarkI() throws ComponentException, ValidationException;
    void setCodeI(String value) throws ComponentException, ValidationException;
    void setCreditI(double value) throws ComponentException, ValidationException;
    void setDateOfAuthorizationI(long value) throws ComponentException, ValidationException;
    /**
     * The setter for the isOkI flag keeps the Is prefix, as in setIsOkI.
     */
    void setIsOkI(boolean value) throws ComponentException, ValidationException;
    void setPhoneNoI(String value) throws ComponentException, ValidationException;
    void setRemarkI(String value) throws ComponentException, ValidationException;
}
