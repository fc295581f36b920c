// Stands in for the Oracle database's SQL dialect over H2: rewrites the Oracle forms of a
// statement's text (outer joins "(+)", START WITH ... CONNECT BY hierarchies, binds whose type H2
// can't infer, positional binds ":1", ROWNUM beside analytic functions) into SQL H2 runs with the
// same result. A statement that needs no rewrite, or that can't be parsed, is passed unchanged.
package com.welroro.stubs.oracle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jsqlparser.expression.AnalyticExpression;
import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.ConnectByRootOperator;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.expression.JdbcParameter;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.OracleHierarchicalExpression;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.arithmetic.Addition;
import net.sf.jsqlparser.expression.operators.arithmetic.Division;
import net.sf.jsqlparser.expression.operators.arithmetic.Subtraction;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.relational.SupportsOldOracleJoinSyntax;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;

/**
 * Rewrites the text of a statement written for Oracle before H2 (in its Oracle mode) prepares it.
 * The rewrites work on the statement parsed by JSqlParser:
 * <ul>
 * <li>positional binds <code>:1</code>, <code>:2</code> become <code>?</code> (Oracle binds them
 * by position, too), and a number run into a keyword (<code>0AND</code>) is parted;</li>
 * <li>outer joins marked <code>(+)</code> become <code>LEFT JOIN</code>s, each outer table joined
 * on the conditions that mark it once the tables they name are joined;</li>
 * <li><code>START WITH … CONNECT BY [PRIOR] …</code> becomes a derived table over
 * <code>WITH RECURSIVE</code>: the join conditions of the FROM tables first, then the start rows
 * and their descendants, then the rest of the WHERE clause, as Oracle evaluates them;
 * <code>CONNECT_BY_ROOT x</code> and <code>LEVEL</code> are columns the recursion carries; a START
 * WITH condition that names an enclosing query's columns or binds values is applied to the root
 * columns afterwards;</li>
 * <li>a bind H2 can't type is cast: <code>TRUNC(?)</code> to a timestamp, <code>x ± ?</code> to a
 * number (days, for a date); an integer literal divided is divided as a number, and
 * <code>NVL(TO_CHAR(x), 0)</code> answers a text, as in Oracle;</li>
 * <li><code>ROWNUM</code> in a select list beside an analytic function becomes
 * <code>ROW_NUMBER() OVER ()</code>, numbering the rows before an enclosing filter.</li>
 * </ul>
 */
public final class OracleSqlRewriter {

    private static final Pattern ORACLE_FORMS = Pattern.compile(
            "\\(\\s*\\+\\s*\\)|(?i:\\bCONNECT\\s+BY\\b)|(?i:\\bROWNUM\\b)|(?i:\\bTRUNC\\s*\\(\\s*\\?)|[+-]\\s*\\?|\\?\\s*\\+|\\b\\d+\\s*/"
            + "|(?i:\\bNVL\\s*\\(\\s*TO_CHAR\\b)");

    private static final Pattern LITERAL = Pattern.compile("'[^']*'|\"[^\"]*\"");

    private static final Pattern NUMBER_KEYWORD = Pattern.compile("(?<![\\w$#.])(\\d+)((?i:AND|OR)\\b)");

