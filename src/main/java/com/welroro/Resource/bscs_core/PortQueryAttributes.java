/*
 * Builds the filters that select ports for a search and for reserving them. Callers pass a map
 * keyed by the attribute names registered in the constructor. buildUpdateStatement also reads the
 * keys RA_TRANSACTION_ID and RA_LOCK_DATE from that map. It writes the SET part and then hands the
 * same lists to buildStringExpression. That method appends one fragment per filter, adding each
 * #NAME placeholder to pCriteria and its value to pBindValues, so both lists must grow in the same
 * order. Once the update has run, buildTransactionIdExpression finds the ports it stamped, and
 * buildExpression gives the same filters as an Expression for ordinary reads.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReportQuery;

/**
 * Query attributes for port searches on the PORT table. As for the other resources the same
 * filters are built twice: as an EclipseLink Expression in buildExpression and as SQL text with
 * #NAME placeholders for the reserving update in buildStringExpression. A single instance exists.
 */
public class PortQueryAttributes extends QueryAttributes
{
    /**
     * Eagerly created shared instance handed out by getInstance.
     */
    private static final PortQueryAttributes _portQueryAttributes = new PortQueryAttributes();

    /**
     * Registers the keys that the build methods look up in pAttributes; a key is read by name, so
     * renaming one here requires the same change in every get below.
     */
    protected PortQueryAttributes()
    {
        addAttribute(new Attribute("NetworkId", true, false));
        addAttribute(new Attribute("HLRId", false, false));
        addAttribute(new Attribute("ResourceRegulationId", true, false));
        addAttribute(new Attribute("DealerId", false, true));
        addAttribute(new Attribute("Number", false, false));
        // Read as a String[] in attachStatusString; an array that is present but empty counts as
        // absent there.
        addAttribute(new Attribute("Statuses", false, true));
        // pairs of parameter id and value: {"7", "X", "9", "Y"}
        addAttribute(new Attribute("ParameterValues", false, true));
    }

    /**
     * Always returns the one instance created at class load, typed as the superclass.
     */
    public static QueryAttributes getInstance()
    {
        return _portQueryAttributes;
    }

    /**
     * Matches the ports stamped with this transaction id by buildUpdateStatement, whose
     * modification date was set to the lock date.
     */
    @Override
    public Expression buildTransactionIdExpression(ExpressionBuilder eb, long pTransactionId, Date pLockDate)
    {
        // The update writes exactly the lock date into PORT_MODDATE, so a freshly stamped port
        // meets greaterThanEqual by equality; both conditions must hold.
        Expression expression = eb.get("_transactionId").equal(pTransactionId);
        return attachExpression(expression, eb.get("_modificationDate").greaterThanEqual(pLockDate), ATTACH_AND);
    }

