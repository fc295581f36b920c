package com.welroro.Resource.bscs_core;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.security.core.authority.RoleUtils;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * QueryAttributes is the abstract base class for query objects, which are build up from the ResourceI object layer and its special subtypes.
 */
public abstract class QueryAttributes extends Attributes {

	/** Constant containing the SCCS information */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/QueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// The following constants "contexts" define if an expression is attached with a "AND" or an "OR".
	// This is useful if expressions are "nested".
	/** Attach an expression using an AND connection */
	protected final static int ATTACH_AND = 1;
	/** Attach an expression using an OR connection */
	protected final static int ATTACH_OR = 2;

	/**
	 * Starts at Integer.MIN_VALUE, the value lookupMaxResultSet tests with NullConversion.isNull
	 * before it reads the Registry. Because the field is static, the first lookup is cached for
	 * every instance.
	 */
	protected static int _maxResultSet = Integer.MIN_VALUE;

	/**
	 * Uses the same unset marker as _maxResultSet and is filled lazily by lookupDefaultResultSet.
	 */
	protected static int _defaultResultSet = Integer.MIN_VALUE;

	/**
	 * Creates the object and adds the default attribute 'ROWNUM'.
	 * See {@link #addAttribute(Attribute) addAttribute} for more information.
	 */
	public QueryAttributes() {
		// add the default attribute ROWNUM
		addAttribute(new Attribute("ROWNUM", false, false));
	} // QueryAttributes

	/**
	 * This method attaches two expressions with the 'and' or 'or' Expression method.
	 * pContext defines if either pExpression AND pNewExpressions should be attached
	 * (in case pContext equals QueryAttributes.ATTACH_AND), or if pExpression OR
	 * pNewExpressions should be attached (in case pContext = QueryAttributes.ATTACH_OR).
	 * If one of the two expressions is null, the other one is returned unchanged.
	 * @param pExpression Current expression without new expressions.
	 * @param pNewExpressions Expressions to be added
	 * @param pContext Describes how the expressions should be attached.
	 * See the above constants.
	 * @return The new expression (composed by pExpression and pNewExpression with an 'and' or 'or' method call)
	 */
	protected Expression attachExpression(Expression pExpression, Expression pNewExpressions, int pContext) {
		// Either input may be null, so callers can build a chain starting from null without
		// special-casing the first term.
		Expression lExpr = null;
		if (pExpression == null) {
			lExpr = pNewExpressions; // nothing to attach to, only return new expression
		} else if (pNewExpressions == null) {
			lExpr = pExpression; // nothing to attach, only return old expression
		} else if (pContext == QueryAttributes.ATTACH_AND) {
			lExpr = pExpression.and(pNewExpressions); // two expressions linked using AND
		} else {
			lExpr = pExpression.or(pNewExpressions); // two expressions linked using OR
		} //if
		return lExpr;
	} // attachExpression


	/**
	 * This method builds an 'Expression' object from the entries in pAttributes. The returned expression
	 * restricts the row number to be less than or equal to the 'ROWNUM' attribute.
	 * This implementation ignores the parameters pTechnologyId, pTechnologyFlavorId, pIsSharedResource and 
         * pIsPortPreActivationAllowed. Subclasses have to override this method, if these parameters are used.
	 * @param eb The ExpressionBuilder with the 'Resource' BSCSDescriptor as parameter
	 * @param pTechnologyId The ID of the technology (of the query domain object's _technologyId)
         *        The parameter is ignored in this implementation.
	 * @param pTechnologyFlavorId The ID of the technology flavor (of the query domain object's _technologyFlavorId)
         *        The parameter is ignored in this implementation.
	 * @param pIsSharedResource If this parameter is true, only resources which can be shared will be returned.
         *        This parameter is ignored in this implementation.
	 * @param pIsPortPreActivationAllowed If this parameter is true, only resources which are marked for preactivation
         *        will be returned. This parameter is ignored in this implementation.
	 * @param pQueryModeI The ResourceQueryModeI object with the query parameters.
         *        This parameter is ignored in this implementation.
	 * @param pAttributes A query parameter map with an Integer entry for 'ROWNUM'
         * (the rows are filtered by ROWNUM less than or equal to this value)
	 * @return Expression object, which can be used to apply a filter on a
	 * query.
	 */
	public Expression buildExpression(
			ExpressionBuilder eb,
			long pTechnologyId,
			long pTechnologyFlavorId,
			boolean pIsSharedResource,
			boolean pIsPortPreActivationAllowed,
			QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes)
			throws ComponentException, ValidationException {

                // Never null here, because getRowNum(Map) falls back to the registry maximum.
                Integer size = getRowNum(pAttributes);
        
                // Every query built through this base implementation is capped at the clamped row
                // count.
                return eb.getFunction(-1).lessThanEqual(size);
	} //buildExpression
        
        
        
