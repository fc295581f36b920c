package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.LocalizedBusinessEventMessageBuilder;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventManagementAdministratorI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.List;

/**
 * Base for visitors that add or switch a product; supplies the reset of over-written access and
 * advance access fees plus an optional tickler about it.
 */
public abstract class ChangeProductVisitor extends AbstractContractVisitor {

    // ticklers
    private static final String TICKLER_ABSOLUTE_VALUE_SYMBOL = "";
    /**
     * Appended to relative amounts in the tickler text, e.g. a relative amount of 10.0 is shown as
     * "10.0%".
     */
    private static final String TICKLER_RELATIVE_VALUE_SYMBOL = "%";

    /**
     * Not added as a value: this key is appended to the stored NLS keys after the product type
     * key, so the tickler text can be rebuilt later.
     */
    private static final String NLS_EXCHANGED = "nlsExchanged";
    private static final String NLS_VALID_FROM = "nlsValidFrom";
    private static final String NLS_VALID_TO = "nlsValidTo";
    private static final String NLS_CHARGE_AMOUNT = "nlsChargeAmount";
    private static final String NLS_PRODUCT_ELEMENT = "nlsProductElement";
    private static final String NLS_CONTRACT_NUMBER = "nlsContractNumber";
    private static final String NLS_REASON = "nlsReason";
    private static final String TICKLER_SHORTDES_CC_ACCESS_RESET = "CC ACCESS RESET";
    private static final String TICKLER_STATUS_NOTE = "NOTE";
    /**
     * Priority, status and short description are the same for every reset tickler.
     */
    private static final int TICKLER_PRIORITY = 4;
    // types of product, used in tickler creation
    private static final String COMPOSITE_PRODUCT = "nlsCompositeProduct";
    /**
     * One of these two keys is passed as pVisitorType and stored with the NLS keys, chosen by the
     * caller's composite flag.
     */
    private static final String SIMPLE_PRODUCT = "nlsSimpleProduct";

    /**
     * creates a localized tickler about the reset of an over-written recurring charge.
     */
    private void createTicklerForRecurringChargeOvwReset(Contract pContract,
                                                         String pServiceName,
                                                         double pAmount,
                                                         double pDefaultValue,
                                                         boolean pIsAbsolute,
                                                         Timestamp pValidFrom,
                                                         String pVisitorType) {

        // Builds one tickler: header fields first, then a localized long description, then the NLS
        // keys the text was built from, and finally persists it.
        BusinessPartnerEventManagementAdministratorI businessPartnerAdmin = BusinessPartnerEventManagementAdministrator.getInstance();
        NLSSystemEventMessageDefinitionI systemEventMessageDefinition = new NLSSystemEventMessageDefinitionI();
        systemEventMessageDefinition.Contract = pContract;
        systemEventMessageDefinition.OrgNode = pContract.getContractHolderI();
        systemEventMessageDefinition.Priority = TICKLER_PRIORITY;
        systemEventMessageDefinition.Status = TICKLER_STATUS_NOTE;
        // Attached to the contract and to its contract holder as org node.
        systemEventMessageDefinition.ShortDescription = TICKLER_SHORTDES_CC_ACCESS_RESET;

        // //
        // Create long Description
        // //
        LocalizedBusinessEventMessageBuilder longDescriptionBuilder = new LocalizedBusinessEventMessageBuilder();

        // CNO
        longDescriptionBuilder.addNewValue(pContract.getPublicKeyI(), NLS_CONTRACT_NUMBER);
        // produt element
        longDescriptionBuilder.addNewValue(pServiceName, NLS_PRODUCT_ELEMENT);
        // old value+new value - prodelem old & new
        longDescriptionBuilder.addChangedValue(Double.toString(pAmount) + (pIsAbsolute ? TICKLER_ABSOLUTE_VALUE_SYMBOL
                                                                                       : TICKLER_RELATIVE_VALUE_SYMBOL),
                                               Double.toString(pDefaultValue),
                                               NLS_CHARGE_AMOUNT);
        // start od date
        longDescriptionBuilder.addNewValue(pValidFrom.toString(), NLS_VALID_FROM);
        // valid to
        longDescriptionBuilder.addNewValue(ServerTime.getCurrentTime().toString(), NLS_VALID_TO);
        // reason od change
        longDescriptionBuilder.addNewValue("%s %s", NLS_REASON);
        // get created text
        systemEventMessageDefinition.LongDescription = longDescriptionBuilder.getTicklerText();

        // create table of keys to store them in database ever - to be able to create ticklers latter on
        List<String> vNLSKeys = longDescriptionBuilder.getNLSKeys();
        // product type will be feed
        vNLSKeys.add(pVisitorType);
        // add first argument
        vNLSKeys.add(NLS_EXCHANGED);

        // add to Tickler Definition
        systemEventMessageDefinition.NLSKeys = vNLSKeys.toArray(new String[vNLSKeys.size()]);

        // Persist the tickler to database
        businessPartnerAdmin.createNLSSystemEventMessageI(systemEventMessageDefinition);

    }

