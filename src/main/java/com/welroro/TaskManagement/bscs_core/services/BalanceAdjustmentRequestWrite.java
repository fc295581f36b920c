/*
 * Handles the BALANCE_ADJUSTMENT_REQUEST.WRITE command. It reads contract, profile, service code,
 * reason and purpose from the input SVL object and classifies the addressed balance as a bundle,
 * an implicit balance or an explicit balance. It then validates the attributes that the purpose
 * needs and asks CostControlAdministrator to generate a modification, adjustment or credit
 * transfer request. The generated request ID goes into REQUEST_ID of the output, and a plugin
 * event is then registered for the affected contracted product element or bundle. getInstance
 * creates the single instance lazily, and its constructor registers it as the CMD_3_0
 * implementation of the command through initialize.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBundle;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.CostControl.bscs_core.CostControlSettings;
import com.welroro.CostControl.bscs_core.PrepaidTransactionTypes;
import com.welroro.CostControl.bscs_core.PricingAlternative;
import com.welroro.CostControl.bscs_core.VoucherType;
import com.welroro.FrameworkExtension.bscs_core.PluginAdministrator;
import com.welroro.FrameworkExtension.bscs_core.PluginEvent;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Service implementing the command BALANCE_ADJUSTMENT_REQUEST.WRITE.
 * 
 */
