/*
 * Builds the EclipseLink descriptor for invoices as a child of BusinessTransaction in an
 * inheritance hierarchy, adding no table or mappings of its own. An extra join condition limits
 * every invoice query to rows whose ORDERHDR_ALL.OHSTATUS equals "IN", ignoring case.
 */
package com.welroro.Accounting.bscs_core.persistence;

import com.welroro.Accounting.bscs_core.BusinessTransaction;
import com.welroro.Accounting.bscs_core.Invoice;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PInvoice
extends				PersistenceDefinitionBase
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/persistence/PInvoice.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		RelationalDescriptor	d;

		d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(Invoice.class));
		
		// With BusinessTransaction as parent class, the invoice's table and mappings come from the
		// parent descriptor.
		d.getDescriptorInheritancePolicy().setParentClass(
				AbstractDomainObject.lookupClass( BusinessTransaction.class));
		
		ExpressionBuilder builder = new ExpressionBuilder();
	    // The additional join expression is ANDed into every query for Invoice, so a status of
	    // "in" or "IN" matches and any other status is never read as an invoice.
	    d.getDescriptorQueryManager().setAdditionalJoinExpression(
		       builder.getField("ORDERHDR_ALL.OHSTATUS").equalsIgnoreCase("IN"));

		return d;
	}

//	 End class PInvoice.
}
