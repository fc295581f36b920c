/*
 * Serves USAGE_TYPE.READ. It builds an optional EclipseLink filter from a contract type ID and
 * from either a usage type ID or a short name. It reads the matching UsageType objects, or all of
 * them when no filter is given, and returns them as SVLObjects under LIST_OF_USAGE_TYPES. When a
 * contract type ID is given, that contract type is first looked up by ID with the error key
 * ContractTypeNotFound. Each output row then also carries that contract type's invoice,
 * reconciliation and credit memo default flags. The constructor registers version CMD_1_0, and
 * getInstance lazily creates one shared instance under synchronization.
 */
package com.welroro.UsageData.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.UsageData.bscs_core.UsageType;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Reads all usage types according to given filter parameters.
 * If no filter was specified, all usage types will be fetched.
 *
 */
public class UsageTypeRead extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/UsageTypeRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	
	
	protected static volatile UsageTypeRead _instance;
	protected static final String COMMAND_NAME = "USAGE_TYPE.READ";
	/**
	 * Version under which initialize registers this command.
	 */
	protected static final String COMMAND_VERSION = "CMD_1_0";
	
	
	
	
	//COMMAND INPUTS
	protected static final String CDF_USAGE_TYPE_ID = "USAGE_TYPE_ID";
	/**
	 * Both input keys are also used as output keys in getSvlObject, so each row returns its ID and
	 * short name under the same names.
	 */
	protected static final String CDF_USAGE_TYPE_SHNAME = "USAGE_TYPE_SHNAME";
	
	//COMMAND OUTPUTS
	protected static final String CDF_USAGE_TYPE_DES = "USAGE_TYPE_DES";
	protected static final String CDF_FALLBACK_USAGE_TYPE_ID = "FALLBACK_USAGE_TYPE_ID";
	protected static final String CDF_PREPAID_USAGE_TYPE_ID  = "PREPAID_USAGE_TYPE_ID";
	protected static final String CDF_IS_RATING_SKIPPED = "IS_RATING_SKIPPED";
	protected static final String CDF_DEF_CASHFLOW_DIRECTION = "DEF_CASHFLOW_DIRECTION";
	protected static final String CDF_LIST_OF_USAGE_TYPES = "LIST_OF_USAGE_TYPES";
	/**
	 * Read from input only. It filters the query and selects the configuration that the default
	 * flags are taken from.
	 */
	protected static final String CDF_CONTRACT_TYPE_ID = "CONTRACT_TYPE_ID";
	
    protected static final String CDF_DEFAULT_FOR_INVOICE = "DEFAULT_FOR_INVOICE";
    protected static final String CDF_DEFAULT_FOR_RECONCILIATION = "DEFAULT_FOR_RECONCILIATION";
    protected static final String CDF_DEFAULT_FOR_CREDIT_MEMO = "DEFAULT_FOR_CREDIT_MEMO";	
	
		
	/**
	 * Constructor
	 *
	 */
	public UsageTypeRead() {
		initialize();
	}
	

	public void execute(
			ServiceContext pContext, 
			String pCommandName,
			String pCommandVersion, 
			SVLObject pInput, 
			SVLObject pOutput) 
			throws
			com.welroro.ccb.sfw.application.CommandVersionNotSupportedException,
			com.welroro.ccb.func.ect.ComponentException {
		
		ExpressionBuilder eb= new ExpressionBuilder();
		Expression expression=null;
		
		// Stays null when no contract type is given; getSvlObject then leaves out the three
		// default flags.
		ContractType coType = null;
		
		// Filter by contract type if necessary.
		if(pInput.isAttributeSet(CDF_CONTRACT_TYPE_ID)) {
		    long coTypeId = pInput.getLongValue(CDF_CONTRACT_TYPE_ID);
		    // The loaded contract type is not used in the query, which compares IDs; it is kept so
		    // getSvlObject can pick the matching configuration.
		    coType = getAbstractDomainObjectIByID(ContractType.class, coTypeId,"ContractTypeNotFound");
		    // anyOfAllowingNone joins the _configurations collection with an outer join and keeps
		    // usage types that have a configuration whose contract type ID equals the input.
		    expression = eb.anyOfAllowingNone("_configurations").get("_contractType").get("_id").equal(coTypeId);
		}
		
		// Filter by usage type ID or short name if necessary.
		if(pInput.isAttributeSet(CDF_USAGE_TYPE_ID)) {
		    // The usage type ID takes precedence: when both the ID and the short name are set, the
		    // short name is ignored.
		    long usageTypeId = pInput.getLongValue(CDF_USAGE_TYPE_ID);
		    // The ID is joined with any contract type filter by AND. For example, ID 7 with
		    // contract type 2 returns usage type 7 only if it has a configuration for contract
		    // type 2.
		    expression = eb.get("_id").equal(usageTypeId).and(expression);
		} else if (pInput.isAttributeSet(CDF_USAGE_TYPE_SHNAME)) {
		    String shortName = pInput.getStringValue(CDF_USAGE_TYPE_SHNAME);
		    // Exact, case-sensitive comparison on the short name, joined with AND to any contract
		    // type filter.
		    expression = eb.get("_shortName").equal(shortName).and(expression);
		}
		
		Vector<UsageType> usageTypes;
		if (expression != null) {
		    // Filter criteria are given: Only return usage types that fulfill these criteria.
		    usageTypes = AbstractFactory.readQueryObjects(UsageType.class, expression);
		} else {
		    // No filter criterion was given: Return all usage types.
		    usageTypes = AbstractFactory.readAllObjects(UsageType.class);
		}
		
		SVLObjectList svlObjectList = xfactory.createSVLObjectList();
		// The list is attached before it is filled, so LIST_OF_USAGE_TYPES is always present, even
		// when it is empty.
		pOutput.setValue(CDF_LIST_OF_USAGE_TYPES, svlObjectList);
		Iterator<UsageType> iter = usageTypes.iterator();
		while (iter.hasNext()) {
		    UsageType usageType = iter.next();
		    SVLObject svlObject = getSvlObject(usageType, coType);
		    svlObjectList.add(svlObject);
		}
	}

	/**
	 * Maps one usage type to an output row. The fallback and prepaid IDs are written only when
	 * those relations exist, so an absent key means the usage type has none.
	 */
	protected SVLObject getSvlObject(UsageType pUsageType, ContractType pCoType) {
	    SVLObject svlObject = xfactory.createSVLObject();
	    svlObject.setValue(CDF_USAGE_TYPE_ID, pUsageType.getIDI());
	    svlObject.setValue(CDF_USAGE_TYPE_SHNAME, pUsageType.getShortName());
	    svlObject.setValue(CDF_USAGE_TYPE_DES, pUsageType.getDescription());
	    svlObject.setValue(CDF_DEF_CASHFLOW_DIRECTION, pUsageType.getDefaultCashflowDirection());
	    svlObject.setValue(CDF_IS_RATING_SKIPPED, pUsageType.getIsRatingSkipped());
	    UsageType fallbackUsageType = pUsageType.getFallbackUsageType();
	    if (fallbackUsageType != null) {
	        svlObject.setValue(CDF_FALLBACK_USAGE_TYPE_ID, fallbackUsageType.getIDI());
	    }
	    UsageType prepaidUsageType = pUsageType.getPrepaidUsageType();
	    if (prepaidUsageType != null) {
	        svlObject.setValue(CDF_PREPAID_USAGE_TYPE_ID, prepaidUsageType.getIDI());
	    }
        // Reached only when execute filtered by this same contract type, which limited the results
        // to usage types that have a configuration for it.
        if (pCoType != null) {
            svlObject.setValue(CDF_DEFAULT_FOR_INVOICE, pUsageType.getConfiguration(pCoType).isDefaultForInvoice());
            svlObject.setValue(CDF_DEFAULT_FOR_RECONCILIATION, pUsageType.getConfiguration(pCoType).isDefaultForReconciliation());
            svlObject.setValue(CDF_DEFAULT_FOR_CREDIT_MEMO, pUsageType.getConfiguration(pCoType).isDefaultForCreditMemo());
        }
	    return svlObject;
	}

	    
	public void initialize() {
		// Runs from the constructor, so each new instance registers itself for COMMAND_VERSION.
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);

	}

	/**
	 * The method is synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized UsageTypeRead getInstance() {
		if (_instance == null)
			_instance = new UsageTypeRead();
		return _instance;

	}
}
