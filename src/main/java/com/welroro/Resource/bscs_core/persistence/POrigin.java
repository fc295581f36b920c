/*
 * Maps Origin objects onto table MPUZOTAB, keyed by ZOCODE, the value MicrocellMember rows hold in
 * their own ZOCODE column to reach an origin. descriptor() sets the key and version locking, maps
 * three plain columns, and adds a reference to Technology through SCCODE.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.Origin;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class POrigin extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/POrigin.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Build an RelationalDescriptor for the Origin
	 *	
	 * 
	 */
	public static RelationalDescriptor descriptor () throws ComponentException
	{	
		RelationalDescriptor  d = new RelationalDescriptor();

		DirectToFieldMapping  directToFieldMapping = null;
		OneToOneMapping 	  oneToOneMapping        = null;
		

		d.setJavaClass(AbstractDomainObject.lookupClass( Origin.class));
		d.setTableName("MPUZOTAB");

		// before descriptor is used little tweaking is needed
		d = applyDefaultDescriptorOptions( d );
		

		d.setPrimaryKeyFieldName("ZOCODE");
		// ZOCODE is both the primary key and the _id attribute, so cached Origins are found by the
		// value they carry.
		d.addDirectMapping( "_id", "ZOCODE" );

        d.useFullIdentityMap();
        
		// locking definition
		d.useVersionLocking( "REC_VERSION", false );
		d.addDirectMapping( "_recVersion", "REC_VERSION" );


		// Description
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_description" );
		directToFieldMapping.setFieldName( "DES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping( directToFieldMapping );	


		// cgi
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_cgi" );
		directToFieldMapping.setFieldName( "CGI");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping( directToFieldMapping );	


		// origin_npcode
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_originNpcode" );
		directToFieldMapping.setFieldName( "ORIGIN_NPCODE");
		// ORIGIN_NPCODE is kept as a plain long, not a reference; a null column reads as
		// NullConversion's null object for long.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping( directToFieldMapping );	


		// Technology
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_technology");		
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
		// Unlike PMicrocell's technology mapping, which names only the source column, this one
		// names both sides as SCCODE, so the Technology key field is given outright.
		oneToOneMapping.addForeignKeyFieldName("SCCODE", "SCCODE");
		d.addMapping( oneToOneMapping );


		return d;
	}
	


	
}
