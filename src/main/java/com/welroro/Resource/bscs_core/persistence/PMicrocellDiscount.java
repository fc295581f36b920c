/*
 * Maps MicrocellDiscount objects onto table MPULKHXT, at most one row per microcell, keyed by
 * HRCODE. descriptor() sets the key, version locking, the closure string, two factor values and
 * the _microcell reference, whose foreign key is that same HRCODE. Microcell's read-only _discount
 * mapping reads these rows back by that column.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.Microcell;
import com.welroro.Resource.bscs_core.MicrocellDiscount;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PMicrocellDiscount extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PMicrocellDiscount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Build an RelationalDescriptor for the MicrocellDiscount
	 *	
	 * 
	 */
	public static RelationalDescriptor descriptor () throws ComponentException
	{	
		RelationalDescriptor  d = new RelationalDescriptor();

		OneToOneMapping 	  oneToOneMapping        = null;
		DirectToFieldMapping  directToFieldMapping   = null;

		d.setJavaClass(AbstractDomainObject.lookupClass( MicrocellDiscount.class));
		// With no table set before, adding MPULKHXT makes it the descriptor's only table.
		d.addTableName("MPULKHXT");

		// before descriptor is used little tweaking is needed
		d = applyDefaultDescriptorOptions( d );
		

		// HRCODE is both the key and the foreign key to Microcell, so one microcell has at most
		// one discount row; its value is written through _microcell below.
		d.addPrimaryKeyFieldName("HRCODE");
		
        d.useFullIdentityMap();
        
		// locking definition
		d.useVersionLocking( "REC_VERSION", false );
		d.addDirectMapping( "_recVersion", "REC_VERSION" );


		// closure
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_closure" );
		directToFieldMapping.setFieldName( "CLOSURE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping( directToFieldMapping );	


		// airfactor
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_airfactor" );
		directToFieldMapping.setFieldName( "AIRFACTOR");
		// A null AIRFACTOR, like ICFACTOR below, is read as the null object NullConversion gives
		// for primitive double.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping( directToFieldMapping );	


		// icfactor
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_icfactor" );
		directToFieldMapping.setFieldName( "ICFACTOR");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping( directToFieldMapping );	

		// Microcell
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_microcell");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Microcell.class));
		oneToOneMapping.addForeignKeyFieldName("HRCODE","HRCODE");
		d.addMapping( oneToOneMapping );


		return d;
	}
	


	
}
