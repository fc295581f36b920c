/*
 * Builds an aggregate EclipseLink descriptor for header order bookings. The descriptor sets no
 * table or key, so its columns are read from the owning object's row. It maps the
 * document-currency invoice total, open amount and discount amount from OHINVAMT_DOC, OHOPNAMT_DOC
 * and OHDISAMT_DOC.
 */
package com.welroro.Accounting.bscs_core.persistence;

import com.welroro.Accounting.bscs_core.HeaderOrderBooking;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PHeaderOrderBooking extends PersistenceDefinitionBase
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/persistence/PHeaderOrderBooking.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		RelationalDescriptor			d;
		DirectToFieldMapping			directToFieldMapping;

		d = new RelationalDescriptor();

		d.setJavaClass( AbstractDomainObject.lookupClass( HeaderOrderBooking.class));

		// Aggregate is set before applyDefaultDescriptorOptions runs on the descriptor and before
		// any mapping is added.
		d.descriptorIsAggregate();
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_totalInvoiceAmntDocCurr");
		directToFieldMapping.setFieldName( "OHINVAMT_DOC");
		// A NULL amount reads as the value NullConversion gives for double, because a double
		// cannot hold null. The open and discount amounts below are treated the same way.
		directToFieldMapping.setNullValue( NullConversion.getNullObject( double.class));
		d.addMapping( directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_currentAmntDocCurr");
		directToFieldMapping.setFieldName( "OHOPNAMT_DOC");
		directToFieldMapping.setNullValue( NullConversion.getNullObject( double.class));
		d.addMapping( directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName( "_discountAmntDocCurr");
	    directToFieldMapping.setFieldName( "OHDISAMT_DOC");
		directToFieldMapping.setNullValue( NullConversion.getNullObject( double.class));
	    d.addMapping( directToFieldMapping);


		return d;
	}


// End class PHeaderOrderBooking.
}
