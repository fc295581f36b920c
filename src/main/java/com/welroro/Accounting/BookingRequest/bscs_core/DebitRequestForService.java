/*
 * Represents a debit booked for a product element, optionally tied to a chargeable event.
 * initialize takes the accounting data, amount, bill format, fee type and number of periods from
 * the product element, then sets the account currency, fee class, event, owner and contract. The
 * fee type and period count are derived from the element's frequency indicator through
 * setFeeTypeAndNumberOfPeriods and convertFrequencyIndicator. A default remark is set before the
 * inherited post-validation. Validation adds a product element check for requests that are not
 * copies, and a maximum-amount rights check for user-entered service debits.
 */
package com.welroro.Accounting.BookingRequest.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestForServiceI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.Accounting.BookingRequest.bscs_core.persistence.PDebitRequestForService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ThresholdAmountFunctionsI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.ProductSettings;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Debit request for a product element.
 * 
 *
 */
public class DebitRequestForService extends DebitRequest implements DebitRequestForServiceI{
    /** WHAT string */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/DebitRequestForService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PDebitRequestForService.class);
    }

    public DebitRequestForService() {
        super();
    }

    public String getDefaultRemark() throws ComponentException,
                                            ValidationException{
        StringBuilder defaultRemark = new StringBuilder(100);
        ProductElementI productElement = getProductElementI();

        // An existing remark is returned unchanged, so repeated calls give the same result.
        // Otherwise the chargeable event's description in the request locale is used. The fallback
        // is the product element name, and an empty string when neither exists.
        if(getRemarkI().isEmpty()){

            ChargeableEventI event = getChargeableEventI();
            if(event!=null) {
                defaultRemark.append(event.getDescriptionI(getLocale()));
            } else {
            
              if(productElement != null)
                defaultRemark.append(productElement.getNameI());
            }
        }else{
            defaultRemark.append(getRemarkI());
        }
        return defaultRemark.toString();
    }

    @Override
    protected PreDefinedChargeTypeI getEventFeeChargeType(){
        return PreDefinedChargeTypeI.event_fee;
    }

    @Override
    public void postValidate() throws ComponentException{
        // The remark is set before the inherited post-validation runs.
        setDefaultRemark();
        super.postValidate();
    }

    public void setDefaultRemark() throws ComponentException,
                                          ValidationException{
        setRemarkI(getDefaultRemark());
    }

    /**
	 * Sets fee type and number of periods from the frequency indicator:
	 * - 'I': the number of periods is mandatory and taken over
	 * - 'O': one period
	 * - else the given number of periods, or -1 if none is given
	 * If overwriting is always allowed, a given number of periods wins.
	 * @param pFrequencyIndicator frequency indicator
	 * @param pNumberOfPeriods number of periods
	 * @throws ComponentException
	 
     */
    protected void setFeeTypeAndNumberOfPeriods(char pFrequencyIndicator,
                                                int pNumberOfPeriods) throws ComponentException,
                                                                             ValidationException{

        // For example, 'I' with 6 periods sets 6, and 'I' with a null count throws id0216 naming
        // NUM_PERIODS. 'O' sets 1 whatever is passed, and 'P' without a count sets -1.
        if('I' == pFrequencyIndicator){
            if(NullConversion.isNull(pNumberOfPeriods)){
                throw new ValidationException("FUNC_FRMWK_CMN." +
                                              "id0216",
                                              new Object[]{"NUM_PERIODS"});
            }
            setNumberOfPeriodsI(pNumberOfPeriods);
        }else if('O' == pFrequencyIndicator){
            setNumberOfPeriodsI(1);
        }else{

            if(!NullConversion.isNull(pNumberOfPeriods)){
                setNumberOfPeriodsI(pNumberOfPeriods);
            }else{
                setNumberOfPeriodsI(-1);
            }
        }

        // When the product setting allows overwriting, any passed count other than
        // Integer.MIN_VALUE replaces the value chosen above, so 'O' with 3 ends at 3 instead of 1.
        if((ProductSettings._Occ_Bill_X_Times_Always_Allow_Overwrite) &&
           (pNumberOfPeriods != Integer.MIN_VALUE)){
            setNumberOfPeriodsI(pNumberOfPeriods);
        }

        // The fee type is set last. An indicator other than 'O', 'P' or 'I' throws here after the
        // number of periods has already been changed.
        setFeeTypeI(convertFrequencyIndicator(pFrequencyIndicator));
    }

    // 'O' maps to non-recurrent ("N"), 'P' and 'I' to recurrent ("R")
    protected String convertFrequencyIndicator(char pFrequencyIndicator) throws ValidationException{
        String result;

        if('O' == pFrequencyIndicator){
            result = "N";
        }else if('P' == pFrequencyIndicator ||
                 'I' == pFrequencyIndicator){
            result = "R";
        }else{
            // Any other indicator is rejected with Accounting.Parameter.NoValid.
            throw new ValidationException("Accounting.Parameter.NoValid",
                                          new Object[]{"convertFrequenceIndicator"});
        }

        return result;
    }

    /**
     * Performs several checks within the debit request.
     */
    @Override
    public boolean validateMyself() throws ComponentException,
                                           ValidationException{
        super.validateMyself();
        // Copied booking requests skip the service check; all others must have a product element.
        if(!getCopyFlagOfBookingRequest()){
        validateService();
        }
        return true;
    }

    @Override
    public boolean validateService() throws ComponentException,
                                            ValidationException{
        if(getProductElementI() == null){
            throw new ValidationException("FUNC_FRMWK_CMN." + "id0216",
                                          new Object[]{"SNCODE"});
        }
        return super.validateService();
    }

    @Override
    public boolean validateThresholdAmount() throws ComponentException,
                                                    ValidationException{
        super.validateThresholdAmount();
        // Only debits with fee class debit_request_service_user are checked against the current
        // user's maximum amount rights, in the request currency. A negative amount is checked as a
        // credit: -40 becomes 40 under CreditAndCharges, while 40 stays 40 under DebitsAndCharges.
        if(getFeeClassI() == FeeClassI.debit_request_service_user){
            double amount = getAmountForDefinedPricingTypeI();
            short lFunction = ThresholdAmountFunctionsI.DebitsAndCharges;
            if(amount < 0){
                amount = -amount;
                lFunction = ThresholdAmountFunctionsI.CreditAndCharges;
            }
            CurrencyI currency = getCurrencyI();
            CMSUser.getCMSUser().checkMaximumAmountRights(amount,
                                                          lFunction,
                                                          currency);
        }
        return true;
    }

    protected void initialize(ProductElementI pProductElement,
                              OrgNodeI pCustomerOrgNode,
                              ContractI pCustomerContract,
                              int pNumberOfPeriods,
                              ChargeableEventI pChargeableEvent,
                              FeeClassI pFeeClass) throws ComponentException,
                                                          ValidationException{
        // Accounting data is initialised from the product element before anything else, and this
        // call is made even when the element is null.
        initAccountingDataFromService(pProductElement);

        if(pProductElement != null){

            setProductElementI(pProductElement);
            // The amount comes from the element's pricing element for the event fee charge type;
            // without one, the amount is left unchanged.
            PricingElementI pricing =
                pProductElement.getPricingElementI(getEventFeeChargeType());
            if(pricing != null)
                setAmountForDefinedPricingTypeI(pricing.getAmountI());
            // set bill format
            setBillFormatI(pProductElement.getBillFormatI());
            // set fee type and number of periods
            if(NullConversion.isNull(pProductElement.getFrequencyIndicatorI()) ==
               false)
                setFeeTypeAndNumberOfPeriods(pProductElement.getFrequencyIndicatorI(),
                                             pNumberOfPeriods);
        }
        // The customer org node is dereferenced here, so it must be non-null. A missing currency
        // throws Contract.MissingCurrency after the product data has already been set.
        CurrencyI currency = pCustomerOrgNode
            .getCustomerAccountI().getCurrencyI();
        if(currency == null)
            throw new ValidationException("Contract.MissingCurrency");
        setCurrencyI(currency);
        // The fee class passed by the caller decides whether validateThresholdAmount checks the
        // user's amount rights.
        setFeeClassI(pFeeClass);
        setChargeableEventI(pChargeableEvent);
        setAccountOwnerI(pCustomerOrgNode);
        setCustomerContractI(pCustomerContract);
    }
}