    /**
     * Ports of the current business unit and the given numbering plan. Without an exact number,
     * only released ports ('r', shared ones also 'a') are found unless Statuses are given, and
     * pre-activated ports only if pIsPortPreActivationAllowed.
     */
    @Override
    public Expression buildExpression(ExpressionBuilder eb,
                                      long pTechnologyId,
                                      long pTechnologyFlavorId,
                                      boolean pIsSharedResource,
                                      boolean pIsPortPreActivationAllowed,
                                      QueryModeI pQueryModeI,
                                      HashMap<String, Object> pAttributes) throws ComponentException, ValidationException
    {
        // Resolved first, so a missing numbering plan raises ValidationException before any
        // expression is built; the regulation is reused below for NPCODE and the external check.
        ResourceRegulationI lResourceRegulation = getResourceRegulation(pAttributes);
        Expression expr;
        // The base term is the current user's business unit; every later filter is ANDed onto it,
        // so the result only narrows.
        Expression expression = eb.get("_businessUnitId").equal(CMSUser.getCMSUser().checkCurrentBusinessUnit());
        expression = attachStatuses(pAttributes, eb, expression);
        expression = attachExpression(expression, eb.get("NPCODE").equal(lResourceRegulation.getIDI()), ATTACH_AND);
        expression = attachExternalState(pAttributes, eb, expression);

        Long id;
        // The value is cast to Long, so another type in the map fails with ClassCastException;
        // NetworkId maps to PLCODE and HLRId to HLCODE.
        if ((id = (Long) pAttributes.get("NetworkId")) != null)
        {
            expression = attachExpression(expression, eb.get("PLCODE").equal(id), ATTACH_AND);
        }
        if ((id = (Long) pAttributes.get("HLRId")) != null)
        {
            expression = attachExpression(expression, eb.get("HLCODE").equal(id), ATTACH_AND);
        }

        boolean isFullNumber = false;
        String portNumber = (String) pAttributes.get("Number");
        if (portNumber != null)
        {
            // A pattern becomes a LIKE after replaceWildChar; only an exact number sets
            // isFullNumber, which later drops the status and pre-activation filters so a known
            // port is found in any state.
            if (hasWildChars(portNumber))
            {
                expr = eb.get("_portNumber").like(replaceWildChar(portNumber));
            }
            else
            {
                expr = eb.get("_portNumber").equal(portNumber);
                isFullNumber = true;
            }
            expression = attachExpression(expression, expr, ATTACH_AND);
        }

        // Ports reserved by a running update carry a modification date in the future.
        expr = eb.get("_modificationDate").isNull().or(
                eb.get("_modificationDate").lessThanEqual(ServerTime.getCurrentTime()));
        // Compared with the server time at build time, so a port whose lock date lies ahead of now
        // stays hidden until that moment passes.
        expression = attachExpression(expression, expr, ATTACH_AND);

        Object lDealers = pAttributes.get("DealerId");
        if (lDealers != null)
        {
            // Explicit dealers are matched through createInExpression on DEALER_ID, with no check
            // on the dealer's state.
            expression = createInExpression(lDealers, "DEALER_ID", expression, eb);
        }
        else
        {
            // No dealer given: ports without a dealer, or whose dealer is not deactivated.
            ExpressionBuilder lSubQueryEb = new ExpressionBuilder();
            // The subquery is correlated to the port row through DEALER_ID, so EXISTS is true only
            // if an org node with that id exists and its CSTYPE is not 'd'; a dealer id with no
            // matching node also excludes the port.
            ReportQuery lDealerSubQuery = new ReportQuery(AbstractDomainObject.lookupClass(OrgNode.class), lSubQueryEb);
            lDealerSubQuery.setSelectionCriteria(lSubQueryEb.get("_id").equal(eb.getField("DEALER_ID")).and(
                    lSubQueryEb.getField("CSTYPE").notEqual("d")));
            lDealerSubQuery.addAttribute("_id");
            expression = attachExpression(expression,
                    eb.get("DEALER_ID").isNull().or(eb.exists(lDealerSubQuery)), ATTACH_AND);
        }

        if (!isFullNumber)
        {
            // Only a missing Statuses key applies this default; any Statuses value, even an empty
            // array, skips it here.
            if (pAttributes.get("Statuses") == null)
            {
                expr = eb.get("_state").equal("r");
                if (pIsSharedResource)
                {
                    expr = attachExpression(expr, eb.get("_state").equal("a"), ATTACH_OR);
                }
                expression = attachExpression(expression, expr, ATTACH_AND);
            }
            if (!pIsPortPreActivationAllowed)
            {
                // A null flag counts as not pre-activated; only 'X' is excluded.
                expr = eb.get("_preActivated").isNull().or(eb.get("_preActivated").notEqual("X"));
                expression = attachExpression(expression, expr, ATTACH_AND);
            }
        }

        // Long.MIN_VALUE means no flavor was given, so the external flag is then not filtered at
        // all.
        if (pTechnologyFlavorId != Long.MIN_VALUE)
        {
            boolean isExternal = TopologyFacade.getInstance().isExternal(ResourceTypeI.port, pTechnologyFlavorId,
                                                                          lResourceRegulation);
            expression = attachExpression(expression, eb.get("_isExternal").equal(isExternal), ATTACH_AND);
        }

        // every parameter pair must be among the port's current first-level parameter values
        String[] lParameters = (String[]) pAttributes.get("ParameterValues");
        if (lParameters != null)
        {
            // Steps two elements at a time; with an odd length the last id has no value and is
            // ignored. {"7","X","9","Y"} adds two EXISTS conditions, one for 7/X and one for 9/Y.
            for (int i = 0; i + 1 < lParameters.length; i += 2)
            {
                ExpressionBuilder lValueEb = new ExpressionBuilder();
                ExpressionBuilder lMaxEb = new ExpressionBuilder();
                // Selects the highest PRM_SEQNO among level-1 rows with the same value id and
                // PRM_NO as the outer row, which makes the outer match use only the latest version
                // of each parameter.
                ReportQuery lMaxSeq = new ReportQuery(AbstractDomainObject.lookupClass(ParameterValueNode.class), lMaxEb);
                lMaxSeq.addMaximum("PRM_SEQNO", lMaxEb.getField("PRM_SEQNO"));
                lMaxSeq.setSelectionCriteria(lMaxEb.getField("PRM_VALUE_ID").equal(lValueEb.getField("PRM_VALUE_ID"))
                        .and(lMaxEb.getField("COMPLEX_LEVEL").equal(1))
                        .and(lMaxEb.getField("PRM_NO").equal(lValueEb.getField("PRM_NO"))));
                ReportQuery lValue = new ReportQuery(AbstractDomainObject.lookupClass(ParameterValueNode.class), lValueEb);
                // The outer row must belong to the port's ParameterValuesId, carry the given
                // parameter id and string, and be that latest version; Long.valueOf throws
                // NumberFormatException for a non-numeric id.
                lValue.setSelectionCriteria(lValueEb.getField("PRM_VALUE_ID").equal(eb.get("ParameterValuesId"))
                        .and(lValueEb.getField("COMPLEX_LEVEL").equal(1))
                        .and(lValueEb.getField("PARAMETER_ID").equal(Long.valueOf(lParameters[i])))
                        .and(lValueEb.getField("PRM_VALUE_STRING").equal(lParameters[i + 1]))
                        .and(lValueEb.getField("PRM_SEQNO").equal(lValueEb.subQuery(lMaxSeq))));
                // Gives the report query a selected column; EXISTS only tests whether a row comes
                // back.
                lValue.addAttribute("PRM_NO", lValueEb.getField("PRM_NO"));
                expression = attachExpression(expression, eb.exists(lValue), ATTACH_AND);
            }
        }

        // The row limit built by the superclass is attached last.
        return attachExpression(expression,
                super.buildExpression(eb, pTechnologyId, pTechnologyFlavorId, pIsSharedResource,
                                      pIsPortPreActivationAllowed, pQueryModeI, pAttributes), ATTACH_AND);
    }

