/*
 * Appends the fully qualified class names of the contract domain's business objects to a list
 * supplied by the caller. registerBOs only appends, in a fixed order, and never removes or
 * de-duplicates entries, so calling it twice on the same vector lists every class twice.
 */
package com.welroro.Contract.bscs_core;

import java.util.Vector;

public abstract class BOregister {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * pClassNames must be non-null. Each name comes from Class.getName, so a renamed or moved
     * class updates its entry at compile time, and a deleted class breaks the build instead of
     * leaving a stale string.
     */
    public static void registerBOs(Vector<String> pClassNames) {
        // Contract composition classes: sections, status, contracted products, product elements,
        // their pricing elements, and resource and port properties.
        pClassNames.add(CompositeContractSection.class.getName());
        pClassNames.add(ContractStatus.class.getName());
        pClassNames.add(ContractedAccessPricingElement.class.getName());
        pClassNames.add(ContractedAdvancedAccessPricingElement.class.getName());
        pClassNames.add(ContractedCompositePricingElement.class.getName());
        pClassNames.add(ContractedCompositeProduct.class.getName());
        pClassNames.add(ContractedPortProperties.class.getName());
        pClassNames.add(ContractedProductElement.class.getName());
        pClassNames.add(ContractedProductElementBase.class.getName());
        pClassNames.add(ContractedDNProperties.class.getName());
        pClassNames.add(ContractedResourcesProperties.class.getName());
        pClassNames.add(ContractedRule.class.getName());
        pClassNames.add(ContractedSellingData.class.getName());
        pClassNames.add(ContractedSubscriptionPricingElement.class.getName());
        pClassNames.add(ContractedUsagePricingElement.class.getName());
        pClassNames.add(DirectorySettings.class.getName());

        // Single registrations that follow; each adds one class name, and their relative order is
        // kept in the list.
        pClassNames.add(CreditCheckSettings.class.getName());

        pClassNames.add(RoamingAgmntRule.class.getName());

        pClassNames.add(AnonymousNumber.class.getName());

        pClassNames.add(FraudDetection.class.getName());

        pClassNames.add(ContractedInvoiceAgency.class.getName());

        pClassNames.add(IndividualMicroCells.class.getName());
        // Shared Account Package Assignment
        pClassNames.add(SharedAccountPackageAssignment.class.getName());
        // Shared Account Package Assignment History
        pClassNames.add(SharedAccountPackageAssignmentHistory.class.getName());
        // Shared Account Package Assignment Details
        pClassNames.add(SharedAccountPackageAssignmentDetails.class.getName());
        // Shared Account Package Assignment Details History
        pClassNames.add(SharedAccountPackageAssignmentDetailsHistory.class.getName());
        // Customization section and its generic field, container and selection value classes.
        pClassNames.add(CustomizationSection.class.getName());
        pClassNames.add(GenericField.class.getName());
        pClassNames.add(GenericBooleanContainer.class.getName());
        pClassNames.add(GenericSelectionContainer.class.getName());
        pClassNames.add(GenericStringContainer.class.getName());
        pClassNames.add(GenericFieldBoolean.class.getName());
        pClassNames.add(GenericFieldString.class.getName());
        pClassNames.add(GenericFieldSelection.class.getName());
        pClassNames.add(GenericSelectionValue.class.getName());
        // History, lock and properties classes tied to contracted product elements and contracts.
        pClassNames.add(ContractInterOperatorTariffHistory.class.getName());
        pClassNames.add(CPEProfileHistory.class.getName());
        pClassNames.add(CPEStatusHistory.class.getName());
        pClassNames.add(SPHistory.class.getName());
        pClassNames.add(CPEAdvanceCharge.class.getName());
        pClassNames.add(RoamingAgreementGroup.class.getName());
        pClassNames.add(FUAccount.class.getName());
        pClassNames.add(FUAccountHist.class.getName());
        pClassNames.add(FUCarryOverHistory.class.getName());
        pClassNames.add(ContractRelation.class.getName());
        pClassNames.add(ContractedProductElementLock.class.getName());
        pClassNames.add(CPEAttrHistory.class.getName());
        pClassNames.add(IndividualMicroCellMembers.class.getName());
        pClassNames.add(ContractedCompositeProductHistory.class.getName());
        pClassNames.add(ContractedCUGProperties.class.getName());
        pClassNames.add(ContractedBSGProperties.class.getName());
        pClassNames.add(ContractedCUGBSGProperties.class.getName());
        pClassNames.add(TemplateContractedResourcesProperties.class.getName());
        pClassNames.add(TemplateContractedServiceProperties.class.getName());

        // The contract itself and its type, section type and subsection type classes.
        pClassNames.add(Contract.class.getName());
        pClassNames.add(ContractType.class.getName());
        pClassNames.add(ContractSectionType.class.getName());
        pClassNames.add(ContractSubsectionType.class.getName());

        // Section classes; where a history class exists, it is listed right after its section.
        pClassNames.add(DataExchangeSection.class.getName());
        pClassNames.add(DataExchangeSectionHistory.class.getName());
        pClassNames.add(NetworkOperatorService.class.getName());
        pClassNames.add(GeneralContractSection.class.getName());
        pClassNames.add(InvoiceSection.class.getName());
        pClassNames.add(InvoiceSectionHistory.class.getName());
        pClassNames.add(PaymentSection.class.getName());
        pClassNames.add(PaymentSectionHistory.class.getName());

        pClassNames.add(ProductSection.class.getName());

        pClassNames.add(ContractedBundle.class.getName());

        pClassNames.add(CPEAttrHistoryNoNetProvisioning.class.getName());

        // Activation, deactivation, suspension and lock classes.
        pClassNames.add(ContractDeactivation.class.getName());
        pClassNames.add(ContractReactivation.class.getName());
        pClassNames.add(ContractSuspension.class.getName());
        pClassNames.add(ServiceActivation.class.getName());
        pClassNames.add(ServiceDeactivation.class.getName());
        pClassNames.add(BarringServiceActivationDeactivation.class.getName());
        pClassNames.add(ContractedRatingOptionVersion.class.getName());
        pClassNames.add(ReratingContractLock.class.getName());
        pClassNames.add(BillingContractLock.class.getName());

        pClassNames.add(ContractedPromotionPlan.class.getName());
        pClassNames.add(FafElement.class.getName());

        // The two aggregation classes defined in this package, registered like the others so that
        // both their descriptors are included.
        pClassNames.add(AggregationPackage.class.getName());
        pClassNames.add(AggregationPackageVersion.class.getName());
        // Vector.addElement appends exactly as add does, so this entry also lands at the end of
        // the list.
        pClassNames.addElement(CPEAccessFeeHistory.class.getName());

        // Last entry; a class added after it appears at the end of the list and leaves the
        // existing order unchanged.
        pClassNames.add(ContractPamScheme.class.getName());
    }
}
