/*
 * Maps MicrocellAssignment objects onto table KVULKHXT, whose key combines HRCODE, PRGCODE and
 * TYPE. descriptor() sets the composite key, version locking and three mappings. HRCODE and
 * PRGCODE have no direct mapping and get their values from the _microcell and _customerGroup
 * references, while TYPE is mapped directly.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.Resource.bscs_core.Microcell;
import com.welroro.Resource.bscs_core.MicrocellAssignment;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.annotations.IdValidation;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PMicrocellAssignment extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PMicrocellAssignment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Build an RelationalDescriptor for the MicrocellAssignment
	 *	
	 * 
	 */
	public static RelationalDescriptor descriptor () throws ComponentException
	{	
		RelationalDescriptor  d = new RelationalDescriptor();

		OneToOneMapping 	  oneToOneMapping        = null;
		DirectToFieldMapping  directToFieldMapping   = null;

		d.setJavaClass(AbstractDomainObject.lookupClass( MicrocellAssignment.class));
		d.setTableName("KVULKHXT");

		// before descriptor is used little tweaking is needed
		d = applyDefaultDescriptorOptions( d );
		

		d.addPrimaryKeyFieldName("HRCODE");
		d.addPrimaryKeyFieldName("PRGCODE");
		d.addPrimaryKeyFieldName("TYPE");
		// The assignment of a global microcell has no customer group: its PRGCODE is null.
		d.setIdValidation(IdValidation.NONE);
		
        d.useFullIdentityMap();
        
		// locking definition
		d.useVersionLocking( "REC_VERSION", false );
		d.addDirectMapping( "_recVersion", "REC_VERSION" );



		// Type
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_type" );
		directToFieldMapping.setFieldName( "TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping( directToFieldMapping );	


		// Microcell
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_microcell");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Microcell.class));
		// Writes HRCODE from the referenced Microcell's key, filling the first key part; Microcell
		// lists these rows through its _assignments selection criteria.
		oneToOneMapping.addForeignKeyFieldName("HRCODE","HRCODE");
		d.addMapping( oneToOneMapping );


		// CustomerGroup
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_customerGroup");		
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerGroup.class));
		// PRGCODE comes from the referenced CustomerGroup; with no group set, the key part stays
		// null, which the id validation above allows.
		oneToOneMapping.addForeignKeyFieldName("PRGCODE","PRGCODE");
		d.addMapping( oneToOneMapping );


		return d;
	}
	


	
}
