package com.welroro.CostControl.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.BalanceSearcher;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the set input fields into parallel criteria and value arrays for BalanceSearcher, then
 * maps the found rows to BALANCES.
 */
public class BalanceSearch extends DomainService implements DomainServiceAdapter {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/BalanceSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Constructor
	 */
	public BalanceSearch() {
		initialize();
	}

	/**
	 * Command Name : BALANCE.SEARCH
	 */
	protected static final String COMMAND_NAME = "BALANCE.SEARCH";

	/**
	 * Input: Family_Id type Long
	 */
	protected static final String CDF_FAMILY_ID = "FAMILY_ID";

	/**
	 * Input: State type char
	 * 
	 */
	protected static final String CDF_STATE = "STATE";

	/**
	 * Input: UMCODE type Long
	 * 
	 */
	protected static final String CDF_UMCODE = "UMCODE";

	/**
	 * Input: CURRENCY_ID type Long
	 * 
	 */
	protected static final String CDF_CURRENCY_ID = "CURRENCY_ID";

	/**
	 * Input: PROFILE_ID type Long
	 * 
	 */
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";

	/**
	 * Input: CS_CODE type String
	 * 
	 */
	protected static final String CDF_CS_CODE = "CS_CODE";

	/**
	 * Input: SN_CODE (Service Code) type Long
	 * 
	 */
	protected static final String CDF_SV_CODE = "SNCODE";

	/**
	 * Input: CREDITABLE type boolean
	 * 
	 */
	protected static final String CDF_CREDITABLE = "CREDITABLE";

	/**
	 * Input: CO_ID type long
	 * 
	 */
	protected static final String CDF_CO_ID = "CO_ID";

	/**
	 * Input: CO_ID publicly readable type string
	 * 
	 */
	protected static final String CDF_CO_ID_PUB = "CO_ID_PUB";

	/**
	 * Input: CS_ID type long
	 * 
	 */
	protected static final String CDF_CS_ID = "CS_ID";

	/**
	 * Input: CS_ID publicly readable type string
	 * 
	 */
	protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";

	/**
	 * Input: ADR_LNAME type String
	 * 
	 */
	protected static final String CDF_ADR_LNAME = "ADR_LNAME";

	/**
	 * Input: ADR_NAME type String
	 * 
	 */
	protected static final String CDF_ADR_NAME = "ADR_NAME";

	/**
	 * Input: ADR_FNAME type String
	 * 
	 */
	protected static final String CDF_ADR_FNAME = "ADR_FNAME";

	/**
	 * Input: SRCH_COUNT type int
	 * 
	 */
	protected static final String CDF_SRCH_COUNT = "SRCH_COUNT";

	/**
	 * Input: ADR_ZIP type String
	 * 
	 */
	protected static final String CDF_ADR_ZIP = "ADR_ZIP";

	/**
	 * Input: ADR_CITY type String
	 * 
	 */
	protected static final String CDF_ADR_CITY = "ADR_CITY";

	/**
	 * Input: ADR_STREET type String
	 * 
	 */
	protected static final String CDF_ADR_STREET = "ADR_STREET";
	/**
	 * Input: ADR_STREETNO type String
	 * 
	 */
	protected static final String CDF_ADR_STREETNO = "ADR_STREETNO";

	/**
	 * Input: PLCODE type Long
	 * 
	 */
	protected static final String CDF_PLCODE = "PLCODE";

	/**
	 * List of Balances in Family
	 * 
	 */
	protected static final String CDF_BALANCES = "BALANCES";

	/**
	 * Type of Balance (CostControlPackage.balanceTypeId)
	 * 
	 */
	protected static final String CDF_BALANCE_TYPE = "BALANCE_TYPE";

	/**
	 * BundledProductId
	 * 
	 */
	protected static final String CDF_BP_ID = "BP_ID";

	/**
	 * Seqno
	 * 
	 */
	protected static final String CDF_SEQ_NO = "SEQ_NO";

	/**
	 * Returncode of CMS
	 * 
	 */
	protected static final String RC_FAMILY_NOT_FOUND = "RC7100";

	// Singleton...
	protected static volatile BalanceSearch _instance;