        /**
         * Returns a number from the attribute map pAttributes. It will be used
         * to fill the ROWNUM() attribute.
         * If the number is missing or bigger than the maximum allowed size (which can be looked up
         * from the Registry), then the maximum allowed size is returned.
         * @param pAttributes An atrribute map with the entry 'ROWNUM'
         * @return A number retrived from a map, which has the attribute 'ROWNUM'.
         */
	public Integer getRowNum(Map<String, Object> pAttributes) {
            // The entry must be an Integer; any other type fails the cast.
            Integer size = (Integer) pAttributes.get("ROWNUM");
            // With a maximum of 50: a missing entry gives 50, 80 gives 50, and 20 stays 20. Zero
            // and negative values are not clamped on this path.
            if (size == null || size.intValue() > lookupMaxResultSet()) {
                size = lookupMaxResultSet();
            } //if
            return size;
	} // getRowNum()
	
	/**
	 * Read once, when the class is initialised. getLockDate treats it as minutes.
	 */
	protected final static int LOCKTIME = ResourceSettings.lookupLocktime();

	/**This method returns the locking date for the 'withLock' query option with "now" + the locking time.
         * @return date string for sql, format is yyyy-mm-dd hh:mn:ss.0
         */
	public static String getLockDate(){
		//create date format string : '2001-10-09 22:59:45.0'
             Calendar date = Calendar.getInstance();
		// Locking has to be done for the configured locktime in minutes
 		date.set(Calendar.MINUTE, date.get(Calendar.MINUTE)+LOCKTIME); 

		// Calendar months are zero-based, hence the +1 below. The MINUTE set above relies on
		// lenient Calendar rollover, so 22:50 plus 15 minutes gives 23:05.
		StringBuilder buf= new StringBuilder(22);
		buf.append(date.get(Calendar.YEAR));
		buf.append('-').append(date.get(Calendar.MONTH)+1);
		buf.append('-');
		buf.append(date.get(Calendar.DAY_OF_MONTH));
		buf.append(' ');
		buf.append(date.get(Calendar.HOUR_OF_DAY));
		buf.append(':');
		buf.append(date.get(Calendar.MINUTE));
		buf.append(':');
		buf.append(date.get(Calendar.SECOND));
		buf.append(".0");
		return(buf.toString());				
	}
		
	/**
	 * This method builds an 'Expression' object from the criterium with the given
	 * transaction ID and lock date for use in the 'withLock' query method.
	 * This method is the default implementation which ignores the transaction ID and throws an
	 * exception. Subclasses have to override this method, if the context information
	 * of the query object has to be used, e.g. when the query method 'withLock' is called, 
	 * which retrieves a transaction ID as parameter.
	 * @param eb The ExpressionBuilder with the 'Resource' BSCSDescriptor as parameter
	 * @param pTransactionId a transaction ID, which is inserted as attribute value into the expression.
	 * @param pLockDate a date, which is inserted as attribute value into the expression.
	 * @return Expression object, which can be used to apply a filter on a
	 * query.
	 */
	public Expression buildTransactionIdExpression(ExpressionBuilder eb, long pTransactionId, Date pLockDate)
			throws ComponentException, ValidationException {
		// The base class has no transaction-id criterion. Only subclasses that support 'withLock'
		// provide one.
		throw new UnsupportedOperationException("buildTransactionIdExpression");
	} // buildTransactionIdExpression


