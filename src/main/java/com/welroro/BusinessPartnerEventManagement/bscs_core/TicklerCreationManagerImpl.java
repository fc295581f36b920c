package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.dao.TicklerCreationDao;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.config.annotation.Mandatory;

import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * Default implementation of the tickler creation manager.
 */
@Component("ticklerCreationManager")
public class TicklerCreationManagerImpl implements TicklerCreationManager {

    // ************************************************************
    // attributes

    private TicklerCreationDao _ticklerCreationDao;

    // ************************************************************
    // set operations
    
    /**
     * Sets the tickler creation data access object.
     * 
     * @param pTicklerDao the dao to be set
     */
    @DontObfuscate
    @Mandatory
    public void setTicklerCreationDao(TicklerCreationDao pTicklerDao) {
        // Both create methods call getTicklerCreationDao() without a null check, so the DAO must
        // be injected before either method is used.
        _ticklerCreationDao = pTicklerDao;
    }

    // ************************************************************
    // get operations
    
    /**
     * Gets the data access object for tickler events.
     * 
     * @return TicklerCreationDao dao for dependant events
     */
    public TicklerCreationDao getTicklerCreationDao() {
        return _ticklerCreationDao;
    }

    // ************************************************************
    // interface operations

    /**
     * creation of events as consequence of a takeover of the payment responsibility.
     * <p>
     * 
     * @param pCustomer the customer where the payment responibility is to be passed
     * @param pNewParent the new paymentResponsible or null for deactivation
     */
    @Override
    public void createTicklersForPaymentResponsibleChange(OrgNodeI pCustomer, OrgNodeI pNewParent) {

        // the consequences of one message:
        // some dependant children get a new parent

        // determine the customer code defining takeover
        String pmtRespCode = pCustomer.isPaymentResponsibleI() || pNewParent == null ? pCustomer.getCustCodeI()
                : getParentPaymentResponsible(pNewParent).getCustCodeI();

        NLSSystemEventMessageDefinitionI template = new NLSSystemEventMessageDefinitionI();
        // The payment responsible's customer code follows the single placeholder. That placeholder
        // is filled from the key in NLSKeys.
        template.LongDescription = "%s: ".concat(pmtRespCode);
        // This array holds exactly one key, matching the one "%s" in LongDescription.
        template.NLSKeys = new String[] { "paymentResponsibleTakeOver" };
        template.ShortDescription = "CC PAYMNT RESP OWNER";
        template.Status = "NOTE";
        template.Priority = 5;
        BusinessPartnerEventManagementAdministrator bpEventManager = BusinessPartnerEventManagementAdministrator
                .getInstance();

        // template.OrgNode is set only in this branch, and the same template object is then
        // translated for the sublevels below.
        if (!pCustomer.isPaymentResponsibleI()) {
            // customers which are paymentresponsible keeps their role (paymentResponsible-status has
            // not been changed)
            // if new customer is inactive, then it remains paymentResponsible (status-change has not been set up yet)
            // so we have to look for status "active"
            if (pCustomer.getStatusI().getStateI() == OrgNodeStatusI.Active) {
            template.OrgNode = pCustomer;
            bpEventManager.createNLSSystemEventMessageI(template);
        }
        }
        // translate the template into an event message definition
        SystemEventMessageDefinitionI evtMsgDef = bpEventManager.toTranslatedDefinition(template);

        // create ticklers for each customer which is below the payment
        // responsible but is no payment responsible itself
        getTicklerCreationDao().createTicklersForAllNonPaymentResponsibleSublevelsOfCustomer(
            pCustomer, new Date(), evtMsgDef);
    }

    // ************************************************************
    // protected operations

    /**
     * get the parent customer who runs as payment responsible.
     * <p>
     * Either the parent itself or the payment responsible assigned to it.
     * 
     * @param pParent the parent where we have to find the paymentResponsible
     * @return OrgNodeI the paymentResponsible as OrgNodeI
     */
    protected OrgNodeI getParentPaymentResponsible(OrgNodeI pParent) {
        // pParent must not be null. It is returned itself when it is payment responsible;
        // otherwise its assigned payment responsible is returned.
        return pParent.isPaymentResponsibleI() ? pParent : pParent.getPaymentResponsibleI();
    }

    /**
     * creation of tickler in case of a customer that has been read, but was not changed.
     * <p>
     * 
     * @param pCustomer the customer that has been read
     */
    @Override
    public void createTicklerForCustomerRead(OrgNodeI pCustomer) {

        NLSSystemEventMessageDefinitionI template = new NLSSystemEventMessageDefinitionI();
        // This description is translated right away, with the customer code as argument. No
        // NLSKeys are set, unlike the takeover message.
        template.LongDescription =NLSAdministrator.getInstance().translate("CustomerReviewOnlyKey",new Object[] {pCustomer.getCustCodeI()});
        template.ShortDescription = "CC REVIEW";
        template.Status = "NOTE";
        template.Priority = 5;
        template.OrgNode = pCustomer;
        BusinessPartnerEventManagementAdministrator bpEventManager = BusinessPartnerEventManagementAdministrator
                .getInstance();

        // translate the template into an event message definition
        SystemEventMessageDefinitionI evtMsgDef = bpEventManager.toTranslatedDefinition(template);

        // create ticklers for the customer that has been read
        getTicklerCreationDao().createTicklersForEachCustomerRead(pCustomer, evtMsgDef);
    }
}
