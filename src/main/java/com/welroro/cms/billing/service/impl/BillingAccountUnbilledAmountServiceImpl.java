/*
 * Builds a customer's unbilled-amount report. It loads the customer node, picks a target currency
 * and rejects customers that are not payment responsible. For each billing account it reads the
 * per-complex-condition unbilled amounts from the DAO and groups them into an account DTO in the
 * account's primary document currency. Each account total is then converted into the target
 * currency and summed into the overall amount. The output DTO is shared by the helpers:
 * createComplexConditionUnbilledDTO appends each account DTO to it, while createReadOutputDTO
 * keeps the converted running total.
 */
package com.welroro.cms.billing.service.impl;

import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.ccb.common.currency.CurrencyConverter;
import com.welroro.ccb.common.currency.ICurrencyConverter;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.billing.dao.BillingAccountUnbilledAmountDao;
import com.welroro.cms.billing.service.BillingAccountUnbilledAmountService;
import com.welroro.cms.common.service.support.ServiceSupport;
import com.welroro.cms.service.billingAccountUnbilledAmount.dto.BillingAccountUnbilledAmountReadInputDTO;
import com.welroro.cms.service.billingAccountUnbilledAmount.dto.BillingAccountUnbilledAmountReadOutputDTO;
import com.welroro.cms.service.billingAccountUnbilledAmount.dto.ComplexConditionUnbilledDTO;
import com.welroro.cms.service.billingAccountUnbilledAmount.dto.CustomerBillingAccountDTO;
import com.welroro.condition.beans.ComplexCondition;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;

import org.eclipse.persistence.queries.ReportQueryResult;
import org.springframework.stereotype.Service;

@Service(value = "billingAccountUnbilledAmountService")
public class BillingAccountUnbilledAmountServiceImpl extends ServiceSupport implements BillingAccountUnbilledAmountService {

    /**
     * Setter-injected DAO that supplies the per-account, per-complex-condition unbilled rows read
     * by every request.
     */
    private BillingAccountUnbilledAmountDao  _billingAccountUnbilledAmountDao;

    /**
     * A complex condition id of 0 in the query results marks non-roaming amounts. No
     * ComplexCondition is loaded for it; its description is translated from NO_ROAMING_NLS_KEY
     * instead.
     */
    private static final long                NON_ROAMING_ID               = 0;
    private static final String              NO_ROAMING_NLS_KEY           = "nlsNoRoamingComplexCondition";
    /**
     * Message keys passed to getById for the currency and complex-condition lookups.
     */
    private static final String              CURRENCY_NOT_FOUND           = "CMS.RC6762";
    private static final String              COMPLEX_CONDITION_NOT_FOUND  = "FUNC_FRMWK_SRV.id0041";


    @Override
    public BillingAccountUnbilledAmountReadOutputDTO readBillingAccountUnbilledAmount(BillingAccountUnbilledAmountReadInputDTO billingAccountUnbilledAmountReadInputDTO) {

        OrgNodeI orgNode = getCustomer(billingAccountUnbilledAmountReadInputDTO.getCustomer().getId());
        // The currency is resolved before the payment-responsibility check, so its lookup runs
        // even for a customer that is then rejected.
        CurrencyI targetCurrency = getTargetCurrency(billingAccountUnbilledAmountReadInputDTO, orgNode);

        if (!orgNode.isPaymentResponsibleI()) {
            throw new ComponentException("CMS.BusinessPartner.MustBePaymentResp");
        }

        // Every billing account of the node is reported, and an account with no unbilled rows
        // still appears with a zero total.
        Vector<BillingAccountI> billingAccounts = orgNode.getBillingAccountsI();
        return createReadOutputDTO(billingAccounts, targetCurrency);
    }

    /**
     * An explicit currency id in the input wins; without one, the currency of the customer's
     * customer account is used.
     */
    private CurrencyI getTargetCurrency(BillingAccountUnbilledAmountReadInputDTO billingAccountUnbilledAmountReadInputDTO, OrgNodeI orgNode) {
        CurrencyI targetCurrency;

        // The input's currency object must be present, because only its id is tested for null
        // here.
        if (!NullConversion.isNull(billingAccountUnbilledAmountReadInputDTO.getCurrency().getId())) {
            targetCurrency = getById(Currency.class, CURRENCY_NOT_FOUND, billingAccountUnbilledAmountReadInputDTO.getCurrency().getId());
        }
        else {
            targetCurrency = orgNode.getCustomerAccountI().getCurrencyI();
        }
        return targetCurrency;
    }


