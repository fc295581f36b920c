/*
 * Builds the EclipseLink descriptor for COC_BALANCE_VALUE. It maps a five-column key, read-only
 * amounts and dates, state and color codes that a converter translates between numbers and
 * letters, and foreign-key references to unit of measure, pricing alternative and currency. It
 * also registers three named read-all queries under the public constants: one by contract, service
 * and profile, one by contract alone, and one by contract and service. Callers run a query by its
 * constant and must pass arguments in the order that query declares. Every query refreshes cached
 * objects with the rows it reads.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CostControl.bscs_core.CostControlBalanceValue;
import com.welroro.CostControl.bscs_core.PricingAlternative;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PCostControlBalanceValue extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PCostControlBalanceValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static final String READ_BALANCE_VALUES_FOR_SERVICE = "readBalanceValuesForService";

    public static final String READ_BALANCE_VALUES_FOR_CONTRACT = "readBalanceValuesForContract";

    public static final String READ_BALANCE_VALUES_FOR_SERVICE_NO_PROFILE = "readBalanceValuesForServiceNoProfile";

    public static RelationalDescriptor descriptor()
            throws ComponentException
    {
        // The inherited helper receives the table name and domain class, whereas the other
        // descriptors in this document set those up step by step.
        RelationalDescriptor lDescriptor = createRelationalDescriptor("COC_BALANCE_VALUE",
                CostControlBalanceValue.class);

        // Set the primary key fields

        lDescriptor.addPrimaryKeyFieldName("CO_ID");
        lDescriptor.addPrimaryKeyFieldName("PROFILE_ID");
        lDescriptor.addPrimaryKeyFieldName("SNCODE");
        lDescriptor.addPrimaryKeyFieldName("SEQ_NO");
        lDescriptor.addPrimaryKeyFieldName("BUNDLED_PRODUCT_ID");

        // Set up the relationships

        lDescriptor.addDirectMapping("_contractId", "CO_ID");
        lDescriptor.addDirectMapping("_profileId", "PROFILE_ID");
        lDescriptor.addDirectMapping("_serviceCode", "SNCODE");
        lDescriptor.addDirectMapping("_seqNo", "SEQ_NO");
        lDescriptor.addDirectMapping("_bundledProductId", "BUNDLED_PRODUCT_ID");

        // When ACTUAL_VALUE is NULL, the attribute gets NullConversion's null object for Double,
        // and the column is never written back.
        DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_actualValue");
        lDirectToFieldMapping.setFieldName("ACTUAL_VALUE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
        lDirectToFieldMapping.readOnly();

        lDescriptor.addMapping(lDirectToFieldMapping);

        // Credit value and prorate factor are mapped as primitive doubles through the inherited
        // helper. They are then made read-only so this descriptor does not write them.
        DirectToFieldMapping lCreateDirectToFieldMapping = createDirectToFieldMapping(
                "_creditValue", "CREDIT_VALUE", double.class); 
        lCreateDirectToFieldMapping.readOnly();
        lDescriptor.addMapping(lCreateDirectToFieldMapping);

        lCreateDirectToFieldMapping = createDirectToFieldMapping("_prorateFactor",
                "PRORATE_FACTOR", double.class); 
        lCreateDirectToFieldMapping.readOnly();
        lDescriptor.addMapping(lCreateDirectToFieldMapping);

        // NEXT_RESET_DATE and BALANCE_SNAPSHOT_DATE take the null substitute for primitive long.
        // VALID_FROM and VALID_TO below use the substitute for Timestamp instead.
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_nextResetDate");
        lDirectToFieldMapping.setFieldName("NEXT_RESET_DATE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        lDirectToFieldMapping.readOnly();

        lDescriptor.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_balanceSnapshotDate");
        lDirectToFieldMapping.setFieldName("BALANCE_SNAPSHOT_DATE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        lDirectToFieldMapping.readOnly();

        lDescriptor.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_validFrom");
        lDirectToFieldMapping.setFieldName("VALID_FROM");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        lDirectToFieldMapping.readOnly();

        lDescriptor.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_validTo");
        lDirectToFieldMapping.setFieldName("VALID_TO");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        lDirectToFieldMapping.readOnly();

        lDescriptor.addMapping(lDirectToFieldMapping);

        // Unlike the mappings above, state is not read-only, so it is written back through the
        // converter as well as read.
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_state");
        lDirectToFieldMapping.setFieldName("STATE");

        // The same three numeric column codes serve both converters below.
        Long lZero = 0L;
        Long lOne = 1L;
        Long lTwo = 2L;

        // ObjectTypeConverter pairs a column value with an attribute value. Here 0 maps to 'I', 1
        // to 'A' and 2 to 'N', so a STATE of 1 reads as 'A', and setting 'N' stores 2.
        ObjectTypeConverter lConverter = new ObjectTypeConverter();
        lConverter.addConversionValue(lZero, new Character('I'));
        lConverter.addConversionValue(lOne, new Character('A'));
        lConverter.addConversionValue(lTwo, new Character('N'));

        lDirectToFieldMapping.setConverter(lConverter);

        lDescriptor.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_color");
        lDirectToFieldMapping.setFieldName("COLOR");

        // Color uses the same codes with different letters: 0 maps to 'G', 1 to 'R' and 2 to 'N'.
        // This mapping is also writable.
        lConverter = new ObjectTypeConverter();
        lConverter.addConversionValue(lZero, new Character('G'));
        lConverter.addConversionValue(lOne, new Character('R'));
        lConverter.addConversionValue(lTwo, new Character('N'));

        lDirectToFieldMapping.setConverter(lConverter);

        lDescriptor.addMapping(lDirectToFieldMapping);

        // A single foreign-key field refers to the primary key of the target class, so UMCODE
        // alone must identify one unit of measure. The same applies to PRICING_ALTERNATIVE_ID and
        // CURRENCY_ID below.
        OneToOneMapping lOneToOneMapping = new OneToOneMapping();
        lOneToOneMapping.setAttributeName("_unitOfMeasure");
        lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UnitOfMeasure.class));
        lOneToOneMapping.setForeignKeyFieldName("UMCODE");

        lDescriptor.addMapping(lOneToOneMapping);

        lOneToOneMapping = new OneToOneMapping();
        lOneToOneMapping.setAttributeName("_pricingAlternative");
        lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingAlternative.class));
        lOneToOneMapping.setForeignKeyFieldName("PRICING_ALTERNATIVE_ID");

        lDescriptor.addMapping(lOneToOneMapping);

        lOneToOneMapping = new OneToOneMapping();
        lOneToOneMapping.setAttributeName("_currency");
        lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
        lOneToOneMapping.setForeignKeyFieldName("CURRENCY_ID");

        lDescriptor.addMapping(lOneToOneMapping);

        ReadAllQuery lReadAllQuery = new ReadAllQuery();

        Class<?> lClass = AbstractDomainObject.lookupClass(CostControlBalanceValue.class);
        lReadAllQuery.setReferenceClass(lClass);

        ExpressionBuilder lBuilder = new ExpressionBuilder();

        // Parameters bind by name, so the argument order declared next sets the caller's order:
        // contract, profile, service. The order in which this expression lists them does not
        // matter.
        Expression lExpression = lBuilder.get("_contractId").equal(
                lBuilder.getParameter("CO_ID"));
        lExpression = lExpression.and(lBuilder.get("_serviceCode").equal(
                lBuilder.getParameter("SNCODE")));
        lExpression = lExpression.and(lBuilder.get("_profileId").equal(
                lBuilder.getParameter("PROFILE_ID")));

        lReadAllQuery.setSelectionCriteria(lExpression);
        lReadAllQuery.addArgument("CO_ID");
        lReadAllQuery.addArgument("PROFILE_ID");
        lReadAllQuery.addArgument("SNCODE");

        // Every run replaces cached instances with freshly read values, so balances already in the
        // full identity map are updated.
        lReadAllQuery.refreshIdentityMapResult();
        lDescriptor.getDescriptorQueryManager().addQuery(READ_BALANCE_VALUES_FOR_SERVICE,
                lReadAllQuery);

        lReadAllQuery = new ReadAllQuery();

        lReadAllQuery.setReferenceClass(lClass);

        // Each query gets a fresh builder, so no criteria from an earlier query carry over.
        lBuilder = new ExpressionBuilder();

        // Selecting by contract alone returns every balance value under it, across all profiles,
        // services and bundles.
        lExpression = lBuilder.get("_contractId").equal(lBuilder.getParameter("CO_ID"));

        lReadAllQuery.setSelectionCriteria(lExpression);
        lReadAllQuery.addArgument("CO_ID");

        lReadAllQuery.refreshIdentityMapResult();
        lDescriptor.getDescriptorQueryManager().addQuery(READ_BALANCE_VALUES_FOR_CONTRACT,
                lReadAllQuery);

        lReadAllQuery = new ReadAllQuery();

        lReadAllQuery.setReferenceClass(lClass);

        lBuilder = new ExpressionBuilder();

        // Contract and service only, so rows for every profile of that service are returned.
        lExpression = lBuilder.get("_contractId").equal(lBuilder.getParameter("CO_ID"));

        lExpression = lExpression.and(lBuilder.get("_serviceCode").equal(
                lBuilder.getParameter("SNCODE")));

        lReadAllQuery.setSelectionCriteria(lExpression);
        lReadAllQuery.addArgument("CO_ID");
        lReadAllQuery.addArgument("SNCODE");

        lReadAllQuery.refreshIdentityMapResult();
        lDescriptor.getDescriptorQueryManager().addQuery(
                READ_BALANCE_VALUES_FOR_SERVICE_NO_PROFILE, lReadAllQuery);

        return lDescriptor;
    }  
}