    /**
     * Get the max result set size from Registry
     * @return max resultset size
     */
    public int lookupMaxResultSet() {
        // The Registry is consulted only while the cached value is still unset. A registry value
        // of 0 is kept as is.
        if(NullConversion.isNull(_maxResultSet)) {
            RegistryEntry lEntry = Registry.getInstance().getEntry("/CMS Settings/Resource Settings/Resource Search/MaxResultSetSize");
            if(lEntry != null) {
                _maxResultSet = lEntry.intValue();
            } else {
                // Used when the Registry has no entry, so the cap is never left unset after the
                // first call.
                _maxResultSet = 50;
                if(_log.isLoggable(Level.INFO)) {
                    _log.info("No Registry entry found for '/CMS Settings/ResourceSettings/Resource Search/MaxResultSetSize\nDefault size of "+_maxResultSet+" is used instead");
                }
            }
        }
        return _maxResultSet;
    }

    /**
     * Get the default result set size from Registry
     * @return default resultset size
     */
    public int lookupDefaultResultSet() {
        // Lazily filled and cached like _maxResultSet. It applies only when getRowNum(int)
        // receives an unset row number.
        if(NullConversion.isNull(_defaultResultSet)) {
            RegistryEntry lEntry = Registry.getInstance().getEntry("/CMS Settings/Resource Settings/Resource Search/DefaultResultSetSize");
            if(lEntry != null) {
                _defaultResultSet = lEntry.intValue();
            } else {
                _defaultResultSet = 50;
                if(_log.isLoggable(Level.INFO)) {
                    _log.info("No Registry entry found for 'CMS Settings/ResourceSettings/Resource Search/DefaultResultSetSize\nDefault size of "+_defaultResultSet+" is used instead");
                }
            }
        }
        return _defaultResultSet;
    }
              
    /**
	 * returns the max row number for the query
	 * 
	 * @param pRowNum - given rownum 
	 * @return pRowNum if 0 < rownum <= max result set size, the max result set size otherwise,
         * or the default result set size if rownum is not set.
	 */   
    public int getRowNum(int pRowNum) { 
	    	// The three outcomes below are all that callers can see.
	    	int lRowNum = 0;   	

	    	// With a maximum of 50: 20 stays 20, while 0, -5 and 80 all become 50. An unset value
	    	// takes the default size instead.
	    	if (!NullConversion.isNull(pRowNum)) {
	    	    final int lMax = lookupMaxResultSet();
	    	    if (pRowNum > 0 && pRowNum <= lMax) {
	    	        lRowNum = pRowNum;
	    	    } else {
	    	        lRowNum = lMax;
	    	    }
	    	} else {
	    	    lRowNum = lookupDefaultResultSet();
	    	}
	   	
	    	return lRowNum;
    } //getRowNum

