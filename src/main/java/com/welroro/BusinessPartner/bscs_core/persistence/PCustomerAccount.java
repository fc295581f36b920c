/*
 * Describes CustomerAccount as an aggregate stored in its owner's CUSTOMER_ALL row, which is why
 * every column name is qualified with that table. descriptor() combines direct balance and flag
 * columns with single references to currencies, exchange rate types and thresholds through
 * CUSTOMER_ALL foreign keys. It also adds three nested aggregates and three collections read from
 * other tables by the customer key. The cash collector converter is taken from the Spring
 * application context, so descriptor() can only succeed once that context exists and defines a
 * UserConverter bean.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.BillSpecification;
import com.welroro.BusinessPartner.bscs_core.CustomerAccount;
import com.welroro.BusinessPartner.bscs_core.IndividualTaxation;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentAttitude;
import com.welroro.BusinessPartner.bscs_core.RiskAnalysisProfile;
import com.welroro.BusinessPartner.bscs_core.TaxExemption;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.security.db.UserConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PCustomerAccount extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PCustomerAccount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws ComponentException
    {
          RelationalDescriptor d = new RelationalDescriptor();
          d.setJavaClass(AbstractDomainObject.lookupClass(CustomerAccount.class));
          // As an aggregate this descriptor has no table or primary key. The collection mappings
          // below take their source key from CUSTOMER_ALL.CUSTOMER_ID in the embedding row.
          d.descriptorIsAggregate();

          DirectToFieldMapping directToFieldMapping;

          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_paymentResponsible");
          directToFieldMapping.setFieldName("CUSTOMER_ALL.PAYMNTRESP");
          directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
          d.addMapping(directToFieldMapping);

          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_currentBalance");
          directToFieldMapping.setFieldName("CUSTOMER_ALL.CSCURBALANCE");
          // A null balance is read as the null object NullConversion gives for double, and that
          // value is written back as a null column; _previousBalance below works the same way.
          directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
          d.addMapping(directToFieldMapping);
 
          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_previousBalance");
          directToFieldMapping.setFieldName("CUSTOMER_ALL.PREV_BALANCE");
          directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
          d.addMapping(directToFieldMapping);
          
          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_collectionInd");
          directToFieldMapping.setFieldName("CUSTOMER_ALL.COLLECTION_IND");
          directToFieldMapping.setConverter(getXToBooleanConverter());
          // The converter handles present flag values, while a null COLLECTION_IND column yields
          // the Boolean null object from NullConversion instead of null.
          directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
          d.addMapping(directToFieldMapping);         

          OneToOneMapping oneToOneMapping;

          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_currency");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
          // This column holds the primary key of the target Currency, and a null column leaves the
          // attribute null. Currency is referenced from three separate columns, so _currency,
          // _creditEntryCurrency and _refundCurrency may resolve to different Currency objects or
          // to the same one.
          oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.CURRENCY");
          d.addMapping(oneToOneMapping);

          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_creditEntryCurrency");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
          oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.EXPECT_PAY_CURR_ID");
          d.addMapping(oneToOneMapping);

          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_creditEntryExchangeRateType");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ExchangeRateType.class));
          oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.CONVRATETYPE_PAYMENT");
          d.addMapping(oneToOneMapping);

          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_refundCurrency");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
          oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.REFUND_CURR_ID");
          d.addMapping(oneToOneMapping);

          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_refundExchangeRateType");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ExchangeRateType.class));
          oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.CONVRATETYPE_REFUND");
          d.addMapping(oneToOneMapping);

          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_threshold1");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
          // The three thresholds share the Threshold class but read CSCLIMIT_O_TR1, CSCLIMIT_O_TR2
          // and CSCLIMIT_O_TR3 respectively. Swapping a column name swaps which limit lands in
          // which attribute.
          oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.CSCLIMIT_O_TR1");
          d.addMapping(oneToOneMapping);

          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_threshold2");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
          oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.CSCLIMIT_O_TR2");
          d.addMapping(oneToOneMapping);

          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_threshold3");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
          oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.CSCLIMIT_O_TR3");
          d.addMapping(oneToOneMapping);

          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_cashCollector");
          directToFieldMapping.setFieldName("CUSTOMER_ALL.CSCOLLECTOR");
          // The converter is fetched from the Spring context while the descriptor is being built.
          // Spring's getBean throws if no UserConverter bean is defined, and descriptor() then
          // fails with that exception.
          directToFieldMapping.setConverter(ApplicationContextHolder.getApplicationContext().getBean(UserConverter.class) );
          d.addMapping(directToFieldMapping);


          AggregateObjectMapping aggregateMapping;
          
          aggregateMapping = new AggregateObjectMapping();
          aggregateMapping.setAttributeName("_billSpecification");
          aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(BillSpecification.class));          
          // dontAllowNull, here and on the next two aggregates, ensures the nested object exists
          // after every read, even when all of its CUSTOMER_ALL columns are null.
          aggregateMapping.dontAllowNull();
          d.addMapping(aggregateMapping);

          aggregateMapping = new AggregateObjectMapping();
          aggregateMapping.setAttributeName("_paymentAttitude");
          aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(PaymentAttitude.class));          
          aggregateMapping.dontAllowNull();
          d.addMapping(aggregateMapping);

          aggregateMapping = new AggregateObjectMapping();
          aggregateMapping.setAttributeName("_riskAnalysisProfile");
          aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(RiskAnalysisProfile.class));          
          aggregateMapping.dontAllowNull();
          d.addMapping(aggregateMapping);


          OneToManyMapping oneToManyMapping;

          oneToManyMapping = new OneToManyMapping();
          oneToManyMapping.setAttributeName("_taxExemptions");
          oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(TaxExemption.class));
          // The first argument is the TaxExemption table's column and the second is the source
          // column in the embedding CUSTOMER_ALL row. Exemptions are returned sorted by _seqNo.
          oneToManyMapping.addTargetForeignKeyFieldName("CUSTOMER_ID","CUSTOMER_ALL.CUSTOMER_ID");
          oneToManyMapping.addAscendingOrdering("_seqNo");
          d.addMapping(oneToManyMapping);

          oneToManyMapping = new OneToManyMapping();
          oneToManyMapping.setAttributeName("_individualTaxations");
          oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(IndividualTaxation.class));
          // Only the target column is named here, so the source side falls to the mapping's
          // default key. The other two collections name the qualified CUSTOMER_ALL.CUSTOMER_ID
          // explicitly.
          oneToManyMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
          oneToManyMapping.addAscendingOrdering("_validFromDate");
          ReadAllQuery selectionQuery = ((ReadAllQuery)oneToManyMapping.getSelectionQuery());       
          // refreshIdentityMapResult makes each read of this collection overwrite cached
          // IndividualTaxation objects with the fetched row data. Taxations changed in the
          // database are therefore not served stale from the identity map.
          selectionQuery.refreshIdentityMapResult();
              
          d.addMapping(oneToManyMapping);

          oneToManyMapping = new OneToManyMapping();
          oneToManyMapping.setAttributeName("_paymentArrangements");
          oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PaymentArrangement.class));
          oneToManyMapping.addTargetForeignKeyFieldName("CUSTOMER_ID","CUSTOMER_ALL.CUSTOMER_ID");          
          // Selektion je Pmod <> "D"
          ExpressionBuilder builder = new ExpressionBuilder();
          // The expression reads as ((NOT PMOD = 'D') OR PMOD IS NULL) AND PAYMENT_ALL.CUSTOMER_ID
          // = :CUSTOMER_ID. The IS NULL branch is needed because a NULL PMOD makes the comparison
          // unknown in SQL: PMOD 'D' is excluded, while 'X' and NULL are kept. Custom criteria
          // take the place of the join EclipseLink would build from the foreign key, so the
          // customer restriction has to be written out here.
          oneToManyMapping.setSelectionCriteria(builder.getField("PMOD").equal("D").not()
                  .or(builder.getField("PMOD").isNull())
                    .and(builder.getField("PAYMENT_ALL.CUSTOMER_ID").equal(builder.getParameter("CUSTOMER_ID"))));
          // selectionQuery is reassigned to this mapping's own query; the refresh set earlier
          // applies only to the taxation collection.
          selectionQuery = ((ReadAllQuery)oneToManyMapping.getSelectionQuery());       
          selectionQuery.refreshIdentityMapResult();
          // Arrangements come sorted by _id, and arrangements with the same _id come newest
          // _validFrom first. The two ordering calls keep that priority only in this order.
          oneToManyMapping.addAscendingOrdering("_id");
          oneToManyMapping.addDescendingOrdering("_validFrom");
          d.addMapping(oneToManyMapping);


        return d;
    }

}
