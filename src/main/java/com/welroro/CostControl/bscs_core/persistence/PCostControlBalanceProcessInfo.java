/*
 * Builds an EclipseLink descriptor that maps the balance process info domain class to
 * COC_BALANCE_PROCESS_INFO, with an eight-column composite key and a read-only rollover value. It
 * also registers two named read-all queries. Both select rows whose function joins through
 * COC_FUNCTIONS to a COC_FUNCTION_TYPES row with short name 'D'. The second query narrows the
 * first to one bundle by SEQ_NO and bundled product. Callers run the queries by name through the
 * descriptor's query manager and must supply the arguments each query declares.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CostControl.bscs_core.CostControlBalanceProcessInfo;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

/**
 * Persistence definition for Balance Process Info.
 */
public class PCostControlBalanceProcessInfo extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PCostControlBalanceProcessInfo.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor()
            throws ComponentException
    {
        RelationalDescriptor lDescriptor = new RelationalDescriptor();

        // The returned descriptor is used from here on, so every later setting applies to the
        // object the defaults step hands back.
        lDescriptor = PersistenceDefinitionBase.applyDefaultDescriptorOptions(lDescriptor);

        // A full identity map keeps every object read, keyed by the eight key columns. Without the
        // refresh calls on the queries below, repeated reads could return cached rollover values
        // instead of current ones.
        lDescriptor.useFullIdentityMap();

        // This class is used both as the descriptor's Java class and as the reference class of
        // both queries, which keeps them consistent.
        Class<?> lClass = AbstractDomainObject.lookupClass(CostControlBalanceProcessInfo.class);

        // Set the Java and database table names.

        lDescriptor.setJavaClass(lClass);
        lDescriptor.setTableName ("COC_BALANCE_PROCESS_INFO");

        // Set the primary key fields

        lDescriptor.addPrimaryKeyFieldName("CO_ID");
        lDescriptor.addPrimaryKeyFieldName("PROFILE_ID");
        lDescriptor.addPrimaryKeyFieldName("SNCODE");
        lDescriptor.addPrimaryKeyFieldName("SEQ_NO");
        lDescriptor.addPrimaryKeyFieldName("BUNDLED_PRODUCT_ID");
        lDescriptor.addPrimaryKeyFieldName("FUNCTION_PACKAGE_ID");
        lDescriptor.addPrimaryKeyFieldName("FUNCTION_ID");
        lDescriptor.addPrimaryKeyFieldName("FUNCTION_SEQNO");

        // Set up the relationships

        lDescriptor.addDirectMapping("_contractId", "CO_ID");
        lDescriptor.addDirectMapping("_profileId", "PROFILE_ID");
        lDescriptor.addDirectMapping("_serviceCode", "SNCODE");
        lDescriptor.addDirectMapping("_purchasedDate", "SEQ_NO");
        lDescriptor.addDirectMapping("_bundledProductId", "BUNDLED_PRODUCT_ID");
        lDescriptor.addDirectMapping("_functionPackageId", "FUNCTION_PACKAGE_ID");
        lDescriptor.addDirectMapping("_functionId", "FUNCTION_ID");
        lDescriptor.addDirectMapping("_functionSeqNo", "FUNCTION_SEQNO");

        // When ROLLOVER_VALUE is NULL, the attribute gets NullConversion's null object for Double.
        // Marking the mapping read-only means this descriptor never writes the column back.
        DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_rolloverValue");
        lDirectToFieldMapping.setFieldName("ROLLOVER_VALUE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
        lDirectToFieldMapping.readOnly();

        lDescriptor.addMapping(lDirectToFieldMapping);

        ReadAllQuery lReadAllQuery = new ReadAllQuery();

        lReadAllQuery.setReferenceClass(lClass);

        // One builder serves both queries, but each query starts a fresh expression, so the second
        // does not inherit the first's criteria.
        ExpressionBuilder lBuilder = new ExpressionBuilder();

        Expression lExpression = lBuilder.get("_contractId").equal(
                lBuilder.getParameter("CO_ID"));
        lExpression = lExpression.and(lBuilder.get("_profileId").equal(
                lBuilder.getParameter("PROFILE_ID")));
        lExpression = lExpression.and(lBuilder.get("_serviceCode").equal(
                lBuilder.getParameter("SNCODE")));

        // COC_FUNCTIONS has no mapping on this class, so it is pulled in as a raw table and joined
        // on FUNCTION_ID through field expressions.
        Expression lFunction = lBuilder.getTable("COC_FUNCTIONS");
        lExpression = lExpression.and(
                lBuilder.get("_functionId").equal(lFunction.getField("FUNCTION_ID")));
        Expression lFunctionTypes = lBuilder.getTable("COC_FUNCTION_TYPES");
        // These are inner-join conditions: a row whose function or function type row is missing is
        // dropped from the result.
        lExpression = lExpression.and(
                lFunction.getField("FUNCTION_TYPE_ID").equal(
                        lFunctionTypes.getField("FUNCTION_TYPE_ID")));
        // Only function types with SHORT_NAME 'D' qualify; for example, a row whose function type
        // short name is 'A' is excluded.
        lExpression = lExpression.and(
                lFunctionTypes.getField("SHORT_NAME").equal('D'));

        lReadAllQuery.setSelectionCriteria(lExpression);
        // Argument names must match the getParameter names above. Callers pass values in this
        // order: contract, profile, service.
        lReadAllQuery.addArgument("CO_ID");
        lReadAllQuery.addArgument("PROFILE_ID");
        lReadAllQuery.addArgument("SNCODE");

        // Each run overwrites any cached instance with the values just read, so the full identity
        // map cannot serve stale rollover values.
        lReadAllQuery.refreshIdentityMapResult();
        lDescriptor.getDescriptorQueryManager().addQuery("readRolloverFromDiscountFunction",
                        lReadAllQuery);

        lReadAllQuery = new ReadAllQuery();

        lReadAllQuery.setReferenceClass(lClass);

        // SEQ_NO holds the activation date (purchased date) of the entire bundle
        lExpression = lBuilder.get("_contractId").equal(
                lBuilder.getParameter("CO_ID"));
        lExpression = lExpression.and(lBuilder.get("_profileId").equal(
                lBuilder.getParameter("PROFILE_ID")));
        lExpression = lExpression.and(lBuilder.get("_serviceCode").equal(
                lBuilder.getParameter("SNCODE")));
        // The bundle purchase key narrows the result to one bundle instance of the service,
        // instead of every bundle under the contract, profile and service.
        lExpression = lExpression.and(lBuilder.get("_purchasedDate").equal(
                lBuilder.getParameter("SEQ_NO")));
        lExpression = lExpression.and(lBuilder.get("_bundledProductId").equal(
                lBuilder.getParameter("BUNDLED_PRODUCT_ID")));

        lFunction = lBuilder.getTable("COC_FUNCTIONS");
        lExpression = lExpression.and(
                lBuilder.get("_functionId").equal(lFunction.getField("FUNCTION_ID")));
        lFunctionTypes = lBuilder.getTable("COC_FUNCTION_TYPES");
        lExpression = lExpression.and(
                lFunction.getField("FUNCTION_TYPE_ID").equal(
                        lFunctionTypes.getField("FUNCTION_TYPE_ID")));
        lExpression = lExpression.and(
                lFunctionTypes.getField("SHORT_NAME").equal('D'));

        lReadAllQuery.setSelectionCriteria(lExpression);
        lReadAllQuery.addArgument("CO_ID");
        lReadAllQuery.addArgument("PROFILE_ID");
        lReadAllQuery.addArgument("SNCODE");
        // Callers of this query pass five values in this order: contract, profile, service,
        // SEQ_NO, bundled product id.
        lReadAllQuery.addArgument("SEQ_NO");
        lReadAllQuery.addArgument("BUNDLED_PRODUCT_ID");

        lReadAllQuery.refreshIdentityMapResult();
        lDescriptor.getDescriptorQueryManager().addQuery(
                "readBundleRolloverFromDiscountFunction", lReadAllQuery);

        return lDescriptor;
    }
}