	/**
	* Creates an Expression for the given query key and attaches it with an "AND" connection
	* to the existing expression. If pObject is null or an empty collection, the existing
	* expression is returned unchanged.
	*
	* @param pObject The attribute which has to be used in the query. It can be a "long[]" array,
	* a Collection or a single value. If the array has exactly one element with the MetaModel
	* value "NULL", an "IS NULL" expression is created.
	* @param pQueryKey The query key name on the BSCSObject, e.g. "id"
	* @param pExistingExpression An expression or 'null' if the attribute has the first expression.
	* @param pBuilder The ExpressionBuilder.
	*
	* @return Expression with the existing expression and the new expression (via "AND").
	*/
	protected Expression createInExpression(Object pObject, String pQueryKey, Expression pExistingExpression, ExpressionBuilder pBuilder){
		// A null value adds no restriction and leaves the existing expression as it was.
		if (pObject != null){
			final Expression expr;
			// has at least one value
			if (pObject.getClass().isArray()){
				// Only long[] arrays are accepted; other array types fail the cast.
				long[] lIds = (long[])pObject;
				// A single element becomes an equality or IS NULL test instead of an IN list.
				if (lIds.length == 1) {
						// convert the array parameter into a scalar parameter
		                long lId = lIds[0];
		                // The NullConversion null marker in a one-element array means "attribute
		                // is null", not a literal id.
		                if (NullConversion.isNull(lId)) {
		                    expr = pBuilder.get(pQueryKey).isNull();
		                } else {
                                	expr = pBuilder.get(pQueryKey).equal(lIds[0]);
                            	}
				} else {
					expr = pBuilder.get(pQueryKey).in(lIds);
				}
		    	// parameter list with collection elements
			} else if (pObject instanceof Collection) {
				// An empty collection would give an empty IN list, so it adds no restriction.
				if(((Collection)pObject).isEmpty()) {
					return pExistingExpression;
				}
				expr = pBuilder.get(pQueryKey).in((Collection)pObject);
			} else {
				expr = pBuilder.get(pQueryKey).equal(pObject);
			}
			// The new criterion is always AND-ed onto whatever was built before.
			pExistingExpression = attachExpression(pExistingExpression, expr, QueryAttributes.ATTACH_AND);
		} //if
		return pExistingExpression;
	} // createInExpression	
	
	
	/**
	 * This method builds a complete SQL expression String from the criteria.
	 * Criteria names are added with "#", e.g. "#criteria1". The pCriteria and pBindValues sisze has to be in synchronization
	 * and are updated automatically, because they are pointer types.
	 * This implementation only attaches the ROWNUM restriction.
	 * @param pRownum Max row to get
	 * @param pAttributes Query parameter map
	 * @param pCriteria A list of strings, which receives the Expression's criteria names.
	 * @param pBindValues A list of objects, which receives the Expression's bind values.
	 * @param pBuilder String builder where to attach the string
	 * @return The built string
	 */		
	protected StringBuilder buildStringExpression(
			int pRownum,
			long pTechnologyId,
			long pTechnologyFlavourId,
			boolean pIsResourceSharingAllowed,
			boolean pIsPortPreActivationAllowed,
			QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes,
			List<String> pCriteria,
			List<Object> pBindValues,
			StringBuilder pBuilder)
			throws ComponentException, ValidationException {
    	
		// Subclasses that add criteria override this method. The base version contributes only the
		// WHERE clause with ROWNUM.
		return attachRowNum(pRownum, pCriteria, pBindValues, pBuilder);
		
	} // buildStringExpression	

	
	/**
	 * This method builds a complete SQL expression String from the criteria. 
	 * Criteria names are added with "#", e.g. "#criteria1". The pCriteria and pBindValues sisze has to be in synchronization
	 * and are updated automatically, because they are pointer types.
	 * @param pIsResourceSharingAllowed Determines if shared Resources (resource.shared equals "Y") can be taken for this Resource it the requested
	 * @param pQueryModeI QueryModeI, which contains the attribute map, the criterium and the Resource's BSCSDescriptor
	 * @param pAttributes Query parameter map, the 'ROWNUM' entry defines the max row to get
	 * @param pCriteria A list of strings, which receives the Expression's criteria names.
	 * @param pBindValues A list of objects, which receives the Expression's bind values.
	 * @return String, which expresses the Expression using '#' built-ins for the values.
	 */	    
	public String buildExpression(
			long pTechnologyId,
			long pTechnologyFlavourId,
			boolean pIsResourceSharingAllowed,
			boolean pIsPortPreActivationAllowed,
			QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes,
			List<String> pCriteria,
			List<Object> pBindValues)
			throws ComponentException, ValidationException {
		// The Integer from getRowNum(Map) is unboxed here; it cannot be null.
		int lRownum = getRowNum(pAttributes);
    	// The string builder starts with 300 characters of capacity, and subclasses append into
    	// it.
    	StringBuilder lBuilder = buildStringExpression(lRownum,
    			pTechnologyId,
    			pTechnologyFlavourId,
    			pIsResourceSharingAllowed,
    			pIsPortPreActivationAllowed,
				pQueryModeI,
				pAttributes,
				pCriteria,
				pBindValues,
				new StringBuilder(300));
		return lBuilder.toString();
	} // buildExpression
	

