package com.welroro.ccb.sfw.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;
import com.welroro.ccb.sfw.application.AbstractFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.internal.helper.DatabaseField;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * A searcher configured in the settings. The node of a searcher is
 * {@link #getRootNodeKey(String)} of its name (the searchers built without name pass null):
 *
 * <pre>
 * &lt;node name="Contract Search"&gt;
 *   &lt;entry name="BaseTableAlias" value="CO"/&gt;             alias of the search class's table, default BT
 *   &lt;entry name="From" value="CONTRACT_ALL CO, CUSTOMER_ALL CA"/&gt;  default: that table and alias
 *   &lt;entry name="Where" value="CA.CUSTOMER_ID = CO.CUSTOMER_ID"/&gt;  optional fixed condition
 *   &lt;entry name="OrderBy" value="CO.CO_ID"/&gt;                optional default order
 *   &lt;entry name="MaxResult" value="100"/&gt;                   optional default row limit
 *   &lt;node name="Output"&gt;                                    output attribute = SQL expression
 *     &lt;entry name="CO_ID" value="CO.CO_ID"/&gt;
 *   &lt;/node&gt;
 *   &lt;node name="Criteria"&gt;                                  criterion = column, or condition with #NAME
 *     &lt;entry name="CO_CODE" value="CO.CO_CODE"/&gt;
 *     &lt;entry name="FU_CO_ID" value="EXISTS (SELECT 1 FROM FUP_ACCOUNTS F WHERE F.CO_ID = #FU_CO_ID)"/&gt;
 *   &lt;/node&gt;
 *   &lt;node name="Mandatory Combinations"&gt;                    optional: one of them must be given
 *     &lt;entry name="1" value="CO_ID"/&gt;
 *     &lt;entry name="2" value="CS_ID,CO_STATUS"/&gt;
 *   &lt;/node&gt;
 * &lt;/node&gt;
 * </pre>
 *
 * A criterion configured as column is compared with its value (= value, LIKE for patterns with
 * "*" or "?", IN for lists, IS NULL for null). A criterion configured as condition (it contains
 * '#') is used as written; the value is bound to the placeholder named like the criterion, other
 * placeholders must be bound by {@link #buildSpecialWhereClause}. The criteria named
 * {@link #getResultSizeAttributeName()} and {@link #getResultStartAttributeName()} set the row
 * limit and the first row instead. The primary key columns of the search class are always part of
 * the output (under their column names) unless {@link #initializePrimaryKeyFieldNames()} is
 * overridden.
 */
public abstract class AbstractSearcher implements Searcher {

    /** Error code: the configuration of a searcher is missing or invalid; arguments: node, reason. */
    public static final String RC_INVALID_CONFIGURATION = "CommonDomain.Search.InvalidConfiguration";

    /** Error code: a criterion is not configured; arguments: criterion, searcher node. */
    public static final String RC_UNKNOWN_CRITERION = "CommonDomain.Search.UnknownCriterion";

    /** Error code: a search without criteria. */
    public static final String RC_MISSING_CRITERIA = "CommonDomain.Search.MissingCriteria";

    /** Error code: none of the mandatory combinations is given; argument: the combinations. */
    public static final String RC_MISSING_MANDATORY_CRITERIA = "CommonDomain.Search.MissingMandatoryCriteria";

    private static final Pattern PLACEHOLDER = Pattern.compile("#(\\w+)");

    /** The alias of the search class's table in the SQL. */
    protected String _baseTableAlias = "BT";

    /** The primary key columns of the search class, selected with every search. */
    protected List<String> _primaryKeyFieldNames = new ArrayList<String>();

    private final String _searcherName;

    private String _nodeKey;

    private ClassDescriptor _searchDescriptor;

    private String _from;

    private String _where;

    private String _orderBy;

    private int _maxResult = -1;

    private final Map<String, String> _output = new LinkedHashMap<String, String>();

    private final Map<String, String> _criteria = new LinkedHashMap<String, String>();

    private final List<List<String>> _mandatoryCombinations = new ArrayList<List<String>>();

    private volatile boolean _initialized;

    /**
     * Creates a searcher without name; its settings are at {@link #getRootNodeKey(String)} of null.
     */
    protected AbstractSearcher() {
        this(null);
    }

    /**
     * Creates a named searcher. The settings are read on first use or by {@link #initialize(String)}.
     *
     * @param pSearcherName the name
     */
    protected AbstractSearcher(String pSearcherName) {
        _searcherName = pSearcherName;
    }

    /**
     * @return the name of the domain class searched; its table is the base table
     */
    protected abstract String getSearchClassName();

    /**
     * @return the settings node of a searcher without name
     */
    protected String getRootNodeKey() {
        return null;
    }

    /**
     * @param pSearcherName the searcher name, may be null
     * @return the settings node of the searcher: "/CMS Settings/" and the name, or
     *         {@link #getRootNodeKey()} without name
     */
    protected String getRootNodeKey(String pSearcherName) {
        return pSearcherName == null ? getRootNodeKey() : "/CMS Settings/" + pSearcherName;
    }

    /**
     * Reads the settings of the searcher.
     *
     * @param pSearcherName the searcher name, may be null
     * @throws ComponentException if the settings are missing or invalid
     */
    protected synchronized void initialize(String pSearcherName) throws ComponentException {
        _nodeKey = getRootNodeKey(pSearcherName);
        RegistryNode lNode = _nodeKey == null ? null : Registry.getInstance().getNode(_nodeKey);
        if (lNode == null) {
            throw new ComponentException(RC_INVALID_CONFIGURATION, _nodeKey, "node missing");
        }
        _baseTableAlias = value(lNode, "BaseTableAlias", "BT");
        _where = value(lNode, "Where", null);
        _orderBy = value(lNode, "OrderBy", null);
        String lMax = value(lNode, "MaxResult", null);
        _maxResult = lMax == null ? -1 : Integer.parseInt(lMax);
        readEntries(lNode.getNode("Output"), _output);
        readEntries(lNode.getNode("Criteria"), _criteria);
        if (_output.isEmpty()) {
            throw new ComponentException(RC_INVALID_CONFIGURATION, _nodeKey, "no Output entries");
        }
        _mandatoryCombinations.clear();
        RegistryNode lMandatory = lNode.getNode("Mandatory Combinations");
        if (lMandatory != null) {
            for (RegistryEntry lEntry : lMandatory.listEntries()) {
                _mandatoryCombinations.add(Arrays.asList(lEntry.getValue().trim().split("\\s*,\\s*")));
            }
        }
        _searchDescriptor = AbstractFactory.getSession()
                                           .getDescriptor(AbstractDomainObject.lookupClassByName(getSearchClassName()));
        if (_searchDescriptor == null) {
            throw new ComponentException(RC_INVALID_CONFIGURATION, _nodeKey, getSearchClassName() + " is not persistent");
        }
        _from = value(lNode, "From", _searchDescriptor.getTableName() + " " + _baseTableAlias);
        _primaryKeyFieldNames = new ArrayList<String>();
        initializePrimaryKeyFieldNames();
        _initialized = true;
    }

    /**
     * Fills {@link #_primaryKeyFieldNames}, the key columns of the base table selected with every
     * search: the primary key columns of the search class. Searchers that select no key override
     * this with an empty method.
     */
    protected void initializePrimaryKeyFieldNames() {
        for (DatabaseField lField : _searchDescriptor.getPrimaryKeyFields()) {
            _primaryKeyFieldNames.add(lField.getName());
        }
    }

    @Override
    public String[] getDefaultOutput() {
        ensureInitialized();
        return _output.keySet().toArray(new String[_output.size()]);
    }

    /**
     * @return "ResultSize", the criterion the searches without a name of their own pass
     */
    @Override
    public String getResultSizeAttributeName() {
        return "ResultSize";
    }

    /**
     * @return "ResultStart", the criterion the searches without a name of their own pass
     */
    @Override
    public String getResultStartAttributeName() {
        return "ResultStart";
    }

    @Override
    public boolean isCriteriaNeeded() {
        return true;
    }

    @Override
    public AttributeList find(String[] pCriteria, Object[] pValues, boolean pCaseSensitive) {
        return search(pCriteria, pValues, null, null, null, pCaseSensitive, false, false);
    }

    @Override
    public AttributeList find(String[] pCriteria, Object[] pValues, String[] pOutput, boolean pCaseSensitive) {
        return search(pCriteria, pValues, pOutput, null, null, pCaseSensitive, false, false);
    }

    @Override
    public AttributeList findDistinct(List<String> pCriteria, List<?> pValues) {
        return search(pCriteria.toArray(new String[pCriteria.size()]), pValues.toArray(), null, null, null, true,
                      true, false);
    }

    @Override
    public AttributeList findDistinct(String[] pCriteria, Object[] pValues, boolean pCaseSensitive) {
        return search(pCriteria, pValues, null, null, null, pCaseSensitive, true, false);
    }

    @Override
    public AttributeList findDistinct(String[] pCriteria, Object[] pValues, boolean pCaseSensitive,
                                      boolean pIgnoreMandatoryCriteria) {
        return search(pCriteria, pValues, null, null, null, pCaseSensitive, true, pIgnoreMandatoryCriteria);
    }

    @Override
    public AttributeList findDistinct(String[] pCriteria, Object[] pValues, String[] pOutput, boolean pCaseSensitive) {
        return search(pCriteria, pValues, pOutput, null, null, pCaseSensitive, true, false);
    }

    @Override
    public AttributeList findDistinct(String[] pCriteria, Object[] pValues, String[] pOutput, String[] pOrder,
                                      boolean pCaseSensitive) {
        return search(pCriteria, pValues, pOutput, pOrder, null, pCaseSensitive, true, false);
    }

    @Override
    public AttributeList findDistinct(String[] pCriteria, Object[] pValues, String[] pOutput, String[] pOrder,
                                      char[] pOrderDirection, boolean pCaseSensitive) {
        return search(pCriteria, pValues, pOutput, pOrder, pOrderDirection, pCaseSensitive, true, false);
    }

    /**
     * Builds the condition of a criterion that needs more than the configuration, e.g. one that
     * binds further placeholders or depends on the value. Overriding methods bind their
     * placeholders with <code>pQuery.addArgument(name)</code> and <code>pArguments.add(value)</code>
     * in the same order.
     *
     * @param pCriterion the criterion name
     * @param pValue the value
     * @param pCaseSensitive whether Strings are compared case-sensitively
     * @param pQuery the query being built
     * @param pArguments the argument values of the query
     * @return the condition (without WHERE or AND), or null or empty to use the configured one
     * @throws ComponentException on invalid values
     */
    protected String buildSpecialWhereClause(String pCriterion, Object pValue, boolean pCaseSensitive,
                                             ReadQuery pQuery, List<Object> pArguments) throws ComponentException {
        return null;
    }

    /**
     * Builds "column operator (#name0, #name1, ...)" and binds the values, e.g. for IN lists.
     *
     * @param pArgumentName the base name of the placeholders
     * @param pQuery the query being built
     * @param pArguments the argument values of the query
     * @param pColumn the column, may be empty when the caller writes it
     * @param pValues the values
     * @param pOperator the operator, e.g. "IN" or "NOT IN"
     * @return the condition
     */
    protected String createClauseFromList(String pArgumentName, ReadQuery pQuery, List<Object> pArguments,
                                          String pColumn, Collection<?> pValues, String pOperator) {
        StringBuilder lClause = new StringBuilder(pColumn).append(' ').append(pOperator).append(" (");
        int i = 0;
        for (Object lValue : pValues) {
            String lName = pArgumentName + i;
            lClause.append(i++ == 0 ? "#" : ", #").append(lName);
            pQuery.addArgument(lName);
            pArguments.add(lValue);
        }
        return lClause.append(')').toString();
    }

    private AttributeList search(String[] pCriteria, Object[] pValues, String[] pOutput, String[] pOrder,
                                 char[] pOrderDirection, boolean pCaseSensitive, boolean pDistinct,
                                 boolean pIgnoreMandatoryCriteria) {
        ensureInitialized();
        String[] lOutput = pOutput == null ? getDefaultOutput() : pOutput;
        DataReadQuery lQuery = new DataReadQuery();
        List<Object> lArguments = new ArrayList<Object>();
        List<String> lConditions = new ArrayList<String>();
        List<String> lGiven = new ArrayList<String>();
        int lMax = _maxResult;
        int lStart = 0;
        for (int i = 0; pCriteria != null && i < pCriteria.length; i++) {
            String lCriterion = pCriteria[i];
            Object lValue = pValues[i];
            if (lCriterion == null) {
                continue;
            }
            if (lCriterion.equals(getResultSizeAttributeName())) {
                lMax = lValue == null ? lMax : intValue(lValue);
            } else if (lCriterion.equals(getResultStartAttributeName())) {
                lStart = lValue == null ? 0 : intValue(lValue);
            } else {
                lGiven.add(lCriterion);
                String lCondition = buildSpecialWhereClause(lCriterion, lValue, pCaseSensitive, lQuery, lArguments);
                if (lCondition == null || lCondition.trim().isEmpty()) {
                    lCondition = buildConfiguredClause(lCriterion, lValue, pCaseSensitive, lQuery, lArguments);
                }
                lConditions.add(lCondition);
            }
        }
        checkCriteria(lGiven, pIgnoreMandatoryCriteria);

        StringBuilder lSql = new StringBuilder(pDistinct ? "SELECT DISTINCT " : "SELECT ");
        List<String> lSelected = new ArrayList<String>();
        for (String lName : lOutput) {
            lSql.append(lSelected.isEmpty() ? "" : ", ").append(outputExpression(lName));
            lSelected.add(lName);
        }
        for (String lKey : _primaryKeyFieldNames) {
            if (!lSelected.contains(lKey)) {
                lSql.append(", ").append(_baseTableAlias).append('.').append(lKey);
                lSelected.add(lKey);
            }
        }
        lSql.append(" FROM ").append(_from);
        String lSeparator = " WHERE ";
        if (_where != null) {
            lSql.append(lSeparator).append('(').append(_where).append(')');
            lSeparator = " AND ";
        }
        for (String lCondition : lConditions) {
            lSql.append(lSeparator).append('(').append(lCondition).append(')');
            lSeparator = " AND ";
        }
        appendOrder(lSql, pOrder, pOrderDirection);

        lQuery.setSQLString(lSql.toString());
        if (lStart > 0) {
            lQuery.setFirstResult(lStart);
        }
        if (lMax >= 0) {
            lQuery.setMaxRows(lStart + lMax + 1);
        }
        @SuppressWarnings("unchecked")
        List<DatabaseRecord> lRows = (List<DatabaseRecord>) TransactionContext.getSessionForRead()
                                                                             .executeQuery(lQuery, lArguments);
        AttributeList lResult = new AttributeList();
        for (DatabaseRecord lRow : lRows) {
            if (lMax >= 0 && lResult.size() == lMax) {
                lResult.setResultComplete(false);
                break;
            }
            Vector<?> lValues = lRow.getValues();
            Map<String, Object> lMap = new LinkedHashMap<String, Object>();
            for (int i = 0; i < lSelected.size(); i++) {
                lMap.put(lSelected.get(i), lValues.get(i));
            }
            lResult.add(lMap);
        }
        return lResult;
    }

    private String buildConfiguredClause(String pCriterion, Object pValue, boolean pCaseSensitive, ReadQuery pQuery,
                                         List<Object> pArguments) {
        String lConfigured = _criteria.get(pCriterion);
        if (lConfigured == null) {
            throw new ValidationException(RC_UNKNOWN_CRITERION, pCriterion, _nodeKey);
        }
        if (lConfigured.indexOf('#') >= 0) {
            Matcher lMatcher = PLACEHOLDER.matcher(lConfigured);
            while (lMatcher.find()) {
                if (lMatcher.group(1).equals(pCriterion) && !pQuery.getArguments().contains(pCriterion)) {
                    pQuery.addArgument(pCriterion);
                    pArguments.add(pValue);
                }
            }
            return lConfigured;
        }
        Object lValue = pValue instanceof Object[] ? Arrays.asList((Object[]) pValue) : pValue;
        if (lValue == null) {
            return lConfigured + " IS NULL";
        }
        if (lValue instanceof Collection) {
            if (((Collection<?>) lValue).isEmpty()) {
                return "1 = 0";
            }
            return createClauseFromList(pCriterion, pQuery, pArguments, lConfigured, (Collection<?>) lValue, "IN");
        }
        pQuery.addArgument(pCriterion);
        String lOperator = " = ";
        if (lValue instanceof String) {
            String lString = (String) lValue;
            if (lString.indexOf('*') >= 0 || lString.indexOf('?') >= 0) {
                lValue = lString.replace('*', '%').replace('?', '_');
                lOperator = " LIKE ";
            }
            if (!pCaseSensitive) {
                pArguments.add(lValue);
                return "UPPER(" + lConfigured + ")" + lOperator + "UPPER(#" + pCriterion + ")";
            }
        }
        pArguments.add(lValue);
        return lConfigured + lOperator + "#" + pCriterion;
    }

    private void checkCriteria(List<String> pGiven, boolean pIgnoreMandatoryCriteria) {
        if (pGiven.isEmpty() && isCriteriaNeeded() && !pIgnoreMandatoryCriteria) {
            throw new ValidationException(RC_MISSING_CRITERIA);
        }
        if (pIgnoreMandatoryCriteria || _mandatoryCombinations.isEmpty()) {
            return;
        }
        for (List<String> lCombination : _mandatoryCombinations) {
            if (pGiven.containsAll(lCombination)) {
                return;
            }
        }
        throw new ValidationException(RC_MISSING_MANDATORY_CRITERIA, _mandatoryCombinations.toString());
    }

    private void appendOrder(StringBuilder pSql, String[] pOrder, char[] pOrderDirection) {
        if (pOrder == null || pOrder.length == 0) {
            if (_orderBy != null) {
                pSql.append(" ORDER BY ").append(_orderBy);
            }
            return;
        }
        for (int i = 0; i < pOrder.length; i++) {
            pSql.append(i == 0 ? " ORDER BY " : ", ").append(outputExpression(pOrder[i]));
            boolean lDescending = pOrderDirection != null && i < pOrderDirection.length
                                  && Character.toLowerCase(pOrderDirection[i]) == 'd';
            pSql.append(lDescending ? " DESC" : " ASC");
        }
    }

    private String outputExpression(String pName) {
        String lExpression = _output.get(pName);
        if (lExpression == null) {
            throw new ComponentException(RC_INVALID_CONFIGURATION, _nodeKey, "unknown output attribute " + pName);
        }
        return lExpression;
    }

    private void ensureInitialized() {
        if (!_initialized) {
            synchronized (this) {
                if (!_initialized) {
                    initialize(_searcherName);
                }
            }
        }
    }

    private static int intValue(Object pValue) {
        return pValue instanceof Number ? ((Number) pValue).intValue() : Integer.parseInt(pValue.toString().trim());
    }

    private static String value(RegistryNode pNode, String pName, String pDefault) {
        RegistryEntry lEntry = pNode.getEntry(pName);
        return lEntry == null || lEntry.getValue().trim().isEmpty() ? pDefault : lEntry.getValue().trim();
    }

    private static void readEntries(RegistryNode pNode, Map<String, String> pTarget) {
        pTarget.clear();
        if (pNode != null) {
            for (RegistryEntry lEntry : pNode.listEntries()) {
                pTarget.put(lEntry.getKey(), lEntry.getValue());
            }
        }
    }
}
