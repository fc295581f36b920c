package com.welroro.Accounting.BookingRequest.bscs_core.persistence;

import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.DebitRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * <b>Purpose:</b>
 * <p>
 * PDebitRequest is responsible for the persistence of the corresponding
 * DebitRequest class. For this class the following methods has to be
 * implemented:
 * <ul>
 * <li>descriptor()
 * </ul>
 * </p>
 *
 */
public class PDebitRequest extends PersistenceDefinitionBase {

	/** Version identification string */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/persistence/PDebitRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Definition of the relational database descriptor for the corresponding
	 * domain class.
	 *
	 * @return descriptor for the mapping between the corresponding domain class
	 *         and the database
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// DebitRequest sits directly under BookingRequest. PDebitRequestForService names
		// DebitRequest as its own parent in turn.
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(DebitRequest.class));
		d.getDescriptorInheritancePolicy().setParentClass(
						AbstractDomainObject.lookupClass(BookingRequest.class));
		// A full identity map caches each loaded object by its key, so repeated reads of one row
		// give the same instance.
		d.useFullIdentityMap();

		// The descriptor returned by the default options is the one to use.
		return applyDefaultDescriptorOptions(d);
	}
}
