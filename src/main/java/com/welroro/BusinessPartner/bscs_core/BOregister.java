/*
 * Builds the list of domain classes in this package by appending their fully qualified class names
 * to a vector supplied by the caller. The class holds only this static method.
 */
package com.welroro.BusinessPartner.bscs_core;

import java.util.Vector;

public abstract class BOregister
{
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Appends 44 names in a fixed order and keeps existing entries, so calling it twice on the
     * same vector duplicates every name. A null vector throws a NullPointerException.
     */
    public static void registerBOs(Vector<String> pClassNames)
    {
        pClassNames.add(Area.class.getName());
        pClassNames.add(Trade.class.getName());
        pClassNames.add(CustomerAccount.class.getName());
        pClassNames.add(PaymentArrangement.class.getName());
        pClassNames.add(PaymentTypeAuthorization.class.getName());
        pClassNames.add(TaxExemption.class.getName());
        pClassNames.add(PaymentAttitude.class.getName());
        pClassNames.add(RiskAnalysisProfile.class.getName());
        pClassNames.add(BillSpecification.class.getName());
        pClassNames.add(ConnectionType.class.getName());
        pClassNames.add(ConnectionConfiguration.class.getName());
        pClassNames.add(ConnectionFileConfiguration.class.getName());
        pClassNames.add(BusinessCategory.class.getName());
        pClassNames.add(CustomerGroup.class.getName());
        pClassNames.add(IDDocumentType.class.getName());
        pClassNames.add(Department.class.getName());
        pClassNames.add(Title.class.getName());
        pClassNames.add(MaritalStatus.class.getName());
        pClassNames.add(Party.class.getName());
        pClassNames.add(AddressRoleContainer.class.getName());
        pClassNames.add(ISOPostalAddress.class.getName());
        pClassNames.add(CompositeAddress.class.getName());
        pClassNames.add(PostalAddress.class.getName());
        pClassNames.add(OrgNode.class.getName());
        pClassNames.add(CustomerOrgNode.class.getName());
        pClassNames.add(BusinessPartnerOrgNode.class.getName());
        pClassNames.add(OperatorOrgNode.class.getName());
        pClassNames.add(OrgNodeStatus.class.getName());
        pClassNames.add(EmailAddress.class.getName());
        pClassNames.add(VoiceAddress.class.getName());
        pClassNames.add(SMSAddress.class.getName());
        pClassNames.add(FaxAddress.class.getName());
        pClassNames.add(IndividualTaxation.class.getName());
        pClassNames.add(OCCProductHistoryEntry.class.getName());
        pClassNames.add(CustomerBase.class.getName());
        pClassNames.add(PartyType.class.getName());
        pClassNames.add(PartyRole.class.getName());
        pClassNames.add(PartyRoleConfiguration.class.getName());
        pClassNames.add(OrderLimit.class.getName());
        pClassNames.add(CustomerPaymentArrangement.class.getName());
        pClassNames.add(BusinessUnitHistoryEntry.class.getName());
        pClassNames.add(PublicLECIdentifier.class.getName());
        pClassNames.add(OrgNodeStructureHistory.class.getName());
        pClassNames.add(PartyHistory.class.getName());
    }
}
