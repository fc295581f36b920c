/*
 * Builds the EclipseLink descriptor for FreeUnitPackage, one row of FUP_VERSION keyed by package
 * id and version code. descriptor() sets the two-part key, maps the version date, links to the
 * owning FreeUnitPackageTemplate and to a Currency, and collects the package's FreeUnitElement
 * rows. Every mapping beyond the key is read-only. Unlike the element definition and template
 * descriptors, it applies no default descriptor options.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Product.bscs_core.FreeUnitElement;
import com.welroro.Product.bscs_core.FreeUnitPackage;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PFreeUnitPackage extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PFreeUnitPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";	

	/**
	 * Create a mapping for FreeUnitPackage.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
				
		RelationalDescriptor d = new RelationalDescriptor();	
		d.setJavaClass(AbstractDomainObject.lookupClass(FreeUnitPackage.class));
		d.setTableName("FUP_VERSION");
		// Each key field is declared next to its attribute mapping; the identity is (FU_PACK_ID,
		// FUP_VERSION), for example (10, 2) for version 2 of package 10.
		d.addPrimaryKeyFieldName("FU_PACK_ID");
		d.addDirectMapping("_freeUnitPackageTemplateID", "FU_PACK_ID");
		d.addPrimaryKeyFieldName("FUP_VERSION");
		d.addDirectMapping("_versionCode", "FUP_VERSION");
		
		DirectToFieldMapping directToFieldMapping;	
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_versionDate");
		directToFieldMapping.setFieldName("VALID_FROM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		

		// Now the OneToOneMappings must be created
		OneToOneMapping oneToOneMapping;
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_freeUnitPackageTemplate");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(FreeUnitPackageTemplate.class));
		// FU_PACK_ID feeds both the key attribute above and this reference. Keeping the reference
		// read-only leaves the key mapping as the column's only writer, since EclipseLink allows
		// one writable mapping per field.
		oneToOneMapping.addForeignKeyFieldName("FU_PACK_ID", "FU_PACK_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping); 
 		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_currency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		oneToOneMapping.addForeignKeyFieldName("CURRENCY", "FC_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping); 
		
		
		OneToManyMapping onetomanymapping;
		onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_freeUnitElements");
		onetomanymapping.setIsReadOnly(true);		
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(FreeUnitElement.class));
		// Elements are selected on both key columns, so package (10, 2) loads only elements with
		// FU_PACK_ID 10 and FUP_VERSION 2, never those of version 1 of the same package.
		onetomanymapping.addTargetForeignKeyFieldName("FU_PACK_ID", "FU_PACK_ID");
		onetomanymapping.addTargetForeignKeyFieldName("FUP_VERSION", "FUP_VERSION");
		onetomanymapping.readOnly();
		d.addMapping(onetomanymapping); 
		
		
		return d;		
	}	
}
