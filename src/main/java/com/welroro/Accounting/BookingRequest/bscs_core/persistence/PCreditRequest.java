package com.welroro.Accounting.BookingRequest.bscs_core.persistence;

import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.CreditRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistence definition for the class CreditRequest.
 * <p> 
 * @stereotype PersistenceDefinition
 */
public class PCreditRequest extends PersistenceDefinitionBase {
	/** @(#) string extracted by the what command */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/persistence/PCreditRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * *  add all mappings to the descriptor, including direct ( simple field ), one-to-one ( single attribut ), one-to-many ( collection attribute ).
	 *  Additionally a descriptor can contain more than one descriptor query manager. 
	 * @return the configured descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d;
		
		d = new RelationalDescriptor();
		
		// No table, key or mapping is declared here. Everything comes from BookingRequest through
		// the parent class below.
		d.setJavaClass(AbstractDomainObject.lookupClass(CreditRequest.class));
		InheritancePolicy policy;
		policy = d.getDescriptorInheritancePolicy();
		policy.setParentClass(AbstractDomainObject.lookupClass(BookingRequest.class));
		d.useFullIdentityMap();
		// No join expression on FEE_CLASS is set here, so reads through this descriptor are not
		// limited to one fee class at this level.
		d = applyDefaultDescriptorOptions(d);
		
		return d;
	}
}
