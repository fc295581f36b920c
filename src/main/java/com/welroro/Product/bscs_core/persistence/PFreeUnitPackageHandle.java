/*
 * Builds the EclipseLink descriptor for FreeUnitPackageHandle, a row of FUP_VERSION_HANDLE
 * identified by FU_PACK_ID alone. Its only relation is a read-only list of FreeUnitPackage
 * versions, which is loaded through a custom SQL string instead of the generated selection.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.FreeUnitPackage;
import com.welroro.Product.bscs_core.FreeUnitPackageHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PFreeUnitPackageHandle extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PFreeUnitPackageHandle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";	

	/**
	 * Create a mapping for FreeUnitPackageHandle.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
				
		RelationalDescriptor d = new RelationalDescriptor();	
		d.setJavaClass(AbstractDomainObject.lookupClass(FreeUnitPackageHandle.class));
		d.setTableName("FUP_VERSION_HANDLE");
		d.addPrimaryKeyFieldName("FU_PACK_ID");
		d.addDirectMapping("_id", "FU_PACK_ID");
		
		OneToManyMapping onetomanymapping;
		onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_freeUnitPackages");
		onetomanymapping.setIsReadOnly(true);
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(FreeUnitPackage.class));
		
		// The target foreign key names FUP_VERSION.FU_PACK_ID as the column that holds the
		// handle's key.
		onetomanymapping.addTargetForeignKeyFieldName("FU_PACK_ID", "FU_PACK_ID");
		
		onetomanymapping.readOnly();	
		// Only packages in work state 'P', newest version first
		onetomanymapping.setSelectionSQLString("SELECT * from FUP_VERSION " 
				+ "where FUP_VERSION.WORK_STATE = 'P' "
				+ "and FUP_VERSION.FU_PACK_ID = #FU_PACK_ID " 
				+ "order by FUP_VERSION.FUP_VERSION desc");
 		d.addMapping(onetomanymapping); 			
 		
 		
 		// This creates the query key FU_PACK_ID in the descriptor.
 		d.addDirectQueryKey("FU_PACK_ID", "FU_PACK_ID");

		return d;		
	}	
}