    /**
     * Builds an update that stamps the matching ports with RA_TRANSACTION_ID and sets their
     * modification date to RA_LOCK_DATE; pCriteria and pBindValues grow in step.
     */
    @Override
    public String buildUpdateStatement(int pRownum,
                                       long pTechnologyId,
                                       long pTechnologyFlavourId,
                                       boolean pIsResourceSharingAllowed,
                                       boolean pIsPortPreActivationAllowed,
                                       QueryModeI pQueryModeI,
                                       HashMap<String, Object> pAttributes,
                                       List<String> pCriteria,
                                       List<Object> pBindValues)
    {
        // The transaction id is mandatory because buildTransactionIdExpression finds reserved
        // ports through it; RA_LOCK_DATE is not checked and is bound as is, even when null.
        Long lTransactionId = (Long) pAttributes.get("RA_TRANSACTION_ID");
        if (lTransactionId == null)
        {
            throw new IllegalArgumentException("RA_TRANSACTION_ID");
        }
        StringBuilder sqlString = new StringBuilder(300);
        // TX_ID and LOCK_DATE are added before any filter, so they take the first two places in
        // both lists.
        sqlString.append("update PORT T set T.TRANSACTION_ID = #TX_ID, T.PORT_MODDATE = #LOCK_DATE");
        pCriteria.add("TX_ID");
        pBindValues.add(lTransactionId);
        pCriteria.add("LOCK_DATE");
        pBindValues.add(pAttributes.get("RA_LOCK_DATE"));
        buildStringExpression(pRownum, pTechnologyId, pTechnologyFlavourId, pIsResourceSharingAllowed,
                              pIsPortPreActivationAllowed, pQueryModeI, pAttributes, pCriteria, pBindValues, sqlString);
        return sqlString.toString();
    }

