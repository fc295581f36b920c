package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.FrameworkExtension.bscs_core.DelayResetSingleton;
import com.welroro.ccb.common.DelayAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReportQuery;

/**
 * The CurrencyAdministrator is a singleton which is in charge of reading currencyrelated reference data and
 * offering the information in an easy to use way. It also supports a rudimentary version of multi bu currency support,
 * if the lhs_bscs_multicurrency feature is enabled. In case the feature is enabled and a call is executed without
 * specification of the bu, the BU is determined via the user BU context
 */
public class CurrencyAdministrator extends AbstractDomainObject implements CurrencyAdministratorI, Singleton,TransientObject {
	//******************************************************************************************************
	// Global Constants
	//******************************************************************************************************

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/CurrencyAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * define the initial capacity of a HashMap for synchronization
	 */
	private static final int INITIAL_CAPACITY = 16;

	/**
	 * define the load factor of a HashMap for synchronization
	 */
	private static final float LOAD_FACTOR = 0.75F;

	/**
	 * define the concurrency level of a HashMap for synchronization
	 */
	private static final int CONCURRENCY_LEVEL = 1;

	/**
	 * Singleton object that holds the currency administrator.<br>
	 */
	protected static volatile CurrencyAdministrator _instance;

	/**
	 * error code for missing currency.<br>
	 */
	public static final String RC_CURRENCY_NOT_FOUND = "CMS.RC6762";
	/**
	 * Shares its base code with RC_CURRENCY_NOT_FOUND and adds a suffix.
	 */
	public static final String RC_CURRENCY_NOT_VALID = "CMS.RC6762-001";


	/**
	 * All four caches are filled lazily on first use and replaced by the daily reset.
	 */
	private Map<CurrencyI, List<CurrencyVersion>> _currencyVersions =
		new ConcurrentHashMap<CurrencyI, List<CurrencyVersion>>(
			INITIAL_CAPACITY, LOAD_FACTOR, CONCURRENCY_LEVEL);
	/**
	 * Values are either a CurrencyVersion or this administrator, which marks a currency known to
	 * have no valid version today. That is why the value type is Object, and every read must map
	 * the marker back to null.
	 */
	private Map<Currency, Object> _currentCurrencyVersions =
		new ConcurrentHashMap<Currency, Object>(
			INITIAL_CAPACITY, LOAD_FACTOR, CONCURRENCY_LEVEL);
	private Map<String, List<CurrencyRole>> _currencyRoles =
		new ConcurrentHashMap<String, List<CurrencyRole>>(
			INITIAL_CAPACITY, LOAD_FACTOR, CONCURRENCY_LEVEL);
	private Map<String, CurrencyRole> _currentCurrencyRoles =
		new ConcurrentHashMap<String, CurrencyRole>(
			INITIAL_CAPACITY, LOAD_FACTOR, CONCURRENCY_LEVEL);

    /* (non-Javadoc)
     * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getCurrencyFromCodeI(java.lang.String)
     */
    public CurrencyI getCurrencyFromCodeI(String pCode)
            throws ComponentException, ValidationException {
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression expr = builder.get("_letterCode").equal(pCode);
        return (CurrencyI) AbstractFactory.readQueryObject(Currency.class,
                expr);
    }
	

	/**
	 * returns all currencies in the system
	 * @return list of available currencies
	 * @exception ComponentException
	 */
	public Vector<Currency> getAllCurrencies() throws ComponentException {
		return AbstractFactory.readAllObjects(Currency.class);
	}

	/**
	 * Returns the valid currency role at the specified date identified by the
	 * specified identifier. Only one currency type can be valid at a point in
	 * time.
	 *<p>
	 * @param pIdentifier The identifier of the valid currency role to return.
	 * @param pDate The date as int to determine the valid currency role.
	 *<p>
	 * @return CurrencyRole The valid currency role at the specified date. @exception
	 * ComponentException In case the role cannot be retrieved from the database.
	 * @exception ValidationException In case no valid role exists.
	 */
	protected CurrencyRole getCurrencyRole(String pIdentifier, int pDate)
		throws ComponentException, ValidationException {
		// Convert the date to a 'real' date.
		return getCurrencyRole(pIdentifier, CAASDateConverter.toDate(pDate));
	}

	/**
	 * Returns the valid currency role at the specified date identified by the
	 * specified identifier. Only one currency type can be valid at a point in
	 * time.
	 *<p>
	 * @param pIdentifier The identifier of the valid currency role to return.
	 * @param pDate The date to determine the valid currency role.
	 *<p>
	 * @return CurrencyRole The valid currency role.
	 *<p>
	 * @exception ComponentException In case the role cannot be retrieved from
	 * the database.
	 * @exception ValidationException In case no valid role exists.
	 */
	protected CurrencyRole getCurrencyRole(String pIdentifier, Date pDate)
		throws ComponentException, ValidationException {
    	//Get all roles from the type translator.
    	List<CurrencyRole> roles = getCurrencyRoles(pIdentifier);
    	// Check if all currency types are valid.
    	Iterator<CurrencyRole> lIter = roles.iterator();
    	// Check the date if the current role has to become the current
    	// role. If not check the next one.
    	while (lIter.hasNext()) {
    		CurrencyRole role = lIter.next();
    		// The roles list is ordered by valid-from date, newest first, so the first role that
    		// has started is the one valid at pDate. Example: roles valid from 2020-01-01 and
    		// 2015-01-01 with pDate 2018-06-01. The first is skipped and the second is returned. A
    		// valid-from equal to pDate counts as valid.
    		if (!role.getValidFromDate().after(pDate)) {
    			// The valid from date is before the date passed. This
    			// role is valid and will be returned.
    			return role;
    		}
    	}
    	// No valid currency found
    	throw new ValidationException(
    		"CommonDomain.Currency.NoValidCurrencyRole",
    		new Object[]{pIdentifier, pDate});
	}

