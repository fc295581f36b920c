/*
 * Searches usage data records (UDRs) through a native access library and turns them into SVLObject
 * lists; the native library and the filter settings are prepared when the singleton is obtained
 * through getInstance. The public search methods turn attribute/value pairs into four
 * index-aligned lists of fields, attributes, operators and values. In these lists, brackets and OR
 * are pseudo-criteria whose field and attribute are zero. getValuesUsingUDRObject applies the
 * lists as a stream filter and reads the records one by one. For each record, browseUDRs walks the
 * part tree (record, base, charge, free unit) and adds one SVLObject per charge part, with
 * re-rating chain checks when the caller asks for them. The UDRObjects read are stored in the
 * service context map under UDR_LIST together with a SERVICE_CALL_ID, so getDisplayItemsDetails
 * can later reopen a record by index and navigation point; they are freed on the next search or
 * when the context is disposed.
 */
package com.welroro.UsageData.bscs_core;

import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.BusinessPartner.bscs_core.CustomerProtectionStatusHistory;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.UsageData.bscs_core.external.UsageDataAnonymizerI;
import com.welroro.bscs.NativeAccess.CharValue;
import com.welroro.bscs.NativeAccess.DoubleValue;
import com.welroro.bscs.NativeAccess.IntValue;
import com.welroro.bscs.NativeAccess.LongValue;
import com.welroro.bscs.NativeAccess.NativeAccessType;
import com.welroro.bscs.NativeAccess.ShortValue;
import com.welroro.bscs.NativeAccess.StringValue;
import com.welroro.bscs.NativeAccess.udrlib.UDRConst;
import com.welroro.bscs.NativeAccess.udrlib.UDRObject;
import com.welroro.bscs.NativeAccess.udrlib.UDRSession;
import com.welroro.bscs.NativeAccess.udrlib.UDRStream;
import com.welroro.ccb.common.EventMap;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ContextListener;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;
import org.eclipse.persistence.sessions.Record;

/**
 * Keeps one CDRTemplate per template type, built in the constructor. The static native handle, the
 * filter codes and the summary query are set by initialize(), which only newInstance runs, so
 * methods that call _access need the instance to come from getInstance.
 */
public class CDRAdministrator extends AbstractDomainObject implements Singleton, TransientObject, ContextListener {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/CDRAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Operator strings stored next to a field and attribute code in the operator list; IS is
     * paired with the NULL_VALUE or NOT_NULL_VALUE strings rather than with a real value.
     */
    protected static final String OPERATOR_LESS_THAN = "<";
    protected static final String OPERATOR_LESS_THAN_EQUAL = "<=";
    protected static final String OPERATOR_GREATER_THAN_EQUAL = ">=";
    protected static final String OPERATOR_EQUAL = "=";
    protected static final String OPERATOR_NOT_EQUAL = "<>";
    protected static final String OPERATOR_IN = "IN";
    protected static final String CONDITION_OR = "OR";
	protected static final String OPERATOR_IS = "IS";
    /**
     * Brackets and OR are not criteria of their own: setOperatorWithDefaultValues stores each one
     * as an operator entry with field and attribute ZERO and value DUMMY_VALUE, so all four
     * criteria lists keep the same length.
     */
    protected static final String BRACKET_LEFT = "(";
    protected static final String BRACKET_RIGHT = ")";
    /**
     * Values compared against the call type and follow-up call type fields to match old-style
     * records, next to the new-style attribute, in the SCOPE and AGGR_PURPOSE filters.
     */
    protected static final String OLD_SUMMARY_IND = "10";
	protected static final String OLD_AGGREGATION_PURPOSE_BILLING = "10";
	protected static final String OLD_AGGREGATION_PURPOSE_RECONCILIATION = "11";
    protected static final Short ZERO = (short)0;
    protected static final String DUMMY_VALUE = "0";
    protected static final String NULL_VALUE = "NULL";
	protected static final String NOT_NULL_VALUE = "NOT NULL";

    /**
     * Keys recognised in the caller's pAttributes array. PERIOD_FROM, PERIOD_TO, SRV_CHARGE_TYPE
     * and BILLED_IND are read only by the charge record search, and the two offset names only by
     * getOffsetFormatString.
     */
    protected static final String CDF_CS_ID = "CS_ID";
    protected static final String CDF_CO_ID = "CO_ID";
    protected static final String CDF_CDR_ID = "CDR_ID";
    protected static final String CDF_BILLED_IND = "BILLED_IND";
    protected static final String CDF_BOP_ALTERNATIVE_IND = "BOP_ALTERNATIVE_IND";
	protected static final String CDF_PERIOD_FROM = "PERIOD_FROM";
	protected static final String CDF_PERIOD_TO = "PERIOD_TO";
	protected static final String CDF_SEARCH_LIMIT = "SEARCH_LIMIT";
	protected static final String CDF_SNCODE = "SNCODE";
	protected static final String CDF_SRV_CHARGE_TYPE = "SRV_CHARGE_TYPE";
	protected static final String CDF_ENTRY_DATE_OFFSET = "ENTRY_DATE_OFFSET";
	protected static final String CDF_START_TIME_OFFSET = "INITIAL_START_TIME_TIME_OFFSET";

    /**
     * Keys of the form member.element, under which rerating values are read from and written to
     * the CDR SVLObjects. Because the left operand is a String, UDR_RECORD_IDENTIFICATION + '.' +
     * 62 evaluates to "36.62", the same shape getItemName builds.
     */
    protected static final String UDR_RECORD_IDENTIFICATION = String.valueOf(36);
    protected static final String UDR_RERATE_INFO = String.valueOf(441);
    protected static final String UDR_CDR_ID = UDR_RECORD_IDENTIFICATION + '.' + 62;
	protected static final String UDR_CDR_SUB_ID = UDR_RECORD_IDENTIFICATION + '.' + 63;
	protected static final String UDR_RERATE_SEQNO = UDR_RECORD_IDENTIFICATION + '.' + 730;
    protected static final String UDR_RERATE_RECORD_TYPE = UDR_RERATE_INFO + '.' + 729;

    /**
     * Shared formatter for the yyyyMMddHHmmss strings the UDR library uses for time attributes.
     * SimpleDateFormat keeps state while parsing and formatting, so every use in this class locks
     * on the formatter itself.
     */
    public static final SimpleDateFormat _GMTFormatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    /**
     * Upper bound for _serviceCallID: once the counter exceeds it, getValuesUsingUDRObject resets
     * it to 0 before incrementing, so the stored id starts again at 1.
     */
    protected static final int MAX_CALL_ID = 500000000;

    /**
     * Its incremented value is stored as SERVICE_CALL_ID with each new UDR list;
     * getDisplayItemsDetails compares the caller's id against the stored one to reject indexes
     * from an older search.
     */
    protected static int _serviceCallID = 0;

    /**
     * Volatile, so that the unlocked null check in getInstance sees an instance fully published by
     * the synchronized newInstance.
     */
    private static volatile CDRAdministrator _instance;

    /**
     * Attribute layouts for the CDR, charge and aggregated-single searches; getCDRTemplate picks
     * one by template type.
     */
    private CDRTemplate _cdrTemplate;
    private CDRTemplate _chargeTemplate;
    private CDRTemplate _aggrTemplate;
    /**
     * Native access handle shared by all instances; initialize() sets it and finalize() shuts down
     * its libraries.
     */
    private static NativeAccessType _access;

    /**
     * Placeholder put into every slot of the value vector in getDisplayItemsDetails, so a slot
     * whose attribute is not found in any visited part keeps 0.
     */
    private final Integer _defaultUDRValue = 0;

	/**
	 * Replaced by the application context bean on each getAnonymizeDigits call while call
	 * anonymization is switched on.
	 */
	public Object _anonymizer;

    /**
     * The fields, which will be used for sorting UDRs.
     */
	protected static final short[] _orderFields = {36, 36, 36};

    /**
     * The attributes of the order fields, which will be used for sorting UDRs.
     */
	protected static final short[] _orderAttributes = {62, 63, 730};

    /**
     * The sort directions for UDR ordering, one character per order field.
     */
	protected static final String _orderDirections = "AAF";

	/**
	 * Null date written by readCDRPart for DATE attributes that are suppressed, absent or not
	 * parseable.
	 */
	private final SVLDateTime _nullDateTime = (SVLDateTime) SVLNullConversion.getNullObject(SVLType.SVL_DATETIME);

    /**
     * Prepared once in initialize(); getContributingUdrIds binds its single argument to the
     * summary id it is given.
     */
    private static DataReadQuery _contributingUdrIdsReadQuery;
	/**
	 * Index-aligned member and element codes from CDRSettings. A criterion whose field and
	 * attribute match a pair goes to the database filter; if both arrays are empty, blob mode is
	 * off.
	 */
	private static Short[] _elementCodes;
	private static Short[] _memberCodes;
	/**
	 * Cached result of getRateTypeToIgnore; filled on first use and kept for the life of the
	 * class.
	 */
	private static String _rateTypeToIgnore;

    /**
     * Builds the templates only; the native library is prepared by initialize(), which getInstance
     * runs.
     */
    public CDRAdministrator() {
        initUDRMetaData();
	}

    /**
     * Each template is created and deep-initialised once, so every search reads column names,
     * codes and type ids from templates that are already set up.
     */
    protected void initUDRMetaData() {
        _cdrTemplate = new CDRTemplate(CDRTemplate.TemplateType.CDR);
        _cdrTemplate.deepInit();
        _chargeTemplate = new CDRTemplate(CDRTemplate.TemplateType.CHARGE);
        _chargeTemplate.deepInit();
        _aggrTemplate = new CDRTemplate(CDRTemplate.TemplateType.AGGR_SINGLES);
		_aggrTemplate.deepInit();
	}

    /**
     * Browses the tree of UDRs, substitutes their names with their short names and adds this
     * UDRs into the array list.
     *
     * @param pUdr         the source of UDRs
     * @param pMemberIDs   the member codes to find the right UDRs
     * @param pElementIDs  the element codes to find the right UDRs
     * @param pTypeIDs     the return type of the attribute
     * @param pNamesOfAttributes the names of attributes
     * @param pCurrentCDR  the current CDR
     * @param pListOfCDRs  the array list into which the CDR will be stored
	 * @param pWithFreeUnitPart <code>true</code> if the free unit part should be part of the retrieved information,
	 *                          <code>false</code> otherwise
     * @throws ComponentException in case of errors
     * @throws SystemException any system exception
	 * @throws InvalidParameterTypeException if the parameter type is invalid
     */
    private void browseUDRs(UDRObject pUdr, int pUdrId, long[] pMemberIDs, long[] pElementIDs, int[] pTypeIDs,
							String[] pNamesOfAttributes, SVLObject pCurrentCDR, SVLObjectList pListOfCDRs,
							boolean pWithFreeUnitPart)
			throws ComponentException, SystemException, CloneNotSupportedException, InvalidParameterTypeException {
		// Used by the CDR and charge searches, which name no summary UDR. The summary id is passed
		// as Long.MIN_VALUE, the same value readCDRPart writes for a missing long, together with
		// an empty set of contributing ids.
		browseUDRs(pUdr, pUdrId, pMemberIDs, pElementIDs, pTypeIDs, pNamesOfAttributes, pCurrentCDR, pListOfCDRs, pWithFreeUnitPart, Long.MIN_VALUE, Collections.<Integer>emptySet());
	}

	/**
	 * Browses the tree of UDRs, substitutes their names with their short names and adds this
	 * UDRs into the array list.
	 *
	 * @param pUdr         the source of UDRs
	 * @param pMemberIDs   the member codes to find the right UDRs
	 * @param pElementIDs  the element codes to find the right UDRs
	 * @param pTypeIDs     the return type of the attribute
	 * @param pNamesOfAttributes the names of attributes
	 * @param pCurrentCDR  the current CDR
	 * @param pListOfCDRs  the array list into which the CDR will be stored
	 * @param pWithFreeUnitPart <code>true</code> if the free unit part should be part of the retrieved information,
	 *                          <code>false</code> otherwise
	 * @param pSummaryUdrIdSearched the UDR id of the single or aggregate UDR searched
	 * @param pContributingUdrIds the set of contributing UDR ids in case a summary UDR is searched
	 * @throws ComponentException in case of errors
	 * @throws SystemException any system exception
	 * @throws InvalidParameterTypeException if the parameter type is invalid
	 */
	private void browseUDRs(UDRObject pUdr, int pUdrId, long[] pMemberIDs, long[] pElementIDs, int[] pTypeIDs,
							String[] pNamesOfAttributes, SVLObject pCurrentCDR, SVLObjectList pListOfCDRs,
							boolean pWithFreeUnitPart, long pSummaryUdrIdSearched, Set<Integer> pContributingUdrIds)
			throws ComponentException, SystemException, CloneNotSupportedException, InvalidParameterTypeException {
        // The part type at the cursor decides what happens. The base part sets ROAMING_IND, each
        // charge part adds one list entry, and a free unit part only adds to the entry of its
        // charge part.
        int vPart = pUdr.getParttype(UDRConst.UDR_CURRENT_NAVIGATION_POINT);
        SVLObject vAux;

        // pCurrentCDR is reused for the whole walk. readCDRPart writes every template attribute of
        // this part type, so record and base values stay in place for each charge part below them,
        // and a later sibling part overwrites the values of an earlier one.
        readCDRPart(pUdr, pMemberIDs, pElementIDs, pTypeIDs, pNamesOfAttributes, pCurrentCDR);
		long vCustId = 0L;
		// Only 'V' and 'H' set ROAMING_IND; any other character leaves the value from the previous
		// base part in pCurrentCDR.
		if (vPart == UDRConst.UDRP_BASE_PART) {
			// roaming_ind
			char cvalue = pUdr.getChar(UDRConst.UDRF_CALL_TYPE_INFO, UDRConst.UDRA_XFILE_IND);
			if (cvalue == 'V') {
				pCurrentCDR.setValue("ROAMING_IND", 'Y');
			} else if (cvalue == 'H') {
				pCurrentCDR.setValue("ROAMING_IND", 'N');
			}
		}

		// Character.MAX_VALUE stands for "no charge type". It keeps that value for every part
		// except a charge part and is passed on to fillFreeUnitLists.
		char lRTXChargeType = Character.MAX_VALUE;
		// only for cch
		if (vPart == UDRConst.UDRP_CHARGE_PART) {
			// The customer id and the charge type are needed again below, when the free unit
			// information of this charge part is read through the access library.
			vCustId = pUdr.getLong(UDRConst.UDRF_CUSTOMER_INFO, UDRConst.UDRA_CUSTOMER_ID);
			lRTXChargeType = pUdr.getChar(UDRConst.UDRF_TARIFF_INFO_DETAIL, UDRConst.UDRA_RTX_CHARGE_TYPE);
			// add udr id
			pCurrentCDR.setValue("UDR_ID",pUdrId);
			// UDR_ID is the index of this UDRObject in the list later stored as UDR_LIST, and
			// NAV_POINT is the saved cursor; getDisplayItemsDetails takes both to reopen this
			// exact charge part.
			pCurrentCDR.setValue("NAV_POINT",pUdr.saveNavigation());

			// The external charge starts from the value readCDRPart read into
			// XFILE_EXTERNAL_CHARGE and is clamped at zero, which also turns the -Double.MAX_VALUE
			// null marker into 0.
			double doubleRes = 0;
			if (pCurrentCDR.isAttributeSet("XFILE_EXTERNAL_CHARGE")) {
				doubleRes = pCurrentCDR.getFloatValue("XFILE_EXTERNAL_CHARGE");
			}
			if (doubleRes < 0) {
				doubleRes = 0;
			}

			// For charge type 'E' the charge is increased and written back. When the long
			// attribute read below equals 1, the normalized charge from the access library is
			// added; otherwise the rated flat amount is added if it is not null. Example: an
			// external charge of 2.5 and a flat amount of 1.0 give 3.5.
			if(lRTXChargeType == 'E'){
				long lContentAdvisedCharge = pUdr.getLong((short) 228, (short) 374);
				if (lContentAdvisedCharge == 1L) {
					DoubleValue vTax = new DoubleValue();
					LongValue vCurrency = new LongValue();
					DoubleValue vCharge = new DoubleValue();
					// vCharge, vCurrency and vTax are output holders filled by the library; only
					// the charge is used here.
					_access.getNormalizedChargeTax(pUdr, vCustId, vCharge, vCurrency, vTax);
					doubleRes += vCharge._value;
				}
				else {
					double lRatedFlatAmount = pUdr.getDouble(UDRConst.UDRF_RATED_FLAT_AMOUNT, UDRConst.UDRA_AMOUNT);
					if (!com.welroro.ccb.sfw.utilities.NullConversion.isNull(lRatedFlatAmount)) {
						doubleRes += lRatedFlatAmount;
					}
				}
				pCurrentCDR.setValue("XFILE_EXTERNAL_CHARGE", doubleRes);
			}
			// A clone rather than pCurrentCDR itself is stored, because pCurrentCDR keeps changing
			// as later parts are read.
			vAux = (SVLObject)pCurrentCDR.clone();
			pListOfCDRs.add(vAux);
		}
		else if(vPart == UDRConst.UDRP_FREE_UNIT_PART && pWithFreeUnitPart){
			SVLObject lFirstCDR = pListOfCDRs.get(pListOfCDRs.size() - 1);
			fillSharedAccountDetails(pCurrentCDR, lFirstCDR);
		}

		// The children of a charge part are free unit parts. For those, fillFreeUnitLists reads
		// the free unit data once before the children are walked, and the walk stops here when
		// free units are not wanted or there are none.
		int vNumberOfChildren = 0;
        short vChildPart = getChildPartType(vPart);
		if(vChildPart == UDRConst.UDRP_FREE_UNIT_PART){
			// In a summary search, a UDR whose id is not among the contributing ids has the branch
			// at the cursor deleted from the UDRObject.
			if(!com.welroro.ccb.sfw.utilities.NullConversion.isNull(pSummaryUdrIdSearched) && !pContributingUdrIds.contains(pUdr.getID())){
				pUdr.deleteBranch(UDRConst.UDR_CURRENT_NAVIGATION_POINT);
			}
			if(pWithFreeUnitPart){
				vNumberOfChildren = pUdr.inquireNumberChildren(UDRConst.UDR_CURRENT_NAVIGATION_POINT, vChildPart);
				if (vNumberOfChildren != 0) {
					fillFreeUnitLists(pUdr, pListOfCDRs.get(pListOfCDRs.size() - 1), vCustId, lRTXChargeType);
				}
				else {
					return;
				}
			}
			else {
				return;
			}
		}


        // A part type without children ends the recursion; getChildPartType maps free unit and
        // unknown parts to 0.
        if ((vChildPart == 0) || vChildPart == UDRConst.UDRP_FREE_UNIT_PART && !pWithFreeUnitPart) return;
        // The first child is entered directly with gotoFirstChild. The gotoParent after each
        // recursive call returns the cursor to this part, which the following saveNavigation
        // relies on.
        vNumberOfChildren = pUdr.inquireNumberChildren(UDRConst.UDR_CURRENT_NAVIGATION_POINT, vChildPart);
        if (vNumberOfChildren > 0) {
            vNumberOfChildren--;
            pUdr.gotoFirstChild(UDRConst.UDR_CURRENT_NAVIGATION_POINT, vChildPart);
			browseUDRs(pUdr, pUdrId, pMemberIDs, pElementIDs, pTypeIDs, pNamesOfAttributes, pCurrentCDR, pListOfCDRs, pWithFreeUnitPart, pSummaryUdrIdSearched, pContributingUdrIds);
            pUdr.gotoParent();
        }

        // Each remaining child is reached from a navigation point saved at this part by calling
        // gotoNextChild vNumberOfChildren + 1 times. With 3 children, after the first child was
        // handled above, that is 3 calls and then 2 calls.
        while (vNumberOfChildren > 0) {
            int vNavPoint = pUdr.saveNavigation();
			for (int i = vNumberOfChildren + 1; i != 0; i--) pUdr.gotoNextChild(vNavPoint, vChildPart);
            vNumberOfChildren--;
			browseUDRs(pUdr, pUdrId, pMemberIDs, pElementIDs, pTypeIDs, pNamesOfAttributes, pCurrentCDR, pListOfCDRs, pWithFreeUnitPart, pSummaryUdrIdSearched, pContributingUdrIds);
            pUdr.gotoParent();
        }
	}