    /**
     * SQL counterpart of buildExpression; every fragment starts with " and ", after the WHERE
     * clause written by the superclass.
     */
    @Override
    protected StringBuilder buildStringExpression(int pRownum,
                                                  long pTechnologyId,
                                                  long pTechnologyFlavourId,
                                                  boolean pIsResourceSharingAllowed,
                                                  boolean pIsPortPreActivationAllowed,
                                                  QueryModeI pQueryModeI,
                                                  HashMap<String, Object> pAttributes,
                                                  List<String> pCriteria,
                                                  List<Object> pBindValues,
                                                  StringBuilder pBuilder) throws ComponentException, ValidationException
    {
        // Runs first because it writes the WHERE clause that the " and " fragments below extend.
        super.buildStringExpression(pRownum, pTechnologyId, pTechnologyFlavourId, pIsResourceSharingAllowed,
                                    pIsPortPreActivationAllowed, pQueryModeI, pAttributes, pCriteria, pBindValues,
                                    pBuilder);
        attachBusinessUnit(pCriteria, pBindValues, pBuilder);

        // Fails with ValidationException when ResourceRegulationId is missing, exactly as in
        // buildExpression.
        ResourceRegulationI lResourceRegulation = getResourceRegulation(pAttributes);
        pBuilder.append(" and (T.PORT_NPCODE = #NPCODE)");
        pCriteria.add("NPCODE");
        pBindValues.add(lResourceRegulation.getIDI());
        // Same rule as buildExpression: the external indicator is added only when a flavor id
        // other than Long.MIN_VALUE is given.
        if (pTechnologyFlavourId != Long.MIN_VALUE)
        {
            attachExternalInd(pCriteria, pBindValues, pBuilder,
                              TopologyFacade.getInstance().isExternal(ResourceTypeI.port, pTechnologyFlavourId,
                                                                      lResourceRegulation));
        }
        attachNetwork(pAttributes, pCriteria, pBindValues, pBuilder);
        attachHlr(pAttributes, pCriteria, pBindValues, pBuilder);

        // NOW is bound once when the text is built, not when the statement runs.
        pBuilder.append(" and ((T.PORT_MODDATE IS NULL) OR (T.PORT_MODDATE <= #NOW))");
        pCriteria.add("NOW");
        pBindValues.add(ServerTime.getCurrentTime());

        boolean isFullNumber = false;
        String portNumber = (String) pAttributes.get("Number");
        if (portNumber != null)
        {
            // Each branch binds exactly one value, and the single PORT_NUM criterion after the
            // branches keeps the name and value lists aligned.
            if (hasWildChars(portNumber))
            {
                pBuilder.append(" and (T.PORT_NUM like #PORT_NUM)");
                pBindValues.add(replaceWildChar(portNumber));
            }
            else
            {
                pBuilder.append(" and (T.PORT_NUM = #PORT_NUM)");
                pBindValues.add(portNumber);
                isFullNumber = true;
            }
            pCriteria.add("PORT_NUM");
        }
        attachDealerString(pBuilder, pAttributes, pCriteria, pBindValues);
        // isFullNumber is passed on so that an exact number also skips the default status filter
        // here.
        attachStatusString(pAttributes, pIsResourceSharingAllowed, isFullNumber, pCriteria, pBindValues, pBuilder);
        if (!isFullNumber && !pIsPortPreActivationAllowed)
        {
            // Written as a literal, so nothing is added to the bind lists.
            pBuilder.append(" and ((T.PRE_ACTIVATED IS NULL) OR (T.PRE_ACTIVATED <> 'X'))");
        }

        String[] lParameters = (String[]) pAttributes.get("ParameterValues");
        if (lParameters != null)
        {
            for (int i = 0; i + 1 < lParameters.length; i += 2)
            {
                // The suffix i / 2 numbers the pairs, so pair 0 binds PRM_ID0 and PRM_VALUE0, the
                // pair at i = 2 binds PRM_ID1 and PRM_VALUE1, and names stay unique.
                pBuilder.append(" and EXISTS (SELECT 1 FROM PARAMETER_VALUE P WHERE P.PRM_VALUE_ID = T.PRM_VALUE_ID"
                        + " AND P.COMPLEX_LEVEL = 1 AND P.PARAMETER_ID = #PRM_ID").append(i / 2)
                        .append(" AND P.PRM_VALUE_STRING = #PRM_VALUE").append(i / 2)
                        .append(" AND P.PRM_SEQNO = (SELECT MAX(P2.PRM_SEQNO) FROM PARAMETER_VALUE P2"
                        + " WHERE P2.PRM_VALUE_ID = P.PRM_VALUE_ID AND P2.COMPLEX_LEVEL = 1 AND P2.PRM_NO = P.PRM_NO))");
                pCriteria.add("PRM_ID" + i / 2);
                pBindValues.add(Long.valueOf(lParameters[i]));
                pCriteria.add("PRM_VALUE" + i / 2);
                pBindValues.add(lParameters[i + 1]);
            }
        }
        return pBuilder;
    }

