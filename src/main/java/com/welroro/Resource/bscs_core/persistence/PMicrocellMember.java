/*
 * Maps MicrocellMember objects onto table MPULKHXN, keyed by MM_ID. descriptor() sets the key, two
 * query keys, version locking, the id and the digit string. It also adds four references, to the
 * owning Microcell, a Destination, an Origin and a ResourceRegulation, each joined through a
 * column of the member row. Microcell's _members list selects these rows by their HRCODE field.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.Destination;
import com.welroro.Resource.bscs_core.Microcell;
import com.welroro.Resource.bscs_core.MicrocellMember;
import com.welroro.Resource.bscs_core.Origin;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PMicrocellMember extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PMicrocellMember.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Build an RelationalDescriptor for the MicrocellMember
	 *	
	 * 
	 */
	public static RelationalDescriptor descriptor () throws ComponentException
	{	
		RelationalDescriptor  d = new RelationalDescriptor();

		DirectToFieldMapping  directToFieldMapping = null;
		OneToOneMapping 	  oneToOneMapping        = null;
		

		d.setJavaClass(AbstractDomainObject.lookupClass( MicrocellMember.class));
		d.setTableName("MPULKHXN");

		// before descriptor is used little tweaking is needed
		d = applyDefaultDescriptorOptions( d );
		

		d.addPrimaryKeyFieldName("MM_ID");

        // HRCODE and ZOCODE are written only as foreign keys of _microcell and _origin; direct
        // query keys let query expressions on this class name them directly.
        d.addDirectQueryKey("HRCODE", "HRCODE");
        d.addDirectQueryKey("ZOCODE", "ZOCODE");

        d.useFullIdentityMap();
        
		// locking definition
		d.useVersionLocking( "REC_VERSION", false );
		d.addDirectMapping( "_recVersion", "REC_VERSION" );


		// Id
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_id" );
		directToFieldMapping.setFieldName( "MM_ID");
		// MM_ID is mapped as well as being the primary key, so _id carries the key value; a null
		// column reads as NullConversion's null object for long.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping( directToFieldMapping );	


		// digits
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_digits" );
		directToFieldMapping.setFieldName( "MCDIGITS");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping( directToFieldMapping );	


		// Microcell
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_microcell");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Microcell.class));
		oneToOneMapping.addForeignKeyFieldName("HRCODE", "HRCODE");
		d.addMapping( oneToOneMapping );


		// Destination
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_destination");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Destination.class));
		oneToOneMapping.addForeignKeyFieldName("ZPCODE", "ZPCODE");
		d.addMapping( oneToOneMapping );

		// Origin
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_origin");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Origin.class));
		oneToOneMapping.addForeignKeyFieldName("ZOCODE", "ZOCODE");
		d.addMapping( oneToOneMapping );


		// Regulation
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_regulation");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		// Unlike the other references, the source column differs in name from the target's: the
		// chosen regulation is the one whose NPCODE equals this row's DEST_NPCODE.
		oneToOneMapping.addForeignKeyFieldName("DEST_NPCODE", "NPCODE");
		d.addMapping( oneToOneMapping );


		return d;
	}
	


	
}
