/*
 * Reads the cost-control balances of one contract and returns each as an output structure in the
 * BALANCES list. For a charging-system contract, balances are first fetched from the external
 * balance service. They are filtered by mode, service code and offer relation, and recorded by
 * profile id and service code. Stored cost-control balance values are then read by query, and
 * those of deleted services or of pairs already reported are skipped. Each remaining value gets
 * display-unit conversion and credit and overdraft figures from its cost control package; execute
 * is the entry point.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBundle;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.CostControl.bscs_core.CostControlBalanceProcessInfo;
import com.welroro.CostControl.bscs_core.CostControlBalanceValue;
import com.welroro.CostControl.bscs_core.services.dto.BalanceDTO;
import com.welroro.Product.bscs_core.AccountType;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.CostControlThresholdAttribute;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.CostControlPackageVersionI;
import com.welroro.Product.bscs_core.external.CostControlThresholdAttributeI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.springframework.stereotype.Service;

/**
 * Spring service bean, also reachable through getInstance. Either way the constructor runs
 * initialize, so each instance registers itself for the supported command versions.
 */
@Service
public class BalancesRead extends CMSManagementService implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/BalancesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	protected static volatile BalancesRead _instance;

	// Command Name
	public static final String COMMAND_NAME = "BALANCES.READ";

	/**
	 * Attribute names used to read the input structure and to fill each entry of the BALANCES
	 * output list.
	 */
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";
	protected static final String CDF_SNCODE = "SNCODE";
	protected static final String CDF_BALANCES = "BALANCES";
	protected static final String CDF_UMCODE = "UMCODE";
	protected static final String CDF_CURRENCY_ID = "CURRENCY_ID";
	protected static final String CDF_ACTUAL_VALUE = "ACTUAL_VALUE";
	protected static final String CDF_REAL_CREDIT = "REAL_CREDIT";
	protected static final String CDF_CREDIT_VALUE = "CREDIT_VALUE";
	protected static final String CDF_UC_REMAINING_VALUE = "UC_REMAINING_VALUE";
	protected static final String CDF_OVERDRAFT_VALUE = "OVERDRAFT_VALUE";
	protected static final String CDF_STATE = "STATE";
	protected static final String CDF_COLOR = "COLOR";
	protected static final String CDF_CREDITABLE = "CREDITABLE";
	protected static final String CDF_NEXT_RESET_DATE = "NEXT_RESET_DATE";
	protected static final String CDF_VALID_FROM = "VALID_FROM";
	protected static final String CDF_VALID_TO = "VALID_TO";
	protected static final String CDF_VOUCHER_TYPE_ID = "VOUCHER_TYPE_ID";
	protected static final String CDF_PRICING_ALT_ID = "PRICING_ALT_ID";
	protected static final String CDF_BALANCE_SNAPSHOT_DATE = "BALANCE_SNAPSHOT_DATE";
	protected static final String CDF_BP_ID = "BP_ID";
	protected static final String CDF_SEQ_NO = "SEQ_NO";
	protected static final String CDF_MODE = "MODE";
	protected static final String CDF_SHARED_ACCOUNT_PACKAGE_ID = "SHARED_ACCOUNT_PACKAGE_ID";
	protected static final String CDF_VERSION = "VERSION";
	protected static final String CDF_ACCOUNT_ID = "ACCOUNT_ID";
	protected static final String CDF_LOGICAL_QUANTITY_ID_PUB = "LOGICAL_QUANTITY_ID_PUB";
	protected static final String CDF_LOGICAL_QUANTITY_ID = "LOGICAL_QUANTITY_ID";
	protected static final String CDF_EXP_DATE = "EXP_DATE";
	protected static final String CDF_START_DATE = "START_DATE";
	protected static final String CDF_UMCODE_PUB = "UMCODE_PUB";
	protected static final String CDF_CURRENCY_ID_PUB = "CURRENCY_ID_PUB";
	protected static final String CDF_SNCODE_PUB = "SNCODE_PUB";
	protected static final String CDF_ACCOUNT_TYPE = "ACCOUNT_TYPE";
	protected static final String CDF_VALID_HISTORY = "VALID_HISTORY";
	protected static final String CDF_IS_FROM_CS = "IS_FROM_CS";

	/**
	 * Version name registered in initialize. Like CMD_2_0, CMD_3_0 and CMD_4_0, it gets
	 * UC_REMAINING_VALUE and ACTUAL_VALUE copied straight from the external balance instead of
	 * being remapped by account type.
	 */
	protected static final String CMD_4_0_WAT_2 = "CMD_4_0_WAT_2";

	/**
	 * Constants for the MODE input parameter
	 */
	public static final char MODE_DA_ALL = 'A';
	/**
	 * Mode 'O' needs SNCODE, VERSION and SEQ_NO; the content product of that SNCODE supplies the
	 * bundle offer id used to filter dedicated accounts.
	 */
	public static final char MODE_DA_OFFER = 'O';
	/**
	 * Default mode when MODE is absent; dedicated accounts tied to an offer are dropped.
	 */
	public static final char MODE_DA_NO_OFFER = 'N';

	/**
	 * The three shared-account modes require SHARED_ACCOUNT_PACKAGE_ID, switch the offer type to
	 * SHARED_ACCOUNT_OFFER and drop main-account balances.
	 */
	public static final char MODE_SA_OWNER = 'S';
	public static final char MODE_SA_PARTICIPANT = 'P';
	public static final char MODE_SA_PARTICIPANT_IUC = 'I';

	/**
	 * State reported for an external balance that has no start date, so no activity window can be
	 * checked.
	 */
	protected static final char STATE_NO_STATE = 'N';

	/**
	 * The only values accepted for ACCOUNT_TYPE; execute rejects any other letter and rejects
	 * ACCOUNT_TYPE given without SNCODE.
	 */
	public static final Character ACCOUNT_TYPE_ACCUMULATOR = 'A';
	public static final Character ACCOUNT_TYPE_DEDICATED_ACCOUNT = 'D';
	public static final Character ACCOUNT_TYPE_MAIN_ACCOUNT = 'M';
	public static final Character ACCOUNT_TYPE_USAGE_COUNTER = 'U';

	/**
	 * Passed to the external balance service. It is PURCHASED or CONTRACTED only when mode 'O'
	 * finds a content product marked that way, and NOT_DEFINED in every other case.
	 */
	public enum AssignmentMethod {
		PURCHASED("PURCHASED"), CONTRACTED("CONTRACTED"), NOT_DEFINED("NOT_DEFINED");

		public String methodName;

		AssignmentMethod(String pMethodName) {
			this.methodName = pMethodName;
		}
	}

	/**
	 * Used only for charging-system contracts; execute calls it without a null check, so it must
	 * be set before such a contract is read.
	 */
	protected ExternalBalanceService _csExternalBalanceService;

	/**
	 * Registration happens here rather than lazily, so a new instance can serve the command as
	 * soon as it exists.
	 */
	public BalancesRead() {
		initialize();
	}

	public void setCsExternalBalanceService(ExternalBalanceService pExternalBalanceService) {
		this._csExternalBalanceService = pExternalBalanceService;
	}

	/**
	 * Service function execution
	 *
	 * @param pContext       Service Context definition.
	 * @param pCommandName   Command Name definition.
	 * @param pCommandVersion Command Version definition.
	 * @param pInput         Input structure.
	 * @param pOutput        Output structure which contains output parameter.
	 */
	@Override
	public void execute(ServiceContext pContext,
						String pCommandName,
						String pCommandVersion,
						SVLObject pInput,
						SVLObject pOutput) throws ComponentException {
		// The contract found from the input determines both the charging-system branch and the
		// contract id used as the first query parameter.
		Contract lContract = getCustomerContract(pContext, pInput);
		long lContractId = lContract.getIDI();

		// The list is attached before anything is added, so the caller always gets a BALANCES
		// list, empty when no balance qualifies.
		SVLObjectList lBalanceListOut = xfactory.createSVLObjectList();
		pOutput.setValue(CDF_BALANCES, lBalanceListOut);
		// Character.MAX_VALUE stands for "no account type filter" and is passed unchanged to the
		// external balance service.
		Character accountType = Character.MAX_VALUE;
		if (pInput.isAttributeSet(CDF_ACCOUNT_TYPE)) {
			accountType = pInput.getCharValue(CDF_ACCOUNT_TYPE);
			// Rejects any letter outside A, D, M and U before any lookup is done.
			if (!(accountType.equals(ACCOUNT_TYPE_ACCUMULATOR) || accountType.equals(ACCOUNT_TYPE_DEDICATED_ACCOUNT) ||
					accountType.equals(ACCOUNT_TYPE_MAIN_ACCOUNT) || accountType.equals(ACCOUNT_TYPE_USAGE_COUNTER))) {
				throw new ComponentException("CMS.RC2018", new Object[]{"account type must be A/D/M/U"});
			}
			if (!pInput.isAttributeSet(CDF_SNCODE)) {
				throw new ComponentException("CMS.RC2018", new Object[]{"account type must be used together with SNCODE of a bundle service only"});
			}
		}

		// Starts empty so that for a contract outside the charging system no stored balance value
		// is skipped as a duplicate.
		Set<BalanceValueId> allreadyAddedValues = new HashSet<>();
		// Charging-system balances are added to the output first and win over stored values that
		// have the same profile id and service code.
		if (lContract.isChargingSystemContract()) {
			allreadyAddedValues = fillSvlObjectForChargingSystemContract(pCommandVersion, pInput, lContract, lBalanceListOut, accountType);
		}
		List<CostControlBalanceValue> lCostControlBalanceValues = Collections.emptyList();
		// Without SNCODE every stored balance value of the contract is read; with SNCODE the query
		// is narrowed to that service code.
		if (!pInput.isAttributeSet(CDF_SNCODE)) {
			ArrayList<Long> lParam = new ArrayList<>(1);
			lParam.add(Long.valueOf(lContractId));
			lCostControlBalanceValues = (List<CostControlBalanceValue>) AbstractFactory.readObjectsByQueryI(CostControlBalanceValue.class,
					"readBalanceValuesForContract",
					lParam);
		} else {
			ArrayList<Long> lParam = new ArrayList<>(2);
			lParam.add(Long.valueOf(lContractId));
			lParam.add(Long.valueOf(pInput.getLongValue(CDF_SNCODE)));
			lCostControlBalanceValues = (List<CostControlBalanceValue>) AbstractFactory.readObjectsByQueryI(CostControlBalanceValue.class,
					"readBalanceValuesForServiceNoProfile",
					lParam);
		}

		// Stored values whose service has been deleted from the composite product are not
		// reported.
		ContractedCompositeProduct lContrCompositeProduct = (ContractedCompositeProduct) lContract.getContractedCompositeProductI();
		Vector<ContractedProductElement> deletedContractedProductElements = lContrCompositeProduct.getDeletedContractedProductElements();

		// A value is skipped when any deleted element has its service code, whatever its profile
		// id.
		for (CostControlBalanceValue lBalanceValue : lCostControlBalanceValues) {
			boolean isDeletedService = false;
			for (ContractedProductElement contractedProductElement : deletedContractedProductElements) {
				if (contractedProductElement.getProductElementID() == lBalanceValue.getServiceCode()) {
					isDeletedService = true;
					break;
				}
			}
			if (isDeletedService)
				continue;

			long lProfileId = lBalanceValue.getProfileId();
			long lServiceCode = lBalanceValue.getServiceCode();

			// Equality here relies on BalanceValueId comparing profile id and service code, not
			// object identity.
			if (allreadyAddedValues.contains(new BalanceValueId(lProfileId, lServiceCode))) {
				continue;
			}

			SVLObject lBalanceListOutEntry = getBalanceListOutEntry(lContract, lBalanceValue);
			// For a contract outside the charging system, the validity dates come from the live
			// contracted service. VALID_FROM becomes the last activation time. If the current
			// status is Deactive, VALID_TO becomes the time that status took effect. Example:
			// activated at T1 and deactivated at T2 gives VALID_FROM T1 and VALID_TO T2, replacing
			// the stored dates. A service that is still active keeps any stored VALID_TO.
			if (!lContract.isChargingSystemContract()) {
				ContractedProductElement currentService = lContract.getContractedCompositeProduct().
						getContractedProductElement(lServiceCode, lProfileId);
				if (null != currentService) {
					long lastActivationDate = currentService.getLastActivationDateTimeI();
					if (!NullConversion.isNull(lastActivationDate)) {
						SVLDateTime svlValidFrom = xfactory.createSVLDateTime(lastActivationDate);
						lBalanceListOutEntry.setValue(CDF_VALID_FROM, svlValidFrom);
					}
					CPEStatusHistoryI currentStatusEntry = currentService.getCurrentStatusEntry();
					if (ContractedProductElementI.Deactive == currentStatusEntry.getStateI()) {
						long deactivationDate = currentStatusEntry.getValidFromDateTimeI();
						if (!NullConversion.isNull(deactivationDate)) {
							SVLDateTime svlValidTo = xfactory.createSVLDateTime(deactivationDate);
							lBalanceListOutEntry.setValue(CDF_VALID_TO, svlValidTo);
						}

					}
				}
			}
			lBalanceListOut.add(lBalanceListOutEntry);
		}
	}

	/**
	 * Copies the key, status and date fields of a stored balance value into a new entry. Validity
	 * dates are copied only when set, and the pricing alternative only when present. Value,
	 * currency and threshold attributes are left to setValueRelatedAttributes.
	 */
	private SVLObject getBalanceListOutEntry(Contract lContract, CostControlBalanceValue lBalanceValue) {
		long lProfileId;
		long lServiceCode;
		SVLObject lBalanceListOutEntry;
		lProfileId = lBalanceValue.getProfileId();
		lServiceCode = lBalanceValue.getServiceCode();
		lBalanceListOutEntry = xfactory.createSVLObject();
		lBalanceListOutEntry.setValue("CO_ID", lBalanceValue.getContractId());
		lBalanceListOutEntry.setValue(CDF_PROFILE_ID, lProfileId);
		lBalanceListOutEntry.setValue(CDF_SNCODE, lServiceCode);
		lBalanceListOutEntry.setValue(CDF_STATE, lBalanceValue.getState());
		lBalanceListOutEntry.setValue(CDF_COLOR, lBalanceValue.getColor());
		// Reset and snapshot dates go through setCAASTimeValue rather than direct SVLDateTime
		// creation like the validity dates below.
		setCAASTimeValue(CDF_NEXT_RESET_DATE, lBalanceListOutEntry, lBalanceValue.getNextResetDate());
		setCAASTimeValue(CDF_BALANCE_SNAPSHOT_DATE, lBalanceListOutEntry, lBalanceValue.getBalanceSnapshotDate());
		if (!NullConversion.isNull(lBalanceValue.getValidFrom())) {
			lBalanceListOutEntry.setValue(CDF_VALID_FROM, xfactory.createSVLDateTime(lBalanceValue.getValidFrom()));
		}
		if (!NullConversion.isNull(lBalanceValue.getValidTo())) {
			lBalanceListOutEntry.setValue(CDF_VALID_TO, xfactory.createSVLDateTime(lBalanceValue.getValidTo()));
		}
		if (lBalanceValue.getPricingAlternative() != null) {
			lBalanceListOutEntry.setValue(CDF_PRICING_ALT_ID, lBalanceValue.getPricingAlternative().getId());
		}
		lBalanceListOutEntry.setValue(CDF_BP_ID, lBalanceValue.getBundledProductId());
		lBalanceListOutEntry.setValue(CDF_SEQ_NO, lBalanceValue.getSeqNo());
		setValueRelatedAttributes(lBalanceListOutEntry, lBalanceValue, lContract);
		return lBalanceListOutEntry;
	}

	/**
	 * Set Value related attributes of balance object.
	 *
	 * @param pBalanceListOutEntry Output structure where added attributes are set.
	 * @param pBalanceValue        Balance value object
	 * @param pContract            Contract of given balance object
	 */
	protected void setValueRelatedAttributes(SVLObject pBalanceListOutEntry,
											 CostControlBalanceValue pBalanceValue,
											 Contract pContract) {
		// Finds the cost control package and display unit of measure either through the contracted
		// bundle or through the network service. It converts the actual value, adds the first
		// rollover found, and derives CREDIT_VALUE and OVERDRAFT_VALUE from package thresholds
		// when a released package version exists. REAL_CREDIT is written in every case.
		Long serviceCode = pBalanceValue.getServiceCode();
		Long profileId = pBalanceValue.getProfileId();
		Long contractId = pBalanceValue.getContractId();

		// A template of type 'S' marks a bundle service; its balances are resolved through
		// ContractedBundle instead of the contracted product element.
		ProductElementTemplate productElementTemplate = getAbstractDomainObjectIByID(ProductElementTemplate.class, serviceCode, "CMS.RC6703");
		boolean isBundleBalanceValue = productElementTemplate != null && (productElementTemplate.getProductElementTemplateTypeI() == 'S');

		CostControlPackageI costControlPackage = null;
		BalanceItemDefinition balanceItemDefinition = null;
		ContractedProductElement contractedProductElement = null;
		UnitOfMeasureI lDisplayUoM = null;
		NetworkServiceI networkService = null;
		if (isBundleBalanceValue) {
			// Key order is profile id, contract id, service code, sequence number; a missing
			// bundle raises the given error code.
			Serializable[] primaryKeys = new Serializable[]{profileId, contractId, serviceCode, pBalanceValue.getSeqNo()};
			ContractedBundle lContractedBundle = getAbstractDomainObjectI(ContractedBundle.class, primaryKeys, "CMS.Contract.ContractedBundleNotFound");
			// The bundled product id of the value picks which balance item definition, and so
			// which package, applies.
			balanceItemDefinition = lContractedBundle.getBalanceItemDefinition(pBalanceValue.getBundledProductId());
			costControlPackage = balanceItemDefinition.getCostControlPackage();
			lDisplayUoM = costControlPackage.getValueDisplayUoMI();

		} else {
			// For non-bundle values, the contracted element is tried first; failing that, the
			// template is used only if it is itself a network service.
			ContractedCompositeProduct lContractedCompositeProduct = (ContractedCompositeProduct) pContract.getContractedCompositeProductI();
			contractedProductElement = lContractedCompositeProduct.getContractedProductElement(serviceCode.longValue(), profileId.longValue());
			if (contractedProductElement != null) {
				networkService = contractedProductElement.getNetworkService();
			} else {
				productElementTemplate = getAbstractDomainObjectIByID(ProductElementTemplate.class, serviceCode, "CMS.RC6703");
				if (productElementTemplate instanceof NetworkServiceI) {
					networkService = (NetworkServiceI) productElementTemplate;
				}
			}
			// This currency may be overwritten below when the balance value carries its own
			// currency.
			if (networkService != null) {
				costControlPackage = networkService.getCostControlPackageI();
				if (costControlPackage != null) {
					CurrencyI currency = costControlPackage.getCurrencyI();
					if (null != currency) {
						pBalanceListOutEntry.setValue(CDF_CURRENCY_ID, currency.getIDI());
					}
					lDisplayUoM = costControlPackage.getValueDisplayUoMI();
				}
			}
		}
		UnitOfMeasureI lUnitOfMeasure = pBalanceValue.getUnitOfMeasure();

		// When the package has a display unit that differs from the stored unit, the value is
		// converted and UMCODE reports the display unit. Otherwise the stored value and unit are
		// used as they are.
		double lValue = pBalanceValue.getActualValue();
		if (lDisplayUoM != null && !lDisplayUoM.equals(lUnitOfMeasure)) {
			lValue = lDisplayUoM.getConvertedValueForDisplayI(lValue);
			lUnitOfMeasure = lDisplayUoM;
		}

		// The stored unit of measure is dereferenced without a check, so every balance value needs
		// one.
		pBalanceListOutEntry.setValue(CDF_UMCODE, lUnitOfMeasure.getIDI());
		pBalanceListOutEntry.setValue(CDF_ACTUAL_VALUE, lValue);

		// The balance value's own currency takes precedence over the package currency set earlier.
		CurrencyI lCurrency = pBalanceValue.getCurrency();
		if (lCurrency != null) {
			pBalanceListOutEntry.setValue(CDF_CURRENCY_ID, lCurrency.getIDI());
		}

		List lListI;

		// Rollover lookup key is contract, profile and service; bundle values add sequence number
		// and bundled product id and use the bundle query.
		ArrayList<Long> lParam = new ArrayList<>(5);
		lParam.add(Long.valueOf(contractId.longValue()));
		lParam.add(Long.valueOf(profileId.longValue()));
		lParam.add(Long.valueOf(serviceCode.longValue()));
		if (!isBundleBalanceValue) {
			lListI = AbstractFactory.readObjectsByQueryI(CostControlBalanceProcessInfo.class, "readRolloverFromDiscountFunction", lParam);
		} else {
			lParam.add(Long.valueOf(pBalanceValue.getSeqNo()));
			lParam.add(Long.valueOf(pBalanceValue.getBundledProductId()));
			lListI = AbstractFactory.readObjectsByQueryI(CostControlBalanceProcessInfo.class, "readBundleRolloverFromDiscountFunction", lParam);
		}
		// Rollover defaults to zero when no process info exists; only the first row returned
		// counts.
		double lRolloverValue = 0.0D;
		if (!lListI.isEmpty()) {
			CostControlBalanceProcessInfo lProcessInfo = (CostControlBalanceProcessInfo) lListI.get(0);
			lRolloverValue = lProcessInfo.getRolloverValue();
		}

		// CREDITABLE and both threshold-based values are written only when a package is found;
		// CREDIT_VALUE and OVERDRAFT_VALUE also need a currently released version.
		if (costControlPackage != null) {
			CostControlPackageVersionI lCCPackageVersion = costControlPackage.getCurrentReleasedI();
			pBalanceListOutEntry.setValue(CDF_CREDITABLE, costControlPackage.isCreditableI());
			if (lCCPackageVersion != null) {
				lListI = lCCPackageVersion.getCostControlThresholdAttributesI();
				Iterator<CostControlThresholdAttributeI> lTempIteratorI = lListI.iterator();
				boolean lCreditFound = false;
				double lDefaultCreditThreshold = 0.0D;
				boolean lIsCreditContractable = false;
				long lCreditParameterId = Long.MIN_VALUE;
				boolean lDefaultCreditOverdraftFound = false;
				boolean lCreditOverdraftFound = false;
				double lDefaultCreditOverdraftThreshold = 0.0D;
				boolean lIsCreditOverdraftContractable = false;
				long lCreditOverdraftParameterId = Long.MIN_VALUE;
				// Scans threshold attributes case-insensitively and stops once both a 'C' and an
				// 'O' attribute are found; the first of each kind wins.
				while (lTempIteratorI.hasNext() && (!lCreditFound || !lCreditOverdraftFound)) {
					CostControlThresholdAttribute lThresholdAttribute = (CostControlThresholdAttribute) lTempIteratorI.next();
					if (!lCreditFound &&
							Character.toUpperCase(lThresholdAttribute.getCreditSpecificationI()) == 'C') {
						lCreditFound = true;
						lDefaultCreditThreshold = lThresholdAttribute.getValueI();
						lIsCreditContractable = lThresholdAttribute.getCostControlThresholdI().isContractableI();
						if (lIsCreditContractable) {
							lCreditParameterId = lThresholdAttribute.getCostControlThresholdI().getParameterI().getIDI();
						}
					}
					if (!lCreditOverdraftFound &&
							Character.toUpperCase(lThresholdAttribute.getCreditSpecificationI()) == 'O') {
						// Kept apart from lCreditOverdraftFound because that flag is reused for
						// the parameter scan below, while this one records whether the package
						// defines an overdraft threshold at all.
						lDefaultCreditOverdraftFound = true;
						lCreditOverdraftFound = true;
						lDefaultCreditOverdraftThreshold = lThresholdAttribute.getValueI();
						lIsCreditOverdraftContractable = lThresholdAttribute.getCostControlThresholdI().isContractableI();
						if (lIsCreditOverdraftContractable) {
							lCreditOverdraftParameterId = lThresholdAttribute.getCostControlThresholdI().getParameterI().getIDI();
						}
					}
				}
				// -Double.MAX_VALUE marks "no contracted parameter value found" so the package
				// default can be applied afterwards.
				double lCreditThreshold = -Double.MAX_VALUE;
				double lCreditOverdraftThreshold = -Double.MAX_VALUE;
				// Contractable thresholds may be overridden per contract. Non-bundle values read
				// the contracted element's current parameter values, bundle values read those of
				// the balance item definition, and any other case reads nothing.
				if (lIsCreditContractable || lIsCreditOverdraftContractable) {
					if (!isBundleBalanceValue && contractedProductElement != null) {
						lListI = contractedProductElement.getCurrentParameterValueNodesI();
					} else if (balanceItemDefinition != null) {
						lListI = balanceItemDefinition.getCurrentParameterValueNodes();
					} else {
						lListI = Collections.emptyList();
					}
					lTempIteratorI = lListI.iterator();
					// Flags start as true for thresholds that are not contractable, so the loop
					// looks only for the parameters that can override.
					lCreditFound = !lIsCreditContractable;
					lCreditOverdraftFound = !lIsCreditOverdraftContractable;
					while (lTempIteratorI.hasNext() && (!lCreditFound || !lCreditOverdraftFound)) {
						ParameterValueNode lParameterValue = (ParameterValueNode) lTempIteratorI.next();
						if (!lCreditFound && lParameterValue
								.getParameterI().getIDI() == lCreditParameterId) {
							lCreditFound = true;
							lCreditThreshold = lParameterValue.getNumericValue();
						}
						if (!lCreditOverdraftFound && lParameterValue
								.getParameterI().getIDI() == lCreditOverdraftParameterId) {
							lCreditOverdraftFound = true;
							lCreditOverdraftThreshold = lParameterValue.getNumericValue();
						}
					}
				}
				// Falls back to the package default when no parameter overrode the credit
				// threshold; the default stays 0.0 if the package has no 'C' attribute.
				if (lCreditThreshold == -Double.MAX_VALUE) {
					lCreditThreshold = lDefaultCreditThreshold;
				}
				// With no 'O' attribute in the package, the overdraft threshold copies the credit
				// threshold. Example: credit threshold 100 and no overdraft attribute gives
				// overdraft 100.
				if (lDefaultCreditOverdraftFound) {
					if (lCreditOverdraftThreshold == -Double.MAX_VALUE) {
						lCreditOverdraftThreshold = lDefaultCreditOverdraftThreshold;
					}
				} else {
					lCreditOverdraftThreshold = lCreditThreshold;
				}
				// Both outputs share the same credit value, rollover and prorate factor and differ
				// only in the threshold used.
				double creditValue = pBalanceValue.getCreditValue();
				double lProrateFactor = pBalanceValue.getProrateFactor();
				calculateAndStoreValue(pBalanceListOutEntry, lUnitOfMeasure, lRolloverValue, lCreditThreshold, creditValue, lProrateFactor, CDF_CREDIT_VALUE);
				calculateAndStoreValue(pBalanceListOutEntry, lUnitOfMeasure, lRolloverValue, lCreditOverdraftThreshold, creditValue, lProrateFactor, CDF_OVERDRAFT_VALUE);
			}
		}
		// REAL_CREDIT is the stored credit alone, without rollover or threshold, converted with
		// the same unit used for ACTUAL_VALUE.
		double creditValue = pBalanceValue.getCreditValue();
		creditValue = lUnitOfMeasure.getConvertedValueForDisplayI(creditValue);
		pBalanceListOutEntry.setValue(CDF_REAL_CREDIT, creditValue);
	}

	/**
	 * Adds credit, rollover and the threshold, scaling only the threshold by the prorate factor,
	 * then converts the sum for display. A factor that is null, 0 or 1 leaves the threshold
	 * unscaled. Example: credit 20, rollover 5, threshold 100, factor 0.5 gives 20 + 5 + 50 = 75.
	 * With factor 0 or 1 it gives 125.
	 */
	protected void calculateAndStoreValue(SVLObject pBalanceListOutEntry, UnitOfMeasureI lUnitOfMeasure, double lRolloverValue, double pThreshold, double creditValue,
										  double lProrateFactor, String pParameter) {
		double lValue;
		if (NullConversion.isNull(lProrateFactor) || lProrateFactor == 0.0D || lProrateFactor == 1.0D) {
			lValue = creditValue + lRolloverValue + pThreshold;
		} else {
			lValue = creditValue + lRolloverValue + pThreshold * lProrateFactor;
		}
		lValue = lUnitOfMeasure.getConvertedValueForDisplayI(lValue);
		pBalanceListOutEntry.setValue(pParameter, lValue);
	}

	protected Set<BalanceValueId> fillSvlObjectForChargingSystemContract(String pCommandVersion,
																		 SVLObject pInput,
																		 Contract pContract,
																		 SVLObjectList pBalanceListOut,
																		 Character pAccountType) {
		// The default is MODE_DA_NO_OFFER. Without MODE, offer-related dedicated accounts
		// are therefore left out unless a bundle offer applies.
		char mode = MODE_DA_NO_OFFER;
		// Long.MIN_VALUE starts these fields, and NullConversion.isNull checks below treat them as
		// not given.
		long sncode = Long.MIN_VALUE;
		long bundleVersion = Long.MIN_VALUE;
		long productID = Long.MIN_VALUE;
		long bundleOfferID = Long.MIN_VALUE;
		// Read even when absent; only the shared-account modes check it.
		long sharedAccountPackageId = pInput.getLongValue(CDF_SHARED_ACCOUNT_PACKAGE_ID);
		// Starts as ACCOUNT_OFFER. It becomes TIMER when mode 'O' finds a content product with an
		// offer, and SHARED_ACCOUNT_OFFER in the shared modes.
		OfferInformation.OfferType offerType = OfferInformation.OfferType.ACCOUNT_OFFER;
		// Taken once so that every entry's ACTIVE or INACTIVE state is judged against the same
		// instant.
		Date lCurrentDate = new Date();

		// Balances returned from the charging system are tracked, so that the
		// CMS balance values for the same profile id and service code are not added again.
		Set<BalanceValueId> addedValues = new HashSet<BalanceValueId>();

		// Parameter MODE specifies which dedicated account balances are required.
		// If O - only offer related balances are returned
		// If N - only not offer related balances are returned
		// If A - all existing balances
		// If S, P or I - balances of a shared account package

		if (pInput.isAttributeSet(CDF_MODE)) {
			mode = pInput.getCharValue(CDF_MODE);
			if (mode != MODE_DA_NO_OFFER && mode != MODE_DA_ALL && mode != MODE_DA_OFFER && !isSharedAccountMode(mode)) {
				throw new ComponentException("CMS.RC2018", new Object[]{CDF_MODE});
			}
		}

		// if SNCODE is specified only balances of the given SNCODE are returned
		if (pInput.isAttributeSet(CDF_SNCODE)) {
			sncode = pInput.getLongValue(CDF_SNCODE);
		}

		// version of the bundle product, mandatory for mode O
		if (pInput.isAttributeSet(CDF_VERSION)) {
			bundleVersion = pInput.getLongValue(CDF_VERSION);
		}

		// product id, zero if not given
		if (pInput.isAttributeSet(CDF_SEQ_NO)) {
			// SEQ_NO carries the product id passed to the external service and defaults to 0.
			productID = pInput.getLongValue(CDF_SEQ_NO);
		} else {
			productID = 0;
		}

		ContentProduct cp = null;
		AssignmentMethod assignmentMethod = AssignmentMethod.NOT_DEFINED;

		// Only mode 'O' resolves a content product, so only it can set a bundle offer id and an
		// assignment method other than NOT_DEFINED.
		if (mode == MODE_DA_OFFER) {
			// ensure mandatory fields for mode 'O' (offer related balances)
			if (NullConversion.isNull(sncode)) {
				throw new ComponentException("CMS.RC2000", new Object[]{CDF_SNCODE});
			}
			if (NullConversion.isNull(bundleVersion)) {
				throw new ComponentException("CMS.RC2000", new Object[]{CDF_VERSION});
			}
			if (NullConversion.isNull(productID)) {
				throw new ComponentException("CMS.RC2000", new Object[]{CDF_SEQ_NO});
			}

			// The content product is looked up by the requested service code; when absent, no
			// bundle offer id is set and filtering falls back to product elements.
			cp = (ContentProduct) AbstractFactory.getObjectFromID(ContentProduct.class, new Serializable[]{
					sncode
			});

			if (cp != null) {
				if (cp.getOffer() != null) {
					bundleOfferID = cp.getOffer().getIDI();
					offerType = OfferInformation.OfferType.TIMER;
				}
			}
		}

		// call is done in the context of a shared account package
		if (isSharedAccountMode(mode)) {
			if (NullConversion.isNull(sharedAccountPackageId)) {
				throw new ComponentException("CMS.RC2000", new Object[]{CDF_SHARED_ACCOUNT_PACKAGE_ID});
			}
			offerType = OfferInformation.OfferType.SHARED_ACCOUNT_OFFER;
		}

		if (cp != null) {
			if (cp.isPurchasedBundle()) {
				assignmentMethod = AssignmentMethod.PURCHASED;
			} else if (cp.isContractedBundle()) {
				assignmentMethod = AssignmentMethod.CONTRACTED;
			}
		}

		List<ProductElementI> productElementList = Collections.emptyList();
		// Product elements of the contract's composite product decide whether a dedicated account
		// is offer-related.
		productElementList = pContract.getContractedCompositeProduct().getCompositeProductI().getProductElementsI();

		// The contract is passed by both private and public key.
		ReferenceDTO lContractDTO = new ReferenceDTO();
		lContractDTO.setPrivateKey(pContract.getIDI());
		lContractDTO.setPublicKey(pContract.getPublicKeyI());

		List<BalanceDTO> lBalances = _csExternalBalanceService.getContractBalances(lContractDTO, mode, getBooleanValue("IS_CHARGED", pInput),
				productID, pAccountType, assignmentMethod, bundleOfferID, offerType, sharedAccountPackageId, sncode, pCommandVersion);

		// Maps every returned balance that passes the mode filters and the SNCODE filter into an
		// output entry.
		for (BalanceDTO lBalanceDTO : lBalances) {
			// the main account is not returned for offer related or shared account modes
			if ((mode == MODE_DA_OFFER || isSharedAccountMode(mode)) &&
					AccountType.AccountTypeValue.MAIN_ACCOUNT.getValue().equals(lBalanceDTO.getAccountType()))
				continue;
			// With a bundle offer id, a dedicated account is offer-related only if a product
			// element has both its service code and that offer id. Otherwise any offer on that
			// element counts, and mode 'A' keeps every dedicated account.
			if (AccountType.AccountTypeValue.DEDICATED_ACCOUNT.getValue().equals(lBalanceDTO.getAccountType())) {
				boolean isRequiredBalance = true;
				if (!NullConversion.isNull(bundleOfferID)) {
					isRequiredBalance = checkDedicatedAccountInBundles(lBalanceDTO, mode, bundleOfferID, productElementList);
				} else {
					if (mode != MODE_DA_ALL) {
						isRequiredBalance = checkDedicatedAccountInProductElements(lBalanceDTO, mode, productElementList);
					}
				}
				if (!isRequiredBalance)
					continue;
			}
			SVLObject lBalanceListOutEntry = xfactory.createSVLObject();
			lBalanceListOutEntry.setValue(CDF_ACCOUNT_ID, lBalanceDTO.getAccountId());
			lBalanceListOutEntry.setValue(CDF_ACCOUNT_TYPE, lBalanceDTO.getAccountType());
			lBalanceListOutEntry.setValue(CDF_PROFILE_ID, lBalanceDTO.getProfileId());
			lBalanceListOutEntry.setValue(CDF_SNCODE, lBalanceDTO.getService().getPrivateKey());
			lBalanceListOutEntry.setValue(CDF_SNCODE_PUB, lBalanceDTO.getService().getPublicKey());
			lBalanceListOutEntry.setValue(CDF_CREDIT_VALUE, lBalanceDTO.getCreditValue());
			// Versions listed here copy remaining and actual values straight through. Other
			// versions remap by account type: a dedicated account reports its credit as
			// ACTUAL_VALUE; a usage counter reports remaining value as CREDIT_VALUE and credit as
			// ACTUAL_VALUE.
			if ("CMD_2_0".equals(pCommandVersion) || "CMD_3_0".equals(pCommandVersion) || "CMD_4_0".equals(pCommandVersion) ||
					CMD_4_0_WAT_2.equals(pCommandVersion)) {
				lBalanceListOutEntry.setValue(CDF_UC_REMAINING_VALUE, lBalanceDTO.getUsageCounterRemainingValue());
				lBalanceListOutEntry.setValue(CDF_ACTUAL_VALUE, lBalanceDTO.getActualValue());
			} else {
				if (AccountType.AccountTypeValue.DEDICATED_ACCOUNT.getValue().equals(lBalanceDTO.getAccountType())) {
					lBalanceListOutEntry.setValue(CDF_ACTUAL_VALUE, lBalanceDTO.getCreditValue());
				} else if (AccountType.AccountTypeValue.USAGE_COUNTER.getValue().equals(lBalanceDTO.getAccountType())) {
					lBalanceListOutEntry.setValue(CDF_CREDIT_VALUE, lBalanceDTO.getUsageCounterRemainingValue());
					lBalanceListOutEntry.setValue(CDF_ACTUAL_VALUE, lBalanceDTO.getCreditValue());
				} else {
					lBalanceListOutEntry.setValue(CDF_ACTUAL_VALUE, lBalanceDTO.getActualValue());
					// no credit value for the other account types, an illegal value is set
					lBalanceListOutEntry.setValue(CDF_CREDIT_VALUE, -Double.MAX_VALUE);
				}
			}
			if (lBalanceDTO.isFromChargingSystem() != null) {
				lBalanceListOutEntry.setValue(CDF_IS_FROM_CS, lBalanceDTO.isFromChargingSystem());
			}
			ReferenceDTO lCurrency = lBalanceDTO.getCurrency();
			if (lCurrency != null) {
				lBalanceListOutEntry.setValue(CDF_CURRENCY_ID, lCurrency.getPrivateKey());
				lBalanceListOutEntry.setValue(CDF_CURRENCY_ID_PUB, lCurrency.getPublicKey());
			}
			ReferenceDTO lUomt = lBalanceDTO.getUomt();
			if (lUomt != null) {
				lBalanceListOutEntry.setValue(CDF_UMCODE, lUomt.getPrivateKey());
				lBalanceListOutEntry.setValue(CDF_UMCODE_PUB, lUomt.getPublicKey());
			}
			// Dates are written only when present, so missing reset, start or expiry dates leave
			// those attributes unset.
			if (lBalanceDTO.getResetDate() != null) {
				setCAASTimeValue(CDF_NEXT_RESET_DATE, lBalanceListOutEntry, lBalanceDTO.getResetDate().getTime());  //  -> Reset Date
			}
			lBalanceListOutEntry.setValue(CDF_CREDITABLE, lBalanceDTO.getCreditable());
			if (lBalanceDTO.getStartDate() != null) {
				setCAASTimeValue(CDF_START_DATE, lBalanceListOutEntry, lBalanceDTO.getStartDate().getTime());  //  -> Start Date
			}
			if (lBalanceDTO.getExpiryDate() != null) {
				setCAASTimeValue(CDF_EXP_DATE, lBalanceListOutEntry, lBalanceDTO.getExpiryDate().getTime());
			}
			ReferenceDTO logicalQtt = lBalanceDTO.getLogicalQuantity();
			if (logicalQtt != null) {
				lBalanceListOutEntry.setValue(CDF_LOGICAL_QUANTITY_ID, logicalQtt.getPrivateKey());
				lBalanceListOutEntry.setValue(CDF_LOGICAL_QUANTITY_ID_PUB, logicalQtt.getPublicKey());
			}

			// Example: start date yesterday and no expiry gives ACTIVE; an expiry before now gives
			// INACTIVE; no start date gives 'N'.
			char state = STATE_NO_STATE;
			if (lBalanceDTO.getStartDate() != null) {
				state = CostControlBalanceValue.ACTIVE;
				if (!isDateBetweenStartAndEndDates(lCurrentDate, lBalanceDTO.getStartDate(), lBalanceDTO.getExpiryDate())) {
					state = CostControlBalanceValue.INACTIVE;
				}
			}
			lBalanceListOutEntry.setValue(CDF_STATE, state);
			lBalanceListOutEntry.setValue(CDF_SEQ_NO, lBalanceDTO.getProductID()); // => Product ID for which balance belongs
			// VALID_HISTORY is set only when a history entry exists and is not marked old;
			// otherwise it is left unset rather than false.
			if (Boolean.TRUE.equals(lBalanceDTO.hasHistoryEntry()) && Boolean.FALSE.equals(lBalanceDTO.isOldHistoryEntry())) {
				lBalanceListOutEntry.setValue(CDF_VALID_HISTORY, Boolean.TRUE);
			}
			// add balance only if
			// - sncode of the BalanceValue object and the one from input structure are equal or
			// - sncode of the input structure is not set
			if (((!NullConversion.isNull(sncode)) && lBalanceListOutEntry.getLongValue(CDF_SNCODE) == sncode) ||
					NullConversion.isNull(sncode)) {
				pBalanceListOut.add(lBalanceListOutEntry);
				addedValues.add(new BalanceValueId(lBalanceListOutEntry.getLongValue(CDF_PROFILE_ID),
						lBalanceListOutEntry.getLongValue(CDF_SNCODE)));
			}
		}

		return addedValues;
	}

	/**
	 * Is date between the start and the end date.
	 *
	 * @param pDate      input date
	 * @param pStartDate start date interval
	 * @param pEndDate   end date interval. Can be <code>null</code>
	 * @return <code>true</code> if the input date is between the start and end date,<br><code>false</code> otherwise.
	 */
	protected boolean isDateBetweenStartAndEndDates(Date pDate, Date pStartDate, Date pEndDate) {
		// Start is inclusive and end exclusive; a null end date leaves the interval open. Example:
		// pDate equal to pStartDate is inside, pDate equal to pEndDate is outside.
		return (pDate.compareTo(pStartDate) >= 0) && (NullConversion.isNull(pEndDate) || pDate.compareTo(pEndDate) < 0);
	}

	/*
	 * In mode O only offer related dedicated accounts are required,
	 * in mode N only not offer related ones, all others are accepted.
	 */
	protected boolean checkDedicatedAccountInBundles(BalanceDTO pBalanceDTO, char pMode, long pBundleOfferID,
													 List<ProductElementI> pProductElementList) {
		// The balance's service private key is compared with product element ids.
		long balanceSncode = pBalanceDTO.getService().getPrivateKey();

		boolean isOfferRelated = isBundleOfferRelatedBalance(balanceSncode, pBundleOfferID, pProductElementList);
		if ((pMode == MODE_DA_OFFER && !isOfferRelated) ||
				(pMode == MODE_DA_NO_OFFER && isOfferRelated)) {
			return false;
		}
		return true;
	}

	/**
	 * Linear scan that returns on the first element matching both the service code and the bundle
	 * offer id; elements without an offer id never match.
	 */
	protected boolean isBundleOfferRelatedBalance(long pBalanceSncode, long pBundleOfferID,
												  List<ProductElementI> pProductElementList) {
		Iterator<ProductElementI> iter = pProductElementList.iterator();
		while (iter.hasNext()) {
			ProductElementI pe = iter.next();
			if (pe.getIDI() == pBalanceSncode &&
					!NullConversion.isNull(pe.getOfferId()) && pBundleOfferID == pe.getOfferId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only for the three shared-account modes S, P and I.
	 */
	protected boolean isSharedAccountMode(char pMode) {
		return (pMode == MODE_SA_OWNER || pMode == MODE_SA_PARTICIPANT || pMode == MODE_SA_PARTICIPANT_IUC);
	}

	/**
	 * Returns the first bundle whose template id equals the service code, skipping bundles without
	 * a template, or null when none matches.
	 */
	protected ContractedBundle getBalanceBundle(long pBalanceSncode, List<ContractedBundle> pContractedBundleList) {
		Iterator<ContractedBundle> iter = pContractedBundleList.iterator();
		while (iter.hasNext()) {
			ContractedBundle bundle = iter.next();
			if (bundle.getProductElementTemplate() != null &&
					bundle.getProductElementTemplate().getIDI() == pBalanceSncode) {
				return bundle;
			}
		}
		return null;
	}

	/**
	 * Same rule as the bundle check, but offer relation means any offer on the element; modes
	 * other than 'O' and 'N' always keep the balance.
	 */
	protected boolean checkDedicatedAccountInProductElements(BalanceDTO pBalanceDTO, char pMode,
															 List<ProductElementI> pProductElementList) {
		long balanceSncode = pBalanceDTO.getService().getPrivateKey();

		boolean isOfferRelated = isOfferRelatedBalance(balanceSncode, pProductElementList);
		if ((pMode == MODE_DA_OFFER && !isOfferRelated) ||
				(pMode == MODE_DA_NO_OFFER && isOfferRelated)) {
			return false;
		}
		return true;
	}

	/**
	 * True when any element with this service code has an offer id set, whichever offer it is.
	 */
	protected boolean isOfferRelatedBalance(long pBalanceSncode, List<ProductElementI> pProductElementList) {
		Iterator<ProductElementI> iter = pProductElementList.iterator();
		while (iter.hasNext()) {
			ProductElementI pe = iter.next();
			if (pe.getIDI() == pBalanceSncode && !NullConversion.isNull(pe.getOfferId())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Initialize service i.e. register the command implementation for the supported versions.
	 */
	public void initialize() {
		// Each version maps to this same instance, and execute branches on the version string only
		// when building entries for charging-system balances.
		registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
		registerCommandImplementation(COMMAND_NAME, CMD_4_0_WAT_2, this);
		registerCommandImplementation(COMMAND_NAME, "CMD_5_0", this);
	}

	/**
	 * Double-checked locking: the unsynchronized read avoids locking once the instance exists; the
	 * second check stops two threads from both constructing it.
	 */
	public static BalancesRead getInstance() {
		if (_instance == null) {
			synchronized (BalancesRead.class) {
				if (_instance == null) {
					_instance = new BalancesRead();
				}
			}
		}
		return _instance;
	}

	/**
	 * Key for the set of pairs already reported from the charging system; equals and hashCode both
	 * use exactly profile id and service code, as HashSet lookups require.
	 */
	protected class BalanceValueId {
		private long profileId;
		private long serviceCode;

		public BalanceValueId(long pProfileId, long pServiceCode) {
			profileId = pProfileId;
			serviceCode = pServiceCode;
		}

		@Override
		public boolean equals(Object pObj) {
			if (!(pObj instanceof BalanceValueId))
				return false;
			BalanceValueId obj = (BalanceValueId) pObj;
			if (obj.profileId == profileId && obj.serviceCode == serviceCode)
				return true;
			return false;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Folds each long's high and low 32 bits into an int, the same way Long.hashCode does.
			result = prime * result + (int) (profileId ^ (profileId >>> 32));
			result = prime * result + (int) (serviceCode ^ (serviceCode >>> 32));
			return result;
		}
	}
}