public class BalanceAdjustmentRequestWrite extends CMSManagementService implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/BalanceAdjustmentRequestWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Holds the instance returned by getInstance; it is assigned only inside that synchronized
	 * method.
	 */
	protected static volatile BalanceAdjustmentRequestWrite _instance = null;

	/**
	 * Attribute keys read from pInput in execute; the suffixed _TARGET keys describe the receiving
	 * side of a transfer.
	 */
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";
	protected static final String CDF_SV_CODE = "SNCODE";
	protected static final String CDF_REASON_ID = "REASON_ID";
	protected static final String CDF_REMARK = "REMARK";
	protected static final String CDF_VALUE = "VALUE";
	protected static final String CDF_UMCODE = "UMCODE";
	protected static final String CDF_CURRENCY_ID = "CURRENCY_ID";
	protected static final String CDF_PURPOSE = "PURPOSE";
	protected static final String CDF_DEBIT_MODE = "DEBIT_MODE";
	protected static final String CDF_CO_ID_TARGET = "CO_ID_TARGET";
	protected static final String CDF_PROFILE_ID_TARGET = "PROFILE_ID_TARGET";
	protected static final String CDF_SN_CODE_TARGET = "SN_CODE_TARGET";
	protected static final String CDF_TRANSFER_FULL_AMOUNT = "TRANSFER_FULL_AMOUNT";
	protected static final String CDF_REQUEST_ID = "REQUEST_ID";
	/**
	 * Message keys passed as the first argument of ComponentException, with the offending IDs as
	 * parameters.
	 */
	protected static final String RC_SERVICE_NOT_FOUND_IN_CONTRACT = "CMS.RC6608-004";
	protected static final String RC_TASK_GENERATION_FAILED = "CMS.RC6754";
	protected static final String RC_ADJUSTMENT_REASON_NOT_FOUND = "CMS.RC6760";
	protected static final String RC_UOM_NOT_FOUND = "CMS.RC6761";
	protected static final String RC_PURPOSE_NOT_VALID = "CMS.RC6769";
	protected static final String RC_RESENDING_TASK_NOT_ALLOWED = "CMS.RC6852";
	protected static final String RC_REQUEST_NOT_EXISTANT_OR_WRONG_STATE = "CMS.RC6853";
	protected static final String RC_CONTRACTED_BUNDLE_OR_SERVICE_NOT_FOUND = "CMS.Contract.ContractedBundleOrServiceNotFound";
	protected static final String RC_PROFILE_NOT_FOUND = "CMS.RC6608-001";

	/**
	 * Registered together with version CMD_3_0 in initialize.
	 */
	protected static final String COMMAND_NAME = "BALANCE_ADJUSTMENT_REQUEST.WRITE";

	// Voucher stuff
	protected static final String VOUCHER_TYPE_ID = "VOUCHER_TYPE_ID";
	/**
	 * VOUCHER_ID, VOUCHER_TYPE_ID and PRICING_ALT_ID are read only when the purpose is credit.
	 */
	protected static final String VOUCHER_ID = "VOUCHER_ID";
	protected static final String PRICING_ALT_ID = "PRICING_ALT_ID";
	/**
	 * The date attributes are read on two paths: for modifications they must not lie in the past,
	 * while for adjustments they are taken unchecked.
	 */
	protected static final String VALID_FROM = "VALID_FROM";
	protected static final String VALID_TO = "VALID_TO";
	protected static final String NEXT_RESET_DATE = "NEXT_RESET_DATE";
	/**
	 * Not-found message keys for the optional voucher type and pricing alternative lookups, and
	 * for a contract without an active money wallet.
	 */
	protected static final String RC_VOUCHER_TYPE_NOT_FOUND = "CMS.CostControl.VoucherTypeNotFound";
	protected static final String RC_PRICING_ALTERNATIVE_NOT_FOUND = "CMS.CostControl.PricingAlternativeNotFound";
	protected static final String RC_CONTRACTED_MONEY_WALLET_NOT_FOUND = "CMS.Contract.ContratedMoneyWalletNotFound";
	// end Voucher stuff

	/**
	 * Constructor. This is not part in the public API of BSCS. It is required for
	 * technical reasons only. Please use getInstance() instead.
	 */
	public BalanceAdjustmentRequestWrite() {
		super();
		// Each construction registers this object as the command handler, so getInstance is the
		// intended way to obtain it.
		initialize();
	}

	/**
	 * <code> execute
	 * (ServiceContext pContext,String pCommandName,String pCommandVersion,SVLObject
	 * pInput,SVLObject pOutput) throws ComponentException</code> implements the
	 * abstract method in the SFW base class
	 * <code>com.welroro.BusinessPartner.bscs_core.CMSManagementService</code> and
	 * generates the request via <code>CostControlAdministrator</code>.
	 * 
	 * @param pContext        the service context of the running service
	 * @param pCommandName    in arguments
	 * @param pCommandVersion in arguments
	 * @param pInput          in arguments
	 * @param pOutput         in arguments
	 * @throws ComponentException
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
			SVLObject pOutput) throws ComponentException {

		// Value passed to the administrator whenever no task applies; lTask keeps it unless the
		// purpose is debit.
		final char TASK_DEFAULT = (char) 0xFFFF;
		char lTask = TASK_DEFAULT;
		// BP_ID and SEQ_NO are optional here; together they decide below whether a bundle, an
		// implicit or an explicit balance is addressed.
		long lBundeledProductId = pInput.getLongValue("BP_ID");
		long lSeqNo = pInput.getLongValue("SEQ_NO");

		// The purpose is mandatory and selects every later branch, including which attributes
		// become mandatory.
		char lPurpose = getMandatoryCharValue(CDF_PURPOSE, pInput);

		//If this balance share the same profile and service code with another balance of at least one other currency, 
		//the SEQ_NO is used to differentiate them. This will be addressed as implicit balance
		boolean isImplicitBalance = (NullConversion.isNull(lBundeledProductId) && lSeqNo > 0);

		// A set BP_ID marks a bundle; a service template of type 'S' can also set this flag
		// further down.
		boolean isBundle = (!NullConversion.isNull(lBundeledProductId));

		//If this balance does not share the same profile ID and service code as another balance in this contract, 
		//It is addressed as an explicit balance
		boolean isExplicitBalance = (!isBundle && !isImplicitBalance);

		//Purpose 'Y' requests a modification of the balance itself
		boolean modifyImplicitBalance = (isImplicitBalance && lPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY);
		// Both modify flags are computed before the template check can turn isBundle on, so they
		// depend only on BP_ID, SEQ_NO and the purpose. For example, with no BP_ID, SEQ_NO 0 and
		// purpose modify, modifyExplicitBalance is true even if SNCODE later names a type 'S'
		// template.
		boolean modifyExplicitBalance = (isExplicitBalance && lPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY);

		long lContractId = getMandatoryLongValue("CO_ID", pInput);
		// The contract clone is built from the current service context and the input, and supplies
		// the money wallets and the contract for the generators.
		Contract lContract = getContractClone(ServiceContext.getCurrent(), pInput);
		NetworkService lNetworkService = null;
		NetworkService lTargetNetworkService = null;
		ProductElementTemplate lProdElemTempl = null;
		// Long.MIN_VALUE stands for a service code not given; the code is filled later from SNCODE
		// or from the first active money wallet.
		long lServiceCode = Long.MIN_VALUE;
		if (pInput.hasValue(CDF_SV_CODE)) {
			lServiceCode = getLongValue(CDF_SV_CODE, pInput);
			// CMS.RC6703 is passed as the key for an unknown template.
			lProdElemTempl = getAbstractDomainObjectIByID(ProductElementTemplate.class,
					lServiceCode, "CMS.RC6703");
			// Only a network service template is kept, because the implicit transfer generator
			// takes a NetworkService for the source.
			if (lProdElemTempl instanceof NetworkService)
				lNetworkService = (NetworkService) lProdElemTempl;

			// A template of type 'S' routes the request to getContractBundle even without BP_ID,
			// using the given SEQ_NO.
			if (lProdElemTempl.getProductElementTemplateTypeI() == 'S')
				isBundle = true;
		}

		// Stays at this default unless the purpose is debit; determinePluginEvent then maps it to
		// no event.
		char lDebitMode = (char) 0xFFFF;
		long lTargetContractId = Long.MIN_VALUE;
		long lTargetProfileId = Long.MIN_VALUE;
		long lTargetServiceCode = Long.MIN_VALUE;
		long lTargetSeqNo = Long.MIN_VALUE;

		String lRemark = "";
		// The profile is loaded as a clone and is passed to the fallback generator that works on
		// profile, template and contract.
		long lProfileId = getMandatoryLongValue(CDF_PROFILE_ID, pInput);
		Profile lProfile = getClonedAbstractDomainObjectIByID(Profile.class, lProfileId, RC_PROFILE_NOT_FOUND);
		long lReasonId = getMandatoryLongValue(CDF_REASON_ID, pInput);
		UnitOfMeasure lUoM = null;
		CurrencyI lCurrency = null;
		long lPrepaidTransactionTypeId = Long.MIN_VALUE;

		// For every purpose except a balance modification, the code resolves the source service,
		// remark, transaction type, unit and currency.
		if (!modifyImplicitBalance && !modifyExplicitBalance) {
			if (pInput.hasValue(CDF_SV_CODE)) {
				lServiceCode = getLongValue(CDF_SV_CODE, pInput);
			} else {

				// Get first active money wallet from contract's composite
				List lActivatedMoneyWallets = lContract.getContractedCompositeProduct().getActivatedMoneyWallets();
				if (lActivatedMoneyWallets.isEmpty()) {
					throw new ComponentException(RC_CONTRACTED_MONEY_WALLET_NOT_FOUND, new Object[] { lContractId });
				}
				// The first active money wallet in list order becomes the source service when no
				// SNCODE is given; the cast requires the entries to be network services.
				NetworkService lService = (NetworkService) lActivatedMoneyWallets.get(0);

				lServiceCode = lService.getIDI();

			}

			lRemark = pInput.getStringValue(CDF_REMARK);
			// TX_TYPE_ID is optional; it is resolved to PrepaidTransactionTypes further down only
			// when it is not null.
			lPrepaidTransactionTypeId = pInput.getLongValue("TX_TYPE_ID");
			long lUnitOfMeasurementCode = getLongValue(CDF_UMCODE, pInput);

			// A unit of measure is looked up only when UMCODE is set, and the currency rules
			// depend on whether that unit is monetary.
			if (!NullConversion.isNull(lUnitOfMeasurementCode)) {
				// Getting UoM
				lUoM = getAbstractDomainObjectIByID(UnitOfMeasure.class, lUnitOfMeasurementCode,
						RC_UOM_NOT_FOUND);
				long lCurrencyId = Long.MIN_VALUE;
				// Currency is mandatory for monetary units unless TASK is set
				if (!pInput.isAttributeSet("TASK")) {
					if (lUoM.isMonetary()) {
						lCurrencyId = getMandatoryLongValue(CDF_CURRENCY_ID, pInput);
					}
				} else {
					if (lUoM.isMonetary()) {
						lCurrencyId = getLongValue(CDF_CURRENCY_ID, pInput);
					}
				}
				// Getting Currency
				if (lCurrencyId != Long.MIN_VALUE) {
					lCurrency = getCurrencyAdminstratorI().getCurrencyI(lCurrencyId);
					// The currency administrator may return null for an unknown ID, which is
					// reported as CMS.RC6702 with that ID.
					if (lCurrency == null) {
						throw new ComponentException("CMS.RC6702", new Object[] { lCurrencyId });
					}
					if (!lUoM.isMonetary()) {
						throw new ComponentException("CMS.RC2018", new Object[] { "UMCODE" });
					}
				}
			} else {
				// A currency without a unit of measure requires UMCODE
				if (pInput.hasValue("CURRENCY_ID")) {
					getMandatoryLongValue(CDF_UMCODE, pInput);
				}
			}
		}

		// -Double.MAX_VALUE marks an amount not given. It stays so for full-amount transfers, for
		// debits driven by a TASK, and for modifications.
		double lValue = -Double.MAX_VALUE;
		ContractedProductElement lContractedProductElement = null;
		ContractedBundle lContractedBundle = null;
		BalanceAdjustmentReason lReason = null;
		Contract lTargetContract = null;

		VoucherType voucherType = null;
		String voucherId = "";
		PricingAlternative pricAlt = null;
		// Optional dates start as the NullConversion null timestamp and are replaced only when the
		// input has a value.
		Timestamp validFrom = NullConversion.TIMESTAMP_NULL_VALUE;
		Timestamp validTo = NullConversion.TIMESTAMP_NULL_VALUE;
		Timestamp nextReset = NullConversion.TIMESTAMP_NULL_VALUE;
		PrepaidTransactionTypes lPrepaidTransactionTypes = null;

		if (!modifyImplicitBalance && !modifyExplicitBalance) {
			if (lPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT) {
				lValue = getMandatoryFloatValue(CDF_VALUE, pInput);
			} else if (lPurpose == CostControlSettings.REQUEST_PURPOSE_DEBIT) {
				lDebitMode = getMandatoryCharValue(CDF_DEBIT_MODE, pInput);

				// get task ID as char
				lTask = pInput.getCharValue("TASK");

				if (NullConversion.isNull(lTask)) {
					lValue = getMandatoryFloatValue(CDF_VALUE, pInput);
				}
			} else if (lPurpose == CostControlSettings.REQUEST_PURPOSE_TRANSFER) {
				// An implicit transfer loads the target contract as a clone and needs a target
				// service code. PROFILE_ID_TARGET is optional here, so the target balance is
				// looked up only when it is given.
				if (isImplicitBalance) {
					//b Get optional target SEQ_NO
					lTargetSeqNo = getLongValue("SEQ_NO_TARGET", pInput);

					//b Get mandatory target contract
					lTargetContractId = getMandatoryLongValue(CDF_CO_ID_TARGET, pInput);
					lTargetContract = getClonedAbstractDomainObjectIByID(Contract.class, lTargetContractId,
							"CMS.RC6700");

					//b May use one of the discriminator attributes in implicit balance:
					//b - Profile ID is used to differentiate between balances with the same service code
					//b   for different subscribers,
					//b - SEQ_NO is used to differentiate between balances with the same service code and profile ID.
					lTargetProfileId = getLongValue(CDF_PROFILE_ID_TARGET, pInput);

					lTargetServiceCode = getMandatoryLongValue(CDF_SN_CODE_TARGET, pInput);
					lTargetNetworkService = getClonedAbstractDomainObjectIByID(NetworkService.class,
							lTargetServiceCode, "CMS.RC6703");

					// With TRANSFER_FULL_AMOUNT true, VALUE is not read and lValue keeps its
					// not-given marker.
					boolean lTransferFullAmount = pInput.getBooleanValue(CDF_TRANSFER_FULL_AMOUNT);
					if (!lTransferFullAmount)
						lValue = getMandatoryFloatValue(CDF_VALUE, pInput);
				} else {
					//b TargetContractId is not necessarily = sourceContractId
					lTargetContractId = getMandatoryLongValue(CDF_CO_ID_TARGET, pInput);
					// An explicit transfer requires the target profile, so a target contracted
					// balance is always looked up for it, and that lookup fails if the target
					// balance is missing.
					lTargetProfileId = getMandatoryLongValue(CDF_PROFILE_ID_TARGET, pInput);

					//b Target Service Code of a transfer is not necessary the same as the one in the source balance
					lTargetServiceCode = getMandatoryLongValue(CDF_SN_CODE_TARGET, pInput);
					lTargetNetworkService = getAbstractDomainObjectIByID(NetworkService.class,
							lTargetServiceCode, "CMS.RC6703");

					boolean lTransferFullAmount = pInput.getBooleanValue(CDF_TRANSFER_FULL_AMOUNT);
					if (!lTransferFullAmount)
						lValue = getMandatoryFloatValue(CDF_VALUE, pInput);
				}
			} else if (lPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE) {
				lValue = getMandatoryFloatValue(CDF_VALUE, pInput);
			} else if (lPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE) {
				lValue = getMandatoryFloatValue(CDF_VALUE, pInput);
			} else {
				// An unknown purpose is rejected here, before any bundle, balance or reason
				// lookup.
				throw new ComponentException(RC_PURPOSE_NOT_VALID);
			}
		} else {
			// Modifications need PROFILE_ID and SNCODE, and implicit ones also need SEQ_NO to pick
			// one balance among those of different currencies.
			if (isImplicitBalance) {
				//If multiple currencies available, discriminate them by SEQ_NO
				lSeqNo = getMandatoryLongValue("SEQ_NO", pInput);
			}

			lProfileId = getMandatoryLongValue(CDF_PROFILE_ID, pInput);
			lServiceCode = getMandatoryLongValue(CDF_SV_CODE, pInput);

			// The current time is read once, so all dates are compared with the same instant.
			// Example: a VALID_TO one hour before that instant raises CMS.RC2018 with VALID_TO as
			// its parameter.
			long lCurrentTime = ServerTime.getCurrentTimeAsLong();

			if (isImplicitBalance) {
				if (pInput.hasValue(VALID_FROM)) {
					validFrom = new Timestamp(pInput.getDateTimeValue(VALID_FROM).getTime());

					if (lCurrentTime > validFrom.getTime()) {
						throw new ComponentException("CMS.RC2018", new Object[] { VALID_FROM });
					}
				}
				if (pInput.hasValue(VALID_TO)) {
					validTo = new Timestamp(pInput.getDateTimeValue(VALID_TO).getTime());

					if (lCurrentTime > validTo.getTime()) {
						throw new ComponentException("CMS.RC2018", new Object[] { VALID_TO });
					}
				}
			}

			// NEXT_RESET_DATE is checked for both kinds of modification, while the validity window
			// is read only for implicit ones.
			if (pInput.hasValue(NEXT_RESET_DATE)) {
				nextReset = new Timestamp(pInput.getDateTimeValue(NEXT_RESET_DATE).getTime());

				if (lCurrentTime > nextReset.getTime()) {
					throw new ComponentException("CMS.RC2018", new Object[] { NEXT_RESET_DATE });
				}
			}
		}

		// get the correct bundle
		if (isBundle)
			lContractedBundle = getContractBundle(lContractId, lProfileId, lServiceCode, lSeqNo);
		else if (isExplicitBalance)
			lContractedProductElement = getContractedBalance(lContractId, lServiceCode, lProfileId);

		//The ContractedBalance where the transfer is targeted
		ContractedProductElement lTargetBalance = null;
		// The target balance exists only for transfers with a target profile; otherwise null is
		// passed as the target to the implicit transfer generator.
		if (lPurpose == CostControlSettings.REQUEST_PURPOSE_TRANSFER && !NullConversion.isNull(lTargetProfileId)) {
			lTargetBalance = getContractedBalance(lTargetContractId, lTargetServiceCode, lTargetProfileId);
		}

		// The reason is looked up after the balance lookups, so a missing bundle or balance is
		// reported before a missing reason.
		lReason = getAbstractDomainObjectIByID(BalanceAdjustmentReason.class, lReasonId,
				RC_ADJUSTMENT_REASON_NOT_FOUND);
		CostControlAdministrator lAdmin = CostControlAdministrator.getInstance();

		CommonRequest lRequest = null;

		// Adjustments gather their optional voucher and date data here; modifications instead go
		// straight to the generator in the else branch.
		if (!modifyImplicitBalance && !modifyExplicitBalance) {
			if (lPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE || lPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE || lPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT || lPurpose == CostControlSettings.REQUEST_PURPOSE_DEBIT) {
				if (lPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT) {
					//b Get optional voucherId
					if (pInput.hasValue(VOUCHER_ID)) {
						voucherId = pInput.getStringValue(VOUCHER_ID);
					}

					//b Get optional voucherType
					if (pInput.hasValue(VOUCHER_TYPE_ID)) {
						long voucherTypeId = Long.MIN_VALUE;
						voucherTypeId = getLongValue(VOUCHER_TYPE_ID, pInput);
						voucherType = getAbstractDomainObjectIByID(VoucherType.class, voucherTypeId,
								RC_VOUCHER_TYPE_NOT_FOUND);
					}

					//b Get optional pricingAlternative
					if (pInput.hasValue(PRICING_ALT_ID)) {
						long pricAltId = Long.MIN_VALUE;
						pricAltId = getLongValue(PRICING_ALT_ID, pInput);
						pricAlt = getAbstractDomainObjectIByID(PricingAlternative.class, pricAltId,
								RC_PRICING_ALTERNATIVE_NOT_FOUND);
					}
				}

				//b Get optional validFrom
				if (pInput.hasValue(VALID_FROM)) {
					// Unlike the modification path, these dates are not compared with the current
					// time.
					validFrom = new Timestamp(pInput.getDateTimeValue(VALID_FROM).getTime());
				}
				//b Get optional validTo
				if (pInput.hasValue(VALID_TO)) {
					validTo = new Timestamp(pInput.getDateTimeValue(VALID_TO).getTime());
				}
				//b Get optional nextReset
				if (pInput.hasValue(NEXT_RESET_DATE)) {
					nextReset = new Timestamp(pInput.getDateTimeValue(NEXT_RESET_DATE).getTime());
				}
			}
		} else {
			// Both implicit and explicit modifications use this generator, which receives the
			// SEQ_NO, profile, service code and the checked dates.
			lRequest = lAdmin.generateModificationRequestForImplicitBalance(lContract, lReason, lSeqNo, lProfileId,
					lServiceCode, validFrom, validTo, nextReset);
		}

		if (!modifyImplicitBalance && !modifyExplicitBalance) {
			// IGNORE_PENDING_REQ reaches only the element and profile variants; the bundle variant
			// always receives false.
			boolean isPendingRequestIgnored = pInput.getBooleanValue("IGNORE_PENDING_REQ");
			if (!NullConversion.isNull(lPrepaidTransactionTypeId)) {
				lPrepaidTransactionTypes = getAbstractDomainObjectIByID(
						PrepaidTransactionTypes.class, lPrepaidTransactionTypeId, "FUNC_FRMWK_SRV.id0041");
			}

			if (lPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT || lPurpose == CostControlSettings.REQUEST_PURPOSE_DEBIT) {
				// A bundle or explicit balance must have been resolved before a generator is
				// chosen.
				if ((isExplicitBalance || isBundle) && lContractedProductElement == null
						&& lContractedBundle == null) {
					throw new ComponentException(RC_CONTRACTED_BUNDLE_OR_SERVICE_NOT_FOUND,
							new Object[] { lServiceCode });
				}
				// The variant is chosen in this order: a bundle first, then an explicit contracted
				// element, and otherwise the profile, template and contract variant used for
				// implicit balances, which also takes the SEQ_NO.
				if (lContractedBundle != null) {
					lRequest = lAdmin.generateBalanceAdjustmentRequest(lContractedBundle, lReason, lRemark, lValue, lUoM,
							lCurrency, lPurpose, lDebitMode, null, lBundeledProductId, false, voucherType, voucherId,
							pricAlt, validFrom, validTo, nextReset, NullConversion.TIMESTAMP_NULL_VALUE);
				} else if (lContractedProductElement != null) {
					// Only this variant receives lTask, so a debit's TASK reaches the
					// administrator; for a credit, lTask still holds TASK_DEFAULT.
					lRequest = lAdmin.generateBalanceAdjustmentRequest(lContractedProductElement, lReason, lRemark, lValue,
							lUoM, lCurrency, lPurpose, lDebitMode, lPrepaidTransactionTypes, isPendingRequestIgnored,
							lTask, voucherType, voucherId, pricAlt, validFrom, validTo, nextReset);
				} else {
					// TASK_DEFAULT is passed here for both credit and debit.
					lRequest = lAdmin.generateBalanceAdjustmentRequest(lProfile, lProdElemTempl, lContract, lReason,
							lRemark, lValue, lUoM, lCurrency, lPurpose, lDebitMode, lPrepaidTransactionTypes,
							isPendingRequestIgnored, TASK_DEFAULT, voucherType, voucherId, pricAlt, validFrom, validTo,
							nextReset, lSeqNo);
				}
			} else if (lPurpose == CostControlSettings.REQUEST_PURPOSE_TRANSFER) {
				if (isImplicitBalance) {
					// No contracted element is looked up for implicit balances, so the source is
					// described by SEQ_NO, the contract clone and the network service, and the
					// target by its balance, SEQ_NO, contract and service.
					lRequest = lAdmin.generateCreditTransferRequest(lContractedProductElement, lSeqNo, lContract,
							lNetworkService, lTargetBalance, lTargetSeqNo, lTargetContract, lTargetNetworkService,
							lValue, lUoM, lCurrency, lRemark, lReason, lPurpose, lPrepaidTransactionTypes);
				} else {
					//Explicit balance transfer is used whenever the transfer is between different balance types, or between two balances 
					//that does not share the same profile ID and service code (i.e. there is a source ContractedBalance)
					if (lContractedProductElement == null) {
						// An explicit transfer needs a source contracted balance, which is
						// reported with the source service code when absent.
						throw new ComponentException("CMS.RC6703", new Object[] { lServiceCode });
					}

					lRequest = lAdmin.generateCreditTransferRequest(lContractedProductElement, lTargetBalance, lValue, lUoM, lCurrency,
							lRemark, lReason, lPurpose, lPrepaidTransactionTypes);
				}
			} else if (lPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE || lPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE) {
				if ((isExplicitBalance || isBundle) && lContractedProductElement == null
						&& lContractedBundle == null) {
					throw new ComponentException(RC_CONTRACTED_BUNDLE_OR_SERVICE_NOT_FOUND,
							new Object[] { lServiceCode });
				}
				// Add-value and subtract-value use the same bundle, element, fallback order as
				// credit and debit, but always pass TASK_DEFAULT.
				if (lContractedBundle != null) {
					lRequest = lAdmin.generateBalanceAdjustmentRequest(lContractedBundle, lReason, lRemark, lValue, lUoM,
							lCurrency, lPurpose, lDebitMode, null, lBundeledProductId, false, voucherType, voucherId,
							pricAlt, validFrom, validTo, nextReset, NullConversion.TIMESTAMP_NULL_VALUE);
				} else if (lContractedProductElement != null) {
					lRequest = lAdmin.generateBalanceAdjustmentRequest(lContractedProductElement, lReason, lRemark, lValue,
							lUoM, lCurrency, lPurpose, lDebitMode, lPrepaidTransactionTypes, isPendingRequestIgnored,
							TASK_DEFAULT, voucherType, voucherId, pricAlt, validFrom, validTo, nextReset);
				} else {
					lRequest = lAdmin.generateBalanceAdjustmentRequest(lProfile, lProdElemTempl, lContract, lReason,
							lRemark, lValue, lUoM, lCurrency, lPurpose, lDebitMode, lPrepaidTransactionTypes,
							isPendingRequestIgnored, TASK_DEFAULT, voucherType, voucherId, pricAlt, validFrom, validTo,
							nextReset, lSeqNo);
				}
			} else if (lPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY && lContractedBundle != null) {
				// A modify purpose reaches this point only when neither modify flag is set, that
				// is when BP_ID addresses a bundle; the bundle variant then handles the
				// modification.
				lRequest = lAdmin.generateBalanceAdjustmentRequest(lContractedBundle, lReason, lRemark, lValue, lUoM,
						lCurrency, lPurpose, lDebitMode, null, lBundeledProductId, false, voucherType, voucherId,
						pricAlt, validFrom, validTo, nextReset, NullConversion.TIMESTAMP_NULL_VALUE);
			}
		}
		// Any path that produced no request ends here with RC_TASK_GENERATION_FAILED, and no
		// output is written.
		if (lRequest == null)
			throw new ComponentException(RC_TASK_GENERATION_FAILED);
		// The request ID is written before the plugin event is registered.
		pOutput.setValue(CDF_REQUEST_ID, lRequest.getIDI());

		// call plugin
		createPluginEvent(lDebitMode, lPurpose, lContractedProductElement, lContractedBundle);
	}

	/**
	 * Get contract bundle.
	 * 
	 * @param lContractId  the contract ID.
	 * @param lProfileId   the profile ID.
	 * @param lServiceCode the service code.
	 * @param lSeqNo       the sequence number.
	 * @return ContractedBundle the bundle, instance for update.
	 * @throws ComponentException if no bundle is found.
	 */
	protected ContractedBundle getContractBundle(long lContractId, long lProfileId, long lServiceCode, long lSeqNo) {
		// Builds an EclipseLink expression that ANDs contract, profile, service code and sequence
		// number, so exactly these four values identify the bundle.
		ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
		Expression lExpression = lExpressionBuilder.get("_contractId").equal(lContractId);
		lExpression = lExpression.and(lExpressionBuilder.get("_profileId").equal(lProfileId));
		lExpression = lExpression.and(lExpressionBuilder.get("_serviceCode").equal(lServiceCode));
		lExpression = lExpression.and(lExpressionBuilder.get("_seqNo").equal(lSeqNo));
		ContractedBundle lContractedBundle = (ContractedBundle) AbstractFactory.readQueryObject(ContractedBundle.class,
				lExpression);
		// An unmatched query yields null, which becomes CMS.Contract.ContractedBundleNotFound with
		// the service code and sequence number.
		if (lContractedBundle == null)
			throw new ComponentException("CMS.Contract.ContractedBundleNotFound",
					new Object[] { lServiceCode, lSeqNo });
		// Returns the update instance rather than the read result, so the generators work on an
		// editable bundle.
		return ((ContractedBundle) (lContractedBundle).getInstanceForUpdate());
	}

	/**
	 * Registers one plugin event for the contracted element and one for the bundle, each only when
	 * that object is not null, using the event code from determinePluginEvent.
	 */
	protected void createPluginEvent(char lDebitMode, char lPurpose,
			ContractedProductElement lContractedProductElement, ContractedBundle lContractedBundle) {
		// For purposes other than credit and debit the code is Integer.MIN_VALUE, and events are
		// still registered with it.
		int crtEvent = determinePluginEvent(lPurpose, lDebitMode);
		PluginAdministrator pluginAdmin = PluginAdministrator.getInstance();

		// call plugin for contractedProductElement
		if (lContractedProductElement != null) {
			// A contracted element reports its contract through getCustomerContract, while a
			// bundle uses getContract.
			ContractI lContractI = lContractedProductElement.getCustomerContract();
			ContractedProductElementI lBalanceI = lContractedProductElement;
			PluginEvent lcrtEvent = new PluginEvent(crtEvent, ServerTime.getCurrentTimeAsLong(), lContractI, lBalanceI);
			pluginAdmin.registerCMSEvent(lcrtEvent);
		}

		// call plugin for contractedBundle
		if (lContractedBundle != null) {
			ContractI lContractI = lContractedBundle.getContract();
			ContractedBundle lBalanceI = lContractedBundle;
			// Each event carries the current server time, the contract and the affected balance
			// object.
			PluginEvent lcrtEvent = new PluginEvent(crtEvent, ServerTime.getCurrentTimeAsLong(), lContractI, lBalanceI);
			pluginAdmin.registerCMSEvent(lcrtEvent);
		}

	}

	public void writeBalanceAdjustmentRequest(String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
	}

	/**
	 * Gets contracted balance.
	 * 
	 * @param lContractId  the contract ID.
	 * @param lServiceCode the service code.
	 * @param lProfileId   the profile ID.
	 * @return ContractedProductElement the contracted product element, instance for update.
	 * @throws ComponentException if no contracted product element is found.
	 */
	protected ContractedProductElement getContractedBalance(long lContractId, long lServiceCode, long lProfileId) {
		// Matches the service code against _productElementId, together with contract and profile.
		ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
		Expression lExpression = lExpressionBuilder.get("_contractId").equal(lContractId);
		lExpression = lExpression.and(lExpressionBuilder.get("_profileId").equal(lProfileId));
		lExpression = lExpression.and(lExpressionBuilder.get("_productElementId").equal(lServiceCode));
		ContractedProductElement lContractedProductElement = (ContractedProductElement) AbstractFactory
				.readQueryObject(ContractedProductElement.class, lExpression);
		if (lContractedProductElement == null)
			throw new ComponentException("CMS.RC6608-004", new Object[] { lServiceCode, lContractId });
		// Returns the update instance so that the generator can change the balance.
		return ((ContractedProductElement) lContractedProductElement.getInstanceForUpdate());
	}

	/**
	 * Maps purpose and debit mode to a plugin event code, with Integer.MIN_VALUE when no mapping
	 * applies.
	 */
	protected int determinePluginEvent(char lPurpose, char lDebitMode) {
		int crtEvent = Integer.MIN_VALUE;

		// Comparisons use upper case, so a lower-case purpose or debit mode matches too.
		if (Character.toUpperCase(lPurpose) == CostControlSettings.REQUEST_PURPOSE_CREDIT) {
			crtEvent = PluginEvent.CREDIT_EVENT;
		} else if (Character.toUpperCase(lPurpose) == CostControlSettings.REQUEST_PURPOSE_DEBIT) {
			// Example: purpose debit with mode 'l' gives LIMITED_DEBIT_EVENT, while the default
			// mode left by non-debit requests falls to the default case.
			switch (Character.toUpperCase(lDebitMode)) {
			case 'D':
				crtEvent = PluginEvent.REGULAR_DEBIT_EVENT;
				break;
			case 'L':
				crtEvent = PluginEvent.LIMITED_DEBIT_EVENT;
				break;
			case CostControlSettings.DEBIT_MODE_UNLIMITED:
				crtEvent = PluginEvent.UNLIMITED_DEBIT_EVENT;
				break;
			default:
				crtEvent = Integer.MIN_VALUE;
			}
		} else {
			crtEvent = Integer.MIN_VALUE;
		}

		return crtEvent;
	}

	/**
	 * Initialization for getting an instance of this service in a BSCS application.
	 * Please, do not use the public constructor.
	 * 
	 */
	public void initialize() {
		// Makes this object the handler for the command under version CMD_3_0.
		registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
	}

	/**
	 * @return BalanceAdjustmentRequestWrite instance
	 */
	public static synchronized BalanceAdjustmentRequestWrite getInstance() {
		// The synchronized check creates at most one instance through this method, so the
		// constructor's registration runs once by this route.
		if (null == _instance) {
			_instance = new BalanceAdjustmentRequestWrite();

		}
		return _instance;
	}
}// end class