    /**
     * Example: account A in EUR has rows 10 and 5, and account B in USD has a row of 20. The total
     * is convert(15, EUR, target) plus convert(20, USD, target), each using that account's
     * conversion rate type. With no accounts the result is 0 in the target currency.
     */
    private BillingAccountUnbilledAmountReadOutputDTO createReadOutputDTO(List<BillingAccountI> pBillingAccounts, CurrencyI targetCurrency) {

        BigDecimal amountConvertedTotal = new BigDecimal(0);
        BillingAccountUnbilledAmountReadOutputDTO billingAccountUnbilledAmountReadOutputDTO = new BillingAccountUnbilledAmountReadOutputDTO();
        billingAccountUnbilledAmountReadOutputDTO.setBillingAccounts(new ArrayList<CustomerBillingAccountDTO>());

        for (BillingAccountI billingAccount : pBillingAccounts) {
            // The account's primary document currency is the currency of its breakdown and the
            // source currency for conversion.
            CurrencyI currentPrimDocCurrency = getById(Currency.class, CURRENCY_NOT_FOUND, billingAccount.getPrimDocCurrencyI());
            CustomerBillingAccountDTO customerBillingAccountDTO = createCustomerBillingAccountDTO(billingAccount, currentPrimDocCurrency);
            BigDecimal billingAccountUnbilledAmountTotal = createComplexConditionUnbilledDTO(customerBillingAccountDTO, billingAccountUnbilledAmountReadOutputDTO, currentPrimDocCurrency, billingAccount);
            // The converter takes and returns a double, so the account total goes through
            // doubleValue and comes back via BigDecimal.valueOf before it is added.
            amountConvertedTotal = amountConvertedTotal.add(BigDecimal.valueOf(getCurrencyConverter().convert(billingAccountUnbilledAmountTotal.doubleValue(), currentPrimDocCurrency, targetCurrency,
                    billingAccount.getPrimDocCurrConvRateTypeI())));
        }

        billingAccountUnbilledAmountReadOutputDTO.setUnbilledAmount(new MonetaryValueDTO(amountConvertedTotal, targetCurrency.getLetterCodeI(), targetCurrency.getIDI()));
        return billingAccountUnbilledAmountReadOutputDTO;
    }

    /**
     * The account is keyed by its public key. Its complex-condition list starts empty and is
     * filled by createComplexConditionUnbilledDTO.
     */
    private CustomerBillingAccountDTO createCustomerBillingAccountDTO(BillingAccountI pBillingAccount, CurrencyI pCurrentPrimDocCurrency) {
        CustomerBillingAccountDTO customerBillingAccountDTO = new CustomerBillingAccountDTO();
        customerBillingAccountDTO.setComplexConditions(new ArrayList<ComplexConditionUnbilledDTO>());
        customerBillingAccountDTO.setCode(pBillingAccount.getPublicKeyI());
        return customerBillingAccountDTO;
    }

    /**
     * Adds one DTO per DAO row to the account DTO and sums the row amounts in the account
     * currency. It then stores that sum on the account DTO, appends the account DTO to the output
     * and returns the unconverted sum.
     */
    private BigDecimal createComplexConditionUnbilledDTO(CustomerBillingAccountDTO pCustomerBillingAccountDTO, BillingAccountUnbilledAmountReadOutputDTO pBillingAccountUnbilledAmountReadOutputDTO,
            CurrencyI currentPrimDocCurrency, BillingAccountI pBillingAccount) {

        BigDecimal billingAccountUnbilledAmountTotal = new BigDecimal(0);
        for (ReportQueryResult res : getBillingAccountUnbilledAmountByComplexConditionResult(pBillingAccount)) {
            ComplexConditionUnbilledDTO complexConditionUnbilledDTO = new ComplexConditionUnbilledDTO();

            // These keys must match the attribute names of the DAO's report query rows; the casts
            // assume a Long id and a BigDecimal amount.
            long segregationId = (Long) res.get("_complexConditionId");
            BigDecimal unbilledAmount = (BigDecimal) res.get("_unbilledAmount");
            complexConditionUnbilledDTO.setId(segregationId);
            complexConditionUnbilledDTO.setUnbilledAmount(new MonetaryValueDTO(unbilledAmount, currentPrimDocCurrency.getLetterCode(), currentPrimDocCurrency.getIDI()));

            if (isNonRoaming(segregationId)) {
                complexConditionUnbilledDTO.setDescription(getNLSAdministrator().translate(NO_ROAMING_NLS_KEY));
            }
            else {
                // Every other id must resolve to a ComplexCondition, whose short description is
                // shown.
                ComplexCondition complexCondition = getById(ComplexCondition.class, COMPLEX_CONDITION_NOT_FOUND, segregationId);
                complexConditionUnbilledDTO.setDescription(complexCondition.getShortDescription());
            }
            billingAccountUnbilledAmountTotal = billingAccountUnbilledAmountTotal.add(unbilledAmount);
            pCustomerBillingAccountDTO.getComplexConditions().add(complexConditionUnbilledDTO);

        }
        pCustomerBillingAccountDTO.setUnbilledAmount(new MonetaryValueDTO(billingAccountUnbilledAmountTotal, currentPrimDocCurrency.getLetterCodeI(), currentPrimDocCurrency.getIDI()));
        // The account DTO is appended only after all its conditions and its total are set.
        pBillingAccountUnbilledAmountReadOutputDTO.getBillingAccounts().add(pCustomerBillingAccountDTO);
        return billingAccountUnbilledAmountTotal;
    }

    private List<ReportQueryResult> getBillingAccountUnbilledAmountByComplexConditionResult(BillingAccountI pBillingAccount) {
        return _billingAccountUnbilledAmountDao.getBillingAccountUnbilledAmountByComplexCondition(pBillingAccount);
    }

    private boolean isNonRoaming(long pSegregationId) {
        return pSegregationId == NON_ROAMING_ID;
    }


    @Resource
    @Mandatory
    public void setBillingAccountUnbilledAmountDao(BillingAccountUnbilledAmountDao pBillingAccountUnbilledAmountDao) {
        _billingAccountUnbilledAmountDao = pBillingAccountUnbilledAmountDao;
    }

    /**
     * Protected accessors wrap the singletons, so a subclass can supply other instances.
     */
    protected NLSAdministrator getNLSAdministrator() {
        return NLSAdministrator.getInstance();
    }

    protected ICurrencyConverter getCurrencyConverter() {
        return CurrencyConverter.getInstance();
    }

}