	/**
	 * Helper method to retrieve the currency roles map cache.
	 * If the multi bu feature is activated the cache key consists of a buId and the currency role type.
	 */
	private Map<String, List<CurrencyRole>> getCurrencyRoles() {
    	return _currencyRoles;
	}

	
     /**
       * Helper method to get all roles from the cache or
       * the database if not already read information.
       */
      private List<CurrencyRole> getCurrencyRoles(String pIdentifier)
          throws ComponentException {
        // The license is checked on every call, so the mode, and with it the cache key form,
        // follows the license state at call time.
        if (isMultiCurrencyFeatureEnabled()) {
        	return getCurrencyRolesForUserBu(pIdentifier);
        } else {
    		Map<String, List<CurrencyRole>> currencyRoles = getCurrencyRoles();
  
        	List<CurrencyRole> roles = currencyRoles.get(pIdentifier);
        	if (roles == null) {
        		roles = retrieveCurrencyRoles(pIdentifier);
        		// Two threads may both miss and both read from the database. The later put wins,
        		// and both lists come from the same query.
        		currencyRoles.put(pIdentifier, roles);
        	}
        	return roles;
        }
      }

	/**
	 * Reads the currency with the specified ID from the database and returns it.
	 *<p>
	 * @param pId The ID of the currency to return.
	 * @return Currency The currency with the specified ID.
	 *<p>
	 * @exception ComponentException In case the currency could not be retrieved
	 * from the database.
	 * @exception ValidationException In case no currency with the specified ID
	 * could be found.
	 */
	public Currency getCurrency(long pId) 
		throws ComponentException, ValidationException {

		ExpressionBuilder lBuilder = new ExpressionBuilder();
		Expression lExpression = lBuilder.get("_ID").equal(pId);
		
		return (Currency) AbstractFactory.readQueryObject(
			Currency.class, lExpression);
	}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getCurrencyI(long)
	 */
	public CurrencyI getCurrencyI(long pId) throws ComponentException {
		return getCurrency(pId);
	}

	/**
	 * Returns the currency version at the specified date for the given
	 * currency.
	 *<p>
	 * @param pCurrency The currency to return the valid currency version for.
	 * @param pDate The date at which the currency version has to be valid.
	 * @return CurrencyVersion The valid currency version at the specified date.
	 *<p>
	 * @exception ComponentException In case the currency version could not be
	 * retrieved from the database.
	 * @exception ValidationException In case no valid currency version could be
	 * found.
	 */
	protected CurrencyVersion getCurrencyVersion(
		Currency pCurrency, int pDate)
		throws ComponentException, ValidationException {
		// Get all versions for the currency from the type translator.
		CurrencyVersion lCurrencyVersion = getCurrencyVersionI(pCurrency, pDate);
		// Null here means no version starts on or before pDate, which includes a currency that has
		// no versions at all.
		if(lCurrencyVersion != null) {
			return lCurrencyVersion;
		}
		// No valid currency version found.
		throw new ValidationException(
			"CommonDomain.Currency.NoValidCurrencyVersion",
			new Object[]{pCurrency.getLetterCodeI(),
				CAASDateConverter.toDate(pDate)});
	}

	/**
	 * Returns the currency version at the specified date for the given
	 * currency.
	 *<p>
	 * @param pCurrency The currency to return the valid version for.
	 * @param pDate The date at which the currency version has to be valid.
	 * @return CurrencyVersion The valid currency version at the specified date.
	 *<p>
	 * @exception ComponentException In case the currency version could not be
	 * retrieved from the database.
	 */
	protected CurrencyVersion getCurrencyVersionI(Currency pCurrency, int pDate)
		throws ComponentException {
    	// get all versions for the currency from the type translator
    	List<CurrencyVersion> versions = getCurrencyVersions(pCurrency);
    
    	// check if all currency types are valid
    	Iterator<CurrencyVersion> lIter = versions.iterator();
    	// check the date if the current role has to become the current
    	// role. if not check the next one
    	while (lIter.hasNext()) {
    		CurrencyVersion version = lIter.next();
    		// The versions list is ordered newest first by readCurrencyVersions, so the first
    		// version whose valid-from is on or before pDate is the valid one. Both sides are
    		// compared as CAAS int dates.
    		if (CAASDateConverter.toCAASDate(version.getValidFromDate())
    			<= pDate) {
    			// The valid from date is on or before the date passed. This
    			// role is valid and will be returned.
    			return version;
    		}
    	}
    
    	// Reached when the list is empty or every version starts after pDate.
    	return null;
	}

	/**
	 * Helper method to retrieve the currency versions map cache.
	 */
	private Map<CurrencyI, List<CurrencyVersion>> getCurrencyVersions() {
		return _currencyVersions;
	}

	/**
	 * Helper method to get all versions of a currency from the cache or
	 * the database if not already read.
	 */
	private List<CurrencyVersion> getCurrencyVersions(Currency pCurrency)
		throws ComponentException {
		Map<CurrencyI, List<CurrencyVersion>> currencyVersions = getCurrencyVersions();
		List<CurrencyVersion> versions = currencyVersions.get(pCurrency);
		if (versions == null) {
			versions = retrieveCurrencyVersions(pCurrency);
			// As with roles, concurrent misses may each read the versions, and the last put wins.
			currencyVersions.put(pCurrency, versions);
		}
		return versions;
	}
	