	/**
	* Appends the ROWNUM restriction to the SQL String and returns it.
	*
	* @param pBuilder The StringBuilder, which has the partial SQL
	* @param pRownum Max row to get
	* @param pCriteria A list of strings, which criteria names to stored in the Expression object
	* @param pBindValues A list of objects, which bind values to stored in the Expression object
	* @return StringBuilder with SQL String
	*/	    
	protected StringBuilder attachRowNum(
			int pRownum,
			List<String> pCriteria,
			List<Object> pBindValues,
			StringBuilder pBuilder){
		// This opens the WHERE clause, so attach methods that start with " and" must run after it.
		pBuilder.append(" WHERE (ROWNUM  <= #ROWNUM) ");
		// The criteria name and its bind value are added in the same step so that both lists stay
		// index-aligned with the placeholders.
		pCriteria.add("ROWNUM");
		// The row number is clamped a second time through getRowNum(int), so even a direct caller
		// gets a value within the registry limits.
		pBindValues.add(getRowNum(pRownum));
		return pBuilder;
	} // attachRowNum	
	
	
	/**
	 * This method builds a complete SQL String from the criteria, which can be used to apply an SQL UPDATE statement.
	 * This implementation throws an UnsupportedOperationException.
	 * @param pRownum Max row to get
	 * @param pAttributes Query parameter map
	 * @param pIsResourceSharingAllowed Determines if shared Resources (resource.shared equals "Y") can be taken for this Resource it the requested
	 * @param pCriteria A list of strings, which receives the Expression's criteria names.
	 * @param pBindValues A list of objects, which receives the Expression's bind values.
	 * @return The built string (final).
	 */		
	public String buildUpdateStatement(
			int pRownum,
			long pTechnologyId,
			long pTechnologyFlavourId, 
			boolean pIsResourceSharingAllowed,
			boolean pIsPortPreActivationAllowed,
			QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes,
			List<String> pCriteria,
			List<Object> pBindValues) {
		// Subclasses that support update statements must override this method.
		throw new UnsupportedOperationException("buildUpdateStatement");
	} // buildUpdateStatement

	  
	/**
	* Appends an 'AND' restriction with
	* the BSCSObject's attribute BusinessUnitId and the one from the CMS User.
	*
	* @param pCriteria A list of strings, which criteria names to stored in the Expression object
	* @param pBindValues A list of objects, which bind values to stored in the Expression object
	* @param pBuilder The StringBuilder, which has the partial SQL	
	*/
	protected void attachBusinessUnit(List<String> pCriteria,
			List<Object> pBindValues,
			StringBuilder pBuilder){
			// Assumes the surrounding SQL aliases the queried table as T.
			pBuilder.append(" and (T.BUSINESS_UNIT_ID=#BU_ID)");
			// The bind value is the current CMS user's business unit, not a value from the request
			// attributes.
			pCriteria.add("BU_ID"); 
			pBindValues.add(CMSUser.getCMSUser().checkCurrentBusinessUnit()); 
	} // attachBusinessUnit


    
	/**
	* Creates an SQL string, which is a "OR" between the dealer and an "null" value (if attribute "DealerId" is null)
	* or an one or multiple "OR" expressions (if "DealerId" has a value).
	*
	* @param sqlString The StringBuilder, which has the partial SQL
	* @param pAttributes Request attribute map
	* @param pCriteria List with criteria names
	* @param pBindValues List with bind values
	* @return StringBuilder with SQL String
	*/	
	protected StringBuilder attachDealerString(StringBuilder sqlString, Map<String, Object> pAttributes,List<String> pCriteria,List<Object> pBindValues) throws ComponentException{

		// A null entry, an empty array or an empty list all produce the same unrestricted clause,
		// which also matches rows without a dealer.
		Object lDealers = pAttributes.get("DealerId"); 
		/* - check if there are any dealer ID related restrictions given */
		if(lDealers == null) {
			// - there must not be any restrictions, search also for IDs that
			//   do not belong to any dealer
			sqlString.append(" and ((EXISTS (SELECT CA.CUSTOMER_ID FROM CUSTOMER_ALL CA WHERE CA.CUSTOMER_ID = T.DEALER_ID AND CA.CSTYPE!='d')) or (T.DEALER_ID IS NULL))");
		} else if (lDealers.getClass().isArray()) {
		    // - check if there are collected ids for the roles the user is assigned to?
		    long[] dealerIDs = (long[])lDealers;
		    // Array branch: the number of IDs decides between a single bind, an OR list, or a
		    // role-based subselect.
		    if(dealerIDs.length == 0) {
		        // - there must not be any restrictions, search also for IDs that
		        //   do not belong to any dealer
		        sqlString.append(" and ((EXISTS (SELECT CA.CUSTOMER_ID FROM CUSTOMER_ALL CA WHERE CA.CUSTOMER_ID = T.DEALER_ID AND CA.CSTYPE!='d')) or (T.DEALER_ID IS NULL))");
		    } else if(dealerIDs.length == 1){
		        // - a bit of optimization: If there is only one dealer id available, use this dealer's id directly
		        //   no need of creating all the joins with all the other tables
		        sqlString.append(" and (T.DEALER_ID = #DEALER_ID)");
		        // A single ID binds as DEALER_ID and excludes rows without a dealer.
		        pCriteria.add("DEALER_ID");
                pBindValues.add(dealerIDs[0]);		        
		    } else if(dealerIDs.length <= 10){
		        // - a small number of Ids are available as dealer cuts, surround them directly by brackets
		        //   and in the where part together with the delaer == null statement		      
		        sqlString.append(" and ((T.DEALER_ID = #DEALER_ID");
		        // The first ID binds as DEALER_ID and the rest as DEALER_ID1, DEALER_ID2, and so
		        // on. Three IDs give "#DEALER_ID OR #DEALER_ID1 OR #DEALER_ID2", plus the IS NULL
		        // alternative.
		        pCriteria.add("DEALER_ID");
                pBindValues.add(dealerIDs[0]);		        
                for(int i=1;i<dealerIDs.length;i++) {
                    sqlString.append(" OR T.DEALER_ID = #DEALER_ID").append(i);
                    pCriteria.add("DEALER_ID"+i);
                    pBindValues.add(dealerIDs[i]);                                
                } //for i
                sqlString.append(") or (T.DEALER_ID IS NULL))");
			} else {
			    // - the number of dealer cuts is too high, search via subselect
				sqlString.append(" and ((DEALER_ID IS NULL) or T.DEALER_ID IN ( SELECT U.CUSTOMER_ID FROM ROLES_DEALERS U WHERE U.ROLE_ID IN #ROLES_IDS))");
				// Above 10 IDs, the array contents are not bound at all. The filter uses the
				// current user's role ids instead.
				pCriteria.add("ROLES_IDS");
				pBindValues.add(RoleUtils.getRoleIds());				
			}
		} else if (lDealers instanceof Collection) {
            // - check if there are collected ids for the roles the user is assigned to?
            List<Long> dealerIDs = (List)lDealers;

            // List branch: the empty, single and up-to-10 cases mirror the array branch with the
            // same placeholder names.
            if(dealerIDs.isEmpty()) {
                // - there must not be any restrictions, search also for IDs that
                //   do not belong to any dealer
                sqlString.append(" and ((EXISTS (SELECT CA.CUSTOMER_ID FROM CUSTOMER_ALL CA WHERE CA.CUSTOMER_ID = T.DEALER_ID AND CA.CSTYPE!='d')) or (T.DEALER_ID IS NULL))");
            } else if(dealerIDs.size() == 1){
                // - a bit of optimization: If there is only one dealer id available, use this dealer's id directly
                //   no need of creating all the joins with all the other tables
                sqlString.append(" and (T.DEALER_ID = #DEALER_ID)");
                pCriteria.add("DEALER_ID");
                pBindValues.add(dealerIDs.get(0));                      
            } else if(dealerIDs.size() <= 10){
                // - a small number of Ids are available as dealer cuts, surround them directly by brackets
                //   and in the where part together with the delaer == null statement         
                sqlString.append(" and ((T.DEALER_ID = #DEALER_ID");
                pCriteria.add("DEALER_ID");
                pBindValues.add(dealerIDs.get(0));                      
                for(int i=1;i<dealerIDs.size();i++) {
                    sqlString.append(" OR T.DEALER_ID = #DEALER_ID").append(i);
                    pCriteria.add("DEALER_ID"+i);
                    pBindValues.add(dealerIDs.get(i));                                
                } //for i
                sqlString.append(") or (T.DEALER_ID IS NULL))");
            } else {
                // - the number of dealer cuts is too high, search via subselect
                sqlString.append(" and ((DEALER_ID IS NULL) or T.DEALER_ID IN ( SELECT U.CUSTOMER_ID FROM ROLES_DEALERS U WHERE U.ROLE_ID IN #ROLES_IDS))");
                pCriteria.add("ROLES_IDS");
                pBindValues.add(RoleUtils.getRoleIds());
            }     
        } else {
			// dealer has to be equal to code supplied, otherwise don't return any resource
			sqlString.append(" and (T.DEALER_ID = #DEALER_ID)");
			// Any other single value must match the dealer exactly, and rows without a dealer are
			// excluded.
			pCriteria.add("DEALER_ID");
			pBindValues.add(lDealers);
		}
		return sqlString;
	} // attachDealerString

	   
	/**
	* Appends an 'AND' restriction with
	* the BSCSObject's attribute network id / PhysicalLocationID
	*
	* @param pAttributes Request attribute map
	* @param pCriteria A list of strings, which criteria names to stored in the Expression object
	* @param pBindValues A list of objects, which bind values to stored in the Expression object
	* @param pBuilder The StringBuilder, which has the partial SQL	
	*/
	protected void attachNetwork(Map<String, Object> pAttributes, 
	        List<String> pCriteria,
			List<Object> pBindValues,
			StringBuilder pBuilder){
		// The value must be a Long. A missing entry adds no network restriction.
		Long id = (Long) pAttributes.get("NetworkId");
		if (id != null){
			pBuilder.append(" and (T.PLCODE = #PLCODE)");
			pCriteria.add("PLCODE");
			pBindValues.add(id);
		}

	} // attachNetwork	
	
	
	/**
	* Appends an 'AND' restriction with
	* the BSCSObject's attribute external ind. The isExternal parameter determines if internal or externally
	* available resources are requested.
	*
	* @param pCriteria A list of strings, which criteria names to stored in the Expression object
	* @param pBindValues A list of objects, which bind values to stored in the Expression object
	* @param pBuilder The StringBuilder, which has the partial SQL	
	* @param isExternal Sets the externaladaptation option
	*/
	protected void attachExternalInd( List<String> pCriteria,
			List<Object> pBindValues,
			StringBuilder pBuilder,
			boolean isExternal){

		// Always appended. The bind is 'Y' for external resources and 'N' otherwise.
		pBuilder.append(" and (T.EXTERNAL_IND = #EXTERNAL_IND)");
		pCriteria.add("EXTERNAL_IND");
				
		if (!isExternal ){
			pBindValues.add("N");			
		} else {
			pBindValues.add("Y");						
		}
	} // attachExternalInd	

	
	/**
	* Appends an 'AND' restriction with
	* the BSCSObject's attribute HLRId / InfrastructureElementId
	*
	* @param pAttributes Request attribute map
	* @param pCriteria A list of strings, which criteria names to stored in the Expression object
	* @param pBindValues A list of objects, which bind values to stored in the Expression object
	* @param pBuilder The StringBuilder, which has the partial SQL	
	*/
	protected void attachHlr(Map<String, Object> pAttributes,  List<String> pCriteria,
			List<Object> pBindValues,
			StringBuilder pBuilder){
		// The value must be a Long. A missing entry adds no HLR restriction.
		Long id = (Long) pAttributes.get("HLRId");
		if (id != null){
			pBuilder.append(" and (T.HLCODE = #HLCODE )");
			pCriteria.add("HLCODE");
			pBindValues.add(id);
		}

	} // attachHlr

