package com.welroro.cma.contract.service.impl;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.CostControl.bscs_core.services.dto.BalanceDTO;
import com.welroro.Product.bscs_core.AccountType;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.UsageData.bscs_core.LogicalQuantity;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.dao.LogicalQuantityDao;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.dao.BalanceDao;
import com.welroro.cma.contract.service.ExternalBalanceDTOPreparatorAndValidator;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccount;
import com.welroro.cma.csadapters.common.configuration.versioning.CsNodeVersionResolver;
import com.welroro.cma.util.TypeConversionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.Record;
import org.springframework.stereotype.Component;

@Component("externalBalanceDTOPreparatorAndValidator")
public class ExternalBalanceDTOPreparatorAndValidatorImpl implements ExternalBalanceDTOPreparatorAndValidator {

    protected static final Logger _log = Logger.getLogger("SystemLog");

    private  TypeConversionHelper _conversionHelper;

    private BalanceDao _balanceDao;

    private LogicalQuantityDao _logicalQuantityDao;

    private CsNodeVersionResolver _csNodeVersionResolver;

    @Resource @Mandatory
    public void setTypeConversionHelper(TypeConversionHelper pConversionHelper) {
        this._conversionHelper = pConversionHelper;
    }

    @Resource @Mandatory
    public void setBalanceDao(BalanceDao pBalanceDao) {
        _balanceDao = pBalanceDao;
    }

    @Resource @Mandatory
    public void setLogicalQuantityDao(LogicalQuantityDao pLogicalQuantityDao) {
        _logicalQuantityDao = pLogicalQuantityDao;
    }

    @Resource @Mandatory
    public void setCsNodeVersionResolver(CsNodeVersionResolver pCsNodeVersionResolver) {
        this._csNodeVersionResolver = pCsNodeVersionResolver;
    }