	/**
	 * Domain attribute names paired with output field names and SVL types; filled once in
	 * initializeAttributeMapping.
	 */
	protected List<AttributeListMapping> _attributeMappings;

	/**
	 * The execute method is the implementation of the provided command. The
	 * command handler retrieves the data from the SVL input parameter and
	 * unpacks it to the search criteria.
	 * 
	 * If the processing will be successful the command must pack the output
	 * data to the SVL output parameter. In the case of an error an exception,
	 * ComponentException, must be thrown.
	 * 
	 * @param pContext
	 *            the context pContext the current service invocation context.
	 * @param pCommandName
	 *            the command name pCommandName the service provider's command
	 *            name.
	 * @param pCommandVersion
	 *            the version of this commmand call
	 * @param pInput
	 *            the SVL input param data structure containing the request
	 *            data.
	 * @param pOutput
	 *            the SVL output param data structure for the response data if
	 *            necessary.
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 *                an ect exception may be thrown.
	 */
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {

		// ---------------------------------------------------------------------
		// get the input data
		ArrayList<String> criteriaVec = new ArrayList<String>(pInput.size() + 1);
		// The criteria and values lists must stay index-aligned. Every criterion add is paired
		// with exactly one value add. The capacity is only a sizing hint.
		ArrayList<Object> valuesVec = new ArrayList<Object>(pInput.size() + 1);

		// uoM
		if (pInput.isAttributeSet(CDF_UMCODE)) {
			long lUmcode = pInput.getLongValue(CDF_UMCODE);
			// A field that is set but holds the null value adds no criterion.
			if (!NullConversion.isNull(lUmcode)) {
				criteriaVec.add("UMCode");
				valuesVec.add(Long.valueOf(lUmcode));
			}
		}

		// BalanceType
		if (pInput.isAttributeSet(CDF_BALANCE_TYPE)) {
			String lBalanceTypeId = pInput.getStringValue(CDF_BALANCE_TYPE);
			if (lBalanceTypeId != null) {
				criteriaVec.add("BalanceTypeId");
				valuesVec.add(lBalanceTypeId);
			}
		}

		// There is no null check here. Any set value becomes the string "TRUE" or "FALSE".
		if (pInput.isAttributeSet(CDF_CREDITABLE)) {
			boolean lCreditable = pInput.getBooleanValue(CDF_CREDITABLE);
			criteriaVec.add("Creditable");
			if (lCreditable) {
				valuesVec.add("TRUE");
			} else {
				valuesVec.add("FALSE");
			}
		}
		// State
		if (pInput.isAttributeSet(CDF_STATE)) {
			char lState = pInput.getCharValue(CDF_STATE);
			if (!NullConversion.isNull(lState)) {
				criteriaVec.add("State");
				// 'I' is sent as "0" and 'A' as "1". Any other non-null char, for example 'X', is
				// sent as "2".
				if (lState == 'I')
					valuesVec.add("0");
				else if (lState == 'A')
					valuesVec.add("1");
				else
					valuesVec.add("2");
			}
		}

		// Read without isAttributeSet because it decides both the family criterion and the
		// CustomerId criterion below.
		long lCsId = pInput.getLongValue(CDF_CS_ID);

		// Family Id
		if (pInput.isAttributeSet(CDF_FAMILY_ID)) {
			long lFamilyId = pInput.getLongValue(CDF_FAMILY_ID);
			if (!NullConversion.isNull(lFamilyId)) {
				// RC_FAMILY_NOT_FOUND is the return code passed for an id with no family.
				Family lFamily = getAbstractDomainObjectIByID(Family.class, lFamilyId, RC_FAMILY_NOT_FOUND);
				// The family filter is dropped only when a customer id is given and the family is
				// the default one. In that case, for example CS_ID 5 with the default family, only
				// CustomerId narrows the search.
				if (NullConversion.isNull(lCsId) || !(lFamily.isDefaultFamily())) {
					criteriaVec.add("FamilyId");
					valuesVec.add(String.valueOf(lFamilyId));
				}
			}
		} else {

			// Business Unit

			long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
			criteriaVec.add("BusinessUnitId");
			valuesVec.add(Long.valueOf(lBusinessUnitId));
		}

		// CustomerId
		if (!NullConversion.isNull(lCsId)) {
			if (!NullConversion.isNull(lCsId)) {
				criteriaVec.add("CustomerId");
				valuesVec.add(Long.valueOf(lCsId));
			}
		}

		// ContractId
		if (pInput.isAttributeSet(CDF_CO_ID)) {
			long lCoId = pInput.getLongValue(CDF_CO_ID);
			if (!NullConversion.isNull(lCoId)) {
				criteriaVec.add("ContractId");
				valuesVec.add(Long.valueOf(lCoId));
			}
		}

		// CS_Code
		if (pInput.isAttributeSet(CDF_CS_CODE)) {
			String lCsCode = pInput.getStringValue(CDF_CS_CODE);
			if (!NullConversion.isNull(lCsCode)) {
				criteriaVec.add("CustomerCode");
				valuesVec.add(lCsCode);
			}
		}

		if (pInput.isAttributeSet(CDF_ADR_NAME)) {
			String lAdrName = pInput.getStringValue(CDF_ADR_NAME);
			if (!NullConversion.isNull(lAdrName)) {
				criteriaVec.add("Name");
				valuesVec.add(lAdrName);
			}
		}

		if (pInput.isAttributeSet(CDF_ADR_FNAME)) {
			String lAdrFname = pInput.getStringValue(CDF_ADR_FNAME);
			if (!NullConversion.isNull(lAdrFname)) {
				criteriaVec.add("Firstname");
				valuesVec.add(lAdrFname);
			}
		}

		String lAdrLname = "";
		if (pInput.isAttributeSet(CDF_ADR_LNAME)) {
			lAdrLname = pInput.getStringValue(CDF_ADR_LNAME);
			if (!NullConversion.isNull(lAdrLname)) {
				criteriaVec.add("Lastname");
				valuesVec.add(lAdrLname);
			}
		}

		if (pInput.isAttributeSet(CDF_ADR_CITY)) {
			String lAdrCity = pInput.getStringValue(CDF_ADR_CITY);
			if (!NullConversion.isNull(lAdrCity)) {
				criteriaVec.add("City");
				valuesVec.add(lAdrCity);
			}
		}

		if (pInput.isAttributeSet(CDF_ADR_ZIP)) {
			String lAdrZip = pInput.getStringValue(CDF_ADR_ZIP);
			if (!NullConversion.isNull(lAdrZip)) {
				criteriaVec.add("Zipcode");
				valuesVec.add(lAdrZip);
			}
		}

		if (pInput.isAttributeSet(CDF_ADR_STREET)) {
			String lAdrStreet = pInput.getStringValue(CDF_ADR_STREET);
			if (!NullConversion.isNull(lAdrStreet)) {
				criteriaVec.add("Street");
				valuesVec.add(lAdrStreet);
			}
		}
		if (pInput.isAttributeSet(CDF_ADR_STREETNO)) {
			String lAdrStreetNo = pInput.getStringValue(CDF_ADR_STREETNO);
			if (!NullConversion.isNull(lAdrStreetNo)) {
				criteriaVec.add("StreetNo");
				valuesVec.add(lAdrStreetNo);
			}
		}
		// Read without isAttributeSet. The raw input object, not the int, goes in as the
		// ResultSize value, and the int is also passed on as the result limit.
		int lSrchCount = pInput.getIntValue(CDF_SRCH_COUNT);

		if (!NullConversion.isNull(lSrchCount)) {
			criteriaVec.add("ResultSize");
			valuesVec.add(pInput.getValue(CDF_SRCH_COUNT));
		}

		// set the input criteria
		String[] criteria = criteriaVec.toArray(new String[criteriaVec.size()]);
		// move the input values to an Object array.
		Object[] values = valuesVec.toArray(new Object[valuesVec
				.size()]);

		// get search result
		boolean caseSensitive = false;

		BalanceSearcher searcher = (BalanceSearcher) BalanceSearcher
				.getInstance();
		// The searcher's default output columns must include the domain names listed in
		// _attributeMappings.
		AttributeList lResults = searcher.find(criteria, values,
				searcher.getDefaultOutput(), caseSensitive);

		// ---------------------------------------------------------------------
		// convert the found instances to a SVLObjectList
		convertSearchResults(lResults, pOutput, CDF_BALANCES,
				_attributeMappings, lSrchCount, "SEARCH_IS_COMPLETE");
	}

