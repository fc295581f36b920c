package com.welroro.ccb.sfw.dao.support;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.PropertyProvider;
import com.welroro.ccb.sfw.domain.SearchResultMapper;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;
import org.springframework.expression.AccessException;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.PropertyAccessor;
import org.springframework.expression.TypedValue;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Component;

/**
 * Base of the data access objects, and the Spring bean "daoSupport": reads domain objects through
 * {@link AbstractFactory} and runs SQL templates in the current transaction.
 * <p>
 * An SQL template names its parameters as <code>#name</code>; a collection value becomes a list of
 * parameters (for IN lists). Parts written as <code>@{expression}</code> are replaced by the value
 * of a Spring expression over the parameters, e.g.
 * <code>@{errorCode!=null? "and ERROR_CODE = #errorCode" : ""}</code>. Parameter values come from
 * the transformer, if it returns a value, else from the property provider.
 */
@Component("daoSupport")
public class DaoSupport {

    private static final Pattern PARAMETER = Pattern.compile("#(\\w+)");

    private static final SpelExpressionParser PARSER = new SpelExpressionParser();

    /**
     * Reads the first object matching an expression.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pExpression the selection
     * @return the object, or null
     * @throws ComponentException on database errors
     */
    public <T> T readByQuery(Class<?> pClass, Expression pExpression) throws ComponentException {
        return AbstractFactory.readQueryObject(pClass, pExpression);
    }

    /**
     * Reads all objects of a class.
     *
     * @param pClass the class
     * @return the objects
     * @throws ComponentException on database errors
     */
    public List getAll(Class<?> pClass) throws ComponentException {
        return AbstractFactory.readAllObjects(pClass);
    }

    /**
     * Reads an object by primary key.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pKeyValues the key values
     * @return the object, or null if there is none
     * @throws ComponentException on database errors
     */
    public <T> T getById(Class<?> pClass, Serializable... pKeyValues) throws ComponentException {
        return AbstractFactory.getObjectFromID(pClass, pKeyValues);
    }

    /**
     * Reads an object by primary key that must exist.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pErrorCode the error code when there is none; the key values are its arguments
     * @param pKeyValues the key values
     * @return the object
     * @throws ComponentException with the error code if there is none
     */
    public <T> T getById(Class<?> pClass, String pErrorCode, Serializable[] pKeyValues) throws ComponentException {
        return getRequiredById(pClass, pErrorCode, pKeyValues);
    }

    /**
     * Reads an object by primary key that must exist.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pErrorCode the error code when there is none; the key values are its arguments
     * @param pKeyValues the key values
     * @return the object
     * @throws ComponentException with the error code if there is none
     */
    public <T> T getRequiredById(Class<?> pClass, String pErrorCode, Serializable[] pKeyValues)
        throws ComponentException {
        T lObject = AbstractFactory.getObjectFromID(pClass, pKeyValues);
        if (lObject == null) {
            throw new ComponentException(pErrorCode, (Object[]) pKeyValues);
        }
        return lObject;
    }

    /**
     * Reads an object by its public key.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pPublicKey the public key
     * @return the object, or null if there is none
     * @throws ComponentException on database errors
     */
    public <T> T getByPublicKey(Class<?> pClass, String pPublicKey) throws ComponentException {
        return AbstractFactory.getObjectFromPublicKey(pClass, pPublicKey);
    }

