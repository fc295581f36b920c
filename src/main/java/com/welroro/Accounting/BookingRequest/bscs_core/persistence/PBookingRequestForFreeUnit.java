/*
 * Builds the descriptor for BookingRequestForFreeUnit as a child of BookingRequest, so it uses the
 * parent's table, key and mappings and adds only the free unit columns. Reads are narrowed by a
 * condition on FEE_CLASS, and the descriptor passes through the same default options as its
 * parent.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.persistence;

import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequestForFreeUnit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence definition for the class BookingRequestForFreeUnit.
 * <p> 
 * @stereotype PersistenceDefinition
 */
public class PBookingRequestForFreeUnit extends PersistenceDefinitionBase {
	/** @(#) string extracted by the what command */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/persistence/PBookingRequestForFreeUnit.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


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
		
		d.setJavaClass(AbstractDomainObject.lookupClass(BookingRequestForFreeUnit.class));
		InheritancePolicy policy;
		policy = d.getDescriptorInheritancePolicy();
		// Naming BookingRequest as parent makes this descriptor inherit the FEES table, the
		// primary key and all parent mappings, which is why none of them is repeated here.
		policy.setParentClass(AbstractDomainObject.lookupClass(BookingRequest.class));
		d.useFullIdentityMap();
        // The returned descriptor replaces d, so the join expression and the mappings below go
        // onto it.
        d = applyDefaultDescriptorOptions(d);
		
		// discriminator: fee class 5 marks free unit booking requests
		builder = new ExpressionBuilder();
		// The expression is appended to every query run for this descriptor, so reading
		// BookingRequestForFreeUnit directly returns only rows whose FEE_CLASS is 5; a row of
		// another class is not found even when its key matches.
		d.getDescriptorQueryManager().setAdditionalJoinExpression(builder.getField("FEES.FEE_CLASS").equal(5));

		// attributes
		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_fuPackId");
		field2attrMapping.setFieldName("FU_PACK_ID");
		// A NULL FU_PACK_ID reads as the int null object; FUP_VERSION, FUP_SEQ and VERSION below
		// follow the same rule.
		field2attrMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(field2attrMapping);
		

		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_fupVersion");
		field2attrMapping.setFieldName("FUP_VERSION");
		field2attrMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(field2attrMapping);
		

		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_fupSeq");
		field2attrMapping.setFieldName("FUP_SEQ");
		field2attrMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(field2attrMapping);
		

		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_version");
		field2attrMapping.setFieldName("VERSION");
		field2attrMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(field2attrMapping);
		

		field2attrMapping = new DirectToFieldMapping();
		field2attrMapping.setAttributeName("_freeUnitsNumber");
		field2attrMapping.setFieldName("FREE_UNITS_NUMBER");
		// FREE_UNITS_NUMBER is the only non-integer column added here, and it uses the double null
		// object.
		field2attrMapping.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(field2attrMapping);
	
		// Each call returns a newly built descriptor.
		return d;

	}
}