	/**
	 * Collects shared account data on the charge CDR. Each free unit part whose 182.909 value is
	 * set and not null adds one entry with SNCODE and ACCOUNT_TYPE to SA_DETAILS_LIST. The list
	 * and SA_PACKAGE_ID are created by the first such part only, so later parts do not change the
	 * package id.
	 */
	private void fillSharedAccountDetails(SVLObject pCurrentCDR, SVLObject pFirstCDR) {
		if(pCurrentCDR.isAttributeSet("182.909") && !NullConversion.isNull(pCurrentCDR.getLongValue("182.909"))){
			SVLObjectList sharedAccountDetailsList = pFirstCDR.getSVLObjectList("SA_DETAILS_LIST");
			if(sharedAccountDetailsList == null){
				pFirstCDR.setValue("SA_PACKAGE_ID", pCurrentCDR.getLongValue("182.909"));
				sharedAccountDetailsList = DomainService.xfactory.createSVLObjectList();
				pFirstCDR.setValue("SA_DETAILS_LIST",sharedAccountDetailsList);
			}
			SVLObject SADetails = DomainService.xfactory.createSVLObject();
			sharedAccountDetailsList.add(SADetails);
			SADetails.setValue("SNCODE",pCurrentCDR.getLongValue("182.326"));
			SADetails.setValue("ACCOUNT_TYPE",pCurrentCDR.getCharValue("182.776"));
		}
	}

	/**
	 * Runs once per charge CDR: if any of the three lists already exists, nothing is read again.
	 * The counts of free unit, cost control and cs parts decide which lists are created; the
	 * effective totals are written only when at least one count is positive.
	 */
	private void fillFreeUnitLists(UDRObject pUdr, SVLObject pFirstCDR, long pCustomerId, char pRTXChargeType) {

		SVLObjectList lDiscountsList = pFirstCDR.getSVLObjectList("CCH_DISCOUNTS_LIST");
		SVLObjectList lFreeUnitList = pFirstCDR.getSVLObjectList("FREE_UNITS_LIST");
		SVLObjectList lCsDiscountsList = pFirstCDR.getSVLObjectList("CS_DISCOUNTS_LIST");

		if ((lDiscountsList == null) && (lFreeUnitList == null) && (lCsDiscountsList == null)) {
			// The library init, the fuom init and the part reads in retrieveFUParts and
			// retrieveCCParts all run under one lock on the shared _access, so another thread
			// cannot start its own read in between.
			synchronized (_access) {
				_access.init_udr_util_lib();
				int lNoFUParts = 0;
				int lNoCCParts = 0;
				int lNoCsParts = 0;
				CharValue lFreeUnitsApplied = new CharValue();
				IntValue lNoOfFreeUnitsParts = new IntValue();
				IntValue lNoOfCostControlParts = new IntValue();
				IntValue lNoOfCsParts = new IntValue();
				LongValue lUmCode = new LongValue();
				LongValue lCurrencyId = new LongValue();
				LongValue lEffRatedVolume = new LongValue();
				LongValue lEffRatedClicks = new LongValue();
				LongValue lEffRoundVolume = new LongValue();
				// Charge type 'E' reads the parts from the external fields and needs the customer
				// id; this variant also returns the external amount and tax values stored below as
				// EFF_*.
				if (pRTXChargeType == 'E') {
					// is rtx charge, then fuom parts from ext fields
					DoubleValue lEffExtAmount = new DoubleValue();
					DoubleValue lEffExtTax = new DoubleValue();
					IntValue lEffExtAmountTaxed = new IntValue();
					IntValue lEffExtTaxTaxed = new IntValue();
					_access.initFuomInfoForChPartExt(pUdr, pCustomerId, lFreeUnitsApplied, lNoOfFreeUnitsParts, lNoOfCostControlParts, lNoOfCsParts,
													 lUmCode, lCurrencyId, lEffRatedVolume, lEffRatedClicks, lEffRoundVolume, lEffExtAmount, lEffExtTax, lEffExtAmountTaxed, lEffExtTaxTaxed);
					lNoFUParts = lNoOfFreeUnitsParts._value;
					lNoCCParts = lNoOfCostControlParts._value;
					lNoCsParts = lNoOfCsParts._value;
					if (lNoFUParts > 0 || lNoCCParts > 0 || lNoCsParts > 0) {
						pFirstCDR.setValue("EFF_FREE_AM", lEffExtAmount._value);
						pFirstCDR.setValue("EFF_EXT_TAX", lEffExtTax._value);
						pFirstCDR.setValue("EFF_EXT_AM_TAXED", lEffExtAmountTaxed._value);
						pFirstCDR.setValue("EFF_EXT_TAX_TAXED", lEffExtTaxTaxed._value);
					}
				} else {
					// if it's not a rtx chargetype then we get the parts from the common fuom
					DoubleValue lEffAmount = new DoubleValue();
					// Any other charge type uses the common fuom information, which returns a
					// single effective amount.
					_access.initFuomInfoForChPart(pUdr, lFreeUnitsApplied, lNoOfFreeUnitsParts, lNoOfCostControlParts, lNoOfCsParts,
												  lUmCode, lCurrencyId, lEffRatedVolume, lEffRatedClicks, lEffRoundVolume, lEffAmount);
					lNoFUParts = lNoOfFreeUnitsParts._value;
					lNoCCParts = lNoOfCostControlParts._value;
					lNoCsParts = lNoOfCsParts._value;
					if (lNoFUParts > 0 || lNoCCParts > 0 || lNoCsParts > 0) {
						pFirstCDR.setValue("EFF_FREE_AM", lEffAmount._value);
					}
				}

				if (lNoFUParts > 0 || lNoCCParts > 0 || lNoCsParts > 0) {
					pFirstCDR.setValue("UMCODE", lUmCode._value);
					pFirstCDR.setValue("CURRENCY_ID", lCurrencyId._value);
					pFirstCDR.setValue("EFF_RAT_V", lEffRatedVolume._value);
					pFirstCDR.setValue("EFF_RAT_CL", lEffRatedClicks._value);
					pFirstCDR.setValue("EFF_ROUND_V", lEffRoundVolume._value);

					// Each list does its own currency lookup by CURRENCY_ID; the retrieve methods
					// use that currency to round the free amounts and the tax.
					if (lNoFUParts > 0) {
						lFreeUnitList = DomainService.xfactory.createSVLObjectList();
						pFirstCDR.setValue("FREE_UNITS_LIST", lFreeUnitList);
						CurrencyI currency = CurrencyAdministrator.getInstance().getCurrency(lCurrencyId._value);
						retrieveFUParts(lFreeUnitList, pUdr, lNoFUParts, currency);
					}
					if (lNoCCParts > 0) {
						lDiscountsList = DomainService.xfactory.createSVLObjectList();
						pFirstCDR.setValue("CCH_DISCOUNTS_LIST", lDiscountsList);
						CurrencyI currency = CurrencyAdministrator.getInstance().getCurrency(lCurrencyId._value);
						retrieveCCParts(lDiscountsList, pUdr, lNoCCParts, currency, false);
					}
					if (lNoCsParts > 0) {
						lCsDiscountsList = DomainService.xfactory.createSVLObjectList();
						pFirstCDR.setValue("CS_DISCOUNTS_LIST", lCsDiscountsList);
						CurrencyI currency = CurrencyAdministrator.getInstance().getCurrency(lCurrencyId._value);
						retrieveCCParts(lCsDiscountsList, pUdr, lNoCsParts, currency, true);
					}
				}
			}
		}
	}

	/**
	 * Part indexes run from 1 to lNoFUParts. The value holders are reused for every part, and
	 * their values are set on a fresh SVLObject each time. Amounts are rounded to the currency;
	 * with a null currency, FUP_FREE_AM is left out and FUP_FREE_EXT_TAX holds -Double.MAX_VALUE.
	 */
	protected void retrieveFUParts(SVLObjectList lFreeUnitList, UDRObject pUdr, int lNoFUParts, CurrencyI pCurrency)
		throws ComponentException, ValidationException {

		LongValue lFuPackId = new LongValue();
		LongValue lFuPackElem = new LongValue();
		LongValue lFuPackElemVers = new LongValue();
		LongValue lFuAccountKey = new LongValue();
		LongValue lFuAccountHistId = new LongValue();
		LongValue lRatedVolume = new LongValue();
		LongValue lRoundedVolume = new LongValue();
		LongValue lRatedClicks = new LongValue();
		DoubleValue lFreeAmount = new DoubleValue();
		DoubleValue lFreeTax = new DoubleValue();
		CharValue lFUOption = new CharValue();

		for (int i = 1; i<=lNoFUParts; i++) {
			_access.getFUPartInfo(pUdr, i, lFuPackId, lFuPackElem, lFuPackElemVers, lFuAccountKey, lFuAccountHistId, lRatedVolume,
								  lRoundedVolume, lRatedClicks, lFreeAmount, lFreeTax, lFUOption);
			SVLObject vNewFreeUnitSVL = DomainService.xfactory.createSVLObject();
			vNewFreeUnitSVL.setValue("FU_PACK_ID", lFuPackId._value);
			vNewFreeUnitSVL.setValue("FUP_PAC_EL", lFuPackElem._value);
			vNewFreeUnitSVL.setValue("FUP_PAC_ELV", lFuPackElemVers._value);
			vNewFreeUnitSVL.setValue("FUP_ACC_KEY", lFuAccountKey._value);
			vNewFreeUnitSVL.setValue("FUP_ACC_HIST", lFuAccountHistId._value);
			vNewFreeUnitSVL.setValue("FUP_ACC_HIST", lFuAccountHistId._value);
			vNewFreeUnitSVL.setValue("FUP_RATE_VOL", lRatedVolume._value);
			vNewFreeUnitSVL.setValue("FUP_RND_VOL", lRoundedVolume._value);
			vNewFreeUnitSVL.setValue("FUP_RATE_CL", lRatedClicks._value);

			lFreeAmount._value = roundMonetaryAmount(lFreeAmount._value, pCurrency);
			lFreeTax._value = roundMonetaryAmount(lFreeTax._value, pCurrency);

			if (pCurrency != null) {
				vNewFreeUnitSVL.setValue("FUP_FREE_AM", DomainService.xfactory.createSVLMoney(lFreeAmount._value, pCurrency.getLetterCode()));
			}
			vNewFreeUnitSVL.setValue("FUP_FREE_EXT_TAX", lFreeTax._value);
			vNewFreeUnitSVL.setValue("FREE_UNIT_OPTION", lFUOption._value);
			lFreeUnitList.add(vNewFreeUnitSVL);
		}
	}

	/**
	 * Same pattern as retrieveFUParts for cost control and cs parts, with indexes 1 to lNoCCParts.
	 * pIsCsPart chooses the access call and adds BUNDLE_ID and PRODUCT_ID. CCIP_SNCODE takes the
	 * balance product id, and PRODUCT_ID takes the purchase sequence number.
	 */
	protected void retrieveCCParts(SVLObjectList lDiscountsList, UDRObject pUdr, int lNoCCParts, CurrencyI pCurrency, boolean pIsCsPart)
		throws ComponentException, ValidationException {

		LongValue lContractId = new LongValue();
		LongValue lProfileId = new LongValue();
		LongValue lBalanceProductId = new LongValue();
		LongValue lRatedVolume = new LongValue();
		LongValue lRoundedVolume = new LongValue();
		LongValue lRatedClicks = new LongValue();
		DoubleValue lFreeAmount = new DoubleValue();
		DoubleValue lFreeTax = new DoubleValue();
		LongValue lPurchaseSeqno = new LongValue();
		LongValue lBundledProductId = new LongValue();

		for (int i = 1; i<=lNoCCParts; i++) {
			if (pIsCsPart) {
				_access.getCsPartInfo(pUdr, i, lContractId, lProfileId, lBalanceProductId, lPurchaseSeqno, lBundledProductId, lRatedVolume, lRoundedVolume, lRatedClicks, lFreeAmount, lFreeTax);
			} else {
				_access.getCcPartInfo(pUdr, i, lContractId, lProfileId, lBalanceProductId, lPurchaseSeqno, lBundledProductId, lRatedVolume, lRoundedVolume, lRatedClicks, lFreeAmount, lFreeTax);
			}
			SVLObject vNewFreeUnitSVL = DomainService.xfactory.createSVLObject();
			vNewFreeUnitSVL.setValue("CCIP_CO_ID", lContractId._value);
			vNewFreeUnitSVL.setValue("CCIP_SNCODE", lBalanceProductId._value);
			vNewFreeUnitSVL.setValue("CCIP_PROFILE_ID", lProfileId._value);
			vNewFreeUnitSVL.setValue("CCIP_FREE_RATE_VOL", lRatedVolume._value);
			vNewFreeUnitSVL.setValue("CCIP_RND_VOL", lRoundedVolume._value);
			vNewFreeUnitSVL.setValue("CCIP_FREE_CL", lRatedClicks._value);

			lFreeAmount._value = roundMonetaryAmount(lFreeAmount._value, pCurrency);
			lFreeTax._value = roundMonetaryAmount(lFreeTax._value, pCurrency);

			if (pCurrency != null) {
				vNewFreeUnitSVL.setValue("CCIP_FREE_AM", DomainService.xfactory.createSVLMoney(lFreeAmount._value, pCurrency.getLetterCode()));
			}
			vNewFreeUnitSVL.setValue("CCIP_FREE_EXT_TAX", lFreeTax._value);
			vNewFreeUnitSVL.setValue("BP_ID", lBundledProductId._value);
			if (pIsCsPart){
				// The balance item definition is looked up by the bundled product id. BUNDLE_ID,
				// taken from its content product version id, is set only when a definition is
				// found.
				BalanceItemDefinition balanceItem = (BalanceItemDefinition)AbstractFactory.getObjectFromID(BalanceItemDefinition.class,new Serializable[]{lBundledProductId._value});
				if(balanceItem != null){
					vNewFreeUnitSVL.setValue("BUNDLE_ID", balanceItem.getContentProductVersion().getId());
				}
				vNewFreeUnitSVL.setValue("PRODUCT_ID", lPurchaseSeqno._value);
			}
			lDiscountsList.add(vNewFreeUnitSVL);
		}
	}