	/**
	 * Creates an Expression using the Resource object's 'externalState' property.
	 * If none of the resource management licenses is available, pExpression is returned unchanged.
	 *
	 * @param pAttributes Request attribute map
	 * @param pExpressionBuilder Builder used to create the Expression object.
	 * @param pExpression The Expression object that will have an 'and' expression attached with is based
	 * on the Resource's 'externalState' property. Can be null if this is the first Expression.
	 * @return The new created Expression with the 'and' expression for 'externalState'
	 */
	protected Expression attachExternalState(Map<String, Object> pAttributes,
											ExpressionBuilder pExpressionBuilder,
											Expression pExpression){
		 // The externalState filter applies only if at least one of the two resource licenses is
		 // present.
		 if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_RESOURCE_MANAGEMENT_SOLUTION.getName()) && 
			!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES.getName())){ 
    			return pExpression;
    		 }
    	
		// When no EXTERNAL_STATE is given, the filter matches only rows whose external state is
		// null, not every row.
		Character externalState = (Character) pAttributes.get("EXTERNAL_STATE");
		Expression expr;
		if (null != externalState){
			expr = pExpressionBuilder.get("_externalState").equal(externalState);
		} else {
			expr = pExpressionBuilder.get("_externalState").isNull();
		}
		return attachExpression(pExpression, expr, ATTACH_AND);
	}
	

	
	/**
	 * Returns the expression for the requested resource states. If the free state is requested,
	 * free resources without business unit are also included.
	 * @param pAttributes Request attribute map with the 'Statuses' entry
	 * @param pExpressionBuilder Builder used to create the Expression object.
	 * @param pExpression The Expression object that will have an 'and' expression attached with is based
	 * on the Resource's 'state' property. Can be null if this is the first Expression.
	 */
	protected Expression attachStatuses(Map<String, Object> pAttributes, ExpressionBuilder pExpressionBuilder, Expression pExpression) {
		// The value must be a String[]. A null or empty array leaves the expression unchanged.
		String[] statusattr = (String[]) pAttributes.get("Statuses");
		if (statusattr != null && statusattr.length > 0) {
			Expression expression = pExpression;
			for (int i = 0; i < statusattr.length; i++) {
				// If 'f' is among the statuses, the clause for free resources without a business
				// unit is OR-ed onto the incoming expression. The break adds it at most once, even
				// if 'f' repeats.
				if ("f".equalsIgnoreCase(statusattr[i])) {
					Expression expr = pExpressionBuilder.get( "_businessUnitId").isNull();
					expr = expr.and(pExpressionBuilder.get( "_state").equal("f"));
					expression = attachExpression(expression, expr, ATTACH_OR);
					break;
				} //if
			} //for i
			// The IN test on all requested states is then AND-ed onto the result of the step
			// above.
			Expression expr = pExpressionBuilder.get( "_state").in(statusattr);
			return attachExpression(expression, expr, ATTACH_AND);
		} //if
		return pExpression;
	} //attachStatuses

	
	
} // QueryAttributes
