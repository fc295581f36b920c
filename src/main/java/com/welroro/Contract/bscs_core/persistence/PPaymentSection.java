/*
 * Builds the aggregate descriptor for PaymentSection, which has no table of its own and is stored
 * in its owner's row. It gathers the payment parts of a contract: a history collection found by
 * CO_ID, embedded credit check settings, a fraud detection record that is only read, and the input
 * currency referenced through CURRENCY.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Contract.bscs_core.CreditCheckSettings;
import com.welroro.Contract.bscs_core.FraudDetection;
import com.welroro.Contract.bscs_core.PaymentSection;
import com.welroro.Contract.bscs_core.PaymentSectionHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPaymentSection extends PersistenceDefinitionBase {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PPaymentSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException {
		
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PaymentSection.class));
		d=applyDefaultDescriptorOptions(d);

		d.descriptorIsAggregate();
			
		OneToManyMapping oneToManyMapping;

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_history");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PaymentSectionHistory.class));
		// History rows are those in CONTRACT_RISK whose CO_ID matches the owner's key;
		// PPaymentSectionHistory maps that table.
		oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
		d.addMapping(oneToManyMapping);
	
		AggregateObjectMapping aggregateMapping = new AggregateObjectMapping();
		aggregateMapping.setAttributeName("_creditCheckSettings");
		aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(CreditCheckSettings.class));
		// With null disallowed, a CreditCheckSettings object is always built, even when all of its
		// columns are null. Callers therefore get an object rather than null.
		aggregateMapping.dontAllowNull();
		d.addMapping(aggregateMapping);
		
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_fraudDetection");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(FraudDetection.class));
		oneToOneMapping.setForeignKeyFieldName("CO_ID");
		// The mapping is read-only: FraudDetection is loaded by CO_ID, but this mapping writes
		// nothing, so saving a payment section neither inserts it nor updates it.
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_inputCurrency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		// CURRENCY in the owner's row holds the referenced Currency's primary key.
		oneToOneMapping.setForeignKeyFieldName("CURRENCY");
		d.addMapping(oneToOneMapping);

		return d;
	}
}
