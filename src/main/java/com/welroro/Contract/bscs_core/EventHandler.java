/*
 * Maps named chargeable events onto a contract through one shared instance. activateEvent looks up
 * the event and takes the first product element that the contract's composite product links to it.
 * If that element has an event-fee amount, a one-time element ('O' frequency) produces a debit
 * request. Any other element is contracted, or its existing contracted elements are reactivated.
 * deactivateEvent finds the same element and either deactivates or removes the contracted elements
 * built from its template.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestForServiceI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.Iterator;
import java.util.Vector;

public class EventHandler extends AbstractDomainObject implements Singleton, TransientObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/EventHandler.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Filled lazily by getInstance and never reset.
     */
    protected static EventHandler _instance = null;

    /**
     * Returns a debit request only in the one-time-charge branch. An unknown event name, a
     * non-customer contract, no linked product element, a null fee amount, or a recurring element
     * all return null.
     */
    public DebitRequestForServiceI activateEvent(ContractI pContract, String pEvent) throws ComponentException, ValidationException {
        ChargeableEventI vEventI = AdministratorFactory.getInstance().getProductAdministrator().getChargeableEventByNameI(pEvent);
        if (vEventI == null) {
            return null;
        }
        if (!pContract.isCustomerContract()) {
            return null;
        }
        ContractedCompositeProductI vConCompProductI = pContract.getContractedCompositeProductI();
        CompositeProductI vCompProduct = vConCompProductI.getCompositeProductI();
        Vector<ProductElementI> vEventServices = vCompProduct.getProductElementsForEventI(vEventI);
        if (vEventServices.size() > 0) {
            // Only the first linked element is used, even when the event maps to several.
            ProductElementI vProductElement = vEventServices.firstElement();
            // Keeps this initial value when there is no event_fee pricing element, and the isNull
            // test below then decides whether anything happens.
            double vEventAmount = -Double.MAX_VALUE;
            PricingElement pricingElement = (PricingElement)vProductElement.getPricingElementI(PreDefinedChargeTypeI.event_fee);
            if (null != pricingElement) {
                vEventAmount = pricingElement.getAmountI();
            }
            if (!NullConversion.isNull(vEventAmount)) {
                // services that are not one-time charges are contracted
                if ('O' != vProductElement.getFrequencyIndicatorI()) {
                    ContractedCompositeProduct vConCompProduct = (ContractedCompositeProduct) vConCompProductI;

                    // check if there is a contracted plan for this product
                    Vector<ContractedProductElement> cpes =
                        vConCompProduct.getContractedProductElements(vProductElement.getProductElementTemplateI().getIDI());
                    Iterator<ContractedProductElement> iter = cpes.iterator();
                    // With no contracted element for this template yet, a simple product is
                    // created and the element is added with the topology default profile. When
                    // elements already exist, nothing new is created, so calling this again does
                    // not add duplicates.
                    if (!iter.hasNext()) {
                        ContractedSimpleProduct vConSimpleProduct =
                            vConCompProduct.createAndAddContractedSimpleProduct(vProductElement.getSimpleProductI());
                        ContractedProductElement vConProductElement = (ContractedProductElement) vConSimpleProduct.addProductElement(vProductElement, TopologyAdministrator.getInstance().getDefaultProfileI());
                    
                        // in case of NNP the conpe is cpe details needs to be setted (with its billable field)
                        // as for OneTimeCharge-ChargeableEvents
                        if (vConProductElement.isBillingRelevant()) {
                            //get defPaymentCondOneTimeRec from version of ProductElement
                            // and set prepaid only for one time cost of NNP
                            int defPaymCond = ((ProductElement) vProductElement).getDefPaymentCondOneTimeRec();
                            // True only when the element's default one-time/recurring payment
                            // condition equals DEF_PAYMENT_COND_PREPAID.
                            boolean isPrepaid = (defPaymCond == ProductElement.DEF_PAYMENT_COND_PREPAID);
                            char chargingSchedule = ((ProductElement) vProductElement).getChargingSchedule();
                            vConProductElement.setCpeAttributesNNP(isPrepaid, chargingSchedule);
                        }
                        // The new element is switched to Active only if it was created Onhold and
                        // the contract is currently Active. In any other case it keeps the state
                        // it was created with.
                        if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Active &&
                            vConProductElement.getStateI() == ContractedProductElementI.Onhold) {

                            vConProductElement.changeStateI(ContractedProductElementI.Active, Integer.MIN_VALUE, ContractedProductElementI.Reason_InitialActivation);
                        }
                    }
                    else {
                        // Existing elements are only moved from Onhold to Active, and only while
                        // the contract is Active. Elements in any other state are left unchanged.
                        while (iter.hasNext()) {
                            ContractedProductElementI vConProductElementI = iter.next();
                            if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Active  &&
                                vConProductElementI.getStateI() == ContractedProductElementI.Onhold) {

                                vConProductElementI.changeStateI(ContractedProductElementI.Active, Integer.MIN_VALUE, ContractedProductElementI.Reason_InitialActivation);
                            }
                        }
                    }
                }
                else {
                    // if there is an additional fee associated with the event, a debit request is created
                    // Get the Contract Holder
                    OrgNode vContractHolder = (OrgNode)pContract.getContractHolderI();
                    // The debit request is created for a single bill iteration.
                    int vNoOfBillIterations = 1;
                    
                    BookingRequestAdministratorI vBRAdmin = ContractAdministrator.getInstance().getBookingRequestAdministrator();
                    DebitRequestForServiceI debitRequest = vBRAdmin.createDebitRequestForServiceI(vProductElement, vContractHolder,
                                                                                                  pContract, vNoOfBillIterations,
                                                                                                  vEventI,
                                                                                                  FeeClassI.debit_request_service_internal);
                    // If the administrator returns null, control falls through to the final return
                    // null.
                    if (debitRequest != null) {
                        debitRequest.setValidFromDateI(Long.MIN_VALUE);

                        return debitRequest;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike activateEvent, there is no customer-contract check here. An unknown event name or an
     * event with no linked element returns silently without changing anything.
     */
    public void deactivateEvent(ContractI pContract, String pEvent) throws ComponentException, ValidationException {
        ChargeableEventI vEventI = AdministratorFactory.getInstance().getProductAdministrator().getChargeableEventByNameI(pEvent);
        if (vEventI == null) {
            return;
        }
        ContractedCompositeProductI vConCompProductI = pContract.getContractedCompositeProductI();
        CompositeProductI vCompProduct = vConCompProductI.getCompositeProductI();
        Vector<ProductElementI> vEventServices = vCompProduct.getProductElementsForEventI(vEventI);
        if (vEventServices.size() > 0) {
            ProductElementI vProductElement = vEventServices.firstElement();

            ContractedCompositeProduct vConCompProduct = (ContractedCompositeProduct) vConCompProductI;

            Vector<ContractedProductElement> cpes = vConCompProduct.getContractedProductElements(vProductElement.getProductElementTemplateI().getIDI());
            Iterator<ContractedProductElement> iter = cpes.iterator();
            while (iter.hasNext()) {
                ContractedProductElementI vConProductElementI = iter.next();
                // prorated elements are finalized instead of removed
                if ('Y' == vProductElement.getProrateIndicatorI()) {
                    if (vConProductElementI.getStateI() != ContractedProductElementI.Deactive) {
                        vConProductElementI.changeStateI(ContractedProductElementI.Deactive, Integer.MIN_VALUE, ContractedProductElementI.Reason_Internal);
                    }
                }
                else {
                    // Elements that are not prorated are removed from their contracted simple
                    // product, using the empty key-value array.
                    vConProductElementI.getContractedSimpleProductI().removeContractedProductElementI(vConProductElementI,
                                                                                                      KeyValueI.EMPTY_ARRAY_KEY_VALUEI);

                }
            }
        }
    }

    /**
     * The first call creates the instance through newInstance; later calls return the stored
     * instance.
     */
    public static EventHandler getInstance() {
        if (_instance == null) {
            _instance = newInstance();
        }
        return _instance;
    }

    /**
     * Assigns _instance itself as well as returning it.
     */
    private static synchronized EventHandler newInstance() {
        _instance = new EventHandler();

        return _instance;
    }
}