	/**
	 * Returns the currently valid currency role for the specified identifier,
	 * using the cache if possible.
	 */
	protected CurrencyRole getCurrentCurrencyRole(String pIdentifier)
	throws ComponentException, ValidationException {
		if (isMultiCurrencyFeatureEnabled()) {
	    	return getCurrentCurrencyRoleForUserBusinessUnit(pIdentifier);
	    } else {
	    	Map<String, CurrencyRole> roles = getCurrentCurrencyRoles();
	    	CurrencyRole role = roles.get(pIdentifier);
	    	if (role == null) {
	    		// The current role is resolved once and then served from the cache until the daily
	    		// reset. A role that starts during the day is therefore only seen after 00:05.
	    		role = getCurrencyRole(pIdentifier, ServerTime.getCurrentDateAsInt());
	    		roles.put(pIdentifier, role);
	    	}
	    	return role;
	    }
	}

	private Map<String, CurrencyRole> getCurrentCurrencyRoles() {
		return _currentCurrencyRoles;
	}

	/**
	 * Returns the valid currency version at the current date for the given
	 * currency.
	 * If no valid currency version exists, null is returned.
	 * 
	 *<p>
	 *@param pCurrency The currency to return the valid currency version for.
	 *@return CurrencyVersion The valid currency version of the specified currency.
	 * If no valid currency version exists, null is returned.
	 *<p>
	 * @exception ComponentException In case the currency version could not be
	 * retrieved from the database.
	 */
	public CurrencyVersion getCurrentCurrencyVersion(
		Currency pCurrency)
		throws ComponentException, ValidationException {
		
		Map<Currency, Object> versions = getCurrentCurrencyVersions();
		
		Object version = versions.get(pCurrency);
		if (version == null) {
			// The current date is taken once per miss. The cached result stays in use until the
			// next daily reset.
			version = getCurrencyVersionI(pCurrency, ServerTime.getCurrentDateAsInt());
			if(version == null) {
				// ConcurrentHashMap rejects null values, so a currency with no version valid today
				// is cached with the administrator itself as a marker. Later calls then skip the
				// database until the next reset, instead of querying again on every call.
				versions.put(pCurrency, this);
			}
			else {
				versions.put(pCurrency, version);
			}
		}
		// Turn the "no valid version" marker back into null, so callers never see the
		// administrator in place of a CurrencyVersion.
		if(version == this) {
			version = null;
		}
		return (CurrencyVersion) version;
	}

	private Map<Currency, Object> getCurrentCurrencyVersions() {
		return _currentCurrencyVersions;
	}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getCurrentExchangeRateTypeByRoleI(java.lang.String)
	 */
	public ExchangeRateTypeI getCurrentExchangeRateTypeByRoleI(
		String pRoleIdentifier)
		throws ComponentException, ValidationException {
			return getCurrentCurrencyRole(pRoleIdentifier).getExchangeRateType();
		}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getCurrentHomeCurrencyI()
	 */
	public CurrencyI getCurrentHomeCurrencyI() throws ComponentException, ValidationException {
		CurrencyRole role = getCurrentCurrencyRole(getHomeCurrencyIdentifier());

		return role.getCurrency();
	}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getCurrentPrimaryGLCurrencyI()
	 */
	public CurrencyI getCurrentPrimaryGLCurrencyI()
		throws ComponentException, ValidationException {
			
		CurrencyRole role = getCurrentCurrencyRole(getPrimaryGLCurrencyIdentifier());
		return role.getCurrency();
	}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getCurrentReferenceCurrencyI()
	 */
    public CurrencyI getCurrentReferenceCurrencyI() throws ComponentException,
            ValidationException {
        CurrencyRole role = getCurrentCurrencyRole(getReferenceCurrencyIdentifier());
        return role.getCurrency();
    }

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getCurrentTaxCurrencyI()
	 */
	public CurrencyI getCurrentTaxCurrencyI()
		throws ComponentException, ValidationException {
			
		CurrencyRole role = getCurrentCurrencyRole(getTaxCurrencyIdentifier());
		return role.getCurrency();
	}

    /* (non-Javadoc)
     * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getDefaultExchangeRateTypeI()
     */
    public ExchangeRateTypeI getDefaultExchangeRateTypeI()
            throws ComponentException, ValidationException {
        return ExchangeRateType.getDefault();
    }
    
	/**
	 * Returns all exchange rates stored in the system.
	 *<p>
	 * @return Vector The exchange rates.
	 *<p>
	 * @exception ComponentException In case the exchange rates cannot be read
	 * from the database.
	 */
	public Vector<ExchangeRate> getExchangeRates()
		throws ComponentException {
	
		// Read the exchange rate for the currency from the database.
		ReadAllQuery query = new ReadAllQuery();
		// Ordered by base and then target currency so rates of one pair appear together.
		query.addAscendingOrdering("_baseCurrencyID");
		query.addAscendingOrdering("_targetCurrencyID");
		query.setReferenceClass(ExchangeRate.class);
		return AbstractFactory.readQueryObjects(query);
	}

