package com.welroro.cma.contract.service.impl;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.domain.TransactionCode;
import com.welroro.cma.contract.domain.TransactionType;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.contract.service.ExternalBalanceDetailsService;
import com.welroro.cma.contract.service.dto.input.DeleteBalanceInputDTO;
import com.welroro.cma.contract.service.dto.input.UpdateBalanceDetailsInputDTO;
import com.welroro.cma.contract.service.dto.output.BalanceDetailsDTO;
import com.welroro.cma.contract.service.dto.output.GetBalanceDetailsOutputDTO;
import com.welroro.cma.contract.service.dto.output.SubDedicatedAccountDetailsDTO;
import com.welroro.cma.contract.service.dto.output.UpdateBalanceDetailsOutputDTO;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccount;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccountUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteDedicatedAccountsInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetBalanceAndDateOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.util.TypeConversionHelper;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Implementation of the {@link ExternalBalanceDetailsService}: the dedicated account of a
 * contracted cost control service in the charging system (AIR). The dedicated account of a
 * service is the account id of the contract's product element of that service; the charging
 * system holds it with its values and its validity (start and expiry date), its sub dedicated
 * account.
 */
@Service("externalBalanceDetailsService")
public class ExternalBalanceDetailsServiceImpl implements ExternalBalanceDetailsService {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/impl/ExternalBalanceDetailsServiceImpl.java";

    /** Purpose: set the value. */
    protected static final char PURPOSE_MODIFY = 'M';

    /** Purpose: credit the value. */
    protected static final char PURPOSE_CREDIT = 'C';

    /** Purpose: debit the value. */
    protected static final char PURPOSE_DEBIT = 'D';

    private ContractManager _contractManager;

    private GenericDao _genericDao;

    private TypeConversionHelper _conversionHelper;

    private OLAdapterFacade _olAdapterFacade;

    /**
     * @param pContractManager the contract manager
     */
    @Resource
    @Mandatory
    public void setContractManager(ContractManager pContractManager) {
        _contractManager = pContractManager;
    }

    /**
     * @param pGenericDao the generic data access object
     */
    @Resource
    @Mandatory
    public void setGenericDao(GenericDao pGenericDao) {
        _genericDao = pGenericDao;
    }

    /**
     * @param pConversionHelper the conversion of charging system amounts
     */
    @Resource
    @Mandatory
    public void setTypeConversionHelper(TypeConversionHelper pConversionHelper) {
        _conversionHelper = pConversionHelper;
    }

    /**
     * @param pOlAdapterFacade the facade of the charging system adapters
     */
    @Resource(name = "olAdapterFacade")
    @Mandatory
    public void setOlAdapterFacade(OLAdapterFacade pOlAdapterFacade) {
        _olAdapterFacade = pOlAdapterFacade;
    }

    /**
     * Reads the dedicated account of a contracted service: the currencies of the account, the
     * balance (the sum of its sub dedicated accounts) and each sub dedicated account.
     */
    @Override
    public GetBalanceDetailsOutputDTO getContractBalanceDetails(ReferenceDTO pContract, ReferenceDTO pServiceCharacteristic) {
        Contract lContract = getContract(pContract);
        String lMsisdn = _contractManager.getMSISDN(lContract);
        int lAccountId = getAccountId(lContract, pServiceCharacteristic);
        GetBalanceAndDateOutput lBalance = readBalance(lMsisdn);

        GetBalanceDetailsOutputDTO lOutput = new GetBalanceDetailsOutputDTO();
        lOutput.setCurrency(getCurrency(lBalance.getCurrency1()));
        if (lBalance.getCurrency2() != null) {
            lOutput.setSecondaryCurrency(getCurrency(lBalance.getCurrency2()));
        }
        List<SubDedicatedAccountDetailsDTO> lSubAccounts = getSubDedicatedAccounts(lBalance, lAccountId);
        BalanceDetailsDTO lDetails = new BalanceDetailsDTO();
        lDetails.setEffectiveDate(ServerTime.getCurrentTime());
        double lTotal = 0;
        double lSecondaryTotal = 0;
        for (SubDedicatedAccountDetailsDTO lSubAccount : lSubAccounts) {
            lTotal += lSubAccount.getDedicatedAccountValue1() == null ? 0 : lSubAccount.getDedicatedAccountValue1().doubleValue();
            lSecondaryTotal += lSubAccount.getDedicatedAccountValue2() == null ? 0 : lSubAccount.getDedicatedAccountValue2().doubleValue();
        }
        lDetails.setCurrentBalance(lTotal);
        lDetails.setTotalBalance(lTotal);
        if (lBalance.getCurrency2() != null) {
            lDetails.setCurrentSecondaryBalance(lSecondaryTotal);
            lDetails.setTotalSecondaryBalance(lSecondaryTotal);
        }
        lOutput.setBalanceDetails(Collections.singletonList(lDetails));
        lOutput.setSubDedicatedAccountDetails(lSubAccounts);
        return lOutput;
    }

