/*
 * Answers the VOUCHER.READ command by reading the vouchers of one request and requester with a
 * single named query. It turns the flat joined result rows into a nested output tree: vouchers,
 * each holding action sets, each holding actions. execute walks the rows once and remembers the
 * last voucher id, action set id and action key. It opens a new node only when that key changes,
 * so rows must come back grouped in that order. Construction registers the instance as the command
 * implementation, and getInstance builds one shared instance lazily.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CostControl.bscs_core.VoucherActionType;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.persistence.sessions.DatabaseRecord;

public class VoucherRead 
extends CMSManagementService
implements DomainServiceAdapter
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/VoucherRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * reference to a partly constructed instance.
	 */
	protected static volatile VoucherRead				_instance;

	/**
	 * Together with COMMAND_VERSION, this is the key under which initialize registers this object
	 * as the command handler.
	 */
	protected static final String COMMAND_NAME						= "VOUCHER.READ";
	protected static final String COMMAND_VERSION					= "CMD_1_0";

	/**
	 * The keys below name the fields of the output tree; several, such as ACTIVE_PERIOD and
	 * STATUS, are reused at more than one level.
	 */
	protected static final String LIST_OF_VOUCHERS					= "LIST_OF_VOUCHERS";
	protected static final String VOUCHER_TYPE_ID					= "VOUCHER_TYPE_ID";
	protected static final String VOUCHER_TYPE_ID_PUB				= "VOUCHER_TYPE_ID_PUB";
	protected static final String VOUCHER_ID						= "VOUCHER_ID";
	protected static final String VOUCHER_AMOUNT					= "VOUCHER_AMOUNT";
	protected static final String VOUCHER_VOLUME					= "VOUCHER_VOLUME";
	protected static final String VOUCHER_VOLUME_UMCODE				= "VOUCHER_VOLUME_UMCODE";
	protected static final String PURCHASED_ON						= "PURCHASED_ON";
	protected static final String REQUEST_ID						= "REQUEST_ID";
	protected static final String REQUESTER_ID						= "REQUESTER_ID";
	protected static final String LIST_OF_ACTION_SETS				= "LIST_OF_ACTION_SETS";
	protected static final String ACTION_SET_ID						= "ACTION_SET_ID";
	protected static final String ACTION_SET_ID_PUB					= "ACTION_SET_ID_PUB";
	protected static final String ACTION_SET_DES					= "ACTION_SET_DES";
	protected static final String LIST_OF_ACTIONS					= "LIST_OF_ACTIONS";			// multiple per action set
	protected static final String ACTION_TYPE_ID					= "ACTION_TYPE_ID";
	protected static final String ACTION_TYPE_ID_PUB				= "ACTION_TYPE_ID_PUB";
	protected static final String ACTION_TYPE_DES					= "ACTION_TYPE_DES";
	protected static final String STATUS							= "STATUS";
	protected static final String PROCESSED_ON						= "PROCESSED_ON";
	protected static final String RECHARGE_AMOUNT					= "RECHARGE_AMOUNT";
	protected static final String VOLUME_UMCODE						= "VOLUME_UMCODE";
	protected static final String VOLUME_AMOUNT						= "VOLUME_AMOUNT";
	protected static final String SNCODE							= "SNCODE";
	protected static final String SNCODE_PUB						= "SNCODE_PUB";
	protected static final String RPCODE							= "RPCODE";
	protected static final String RPCODE_PUB						= "RPCODE_PUB";
	protected static final String VALID_FROM						= "VALID_FROM";
	protected static final String VALID_TO							= "VALID_TO";
	protected static final String PURCHASE_BALANCE_SEQNO			= "PURCHASE_BALANCE_SEQNO";
	protected static final String PROMOTION_APPLIED					= "PROMOTION_APPLIED";
	protected static final String REQUEST_SUB_ID					= "REQUEST_SUB_ID";
	protected static final String ACTIVE_PERIOD						= "ACTIVE_PERIOD";
	protected static final String ACTIVE_PERIOD_TYPE				= "ACTIVE_PERIOD_TYPE";
	protected static final String PASSIVE_PERIOD					= "PASSIVE_PERIOD";
	protected static final String PASSIVE_PERIOD_TYPE				= "PASSIVE_PERIOD_TYPE";
	protected static final String TRIGGER_LC_FLAG					= "TRIGGER_LC_FLAG";
	/**
	 * Every construction registers itself through initialize, so building a second instance
	 * outside getInstance registers again under the same name and version.
	 */
	public VoucherRead() {
		super();
		this.initialize();
	}

	@Override
	@SuppressWarnings("boxing")
	public void execute(
			ServiceContext pContext, String pCommandName, String pCommandVersion,
			SVLObject pInput, SVLObject pOutput)
					throws ComponentException {
		// Both ids are read as mandatory longs. They are later copied onto every voucher node
		// unchanged, because the query filters on exactly these two values.
		long requestId = this.getMandatoryLongValue(REQUEST_ID, pInput);
		long requesterId = this.getMandatoryLongValue(REQUESTER_ID, pInput);
		//
		// use overloaded executeQuery to pass Parameter
		// to avoid parsing failures (e.g. missing quotes)
		// also other security considerations
		// of dynamic sql statements should be obeyed
		//
		ArrayList<Long> paramValues = new ArrayList<>(2);
		// Order matters: the named query takes positional arguments, so the request id must come
		// first and the requester id second.
		paramValues.add(requestId);
		paramValues.add(requesterId);
		List<DatabaseRecord> result = null;
		// EclipseLink runs the query named ReadVouchers that is registered for VoucherActionType
		// and returns raw records, one per joined voucher, action set and action combination.
		result =(List<DatabaseRecord>)TransactionContext.getCurrent().getSessionForQuery().executeQuery("ReadVouchers", VoucherActionType.class, paramValues);
		SVLObjectList vouchersSVLObjList					= xfactory.createSVLObjectList();
		SVLObjectList actionSetsSVLObjList					= null;
		// The list is attached to the output before it is filled. Later additions still show up in
		// the output, and a query with no rows leaves an empty list.
		pOutput.setValue(LIST_OF_VOUCHERS, vouchersSVLObjList);
		SVLObjectList actionTypesSVLObjList					= null;

		SVLObject voucherSVLObj;
		SVLObject actionSetSVLObj;
		SVLObject actionTypeSVLObj;
		// The tracking variables start as null or zero, so the first row always opens a new
		// voucher, action set and action.
		String voucherId = null;
		long actionSetId = 0;
		String actionType = null;
		long requestSubId = 0;
		long status = 0;
		Date tmpDate;
		Date processedOn;
		SVLDateTime purchasedOnSVLDateTime;
		SVLDateTime processedOnSVLDateTime;
		SVLDateTime validFromSVLDateTime;
		SVLDateTime validToSVLDateTime;
		Date validFrom;
		Date validTo;
		double amount;
		long currencyId;
		long tmpLong;
		CurrencyI currency;
		SVLMoney rechargeAmount;
		UnitOfMeasure uom;
		SVLMoney voucherAmountSVLMoney;


		CurrencyAdministrator currencyAdmin = CurrencyAdministrator.getInstance();
		// Each row carries voucher, action set and action columns together. The loop relies on
		// rows for the same voucher, and within it the same action set, being adjacent; otherwise
		// the same voucher would appear twice.
		for (DatabaseRecord row : result) {
			//
			// First check whether a new voucher is returned
			// read the voucher data
			//
			String tmpStr = (String)row.get("BI_VOUCHERINFO_VOUCHERID");
			// Comparing against the previous voucher id detects a group change. On the first row
			// voucherId is null, so equals returns false.
			if (!tmpStr.equals(voucherId)){
				voucherId = tmpStr;
				// a new voucher always starts a new action set
				actionSetId = 0;
				voucherSVLObj = xfactory.createSVLObject();
				voucherSVLObj.setValue(VOUCHER_ID, voucherId);
				Number tmpNumber = (Number)row.get("BI_VOUCHERINFO_VOUCHERTYPE");
				tmpLong = tmpNumber.longValue();
				voucherSVLObj.setValue(REQUEST_ID, requestId);
				voucherSVLObj.setValue(REQUESTER_ID, requesterId);
				voucherSVLObj.setValue(VOUCHER_TYPE_ID, tmpLong);
				voucherSVLObj.setValue(VOUCHER_TYPE_ID_PUB, row.get("VOUCHER_TYPE_ID_PUB"));
				tmpNumber = (Number)row.get("BI_REQ_VOLUME_VOLUME");
				// Volume, unit and amount are optional and are written only when the column is not
				// null, so those keys may be absent from the output.
				if (tmpNumber != null) {
					voucherSVLObj.setValue(VOUCHER_VOLUME, tmpNumber.doubleValue());
				}
				tmpNumber = (Number)row.get("BI_REQ_VOLUME_UMCODE");
				if (tmpNumber != null) {
					voucherSVLObj.setValue(VOUCHER_VOLUME_UMCODE, tmpNumber.longValue());
				}				
				tmpNumber = (Number)row.get("BI_REQ_AMOUNT_AMOUNT");
				if (tmpNumber != null) {
					double tmpDouble = tmpNumber.doubleValue();
					tmpNumber = (Number)row.get("BI_REQ_AMOUNT_CURRENCY");
					// The voucher amount is paired with the currency stored on the same row and is
					// written as money using that currency's letter code.
					CurrencyI tmpCurrency = currencyAdmin.getCurrency(tmpNumber.longValue());
					voucherAmountSVLMoney = xfactory.createSVLMoney(tmpDouble, tmpCurrency.getLetterCodeI());
					voucherSVLObj.setValue(VOUCHER_AMOUNT, voucherAmountSVLMoney);
				}
				//
				// now continue with Remaining available data
				//
				// voucher data
				//				
				tmpDate = (Date)row.get("PURCHASED_ON");
				// Database dates are shifted from server time to local time before they are
				// wrapped for output. The same conversion is used for every date below.
				purchasedOnSVLDateTime = xfactory.createSVLDateTime(ServerTime.convertToLocalTime(tmpDate));
				voucherSVLObj.setValue(PURCHASED_ON, purchasedOnSVLDateTime);
				//
				// activation data
				//
				tmpNumber = (Number)row.get("REQ_ACTIVE_PERIOD");
				if (tmpNumber != null) {
					voucherSVLObj.setValue(ACTIVE_PERIOD, tmpNumber.intValue());
				}
				tmpStr = (String)row.get("REQ_ACTIVE_PERIOD_TYPE");
				// Only the first character of the period type is kept. A null or empty value
				// leaves the key unset.
				if (tmpStr != null && tmpStr.length() > 0) {
					voucherSVLObj.setValue(ACTIVE_PERIOD_TYPE, tmpStr.charAt(0));
				}
				tmpNumber = (Number)row.get("REQ_PASSIVE_PERIOD");
				if (tmpNumber != null) {
					voucherSVLObj.setValue(PASSIVE_PERIOD, tmpNumber.intValue());
				}
				tmpStr = (String)row.get("REQ_PASSIVE_PERIOD_TYPE");
				if (tmpStr != null && tmpStr.length() > 0) {
					voucherSVLObj.setValue(PASSIVE_PERIOD_TYPE, tmpStr.charAt(0));
				}
				tmpNumber = (Number)row.get("REQ_TRIGGER_LC_FLAG");
				if (tmpNumber != null) {
					voucherSVLObj.setValue(TRIGGER_LC_FLAG, tmpNumber.intValue());
				}
				vouchersSVLObjList.add(voucherSVLObj);
				// A fresh action set list is created per voucher. actionSetsSVLObjList outlives
				// this block, so later rows of the same voucher keep adding to it.
				actionSetsSVLObjList = xfactory.createSVLObjectList();
				voucherSVLObj.setValue(LIST_OF_ACTION_SETS, actionSetsSVLObjList);
			}
			//
			// now evaluate action set
			//                 
			Number actionSetNumber = (Number)row.get("BI_TOPUPACTINF_TOPUPACTLISTID");
			tmpLong = actionSetNumber.longValue();
			// Example: rows with set ids 5, 5, 7 under one voucher create set 5 once and then set
			// 7. On a voucher change actionSetId was reset to 0, so the first set id of the new
			// voucher opens a new set.
			if (tmpLong != actionSetId){
				//
				// we are on a new action set
				// read rest of the action set data
				//
				actionSetId = tmpLong;
				// a new action set always starts a new action
				actionType = null;
				// The set node is built from the first row that carries this set id. Later rows of
				// the same set add only actions.
				actionSetSVLObj = getSvlObject(actionSetId, row);
				actionSetsSVLObjList.add(actionSetSVLObj);
				actionTypesSVLObjList = xfactory.createSVLObjectList();
				actionSetSVLObj.setValue(LIST_OF_ACTIONS, actionTypesSVLObjList);
			}
			//
			// we are on previous or new action set,
			// check if current action is a new one or a repeated row
			//
			tmpStr = (String)row.get("ACTION_TYPE_ID_PUB");
			// The action key is the public action type, the request sub id and the status.
			Number requestSubIdNumber = (Number)row.get("BI_TOPUPACTINF_REQSUBID");
			Number statusNumber	= (Number)row.get("BI_TOPUPACTINF_TOPUPACTITMSTAT");
			//
			// only if any unique value changes, we continue
			// otherwise the row repeats the previous action and is skipped
			//
			if (!(tmpStr.equals(actionType) && requestSubIdNumber.longValue() == requestSubId && statusNumber.longValue() == status)) {
				requestSubId = requestSubIdNumber.longValue();
				actionType = tmpStr;	
				actionTypeSVLObj = xfactory.createSVLObject();
				Number tmpNumber = (Number)row.get("ACTION_TYPE_ID");
				tmpLong = tmpNumber.longValue();
				actionTypeSVLObj.setValue(REQUEST_SUB_ID, requestSubId);
				actionTypeSVLObj.setValue(ACTION_TYPE_ID, tmpLong);
				actionTypeSVLObj.setValue(ACTION_TYPE_ID_PUB, row.get("ACTION_TYPE_ID_PUB"));
				actionTypeSVLObj.setValue(ACTION_TYPE_DES, row.get("ACTION_TYPE_DES"));
				status = statusNumber.longValue();
				actionTypeSVLObj.setValue(STATUS, status);
				processedOn = (Date)row.get("PROCESSED_ON");
				processedOnSVLDateTime = xfactory.createSVLDateTime(ServerTime.convertToLocalTime(processedOn));
				actionTypeSVLObj.setValue(PROCESSED_ON, processedOnSVLDateTime);
				//
				// check if amount is set
				//
				Object tmpObj = row.get("BI_TOPUPACTINF_ACCRELEVFLAG");
				// A recharge amount is reported only when the flag column is null. When the flag
				// holds any value, the amount is omitted even if it is present.
				if (tmpObj == null) {
					tmpNumber = (Number)row.get("BI_TOPUPACTINF_AMOUNT");
					if (tmpNumber != null) {
						amount = tmpNumber.doubleValue();
						tmpNumber = (Number)row.get("BI_TOPUPACTINF_CURRENCY");
						currencyId = tmpNumber.longValue();
						currency = currencyAdmin.getCurrencyI(currencyId);
						rechargeAmount = xfactory.createSVLMoney(amount, currency.getLetterCodeI());
						actionTypeSVLObj.setValue(RECHARGE_AMOUNT, rechargeAmount);
					}
				}
				// When a volume is present, its unit code must also be present. The unit is loaded
				// as a domain object, and the identifier it reports is written rather than the raw
				// column value.
				tmpNumber 		 = (Number)row.get("BI_DET_ACT_VOLUME_VOLUME");
				if (tmpNumber != null) {
					amount 	= tmpNumber.doubleValue();
					actionTypeSVLObj.setValue(VOLUME_AMOUNT, amount);
					tmpNumber = (Number)row.get("BI_DET_ACT_UMCODE");
					tmpLong = tmpNumber.longValue();
					uom = this.<UnitOfMeasure>getAbstractDomainObjectI(UnitOfMeasure.class,
							new Serializable[]{tmpLong}, "CMS.RC6761");
					actionTypeSVLObj.setValue(VOLUME_UMCODE, uom.getIDI());
				}
				tmpNumber = (Number)row.get("BI_TOPUPACTINF_TMCODE");
				// The numeric code and its public counterpart are written together, and only when
				// the numeric column is set.
				if (tmpNumber != null) {
					tmpLong = tmpNumber.longValue();
					actionTypeSVLObj.setValue(RPCODE, tmpLong);
					actionTypeSVLObj.setValue(RPCODE_PUB, row.get("RPCODE_PUB"));
				}
				tmpNumber = (Number)row.get("BI_TOPUPACTINF_SNCODE");
				if (tmpNumber != null) {
					tmpLong = tmpNumber.longValue();
					actionTypeSVLObj.setValue(SNCODE, tmpLong);
					actionTypeSVLObj.setValue(SNCODE_PUB, row.get("SNCODE_PUB"));
				}
				validFrom = (Date) row.get("BI_TOPUPACTINF_VALIDFROM");
				if (validFrom != null) {
					validFromSVLDateTime = xfactory.createSVLDateTime(ServerTime.convertToLocalTime(validFrom));
					actionTypeSVLObj.setValue(VALID_FROM, validFromSVLDateTime);
				}
				validTo = (Date)row.get("BI_TOPUPACTINF_VALIDTO");
				if (validTo != null) {
					validToSVLDateTime = xfactory.createSVLDateTime(ServerTime.convertToLocalTime(validTo));
					actionTypeSVLObj.setValue(VALID_TO, validToSVLDateTime);
				}
				tmpNumber = (Number)row.get("BI_TOPUPACTINF_PURCHASE_SEQNO");
				if (tmpNumber != null) {
					actionTypeSVLObj.setValue(PURCHASE_BALANCE_SEQNO, tmpNumber.longValue());
				}
				// Always set: true when the promotion column holds any non-null value, false
				// otherwise.
				actionTypeSVLObj.setValue(PROMOTION_APPLIED, (row.get("PROMOTION_FLAG") != null));
				// These action-level periods mirror the voucher-level ones but come from the ACT_
				// columns, so an action may carry values that differ from its voucher.
				tmpNumber = (Number)row.get("ACT_ACTIVE_PERIOD");
				if (tmpNumber != null) {
					actionTypeSVLObj.setValue(ACTIVE_PERIOD, tmpNumber.intValue());
				}
				tmpStr = (String)row.get("ACT_ACTIVE_PERIOD_TYPE");
				if (tmpStr != null && tmpStr.length() > 0) {
					actionTypeSVLObj.setValue(ACTIVE_PERIOD_TYPE, tmpStr.charAt(0));
				}
				tmpNumber = (Number)row.get("ACT_PASSIVE_PERIOD");
				if (tmpNumber != null) {
					actionTypeSVLObj.setValue(PASSIVE_PERIOD, tmpNumber.intValue());
				}
				tmpStr = (String)row.get("ACT_PASSIVE_PERIOD_TYPE");
				if (tmpStr != null && tmpStr.length() > 0) {
					actionTypeSVLObj.setValue(PASSIVE_PERIOD_TYPE, tmpStr.charAt(0));
				}
				tmpNumber = (Number)row.get("ACT_TRIGGER_LC_FLAG");
				if (tmpNumber != null) {
					actionTypeSVLObj.setValue(TRIGGER_LC_FLAG, tmpNumber.intValue());
				}				
				actionTypesSVLObjList.add(actionTypeSVLObj);
			}
		}

	} // execute

	/**
	 * Builds an action set node from the given id plus the public id and description columns of
	 * the row. The caller attaches it to the current voucher and gives it an action list.
	 */
	protected SVLObject getSvlObject(long actionSetId, DatabaseRecord row) {
		SVLObject actionSetSVLObj;
		actionSetSVLObj = xfactory.createSVLObject();
		actionSetSVLObj.setValue(ACTION_SET_ID, actionSetId);
		actionSetSVLObj.setValue(ACTION_SET_ID_PUB, row.get("ACTION_SET_ID_PUB"));
		actionSetSVLObj.setValue(ACTION_SET_DES, row.get("ACTION_SET_DES"));
		return actionSetSVLObj;
	}

	/**
	 * Maps the command name and version to this object. Any later registration for the same key
	 * depends on how the inherited registry handles repeats.
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}

	/**
	 * Lazily creates one instance. The unlocked null check keeps later calls cheap, and the second
	 * check inside the lock stops two threads that both saw null from each constructing and
	 * registering an instance.
	 */
	public static VoucherRead getInstance() {
		if(_instance == null) {
			synchronized (VoucherRead.class) {
				if(_instance == null) {
					_instance = new VoucherRead();
				}
			}
		}
		return _instance;
	}
}
