/*
 * Builds the search criteria for storage-medium rows in two forms. The first is an EclipseLink
 * Expression tree for object queries. The second is SQL text with #NAME placeholders, where each
 * placeholder name is added to pCriteria and its value to pBindValues in the same order. Both
 * forms read filters from an attribute map, such as HLR, network, serial number, dealer, template
 * and directory number, and AND in only the ones that are present. An exact serial number changes
 * which dealer, template and state filters apply. One shared instance comes from getInstance, and
 * the result-set limits are read once from registry entries, falling back to the superclass
 * values.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.ESNConfiguration;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReportQuery;

public class StorageMediumQueryAttributes
		extends QueryAttributes
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/StorageMediumQueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Created once when the class loads and handed out by getInstance; the constructor is
	 * protected so subclasses can still build their own instances.
	 */
	protected static final QueryAttributes	_storageMediumQueryAttributes = new StorageMediumQueryAttributes();
	/**
	 * Registers the attribute keys this query accepts. NetworkId is the only one whose first flag
	 * is true, and DealerId, TemplateId and Statuses are the ones whose second flag is true;
	 * QueryAttributes defines what the flags mean.
	 */
	protected StorageMediumQueryAttributes()
	{
		super();
		addAttribute(new Attribute("NetworkId", true, false ));
		addAttribute(new Attribute("HLRId", false, false ));
		addAttribute(new Attribute("DealerId", false, true ));
		addAttribute(new Attribute("SerialNumber", false, false ));
		addAttribute(new Attribute("TemplateId", false, true ));
		addAttribute(new Attribute("DirectoryNumber", false, false ));
		addAttribute(new Attribute("QUARANTINE_DAYS", false, false ));
		addAttribute( new Attribute( "Statuses", false, true ));

	}
	/**
	 * Matches rows carrying the given transaction id whose modification date is at or after
	 * lockDate. These are the columns that buildUpdateStatement writes as transaction_id and
	 * SM_MODDATE.
	 */
	@Override
	public Expression buildTransactionIdExpression(
		ExpressionBuilder	eb,
		long				pTransactionId,
		Date				lockDate)
	{
		Expression	expr = eb.get("_transactionId").equal(pTransactionId);
		Expression expression = eb.get("_modificationDate").greaterThanEqual(
											lockDate);
		expression = attachExpression(	expression,
										expr,
										ATTACH_AND);
		return expression;
	}
	/**
	 * Starts from the current business unit and ANDs each optional filter in turn. It ends with
	 * the superclass expression, so every filter narrows the result and none widens it.
	 */
	@Override
	public Expression buildExpression(
		ExpressionBuilder				eb,
		long							pTechnologyId,
		long							pTechnologyFlavorId,
		boolean							pIsSharedResource,
		boolean 						pIsPortPreActivationAllowed,
		QueryModeI						pQueryModeI,
		HashMap< String, Object >		pAttributes)
	throws
			ComponentException ,
			ValidationException
	{
		Expression expr;
		Expression	expression = null;
		Long		id;
		long 		lHlrId;
		{
		// A missing HLRId becomes Long.MIN_VALUE, and that sentinel is what convertSerialNumber,
		// forceSharing and the later HLR check receive.
		Long		hlrId = (Long) pAttributes.get("HLRId");
		if ( hlrId == null )
		{
			lHlrId = Long.MIN_VALUE;
		}
		else
		{
			lHlrId = hlrId.longValue();
		}
		}

		// The business-unit filter is always present, so a query never spans business units.
		long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
		expression = eb.get("_businessUnitId").equal(lBusinessUnitId);
		expression = attachStatuses( pAttributes, eb, expression );
		// attach network
		id = (Long) pAttributes.get("NetworkId");
		if (id!=null)
		{
			expr = eb.get("PLCODE").equal(id);
			expression = attachExpression(	expression,
											expr,
											ATTACH_AND);
		}
		expression = attachExternalState( pAttributes, eb, expression );
		// now the serialnumber
		boolean isFullNumber = false;
		String serialNumber = (String) pAttributes.get("SerialNumber");
		if ( serialNumber != null )
		{
			// A serial number with wildcard characters becomes a LIKE after replaceWildChar.
			// Otherwise it is converted and matched exactly, and isFullNumber is set, which
			// switches the dealer subquery and skips the template, directory-number and state
			// filters below.
			if (hasWildChars(serialNumber))
			{
				expr = eb.get("_serialNumber").like(replaceWildChar(serialNumber));
			}
			else
			{
				serialNumber = convertSerialNumber(	serialNumber,
													pTechnologyFlavorId,
													lHlrId,
													pTechnologyId);
				expr = eb.get("_serialNumber").equal(serialNumber);
				isFullNumber = true;
			}
			expression = attachExpression(	expression,
											expr,
											ATTACH_AND);
		}
		else
		{
			// An empty string rather than null is what the dealer subquery and forceSharing
			// receive when no serial number was given.
			serialNumber = "";
		}
		// PortNumber
		String portNum = (String) pAttributes.get("PORT_NUM");
		// A given port number also counts as a full number, even if the serial number was a
		// wildcard pattern.
		if(!NullConversion.isNull(portNum))
		{
			expr = eb.get("_port").getField("PORT_NUM").equal(portNum);
			isFullNumber = true;
			expression = attachExpression(	expression,
											expr,
											ATTACH_AND);
		}
		// Drops rows whose modification date lies in the future, while rows with no date still
		// pass.
		Expression exprModDate1 = eb.get("_modificationDate").lessThanEqual(
										ServerTime.getCurrentTime().toString());
		expr = eb.get("_modificationDate").isNull().or(exprModDate1);
		expression = attachExpression(	expression,
										expr,
										ATTACH_AND);
		{
		// The QUARANTINE_DAYS value must be a Timestamp cut-off. Only rows modified strictly
		// before it, or never modified, are kept.
		Timestamp quarantineDate =
							(Timestamp) pAttributes.get(
									"QUARANTINE_DAYS");
		if ( quarantineDate != null )
		{
			Expression exprModDate2 = eb.get("_modificationDate").lessThan(
											quarantineDate);
			expr = eb.get("_modificationDate").isNull().or(exprModDate2);
			expression = attachExpression(	expression,
											expr,
											ATTACH_AND);
		}
		}
		// dealer
		Object lDealers = pAttributes.get("DealerId");
		if (lDealers != null)
		{
			// Explicit dealers become an IN-style filter on DEALER_ID, and the subquery below is
			// then not built.
			expression = createInExpression(	lDealers,
												"DEALER_ID", expression, eb);
		}
		else
		{
			// With no dealer given, a row passes if its DEALER_ID is null or if a matching OrgNode
			// row exists in the correlated subquery.
			ExpressionBuilder	subQueryEb = new ExpressionBuilder();
			{
			ReportQuery dealerSubQuery = new
									ReportQuery(AbstractDomainObject.lookupClass(
																OrgNode.class),
																subQueryEb);
			Expression exprDealer = null;
			if (!isFullNumber)
			{
				// Correlates on this row's DEALER_ID and requires the node's CSTYPE to differ from
				// 'd'.
				exprDealer = subQueryEb.get("_id").equal(eb.getField("DEALER_ID")).and(
									subQueryEb.getField("CSTYPE").notEqual("d"));
			}
			else
			{
				// For a full number, it requires an OrgNode with CSTYPE other than 'd' for which
				// some storage-medium row with the same serial number has DEALER_ID equal to the
				// node's CUSTOMER_ID.
				ExpressionBuilder smSubQueryEb = new ExpressionBuilder();
				ReportQuery smSubQuery = new ReportQuery(
									AbstractDomainObject.lookupClass(
														StorageMedium.class),
										smSubQueryEb);
				Expression lExprSm = smSubQueryEb.get("DEALER_ID").equal(
										subQueryEb.getField(
															"CUSTOMER_ID")).and(
										smSubQueryEb.getField(
															"SM_SERIALNUM").equal(
																serialNumber));
				smSubQuery.setSelectionCriteria(lExprSm);
				smSubQuery.addAttribute("_id");

				exprDealer = subQueryEb.getField("CSTYPE").notEqual("d").and(
														subQueryEb.exists(
																smSubQuery));
			}
			dealerSubQuery.setSelectionCriteria(exprDealer);
			dealerSubQuery.addAttribute("_id");
			expr = eb.get("DEALER_ID").isNull().or(eb.exists(dealerSubQuery));
			expression = attachExpression(	expression,
											expr,
											ATTACH_AND);
			}
		}
		boolean lOptionalPort = false;
		// The HLR's port owner decides the join to _port: getAllowingNull gives an outer join, get
		// an inner join. HLCODE is then matched against the HLR id.
		if ( !NullConversion.isNull(lHlrId))
		{
			HLRI		lHlr = TopologyFacade.getInstance().getHLRById(	lHlrId);
			if ( lHlr.getPortOwnerI() != HLRI.StorageMediumOwnsPort)
			{
				lOptionalPort = true;
			}
			Expression	hlrExpr = null;
			if (lOptionalPort)
			{
				hlrExpr = eb.getAllowingNull( "_port");
			}
			else
			{
				hlrExpr = eb.get(	"_port");
			}
			Expression valueHlrExpr = hlrExpr.getField("HLCODE").equal(lHlrId);

			expression = attachExpression(	expression,
											valueHlrExpr,
											ATTACH_AND);
		}
		// These filters apply only to searches without an exact serial or port number.
		if (!isFullNumber)
		{
			// templates
			Object lTemplates = pAttributes.get("TemplateId");
			expression = createInExpression(	lTemplates,
												"SMC_ID",
												expression,
												eb);

			// storageMedium's attributes
			String attribute = (String) pAttributes.get("DirectoryNumber");
			if ( attribute != null )
			{
				Expression	dnExpr = eb.get("_port").get("_directoryNumber");
				Expression	valueDnExpr = dnExpr.get("_number").equal(
																	attribute);
				expression = attachExpression( expression,
												valueDnExpr,
												ATTACH_AND);
			}


			// state of storage medium
			boolean lIsSharedResource;
			{
			// forceSharing can widen the state filter even when the caller did not ask for shared
			// resources.
			if (forceSharing(serialNumber, lHlrId))
			{
				lIsSharedResource = true;
			}
			else
			{
				lIsSharedResource = pIsSharedResource;
			}
			}
			// The default state filter is used only when no Statuses were supplied, because
			// attachStatuses has already covered an explicit list.
			if (NullConversion.isNull( pAttributes.get( "Statuses" )))
			{
			expr = createStateExpression( 	eb,
											lIsSharedResource,
											pAttributes);
			expression = attachExpression(	expression,
											expr,
											ATTACH_AND);
			}
			// pre - activated
			if (!pIsPortPreActivationAllowed ||  !isFullNumber)
			{
				Expression	lPreactivated = null;
				if (lOptionalPort)
				{
					lPreactivated = eb.getAllowingNull( "_port").get(
																"_preActivated");
				}
				else
				{
					lPreactivated = eb.get(	"_port").get("_preActivated");
				}

				// isNull is ORed in because a SQL comparison with null is never true, so rows with
				// a null _preActivated would otherwise be dropped.
				expr = attachExpression(lPreactivated.isNull(),
						lPreactivated.notEqual("X"),
						ATTACH_OR);
				expression = attachExpression(	expression,
												expr,
												ATTACH_AND);
			}
		}
		else
		{
			// For a full number, only the preactivate state is excluded. If the
			// RA_PREACTIVATED_RESOURCES key is present with any value, even false, this exclusion
			// is skipped.
			if( !pAttributes.containsKey( "RA_PREACTIVATED_RESOURCES" ))
			{
				expr = eb.get("_state").notEqual(
									ResourceStateI.rs_preactivate.getResourceStateDesc());
				expression = attachExpression(	expression,
												expr,
												ATTACH_AND);
			}
		}
		// When a flavour is given, it matches the external flag that topology reports for that
		// flavour. It also requires the template either to be absent or to be a
		// StorageMediumTemplate whose SUBM_ID is that flavour.
		if (pTechnologyFlavorId != Long.MIN_VALUE)
		{
			final TopologyFacade facade = TopologyFacade.getInstance();
			final boolean isExternal =
					facade.isExternal( ResourceTypeI.storage_medium,
										pTechnologyFlavorId,
										null);

			expr = eb.get("_isExternal").equal(isExternal);
			expression = attachExpression(	expr,
											expression,
											ATTACH_AND);

			expr = eb.get("SMC_ID").isNull();
			ExpressionBuilder lSubQueryEb = new ExpressionBuilder();
			ReportQuery lStormedClassSubQuery = new ReportQuery(
												AbstractDomainObject.lookupClass(
																StorageMediumTemplate.class),
													lSubQueryEb);
			Expression lExprStormedClass = lSubQueryEb.get("_id").equal(
												eb.get(
														"SMC_ID")).and(
												lSubQueryEb.getField(
														"SUBM_ID").equal(
																pTechnologyFlavorId));
			lStormedClassSubQuery.setSelectionCriteria(lExprStormedClass);
			lStormedClassSubQuery.addAttribute("_id");
			expr = expr.or(eb.exists(lStormedClassSubQuery));
			expression = attachExpression(	expr,
											expression,
											ATTACH_AND);
		}
		id = (Long) pAttributes.get("ResourceIssuerId");
		if (id!=null)
		{
			expr = eb.getField("PI_ID").equal(id);
			expression = attachExpression(	expr,
											expression,
											ATTACH_AND);
		}
		// The superclass contribution is ANDed last.
		Expression	exprRowNum = super.buildExpression(
								eb,
								pTechnologyId,
								pTechnologyFlavorId,
								pIsSharedResource,
								pIsPortPreActivationAllowed,
								pQueryModeI,
								pAttributes);
		expression = attachExpression(	expression,
										exprRowNum,
										ATTACH_AND);
		return expression;
	}

	/**
	 * Accepts state 'r' only, or 'r' OR 'a' when the resource is shared.
	 */
	protected Expression createStateExpression( 	ExpressionBuilder eb,
                                                    boolean pIsSharedResource,
                                                    Map<String, Object> pAttributes)
	{
		Expression	expr = eb.get("_state").equal("r");
		if (pIsSharedResource)
		{
			expr = attachExpression( expr,
									eb.get("_state").equal("a"),
									ATTACH_OR);
		}
		return expr;
	}
	/**
	 * Converts the serial number to decimal form only when the technology allows ESN validation
	 * and validateESNNumber returns a configuration. In every other case the input is returned
	 * unchanged.
	 */
	public String convertSerialNumber(	String		pSerialNumber,
										long 		pTechnologyFlavorId,
										long		pHlrId,
										long		pTechnologyId)
	throws
		ComponentException
	{
		String	esnDecimal = pSerialNumber;
		// check if ESN should be validated and converted.
		final TopologyFacade facade = TopologyFacade.getInstance();
		if ( facade.isESNValidationAllowed(pTechnologyId) )
		{
			ESNConfiguration	esnConfiguration =
									StorageMedium.validateESNNumber(
																pSerialNumber);
			if (esnConfiguration != null)
			{
				esnDecimal =
					StorageMedium.getESNNumberInDecimalFormat(esnConfiguration,
																	pSerialNumber);
			}
		}
		return esnDecimal;
	}
	/**
	 * This hook returns false here, so sharing follows the caller's flag unless a subclass
	 * overrides it.
	 */
	protected boolean forceSharing(String pSerialNumber, long pHlrId)
	{
		return false;
	}
	public static QueryAttributes getInstance()
	{
		return _storageMediumQueryAttributes;
	}
	/**
	 * Reads the limit from the registry once and caches it in _maxResultSet. A missing or null
	 * entry throws inside the try, and any Throwable is logged and replaced by the superclass
	 * value.
	 */
	@Override
	public int lookupMaxResultSet()
	{
		if (NullConversion.isNull(_maxResultSet))
		{
			try
			{
				_maxResultSet = Registry.getInstance().getEntry(
									"/CMS Settings/Resource Settings/"
									+"Storage Medium Search/MaxResultSetSize").intValue();
			}
			catch (Throwable t)
			{
				if ( _log.isLoggable(Level.INFO))
				{
					_log.info(
							"No Registry entry found for "
							+"'CMS Settings/Resource Settings/Storage Medium Search/MaxResultSetSize\n"
							+"using value from global configuration "
							+"Server CMS Settings/ResourceSettings/Resource Search/MaxResultSetSize");
				}
				_maxResultSet = super.lookupMaxResultSet();
			}
		}
		return _maxResultSet;
	}
	/**
	 * Same lazy caching as the maximum, except that a null registry entry is handled explicitly
	 * instead of through the catch.
	 */
	@Override
	public int lookupDefaultResultSet()
	{
		if (NullConversion.isNull(_defaultResultSet))
		{
			try
			{
				 RegistryEntry	lEntry =
											Registry.getInstance().getEntry(
												"/CMS Settings/Resource Settings/Storage Medium Search/DefaultResultSetSize");
				if ( lEntry != null)
				{
					_defaultResultSet = lEntry.intValue();
				}
				else
				{
					setDefaultResultSetIfNotConfigured();
				}
			}
			catch (Throwable t)
			{
				setDefaultResultSetIfNotConfigured();
			}
		}
		return _defaultResultSet;
	}
	/**
	 * Logs at INFO level, then takes the superclass default so the cache is filled either way.
	 */
	private void setDefaultResultSetIfNotConfigured()
	{
		if ( _log.isLoggable(Level.INFO))
		{
			_log.info(
					"No Registry entry found for "
					+"'CMS Settings/Resource Settings/Storage Medium Search/DefaultResultSetSize\n"
					+"using value from global configuration "
					+"CMS Settings/ResourceSettings/Resource Search/DefaultResultSetSize");
		}
		_defaultResultSet = super.lookupDefaultResultSet();
	}
	/**
	 * Produces "update STORAGE_MEDIUM T set T.transaction_id = #TX_ID, T.SM_MODDATE = #LOCK_DATE"
	 * followed by the filter clauses. Names and values are appended to the caller's lists in
	 * matching order. A missing RA_TRANSACTION_ID throws before anything is appended, while
	 * RA_LOCK_DATE is bound even when it is null.
	 */
	@Override
	public String buildUpdateStatement(
						int									pRownum,
						long								pTechnologyId,
						long								pTechnologyFlavourId,
						boolean								pIsResourceSharingAllowed,
						boolean 							pIsPortPreActivationAllowed,
						QueryModeI							pQueryModeI,
						HashMap< String, Object >			pAttributes,
						List< String >						pCriteria,
						List< Object >						pBindValues)
	{
		StringBuilder sqlString = new StringBuilder( 300 );
		{
		Long lTransactionId = ( Long ) pAttributes.get(
									"RA_TRANSACTION_ID" );
		if ( lTransactionId == null )
		{
			throw new IllegalArgumentException( "RA_TRANSACTION_ID" );
		}

		sqlString.append(
			"update STORAGE_MEDIUM T set T.transaction_id = #TX_ID," );
		pCriteria.add( "TX_ID" );
		pBindValues.add( lTransactionId );
		}
		{
		Date lLockDate = ( Date ) pAttributes.get( "RA_LOCK_DATE" );
		sqlString.append( " T.SM_MODDATE = #LOCK_DATE" );
		pCriteria.add( "LOCK_DATE" );
		pBindValues.add( lLockDate );
		}
        buildStringExpression( pRownum, pTechnologyId, pTechnologyFlavourId,
                pIsResourceSharingAllowed, pIsPortPreActivationAllowed,
                pQueryModeI, pAttributes, pCriteria, pBindValues, sqlString );
			return sqlString.toString();
}
	@Override
	protected StringBuilder buildStringExpression(
						int									pRownum,
						long								pTechnologyId,
						long								pTechnologyFlavourId,
						boolean								pIsResourceSharingAllowed,
						boolean 							pIsPortPreActivationAllowed,
						QueryModeI							pQueryModeI,
						HashMap< String, Object >			pAttributes,
						List< String >						pCriteria,
						List< Object >						pBindValues,
						StringBuilder	pBuilder)
	throws
		 ComponentException ,
		 ValidationException
	{
		// The superclass writes its part first, and each step after it appends " and ..." clauses
		// together with their bind pairs.
		super.buildStringExpression(pRownum, pTechnologyId,
				pTechnologyFlavourId, pIsResourceSharingAllowed,
				pIsPortPreActivationAllowed, pQueryModeI, pAttributes,
				pCriteria, pBindValues, pBuilder);
		{
		attachBusinessUnit(pCriteria, pBindValues, pBuilder);
		}

		{
		attachExternal( pTechnologyFlavourId, pCriteria, pBindValues, pBuilder );
		}
		{
		attachResourceIssuer( pAttributes, pCriteria, pBindValues, pBuilder );
		}

		attachNetwork( pAttributes, pCriteria, pBindValues, pBuilder );

		// The same HLR sentinel as in buildExpression, but hlrId is kept as well so attachHlr can
		// tell whether an id was given.
		long lHlrId;
		Long		hlrId;
		{
		hlrId = ( Long ) pAttributes.get( "HLRId" );
		if ( hlrId == null )
		{
			lHlrId = Long.MIN_VALUE;
		}
		else
		{
			lHlrId = hlrId.longValue();
		}
		}


		boolean isFullNumber = false;
		String serialNumber = ( String ) pAttributes.get( "SerialNumber" );
		if ( serialNumber != null )
		{
			// The name is added before the branch because both branches bind exactly one SM_NUM
			// value.
			pCriteria.add( "SM_NUM" );
			if ( hasWildChars( serialNumber ) )
			{
				pBuilder.append( " and (T.SM_SERIALNUM like #SM_NUM)" );
				pBindValues.add(replaceWildChar( serialNumber ) );
			}
			else
			{
				serialNumber = convertSerialNumber(
									serialNumber,
									pTechnologyFlavourId,
									lHlrId,
									pTechnologyId);
				pBuilder.append( " and (T.SM_SERIALNUM = #SM_NUM)" );
				pBindValues.add( serialNumber );
				isFullNumber = true;
			}
		}
		else
		{
			serialNumber = "";
		}
		{
		attachModDate( pCriteria, pBindValues, pBuilder );
		}
		// dealer
		{
		attachDealerString( pBuilder, pAttributes, pCriteria, pBindValues );
		}
		if (!isFullNumber)
		{
			// templates
			{
			attachTemplate( pAttributes, pCriteria, pBindValues, pBuilder );
			}
		}

		{
		// The state clause opens a parenthesis that appendPreactivated may extend before it is
		// closed. For example, with sharing and RA_PREACTIVATED_RESOURCES = TRUE it yields " and
		// ((T.SM_STATUS = 'r') or (T.SM_STATUS = 'a') or (T.SM_STATUS = 'b') or (T.SM_STATUS =
		// 'w'))".
		boolean lIsResourceSharingAllowed=pIsResourceSharingAllowed;
		// state of storage medium
		if (forceSharing(serialNumber, lHlrId))
		{
			lIsResourceSharingAllowed = true;
		}
		if ( lIsResourceSharingAllowed )
		{
			pBuilder.append(
				" and ((T.SM_STATUS = 'r') or (T.SM_STATUS = 'a')");
			appendPreactivated( pAttributes, pBuilder );
			pBuilder.append( ')' );
		}
		else
		{
			pBuilder.append( " and ((T.SM_STATUS = 'r')" );
			appendPreactivated( pAttributes, pBuilder );
			pBuilder.append( ')' );
		}

		}
		{
		String dirNum = ( String ) pAttributes.get( "DirectoryNumber" );
		if ( dirNum != null )
		{
			// This opens a "(SELECT" subquery that attachHlr closes, so attachHlr must always
			// follow it.
			pBuilder.append( " and T.SM_ID in "
							+"(SELECT p.SM_ID from PORT p, "
														+"DIRECTORY_NUMBER d ");
			pBuilder.append( " where T.SM_ID = p.SM_ID and p.DN_ID = d.DN_ID and ");
			pBuilder.append( " d.DN_NUM = #DN_NUM and ");
			pCriteria.add( "DN_NUM");
			pBindValues.add( dirNum );
			attachHlr( pCriteria, pBindValues, pBuilder, hlrId);
		}
		else
		if ( !NullConversion.isNull( lHlrId))
		{
			// An HLR without a directory number uses a PORT-only subquery, and attachHlr again
			// closes the parenthesis.
			pBuilder.append( " and T.SM_ID in "+
										"(SELECT p.SM_ID from PORT p ");
			pBuilder.append( " where T.SM_ID = p.SM_ID and ");
				attachHlr( pCriteria, pBindValues, pBuilder, hlrId);
		}
		}

			return pBuilder;
	}
	/**
	 * Only a Boolean.TRUE value adds the extra states. A missing key or a false value adds
	 * nothing, unlike the containsKey test in buildExpression.
	 */
	protected void appendPreactivated(	HashMap< String, Object > pAttributes,
										StringBuilder		 	pBuilder)
	{
		if (Boolean.TRUE.equals(
							pAttributes.get( "RA_PREACTIVATED_RESOURCES" )))
		{
			pBuilder.append(
" or (T.SM_STATUS = 'b') or (T.SM_STATUS = 'w')");

		}
	}
	/**
	 * Finishes the port subquery's where clause and its closing parenthesis. It always requires
	 * p.PRE_ACTIVATED to be null and binds HLCODE only when an id is given.
	 */
	protected void attachHlr(	List< String > 		pCriteria,
								List< Object > 		pBindValues,
								StringBuilder		pBuilder,
								Long				hlrId)
	{
			if (hlrId != null)
			{
				pBuilder.append( " p.HLCODE = #HLCODE and p.PRE_ACTIVATED is null)" );
				pCriteria.add( "HLCODE" );
				pBindValues.add( hlrId );
			}
			else
			{
				pBuilder.append( " p.PRE_ACTIVATED is null)" );
			}
	}
	/**
	 * An array value must be a long[]. A single element becomes an equality, while any other
	 * length, including zero, binds the whole array to one IN placeholder. A non-array value is
	 * bound as it is.
	 */
	private void attachTemplate(
			Map< String, Object > 	pAttributes,
		List< String > 			pCriteria,
		List< Object > 			pBindValues,
		StringBuilder 			pBuilder)
	{
		Object lTemplates = pAttributes.get( "TemplateId" );
		if ( lTemplates != null )
		{
			pCriteria.add( "SMC_ID" );
			if ( lTemplates.getClass().isArray() )
			{
				long[] templateIDs = ( long[] ) lTemplates;
				if ( templateIDs.length == 1 )
				{
					pBuilder.append( " and (T.SMC_ID = #SMC_ID)" );
					pBindValues.add( templateIDs[0] );
				}
				else
				{
					pBuilder.append( " and (T.SMC_ID IN (#SMC_ID))" );
					pBindValues.add( templateIDs );
				}
			}
			else
			{
				pBuilder.append( " and (T.SMC_ID = #SMC_ID)" );
				pBindValues.add( lTemplates );
			}
		}
	}
	/**
	 * Binds NOW to the server time, so rows with a future modification date are excluded and rows
	 * with no date pass.
	 */
	protected void attachModDate(List< String > 		pCriteria,
									List< Object > 		pBindValues,
									StringBuilder 		pBuilder)
	{
		pBuilder.append(
				" and ((T.SM_MODDATE IS NULL) OR (T.SM_MODDATE<= #NOW))");
		pCriteria.add( "NOW" );
		pBindValues.add( ServerTime.getCurrentTime() );
	}
	/**
	 * Long.MIN_VALUE means no flavour, and then no external-indicator clause is added.
	 */
	protected void attachExternal(	long technologyFlavourId,
									List<String> pCriteria,
									List<Object> pBindValues,
									StringBuilder pBuilder)
	{
		if ( technologyFlavourId != Long.MIN_VALUE )
		{
			final boolean isExternal =
				TopologyFacade.getInstance().isExternal(
														ResourceTypeI.storage_medium,
														technologyFlavourId,
														null);
			attachExternalInd( pCriteria, pBindValues, pBuilder, isExternal );
		}
	}
	/**
	 * Adds the PI_ID filter and its bind pair only when ResourceIssuerId is present.
	 */
	protected void attachResourceIssuer(
									Map< String, Object > 	pAttributes,
									List< String > 			pCriteria,
									List< Object > 			pBindValues,
									StringBuilder			pBuilder)
	{
		Long id;
		id = ( Long ) pAttributes.get( "ResourceIssuerId" );
		if ( id != null )
		{
			pBuilder.append( " and (T.PI_ID = #PI_ID) " );
			pCriteria.add( "PI_ID" );
			pBindValues.add( id );
		}
	}
}