    /**
     * Changes the sub dedicated account of a contracted service selected by its current start and
     * expiry date (when given): its value (set, credited or debited as the purpose says) and its
     * validity. Returns the dedicated account after the change.
     */
    @Override
    public List<UpdateBalanceDetailsOutputDTO> modifySubDedicatedAccounts(UpdateBalanceDetailsInputDTO pInput) {
        Contract lContract = getContract(pInput.getContract());
        String lMsisdn = _contractManager.getMSISDN(lContract);
        int lAccountId = getAccountId(lContract, pInput.getService());
        if (pInput.getNewValue() == null && pInput.getNewStartDate() == null && pInput.getNewExpiryDate() == null) {
            throw new ComponentException("CMS.Contract.Balance.ValueAndDateMissing");
        }
        if (pInput.getNewStartDate() != null && pInput.getNewExpiryDate() != null
                && pInput.getNewExpiryDate().before(pInput.getNewStartDate())) {
            throw new ComponentException("CMS.Contract.BalanceAdjustmentExpiryDateBeforeStartDate");
        }
        DedicatedAccount lCurrent = findSubDedicatedAccount(readBalance(lMsisdn), lAccountId, pInput.getCurrentStartDate(),
                pInput.getCurrentExpiryDate());
        if (lCurrent == null) {
            throw new ComponentException("CMS.Account.ServiceNotFound", new Object[] { pInput.getService().getId() });
        }

        UpdateBalanceAndDateInput lUpdate = new UpdateBalanceAndDateInput();
        lUpdate.setSubscriberNumber(lMsisdn);
        lUpdate.setSubscriberNumberNAI(CommonAIRInput.NatureOfAddressIndicator.International_Number);
        DedicatedAccountUpdateInformation lAccount = new DedicatedAccountUpdateInformation();
        lAccount.setDedicatedAccountID(Integer.valueOf(lAccountId));
        lAccount.setProductID(lCurrent.getProductID());
        lAccount.setCurrentStartDate(lCurrent.getStartDate());
        lAccount.setCurrentExpiryDate(lCurrent.getExpiryDate());
        lAccount.setStartDate(pInput.getNewStartDate());
        lAccount.setExpiryDate(pInput.getNewExpiryDate());
        if (pInput.getNewValue() != null) {
            Currency lCurrency = getCurrency(pInput.getCurrency());
            double lValue = pInput.getNewValue().doubleValue();
            char lPurpose = pInput.getPurpose() == null ? ' ' : pInput.getPurpose().charValue();
            if (lPurpose == PURPOSE_MODIFY) {
                lAccount.setDedicatedAccountValueNew(_conversionHelper.getMonetaryAmountAsString(lValue, lCurrency));
            } else if (lPurpose == PURPOSE_CREDIT) {
                lAccount.setAdjustmentAmountRelative(_conversionHelper.getMonetaryAmountAsString(lValue, lCurrency));
            } else if (lPurpose == PURPOSE_DEBIT) {
                lAccount.setAdjustmentAmountRelative(_conversionHelper.getNegativeMonetaryAmountAsString(lValue, lCurrency));
            } else {
                throw new ComponentException("CMA.Contract.Balance.InvalidPurpose");
            }
            lUpdate.setTransactionCurrency(lCurrency.getLetterCode());
        }
        List<DedicatedAccountUpdateInformation> lAccounts = new ArrayList<DedicatedAccountUpdateInformation>(1);
        lAccounts.add(lAccount);
        lUpdate.setDedicatedAccountUpdateInformation(lAccounts);
        if (pInput.getTransactionType().getId() != null) {
            lUpdate.setTransactionType(_genericDao.getAbstractDomainObjectIByID(TransactionType.class,
                    pInput.getTransactionType().getId(), "CMA.TransactionTypeNotFound").getCode());
        }
        if (pInput.getTransactionCode().getId() != null) {
            lUpdate.setTransactionCode(_genericDao.getAbstractDomainObjectIByID(TransactionCode.class,
                    pInput.getTransactionCode().getId(), "CMA.TransactionCodeNotFound").getCode());
        }
        _olAdapterFacade.modifyBalance(lUpdate);

        GetBalanceAndDateOutput lBalance = readBalance(lMsisdn);
        UpdateBalanceDetailsOutputDTO lOutput = new UpdateBalanceDetailsOutputDTO();
        lOutput.setService(pInput.getService());
        lOutput.setProfileId(0L);
        List<SubDedicatedAccountDetailsDTO> lSubAccounts = getSubDedicatedAccounts(lBalance, lAccountId);
        lOutput.setSubDedicatedAccountDetails(lSubAccounts);
        if (!lSubAccounts.isEmpty()) {
            Date lStart = pInput.getNewStartDate() != null ? pInput.getNewStartDate() : lCurrent.getStartDate();
            Date lExpiry = pInput.getNewExpiryDate() != null ? pInput.getNewExpiryDate() : lCurrent.getExpiryDate();
            SubDedicatedAccountDetailsDTO lChanged = lSubAccounts.get(0);
            for (SubDedicatedAccountDetailsDTO lSubAccount : lSubAccounts) {
                if ((lStart == null || lStart.equals(lSubAccount.getStartDate()))
                        && (lExpiry == null || lExpiry.equals(lSubAccount.getExpiryDate()))) {
                    lChanged = lSubAccount;
                    break;
                }
            }
            lOutput.setActualValue(lChanged.getDedicatedAccountValue1());
            lOutput.setStartDate(lChanged.getStartDate());
            lOutput.setExpiryDate(lChanged.getExpiryDate());
        }
        lOutput.setCurrency(getCurrency(lBalance.getCurrency1()));
        List<UpdateBalanceDetailsOutputDTO> lResult = new ArrayList<UpdateBalanceDetailsOutputDTO>(1);
        lResult.add(lOutput);
        return lResult;
    }

