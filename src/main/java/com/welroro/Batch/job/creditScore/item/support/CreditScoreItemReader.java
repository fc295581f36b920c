package com.welroro.Batch.job.creditScore.item.support;

import com.welroro.Batch.job.creditScore.item.CreditScoreItem;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.batch.core.configuration.support.JobParameterAwareApplicationContext;
import com.welroro.cms.riskManagement.manager.impl.CreditScoreBatchJobSampleSearcher;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.batch.core.JobParameter;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemReader;
import org.springframework.batch.item.ItemStream;
import org.springframework.batch.item.ItemStreamException;
import org.springframework.batch.item.ParseException;
import org.springframework.batch.item.UnexpectedInputException;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * This ItemReader is a simple sample implemenation and must not be used like
 * this for large amounts of items.
 * The items to be processed are read at once when the stream is opened,
 * stored in a member variable and removed on retrieval.
 * 
 * In a real world solution use a implementation of the <code>ItemStream</code>
 * interface or extend the <code>AbstractItemCountingItemStreamItemReader</code>
 * class.
 */
public class CreditScoreItemReader implements ItemReader<CreditScoreItem>,
	ItemStream, ApplicationContextAware {
    // list of impacted customers, released on close
    protected AttributeList _impactedCustomers = null;
    // reference to spring application context
    protected ApplicationContext _appContext = null;
    // member to store search items
    protected AttributeList _searchItems = null;
    // member to store the credit score code of the CSP to be used.
    protected String _creditScoreProvider = null;
    // reference to a business unit
    protected Long _businessUnitId = null;
    
    /**
     * (non-Javadoc)
     * @see 
     * 	org.springframework.batch.item.ItemReader#read()
     */
    @Override
    public CreditScoreItem read()
	    throws Exception, UnexpectedInputException, ParseException {
	// Returns null once the list is empty or when open never filled it; Spring Batch reads a null
	// item as the end of input.
	if ((_searchItems != null) && !(_searchItems.isEmpty())) {
	    // retrieve first item as long as there are any
	    Map<String, ?> itemData = _searchItems.get(0);
	    // CUSTOMER_ID must be a BigDecimal. If it is missing, longValue throws
	    // NullPointerException; if it has another type, the cast throws ClassCastException.
	    CreditScoreItem item = new CreditScoreItem();
	    // fill item with data
	    item.setCustomerId(((BigDecimal) itemData.get("CUSTOMER_ID"))
		    .longValue());
	    item.setCustomerIdPub((String) itemData.get("CUSTNUM"));
	    // Every item gets the same provider and business unit, both read once in open. Each stays
	    // null if its job parameter was absent.
	    item.setCreditScoreProvider(_creditScoreProvider);
	    item.setBusinessUnitId(_businessUnitId);
	    // remove item after retrieval
	    _searchItems.remove(0);
	    return item;
	}
	return null;
    }

    /**
     * (non-Javadoc)
     * @see org.springframework.batch.item.ItemStream#close()
     */
    @Override
    public void close() throws ItemStreamException {
	// The null check lets close run more than once, or after an open that failed. Both
	// _impactedCustomers and _searchItems are released.
	if (_impactedCustomers != null) {
	    _impactedCustomers.clear();
	    _impactedCustomers = null;
	}
	if (_searchItems != null) {
	    _searchItems.clear();
	    _searchItems = null;
	}
    }

    /**
     * (non-Javadoc)
     * @see
     * 	org.springframework.batch.item.ItemStream#open
     * 	(org.springframework.batch.item.ExecutionContext)
     */
    @Override
    public void open(ExecutionContext executionContext)
	    throws ItemStreamException {
	// create valid search criteria from submitted search parameters
	Map<String, JobParameter> params =
		((JobParameterAwareApplicationContext) _appContext
			.getParent()).getParams();
	// Every job parameter becomes a criterion here, including keys getArgumentValue does not know.
	// CREDIT_SCORE_PROVIDER is kept with a null value.
	Map<String, Object> searchCriteria = getSearchCriteria(params);
	// retrieve customers to be processed
	_searchItems =
		CreditScoreBatchJobSampleSearcher.getBatchJobItems(
			searchCriteria);
	// retrieve credit score provider (if any given)
	if (params.get("CREDIT_SCORE_PROVIDER") != null) {
	    // The cast assumes the parameter was passed as a String; any other type throws
	    // ClassCastException.
	    _creditScoreProvider = (String) params
		    .get("CREDIT_SCORE_PROVIDER").getValue();
	}
	String value;
	// read business unit id
	if (params.get("BUSINESS_UNIT_ID") != null) {
	    value = (String) params.get("BUSINESS_UNIT_ID").getValue();
	    // Values NullConversion.isNull accepts leave _businessUnitId null. Any other non-numeric
	    // text makes Long.valueOf throw NumberFormatException.
	    if (!NullConversion.isNull(value)) {
		_businessUnitId = Long.valueOf(value);
	    }
	}
    }

    /**
     * (non-Javadoc)
     * @see
     * 	org.springframework.batch.item.ItemStream
     * 	#update(org.springframework.batch.item.ExecutionContext)
     */
    @Override
    public void update(ExecutionContext executionContext)
	    throws ItemStreamException {
	// nothing to do here. We don't care of any state changes
    }

    /**
     * (non-Javadoc)
     * @see 
     * 	org.springframework.context.ApplicationContextAware#
     * 	setApplicationContext(org.springframework.context.ApplicationContext)
     */
    public void setApplicationContext(ApplicationContext context)
	    throws BeansException {
	// open casts the parent of this context to JobParameterAwareApplicationContext. So this must
	// be set before open runs, and its parent must be of that type.
	_appContext = context;
    }

    /**
     * The search criteria stored in a Map containing key value pairs.
     * Each key represents a search criteria and is mapped to its
     * converted search parameter value.
     * @param jobParams the search criteria
     * @return Map with search criteria key value pairs
     */
    protected Map<String, Object> getSearchCriteria(
	    Map<String, JobParameter> jobParams) {
	// prepare result (map containing key value pairs)
	Map<String, Object> queryArgs = new HashMap<String, Object>();
	// get the unique keys of passed search criteria
	Set<String> keys = jobParams.keySet();
	// convert the value of each key
	for (String key : keys) {
	    // Keys come from a map, so each parameter is converted exactly once.
	    queryArgs.put(key, getArgumentValue(key, jobParams));
	}
	return queryArgs;
    }

    /**
     * Simple converts the given value if it is required such as char to
     * Character or String to Long etc.
     * @param key name of search property
     * @param jobParams map containing all search properties
     * @return the converted value according to the required search property
     * 	type.
     */
    protected Object getArgumentValue(String key,
	    Map<String, JobParameter> jobParams) {
	// we may have only Strings!
	String value = jobParams.get(key).getValue().toString();
	// next line is just for clearness. Not really necessary.
	Object obj = null;
	// convert this string to correct type
	if ("CREDIT_SCORE_PROVIDER".equals(key)) {
	    // we consider the credit score provider as not necessary for a
	    // simple search
	    return null;
	}
	// take objects according to object type
	if ("CS_STATUS".equals(key)||"CS_CUSTOMER_TYPE".equals(key)) {
	    // get char value
	    obj = value.charAt(0);
	    // Only the first character is kept, so "AB" becomes 'A'. An empty value throws
	    // StringIndexOutOfBoundsException.
	    return obj;
	} else if ("BUSINESS_UNIT_ID".equals(key) && NullConversion.isNull(value)) {
	    // an empty business unit id is passed as null; the searcher then takes the user's business unit
	    return null;
	} else if ("RPCODE".equals(key)||"SCCODE".equals(key)||
		"CURRENT_NUM_SCORE_FROM".equals(key)||
		"CURRENT_NUM_SCORE_TO".equals(key)||
		"SNCODE".equals(key)||"BUSINESS_UNIT_ID".equals(key)) {
	    // get long value
	    obj = Long.parseLong(value);
	    // parseLong does not trim, so " 5" throws NumberFormatException.
	    return obj;
	} else if ("HAS_SCORE".equals(key)||
		"INCLUDE_LA_ROOT".equals(key)||
		"INCLUDE_LA_PR".equals(key)||
		"INCLUDE_LA_SUB".equals(key)) {
	    // get boolean value
	    obj = Boolean.parseBoolean(value);
	    // Only "true", in any letter case, gives true; "yes" or "1" give false.
	    return obj;
	} else if ("LAST_SCORE_DATE_TO".equals(key)) {
	    // parse the date, null if it is not in yyyy-MM-dd format
	    obj = null;
	    // A new formatter per call means no SimpleDateFormat state is shared between calls. It
	    // parses leniently, so a month of 13 rolls into the next year.
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    try {
		obj = df.parse(value);
	    } catch (java.text.ParseException ex) {
		// An unparseable date becomes a null criterion instead of failing the job.
		obj = null;
	    }
	    return obj;
	}
	// fallback
	return value;
    }

}