	/**
	 * Returns all exchange rates for the specified base currency.
	 *<p>
	 * @param pBaseCurrency The currency whose exchange rates should be returned.
	 * @return Vector The exchange rates.
	 *<p>
	 * @exception ComponentException In case the exchange rates cannot be read
	 * from the database.
	 */
	public Vector<ExchangeRate> getExchangeRates(CurrencyI pBaseCurrency)
		throws ComponentException {
	
		// Read the exchange rate for the currency from the database.
		ExpressionBuilder builder = new ExpressionBuilder();
		// Only rates whose base is the given currency. The target currency may be any.
		Expression expr1 = builder.get("_baseCurrencyID").equal(pBaseCurrency.getIDI());
		
		ReadAllQuery query = new ReadAllQuery();
		// Rates are grouped by target currency, and within a target are listed oldest first by
		// valid-since date.
		query.addDescendingOrdering("_targetCurrencyID");
		query.addAscendingOrdering("_validSinceDate");
		query.setReferenceClass(ExchangeRate.class);
		query.setSelectionCriteria(expr1);
		return AbstractFactory.readQueryObjects(query);
	}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getExchangeRateTypeByRoleI(java.lang.String, int)
	 */
	public ExchangeRateTypeI getExchangeRateTypeByRoleI(
		String pRoleIdentifier, int pDate)
		throws ComponentException, ValidationException {
	
		// Only today's date goes through the current-role cache. Other dates scan the cached role
		// list for that date.
		if(pDate == ServerTime.getCurrentDateAsInt()) {
			return getCurrentExchangeRateTypeByRoleI(pRoleIdentifier);
		}
		else {
			return getCurrencyRole(pRoleIdentifier, pDate).getExchangeRateType();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getHomeCurrencyI(int)
	 */
	public CurrencyI getHomeCurrencyI(int pDate)
		throws ComponentException, ValidationException {
		CurrencyRole role = getCurrencyRole(getHomeCurrencyIdentifier(), pDate);
		return role.getCurrency();
	}

	public CurrencyI getHomeCurrencyI(Date pDate)
	throws ComponentException, ValidationException {
		CurrencyRole role = getCurrencyRole(getHomeCurrencyIdentifier(), pDate);
		return role.getCurrency();
	}

	
	/**
	 * Returns the valid home currency role at the specified date.
	 *<p>
	 * @param pDate The date to determine the valid home currency.
	 * @return CurrencyRole The valid home currency role at the specified date.
	 *<p>
	 * @exception ComponentException In case the home currency role could not be
	 * retrieved from the database.
	 *<p>
	 */
	public CurrencyRole getHomeCurrencyRole(int pDate)
		throws ComponentException, ValidationException {
		return getCurrencyRole(getHomeCurrencyIdentifier(), pDate);
	}

	/**
	 * Returns the valid primaryGL currency role at the specified date.
	 *<p>
	 * @param pDate The date to determine the valid primaryGL currency.
	 * @return CurrencyRole The valid primaryGL currency role at the specified date.
	 */
	public CurrencyRole getPrimaryGLCurrencyRole(int pDate) {
		return getCurrencyRole(getPrimaryGLCurrencyIdentifier(), pDate);
	}

	/**
	 * Returns the identifier of the home currency role.
	 *<p>
	 * @return String The identifier of the home currency role.
	 */
	protected String getHomeCurrencyIdentifier() {
		return CurrencyRole.getHomeCurrencyIdentifier();
	}

    /**
     * Checks for a given BuId if the passed currency is a listed home currency for that BU.
     * @param pBuId
     * @param pCurrency
     * @return
     */
    public boolean isValidHomeCurrency(long pBuId, CurrencyI pCurrency){
    	List<CurrencyRole> roles = getCurrencyRolesForBusinessUnit(getHomeCurrencyIdentifier(), pBuId);
        boolean found = false;
        Date currentDate = ServerTime.getCurrentDate();
        for(CurrencyRole role: roles){
            // Any role of the BU that has already started matches, not only the latest one. A home
            // currency that was later replaced therefore still counts as valid. Currencies are
            // compared by id.
            if(!role.getValidFromDate().after(currentDate) &&
                role.getCurrency().getId() == pCurrency.getId()){
                found = true;
                break;
            }
        }
        return found;
    }

	/**
	 * Returns a reference to the currency administrator.
	 * The singleton instance is created if required.
	 *<p>
	 * @return Instance of the CurrencyHelper.
	 * @exception ComponentException Instance could not be created.
	 */

	public static CurrencyAdministrator getInstance()
		throws ComponentException {
		// create the instance
		if (_instance == null) {
			// The unsynchronized check avoids locking once the singleton exists. newInstance() is
			// synchronized and checks again, so only one instance is created.
			_instance = newInstance();
		}
		// return the instance
		return _instance;
	}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getPrimaryGLCurrencyI()
	 */
	public CurrencyI getPrimaryGLCurrencyI()
		throws ComponentException, ValidationException {
		CurrencyRole role = getCurrentCurrencyRole(getPrimaryGLCurrencyIdentifier());

		return role.getCurrency();
	}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getPrimaryGLCurrencyI(int)
	 */
	public CurrencyI getPrimaryGLCurrencyI(int pDate)
		throws ComponentException, ValidationException {
	
			CurrencyRole role = getCurrencyRole(getPrimaryGLCurrencyIdentifier(), pDate);
			return role.getCurrency();
		}

	/**
	 * Returns the identifier of the primaryGL role.
	 *<p>
	 * @return String The identifier of the primaryGL role.
	 */
	protected String getPrimaryGLCurrencyIdentifier() {
		return CurrencyRole.getPrimaryGLCurrencyIdentifier();
	}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getReferenceCurrencyI(int)
	 */
	public CurrencyI getReferenceCurrencyI(int pDate)
		throws ComponentException, ValidationException {
			CurrencyRole role = getCurrencyRole(getReferenceCurrencyIdentifier(), pDate);
			return role.getCurrency();
		}

	/**
	 * Returns the identifier of the reference currency role.
	 *<p>
	 * @return String The identifier of the reference currency role.
	 */
	protected String getReferenceCurrencyIdentifier() {
		return CurrencyRole.getReferenceCurrencyIdentifier();
	}
	
	/**
	 * Calculates the time delay for the DelayAction object.
	 * The update should be performed near 00:00 in the morning.
	 * In order to avoid currency role validity errors,
	 * the update is performed 5 minutes after midnight. 
	 * 
	 * @return Delay for the DelayAction object.
	 */
	private static long getResetDelay() {
		// Delay in milliseconds until five minutes past the next midnight. Example: at 23:00 the
		// delay is 3,600,000 + 300,000 = 3,900,000 ms. The offset keeps the reload after the day
		// change, so roles and versions starting on the new day are picked up.
		return ServerTime.getStartNextDay() + 5 * 60 * 1000 - System
				.currentTimeMillis();
	}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getTaxCurrencyI(int)
	 */
	public CurrencyI getTaxCurrencyI(int pDate)
		throws ComponentException, ValidationException {
	
		CurrencyRole role = getCurrencyRole(getTaxCurrencyIdentifier(), pDate);
		return role.getCurrency();
	}

	/**
	 * Returns the identifier of the tax currency role.
	 *<p>
	 * @return String The identifier of the tax currency role.
	 */
	protected String getTaxCurrencyIdentifier() {
		return CurrencyRole.getTaxCurrencyIdentifier();
	}

	/* (non-Javadoc)
	 * @see com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI#getValidCurrenciesI(int)
	 */
	public Vector<CurrencyI> getValidCurrenciesI(int pDate)
		throws ComponentException, ValidationException {
			Vector lCurrencies = readValidCurrencies(pDate);
			return lCurrencies;
		}
	
	/**
	 * Reads the currency with the specified ID from the database
	 * if and only if it satisfies the date constraint <pre>
	 * currency.getInvalidFromDate() == null or
	 * currency.getInvalidFromDate().after(ServerTime.getCurrentDate())</pre>
	 *<p>
	 * @param pId The ID of the currency to return.
	 * @return Currency The currency with the specified ID or null.
	 * @exception ComponentException In case the currency could not be retrieved
	 * from the database.
	 */
	public CurrencyI getValidCurrencyById(long pId) throws ComponentException,
			ValidationException {
		CurrencyI curr = getCurrency(pId);
		if (curr != null) {
			int lInvalidDate = curr.getInvalidFromDateI();
			// The invalid-from date must lie strictly after today. A currency that becomes invalid
			// today is already treated as invalid. An unset date means the currency never expires.
			if (NullConversion.isNull(lInvalidDate)
					|| lInvalidDate > ServerTime.getCurrentDateAsInt()) {
				return curr;
			}// endif date
		}
		return null;
	}

	/**
	 * Creates a new instance of the currency helper. All factories will be
	 * filled with the required currency information.
	 *<p>
	 * @return CurrencyAdministrator Instance of the currency helper.
	 * @exception ComponentException Instance could not be created.
	 */
	private static synchronized CurrencyAdministrator newInstance()
		throws ComponentException {
		// another thread may have done a synchronized createInstance()
		// before us
		if (_instance != null) {
			// Another thread may have created the instance while this one waited for the lock.
			return _instance;
		}
		
		// create the instance
		CurrencyAdministrator tmp =
			(CurrencyAdministrator)AbstractFactory.createSingleton(
				CurrencyAdministrator.class.getName(),
				CurrencyAdministrator.class);
				
		// createSingleton may yield null. In that case a plain instance is used so getInstance
		// always returns an object.
		if (tmp == null) {
			tmp = new CurrencyAdministrator();
		}

		tmp.initialize();
		// assign the temporary object to the member variable
		// keep in mind that we might already have read some data
		_instance = tmp;

		return _instance;
	}
	
	/**
	 * Initializes the CurrencyHelper.<br>
	 * 
	 * @throws ComponentException
	 *             exception while initializing the CurrencyHelper
	 */
	public void initialize() throws ComponentException {
		// reset the singleton at a specified time (5 minutes after midnight)
		DelayAction
				.getInstance()
				.addObject(
						new DelayResetSingleton(getClass(),
								"resetSingleton"), getResetDelay());
		// read the home currency and the currencies to improve performance
		readUsedReferenceData();
	}

    ////////////////////////////////////////////////////////////////////////////
    //    
    // Private methods    
    //    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Reads the currency roles for the specified type.
     *<p>
     * @param pIdentifier The identifier of the currency roles to read.
     * @return Vector The currency roles.
     *<p>
     * @exception ComponentException In case the roles cannot be read from the
     * database.
     */
    private Vector<CurrencyRole> readCurrencyRoles(String pIdentifier)
            throws ComponentException {
        BusinessUnit defaultBusinessUnit = BusinessUnit.getDefaultBusinessUnit();
        ExpressionBuilder builder = new ExpressionBuilder();
        // Without the multi-currency feature only roles of the default business unit are read,
        // whatever BU the user works in.
        Expression expr = builder.get("_type").equal(pIdentifier).and(
                builder.get("_businessUnitId")
                        .equal(defaultBusinessUnit.getId()));

        // Read the currency role of the type specified
        // from the database.
        ReadAllQuery query = new ReadAllQuery();
        // Newest first, which the date scan in getCurrencyRole depends on.
        query.addDescendingOrdering("_validFromDate");
        query.setReferenceClass(CurrencyRole.class);
        query.setSelectionCriteria(expr);

        // ordering by valid from desc.
        return (Vector<CurrencyRole>) AbstractFactory.readQueryObjects(query);
    }

    /**
     * Reads the versions of the specified currency from the database.
     * <p>
     * 
     * @param pCurrency
     *            The currency to read its versions.
     * @return Vector The versions of the specified currency.
     *         <p>
     * @exception ComponentException
     *                In case the versions cannot be read from the database.
     */
    private Vector<CurrencyVersion> readCurrencyVersions(CurrencyI pCurrency)
            throws ComponentException {

        // Read the versions of the specified currency
        // from the database.
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression expr = builder.get("CurrencyID").equal(pCurrency.getIDI());

        ReadAllQuery query = new ReadAllQuery();
        // Newest first, which the date scan in getCurrencyVersionI depends on.
        query.addDescendingOrdering("_validFromDate");
        query.setReferenceClass(CurrencyVersion.class);
        query.setSelectionCriteria(expr);
        // ordering by valid from desc.
        return (Vector<CurrencyVersion>) AbstractFactory.readQueryObjects(query);
    }

    /**
     * Reads the reference data needed (Currency, CurrencyRole, CurrencyVersion)
     * for frequently used logic.
     */
    private static void readUsedReferenceData() throws ComponentException {
        // read currencies and cache them
        AbstractFactory.readAllObjects(Currency.class, true);
        // read currency roles and cache them
        AbstractFactory.readAllObjects(CurrencyRole.class, true);
        // read currency versions and cache them
        AbstractFactory.readAllObjects(CurrencyVersion.class, true);
    }

    /**
     * Reads the currencies valid at the specified date from the database.
     * <p>
     * 
     * @param pDate
     *            The date to validate the currencies in.
     * @return Vector The valid currencies.
     *         <p>
     * @exception ComponentException
     *                In case the currencies cannot be read from the database.
     */
    private Vector<Currency> readValidCurrencies(int pDate)
            throws ComponentException {

        Date date = CAASDateConverter.toDate(pDate);

        ExpressionBuilder builder = new ExpressionBuilder();
        // greaterThan excludes currencies whose invalid-from date equals pDate. On that day they
        // are already invalid.
        Expression expr1 = builder.get("_invalidFromDate").greaterThan(date);
        // Currencies with no invalid-from date are valid at every date.
        Expression expr2 = builder.get("_invalidFromDate").isNull();

        ReadAllQuery query = new ReadAllQuery();
        query.addDescendingOrdering("_letterCode");
        query.setReferenceClass(Currency.class);
        query.setSelectionCriteria(expr1.or(expr2));

        return (Vector<Currency>) AbstractFactory.readQueryObjects(query);
    }

    /*
     * Reset internal caches.
     */
    private void reset() {
        // reset the hashmaps
        resetHashMaps();
    }

    /**
     * Helper method to create new HashMaps with correct sizes.<br>
     */
    private void resetHashMaps() {

        // New maps with the same sizing as the field initializers. Threads still holding the old
        // maps are unaffected.
        this._currentCurrencyRoles = new ConcurrentHashMap<String, CurrencyRole>(
                INITIAL_CAPACITY, LOAD_FACTOR, CONCURRENCY_LEVEL);

        this._currencyRoles = new ConcurrentHashMap<String, List<CurrencyRole>>(
                INITIAL_CAPACITY, LOAD_FACTOR, CONCURRENCY_LEVEL);

        this._currentCurrencyVersions = new ConcurrentHashMap<Currency, Object>(
                INITIAL_CAPACITY, LOAD_FACTOR, CONCURRENCY_LEVEL);

        this._currencyVersions = new ConcurrentHashMap<CurrencyI, List<CurrencyVersion>>(
                INITIAL_CAPACITY, LOAD_FACTOR, CONCURRENCY_LEVEL);
    }

	/**
	 * Resets the singleton and reinitialized it.
	 * 
	 * @throws ComponentException
	 *             exception while resetting the singleton
	 */
	public static synchronized void resetSingleton()
			throws ComponentException {
		// reset instance
		CurrencyAdministrator instance = _instance;
		// The caches are replaced rather than cleared. A thread that already holds an old map
		// finishes against it, and its writes are simply dropped with that map.
		instance.reset();
		// add the reset to the delay action
		DelayAction
				.getInstance()
				.addObject(
						new DelayResetSingleton(_instance.getClass(),
								"resetSingleton"), getResetDelay());
		// read the home currency and the currencies to improve performance
		readUsedReferenceData();
	}

	/**
	 * Reads the currency roles for the specified type from the database.
	 *<p>
	 * @param pIdentifier The identifier of the currency roles to read.
	 *<p>
	 * @return Vector The currency roles.
	 *<p>
	 * @exception ComponentException In case the roles cannot be read from the
	 * database.
	 */
	private Vector<CurrencyRole> retrieveCurrencyRoles(String pIdentifier)
		throws ComponentException {
		return readCurrencyRoles(pIdentifier);
	}

	/**
	 * Reads the versions of the specified currency from the database.
	 *<p>
	 * @param pCurrency The currency to read its versions.
	 * @return Vector The versions of the specified currency.
	 *<p>
	 * @exception ComponentException In case the versions cannot be read from the
	 * database.
	 */
	private Vector<CurrencyVersion> retrieveCurrencyVersions(CurrencyI pCurrency)
		throws ComponentException {
		return readCurrencyVersions(pCurrency);
	}
    
    /**
	 * Reads the currency with the specified ID from the database
	 * if and only if it satisfies the date constraint <pre>
	 * currency.getInvalidFromDate() == null or
	 * currency.getInvalidFromDate().after(ServerTime.getCurrentDate())</pre>
	 *<p>
	 * @param pId The ID of the currency to return.
	 * @return Currency The currency with the specified ID.
	 *<p>
	 * @exception ComponentException In case the currency could not be retrieved
	 * from the database.
	 * @exception ValidationException In case no currency with the specified ID
	 * could be found. or the currency is no longer valid.
	 */
	public CurrencyI checkCurrencyI(long pId) 
		throws ValidationException, ComponentException {
			CurrencyI curr = getCurrency(pId);
			if (curr != null) {
				int lInvalidDate = curr.getInvalidFromDateI();
				// This follows the same validity rule as getValidCurrencyById, but throws instead
				// of returning null.
				if (NullConversion.isNull(lInvalidDate)
					|| lInvalidDate > ServerTime.getCurrentDateAsInt()) {
					return curr;
				}
				// The currency exists but is no longer valid today.
				throw new ValidationException(
					"CommonDomain.Currency.NoValidCurrency",
					new Object[] { Long.valueOf(pId), curr.getNameI(),
					ServerTime.getCurrentDate()});
			}// endif
			// No currency with this id was found.
			throw new ValidationException(
				"CommonDomain.NoValidCurrency",
				new Object[] {Long.valueOf(pId)});
		}
	
    /**
     * method to return a list of the currency roles of the default business unit
     *
     * @return List
     */
    public List<CurrencyRole> getGlobalCurrencyRoles() {
        // Only roles of the default business unit, of every type and all validity dates.
        BusinessUnit defaultBusinessUnit = BusinessUnit
        .getDefaultBusinessUnit();
        ExpressionBuilder exprBuilder = new ExpressionBuilder();
        Expression expr = exprBuilder.get("_businessUnitId").equal(defaultBusinessUnit.getId());        
        
        return (List<CurrencyRole>) AbstractFactory.readQueryObjects(
			CurrencyRole.class, expr);
    }
    
    /**
     * Returns all currency roles for a given BU
     * 
     * @param pBuId
     *            Id of the given business unit
     * @return List<CurrencyRole>
     * 
     */
    public List<CurrencyRole> getBusinessUnitCurrencyRoles(long pBuId) {
        // No ordering is applied here, so the result is not suitable for the date scan in
        // getCurrencyRole.
        BusinessUnit defaultBusinessUnit = BusinessUnit.getDefaultBusinessUnit();
        Expression expressionBuilder = new ExpressionBuilder();
        ReportQuery businessUnitCurrencyTypeSubQuery = getBusinessUnitCurrencyTypeSubQuery(pBuId);

        ReportQuery minValidFromSubQuery = getMinValidFromSubQuery(pBuId, expressionBuilder);

        // Three groups of rows are selected. The first is all roles of the BU itself. The second
        // is default-BU roles of a type that start before the BU's earliest role of that type. The
        // third is default-BU roles of types the BU does not define at all. The third branch is
        // needed because, for a type without BU rows, the MIN subquery yields SQL NULL and the
        // lessThan comparison is never true.
        Expression expression = expressionBuilder.get("_businessUnitId").equal(
                pBuId).or(
                expressionBuilder.get("_businessUnitId").equal(defaultBusinessUnit.getId())
                .and(expressionBuilder.get("_validFromDate").lessThan(
                        minValidFromSubQuery)).or(
                                expressionBuilder.get("_businessUnitId").equal(
                                        defaultBusinessUnit.getId()).and(
                                                expressionBuilder.get("_type").notIn(
                                                        businessUnitCurrencyTypeSubQuery))));
        return (List<CurrencyRole>) AbstractFactory.readQueryObjects(
                CurrencyRole.class, expression);
    }

    /*
     * Sub query to get the list of all currency type for a given BU
     */
    private ReportQuery getBusinessUnitCurrencyTypeSubQuery(long pBuId) {
        Expression currencyTypeSubQueryExpression = new ExpressionBuilder();
        ReportQuery businessUnitCurrencyTypeSubQuery = new ReportQuery(
                lookupClass(CurrencyRole.class), currencyTypeSubQueryExpression);
        businessUnitCurrencyTypeSubQuery.setSelectionCriteria(currencyTypeSubQueryExpression.get("_businessUnitId").equal(pBuId));
        businessUnitCurrencyTypeSubQuery.addAttribute("_type");
        return businessUnitCurrencyTypeSubQuery;
    }

    /*
     * Sub query to get the min valid date for a given type for the given BU
     */
    private ReportQuery getMinValidFromSubQuery(long pBuId, Expression pMainExpression) {
        Expression minValidFromSubQueryExpression = new ExpressionBuilder();
        ReportQuery minValidFromSubQuery = new ReportQuery(
                lookupClass(CurrencyRole.class), minValidFromSubQueryExpression);
        minValidFromSubQuery.setSelectionCriteria(minValidFromSubQueryExpression.get("_businessUnitId").equal(
                pBuId).and(
                minValidFromSubQueryExpression.get("_type").equal(
                        pMainExpression.get("_type"))));
        minValidFromSubQuery.addMinimum("_validFromDate");
        return minValidFromSubQuery;
    }

    /**
     * Returns all currency roles for a given Type and BU
     * 
     * @param pIdentifier
     *            Type of currency role to filter for
     * @param pBuId
     *            Id of the given business unit
     * @return
     * 
     */
    protected List<CurrencyRole> getBusinessUnitCurrencyRoles(String pIdentifier, long pBuId) {
        BusinessUnit defaultBusinessUnit = BusinessUnit.getDefaultBusinessUnit();
        Expression expressionBuilder = new ExpressionBuilder();
        ReportQuery businessUnitCurrencyTypeSubQuery = getBusinessUnitCurrencyTypeSubQuery(pBuId);

        ReportQuery minValidFromSubQuery = getMinValidFromSubQuery(pBuId, expressionBuilder);

        // This uses the same three-way BU fallback as the query above, restricted to one type.
        // Example: a default-BU role valid from 2010 and a BU role valid from 2015. A date in 2012
        // resolves to the default-BU role, and a date in 2020 resolves to the BU role.
        Expression expression = expressionBuilder.get("_type").equal(pIdentifier).and(
                expressionBuilder.get("_businessUnitId").equal(pBuId).or(
                            expressionBuilder.get("_businessUnitId").equal(defaultBusinessUnit.getId())
                            .and(
                            expressionBuilder.get("_validFromDate").lessThan(minValidFromSubQuery))
                                .or(
                            expressionBuilder.get("_businessUnitId").equal(defaultBusinessUnit.getId()).and(
                                         expressionBuilder.get("_type").notIn(businessUnitCurrencyTypeSubQuery))))); 
        ExpressionBuilder ordering = new ExpressionBuilder();
        // Descending valid-from order is required. getCurrencyRole returns the first role that has
        // already started, and that is the latest valid one only under this ordering.
        Expression[] expOrder = new Expression[] { ordering.get("_validFromDate").descending() };
        return (List<CurrencyRole>) AbstractFactory.readQueryObjects(
                CurrencyRole.class, expression, expOrder);

    }
    
    /**
     * Special method to retrieve the currency roles. If the multicurrency feature is enabled, 
     * the roles of the current BU context must be determined
     *
     * @param pIdentifier
     * @return the currency roles
     */
    private List<CurrencyRole> getCurrencyRolesForUserBu(String pIdentifier) throws ComponentException{
    	
    		long currentBusinessUnitId = CMSUser.getCMSUser().getCurrentBusinessUnitId();
    		// NullConversion marks an unset BU id. In that case the default business unit is used,
    		// so lookups behave as in single-BU mode.
    		if(NullConversion.isNull(currentBusinessUnitId)){
    			currentBusinessUnitId = BusinessUnit.getDefaultBusinessUnit().getId();
    		}
    		return getCurrencyRolesForBusinessUnit(pIdentifier, currentBusinessUnitId);
    }
    
    /**
     * Special method to retrieve the currency roles. If the multicurrency feature is enabled, 
     * then the BU is considered directly
     *
     * @param pIdentifier
     * @param pBuId
     * @return the currency roles
     */
    private List<CurrencyRole> getCurrencyRolesForBusinessUnit(String pIdentifier, long pBuId) throws ComponentException{
   		Map<String, List<CurrencyRole>> currencyRoles = getCurrencyRoles();
   		
   		// for multi bu currencies, the currency role cache key must also consist of the bu id 
   		String currRoleCacheKey = pIdentifier + "_" + pBuId;
   		
            List<CurrencyRole> roles = currencyRoles.get(currRoleCacheKey);
            if (roles == null) {
            		roles = getBusinessUnitCurrencyRoles(pIdentifier, pBuId); 
                    currencyRoles.put(currRoleCacheKey, roles);
            }
            return roles;
    }
    
    /**
     * Special method to retrieve the current currency role. If the multicurrency feature is enabled, 
     * the roles of the current BU context must be determined
     *
     * @param pIdentifier
     * @return the current currency role
     */
   protected CurrencyRole getCurrentCurrencyRoleForUserBusinessUnit(String pIdentifier) 
	    		throws ComponentException, ValidationException {
    	  	
    		Map<String, CurrencyRole> roles = getCurrentCurrencyRoles();
    		
    		long currentBusinessUnitId = CMSUser.getCMSUser().getCurrentBusinessUnitId();
    		// An unset BU id falls back to the default business unit, matching
    		// getCurrencyRolesForUserBu.
    		if(NullConversion.isNull(currentBusinessUnitId)){
    			currentBusinessUnitId = BusinessUnit.getDefaultBusinessUnit().getId();
    		}
    		// This key must be built the same way as in getCurrencyRolesForBusinessUnit. Example:
    		// identifier "X" with BU 7 gives "X_7". Plain identifiers used when the feature is off
    		// share this map, so the BU suffix keeps the two modes from overwriting each other.
    		String currRoleCacheKey = pIdentifier + "_" + currentBusinessUnitId;
    		
    		CurrencyRole role = roles.get(currRoleCacheKey);
            if (role == null) {
              // getCurrencyRole resolves the BU again from the user context through
              // getCurrencyRoles. The role cached here therefore belongs to the same BU as the
              // key.
              role = getCurrencyRole(pIdentifier, ServerTime.getCurrentDateAsInt());
              roles.put(currRoleCacheKey, role);
            }
            return role;
	    }
    
    /**
     * Checks, if the multi currency feature is enabled.
     *
     * @return true if BU check needs to be done
     */
    protected boolean isMultiCurrencyFeatureEnabled(){
    		// The result decides whether lookups resolve the BU from the user context and use
    		// BU-qualified cache keys.
    		return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_CURRENCY.getName());
    }

}
