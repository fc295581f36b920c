package com.welroro.BusinessPartner.bscs_core;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.TaxExemptionI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import java.util.Iterator;
import java.util.Vector;

public class BusinessPartnerService extends DomainService implements Singleton {

    /*
     * Read possible roles for addresses
     */
    public void readAddresses(String p_version, SVLObject p_in, SVLObject p_out, OrgNodeI p_customer) throws ComponentException {
        //customer has to be checked
        checkCustomer(p_in, p_customer);

        p_out.setValue("CS_ID", p_customer.getIDI());
        p_out.setValue("CS_ID_PUB", p_customer.getPublicKeyI());

        SVLObjectList svl_addresses = xfactory.createSVLObjectList();
        // The list is attached before the loop, so a customer without parties still returns an
        // empty LIST_OF_ALL_ADDRESSES.
        p_out.setValue("LIST_OF_ALL_ADDRESSES", svl_addresses);

        Vector<PartyI> l_parties = p_customer.getPartiesI();
        if (l_parties.isEmpty()) {
            return;
        }
        String enabledAddressRoles = BusinessPartnerSettings.getAddressRolesEnabled();
        Iterator<PartyI> l_iter = l_parties.iterator();
        PartyI l_party;
        while (l_iter.hasNext()) {
            l_party = l_iter.next();
            AddressRoleI[] l_roles = l_party.getAddressRolesI();
            String l_adrRolesEncoding = encodeAddressRoles(l_roles);
            // The filter runs only on a non-null encoding, so a null encoding is passed on to
            // ADR_ROLES unchanged.
            if (!NullConversion.isNull(l_adrRolesEncoding)) {
                l_adrRolesEncoding = filterEnabledPartyAddressRoles(enabledAddressRoles, l_adrRolesEncoding);
            }

            SVLObject svl_address = xfactory.createSVLObject();
            svl_addresses.add(svl_address);

            svl_address.setValue("ADR_ROLES", l_adrRolesEncoding);
            svl_address.setValue("ADR_SEQ", l_party.getIDI());
            // The bit mask is computed for every party but only read for the matching role. For
            // example, a party that is both billing and temporary billing with mask 3 gets both
            // flags true.
            int lOverwritten = checkBillingAccountAddresses(p_customer, l_party);
            if (l_party.isBillingAddress()) {
                svl_address.setValue("ADR_JUR_TAX_OVERRIDDEN", ((lOverwritten & 1) != 0));
            }
            if (l_party.isTempBillingAddress()) {
                svl_address.setValue("ADR_TEMPBILL_OVERRIDDEN", ((lOverwritten & 2) != 0));
            }
            setSVLObjectByParty(l_party, svl_address, p_version);
        }
    }