    /**
     * Deletes the dedicated accounts of the given contracted services in the charging system.
     */
    @Override
    public void deleteDedicatedAccounts(DeleteBalanceInputDTO pDeleteBalanceInputDTO) {
        Contract lContract = getContract(pDeleteBalanceInputDTO.getContract());
        if (pDeleteBalanceInputDTO.getServices() == null || pDeleteBalanceInputDTO.getServices().isEmpty()) {
            throw new ComponentException("CMS.RC2000", new Object[] { "SERVICES" });
        }
        String lMsisdn = _contractManager.getMSISDN(lContract);
        List<Integer> lAccountIds = new ArrayList<Integer>();
        for (ReferenceDTO lService : pDeleteBalanceInputDTO.getServices()) {
            lAccountIds.add(Integer.valueOf(getAccountId(lContract, lService)));
        }
        DeleteDedicatedAccountsInput lInput = new DeleteDedicatedAccountsInput();
        lInput.setSubscriberNumber(lMsisdn);
        lInput.setSubscriberNumberNAI(CommonAIRInput.NatureOfAddressIndicator.International_Number);
        lInput.setDedicatedAccountIDs(lAccountIds);
        _olAdapterFacade.deleteDedicatedAccounts(lInput);
    }

    /**
     * @param pContract the contract reference
     * @return the contract, a charging system contract
     */
    protected Contract getContract(ReferenceDTO pContract) {
        if (pContract == null || pContract.getId() == null) {
            throw new ComponentException("CMS.RC2000", new Object[] { "CO_ID" });
        }
        return _contractManager.checkCSContract(pContract.getId());
    }

    /**
     * Returns the dedicated account id of a contracted service, which must be a dedicated account
     * cost control service.
     *
     * @param pContract the contract
     * @param pService the service reference
     * @return the account id of its product element
     */
    protected int getAccountId(Contract pContract, ReferenceDTO pService) {
        if (pService == null || pService.getId() == null) {
            throw new ComponentException("CMS.RC2000", new Object[] { "SNCODE" });
        }
        NetworkService lService = _genericDao.getAbstractDomainObjectIByID(NetworkService.class, pService.getId(), "CMS.RC6703");
        if (!lService.isCSDedicatedAccount()) {
            throw new ComponentException("CMA.Contract.InvalidBalanceService",
                    new Object[] { Long.valueOf(lService.getIDI()), lService.getShortNameI() });
        }
        List<ContractedProductElement> lElements = pContract.getContractedCompositeProduct().getContractedProductElements(lService.getIDI());
        if (lElements.isEmpty()) {
            throw new ComponentException("CMS.Account.ServiceNotFound", new Object[] { pService.getId() });
        }
        return (int) ((ProductElement) lElements.get(0).getProductElementI()).getAccountId();
    }

