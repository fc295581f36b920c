/*
 * Serves the "VOUCHER_ACTION.READ" command. It reads the voucher action rows for one request and
 * requester through a named query, then folds those flat rows into a two-level output: a list of
 * action sets, each holding its own list of actions. Rows are grouped by comparing each row's set
 * id with the previous row's, so a set appears once only if the query returns its rows next to
 * each other. Inside a set, a row that repeats the previous kept row's action type, sub-request id
 * and status is skipped. Constructing an instance registers it for the command, and getInstance
 * lazily creates one shared instance.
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
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.persistence.sessions.DatabaseRecord;

public class VoucherActionRead
		extends CMSManagementService
		implements DomainServiceAdapter
{
	public static final String WHAT_ID =
	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/VoucherActionRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Volatile is required by the double-checked locking in getInstance, so a thread reading
	 * outside the lock sees a fully constructed instance.
	 */
	protected static volatile VoucherActionRead _instance;
	protected static final String COMMAND_NAME = "VOUCHER_ACTION.READ";
	protected static final String COMMAND_VERSION = "CMD_1_0";
	
	// Input Fields
	protected static final String REQUEST_ID = "REQUEST_ID";
	protected static final String REQUESTER_ID = "REQUESTER_ID";
	
	// Output Fields
	protected static final String LIST_OF_ACTION_SETS = "LIST_OF_ACTION_SETS";
	
	// Action Set Fields
	protected static final String ACTION_SET_ID = "ACTION_SET_ID"; 
	protected static final String ACTION_SET_ID_PUB = "ACTION_SET_ID_PUB";
	protected static final String ACTION_SET_DES = "ACTION_SET_DES";
	protected static final String LIST_OF_ACTIONS = "LIST_OF_ACTIONS";
	
	// Action Fields
	protected static final String ACTION_TYPE_ID = "ACTION_TYPE_ID";
	protected static final String ACTION_TYPE_ID_PUB = "ACTION_TYPE_ID_PUB";
	protected static final String ACTION_TYPE_DES = "ACTION_TYPE_DES";
	protected static final String STATUS = "STATUS";
	protected static final String PROCESSED_ON = "PROCESSED_ON";
	protected static final String RECHARGE_AMOUNT = "RECHARGE_AMOUNT";
	protected static final String VOLUME_UMCODE = "VOLUME_UMCODE";
	protected static final String VOLUME_AMOUNT = "VOLUME_AMOUNT";
	protected static final String SNCODE = "SNCODE";
	protected static final String SNCODE_PUB = "SNCODE_PUB";
	protected static final String RPCODE = "RPCODE";
	protected static final String RPCODE_PUB = "RPCODE_PUB"; 
	protected static final String VALID_FROM = "VALID_FROM";
	protected static final String VALID_TO = "VALID_TO";
	protected static final String PURCHASE_BALANCE_SEQNO = "PURCHASE_BALANCE_SEQNO";
	
	protected static final String PROMOTION_APPLIED = "PROMOTION_APPLIED";
	protected static final String REQUEST_SUB_ID = "REQUEST_SUB_ID";
	
	// Activate service balance 
	protected static final String ACTIVE_PERIOD = "ACTIVE_PERIOD";
	protected static final String ACTIVE_PERIOD_TYPE = "ACTIVE_PERIOD_TYPE";
	protected static final String PASSIVE_PERIOD = "PASSIVE_PERIOD";
	protected static final String PASSIVE_PERIOD_TYPE = "PASSIVE_PERIOD_TYPE";
	protected static final String TRIGGER_LC_FLAG = "TRIGGER_LC_FLAG";
	

	public VoucherActionRead()
	{
		initialize();
	}

	public void execute(ServiceContext pContext, String pCommandName, 
	String pCommandVersion, SVLObject pInput, SVLObject pOutput)
	throws ComponentException
	{
		long requestId = getMandatoryLongValue(REQUEST_ID, pInput);
		long requesterId = getMandatoryLongValue(REQUESTER_ID, pInput);
		// Both ids become the query parameters, in this order, in getVoucherActionTypes.
		List<DatabaseRecord> result = getVoucherActionTypes(requestId, requesterId);
		
		SVLObjectList actionSetsSVLObjList = xfactory.createSVLObjectList();
		// The list is attached before it is filled, so an empty query result still yields an empty
		// LIST_OF_ACTION_SETS.
		pOutput.setValue(LIST_OF_ACTION_SETS, actionSetsSVLObjList);
		
		SVLObjectList actionTypesSVLObjList = null;		
		// These trackers carry the previous row's values across iterations; set grouping and
		// duplicate skipping both depend on them.
		long actionSetId = 0;
		long actionTypeId = 0;
		long requestSubId = 0;
		long status = 0;
		SVLObject actionSetSVLObj = null;
		SVLObject actionTypeSVLObj = null;
		CurrencyAdministrator currencyAdmin = CurrencyAdministrator.getInstance();
		
		for (DatabaseRecord row: result)
		{
			Number tmpNumber = (Number)row.get("BI_TOPUPACTINF_TOPUPACTLISTID");
			long tmpLong = tmpNumber.longValue();
			// A new set starts whenever the id differs from the previous row's. For example, set
			// ids 5,5,7 give two sets, but 5,7,5 give three, because only the immediately
			// preceding row is compared.
			if (tmpLong != actionSetId)
			{
				actionSetId = tmpLong;
				actionSetSVLObj = xfactory.createSVLObject();
				
				actionSetSVLObj.setValue(ACTION_SET_ID, actionSetId);
				actionSetSVLObj.setValue(ACTION_SET_ID_PUB, row.get(ACTION_SET_ID_PUB));
				actionSetSVLObj.setValue(ACTION_SET_DES, row.get(ACTION_SET_DES));
				actionSetsSVLObjList.add(actionSetSVLObj);
				
				// Each new set gets a fresh action list, and later rows append to it until the set
				// id changes.
				actionTypesSVLObjList = xfactory.createSVLObjectList();
				actionSetSVLObj.setValue(LIST_OF_ACTIONS, actionTypesSVLObjList);
			}
			
			
			tmpNumber = (Number)row.get(ACTION_TYPE_ID);
			long tmpActionTypeId = tmpNumber.longValue();
			tmpNumber = (Number)row.get("BI_TOPUPACTINF_REQSUBID");
			long tmpRequestSubId = tmpNumber.longValue();
			
			tmpNumber = (Number)row.get("BI_TOPUPACTINF_TOPUPACTITMSTAT");
			long tmpStatus = tmpNumber.longValue();
			// same action for the same update request
			// Do not display the same status twice
			if (tmpActionTypeId == actionTypeId 
			&& tmpRequestSubId == requestSubId 
			&& tmpStatus == status)
			{
				// The status is compared as well, so rows (type 3, sub 1, status 2) then (3, 1, 2)
				// keep only the first, while (3, 1, 4) is kept as a separate entry.
				continue;
			}
			
			requestSubId = tmpRequestSubId;
			actionTypeId = tmpActionTypeId;

			actionTypeSVLObj = xfactory.createSVLObject();
			
			// Request Sub ID
			actionTypeSVLObj.setValue(REQUEST_SUB_ID, requestSubId);
			
			// Action Type ID
			actionTypeSVLObj.setValue(ACTION_TYPE_ID, actionTypeId);
			
			// Action Type Public ID
			actionTypeSVLObj.setValue(ACTION_TYPE_ID_PUB, row.get(ACTION_TYPE_ID_PUB));
			
			// Action Type Description
			actionTypeSVLObj.setValue(ACTION_TYPE_DES, row.get(ACTION_TYPE_DES));
			
			status = tmpStatus;
			actionTypeSVLObj.setValue(STATUS, status);
			
			// The entry timestamp is converted from server time to local time before it is wrapped
			// for output.
			Date processedOn = (Date)row.get("BI_ENTRY_DATE_TIMESTAMP");
			SVLDateTime processedOnSVLDateTime = xfactory.createSVLDateTime(
			ServerTime.convertToLocalTime(processedOn));
			actionTypeSVLObj.setValue(PROCESSED_ON, processedOnSVLDateTime);
			
			// Recharge Amount
			tmpNumber = (Number)row.get("BI_TOPUPACTINF_ACCRELEVFLAG");
			// A recharge amount is output only when the BI_TOPUPACTINF_ACCRELEVFLAG column is null
			// and an amount is present.
			if (tmpNumber == null)
			{
				tmpNumber = (Number)row.get("BI_TOPUPACTINF_AMOUNT");
				if (tmpNumber != null)
				{
					double amount = tmpNumber.doubleValue();
					tmpNumber = (Number)row.get("BI_TOPUPACTINF_CURRENCY");
					// The currency column must be non-null whenever the amount is, because it is
					// unboxed without a check. The id is then resolved to its letter code for the
					// money value.
					long currencyId = tmpNumber.longValue();
					CurrencyI currency = currencyAdmin.getCurrencyI(currencyId);
					SVLMoney rechargeAmount = xfactory.createSVLMoney(amount, currency.getLetterCodeI());
					actionTypeSVLObj.setValue(RECHARGE_AMOUNT, rechargeAmount);
				}
			}
			
			// Volume Amount and UOM
			tmpNumber = (Number)row.get("BI_DET_ACT_VOLUME_VOLUME");
			if (tmpNumber != null)
			{
				double amount = tmpNumber.doubleValue();
				actionTypeSVLObj.setValue(VOLUME_AMOUNT, amount);
				
				tmpNumber = (Number)row.get("BI_DET_ACT_UMCODE");
				// The unit code must be present whenever a volume is. It is looked up as a
				// UnitOfMeasure domain object, and the unit's getIDI value is output rather than
				// the raw column.
				tmpLong = tmpNumber.longValue();
				UnitOfMeasure uom = getAbstractDomainObjectI(UnitOfMeasure.class, 
				new Serializable[] {tmpLong}, "CMS.RC6761");
				actionTypeSVLObj.setValue(VOLUME_UMCODE, uom.getIDI());
			}
			
			// Rate Plan Code
			tmpNumber = (Number)row.get("BI_TOPUPACTINF_TMCODE");
			if (tmpNumber != null)
			{
				tmpLong = tmpNumber.longValue();
				actionTypeSVLObj.setValue(RPCODE, tmpLong);
				// The public rate plan code is written only together with the internal one.
				actionTypeSVLObj.setValue(RPCODE_PUB, row.get(RPCODE_PUB));
			}
			
			// Service Code
			tmpNumber = (Number)row.get("BI_TOPUPACTINF_SNCODE");
			if (tmpNumber != null)
			{
				tmpLong = tmpNumber.longValue();
				actionTypeSVLObj.setValue(SNCODE, tmpLong);
			}
			// SNCODE_PUB is taken from the row even when the SNCODE column is null.
			actionTypeSVLObj.setValue(SNCODE_PUB, row.get(SNCODE_PUB));
			
			// Valid From date
			Date validFrom = (Date)row.get("BI_TOPUPACTINF_VALIDFROM");
			if (validFrom != null)
			{
				SVLDateTime validFromSVLDateTime = xfactory.createSVLDateTime(
				ServerTime.convertToLocalTime(validFrom));
				actionTypeSVLObj.setValue(VALID_FROM, validFromSVLDateTime);	
			}
			
			// Valid To date
			Date validTo = (Date)row.get("BI_TOPUPACTINF_VALIDTO");
			if (validTo != null)
			{
				SVLDateTime validToSVLDateTime = xfactory.createSVLDateTime(
				ServerTime.convertToLocalTime(validTo));
				actionTypeSVLObj.setValue(VALID_TO, validToSVLDateTime);	
			}
			
			// Purchase Balance Account Sequence Number
			tmpNumber = (Number)row.get("BI_TOPUPACTINF_PURCHASE_SEQNO");
			// PROMOTION_APPLIED is set on every action: true when the PROMOTION_FLAG column holds
			// any non-null value, otherwise false.
			actionTypeSVLObj.setValue(PROMOTION_APPLIED, row.get("PROMOTION_FLAG") != null);
			// Only set the value if the purchase balance account has a value
			if (tmpNumber != null)
			{
					// Store it as a long
					actionTypeSVLObj.setValue(PURCHASE_BALANCE_SEQNO, tmpNumber.longValue());
			}
						
			// Add ACTION TYPE to ACTION SET
			actionTypesSVLObjList.add(actionTypeSVLObj);
			
			// Activate service Balance
			tmpNumber = (Number)row.get("ACT_ACTIVE_PERIOD");
			if (tmpNumber != null)
			{
				// The period and flag fields below are each set only when their column is
				// non-null. Numeric values are narrowed to int.
				actionTypeSVLObj.setValue(ACTIVE_PERIOD, tmpNumber.intValue());
			}
			
			String tmpStr = (String)row.get("ACT_ACTIVE_PERIOD_TYPE");
			// Only the first character of the period type is kept, so "D" becomes 'D'. A null or
			// empty string leaves the field unset.
			if (tmpStr != null && tmpStr.length() > 0)
			{
				actionTypeSVLObj.setValue(ACTIVE_PERIOD_TYPE, tmpStr.charAt(0));
			}
			
			tmpNumber = (Number)row.get("ACT_PASSIVE_PERIOD");
			if (tmpNumber != null)
			{
				actionTypeSVLObj.setValue(PASSIVE_PERIOD, tmpNumber.intValue());
			}
			
			tmpStr = (String)row.get("ACT_PASSIVE_PERIOD_TYPE");
			if (tmpStr != null && tmpStr.length() > 0)
			{
				actionTypeSVLObj.setValue(PASSIVE_PERIOD_TYPE, tmpStr.charAt(0));
			}
			
			tmpNumber = (Number)row.get("ACT_TRIGGER_LC_FLAG");
			if (tmpNumber != null)
			{
				actionTypeSVLObj.setValue(TRIGGER_LC_FLAG, tmpNumber.intValue());
			}			
		}
	}

	/**
	 * Get Voucher Actions. 
	 * @param requestId Request ID.
	 * @param requesterId Requester ID.
	 * @return A list of database records describing the voucher actions.
	 */
	protected List<DatabaseRecord> getVoucherActionTypes(
	long requestId, long requesterId)
	{
		List <Long>paramValues= new ArrayList <Long>(2);
		paramValues.add(requestId);
		paramValues.add(requesterId);
		// Runs the named query "ReadVoucherActions" on the current transaction's session, against
		// the descriptor looked up for VoucherActionType, with parameters in the order request id,
		// requester id.
		return (List<DatabaseRecord>)TransactionContext.getCurrent().getSessionForQuery().executeQuery(
		"ReadVoucherActions", AbstractDomainObject.lookupClass(VoucherActionType.class), paramValues);
	}

	public void initialize()
	{
		// Called from the constructor, so every instance registers itself under
		// VOUCHER_ACTION.READ and CMD_1_0.
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}
	
	public static VoucherActionRead getInstance()
	{
		// Double-checked locking: only callers that find no instance take the class lock. The
		// second check stops two threads that both passed the first check from each creating an
		// instance.
		if (_instance == null)
		{
			synchronized (VoucherActionRead.class)
			{
				if (_instance == null)
				{
					_instance = new VoucherActionRead();
				}
			}
		}
		return _instance;
	}
}
