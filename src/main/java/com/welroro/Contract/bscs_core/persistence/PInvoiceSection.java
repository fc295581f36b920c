/*
 * Builds the EclipseLink descriptor for InvoiceSection, an aggregate with no table of its own that
 * is stored in its owner's row. It maps several invoice-related columns of that row directly and
 * adds two collections, anonymous numbers and invoice history, each found through a CO_ID column
 * in its own table.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.AnonymousNumber;
import com.welroro.Contract.bscs_core.InvoiceSection;
import com.welroro.Contract.bscs_core.InvoiceSectionHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PInvoiceSection extends PersistenceDefinitionBase {
	

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PInvoiceSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException 
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(InvoiceSection.class));
		d=applyDefaultDescriptorOptions(d);
		
		// As an aggregate, this descriptor sets no table or primary key. The unqualified field
		// names below resolve against the owning descriptor's table, and an InvoiceSection has no
		// identity apart from its owner.
		d.descriptorIsAggregate();
		
		DirectToFieldMapping directToFieldMapping;
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_highVolumeOfCDRExpected");
		directToFieldMapping.setFieldName("CO_IB_CDR_FLAG");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_nameOfBillRepresentative");
		directToFieldMapping.setFieldName("CO_REP_BILL");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_idOfBillRepresentative");
		directToFieldMapping.setFieldName("CO_REP_BILL_IDNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_fohAggregationflag");
		// This field is qualified with CONTRACT_ALL, so it resolves only when the owner's table is
		// CONTRACT_ALL.
		directToFieldMapping.setFieldName("CONTRACT_ALL.FOH_AGGREGATION_FLAG");
		// The inherited converter turns the stored flag into a Boolean; a null column becomes the
		// Boolean null object.
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(directToFieldMapping);

		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_anonymousNumbers");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(AnonymousNumber.class));
		// Anonymous numbers are matched on their CO_ID column against the owner's key. Both
		// collections therefore hang off the owning contract row, not off a separate section row.
		oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
		d.addMapping(oneToManyMapping);

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_history");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(InvoiceSectionHistory.class));
		oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
		d.addMapping(oneToManyMapping);

		
		return d;
	}
}
