package com.welroro.Accounting.BookingRequest.bscs_core.persistence;

import com.welroro.Accounting.BookingRequest.bscs_core.DebitRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.DebitRequestForService;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * <b>Purpose:</b>
 * <p>
 * PDebitRequestForService is responsible for the persistence of the
 * corresponding DebitRequestForService class. For this class the following
 * methods has to be implemented:
 * <ul>
 * <li>descriptor()
 * </ul>
 * </p>
 *
 */
public class PDebitRequestForService extends PersistenceDefinitionBase {

	/** Version identification string */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/persistence/PDebitRequestForService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Definition of the relational database descriptor for the corresponding
	 * domain class.
	 *
	 * @return descriptor for the mapping between the corresponding domain class
	 *         and the database
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// Debit requests for a service are the rows with fee class 3 or 4.
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(DebitRequestForService.class));
		d.getDescriptorInheritancePolicy().setParentClass(
						AbstractDomainObject.lookupClass(DebitRequest.class));
		d.useFullIdentityMap();

		// The join expression below must be set on the descriptor returned here, not on the one
		// built above.
		d = applyDefaultDescriptorOptions(d);
		// only booking requests with fee class 3 or 4 belong to this class
		ExpressionBuilder builder = new ExpressionBuilder();
		// Both fee classes are kept in one OR condition. Fee class 1 is already claimed by
		// PCreditRequestForInvoice. If another fee class is added, extend this expression.
		d.getDescriptorQueryManager().setAdditionalJoinExpression(
						builder.getField("FEES.FEE_CLASS").equal(3).or(
										builder.getField("FEES.FEE_CLASS").equal(
														4)));
		return d;
	}
}
