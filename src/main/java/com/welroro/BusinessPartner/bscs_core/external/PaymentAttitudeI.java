/*
 * Holds a party's payment behaviour: settles per month as a String and a count of bounced payments
 * as an int. Only getSettlesPerMonthI declares exceptions; the other three accessors declare none.
 */
package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * This class represents the external interface of PaymentAttitude.
 * 
 * 
 */
public interface PaymentAttitudeI extends AbstractDomainObjectI
{
    static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/PaymentAttitudeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The per-month value is a String, not a number, so callers parse it themselves before doing
     * arithmetic.
     */
    String getSettlesPerMonthI()throws ComponentException, ValidationException;
    void setSettlesPerMonthI(String settlesPerMonth);
    int getNoOfBouncedPaymentsI();
    void setNoOBouncedPaymentsI(int noOfBouncedPayments);
}