    /**
     * Runs an SQL template in the current transaction.
     *
     * @param pSqlTemplate the template
     * @param pProperties the parameter values
     * @param pTransformer supplies derived parameter values, may be null
     * @return the rows
     * @throws ComponentException on database errors
     */
    @SuppressWarnings("unchecked")
    public List<DatabaseRecord> executeQuery(String pSqlTemplate, PropertyProvider pProperties,
                                                DaoSupportInputValueTransformer pTransformer) throws ComponentException {
        DataReadQuery lQuery = new DataReadQuery();
        List<Object> lArguments = new ArrayList<Object>();
        String lSql = expandExpressions(pSqlTemplate, pProperties, pTransformer);
        StringBuffer lBound = new StringBuffer();
        Matcher lMatcher = PARAMETER.matcher(lSql);
        int lCount = 0;
        while (lMatcher.find()) {
            Object lValue = value(lMatcher.group(1), pProperties, pTransformer);
            StringBuilder lPlaceholders = new StringBuilder();
            for (Object lElement : lValue instanceof Collection ? (Collection<?>) lValue : java.util.Collections.singleton(lValue)) {
                String lName = "P" + lCount++;
                lPlaceholders.append(lPlaceholders.length() == 0 ? "#" : ", #").append(lName);
                lQuery.addArgument(lName);
                lArguments.add(lElement);
            }
            lMatcher.appendReplacement(lBound, Matcher.quoteReplacement(lPlaceholders.length() == 0 ? "NULL" : lPlaceholders.toString()));
        }
        lMatcher.appendTail(lBound);
        lQuery.setSQLString(lBound.toString());
        return (List<DatabaseRecord>) TransactionContext.getSessionForRead().executeQuery(lQuery, lArguments);
    }

    /**
     * Runs an SQL template in the current transaction and maps each row.
     *
     * @param <T> the result type
     * @param pSqlTemplate the template
     * @param pProperties the parameter values
     * @param pMapper maps a row to a result object
     * @param pTransformer supplies derived parameter values, may be null
     * @return the results
     * @throws ComponentException on database errors
     */
    public <T> List<T> executeQueryForList(String pSqlTemplate, PropertyProvider pProperties,
                                              SearchResultMapper<T> pMapper,
                                              DaoSupportInputValueTransformer pTransformer) throws ComponentException {
        List<T> lResults = new ArrayList<T>();
        for (DatabaseRecord lRecord : executeQuery(pSqlTemplate, pProperties, pTransformer)) {
            lResults.add(pMapper.mapRecord(lRecord));
        }
        return lResults;
    }

    private static Object value(String pName, PropertyProvider pProperties, DaoSupportInputValueTransformer pTransformer) {
        Object lValue = pTransformer == null ? null : pTransformer.transformInput(pName, pProperties);
        return lValue != null ? lValue : pProperties.getPropertyValue(pName);
    }

    /**
     * Replaces each <code>@{expression}</code> by its value; braces inside quoted strings do not
     * end the expression.
     */
    private static String expandExpressions(String pTemplate, final PropertyProvider pProperties,
                                            final DaoSupportInputValueTransformer pTransformer) {
        StandardEvaluationContext lContext = new StandardEvaluationContext(pProperties);
        lContext.addPropertyAccessor(new PropertyAccessor() {
            @Override
            public Class<?>[] getSpecificTargetClasses() {
                return null;
            }

            @Override
            public boolean canRead(EvaluationContext pContext, Object pTarget, String pName) {
                return pTarget == pProperties;
            }

            @Override
            public TypedValue read(EvaluationContext pContext, Object pTarget, String pName) throws AccessException {
                return new TypedValue(value(pName, pProperties, pTransformer));
            }

            @Override
            public boolean canWrite(EvaluationContext pContext, Object pTarget, String pName) {
                return false;
            }

            @Override
            public void write(EvaluationContext pContext, Object pTarget, String pName, Object pValue) {
                throw new UnsupportedOperationException();
            }
        });
        StringBuilder lResult = new StringBuilder();
        int lPosition = 0;
        int lStart;
        while ((lStart = pTemplate.indexOf("@{", lPosition)) >= 0) {
            int lEnd = lStart + 2;
            char lQuote = 0;
            for (; lEnd < pTemplate.length(); lEnd++) {
                char lChar = pTemplate.charAt(lEnd);
                if (lQuote != 0) {
                    lQuote = lChar == lQuote ? 0 : lQuote;
                } else if (lChar == '"' || lChar == '\'') {
                    lQuote = lChar;
                } else if (lChar == '}') {
                    break;
                }
            }
            Object lValue = PARSER.parseExpression(pTemplate.substring(lStart + 2, lEnd)).getValue(lContext);
            lResult.append(pTemplate, lPosition, lStart).append(lValue == null ? "" : lValue);
            lPosition = lEnd + 1;
        }
        return lResult.append(pTemplate.substring(Math.min(lPosition, pTemplate.length()))).toString();
    }
}