    /**
     * Process the dedicated account services of the given product elements:
     * <p />
     * <ol>
     * <li>Skip services that already have a balance in the list or are no dedicated accounts</li>
     * <li>Find the dedicated account returned by the AIR matching the account id of the product element</li>
     * <li>Fill all the details into the balance dto</li>
     * <li>Add completed balance dto to the list of domain balances</li>
     * </ol>
     * <p/>
     * Checks for every balance:
     * <ol>
     * <li>Is the corresponding product element assignable to contract? If true, it should be in the contract, otherwise it is skipped</li>
     * <li>If a DA returned by the AIR is skipped, a message is written in the system log</li>
     * </ol>
     * @param pProductElementMap The list of product elements
     * @param pDedicatedAccountInformation The list of ded accounts returned from the AIR
     * @param pBalances The list to be returned in the service response
     * @param pReturnAllContractedProductElements If the service has to return all contracted ded accounts; used in the GetBalance operation
     * @param pContract
     * @param pSncodesWithHistory
     * @param pSncodesWithOldHistory
     */
    @Override
    public void fillDedicatedAccounts(final List<ProductElementI> pProductElementMap,
                                      final List<DedicatedAccount> pDedicatedAccountInformation,
                                      final List<BalanceDTO> pBalances,
                                      final boolean pReturnAllContractedProductElements,
                                      Contract pContract,
                                      List<Long> pSncodesWithHistory,
                                      List<Long> pSncodesWithOldHistory) {

        // A null product element list adds nothing. pBalances is dereferenced below without a
        // check, so it must be non-null.
        if(pProductElementMap == null){
            return;
        }

        // Index of existing balances by sncode (the service private key). If two balances share a service, the last one
        // wins. The index only decides which services are skipped.
        final Map<Long, BalanceDTO> sncodesFromBalances = new HashMap<Long, BalanceDTO>(pBalances.size());
        for(final BalanceDTO balance: pBalances){
            sncodesFromBalances.put(balance.getService().getPrivateKey(),balance);
        }
        final Map<Long, ProductElementI> servicesMap = new HashMap<Long, ProductElementI>();
        for (final ProductElementI productElement : pProductElementMap) {
            if (productElement.getProductElementTemplateI() instanceof NetworkService) {
                NetworkService networkService = (NetworkService) productElement.getProductElementTemplateI();
                // Only dedicated-account network services that do not already have a balance go
                // on. If several product elements share an sncode, the last one replaces the
                // earlier ones in servicesMap.
                if (pBalances.isEmpty() || sncodesFromBalances.get(networkService.getIDI())==null) {
                    if (networkService.isDedicatedAccount())
                        servicesMap.put(networkService.getIDI(), productElement);
                }
            }
        }

        final Set<Long> networkServiceIds = servicesMap.keySet();
            for (final Long sncode : networkServiceIds) {

                final ProductElementI productElement = servicesMap.get(sncode);
                NetworkService networkService = ((NetworkService) productElement.getProductElementTemplateI());

                DedicatedAccount dedicatedAccountReturnedByAir = null;

                // The labelled block stops at the first AIR entry whose dedicated account id
                // matches the product element's account id. It stays null when AIR returned
                // nothing or returned no match.
                findDedicatedAccount:
                {
                    if (null != pDedicatedAccountInformation && !pDedicatedAccountInformation.isEmpty()) {
                        for (final DedicatedAccount airValue : pDedicatedAccountInformation) {
                            if (airValue.getDedicatedAccountID().intValue() == productElement.getAccountId()) {
                                dedicatedAccountReturnedByAir = airValue;
                                break findDedicatedAccount;
                            }
                        }
                    }
                }

                boolean isExplicitServiceContracted = false;
                // Only services assignable to the contract are checked against the contracted
                // product elements. A non-assignable service is never marked as explicitly
                // contracted, so it always takes the last branch.
                if (networkService.isAssignableToContractI()) {
                    List<ContractedProductElement> cpElements = pContract.getContractedCompositeProduct().getContractedProductElements(networkService.getIDI());

                    if (cpElements != null && !cpElements.isEmpty()) {
                        isExplicitServiceContracted = true;
                    }
                }

                // The first branch leaves out an uncontracted assignable service that AIR did not
                // report, and only does so when all contracted elements are requested. The second
                // branch leaves out an AIR entry for an uncontracted assignable service. Every
                // other case builds a balance, including an uncontracted assignable service with
                // no AIR entry when pReturnAllContractedProductElements is false.
                if (pReturnAllContractedProductElements &&
                    dedicatedAccountReturnedByAir == null &&
                    networkService.isAssignableToContractI() &&
                    !isExplicitServiceContracted) {

                    // AIR returns only explicit services. Do nothing at this point.
                } else if (dedicatedAccountReturnedByAir != null &&
                           networkService.isAssignableToContractI() &&
                           !isExplicitServiceContracted) {


                    if (_log.isLoggable(Level.FINE)) {
                        _log.fine("explicit DA " + dedicatedAccountReturnedByAir.getDedicatedAccountID() + " returned by AIR, but is not contracted. Will be skipped.");
                    }
                } else {

                    // The cost control package currency takes priority. The product element
                    // currency is used only when the package has none.
                    CurrencyI currency = networkService.getCostControlPackageI().getCurrencyI();

                    if(currency == null) {
                        currency = productElement.getCurrencyI();
                    }

                    // No secondary currency is passed, so no secondary values are set here.
                    BalanceDTO balanceDto = fillSingleDedicatedAccount(dedicatedAccountReturnedByAir, pContract,
                                                                       networkService, currency.getLetterCodeI(),
                                                                       null);


                    // set the history flags of balances not coming from the charging system
                    if (dedicatedAccountReturnedByAir == null
                        || NullConversion.isNull(dedicatedAccountReturnedByAir.getProductID())) {

                        setHistoryDetailsToBalance(pSncodesWithHistory, pSncodesWithOldHistory, balanceDto);
                    }

                    pBalances.add(balanceDto);
                }
            }
    }

    /**Is used to make some flags about the balance
     * @param pSncodeWithCurrentHistory list with sncodes that have a current history entry
     * @param pSncodeWithOldHistory list with sncodes that have an old history entry
     * @param pBalanceDTO the balance to be flagged.
     *
     */
    @Override
    public void setHistoryDetailsToBalance(List<Long> pSncodeWithCurrentHistory, List<Long> pSncodeWithOldHistory, BalanceDTO pBalanceDTO) {
        // The sncode was stored as the service private key in fillSingleDedicatedAccount. Both
        // lists must be non-null.
        Long sncode = pBalanceDTO.getService().getPrivateKey();

        pBalanceDTO.setHasHistoryEntry(pSncodeWithCurrentHistory.contains(sncode));
        pBalanceDTO.setOldHistoryEntry(pSncodeWithOldHistory.contains(sncode));

    }

