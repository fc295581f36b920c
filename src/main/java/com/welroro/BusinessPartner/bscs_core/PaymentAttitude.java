/*
 * Holds two payment-behaviour figures for a party, the number of bounced payments and a
 * settles-per-month string, as a persistent domain object mapped through the PPaymentAttitude
 * descriptor. Callers read and write both only through the PaymentAttitudeI accessors, which store
 * and return the values unchanged.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.PaymentAttitudeI;
import com.welroro.BusinessPartner.bscs_core.persistence.PPaymentAttitude;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This class holds additional information to judge whether the addressSet 
 * will pay or not.
 */
public class PaymentAttitude extends AbstractDomainObject implements PaymentAttitudeI {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PaymentAttitude.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Returns the descriptor for persistence.
     * @return
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The mapping is looked up by the PPaymentAttitude persistence class, so this domain class
        // holds no mapping of its own.
        return lookupDescriptor(PPaymentAttitude.class);
    }

    /**
     * Starts at Integer.MIN_VALUE instead of 0, so a count that was never set can be told apart
     * from a real count of zero bounced payments.
     */
    protected int _noOfBouncedPayments = Integer.MIN_VALUE;
    protected String _settlesPerMonth = "";


    /* (non-Javadoc)
     * @see com.welroro.BusinessPartner.bscs_core.external.PaymentAttitudeI#getSettlesPerMonthI()
     */
    @Override
    public String getSettlesPerMonthI() {
        return _settlesPerMonth;
    }

    /* (non-Javadoc)
     * @see com.welroro.BusinessPartner.bscs_core.external.PaymentAttitudeI#setSettlesPerMonthI(java.lang.String)
     */
    @Override
    public void setSettlesPerMonthI(String pSettlesPerMonth) {
        this._settlesPerMonth = pSettlesPerMonth;
    }

    /* (non-Javadoc)
     * @see com.welroro.BusinessPartner.bscs_core.external.PaymentAttitudeI#getNoOfBouncedPaymentsI()
     */
    @Override
    public int getNoOfBouncedPaymentsI() {
        return _noOfBouncedPayments;
    }

    /* (non-Javadoc)
     * @see com.welroro.BusinessPartner.bscs_core.external.PaymentAttitudeI#setNoOBouncedPaymentsI(int)
     */
    @Override
    public void setNoOBouncedPaymentsI(int pNoOfBouncedPayments) {
        // Stores the value as given with no range check, so a negative count or Integer.MIN_VALUE
        // is accepted.
        this._noOfBouncedPayments = pNoOfBouncedPayments;
    }
}
