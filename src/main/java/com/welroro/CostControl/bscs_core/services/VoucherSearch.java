/*
 * Handles the VOUCHER.SEARCH command by turning optional input fields into two parallel lists of
 * criterion names and values, passing them to the shared voucher searcher, and copying each
 * returned row into an output voucher structure. The completion flag and the still-empty voucher
 * list are set on the output first, and the list is then filled row by row. Creating an instance
 * registers it under the command name and version. getInstance keeps one lazily created shared
 * instance.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CostControl.bscs_core.VoucherSearcher;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Service to search for vouchers
 * 
*/
public class VoucherSearch extends CMSManagementService implements DomainServiceAdapter {
	
	/** define our version */
	public static final String WHAT_ID= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/VoucherSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Holds the shared instance that getInstance creates on first use; calling the public
	 * constructor directly makes another instance, which also registers itself.
	 */
	protected static VoucherSearch _instance;
	
	/**
	 * Together with COMMAND_VERSION, this is the pair initialize registers this object under.
	 */
	protected static final String COMMAND_NAME = "VOUCHER.SEARCH"; 
	protected static final String COMMAND_VERSION = "CMD_2_0";
	
	/**
	 * Constants - hash table keys
	 */	
	protected static final String CO_ID = "CO_ID";
	/**
	 * These keys are used three ways: to read optional input fields, as criterion names passed to
	 * the searcher, and to read result rows and name output fields.
	 */
	protected static final String CO_ID_PUB = "CO_ID_PUB";
	protected static final String LIST_OF_VOUCHERS = "LIST_OF_VOUCHERS";
	protected static final String VOUCHER_TYPE_ID = "VOUCHER_TYPE_ID";
	protected static final String VOUCHER_TYPE_ID_PUB = "VOUCHER_TYPE_ID_PUB";
	protected static final String VOUCHER_ID = "VOUCHER_ID";
	protected static final String VOUCHER_AMOUNT = "VOUCHER_AMOUNT";
	protected static final String VOUCHER_VOLUME = "VOUCHER_VOLUME";
	protected static final String VOUCHER_VOLUME_UMCODE = "VOUCHER_VOLUME_UMCODE";
	protected static final String PURCHASED_ON = "PURCHASED_ON";
	protected static final String VOUCHER_CURRENCY = "VOUCHER_CURRENCY";	
	protected static final String REQUEST_ID = "REQUEST_ID";
	protected static final String REQUESTER_ID = "REQUESTER_ID";
	protected static final String SNCODE = "SNCODE";
	protected static final String SNCODE_PUB = "SNCODE_PUB";
	protected static final String START_INDEX = "START_INDEX";
	protected static final String SRCH_COUNT = "SRCH_COUNT";
	protected static final String SEARCH_IS_COMPLETE = "SEARCH_IS_COMPLETE";
	protected static final String PURCHASED_FROM = "PURCHASED_FROM";
	protected static final String PURCHASED_TO = "PURCHASED_TO";
	protected static final String ACTIVE_PERIOD = "ACTIVE_PERIOD";
	protected static final String ACTIVE_PERIOD_TYPE = "ACTIVE_PERIOD_TYPE";
	protected static final String PASSIVE_PERIOD = "PASSIVE_PERIOD";
	protected static final String PASSIVE_PERIOD_TYPE = "PASSIVE_PERIOD_TYPE";
	protected static final String TRIGGER_LC_FLAG = "TRIGGER_LC_FLAG";

	/**
	 * Constructor
	 */
	public VoucherSearch() {
		// Registration happens in the constructor, so every instance created, including the one
		// from getInstance, registers itself for the command.
		initialize();
	}
	
	/**
	 * Public methods
	 */

