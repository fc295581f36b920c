/*
 * Builds and runs credit-score batch job searches over org nodes, either returning matching rows
 * or counting them. The static entry points fetch a cached searcher by name, turn a criteria map
 * into two parallel arrays of attribute names and values with getQueryAttributes, and pass those
 * arrays to the inherited find. Plain keys pass through unchanged, some keys become "X" flag
 * attributes, and score ranges are checked against the current scheme. A business unit taken from
 * the current user is added whenever the criteria lack one. countSamples and getBatchJobItems
 * write MAX_RESULT into the caller's map before the query is built.
 */
package com.welroro.cms.riskManagement.manager.impl;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.riskManagement.domain.CreditScoreScheme;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditScoreBatchJobSampleSearcher extends AbstractSearcher {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/riskManagement/manager/impl/CreditScoreBatchJobSampleSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * One searcher per searcher name, shared by all callers and created on first use; getInstance
	 * synchronizes on this map for both the lookup and the insert.
	 */
	protected static final Map<String, CreditScoreBatchJobSampleSearcher> _instanceMap =
		new HashMap<String, CreditScoreBatchJobSampleSearcher>();

	/**
	 * The name of a searcher instance serving the sample item search 
	 */
	public static final String SEARCH_FOR_SAMPLES = "SEARCH_FOR_CREDITSCORE_BATCH_JOB_SAMPLES";

	/**
	 * The name of a searcher instance serving the general item search 
	 */
	public static final String SEARCH_FOR_ITEMS = "SEARCH_FOR_CREDITSCORE_BATCH_JOB_ITEMS";

	/**
	 * The name of a searcher instance serving the count impacted items search 
	 */
	public static final String COUNT_IMPACTED_ITEMS = "COUNT_CREDITSCORE_BATCH_JOB_ITEMS";

	/**
	 * Criteria map keys. Most pass straight into the query under the same name, while the
	 * customer-type, large-account and score-range keys are translated by the methods below.
	 */
	public static final String CUSTOMER_STATUS = "CS_STATUS";

	public static final String BILL_CYCLE = "BILL_CYCLE";

	public static final String RATE_PLAN_CODE = "RPCODE";

	public static final String ALREADY_SCORED = "HAS_SCORE";

	public static final String LAST_SCORE_DATE_TO = "LAST_SCORE_DATE_TO";

	public static final String CS_CUSTOMER_TYPE = "CS_CUSTOMER_TYPE";

	public static final String PRG_CODE = "PRG_CODE";

	public static final String SCCODE = "SCCODE";

	public static final String SNCODE = "SNCODE";

	public static final String CURRENT_NUM_SCORE_FROM = "CURRENT_NUM_SCORE_FROM";

	public static final String CURRENT_NUM_SCORE_TO = "CURRENT_NUM_SCORE_TO";

	public static final String CURRENT_STR_SCORE_FROM = "CURRENT_STR_SCORE_FROM";

	public static final String CURRENT_STR_SCORE_TO = "CURRENT_STR_SCORE_TO";

	public static final String INCLUDE_LA_ROOT = "INCLUDE_LA_ROOT";

	public static final String INCLUDE_LA_PMT_RESP = "INCLUDE_LA_PR";

	public static final String INCLUDE_LA_OTHER_SUB_NODES = "INCLUDE_LA_SUB";

	public static final String MAX_RESULT = "MAX_RESULT";

	public static final String BUSINESS_UNIT_ID = "BUSINESS_UNIT_ID";

	public static final String START_INDEX = "START_INDEX";

	public static final String CUSTOMER_ID = "CUSTOMER_ID";

	public static final String CUSTNUM = "CUSTNUM";

	public static final String CUSTCODE = "CUSTCODE";

	public static final String CCFNAME = "CCFNAME";

	public static final String CCLNAME = "CCLNAME";

	public static final String CCSTREET = "CCSTREET";

	public static final String CCSTREETNO = "CCSTREETNO";

	public static final String CCCITY = "CCCITY";

	public static final String CSTYPE = "CSTYPE";

	public static final String BUSINESS_UNIT_SHDES = "BUSINESS_UNIT_SHDES";

	public CreditScoreBatchJobSampleSearcher() throws ComponentException {
		super(SEARCH_FOR_SAMPLES);
	}

	public CreditScoreBatchJobSampleSearcher(String pSearcherName) throws ComponentException {
		super(pSearcherName);
	}

	public static CreditScoreBatchJobSampleSearcher getInstance() {
		return getInstance(SEARCH_FOR_SAMPLES);
	}

	/**
	 * The check and the put happen under one lock, so two threads asking for a new name still end
	 * up sharing a single instance.
	 */
	public static CreditScoreBatchJobSampleSearcher getInstance(String searcherName) {
		synchronized (_instanceMap) {
			if (!_instanceMap.containsKey(searcherName)) {
				_instanceMap.put(searcherName,
					AbstractFactory.createObject(CreditScoreBatchJobSampleSearcher.class,
						new Object[] { searcherName }));
			}
			return _instanceMap.get(searcherName);
		}
	}

	public static AttributeList findSamples(Map<String, Object> pCriteria) {
		CreditScoreBatchJobSampleSearcher searcher = getInstance();

		Object[][] queryAttributes = searcher.getQueryAttributes(pCriteria);

		// Index 0 holds the attribute names and index 1 the values, in matching order.
		return searcher.find((String[]) queryAttributes[0], queryAttributes[1], false);
	}

	public static Long countSamples(Map<String, Object> pCriteria) {
		CreditScoreBatchJobSampleSearcher searcher = getInstance(COUNT_IMPACTED_ITEMS);

		// This changes the caller's map, and the new entry passes through as a query attribute
		// because getResultSizeAttributeName names MAX_RESULT.
		pCriteria.put(MAX_RESULT, 1);

		Object[][] queryAttributes = searcher.getQueryAttributes(pCriteria);
		AttributeList countResult = searcher.find((String[]) queryAttributes[0], queryAttributes[1], false);

		Long count = null;
		// The count comes from a single row's IMPACTED_ITEMS column, read as a BigDecimal; a null
		// result or any row count other than one yields 0.
		if (countResult != null && countResult.size() == 1)
			count =
			    ((BigDecimal) countResult.get(0).get("IMPACTED_ITEMS"))
			        .longValue();

		return count != null ? count.longValue() : 0L;
	}

	public static AttributeList getBatchJobItems(Map<String, Object> pCriteria) {
		// Makes a freshly created service context current before the search runs.
		ServiceContext.setCurrent(ServiceContext.createNew());
		CreditScoreBatchJobSampleSearcher searcher = getInstance(SEARCH_FOR_ITEMS);

		// This asks for all rows, a limit of 2147483646, and changes the caller's map.
		pCriteria.put(MAX_RESULT, Integer.MAX_VALUE - 1);

		Object[][] queryAttributes = searcher.getQueryAttributes(pCriteria);

		return searcher.find((String[]) queryAttributes[0], queryAttributes[1], false);
	}

	protected Object[][] getQueryAttributes(Map<String, Object> pCriteria) {
		Object[][] searchAttributes = new Object[2][];

		List<String> attributes = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();

		// With no criteria, the query is restricted only to the current user's business unit.
		if (pCriteria == null || pCriteria.isEmpty()) {
			addDefaultQueryAttributes(attributes, values);
		} else {
			String[] arguments = pCriteria.keySet().toArray(new String[pCriteria.size()]);

			for (String argument : arguments) {
				Object value = pCriteria.get(argument);
				// Null values are dropped, except for BUSINESS_UNIT_ID, which
				// handleNullAttributeValue fills in.
				if (value != null) {
					addQueryAttributeValue(argument, value, attributes, values);
				} else {
					handleNullAttributeValue(argument, attributes, values);
				}
			}
			// Runs after the per-key loop so that setBusinessUnit can see whether a business unit
			// was already added.
			enhanceQueryAttributes(pCriteria, attributes, values);
		}

		searchAttributes[0] = attributes.toArray(new String[attributes.size()]);
		searchAttributes[1] = values.toArray(new Object[values.size()]);

		return searchAttributes;
	}

	protected void addQueryAttributeValue(String argument, Object value,
	    List<String> queryAttributes, List<Object> queryAttributeValues) {
		// These keys are skipped here because enhanceQueryAttributes reads them straight from the
		// criteria map.
		if (argument.equals(CURRENT_NUM_SCORE_FROM) || argument.equals(CURRENT_NUM_SCORE_TO)
		    || argument.equals(CURRENT_STR_SCORE_FROM) || argument.equals(CURRENT_STR_SCORE_TO)
		    || argument.equals(INCLUDE_LA_PMT_RESP) || argument.equals(INCLUDE_LA_OTHER_SUB_NODES))
			return;

		if (argument.equals(CS_CUSTOMER_TYPE)) {
			// The value is compared with the Character objects 'F' and 'L', so a String "F"
			// matches neither, and any other value adds no attribute.
			if (value.equals('F')) {
				queryAttributes.add("FLAT_CUSTOMERS_ONLY");
				queryAttributeValues.add("X");
			} else if (value.equals('L')) {
				queryAttributes.add("LA_MEMBERS_ONLY");
				queryAttributeValues.add("X");
			}
		} else if (argument.equals(INCLUDE_LA_ROOT)) {
			// Only an explicit FALSE adds a filter; TRUE adds nothing, so root members are
			// included by default.
			if (Boolean.FALSE.equals(value)) {
				queryAttributes.add("EXCLUDE_LA_ROOT_MEMBERS");
				queryAttributeValues.add("X");
			}
		} else {
			queryAttributes.add(argument);
			queryAttributeValues.add(value);
		}
	}

	protected void handleNullAttributeValue(String argument, List<String> queryAttributes,
	    List<Object> queryAttributeValues) {
		// A BUSINESS_UNIT_ID key mapped to null means the current user's business unit; other
		// null-valued keys are ignored.
		if (BUSINESS_UNIT_ID.equals(argument)) {
			queryAttributes.add(BUSINESS_UNIT_ID);
			queryAttributeValues.add(Long.valueOf(CMSUser.getCMSUser().checkCurrentBusinessUnit()));
		}
	}

	protected void addDefaultQueryAttributes(List<String> queryAttributes,
	    List<Object> queryAttributeValues) {
		queryAttributes.add(BUSINESS_UNIT_ID);
		queryAttributeValues.add(Long.valueOf(CMSUser.getCMSUser().checkCurrentBusinessUnit()));
	}

	protected void enhanceQueryAttributes(Map<String, Object> pCriteria,
	    List<String> queryAttributes, List<Object> queryAttributeValues) {
		setBusinessUnit(pCriteria, queryAttributes, queryAttributeValues);
		setScoreValuesCriteria(pCriteria, queryAttributes, queryAttributeValues);
		setLargeAccountOptionsCriteria(pCriteria, queryAttributes, queryAttributeValues);
	}

	/**
	 * The business unit must always be set. 
	 * 
	 * @param pCriteria
	 * @param queryAttributes
	 * @param queryAttributeValues
	 */
	protected void setBusinessUnit(Map<String, Object> pCriteria, List<String> queryAttributes,
	    List<Object> queryAttributeValues) {
		// Adds the business unit only when it is absent, so a value supplied in the criteria or
		// filled in for a null entry is not duplicated.
		if (!containsAttribute(BUSINESS_UNIT_ID, queryAttributes)) {
			queryAttributes.add(BUSINESS_UNIT_ID);
			queryAttributeValues.add(Long.valueOf(CMSUser.getCMSUser().checkCurrentBusinessUnit()));
		}
	}

	protected void setLargeAccountOptionsCriteria(Map<String, Object> pCriteria,
	    List<String> queryAttributes, List<Object> queryAttributeValues) {
		// Both values are read as Booleans. If only the payment-responsible option is true,
		// results are limited to payment responsibles. If only the other-sub-node option is true,
		// payment responsibles are excluded. If both are true or neither is, no filter is added.
		Boolean includePmtResp = (Boolean) pCriteria.get(INCLUDE_LA_PMT_RESP);
		Boolean includeOtherLaNodes = (Boolean) pCriteria.get(INCLUDE_LA_OTHER_SUB_NODES);
		if (includePmtResp != null && includePmtResp.booleanValue() == true
		    && (includeOtherLaNodes == null || includeOtherLaNodes.booleanValue() == false)) {
			queryAttributes.add("INCLUDE_LA_PAYMENT_RESPONSIBLES_ONLY");
			queryAttributeValues.add("X");
		} else if (includeOtherLaNodes != null && includeOtherLaNodes == true
		    && (includePmtResp == null || includePmtResp.booleanValue() == false)) {
			queryAttributes.add("EXCLUDE_LA_PAYMENT_RESPONSIBLES");
			queryAttributeValues.add("X");
		}
	}

	protected void setScoreValuesCriteria(Map<String, Object> pCriteria, List<String> queryAttributes,
	    List<Object> queryAttributeValues) {
		// A string range takes precedence: when either string bound is set, the numeric bounds are
		// never checked.
		CreditScoreScheme scheme = CreditScoreScheme.getCurrentScheme();

		String strFrom = (String) pCriteria.get(CURRENT_STR_SCORE_FROM);
		String strTo = (String) pCriteria.get(CURRENT_STR_SCORE_TO);

		Long numFrom = (Long) pCriteria.get(CURRENT_NUM_SCORE_FROM);
		Long numTo = (Long) pCriteria.get(CURRENT_NUM_SCORE_TO);

		if (!NullConversion.isNull(strFrom) || !NullConversion.isNull(strTo)) {
			// String bounds require a scheme of type "S" and numeric bounds a scheme of type "N".
			// In both cases each bound is mandatory once the other is given.
			if (!"S".equals(scheme.getSchemeType()))
				throw new ComponentException("CMS.StringScoringValuesNotSupported");

			if (NullConversion.isNull(strFrom))
				throw new ComponentException("CMS.StringScoringStringValueFrom");
			if (NullConversion.isNull(strTo))
				throw new ComponentException("CMS.StringScoringStringValueTo");

			// Ordered string score values of the scheme; both bounds are included.
			List<String> scoreValuesSet = scheme.getSupportedStringValues();

			// Example: for supported values [A, B, C, D] with a range from B to C, the indices are
			// 1 and 2, and subList(1, 3) yields [B, C]; the upper bound is included.
			int fromIndex = scoreValuesSet.indexOf(strFrom);
			int toIndex = scoreValuesSet.indexOf(strTo);

			// A lower bound that comes after the upper bound in the scheme's order is rejected,
			// for example a range from C to B.
			if (fromIndex > toIndex)
				throw new ComponentException("CMS.StringScoringHigherValidFrom",
				    new Object[] { strFrom, strTo });

			queryAttributes.add("SCORE_STRING_VALUES_IN");
			queryAttributeValues.add(scoreValuesSet.subList(fromIndex, toIndex + 1));
		} else if (!NullConversion.isNull(numFrom) || !NullConversion.isNull(numTo)) {
			if (!"N".equals(scheme.getSchemeType()))
				throw new ComponentException("CMS.StringScoringValuesNotSupported");

			if (NullConversion.isNull(numFrom))
				throw new ComponentException("CMS.StringScoringStringValueFrom");
			if (NullConversion.isNull(numTo))
				throw new ComponentException("CMS.StringScoringStringValueTo");
			// For example, a range from 5 to 3 is rejected; equal bounds are allowed.
			if (numFrom.longValue() > numTo.longValue())
				throw new ComponentException("CMS.StringScoringHigherValidFrom",
				    new Object[] { numFrom, numTo });

			// The lower and upper numeric bounds go into the query as two separate attributes.
			queryAttributes.add("SCORE_NUM_VALUES_FROM");
			queryAttributeValues.add(numFrom);

			queryAttributes.add("SCORE_STRING_VALUES_TO");
			queryAttributeValues.add(numTo);
		}
	}

	/**
	 * A linear scan, because the attribute names are kept in a list rather than a set.
	 */
	private boolean containsAttribute(String attribute, List<String> attributes) {
		for (String entry : attributes) {
			if (attribute.equals(entry))
				return true;
		}
		return false;
	}

	protected String getRootNodeKey(String pSearcherName) {
		// Each searcher name gets its own settings key, for example "CMS
		// Settings/SEARCH_FOR_CREDITSCORE_BATCH_JOB_ITEMS".
		return "CMS Settings/".concat(pSearcherName);
	}

	protected String getSearchClassName() {
		// The search runs against OrgNode, so results describe customer organisation nodes.
		return OrgNode.class.getName();
	}

	protected void initializePrimaryKeyFieldNames() {
		// no primary key fields are used by this searcher
	}

	@Override
	public String getResultSizeAttributeName() {
		// This makes the MAX_RESULT criteria entry the result-size limit, which is why the count
		// and item searches set it.
		return MAX_RESULT;
	}

	@Override
	public String getResultStartAttributeName() {
		// This names START_INDEX as the criteria key for the first result to return.
		return START_INDEX;
	}
}
