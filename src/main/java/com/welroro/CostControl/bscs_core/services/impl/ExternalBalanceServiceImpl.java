/*
 * Reads and changes prepaid balances that a contract holds on an external charging system, reached
 * through the online adapter facade. getContractBalances checks the contract and the
 * charging-system account, then builds BalanceDTO lists for the main account, dedicated accounts,
 * accumulators and usage counters. It merges charging-system answers with rate plan configuration,
 * shared account package configuration and database history, so balances the charging system does
 * not return can still appear with zero or stored values. modifyContractBalance validates a
 * credit, debit or modify request and sends at most one update request, and refillPrepaidBalance
 * sends a voucher or profile-based refill. All collaborators are injected through setters before
 * any of these methods run.
 */
package com.welroro.CostControl.bscs_core.services.impl;

import com.welroro.CommonDomain.bscs_core.ChargingSystemSettings;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CommonDomainAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ThresholdAmountFunctionsI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBundle;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignment;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentDetails;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.CostControl.bscs_core.PrepaidTransactionTypes;
import com.welroro.CostControl.bscs_core.external.PrepaidTransactionTypesI;
import com.welroro.CostControl.bscs_core.services.BalancesRead;
import com.welroro.CostControl.bscs_core.services.ExternalBalanceService;
import com.welroro.CostControl.bscs_core.services.dto.BalanceDTO;
import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.Product.bscs_core.AccountType;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.Offer;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.Product.bscs_core.SharedAccountPackageConfig;
import com.welroro.Product.bscs_core.SharedAccountPackageVersion;
import com.welroro.Product.bscs_core.dao.BundleDao;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.persistence.PSharedAccountPackageConfig;
import com.welroro.UsageData.bscs_core.LogicalQuantity;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.common.currency.CurrencyConverter;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.ImmutablePair;
import com.welroro.ccb.func.xmlrpc.XmlRpcBeanConverter;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.dao.BalanceDao;
import com.welroro.cma.contract.domain.RefillOption;
import com.welroro.cma.contract.domain.RefillProfile;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.contract.service.ExternalBalanceDTOPreparatorAndValidator;
import com.welroro.cma.contract.service.dto.input.ModifyContractBalanceInputDTO;
import com.welroro.cma.contract.service.dto.input.RefillPrepaidBalanceInputDTO;
import com.welroro.cma.csadapters.air.service.dto.common.ChargingRequestInfo;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccount;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccountUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.common.MessageCapability;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;
import com.welroro.cma.csadapters.air.service.dto.common.UsageCounterUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.common.UsageCounterUsageThresholdInformation;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetAccumulatorsInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetOffersInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetUsageThresholdsAndCountersInput;
import com.welroro.cma.csadapters.air.service.dto.input.RefillInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateAccumulatorsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateUsageThresholdsAndCountersInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccumulatorsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetBalanceAndDateOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetOffersOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetUsageThresholdsAndCountersOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.product.domain.ServiceClass;
import com.welroro.cma.util.TypeConversionHelper;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.Record;
import org.springframework.stereotype.Service;

/**
 * Spring service bean named csExternalBalanceService. Its only instance state is the injected
 * collaborators, so each call builds its own maps, lists and per-owner caches.
 */
@Service("csExternalBalanceService")
public class ExternalBalanceServiceImpl extends ServiceSupport implements ExternalBalanceService {
	/**
	 * Purpose letters compared with ModifyContractBalanceInputDTO.getPurpose(): D subtracts a
	 * relative amount, M sets an absolute value and C adds a relative amount, as done in
	 * modifyAccumulator, modifyDedicatedAccount and modifyUsageCounter.
	 */
	private static final char DEBIT_ACTION = 'D';
	private static final char MODIFY_ACTION = 'M';
	private static final char CREDIT_ACTION = 'C';
	private static final char MODIFY_NEXT_RESET_ACTION = 'Y';

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/impl/ExternalBalanceServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Shared logger, used by fillAccumulators for FINE and FINEST traces about accumulators that
	 * are skipped or have no matching service.
	 */
	protected final static Logger _log = Logger.getLogger("SystemLog");
	/**
	 * Default credit value for balances built from configuration rather than charging-system data,
	 * and the initial credit set by createBalanceDTO.
	 */
	private static final Double ZERO_AMOUNT = 0.0;
	private ContractManager _contractManager;
	private BalanceDao _balanceDao;
	private OLAdapterFacade _olAdapterFacade;
	private TypeConversionHelper _conversionHelper;
	private ExternalBalanceDTOPreparatorAndValidator _externalBalanceDTOPreparatorAndValidator;
	private BundleDao _bundleDao;