    /**
     * Rewrites are kept by statement text alone and shared by every connection. A hierarchy
     * rewrite therefore keeps the column list that was looked up the first time the text was
     * rewritten, even when the statement is later run on a connection with another current schema.
     */
    private static final Map<String, String> CACHE = Collections.synchronizedMap(new LinkedHashMap<String, String>(256, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> pEldest) {
            return size() > 4000;
        }
    });

    private static final Map<String, List<String>> COLUMNS = new ConcurrentHashMap<>();

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final Connection _connection;

    private boolean _changed;

    private int _hierarchies;

    private OracleSqlRewriter(Connection pConnection) {
        _connection = pConnection;
    }

    /**
     * @param pSql a statement as the code gives it
     * @param pConnection the H2 connection, whose metadata gives the columns of a hierarchy's tables
     * @return the statement H2 runs
     */
    public static String rewrite(String pSql, Connection pConnection) {
        if (pSql == null) {
            return null;
        }
        String lCached = CACHE.get(pSql);
        if (lCached == null) {
            lCached = new OracleSqlRewriter(pConnection).translate(pSql);
            CACHE.put(pSql, lCached);
        }
        return lCached;
    }

    private String translate(String pSql) {
        String lSql = numbersBeforeKeywords(positionalBinds(pSql));
        // Only a statement that shows one of these forms is parsed and rewritten. Any other Oracle
        // syntax goes to H2's Oracle mode as written. So does a statement JSqlParser can't parse
        // or whose rewrite throws, so such a statement is not brought nearer to what Oracle would
        // run.
        if (!ORACLE_FORMS.matcher(withoutLiterals(lSql)).find()) {
            return lSql;
        }
        Statement lStatement;
        try {
            lStatement = CCJSqlParserUtil.parse(lSql);
        } catch (Exception | Error e) {
            return lSql;
        }
        try {
            castBinds(lStatement);
            List<PlainSelect> lSelects = new ArrayList<>();
            visit(lStatement, pNode -> false, pNode -> {
                if (pNode instanceof PlainSelect) {
                    lSelects.add((PlainSelect) pNode);
                }
                return pNode;
            });
            for (PlainSelect lSelect : lSelects) {
                outerJoins(lSelect);
                rowNumbers(lSelect);
                hierarchy(lSelect);
            }
        } catch (RuntimeException | SQLException e) {
            return lSql;
        }
        return _changed ? lStatement.toString() : lSql;
    }

    // ------------------------------------------------------------------ text

    /** Replaces <code>:n</code> outside literals and quoted names by <code>?</code>. */
    private static String positionalBinds(String pSql) {
        if (pSql.indexOf(':') < 0) {
            return pSql;
        }
        StringBuilder lOut = new StringBuilder(pSql.length());
        char lQuote = 0;
        // Only numbered binds become ?. Oracle's driver also binds named placeholders such as
        // :name by position, but those are left as they are here.
        for (int i = 0; i < pSql.length(); i++) {
            char c = pSql.charAt(i);
            if (lQuote != 0) {
                if (c == lQuote) {
                    lQuote = 0;
                }
            } else if (c == '\'' || c == '"') {
                lQuote = c;
            } else if (c == ':' && i + 1 < pSql.length() && Character.isDigit(pSql.charAt(i + 1))
                    && (i == 0 || !Character.isLetterOrDigit(pSql.charAt(i - 1)) && pSql.charAt(i - 1) != ':')) {
                lOut.append('?');
                while (i + 1 < pSql.length() && Character.isDigit(pSql.charAt(i + 1))) {
                    i++;
                }
                continue;
            }
            lOut.append(c);
        }
        return lOut.toString();
    }

    /** Oracle reads <code>0AND</code> as <code>0 AND</code>: the space is put in, outside literals. */
    private static String numbersBeforeKeywords(String pSql) {
        StringBuilder lOut = new StringBuilder(pSql.length());
        Matcher lLiteral = LITERAL.matcher(pSql);
        int lEnd = 0;
        while (lLiteral.find()) {
            lOut.append(NUMBER_KEYWORD.matcher(pSql.substring(lEnd, lLiteral.start())).replaceAll("$1 $2")).append(lLiteral.group());
            lEnd = lLiteral.end();
        }
        return lOut.append(NUMBER_KEYWORD.matcher(pSql.substring(lEnd)).replaceAll("$1 $2")).toString();
    }

    private static String withoutLiterals(String pSql) {
        return pSql.replaceAll("'[^']*'", "''");
    }

    // ------------------------------------------------------------------ tree

    /**
     * Visits the parsed tree below <code>pRoot</code> depth first, children before their parent,
     * and replaces each node by what <code>pReplace</code> answers for it (where the parent's field
     * or list takes it). Nodes for which <code>pStop</code> holds are offered but not entered.
     */
    private static void walk(Object pRoot, Predicate<Object> pStop, UnaryOperator<Object> pReplace) {
        for (Field lField : fields(pRoot.getClass())) {
            try {
                Object lValue = lField.get(pRoot);
                if (lValue instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<Object> lList = (List<Object>) lValue;
                    for (int i = 0; i < lList.size(); i++) {
                        Object lElement = lList.get(i);
                        if (isNode(lElement)) {
                            Object lNew = visit(lElement, pStop, pReplace);
                            if (lNew != lElement) {
                                lList.set(i, lNew);
                            }
                        }
                    }
                } else if (isNode(lValue)) {
                    Object lNew = visit(lValue, pStop, pReplace);
                    if (lNew != lValue && lField.getType().isInstance(lNew)) {
                        lField.set(pRoot, lNew);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object visit(Object pNode, Predicate<Object> pStop, UnaryOperator<Object> pReplace) {
        if (!pStop.test(pNode)) {
            walk(pNode, pStop, pReplace);
        }
        return pReplace.apply(pNode);
    }

    private static boolean isNode(Object pValue) {
        return pValue != null && pValue.getClass().getName().startsWith("net.sf.jsqlparser.")
                && !pValue.getClass().getName().startsWith("net.sf.jsqlparser.parser.") && !(pValue instanceof Enum);
    }

    private static List<Field> fields(Class<?> pClass) {
        return FIELDS.computeIfAbsent(pClass, c -> {
            List<Field> lFields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive() && f.getType() != String.class
                            && !f.getType().getName().startsWith("net.sf.jsqlparser.parser.")) {
                        f.setAccessible(true);
                        lFields.add(f);
                    }
                }
            }
            return lFields;
        });
    }

    /** Visits the expressions of one select, not those of the selects inside it. */
    private static void walkOwn(Object pRoot, UnaryOperator<Object> pReplace) {
        walk(pRoot, pNode -> pNode instanceof Select, pReplace);
    }

    private static void forEachOwn(Object pRoot, Consumer<Object> pAction) {
        walkOwn(pRoot, pNode -> {
            pAction.accept(pNode);
            return pNode;
        });
    }

    private static Expression expression(String pText) {
        try {
            return CCJSqlParserUtil.parseExpression(pText);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ binds

    private void castBinds(Statement pStatement) {
        walk(pStatement, pNode -> false, pNode -> {
            if (pNode instanceof Function && "TRUNC".equalsIgnoreCase(((Function) pNode).getName())
                    && ((Function) pNode).getParameters() != null && ((Function) pNode).getParameters().size() == 1
                    && ((Function) pNode).getParameters().get(0) instanceof JdbcParameter) {
                @SuppressWarnings("unchecked")
                List<Object> lParameters = (List<Object>) (List<?>) ((Function) pNode).getParameters();
                // The bind is always cast to a timestamp. Oracle's TRUNC also takes a number, so a
                // numeric value bound here is truncated as a number by Oracle but converted to a
                // timestamp in this stub.
                lParameters.set(0, expression("CAST(? AS TIMESTAMP)"));
                _changed = true;
            } else if (pNode instanceof Addition || pNode instanceof Subtraction) {
                BinaryExpression lBinary = (BinaryExpression) pNode;
                if (lBinary.getRightExpression() instanceof JdbcParameter) {
                    lBinary.setRightExpression(expression("CAST(? AS DECFLOAT)"));
                    _changed = true;
                }
                if (pNode instanceof Addition && lBinary.getLeftExpression() instanceof JdbcParameter) {
                    lBinary.setLeftExpression(expression("CAST(? AS DECFLOAT)"));
                    _changed = true;
                }
            } else if (pNode instanceof Function && "NVL".equalsIgnoreCase(((Function) pNode).getName())
                    && ((Function) pNode).getParameters() != null && ((Function) pNode).getParameters().size() == 2
                    && ((Function) pNode).getParameters().get(0) instanceof Function
                    && "TO_CHAR".equalsIgnoreCase(((Function) ((Function) pNode).getParameters().get(0)).getName())
                    && ((Function) pNode).getParameters().get(1) instanceof LongValue) {
                // Oracle's NVL answers the type of its first argument: a text here
                @SuppressWarnings("unchecked")
                List<Object> lParameters = (List<Object>) (List<?>) ((Function) pNode).getParameters();
                lParameters.set(1, new StringValue(lParameters.get(1).toString()));
                _changed = true;
            } else if (pNode instanceof Division && ((Division) pNode).getLeftExpression() instanceof LongValue) {
                ((Division) pNode).setLeftExpression(expression("CAST(" + ((Division) pNode).getLeftExpression() + " AS DOUBLE PRECISION)"));
                _changed = true;
            }
            return pNode;
        });
    }

    // ------------------------------------------------------------------ ROWNUM

    private void rowNumbers(PlainSelect pSelect) {
        if (pSelect.getSelectItems() == null) {
            return;
        }
        boolean lAnalytic = false;
        for (SelectItem<?> lItem : pSelect.getSelectItems()) {
            lAnalytic |= lItem.getExpression() instanceof AnalyticExpression;
        }
        if (!lAnalytic) {
            return;
        }
        // ROWNUM is replaced only when it is a bare select item and some select item is itself an
        // analytic expression. ROWNUM elsewhere, or beside an analytic function nested inside
        // another expression, is left to H2. An empty OVER () also numbers rows in whatever order
        // H2 takes them.
        for (SelectItem<?> lItem : pSelect.getSelectItems()) {
            if (lItem.getExpression() instanceof Column && ((Column) lItem.getExpression()).getTable() == null
                    && "ROWNUM".equalsIgnoreCase(((Column) lItem.getExpression()).getColumnName())) {
                @SuppressWarnings("unchecked")
                SelectItem<Expression> lRowNum = (SelectItem<Expression>) lItem;
                lRowNum.setExpression(expression("ROW_NUMBER() OVER ()"));
                _changed = true;
            }
        }
    }

    // ------------------------------------------------------------------ (+)

    private void outerJoins(PlainSelect pSelect) {
        if (pSelect.getWhere() == null || pSelect.getFromItem() == null) {
            return;
        }
        List<Expression> lConditions = new ArrayList<>();
        conjuncts(pSelect.getWhere(), lConditions);
        boolean lMarked = false;
        for (Expression lCondition : lConditions) {
            lMarked |= lCondition instanceof SupportsOldOracleJoinSyntax
                    && ((SupportsOldOracleJoinSyntax) lCondition).getOldOracleJoinSyntax() != SupportsOldOracleJoinSyntax.NO_ORACLE_JOIN;
        }
        if (!lMarked) {
            return;
        }
        List<FromItem> lItems = new ArrayList<>();
        lItems.add(pSelect.getFromItem());
        if (pSelect.getJoins() != null) {
            for (Join lJoin : pSelect.getJoins()) {
                if (!lJoin.isSimple()) {
                    return;
                }
                lItems.add(lJoin.getRightItem());
            }
        }
        Map<String, FromItem> lByName = new LinkedHashMap<>();
        for (FromItem lItem : lItems) {
            lByName.put(qualifier(lItem), lItem);
        }
        Map<FromItem, List<Expression>> lOn = new LinkedHashMap<>();
        Map<FromItem, Set<FromItem>> lNeeds = new IdentityHashMap<>();
        List<Expression> lRest = new ArrayList<>();
        for (Expression lCondition : lConditions) {
            int lSyntax = lCondition instanceof SupportsOldOracleJoinSyntax
                    ? ((SupportsOldOracleJoinSyntax) lCondition).getOldOracleJoinSyntax() : SupportsOldOracleJoinSyntax.NO_ORACLE_JOIN;
            if (lSyntax == SupportsOldOracleJoinSyntax.NO_ORACLE_JOIN) {
                lRest.add(lCondition);
                continue;
            }
            BinaryExpression lBinary = (BinaryExpression) lCondition;
            // ORACLE_JOIN_RIGHT: the (+) marks the left operand, whose table is the outer-joined one
            Expression lOuterSide = lSyntax == SupportsOldOracleJoinSyntax.ORACLE_JOIN_RIGHT ? lBinary.getLeftExpression() : lBinary.getRightExpression();
            Expression lOtherSide = lSyntax == SupportsOldOracleJoinSyntax.ORACLE_JOIN_RIGHT ? lBinary.getRightExpression() : lBinary.getLeftExpression();
            Set<FromItem> lOuter = tablesOf(lOuterSide, lByName);
            if (lOuter.size() != 1) {
                return;
            }
            FromItem lTable = lOuter.iterator().next();
            ((SupportsOldOracleJoinSyntax) lCondition).setOldOracleJoinSyntax(SupportsOldOracleJoinSyntax.NO_ORACLE_JOIN);
            lOn.computeIfAbsent(lTable, k -> new ArrayList<>()).add(lCondition);
            Set<FromItem> lOther = tablesOf(lOtherSide, lByName);
            lOther.remove(lTable);
            lNeeds.computeIfAbsent(lTable, k -> Collections.newSetFromMap(new IdentityHashMap<>())).addAll(lOther);
        }
        List<FromItem> lOrder = new ArrayList<>();
        for (FromItem lItem : lItems) {
            if (!lOn.containsKey(lItem)) {
                lOrder.add(lItem);
            }
        }
        if (lOrder.isEmpty()) {
            return;
        }
        int lInner = lOrder.size();
        while (lOrder.size() < lItems.size()) {
            FromItem lNext = null;
            for (FromItem lItem : lOn.keySet()) {
                if (!lOrder.contains(lItem) && lOrder.containsAll(lNeeds.get(lItem))) {
                    lNext = lItem;
                    break;
                }
            }
            if (lNext == null) {
                return;
            }
            lOrder.add(lNext);
        }
        List<Join> lJoins = new ArrayList<>();
        for (int i = 1; i < lOrder.size(); i++) {
            Join lJoin = new Join();
            lJoin.setRightItem(lOrder.get(i));
            if (i < lInner) {
                lJoin.setCross(true);
            } else {
                lJoin.setLeft(true);
                lJoin.setOnExpressions(List.of(and(lOn.get(lOrder.get(i)))));
            }
            lJoins.add(lJoin);
        }
        pSelect.setFromItem(lOrder.get(0));
        pSelect.setJoins(lJoins.isEmpty() ? null : lJoins);
        pSelect.setWhere(lRest.isEmpty() ? null : and(lRest));
        _changed = true;
    }

    private static void conjuncts(Expression pExpression, List<Expression> pOut) {
        if (pExpression instanceof AndExpression) {
            conjuncts(((AndExpression) pExpression).getLeftExpression(), pOut);
            conjuncts(((AndExpression) pExpression).getRightExpression(), pOut);
        } else if (pExpression instanceof Parenthesis && ((Parenthesis) pExpression).getExpression() instanceof AndExpression) {
            conjuncts(((Parenthesis) pExpression).getExpression(), pOut);
        } else {
            pOut.add(pExpression);
        }
    }

    private static Expression and(List<Expression> pConditions) {
        Expression lAnd = null;
        for (Expression lCondition : pConditions) {
            lAnd = lAnd == null ? lCondition : new AndExpression(lAnd, lCondition);
        }
        return lAnd;
    }

    private static String qualifier(FromItem pItem) {
        if (pItem.getAlias() != null) {
            return pItem.getAlias().getName().toUpperCase(Locale.ROOT);
        }
        return pItem instanceof Table ? ((Table) pItem).getName().toUpperCase(Locale.ROOT) : "";
    }

    private static Set<FromItem> tablesOf(Expression pExpression, Map<String, FromItem> pByName) {
        Set<FromItem> lTables = Collections.newSetFromMap(new IdentityHashMap<>());
        Consumer<Object> lCollect = pNode -> {
            if (pNode instanceof Column && ((Column) pNode).getTable() != null) {
                FromItem lItem = pByName.get(((Column) pNode).getTable().getName().toUpperCase(Locale.ROOT));
                if (lItem != null) {
                    lTables.add(lItem);
                }
            }
        };
        lCollect.accept(pExpression);
        forEachOwn(pExpression, lCollect);
        return lTables;
    }

    // ------------------------------------------------------------------ CONNECT BY

    /** A table of a hierarchical query: the name its columns are qualified with, and its columns. */
    private static final class HierarchyTable {
        final Table _table;
        final String _name;
        final List<String> _columns;

        HierarchyTable(Table pTable, String pName, List<String> pColumns) {
            _table = pTable;
            _name = pName;
            _columns = pColumns;
        }
    }

    private void hierarchy(PlainSelect pSelect) throws SQLException {
        OracleHierarchicalExpression lHierarchy = pSelect.getOracleHierarchical();
        // A hierarchical query is rewritten only when its FROM clause lists plain tables separated
        // by commas and the metadata lists columns for each of them. Otherwise the START WITH and
        // CONNECT BY clauses go to H2 unchanged.
        if (lHierarchy == null || lHierarchy.getConnectExpression() == null || !(pSelect.getFromItem() instanceof Table)) {
            return;
        }
        List<HierarchyTable> lHierarchyTables = new ArrayList<>();
        List<Table> lTables = new ArrayList<>();
        lTables.add((Table) pSelect.getFromItem());
        if (pSelect.getJoins() != null) {
            for (Join lJoin : pSelect.getJoins()) {
                if (!lJoin.isSimple() || !(lJoin.getRightItem() instanceof Table)) {
                    return;
                }
                lTables.add((Table) lJoin.getRightItem());
            }
        }
        for (Table lTable : lTables) {
            List<String> lColumns = columns(lTable.getName());
            if (lColumns.isEmpty()) {
                return;
            }
            lHierarchyTables.add(new HierarchyTable(lTable, qualifier(lTable), lColumns));
        }
        boolean lSingle = lHierarchyTables.size() == 1;
        int lNumber = ++_hierarchies;
        String lCte = "CB_H" + lNumber;
        String lAlias = lSingle ? lHierarchyTables.get(0)._name : lCte;

        // the WHERE conditions joining the tables are evaluated before the hierarchy, the others after
        List<Expression> lJoinConditions = new ArrayList<>();
        List<Expression> lFilters = new ArrayList<>();
        if (pSelect.getWhere() != null) {
            List<Expression> lConditions = new ArrayList<>();
            conjuncts(pSelect.getWhere(), lConditions);
            for (Expression lCondition : lConditions) {
                if (!lSingle && isJoinCondition(lCondition, lHierarchyTables)) {
                    lJoinConditions.add(lCondition);
                } else {
                    lFilters.add(lCondition);
                }
            }
        }
        // root columns: CONNECT_BY_ROOT operands, and the columns of a START WITH naming an enclosing query
        List<String> lRoots = new ArrayList<>();
        Map<String, Integer> lRootIndex = new LinkedHashMap<>();
        Expression lStart = lHierarchy.getStartExpression();
        // H2 loses the binds of a recursion nested in a statement with binds before it: a START WITH
        // with binds, like one naming an enclosing query's columns, filters the roots afterwards
        boolean lCorrelated = lStart != null && (namesOuterColumns(lStart, lHierarchyTables) || hasBinds(lStart));
        Expression lStartAfter = null;
        if (lCorrelated) {
            lStartAfter = (Expression) replaceOwn(lStart, pNode -> {
                HierarchyTable lHierarchyTable = pNode instanceof Column ? hierarchyTableOf((Column) pNode, lHierarchyTables) : null;
                return lHierarchyTable == null ? pNode : new Column(new Table(lAlias), root(qualified((Column) pNode, lHierarchyTable), lRoots, lRootIndex));
            });
            lStart = null;
        }
        UnaryOperator<Object> lRoot = pNode -> {
            if (pNode instanceof ConnectByRootOperator) {
                Column lColumn = ((ConnectByRootOperator) pNode).getColumn();
                HierarchyTable lHierarchyTable = hierarchyTableOf(lColumn, lHierarchyTables);
                return new Column(new Table(lAlias), root(lHierarchyTable == null ? lColumn.toString() : qualified(lColumn, lHierarchyTable), lRoots, lRootIndex));
            }
            return pNode;
        };
        UnaryOperator<Object> lColumns = pNode -> {
            if (pNode instanceof Column) {
                Column lColumn = (Column) pNode;
                HierarchyTable lHierarchyTable = hierarchyTableOf(lColumn, lHierarchyTables);
                if (lHierarchyTable == null && lColumn.getTable() == null && "LEVEL".equalsIgnoreCase(lColumn.getColumnName())) {
                    return new Column(new Table(lAlias), "CB_LEVEL");
                }
                if (lHierarchyTable != null && !lSingle) {
                    return new Column(new Table(lCte), lHierarchyTable._name + "_" + lColumn.getColumnName().toUpperCase(Locale.ROOT));
                }
            }
            return pNode;
        };
        UnaryOperator<Object> lOuter = pNode -> replaceOwn(replaceOwn(pNode, lRoot), lColumns);
        // the select list, the filters and the ordering read the recursion's columns
        List<SelectItem<?>> lItems = new ArrayList<>();
        for (SelectItem<?> lItem : pSelect.getSelectItems()) {
            Expression lExpression = lItem.getExpression();
            if (lExpression instanceof AllColumns || lExpression instanceof AllTableColumns) {
                for (HierarchyTable lHierarchyTable : lHierarchyTables) {
                    if (lExpression instanceof AllColumns
                            || lHierarchyTable._name.equalsIgnoreCase(((AllTableColumns) lExpression).getTable().getName())) {
                        for (String lColumn : lHierarchyTable._columns) {
                            lItems.add(lSingle ? SelectItem.from(new Column(new Table(lAlias), lColumn))
                                    : SelectItem.from(new Column(new Table(lCte), lHierarchyTable._name + "_" + lColumn), new net.sf.jsqlparser.expression.Alias(lColumn)));
                        }
                    }
                }
                continue;
            }
            Expression lNew = (Expression) lOuter.apply(lExpression);
            @SuppressWarnings("unchecked")
            SelectItem<Expression> lTyped = (SelectItem<Expression>) lItem;
            if (lNew != lExpression && lItem.getAlias() == null && lExpression instanceof Column) {
                lTyped.setAlias(new net.sf.jsqlparser.expression.Alias(((Column) lExpression).getColumnName()));
            }
            lTyped.setExpression(lNew);
            lItems.add(lItem);
        }
        List<Expression> lAfter = new ArrayList<>();
        for (Expression lFilter : lFilters) {
            lAfter.add((Expression) lOuter.apply(lFilter));
        }
        if (lStartAfter != null) {
            lAfter.add(lStartAfter);
        }
        if (pSelect.getOrderByElements() != null) {
            for (Object lOrder : pSelect.getOrderByElements()) {
                lOuter.apply(lOrder);
            }
        }
        if (pSelect.getGroupBy() != null) {
            lOuter.apply(pSelect.getGroupBy());
        }

        // the recursion: base columns, level and root columns
        StringBuilder lNames = new StringBuilder();
        StringBuilder lBase = new StringBuilder();
        for (HierarchyTable lHierarchyTable : lHierarchyTables) {
            for (String lColumn : lHierarchyTable._columns) {
                lNames.append(lSingle ? lColumn : lHierarchyTable._name + "_" + lColumn).append(", ");
                lBase.append(lHierarchyTable._name).append('.').append(lColumn).append(", ");
            }
        }
        lNames.append("CB_LEVEL");
        StringBuilder lAnchorColumns = new StringBuilder(lBase).append("1");
        StringBuilder lStepColumns = new StringBuilder(lBase).append(lCte).append(".CB_LEVEL + 1");
        for (int i = 0; i < lRoots.size(); i++) {
            lNames.append(", CB_ROOT_").append(i + 1);
            lAnchorColumns.append(", ").append(lRoots.get(i));
            lStepColumns.append(", ").append(lCte).append(".CB_ROOT_").append(i + 1);
        }
        StringBuilder lFrom = new StringBuilder();
        for (Table lTable : lTables) {
            lFrom.append(lFrom.length() == 0 ? "" : ", ").append(lTable);
        }
        UnaryOperator<Object> lQualify = pNode -> {
            if (pNode instanceof Column && ((Column) pNode).getTable() == null) {
                HierarchyTable lHierarchyTable = hierarchyTableOf((Column) pNode, lHierarchyTables);
                if (lHierarchyTable != null) {
                    return new Column(new Table(lHierarchyTable._name), ((Column) pNode).getColumnName());
                }
            }
            return pNode;
        };
        List<Expression> lAnchorConditions = new ArrayList<>();
        List<Expression> lStepConditions = new ArrayList<>();
        for (Expression lCondition : lJoinConditions) {
            Expression lQualified = (Expression) replaceOwn(lCondition, lQualify);
            lAnchorConditions.add(lQualified);
            lStepConditions.add(lQualified);
        }
        if (lStart != null) {
            lAnchorConditions.add((Expression) replaceOwn(lStart, lQualify));
        }
        Expression lConnect = (Expression) replaceOwn(lHierarchy.getConnectExpression(), lQualify);
        lConnect = (Expression) replaceOwn(lConnect, pNode -> {
            if (pNode instanceof SupportsOldOracleJoinSyntax && ((SupportsOldOracleJoinSyntax) pNode).getOraclePriorPosition() != SupportsOldOracleJoinSyntax.NO_ORACLE_PRIOR) {
                BinaryExpression lBinary = (BinaryExpression) pNode;
                UnaryOperator<Object> lPrior = pColumn -> {
                    HierarchyTable lHierarchyTable = pColumn instanceof Column ? hierarchyTableOf((Column) pColumn, lHierarchyTables) : null;
                    return lHierarchyTable == null ? pColumn
                            : new Column(new Table(lCte), (lSingle ? "" : lHierarchyTable._name + "_") + ((Column) pColumn).getColumnName().toUpperCase(Locale.ROOT));
                };
                if (((SupportsOldOracleJoinSyntax) pNode).getOraclePriorPosition() == SupportsOldOracleJoinSyntax.ORACLE_PRIOR_START) {
                    lBinary.setLeftExpression((Expression) replaceOwn(lBinary.getLeftExpression(), lPrior));
                } else {
                    lBinary.setRightExpression((Expression) replaceOwn(lBinary.getRightExpression(), lPrior));
                }
                ((SupportsOldOracleJoinSyntax) pNode).setOraclePriorPosition(SupportsOldOracleJoinSyntax.NO_ORACLE_PRIOR);
            }
            return pNode;
        });
        lStepConditions.add(lConnect);
        // The recursion has no check for a row that leads back to one of its ancestors. Oracle
        // stops such a query with ORA-01436 unless NOCYCLE is given, while nothing here ends it.
        // No ordering is added either, so rows come in the order of H2's recursion rather than
        // Oracle's depth-first order, in which each row is followed by its descendants.
        String lWith = "WITH RECURSIVE " + lCte + " (" + lNames + ") AS (SELECT " + lAnchorColumns + " FROM " + lFrom
                + (lAnchorConditions.isEmpty() ? "" : " WHERE " + and(lAnchorConditions)) + " UNION ALL SELECT " + lStepColumns
                + " FROM " + lFrom + ", " + lCte + " WHERE " + and(lStepConditions) + ") SELECT * FROM " + lCte;
        Select lRecursion;
        try {
            lRecursion = (Select) CCJSqlParserUtil.parse(lWith);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ParenthesedSelect lDerived = new ParenthesedSelect();
        lDerived.setSelect(lRecursion);
        lDerived.setAlias(new net.sf.jsqlparser.expression.Alias(lAlias, false));
        pSelect.setSelectItems(lItems);
        pSelect.setFromItem(lDerived);
        pSelect.setJoins(null);
        pSelect.setWhere(lAfter.isEmpty() ? null : and(lAfter));
        pSelect.setOracleHierarchical(null);
        _changed = true;
    }

    private static Object replaceOwn(Object pExpression, UnaryOperator<Object> pReplace) {
        walkOwn(pExpression, pReplace);
        return pReplace.apply(pExpression);
    }

    private static String root(String pExpression, List<String> pRoots, Map<String, Integer> pIndex) {
        Integer lIndex = pIndex.get(pExpression);
        if (lIndex == null) {
            pRoots.add(pExpression);
            lIndex = pRoots.size();
            pIndex.put(pExpression, lIndex);
        }
        return "CB_ROOT_" + lIndex;
    }

    private static String qualified(Column pColumn, HierarchyTable pHierarchyTable) {
        return pHierarchyTable._name + "." + pColumn.getColumnName().toUpperCase(Locale.ROOT);
    }

    /** @return the table of the hierarchy a column belongs to, or null for another query's column */
    private static HierarchyTable hierarchyTableOf(Column pColumn, List<HierarchyTable> pHierarchyTables) {
        String lName = pColumn.getColumnName().toUpperCase(Locale.ROOT);
        if (pColumn.getTable() != null && pColumn.getTable().getName() != null) {
            for (HierarchyTable lHierarchyTable : pHierarchyTables) {
                if (lHierarchyTable._name.equalsIgnoreCase(pColumn.getTable().getName()) && lHierarchyTable._columns.contains(lName)) {
                    return lHierarchyTable;
                }
            }
            return null;
        }
        for (HierarchyTable lHierarchyTable : pHierarchyTables) {
            if (lHierarchyTable._columns.contains(lName)) {
                return lHierarchyTable;
            }
        }
        return null;
    }

    private static boolean isJoinCondition(Expression pCondition, List<HierarchyTable> pHierarchyTables) {
        Set<HierarchyTable> lTables = new LinkedHashSet<>();
        boolean[] lOther = new boolean[1];
        Consumer<Object> lCollect = pNode -> {
            if (pNode instanceof ConnectByRootOperator || pNode instanceof Select) {
                lOther[0] = true;
            } else if (pNode instanceof Column) {
                HierarchyTable lHierarchyTable = hierarchyTableOf((Column) pNode, pHierarchyTables);
                if (lHierarchyTable != null) {
                    lTables.add(lHierarchyTable);
                } else if (((Column) pNode).getTable() == null) {
                    lOther[0] = true;
                }
            }
        };
        lCollect.accept(pCondition);
        forEachOwn(pCondition, lCollect);
        return !lOther[0] && lTables.size() > 1;
    }

    private static boolean hasBinds(Expression pCondition) {
        boolean[] lBinds = { pCondition instanceof JdbcParameter };
        forEachOwn(pCondition, pNode -> lBinds[0] |= pNode instanceof JdbcParameter);
        return lBinds[0];
    }

    private static boolean namesOuterColumns(Expression pCondition, List<HierarchyTable> pHierarchyTables) {
        boolean[] lOuter = new boolean[1];
        Consumer<Object> lCheck = pNode -> {
            if (pNode instanceof Column && ((Column) pNode).getTable() != null && hierarchyTableOf((Column) pNode, pHierarchyTables) == null) {
                lOuter[0] = true;
            }
        };
        lCheck.accept(pCondition);
        forEachOwn(pCondition, lCheck);
        return lOuter[0];
    }

    private List<String> columns(String pTable) throws SQLException {
        String lTable = pTable.toUpperCase(Locale.ROOT);
        List<String> lColumns = COLUMNS.get(lTable);
        if (lColumns == null) {
            lColumns = new ArrayList<>();
            DatabaseMetaData lMeta = _connection.getMetaData();
            // Columns are looked up by the bare table name in the connection's current schema. A
            // table that the query qualifies with another schema is therefore described by the
            // current schema's table of that name, or by none. The list is kept in a static map
            // for as long as the class lives, across connections, so columns added or dropped
            // later are not seen, whereas Oracle reads the table's current definition.
            try (ResultSet lRows = lMeta.getColumns(null, _connection.getSchema(), lTable, null)) {
                while (lRows.next()) {
                    lColumns.add(lRows.getString("COLUMN_NAME"));
                }
            }
            if (!lColumns.isEmpty()) {
                COLUMNS.put(lTable, lColumns);
            }
        }
        return lColumns;
    }
}
