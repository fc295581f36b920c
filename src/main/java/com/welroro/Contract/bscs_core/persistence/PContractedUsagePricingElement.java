/*
 * Registers ContractedUsagePricingElement as an aggregate with only the default descriptor options
 * and no attribute mappings, so embedding it in an owner maps no columns of its own.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractedUsagePricingElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistence definition for ContractedUsagePricingElement.
 */

public class PContractedUsagePricingElement extends PersistenceDefinitionBase {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedUsagePricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	 /** 
	  * The method descriptor returns a RelationalDescriptor object.
	  * @return a Object of RelationalDescriptor for ContractedUsagePricingElement
	  */
		
	public static RelationalDescriptor descriptor() throws ComponentException {
			
		RelationalDescriptor d = new RelationalDescriptor(); 
		d.setJavaClass(AbstractDomainObject.lookupClass(ContractedUsagePricingElement.class));
		// With no table name, this descriptor depends on whichever owner embeds it, and any
		// mapping added here adds a column expected in that owner's table.
		d.descriptorIsAggregate();	
		d = applyDefaultDescriptorOptions(d);
			
		return d;
	} 
} 
 
// Purpose        : Persistence for ContractedUsagePricingElement