	@Resource
	@Mandatory
	public void setBalanceDao(BalanceDao pBalanceDao) {
		_balanceDao = pBalanceDao;
	}

	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager) {
		_contractManager = pContractManager;
	}

	@Resource
	@Mandatory
	public void setOlAdapterFacade(OLAdapterFacade pOlAdapterFacade) {
		_olAdapterFacade = pOlAdapterFacade;
	}

	@Resource
	@Mandatory
	public void setConversionHelper(TypeConversionHelper pConversionHelper) {
		_conversionHelper = pConversionHelper;
	}

	@Resource
	@Mandatory
	public void setExternalBalanceDTOPreparatorAndValidator(
			ExternalBalanceDTOPreparatorAndValidator pExternalBalanceDTOPreparatorAndValidator) {
		_externalBalanceDTOPreparatorAndValidator = pExternalBalanceDTOPreparatorAndValidator;
	}

	@Resource
	@Mandatory
	public void setBundleDao(BundleDao pBundleDao) {
		_bundleDao = pBundleDao;
	}

	/**
	 * Builds the balance list for one contract in four independent passes: main and dedicated
	 * accounts, offer dedicated accounts, accumulators and usage counters. Each pass is gated by
	 * pFilterMode, pAccountType, pOfferId and pSharedAccountPackageId. Ids count as absent when
	 * NullConversion.isNull says so, and some branches compare directly with Long.MIN_VALUE. The
	 * method returns an empty list when the contract or the account cannot hold balances, but
	 * throws for a contract that is not a charging-system contract or has no main account product
	 * element.
	 */
	@Override
	public List<BalanceDTO> getContractBalances(ReferenceDTO pContract, char pFilterMode, Boolean pIsCharged,
			long pProductID, Character pAccountType, BalancesRead.AssignmentMethod pAssignmentMethod, long pOfferId,
			OfferInformation.OfferType pOfferType, long pSharedAccountPackageId, long pSnCode, String pCommandVersion) {
		// The contract is loaded by the reference's id. Only charging-system contracts can be read
		// here, and any other type ends the call with an exception before the charging system is
		// contacted.
		Contract contract = _contractManager.getContract(pContract.getId());
		if (!contract.isChargingSystemContract()) {
			throw new ComponentException("CMS.Contract.WrongBSCSContractType");
		}

		// contract states 4 and 1 do not provide balances
		if (!contract.isSubscriberContract() || contract.getContractType().isCustomerContractTemplateType()) {
			return Collections.emptyList();
		} else if (contract.getCurrentStatusI().getStateI() == ContractStatusI.Deactive) {
			return Collections.emptyList();
		} else if (contract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold) {
			return Collections.emptyList();
		}

		// The MSISDN keys every charging-system request that follows. The account details are read
		// once, and their activation flag decides whether any balance is read at all.
		String msisdn = _contractManager.getMSISDN(contract);
		GetAccountDetailsOutput accountDetails = _contractManager.getAccountDetails(msisdn);

		// One enquiry date is taken for the whole call, so every shared account package version
		// lookup below uses the same moment.
		List<BalanceDTO> balances = new ArrayList<BalanceDTO>();
		final Date enquiryDate = new Date();
		// A missing response, missing account flags and a null activation flag are all treated
		// like an inactive account, and an empty list is returned.
		if (accountDetails == null || accountDetails.getAccountFlags() == null
				|| accountDetails.getAccountFlags().getActivationStatusFlag() == null
				|| accountDetails.getAccountFlags().getActivationStatusFlag() != true) {
			// no balance should be provided in case if Activation flag is not set
			return balances;
		}

		// A null account type means all types. Any value other than the four known codes yields an
		// empty list without further requests.
		if (!(NullConversion.isNull(pAccountType) || BalancesRead.ACCOUNT_TYPE_MAIN_ACCOUNT.equals(pAccountType)
				|| BalancesRead.ACCOUNT_TYPE_DEDICATED_ACCOUNT.equals(pAccountType)
				|| BalancesRead.ACCOUNT_TYPE_ACCUMULATOR.equals(pAccountType)
				|| BalancesRead.ACCOUNT_TYPE_USAGE_COUNTER.equals(pAccountType))) {
			return balances;
		}

		// A null pIsCharged counts as false, so no charging request is attached.
		boolean isCharged = pIsCharged != null && pIsCharged.booleanValue();

		// The charging request asks the charging system to perform the order and make a deduction.
		// The same instance is reused for the main balance read and the accumulator read, and it
		// is attached only when charging was requested.
		ChargingRequestInfo chargingRequestInfo = null;
		if (isCharged) {
			chargingRequestInfo = new ChargingRequestInfo();
			chargingRequestInfo.setChargingType(ChargingRequestInfo.ChargingType.Perform_order_and_make_deduction);
		}

		// The service class the charging system reports decides which composite product supplies
		// the candidate elements, as chosen by getCurrentCompositeProduct.
		Integer lServiceClassCurrent = accountDetails.getServiceClassCurrent();
		CompositeProductI currentCompositeProduct = getCurrentCompositeProduct(contract, lServiceClassCurrent);

		// These empty defaults keep the later passes working when no composite product is found:
		// configuration then matches nothing, and no database history is read.
		List<ProductElementI> balanceCandidatesProdElements = Collections.emptyList();

		List<Long> sncodesWithHistory = Collections.emptyList();
		List<Long> sncodesWithOldHistory = Collections.emptyList();
		if (currentCompositeProduct != null) {
			balanceCandidatesProdElements = currentCompositeProduct.getProductElementsI();

			// Both history lists hold the sncodes that have current or old balance history for
			// this contract and product version. The fill methods use them to flag balances
			// through setHistoryDetailsToBalance.
			sncodesWithHistory = _balanceDao.readCurrentBalanceHistory(contract.getIDI(),
					currentCompositeProduct.getIDI(), currentCompositeProduct.getVersionCodeI());
			sncodesWithOldHistory = _balanceDao.readOldBalanceHistory(contract.getIDI(), currentCompositeProduct.getIDI(),
					currentCompositeProduct.getVersionCodeI());
		}

		// The shared package assignments depend on the filter mode and the command version, and
		// they are empty for the older command versions (see ifVerLess5).
		List<SharedAccountPackageAssignment> sharedAccountPackageAssignments = getSharedAccountPackageAssignments(
				contract, pSharedAccountPackageId, pFilterMode, pCommandVersion);

		// Main account pass. It is skipped in MODE_DA_OFFER and when a specific account type other
		// than the main account is requested.
		if (BalancesRead.MODE_DA_OFFER != pFilterMode && (NullConversion.isNull(pAccountType)
				|| BalancesRead.ACCOUNT_TYPE_MAIN_ACCOUNT.equals(pAccountType))) {
			GetBalanceAndDateInput input = new GetBalanceAndDateInput();

			// In MODE_SA_PARTICIPANT with matching assignments, the balance is read on the number
			// of the first assignment's owner, so both the main account value and the dedicated
			// accounts in this pass come from the owner's account.
			if (!sharedAccountPackageAssignments.isEmpty() && BalancesRead.MODE_SA_PARTICIPANT == pFilterMode) {
				Contract sapOwnerContract = _contractManager
						.getContract(sharedAccountPackageAssignments.get(0).getOwner().getIDI());
				String sapOwnerMsisdn = _contractManager.getMSISDN(sapOwnerContract);
				input.setSubscriberNumber(sapOwnerMsisdn);
			} else {
				input.setSubscriberNumber(msisdn);
			}
			input.setSubscriberNumberNAI(getNatureOfAddressIndicator());
			if (isCharged) {
				input.setChargingRequestInformation(chargingRequestInfo);
			}

			// One getBalance call supplies both the main account value and the dedicated account
			// list that the following fills work on.
			GetBalanceAndDateOutput balancesAndDates = _olAdapterFacade.getBalance(input);

			// A charging-system contract must have a main account product element. Without one the
			// call fails with the contract id and public key, even when other balance types were
			// requested too.
			ProductElement mainAccountProductElement = contract.getProductElementForMainAccount();
			if (mainAccountProductElement == null) {
				throw new ComponentException("CMS.Contract.NoMainAccount",
						new Object[] { Long.valueOf(contract.getIDI()), contract.getPublicKeyI() });
			}
			BalanceDTO balanceDTO = createMainAccountBalanceDTO(balancesAndDates, mainAccountProductElement,
					pCommandVersion);
			balances.add(balanceDTO);

			// Plain dedicated accounts are added only for a general query. Queries for an offer or
			// a shared package get their dedicated accounts from the later passes instead.
			if (NullConversion.isNull(pOfferId) && NullConversion.isNull(pSharedAccountPackageId)) {
				_externalBalanceDTOPreparatorAndValidator.fillDedicatedAccounts(balanceCandidatesProdElements,
						balancesAndDates.getDedicatedAccountInformation(), balances, false, contract,
						sncodesWithHistory, sncodesWithOldHistory);
			}

			// Shared dedicated accounts are matched by account id against the same getBalance
			// answer. MODE_SA_PARTICIPANT_IUC is left to the usage counter pass.
			if (!sharedAccountPackageAssignments.isEmpty() && BalancesRead.MODE_SA_PARTICIPANT_IUC != pFilterMode) {
				balances.addAll(fillSharedDedicatedAccounts(contract, sharedAccountPackageAssignments,
						balancesAndDates.getDedicatedAccountInformation(), pFilterMode, enquiryDate, sncodesWithHistory,
						sncodesWithOldHistory));
			}
		}

		// Offer pass. It runs only when an offer id is given and the account type is unset or the
		// dedicated account type.
		if (!NullConversion.isNull(pOfferId) && (NullConversion.isNull(pAccountType)
				|| BalancesRead.ACCOUNT_TYPE_DEDICATED_ACCOUNT.equals(pAccountType))) {
			List<DedicatedAccount> productDAs = null;

			// The request asks for timer offers including inactive ones, with dedicated account
			// details, and bypasses the cache so the answer reflects the charging system's current
			// state.
			GetOffersInput getOffersInput = new GetOffersInput();
			getOffersInput.setSubscriberNumber(msisdn);
			getOffersInput.setRequestDedicatedAccountDetailsFlag(true);
			getOffersInput.setRequestInactiveOffersFlag(true);
			getOffersInput.setOfferRequestedTypeFlag(GetOffersInput.OfferRequestedType.TIMER.getValue());
			getOffersInput.setCacheUse(false);

			GetOffersOutput getOffersOutput = _olAdapterFacade.getOffers(getOffersInput);

			List<OfferInformation> offerInfoList = getOffersOutput.getOfferInformation();
			// The dedicated accounts are chosen by assignment method. PURCHASED matches the
			// product id, CONTRACTED matches the offer id, and NOT_DEFINED concatenates both
			// lookups for whichever ids are set. Any other combination, or a null offer list in
			// the first two cases, leaves productDAs null.
			if (pProductID != Long.MIN_VALUE && pAssignmentMethod == BalancesRead.AssignmentMethod.PURCHASED) {
				if (offerInfoList != null) {
					productDAs = getPurchasedBundleDedicatedAccount(offerInfoList, pProductID);
				}
			} else if (pOfferId != Long.MIN_VALUE && pAssignmentMethod == BalancesRead.AssignmentMethod.CONTRACTED) {
				if (offerInfoList != null) {
					productDAs = getContractedBundleDedicatedAccount(offerInfoList, pOfferId);
				}
			} else if (pAssignmentMethod == BalancesRead.AssignmentMethod.NOT_DEFINED) {
				productDAs = new ArrayList<DedicatedAccount>();

				if (pOfferId != Long.MIN_VALUE) {
					productDAs.addAll(getContractedBundleDedicatedAccount(offerInfoList, pOfferId));
				}
				if (pProductID != Long.MIN_VALUE) {
					productDAs.addAll(getPurchasedBundleDedicatedAccount(offerInfoList, pProductID));
				}
			}

			// With a product id, database history fills in what the charging system did not
			// return. First come accounts of returned offers that carry the product id, then
			// bundles of the contract whose sequence number the charging system did not return at
			// all.
			if (pProductID != Long.MIN_VALUE) {
				productDAs = addOffersDedicatedAccountsNotReturnedByCS(contract, offerInfoList, productDAs, pProductID,
						balanceCandidatesProdElements);

				productDAs = addOffersNotReturnedByCS(contract, offerInfoList, productDAs, pProductID,
						balanceCandidatesProdElements);
			}

			// Without a product id the generic filler matches the accounts against all candidate
			// elements. With one, only elements of the offer are matched; when no offer id is set,
			// the offer is found from the charging-system offer that carries the product id.
			if (productDAs != null && !productDAs.isEmpty()) {
				if (pProductID == Long.MIN_VALUE) {
					_externalBalanceDTOPreparatorAndValidator.fillDedicatedAccounts(balanceCandidatesProdElements,
							productDAs, balances, true, contract, sncodesWithHistory, sncodesWithOldHistory);
				} else {
					if (!NullConversion.isNull(pOfferId)) {
						balances.addAll(fillOffersDedicatedAccounts(contract, balanceCandidatesProdElements, pOfferId,
								productDAs, sncodesWithHistory, sncodesWithOldHistory));
					} else {
						Long offerID = getOfferIDForProduct(offerInfoList, pProductID);
						if (offerID != null) {
							ContentProduct contentProduct = getOffer(offerID.longValue());
							if (contentProduct != null) {
								balances.addAll(fillOffersDedicatedAccounts(contract, balanceCandidatesProdElements,
										contentProduct.getOffer().getIDI(), productDAs, sncodesWithHistory,
										sncodesWithOldHistory));
							}
						}
					}
				}
			}

		}

		// requesting accumulators
		if ((NullConversion.isNull(pAccountType) || BalancesRead.ACCOUNT_TYPE_ACCUMULATOR.equals(pAccountType))
				&& NullConversion.isNull(pOfferId) && NullConversion.isNull(pSharedAccountPackageId)) {
			// Accumulators are read only for general queries, when neither an offer id nor a
			// shared package id is given.
			GetAccumulatorsInput accInput = new GetAccumulatorsInput();
			accInput.setSubscriberNumber(msisdn);
			accInput.setSubscriberNumberNAI(getNatureOfAddressIndicator());

			GetAccumulatorsOutput accOutput = null;
			// When charging is requested, the read is charged and sent only if the contracted
			// product contains an accumulator network service, and it happens once, at the first
			// such element. With none, accOutput stays null and fillAccumulators adds nothing.
			if (isCharged) {
				Vector<ProductElementI> lProductElementsI = contract.getContractedCompositeProduct()
						.getCompositeProductI().getProductElementsI();

				int lSize = lProductElementsI.size();

				for (int i = 0; i < lSize; ++i) {
					final ProductElementI lProductElementI = lProductElementsI.get(i);

					final ProductElementTemplateI lProductElementTemplateI = lProductElementI
							.getProductElementTemplateI();

					if (lProductElementTemplateI instanceof NetworkService
							&& ((NetworkService) lProductElementTemplateI).isAccumulator()) {
						accInput.setChargingRequestInformation(chargingRequestInfo);
						accOutput = _olAdapterFacade.getAccumulators(accInput);
						break;
					}
				}
			} else {
				accOutput = _olAdapterFacade.getAccumulators(accInput);
			}

			// Maps account id to accumulator service, built from the candidate elements and then
			// from the contracted elements. The dedicated account and usage counter maps are
			// passed as null, so registerAccountInMap skips those types.
			Map<Long, NetworkService> lAccumulatorAccountsMap = new HashMap<Long, NetworkService>();

			this.initAccountMaps(contract, balanceCandidatesProdElements, null, lAccumulatorAccountsMap, null);

			fillAccumulators(lAccumulatorAccountsMap, accOutput, balances, contract, pCommandVersion,
					sncodesWithHistory, sncodesWithOldHistory);
		}
		// requesting usage counters
		if ((NullConversion.isNull(pAccountType) || BalancesRead.ACCOUNT_TYPE_USAGE_COUNTER.equals(pAccountType))
				&& (!NullConversion.isNull(pOfferId) || !NullConversion.isNull(pSharedAccountPackageId))) {

			// In case of offer usage counter, the actual value is provided by the CS
			if (!NullConversion.isNull(pOfferId)) {
				// pSnCode is the key of the content product whose current version's balance item
				// definitions list the usage counters to report. Without such definitions no
				// charging-system request is made and no counter is added.
				ContentProduct cp = (ContentProduct) AbstractFactory.getObjectFromID(ContentProduct.class,
						new Serializable[] { Long.valueOf(pSnCode) });
				List<BalanceItemDefinition> balanceItemDefinitionForUsageCountersList = null;
				if (cp != null) {
					balanceItemDefinitionForUsageCountersList = _bundleDao.getBalanceItemDefinitionsForUsageCounters(
							cp.getIDI(), cp.getCurrentVersion().getVersion());
				}
				if (balanceItemDefinitionForUsageCountersList != null
						&& !balanceItemDefinitionForUsageCountersList.isEmpty()) {
					// The counters are read on the contract's own number with the cache bypassed.
					// fillUsageCounters then keeps only entries whose product id equals
					// pProductID.
					GetUsageThresholdsAndCountersInput airInput = new GetUsageThresholdsAndCountersInput();
					String contractMSISDN = _contractManager.getMSISDN(contract);
					airInput.setSubscriberNumber(contractMSISDN);
					airInput.setCacheUse(false);
					GetUsageThresholdsAndCountersOutput airOutput = _olAdapterFacade
							.getUsageThresholdsAndCounters(airInput);
					// fill balances
					fillUsageCounters(balanceItemDefinitionForUsageCountersList, airOutput, pProductID, balances,
							pCommandVersion);
				}
			} else {
				// shared account package usage counters
				if (!sharedAccountPackageAssignments.isEmpty()) {
					// Shared package usage counters are read per owner and filtered by the filter
					// mode in fillSharedUsageCountersOfAssignment.
					fillAssignedSharedUsageCounters(sharedAccountPackageAssignments, pFilterMode, balances, enquiryDate);
				}
			}
		}

		return balances;
	}

	/**
	 * Builds a shared dedicated account balance from the charging-system entry. The currency comes
	 * from the cost control package of the config's network service; without such a currency, no
	 * currency code is passed to the filler.
	 */
	private BalanceDTO fillSharedDedicatedAccountFromCSInfo(Contract pContract,
			DedicatedAccount pDedicatedAccountInfo, SharedAccountPackageConfig pSapConfig,
			List<Long> sncodesWithHistory, List<Long> sncodesWithOldHistory) {
		NetworkService service = pSapConfig.getNetworkService();

		CurrencyI currency = service.getCostControlPackageI().getCurrencyI();
		String currencyCode = null;
		if (null != currency) {
			currencyCode = currency.getLetterCode();
		}

		BalanceDTO balanceDTO = _externalBalanceDTOPreparatorAndValidator.fillSingleDedicatedAccount(
				pDedicatedAccountInfo, pContract, service, currencyCode, null);
		// History markers are applied only to entries without a product id. Entries tied to a
		// product id are reported without them.
		if (pDedicatedAccountInfo == null || NullConversion.isNull(pDedicatedAccountInfo.getProductID())) {
			_externalBalanceDTOPreparatorAndValidator.setHistoryDetailsToBalance(sncodesWithHistory,
					sncodesWithOldHistory, balanceDTO);
		}

		// This flag is set after the filler returns, so the balance is always marked as coming
		// from the charging system, whatever the filler set.
		balanceDTO.setIsFromChargingSystem(Boolean.TRUE);
		return balanceDTO;
	}

	/**
	 * Fallback for a package dedicated account the charging system did not return: creditable,
	 * with a zero credit value, and marked as not coming from the charging system.
	 */
	private BalanceDTO fillSharedDedicatedAccountFromDBInfo(SharedAccountPackageConfig pSapConfig) {
		BalanceDTO balanceDTO = createBalanceDTO(pSapConfig.getNetworkService(), pSapConfig.getAccountId());
		balanceDTO.setCreditable(true);
		balanceDTO.setCreditValue(ZERO_AMOUNT);
		balanceDTO.setIsFromChargingSystem(Boolean.FALSE);
		return balanceDTO;
	}

	/**
	 * Walks the configs of the package version active at pEnquiryDate and emits one balance per
	 * dedicated account config that has a cost control package. In MODE_SA_PARTICIPANT invisible
	 * configs are skipped, and in MODE_SA_PARTICIPANT_IUC every config is skipped.
	 */
	private List<BalanceDTO> fillSharedDedicatedAccountOfAssignment(Contract pContract,
			SharedAccountPackageAssignment pSapAssignment, Map<Long, DedicatedAccount> pDedicatedAccountInfoMap,
			char pFilterMode, Date pEnquiryDate, List<Long> pSncodesWithHistory, List<Long> pSncodesWithOldHistory) {
		List<SharedAccountPackageConfig> sapConfigs = pSapAssignment.getSharedAccountPackage()
				.getActiveVersionByDate(pEnquiryDate).getConfigs();
		List<BalanceDTO> balances = new ArrayList<BalanceDTO>();
		for (SharedAccountPackageConfig sapConfig : sapConfigs) {
			if (!AccountType.AccountTypeValue.DEDICATED_ACCOUNT.getValue().equals(sapConfig.getAccountType())
					|| (BalancesRead.MODE_SA_PARTICIPANT == pFilterMode && !sapConfig.isVisible()) || BalancesRead.MODE_SA_PARTICIPANT_IUC == pFilterMode) {
				continue;
			}
			CostControlPackageI ccPackage = sapConfig.getCostControlPackage();
			if (null == ccPackage) {
				continue;
			}
			BalanceDTO balanceDTO = null;
			long accountId = sapConfig.getAccountId();
			// The lookup is by account id. For example, if config account 12 matches a returned
			// dedicated account 12, its balance is taken from the charging system; config account
			// 13 with no returned entry gets a zero balance from configuration.
			DedicatedAccount dedicatedAccount = pDedicatedAccountInfoMap.get(accountId);
			if (null != dedicatedAccount) {
				balanceDTO = fillSharedDedicatedAccountFromCSInfo(pContract, dedicatedAccount, sapConfig,
						pSncodesWithHistory, pSncodesWithOldHistory);
			} else {
				balanceDTO = fillSharedDedicatedAccountFromDBInfo(sapConfig);
			}
			if (null != balanceDTO) {
				balances.add(balanceDTO);
			}
		}
		return balances;
	}

	/**
	 * Indexes the returned dedicated accounts by id once, then fills each non-expired assignment
	 * from that index. When two entries share an id, the later one wins.
	 */
	protected List<BalanceDTO> fillSharedDedicatedAccounts(Contract pContract,
			List<SharedAccountPackageAssignment> pSapAssignments, List<DedicatedAccount> pDedicatedAccountInfos,
			char pFilterMode, Date pEnquiryDate, List<Long> pSncodesWithHistory, List<Long> pSncodesWithOldHistory) {
		Map<Long, DedicatedAccount> dedicatedAccountInfoMap = new HashMap<Long, DedicatedAccount>();
		if (null != pDedicatedAccountInfos) {
			for (DedicatedAccount dedicatedAccountInfo : pDedicatedAccountInfos) {
				Long accountId = dedicatedAccountInfo.getDedicatedAccountID().longValue();
				dedicatedAccountInfoMap.put(accountId, dedicatedAccountInfo);
			}
		}
		List<BalanceDTO> balances = new ArrayList<BalanceDTO>();
		for (SharedAccountPackageAssignment sapAssignment : pSapAssignments) {
			if (sapAssignment.isExpired()) {
				continue;
			}
			balances.addAll(fillSharedDedicatedAccountOfAssignment(pContract, sapAssignment, dedicatedAccountInfoMap,
					pFilterMode, pEnquiryDate, pSncodesWithHistory, pSncodesWithOldHistory));
		}
		return balances;
	}

	/**
	 * Returns the offer list of the assignment's owner, cached per owner id in
	 * pOwnersOfferInfoMap. A cached list is reused; if the assignment's contract is the owner, the
	 * caller's list is stored and returned; otherwise the owner's offers are fetched. An empty
	 * answer is not cached, so a later assignment with the same owner asks again.
	 */
	protected List<OfferInformation> getSharedAccountPackageOfferInfo(List<OfferInformation> pOfferInfoList,
			OfferInformation.OfferType pOfferType, Map<Long, List<OfferInformation>> pOwnersOfferInfoMap,
			SharedAccountPackageAssignment pSapAssignment) {
		Contract sapOwner = (Contract) pSapAssignment.getOwner();
		List<OfferInformation> offerInfoList = pOwnersOfferInfoMap.get(sapOwner.getIDI());
		if (null != offerInfoList) {
			return offerInfoList;
		} else if (pSapAssignment.getContract().getIDI() == sapOwner.getIDI()) {
			pOwnersOfferInfoMap.put(sapOwner.getIDI(), pOfferInfoList);
			return pOfferInfoList;
		}
		GetOffersInput getOffersInput = new GetOffersInput();
		String msisdn = _contractManager.getMSISDN(sapOwner);
		getOffersInput.setSubscriberNumber(msisdn);
		getOffersInput.setRequestDedicatedAccountDetailsFlag(true);
		getOffersInput.setRequestInactiveOffersFlag(true);
		// The requested offer type follows pOfferType, and unknown or null types request both
		// timer and shared account offers (see getOfferRequestedType).
		getOffersInput.setOfferRequestedTypeFlag(getOfferRequestedType(pOfferType));
		getOffersInput.setCacheUse(false);
		GetOffersOutput getOffersOutput = _olAdapterFacade.getOffers(getOffersInput);
		if (null != getOffersOutput) {
			offerInfoList = getOffersOutput.getOfferInformation();
			if (!offerInfoList.isEmpty()) {
				pOwnersOfferInfoMap.put(sapOwner.getIDI(), offerInfoList);
				return offerInfoList;
			}
		}
		return Collections.emptyList();
	}

	/**
	 * A threshold in the assignment details overrides the package config. For threshold id 3,
	 * details holding value V give V converted to the display unit; without such details, the
	 * config's threshold value is used unconverted.
	 */
	private double getSharedUsageCounterInitialValue(
			Map<Integer, SharedAccountPackageAssignmentDetails> pSapAssignmentDetailsMap,
			SharedAccountPackageConfig pSapConfig, UnitOfMeasureI pUnitOfMeasure) {
		SharedAccountPackageAssignmentDetails details = pSapAssignmentDetailsMap.get(pSapConfig.getThresholdId());
		return null != details ? pUnitOfMeasure.getConvertedValueForDisplayI(details.getThresholdValue())
				: pSapConfig.getThresholdValue();
	}

	/**
	 * Indexes the details by threshold id; when two details share an id, the later one wins.
	 */
	private Map<Integer, SharedAccountPackageAssignmentDetails> getSharedAccountPackageAssignmentDetailsMap(
			List<SharedAccountPackageAssignmentDetails> pSapAssignmentDetails) {
		Map<Integer, SharedAccountPackageAssignmentDetails> sapAssignmentDetailsMap = new HashMap<Integer, SharedAccountPackageAssignmentDetails>();
		for (SharedAccountPackageAssignmentDetails sapAssignmentDetail : pSapAssignmentDetails) {
			Integer thresholdId = sapAssignmentDetail.getThresholdId();
			sapAssignmentDetailsMap.put(thresholdId, sapAssignmentDetail);
		}
		return sapAssignmentDetailsMap;
	}

	/**
	 * Builds a shared counter balance from charging-system data. The credit value is monetary
	 * value 1 converted with the package currency, or else the raw counter value converted to the
	 * display unit. Remaining equals initial minus credit: initial 100 and counter 30 give credit
	 * 30 and remaining 70. If neither value is usable, the credit keeps createBalanceDTO's zero,
	 * so remaining equals the initial value.
	 */
	private BalanceDTO fillSharedUsageCounterFromCSInfo(UsageCounterUsageThresholdInformation pUsageCounterInfo,
			Map<Integer, SharedAccountPackageAssignmentDetails> pSapAssignmentDetailsMap,
			SharedAccountPackageConfig pSapConfig, CostControlPackageI pCcPackage) {
		if (null == pUsageCounterInfo) {
			return null;
		}
		BalanceDTO balanceDTO = createBalanceDTO(pSapConfig.getNetworkService(), pSapConfig.getAccountId());
		balanceDTO.setCreditable(true);
		balanceDTO.setIsFromChargingSystem(Boolean.TRUE);
		String moneyValue1 = pUsageCounterInfo.getUsageCounterMonetaryValue1();
		String usageCounterValue = pUsageCounterInfo.getUsageCounterValue();
		double value = 0.0;
		if (!NullConversion.isNull(moneyValue1)) {
			CurrencyI currency = pCcPackage.getCurrencyI();
			if (currency != null) {
				String currencyLetterCode = currency.getLetterCodeI();
				MonetaryValueDTO monetaryAmount = _conversionHelper.getMonetaryAmount(moneyValue1, currencyLetterCode);
				if (monetaryAmount != null) {
					value = monetaryAmount.getAmount().doubleValue();
					balanceDTO.setCreditValue(value);
				}
			}
		} else if (!NullConversion.isNull(usageCounterValue)) {
			// Double.valueOf throws NumberFormatException when the charging system sends a
			// non-numeric counter string.
			value = Double.valueOf(usageCounterValue).doubleValue();
			Double lValueUnitOfMeasure = pCcPackage.getValueDisplayUoMI().getConvertedValueForDisplayI(value);
			balanceDTO.setCreditValue(lValueUnitOfMeasure);
		}
		double remainingValue = getSharedUsageCounterInitialValue(pSapAssignmentDetailsMap, pSapConfig,
				pCcPackage.getValueDisplayUoMI()) - balanceDTO.getCreditValue();
		balanceDTO.setUsageCounterRemainingValue(remainingValue);
		if (pUsageCounterInfo.getProductID() != null) {
			balanceDTO.setProductID(pUsageCounterInfo.getProductID().longValue());
		}
		return balanceDTO;
	}

	/**
	 * Builds a shared counter the charging system did not return: nothing is counted as used, so
	 * remaining is the full initial threshold.
	 */
	private BalanceDTO fillSharedUsageCounterFromDBInfo(
			Map<Integer, SharedAccountPackageAssignmentDetails> pSapAssignmentDetailsMap,
			SharedAccountPackageConfig pSapConfig, CostControlPackageI pCcPackage) {

		double value = getSharedUsageCounterInitialValue(pSapAssignmentDetailsMap, pSapConfig,
				pCcPackage.getValueDisplayUoMI());
		BalanceDTO balanceDTO = createBalanceDTO(pSapConfig.getNetworkService(), pSapConfig.getAccountId());
		balanceDTO.setCreditable(true);
		balanceDTO.setCreditValue(ZERO_AMOUNT);
		balanceDTO.setUsageCounterRemainingValue(value);
		balanceDTO.setIsFromChargingSystem(Boolean.FALSE);
		return balanceDTO;
	}

	/**
	 * For a participant, loads the owner's own assignment by the key (owner id, package id, owner
	 * id), so threshold details come from the owner. An owner's assignment is returned as it is.
	 */
	private SharedAccountPackageAssignment getOwnerAssignment(SharedAccountPackageAssignment pSapAssignment) {
		if (pSapAssignment.isOwner()) {
			return pSapAssignment;
		}
		long ownerId = ((Contract) pSapAssignment.getOwner()).getIDI();
		return (SharedAccountPackageAssignment) AbstractFactory.getObjectFromID(SharedAccountPackageAssignment.class,
				new Serializable[] { Long.valueOf(ownerId), Long.valueOf(pSapAssignment.getSharedAccountPackage().getIDI()),
						Long.valueOf(ownerId) });
	}

	/**
	 * Emits one usage counter balance per config of the active package version. Configs without a
	 * cost control package or of another account type are skipped. Owner mode drops
	 * individual-subscription packages, participant mode drops invisible configs, and
	 * MODE_SA_PARTICIPANT_IUC keeps only individual-subscription packages.
	 */
	private void fillSharedUsageCountersOfAssignment(SharedAccountPackageAssignment pSapAssignment,
			Map<Long, UsageCounterUsageThresholdInformation> pUsageCounterInfoMap, char pFilterMode,
			List<BalanceDTO> pBalances, Date pEnquiryDate) {
		List<SharedAccountPackageConfig> sapConfigs = pSapAssignment.getSharedAccountPackage()
				.getActiveVersionByDate(pEnquiryDate).getConfigs();
		Map<Integer, SharedAccountPackageAssignmentDetails> sapAssignmentDetailsMap = getSharedAccountPackageAssignmentDetailsMap(
				getOwnerAssignment(pSapAssignment).getDetails());
		for (SharedAccountPackageConfig sapConfig : sapConfigs) {
			CostControlPackageI ccPackage = sapConfig.getCostControlPackage();
			if (null == ccPackage
					|| !AccountType.AccountTypeValue.USAGE_COUNTER.getValue().equals(sapConfig.getAccountType())
					|| (BalancesRead.MODE_SA_OWNER == pFilterMode && ccPackage.isIndividualSubscriptionI())
					|| (BalancesRead.MODE_SA_PARTICIPANT == pFilterMode && !sapConfig.isVisible())
					|| (BalancesRead.MODE_SA_PARTICIPANT_IUC == pFilterMode && !ccPackage.isIndividualSubscriptionI())) {
				continue;
			}
			BalanceDTO balanceDTO = null;
			long accountId = sapConfig.getAccountId();
			// A counter returned by the charging system gives a used value; a missing one gives a
			// zero-used balance from configuration.
			UsageCounterUsageThresholdInformation usageCounterThresholdInfo = pUsageCounterInfoMap.get(accountId);
			if (null != usageCounterThresholdInfo) {
				balanceDTO = fillSharedUsageCounterFromCSInfo(usageCounterThresholdInfo, sapAssignmentDetailsMap,
						sapConfig, ccPackage);
			} else {
				balanceDTO = fillSharedUsageCounterFromDBInfo(sapAssignmentDetailsMap, sapConfig, ccPackage);
			}
			if (null != balanceDTO) {
				pBalances.add(balanceDTO);
			}
		}
	}

	/**
	 * Reads the usage counters once per owner through a cache map that lives for this call only,
	 * and fills each assignment in list order, which is also the order of the added balances.
	 */
	protected void fillAssignedSharedUsageCounters(List<SharedAccountPackageAssignment> pSapAssignments,
			char pFilterMode, List<BalanceDTO> pBalances, Date pEnquiryDate) {
		Map<Long, List<UsageCounterUsageThresholdInformation>> ownersUsageCounterThresholdInfoMap = new HashMap<Long, List<UsageCounterUsageThresholdInformation>>();
		for (SharedAccountPackageAssignment sapAssignment : pSapAssignments) {
			List<UsageCounterUsageThresholdInformation> usageCounterThresholdInfo = getSharedAccountPackageUsageCounterThresholdInfo(
					ownersUsageCounterThresholdInfoMap, sapAssignment);
			fillSharedUsageCounters(sapAssignment, usageCounterThresholdInfo, pFilterMode, pBalances, pEnquiryDate);
		}
	}

	/**
	 * Keys counters by their id widened to long to match config account ids. Expired assignments
	 * add nothing, even though their owner's counters were already fetched.
	 */
	protected void fillSharedUsageCounters(SharedAccountPackageAssignment pSapAssignment,
			List<UsageCounterUsageThresholdInformation> pUsageCounterInfos, char pFilterMode, List<BalanceDTO> pBalances,
			Date pEnquiryDate) {
		Map<Long, UsageCounterUsageThresholdInformation> accountUsageCounterInfoMap = new HashMap<Long, UsageCounterUsageThresholdInformation>();
		for (UsageCounterUsageThresholdInformation usageCounterInfo : pUsageCounterInfos) {
			Long accountId = Long.valueOf(usageCounterInfo.getUsageCounterID().intValue());
			accountUsageCounterInfoMap.put(accountId, usageCounterInfo);
		}
		if (!pSapAssignment.isExpired()) {
			fillSharedUsageCountersOfAssignment(pSapAssignment, accountUsageCounterInfoMap, pFilterMode, pBalances,
					pEnquiryDate);
		}
	}

	/**
	 * Reads the owner's counters with the participant as associated party in SDP number format,
	 * caching the list by owner id. Because the key is the owner id alone, later assignments of
	 * the same owner reuse the list fetched for the first assignment's participant. A missing
	 * answer returns an empty list that is not cached.
	 */
	protected List<UsageCounterUsageThresholdInformation> getSharedAccountPackageUsageCounterThresholdInfo(
			Map<Long, List<UsageCounterUsageThresholdInformation>> pOwnersUsageCounterThresholdInfoMap,
			SharedAccountPackageAssignment pSapAssignment) {
		Contract sapOwner = (Contract) pSapAssignment.getOwner();
		if (pOwnersUsageCounterThresholdInfoMap.containsKey(sapOwner.getIDI())) {
			return pOwnersUsageCounterThresholdInfoMap
					.get(sapOwner.getIDI());
		}
		GetUsageThresholdsAndCountersInput airInput = new GetUsageThresholdsAndCountersInput();
		String ownerMSISDN = _contractManager.getMSISDN(sapOwner);
		String participantMSISDN = _contractManager.getMSISDN((Contract) pSapAssignment.getContract());
		airInput.setSubscriberNumber(ownerMSISDN);
		airInput.setAssociatedPartyID(_conversionHelper.convertInternationalToSDPNumberFormat(participantMSISDN));
		airInput.setCacheUse(false);
		GetUsageThresholdsAndCountersOutput airOutput = null;
		airOutput = _olAdapterFacade.getUsageThresholdsAndCounters(airInput);
		if (null != airOutput) {
			List<UsageCounterUsageThresholdInformation> usageCounterThresholdInformation = airOutput
					.getUsageCounterUsageThresholdInformation();
			if (null != usageCounterThresholdInformation) {
				pOwnersUsageCounterThresholdInfoMap.put(sapOwner.getIDI(), usageCounterThresholdInformation);
				return usageCounterThresholdInformation;
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Maps account id to product element for the elements that belong to pOfferId. Elements
	 * without an offer id are skipped, and a later element with the same account id replaces an
	 * earlier one.
	 */
	protected Map<Long, ProductElementI> mapActionIdProductElement(List<ProductElementI> pProductElements,
			long pOfferId) {
		Map<Long, ProductElementI> actionIdProductElementMap = new HashMap<Long, ProductElementI>();
		for (ProductElementI productElement : pProductElements) {
			if (!NullConversion.isNull(productElement.getOfferId()) && productElement.getOfferId() == pOfferId) {
				actionIdProductElementMap.put(((ProductElement) productElement).getAccountId(), productElement);
			}
		}
		return actionIdProductElementMap;
	}

	/**
	 * Keeps only the dedicated accounts whose id is an account id of an element of the offer. The
	 * currency is resolved from the first matched element's service package, or else from the
	 * element itself, and is reused for every later account.
	 */
	protected List<BalanceDTO> fillOffersDedicatedAccounts(Contract pContract,
			List<ProductElementI> pProductElements, long pOfferId, List<DedicatedAccount> pDedicatedAccounts,
			List<Long> pSncodesWithHistory, List<Long> pSncodesWithOldHistory) {
		CurrencyI currency = null;

		Map<Long, ProductElementI> actionIdProductElementMap = mapActionIdProductElement(pProductElements, pOfferId);

		List<BalanceDTO> balances = new ArrayList<BalanceDTO>();

		for (DedicatedAccount account : pDedicatedAccounts) {
			long accountId = account.getDedicatedAccountID().longValue();
			ProductElementI productElement = actionIdProductElementMap.get(Long.valueOf(accountId));
			if (productElement != null) {
				NetworkService networkService = (NetworkService) productElement.getProductElementTemplateI();
				if (currency == null) {
					currency = networkService.getCostControlPackageI().getCurrencyI();
					if (currency == null) {
						currency = productElement.getCurrencyI();
					}
				}
				BalanceDTO balance = _externalBalanceDTOPreparatorAndValidator.fillSingleDedicatedAccount(account,
						pContract, networkService, currency.getLetterCode(), null);
				// History markers are applied only to accounts without a product id.
				if (NullConversion.isNull(account.getProductID())) {
					_externalBalanceDTOPreparatorAndValidator.setHistoryDetailsToBalance(pSncodesWithHistory,
							pSncodesWithOldHistory, balance);
				}
				balances.add(balance);
			}
		}
		return balances;
	}

	/**
	 * For each charging-system offer that carries pProductId and maps to a content product, reads
	 * database rows for that offer and sequence number with profile 0. It appends a dedicated
	 * account, marked as not from the charging system, for each row whose sncode maps to an
	 * account id the offer did not return. The sncode-to-account map is built at the first row.
	 */
	protected List<DedicatedAccount> addOffersDedicatedAccountsNotReturnedByCS(Contract pContract,
			List<OfferInformation> pOfferInformationFromCS, List<DedicatedAccount> pDedicatedAccounts, long pProductId,
			List<ProductElementI> pProductElements) {
		if (pOfferInformationFromCS == null || pOfferInformationFromCS.isEmpty()) {
			return pDedicatedAccounts;
		}
		for (OfferInformation offerInformation : pOfferInformationFromCS) {
			if (offerInformation.getProductID() == null || pProductId != offerInformation.getProductID().intValue()) {
				continue;
			}
			ContentProduct contentProduct = getOffer(offerInformation.getOfferID().longValue());
			if (contentProduct == null) {
				continue;
			}
			LinkedList<DedicatedAccount> dedicatedAccountInformation = (LinkedList) offerInformation
					.getDedicatedAccountInformation();
			// The check runs against a copy of the offer's list taken before any additions.
			// pDedicatedAccounts can be that very list (see getPurchasedBundleDedicatedAccount),
			// and appending to it does not change the copy.
			List<DedicatedAccount> dedicatedAccountInformationClone = dedicatedAccountInformation != null
					? (List<DedicatedAccount>) dedicatedAccountInformation.clone()
					: new LinkedList<DedicatedAccount>();
			Map<Long, Long> sncodeAccountIdMap = Collections.emptyMap();
			List<Record> balancesFromHistoryTable = getBalancesFromHistory(pContract.getIDI(), /* pProfileId */ 0,
					contentProduct.getIDI(), pProductId);
			for (Record balance : balancesFromHistoryTable) {
				if (sncodeAccountIdMap.isEmpty()) {
					sncodeAccountIdMap = mapBalanceSncodeAccountId(pProductElements,
							contentProduct.getOffer().getIDI());
				}
				// The sncode column is read as a Number because the row values come from a raw SQL
				// query.
				Number sncode = (Number) balance.get("BI_BALAN_IDENT_SNCODE");
				Long accountId = sncodeAccountIdMap.get(Long.valueOf(sncode.longValue()));
				if (accountId != null && !containsDedicatedAccount(dedicatedAccountInformationClone,
						accountId.longValue())) {
					DedicatedAccount dedicatedAccount = new DedicatedAccount();
					dedicatedAccount.setIsFromChargingSystem(Boolean.FALSE);
					// The dedicated account carries the product id and the value taken from the
					// history row, so later fills treat it like an offer account.
					dedicatedAccount.setProductID(Long.valueOf(pProductId).intValue());
					dedicatedAccount
							.setDedicatedAccountValue1(_externalBalanceDTOPreparatorAndValidator.getDedicatedAccountValue1(balance));
					dedicatedAccount.setDedicatedAccountID(accountId.intValue());
					pDedicatedAccounts.add(dedicatedAccount);
				}
			}
		}
		return pDedicatedAccounts;
	}

	/**
	 * Reads the contract's bundles through the readContrBundles query. For the bundle whose
	 * sequence number equals pProductId and which no charging-system offer carries, it adds a
	 * dedicated account from history for each row whose service is a dedicated account mapped to
	 * an id not yet in the list. A null input list is replaced by a new one.
	 */
	protected List<DedicatedAccount> addOffersNotReturnedByCS(Contract pContract,
			List<OfferInformation> pOfferInformationFromCS, List<DedicatedAccount> pDedicatedAccounts, long pProductId,
			List<ProductElementI> pProductElements) {
		if (pDedicatedAccounts == null) {
			pDedicatedAccounts = new ArrayList<DedicatedAccount>();
		}
		Vector<Long> lContractParams = new Vector<Long>(1);
		lContractParams.add(Long.valueOf(pContract.getIDI()));

		Vector<ContractedBundle> offers = AbstractFactory.readObjectsByQueryI(ContractedBundle.class,
				"readContrBundles", lContractParams);
		if (NullConversion.isNull(offers)) {
			return pDedicatedAccounts;
		}
		Map<Long, Long> sncodeAccountIdMap = Collections.emptyMap();
		for (ContractedBundle offer : offers) {
			long seqNo = offer.getSeqNo();
			// Only the bundle with the requested sequence number counts, and only when the
			// charging system did not return an offer for it, since returned offers are handled by
			// addOffersDedicatedAccountsNotReturnedByCS.
			if (seqNo != pProductId || this.containsProductID(pOfferInformationFromCS, seqNo)) {
				continue;
			}
			if (sncodeAccountIdMap.isEmpty()) {
				sncodeAccountIdMap = mapBalanceSncodeAccountId(pProductElements, offer.getContentProduct().getOffer().getIDI());
			}
			List<Record> balancesFromHistoryTable = getBalancesFromHistory(offer);
			for (Record balance : balancesFromHistoryTable) {
				Number sncode = (Number) balance.get("BI_BALAN_IDENT_SNCODE");
				// Each history row's sncode is resolved to its network service, so only rows of
				// dedicated account services add accounts.
				NetworkService networkService = getById(NetworkService.class, new Serializable[] { sncode });
				if (networkService.isDedicatedAccount()) {
					Long accountIdLong = sncodeAccountIdMap.get(Long.valueOf(sncode.longValue()));
					if (accountIdLong != null) {
						int accountId = (int) accountIdLong.longValue();
						if (!this.containsDedicatedAccount(pDedicatedAccounts, accountId)) {
							DedicatedAccount dedicatedAccount = new DedicatedAccount();
							dedicatedAccount.setIsFromChargingSystem(Boolean.FALSE);
							dedicatedAccount.setProductID(Long.valueOf(pProductId).intValue());
							dedicatedAccount
									.setDedicatedAccountValue1(_externalBalanceDTOPreparatorAndValidator.getDedicatedAccountValue1(balance));
							dedicatedAccount.setDedicatedAccountID(Long.valueOf(accountId).intValue());
							pDedicatedAccounts.add(dedicatedAccount);
						}
					}
				}
			}
		}
		return pDedicatedAccounts;
	}

	/**
	 * Checks if a given Dedicated Account is part of the list.
	 *
	 * @param pDedicatedAccountInformation
	 *            the list in which we search for the existence of the Dedicated Account.
	 * @param pAccountId
	 *            the identifier of the dedicated account is going to be searched.
	 * @return <code>true</code> if the dedicated account is part of the list, <code>false</code> otherwise.
	 */
	protected boolean containsDedicatedAccount(List<DedicatedAccount> pDedicatedAccountInformation, long pAccountId) {
		if (pDedicatedAccountInformation == null || pDedicatedAccountInformation.isEmpty()) {
			return false;
		}

		// The ids are compared as longs; the first match ends the scan.
		for (DedicatedAccount account : pDedicatedAccountInformation) {
			if (account.getDedicatedAccountID().longValue() == pAccountId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Resolves the offer by public key, which is the charging-system offer id, then reads the
	 * content product whose _offer._id equals that offer's internal id. An unknown offer returns
	 * null before any query runs.
	 */
	protected ContentProduct getOffer(long pOfferID) {
		Offer offer = ((Offer) AbstractFactory.getObjectFromPublicKey(Offer.class, pOfferID));
		if (offer == null) {
			return null;
		}
		ExpressionBuilder builder = new ExpressionBuilder();
		Expression expr = builder.get("_offer").get("_id").equal(offer.getIDI());
		return (ContentProduct) AbstractFactory.readQueryObject(ContentProduct.class, expr);
	}

	/**
	 * Returns the offer id of the first offer whose product id equals pProductID after narrowing
	 * to int, or null when none matches.
	 */
	protected Long getOfferIDForProduct(List<OfferInformation> pOfferInfoList, long pProductID) {
		for (OfferInformation offerInformation : pOfferInfoList) {
			if (offerInformation.getProductID() != null && pProductID == offerInformation.getProductID().intValue()) {
				return offerInformation.getOfferID().longValue();
			}
		}
		return null;
	}

	/**
	 * Maps each element's id, its sncode, to its account id for the elements of pOfferId. The
	 * history rows are then joined on this key.
	 */
	protected Map<Long, Long> mapBalanceSncodeAccountId(List<ProductElementI> pProductElements, long pOfferId) {
		Map<Long, Long> mapSncodeAccountId = new HashMap<Long, Long>();
		for (ProductElementI productElement : pProductElements) {
			if (!NullConversion.isNull(productElement.getOfferId()) && productElement.getOfferId() == pOfferId) {
				mapSncodeAccountId.put(productElement.getIDI(), ((ProductElement) productElement).getAccountId());
			}
		}
		return mapSncodeAccountId;
	}

	/**
	 * Checks if a given Product ID is part of the list.
	 *
	 *
	 * @param pOfferInformationFromCS
	 *            the list in which we search for the existence of the Product ID.
	 * @param pSeqNo
	 *            the identifier of the product is going to be searched.
	 * @return <code>true</code> if the product ID is part of the list, <code>false</code> otherwise.
	 */
	protected boolean containsProductID(List<OfferInformation> pOfferInformationFromCS, long pSeqNo) {
		if (pOfferInformationFromCS == null || pOfferInformationFromCS.isEmpty()) {
			return false;
		}

		for (OfferInformation offer : pOfferInformationFromCS) {
			if (offer.getProductID() != null && offer.getProductID().longValue() == pSeqNo) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks up rows with the bundle's own contract, profile, service code and sequence number.
	 */
	protected List<Record> getBalancesFromHistory(ContractedBundle pBundle) {
		return getBalancesFromHistory(pBundle.getContractId(), pBundle.getProfileId(), pBundle.getServiceCode(),
				pBundle.getSeqNo());
	}

	/**
	 * Gets all the lines from BSCS tables from which the given identifiers can be found (joined) in history tables and current balances.
	 *
	 * @param pContractId
	 *            the contract id.
	 * @param pProfileId
	 *            the profile id.
	 * @param pOfferSncode
	 *            the offer SN Code.
	 * @param pSeqNo
	 *            the request sequence number.
	 * @return a describing historic List of records from BSCS tables joined.
	 */
	protected List<Record> getBalancesFromHistory(long pContractId, long pProfileId, long pOfferSncode, long pSeqNo) {
		// The four arguments are declared in the same order as the values added below, and
		// DataReadQuery binds the values by that position, so both lists must change together.
		StringBuilder sql = new StringBuilder();
		sql.append(
				"SELECT BI_BALAN_IDENT_SNCODE,BI_BALAN_IDENT_AGGREGATE_MONEY,BI_REM_CREDIT_CHRG_AMOUNT,BI_REM_CREDIT_CHRG_CURRENCY,BI_REM_CREDIT_VOL_VOLUME,BI_REM_CREDIT_VOL_UMCODE ");
		sql.append("FROM BI_ACCOUNTS_VIEW ");
		sql.append("WHERE BI_BALAN_IDENT_CONTRACT_ID = #CO_ID ");
		sql.append("AND BI_BALAN_IDENT_USER_PROFILE_ID = #PROFILE_ID ");
		sql.append("AND BI_BALAN_IDENT_OFFER_SNCODE = #OFFER_SNCODE ");
		sql.append("AND BI_BALAN_IDENT_PURCHASE_SEQ_NO = #PRODUCT_ID ");

		DataReadQuery drq = new DataReadQuery(sql.toString());
		drq.addArgument("CO_ID");
		drq.addArgument("PROFILE_ID");
		drq.addArgument("OFFER_SNCODE");
		drq.addArgument("PRODUCT_ID");
		List<Long> values = new ArrayList<Long>(4);
		values.add(Long.valueOf(pContractId));
		values.add(Long.valueOf(pProfileId));
		values.add(Long.valueOf(pOfferSncode));
		values.add(Long.valueOf(pSeqNo));

		// Runs in the session of the current transaction; each Record is keyed by the selected
		// column names, such as BI_BALAN_IDENT_SNCODE.
		@SuppressWarnings("unchecked")
		List<Record> records = (List<Record>) TransactionContext.getCurrent().getSessionForQuery()
				.executeQuery(drq, values);
		return records;
	}

	/**
	 * Returns the dedicated account list of the first offer with the given product id, after
	 * stamping that product id on its entries that lack one. The returned list is the offer's own
	 * object, and it is null if the offer has none; when no offer matches, a new empty list is
	 * returned.
	 */
	private List<DedicatedAccount> getPurchasedBundleDedicatedAccount(List<OfferInformation> offerInfoList,
			long pProductID) {
		Iterator<OfferInformation> iter = offerInfoList.iterator();
		OfferInformation offerCsInfo = null;
		while (iter.hasNext()) {
			offerCsInfo = iter.next();
			if (offerCsInfo.getProductID() != null && offerCsInfo.getProductID().longValue() == pProductID) {
				List<DedicatedAccount> productDAs = offerCsInfo.getDedicatedAccountInformation();
				setProductIdForOfferDedicatedAccounts(productDAs, pProductID);
				return productDAs;
			}
		}
		return new ArrayList<DedicatedAccount>();
	}

	/**
	 * For each assignment, appends the dedicated accounts of the package's shared offer, found in
	 * its owner's offer list. Nothing happens if any list is null or in MODE_SA_PARTICIPANT_IUC.
	 * Owners' offer lists are cached for this call only.
	 */
	protected void addAssignedSharedDedicatedAccounts(List<DedicatedAccount> pProductDAs,
			List<OfferInformation> pOfferInfoList, List<SharedAccountPackageAssignment> pSapAssignments,
			OfferInformation.OfferType pOfferType, char pFilterMode) {
		if (null != pProductDAs && null != pOfferInfoList && null != pSapAssignments && BalancesRead.MODE_SA_PARTICIPANT_IUC != pFilterMode) {
			Map<Long, List<OfferInformation>> ownersOfferInfoMap = new HashMap<Long, List<OfferInformation>>();
			for (SharedAccountPackageAssignment assignment : pSapAssignments) {
				List<OfferInformation> sharedAccountOfferInfoList = getSharedAccountPackageOfferInfo(pOfferInfoList,
						pOfferType, ownersOfferInfoMap, assignment);
				pProductDAs.addAll(
						getSharedDedicatedAccount(sharedAccountOfferInfoList, assignment.getSharedAccountPackage()));
			}
		}
	}

	/**
	 * Loads the package's shared offer by internal id and parses its public key as the
	 * charging-system offer id, then scans for the first offer with that id. An id of 0 or no
	 * match gives an empty list, as does a matched offer without dedicated accounts.
	 */
	private List<DedicatedAccount> getSharedDedicatedAccount(List<OfferInformation> pOfferInfoList,
			SharedAccountPackage pSharedAccountPackage) {
		if (null != pOfferInfoList) {
			Iterator<OfferInformation> iter = pOfferInfoList.iterator();
			OfferInformation offerCsInfo = null;
			if (null != pSharedAccountPackage) {
				Offer offer = (Offer) AbstractFactory.getObjectFromID(Offer.class,
						new Serializable[] { Long.valueOf(pSharedAccountPackage.getSharedOfferId()) });
				long extOfferId = Long.parseLong(offer.getPublicKeyI());
				// The exit check runs before each next(), so an exhausted iterator returns an
				// empty list instead of throwing.
				do {
					if (0 == extOfferId || !iter.hasNext()) {
						return Collections.emptyList();
					}
					offerCsInfo = iter.next();
				} while (offerCsInfo.getOfferID().longValue() != extOfferId);

				List<DedicatedAccount> dedicatedAccounts = offerCsInfo.getDedicatedAccountInformation();
				if (dedicatedAccounts != null) {
					return dedicatedAccounts;
				}
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Returns the dedicated accounts of the first offer whose id equals pOfferId; that list can be
	 * null. With no match, a new empty list is returned.
	 */
	private List<DedicatedAccount> getContractedBundleDedicatedAccount(List<OfferInformation> offerInfoList,
			long pOfferId) {
		Iterator<OfferInformation> iter = offerInfoList.iterator();
		OfferInformation offerCsInfo = null;
		while (iter.hasNext()) {
			offerCsInfo = iter.next();
			if (offerCsInfo.getOfferID() != null && offerCsInfo.getOfferID().longValue() == pOfferId) {
				return offerCsInfo.getDedicatedAccountInformation();
			}
		}
		return new ArrayList<DedicatedAccount>();
	}

	/**
	 * Builds the main account balance. It takes account value 1 with currency 1, or else value 2
	 * with currency 2, and throws, naming the package currency, when the charging system returned
	 * neither. The amount is parsed in the returned currency; older command versions get it as
	 * creditValue and newer ones as actualValue. The account id comes from the element, and the
	 * profile is 0.
	 */
	protected BalanceDTO createMainAccountBalanceDTO(GetBalanceAndDateOutput balancesAndDates,
			ProductElement mainAccountProductElement, final String pCommandVersion) {
		NetworkService mainAccountService = (NetworkService) mainAccountProductElement
				.getProductElementTemplateI();
		CostControlPackage mainAccountsCCP = (CostControlPackage) ((NetworkService) mainAccountProductElement
				.getProductElementTemplateI()).getCostControlPackageI();
		BalanceDTO balanceDTO = new BalanceDTO();

		balanceDTO.setBalanceType(com.welroro.cma.contract.service.dto.BalanceDTO.BALANCE_TYPE_MAIN_ACCOUNT);

		ReferenceDTO serviceDTO = new ReferenceDTO();
		balanceDTO.setService(serviceDTO);
		// Whether the main account can be credited comes from its cost control package, not from
		// the charging system.
		balanceDTO.setCreditable(mainAccountsCCP.isCreditableI());
		if (mainAccountService != null) {
			serviceDTO.setPrivateKey(mainAccountService.getIDI());
			serviceDTO.setPublicKey(mainAccountService.getShortNameI());
		}

		String mainAccountValue;
		String mainCurrencyCode;
		if (null != balancesAndDates.getAccountValue1()) {
			mainAccountValue = balancesAndDates.getAccountValue1();
			mainCurrencyCode = balancesAndDates.getCurrency1();
		} else if (null != balancesAndDates.getAccountValue2()) {
			mainAccountValue = balancesAndDates.getAccountValue2();
			mainCurrencyCode = balancesAndDates.getCurrency2();
		} else {
			throw new ComponentException("CMS.MainAccountCurrencyNotDefinedInCS",
					new Object[] { mainAccountsCCP.getCurrencyI().getLetterCode() });
		}

		MonetaryValueDTO monetaryAmount = _conversionHelper.getMonetaryAmount(mainAccountValue, mainCurrencyCode);
		double value = monetaryAmount.getAmount().doubleValue();
		CurrencyI mainCurrency = CurrencyAdministrator.getInstance().getCurrencyFromCodeI(mainCurrencyCode);
		Double convertedValue = Double
				.valueOf(CurrencyConverter.getInstance().convert(value, mainCurrency, mainAccountsCCP.getCurrencyI()));

		if (ifVerLess5(pCommandVersion)) {
			balanceDTO.setCreditValue(value);
		} else {
			balanceDTO.setActualValue(value);
		}

		// Currency and unit are those of the cost control package, even when the charging system
		// returned the amount in another currency.
		final ReferenceDTO currencyDTO = getReferenceDTO(mainAccountsCCP.getCurrencyI());
		balanceDTO.setCurrency(currencyDTO);

		final UnitOfMeasureI lUnitOfMeasure = mainAccountsCCP.getUnitOfMeasure();
		final ReferenceDTO uomDTO = getReferenceDTO(lUnitOfMeasure);
		balanceDTO.setUomt(uomDTO);

		balanceDTO.setAccountId(mainAccountProductElement.getAccountId());
		balanceDTO.setAccountType(AccountType.AccountTypeValue.MAIN_ACCOUNT.getValue());

		balanceDTO.setProfileId(0l);
		return balanceDTO;
	}

	/**
	 * True only for the four listed command strings. Any other value, including null, is treated
	 * as a newer version: values go to actualValue, shared packages are read, and account ids of
	 * balances filled without charging-system data are cleared.
	 */
	private boolean ifVerLess5(final String pCommandVersion) {
		return "CMD_2_0".equals(pCommandVersion)
				|| "CMD_3_0".equals(pCommandVersion)
				|| "CMD_4_0".equals(pCommandVersion)
				|| "CMD_4_0_WAT_2".equals(pCommandVersion);
	}

	/**
	 * Gets the current composite product of the contract, which should be used for requesting the balances from the CS.
	 *
	 * @param pContract
	 *            the contract used for finding the current composite product to be used to request the balances.
	 * @param pServiceClassCurrent
	 *            service class ID.
	 * @return the current composite product of the contract.
	 */
	private CompositeProductI getCurrentCompositeProduct(Contract pContract, Integer pServiceClassCurrent) {
		// Picks the product for the charging system's service class. If the contracted product's
		// service class matches, or the pending product's does, the contracted current product is
		// returned. Otherwise the current released rate plan version of the service class with
		// that public key is used, or null when there is none.
		CompositeProductI currentContractCompositeProduct = pContract.getContractedCompositeProduct()
				.getCompositeProductI();
		long currentServiceClassKeyFromCompositeProduct = currentContractCompositeProduct.getServiceClassI()
				.getExternalKey();
		if (currentServiceClassKeyFromCompositeProduct == pServiceClassCurrent.longValue()) {
			return currentContractCompositeProduct;
		} else {
			CompositeProductI pendingCompositeProductI = pContract.getContractedCompositeProduct()
					.getPendingCompositeProductI();
			if (pendingCompositeProductI != null
					&& pendingCompositeProductI.getServiceClassI().getExternalKey() == pServiceClassCurrent.longValue()) {
				return currentContractCompositeProduct;
			}
		}
		ServiceClass serviceClass = getByPublicKey(ServiceClass.class,
				(long) pServiceClassCurrent.intValue());
		if (serviceClass != null && serviceClass.getRateplan() != null) {
			return serviceClass.getRateplan().getCurrentReleased();
		}
		return null;
	}

	/**
	 * Makes the same service-class choice as getCurrentCompositeProduct but returns the product
	 * elements, using an empty list instead of null when no rate plan matches.
	 */
	protected List<ProductElementI> getBalanceCandidateServices(Contract contract,
			CompositeProductI lCompositeProductI, Integer lServiceClassCurrent) {
		List<ProductElementI> prodElements;

		long lExternalKey = lCompositeProductI.getServiceClassI().getExternalKey();
		if (lExternalKey == lServiceClassCurrent.longValue()) {
			prodElements = lCompositeProductI.getProductElementsI();
		} else {
			CompositeProductI lPendingCompositeProductI = contract.getContractedCompositeProduct()
					.getPendingCompositeProductI();
			if ((lPendingCompositeProductI != null)
					&& (lPendingCompositeProductI.getServiceClassI().getExternalKey() == lServiceClassCurrent
							.longValue())) {
				prodElements = lCompositeProductI.getProductElementsI();
			} else {
				ServiceClass lServiceClass = super.getByPublicKey(
						com.welroro.cma.product.domain.ServiceClass.class, (long) lServiceClassCurrent.intValue());

				if ((lServiceClass != null) && (null != lServiceClass.getRateplan())) {
					prodElements = (lServiceClass.getRateplan()).getCurrentReleased().getProductElementsI();
				} else {
					prodElements = Collections.emptyList();
				}
			}
		}
		return prodElements;
	}

	/**
	 * Older command versions get no assignments. The three shared account modes filter the active
	 * assignments, the two dedicated account modes get none, and every other mode gets all active
	 * assignments.
	 */
	protected List<SharedAccountPackageAssignment> getSharedAccountPackageAssignments(Contract pContract,
			long pSharedAccountPackageId, char pFilterMode, String pCommandVersion) {
		if (ifVerLess5(pCommandVersion)) {
			return Collections.emptyList();
		}
		List<SharedAccountPackageAssignment> sapActiveAssignments = pContract
				.getActiveSharedAccountPackageAssignments();
		switch (pFilterMode) {
		case BalancesRead.MODE_SA_OWNER:
		case BalancesRead.MODE_SA_PARTICIPANT:
		case BalancesRead.MODE_SA_PARTICIPANT_IUC:
			return filterSharedAccountPackageAssignments(sapActiveAssignments, pSharedAccountPackageId, pFilterMode);
		case BalancesRead.MODE_DA_OFFER:
		case BalancesRead.MODE_DA_NO_OFFER:
			return Collections.emptyList();
		default:
			return sapActiveAssignments;
		}
	}

	/**
	 * Keeps the assignments accepted by isMatchingAssignment, in their original order.
	 */
	private List<SharedAccountPackageAssignment> filterSharedAccountPackageAssignments(
			List<SharedAccountPackageAssignment> pAssignments, long pSharedAccountPackageId, char pFilterMode) {
		List<SharedAccountPackageAssignment> assignmentList = new ArrayList<SharedAccountPackageAssignment>();
		for (SharedAccountPackageAssignment sapAssignment : pAssignments) {
			if (isMatchingAssignment(sapAssignment, pSharedAccountPackageId, pFilterMode)) {
				assignmentList.add(sapAssignment);
			}
		}
		return assignmentList;
	}

	/**
	 * Participant modes need a participation and owner mode needs ownership. In both cases the
	 * package must match, and any other mode matches nothing.
	 */
	private boolean isMatchingAssignment(SharedAccountPackageAssignment pSapAssignment, long pSharedAccountPackageId,
			char pFilterMode) {
		switch (pFilterMode) {
		case BalancesRead.MODE_SA_PARTICIPANT:
		case BalancesRead.MODE_SA_PARTICIPANT_IUC:
			return pSapAssignment.isParticipation() && isMatchingPackage(pSapAssignment, pSharedAccountPackageId);
		case BalancesRead.MODE_SA_OWNER:
			return pSapAssignment.isOwner() && isMatchingPackage(pSapAssignment, pSharedAccountPackageId);
		}
		return false;
	}

	/**
	 * A null package id matches every package; otherwise the internal ids must be equal.
	 */
	private boolean isMatchingPackage(SharedAccountPackageAssignment pSapAssignment, long pSharedAccountPackageId) {
		return NullConversion.isNull(pSharedAccountPackageId)
				|| pSapAssignment.getSharedAccountPackage().getIDI() == pSharedAccountPackageId;
	}

	/**
	 * The unit reference uses the unit's id as private key and its short description as public
	 * key.
	 */
	protected ReferenceDTO getReferenceDTO(UnitOfMeasureI lUnitOfMeasure) {
		ReferenceDTO uomDTO = new ReferenceDTO();
		uomDTO.setPrivateKey(lUnitOfMeasure.getIDI());
		uomDTO.setPublicKey(lUnitOfMeasure.getShortDescriptionI());
		return uomDTO;
	}

	/**
	 * Runs in two passes. The first turns each accumulator returned by the charging system into a
	 * balance when it is in the map. The second adds mapped accumulators the charging system did
	 * not return, with a value from history or zero. Returns at once when there was no read.
	 */
	private void fillAccumulators(Map<Long, NetworkService> pAccumulatorAccountsMap,
			GetAccumulatorsOutput pAccumulatorOutput, List<BalanceDTO> pBalances, Contract pContract,
			String pCommandVersion, List<Long> pSncodeWithCurrentHistory, List<Long> pSncodeWithOldHistory) {

		if (pAccumulatorOutput == null) {
			return;
		}

		List<GetAccumulatorsOutput.AccumulatorInformation> accumulatorInformation = pAccumulatorOutput
				.getAccumulatorInformation();

		if (null != accumulatorInformation && accumulatorInformation.size() > 0) {
			for (GetAccumulatorsOutput.AccumulatorInformation accumulator : accumulatorInformation) {
				Long lAccumulatorAccountId = accumulator.getAccumulatorID().longValue();
				NetworkService accumulatorService = pAccumulatorAccountsMap.get(lAccumulatorAccountId);
				if (null != accumulatorService) {

					// explicit accumulators are only taken if they are contracted
					if (accumulatorService.isAssignableToContractI()) {
						// An explicit accumulator counts as contracted when the contracted product
						// has at least one element for its service.
						List<ContractedProductElement> cpElements = pContract.getContractedCompositeProduct()
								.getContractedProductElements(accumulatorService.getIDI());
						if (cpElements == null || cpElements.size() == 0) {

							if (_log.isLoggable(Level.FINE)) {
								_log.fine("explicit UA " + lAccumulatorAccountId
										+ " returned by AIR, but is not contracted. Will be skipped.");
							}
							continue;
						}
					}

					CostControlPackage costControlPackage = (CostControlPackage) accumulatorService
							.getCostControlPackageI();

					// The accumulator id returned by the charging system becomes the account id.
					BalanceDTO balanceDTO = createBalanceDTO(accumulatorService, lAccumulatorAccountId);

					balanceDTO.setBalanceType(com.welroro.cma.contract.service.dto.BalanceDTO.BALANCE_TYPE_ACCUMULATOR);
					balanceDTO.setCreditable(true);

					double value = accumulator.getAccumulatorValue().doubleValue();
					// A value NullConversion treats as null drops implicit accumulators. Explicit
					// ones are kept with the zero credit from createBalanceDTO.
					if (NullConversion.isNull(value)) {

						if (!accumulatorService.isAssignableToContractI()) {
							continue;
						}
					}

					// With a package currency, the value is reparsed as a monetary amount in that
					// currency; without one, it is converted to the display unit. Either result
					// goes to creditValue for older command versions and to actualValue for newer
					// ones.
					if (!NullConversion.isNull(value)) {
						String currencyLeterCode = null;
						CurrencyI currency = costControlPackage.getCurrencyI();
						if (currency != null) {
							currencyLeterCode = currency.getLetterCodeI();
							MonetaryValueDTO monetaryAmount = _conversionHelper
									.getMonetaryAmount(accumulator.getAccumulatorValue().toString(), currencyLeterCode);
							if (monetaryAmount != null) {
								value = monetaryAmount.getAmount().doubleValue();
								if (ifVerLess5(pCommandVersion)) {
									balanceDTO.setCreditValue(value);
								} else {
									balanceDTO.setActualValue(value);
								}
							}
						} else {
							Double lValueUnitOfMeasure = costControlPackage.getValueDisplayUoMI()
									.getConvertedValueForDisplayI(value);
							if (ifVerLess5(pCommandVersion)) {
								balanceDTO.setCreditValue(lValueUnitOfMeasure);
							} else {
								balanceDTO.setActualValue(lValueUnitOfMeasure);
							}
						}
					}
					// The start and end dates come straight from the charging-system entry.
					balanceDTO.setStartDate(accumulator.getAccumulatorStartDate());
					balanceDTO.setResetDate(accumulator.getAccumulatorEndDate());
					// retrieving the accumulator history
					_externalBalanceDTOPreparatorAndValidator.setHistoryDetailsToBalance(pSncodeWithCurrentHistory,
							pSncodeWithOldHistory, balanceDTO);

					pBalances.add(balanceDTO);
				} else {
					if (_log.isLoggable(Level.FINEST)) {
						_log.finest("Received accumulator account id " + lAccumulatorAccountId
								+ ", but there is no corresponding service found in the rate plan");
					}
				}
			}
		}

		// take care also of the implicit accumulators

		// accumulators of the map which were not returned by the CS are added as well

		final int lSize = pAccumulatorAccountsMap.size();
		// Second pass. Each mapped accumulator that is explicit and contracted, or implicit, is
		// looked for in the returned list by a linear scan. It is added only when absent, so no
		// accumulator is reported twice.
		if (lSize > 0) {
			Iterator<Long> iter = pAccumulatorAccountsMap.keySet().iterator();
			while (iter.hasNext()) {
				boolean bValuesProvidesByCS;
				Long accountId = iter.next();
				NetworkService accumulatorService = pAccumulatorAccountsMap.get(accountId);
				if (accumulatorService == null) {
					continue;
				}

				boolean explicitAndContracted;
				boolean implicit;

				{
					Vector<ContractedProductElement> cpElements = pContract.getContractedCompositeProduct()
							.getContractedProductElements(accumulatorService.getIDI());

					explicitAndContracted = accumulatorService.isAssignableToContractI() && cpElements != null
							&& cpElements.size() > 0;

					implicit = !accumulatorService.isAssignableToContractI();
				}

				if (explicitAndContracted || implicit) {
					// we will try to see if the value is provided by the CS or
					// if there is a value in the HISTORIX

					bValuesProvidesByCS = false;

					if (null != accumulatorInformation && accumulatorInformation.size() > 0) {
						for (GetAccumulatorsOutput.AccumulatorInformation accumulator : accumulatorInformation) {
							Long lAccumulatorAccountId = accumulator.getAccumulatorID().longValue();
							if (lAccumulatorAccountId.equals(accountId)) {
								bValuesProvidesByCS = true;
							}
						}
					}
					// Implicit accumulators are built without an account id. For example, an
					// explicit accumulator 7 keeps id 7 for older command versions but loses it
					// below for newer ones.
					if (!bValuesProvidesByCS) {
						// fill it with HISTORIX + 0 vals
						BalanceDTO balanceDTO = createBalanceDTO(accumulatorService,
								implicit ? null : accountId);

						// if there is a value for it in the historix table
						if (pSncodeWithCurrentHistory.contains(accumulatorService.getIDI())) {
							// take it from the Historix table
							String value = _externalBalanceDTOPreparatorAndValidator.getBalanceValueFromHisotry(pContract,
									accumulatorService);

							// The history string is parsed both for the unit conversion and for
							// the monetary conversion. Which result is used depends on whether the
							// package has a currency, and Double.valueOf throws on a non-numeric
							// string.
							CostControlPackage costControlPackage = (CostControlPackage) accumulatorService
									.getCostControlPackageI();
							Double lValueUnitOfMeasure = costControlPackage.getValueDisplayUoMI()
									.getConvertedValueForDisplayI(Double.valueOf(value));

							String currencyLeterCode = null;
							CurrencyI currency = costControlPackage.getCurrencyI();
							if (currency != null) {
								currencyLeterCode = currency.getLetterCodeI();
								MonetaryValueDTO monetaryAmount = _conversionHelper.getMonetaryAmount(value,
										currencyLeterCode);
								if (monetaryAmount != null) {
									double valueD = monetaryAmount.getAmount().doubleValue();
									if (ifVerLess5(pCommandVersion)) {
										balanceDTO.setCreditValue(valueD);
									} else {
										balanceDTO.setActualValue(valueD);
									}
								}
							} else if (ifVerLess5(pCommandVersion)) {
								balanceDTO.setCreditValue(lValueUnitOfMeasure);
							} else {
								balanceDTO.setActualValue(lValueUnitOfMeasure);
							}
						}
						// Newer command versions report balances not returned by the charging
						// system without an account id.
						if (!ifVerLess5(pCommandVersion)) {
							balanceDTO.setAccountId(null);
						}
						_externalBalanceDTOPreparatorAndValidator.setHistoryDetailsToBalance(pSncodeWithCurrentHistory,
								pSncodeWithOldHistory, balanceDTO);
						pBalances.add(balanceDTO);
					}
				}
			}
		}
	}

	/**
	 * Keeps only charging-system counters whose product id equals pProductID. With pProductID at
	 * Long.MIN_VALUE none match, so every definition is reported from configuration with a zero
	 * value. Each definition with a network service yields one balance.
	 */
	private void fillUsageCounters(List<BalanceItemDefinition> pBalanceItemDefinitionForUsageCountersList,
			GetUsageThresholdsAndCountersOutput pUsageCounterOutput, long pProductID, List<BalanceDTO> pBalances,
			String pCommandVersion) {

		if (pUsageCounterOutput == null) {
			return;
		}
		List<UsageCounterUsageThresholdInformation> airUsageCounterInformation = pUsageCounterOutput
				.getUsageCounterUsageThresholdInformation();

		// Put answers from AIR matching the PRODUCT_ID in map
		Map<Long, UsageCounterUsageThresholdInformation> lAirUsageCounterInfoMap = new HashMap<Long, UsageCounterUsageThresholdInformation>();
		// When two counters with the same product have the same id, the later one wins.
		if (airUsageCounterInformation != null) {
			for (UsageCounterUsageThresholdInformation ucInfo : airUsageCounterInformation) {
				Integer ucInfoProductID = ucInfo.getProductID();
				if (pProductID != Long.MIN_VALUE && ucInfoProductID != null
						&& ucInfoProductID.longValue() == pProductID) {
					Long ucId = Long.valueOf(ucInfo.getUsageCounterID().intValue());
					lAirUsageCounterInfoMap.put(ucId, ucInfo);
				}
			}
		}

		Set<Long> airUsageCounterIdentifiersSet = lAirUsageCounterInfoMap.keySet();

		// Iterate over balance item definition list and create balances according to
		// available info from AIR
		for (BalanceItemDefinition bidUsageCounter : pBalanceItemDefinitionForUsageCountersList) {
			long usageCounterId = bidUsageCounter.getUsageCounterIdentifier();
			NetworkService usageCounterService = bidUsageCounter.getNetworkService();
			if (usageCounterService != null) {
				BalanceDTO balanceDTO = createBalanceDTO(usageCounterService, usageCounterId);
				balanceDTO.setCreditable(true);

				CostControlPackage costControlPackage = (CostControlPackage) usageCounterService
						.getCostControlPackageI();

				// The remaining value is initial minus the raw counter, converted afterwards. For
				// initial 1000 and counter 400, credit is display(400) and remaining is
				// display(600). In the monetary branch the parsed amount is subtracted instead,
				// and it stays 0 when the package has no currency.
				if (airUsageCounterIdentifiersSet.contains(usageCounterId)) {
					UsageCounterUsageThresholdInformation usageCounterInfo = lAirUsageCounterInfoMap
							.get(usageCounterId);
					String moneyValue1 = usageCounterInfo.getUsageCounterMonetaryValue1();
					String ucValue = usageCounterInfo.getUsageCounterValue();
					double value = 0;
					if (!NullConversion.isNull(moneyValue1)) {
						String currencyLeterCode = null;
						CurrencyI currency = costControlPackage.getCurrencyI();
						if (currency != null) {
							currencyLeterCode = currency.getLetterCodeI();
							MonetaryValueDTO monetaryAmount = _conversionHelper.getMonetaryAmount(moneyValue1,
									currencyLeterCode);
							if (monetaryAmount != null) {
								value = monetaryAmount.getAmount().doubleValue();
								balanceDTO.setCreditValue(value);
							}
						}
					} else if (!NullConversion.isNull(ucValue)) {
						value = Double.valueOf(ucValue).doubleValue();
						Double lValueUnitOfMeasure = costControlPackage.getValueDisplayUoMI()
								.getConvertedValueForDisplayI(value);
						balanceDTO.setCreditValue(lValueUnitOfMeasure);
					}
					double remainingValue = bidUsageCounter.getInitialValue() - value;
					balanceDTO.setUsageCounterRemainingValue(
							costControlPackage.getValueDisplayUoMI().getConvertedValueForDisplayI(remainingValue));
					if (usageCounterInfo.getProductID() != null) {
						balanceDTO.setProductID(usageCounterInfo.getProductID().longValue());
					}
					balanceDTO.setIsFromChargingSystem(true);
				} else {
					// A defined counter the charging system did not return is reported with zero
					// credit and the full initial value remaining, converted to the display unit;
					// newer command versions also clear the account id.
					if (!ifVerLess5(pCommandVersion)) {
						balanceDTO.setAccountId(null);
					}
					balanceDTO.setCreditValue(ZERO_AMOUNT);
					balanceDTO.setUsageCounterRemainingValue(costControlPackage.getValueDisplayUoMI()
							.getConvertedValueForDisplayI(bidUsageCounter.getInitialValue()));
					balanceDTO.setIsFromChargingSystem(false);
				}
				pBalances.add(balanceDTO);
			}
		}
	}

	/**
	 * Fills the given maps with cost control services, first from pProductElements and then from
	 * the contract's contracted elements. A contracted element with the same account id replaces
	 * the earlier entry. A null map makes its account type be skipped, and every element must be a
	 * ProductElement because of the casts.
	 */
	protected void initAccountMaps(Contract pContract, List<ProductElementI> pProductElements,
			Map<Long, NetworkService> pDedicatedAccountsMap, Map<Long, NetworkService> pAccumulatorAccountsMap,
			Map<Long, NetworkService> pUsageCounterMap) {
		Iterator<ProductElementI> iter = pProductElements.iterator();
		while (iter.hasNext()) {
			ProductElement serviceProductElement = (ProductElement) iter.next();
			if (serviceProductElement.getProductElementTemplateI() instanceof NetworkService) {
				NetworkService service = (NetworkService) serviceProductElement.getProductElementTemplateI();
				if (service.isCostControlServiceI()) {
					registerAccountInMap(pDedicatedAccountsMap, pUsageCounterMap, pAccumulatorAccountsMap, service,
							serviceProductElement);
				}
			}
		}

		// Registering the contracted cost control services
		Iterator<ContractedProductElement> lItContractedProductElement = pContract.getContractedCompositeProduct()
				.getContractedProductElements().iterator();

		while (lItContractedProductElement.hasNext()) {
			ContractedProductElement lContractedProductElement = lItContractedProductElement
					.next();

			NetworkService service = (NetworkService) lContractedProductElement.getNetworkService();
			if (service != null && service.isCostControlServiceI()) {
				registerAccountInMap(pDedicatedAccountsMap, pUsageCounterMap, pAccumulatorAccountsMap, service,
						(ProductElement) lContractedProductElement.getProductElementI());
			}
		}
	}

	/**
	 * Main accounts are never registered. Other services go into the map matching their package's
	 * account type, keyed by the element's account id, and a null map skips that type.
	 */
	protected void registerAccountInMap(Map<Long, NetworkService> pDedicatedAccountsMap,
			Map<Long, NetworkService> pUsageCounterMap, Map<Long, NetworkService> pAccumulatorAccountsMap,
			NetworkService service, ProductElement pProductElement) {

		CostControlPackage costControlPackage = (CostControlPackage) service.getCostControlPackageI();

		AccountType lAccountType = costControlPackage.getAccountType();

		if (lAccountType.isMainAccount()) {
			return;
		}

		Long lAccountId = pProductElement.getAccountId();

		if (lAccountType.isAccumulator() && (pAccumulatorAccountsMap != null)) {
			pAccumulatorAccountsMap.put(lAccountId, service);
		} else if (lAccountType.isDedicatedAccount() && (pDedicatedAccountsMap != null)) {
			pDedicatedAccountsMap.put(lAccountId, service);
		} else if (lAccountType.isUsageCounter() && (pUsageCounterMap != null)) {
			pUsageCounterMap.put(lAccountId, service);
		}
	}

	/**
	 * Base DTO shared by the fill methods: service reference, profile 0, currency only when the
	 * package has one, zero credit, display unit, the given account id (which may be null), and
	 * the package's account type.
	 */
	protected BalanceDTO createBalanceDTO(NetworkService service, Long lAccountId) {
		CostControlPackage costControlPackage = (CostControlPackage) service.getCostControlPackageI();
		AccountType lAccountType = costControlPackage.getAccountType();

		BalanceDTO balanceDTO = new BalanceDTO();

		ReferenceDTO serviceDTO = new ReferenceDTO();
		balanceDTO.setService(serviceDTO);
		serviceDTO.setPrivateKey(service.getIDI());
		serviceDTO.setPublicKey(service.getShortNameI());

		balanceDTO.setProfileId(0l);

		CurrencyI lCurrencyI = costControlPackage.getCurrencyI();
		if (lCurrencyI != null) {
			ReferenceDTO currencyDTO = getReferenceDTO(lCurrencyI);
			balanceDTO.setCurrency(currencyDTO);
		}
		balanceDTO.setCreditValue(ZERO_AMOUNT);
		UnitOfMeasureI lValueDisplayUoMI = costControlPackage.getValueDisplayUoMI();

		balanceDTO.setUomt(getReferenceDTO(lValueDisplayUoMI));
		balanceDTO.setAccountId(lAccountId);
		balanceDTO.setAccountType(lAccountType.getAccountType());
		return balanceDTO;
	}

	/**
	 * The currency reference uses the id as private key and the letter code as public key.
	 */
	protected ReferenceDTO getReferenceDTO(CurrencyI lCurrencyI) {
		final ReferenceDTO currencyDTO = new ReferenceDTO();
		currencyDTO.setPrivateKey(lCurrencyI.getId());
		currencyDTO.setPublicKey(lCurrencyI.getLetterCode());
		return currencyDTO;
	}

	/**
	 * Checks, in order: purpose present, charging-system contract, valid balance service, active
	 * account, account id, sequence number rules, purpose letter, value and date rules, currency,
	 * then the checks of each account kind. Every failing check throws before any update is sent,
	 * and at most one update request goes out.
	 */
	@Override
	public void modifyContractBalance(ModifyContractBalanceInputDTO pInput) {
		Character purpose = pInput.getPurpose();

		if (purpose == null) {
			throw new ComponentException("CMS.RC2000", new Object[] { "PURPOSE" });
		}

		Contract contract = _contractManager.getContract(pInput.getContract().getPrivateKey());

		if (!contract.isChargingSystemContract()) {
			throw new ComponentException("CMS.Contract.ChargingSystemContract",
					new Object[] { Long.valueOf(contract.getIDI()) });
		}

		String contractMSISDN = _contractManager.getMSISDN(contract);

		// get network service
		NetworkService networkService = checkBalanceService(pInput);

		// Unlike the balance read, a missing response or missing flags do not block the change;
		// only flags present with an activation status other than true do.
		GetAccountDetailsOutput accountDetails = _contractManager.getAccountDetails(contractMSISDN);

		// Balance modification should not be allowed in case if Activation flag is not set
		if (accountDetails != null && accountDetails.getAccountFlags() != null
				&& !(Boolean.TRUE.equals(accountDetails.getAccountFlags().getActivationStatusFlag()))) {
			throw new ComponentException("CMS.Contract.CSAccountIsNotActive");
		}

		Contract participantContract = null;

		// determine accountId
		ProductElement productElement = getProductElementForNetworkService(contract, networkService);
		Long accountId = null;
		SharedAccountPackageAssignment sapOwnerAssignment = null;
		// Without a rate plan element, the service must be configured in a shared package this
		// contract owns; an optional participant is validated there for usage counters. accountId
		// stays null when no package uses the service.
		if (productElement == null) {
			ReferenceDTO participant = pInput.getParticipant();
			if (participant != null && !NullConversion.isNull(participant.getPrivateKey())) {
				participantContract = _contractManager.getContract(pInput.getParticipant().getPrivateKey());
			}
			ImmutablePair<Long, SharedAccountPackageAssignment> sharedAccountAssignmentPair = getAccountIdOfSharedAccountBalance(
					contract, networkService, participantContract);
			if (null != sharedAccountAssignmentPair) {
				accountId = sharedAccountAssignmentPair.getFirst();
				sapOwnerAssignment = sharedAccountAssignmentPair.getSecond();
			}
		} else {
			accountId = productElement.getAccountId();
		}

		// seq-no is mandatory for certain balances
		if (sapOwnerAssignment == null) { // mandatory in case of contract offer usage counter
			// A contract usage counter needs a sequence number, and a dedicated account must have
			// a rate plan element, which also needs a sequence number when it belongs to an offer.
			if (networkService.isCSUsageCounter() && pInput.getProductID() == null) {
				throw new ComponentException("CMS.RC2000", new Object[] { "SEQ_NO" });
			}
			if (networkService.isCSDedicatedAccount()) { // mandatory in case of contract offer account
				if (productElement == null) {
					throw new ComponentException("CMS.Account.ServiceNotFound");
				} else {
					if (!NullConversion.isNull(productElement.getOfferId()) && pInput.getProductID() == null) {
						throw new ComponentException("CMS.RC2000", new Object[] { "SEQ_NO" });
					}
				}
			}
		}

		// test if purpose is valid
		if ((("CDM").indexOf(purpose.charValue())) < 0) {
			// Only C, D and M pass; any other letter, including Y, ends here.
			throw new ComponentException("CMA.Contract.Balance.InvalidPurpose", new Object[] { purpose });
		}

		Double value = pInput.getValue();

		// check for dedicated account
		if (purpose.charValue() == CREDIT_ACTION || purpose.charValue() == DEBIT_ACTION) {
			// A debit tied to a sequence number needs the dedicated account to appear under that
			// product in the charging system's timer offers.
			if (purpose.charValue() == DEBIT_ACTION && pInput.getProductID() != null
					&& networkService.isCSDedicatedAccount()
					&& !isDAAssignedToProduct(productElement, contractMSISDN, pInput.getProductID())) {
				throw new ComponentException("CMS.DANotAssignedToContractForSeqNo",
						new Object[] { accountId, pInput.getProductID() });
			}
			// Start and expiry dates cannot be changed in the same request as a sequence number.
			if (pInput.getProductID() != null && (!NullConversion.isNull(pInput.getExpiryDate())
					|| !NullConversion.isNull(pInput.getStartDate()))) {
				throw new ComponentException("CMS.Contract.Balance.DateModificationNotAllowed");
			}

			// check value
			if (value == null || NullConversion.isNull(value)) {
				throw new ComponentException("CMS.RC2000", new Object[] { "VALUE" });
			}

			// Credits and debits need a strictly positive value: 0 or -5 is rejected, 0.01 passes.
			if (value.doubleValue() <= 0) {
				throw new ComponentException("CMS.Contract.Balance.InvalidValue", new Object[] { value });
			}
		} else if (purpose.charValue() == MODIFY_ACTION) {
			// A modify must carry a value or a date for a dedicated account. Zero is a valid
			// absolute value but a negative one is not, and the date and product checks match the
			// credit and debit ones.
			if (value == null && networkService.isCSDedicatedAccount() && pInput.getStartDate() == null
					&& pInput.getExpiryDate() == null) {
				throw new ComponentException("CMS.Contract.Balance.ValueAndDateMissing");
			}
			if (value != null && value.doubleValue() < 0) {
				throw new ComponentException("CMS.Contract.Balance.InvalidValue", new Object[] { value });
			}
			if (pInput.getProductID() != null && (!NullConversion.isNull(pInput.getExpiryDate())
					|| !NullConversion.isNull(pInput.getStartDate()))) {
				throw new ComponentException("CMS.Contract.Balance.DateModificationNotAllowed");
			}
			if (pInput.getProductID() != null && networkService.isCSDedicatedAccount()
					&& !isDAAssignedToProduct(productElement, contractMSISDN, pInput.getProductID())) {
				throw new ComponentException("CMS.DANotAssignedToContractForSeqNo",
						new Object[] { accountId, pInput.getProductID() });
			}
		}

		// isMonetary is true when the package's unit has a monetary logical quantity. The check
		// that follows goes on only when no currency is needed or one is given; a monetary main,
		// dedicated or usage counter change with a value but no input currency ends in the missing
		// CURRENCY error at the end.
		boolean isMonetary = false;
		CostControlPackageI ccpI = networkService.getCostControlPackageI();
		if (ccpI != null) {
			CostControlPackage ccp = (CostControlPackage) ccpI;
			if (ccp.getUnitOfMeasure() != null
					&& ((UnitOfMeasure) ccp.getUnitOfMeasure()).getLogicalQuantity().isMonetary()) {
				isMonetary = true;
			}
		}
		// throw an exception if the currency is relevant for the purpose of the balance
		// modification but not provided
		if (!(networkService.isCSMainAccount() || networkService.isCSDedicatedAccount()
				|| networkService.isCSUsageCounter()) || purpose.charValue() == MODIFY_NEXT_RESET_ACTION || !isMonetary
				|| NullConversion.isNull(value)
				|| (pInput.getCurrency() != null && pInput.getCurrency().getPrivateKey() != null)) {

			// A currency is loaded by its private key only for monetary units, so non-monetary
			// changes continue with a null currency. Then come the debit check against current
			// values and the per-user minimum and maximum amount checks.
			Currency currency = null;
			if (isMonetary && pInput.getCurrency().getId() != null) {
				Long currencyId = pInput.getCurrency().getPrivateKey();
				currency = getById(Currency.class, "CMS.RC6702", new Serializable[] { currencyId });
			}

			// Validating debited amount
			if (purpose.charValue() == DEBIT_ACTION && !networkService.isCSUsageCounter()
					&& !isDebitValueValid(networkService, value, accountId, contractMSISDN, currency)) {
				throw new ComponentException("CMS.DebitValueGreaterThanActualValue");
			}

			// Validating maximum allowed user amount threshold for credit / debit modification operations
			validateUserAmountThresholds(purpose, networkService, value, currency);

			// Usage counter path: date changes are rejected for counters, a counter id must be
			// found, and the debit is checked against the counter's current value before the
			// update is sent.
			if (networkService.isCSUsageCounter()) {
				if (!NullConversion.isNull(pInput.getExpiryDate())
						|| !NullConversion.isNull(pInput.getStartDate())) {
					throw new ComponentException("CMS.Contract.Balance.DateModificationNotAllowed");
				}
				// The counter id is the shared package account id when the contract owns the
				// package, or one found through the bundle rate plan when the contract has no
				// element for the service. When the contract's rate plan holds the service
				// directly, no id is derived and the call fails.
				Long usageCounterID = null;
				if (sapOwnerAssignment != null) {
					usageCounterID = accountId;
				} else if (productElement == null) {
					usageCounterID = getUsageCounterIDFromCCPRatePlan(networkService);
				}
				if (usageCounterID == null) {
					throw new ComponentException("CMS.Account.ServiceNotFound");
				}

				// For an individual-subscription shared counter a participant is required and
				// becomes the associated party. Other shared counters use the owner's own number
				// for the debit check only, because the update gets participantMSISDN, which then
				// stays null.
				String associatedPartyMSISDN = null;
				String participantMSISDN = null;
				if (sapOwnerAssignment != null) {
					if (ccpI != null && ccpI.isIndividualSubscriptionI()) { // individual usage counter
						if (participantContract == null) { // A participant must be provided
							throw new ComponentException(
									"CMS.Contract.SharedPackageAssignment.UCParticipantMissing");
						}
						participantMSISDN = _contractManager.getMSISDN(participantContract);
						associatedPartyMSISDN = participantMSISDN;
					} else {
						associatedPartyMSISDN = contractMSISDN;
					}
				}

				if (purpose.charValue() == DEBIT_ACTION && networkService.isCSUsageCounter()
						&& !isUCDebitValueValid(networkService, value, usageCounterID, contractMSISDN, currency,
								associatedPartyMSISDN)) {
					throw new ComponentException("CMS.DebitValueGreaterThanActualValue");
				}

				// Usage Counter
				UpdateUsageThresholdsAndCountersInput input = modifyUsageCounter(networkService, usageCounterID,
						purpose, value, currency, pInput.getProductID(), contractMSISDN, participantMSISDN);
				_olAdapterFacade.modifyUsageThresholdsAndCounters(input);
			} else if (networkService.isCSAccumulator()) {
				// Accumulators need a whole number: 3.0 passes, while 3.5 fails because intValue 3
				// differs from 3.5.
				if (value == null) {
					throw new ComponentException("CMS.RC2000", new Object[] { "VALUE" });
				}
				if (value.intValue() != value.floatValue()) {
					throw new ComponentException("CMS.RC2018", new Object[] { "VALUE" });
				}
				String msisdn = _contractManager.getMSISDN(contract);
				// Accumulator
				UpdateAccumulatorsInput input = modifyAccumulator(networkService, accountId, msisdn, purpose, value,
						currency);
				input.setOriginOperatorID(CustadminGlobal.APPLICATION);
				_olAdapterFacade.modifyAccumulator(input);
			} else {
				// Throw an exception if the currency is part of the input and relevant for the purpose of the balance
				// modification and
				// the currency of the account is different from the one specified in the input and the account is not of
				// usage counter
				// account type
				if (isMonetary && !NullConversion.isNull(value) && (currency == null
						|| !(currency.equals(networkService.getCostControlPackageI().getCurrencyI())))) {
					// For monetary changes, the input currency must equal the package currency of
					// the service.
					throw new ComponentException("CMS.InvalidCurrency", new Object[] {
							(currency == null ? "" : currency.getLetterCode()), networkService.getNameI() });
				}
				// The transaction type is always the balance adjustment type, and the transaction
				// code must be given and resolve to a known code.
				String transactionType = ChargingSystemSettings.CS_TRANSACTION_TYPE_BALANCE_ADJUSTMENT;
				if (pInput.getTransactionCode() == null || pInput.getTransactionCode().getPrivateKey() == null) {
					throw new ComponentException("CMS.RC2000", new Object[] { "TX_CODE_ID" });
				}
				PrepaidTransactionTypes transactionCode = getById(
						PrepaidTransactionTypes.class, "CMA.TransactionCodeNotFound",
						new Serializable[] { pInput.getTransactionCode().getPrivateKey() });

				UpdateBalanceAndDateInput airInput = null;
				// A new start date must not be in the past; the dedicated account update is then
				// built, including its own date checks.
				if (networkService.isCSDedicatedAccount()) {
					checkNewAccountValidityPeriod(sapOwnerAssignment, pInput.getStartDate(), pInput.getExpiryDate());
					airInput = modifyDedicatedAccount(networkService, accountId, pInput.getStartDate(),
							pInput.getExpiryDate(), pInput.getExpiryPeriod(), purpose, value, currency,
							transactionType, transactionCode, pInput.getProductID(), contractMSISDN);
				} else if (networkService.isCSMainAccount()) {
					// set new expiry date on main account not allowed
					if (pInput.getExpiryDate() != null) {
						// The main account's expiry date cannot be set here, and non-creditable
						// main accounts cannot be credited.
						throw new ComponentException("CMS.ChangeExpiryDateOnMainAccountNotAllowed");
					}
					// check if main account is creditable
					if (!networkService.getCostControlPackageI().isCreditableI()
							&& purpose.charValue() == CREDIT_ACTION) {
						throw new ComponentException("CMS.MainAccountCannotBeCredited", new Object[] {
								Long.valueOf(contract.getIDI()), contract.getPublicKeyI() });
					}

					airInput = modifyMainAccount(purpose, value, currency, transactionType, transactionCode);
				}
				// A null request means nothing changed, and nothing is sent. Otherwise the account
				// activation message flag, the origin operator and the subscriber number are added
				// before sending.
				if (airInput != null) {
					MessageCapability messageCapability = new MessageCapability();
					messageCapability.setAccountActivationFlag(true);
					airInput.setMessageCapabilityFlag(messageCapability);
					airInput.setOriginOperatorID(CustadminGlobal.APPLICATION);
					airInput.setSubscriberNumber(contractMSISDN);
					_olAdapterFacade.modifyBalance(airInput);
				}
			}
		} else {
			throw new ComponentException("CMS.RC2000", new Object[] { "CURRENCY" });
		}
	}

	/**
	 * Only the start date is checked: one before the current time is rejected, and a null or
	 * NullConversion-null start date passes.
	 */
	private void checkNewAccountValidityPeriod(SharedAccountPackageAssignment pSapAssignment, Date pNewStartDate,
			Date pNewEndDate) {
		final Date currentDate = new Date();
		if (!NullConversion.isNull(pNewStartDate) && pNewStartDate.before(currentDate)) {
			throw new ComponentException("CMS.Contract.Balance.StartDateNotInFuture");
		}
	}

	/**
	 * Rounds up to the next midnight, with milliseconds dropped first. 10:15 becomes 00:00 the
	 * next day, while 00:00:00.400 stays at 00:00 the same day.
	 */
	private Date getDateOfNextCompleteDay(Date pDate) {
		if (NullConversion.isNull(pDate)) {
			return pDate;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(pDate);
		cal.set(Calendar.MILLISECOND, 0);
		if (0 == cal.get(Calendar.HOUR_OF_DAY) && 0 == cal.get(Calendar.MINUTE) && 0 == cal.get(Calendar.SECOND)) {
			return cal.getTime();
		}
		cal.add(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		return cal.getTime();
	}

	/**
	 * Adds one second and truncates to midnight: 23:59:59 becomes 00:00 the next day, while 10:00
	 * becomes 00:00 the same day.
	 */
	private Date getDateAfterLastCompleteDay(Date pDate) {
		if (NullConversion.isNull(pDate)) {
			return pDate;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(pDate);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.SECOND, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		return cal.getTime();
	}

	/**
	 * Searches the assignments this contract owns, in each package version active now, for a
	 * config whose sncode is the service. It returns that account id with the assignment. For
	 * usage counters, a given participant must be valid. If none is found but some package config
	 * uses the service, the contract is not its owner and an error is raised; if no package uses
	 * it, null is returned.
	 */
	private ImmutablePair<Long, SharedAccountPackageAssignment> getAccountIdOfSharedAccountBalance(
			Contract pContract, NetworkService pNetworService, Contract pParticipantContract) {
		ImmutablePair<Long, SharedAccountPackageAssignment> sharedAccountAssignmentPair = null;

		List<SharedAccountPackageAssignment> sapAssignments = pContract.getSharedAccountPackageAssignments();
		for (SharedAccountPackageAssignment assignment : sapAssignments) {
			Contract sapOwner = (Contract) assignment.getOwner();
			if (sapOwner.getIDI() == pContract.getIDI()) {
				Long accountId = null;
				SharedAccountPackageVersion sharedAccPackVersion = assignment.getSharedAccountPackage()
						.getActiveVersionByDate(new Date());
				List<SharedAccountPackageConfig> sapConfigs = sharedAccPackVersion.getConfigs();
				for (SharedAccountPackageConfig sapConfig : sapConfigs) {
					if (sapConfig.getSnCode() != pNetworService.getIDI()) {
						continue;
					}
					accountId = sapConfig.getAccountId();
					if (pNetworService.isCSUsageCounter() && pParticipantContract != null
							&& !isParticipantValid(pContract, pParticipantContract, assignment)) {
						throw new ComponentException("CMS.Contract.SharedPackageAssignment.UCInvalidParticipant",
								new Object[] { pParticipantContract.getPublicKey(), pContract.getPublicKey(), accountId });
					}
					break;
				}
				if (accountId != null) {
					// accountId = null means that the network service is not used at all in the Shared ACC package
					sharedAccountAssignmentPair = new ImmutablePair<Long, SharedAccountPackageAssignment>(accountId,
							assignment);
					break;
				}
			}
		}
		if (sharedAccountAssignmentPair == null) {
			List<SharedAccountPackageConfig> sapConfigs = PSharedAccountPackageConfig
					.readObjectsBySnCode(pNetworService.getIDI());
			if (!sapConfigs.isEmpty()) {
				throw new ComponentException("CMS.Contract.SharedPackageAssignment.BalInvalidOwner",
						new Object[] { Long.valueOf(pNetworService.getIDI()), pContract.getPublicKey() });
			}
		}

		return sharedAccountAssignmentPair;
	}

	/**
	 * When the participant is the owner itself, the assignment's self-participating flag decides.
	 * Otherwise the participant must hold an assignment with the same owner and the same package.
	 */
	private boolean isParticipantValid(Contract pContract, Contract pParticipantContract,
			SharedAccountPackageAssignment pOwnerAssignment) {
		boolean participantValid = false;

		if (pContract.getIDI() == pParticipantContract.getIDI()) {
			participantValid = pOwnerAssignment.getSelfParticipating();
		} else {
			List<SharedAccountPackageAssignment> participantAssignments = pParticipantContract
					.getSharedAccountPackageAssignments();
			for (SharedAccountPackageAssignment assignment : participantAssignments) {
				Contract sapOwner = (Contract) assignment.getOwner();
				if (sapOwner.getIDI() == pContract.getIDI()) {
					if (assignment.getSharedAccountPackage().getIDI() == pOwnerAssignment.getSharedAccountPackage()
							.getIDI()) {
						participantValid = true;
						break;
					}
				}
			}
		}
		return participantValid;
	}

	/**
	 * Compares the debit with the current value in charging-system units. Main accounts are read
	 * but left valid, and only dedicated accounts are compared. An account that is not found or
	 * has no value also counts as valid. For example, a dedicated account value of 500 with a
	 * converted debit of 600 gives false.
	 */
	private boolean isDebitValueValid(NetworkService pNetworkService, Double pValue, Long pAccountId,
			String pContractMSISDN, Currency pCurrency) {
		boolean result = true;

		if (pNetworkService.isCSMainAccount() || pNetworkService.isCSDedicatedAccount()) {

			GetBalanceAndDateInput readBalancesInput = new GetBalanceAndDateInput();
			readBalancesInput.setSubscriberNumber(pContractMSISDN);
			GetBalanceAndDateOutput currentBalances = _olAdapterFacade.getBalance(readBalancesInput);

			long debitValue;
			if (pCurrency != null) {
				debitValue = Long
						.parseLong(_conversionHelper.getMonetaryAmountAsString(pValue.doubleValue(), pCurrency));
			} else {
				debitValue = prepareValueForModify(pValue.doubleValue(), pCurrency, pNetworkService);
			}

			if (pNetworkService.isCSDedicatedAccount()) {
				List<DedicatedAccount> dedicatedAccountInformation = currentBalances.getDedicatedAccountInformation();
				if (dedicatedAccountInformation != null && !dedicatedAccountInformation.isEmpty()) {
					for (DedicatedAccount dedicatedAccount : dedicatedAccountInformation) {
						if (pAccountId.intValue() == dedicatedAccount.getDedicatedAccountID().intValue()
								&& dedicatedAccount.getDedicatedAccountValue1() != null) {
							long daValue = Long.parseLong(dedicatedAccount.getDedicatedAccountValue1());
							if (debitValue > daValue) {
								result = false;
								break;
							}
						}
					}
				}
			}
		} else if (pNetworkService.isAccumulator()) {
			// Requesting the accumulator accounts
			GetAccumulatorsInput accInput = new GetAccumulatorsInput();
			accInput.setSubscriberNumber(pContractMSISDN);
			accInput.setSubscriberNumberNAI(getNatureOfAddressIndicator());

			GetAccumulatorsOutput accOutput = _olAdapterFacade.getAccumulators(accInput);

			// Accumulators are compared as ints after unit conversion, with no currency
			// conversion.
			int debitValue = prepareValueForModify(pValue.doubleValue(), pCurrency, pNetworkService).intValue();

			if (accOutput != null) {
				List<GetAccumulatorsOutput.AccumulatorInformation> accumulatorInformation = accOutput
						.getAccumulatorInformation();
				if (null != accumulatorInformation && !accumulatorInformation.isEmpty()) {
					for (GetAccumulatorsOutput.AccumulatorInformation accumulator : accumulatorInformation) {
						if ((pAccountId.intValue() == accumulator.getAccumulatorID().intValue())
								&& (accumulator.getAccumulatorValue() != null)) {
							int accValue = accumulator.getAccumulatorValue().intValue();

							if (debitValue > accValue) {
								result = false;
								break;
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Compares the debit with the counter's current value, the monetary value 1 when a currency is
	 * given, or else the plain value. A counter that is not returned counts as 0, so any positive
	 * debit fails: a debit of 10 against a missing counter gives false.
	 */
	private boolean isUCDebitValueValid(NetworkService pNetworkService, Double pValue, Long pAccountId,
			String pContractMSISDN, Currency pCurrency, String pParticipantMSISDN) {
		boolean result = true;

		if (pNetworkService.isCSUsageCounter()) {
			long debitValue;
			if (pCurrency != null) {
				debitValue = Long
						.parseLong(_conversionHelper.getMonetaryAmountAsString(pValue.doubleValue(), pCurrency));
			} else {
				debitValue = prepareValueForModify(pValue.doubleValue(), pCurrency, pNetworkService);
			}

			GetUsageThresholdsAndCountersInput airInput = new GetUsageThresholdsAndCountersInput();
			airInput.setSubscriberNumber(pContractMSISDN);
			if (pParticipantMSISDN != null) {
				airInput.setAssociatedPartyID(
						_conversionHelper.convertInternationalToSDPNumberFormat(pParticipantMSISDN));
			}

			GetUsageThresholdsAndCountersOutput airOutput = _olAdapterFacade.getUsageThresholdsAndCounters(airInput);
			long ucValue = 0;
			usageCounterSearch: if (null != airOutput) {
				List<UsageCounterUsageThresholdInformation> usageCounterThresholdInformation = airOutput
						.getUsageCounterUsageThresholdInformation();
				if (usageCounterThresholdInformation != null && !usageCounterThresholdInformation.isEmpty()) {
					for (UsageCounterUsageThresholdInformation ucUtInfo : usageCounterThresholdInformation) {
						if (pAccountId.intValue() == ucUtInfo.getUsageCounterID().intValue()) {
							if (pCurrency != null) {
								ucValue = Long.parseLong(ucUtInfo.getUsageCounterMonetaryValue1());
							} else {
								ucValue = Long.parseLong(ucUtInfo.getUsageCounterValue());
							}
							break usageCounterSearch;
						}
					}
				}
			}
			if (debitValue > ucValue) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Scans the bundle rate plan's elements that have an offer content product, reading the usage
	 * counter definitions of each product's current version. The first definition whose network
	 * service equals pService gives the counter id, or null when none matches.
	 */
	private Long getUsageCounterIDFromCCPRatePlan(NetworkService pService) {
		CompositeProductI bundleRateplan = _bundleDao.getCCPRatePlan();
		if (bundleRateplan != null) {
			Vector<ProductElementI> bundleProductElements = bundleRateplan.getProductElementsI();
			if (!bundleProductElements.isEmpty()) {
				for (ProductElementI bundleProductElement : bundleProductElements) {
					ProductElement pe = (ProductElement) bundleProductElement;
					ContentProduct cp = (ContentProduct) pe.getOfferContentProduct();
					if (cp != null) {
						Vector<BalanceItemDefinition> ucBundleItemList = _bundleDao
								.getBalanceItemDefinitionsForUsageCounters(cp.getIDI(), cp.getCurrentVersion().getVersion());
						if (!ucBundleItemList.isEmpty()) {
							Iterator<BalanceItemDefinition> balanceItemDefIter = ucBundleItemList.iterator();
							while (balanceItemDefIter.hasNext()) {
								BalanceItemDefinition balanceItemDef = balanceItemDefIter.next();
								if (pService.equals(balanceItemDef.getNetworkService())) {
									return balanceItemDef.getUsageCounterIdentifier();
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Reads timer offers and takes the first whose product id equals pProductID, compared as ints.
	 * True when its dedicated accounts include the element's account id.
	 */
	protected boolean isDAAssignedToProduct(ProductElement pProductElement, String pMsisdn, Long pProductID) {
		GetOffersInput getOffersInput = new GetOffersInput();
		getOffersInput.setSubscriberNumber(pMsisdn);
		getOffersInput.setRequestDedicatedAccountDetailsFlag(true);
		getOffersInput.setRequestInactiveOffersFlag(true);
		getOffersInput.setOfferRequestedTypeFlag(GetOffersInput.OfferRequestedType.TIMER.getValue());
		getOffersInput.setCacheUse(false);

		GetOffersOutput getOffersOutput = _olAdapterFacade.getOffers(getOffersInput);
		OfferInformation offerCsInfo = null;
		List<OfferInformation> offerInfoList = getOffersOutput.getOfferInformation();
		List<DedicatedAccount> productDedicatedAccounts = null;

		if (offerInfoList != null) {
			Iterator<OfferInformation> iter = offerInfoList.iterator();
			while (iter.hasNext()) {
				offerCsInfo = iter.next();
				if (offerCsInfo.getProductID() != null
						&& offerCsInfo.getProductID().intValue() == pProductID.intValue()) {
					productDedicatedAccounts = offerCsInfo.getDedicatedAccountInformation();
					break;
				}
			}
			if (productDedicatedAccounts != null && productDedicatedAccounts.size() > 0) {
				for (DedicatedAccount da : productDedicatedAccounts) {
					if (da.getDedicatedAccountID().intValue() == pProductElement.getAccountId()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The service reference is required and must resolve to a network service that is a
	 * charging-system accumulator, dedicated account, main account or usage counter.
	 */
	protected NetworkService checkBalanceService(ModifyContractBalanceInputDTO pInput) {
		ReferenceDTO serviceRef = pInput.getService();
		if (serviceRef == null || serviceRef.getPrivateKey() == null) {
			throw new ComponentException("CMS.RC2000", new Object[] { "SNCODE" });
		}
		NetworkService networkService = getById(NetworkService.class, "CMS.RC6703",
				new Serializable[] { serviceRef.getPrivateKey() });
		if (!(networkService.isCSAccumulator() || networkService.isCSDedicatedAccount() || networkService.isCSMainAccount()
				|| networkService.isCSUsageCounter())) {

			throw new ComponentException("CMA.Contract.InvalidBalanceService",
					new Object[] { Long.valueOf(networkService.getIDI()), networkService.getShortNameI() });
		}

		return networkService;
	}

	/**
	 * Returns the first element of the contracted composite product built from this service
	 * template.
	 */
	private ProductElement getProductElementForNetworkService(Contract pContract,
			NetworkService pNetworkService) {
		return (ProductElement) pContract.getContractedCompositeProduct().getCompositeProductI()
				.getFirstProductElementFromTemplateI(pNetworkService);
	}

	/**
	 * Validates user amount thresholds for the specified CC package and operation.
	 * 
	 * @param pPurpose
	 *            modification operation code with legal values 'C' and 'D'.
	 * @param pCurrency
	 *            currency to be compared. Can be <code>null</code>.
	 */
	private void validateUserAmountThresholds(Character pPurpose, NetworkService pNetworkService,
			Double pValue, Currency pCurrency) {
		// Only credits and debits with a value are checked, and only when the package unit has a
		// non-zero id. The currency id stays Long.MIN_VALUE when no currency is given. The minimum
		// check runs before the maximum, each through the common domain administrator, with
		// function codes chosen by purpose.
		if ((pPurpose.charValue() == CREDIT_ACTION || pPurpose.charValue() == DEBIT_ACTION) && pValue != null) {
			CostControlPackageI ccpI = pNetworkService.getCostControlPackageI();
			if (ccpI != null) {
				CostControlPackage ccp = (CostControlPackage) ccpI;
				UnitOfMeasureI uom = ccp.getUnitOfMeasure();
				if (uom != null) {
					long lUoMCode = uom.getIDI();
					if (lUoMCode != 0L) {
						long lCurrencyId = Long.MIN_VALUE;
						if (pCurrency != null) {
							lCurrencyId = pCurrency.getIDI();
						}
						String modificationFunctionCode;
						short lMinModificationAmountFunctionCode;
						short lMaxModificationAmountFunctionCode;
						// user system function codes of the minimum and maximum modification amounts
						if (pPurpose.charValue() == CREDIT_ACTION) {
							modificationFunctionCode = "CMBARQWC";
							lMinModificationAmountFunctionCode = ThresholdAmountFunctionsI.MinCreditRequestMonetaryBalances;
							lMaxModificationAmountFunctionCode = ThresholdAmountFunctionsI.MaxCreditRequestMonetaryBalances;
						} else {
							modificationFunctionCode = "CMBARQWD";
							lMinModificationAmountFunctionCode = ThresholdAmountFunctionsI.MinDebitRequestMonetaryBalances;
							lMaxModificationAmountFunctionCode = ThresholdAmountFunctionsI.MaxDebitRequestMonetaryBalances;
						}
						final CommonDomainAdministratorI lCDAdmin = AdministratorFactory.getInstance()
								.getCommonDomainAdministrator();
						// The first argument is false for the minimum check and true for the
						// maximum check, paired with the matching threshold function code.
						if (lCDAdmin.isUserThresholdAmountExceeded(false, pValue, lUoMCode, lCurrencyId,
								modificationFunctionCode, lMinModificationAmountFunctionCode)) {
							if (pPurpose.charValue() == CREDIT_ACTION) {
								throw new ValidationException("CMS.CostControl.MinimumCreditAmountForUserExceeded",
										new Object[] { ServiceContext.getCurrent().getUser().getName() });
							} else {
								throw new ValidationException("CMS.CostControl.MinimumDebitAmountForUserExceeded",
										new Object[] { ServiceContext.getCurrent().getUser().getName() });
							}
						}
						if (lCDAdmin.isUserThresholdAmountExceeded(true, pValue, lUoMCode, lCurrencyId,
								modificationFunctionCode, lMaxModificationAmountFunctionCode)) {
							if (pPurpose.charValue() == CREDIT_ACTION) {
								throw new ValidationException("CMS.CostControl.MaximumCreditAmountForUserExceeded",
										new Object[] { ServiceContext.getCurrent().getUser().getName() });
							} else {
								throw new ValidationException("CMS.CostControl.MaximumDebitAmountForUserExceeded",
										new Object[] { ServiceContext.getCurrent().getUser().getName() });
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds one accumulator update: M sets an absolute value, C adds a positive relative value,
	 * and D adds a negative one. For D and M the accumulator must already exist on the charging
	 * system. Returns null when no value is given.
	 */
	protected UpdateAccumulatorsInput modifyAccumulator(NetworkService pService, Long pAccumulatorId,
			String pMsisdn, Character pPurpose, Double pValue, Currency pCurrency) {
		UpdateAccumulatorsInput airInput = new UpdateAccumulatorsInput();
		airInput.setSubscriberNumber(pMsisdn);

		UpdateAccumulatorsInput.AccumulatorInformation accInfo = new UpdateAccumulatorsInput.AccumulatorInformation();
		accInfo.setAccumulatorID(pAccumulatorId.intValue());
		List<UpdateAccumulatorsInput.AccumulatorInformation> accInfos = new ArrayList<UpdateAccumulatorsInput.AccumulatorInformation>();
		accInfos.add(accInfo);
		airInput.setAccumulatorInformation(accInfos);

		boolean isChanged = false;

		char lPurpose = pPurpose.charValue();
		if ((("CDM").indexOf(lPurpose)) < 0) {
			throw new ComponentException("CMA.Contract.Balance.InvalidPurpose", new Object[] { pPurpose });
		}

		// check account existence for debit/modify operations
		if (lPurpose != CREDIT_ACTION) {
			// Credits may create an accumulator, so only debit and modify first confirm its id
			// appears in the charging system's accumulator list.
			GetAccumulatorsInput accInput = new GetAccumulatorsInput();
			accInput.setSubscriberNumber(pMsisdn);
			accInput.setSubscriberNumberNAI(getNatureOfAddressIndicator());

			GetAccumulatorsOutput lAccumulators = _olAdapterFacade.getAccumulators(accInput);

			boolean accuFoundInAir = false;
			List<GetAccumulatorsOutput.AccumulatorInformation> lAccumulatorInformation = lAccumulators
					.getAccumulatorInformation();
			accumulatorSearch: if (null != lAccumulatorInformation && !lAccumulatorInformation.isEmpty()) {
				Integer accIdINT = pAccumulatorId.intValue();
				for (GetAccumulatorsOutput.AccumulatorInformation ai : lAccumulatorInformation) {
					if (accIdINT.equals(ai.getAccumulatorID())) {
						accuFoundInAir = true;
						break accumulatorSearch;
					}
				}
			}
			if (!accuFoundInAir) {
				throw new ComponentException("CMS.Account.ServiceNotFound");
			}
		}

		if (pValue != null) {
			Long preparedValue = prepareValueForModify(pValue, pCurrency, pService);

			isChanged = true;

			if (lPurpose == MODIFY_ACTION) {
				// Note that for accumulators all the accumulator information
				// is kept within a single struct
				accInfo.setAccumulatorValueAbsolute(preparedValue.intValue());

			} else if (lPurpose == CREDIT_ACTION) {
				accInfo.setAccumulatorValueRelative(preparedValue.intValue());

			} else if (lPurpose == DEBIT_ACTION) {
				// The debit is sent as a negative relative change: a prepared value of 5 gives -5.
				accInfo.setAccumulatorValueRelative(-preparedValue.intValue());
			}
		}

		if (isChanged) {
			return airInput;
		}
		return null;
	}

	/**
	 * Validates the new dates against the dedicated account's current dates and builds one update
	 * entry with value, dates, unit type, transaction data and product id. The current dates are
	 * read only when no product id is given; then the account must exist unless crediting.
	 */
	protected UpdateBalanceAndDateInput modifyDedicatedAccount(NetworkService pService, Long pDedAccId,
			Date pStartDate, Date pExpiryDate, Integer pExpiryPeriod, Character pPurpose, Double pValue,
			Currency pCurrency, String pTransactionType, PrepaidTransactionTypesI pTransactionCode, Long pProductID,
			String pContractMSISDN) {
		Date daStartDate = null;
		Date daExpiryDate = null;

		// determine actual account values
		if (pProductID == null) {
			// With a product id, daStartDate and daExpiryDate stay null, so the checks against the
			// current dates below do not apply.
			GetBalanceAndDateInput readBalancesInput = new GetBalanceAndDateInput();
			readBalancesInput.setSubscriberNumber(pContractMSISDN);
			GetBalanceAndDateOutput currentBalances = _olAdapterFacade.getBalance(readBalancesInput);
			boolean found = false;
			List<DedicatedAccount> dedicatedAccountInformation = currentBalances.getDedicatedAccountInformation();
			dedicatedAccountSearch: if (dedicatedAccountInformation != null && !dedicatedAccountInformation.isEmpty()) {
				for (DedicatedAccount dedicatedAccount : dedicatedAccountInformation) {
					if (pDedAccId.intValue() == dedicatedAccount.getDedicatedAccountID().intValue()) {
						found = true;
						daStartDate = dedicatedAccount.getStartDate();
						daExpiryDate = dedicatedAccount.getExpiryDate();
						break dedicatedAccountSearch;
					}
				}
			}
			if (!found && pPurpose != CREDIT_ACTION) {
				throw new ComponentException("CMS.Account.ServiceNotFound");
			}
		}

		final Date currentDate = new Date();
		// determine absolute expiry date on account
		if (!NullConversion.isNull(pExpiryDate) && !NullConversion.isNull(pExpiryPeriod)) {
			// An absolute expiry date and a relative expiry period together are rejected as
			// ambiguous.
			throw new ComponentException("CMS.AmbiguousExpiryDate");
		}
		// validate a newly provided start date against the current date and the actual account dates
		if (pStartDate != null) {

			// A start date can change only while the current one is in the future. The new one
			// must not be in the past, and, with no new expiry date, it must not fall after the
			// current expiry.
			if (!(NullConversion.isNull(daStartDate)) && currentDate.after(daStartDate)) {
				throw new ComponentException("CMS.Contract.BalanceAdjustmentActualStartDateInThePast",
						new Object[] { daStartDate });
			}

			if (!(NullConversion.isNull(pStartDate)) && (pStartDate).before(currentDate)) {
				throw new ComponentException("CMS.Contract.BalanceAdjustmentStartDateInThePast",
						new Object[] { pStartDate });
			}

			// startDate will be overwritten with new startdate
			if (!NullConversion.isNull(daExpiryDate) && (null == pExpiryDate) && !NullConversion.isNull(pStartDate)
					&& pStartDate.after(daExpiryDate)) {
				// Without a new expiry date, the current expiry date still bounds a new start
				// date.
				throw new ComponentException("CMS.DedicatedAccount.InputStartDateAfterActualExpiry",
						new Object[] { pStartDate, daExpiryDate });
			}
		}

		// An expiry date can change only while the current one has not passed.
		if (pExpiryDate != null && !(NullConversion.isNull(daExpiryDate))) {
			if (currentDate.after(daExpiryDate)) {
				throw new ComponentException("CMS.Contract.BalanceAdjustmentActualExpirationDateInThePast",
						new Object[] { daExpiryDate });
			}
		}

		// Without a new start date, a new expiry date must not come before the current start date.
		if (!NullConversion.isNull(pExpiryDate)) {
			if (!NullConversion.isNull(daStartDate) && (null == pStartDate) && pExpiryDate.before(daStartDate)) {
				throw new ComponentException("CMS.DedicatedAccount.InputExpiryDateBeforeActualStart",
						new Object[] { pExpiryDate, daStartDate });
			}

			// expirydate must be in the future, but any time on "today" is allowed (same date)
			Date trimmedCurrentDate = CAASDateConverter.trimDate(currentDate);
			Date trimmedExpiryDate = CAASDateConverter.trimDate(pExpiryDate);
			// Any time earlier today passes: with now at 15:00, 08:00 today is accepted while
			// yesterday is rejected.
			if (!trimmedCurrentDate.equals(trimmedExpiryDate) && (pExpiryDate.before(currentDate))) {
				throw new ComponentException("CMS.Contract.BalanceAdjustmentExpiryDateInThePast",
						new Object[] { pExpiryDate });
			}

			// If startDate is provided and equals null, then endDate shall also be after current time
			// The same, if endDate is provided and startDate is not, then endDate shall be checked if
			// it is after current date
			if ((pExpiryDate.before(currentDate))
					&& ((pStartDate != null && NullConversion.isNull(pStartDate))
							|| (pStartDate == null && NullConversion.isNull(daStartDate)))) {
				// The error reports the current time as the bound the expiry date was checked
				// against.
				throw new ComponentException("CMS.DedicatedAccount.InputExpiryDateBeforeActualStart",
						new Object[] { pExpiryDate, currentDate });
			}
		}

		// When both new dates are given, the start must not come after the expiry.
		if (!NullConversion.isNull(pStartDate) && !NullConversion.isNull(pExpiryDate)
				&& pStartDate.after(pExpiryDate)) {
			throw new ComponentException("CMS.Contract.BalanceAdjustmentExpiryDateBeforeStartDate",
					new Object[] { pStartDate, pExpiryDate });
		}

		UpdateBalanceAndDateInput airInput = new UpdateBalanceAndDateInput();

		boolean isChanged = false;

		List<DedicatedAccountUpdateInformation> dedAccUpdateInfos = new ArrayList<DedicatedAccountUpdateInformation>();
		DedicatedAccountUpdateInformation dedAccUpdateInfo = new DedicatedAccountUpdateInformation();
		dedAccUpdateInfos.add(dedAccUpdateInfo);
		airInput.setDedicatedAccountUpdateInformation(dedAccUpdateInfos);

		dedAccUpdateInfo.setDedicatedAccountID(pDedAccId.intValue());

		// A start date that NullConversion treats as null but is set as an object means clear. It
		// is sent as the beginning of time when the account has a start date, and expiry is
		// handled the same way with the infinite date.
		if (!NullConversion.isNull(pStartDate)) {
			dedAccUpdateInfo.setStartDate(pStartDate);
			isChanged = true;
		} else if (pStartDate != null && !(NullConversion.isNull(daStartDate))) {
			dedAccUpdateInfo.setStartDate(XmlRpcBeanConverter.DATE_BEGINING_OF_TIME);
			isChanged = true;
		}

		if (!NullConversion.isNull(pExpiryDate)) {
			dedAccUpdateInfo.setExpiryDate(pExpiryDate);
			isChanged = true;
		} else if (pExpiryDate != null && !(NullConversion.isNull(daExpiryDate))) {
			dedAccUpdateInfo.setExpiryDate(XmlRpcBeanConverter.INFINITE_DATE);
			isChanged = true;
		}

		// A relative expiry period is sent as a relative adjustment of the account date.
		if (!NullConversion.isNull(pExpiryPeriod) && pService.isCSDedicatedAccount()) {
			dedAccUpdateInfo.setAdjustmentDateRelative(pExpiryPeriod);
			isChanged = true;
		}

		// The unit type sent is the external key of the package unit's logical quantity, and a
		// missing key stops the update.
		CostControlPackage ccp = (CostControlPackage) pService.getCostControlPackageI();
		UnitOfMeasureI uom = ccp.getUnitOfMeasure();
		LogicalQuantity logicalQuantity = ((UnitOfMeasure) uom).getLogicalQuantity();
		Integer logicalQuantityExtId = logicalQuantity.getExternalKey();
		if (logicalQuantityExtId == null) {
			throw new ComponentException("CMS.DedicatedAccount.LogicalQuantityExtKeyNotDefined",
					new Object[] { logicalQuantity.getDescription() });
		}
		dedAccUpdateInfo.setDedicatedAccountUnitType(logicalQuantityExtId);

		// ABSOLUTE values
		if (pValue != null) {

			// The value is converted to charging-system units by prepareValueForModify before it
			// is sent.
			Long preparedValue = prepareValueForModify(pValue, pCurrency, pService);

			char lPurpose = (pPurpose).charValue();

			if (lPurpose == MODIFY_ACTION) {
				// One of the new absolute dedicated account value or new adjustments
				// are available (not both of them).
				dedAccUpdateInfo.setDedicatedAccountValueNew(preparedValue.toString());

			} else if (lPurpose == CREDIT_ACTION) {
				// Note that for dedicated accounts all the dedicated account
				// information is kept within a dedicatedAccountUpdateInfo struct
				dedAccUpdateInfo.setAdjustmentAmountRelative(preparedValue.toString());

			} else if (lPurpose == DEBIT_ACTION) {
				// The debit is negated: a prepared value of 250 is sent as -250.
				dedAccUpdateInfo.setAdjustmentAmountRelative(Long.toString(-1 * (preparedValue).longValue()));

			} else {
				throw new ComponentException("CMA.Contract.Balance.InvalidPurpose", new Object[] { pPurpose });
			}

			if (pCurrency != null) {
				airInput.setTransactionCurrency(pCurrency.getLetterCode());
			}
			isChanged = true;
		}

		// modifyContractBalance always passes both a transaction type and a code, so a request is
		// always returned on that path.
		if (pTransactionType != null) {
			airInput.setTransactionType(pTransactionType);
			isChanged = true;
		}
		if (pTransactionCode != null) {
			airInput.setTransactionCode(pTransactionCode.getShortDescription());
			isChanged = true;
		}

		if (pProductID != null) {
			dedAccUpdateInfo.setProductID(Long.valueOf(pProductID).intValue());
			isChanged = true;
		}

		if (isChanged) {
			return airInput;
		}
		return null;
	}

	/**
	 * Builds a main account adjustment: C sends a positive relative amount and D a negative one,
	 * both formatted by the currency helper with pCurrency's letter code. M with a value is
	 * rejected, and with no value only the transaction type and code are set.
	 */
	protected UpdateBalanceAndDateInput modifyMainAccount(Character pPurpose, Double pValue, Currency pCurrency,
			String pTransactionType, PrepaidTransactionTypesI pTransactionCode) {
		UpdateBalanceAndDateInput airInput = new UpdateBalanceAndDateInput();
		boolean isChanged = false;

		if (pTransactionType != null) {
			airInput.setTransactionType(pTransactionType);
			isChanged = true;
		}

		if (pTransactionCode != null) {
			airInput.setTransactionCode(pTransactionCode.getShortDescription());
			isChanged = true;
		}

		if (pValue != null) {
			char lPurpose = pPurpose.charValue();
			if (lPurpose == CREDIT_ACTION) {
				airInput.setAdjustmentAmountRelative(_conversionHelper.getMonetaryAmountAsString(pValue, pCurrency));
			} else if (lPurpose == DEBIT_ACTION) {
				airInput.setAdjustmentAmountRelative(
						_conversionHelper.getNegativeMonetaryAmountAsString(pValue, pCurrency));
			} else {
				throw new ComponentException("CMA.Contract.Balance.InvalidPurpose", new Object[] { pPurpose });
			}
			airInput.setTransactionCurrency(pCurrency.getLetterCode());
			isChanged = true;
		}

		if (isChanged) {
			return airInput;
		}
		return null;
	}

	@Override
	public void refillPrepaidBalance(RefillPrepaidBalanceInputDTO pInput) {
		// A child contract is refilled through its main contract, and that main contract must not
		// be deactivated.
		Contract contract = _contractManager.getContract(pInput.getContract().getPrivateKey());
		if (contract.isChildContract()) {
			contract = (Contract) contract.getCompositeContractSection().getGeneralContractSection().getMainContract();
		}
		// state 4: deactivated contract
		if (contract.getState() == ContractStatusI.Deactive) {
			throw new ComponentException(
					"CMS.Contract.ConsistencyCheckFailed.ModificationOfDeactiveContractNotAllowed");
		}

		String msisdn = _contractManager.getMSISDN(contract);
		if (msisdn == null) {
			throw new ComponentException("CMA.Contract.NoMSISDN",
					new Object[] { Long.valueOf(contract.getIDI()), contract.getPublicKey() });
		}

		if (pInput.getTransactionCode() == null || pInput.getTransactionCode().getPrivateKey() == null) {
			throw new ComponentException("CMS.RC2000", new Object[] { "TX_CODE_ID" });
		}

		Long trCodeId = pInput.getTransactionCode().getPrivateKey();
		PrepaidTransactionTypes trCode = getById(PrepaidTransactionTypes.class,
				"CMA.TransactionCodeNotFound", new Serializable[] { trCodeId });

		Integer refillOptionCode = null;
		if (pInput.getRefillOption() != null && pInput.getRefillOption().getPrivateKey() != null) {
			Long refillOptionId = pInput.getRefillOption().getPrivateKey();
			RefillOption refillOption = getById(RefillOption.class, "CMA.RefillOptionNotFound",
					new Serializable[] { refillOptionId });
			// The refill option is sent by its public key parsed as an integer, so a non-numeric
			// key throws NumberFormatException.
			refillOptionCode = Integer.valueOf(refillOption.getPublicKey());
		}

		String activationCode = pInput.getVoucherId();
		// A non-empty voucher id makes the refill voucher based; an empty string counts as no
		// voucher.
		boolean isVoucherBased = (activationCode != null && activationCode.length() > 0);

		Double amount = pInput.getValue();
		RefillProfile refillProfile = null;
		if (!isVoucherBased) {
			// Refills without a voucher need a refill profile, a value and a currency, all checked
			// before the request is built.
			if (pInput.getRefillProfile() == null || pInput.getRefillProfile().getPrivateKey() == null) {
				throw new ComponentException("CMS.RC2000", new Object[] { "REFILL_PROFILE" });
			}
			Long refillProfileId = pInput.getRefillProfile().getPrivateKey();
			refillProfile = getById(RefillProfile.class, "CMA.RefillProfileNotFound",
					new Serializable[] { refillProfileId });

			if (amount == null) {
				throw new ComponentException("CMS.RC2000", new Object[] { "VALUE" });
			}

			ReferenceDTO currencyDTO = pInput.getCurrency();
			if (currencyDTO == null || currencyDTO.getPrivateKey() == null) {
				throw new ComponentException("CMS.RC2000", new Object[] { "CURRENCY_ID" });
			}
		}

		RefillInput refillInput = new RefillInput();
		refillInput.setSubscriberNumber(msisdn);
		refillInput.setSubscriberNumberNAI(getNatureOfAddressIndicator());
		refillInput.setTransactionType(ChargingSystemSettings.CS_TRANSACTION_TYPE_BALANCE_ADJUSTMENT);
		refillInput.setTransactionCode(trCode.getShortDescription());
		refillInput.setSelectedOption(refillOptionCode);
		refillInput.setOriginOperatorID(CustadminGlobal.APPLICATION);

		if (refillProfile == null) {
			// There is no refill profile, which is an inidication that a Voucher is being used
			refillInput.setVoucherActivationCode(activationCode);
		} else {
			// The currency is loaded by private key, and an unknown id fails with its own error
			// code.
			Long currencyId = pInput.getCurrency().getPrivateKey();
			Currency currency = getById(Currency.class, "CMS.RC6762",
					new Serializable[] { currencyId });

			// Convert the amount into the Operator's base currency
			Currency homeCurrency = (Currency) CurrencyAdministrator.getInstance().getCurrentHomeCurrencyI();
			// The amount is converted to the home currency before being shifted by its decimals,
			// as the charging system counts amounts in the currency's smallest unit.
			if (!homeCurrency.equals(currency)) {
				CurrencyConverter currencyConverter = CurrencyConverter.getInstance();
				amount = Double.valueOf(currencyConverter.convert(amount.doubleValue(), currency, homeCurrency));
				currency = homeCurrency;
			}
			// After the conversion the amount is formatted in the home currency, so the
			// transaction currency sent is always the home currency.
			String amountString = _conversionHelper.getMonetaryAmountAsString(amount, currency);

			refillInput.setRefillProfileID(refillProfile.getPublicKey());
			refillInput.setTransactionAmount(amountString);
			refillInput.setTransactionCurrency(currency.getLetterCode());
		}

		// The account activation message flag is set for every refill, voucher based or not.
		MessageCapability messageCapability = new MessageCapability();
		messageCapability.setAccountActivationFlag(true);
		refillInput.setMessageCapabilityFlag(messageCapability);
		_olAdapterFacade.doRefill(refillInput);
	}

	/**
	 * Every subscriber number sent by this service is flagged as an international number.
	 */
	protected CommonAIRInput.NatureOfAddressIndicator getNatureOfAddressIndicator() {
		return CommonAIRInput.NatureOfAddressIndicator.International_Number;
	}

	/**
	 * Builds one usage counter update. A currency selects the monetary fields, otherwise the plain
	 * value fields are used. M sets an absolute value, C a positive relative one and D a negative
	 * one: D of 40 without a currency gives a relative value of -40. The counter, subscriber and
	 * product id are set whether or not a value is given.
	 */
	protected UpdateUsageThresholdsAndCountersInput modifyUsageCounter(NetworkService pService,
			Long pUsageCounterId, Character pPurpose, Double pValue, Currency pCurrency, Long pProductID,
			String pContractMSISDN, String pParticipantMSISDN) {
		char lPurpose = pPurpose.charValue();
		UpdateUsageThresholdsAndCountersInput airInput = new UpdateUsageThresholdsAndCountersInput();
		UsageCounterUpdateInformation ucInfo = new UsageCounterUpdateInformation();
		ucInfo.setUsageCounterID(pUsageCounterId.intValue());
		List<UsageCounterUpdateInformation> ucInfos = new ArrayList<UsageCounterUpdateInformation>();
		ucInfos.add(ucInfo);
		airInput.setUsageCounterUpdateInformation(ucInfos);
		airInput.setSubscriberNumber(pContractMSISDN);

		// Throws an exception for invalid purpose
		if ((("CDM").indexOf(lPurpose)) < 0) {
			// The purpose is checked again here, after the request object is built but before any
			// value is set.
			throw new ComponentException("CMA.Contract.Balance.InvalidPurpose", new Object[] { pPurpose });
		}

		if (pValue != null) {
			Long preparedValue = prepareValueForModify(pValue, pCurrency, pService);
			if (lPurpose == MODIFY_ACTION) {
				if (pCurrency != null) {
					ucInfo.setUsageCounterMonetaryValueNew(preparedValue.toString());
				} else {
					ucInfo.setUsageCounterValueNew(preparedValue.toString());
				}
			} else if (lPurpose == CREDIT_ACTION) {
				if (pCurrency != null) {
					ucInfo.setAdjustmentUsageCounterMonetaryValueRelative(preparedValue.toString());
				} else {
					ucInfo.setAdjustmentUsageCounterValueRelative(preparedValue.toString());
				}
			} else if (lPurpose == DEBIT_ACTION) {
				if (pCurrency != null) {
					ucInfo.setAdjustmentUsageCounterMonetaryValueRelative(
							String.valueOf(-1 * (preparedValue).longValue()));
				} else {
					ucInfo.setAdjustmentUsageCounterValueRelative(String.valueOf(-1 * (preparedValue).longValue()));
				}
			}
			if (pCurrency != null) {
				airInput.setTransactionCurrency(pCurrency.getLetterCode());
			}
		}

		if (pProductID != null) {
			ucInfo.setProductID(Long.valueOf(pProductID).intValue());
		}

		// the associated party is the participant of an individual shared usage counter, if any
		ucInfo.setAssociatedPartyID(_conversionHelper.convertInternationalToSDPNumberFormat(pParticipantMSISDN));
		return airInput;
	}

	/**
	 * Stamps the product id on entries that have none, changing the charging-system objects in
	 * place. With Long.MIN_VALUE, a null list or an empty list, nothing changes.
	 */
	private void setProductIdForOfferDedicatedAccounts(List<DedicatedAccount> pDedicatedAccountInformation,
			long pProductId) {
		if (pProductId != Long.MIN_VALUE && pDedicatedAccountInformation != null
				&& pDedicatedAccountInformation.size() > 0) {
			for (DedicatedAccount airValue : pDedicatedAccountInformation) {
				if (airValue.getProductID() == null) {
					airValue.setProductID(Long.valueOf(pProductId).intValue());
				}
			}
		}
	}

	/**
	 * Converts the value into base units. If currency is not defined, no monetary conversion is made.
	 */
	private Long prepareValueForModify(Double pValue, Currency pCurrency, NetworkService pService) {
		// A null value returns null, so callers must not unbox the result for a missing value.
		if (pValue == null) {
			return null;
		}

		Double lValue = pValue;
		CostControlPackage ccp = (CostControlPackage) pService.getCostControlPackageI();
		if (ccp != null) {
			UnitOfMeasureI uom = ccp.getUnitOfMeasure();
			UnitOfMeasureI displayUoM = ccp.getValueDisplayUoMI();
			// When the display unit differs from the package unit, the value is converted from the
			// display unit first.
			if (displayUoM != null && !displayUoM.equals(uom)) {
				lValue = displayUoM.getConvertedValueI(pValue);
			}
		}

		Long resultValue = null;
		// With a currency, the currency helper gives the amount as a long. Without one, longValue
		// truncates toward zero, so 12.9 becomes 12.
		if (pCurrency != null) {
			resultValue = Long.valueOf(_conversionHelper.getMonetaryAmountAsLong(lValue.doubleValue(), pCurrency).longValue());
		} else {
			resultValue = Long.valueOf(lValue.longValue());
		}

		return resultValue;
	}

	/**
	 * TIMER requests timer offers and SHARED_ACCOUNT_OFFER requests shared account offers. Any
	 * other type, including null, requests a pattern combining both.
	 */
	private String getOfferRequestedType(OfferInformation.OfferType pOfferType) {
		if (OfferInformation.OfferType.TIMER.equals(pOfferType)) {
			return GetOffersInput.OfferRequestedType.TIMER.getValue();
		} else if (OfferInformation.OfferType.SHARED_ACCOUNT_OFFER.equals(pOfferType)) {
			return GetOffersInput.OfferRequestedType.SHARED_ACCOUNT.getValue();
		}

		return GetOffersInput.OfferRequestedType.buildFilterPattern(GetOffersInput.OfferRequestedType.TIMER,
				new GetOffersInput.OfferRequestedType[] { GetOffersInput.OfferRequestedType.SHARED_ACCOUNT });
	}
}
