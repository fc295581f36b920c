/*
 * Builds the search criteria for directory number resources in two forms: an EclipseLink
 * expression tree (buildExpression, buildTransactionIdExpression) and the text of a SQL update
 * statement with named #NAME markers (buildUpdateStatement and its attach helpers). Callers pass
 * the search values in an attribute map keyed by the names registered in the constructor, plus a
 * few extra keys such as RA_TRANSACTION_ID and IgnoreWildcharOnDirnum. In the string form, each
 * helper that binds a value appends the condition text, adds the marker name to pCriteria and adds
 * its value to pBindValues, so the two lists stay aligned by index. Result-size limits are read
 * from the Registry once and cached in inherited fields.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReportQuery;

public class DirectoryNumberQueryAttributes extends QueryAttributes
{
	public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/DirectoryNumberQueryAttributes.java, "
			+ ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Single shared instance, created when the class is initialized and handed out by getInstance.
     */
    private static DirectoryNumberQueryAttributes _directoryNumberQueryAttributes =
        new DirectoryNumberQueryAttributes();


    /**
     * Registers the attribute keys this search accepts. ResourceRegulationId is the only key
     * passed true as the first flag; DealerId, TypeId and Statuses are the only ones passed true
     * as the second. What the flags control is decided by Attribute.
     */
    protected DirectoryNumberQueryAttributes()
    {
        addAttribute(new Attribute("DealerId", false, true));
        addAttribute(new Attribute("HLRId", false, false));
        addAttribute(new Attribute("LogHLRId", false, false));
        addAttribute(new Attribute("Number", false, false));
        addAttribute(new Attribute("TypeId", false, true));
        addAttribute(new Attribute("NetworkId", false, false));
        addAttribute(new Attribute("LocalPrefix", false, false));
        addAttribute(new Attribute("ResourceRegulationId", true, false));
        addAttribute(new Attribute("Statuses", false, true));
        addAttribute(new Attribute("ResourceStructureId", false, false));
        addAttribute(new Attribute("NUMERIC_CODE", false, false));
        addAttribute(new Attribute("QUARANTINE_DAYS", false, false));
    }

    public static QueryAttributes getInstance()
    {
        return _directoryNumberQueryAttributes;
    }


	/**
	 * buildTransactionIDExpression is called to create an expression to obtain the TransactionId
	 * of a resource.
	 * 
	 * @param   eb
	 * 			The expression builder to create this expression.
	 *
	 * @param   pTransactionId
	 *          the transaction Id of the resource
	 * 
	 * @param   lockDate
	 *          the lock date; the modification date of the resource must not be before it.
	 *  
	 * @return  expression
	 * 				an expression attributes.
	 */
    public Expression buildTransactionIdExpression(ExpressionBuilder eb, long pTransactionId, 
	java.util.Date lockDate)
        throws ComponentException, ValidationException
    {
		// Both conditions are ANDed, so a row matches only if it carries this transaction id and
		// was modified at or after lockDate. For example, id 42 with lockDate 10:00 matches a row
		// with _transactionId 42 modified at 10:05, but not one modified at 09:59.
		Expression expression;
		Expression expr;
		// 1. expression for the TransactionId
		expression = eb.get("_transactionId").equal( pTransactionId);

		// 2. expression to check the modification date
		expr = eb.get("_modificationDate").greaterThanEqual( lockDate );
		// 3. merge both expressions (1 = and, 2 = or)
		expression = this.attachExpression(expression, expr, ATTACH_AND);
		
		return expression;
		
    }



    public Expression buildExpression(ExpressionBuilder eb,
        long pTechnologyId, long pTechnologyFlavourId,
		boolean pIsSharedResource, boolean pIsPortPreActivationAllowed,
        QueryModeI pQueryModeI,
        HashMap<String, Object> pAttributes)
        throws ComponentException, ValidationException
    {
    	// The base-class part is held back and ANDed as the very last condition at the end of the
    	// method.
    	Expression rowNumExpression = super.buildExpression(eb, pTechnologyId, pTechnologyFlavourId,
    			pIsSharedResource,pIsPortPreActivationAllowed, pQueryModeI, pAttributes);
        Expression expression;
        Expression expr = null;

        // QUARANTINE_DAYS holds a Timestamp here, not a count. When present, only rows modified
        // strictly before it qualify; otherwise rows modified up to the current server time
        // qualify, which leaves out numbers whose modification date lies in the future. A null
        // modification date passes in both cases.
        Timestamp quarantineDate = (Timestamp) pAttributes.get("QUARANTINE_DAYS");
    	Expression exprModDate1;
    	if (quarantineDate != null)
    		exprModDate1 = (eb.get("_modificationDate").lessThan(quarantineDate));
    	else
    		exprModDate1 = (eb.get("_modificationDate").lessThanEqual(ServerTime.getCurrentTime()));
    	
    	
        expression = (eb.get("_modificationDate").isNull().or(exprModDate1));
        expression = this.attachExpression(expression, expr, ATTACH_AND);

        // Restricts the result to the business unit of the current CMS user.
        long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
        expr = (eb.get("_businessUnitId").equal((lBusinessUnitId)));
        expression = this.attachExpression(expression, expr, ATTACH_AND);

		expression = this.attachExternalState(pAttributes, eb, expression);

		boolean bIgnoreExternalInd = false;

		// search by one or multiple dealers/persons
		Object lDealers = pAttributes.get("DealerId");
		// A dealer array must be a long[]. One id gives an equality, two to ten ids give an IN
		// list, and more than ten are replaced by a join on USERS_DEALERS for the current user, so
		// the individual ids are not used in that case. For example, {5, 7} gives DEALER_ID in (5,
		// 7), while twelve ids give the join. A non-empty Collection gives an IN list, and any
		// other object gives an equality.
		if( lDealers != null )
		{
			if(lDealers.getClass().isArray()) {
				long[] dealerIDs = (long[])lDealers;
				if(dealerIDs.length == 1) {
					expr = (eb.get("DEALER_ID").equal(dealerIDs[0]));
				}else if (dealerIDs.length > 10) {
					// get the current user (CMS user = distributor or dealer)
					CMSUserI lUser = CMSUser.getCMSUser();
					// restrict the search by "under control" partners
					Expression lUsersDealersExpr = eb.getTable("USERS_DEALERS")
						.getField("USERS_DEALERS.USERNAME").equal(lUser.getNameForChecks());
					// attach the expression above to the rest
					expression = this.attachExpression (expression, lUsersDealersExpr, 
						ATTACH_AND);
					// now use a join to restrict the search to "dealer id" from
					// the "under control" partners
					expr = (eb.get("DEALER_ID").equal(
						eb.getTable("USERS_DEALERS").getField("CUSTOMER_ID")));
				} else {
					expr = (eb.get("DEALER_ID").in(dealerIDs));
				}
			}else if (lDealers instanceof Collection)
			{
				if(!((Collection) lDealers).isEmpty())
				{
	            	expr = (eb.get("DEALER_ID").in((Collection)lDealers));
				}
			}else
			{
				expr = (eb.get("DEALER_ID").equal(lDealers));
			}

			expression = this.attachExpression (expression, expr, 
				ATTACH_AND);
		}
		else
		{
			// With no dealer given, a row qualifies if it has no dealer, or if its dealer is an
			// OrgNode whose CSTYPE is not 'd'. This is checked through a correlated EXISTS
			// subquery on the dealer id.
			ExpressionBuilder lSubQueryEb = new ExpressionBuilder();
			ReportQuery lDealerSubQuery = new ReportQuery(
				AbstractDomainObject.lookupClass(OrgNode.class), lSubQueryEb);
			Expression lExprDealer = (lSubQueryEb.get("_id").equal(
				eb.getField("DEALER_ID"))).and((lSubQueryEb.getField("CSTYPE")).
				notEqual("d"));
			lDealerSubQuery.setSelectionCriteria(lExprDealer);
			lDealerSubQuery.addAttribute("_id");

			expr = eb.get("DEALER_ID").isNull().or(
				eb.exists(lDealerSubQuery));

			expression = this.attachExpression (expression, expr, 
				ATTACH_AND);
		}

		// After the base class attaches the requested statuses, any 'i' or 't' entry
		// (case-insensitive) sets bIgnoreExternalInd, which later skips the external indicator
		// condition.
		expression = this.attachStatuses(pAttributes, eb, expression);

		// issued ('i') or in transit ('t') numbers ignore the external indicator
		String [] statusattr = (String []) pAttributes.get("Statuses");
		if(statusattr !=null)
		{
			for(int i=0; i<statusattr.length;i++)
			{
				if("i".equalsIgnoreCase(statusattr[i]) || 
				   "t".equalsIgnoreCase(statusattr[i])){
					bIgnoreExternalInd = true;
					break;
				}
			}
		}
						
		
		
		String directoryNumber;
        boolean isFullNumber = false;
        // A local prefix is put in front of the number before matching; for example, prefix "30"
        // and number "1234" search for "301234". Wildcards give a LIKE on the converted pattern
        // unless IgnoreWildcharOnDirnum is Boolean.TRUE, in which case the text is matched
        // exactly. An exact match sets isFullNumber, which skips the default state and type
        // filters below.
        if ((directoryNumber = (String) pAttributes.get("Number")) != null)
        {
        	String localPrefix =(String)pAttributes.get(
				"LocalPrefix");
			// If we have local prefix the real business number
			// is local prefix + directory number
			if( localPrefix != null) {
				directoryNumber = localPrefix+directoryNumber;
			}


            if (hasWildChars(directoryNumber) 
				&& !Boolean.TRUE.equals(pAttributes.get("IgnoreWildcharOnDirnum")) )
            {
                expr =
                    (eb.get("_number").like(replaceWildChar(directoryNumber)));
            }
            else
            {
                isFullNumber = true;
                expr = eb.get("_number").equal(directoryNumber);
            }

            expression = this.attachExpression(expression, expr, ATTACH_AND);
        }
		// Only when no Statuses are given does the default state apply: in qm_normal mode state
		// 'r', widened to 'r' OR 'a' for shared resources.
		if(!isFullNumber)
		{
			if (statusattr == null) {  
			
				if (pQueryModeI == QueryModeI.qm_normal) {
					expr = eb.get("_state").equal( "r");
					if (pIsSharedResource) {
						expr = this.attachExpression (expr, eb.get("_state").equal(
						"a" ), ATTACH_OR );
					}
				}
				
				expression = this.attachExpression (expression, expr, 
						ATTACH_AND);
			}
			
			Object lDnTypes = pAttributes.get("TypeId");
			// TypeId is turned into an IN condition on "type" by the base class helper.
			expression = createInExpression (lDnTypes,"type", expression,eb);
			
		}
        // choose the right numbering plan's dirnum
        Long resourceRegulationId =
            (Long) pAttributes.get("ResourceRegulationId");
        // A numbering plan is mandatory. If the id is missing or NullConversion treats it as null,
        // a ValidationException is thrown before any further conditions are added.
        if (NullConversion.isNull(resourceRegulationId))
        {
            throw new ValidationException("CMS.Resource.ResourceRegulation."
                + "Missing");
        }

        expr =
            eb.get("NPCODE").equal(resourceRegulationId);

        expression = this.attachExpression(expression, expr, ATTACH_AND);

		ResourceAdministrator resourceAdmin = ResourceAdministrator.getInstance();
		ResourceRegulationI resourceRegulationI = 
			resourceAdmin.getResourceRegulationI(resourceRegulationId);
		boolean isExternal;
		// The external indicator is matched against what TopologyFacade reports for directory
		// numbers of this technology flavour and regulation. It is skipped in qm_vpn_user_contract
		// mode and when issued or in-transit statuses were requested.
		if(pQueryModeI != QueryModeI.qm_vpn_user_contract
		   && !bIgnoreExternalInd )
		{
			TopologyFacade facade = TopologyFacade.getInstance();
			isExternal = facade.isExternal(ResourceTypeI.directory_number,
				pTechnologyFlavourId, resourceRegulationI);
			expr = 
				eb.get("_isExternal").equal(isExternal);

			expression = this.attachExpression(expr, expression, ATTACH_AND);
		}
        Long id;
        // The optional network, HLR, logical HLR and resource structure filters are each ANDed
        // only when their key is present. HLRId is matched through the raw HLCODE field rather
        // than a mapped attribute.
        if ((id = (Long) pAttributes.get("NetworkId")) != null)
        {
            expr = eb.get("PLCODE").equal(id);
            expression = attachExpression(expression, expr, ATTACH_AND);
        }
        if ((id = (Long) pAttributes.get("HLRId")) != null)
        {
            expr =
                eb.getField("HLCODE").equal(id);
            expression = this.attachExpression(expression, expr, ATTACH_AND);
        }

        Long hlrID;
        if ((hlrID = (Long) pAttributes.get("LogHLRId")) != null)
        {
            // take hmcode to search resources for HLR
            expr = eb.get("_hmcode").equal(hlrID);
			expression = this.attachExpression(expression, expr, ATTACH_AND);
        }
        if ((id = (Long) pAttributes.get("ResourceStructureId")) != null)
        {
            expr = eb.get("RSCODE").equal( id);
            expression = this.attachExpression(expression, expr, ATTACH_AND);
        }

        // Check for numeric code
		Long numericCode = (Long) pAttributes.get("NUMERIC_CODE");
		// The numeric code is reached through the _logicalHLR relationship, so this condition
		// joins the logical HLR.
		if (!NullConversion.isNull(numericCode))
		{
			expr = eb.get("_logicalHLR").get("_numericCode").equal(numericCode);
			expression = this.attachExpression(expression, expr, ATTACH_AND);
		}
		
		expression = attachExpression(expression, rowNumExpression, ATTACH_AND);
        return expression;
    }

    /**
     * The value is cached in _maxResultSet, so the Registry is read only while the cached value is
     * null by NullConversion. If the read throws anything, the fallback is logged at INFO and the
     * base-class lookup supplies the value, which is then cached as well.
     */
    public int lookupMaxResultSet()
    {
        if (NullConversion.isNull(_maxResultSet))
        {
            try
            {
                // See if we can read it from the Registry
                _maxResultSet = Registry.getInstance().getEntry(
                    "/CMS Settings/Resource Settings" + "/Directory Number Search" +
                        "/MaxResultSetSize").intValue();
            }
            catch (Throwable t)
            {
                // Try to read it from a global constant
                if (_log.isLoggable(Level.INFO) )
                {
                    _log.info("No Registry entry found for 'CMS Settings" +
                    		"/Resource Settings/Directory Number Search" +
                    		"/MaxResultSetSize" + "\n" + "using" +
                                " value from global configuration CMS " +
                                "Settings/ResourceSettings/Directory Number "+
                                "Search/MaxResultSetSize");
                }

                _maxResultSet = super.lookupMaxResultSet();
            }
        }

        return _maxResultSet;
    }

    /**
     * Same caching and fallback as lookupMaxResultSet, but for the default result size under the
     * DefaultResultSetSize key.
     */
    public int lookupDefaultResultSet()
    {
        if (NullConversion.isNull(_defaultResultSet))
        {
            try
            {
                // See if we can read it from the Registry
                _defaultResultSet = Registry.getInstance().getEntry(
                    "/CMS Settings/Resource Settings" + "/Directory Number Search" +
                        "/DefaultResultSetSize").intValue();
            }
            catch (Throwable t)
            {
                // Try to read it from a global constant
                if ( _log.isLoggable(Level.INFO) )
                {
                    _log.info("No Registry entry found for 'CMS Settings" +
                    		"/Resource Settings/Directory Number Search" +
                    		"/DefaultResultSetSize" + "\n" + "using" +
                                " value from global configuration CMS Settings" +
                                "/ResourceSettings/Resource Search"+
                                "/DefaultResultSetSize");
                }

                _defaultResultSet = super.lookupDefaultResultSet();
            }
        }

        return _defaultResultSet;
    }



	protected Expression attachVPNExpression(
		ExpressionBuilder pExpressionBuilderI, Map<String, Object> pAttributes, 
		Expression expressionI)
	{
		// build the expression for the virtual private network setting
		Expression tmpExpressionI;
		// There are three cases. If the key is absent, the expression is returned unchanged. If
		// the value is one NullConversion treats as null, the number must have no VPN. Otherwise,
		// the number's VPN id must equal the value.
		Long resAttribute =
            (Long) pAttributes.get("VirtualPrivateNetworkId");
		Expression lResult;
        if (resAttribute != null)
        {
	        if (!NullConversion.isNull(resAttribute))
    	    {
        	    tmpExpressionI =
                		pExpressionBuilderI.get("_virtualPrivateNetwork").get(
						"_id").equal(resAttribute);
        	}
        	else
        	{
            	tmpExpressionI = pExpressionBuilderI.get(
					"_virtualPrivateNetwork").isNull();
        	}
			lResult = this.attachExpression(expressionI, tmpExpressionI, 
				ATTACH_AND);
		}
		else
		{
			lResult = expressionI;
		}

        return lResult;
	}




	//**********************************************************
	//        Methods for Directory Number Search
	//**********************************************************
	public String buildUpdateStatement(int pRownum, long pTechnologyId, long pTechnologyFlavourId, 
									   boolean pIsResourceSharingAllowed,boolean pIsPortPreActivationAllowed, QueryModeI pQueryModeI,
									   HashMap<String, Object> pAttributes, List<String> pCriteria, List<Object> pBindValues)
	{
		// The statement starts with the SET clause from startUpdateWithTransactionId, and the
		// search conditions are then appended by buildStringExpression, starting with those from
		// the base class.
		StringBuilder sqlString = new StringBuilder(300);

		this.startUpdateWithTransactionId(pAttributes, 
										  pCriteria, 
										  pBindValues, 
										  sqlString);
		buildStringExpression(pRownum, pTechnologyId, pTechnologyFlavourId, 
							  pIsResourceSharingAllowed, 
							  pIsPortPreActivationAllowed, pQueryModeI, pAttributes, pCriteria, pBindValues, sqlString);

		return sqlString.toString();
	}

	protected StringBuilder startUpdateWithTransactionId(Map<String, Object> pAttributes, List<String> pCriteria, 
												  List<Object> pBindValues, StringBuilder sqlString)
	{
		// RA_TRANSACTION_ID is mandatory, and its absence raises IllegalArgumentException.
		// RA_LOCK_DATE is not checked and is bound as found, even when null.
		Long lTransactionId = (Long)pAttributes.get("RA_TRANSACTION_ID");
		
		if (lTransactionId == null)
		{
			 throw new IllegalArgumentException("RA_TRANSACTION_ID");
		}
		// The trailing comma joins this assignment to the DN_MODDATE assignment appended next.
		sqlString.append("update directory_number_view T set T.transaction_id = #TX_ID,");
		pCriteria.add("TX_ID");
		pBindValues.add(lTransactionId);
		// 2. set the modification date to the lock date
		Date lLockDate = (Date)pAttributes.get("RA_LOCK_DATE");
		sqlString.append(" T.DN_MODDATE = #LOCK_DATE");
		pCriteria.add("LOCK_DATE");
		pBindValues.add(lLockDate);
		return sqlString;
	}
	

	protected StringBuilder buildStringExpression(int pRownum, long pTechnologyId, long pTechnologyFlavourId, 
										boolean pIsResourceSharingAllowed, boolean pIsPortPreActivationAllowed,
										QueryModeI pQueryModeI,
										HashMap<String, Object> pAttributes,
										List<String> pCriteria, List<Object> pBindValues, StringBuilder pBuilder)
		throws ComponentException, ValidationException

	{
		// The conditions below are appended in a fixed sequence. Each helper adds its marker name
		// and bind value together, so pCriteria and pBindValues stay aligned index by index.
		super.buildStringExpression(pRownum, pTechnologyId, pTechnologyFlavourId,
		pIsResourceSharingAllowed, pIsPortPreActivationAllowed,pQueryModeI, pAttributes,
		                            pCriteria, pBindValues, pBuilder);
		
		this.attachBusinessUnit(pCriteria, pBindValues, pBuilder);

		// i is only reused as a loop counter for the numbered DN_TYPE markers.
		int i = 0;
		long resourceRegulationId;
		ResourceRegulationI resourceRegulationI;

		resourceRegulationId = 
			this.attachNumberingPlan(pAttributes, pCriteria, pBindValues, pBuilder);
		ResourceAdministrator resourceAdmin = ResourceAdministrator.getInstance();
		resourceRegulationI = resourceAdmin.getResourceRegulationI(resourceRegulationId);

		TopologyFacade facade = TopologyFacade.getInstance();
		// Unlike buildExpression, the external indicator is attached here for every query mode and
		// status selection.
		boolean isExternal = facade.isExternal(ResourceTypeI.directory_number, pTechnologyFlavourId,
			resourceRegulationI);

		this.attachExternalInd(pCriteria, pBindValues, pBuilder, isExternal);
 			
		this.attachNetwork(pAttributes, pCriteria, pBindValues, pBuilder);		
		this.attachHlr(pAttributes, pCriteria, pBindValues, pBuilder);
		this.attachLogicalHlr(pAttributes, pCriteria, pBindValues, pBuilder);

		this.attachResourceStructure(pAttributes, pCriteria, pBindValues, pBuilder);
		
		// Leaves out numbers whose modification date is in the future (pre-reserved), using the
		// server time at build time.
		this.attachModDate(pCriteria, pBindValues, pBuilder);

		// 2. create the second directory number expression
      	String directoryNumber;
      	boolean isFullNumber = false;

    	if ((directoryNumber = (String) pAttributes.get("Number")) != null)
    	{
			String localPrefix =
				(String)pAttributes.get("LocalPrefix");
			// If we have local prefix the real business number
			// is local prefix + directory number
			if( localPrefix != null) {
				directoryNumber = localPrefix+directoryNumber;
			}

			// No IgnoreWildcharOnDirnum check happens here, so wildcard characters always give a
			// LIKE. Both branches bind a value for the single DN_NUM marker, whose name is added
			// once after the branch.
			if (hasWildChars(directoryNumber))
			{
				pBuilder.append(" and (T.DN_NUM like #DN_NUM) ");
				pBindValues.add(replaceWildChar(directoryNumber));
			}
			else
			{
				isFullNumber = true;
				pBuilder.append(" and (T.DN_NUM = #DN_NUM)");

				pBindValues.add(directoryNumber);
			} // end else

			// select key
			pCriteria.add("DN_NUM");
		}
      	// Dealer and status conditions come from the helpers, in this sequence, so their bind
      	// values follow the number's.
      	this.attachDealerString(pBuilder, pAttributes, pCriteria,pBindValues);
		
		this.attachStatusString(pBuilder, pAttributes, pQueryModeI, 
								pIsResourceSharingAllowed, pCriteria, pBindValues);

		// directory number type, "is null" supported
		if( !isFullNumber)
		{
			Object lDnTypes = pAttributes.get("TypeId");
			if(lDnTypes != null) {
				if(lDnTypes.getClass().isArray()) {
					long[] typeIDs = (long[])lDnTypes;
					if(typeIDs.length == 1) {
						if( !NullConversion.isNull(typeIDs[0])) {
							pBuilder.append(" and (T.DN_TYPE =#DN_TYPE)");
							pBindValues.add(typeIDs[0]);
							pCriteria.add("DN_TYPE");
						} else {
							pBuilder.append(" and (T.DN_TYPE is null)");
						}
					} else {
						// Several types become an OR chain with numbered markers. For example, {3,
						// 4, 9} yields "(T.DN_TYPE = #DN_TYPE OR T.DN_TYPE = #DN_TYPE1 OR
						// T.DN_TYPE = #DN_TYPE2)" with 3, 4 and 9 bound in that sequence.
						pBuilder.append(" and (T.DN_TYPE = #DN_TYPE");
						pCriteria.add("DN_TYPE");
						pBindValues.add(typeIDs[0]);
						for(i=1; i<typeIDs.length; i++){
							pBuilder.append(" OR T.DN_TYPE = #DN_TYPE").append(i);
							pCriteria.add("DN_TYPE" + i);
							pBindValues.add(typeIDs[i]);

						}
						pBuilder.append(") ");

					}

				}else {
					if( !NullConversion.isNull( (Long)lDnTypes)) {
						pBuilder.append(" and (T.DN_TYPE =#DN_TYPE)");
						pBindValues.add(lDnTypes);
						pCriteria.add("DN_TYPE");
					} else {
						pBuilder.append(" and (T.DN_TYPE is null)");
					}

				}
			}
		}

		return pBuilder;
	}

	/**
	 * Returns the numbering plan id so the caller can look up the matching resource regulation. It
	 * throws ValidationException when the id is missing, as buildExpression does.
	 */
	protected long attachNumberingPlan(Map<String, Object> pAttributes, List<String> pCriteria, 
								List<Object> pBindValues, StringBuilder pBuilder)
	{
	  // choose the right numbering plan's dirnum
		Long resourceRegulationId =
            (Long) pAttributes.get("ResourceRegulationId");
        if (NullConversion.isNull(resourceRegulationId))
        {
            throw new ValidationException("CMS.Resource.ResourceRegulation."
                + "Missing");
        }
        pBuilder.append(" and (T.DIRNUM_NPCODE = #NPCODE)");
		pCriteria.add("NPCODE");
		pBindValues.add(resourceRegulationId);

		return (resourceRegulationId);
	}

	protected void attachModDate(List<String> pCriteria, List<Object> pBindValues,StringBuilder pBuilder)
	{
		// Do not select prereserved numbers
		// (modification date is in the future)
		pBuilder.append(" and ((T.DN_MODDATE IS NULL) OR (T.DN_MODDATE<= #NOW))");
        pCriteria.add("NOW");
        pBindValues.add(ServerTime.getCurrentTime());
	}

	protected void attachLogicalHlr(Map<String, Object> pAttributes, List<String> pCriteria, 
		List<Object> pBindValues, StringBuilder pBuilder)
	{
		// check for logical HLR
		Long id;
		// Logical HLR filter, added only when LogHLRId is present.
		if ((id = (Long) pAttributes.get("LogHLRId")) != null)
		{
			pBuilder.append(" and (T.HMCODE = #HMCODE )");
			pCriteria.add("HMCODE");
			pBindValues.add(id);
		}
	}

	protected void attachResourceStructure(Map<String, Object> pAttributes, List<String> pCriteria, 
		List<Object> pBindValues,  StringBuilder pBuilder)
	{
		// check for resource structure
		Long id;
		// Resource structure filter, added only when ResourceStructureId is present.
		if ((id = (Long) pAttributes.get("ResourceStructureId")) != null)
		{
			pBuilder.append(" and (T.RSCODE = #RSCODE )");
			pCriteria.add("RSCODE");
			pBindValues.add(id);
		}
	}


	protected StringBuilder attachVPNString(Map<String, Object> pAttributes, StringBuilder sqlString, 
					 List<String> pCriteria, List<Object> pBindValues)
	{
		// Follows the same three cases as attachVPNExpression: an absent key adds nothing, a
		// null-like value requires VPN_ID IS NULL, and any other value is bound as VPN_ID.
		Long resourceAttribute =
			(Long)pAttributes.get("VirtualPrivateNetworkId");
        if (resourceAttribute != null)
        {
        	if (!NullConversion.isNull(resourceAttribute.longValue()))
			{
				sqlString.append(" and (T.VPN_ID = #VPN_ID)");
				pCriteria.add("VPN_ID");
				pBindValues.add(resourceAttribute);
			}
			else
			{
				sqlString.append(" and (T.VPN_ID IS NULL)");
			}
		}
		return sqlString;
		
	}

	/**
	 * Opens a parenthesised status group that stays open until the final ')' at the end of the
	 * method, so the pre-activated 'b' and 'w' alternatives join the same OR group. The "1=1"
	 * branch keeps the opened group valid when no status restriction applies. In that case the
	 * added OR terms do not narrow the result.
	 */
	protected void attachStatusString(StringBuilder sqlString, Map<String, Object> pAttributes, 
									  QueryModeI pQueryModeI, boolean pIsResourceSharingAllowed, 
									  List<String> pCriteria, List<Object> pBindValues)
		throws ComponentException
	{

		String[] values;
		
		int i = 0;
		values = (String[])pAttributes.get("Statuses");
		if( (values == null) ||(values.length == 0) ) {
			if (pQueryModeI == QueryModeI.qm_normal && ! pIsResourceSharingAllowed) {
			// r == DirectoryNumberI.RELEASED_STATE
				sqlString.append(" and (" + "(T.DN_STATUS = 'r')");
			}
			else if(pQueryModeI == QueryModeI.qm_normal && pIsResourceSharingAllowed) {
				// r == DirectoryNumberI.RELEASED_STATE
				// a == DirectoryNumberI.RESERVED_STATE
				sqlString.append(" and (" + "(T.DN_STATUS = 'r') or (T.DN_STATUS = 'a')");
			}
			else {
				// no status restriction in other query modes
				sqlString.append(" and (1=1");
			}
		} else {

				// Requested statuses become an OR chain with numbered markers. For example, {"r",
				// "a"} gives "(T.DN_STATUS = #DN_STATUS OR T.DN_STATUS = #DN_STATUS1" before the
				// group is closed.
				sqlString.append(" and (T.DN_STATUS = #DN_STATUS");
				pCriteria.add("DN_STATUS");
				pBindValues.add(values[0]);
				
				for(i=1; i<values.length; i++)
				{
					sqlString.append(" OR T.DN_STATUS = #DN_STATUS").append(i);
					pCriteria.add("DN_STATUS" + i);
					pBindValues.add(values[i]);
				}
			
		}
		
		if(Boolean.TRUE.equals(pAttributes.get("RA_PREACTIVATED_RESOURCES"))) {
			sqlString.append(" or (T.DN_STATUS = 'b') or (T.DN_STATUS = 'w')");
		}

		sqlString.append(')');
	}
	protected void attachNationalDestinationCode(Map<String, Object> pAttributes, List<String> pCriteria, 
			List<Object> pBindValues, StringBuilder lSqlString,String pRaNdc)
	{
		// The attribute key is supplied by the caller in pRaNdc. The condition is added only when
		// that key maps to a non-null value.
		String prefix = (String) pAttributes.get(pRaNdc);
		if (prefix != null)
		{
			lSqlString.append(" and (T.NDC = #NDC)");
			pCriteria.add("NDC");
			pBindValues.add(prefix);
		}
	}		
}