    /**
     * Builds one balance from an AIR entry or, when dedicatedAccount is null, from the latest
     * balance history row. pCurrency2 may be null, in which case the secondary values stay unset.
     */
    @Override
    public BalanceDTO fillSingleDedicatedAccount(DedicatedAccount dedicatedAccount, Contract pContract, NetworkService networkService,
                    String pCurrency1, String pCurrency2){
        BalanceDTO balanceDto = new BalanceDTO();
        balanceDto.setCreditable(Boolean.TRUE);
        if (dedicatedAccount != null && !NullConversion.isNull(dedicatedAccount.getProductID())) {
            //balance from ccs
            balanceDto.setIsFromChargingSystem(dedicatedAccount.isFromChargingSystem());
        }

        // Set service (Sncode)
        ReferenceDTO serviceDTO = new ReferenceDTO();
        balanceDto.setService(serviceDTO);
        serviceDTO.setPrivateKey(networkService.getIDI());
        serviceDTO.setPublicKey(networkService.getShortNameI());

        // Set profile-id
        balanceDto.setProfileId(0L);

        // Get dedicated account Balances
        String dedicatedAccountValue1 = null;

        CostControlPackage CCP = (CostControlPackage) networkService.getCostControlPackageI();

        // Every dedicated account service must have a cost control package. Without one, the call
        // fails before any value is read.
        if (CCP == null) {
            throw new ComponentException("CMA.SubDedicatedAccount.ServiceIsNotCostControlService");
        }

        UnitOfMeasureI unitOfMeasure = CCP.getUnitOfMeasure();
        UnitOfMeasureI displayUoM = CCP.getValueDisplayUoMI();

        // If DisplayUoM is present and not equal to Uom - switch to DisplayUoM.
        if (displayUoM != null && !displayUoM.equals(unitOfMeasure)) {
            unitOfMeasure = displayUoM;
        }

            // A null logical quantity is treated as monetary below. The cast requires the package
            // unit to be a UnitOfMeasure.
            LogicalQuantity logicalQuantity = ((UnitOfMeasure)unitOfMeasure).getLogicalQuantity();

        ReferenceDTO uomDTO = getReferenceDTO(unitOfMeasure);
        balanceDto.setUomt(uomDTO);

        if (dedicatedAccount != null) {
            dedicatedAccountValue1 = dedicatedAccount.getDedicatedAccountValue1();

            // AIR returns only entries, when dedicated account has a value
            // therefore we have a default value 0
            if (dedicatedAccountValue1 == null) {
                dedicatedAccountValue1 = "0";
            }

            // When the AIR version compares above 4.1, every AIR value is treated as money, even
            // for a non-monetary unit. For example, a volume-based dedicated account on AIR 5.0
            // goes through the monetary path.
            if (logicalQuantity == null || _csNodeVersionResolver.compareTo("AIR", "4.1") > 0) {
                // unit of measure is monetary or is a non monetary unit of measure since air version > 4.1
                logicalQuantity = _logicalQuantityDao.getMonetaryLogicalQuantity();
            }
        } else {
            // With no AIR entry, the value comes from the newest history snapshot, or "0" if there
            // is none.
            dedicatedAccountValue1 = getBalanceValueFromHisotry(pContract, networkService);
        }

        if (logicalQuantity != null) {
            ReferenceDTO logicalQuantityDTO = new ReferenceDTO();
            logicalQuantityDTO.setId(logicalQuantity.getIDI());
            logicalQuantityDTO.setPublicKey(logicalQuantity.getShortDescription());
            balanceDto.setLogicalQuantity(logicalQuantityDTO);
        }

        MonetaryValueDTO monetaryAmount = null;
        // Money balances are converted through the currency helper. Any other logical quantity
        // goes to the display conversion of the unit.
        if (logicalQuantity == null || logicalQuantity.getShortDescription().equals("MONEY")) {
            // if DA then use the AIR value
            if (dedicatedAccount != null) {
                // scale the da value if shifting is needed. (in case of currency
                // conversion)
                if(Boolean.FALSE.equals(dedicatedAccount.isFromChargingSystem())) {
                    monetaryAmount = _conversionHelper.getMonetaryAmountWithoutShifting(dedicatedAccountValue1, pCurrency1);
                } else {
                    monetaryAmount = _conversionHelper.getMonetaryAmount(dedicatedAccountValue1, pCurrency1);
                }
            } else {
                // History amounts are converted without shifting.
                monetaryAmount = _conversionHelper.getMonetaryAmountWithoutShifting(dedicatedAccountValue1, pCurrency1);
            }
            if (monetaryAmount != null) {
                double value = monetaryAmount.getAmount().doubleValue();
                balanceDto.setCreditValue(value);

                ReferenceDTO currencyDTO = new ReferenceDTO();
                currencyDTO.setPrivateKey(monetaryAmount.getCurrency().getId());
                currencyDTO.setPublicKey(monetaryAmount.getCurrency().getCode());
                balanceDto.setCurrency(currencyDTO);
            }
            String dedicatedAccountValue2 = null;
            if (dedicatedAccount != null) {
                dedicatedAccountValue2 = dedicatedAccount.getDedicatedAccountValue2();
            } else {
                // Balances built from history always get a secondary value of "0".
                dedicatedAccountValue2 = "0";
            }
            // balance 2 in the secondary currency
            if (pCurrency2 != null && dedicatedAccountValue2 != null) {
                // scale the da value if shifting is needed. (in case of
                // currency conversion)
            	if(dedicatedAccount != null) {
            		if(Boolean.FALSE.equals(dedicatedAccount.isFromChargingSystem())) {
            			monetaryAmount = _conversionHelper.getMonetaryAmountWithoutShifting(dedicatedAccountValue2, pCurrency2);
            		} else {
            			monetaryAmount = _conversionHelper.getMonetaryAmount(dedicatedAccountValue2, pCurrency2);
            		}
            	} else {
            		monetaryAmount = _conversionHelper.getMonetaryAmountWithoutShifting(dedicatedAccountValue2, pCurrency2);
            	}


                if (monetaryAmount != null) {
                    double value = monetaryAmount.getAmount().doubleValue();
                    balanceDto.setSecondaryCreditValue(value);
                    balanceDto.setSecondaryActualValue(value);

                    ReferenceDTO currencyDTO = new ReferenceDTO();
                    currencyDTO.setPrivateKey(monetaryAmount.getCurrency().getId());
                    currencyDTO.setPublicKey(monetaryAmount.getCurrency().getCode());
                    balanceDto.setSecondaryCurrency(currencyDTO);
                }

            }
        } else {
            // non monetary value, converted for display
            Double value = Double.valueOf(dedicatedAccountValue1);
            value = unitOfMeasure.getConvertedValueForDisplayI(value);
            balanceDto.setCreditValue(value);
        }

        // The package account type is the default. When an AIR entry is present, it is replaced by
        // the dedicated account type below.
        AccountType lAccountType = CCP.getAccountType();
        if (lAccountType != null) {
            balanceDto.setAccountType(lAccountType.getAccountType());
        }

        if (dedicatedAccount != null) {
            // The account id, product id and dates exist only on AIR entries. Balances built from
            // history keep them unset.
            balanceDto.setAccountId(dedicatedAccount.getDedicatedAccountID().longValue());
            if (dedicatedAccount.getProductID() != null) {
                balanceDto.setProductID(dedicatedAccount.getProductID().longValue());
            }

            balanceDto.setExpiryDate(dedicatedAccount.getExpiryDate());
            balanceDto.setStartDate(dedicatedAccount.getStartDate());

            balanceDto.setAccountType(AccountType.AccountTypeValue.DEDICATED_ACCOUNT.getValue());
        }

        return balanceDto;
    }