	/**
	 * Without a currency, -Double.MAX_VALUE is returned, the same marker readCDRPart uses for a
	 * missing double; otherwise the currency's own rounding applies.
	 */
	private double roundMonetaryAmount(double pMonetaryValue, CurrencyI pCurrency)
		throws ComponentException, ValidationException {
		if (pCurrency == null) {
			return -Double.MAX_VALUE;
		}
		return (pCurrency.roundToCurrentPrecisionI(pMonetaryValue));
	}

	/**
	 * Shuts down both native libraries when the object is finalized; super.finalize still runs if
	 * a shutdown call throws.
	 */
	@Override
    protected void finalize() throws Throwable {
        try {
            _access.exit_library();
            _access.exit_udr_util_lib();
        } finally {
            super.finalize();
        }
    }

    /**
     * Finds the CDRs for the given criteria.
     *
     * Note: This method uses the UDR access interface to iterate through UDRs
     * and the values of UDR attributes (attribute filter by customer/contract/<other>, sort).
     *
     *
	 * @param pContract the contract whose holder restricts the search if no customer is given
     * @param pCustomer the customer
     * @param pAttributes the array which contains the names of parameters (e.g. CO_ID)
     * @param pValues the array which contains values associated with parameters.
	 * @param pConsiderReratingChain if set to 'true' not only first element of re-rating chain should be in result list
	 * @param pIsSearchComplete flag is set to 'true' if resultlist contains all possible records for search criteria
	 *                          or to 'false' otherwise.
     * @throws ValidationException the validation exception
     * @throws ComponentException the component exception exception
     * @throws SystemException any system exception
     */
	public SVLObjectList findCDRsForCriteria(ContractI pContract, OrgNodeI pCustomer, String[] pAttributes, Object[] pValues,
		boolean pConsiderReratingChain, final boolean[] pIsSearchComplete)
		throws ValidationException, ComponentException, SystemException {
				// Billing date taken from BILL_DATE. When it is positive and a customer is known,
				// it selects the bill period that ends at that date.
				long vBillingDate = 0;

        // An empty attribute array cannot select anything and is rejected before any other work.
        int vSize = pAttributes.length;

        if (vSize == 0) {
			throw new ValidationException("UsageData.Search.ParameterIsNull");

        }

		// With a rerating chain, one extra record is fetched. Its presence tells whether the
		// result is complete and lets removeUncompleteReratingChain cut a chain split by the
		// limit. Example: a default of 100 gives 101.
		int vSearchLimit = CDRSettings.getDefaultNumberOfResults() + (pConsiderReratingChain ? 1 : 0);
        // 0 selects not billed records, 1 billed records, and any other value (the default 2)
        // everything.
        int vBillIndicator = 2;
        // Stays true until a selective criterion is given (contract, customer, calling party,
        // called party or CDR id); otherwise the search is rejected after the loop.
        boolean vCriticalQuery = true;

        String vCustomerID = "";
        String vContractCode = "";

		String vStartFromDate = "";
		String vStartToDate = "";
		String vCustomerCode = "";

        // Four index-aligned lists: every criterion and every pseudo-criterion adds exactly one
        // entry to each of them, in the same order.
        List<Short> lFields = new ArrayList<Short>(5);
        List<Short> lAttributes = new ArrayList<Short>(5);
        List<String> lOperators = new ArrayList<String>(5);
        List<Object> lValues = new ArrayList<Object>(5);

		boolean rerateableOnly = false;

        // Unknown attribute names are skipped. Dates and indicators only set local variables,
        // which become date conditions after the loop.
        for (int i = 0; i < vSize; i++) {
            if (CDF_CO_ID.equals(pAttributes[i])) {
                vContractCode = (String)pValues[i];
                if (vContractCode != null) {
                    vCriticalQuery = false;
                    lValues.add(vContractCode);
                    lOperators.add(OPERATOR_EQUAL);
                    lFields.add(UDRConst.UDRFO_CUSTOMER_INFO);
                    lAttributes.add(UDRConst.UDRAO_CONTRACT_ID);
                }
            } else if (CDF_SEARCH_LIMIT.equals(pAttributes[i])) {
                // Capped at the configured maximum; Integer.MIN_VALUE counts as unset and falls
                // back to the default. The +1 for rerating chains is added after the cap, so a
                // maximum of 500 lets the search read up to 501.
                vSearchLimit = ((Number)pValues[i]).intValue();
                if (vSearchLimit > CDRSettings.getLimitNumberOfResults()) vSearchLimit = CDRSettings.getLimitNumberOfResults();
                if (vSearchLimit == Integer.MIN_VALUE) vSearchLimit = CDRSettings.getDefaultNumberOfResults();
				// add 1 to the limit to get the information if the result set is complete
				if (pConsiderReratingChain) {
					vSearchLimit++;
				}
            } else if (CDF_CS_ID.equals(pAttributes[i])) {
                vCustomerCode = (String)pValues[i];
                if (vCustomerCode != null) {
                    vCriticalQuery = false;
                    lValues.add(vCustomerCode);
                    lOperators.add(OPERATOR_EQUAL);
                    lFields.add(UDRConst.UDRFO_CUSTOMER_INFO);
                    lAttributes.add(UDRConst.UDRAO_CUSTOMER_ID);
                }
            } else if ("CALLINGPARTY".equals(pAttributes[i])) {
                // The caller's array element is overwritten with the display name, so the caller
                // sees S_P_NUMBER.ADDRESS afterwards; CALLEDPARTY does the same with
                // O_P_NUMBER.ADDRESS.
                pAttributes[i] = "S_P_NUMBER.ADDRESS";
                lValues.add(pValues[i]);
                lOperators.add(OPERATOR_EQUAL);
                lFields.add(UDRConst.UDRFO_S_P_NUMBER);
                lAttributes.add(UDRConst.UDRAO_ADDRESS);

                vCriticalQuery = false;
            } else if ("START_FROM_DATE".equals(pAttributes[i])) {
            	vStartFromDate = (String)pValues[i];
            } else if ("START_TO_DATE".equals(pAttributes[i])) {
            	vStartToDate = (String)pValues[i];
            } else if ("BILL_DATE".equals(pAttributes[i])) {
                vBillingDate = ((Number)pValues[i]).longValue();
            } else if ("BILL_IND".equals(pAttributes[i])) {
                vBillIndicator = ((Number)pValues[i]).intValue();
            } else if ("CALLEDPARTY".equals(pAttributes[i])) {
                pAttributes[i] = "O_P_NUMBER.ADDRESS";

                vCriticalQuery = false;
                lValues.add(pValues[i]);
                lOperators.add(OPERATOR_EQUAL);
                lFields.add(UDRConst.UDRFO_O_P_NUMBER);
                lAttributes.add(UDRConst.UDRAO_ADDRESS);
            } else if ("CALL_TYPE".equals(pAttributes[i])) {
                lValues.add(pValues[i]);
                lOperators.add(OPERATOR_EQUAL);
                lFields.add(UDRConst.UDRFO_CALL_TYPE_INFO);
                lAttributes.add(UDRConst.UDRAO_CALL_TYPE);
            } else if (CDF_SNCODE.equals(pAttributes[i])) {
                lValues.add(pValues[i]);
                lOperators.add(OPERATOR_EQUAL);
                lFields.add(UDRConst.UDRFO_TARIFF_INFO);
                lAttributes.add(UDRConst.UDRAO_SNCODE);
            } else if ("DESTINATION".equals(pAttributes[i])) {
                lValues.add(pValues[i]);
                lOperators.add(OPERATOR_EQUAL);
                lFields.add(UDRConst.UDRFO_CALL_DEST);
                lAttributes.add(UDRConst.UDRAO_CALL_DEST);
            } else if ("DISCOUNTED".equals(pAttributes[i])) {
                // A Boolean true selects records whose free unit part creator IS NOT NULL; false
                // selects those where it IS NULL.
                if(((Boolean) pValues[i]).booleanValue()) {
                    lValues.add(NOT_NULL_VALUE);
                } else {
                    lValues.add(NULL_VALUE);
                }
                lOperators.add(OPERATOR_IS);
                lFields.add(UDRConst.UDRFO_FREE_UNITS_INFO);
                lAttributes.add(UDRConst.UDRAO_PART_CREATOR);
            } else if (CDF_CDR_ID.equals(pAttributes[i])) {
            	lValues.add(pValues[i]);
            	vCriticalQuery = false;
            	lOperators.add(OPERATOR_EQUAL);
				lFields.add(UDRConst.UDRFO_RECORD_IDENTIFICATION);
				lAttributes.add(UDRConst.UDRAO_CDR_ID);
            } else if(CDF_BOP_ALTERNATIVE_IND.equals(pAttributes[i])) {
				// The literal string NULL becomes an IS NULL test; any other string is compared
				// with =.
				String lBopInd = (String) pValues[i];
				lValues.add(lBopInd);
				if (NULL_VALUE.equals(lBopInd)) {
					lOperators.add(OPERATOR_IS);
				} else {
					lOperators.add(OPERATOR_EQUAL);
				}
				lFields.add(UDRConst.UDRFO_BOP_INFO_DETAIL);
				lAttributes.add(UDRConst.UDRAO_BOP_ALTERNATIVE_IND);
			} else if ("RERATEABLE_ONLY".equals(pAttributes[i])) {
				// Only a true value has an effect: checkRerateType then removes chains in the
				// cases where it would otherwise mark them.
				if ((Boolean) pValues[i]) {
					rerateableOnly = true;
				}
			} else if ("CDR_SUB_ID".equals( pAttributes[i] )) {
				lFields.add(UDRConst.UDRFO_RECORD_IDENTIFICATION);
				lAttributes.add(UDRConst.UDRAO_CDR_SUB_ID);
				lOperators.add(OPERATOR_EQUAL);
				lValues.add(pValues[i]);
			} else if ("RERATE_SEQNO".equals(pAttributes[i])) {
				// a positive value selects that sequence number, otherwise records without or with the given one
				if ((Integer) pValues[i] > 0) {
					lAttributes.add(UDRConst.UDRAO_RERATE_SEQNO);
					lFields.add(UDRConst.UDRFO_RECORD_IDENTIFICATION);
					lOperators.add(OPERATOR_EQUAL);
					lValues.add(String.valueOf(pValues[i]));
				} else {
					// For zero or a negative value, the entries read ( seqno IS NULL OR seqno =
					// value ). For example, 0 keeps records without a rerate seqno and those with
					// seqno 0.
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, BRACKET_LEFT);
					lAttributes.add(UDRConst.UDRAO_RERATE_SEQNO);
					lFields.add(UDRConst.UDRFO_RECORD_IDENTIFICATION);
					lOperators.add(OPERATOR_IS);
					lValues.add(NULL_VALUE);
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, CONDITION_OR);
					lAttributes.add(UDRConst.UDRAO_RERATE_SEQNO);
					lFields.add(UDRConst.UDRFO_RECORD_IDENTIFICATION);
					lOperators.add(OPERATOR_EQUAL);
					lValues.add(String.valueOf(pValues[i]));
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, BRACKET_RIGHT);
				}
			} else if ("SCOPE".equals(pAttributes[i])) {
				char scope = (Character) pValues[i];
				if (scope == 'S') {
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, BRACKET_LEFT);
					lFields.add(UDRConst.UDRFO_RECORD_TYPE);
					lAttributes.add(UDRConst.UDRAO_SUMMARY_IND);
					lOperators.add(OPERATOR_IS);
					lValues.add(NOT_NULL_VALUE);
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, CONDITION_OR);
					lFields.add(UDRConst.UDRFO_CALL_TYPE_INFO);
					lAttributes.add(UDRConst.UDRAO_CALL_TYPE);
					lOperators.add(OPERATOR_EQUAL);
					lValues.add(OLD_SUMMARY_IND);
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, BRACKET_RIGHT);
				} else if (scope == 'I') {
					lFields.add(UDRConst.UDRFO_RECORD_TYPE);
					lAttributes.add(UDRConst.UDRAO_SUMMARY_IND);
					lOperators.add(OPERATOR_IS);
					lValues.add(NULL_VALUE);
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, BRACKET_LEFT);
					lFields.add(UDRConst.UDRFO_CALL_TYPE_INFO);
					lAttributes.add(UDRConst.UDRAO_CALL_TYPE);
					lOperators.add(OPERATOR_IS);
					lValues.add(NULL_VALUE);
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, CONDITION_OR);
					lFields.add(UDRConst.UDRFO_CALL_TYPE_INFO);
					lAttributes.add(UDRConst.UDRAO_CALL_TYPE);
					lOperators.add(OPERATOR_NOT_EQUAL);
					lValues.add(OLD_SUMMARY_IND);
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, BRACKET_RIGHT);
				}
			} else if ("AGGR_PURPOSE".equals(pAttributes[i])) {
				// B and R each match the new-style aggregation purpose or the old-style follow-up
				// call type inside one bracket group; X has no old-style form and is matched on
				// the aggregation purpose alone.
				if ("B".equals(pValues[i])) {
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, BRACKET_LEFT);
					// new style
					lFields.add(UDRConst.UDRFO_AGGREGATION_INFO);
					lAttributes.add(UDRConst.UDRAO_AGGREGATION_PURPOSE);
					lOperators.add(OPERATOR_EQUAL);
					lValues.add(pValues[i]);
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, CONDITION_OR);
					// old style
					lFields.add(UDRConst.UDRFO_CALL_TYPE_INFO);
					lAttributes.add(UDRConst.UDRAO_FOLLOW_UP_CALL_TYPE);
					lOperators.add(OPERATOR_EQUAL);
					lValues.add(OLD_AGGREGATION_PURPOSE_BILLING);
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, BRACKET_RIGHT);
				} else if ("R".equals(pValues[i])) {
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, BRACKET_LEFT);
					// new style
					lFields.add(UDRConst.UDRFO_AGGREGATION_INFO);
					lAttributes.add(UDRConst.UDRAO_AGGREGATION_PURPOSE);
					lOperators.add(OPERATOR_EQUAL);
					lValues.add(pValues[i]);
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, CONDITION_OR);
					// old style
					lFields.add(UDRConst.UDRFO_CALL_TYPE_INFO);
					lAttributes.add(UDRConst.UDRAO_FOLLOW_UP_CALL_TYPE);
					lOperators.add(OPERATOR_EQUAL);
					lValues.add(OLD_AGGREGATION_PURPOSE_RECONCILIATION);
					setOperatorWithDefaultValues(lFields, lAttributes, lValues, lOperators, BRACKET_RIGHT);
				} else if ("X".equals(pValues[i])) {
					lFields.add(UDRConst.UDRFO_AGGREGATION_INFO);
					lAttributes.add(UDRConst.UDRAO_AGGREGATION_PURPOSE);
					lOperators.add(OPERATOR_EQUAL);
					lValues.add(pValues[i]);
				}
			} else if ("SA_ID".equals(pAttributes[i])) {
				lFields.add(UDRConst.UDRFO_RECORD_IDENTIFICATION);
				lAttributes.add(UDRConst.UDRAO_SHARED_ACCOUNT_ID);
				lOperators.add(OPERATOR_EQUAL);
				lValues.add(pValues[i]);
			}
		}

		// With the tax-by-usage license, records of the rate type returned by getRateTypeToIgnore
		// are excluded. This entry is added after all caller criteria and does not count as
		// selective.
		if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_TAX_LEVEL_TAX_APPLICATION_BY_USAGE.getName())){
			lOperators.add(OPERATOR_NOT_EQUAL);
			lValues.add(getRateTypeToIgnore());
			lFields.add(Short.valueOf(UDRConst.UDRF_TARIFF_INFO_DETAIL));
			lAttributes.add(Short.valueOf(UDRConst.UDRA_RATE_TYPE_ID));
		}

        if (vCriticalQuery) {
			throw new ValidationException("UsageData.Search.NotEnoughParameter");
        }

        // pContract only supplies the customer when no customer is given. Its own id is not used
        // as a criterion here, so contract filtering comes only from a CO_ID attribute.
        CustomerOrgNodeI vCustomer = null;
        if (pContract != null && pCustomer == null) {
            vCustomer = (CustomerOrgNodeI)pContract.getContractHolderI();
            vCustomerID = Long.toString(vCustomer.getIDI());
            lValues.add(vCustomerID);
            lOperators.add(OPERATOR_EQUAL);
            lFields.add(UDRConst.UDRFO_CUSTOMER_INFO);
            lAttributes.add(UDRConst.UDRAO_CUSTOMER_ID);
        } else {
            vCustomer = (CustomerOrgNodeI)pCustomer;
        }

		String vFromDate = "";
		String vToDate = "";

		// A positive billing date with a known customer sets both bounds to the bill period ending
		// at that date, each as a TO_DATE expression.
		if (vCustomer != null) {
			if (vBillingDate > 0) {
				String[] period = new String[2];
				getBillingDatesString(vCustomer, vBillingDate, period);
				vFromDate = period[0];
				vToDate = period[1];
				vFromDate = toTimeFormatString(vFromDate);
				vToDate = toTimeFormatString(vToDate);
			}
		}

        // Not billed: without a billing date, the upper bound becomes the last bill date; if there
        // is none, an empty, complete result is returned at once. Billed: the lower bound becomes
        // the last bill date, replacing any period start.
        switch (vBillIndicator) {
            case 0: // not billed
				if (vBillingDate <= 0) {
					vToDate = toTimeFormatString(getDateLastBill(vCustomer));
                }
				if (NullConversion.isNull(vToDate)) {
					pIsSearchComplete[0] = true;
					return DomainService.xfactory.createSVLObjectList(0);
                }
                break;
            case 1: // billed
				vFromDate = toTimeFormatString(getDateLastBill(vCustomer));
                break;
            default: // every thing
                break;
        }

		//if smth is to be entered from Date or end to date
		if(vStartFromDate != ""){
			// Start dates are wrapped the same way; addDateConditions uses them only for a bound
			// that no bill cycle date already fills.
			vStartFromDate = toTimeFormatString(vStartFromDate);
		}
		if(vStartToDate != ""){
			vStartToDate = toTimeFormatString(vStartToDate);
		}

		// Date conditions use the entry date field for customers in entry date call select mode or
		// when there is no customer, and the start time otherwise.
		Short dateField = retrieveDateField(vCustomer);
		addDateConditions(vFromDate, vToDate, vStartFromDate, vStartToDate, dateField, lFields, lAttributes, lValues, lOperators);

		// vSize marks how many criteria exist before the protection intervals are appended. The
		// second pass below scans only these entries when removing date conditions, so the
		// protection intervals, which use the same date field, stay in place.
		vSize = lFields.size();
		// With protection handling licensed, a customer with no protection period the user may see
		// gets an empty list.
		if (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING})) {
			if (!addProtectionModeInterval(vCustomer, lFields, lAttributes, lValues, lOperators)) {
				return ExchangeFormatFactory.instance().createSVLObjectList(0);
			}
		}

		// First pass with the full limit; getUDRs sets pIsSearchComplete[0] from whether the
		// stream still had records when the limit was reached.
		SVLObjectList vListOfCDRS = getUDRs(lFields, lAttributes, lValues, lOperators, vSearchLimit, CDRTemplate.TemplateType.CDR, pConsiderReratingChain, rerateableOnly, true, pIsSearchComplete);

		// remove uncomplete rerating chain
		if (pConsiderReratingChain && removeUncompleteReratingChain(vListOfCDRS, vSearchLimit - 1)) {
			pIsSearchComplete[0] = false;
		}

		// in case if the result list is not complete (i.e vListOfCDRS.size < vSearchLimit)
		// make an attempt to fetch new record for a condition where vStartFromData is
		// last bill date and vEndToDate is not set
		if(pIsSearchComplete[0] && vListOfCDRS.size() < vSearchLimit - 1 &&
				vBillIndicator == 2 && vBillingDate > 0
				&& getDateLastBill(vCustomer) != null)
		{
			// Removes every criterion on the date field among the first vSize entries, walking
			// backward so that removals do not shift indexes still to be checked.
			for (int i = vSize-1; i >=0; i--) {
				if (lFields.get(i) == dateField) {
					lFields.remove(i);
					lAttributes.remove(i);
					lValues.remove(i);
					lOperators.remove(i);
				}
			}

			vFromDate = toTimeFormatString(getDateLastBill(vCustomer));
			vToDate = "";
			// Only the remaining room is requested: with a limit of 101 and 40 records found, the
			// second pass asks for 61.
			final int newSearchLimit = vSearchLimit - vListOfCDRS.size();
			// The lower bound becomes the last bill date and the bill cycle upper bound is cleared
			// before the conditions are added again.
			addDateConditions(vFromDate, vToDate, vStartFromDate, vStartToDate, dateField, lFields, lAttributes, lValues, lOperators);
			SVLObjectList vListOfCDRSUpperRange =
					getUDRs(lFields, lAttributes, lValues, lOperators, newSearchLimit,
							CDRTemplate.TemplateType.CDR, pConsiderReratingChain, rerateableOnly, true, pIsSearchComplete);
			// remove uncomplete rerating chain
			if (pConsiderReratingChain && removeUncompleteReratingChain(vListOfCDRSUpperRange, newSearchLimit - 1)) {
				pIsSearchComplete[0] = false;
			}
			// Second-pass records are appended after the first-pass records.
			vListOfCDRS.addAll(vListOfCDRSUpperRange);
		}

        return vListOfCDRS;
    }

	/**
	 * Reads the rate type once from the user label table and keeps it in the static field. A null
	 * result is not cached, so the query runs again on the next call.
	 */
	private String getRateTypeToIgnore() {
		if (_rateTypeToIgnore == null) {
			ValueReadQuery lQuery = new ValueReadQuery();
			lQuery.setSQLString("SELECT ULNFF1 FROM USERLBL WHERE ULTAG='RATE_TO_TAX_TAG'");
			_rateTypeToIgnore = (String) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);
		}
		return _rateTypeToIgnore;
	}

	/**
	 * Adds at most one lower and one upper bound on pField; on each side the bill cycle date wins
	 * over the start date. Example: with no bill cycle lower bound, a start-from date and a bill
	 * cycle upper bound, the result is field >= start-from and field <= bill-end.
	 */
	protected void addDateConditions(String pBillCycleFromDate, String pBillCycleToDate, String pStartFromDate, String pStartToDate, Short pField,
									 List<Short> pFields, List<Short> pAttributes, List<Object> pValues, List<String> pOperators) {

		if (!NullConversion.isNull(pBillCycleFromDate)) {
			pValues.add(pBillCycleFromDate);
			pOperators.add(OPERATOR_GREATER_THAN_EQUAL);
			pFields.add(pField);
			pAttributes.add(UDRConst.UDRAO_TIMESTAMP);
		}
		else if (!NullConversion.isNull(pStartFromDate)) {
			pValues.add(pStartFromDate);
			pOperators.add(OPERATOR_GREATER_THAN_EQUAL);
			pFields.add(pField);
			pAttributes.add(UDRConst.UDRAO_TIMESTAMP);
		}
		if (!NullConversion.isNull(pBillCycleToDate)) {
			pValues.add(pBillCycleToDate);
			pOperators.add(OPERATOR_LESS_THAN_EQUAL);
			pFields.add(pField);
			pAttributes.add(UDRConst.UDRAO_TIMESTAMP);
		}
		else if (!NullConversion.isNull(pStartToDate)) {
			pValues.add(pStartToDate);
			pOperators.add(OPERATOR_LESS_THAN_EQUAL);
			pFields.add(pField);
			pAttributes.add(UDRConst.UDRAO_TIMESTAMP);
		}
	}

	/**
	 *
	 * @param pUDRList UDR list to check
	 * @param pSearchLimit search limit value
	 * @return boolean indicating whether the UDR list contains not complete re-rating chain
	 * or not
	 */
	protected boolean removeUncompleteReratingChain(SVLObjectList pUDRList, int pSearchLimit)
			throws ComponentException {
		// pSearchLimit is the wanted count, and the list may hold more than that. With at most one
		// extra record, the extra one is dropped, unset rerate types at the end are marked 'O',
		// and false is returned. With more, the last record is dropped and so is the whole
		// trailing group sharing its CDR id and sub id, and true is returned.
		int size = pUDRList.size();
		if (size == 0) {
			return false;
		} else if (size-1 <= pSearchLimit) {
			// i == pSearchLimit means exactly one record beyond the limit: the probe record
			// fetched to detect whether more data exists.
			int i = size - 1;
			// remove additional record if exists
			if (i == pSearchLimit) {
				pUDRList.remove(i);
				i--;
			}

			// update modification type in all chain reserved records
			for (; i >= 0 && pUDRList.get(i).getCharValue(UDR_RERATE_RECORD_TYPE) == Character.MAX_VALUE; i--) {
				// Walks back from the end while the rerate record type is unset
				// (Character.MAX_VALUE), stopping at the first record that has one.
				pUDRList.get(i).setValue(UDR_RERATE_RECORD_TYPE, 'O');
			}

			// skip result calculation
			return false;
		} else {
			// Example: limit 3 and CDR ids A, B, B, C, C. The last C is dropped; the other C
			// shares its ids and goes too; B differs, so A, B, B remain and true is returned.
			boolean isRemoved = false;
			long cdrId = pUDRList.get(size - 1).getLongValue(UDR_CDR_ID);
			long cdrSubId = pUDRList.get(size - 1).getLongValue(UDR_CDR_SUB_ID);
			long cdrId2 = pUDRList.get(size - 2).getLongValue(UDR_CDR_ID);
			long cdrSubId2 = pUDRList.get(size - 2).getLongValue(UDR_CDR_SUB_ID);
			pUDRList.remove(size - 1);

			if (pSearchLimit > 1 && cdrSubId == cdrSubId2 && cdrId == cdrId2) {
				isRemoved = true;
				int i = size - 1;
				while (cdrId2 == cdrId && cdrSubId2 == cdrSubId) {
					i--;
					pUDRList.remove(i);
					// After index 0 is removed the list is empty, so the loop cannot read a
					// predecessor and returns.
					if (i==0) {
						return isRemoved;
					}
					else {
						cdrId2 = pUDRList.get(i-1).getLongValue(UDR_CDR_ID);
						cdrSubId2 = pUDRList.get(i-1).getLongValue(UDR_CDR_SUB_ID);
					}
				}
			}

			return isRemoved;
		}
	}

	/**
	 *
	 * @param pUDRList UDR list to check
	 * @param pRerateableOnly flag indicating whether the UDR list should contain only
	 *        rerating chains where the base record is missing or non-rerateable records also
	 *        must be added
	 * @param pChainStartPos position of the base record of the last inserted re-rating chain
	 * @return position of the base record of the last inserted re-rating chain
	 * @throws InvalidParameterTypeException
	 */
	protected int checkRerateType(SVLObjectList pUDRList, boolean pRerateableOnly, int pChainStartPos)
			throws InvalidParameterTypeException {
		// Called after each UDR is browsed. It compares the last two entries by CDR id, sub id and
		// rerate seqno and returns the position of the base record of the last chain, which the
		// caller passes back in on the next call. A single entry typed 'C' is removed, which
		// leaves -1.
		int size = pUDRList.size();
		if (size == 0) {
			//re-rating chain must not exist
			pChainStartPos = -1;
		} else if (size == 1) {
			// remove redundant base record
			if (pUDRList.get(0).getCharValue(UDR_RERATE_RECORD_TYPE) == 'C') pUDRList.remove(0);

			// skip result calculation since base record is missing
			pChainStartPos = pUDRList.size()-1;
		} else {
			// The last two entries decide the case: the same CDR id and sub id mean the same CDR;
			// otherwise a new CDR begins at the last entry.
			SVLObject vLastSVL = pUDRList.get(size-1);
			long cdrId = vLastSVL.getLongValue(UDR_CDR_ID);
			long cdrSubId = vLastSVL.getLongValue(UDR_CDR_SUB_ID);
			SVLObject vPrevSVL = pUDRList.get(size-2);
			long cdrId2 = vPrevSVL.getLongValue(UDR_CDR_ID);
			long cdrSubId2 = vPrevSVL.getLongValue(UDR_CDR_SUB_ID);

			// With the same ids, either a new rerating chain of that CDR begins (the seqnos
			// differ) or the current chain continues.
			if (cdrSubId == cdrSubId2 && cdrId == cdrId2) {
				long prevSeqNo = vPrevSVL.getLongValue(UDR_RERATE_SEQNO);
				long lastSeqNo = vLastSVL.getLongValue(UDR_RERATE_SEQNO);
				if (prevSeqNo != lastSeqNo) {
					// new re-rating chain was entered
					if (pRerateableOnly) {
						// Rerateable-only drops the finished chain, from pChainStartPos up to the
						// entry before the last, or including the last when it is typed 'C'.
						// Otherwise, a last record typed 'C' marks the preceding record 'D' when
						// that record has no type yet.
						int pos = (vLastSVL.getCharValue(UDR_RERATE_RECORD_TYPE) == 'C') ? size-1 : size-2;
						for (; pos >= pChainStartPos; pos--) pUDRList.remove(pos);
					} else if (vLastSVL.getCharValue(UDR_RERATE_RECORD_TYPE) == 'C') {
						//set modification types for non-rerateable records
						for (int pos = size - 2; pos >= pChainStartPos && vPrevSVL.getCharValue(UDR_RERATE_RECORD_TYPE) == Character.MAX_VALUE; pos--) {
							vPrevSVL = pUDRList.get(pos);
							vPrevSVL.setValue(UDR_RERATE_RECORD_TYPE, 'D');
						}
					}
				} else {
					//rerating chain still existing, check for non-rerateable records
					if (prevSeqNo == Long.MIN_VALUE) {
						// Long.MIN_VALUE means the records carry no rerate seqno. The scan goes
						// back from size-3 past records of the same CDR. At the first record of
						// another CDR, the chain start moves to just after it; if that record has
						// no seqno either, the records from it back to the old chain start are
						// marked 'O'.
						if (size > 2) {
							int pos = size - 3;
							long seqNo = prevSeqNo;
							SVLObject chainMemberSVL;

							// pos > 0 keeps index 0 out of the scan; pos = 0 below ends the loop
							// once the chain start is found.
							while (pos > 0 && seqNo == Long.MIN_VALUE) {
								chainMemberSVL = pUDRList.get(pos);
								long cdrId3 = chainMemberSVL.getLongValue(UDR_CDR_ID);
								long cdrSubId3 = chainMemberSVL.getLongValue(UDR_CDR_SUB_ID);
								if (cdrId3 == cdrId2 && cdrSubId3 == cdrSubId2) {
									//new non-rerateable record found
									pos--;
								} else {
									// chain complete (base record fetched)
									int newChainStartPos = pos + 1;
									seqNo = chainMemberSVL.getLongValue(UDR_RERATE_SEQNO);
									for (; pos >= pChainStartPos && seqNo == Long.MIN_VALUE; pos--) {
										chainMemberSVL = pUDRList.get(pos);
										chainMemberSVL.setValue(UDR_RERATE_RECORD_TYPE, 'O');
									}
									pChainStartPos = newChainStartPos;
									pos = 0;
								}
							}
						}
					} else {
						//chain complete, check for previous chain
						if (vLastSVL.getCharValue(UDR_RERATE_RECORD_TYPE) == 'C') {
							// A chain ending in a record typed 'C' is complete. Without
							// rerateable-only, the scan finds the newest earlier record with a
							// different seqno and marks the run of records with that seqno 'D';
							// with rerateable-only, everything from pChainStartPos to the end is
							// removed.
							if (!pRerateableOnly) {
								SVLObject chainMemberSVL = null;
								// Stays -1 when every record back to pChainStartPos shares the
								// last seqno, so nothing is marked.
								long prevChainSeqNo = -1;
								int pos = size - 3;

								//search previous chain reserved records (their seq.nos not equal to the last chain reserved ones)
								for (; pos >= pChainStartPos; pos --){
									chainMemberSVL = pUDRList.get(pos);
									long seqNo = chainMemberSVL.getLongValue(UDR_RERATE_SEQNO);
									if (seqNo != lastSeqNo){
										prevChainSeqNo = seqNo;
										break;
									}
								}

								// previous chain found
								if (prevChainSeqNo != -1){
									for (; pos >= pChainStartPos; pos --){
										chainMemberSVL = pUDRList.get(pos);
										long seqNo = chainMemberSVL.getLongValue(UDR_RERATE_SEQNO);
										if (seqNo != prevChainSeqNo){
											break;
										} else {
											chainMemberSVL.setValue(UDR_RERATE_RECORD_TYPE,'D');
										}
									}
								}
							} else {
								//remove uncompleted chain
								for (int pos = size - 1; pos >= pChainStartPos; pos--) pUDRList.remove(pos);
							}
						}
					}
				}
			} else { // (next) result set doesn't contain complete chain
				// check previous record
				for (int pos = size - 2; pos >= pChainStartPos && vPrevSVL.getCharValue(UDR_RERATE_RECORD_TYPE) == Character.MAX_VALUE; pos--) {
					vPrevSVL = pUDRList.get(pos);
					vPrevSVL.setValue(UDR_RERATE_RECORD_TYPE, 'O');
				}
				// A different CDR, after its predecessor was marked 'O' if untyped, starts the
				// next chain at the last entry.
				pChainStartPos = size-1;
			}
		}
		return pChainStartPos;
	}

	/**
	 * Fills the four lists for a charge record search and returns the search limit: -1 when no
	 * selective criterion exists, or 0 when a not-billed search finds no last bill date.
	 * bopIndPos[0] carries the index of a BOP IS NULL criterion out of the first call. On a second
	 * call with that index set, only that entry is rewritten to = "0", so the second query repeats
	 * all other criteria.
	 */
	private int setChargeRecordsQueryParamameters(List<Short> qFields, List<Short> qAttributes, List<String> qOperators, List<Object> qValues,
												  String[] pAttributes, Object[] pValues, ContractI pContract, OrgNodeI pCustomer,
												  int[] bopIndPos)
		throws ValidationException, ComponentException {

		// The starting limit here is the configured maximum, not the default count used by the CDR
		// search.
		int vSearchLimit = CDRSettings.getLimitNumberOfResults();

		// Second call: the remembered BOP entry switches from IS NULL to = "0" and the method
		// returns before adding anything.
		if (bopIndPos[0] >= 0) {
			qValues.set(bopIndPos[0], "0");
			qOperators.set(bopIndPos[0], OPERATOR_EQUAL);
			return vSearchLimit;
		}

		boolean vCriticalQuery = true;
		String vContractID = "";
		String vCustomerID = "";
		String vEntryFromDate = "";
		String vEntryToDate = "";
		int vBillIndicator = 2;
		CustomerOrgNodeI vCustomer = null;

		// A contract adds its own id. The customer is pCustomer when given and otherwise the
		// contract holder, and its id is added too, so a contract alone already yields both
		// criteria.
		if (pContract != null) {
			vCriticalQuery = false;
			vContractID = Long.toString(pContract.getIDI());
			qValues.add(vContractID);
			qOperators.add(OPERATOR_EQUAL);
			qFields.add(UDRConst.UDRFO_CUSTOMER_INFO);
			qAttributes.add(UDRConst.UDRAO_CONTRACT_ID);
			vCustomer = (CustomerOrgNodeI) (pCustomer != null
				? pCustomer
				: pContract.getContractHolderI());
		}
		else {
			vCustomer = (CustomerOrgNodeI) pCustomer;
		}

		if (vCustomer != null) {
			vCriticalQuery = false;
			vCustomerID = Long.toString(vCustomer.getIDI());
			qValues.add(vCustomerID);
			qOperators.add(OPERATOR_EQUAL);
			qFields.add(UDRConst.UDRFO_CUSTOMER_INFO);
			qAttributes.add(UDRConst.UDRAO_CUSTOMER_ID);
		}

		if (pAttributes != null) {

			int vSize = pAttributes.length;

			for (int i = 0; i < vSize; i++) {
				if (CDF_CDR_ID.equals(pAttributes[i])) {
					vCriticalQuery = false;
					qValues.add(pValues[i]);
					qOperators.add(OPERATOR_EQUAL);
					qFields.add(UDRConst.UDRFO_RECORD_IDENTIFICATION);
					qAttributes.add(UDRConst.UDRAO_CDR_ID);
				}
				else if (CDF_CO_ID.equals(pAttributes[i])) {
					// Ids from objects take precedence: a CO_ID or CS_ID attribute is added only
					// while the id held so far counts as null for NullConversion.
					if (NullConversion.isNull(vContractID)) {
						vCriticalQuery = false;
						vContractID = (String) pValues[i];
						qValues.add(vContractID);
						qOperators.add(OPERATOR_EQUAL);
						qFields.add(UDRConst.UDRFO_CUSTOMER_INFO);
						qAttributes.add(UDRConst.UDRAO_CONTRACT_ID);
					}
				}
				else if (CDF_CS_ID.equals(pAttributes[i])) {
					if (NullConversion.isNull(vCustomerID)) {
						vCriticalQuery = false;
						vCustomerID = (String) pValues[i];
						qValues.add(vCustomerID);
						qOperators.add(OPERATOR_EQUAL);
						qFields.add(UDRConst.UDRFO_CUSTOMER_INFO);
						qAttributes.add(UDRConst.UDRAO_CUSTOMER_ID);
					}
				}
				else if (CDF_SNCODE.equals(pAttributes[i])) {
					qValues.add(pValues[i]);
					qOperators.add(OPERATOR_EQUAL);
					qFields.add(UDRConst.UDRFO_TARIFF_INFO);
					qAttributes.add(UDRConst.UDRAO_SNCODE);
				}
				else if (CDF_SRV_CHARGE_TYPE.equals(pAttributes[i])) {
					qValues.add(pValues[i]);
					qOperators.add(OPERATOR_EQUAL);
					qFields.add(UDRConst.UDRFO_SRV_CHARGE_INFO);
					qAttributes.add(UDRConst.UDRAO_SRV_CHARGE_TYPE);
				}
				else if (CDF_BILLED_IND.equals(pAttributes[i])) {
					vBillIndicator = ((Number) pValues[i]).intValue();
				}
				else if (CDF_BOP_ALTERNATIVE_IND.equals(pAttributes[i])) {
					String value = (String) pValues[i];
					qFields.add(UDRConst.UDRFO_BOP_INFO_DETAIL);
					qAttributes.add(UDRConst.UDRAO_BOP_ALTERNATIVE_IND);
					// Only "1", in any case, is matched with =; every other value becomes IS NULL,
					// and its index is remembered for the second query in findChargeRecords.
					if ("1".equalsIgnoreCase(value)) {
						qValues.add(value);
						qOperators.add(OPERATOR_EQUAL);
					}
					else {
						qValues.add(NULL_VALUE);
						qOperators.add(OPERATOR_IS);
						bopIndPos[0] = qValues.size() - 1;
					}
				}
				else if (CDF_PERIOD_FROM.equals(pAttributes[i])) {
					// PERIOD_FROM bounds the start time and PERIOD_TO the end time, both inclusive
					// and independent of the call select mode.
					qValues.add(pValues[i]);
					qOperators.add(OPERATOR_GREATER_THAN_EQUAL);
					qFields.add(UDRConst.UDRFO_START_TIME);
					qAttributes.add(UDRConst.UDRAO_TIMESTAMP);
				}
				else if (CDF_PERIOD_TO.equals(pAttributes[i])) {
					qValues.add(pValues[i]);
					qOperators.add(OPERATOR_LESS_THAN_EQUAL);
					qFields.add(UDRConst.UDRFO_END_TIME);
					qAttributes.add(UDRConst.UDRAO_TIMESTAMP);
				}
				else if (CDF_SEARCH_LIMIT.equals(pAttributes[i])) {
					vSearchLimit = ((Number) pValues[i]).intValue();
					if (vSearchLimit > CDRSettings.getLimitNumberOfResults()) {
						vSearchLimit = CDRSettings.getLimitNumberOfResults();
					}
				}
			}
		}

		if (vCriticalQuery) {
			return -1;
		}

		// Entry date mode chooses which field the bill date bounds below apply to.
		boolean isEntryDateMode = isEntryDateCallSelectMode(vCustomer);

		// Not billed bounds the date field from above by the last bill date and returns 0 when
		// there is none; billed bounds it from below.
		switch (vBillIndicator) {
			case 0: // not billed
				vEntryToDate = toTimeFormatString(getDateLastBill(vCustomer));
				if (NullConversion.isNull(vEntryToDate)) {
					return 0;
				}

				break;
			case 1: // billed
				vEntryFromDate = toTimeFormatString(getDateLastBill(vCustomer));
				break;
			default:
				// everything
		}

		Short dateField = isEntryDateMode ? UDRConst.UDRFO_ENTRY_DATE
										  : UDRConst.UDRFO_START_TIME;

		if (!NullConversion.isNull(vEntryFromDate)) {
			qValues.add(vEntryFromDate);
			qOperators.add(OPERATOR_GREATER_THAN_EQUAL);
			qFields.add(dateField);
			qAttributes.add(UDRConst.UDRAO_TIMESTAMP);
		}
		// The upper bound here is strict (<), unlike the <= used by addDateConditions.
		if (!NullConversion.isNull(vEntryToDate)) {
			qValues.add(vEntryToDate);
			qOperators.add(OPERATOR_LESS_THAN);
			qFields.add(dateField);
			qAttributes.add(UDRConst.UDRAO_TIMESTAMP);
		}

		return vSearchLimit;
	}

	/**
	 * Runs up to two charge queries. The first uses the criteria as given. A second runs only when
	 * BOP_ALTERNATIVE_IND was not "1" and the first returned fewer records than the limit; it has
	 * that criterion changed to = "0" and asks for the remaining count. Example: a limit of 50 and
	 * 30 records found leave room for 20.
	 */
	public SVLObjectList findChargeRecords(ContractI pContract, OrgNodeI pCustomer, String[] pAttributes, Object[] pValues,
										   boolean[] pIsSearchComplete)
		throws ValidationException, ComponentException, SystemException {

		// Values must match attributes one to one; a null pAttributes is accepted and leaves only
		// the contract and customer criteria.
		if (pAttributes != null && (pValues == null || pValues.length != pAttributes.length)) {
			throw new ValidationException("UsageData.Search.NotEnoughParameter");
		}

		ArrayList<Short> lFields = new ArrayList<Short>(5);
		ArrayList<Short> lAttributes = new ArrayList<Short>(5);
		ArrayList<String> lOperators = new ArrayList<String>(5);
		ArrayList<Object> lValues = new ArrayList<Object>(5);

		int[] bopIndPos = new int[]{-1};
		int maxNumber = setChargeRecordsQueryParamameters(lFields, lAttributes, lOperators, lValues, pAttributes, pValues, pContract, pCustomer, bopIndPos);
		// -1 from the parameter setup means no selective criterion; 0 means nothing can match.
		if (maxNumber == -1) {
			throw new ValidationException("UsageData.Search.NotEnoughParameter");
		}
		else if (maxNumber == 0) {
			return DomainService.xfactory.createSVLObjectList(0);
		}

		SVLObjectList vListOfCDRS = getUDRs(lFields, lAttributes, lValues, lOperators, maxNumber, CDRTemplate.TemplateType.CHARGE, false, false, true, pIsSearchComplete);

		int count = vListOfCDRS.size();

		// The second setup call only rewrites the remembered BOP entry, and pIsSearchComplete ends
		// up holding the second query's result.
		if (count < maxNumber && bopIndPos[0] >= 0) {
			setChargeRecordsQueryParamameters(lFields, lAttributes, lOperators, lValues, pAttributes, pValues, pContract, pCustomer, bopIndPos);
			SVLObjectList list2 = getUDRs(lFields, lAttributes, lValues, lOperators, maxNumber - count, CDRTemplate.TemplateType.CHARGE, false, false, true, pIsSearchComplete);
			vListOfCDRS.addAll(list2);
		}

		return vListOfCDRS;
	}

	/**
	 * Overload that passes no contributing UDR ids.
	 */
	private SVLObjectList getUDRs(
			List<Short> fields, List<Short> attributes, List<Object> values,
			List<String> operators, int maxNumber, CDRTemplate.TemplateType templateType,
			boolean pConsiderReratingChain, boolean pRerateableOnly, boolean pWithFreeUnitPart, boolean pIsSearchComplete[])
			throws SystemException, ValidationException, InvalidParameterTypeException, ComponentException {
		return getUDRs(fields, attributes, values, operators, maxNumber, templateType, pConsiderReratingChain,
					   pRerateableOnly, pWithFreeUnitPart, pIsSearchComplete, Collections.<Integer>emptySet());
	}

	/**
	 * A CloneNotSupportedException from cloning CDR objects during the walk is turned into a
	 * ComponentException.
	 */
	private SVLObjectList getUDRs(
			List<Short> fields, List<Short> attributes, List<Object> values,
			List<String> operators, int maxNumber, CDRTemplate.TemplateType templateType,
			boolean pConsiderReratingChain, boolean pRerateableOnly, boolean pWithFreeUnitPart, boolean pIsSearchComplete[],
			Set<Integer> pContributingUdrIds)
		throws SystemException, ValidationException, InvalidParameterTypeException, ComponentException {

		try {
			return getValuesUsingUDRObject(fields, attributes, values, operators, maxNumber, templateType,
										   pConsiderReratingChain, pRerateableOnly, pWithFreeUnitPart, pIsSearchComplete);
		} catch (CloneNotSupportedException e) {
			throw new ComponentException("UsageData.findChargeRecords.SevereError", e, new Object[] {"Clone of com.welroro.ccb.common.soi.SVLObjects not supported: "});
		}
	}

    /**
     * Writes the bill period ending at pBillingDate into pPeriod as UDR date strings. The start is
     * the first date in the customer's ordered billing dates that is earlier than pBillingDate, or
     * 0 when there is none or when the only billing date equals pBillingDate. Without a customer
     * the start is 30 days earlier: 1000L * 60 * 60 * 24 * 30 = 2,592,000,000 ms, which the long
     * literal keeps from overflowing int.
     */
    private void getBillingDatesString(CustomerOrgNodeI pCustomer, long pBillingDate, String[] pPeriod)
        throws ComponentException, ValidationException {

		long vPrevBillingDate = 0;

        if (pCustomer != null) {
            Vector<Record> vBillingDates = pCustomer.getCustomerAccountI().getBillSpecificationI().getOrderedBillingDatesByValueI();
			int numberOfBillDates = vBillingDates.size();
            long vCurrBillingDate = 0;
            for (Iterator<Record> lIter = vBillingDates.iterator(); lIter.hasNext(); ) {
                Record vEntry = lIter.next();
                vCurrBillingDate = ((Timestamp)vEntry.get("LBC_DATE")).getTime();
				if (vCurrBillingDate == pBillingDate && numberOfBillDates == 1) {
					vPrevBillingDate = 0;
					pPeriod[0] = toTimeString(vPrevBillingDate);
					pPeriod[1] = toTimeString(pBillingDate);
					return;
				}
				// the first billing date before the requested one starts the period
				if (vCurrBillingDate < pBillingDate) {
                    vPrevBillingDate = vCurrBillingDate;
                    break;
                }
            }
        } else {
            /*
             * find period for no contract (vPrevBillingDate == 0)
             * now the default billing period = 30 days
             */
			vPrevBillingDate = pBillingDate - ((1000L * 60 * 60 * 24) * 30);
        }

		pPeriod[0] = toTimeString(vPrevBillingDate);
		pPeriod[1] = toTimeString(pBillingDate);
    }

	/**
	 * Returns the template built in the constructor; any other template type is rejected.
	 */
	public CDRTemplate getCDRTemplate(CDRTemplate.TemplateType templateType) throws ComponentException, ValidationException {
		if (templateType == CDRTemplate.TemplateType.CDR) {
			return _cdrTemplate;
		} else if (templateType == CDRTemplate.TemplateType.CHARGE) {
			return _chargeTemplate;
		} else if (templateType == CDRTemplate.TemplateType.AGGR_SINGLES) {
			return _aggrTemplate;
		} else {
			throw new IllegalArgumentException("Unknown CDR template type " + templateType);
		}
	}

    /**
     * Maps a part to the type of its children: record to base, base to charge, charge to free
     * unit. Anything else gives 0, which ends the recursion in browseUDRs.
     */
    private short getChildPartType(int pPart) {
        short vRetVal;

        switch (pPart) {
            case UDRConst.UDRP_RECORD_PART:
                vRetVal = UDRConst.UDRP_BASE_PART;
                break;
            case UDRConst.UDRP_BASE_PART:
                vRetVal = UDRConst.UDRP_CHARGE_PART;
                break;
            case UDRConst.UDRP_CHARGE_PART:
                vRetVal = UDRConst.UDRP_FREE_UNIT_PART;
                break;
            default:
                vRetVal = 0;
                break;
        }

        return vRetVal;
    }

    /**
     * Gets the date of the last bill cycle for the given customer.
     * @param pCustomer the customer
     * @return the date of the last bill cycle
     */
    private String getDateLastBill(CustomerOrgNodeI pCustomer) throws ComponentException, ValidationException {
        // Returns null without a customer, an empty string when the last bill cycle date is not
        // positive, and otherwise that date in UDR format.
        String vResultString = null;
        if (pCustomer != null) {
            long lastBillingDate = pCustomer.getCustomerAccountI().getBillSpecificationI().getLastBillCycleDateI();
            if (lastBillingDate > 0) {
                vResultString = formatAsUDRDate(CAASTimeConverter.toTimestamp(lastBillingDate));
            } else {
                vResultString = "";
            }
        }

        return vResultString;
    }

    /**
     * Defaults to entry date mode without a customer. Otherwise it uses the bill cycle valid at
     * the last bill date, or the current bill cycle if the customer was never billed; only call
     * select mode 'E' means entry date.
     */
    private boolean isEntryDateCallSelectMode(OrgNodeI pCustomer) {
        boolean isEntryDate = true;
        if (pCustomer != null) {
            BillCycleI bc;
            long lbcDate = pCustomer.getCustomerAccountI().getBillSpecificationI().getLastBillCycleDateI();
            if (lbcDate > 0) {
                Timestamp lastBillDate = CAASTimeConverter.toTimestamp(lbcDate);
                bc = pCustomer.getCustomerAccountI().getBillSpecificationI().getBillCycleI(lastBillDate);
            } else {
                bc = pCustomer.getCustomerAccountI().getBillSpecificationI().getBillCycleI();
            }
            if (bc.getCallSelectMode() != 'E') {
                isEntryDate = false;
            }
        }

        return isEntryDate;
    }

    /**
     * Gives information for the given UDR which fields should be displayed.
     * @param pServiceCallId is to check if the UDR is still there
	 * @param pUdr          is the index of UDR for which the detailed information should be returned
     * @param pNavPoint    is the navigation point in the tree
     * @throws ValidationException
     * @throws ComponentException
     * @throws SystemException
     *
     * @return the Vector with all attributes and values for this UDR
     */
    public Vector<DatabaseRecord> getDisplayItemsDetails(int pServiceCallId, int pUdr, int pNavPoint) throws ValidationException, ComponentException, SystemException {
        // Row layout: "UDR" and "NAV_POINT" come first, then one field per display item, so the
        // value of display item i sits at index i + 2 in every row.
        Vector<String> vVectorOfFields = new Vector<String>();
        Vector<DatabaseRecord> vVectorOfRows = new Vector<DatabaseRecord>();
        DatabaseRecord vDatabaseRow = null;
		Integer vIntSId = pServiceCallId;
        ServiceContext lContext = ServiceContext.getCurrent();

        List<UDRObject> vUdrObjects = (List<UDRObject>)lContext.getMap().get("UDR_LIST");
		// Indexes are valid only for the UDR list of the latest search in this service context; a
		// missing list or a different SERVICE_CALL_ID means the UDRs were freed or replaced.
		if (vUdrObjects == null || !vIntSId.equals(lContext.getMap().get("SERVICE_CALL_ID"))) {
			throw new ComponentException("RC9011", new Object[] {"UDRs date expired. Run USAGE_DATA_RECORD.READ again"});
        }
        UDRObject vUdr = vUdrObjects.get(pUdr);
        CDRTemplate vTemplate = getCDRTemplate(CDRTemplate.TemplateType.CDR);
        Vector<DatabaseRecord> vUDList = readDisplayItemsI();
		long[] vMemberIDs = new long[vUDList.size()];
        long[] vElementIDs = new long[vUDList.size()];
        int[] vTypeIDs = new int[vUDList.size()];
        ShortValue vParttype = new ShortValue();
        ShortValue vType = new ShortValue();
        ShortValue vLength = new ShortValue();
        int lSize = vUDList.size();
        int vIndex = 0;

        //Initializing:
        vVectorOfFields.add("UDR");
        vVectorOfFields.add("NAV_POINT");
        for (int i=0; i<lSize; i++) {
            DatabaseRecord vEntry = vUDList.get(i);

            vMemberIDs[vIndex] = ((Number)vEntry.get("UDS_MEMBER_CODE")).longValue();
            vElementIDs[vIndex] = ((Number)vEntry.get("UDS_ELEMENT_CODE")).longValue();

            vVectorOfFields.add(vTemplate.getNameOfAttribute(vMemberIDs[vIndex], vElementIDs[vIndex]));

            // The base type reported by the library decides how readPartUsingUDRObject reads the
            // attribute; the part type and the length are not kept.
            _access.inquire_attribute_info((short)vMemberIDs[vIndex],(short)vElementIDs[vIndex], vParttype, vType, vLength,vUdr.getSessionId());
            vTypeIDs[vIndex] = vType._value;
            vIndex++;
        }

        vIndex = 0;
        // Every slot starts as _defaultUDRValue, so the row has a value even for attributes of
        // parts that are not visited.
        Vector<Serializable> vVectorOfValues = new Vector<Serializable>(vVectorOfFields.size());
        for (; vIndex < vVectorOfFields.size(); vIndex++) {
            vVectorOfValues.add(_defaultUDRValue);
        }
        //Starting 'to get' the values of the attributes:
        //parent parts first, then the part at the navigation point
		vUdr.restoreNavigation(pNavPoint);
		// Two gotoParent steps from the charge part visit the base part and then the record part;
		// the record part also writes the UDR index into slot 0.
		vUdr.gotoParent();
		readPartUsingUDRObject(vUdr, pUdr, vMemberIDs, vElementIDs, vTypeIDs, vVectorOfValues);
		vUdr.gotoParent();
		readPartUsingUDRObject(vUdr, pUdr, vMemberIDs, vElementIDs, vTypeIDs, vVectorOfValues);
		// CDR part
		vUdr.restoreNavigation(pNavPoint);
        // Reading the charge part writes the saved navigation point into slot 1.
        readPartUsingUDRObject(vUdr, pUdr, vMemberIDs, vElementIDs, vTypeIDs, vVectorOfValues);

        //Retrieves free unit parts:
        int vNumberOfFreeUnits = vUdr.inquireNumberChildren(pNavPoint, UDRConst.UDRP_FREE_UNIT_PART);
        if (vNumberOfFreeUnits > 0) { //Are any free unit part(s) retrieved?
            // Each free unit part is read into the shared value vector, and a new Vector copy is
            // taken for its row. This gives one row per free unit, with the charge and parent
            // values repeated.
            for (; vNumberOfFreeUnits > 0; vNumberOfFreeUnits-- ) {
				vUdr.gotoNextChild(pNavPoint, UDRConst.UDRP_FREE_UNIT_PART);
				readPartUsingUDRObject(vUdr, pUdr, vMemberIDs, vElementIDs, vTypeIDs, vVectorOfValues);
                vDatabaseRow = new DatabaseRecord(vVectorOfFields, new Vector<Serializable>(vVectorOfValues));
                vVectorOfRows.add(vDatabaseRow);
            }
        } else { //data access row without free units:
            // Without free units, the single row uses the value vector itself.
            vDatabaseRow = new DatabaseRecord(vVectorOfFields, vVectorOfValues);
            vVectorOfRows.add(vDatabaseRow);
        }
        return vVectorOfRows;
    }

	/**
	 * Lazy creation: the unlocked check avoids locking once the instance exists, and newInstance
	 * repeats the check under its lock.
	 */
	public static CDRAdministrator getInstance() throws ComponentException, ValidationException {
        if (_instance == null) {
            newInstance();
        }
        return _instance;
    }

    /**
     * Joins member and element names with a dot: "A" and "B" give "A.B".
     */
    public static String getItemName(String pMemberName, String pElementName) {
        return pMemberName + '.' + pElementName;
    }

    /**
     * Runs one filtered read and returns at most pSearchLimit CDR objects. The UDRObjects read
     * replace this service context's UDR_LIST, and pIsSearchComplete[0], when given, tells whether
     * the stream had no more records at the limit.
     */
    private SVLObjectList getValuesUsingUDRObject(List<Short> pFields, List<Short> pAttributes, List<Object> pValues,
												  List<String> pOperators, int pSearchLimit, CDRTemplate.TemplateType templateType,
												  boolean pConsiderReratingChain, boolean pRerateableOnly, boolean pWithFreeUnitPart, boolean pIsSearchComplete[])
    	throws SystemException, ValidationException, ComponentException, CloneNotSupportedException, InvalidParameterTypeException {

		ServiceContext lContext = ServiceContext.getCurrent();
		@SuppressWarnings("unchecked")
		List<UDRObject> lUdrList = (List<UDRObject>)lContext.getMap().get("UDR_LIST");
        // UDRs of the previous search in this context are freed before the new read. The first
        // search in a context registers this object, so disposed() frees the list when the context
        // ends.
        if (lUdrList != null) {
            freeUdrs(lUdrList);
            lUdrList.clear();
        } else {
            lContext.addContextListener(this);
        }

        UDRSession lCurrentSession = null;
        UDRStream stream = null;

        int rc = 0;
        List<UDRObject> vUdrObjects = new ArrayList<UDRObject>();
        SVLObjectList vListOfCDRs = DomainService.xfactory.createSVLObjectList();
        int vRowCounter = 0; //as helper, for determine the search limit

        try {
            SVLObject vSVLCurrentCDR = DomainService.xfactory.createSVLObject();
            short[] lFields = convertToShortArray(pFields);
            short[] lAttributes = convertToShortArray(pAttributes);
            // Every value must be a String at this point: copying into a String[] throws
            // ArrayStoreException for any other element type.
            String[] lValues = pValues.toArray(new String[lAttributes.length]);
            String[] lOperators = pOperators.toArray(new String[lAttributes.length]);
            CDRTemplate vTemplate = getCDRTemplate(templateType);
			String[] vNamesOfFields = vTemplate.getSLayerColumnNames();
			long[] vMemberIDs = vTemplate.getSLayerMemberIDs();
			long[] vElementIDs = vTemplate.getSLayerElementIDs();
            int[] vTypeIDs = vTemplate.getSLayerTypeIDs();

			// A sorted copy is searched so that the order of the criteria, which carries the
			// bracket structure, is left untouched.
			short[] lWhereFieldIds = Arrays.copyOf(lFields, lFields.length);
			Arrays.sort(lWhereFieldIds);
			// entry date mode if the where clause contains field 55
			final boolean isEntryDateMode = Arrays.binarySearch(lWhereFieldIds, UDRConst.UDRF_ENTRY_DATE) >= 0;
			final short[] lUseOffsetArray = isEntryDateMode ? UDRConst.UDR_USE_OFFSET_ENTRY_DATE
					: UDRConst.UDR_USE_OFFSET_START_TIME;
            // The session is released in the outer finally whether the read succeeds or fails, and
            // all stream use is synchronized on it.
            lCurrentSession = UDRSession.requestUDRSession();

            synchronized (lCurrentSession) {
                stream = lCurrentSession.getUDRStream(vTemplate.getTableName());
			boolean lFinishedWithoutProblem = false;
			try {
				// With filter codes configured, criterion groups that touch a configured code go
				// to the stream filter, and the remaining groups are applied to the result set
				// through filter_resultset. Without codes, all criteria go to the stream filter.
				// Both paths use the fixed sort order and the offset array chosen above.
				if (isBlobModeSupported()) {
					OutputHelper distinguishedCriteria = distinguishSoftDbCriteria(lFields, lAttributes, lOperators, lValues);
					stream.mult_attr_offset_filter(convertToShortArray(distinguishedCriteria.getOutDbFields()),
												   convertToShortArray(distinguishedCriteria.getOutDbAttributes()),
												   convertToStringArray(distinguishedCriteria.getOutDbOperators()),
												   convertToStringArray(distinguishedCriteria.getOutDbValues()),
												   _orderFields, _orderAttributes, _orderDirections, (short) lUseOffsetArray.length, lUseOffsetArray);
					// filter_resultset is called only when at least one soft group exists.
					if (!distinguishedCriteria.getOutSoftFields().isEmpty()) {
						stream.filter_resultset('R', convertToShortArray(distinguishedCriteria.getOutSoftFields()),
												convertToShortArray(distinguishedCriteria.getOutSoftAttributes()),
												convertToStringArray(distinguishedCriteria.getOutSoftOperators()),
												convertToStringArray(distinguishedCriteria.getOutSoftValues()));
					}
				} else {
					stream.mult_attr_offset_filter(lFields, lAttributes, lOperators, lValues, _orderFields, _orderAttributes,
												   _orderDirections, (short)lUseOffsetArray.length, lUseOffsetArray);
				}
                // A fresh UDRObject is read for every record, and all of them are kept in
                // vUdrObjects, including the last one whose read ends the loop. This keeps the
                // list indexes equal to the UDR_ID values browseUDRs writes.
                UDRObject vCurrentUdr = new UDRObject(lCurrentSession);
                vUdrObjects.add(vCurrentUdr);
				rc = stream.readInto(vCurrentUdr);
				// The stream sorts by the CDR id, sub id and rerate seqno pairs, so records of one
				// CDR arrive next to each other, which checkRerateType relies on.
				int chainStartPos = 0;

                // The loop stops when the stream returns a non-zero code or the CDR count reaches
                // the limit. A UDR with several charge parts can add more than one CDR, and only
                // one entry is dropped when the count passes the limit.
                while ((rc == 0) && vRowCounter < pSearchLimit) {
                    int vUdrId = vUdrObjects.size() - 1;
					browseUDRs(vCurrentUdr, vUdrId, vMemberIDs, vElementIDs, vTypeIDs, vNamesOfFields, vSVLCurrentCDR, vListOfCDRs, pWithFreeUnitPart);
					if (pConsiderReratingChain) {
						chainStartPos = checkRerateType(vListOfCDRs, pRerateableOnly, chainStartPos);
					}
                    vRowCounter = vListOfCDRs.size();

					if (vRowCounter > pSearchLimit) {
						vListOfCDRs.remove(vRowCounter - 1);
                    }

                    vCurrentUdr = new UDRObject(lCurrentSession);
                    vUdrObjects.add(vCurrentUdr);
					rc = stream.readInto(vCurrentUdr);
                }
				lFinishedWithoutProblem = true;
			} finally {
				// On a failure, the UDRs read so far are freed and the stream is cleaned up; on
				// success they are kept for later detail requests.
				if (!lFinishedWithoutProblem) {
                    freeUdrs(vUdrObjects);
                    lCurrentSession.cleanup(vTemplate.getTableName());
                }
            }
            }
        } finally {
            if (lCurrentSession != null) {
                UDRSession.releaseUDRSession(lCurrentSession);
            }
		}
		if (pIsSearchComplete != null) {
			// A successful read at the limit means more records may exist. Example: limit 10, 10
			// CDRs and rc 0 give false; a stream that ended earlier gives true.
			if (rc == 0 && vRowCounter >= pSearchLimit) {
				pIsSearchComplete[0] = false;
			} else {
				pIsSearchComplete[0] = true;
			}
		}

        if (!vUdrObjects.isEmpty()) {
            EventMap lMap = lContext.getMap();
            lMap.put("UDR_LIST", vUdrObjects);
            // With MAX_CALL_ID at 500000000, a counter at 500000001 is reset to 0, and the stored
            // id becomes 1.
            if (_serviceCallID > MAX_CALL_ID) _serviceCallID = 0;
            lMap.put("SERVICE_CALL_ID", ++_serviceCallID);
        }

        return vListOfCDRs;
    }

	/**
	 * Unboxes each Short in list order, keeping the index alignment with the other criteria
	 * arrays.
	 */
	private short[] convertToShortArray(List<Short> pOriginal) {
		int lSize = pOriginal.size();
		short[] lConverted = new short[lSize];
		for (int i=0; i<lSize; i++) {
			lConverted[i] = pOriginal.get(i);
		}
		return lConverted;
	}

	private String[] convertToStringArray(List<String> pOriginal) {
		return pOriginal.toArray(new String[pOriginal.size()]);
	}

	/**
	 * Prepares the native library and the filter settings before the singleton is created; the
	 * factory singleton is used when available, otherwise the plain constructor.
	 */
	private static synchronized void newInstance() throws ComponentException, ValidationException {
        if (_instance != null) {
			return;
		}
        initialize();
		CDRAdministrator tmp = (CDRAdministrator) AbstractFactory.createSingleton(CDRAdministrator.class.getName(), CDRAdministrator.class);
        if (tmp == null) {
            tmp = new CDRAdministrator();
        }
        _instance = tmp;
    }

    /**
     * A non-zero return from init_library is logged with the library's last error texts and raised
     * as a ComponentException, so newInstance creates no instance. On success, the
     * contributing-UDR query and the database filter codes are prepared; the codes decide blob
     * mode and which criteria reach the database filter.
     */
    protected static void initialize() throws ComponentException, ValidationException {
        //initiate acess lib
        _access = NativeAccessType.getInstance();
        int vRetCode = _access.init_library();
        if (0 != vRetCode) {
            StringValue short_desc = new StringValue();
            StringValue long_desc = new StringValue();
            IntValue lastErrCode = new IntValue(0);
            try {
                _access.get_last_errmsg_values(lastErrCode, short_desc, long_desc);
			} catch (Exception e) {
                _log.log(Level.WARNING, "Unable to read the last error message of the access library.", e);
            }
            _log.warning("Unable to initialize access library to UDRs.");
            _log.warning("Error short description: " + short_desc);
            _log.warning("Error long description: " + long_desc);
            throw new ComponentException("CommonDomain.InternalError", new Object[] {"Unable to initialize access library to UDRs."});
        }
        // Selects the ids linked to the bound part id in the aggregation link table;
        // getContributingUdrIds runs it with one argument.
        _contributingUdrIdsReadQuery = new DataReadQuery("select SUM_UDR_PART_ID from AGGREGATION_LINK where SINGLE_UDR_PART_ID=#SINGLE_UDR_PART_ID");
        _contributingUdrIdsReadQuery.addArgument("SINGLE_UDR_PART_ID");
		_elementCodes = CDRSettings.getDBFilterElementCodes();
		_memberCodes = CDRSettings.getDBFilterMemberCodes();
    }

    /**
     * Populates CDR SVLObject with values from UDR part specified.
     * Notice 1 : 	This is low level method which does not check the correctness of the arguments.
     *              The arguments must be checked before using this method.
     * Notice 2 : 	Time attributes are stored in the UDR in the format GMT: yyyyMMddHHmmss
	 * @param pUdr       the UDRObject
     * @param pMemberIDs the member IDs
     * @param pElementIDs the element IDs
     * @param pTypeIDs the type IDs
     * @param pNamesOfAttributes the names of attributes
     * @param pCurrentCDR the SVL object in which the attributes will be returned
     * @throws ComponentException the component exception
     * @throws InvalidParameterTypeException if the parameter type is invalid
     */
	private void readCDRPart(UDRObject pUdr, long[] pMemberIDs, long[] pElementIDs, int[] pTypeIDs,
							 String[] pNamesOfAttributes, SVLObject pCurrentCDR)
		throws ComponentException, InvalidParameterTypeException {

		// Only template attributes whose part type, as reported by the library, equals the part at
		// the cursor are written, so each call touches the attributes of one part.
		int vPartType = pUdr.getParttype(UDRConst.UDR_CURRENT_NAVIGATION_POINT);
        int vCount = pMemberIDs.length; //count of the attributes

        //local objects
        ShortValue vAttribPartType = new ShortValue();
        ShortValue vAttribBaseType = new ShortValue();
        ShortValue vAttribLength = new ShortValue();

        // CLIR is checked only while reading the record part: a CLIR value of 0 there suppresses
        // the T_P_NUMBER attributes of that part.
        boolean vUseCLIR = false;
        if (vPartType == UDRConst.UDRP_RECORD_PART) { // clir
			long lvalue = pUdr.getLong(UDRConst.UDRF_T_P_NUMBER, UDRConst.UDRA_CLIR);
            if (lvalue == 0L) vUseCLIR = true;
        }

        // In a base part whose xfile indicator is not 'V', the XFILE_TARIFF_INFO attributes are
        // suppressed.
        boolean vIsRoaming = false;
		if (vPartType == UDRConst.UDRP_BASE_PART) { // roaming
			char cvalue = pUdr.getChar(UDRConst.UDRF_CALL_TYPE_INFO, UDRConst.UDRA_XFILE_IND);
			if (cvalue == 'V') {
				vIsRoaming = true;
            }
        }

        for (int vIndex = 0; vIndex < vCount; vIndex++) {
            _access.inquire_attribute_info((short)(int)pMemberIDs[vIndex],(short)(int)pElementIDs[vIndex], vAttribPartType, vAttribBaseType, vAttribLength,pUdr.getSessionId());

            if (vAttribPartType._value == vPartType) {
                // A suppressed value gets its type's null marker: "" for strings (also for a null
                // read), -Double.MAX_VALUE for doubles, Long.MIN_VALUE for longs and unlisted type
                // ids, Character.MAX_VALUE for chars, and _nullDateTime for dates.
                switch (pTypeIDs[vIndex]) {
                    case CDRDataTypes.STRG:
                        String vStringRes = null;
						if ((pMemberIDs[vIndex] == UDRConst.UDRF_T_P_NUMBER && vUseCLIR) || (pMemberIDs[vIndex] == UDRConst.UDRF_XFILE_TARIFF_INFO && !vIsRoaming)) {
							// vStringRes remains equal to null.
                        } else {
                            vStringRes = pUdr.getStringAttribute((short)(int)pMemberIDs[vIndex], (short)(int)pElementIDs[vIndex]);
                        }
                        if (vStringRes == null) vStringRes = "";
                        pCurrentCDR.setValue(pNamesOfAttributes[vIndex], vStringRes);
                        break;
                    case CDRDataTypes.DOUBL:
                        double vDoubleRes = -Double.MAX_VALUE;
						if ((pMemberIDs[vIndex] == UDRConst.UDRF_T_P_NUMBER && vUseCLIR) || (pMemberIDs[vIndex] == UDRConst.UDRF_XFILE_TARIFF_INFO && !vIsRoaming)) {
							// vDoubleRes remains equal to null.
                        } else {
                            vDoubleRes = pUdr.getDouble((short)(int)pMemberIDs[vIndex], (short)(int)pElementIDs[vIndex]);
                        }
                        pCurrentCDR.setValue(pNamesOfAttributes[vIndex], vDoubleRes);
                        break;
                    default:
                        long vLongRes = Long.MIN_VALUE;
						if ((pMemberIDs[vIndex] == UDRConst.UDRF_T_P_NUMBER && vUseCLIR) || (pMemberIDs[vIndex] == UDRConst.UDRF_XFILE_TARIFF_INFO && !vIsRoaming)) {
							// vLongRes remains equal to Long.MIN_VALUE.
                        } else {
                            vLongRes = pUdr.getLong((short)(int)pMemberIDs[vIndex], (short)(int)pElementIDs[vIndex]);
                        }
                        pCurrentCDR.setValue(pNamesOfAttributes[vIndex], vLongRes);
                        break;
                    case CDRDataTypes.CHAR:
                        char vCharRes = Character.MAX_VALUE;
						if ((pMemberIDs[vIndex] == UDRConst.UDRF_T_P_NUMBER && vUseCLIR) || (pMemberIDs[vIndex] == UDRConst.UDRF_XFILE_TARIFF_INFO && !vIsRoaming)) {
							// vCharRes remains equal to Character.MAX_VALUE.
                        } else {
                            vCharRes = pUdr.getChar((short)(int)pMemberIDs[vIndex], (short)(int)pElementIDs[vIndex]);
                        }
                        pCurrentCDR.setValue(pNamesOfAttributes[vIndex], vCharRes);
                        break;
                    case CDRDataTypes.DATE:
                        Date vDate = null;
						if ((pMemberIDs[vIndex] == UDRConst.UDRF_T_P_NUMBER
							 && vUseCLIR) || (pMemberIDs[vIndex] == UDRConst.UDRF_XFILE_TARIFF_INFO && !vIsRoaming)) {
							// don't try to read the incorrect CDR values, only set the null value
						} else {
							// A time attribute that is missing or does not parse leaves vDate
							// null, and the null date is stored.
							try {
								if (pUdr.getTimeAttribute((short)(int)pMemberIDs[vIndex]) != null) {
									synchronized (_GMTFormatter) {
										vDate = _GMTFormatter.parse(pUdr.getTimeAttribute((short)(int)pMemberIDs[vIndex]));
									}
								}
							} catch (ParseException e) {
								//format exception is ignored
							}
                        }

                        SVLDateTime vDT = _nullDateTime;
                        if (vDate != null) {
                            vDT = DomainService.xfactory.createSVLDateTime(vDate);
                        }
                        pCurrentCDR.setValue(pNamesOfAttributes[vIndex], vDT);
                        break;
                }
            }
        }
    }

    /**
     * Gives the member and element codes and the display settings of the UDR items which should
     * be displayed in the view of UDR details dialog.
     * @throws ComponentException
     * @throws ValidationException
     * @return Vector of databaseRow with fields "UDS_MEMBER_CODE", "UDS_ELEMENT_CODE", "ITEM_SIZE",
     *         "ITEM_POSITION", "ITEM_LABEL", "ITEM_TEXT"
     */
	public Vector<DatabaseRecord> readDisplayItemsI() throws ComponentException, ValidationException {
        // Reads the whole display item view through the current unit of work; an empty view raises
        // NoResultFound.
        DataReadQuery lQuery = new DataReadQuery();
        lQuery.setSQLString("SELECT UDS_MEMBER_CODE, UDS_ELEMENT_CODE, ITEM_SIZE, ITEM_POSITION, ITEM_LABEL, ITEM_TEXT FROM UDS_DISPLAY_ITEM_VIEW ");
        @SuppressWarnings("unchecked") Vector<DatabaseRecord> lResult = (Vector<DatabaseRecord>)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery);

        if (lResult.isEmpty()) {
			throw new ValidationException("CommonDomain.Database.NoResultFound");
        } else {
            return lResult;
        }
}

    /**
	 * Reads the attribute values of the current UDR part into the given value list.
     *
	 * @param pUdr         the source of UDRs
	 * @param pMemberIDs   the member codes to find the right UDRs
	 * @param pElementIDs  the element codes to find the right UDRs
	 * @param pTypeIDs     the return type of the attribute
     * @param pValues    the list of values
	 */
	private void readPartUsingUDRObject(UDRObject pUdr, int pUdrId, long[] pMemberIDs, long[] pElementIDs, int[] pTypeIDs,
										List<Serializable> pValues)
			throws ComponentException, ValidationException {
        // Writes into the row layout of getDisplayItemsDetails: slot 0 gets the UDR index when the
        // record part is read, slot 1 gets the saved navigation point when the charge part is
        // read, and attribute i goes to slot i + 2.
        int vPartType = pUdr.getParttype(UDRConst.UDR_CURRENT_NAVIGATION_POINT);
        if (vPartType == UDRConst.UDRP_RECORD_PART) {
            pValues.set(0, new BigDecimal(pUdrId));
        } else if (vPartType == UDRConst.UDRP_CHARGE_PART) {
            pValues.set(1, new BigDecimal(pUdr.saveNavigation()));
        }

        int vIndex = 0;
        int vCount = pMemberIDs.length; //count of the attributes

        //local objects
        ShortValue vAttribPartType = new ShortValue();
        ShortValue vAttribBaseType = new ShortValue();
        ShortValue vAttribLength = new ShortValue();

        // Unlike readCDRPart, this method uses the boxed getters and stores suppressed values as
        // null; the CLIR check tests for null before comparing with 0.
        boolean vUseCLIR = false;
        if (vPartType == UDRConst.UDRP_RECORD_PART) { // clir
            Long lvalue = pUdr.getLongAttribute(UDRConst.UDRF_T_P_NUMBER, UDRConst.UDRA_CLIR);
            if (lvalue != null && lvalue.longValue() == 0L) vUseCLIR = true;
        }

        boolean vIsRoaming = false;
		if (vPartType == UDRConst.UDRP_BASE_PART) { // roaming
			char cvalue = pUdr.getChar(UDRConst.UDRF_CALL_TYPE_INFO, UDRConst.UDRA_XFILE_IND);
			if (cvalue == 'V') {
				vIsRoaming = true;
            }
        }

        for (; vIndex < vCount; vIndex++) {
            _access.inquire_attribute_info((short)(int)pMemberIDs[vIndex],(short)(int)pElementIDs[vIndex], vAttribPartType, vAttribBaseType, vAttribLength,pUdr.getSessionId());

            if (vAttribPartType._value == vPartType) {
                switch (pTypeIDs[vIndex]) {
                    case CDRDataTypes.STRG:
                        String vStringRes;
						if ((pMemberIDs[vIndex] == UDRConst.UDRF_T_P_NUMBER && vUseCLIR) || (pMemberIDs[vIndex] == UDRConst.UDRF_XFILE_TARIFF_INFO && !vIsRoaming)) {
                            vStringRes = null;
                        } else {
                            vStringRes = pUdr.getStringAttribute((short)(int)pMemberIDs[vIndex], (short)(int)pElementIDs[vIndex]);
                        }
                        pValues.set(vIndex + 2, vStringRes);
                        break;
                    case CDRDataTypes.DOUBL:
                        Double vDoubleRes;
						if ((pMemberIDs[vIndex] == UDRConst.UDRF_T_P_NUMBER && vUseCLIR) || (pMemberIDs[vIndex] == UDRConst.UDRF_XFILE_TARIFF_INFO && !vIsRoaming)) {
                            vDoubleRes = null;
                        } else {
                            vDoubleRes = pUdr.getDoubleAttribute((short)(int)pMemberIDs[vIndex], (short)(int)pElementIDs[vIndex]);
                        }
                        pValues.set(vIndex + 2, vDoubleRes);
                        break;
                    default:
                        Long vLongRes;
						if ((pMemberIDs[vIndex] == UDRConst.UDRF_T_P_NUMBER && vUseCLIR) || (pMemberIDs[vIndex] == UDRConst.UDRF_XFILE_TARIFF_INFO && !vIsRoaming)) {
                            vLongRes = null;
                        } else {
                            vLongRes = pUdr.getLongAttribute((short)(int)pMemberIDs[vIndex], (short)(int)pElementIDs[vIndex]);
                        }
                        pValues.set(vIndex + 2, vLongRes);
                        break;
                    case CDRDataTypes.CHAR:
                        Character vCharRes;
						if ((pMemberIDs[vIndex] == UDRConst.UDRF_T_P_NUMBER && vUseCLIR) || (pMemberIDs[vIndex] == UDRConst.UDRF_XFILE_TARIFF_INFO && !vIsRoaming)) {
                            vCharRes = null;
                        } else {
                            vCharRes = pUdr.getCharAttribute((short)(int)pMemberIDs[vIndex], (short)(int)pElementIDs[vIndex]);
                        }
                        pValues.set(vIndex + 2, vCharRes);
                        break;
                    case CDRDataTypes.DATE:
                        // Dates are stored as CAAS time in a BigDecimal, or as Long.MIN_VALUE when
                        // the value is suppressed, absent or not parseable.
                        long vTimeStamp = Long.MIN_VALUE;
                        Date vDate = null;
						if ((pMemberIDs[vIndex] == UDRConst.UDRF_T_P_NUMBER && vUseCLIR) || (pMemberIDs[vIndex] == UDRConst.UDRF_XFILE_TARIFF_INFO && !vIsRoaming)) {
                            // don't try to read the incorrect CDR values
						} else {
							try {
								String lTimeValue = pUdr.getTimeAttribute((short)pMemberIDs[vIndex]);
								if (lTimeValue != null) {
									synchronized (_GMTFormatter) {
										vDate = _GMTFormatter.parse(lTimeValue);
									}
								}
						} catch (ParseException e) {
                                // format exception shouldn't occur
                            }
                        }
						if (vDate != null) {
                            vTimeStamp = CAASTimeConverter.toCAASTime(vDate);
                        }
                        pValues.set(vIndex + 2, new BigDecimal(vTimeStamp));
                        break;
                }
            }
        }
    }

    /**
     * Converts a CAAS time value into the yyyyMMddHHmmss string used in UDR filters.
     */
    private String toTimeString(long pTime) {
        Date vCaasDate = CAASTimeConverter.toDate(pTime);
        return formatAsUDRDate(vCaasDate);
    }

    /*
     * Wraps a UDR date string (yyyyMMddHHmmss) into a TO_DATE expression
     * so that it can be used in the "where" of a "sql" query.
     * Returns an empty string for a null or empty input.
     * example of the returned value:
     *   TO_DATE('20031231235959', 'YYYYMMDDHH24MISS')
     */
    protected String toTimeFormatString(String pTime) {
        // Single quotes are doubled so the value stays one SQL literal: a'b becomes a''b.
        if (!NullConversion.isNull(pTime)) {
            return "TO_DATE('" + pTime.replace("'", "''") + "', 'YYYYMMDDHH24MISS')";
        }
        return "";
    }

	/**
	 * Moves the formatted date back by the offset column's value in seconds, counting a missing
	 * offset as 0; 1/24/60/60 is one second expressed as a fraction of a day.
	 */
	private String toTimeWithOffsetFormatString(String pTime, boolean pIsEntryDateMode) {
		final String lFormatted = toTimeFormatString(pTime);
		if (NullConversion.isNull(lFormatted)) {
			return "";
		}
		return lFormatted + " - (1/24/60/60 * NVL(" + getOffsetFormatString(pIsEntryDateMode) + ",0))";
	}

    /**
     * Locks the shared formatter, because SimpleDateFormat keeps state while formatting.
     */
    public static String formatAsUDRDate(Date pDate) {
        synchronized (_GMTFormatter) {
            return _GMTFormatter.format(pDate);
        }
    }

    /**
     * Returns the input unchanged unless call anonymization is on. In that case the
     * usageDataAnonymizer bean is fetched on every call and must implement UsageDataAnonymizerI;
     * otherwise a ComponentException is thrown.
     */
    public String getAnonymizeDigits(String pInput) throws ValidationException {
        String strOutput = pInput;

        if (CDRSettings.isCallAnonymization()) {
            _anonymizer = ApplicationContextHolder.getApplicationContext().getBean("usageDataAnonymizer");

            if (_anonymizer == null) {
                throw new ComponentException("CommonDomain.InternalError",
								 new Object[] {"The usageDataAnonymizer could not be retrieved ! Check the rootAplicationContext."});
            }
            if (!(_anonymizer instanceof UsageDataAnonymizerI)) {
                throw new ComponentException("CommonDomain.InternalError",
								 new Object[] {"Invalid usageDataAnonymizer ! It must implement the UsageDataAnonymizerI interface."});
            } else {
                strOutput = ((UsageDataAnonymizerI) _anonymizer).getAnonymizeDigitsI(pInput);
            }
        }
        return strOutput;
    }

    /**
     * Nothing is set up when a context is created; the first search adds the UDR list.
     */
    public void created(ServiceContext pContext) {
    }

    /**
     * Frees the native UDR records when a context ends; getValuesUsingUDRObject registers this
     * listener.
     */
    public void disposed(ServiceContext pContext) {
        final List<UDRObject> lUdrList = (List<UDRObject>)pContext.getMap().get("UDR_LIST");
        if (lUdrList != null) {
            freeUdrs(lUdrList);
        }
    }

    /**
     * Each record is freed inside its own try, so a failure is logged and the remaining records
     * are still freed.
     */
    protected void freeUdrs(final List<UDRObject> lUdrList) {
        for (int i=0; i<lUdrList.size(); i++) {
            try {
                final UDRObject lCurrent = lUdrList.get(i);
                lCurrent.free();
            } catch (Throwable t) {
                _log.warning("Error freeing UDR record. Exception message is " + t.getMessage());
            }
        }
	}

	/**
	 * Lists the single records aggregated into summary pSummaryId, using the AGGR_SINGLES template
	 * without free unit parts. The limit is capped like SEARCH_LIMIT in the CDR search, without
	 * the extra rerating record, and the contributing UDR ids from the aggregation link are handed
	 * to getUDRs.
	 */
	public SVLObjectList findSingleCDRs(long pSummaryId, int pSearchLimit, boolean[] pIsSearchComplete)
			throws ValidationException, ComponentException, SystemException {
		int vSearchLimit = pSearchLimit;
		if (vSearchLimit > CDRSettings.getLimitNumberOfResults()) vSearchLimit = CDRSettings.getLimitNumberOfResults();
		if (vSearchLimit == Integer.MIN_VALUE) vSearchLimit = CDRSettings.getDefaultNumberOfResults();

		Set<Integer> lContributingUdrIds = getContributingUdrIds(pSummaryId);

		ArrayList<Short> lFields = new ArrayList<Short>(5);
		ArrayList<Short> lAttributes = new ArrayList<Short>(5);
		ArrayList<String> lOperators = new ArrayList<String>(5);
		ArrayList<Object> lValues = new ArrayList<Object>(5);

		lFields.add(UDRConst.UDRFO_AGGREGATION_INFO);
		lAttributes.add(UDRConst.UDRAO_SUMMARY_ID);
		lOperators.add(OPERATOR_EQUAL);
		lValues.add(String.valueOf(pSummaryId));

		return getUDRs(lFields, lAttributes, lValues, lOperators, vSearchLimit, CDRTemplate.TemplateType.AGGR_SINGLES, false, false, false, pIsSearchComplete, lContributingUdrIds);
	}

	/**
	 * Splits the criteria into database and soft groups without breaking brackets. Entries are
	 * buffered until the bracket depth is back to zero after a non-OR entry, and a whole group
	 * goes to the database side when any of its entries matches a configured code pair. Example: (
	 * seq IS NULL OR seq = 5 ) pushes at (, skips the OR, and flushes all five entries at ).
	 */
	private OutputHelper distinguishSoftDbCriteria(short[] lInFields, short[] lInAttributes, String[] lInOperators, String[] lInValues) {
		int length = lInAttributes.length;
		List<Short> vOutSoftFields = new ArrayList<Short>(length);
		List<Short> vOutSoftAttributes = new ArrayList<Short>(length);
		List<String> vOutSoftOperators = new ArrayList<String>(length);
		List<String> vOutSoftValues = new ArrayList<String>(length);
		List<Short> vOutDbFields = new ArrayList<Short>(length);
		List<Short> vOutDbAttributes = new ArrayList<Short>(length);
		List<String> vOutDbOperators = new ArrayList<String>(length);
		List<String> vOutDbValues = new ArrayList<String>(length);
		Stack<String> bracketMatchingStack = new Stack<String>();
		boolean isDbCriterium = false;
		List<Short> lTmpAttributes = new ArrayList<Short>(length);
		List<Short> lTmpFields = new ArrayList<Short>(length);
		List<String> lTmpOperators = new ArrayList<String>(length);
		List<String> lTmpValues = new ArrayList<String>(length);
		for (int i=0; i<length; i++) {
			Short curAttribute;
			lTmpAttributes.add(curAttribute = lInAttributes[i]);
			Short curField;
			lTmpFields.add(curField = lInFields[i]);
			String curOperator;
			lTmpOperators.add(curOperator = lInOperators[i]);
			lTmpValues.add(lInValues[i]);
			// Once any entry of a group matches, the flag stays set for that group; it is reset
			// after a database flush.
			if (isDbCriterium(curAttribute, curField, _elementCodes, _memberCodes)) {
				isDbCriterium = true;
			}
			if (!CONDITION_OR.equals(curOperator)) {
				if (BRACKET_LEFT.equals(curOperator)) {
					bracketMatchingStack.push(BRACKET_LEFT);
				}
				if (BRACKET_RIGHT.equals(curOperator)) {
					bracketMatchingStack.pop();
				}
				if (bracketMatchingStack.isEmpty()) {
					if (isDbCriterium) {
						vOutDbAttributes.addAll(lTmpAttributes);
						vOutDbFields.addAll(lTmpFields);
						vOutDbOperators.addAll(lTmpOperators);
						vOutDbValues.addAll(lTmpValues);
						isDbCriterium = false;
					} else {
						vOutSoftAttributes.addAll(lTmpAttributes);
						vOutSoftFields.addAll(lTmpFields);
						vOutSoftOperators.addAll(lTmpOperators);
						vOutSoftValues.addAll(lTmpValues);
					}
					lTmpAttributes.clear();
					lTmpFields.clear();
					lTmpOperators.clear();
					lTmpValues.clear();
				}
			}
		}
		return new OutputHelper(vOutDbFields, vOutDbAttributes, vOutDbOperators, vOutDbValues, vOutSoftFields, vOutSoftAttributes, vOutSoftOperators, vOutSoftValues);
	}

	/**
	 * The code arrays are index-aligned: a match needs the attribute and the field to equal the
	 * element and member code at the same position.
	 */
	private boolean isDbCriterium(Short pCurAttribute, Short pCurField, Short[] pElementCodes, Short[] pMemberCodes) {
		for (int i=0; i<pElementCodes.length; i++) {
			if (pCurAttribute.equals(pElementCodes[i]) && pCurField.equals(pMemberCodes[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs the prepared aggregation link query with pSummaryId and narrows each returned id to
	 * int; a query with no rows gives an empty set.
	 */
	private Set<Integer> getContributingUdrIds(long pSummaryId) {
		List<Long> lArguments = Collections.<Long>singletonList(pSummaryId);
		List<Number> lPartIdsOfSummaryUdr = (List<Number>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(_contributingUdrIdsReadQuery, lArguments);
		if (lPartIdsOfSummaryUdr.isEmpty()) {
			return Collections.emptySet();
		}
		HashSet<Integer> lResultSet = new HashSet<Integer>(lPartIdsOfSummaryUdr.size());
		for (Number lNumber : lPartIdsOfSummaryUdr) {
			lResultSet.add(lNumber.intValue());
		}
		return lResultSet;
	}

	/**
	 * Blob mode, and with it the split into database and soft criteria, is on when any filter code
	 * is configured.
	 */
	private boolean isBlobModeSupported() {
		return _memberCodes.length != 0 || _elementCodes.length != 0;
	}

	/**
	 * Column names used in the offset expression of toTimeWithOffsetFormatString.
	 */
	private String getOffsetFormatString(boolean pIsEntryDateMode) {
		if (pIsEntryDateMode) {
			return CDF_ENTRY_DATE_OFFSET;
		}
		return CDF_START_TIME_OFFSET;
	}

	/**
	 * Holds the two criteria sets from distinguishSoftDbCriteria as four index-aligned lists each;
	 * the constructor stores the given lists directly.
	 */
	protected static class OutputHelper {
		private final List<Short> _outDbAttributes;
		private final List<String> _outDbOperators;
		private final List<String> _outSoftValues;
		private final List<String> _outSoftOperators;
		private final List<Short> _outDbFields;

		public List<Short> getOutDbAttributes() {
			return _outDbAttributes;
		}

		public List<String> getOutDbOperators() {
			return _outDbOperators;
		}

		public List<String> getOutSoftValues() {
			return _outSoftValues;
		}

		public List<String> getOutSoftOperators() {
			return _outSoftOperators;
		}

		public List<Short> getOutDbFields() {
			return _outDbFields;
		}

		public List<Short> getOutSoftFields() {
			return _outSoftFields;
		}

		public List<Short> getOutSoftAttributes() {
			return _outSoftAttributes;
		}

		public OutputHelper(List<Short> pOutDbFields, List<Short> pOutDbAttributes, List<String> pOutDbOperators, List<String> pOutDbValues,
							List<Short> pOutSoftFields, List<Short> pOutSoftAttributes, List<String> pOutSoftOperators, List<String> pOutSoftValues) {
			_outDbFields = pOutDbFields;
			_outDbAttributes = pOutDbAttributes;
			_outDbOperators = pOutDbOperators;
			_outDbValues = pOutDbValues;
			_outSoftFields = pOutSoftFields;
			_outSoftAttributes = pOutSoftAttributes;
			_outSoftOperators = pOutSoftOperators;
			_outSoftValues = pOutSoftValues;
		}

		public List<String> getOutDbValues() {
			return _outDbValues;
		}

		private final List<Short> _outSoftFields;

		private final List<Short> _outSoftAttributes;

		private final List<String> _outDbValues;
	}

	/**
	 * Restricts the date field to the protection periods the user may see. Each visible period
	 * adds >= valid-from and, if it has an end, < valid-to; periods are joined by OR inside one
	 * bracket group, and false is returned when no period is visible. Example: two periods give (
	 * >= a < b OR >= c ), the second being open-ended.
	 */
	protected boolean addProtectionModeInterval(OrgNodeI pCustomer, List<Short> pFields, List<Short> pAttributes, List<Object> pValues, List<String> pOperators) {
		Short dateField = retrieveDateField(pCustomer);
		List<Character> userProtectionModes = ServiceContext.getCurrent().getUser().getProtectionModes();
		boolean hasDateRestriction = false;
		for (CustomerProtectionStatusHistory customerProtectionStatusHistory : pCustomer.getProtectionStatusHistory()) {
			ProtectionClassification protectionClassification = customerProtectionStatusHistory.getProtectionClassification();
			// skip periods the user is not allowed to see
			if (protectionClassification.isFinancialProtected() && !userProtectionModes.contains(protectionClassification.getCode())) {
				continue;
			}
			setOperatorWithDefaultValues(pFields, pAttributes, pValues, pOperators, hasDateRestriction ? CONDITION_OR : BRACKET_LEFT);
			pAttributes.add(UDRConst.UDRAO_TIMESTAMP);
			pFields.add(dateField);
			pOperators.add(OPERATOR_GREATER_THAN_EQUAL);
			// Period bounds are converted to UTC before they are formatted as UDR dates.
			Date fromDate = ServerTime.convertToUTC(customerProtectionStatusHistory.getValidFrom());
			pValues.add(toTimeFormatString(formatAsUDRDate(fromDate)));
			if (!NullConversion.isNull(customerProtectionStatusHistory.getValidTo())) {
				pAttributes.add(UDRConst.UDRAO_TIMESTAMP);
				pFields.add(dateField);
				pOperators.add(OPERATOR_LESS_THAN);
				Date toDate = ServerTime.convertToUTC(customerProtectionStatusHistory.getValidTo());
				pValues.add(toTimeFormatString(formatAsUDRDate(toDate)));
			}
			hasDateRestriction = true;
		}
		if (hasDateRestriction) {
			setOperatorWithDefaultValues(pFields, pAttributes, pValues, pOperators, BRACKET_RIGHT);
			return true;
		}
		return false;
	}

	/**
	 * The entry date field in entry date call select mode or without a customer, the start time
	 * otherwise.
	 */
	protected Short retrieveDateField(OrgNodeI pCustomer) {
		return isEntryDateCallSelectMode(pCustomer) ? UDRConst.UDRFO_ENTRY_DATE : UDRConst.UDRFO_START_TIME;
	}

	/**
	 * Adds a pseudo-criterion that carries only an operator (a bracket or OR), with ZERO as field
	 * and attribute and DUMMY_VALUE as value, so the four lists stay aligned.
	 */
	private void setOperatorWithDefaultValues(List<Short> pFields, List<Short> pAttributes, List<Object> pValues, List<String> pOperators, String pOperator) {
		pFields.add(ZERO);
		pAttributes.add(ZERO);
		pValues.add(DUMMY_VALUE);
		pOperators.add(pOperator);
	}
}
