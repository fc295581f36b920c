/*
 * Builds the descriptor for CreditRequestForCallRecord, a child of CreditRequest, which itself
 * descends from BookingRequest. The class therefore reaches the FEES table and the inherited
 * mappings through two levels. It restricts reads to FEE_CLASS 2, maps the call and usage record
 * identifiers and the relative flag, and adds query keys so that those columns can be filtered by
 * name.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.persistence;

import com.welroro.Accounting.BookingRequest.bscs_core.CreditRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.CreditRequestForCallRecord;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence definition for the class CreditRequestForCallRecord.
 * <p> 
 * @stereotype PersistenceDefinition
 */
public class PCreditRequestForCallRecord extends PersistenceDefinitionBase {
	/** @(#) string extracted by the what command */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/persistence/PCreditRequestForCallRecord.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * *  add all mappings to the descriptor, including direct ( simple field ), one-to-one ( single attribut ), one-to-many ( collection attribute ).
	 *  Additionally a descriptor can contain more than one descriptor query manager. 
	 * @return the configured descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d;
		ExpressionBuilder builder;
		DirectToFieldMapping field2attrMapping;
		
		d = new RelationalDescriptor();
		
		d.setJavaClass(AbstractDomainObject.lookupClass(CreditRequestForCallRecord.class));
		InheritancePolicy policy;
		policy = d.getDescriptorInheritancePolicy();
		// The parent is CreditRequest, not BookingRequest, so this descriptor inherits whatever
		// both ancestors define and adds only the record-specific columns.
		policy.setParentClass(AbstractDomainObject.lookupClass(CreditRequest.class));
		d.useFullIdentityMap();
		// The returned descriptor replaces d before the filter and the mappings are added.
		d = applyDefaultDescriptorOptions(d);
		
		// discriminator: fee class 2 marks call record credit requests
		builder = new ExpressionBuilder();
		// As in the other subclasses, this condition is added to every query for this class, so a
		// row with FEE_CLASS 5, for example, is never returned as a CreditRequestForCallRecord.
		d.getDescriptorQueryManager().setAdditionalJoinExpression(builder.getField("FEES.FEE_CLASS").equal(2));
		 
		// attributes
		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_recordId");
		field2attrMapping.setFieldName("CDR_ID");
		// CDR_ID is long, while CDR_SUB_ID and the UDR part ids are int; each column uses the null
		// object of its own type.
		field2attrMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(field2attrMapping);
		

		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_recordSubId");
		field2attrMapping.setFieldName("CDR_SUB_ID");
		field2attrMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(field2attrMapping);
		
		
		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_basePartId");
		field2attrMapping.setFieldName("UDR_BASEPART_ID");
		field2attrMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(field2attrMapping);
		

		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_chargePartId");
		field2attrMapping.setFieldName("UDR_CHARGEPART_ID");
		field2attrMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(field2attrMapping);
		

		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_relative");
		field2attrMapping.setFieldName("RELATIVE");
		// RELATIVE goes through the base-class Boolean converter, as PERIOD_PRORATE does in the
		// root descriptor, and NULL reads as the Boolean null object.
		field2attrMapping.setConverter( getXToBooleanConverter() );
		field2attrMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(field2attrMapping);

		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_recordSeqNo");
		field2attrMapping.setFieldName("RERATE_SEQNO");
		// RERATE_SEQNO is int, while SUM_UDR_ID below is long.
		field2attrMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(field2attrMapping);
		
		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_recordSummaryId");
		field2attrMapping.setFieldName("SUM_UDR_ID");
		field2attrMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(field2attrMapping);
		
		// query keys
		d.addDirectQueryKey("basepart_id", "UDR_BASEPART_ID");
		// These query keys let queries filter on the record columns by lowercase names; they add
		// no mapping, and each column is still written by its attribute mapping above.
		d.addDirectQueryKey("record_id", "CDR_ID");
		d.addDirectQueryKey("recordsub_id", "CDR_SUB_ID");
		d.addDirectQueryKey("chargepart_id", "UDR_CHARGEPART_ID");

		// Each call returns a newly built descriptor.
		return d;

	}
}
