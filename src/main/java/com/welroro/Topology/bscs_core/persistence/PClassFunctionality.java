/*
 * Builds the EclipseLink descriptor for ClassFunctionality, a CLASS_FUNCTIONALITY row keyed by
 * CF_ID that carries a description and a read-only collection of its parameters.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.ClassFunctionality;
import com.welroro.Topology.bscs_core.ClassFunctionalityParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PClassFunctionality extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PClassFunctionality.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/// A Toplink descriptor definition. 
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ClassFunctionality.class));
		d.setTableName("CLASS_FUNCTIONALITY");

   	 	d = applyDefaultDescriptorOptions(d);
	
		d.setPrimaryKeyFieldName("CF_ID");
		d.addDirectMapping("_id", "CF_ID");
	
		// do not address domain objects by using the database-id:
		d.useFullIdentityMap();
		// Existence checks for this class consult the cache rather than querying the table, which
		// works together with the full identity map set just above.
		d.getDescriptorQueryManager().checkCacheForDoesExist();
		
		DirectToFieldMapping dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_des");
		dtf.setFieldName("DES");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);		

		
		OneToManyMapping otm = new OneToManyMapping();
		otm.setAttributeName("_relClassFnctPrmtrs");
		otm.setReferenceClass(AbstractDomainObject.lookupClass(ClassFunctionalityParameter.class));
		// CF_ID here names the column in the parameter table, so every ClassFunctionalityParameter
		// whose CF_ID equals this row's key lands in _relClassFnctPrmtrs.
		otm.setTargetForeignKeyFieldName("CF_ID");
		// Because the collection is read-only, adding or removing parameters in it is not written
		// back; the parameter side's _classFunct link is read-only too.
		otm.readOnly();
		d.addMapping(otm);
				
	  	return d;
	}
}
