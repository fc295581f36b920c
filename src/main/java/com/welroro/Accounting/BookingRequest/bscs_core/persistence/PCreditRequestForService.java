package com.welroro.Accounting.BookingRequest.bscs_core.persistence;

import com.welroro.Accounting.BookingRequest.bscs_core.CreditRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.CreditRequestForService;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * <b>Purpose:</b>
 * <p>
 * PCreditRequestForService is responsible for the persistence of the
 * corresponding CreditRequestForService class. For this class the following
 * methods has to be implemented:
 * <ul>
 * <li>descriptor()
 * </ul>
 *
 */
public class PCreditRequestForService extends PersistenceDefinitionBase {
	/** Version identification string */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/persistence/PCreditRequestForService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Definition of the relational database descriptor for the corresponding
	 * domain class.
	 *
	 * @return descriptor for the mapping between the corresponding domain class
	 *         and the database
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// No fee class condition is set here, unlike PCreditRequestForInvoice. Queries through
		// this descriptor are not narrowed to any fee class.
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(CreditRequestForService.class));
		// Registers this class as a child of CreditRequest in the inheritance policy.
		d.getDescriptorInheritancePolicy().setParentClass(
						AbstractDomainObject.lookupClass(CreditRequest.class));
		d.useFullIdentityMap();
		// Nothing is added after the default options, so their result is returned directly.
		return applyDefaultDescriptorOptions(d);
	}
}