	/**
	 * The initialize method is necessary because of the generic initialisation
	 * process. The initialize method registers the command and version of the
	 * service component and sets up the attribute mapping.
	 */
	public void initialize() {
		// Registers as version CMD_2_0 and builds the mappings, so both are ready once the
		// constructor returns.
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
		initializeAttributeMapping();
	}

	/**
	 * Singleton: returns the instance of the component
	 * 
	 */
	public static BalanceSearch getInstance() {
		// Created on first call; every later call returns the same instance.
		if (_instance == null) {
			synchronized (BalanceSearch.class) {
				if (_instance == null) {
					_instance = new BalanceSearch();
				}
			}
		}

		return _instance;
	}

	/**
	 * Creates mapping from domain attribute names to corresponding SVL
	 * parameter names
	 */
	protected void initializeAttributeMapping() {
		// A new list on each call replaces any earlier one. Domain names such as "SEQ_NO",
		// "PLCODE" and "CoIdPub" do not follow one naming style, so each must match the searcher's
		// attribute name exactly.
		_attributeMappings = new ArrayList<AttributeListMapping>();
		_attributeMappings.add(new AttributeListMapping(
				"ProfileId", CDF_PROFILE_ID,
				SVLType.SVL_LONG));
		_attributeMappings.add(new AttributeListMapping(
				"ServiceCode", CDF_SV_CODE,
				SVLType.SVL_LONG));
		_attributeMappings.add(new AttributeListMapping(
				"UMCode", CDF_UMCODE,
				SVLType.SVL_LONG));
		_attributeMappings.add(new AttributeListMapping(
				"CurrencyId", CDF_CURRENCY_ID,
				SVLType.SVL_LONG));
		_attributeMappings.add(new AttributeListMapping(
				"ContractId", CDF_CO_ID,
				SVLType.SVL_LONG));
		_attributeMappings.add(new AttributeListMapping(
				"BundledProductId", CDF_BP_ID,
				SVLType.SVL_LONG));
		_attributeMappings.add(new AttributeListMapping(
				"SEQ_NO", CDF_SEQ_NO,
				SVLType.SVL_LONG));
		_attributeMappings.add(new AttributeListMapping(
				"Creditable", CDF_CREDITABLE,
				SVLType.SVL_BOOLEAN));
		_attributeMappings.add(new AttributeListMapping(
				"CustomerCode", CDF_CS_CODE,
				SVLType.SVL_STRING));
		_attributeMappings.add(new AttributeListMapping(
				"State", CDF_STATE,
				SVLType.SVL_CHAR));
		_attributeMappings.add(new AttributeListMapping(
				"FamilyId", CDF_FAMILY_ID, SVLType.SVL_LONG));
		_attributeMappings.add(new AttributeListMapping(
				"Firstname", CDF_ADR_FNAME,
				SVLType.SVL_STRING));
		_attributeMappings.add(new AttributeListMapping(
				"Lastname", CDF_ADR_LNAME,
				SVLType.SVL_STRING));
		_attributeMappings.add(new AttributeListMapping(
				"Name", CDF_ADR_NAME,
				SVLType.SVL_STRING));
		_attributeMappings.add(new AttributeListMapping(
				"City", CDF_ADR_CITY, SVLType.SVL_STRING));
		_attributeMappings.add(new AttributeListMapping(
				"CustomerId", CDF_CS_ID, SVLType.SVL_LONG));
		_attributeMappings.add(new AttributeListMapping(
				"CS_ID_PUB", CDF_CS_ID_PUB,
				SVLType.SVL_STRING));
		_attributeMappings.add(new AttributeListMapping(
				"PLCODE", CDF_PLCODE, SVLType.SVL_LONG));
		_attributeMappings.add(new AttributeListMapping(
				"CoIdPub", CDF_CO_ID_PUB,
				SVLType.SVL_STRING));
	}

}
