/*
 * Serves the BALANCE_ITEM_DEFINITION.READ command. It reads the balance item definitions of one
 * bundle id and version. For each definition it looks up the caller's contract balance value that
 * matches the given profile, sequence number and that definition's id, and adds one entry to
 * BUNDLE_ITEM_LIST. execute runs both queries. getSvlObject maps each definition and its balance
 * value (which may be absent) to an output entry. When units differ, that mapping converts the
 * counter and threshold into the package's display unit. A single shared instance comes from
 * getInstance, and building it registers the command.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.CostControl.bscs_core.CostControlBalanceValue;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Command: BALANCE_ITEM_DEFINITION.READ
 */
public class BalanceItemDefinitionRead extends CMSManagementService implements
		DomainServiceAdapter 
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/BalanceItemDefinitionRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/**
	 * Declared volatile so that the double-checked locking in getInstance never publishes a partly
	 * constructed instance to another thread.
	 */
	protected static volatile BalanceItemDefinitionRead _instance;

	protected static final String COMMAND_NAME = "BALANCE_ITEM_DEFINITION.READ";

	/**
	 * Input Version
	 */
	protected static final String CDF_VERSION = "VERSION";

	/**
	 * Input BundleId
	 */
	protected static final String CDF_BUNDLE_ID = "BUNDLE_ID";

	/**
	 * List of BundleItems
	 * 
	 */

	protected static final String CDF_BUNDLE_ITEM_LIST = "BUNDLE_ITEM_LIST";

	/**
	 * ExternalKey
	 */
	protected static final String CDF_CT_EXT_KEY = "CT_EXT_KEY";

	/**
	 * Type
	 */

	protected static final String CDF_TYPE = "TYPE";

	/**
	 * BalanceCounter
	 */

	protected static final String CDF_BALANCE_COUNTER = "BALANCE_COUNTER";

	/**
	 * Contenproductname
	 */

	protected static final String CDF_CT_NAME = "CT_NAME";

	/**
	 * Threshold of BalanceItem
	 */

	protected static final String CDF_BALANCE_THRESHOLD = "BALANCE_THRESHOLD";

	/**
	 * Name of CostControllBalance
	 */

	protected static final String CDF_NAME = "NAME";

	/**
	 * Description of CostControllBalance
	 */

	protected static final String CDF_DESCRIPTION = "DESCRIPTION";

	/**
	 * Unirofmeasure for balancevalue
	 */
	protected static final String CDF_UMCODE = "UMCODE";

	/**
	 * BundleProduct external key
	 */
	protected static final String CDF_BP_EXT_KEY = "BP_EXT_KEY";
	/**
	 * BundleProductId
	 */
	protected static final String CDF_BP_ID = "BP_ID";

	/**
	 * Currency
	 */
	protected static final String CDF_CURRENCY_ID = "CURRENCY_ID";

	/**
	 * ProfillId
	 */
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";

	/**
	 * Seqno
	 */

	protected static final String CDF_SEQ_NO = "SEQ_NO";

	/**
	 * Constructor
	 */
	protected BalanceItemDefinitionRead() {
		// Building the object registers it with the command framework, so the first getInstance
		// call is what makes the command available.
		initialize();
	}

	/**
	 * The execute method receives the service input parameters and returns the
	 * output parameters according to the service definition.
	 * 
	 * @param pContext
	 *            the context pContext the current service invocation context.
	 * @param pCommandName
	 *            the command name pCommandName the service provider's command
	 *            name.
	 * @param pServiceLayerVersion
	 *            the service layer version
	 * @param pInput
	 *            the SVL input param data structure containing the request
	 *            data.
	 * @param pOutput
	 *            the SVL output param data structure for the response data if
	 *            necessary.
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 *                an ect exception may be thrown.
	 */
	public void execute(ServiceContext pContext, String pCommandName,
			String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {

		// get the input data.
		long lVersion = getMandatoryLongValue(CDF_VERSION, pInput);
		long lBundleId = getMandatoryLongValue(CDF_BUNDLE_ID, pInput);
		long lProfileId = getMandatoryLongValue(CDF_PROFILE_ID, pInput);
		long lSeqNo = getMandatoryLongValue(CDF_SEQ_NO, pInput);
		// The contract is resolved from the context and input, and its id later limits the balance
		// value lookup to this one contract.
		ContractI lContract = getContract(pContext, pInput);
		long lContractId = lContract.getIDI();

		// The same builder serves both the definition query and the per-item balance value query.
		ExpressionBuilder eb = new ExpressionBuilder();
		// Here getField matches raw database field names, while the loop below matches mapped
		// attribute names with get.
		Expression expression = eb.getField(CDF_BUNDLE_ID).equal(lBundleId);
		expression = expression.and(eb.getField("BUNDLE_VERSION")
				.equal(lVersion));
		@SuppressWarnings("unchecked")
		Vector<BalanceItemDefinition> lVector = (Vector<BalanceItemDefinition>) AbstractFactory
				.readQueryObjects(BalanceItemDefinition.class, expression);
		// When no definition matches, nothing is written to the output, not even the bundle id,
		// version or an empty list.
		if (!lVector.isEmpty()) {
			pOutput.setValue(CDF_BUNDLE_ID, lBundleId);
			pOutput.setValue(CDF_VERSION, lVersion);
			// The list is placed in the output first and filled in afterwards, as each definition
			// is processed.
			SVLObjectList lBundleItemListOut = xfactory.createSVLObjectList();
			pOutput.setValue(CDF_BUNDLE_ITEM_LIST, lBundleItemListOut);
			Iterator<BalanceItemDefinition> lIterator = lVector.iterator();
			while (lIterator.hasNext()) {
				BalanceItemDefinition lBIDefinition = lIterator.next();
				// The expression is rebuilt from scratch each pass, which drops the definition
				// criteria. Only the bundled product id changes between passes, and the service
				// code is compared against the bundle id.
				expression = eb.get("_contractId").equal(lContractId);
				expression = expression.and(eb.get("_profileId").equal(
						lProfileId));
				expression = expression.and(eb.get("_serviceCode").equal(
						lBundleId));
				expression = expression.and(eb.get("_seqNo").equal(lSeqNo));
				expression = expression
						.and(eb.get("_bundledProductId").equal(
								lBIDefinition.getId()));
				// The result can be null when the contract holds no such balance, and getSvlObject
				// allows for that.
				CostControlBalanceValue lCCBvalue = (CostControlBalanceValue) AbstractFactory
						.readQueryObject(CostControlBalanceValue.class,
								expression, true, true, true, true);
				SVLObject lBundleItemListOutEntry = getSvlObject(lBIDefinition,
						lCCBvalue);
				lBundleItemListOut.add(lBundleItemListOutEntry);
			}
		}
	}

	/**
	 * @param lBIDefinition
	 * @param lCCBvalue
	 */
	protected SVLObject getSvlObject(BalanceItemDefinition lBIDefinition,
			CostControlBalanceValue lCCBvalue) {
		// Builds one list entry. The counter and threshold are written in the unit given by lUoM,
		// and UMCODE reports that same unit.
		SVLObject lBundleItemListOutEntry = xfactory.createSVLObject();
		lBundleItemListOutEntry.setValue(CDF_BP_ID, lBIDefinition.getId());
		lBundleItemListOutEntry.setValue(CDF_CT_EXT_KEY,
				lBIDefinition.getExternalKey());
		lBundleItemListOutEntry.setValue(CDF_NAME, lBIDefinition.getName());
		lBundleItemListOutEntry.setValue(CDF_DESCRIPTION,
				lBIDefinition.getDescription());
		CostControlPackage costControlPackage = lBIDefinition
				.getCostControlPackage();
		// When the definition has no cost control package, TYPE is written as null.
		lBundleItemListOutEntry.setValue(CDF_TYPE,
				costControlPackage == null ? null : Character
						.valueOf(costControlPackage.getBalanceSubType()));
		lBundleItemListOutEntry.setValue(CDF_CT_NAME, lBIDefinition
				.getContentProductVersion().getName());
		lBundleItemListOutEntry.setValue(CDF_BP_EXT_KEY, lBIDefinition
				.getContentProductVersion().getContentProduct()
				.getExternalKeyI());
		UnitOfMeasureI lUoM;
		// The package's display unit becomes the target unit for conversion, or null when there is
		// no package.
		lUoM = costControlPackage == null ? null : costControlPackage
				.getValueDisplayUoMI();
		UnitOfMeasure lBalanceValueUOM = null;
		// BALANCE_COUNTER, UMCODE and CURRENCY_ID are written only when a balance value was found.
		if (lCCBvalue != null) {
			lBalanceValueUOM = lCCBvalue.getUnitOfMeasure();
			// When there is no display unit, or it equals the stored unit, the raw value is used.
			// Either way the cast narrows it to int.
			if (lUoM == null || lUoM.equals(lBalanceValueUOM)) {

				lBundleItemListOutEntry
						.setValue(CDF_BALANCE_COUNTER,
								(int) (lCCBvalue.getActualValue()));
				// lUoM is switched to the stored unit so that UMCODE names the unit the raw
				// counter is in. This also sends the threshold check below down the raw path.
				lUoM = lBalanceValueUOM;
			} else {
				// When the units differ, the display unit converts the value, so UMCODE reports
				// the display unit.
				lBundleItemListOutEntry
						.setValue(
								CDF_BALANCE_COUNTER,
								(int) (lUoM
										.getConvertedValueForDisplayI(lCCBvalue
												.getActualValue())));
			}
			lBundleItemListOutEntry.setValue(CDF_UMCODE, lUoM.getIDI());
			Currency lCurrency = lCCBvalue.getCurrency();
			if (lCurrency != null) {
				lBundleItemListOutEntry
						.setValue(CDF_CURRENCY_ID, lCurrency.getIDI());
			}

		}
		// Only the first parameter node whose purpose is PURPOSE_CC_THRESHOLD is used, because the
		// loop breaks once it has set BALANCE_THRESHOLD.
		Vector<ParameterValueNode> lParameterValueNodes = lBIDefinition
				.getCurrentParameterValueNodes();
		for (int i = 0, lSize = lParameterValueNodes.size(); i < lSize; i++) {
			ParameterValueNode lParameterValueNode = lParameterValueNodes
					.get(i);
			if (lParameterValueNode.getParameterI().getPurposeI() == Parameter.PURPOSE_CC_THRESHOLD) {
				// This is the same test as for the counter, so the threshold ends up in the same
				// unit. With no balance value, lBalanceValueUOM is null. A non-null display unit
				// then fails the equality check, and the threshold is converted.
				if (lUoM == null || lUoM.equals(lBalanceValueUOM)) {
					lBundleItemListOutEntry.setValue(CDF_BALANCE_THRESHOLD,
							(int) lParameterValueNode.getNumericValue());
				} else {
					lBundleItemListOutEntry
							.setValue(
									CDF_BALANCE_THRESHOLD,
									(int) lUoM
											.getConvertedValueForDisplayI(lParameterValueNode
													.getNumericValue()));
				}

				break;
			}
		}
		return lBundleItemListOutEntry;

	}

	/**
	 * The initialize method is necessary because of the generic initialisation
	 * process. The initialize method registers the command and version of the
	 * service component.
	 */
	public void initialize() {
		// The command is registered as version CMD_1_0 with this object as its handler.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	/**
	 * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
	 * and the second check stops two racing threads from each creating one.
	 */
	public static BalanceItemDefinitionRead getInstance() {
		if (_instance == null) {
			synchronized (BalanceItemDefinitionRead.class) {
				if (_instance == null) {
					_instance = new BalanceItemDefinitionRead();
				}
			}
		}

		return _instance;
	}

}
