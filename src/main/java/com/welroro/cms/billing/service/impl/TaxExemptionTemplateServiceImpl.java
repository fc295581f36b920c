/*
 * Copies the rules of a tax exemption template onto a customer, a billing account, or both,
 * creating one exemption per rule for each given target. assignTaxExemptionTemplate runs the North
 * American taxation license check, loads the template and the targets for update, then walks the
 * template rules and hands each one to createTaxExemptionFromTemplateRule and
 * createBillingAccountTaxExemptionFromTemplateRule. Both factory methods copy tax, tax type,
 * jurisdiction, jurisdiction type and exempt rate from the rule, mark the exemption as custom and
 * stamp it with the server's current date. The LicenseUtils collaborator arrives through
 * setLicenseUtils and must be set before the assign method is called.
 */
package com.welroro.cms.billing.service.impl;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountTaxExemption;
import com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI;
import com.welroro.BusinessPartner.bscs_core.CustomerAccount;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.TaxExemption;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.TaxExemptionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtils;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.billing.domain.TaxExemptionTemplate;
import com.welroro.cms.billing.domain.TaxExemptionTemplateRule;
import com.welroro.cms.billing.service.TaxExemptionTemplateService;
import com.welroro.cms.service.taxExemptionTemplate.dto.TaxExemptionTemplateAssignInputDTO;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("taxExemptionTemplateService")
public class TaxExemptionTemplateServiceImpl extends ServiceSupport implements TaxExemptionTemplateService {
    /**
     * Message code thrown when the customer id resolves to a node that is not a customer org node;
     * the column name CS_ID and the given id are its arguments.
     */
    protected static final String RC_INVALID_PARAMETER = "CMS.RC2014";

    /**
     * Set only through setLicenseUtils; assignTaxExemptionTemplate dereferences it before anything
     * else, so it must be injected first.
     */
    private LicenseUtils _licenseUtils;

    /**
     * @see com.welroro.cms.billing.service.TaxExemptionTemplateService#assignTaxExemptionTemplate(com.welroro.cms.service.taxExemptionTemplate.dto.TaxExemptionTemplateAssignInputDTO)
     */
    @Override
    public void assignTaxExemptionTemplate(
            TaxExemptionTemplateAssignInputDTO pTaxExemptionTemplateAssignInputDTO) {
        // perform license check
        // North American Tax Support
        _licenseUtils.checkLicense(
                LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName(),
                "FUNC_FRMWK_SRV.id1103",
                new Object[] { LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName() });

        // retrieve template
        TaxExemptionTemplate taxExemptionTemplate = getByIdForUpdate(TaxExemptionTemplate.class,"CMS.NoTaxExemptionTemplateExists",
                new Serializable[] { pTaxExemptionTemplateAssignInputDTO.getTaxExemptionTemplateId()});
        // These rules drive the loop below; an empty list still loads and locks the template and
        // targets but creates no exemptions.
        List<TaxExemptionTemplateRule> taxExemptionTemplateRules = taxExemptionTemplate.getTaxExemptionTemplateRules();

        // for BCBS_ID: get the maximum
        long currentMaxTaxExemptionId = Long.MIN_VALUE;

        // initialise variables
        CustomerAccount customerAccount = null;
        // These stay null when the matching id is absent from the input, and a null value is what
        // skips that side of the loop; with neither id given the call creates nothing.
        BillingAccount billingAccount = null;
        OrgNodeI orgNode = null;

        // check if customer or billing account is given
        if (pTaxExemptionTemplateAssignInputDTO.getCustomerId() != null) {
            // Loads the node for update by customer id; the type check that follows rejects nodes
            // that are not customer nodes before their customer account is read.
            orgNode = getByIdForUpdate(OrgNode.class, "CMS.RC6701", new Serializable[] { pTaxExemptionTemplateAssignInputDTO.getCustomerId()});
            if (!(orgNode instanceof CustomerOrgNodeI)) {
                throw new ComponentException(
                        TaxExemptionTemplateServiceImpl.RC_INVALID_PARAMETER,
                        new Object[] { "CS_ID", pTaxExemptionTemplateAssignInputDTO.getCustomerId()});
            }
            customerAccount = (CustomerAccount) orgNode.getCustomerAccountI();
        }
        if (pTaxExemptionTemplateAssignInputDTO.getBillingAccountId() != null) {
            billingAccount = getByIdForUpdate(BillingAccount.class,"CMS.BillingAccount.AssignmentNoBA",
                    new Serializable[] { pTaxExemptionTemplateAssignInputDTO.getBillingAccountId()});
            // Seeds the ids for the new billing account exemptions from the largest exemption id
            // already stored for this account; without a billing account it stays Long.MIN_VALUE
            // and is never used.
            currentMaxTaxExemptionId = BillingAccountTaxExemption.getMaxTaxExemptionId(billingAccount.getIDI());
        }

        // create Exemptions from temlate rules
        for (int i = 0; i < taxExemptionTemplateRules.size(); i++) {
            TaxExemptionTemplateRule ruleEntry = taxExemptionTemplateRules
                    .get(i);

            if (customerAccount != null) {
                // create tax exemption
                TaxExemption taxExemptionEntry = createTaxExemptionFromTemplateRule(
                        ruleEntry, orgNode);
                // Only the customer side is attached through an add call; the billing side is
                // linked by the factory's setBillingAccountI.
                customerAccount.addTaxExemptionI(taxExemptionEntry);
            }

            if (billingAccount != null) {
                // For example, with a stored maximum of 5 and three rules, the new exemptions
                // receive ids 5, 6 and 7, the seed plus index 0, 1 and 2.
                BillingAccountTaxExemption billingAccountTaxExemption = createBillingAccountTaxExemptionFromTemplateRule(
                        ruleEntry, billingAccount);
                // assign proper ID
                billingAccountTaxExemption
                        .setTaxExemptionId(currentMaxTaxExemptionId + i);
            }
        }

    }

