/*
 * Builds search criteria for phone-number directory resources in two forms: EclipseLink Expression
 * trees, and SQL text with named "#NAME" bind markers. The normal builders start from the parent
 * class's criteria. They then AND on the block flag, the block-size range, the national
 * destination code and a condition that excludes numbers reserved for porting. The ported-number
 * builders instead assemble every condition themselves for one exact number, and return null when
 * that number is absent or contains wildcards. Every SQL bind adds its name to pCriteria and its
 * value to pBindValues in the same step, so the two lists stay index-aligned.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReportQuery;

public class PhoneNumberQueryAttributes extends DirectoryNumberQueryAttributes {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PhoneNumberQueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Shared instance returned by both instance() and getInstance(). It is created when the class
	 * loads, through the public constructor.
	 */
	private static PhoneNumberQueryAttributes _phoneNumberQueryAttributes = new PhoneNumberQueryAttributes();

	/**
	 * Registers the four phone-specific attribute names that the builders below read, on top of
	 * whatever the parent constructor registers.
	 */
	public PhoneNumberQueryAttributes() {
		addAttribute(new Attribute("IsBlock", false, false));
		addAttribute(new Attribute("MaxBlockSize", false, false));
		addAttribute(new Attribute("MinBlockSize", false, false));
		addAttribute(new Attribute("NDC", false, false));
	}

	/**
	 * Returns the same singleton as instance(), typed as the more general QueryAttributes.
	 */
	public static QueryAttributes getInstance() {
		return PhoneNumberQueryAttributes.instance();
	}

	public static DirectoryNumberQueryAttributes instance() {
		return _phoneNumberQueryAttributes;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Expression buildExpression(ExpressionBuilder pEbuilderI, long pTechnologyIdI, long pTechnologyFlavorIdI,
			boolean pIsSharedResourceI, boolean pIsPortPreActivationAllowedI, QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes) throws ComponentException,
			ValidationException {

		// The parent's criteria are the base; each attribute below is ANDed on only when its map
		// value is non-null, so an absent key adds nothing.
		Expression expressionI = super.buildExpression(pEbuilderI, pTechnologyIdI, pTechnologyFlavorIdI,
				pIsSharedResourceI, pIsPortPreActivationAllowedI, pQueryModeI, pAttributes);

		Object resourceAttribute = pAttributes.get("IsBlock");
		if (resourceAttribute != null) {
			Expression tempExpressionI = pEbuilderI.get("_isBlocked").equal(resourceAttribute);
			expressionI = attachExpression(tempExpressionI, expressionI, ATTACH_AND);
		}

		// The cast requires an Integer; any other value type under this key throws
		// ClassCastException.
		Integer size = (Integer) pAttributes.get("MaxBlockSize");
		if (size != null) {
			// anyOf matches a number when at least one of its directory number blocks meets the
			// size bound.
			Expression tempExpressionI = pEbuilderI.anyOf("_directoryNumberBlocks")
				.get("_blockSize").lessThanEqual(size);
			expressionI = attachExpression(tempExpressionI, expressionI, ATTACH_AND);
		}

		size = (Integer) pAttributes.get("MinBlockSize");
		if (size != null) {
			Expression tempExpressionI = pEbuilderI.anyOf("_directoryNumberBlocks")
				.get("_blockSize").greaterThanEqual(size);
			expressionI = attachExpression(tempExpressionI, expressionI, ATTACH_AND);
		}

		resourceAttribute = pAttributes.get("NDC");
		if (resourceAttribute != null) {
			Expression tempExpressionI = pEbuilderI.get("_areaCode").equal(resourceAttribute);
			expressionI = attachExpression(tempExpressionI, expressionI, ATTACH_AND);
		}

		// if the phone number is set up as a port pre activation
		// number, the phone number must not be used
		// for activation of a new contract
		Expression tempExpressionI = pEbuilderI.get("_reservedForPorting").isNull();
		// Appended whatever the attributes hold, so no number reserved for porting is returned
		// here.
		return attachExpression(tempExpressionI, expressionI, ATTACH_AND);
	}

	/**
	 * Does not call the parent builder: it rebuilds the modification date, business unit, state
	 * and dealer conditions itself, then adds the same phone-specific filters as buildExpression.
	 * Returns null when "Number" is missing or contains wildcards.
	 */
	@SuppressWarnings("unchecked")
	public Expression buildExpressionForPortedNumbers(ExpressionBuilder pEbuilder, long pTechnologyId,
			long pTechnologyFlavorId, boolean pIsSharedResource, boolean pIsPortPreActivationAllowed,
			QueryModeI pQueryModeI, HashMap<String, Object> pAttributes) throws
			ComponentException, ValidationException {

		// build the port pre activation number expression

		String directoryNumber = (String) pAttributes.get("Number");

		// directory number is a mandatory search criteria
		if (directoryNumber != null) {
			String localPrefix = (String) pAttributes.get("LocalPrefix");

			if (localPrefix != null) {
				// The prefix is joined before the wildcard check and the equality match, e.g.
				// prefix "0" and number "301234" are matched against stored "0301234".
				directoryNumber = localPrefix + directoryNumber;
			}

			// Cannot search for directory numbers with wildcard
			if (!hasWildChars(directoryNumber)) {

				Expression expression = null;
				Expression exprModDate1 = pEbuilder.get("_modificationDate").lessThanEqual(
						ServerTime.getCurrentTime());

				// Keeps rows whose modification date is unset or not later than the current server
				// time.
				Expression expr = pEbuilder.get("_modificationDate").isNull().or(exprModDate1);
				expression = expr;

				// Restricts to the business unit of the current CMS user.
				long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
				expr = pEbuilder.get("_businessUnitId").equal(lBusinessUnitId);
				expression = attachExpression(expression, expr, ATTACH_AND);

				// Only states "t" and "i" qualify; the SQL variant uses the same two values.
				expr = pEbuilder.get("_state").equal("t").or(
						pEbuilder.get("_state").equal("i"));

				expression = attachExpression(expression, expr, ATTACH_AND);

				Object lDealers = pAttributes.get("DealerId");
				if (lDealers != null) {

					// DealerId may be a long[] (any other array type fails the cast), a
					// Collection, or a single value compared by equality.
					if (lDealers.getClass().isArray()) {
						long[] dealerIDs = (long[]) lDealers; // check for multiple values and optimize the
						// query
						if (dealerIDs.length == 1) {
							expr = pEbuilder.get("DEALER_ID").equal(dealerIDs[0]);
						}

						else if (dealerIDs.length > 10) {
							CMSUserI lUser = CMSUser.getCMSUser();
							Expression lUsersDealersExpr = pEbuilder.getTable("USERS_DEALERS")
									.getField("USERS_DEALERS.USERNAME").equal(
											lUser.getNameForChecks());
							expression = attachExpression(expression, lUsersDealersExpr, ATTACH_AND);

							expr = pEbuilder.get("DEALER_ID").equal(
									pEbuilder.getTable("USERS_DEALERS").getField("CUSTOMER_ID"));
						}

						else {
							expr = pEbuilder.get("DEALER_ID").in(dealerIDs);
						}
					}

					else if (lDealers instanceof Collection) {

						// An empty collection leaves expr holding the state condition, so no
						// dealer restriction is added.
						if (!((Collection) lDealers).isEmpty()) {
							expr = pEbuilder.get("DEALER_ID").in((Collection) lDealers);
						}
					}

					else {
						expr = pEbuilder.get("DEALER_ID").equal(lDealers);
					}

					expression = attachExpression(expression, expr, ATTACH_AND);
				}

				// if the resource is not attached to a dealer
				// it is not retrievable in case we would not handle
				// this scenario
				else {
					// Without DealerId, a number still qualifies if it has no dealer, or if its
					// dealer exists as an OrgNode whose CSTYPE is not "d". This is checked by an
					// EXISTS subquery correlated on DEALER_ID.
					ExpressionBuilder lSubQueryEb = new ExpressionBuilder();
					ReportQuery lDealerSubQuery = new ReportQuery(AbstractDomainObject.lookupClass(OrgNode.class),
							lSubQueryEb);
					Expression lExprDealer = lSubQueryEb.get("_id").equal(
							pEbuilder.getField("DEALER_ID")).and(
							lSubQueryEb.getField("CSTYPE").notEqual("d"));
					lDealerSubQuery.setSelectionCriteria(lExprDealer);
					lDealerSubQuery.addAttribute("_id");
					expr = pEbuilder.get("DEALER_ID").isNull().or(expr.exists(lDealerSubQuery));

					expression = attachExpression(expression, expr, ATTACH_AND);
				}

				expr = pEbuilder.get("_number").equal(directoryNumber);
				expression = attachExpression(expression, expr, ATTACH_AND);

				// These keys must hold Long values, or the cast fails.
				Long id = (Long) pAttributes.get("ResourceRegulationId");
				if (id != null) {
					expr = pEbuilder.get("NPCODE").equal(id);
					expression = attachExpression(expression, expr, ATTACH_AND);
				}

				id = (Long) pAttributes.get("NetworkId");
				if (id != null) {
					expr = pEbuilder.get("PLCODE").equal(id);
					expression = attachExpression(expression, expr, ATTACH_AND);
				}

				id = (Long) pAttributes.get("HLRId");
				if (id != null) {
					// The HLR filter goes through getField (a raw column), where the other filters
					// use mapped attributes via get.
					expr = pEbuilder.getField("HLCODE").equal(id);
					expression = attachExpression(expression, expr, ATTACH_AND);
				}

				Long hlrID = (Long) pAttributes.get("LogHLRId");
				if (hlrID != null) {
					expr = pEbuilder.get("_hmcode").equal(hlrID);
					expression = attachExpression(expression, expr, ATTACH_AND);
				}

				Object resourceAttribute = pAttributes.get("IsBlock");
				if (resourceAttribute != null) {
					expr = pEbuilder.get("_isBlocked").equal(resourceAttribute);
					expression = attachExpression(expression, expr, ATTACH_AND);
				}

				Integer size = (Integer) pAttributes.get("MaxBlockSize");
				if (size != null) {
					expr = pEbuilder.anyOf("_directoryNumberBlocks").get("_blockSize").lessThanEqual(size);
					expression = attachExpression(expression, expr, ATTACH_AND);
				}

				size = (Integer) pAttributes.get("MinBlockSize");
				if (size != null) {
					expr = pEbuilder.anyOf("_directoryNumberBlocks").get("_blockSize").greaterThanEqual(size);
					expression = attachExpression(expression, expr, ATTACH_AND);
				}

				resourceAttribute = pAttributes.get("NDC");
				if (resourceAttribute != null) {
					expr = pEbuilder.get("_areaCode").equal(resourceAttribute);
					expression = attachExpression(expression, expr, ATTACH_AND);
				}

				// Same porting exclusion as buildExpression, always applied.
				expr = pEbuilder.get("_reservedForPorting").isNull();
				return attachExpression(expression, expr, ATTACH_AND);
			}
		}

		return null;
	}

	@Override
	protected StringBuilder buildStringExpression(int rownum, long pTechnologyId, long pTechnologyFlavourId,
			boolean pIsResourceSharingAllowed, boolean pIsPortPreActivationAllowed, QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes, List<String> pCriteria, List<Object> pBindValues,
			StringBuilder pBuilder) throws ComponentException, ValidationException {
		// The parent writes the base SQL and binds into pBuilder; the clauses below append to the
		// returned builder.
		StringBuilder sqlString =
				super.buildStringExpression(rownum, pTechnologyId, pTechnologyFlavourId, pIsResourceSharingAllowed,
						pIsPortPreActivationAllowed, pQueryModeI, pAttributes, pCriteria, pBindValues, pBuilder);

		attachBlock(pAttributes, pCriteria, pBindValues, sqlString);
		attachMinMaxBlock(pAttributes, pCriteria, pBindValues, sqlString);
		attachNationalDestinationCode(pAttributes, pCriteria, pBindValues, sqlString, "NDC");

		// Phone number must not be used for activation of a new contract if it is set up as port pre-activation number.
		sqlString.append(" and (T.RESERVED_FOR_PORTING_IND is null)");

		return sqlString;
	}

	/**
	 * Null sizes become -1, so an explicit -1 also counts as unset. With min 10 and max 100, a
	 * BETWEEN subquery binds MIN_DN=10 and MAX_DN=100. With max alone above 0, "<=" is used; with
	 * min alone at 0 or above, ">=" is used. The pairs min 10/max 10, min 50/max 20, or max 0 with
	 * min unset add no clause. Only blocks with status "f" are considered.
	 */
	protected void attachMinMaxBlock(Map<String, Object> pAttributes, List<String> pCriteria,
			List<Object> pBindValues, StringBuilder sqlString) {
		// block ranges
		Integer maxBlockSize = (Integer) pAttributes.get("MaxBlockSize");
		// -1 marks an unset value
		if (maxBlockSize == null) {
			maxBlockSize = -1;
		}

		Integer minBlockSize = (Integer) pAttributes.get("MinBlockSize");
		// -1 marks an unset value
		if (minBlockSize == null) {
			minBlockSize = -1;
		}


		if (maxBlockSize > 0 && minBlockSize >= 0 && maxBlockSize > minBlockSize) {
			sqlString.append(" and (T.DN_ID IN ( select TB.dn_id from directory_number_block TB "
			+ "where TB.dnb_status = 'f' AND TB.block_size between #MIN_DN AND #MAX_DN ))");
			pCriteria.add("MIN_DN");
			pBindValues.add(minBlockSize);
			pCriteria.add("MAX_DN");
			pBindValues.add(maxBlockSize);
		} else if (maxBlockSize > 0 && minBlockSize == -1) {
			sqlString.append(" and (T.DN_ID IN ( select TB.dn_id from directory_number_block TB "
			+ "where TB.dnb_status = 'f' AND TB.block_size <= #MAX_DN )) ");
			pCriteria.add("MAX_DN");
			pBindValues.add(maxBlockSize);
		} else if (minBlockSize >= 0 && maxBlockSize == -1) {
			sqlString.append(" and (T.DN_ID IN ( select TB.dn_id from directory_number_block TB "
			+ "where TB.dnb_status = 'f' AND TB.block_size >= #MIN_DN ))");
			pCriteria.add("MIN_DN");
			pBindValues.add(minBlockSize);
		}
	}

	/**
	 * Only Boolean.TRUE binds "Y"; every other non-null value, including Boolean.FALSE or the
	 * string "true", binds "N".
	 */
	protected void attachBlock(HashMap<String, Object> pAttributes, List<String> pCriteria,
			List<Object> pBindValues, StringBuilder sqlString) {
		Object resourceAttribute = pAttributes.get("IsBlock");
		if (resourceAttribute != null) {
			String isBlok = (Boolean.TRUE.equals(resourceAttribute)) ? "Y" : "N";
			sqlString.append(" and (T.BLOCK_IND = #BLOCK_IND)");
			pCriteria.add("BLOCK_IND");
			pBindValues.add(isBlok);

		}
	}

	/**
	 * The SQL counterpart of buildExpressionForPortedNumbers, with the same null returns. The
	 * builder starts empty, so startUpdateWithTransactionId writes the statement's opening. Every
	 * later call appends clauses and pushes binds, in the order their markers appear in the text.
	 */
	public String buildStringExpressionForPortedNumbers(int pRownum, long pTechnologyId, long pTechnologyFlavourId,
			boolean pIsResourceSharingAllowed, boolean pIsPortPreActivationAllowed, QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes, List<String> pCriteria, List<Object> pBindValues)
			throws ComponentException, ValidationException {

		String directoryNumber = (String) pAttributes.get("Number");

		// directory number is a mandatory search criteria
		if (directoryNumber != null) {
			String localPrefix = (String) pAttributes.get("LocalPrefix");

			if (localPrefix != null) {
				directoryNumber = localPrefix + directoryNumber;
			}

			if (!hasWildChars(directoryNumber)) { // Cannot search for directory numbers with wildcard
				// build the sql query
				StringBuilder lBuilder = new StringBuilder(300);

				startUpdateWithTransactionId(pAttributes, pCriteria, pBindValues, lBuilder);

				attachRowNum(pRownum, pCriteria, pBindValues, lBuilder);

				attachBusinessUnit(pCriteria, pBindValues, lBuilder);

				attachNumberingPlan(pAttributes, pCriteria, pBindValues, lBuilder);

				attachNetwork(pAttributes, pCriteria, pBindValues, lBuilder);

				attachHlr(pAttributes, pCriteria, pBindValues, lBuilder);

				attachLogicalHlr(pAttributes, pCriteria, pBindValues, lBuilder);

				attachModDate(pCriteria, pBindValues, lBuilder);

				// directory number
				lBuilder.append(" and (T.DN_NUM = #DN_NUM)");
				pCriteria.add("DN_NUM");
				pBindValues.add(directoryNumber);

				// dealers
				attachDealerString(lBuilder, pAttributes, pCriteria, pBindValues);

				// Literal values, so nothing is pushed onto the bind lists here.
				lBuilder.append(" and (T.DN_STATUS IN ('t','i') )");

				attachBlock(pAttributes, pCriteria, pBindValues, lBuilder);
				attachMinMaxBlock(pAttributes, pCriteria, pBindValues, lBuilder);
				attachNationalDestinationCode(pAttributes, pCriteria, pBindValues, lBuilder, "NDC");

				// phone number must not be used for activation of a new contract
				// if it is set up as a port pre activation number
				lBuilder.append(" and (T.RESERVED_FOR_PORTING_IND is null)");
				return lBuilder.toString();
			}
		}

		return null;
	}
}
