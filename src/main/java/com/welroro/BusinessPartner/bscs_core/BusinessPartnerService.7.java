package com.welroro.BusinessPartner.bscs_core;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.AreaI;
import com.welroro.BusinessPartner.bscs_core.external.BillSpecificationI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.DepartmentI;
import com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI;
import com.welroro.BusinessPartner.bscs_core.external.NodeTypeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentAttitudeI;
import com.welroro.BusinessPartner.bscs_core.external.RiskAnalysisProfileI;
import com.welroro.BusinessPartner.bscs_core.external.TradeI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.MarketSegment.bscs_core.external.WelcomeProcedureI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Promotions.bscs_core.external.SubscriptionFeeReductionI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.TaxManagement.bscs_core.external.CustomerCategoryI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.businessPartner.dao.BusinessPartnerDao;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Maps an org node, its account, risk profile and status dates onto SVL objects. Optional parts
 * are left out of the object instead of being written as null.
 */
public class BusinessPartnerService  extends DomainService implements Singleton
{

    /**
     * In this method the DAO is used only for MAX_CS_LEVEL on root nodes.
     */
    private BusinessPartnerDao _businessPartnerDao;

    /**
     * Sets an SVL object by a custdata object reference.
     * @param p_version the version
     * @param pCustomer the sourcing customer
     * @param pSvlObj the SVL object to contain the customer attributes
     * @param pReturnSumUnbilledAmount if "true" then the sum of all unbilled amounts has to be calculated, otherwise the null value is returned
     * @throws ComponentException for retrieving of values
     */
    public void setSVLObjectByOrgNode(
            String p_version,
            OrgNodeI pCustomer,
            SVLObject pSvlObj,
            boolean pReturnSumUnbilledAmount) throws ComponentException
    {
        // The method dereferences the status, customer account, bill specification and risk
        // analysis profile without null checks. It also casts pCustomer to OrgNode in several
        // places. So the caller must pass an OrgNode with all four of these present.
        pSvlObj.setValueIfNotNull("EXTERNAL_CUSTOMER_ID", pCustomer.getExternalCustomerIdI());
        pSvlObj.setValueIfNotNull("EXTERNAL_CUSTOMER_SET_ID", pCustomer.getExternalCustomerSetIdI());
        pSvlObj.setValue("CS_ID", pCustomer.getIDI());
        pSvlObj.setValueIfNotNull("CS_CODE", pCustomer.getCustCodeI());
        // customer has status
        OrgNodeStatusI l_status = (OrgNodeStatusI) pCustomer.getStatusI();
        pSvlObj.setValue("CS_STATUS", OrgNodeStatus.stateToChar(l_status.getStateI()));

        FamilyAssignment l_assignment = ((OrgNode)pCustomer).getCurrentFamilyAssignment();

        // The top-level FAMILY_ID comes from the current assignment only and is omitted when there
        // is none.
        if(null != l_assignment) {
            pSvlObj.setValue("FAMILY_ID", l_assignment.getFamily().getId());
        }

        Vector<FamilyAssignment> l_assignments = ((OrgNode)pCustomer).getFamilyAssignments();

        // LIST_OF_ASSIGNMENTS is set on the object even when the node has no family assignments.
        SVLObjectList l_listOfAssignments = xfactory.createSVLObjectList();

        pSvlObj.setValue("LIST_OF_ASSIGNMENTS", l_listOfAssignments);

        for(Iterator<FamilyAssignment> lIter = l_assignments.iterator(); lIter.hasNext(); ) {
            // l_assignment is reused as the loop variable, so the top-level FAMILY_ID has to be
            // written before this loop starts.
            l_assignment = lIter.next();

            // Only pending assignments that are neither new nor a clone for update are reloaded.
            // New assignments and clones keep their in-memory values, and those are what gets
            // reported.
            if(l_assignment.isPending() && !l_assignment.isCloneForUpdate() && !l_assignment.isNew()) {
                l_assignment.refreshObject();
            } // if

            SVLObject l_assignmentEntry = xfactory.createSVLObject();

            // Each entry carries family, completion status and valid-from date. Every assignment
            // is listed, not only the current one.
            l_assignmentEntry.setValue("FAMILY_ID", l_assignment.getFamily().getId());
            l_assignmentEntry.setValue("COMPLETION_STATUS", l_assignment.getCompletionStatus());
            l_assignmentEntry.setValue("VALID_FROM", xfactory.createSVLDate(l_assignment.getValidFrom()));

            l_listOfAssignments.add(l_assignmentEntry);
        } // for

        long creationDate = pCustomer.getCreationDateI();
        // The creation date is always written and goes through CAASTimeConverter first. The status
        // dates below are passed to the factory as raw longs.
        pSvlObj.setValue("CS_CREATION_DATE", xfactory.createSVLDateTime(CAASTimeConverter.toDate(creationDate)));

        long activationDate = l_status.getActivationDateI();
        // Long.MIN_VALUE marks a missing date. In that case the key is left unset rather than
        // written with a sentinel. The same rule applies to the deactivation, reactivation and
        // suspension dates below.
        if (activationDate != Long.MIN_VALUE)
        {
            SVLDateTime svl_dateTime = xfactory.createSVLDateTime(activationDate);
            pSvlObj.setValue("CS_ACTIVATION_DATE", svl_dateTime);
        }

        long deactivationDate = l_status.getDeactivationDateI();
        if (deactivationDate != Long.MIN_VALUE)
        {
            SVLDateTime svl_dateTime = xfactory.createSVLDateTime(deactivationDate);
            pSvlObj.setValue("CS_DEACTIVATION_DATE", svl_dateTime);
        }

        long reactivationDate = l_status.getReactivationDateI();
        if (reactivationDate != Long.MIN_VALUE)
        {
            SVLDateTime svl_dateTime = xfactory.createSVLDateTime(reactivationDate);
            pSvlObj.setValue("CS_REACTIVATION_DATE", svl_dateTime);
        }

        long suspensionDate = l_status.getSuspensionDateI();
        if (suspensionDate != Long.MIN_VALUE)
        {
            SVLDateTime svl_dateTime = xfactory.createSVLDateTime(suspensionDate);
            pSvlObj.setValue("CS_SUSPENSION_DATE", svl_dateTime);
        }

        pSvlObj.setValue("LAST_MODIFICATION_USER", pCustomer.getUserOfLastModificationI());

        OrgNodeI l_parent = pCustomer.getParentI();
        if(l_parent != null)
        {
            pSvlObj.setValue("CS_ID_HIGH", l_parent.getIDI());
            pSvlObj.setValue("CS_ID_HIGH_PUB", l_parent.getPublicKeyI());
        }
        // CS_LEVEL_CODE and the remarks below are set only when non-null, so absent values leave
        // no key.
        pSvlObj.setValueIfNotNull("CS_LEVEL_CODE", pCustomer.getLevelI());
        pSvlObj.setValue("PAYMENT_RESP", pCustomer.isPaymentResponsibleI());

        // PAYMENT_RESP is always written. The responsible node's ID and code are written only when
        // such a node exists.
        if(pCustomer.getPaymentResponsibleI()!=null)
        {
            pSvlObj.setValue("PAYMENT_RESP_ID", pCustomer.getPaymentResponsibleI().getIDI());
            pSvlObj.setValue("CS_PAYMNT_RESP_CODE", pCustomer.getPaymentResponsibleI().getCustCodeI());
        }

        CustomerGroupI l_customerGroup = pCustomer.getCustomerGroupI();
        if (l_customerGroup != null)
        {
            pSvlObj.setValue("PRG_CODE", l_customerGroup.getCodeI());
        }

        CompositeProductI l_OCCProduct = pCustomer.getOCCProductI();
        if(l_OCCProduct != null)
        {
            pSvlObj.setValue("RPCODE", l_OCCProduct.getIDI());
            pSvlObj.setValue("RPCODE_PUB", l_OCCProduct.getShortNameI());
        }

        TradeI l_trade = pCustomer.getTradeI();
        if(l_trade != null)
        {
            pSvlObj.setValue("TRADE_CODE", l_trade.getCodeI());
        }

        AreaI l_area = pCustomer.getAreaI();
        if(l_area != null)
        {
            pSvlObj.setValue("AREA_CODE", l_area.getIDI());
        }

        DepartmentI l_dept = pCustomer.getDepartmentI();
        if (l_dept != null)
        {
            pSvlObj.setValue("COST_ID", l_dept.getIDI());
            pSvlObj.setValue("COST_CODE_PUB", l_dept.getCostcenterCodeI());
        }

        pSvlObj.setValueIfNotNull("CS_PASSWORD", pCustomer.getPasswordI());

        // The reason is read from the status again, not from l_status, though both come from
        // getStatusI().
        ReasonI l_reason = pCustomer.getStatusI().getReasonI();
        if (l_reason != null)
        {
            pSvlObj.setValue("RS_CODE", l_reason.getIDI());
        }

        WelcomeProcedureI l_wp = pCustomer.getWelcomeProcedureI();
        if (l_wp != null)
        {
            pSvlObj.setValue("WP_CODE", l_wp.getIDI());
        }

        // subscription fee reduction
        SubscriptionFeeReductionI l_subFeeReduction = pCustomer.getSubscriptionFeeReductionI();
        if (l_subFeeReduction != null)
            pSvlObj.setValue("SR_CODE", l_subFeeReduction.getSubscriptionFeeReductionIdentifierI());

        pSvlObj.setValueIfNotNull("CS_REMARK1", pCustomer.getRemarkI((short)1));

        pSvlObj.setValueIfNotNull("CS_REMARK2", pCustomer.getRemarkI((short)2));

        CustomerAccountI l_account = pCustomer.getCustomerAccountI();

        BillSpecificationI l_billSpec = l_account.getBillSpecificationI();

        String l_billInfo = l_billSpec.getBillInformationI();

        // This is true only when the bill information is exactly "X". Null or any other value
        // gives false.
        pSvlObj.setValue("CS_BILL_INFORMATION","X".equals(l_billInfo));

        CurrencyI l_currency = l_account.getCreditEntryCurrencyI();
        if (l_currency != null)
        {
            pSvlObj.setValue("EXPECT_PAY_CURRENCY_ID", l_currency.getIDI());
            pSvlObj.setValue("EXPECT_PAY_CURRENCY_ID_PUB", l_currency.getLetterCodeI());
        }
        l_currency = l_account.getRefundCurrencyI();
        if(l_currency != null)
        {
            pSvlObj.setValue("REFUND_CURRENCY_ID", l_currency.getIDI());
            pSvlObj.setValue("REFUND_CURRENCY_ID_PUB", l_currency.getLetterCodeI());
        }

        ExchangeRateTypeI l_exchangeRateType = l_account.getRefundConvRateTypeI();
        if(l_exchangeRateType != null)
        {
            pSvlObj.setValue("CS_CONVRATETYPE_REFUND", l_exchangeRateType.getIDI());
            pSvlObj.setValue("CS_CONVRATETYPE_REFUND_PUB", l_exchangeRateType.getShortDescriptionI());
        }

        l_exchangeRateType = l_account.getCreditEntryConvRateTypeI();
        if(!NullConversion.isNull(l_exchangeRateType))
        {
            pSvlObj.setValue("CS_CONVRATETYPE_PAYMENT", l_exchangeRateType.getIDI());
            pSvlObj.setValue("CS_CONVRATETYPE_PAYMENT_PUB", l_exchangeRateType.getShortDescriptionI());
        }

        RiskAnalysisProfileI l_riskAP = l_account.getRiskAnalysisProfileI();

        pSvlObj.setValue("CS_CRCHECK_AGREED", l_riskAP.isExternalCheckAgreedI());

        IndividualTaxationI l_indTax = l_account.getCurrentIndividualTaxationI();

        if(l_indTax != null) {
            CustomerCategoryI l_custCat = l_indTax.getCustomerCategoryI();
            JurisdictionI l_jurisdiction = l_indTax.getJurisdictionI();

            if(l_custCat != null) {
                pSvlObj.setValue("CUSTCAT_CODE", l_custCat.getCodeI());
            }

            if(l_jurisdiction != null) {
                pSvlObj.setValue("CS_JURISDICTION_ID", l_jurisdiction.getIDI());
                pSvlObj.setValue("CS_JURISDICTION_CODE", l_jurisdiction.getCodeI());
            }

            pSvlObj.setValue("CS_INCORPORATED_IND", l_indTax.isIncorporatedI());
        } // if

        BillCycleI l_billCycle = l_billSpec.getBillCycleI();
        if (l_billCycle != null)
        {
            pSvlObj.setValue("CS_BILLCYCLE", l_billCycle.getBillCycleIdI());
            pSvlObj.setValue("CS_BILLCYCLE_DESC", l_billCycle.getDescriptionI());
        }

        // Thresholds are read by position 1 to 3, and each is optional on its own. The _PUB key
        // carries the threshold's public key next to its ID.
        ThresholdI l_threshold = l_account.getThresholdI(1);
        if (l_threshold != null)
        {
            pSvlObj.setValue("CS_LIMIT_TR1", l_threshold.getIDI());
            pSvlObj.setValue("CS_LIMIT_TR1_PUB", l_threshold.getPublicKey());
        }

        l_threshold = l_account.getThresholdI(2);
        if (l_threshold != null)
        {
            pSvlObj.setValue("CS_LIMIT_TR2", l_threshold.getIDI());
            pSvlObj.setValue("CS_LIMIT_TR2_PUB", l_threshold.getPublicKey());
        }

        l_threshold = l_account.getThresholdI(3);
        if (l_threshold != null)
        {
            pSvlObj.setValue("CS_LIMIT_TR3", l_threshold.getIDI());
            pSvlObj.setValue("CS_LIMIT_TR3_PUB", l_threshold.getPublicKey());
        }

        // From here on, l_currency is the account currency, and the money fields below depend on
        // it.
        l_currency = l_account.getCurrencyI();
        if (l_currency != null)
        {
            pSvlObj.setValue("CS_FC_ID", l_currency.getIDI());
            pSvlObj.setValue("CS_FC_ID_PUB", l_currency.getLetterCodeI());
        }

        double l_double = l_riskAP.getCreditLimitI();

        // Every money field built from the account (credit limit, deposit, both balances, unbilled
        // amount) uses this one currency code. It is the empty string when the account has no
        // currency. l_currency must still hold the account currency read above, not the refund or
        // credit-entry currency assigned to it earlier.
        String l_currencyCode = ((l_currency != null) ? l_currency.getLetterCodeI() : "");

        SVLMoney svl_money = xfactory.createSVLMoney(l_double, l_currencyCode);

        pSvlObj.setValue("CS_CLIMIT", svl_money);

        pSvlObj.setValue("CS_CONTRESP", pCustomer.isContractResponsibleI());

        long l_lastBCRun = l_billSpec.getLastBillCycleDateI();
        if (!NullConversion.isNull(l_lastBCRun))
        {
            SVLDate svl_date = xfactory.createSVLDate(l_lastBCRun);
            pSvlObj.setValue("CS_LAST_BC_DATE", svl_date);
        }

        l_double = l_riskAP.getDepositI();
        svl_money = xfactory.createSVLMoney(l_double, l_currencyCode);
        pSvlObj.setValue("CS_DEPOSIT", svl_money);

        // CS_DUNNING is written only when the payment-at-billing-account-level license is absent.
        // With that license, the key is left unset.
        if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL.getName()))
            pSvlObj.setValue("CS_DUNNING", l_riskAP.isDunningAllowedI());
        pSvlObj.setValue("CS_PREPAYMENT", l_riskAP.isPrepaymentRequiredI());

        UserI l_cashCollector = l_account.getCashCollectorI();
        if (l_cashCollector != null)
        {
            pSvlObj.setValue("CS_COLLECTOR", l_cashCollector.getUsername());
        }

        l_double = l_account.getCurrentBalanceI();
        svl_money = xfactory.createSVLMoney(l_double, l_currencyCode);
        pSvlObj.setValue("CS_CSCURBALANCE", svl_money);

        l_double = l_account.getPreviousBalanceI();
        svl_money = xfactory.createSVLMoney(l_double, l_currencyCode);
        pSvlObj.setValue("CS_PREVBALANCE", svl_money);

        // pReturnSumUnbilledAmount is passed straight through, so whether a sum is calculated is
        // decided by the bill specification.
        l_double = l_billSpec.getUnbilledAmountI(pReturnSumUnbilledAmount);
        svl_money = xfactory.createSVLMoney(l_double, l_currencyCode);
        pSvlObj.setValue("CS_UNBILLED_AMOUNT", svl_money);

        PaymentAttitudeI l_paymentAttitude = l_account.getPaymentAttitudeI();
        if (l_paymentAttitude != null)
        {
            pSvlObj.setValueIfNotNull("CS_PAYBEHAVIOUR", l_paymentAttitude.getSettlesPerMonthI());
            pSvlObj.setValueIfNotNull("CS_NO_BOUNCE_PAY", l_paymentAttitude.getNoOfBouncedPaymentsI());
        }

        // The public key is read through the OrgNode cast, not through the interface.
        pSvlObj.setValueIfNotNull("CS_ID_PUB", ((OrgNode)pCustomer).getPublicKey());

        if (pCustomer.isCustomer())
        {
            // This cast relies on isCustomer() being true. The dealer keys stay unset for
            // non-customers or when there is no dealer.
            CustomerOrgNode l_customer = (CustomerOrgNode)pCustomer;
            OrgNodeI l_dealer = l_customer.getDealerI();
            if(l_dealer != null)
            {
                pSvlObj.setValue("CS_DEALERID", l_dealer.getIDI());
                pSvlObj.setValue("CS_DEALERID_PUB", l_dealer.getPublicKeyI());
            }
        }

        // CS_STATUS_DATE is always written. Only states 2 (active), 4 (deactivated) and 3
        // (suspended) set a date on it; any other state leaves the freshly created value
        // untouched. For an active node, the reactivation date wins over the activation date
        // whenever a reactivation date is present.
        SVLDateTime svl_dateTime = xfactory.createSVLDateTime();

        // status = ACTIVE
        if (l_status.getStateI() == 2)
        {
            if (!NullConversion.isNull(l_status.getReactivationDateI()))
                svl_dateTime.setDateTime(l_status.getReactivationDateI());
            else
                svl_dateTime.setDateTime(l_status.getActivationDateI());
        }
        // status = DEACTIVATED
        else if (l_status.getStateI() == 4)
        {
            svl_dateTime.setDateTime(l_status.getDeactivationDateI());
        }
        // status = SUSPENDED
        else if (l_status.getStateI() == 3)
        {
            svl_dateTime.setDateTime(l_status.getSuspensionDateI());
        }
        pSvlObj.setValue("CS_STATUS_DATE", svl_dateTime);

        //Check whether Individual Over-Discounting for a CS is Disabled or not
        OrgNode orgNode = (OrgNode) pCustomer;
        // The over-discounting flag is reported only for nodes that are neither a business partner
        // nor the home operator.
        if ((!orgNode.isBusinessPartner()) && (!orgNode.isHomeOperator())) {
          pSvlObj.setValue("IS_INDIVIDUAL_OVERDISC_DISABLED", ((OrgNode)pCustomer).isIndividualOverdiscountingDisabled());
        }

        // Threshold billing data is skipped for the home operator and for nodes holding the
        // "Dealer" role. Mode and purpose are always written inside this branch, but TB_AMOUNT is
        // written only when a threshold billing currency exists.
        if (!orgNode.isHomeOperator() && !orgNode.hasRole("Dealer"))
        {
            CurrencyI currency = orgNode.getThresholdBillingCurrency();
            if (currency != null) {
              pSvlObj.setValue("TB_AMOUNT", xfactory.createSVLMoney(orgNode.getThresholdBillingAmount(),currency.getLetterCodeI()));
            }
            pSvlObj.setValue("TB_MODE", orgNode.getThresholdBillingMode());
            pSvlObj.setValue("TB_PURPOSE", orgNode.getThresholdBillingPurpose());
        }

        // small invoice omission
        if(pCustomer.isPaymentResponsibleI()){
          SmallInvoiceOmission smallInvoiceOmission = orgNode.getSmallInvoiceOmission();
          if(smallInvoiceOmission != null) {

              final CurrencyI sioCurrency = smallInvoiceOmission.getSioThresholdCurrency();
              pSvlObj.setValue("SIO_ACTION_TYPE", smallInvoiceOmission.getSioActionType());
              // When the small invoice omission has no threshold currency, the currency code
              // passed here is null, not the empty string used for the account amounts.
              pSvlObj.setValue("SIO_THRESHOLD_AMT", xfactory.createSVLMoney(smallInvoiceOmission.getSioThresholdAmt() , sioCurrency  == null?null:sioCurrency.getLetterCodeI()));

              pSvlObj.setValue("MAX_CARRY_OVER_LENGHT", smallInvoiceOmission.getMaxCarryOverLenght());
              pSvlObj.setValue("MAX_CARRY_OVER_PERIOD_TYPE", smallInvoiceOmission.getMaxCarryOverPeriodType());
          }   // if smallInvoiceOmission != null
        }   // if pCustomer.isPaymentResponsibleI()


        // Risk management
        pSvlObj.setValueIfNotNull("CS_CREDITSCORE", l_riskAP.getCreditScoreI());
        pSvlObj.setValueIfNotNull("CS_CSCREDIT_STATUS", l_riskAP.getStatusI());
        pSvlObj.setValueIfNotNull("CS_CSCREDIT_REMARK", l_riskAP.getRemarkI());
        long l_lastCheckDate = l_riskAP.getLastCheckDateI();
        if (!NullConversion.isNull(l_lastCheckDate))
        {
            SVLDate svl_date = xfactory.createSVLDate(l_lastCheckDate);
            pSvlObj.setValue("CS_CSCREDIT_DATE", svl_date);
        }

        // A dummy customer is reported as the initial prepaid contract owner.
        pSvlObj.setValue("CS_INIT_PREPAID_CONTR_OWNER", pCustomer.isDummyCustomerI());

        // party role assignments
        List<PartyRole> lPartyRoles = ((OrgNode)pCustomer).getPartyRoles();
        SVLObjectList lPartyRoleAssignments = xfactory.createSVLObjectList();
        pSvlObj.setValue("PARTY_ROLE_ASSIGNMENTS", lPartyRoleAssignments);
        // One entry per party role, in list order. With no roles, PARTY_ROLE_ASSIGNMENTS holds an
        // empty list.
        for (int i=0 ; i< lPartyRoles.size(); i++ ){
            PartyRole lPartyRole = lPartyRoles.get(i);
            SVLObject lPartyRoleSVL = xfactory.createSVLObject();
            lPartyRoleSVL.setValue("PARTY_ROLE_ID", lPartyRole.getId());
            lPartyRoleSVL.setValue("PARTY_ROLE_SHNAME", lPartyRole.getShname());
            lPartyRoleSVL.setValue("PARTY_ROLE_NAME", lPartyRole.getName());
            lPartyRoleSVL.setValue("PARTY_ROLE_DESCRIPTION", lPartyRole.getDescription());
            lPartyRoleAssignments.add(lPartyRoleSVL);
        }

        pSvlObj.setValue("PARTY_TYPE",((OrgNode)pCustomer).getPartyType());
        pSvlObj.setValue("COLL_IND", l_account.isInCollectionProcessI());
        if (pCustomer.isCustomer()) {
            // The cast is guarded by isCustomer(), so MARKED_FOR_RERATING is absent for other node
            // types.
            pSvlObj.setValue("MARKED_FOR_RERATING", ((CustomerOrgNode)pCustomer).isReratingCandidate());
        }

        // set created_by_user
        pSvlObj.setValue("CREATED_BY_USER", pCustomer.getUserOfCreationI());

        // MAX_CS_LEVEL is filled only for root nodes and costs one DAO query per call.
        if (pCustomer.getNodeTypeI() == NodeTypeI.RootI){
            Long maxLevelValue = _businessPartnerDao.returnMaxLargeAccountLevel(pCustomer.getIDI());
            pSvlObj.setValue("MAX_CS_LEVEL", maxLevelValue);
        }

        // credit scoring
        pSvlObj.setValue("CS_CREDITSCORE", l_riskAP.getCreditScoreI());
        pSvlObj.setValue("CREDIT_SCORE_PROVIDER", l_riskAP.getCreditScoreProvider());
        pSvlObj.setValue("CREDIT_SCORE_USER", l_riskAP.getCreditScoreUser());
        pSvlObj.setValue("CREDIT_SCORE_PROCESS", l_riskAP.getCreditScoreProcess());
        pSvlObj.setValue("PERFORM_CREDIT_SCORING", l_riskAP.getManuallyDefined());

        // Level name, employee flag and nationality are reported only with the subscriber extended
        // data license. Employee and nationality come from the party in the bill address role.
        if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_SUBSCRIBER_EXT_DATA.getName())) {
            pSvlObj.setValue("CSLVLNAME", pCustomer.getLevelNameI());

            PartyI billingAddress = pCustomer.getPartyI(AddressRoleI.BillAddressRole);
            if(billingAddress != null) {
                pSvlObj.setValue("ADR_EMPLOYEE", billingAddress.isEmployeeI());

                CountryI country = billingAddress.getNationalityI();
                if(country != null) {
                    pSvlObj.setValue("ADR_NATIONALITY", country.getIDI());
                    pSvlObj.setValue("ADR_NATIONALITY_PUB", country.getISOCodeI());
                }
            }
        }

        // CS_TESTBILLRUN needs both the control group bill run license and a non-null test bill
        // run value.
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CONTROL_GROUP_BILL_RUN.getName()) && !NullConversion.isNull(pCustomer.getTestBillRun()))
            pSvlObj.setValue("CS_TESTBILLRUN", pCustomer.getTestBillRun());

        // access id
        setProtectionModeOnSvlObject(pCustomer, pSvlObj);

    }

}