    /**
     * Explicit Statuses are bound one by one; otherwise, unless an exact number is searched, only
     * released ports ('r', shared ones also 'a') qualify.
     */
    protected void attachStatusString(Map<String, Object> pAttributes, boolean pIsResourceSharingAllowed,
                                      boolean pIsFullNumber, List<String> pCriteria, List<Object> pBindValues,
                                      StringBuilder pBuilder)
    {
        // The first status binds PORT_STATUS and later ones PORT_STATUS1, PORT_STATUS2 and so on;
        // {"r","a","l"} yields three ORed comparisons inside one parenthesis.
        String[] values = (String[]) pAttributes.get("Statuses");
        if (values != null && values.length > 0)
        {
            pBuilder.append(" and (T.PORT_STATUS = #PORT_STATUS");
            pCriteria.add("PORT_STATUS");
            pBindValues.add(values[0]);
            for (int i = 1; i < values.length; i++)
            {
                pBuilder.append(" OR T.PORT_STATUS = #PORT_STATUS").append(i);
                pCriteria.add("PORT_STATUS" + i);
                pBindValues.add(values[i]);
            }
            pBuilder.append(')');
        }
        else if (!pIsFullNumber)
        {
            // Literal statuses need no bind values; with an exact number and no Statuses, no
            // status condition is written.
            pBuilder.append(pIsResourceSharingAllowed ? " and ((T.PORT_STATUS = 'r') or (T.PORT_STATUS = 'a'))"
                                                      : " and (T.PORT_STATUS = 'r')");
        }
    }

    /**
     * The numbering plan (ResourceRegulationId) is mandatory for ports.
     */
    protected ResourceRegulationI getResourceRegulation(Map<String, Object> pAttributes)
    {
        Long resourceRegulationId = (Long) pAttributes.get("ResourceRegulationId");
        // Throws with the message key CMS.Resource.ResourceRegulation.Missing, which both build
        // paths rely on before they use the regulation.
        if (NullConversion.isNull(resourceRegulationId))
        {
            throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");
        }
        return ResourceAdministrator.getInstance().getResourceRegulationI(resourceRegulationId);
    }
}
