/*
 * Builds the EclipseLink descriptor for FreeUnitElement, mapping FUP_ELEMENT rows keyed on package
 * id, version and sequence. It attaches their FreeUnitElementDefinition rows, matched on all three
 * key columns, as an ordered read-only collection. Unlike the other descriptors here, the key and
 * direct mappings are set before the base defaults are applied, and this method chooses no
 * identity map type.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.FreeUnitElement;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PFreeUnitElement extends PersistenceDefinitionBase
{

	public PFreeUnitElement()
	{
	}

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(FreeUnitElement.class));
		d.setTableName("FUP_ELEMENT");
		d.addPrimaryKeyFieldName("FU_PACK_ID");
		d.addPrimaryKeyFieldName("FUP_VERSION");
		d.addPrimaryKeyFieldName("FUP_SEQ");
		d.addDirectMapping("_freeUnitPackageTemplateID", "FU_PACK_ID");
		d.addDirectMapping("_versionCode", "FUP_VERSION");
		d.addDirectMapping("_id", "FUP_SEQ");
		// The collection mapping below is added to the descriptor this helper returns.
		d = applyDefaultDescriptorOptions(d);
		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_elementDefinitions");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(FreeUnitElementDefinition.class));
		oneToManyMapping.addTargetForeignKeyFieldName("FU_PACK_ID", "FU_PACK_ID");
		oneToManyMapping.addTargetForeignKeyFieldName("FUP_VERSION", "FUP_VERSION");
		oneToManyMapping.addTargetForeignKeyFieldName("FUP_SEQ", "FUP_SEQ");
		// Definitions come back with the highest _definitionVersionCode first, so versions 1, 3
		// and 2 list as [3, 2, 1] and index 0 holds the highest.
		oneToManyMapping.addDescendingOrdering("_definitionVersionCode");
		oneToManyMapping.setIsReadOnly(true);
		d.addMapping(oneToManyMapping);
		return d;
	}

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PFreeUnitElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