    /**
     * Keeps only those roles of the party's role encoding that are enabled.
     */
    public String filterEnabledPartyAddressRoles(String pEnabledAddressRoles, String pPartyAddressRoles) {
        // Each character is one role. Party order and duplicates are kept. For example, enabled
        // "XY" with party roles "YZXY" gives "YXY". An empty enabled string yields "". Neither
        // argument may be null.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < pPartyAddressRoles.length(); i++) {
            char role = pPartyAddressRoles.charAt(i);
            if (pEnabledAddressRoles.indexOf(role) >= 0) {
                str.append(role);
            }
        }
        return str.toString();
    }

    /*
     * Returns a bit mask: 1 if a billing account overrides the jurisdiction address of a billing address party,
     * 2 if a billing account overrides the bill address of a temporary billing address party.
     */
    protected int checkBillingAccountAddresses(OrgNodeI pCustomer, PartyI pParty) {
        int lResult = 0;
        // Parties with neither billing role always get 0, and the billing accounts are only
        // fetched for parties with a billing role. Bit 2 can only be set for temporary billing
        // parties, and bit 1 only for billing parties.
        if (pParty.isBillingAddress() || pParty.isTempBillingAddress()) {
            //find applicable billing accounts
            Vector<BillingAccount> l_billaccounts = AdministratorFactory.getInstance().getBillingAdministrator().getApplicableBillingAccounts(
                    pCustomer, true, true);
            if (!l_billaccounts.isEmpty()) {
                Iterator<BillingAccount> lBAIterator = l_billaccounts.iterator();
                // A do-while is fine here because the list was checked non-empty. The loop stops
                // early once both bits are set, since more accounts cannot change the result.
                do {
                    final BillingAccount lBillingAccount = lBAIterator.next();
                    if (pParty.isBillingAddress()) {
                        // Bit 1 needs an account whose current version has individual-tax
                        // indicator 'B' and a jurisdiction address set to a sequence other than
                        // this party's ID.
                        if (lBillingAccount.getCurrentVersionI(ServerTime.getCurrentTime()).getIndividualTaxFromIndI() == 'B' &&
                                !NullConversion.isNull(lBillingAccount.getJurisdictionAddressSeqnoI()) &&
                                pParty.getIDI() != lBillingAccount.getJurisdictionAddressSeqnoI()) {
                            lResult |= 1;
                        }
                    }

                    if (pParty.isTempBillingAddress()) {
                        if(!NullConversion.isNull(lBillingAccount.getBillAddressSeqnoI()) && pParty.getIDI() != lBillingAccount.getBillAddressSeqnoI()){
                            lResult |= 2;
                        }
                    }
                } while (lBAIterator.hasNext() && (lResult & (1 | 2)) != (1 | 2));
            }
        }
        return lResult;
    }

    public void readIndividualTaxationsHistory(String p_version, SVLObject p_in, SVLObject p_out, OrgNodeI p_customer) throws ComponentException {
            //customer has to be checked
            checkCustomer(p_in, p_customer);

            // The cast requires p_customer to be a CustomerOrgNodeI, and a ClassCastException is
            // thrown otherwise. A current individual taxation must exist because it is
            // dereferenced without a check.
            CustomerOrgNodeI l_customer = (CustomerOrgNodeI)p_customer;
            IndividualTaxationI l_currentIndividualTaxationI  = l_customer.getCustomerAccountI().getCurrentIndividualTaxationI();

            int l_currentValidFromDate  =l_currentIndividualTaxationI.getValidFromDateI();
            // Validity dates arrive as int values and are turned into dates by CAASDateConverter
            // before being wrapped.
            SVLDate svl_currentValidFromDate = xfactory.createSVLDate(CAASDateConverter.toDate(l_currentValidFromDate));
            p_out.setValue("CURRENT_VALID_FROM", svl_currentValidFromDate);
            if (l_currentIndividualTaxationI.getCustomerCategoryI() != null) {
                p_out.setValue("CURRENT_CUSTCAT_CODE", l_currentIndividualTaxationI.getCustomerCategoryI().getIDI());
            }
            if (l_currentIndividualTaxationI.getJurisdictionI() != null) {
                p_out.setValue("CURRENT_JURISDICTION_ID", l_currentIndividualTaxationI.getJurisdictionI().getIDI());
            }
            p_out.setValue("CURRENT_INCORPORATED_IND", l_currentIndividualTaxationI.isIncorporatedI());

            Vector<IndividualTaxationI> l_individualTaxationIs = l_customer.getCustomerAccountI().getAllIndividualTaxationsI();

            SVLObjectList svl_individualTaxationIs  = xfactory.createSVLObjectList();
            // The list is attached before the empty check, so a customer without taxation history
            // still returns an empty list alongside the current values.
            p_out.setValue("LIST_OF_INDIVIDUAL_TAXATION", svl_individualTaxationIs);

            if (l_individualTaxationIs.isEmpty()) {
                return;
            }

            IndividualTaxationI l_individualTaxationI;
            Iterator<IndividualTaxationI> l_iter = l_individualTaxationIs.iterator();
            while (l_iter.hasNext()) {
                l_individualTaxationI = l_iter.next();

                SVLObject svl_individualTaxation = xfactory.createSVLObject();
                svl_individualTaxationIs.add(svl_individualTaxation);

                int l_validFromDate = l_individualTaxationI.getValidFromDateI();
                SVLDate svl_validFromDate = xfactory.createSVLDate(CAASDateConverter.toDate(l_validFromDate));
                svl_individualTaxation.setValue("VALID_FROM", svl_validFromDate);

                if (l_individualTaxationI.getCustomerCategoryI() != null) {
                    svl_individualTaxation.setValue("CUSTCAT_CODE", l_individualTaxationI.getCustomerCategoryI().getIDI());
                    svl_individualTaxation.setValue("CUSTCAT_CODE_PUB", l_individualTaxationI.getCustomerCategoryI().getPublicKey());
                }
                if (l_individualTaxationI.getJurisdictionI() != null) {
                    svl_individualTaxation.setValue("CURRENT_JURISDICTION_ID", l_individualTaxationI.getJurisdictionI().getIDI());
                }
                svl_individualTaxation.setValue("INCORPORATED_IND", l_individualTaxationI.isIncorporatedI());
            }
    }

        /**
         * All versions of OCC product history records will be read here, composite product name corresponding to
         * OCC product code will be set into the SVL output.
         *
         */

    public void readOCCProductHistoryEntries(String p_version, SVLObject p_in, SVLObject p_out, OrgNodeI p_customer) throws ComponentException {
            //customer has to be checked
            checkCustomer(p_in, p_customer);
            // The OCC history is only reachable on the concrete OrgNode, so p_customer must be
            // that class.
            OrgNode l_customer = (OrgNode)p_customer;

            //get OCCProductHistoryEntries for a CustomerOrgNode
            Vector<OCCProductHistoryEntry> l_OCCProductHistoryEntries = l_customer.getOCCProductHistory();

            SVLObjectList svl_OCCProductHistoryEntries  = xfactory.createSVLObjectList();
            p_out.setValue("LIST_OF_OCC_RATEPLAN_HISTORY", svl_OCCProductHistoryEntries);

            if (l_OCCProductHistoryEntries.isEmpty()) {
                return;
            }

            OCCProductHistoryEntry l_OCCProductHistoryEntry;
            Iterator<OCCProductHistoryEntry> l_iter = l_OCCProductHistoryEntries.iterator();
            while (l_iter.hasNext()) {
                l_OCCProductHistoryEntry = l_iter.next();

                SVLObject svl_OCCProductHistoryEntry = xfactory.createSVLObject();
                svl_OCCProductHistoryEntries.add(svl_OCCProductHistoryEntry);

                SVLDateTime svl_date = xfactory.createSVLDateTime(l_OCCProductHistoryEntry.getValidDateOfProduct());
                svl_OCCProductHistoryEntry.setValue("VALID_DATE", svl_date);

                // Each history entry must have a composite product, since its name is read without
                // a null check.
                svl_OCCProductHistoryEntry.setValue("DES", l_OCCProductHistoryEntry.getCompositeProduct().getNameI());

                svl_OCCProductHistoryEntry.setValue("USERLASTMOD", l_OCCProductHistoryEntry.getUserOfLastModification());
            }
    }

    /**This method read Tax Exemption information of a Customer Account.
     *
     * @param p_version
     * @param p_in : incoming SVLObject for this API.
     * @param p_out : outgoing SVLObject for this API.
     * @param p_customer : CustomerOrgNode for this API. Tax exemptions are get by this OrgNodeI.
     * @throws ComponentException
     */
    public void readTaxExemptions(String p_version, SVLObject p_in, SVLObject p_out, OrgNodeI p_customer) throws ComponentException {
        SVLDate svl_validOnDateNull = null;
        //customer has to be checked
        checkCustomer(p_in, p_customer);

        SVLDate svl_validOnDate = p_in.getDateValue("VALID_ON");
        // The null date object is kept in its own variable so that getSvlObject can tell "no date
        // given" from a real date by reference.
        if (svl_validOnDate == null) {
            svl_validOnDateNull = (SVLDate) SVLNullConversion.getNullObject(SVLType.SVL_DATE);
            svl_validOnDate = svl_validOnDateNull;
        }

        Vector<TaxExemptionI> l_taxExemptionIs;
        // A status other than "A" or "D" (case-insensitive), or no status at all, falls back to '
        // '.
        if (p_in.isAttributeSet("CST_STATUS")) {
            String svl_status = p_in.getStringValue("CST_STATUS");
            if ("A".equalsIgnoreCase(svl_status)) {
                l_taxExemptionIs = p_customer.getCustomerAccountI().getTaxExemptionsByStatusI('A');
            } else if ("D".equalsIgnoreCase(svl_status)) {
                l_taxExemptionIs = p_customer.getCustomerAccountI().getTaxExemptionsByStatusI('D');
            } else {
                l_taxExemptionIs = p_customer.getCustomerAccountI().getTaxExemptionsByStatusI(' ');
            }
        } else {
            l_taxExemptionIs = p_customer.getCustomerAccountI().getTaxExemptionsByStatusI(' ');
        }

        SVLObjectList svl_taxExemptionIs  = xfactory.createSVLObjectList();
        p_out.setValue("LIST_OF_TAX_EXEMPTIONS", svl_taxExemptionIs);

        if (l_taxExemptionIs.isEmpty()) {
            return;
        }

        TaxExemptionI l_taxExemptionI;
        Iterator<TaxExemptionI> l_iter = l_taxExemptionIs.iterator();
        while (l_iter.hasNext()) {
            l_taxExemptionI = l_iter.next();

            // Without the North American taxation license, exemptions of type 'F' and 'C' are left
            // out. All other types are listed regardless of the license.
            if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName()) &&
                    (l_taxExemptionI.getTaxExemptionTypeI() == 'F' ||
                            l_taxExemptionI.getTaxExemptionTypeI() == 'C')) {
                continue;
            }

            SVLObject svl_TaxExemption = getSvlObject(svl_validOnDateNull, svl_validOnDate, l_taxExemptionI);
            svl_taxExemptionIs.add(svl_TaxExemption);
        }
    }

    /**
     * This method constructs a SVLObject for a tax exemption
     * @param svl_validOnDateNull
     * @param svl_validOnDate
     * @param l_taxExemptionI
     * @return
     */
    protected SVLObject getSvlObject(SVLDate svl_validOnDateNull, SVLDate svl_validOnDate, TaxExemptionI l_taxExemptionI) {
        SVLObject svl_TaxExemption = xfactory.createSVLObject();
        long l_startDate = l_taxExemptionI.getStartDateI();
        SVLDate svl_startDate = xfactory.createSVLDate(l_startDate);
        long l_expirationDate = l_taxExemptionI.getExpirationDateI();
        SVLDate svl_expirationDate;
        // A missing expiration date is taken as the current server time, but only for the range
        // check. CST_EXPIRATION is still left unset below.
        if (NullConversion.isNull(l_expirationDate)) {
            svl_expirationDate = xfactory.createSVLDate(ServerTime.getCurrentTimeAsLong());
        } else {
            svl_expirationDate = xfactory.createSVLDate(l_expirationDate);
        }

        // The range is inclusive at both ends: start <= VALID_ON <= expiration. When the caller
        // had no VALID_ON, svl_validOnDate is the very null object passed as svl_validOnDateNull,
        // so the identity test lets every exemption through.
        if (((svl_validOnDate.before(svl_expirationDate) || svl_validOnDate.equals(svl_expirationDate)) &&
             (svl_startDate.before(svl_validOnDate) || svl_startDate.equals(svl_validOnDate)))
                  || (svl_validOnDate == svl_validOnDateNull)) {
            svl_TaxExemption.setValue("CST_SEQNO", l_taxExemptionI.getSeqNoI());
            svl_TaxExemption.setValue("CST_VALID_FROM", svl_startDate);

            long l_modifyDate = l_taxExemptionI.getModifiedDateI();
            if (!NullConversion.isNull(l_modifyDate)) {
                SVLDate svl_modifyDate = xfactory.createSVLDate(l_modifyDate);
                svl_TaxExemption.setValue("CST_MODIFY_DATE", svl_modifyDate);
            }

            long l_entryDate = l_taxExemptionI.getEntryDateI();
            if (!NullConversion.isNull(l_entryDate)) {
                SVLDate svl_entryDate = xfactory.createSVLDate(l_entryDate);
                svl_TaxExemption.setValue("CST_ENTRY_DATE", svl_entryDate);
            }

            svl_TaxExemption.setValue("CST_RATE", l_taxExemptionI.getRateI());
            svl_TaxExemption.setValue("CST_STATUS", l_taxExemptionI.getStatusI());
            svl_TaxExemption.setValue("CST_MODIFY_USER", l_taxExemptionI.getModifiedUserI());
            svl_TaxExemption.setValue("CST_TAX_EXEMPTION_TYPE", l_taxExemptionI.getTaxExemptionTypeI());
            if (l_taxExemptionI.getTaxI() != null) {
                svl_TaxExemption.setValue("CST_TAX_CODE", l_taxExemptionI.getTaxI().getIDI());
            }
            if (l_taxExemptionI.getJurisdictionTypeI() != null) {
                svl_TaxExemption.setValue("CST_JURISDICTION_TYPE", l_taxExemptionI.getJurisdictionTypeI().getIDI());
            }
            if (l_taxExemptionI.getJurisdictionI() != null) {
                svl_TaxExemption.setValue("CST_JURISDICTION_ID", l_taxExemptionI.getJurisdictionI().getIDI());
            }
            if (l_taxExemptionI.getTaxTypeI() != null) {
                svl_TaxExemption.setValue("CST_TAX_TYPE", l_taxExemptionI.getTaxTypeI().getIDI());
            }
            if (!NullConversion.isNull(l_expirationDate)) {
                svl_TaxExemption.setValue("CST_EXPIRATION", svl_expirationDate);
            }
            svl_TaxExemption.setValue("CST_REASON", l_taxExemptionI.getReasonI());
        }
        // When the range check fails, the returned object has no attributes set.
        return svl_TaxExemption;
    }
}