	/**
	 * Implements execution of VOUCHER.SEARCH
	 * @param pContext domain
	 * @param pCommandName command name
	 * @param pCommandVersion command version
	 * @param pInput input parameters
	 * @param pOutput output parameters
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {
	
		// create criteria and their values
		ArrayList<String> criteriaList = new ArrayList<>();
		// Kept parallel to criteriaList: the value at index i belongs to the criterion at index i,
		// so each branch below must add to both lists exactly once.
		ArrayList<Object> valuesList = new ArrayList<>();
		if(pInput.hasValue(CO_ID)) {
			criteriaList.add(CO_ID);
			valuesList.add(pInput.getValue(CO_ID));
		}
		if(pInput.hasValue(CO_ID_PUB)) {
			criteriaList.add(CO_ID_PUB);
			valuesList.add(pInput.getValue(CO_ID_PUB));
		}

		if(pInput.hasValue(SNCODE)) {
			criteriaList.add(SNCODE);
			valuesList.add(pInput.getValue(SNCODE));
		}
		// The upper purchase date is moved forward one day using the default-time-zone Calendar
		// before conversion to UTC. For example, a date of the 14th is passed to the searcher as
		// the 15th, one day past the given date.
		if(pInput.hasValue(PURCHASED_TO)) {
			criteriaList.add(PURCHASED_TO);
			SVLDate date = pInput.getDateValue(PURCHASED_TO);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date.getDate());
			cal.add(Calendar.DAY_OF_MONTH, 1);
			Date utcDate = ServerTime.convertToUTC(cal.getTime());	
			valuesList.add(utcDate);
		}
		if(pInput.hasValue(PURCHASED_FROM)) {
			criteriaList.add(PURCHASED_FROM);
			SVLDate date = pInput.getDateValue(PURCHASED_FROM);
			// The lower purchase date is converted to UTC without any shift, unlike PURCHASED_TO.
			Date utcDate = ServerTime.convertToUTC(date.getDate());			
			valuesList.add(utcDate);
		}
		
		if(pInput.hasValue(SNCODE_PUB)) {
			criteriaList.add(SNCODE_PUB);
			valuesList.add(pInput.getValue(SNCODE_PUB));
		}
		if(pInput.hasValue(SRCH_COUNT)) {
			// Paging inputs are passed under the searcher's own names "ResultSize" and
			// "ResultStart", and their long values are turned into decimal strings. For example, a
			// count of 50 becomes "50".
			criteriaList.add("ResultSize");
			valuesList.add(String.valueOf(pInput.getLongValue(SRCH_COUNT)));
		}
		if(pInput.hasValue(START_INDEX)) {
			criteriaList.add("ResultStart");
			valuesList.add(String.valueOf(pInput.getLongValue(START_INDEX)));
		}
		if(pInput.hasValue(VOUCHER_ID)) {
			criteriaList.add(VOUCHER_ID);
			valuesList.add(pInput.getValue(VOUCHER_ID));
		}	

		// convert to array		
		String[] criteria = criteriaList.toArray(new String[criteriaList.size()]);
		Object[] values = valuesList.toArray(new Object[valuesList.size()]);
		// search for vouchers
		AttributeList result = VoucherSearcher.getInstance().find(criteria, values, false);
		// iterator for the search result
		Iterator<Map<String, ?>> iter = result.iterator();  

		// The list is attached to the output before the loop fills it, so rows added later go into
		// this same list object.
		SVLObjectList vouchersSVLObjList = ExchangeFormatFactory.instance().createSVLObjectList();
		// add search is complete flag
		pOutput.setValue(SEARCH_IS_COMPLETE, result.isResultComplete());
		// add voucher list
		pOutput.setValue(LIST_OF_VOUCHERS, vouchersSVLObjList);		

		// get currency administrator
		CurrencyAdministrator currencyAdmin = CurrencyAdministrator.getInstance();
		
		// Each row is a map keyed by the same constants. REQUEST_ID, REQUESTER_ID and
		// VOUCHER_TYPE_ID are unboxed without a null check, so every row must carry them.
		while (iter.hasNext()){
			Map<String, ?> entry = iter.next();		
			// create voucher structure
			SVLObject voucherSVLObj = ExchangeFormatFactory.instance().createSVLObject();	
			
			// request id
			Number tmpNumber = (Number) entry.get(REQUEST_ID);
			// longValue drops any fractional part of the stored number.
			voucherSVLObj.setValue(REQUEST_ID, tmpNumber.longValue());
			
			// requester id
			tmpNumber = (Number) entry.get(REQUESTER_ID);
			voucherSVLObj.setValue(REQUESTER_ID, tmpNumber.longValue());
			
			// voucher type id
			tmpNumber = (Number) entry.get(VOUCHER_TYPE_ID);
			voucherSVLObj.setValue(VOUCHER_TYPE_ID, tmpNumber.longValue());			
			
			// voucher type id public
			voucherSVLObj.setValue(VOUCHER_TYPE_ID_PUB, entry.get(VOUCHER_TYPE_ID_PUB));
			
			// voucher id
			voucherSVLObj.setValue(VOUCHER_ID, entry.get(VOUCHER_ID));
			
			// active period
			tmpNumber = (Number) entry.get(ACTIVE_PERIOD);
			// The optional numeric fields here and below are written only when present, so absent
			// values leave the output field unset rather than set to zero.
			if (tmpNumber != null){
				voucherSVLObj.setValue(ACTIVE_PERIOD, tmpNumber.intValue());
			}
			
			// active period type
			String tmpStr = (String) entry.get(ACTIVE_PERIOD_TYPE);
			// Only the first character of the period type string is kept, so "DAYS" would become
			// 'D'. A null or empty string leaves the field unset.
			if (tmpStr != null && tmpStr.length() > 0){
				voucherSVLObj.setValue(ACTIVE_PERIOD_TYPE, tmpStr.charAt(0));
			}
			
			// passive period
			tmpNumber = (Number) entry.get(PASSIVE_PERIOD);
			if (tmpNumber != null){
				voucherSVLObj.setValue(PASSIVE_PERIOD, tmpNumber.intValue());
			}
			
			// passive period type
			tmpStr = (String) entry.get(PASSIVE_PERIOD_TYPE);
			if (tmpStr != null && tmpStr.length() > 0){
				voucherSVLObj.setValue(PASSIVE_PERIOD_TYPE, tmpStr.charAt(0));
			}
			
			// trigger lifecycle flag
			tmpNumber = (Number) entry.get(TRIGGER_LC_FLAG);
			if (tmpNumber != null){
				voucherSVLObj.setValue(TRIGGER_LC_FLAG, tmpNumber.intValue());
			}			
			
			// voucher value
			tmpNumber = (Number) entry.get(VOUCHER_AMOUNT);
			// The amount is converted to money only when present, and it is paired with the letter
			// code of the currency looked up by id.
			if (tmpNumber != null){
				double amount = tmpNumber.doubleValue();
				// voucher currency				
				tmpNumber = (Number) entry.get(VOUCHER_CURRENCY);
				// The currency id is read only inside the amount branch, and it has no null check,
				// so any row with an amount must also carry VOUCHER_CURRENCY.
				long currencyId = tmpNumber.longValue();
				CurrencyI currency = currencyAdmin.getCurrency(currencyId);
				SVLMoney voucherAmount = ExchangeFormatFactory.instance().createSVLMoney(amount, currency.getLetterCodeI());
				voucherSVLObj.setValue(VOUCHER_AMOUNT, voucherAmount);
			}
			
			// voucher volume
			tmpNumber = (Number) entry.get(VOUCHER_VOLUME);
			if (tmpNumber != null){
				voucherSVLObj.setValue(VOUCHER_VOLUME, tmpNumber.doubleValue());
			}
			
			// voucher volume unit
			tmpNumber = (Number) entry.get(VOUCHER_VOLUME_UMCODE);
			if (tmpNumber != null){
				voucherSVLObj.setValue(VOUCHER_VOLUME_UMCODE, tmpNumber.longValue());
			}			
			
			// purchased
			Date tmpDate = (Date) entry.get(PURCHASED_ON);
			// The purchase time is converted to local time for output, which mirrors the UTC
			// conversion applied to the date criteria above.
			SVLDateTime tmpSVLDateTime = ExchangeFormatFactory.instance().createSVLDateTime(ServerTime.convertToLocalTime(tmpDate));
			voucherSVLObj.setValue(PURCHASED_ON, tmpSVLDateTime);
			// put the voucher to the list
			vouchersSVLObjList.add(voucherSVLObj);
		}

	}	
	
	/**
	 * Initializes the Service
	 */
	public void initialize() {
		// register service implementation
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}
	
	/**
	 * Gets an instance of our service.
	 */
	public static synchronized VoucherSearch getInstance() {

		// The synchronized method ensures that concurrent first calls create and register only one
		// shared instance.
		if (_instance == null) {
			_instance = new VoucherSearch();
		}
		
		return(_instance);
	}

}