    /**
     * @param pMsisdn the subscriber
     * @return the balances of the subscriber's account
     */
    protected GetBalanceAndDateOutput readBalance(String pMsisdn) {
        GetBalanceAndDateInput lInput = new GetBalanceAndDateInput();
        lInput.setSubscriberNumber(pMsisdn);
        lInput.setSubscriberNumberNAI(CommonAIRInput.NatureOfAddressIndicator.International_Number);
        return _olAdapterFacade.getBalance(lInput);
    }

    /**
     * @return the sub dedicated accounts of a dedicated account, values in the account currencies
     */
    protected List<SubDedicatedAccountDetailsDTO> getSubDedicatedAccounts(GetBalanceAndDateOutput pBalance, int pAccountId) {
        List<SubDedicatedAccountDetailsDTO> lResult = new ArrayList<SubDedicatedAccountDetailsDTO>();
        if (pBalance.getDedicatedAccountInformation() == null) {
            return lResult;
        }
        for (DedicatedAccount lAccount : pBalance.getDedicatedAccountInformation()) {
            if (lAccount.getDedicatedAccountID() != null && lAccount.getDedicatedAccountID().intValue() == pAccountId) {
                SubDedicatedAccountDetailsDTO lSubAccount = new SubDedicatedAccountDetailsDTO();
                lSubAccount.setDedicatedAccountValue1(getAmount(lAccount.getDedicatedAccountValue1(), pBalance.getCurrency1()));
                lSubAccount.setDedicatedAccountValue2(getAmount(lAccount.getDedicatedAccountValue2(), pBalance.getCurrency2()));
                lSubAccount.setStartDate(lAccount.getStartDate());
                lSubAccount.setExpiryDate(lAccount.getExpiryDate());
                lResult.add(lSubAccount);
            }
        }
        return lResult;
    }

    /**
     * @return the sub dedicated account of a dedicated account with the given start and expiry
     *         date (either null for any), or null
     */
    protected DedicatedAccount findSubDedicatedAccount(GetBalanceAndDateOutput pBalance, int pAccountId, Date pStartDate,
            Date pExpiryDate) {
        if (pBalance.getDedicatedAccountInformation() == null) {
            return null;
        }
        for (DedicatedAccount lAccount : pBalance.getDedicatedAccountInformation()) {
            if (lAccount.getDedicatedAccountID() != null && lAccount.getDedicatedAccountID().intValue() == pAccountId
                    && (pStartDate == null || pStartDate.equals(lAccount.getStartDate()))
                    && (pExpiryDate == null || pExpiryDate.equals(lAccount.getExpiryDate()))) {
                return lAccount;
            }
        }
        return null;
    }

    private Double getAmount(String pValue, String pCurrency) {
        if (pValue == null || pCurrency == null) {
            return null;
        }
        MonetaryValueDTO lAmount = _conversionHelper.getMonetaryAmount(pValue, pCurrency);
        return lAmount == null ? null : Double.valueOf(lAmount.getAmount().doubleValue());
    }

    private ReferenceDTO getCurrency(String pLetterCode) {
        Currency lCurrency = (Currency) CurrencyAdministrator.getInstance().getCurrencyFromCodeI(pLetterCode);
        ReferenceDTO lReference = new ReferenceDTO();
        lReference.setId(Long.valueOf(lCurrency.getIDI()));
        lReference.setPublicKey(lCurrency.getLetterCode());
        return lReference;
    }

    private Currency getCurrency(ReferenceDTO pCurrency) {
        if (pCurrency == null || pCurrency.getId() == null) {
            return (Currency) CurrencyAdministrator.getInstance().getCurrentHomeCurrencyI();
        }
        return _genericDao.getAbstractDomainObjectIByID(Currency.class, pCurrency.getId(), "CMS.RC6762");
    }
}