    /**
     * Operation resets amounts of all over-written prices after adding/switching a product.
     * @param pConProductElement contracted product element
     * @param pIsComposite check by visitor how prodcut is
     */
    protected void resetOverwrittenCharges(ContractedProductElement pConProductElement, boolean pIsComposite) {

        // charges are reset without the proration license, or with it only when configured to reset on rate plan change
        if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_OVW_RECURRING_CHARGES_PRORATION.getName())
            || ContractSettings.RESET_OVW_RECUR_CHARGES_WHEN_RP_CHANGES) {
            // get pricing information for access fee of this contracted product element and reset charge if it was over-written
            ContractedPricingElement contrPricingElement = (ContractedPricingElement) pConProductElement
                                                                                                                                                                                                                                                    .getContractedCompositePricingElement()
                                                                                                                                                                                                                                                    .getContractedPricingElement(PreDefinedChargeTypeI.access_fee);
            // No access fee on this element means nothing to reset or report.
            if (contrPricingElement != null) {
                // Only over-writable amounts are reset; other access fees are left as they are.
                if (contrPricingElement.isAmountOverwritable()) {

                    // ticklers
                    ContractedAccessPricingElement contrAccessPricingElement = (ContractedAccessPricingElement) contrPricingElement;
                    // Both values must be read before resetCharges, so the tickler can show the
                    // over-written amount changing to the default one.
                    double defaultValue = contrAccessPricingElement.getPredefinedAmount();
                    double currentValue = contrPricingElement.getAmount();

                    // The reset happens whether or not a tickler follows.
                    contrAccessPricingElement.resetCharges();

                    // if any value has changed then we shall build and create tickler
                    // additional tickler will be created in case our own license for feature is om
                    if (!NullConversion.isNull(currentValue)) {
                        // Checked again because the outer branch is also entered through the
                        // setting alone; without the proration license charges are reset silently.
                        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_OVW_RECURRING_CHARGES_PRORATION.getName())) {
                            // Valid-from comes from the last access fee history entry, read before
                            // that entry's valid-to is set below; the tickler's valid-to is the
                            // current server time.
                            createTicklerForRecurringChargeOvwReset(pConProductElement.getContract(),
                                                                    pConProductElement.getNameI(),
                                                                    currentValue,
                                                                    defaultValue,
                                                                    contrPricingElement.isAbsolutAmountI(),
                                                                    pConProductElement.getAccessFeeHistory()
                                                                                                             .lastElement().getValidFromDate(),
                                                                    pIsComposite ? COMPOSITE_PRODUCT : SIMPLE_PRODUCT);
                        }
                    }
                }
            }
            // also reset all charges of advance access fee
            contrPricingElement = (ContractedPricingElement) pConProductElement
                                                                                                                                                                                                                                           .getContractedCompositePricingElement()
                                                                                                                                                                                                                                           .getContractedPricingElement(PreDefinedChargeTypeI.advance_access_fee);
            // Advance access fee is reset under the same rules but never produces a tickler.
            if (contrPricingElement != null) {
                if (contrPricingElement.isAmountOverwritable()) {
                    ContractedAdvancedAccessPricingElement contrAccessPricingElement = (ContractedAdvancedAccessPricingElement) contrPricingElement;
                    contrAccessPricingElement.resetCharges();
                }
            }

            // set valid-to date of the last entry in access fee history
            if (!pConProductElement.getAccessFeeHistory().isEmpty()) {

                pConProductElement.getAccessFeeHistory().lastElement()
                                                                                              .setValidToDateUnlessAlreadySetInPast(ServerTime.getCurrentTime());

            }
        }

    }

}