    private ReferenceDTO getReferenceDTO(UnitOfMeasureI lUnitOfMeasure) {
        // Set UnitOfMeasure

        ReferenceDTO uomDTO = new ReferenceDTO();
        uomDTO.setPrivateKey(lUnitOfMeasure.getIDI());
        uomDTO.setPublicKey(lUnitOfMeasure.getShortDescriptionI());
        return uomDTO;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String getBalanceValueFromHisotry(Contract pContract, NetworkService networkService){
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ( ");
        // ROW_NUMBER ordered by snapshot timestamp descending, filtered by ROWNUMBER < 2, keeps
        // only the latest snapshot for the contract, profile and sncode.
        sql.append("SELECT BI_BALAN_IDENT_SNCODE,BI_BALAN_IDENT_AGGREGATE_MONEY,BI_REM_CREDIT_CHRG_AMOUNT,BI_REM_CREDIT_CHRG_CURRENCY,BI_REM_CREDIT_VOL_VOLUME,BI_REM_CREDIT_VOL_UMCODE, BI_AGGR_CHRG_AMOUNT, BI_AGGR_VOLUME_VOLUME");
        sql.append(", ROW_NUMBER () ");
        sql.append("OVER (ORDER BY BI_BALAN_SNAP_DATE_TIMESTAMP DESC ");
        sql.append(") AS ROWNUMBER ");
        sql.append("FROM BI_ACCOUNTS_VIEW ");
        sql.append("WHERE BI_BALAN_IDENT_CONTRACT_ID = #CO_ID ");
        sql.append("AND BI_BALAN_IDENT_USER_PROFILE_ID = #PROFILE_ID ");
        sql.append("AND BI_BALAN_IDENT_SNCODE = #SNCODE ");
        sql.append(" ) WHERE ROWNUMBER < 2");

        DataReadQuery drq = new DataReadQuery(sql.toString());
        // The #-named arguments are bound by position. The values list below must keep the order
        // CO_ID, PROFILE_ID, SNCODE.
        drq.addArgument("CO_ID");
        drq.addArgument("PROFILE_ID");
        drq.addArgument("SNCODE");
        List<Long> values = new ArrayList<Long>(4);
        values.add(new Long(pContract.getIDI()));
        // Profile 0 matches the profile id set on every balance in fillSingleDedicatedAccount.
        values.add(new Long(0L));
        values.add(new Long(networkService.getIDI()));
        List<Record> records = (List<Record>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(drq, values);

        // An empty result gives "0", the same default used for an AIR entry without a value.
        return records.size() > 0 ? getDedicatedAccountValue1(records.get(0)): "0";
    }

    @Override
    public String getDedicatedAccountValue1(Record pBalanceFromHistory) {
        String dedicatedAccountValue1 = "0";

        // check if the monetaryUnit was used in bi History (BI_BALAN_IDENT_AGGREGATE_MONEY)
        int aggregateMoneyInd = 0;
        // A missing indicator counts as 0, which selects the volume columns.
        if (pBalanceFromHistory.get("BI_BALAN_IDENT_AGGREGATE_MONEY") != null) {
            aggregateMoneyInd = ((Number) pBalanceFromHistory.get("BI_BALAN_IDENT_AGGREGATE_MONEY")).intValue();
        }
        // An indicator of 1 reads the charge amount columns. Any other value reads the volume
        // columns.
        if (aggregateMoneyInd == 1) {
            // use  BI_REM_CREDIT_CHRG_AMOUNT value of History
            if (pBalanceFromHistory.get("BI_REM_CREDIT_CHRG_AMOUNT") != null) {
                dedicatedAccountValue1 = String.valueOf(pBalanceFromHistory.get("BI_REM_CREDIT_CHRG_AMOUNT"));
            } else { // case of deleted DA in History
                // When the remaining credit is null, the aggregate column is used instead. If both
                // are null, the result stays "0".
                if (pBalanceFromHistory.get("BI_AGGR_CHRG_AMOUNT") != null) {
                    dedicatedAccountValue1 = String.valueOf(pBalanceFromHistory.get("BI_AGGR_CHRG_AMOUNT"));
                }
            }
        } else { // use  BI_REM_CREDIT_VOL_VOLUME value of History
            if (pBalanceFromHistory.get("BI_REM_CREDIT_VOL_VOLUME") != null) {
                dedicatedAccountValue1 = String.valueOf(pBalanceFromHistory.get("BI_REM_CREDIT_VOL_VOLUME"));
            } else { // case of deleted DA in History
                if (pBalanceFromHistory.get("BI_AGGR_VOLUME_VOLUME") != null) {
                    dedicatedAccountValue1 = String.valueOf(pBalanceFromHistory.get("BI_AGGR_VOLUME_VOLUME"));
                }
            }
        }


        return dedicatedAccountValue1;
    }
}
