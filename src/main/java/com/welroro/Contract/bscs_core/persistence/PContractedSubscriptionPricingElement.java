/*
 * Describes ContractedSubscriptionPricingElement as an aggregate whose two attributes, _amount and
 * _absolutAmount, are stored in columns of the owning object's table rather than in a table of its
 * own.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractedSubscriptionPricingElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence definition for ContractedSubscriptionPricingElement.
 */

public class PContractedSubscriptionPricingElement extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedSubscriptionPricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	  /** Returns a Descriptor Object for ContractedSubscriptionPricingElement Object */
	public static RelationalDescriptor descriptor() throws ComponentException {
			
		RelationalDescriptor d = new RelationalDescriptor(); 
		d.setJavaClass(AbstractDomainObject.lookupClass(ContractedSubscriptionPricingElement.class));
		// Aggregate descriptors have no table or primary key; the owner's aggregate mapping
		// supplies the row, so SUBSCRIPT and OVW_SUBSCR must exist in that owner's table.
		d.descriptorIsAggregate();
		d = applyDefaultDescriptorOptions(d);
		
		DirectToFieldMapping x =  new DirectToFieldMapping();
		x.setAttributeName("_amount");
		x.setFieldName("SUBSCRIPT");
		// The null value is substituted when SUBSCRIPT is NULL on read, and an _amount equal to it
		// is written back as NULL.
		x.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(x);
		
		x = new DirectToFieldMapping();
		x.setAttributeName("_absolutAmount");
		x.setFieldName("OVW_SUBSCR");
		// _absolutAmount is held as a String, so OVW_SUBSCR is read and written as text, with the
		// String null value standing in for a NULL column.
		x.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(x);
		
		return d;
	} 
} 

// Purpose        : Persistence for ContractedSubscriptionPricingElement
