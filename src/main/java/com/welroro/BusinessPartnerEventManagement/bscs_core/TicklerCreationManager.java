package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;

/**
 * Manager methods regarding creation of tickler events.
 */
public interface TicklerCreationManager {
    /**
     * creation of events as consequence of a takeover of the payment responsibility.
     * <p>
     * created events are inserted into the event history using the data access object.
     * 
     * @param pCustomer the customer where the changed custtype appears
     * @param pNewParent the new paymentResponsible or null for deactivation
     */
    public void createTicklersForPaymentResponsibleChange(OrgNodeI pCustomer, OrgNodeI pNewParent);

    /**
     * creation of event in case of an activation without change to the customer.
     * <p>
     * created events are inserted into the event history using the data access object.
     * 
     * @param pCustomer the customer where the changed custtype appears
     */
    public void createTicklerForCustomerRead(OrgNodeI pCustomer);

}