    /**
     * Builds one billing account exemption from a rule, with custom type and active status;
     * validity date, entry time and modifying user come from the server clock and the current
     * service context. The returned object carries no exemption id; the caller sets it.
     */
    protected BillingAccountTaxExemption createBillingAccountTaxExemptionFromTemplateRule(
            TaxExemptionTemplateRule pTaxTemplateRule,
            BillingAccount pBillingAccount) {
        // create new, not yet saved object
        BillingAccountTaxExemption billingAccountTaxExemption = createObject(BillingAccountTaxExemption.class);
        billingAccountTaxExemption
                .setBillingAccountI(pBillingAccount);
        billingAccountTaxExemption.setTaxCodeI(pTaxTemplateRule
                .getTax());
        billingAccountTaxExemption.setTaxTypeI(pTaxTemplateRule
                .getTaxType());
        billingAccountTaxExemption.setJurisdictionI(pTaxTemplateRule
                .getJurisdiction());
        billingAccountTaxExemption
                .setJurisdictionTypeI(pTaxTemplateRule
                        .getJurisdictionType());
        billingAccountTaxExemption
                .setTaxExemptionTypeI(BillingAccountTaxExemptionI.EXEMPT_TYPE_CUSTOM);
        billingAccountTaxExemption.setExemptRateI(pTaxTemplateRule
                .getExemptRate());
        billingAccountTaxExemption
                .setExemptStatusI(BillingAccountTaxExemptionI.EXEMPT_STATUS_ACTIVE);
        // take date from ServerTime
        billingAccountTaxExemption.setValidFromDateI(new Date(ServerTime.getCurrentDate().getTime()));
        billingAccountTaxExemption.setEntryDateI(ServerTime.getCurrentTime());
        // Needs a current service context with a user, whose user name is recorded as the
        // modifier.
        billingAccountTaxExemption.setModifyUserI(ServiceContext.getCurrent().getUser().getUsername());
        return billingAccountTaxExemption;
    }

    /**
     * Builds one customer exemption from a rule, tied to the given org node; unlike the billing
     * variant it records no id, user or entry time, and its status is the literal "A" rather than
     * a constant.
     */
    protected TaxExemption createTaxExemptionFromTemplateRule(
            TaxExemptionTemplateRule pTaxTemplateRule, OrgNodeI pOrgNodeI) {
        // create new, not yet saved object
        TaxExemption taxExemptionEntry = createObject(TaxExemption.class);
        taxExemptionEntry.setCustomerOrgNodeI(pOrgNodeI);
        taxExemptionEntry.setTaxI(pTaxTemplateRule.getTax());
        taxExemptionEntry.setTaxTypeI(pTaxTemplateRule.getTaxType());
        taxExemptionEntry.setJurisdictionI(pTaxTemplateRule
                .getJurisdiction());
        taxExemptionEntry.setJurisdictionTypeI(pTaxTemplateRule
                .getJurisdictionType());
        taxExemptionEntry
                .setTaxExemptionTypeI(TaxExemptionI.EXEMPT_TYPE_CUSTOM);
        // The rule's exempt rate goes into the rate field here, the same value the billing variant
        // stores as exempt rate.
        taxExemptionEntry.setRateI(pTaxTemplateRule.getExemptRate());
        taxExemptionEntry.setStatusI("A");
        // take date from ServerTime
        taxExemptionEntry.setStartDateI(ServerTime.getCurrentDate().getTime());
        return taxExemptionEntry;
    }

    @Resource
    public void setLicenseUtils(LicenseUtils pLicenseUtils) {
        this._licenseUtils = pLicenseUtils;
    }
}
