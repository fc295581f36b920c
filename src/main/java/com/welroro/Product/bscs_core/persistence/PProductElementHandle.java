/*
 * Builds the EclipseLink descriptor that maps ProductElementHandle objects to the
 * ProductElementHandle table, keyed by TMCODE, SPCODE and SNCODE. Each handle also carries a
 * read-only collection of ProductElement objects. That collection is loaded by a hand-written SQL
 * query on MPULKTMB that uses the same three codes, not by the mapping's foreign keys alone.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductElementHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * PersistenceDescriptor class for the product element view handle object.
 * 
 */
public class PProductElementHandle extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PProductElementHandle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates the descriptor.
	 *
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
	// Create descriptor.
	RelationalDescriptor d = new RelationalDescriptor();

	// Set descriptor default properties
	d = applyDefaultDescriptorOptions(d);

	// A full identity map keeps every handle read in the session cache without eviction. It is set
	// after the default options so it is the last identity-map choice applied.
	d.useFullIdentityMap();

	// Set the class and table names
	d.setJavaClass(AbstractDomainObject.lookupClass(ProductElementHandle.class));
	d.setTableName("ProductElementHandle");
	
	// Add the primary key field names
	d.addPrimaryKeyFieldName("TMCODE");
	d.addPrimaryKeyFieldName("SPCODE");
	d.addPrimaryKeyFieldName("SNCODE");

	d.addDirectMapping("_tmCode", "TMCODE");
	d.addDirectMapping("_spCode", "SPCODE");
	d.addDirectMapping("_snCode", "SNCODE");
	
	OneToManyMapping onetomanymapping = new OneToManyMapping();
	onetomanymapping.setAttributeName("_productElements");
	onetomanymapping.setIsReadOnly(true);
	onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElement.class));
	onetomanymapping.addTargetForeignKeyFieldName("TMCODE","TMCODE");
	onetomanymapping.addTargetForeignKeyFieldName("SPCODE","SPCODE");
	onetomanymapping.addTargetForeignKeyFieldName("SNCODE","SNCODE");
	onetomanymapping.readOnly();
	// The #TMCODE, #SPCODE and #SNCODE tokens are filled from the handle's own row. A handle with
	// codes (5, 2, 7) gets only MPULKTMB rows with status 'P' for (5, 2, 7), newest VSDATE first
	// and, for equal dates, highest VSCODE first.
	onetomanymapping.setSelectionSQLString("SELECT * from MPULKTMB where MPULKTMB.STATUS = 'P' and  MPULKTMB.TMCODE = #TMCODE and MPULKTMB.SPCODE = #SPCODE and MPULKTMB.SNCODE = #SNCODE order by MPULKTMB.VSDATE desc, MPULKTMB.VSCODE desc");
	d.addMapping(onetomanymapping);

	return d;
	}
}
