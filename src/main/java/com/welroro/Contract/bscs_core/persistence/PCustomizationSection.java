/*
 * Maps CustomizationSection as an aggregate of its owner that links to three generic container
 * objects, each found by the CO_ID column in the container's own table. For each link,
 * descriptor() creates a one-to-one mapping, sets the target foreign key and switches its read
 * query to refresh cached results. Only then does it add the mapping to the descriptor.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.CustomizationSection;
import com.welroro.Contract.bscs_core.GenericBooleanContainer;
import com.welroro.Contract.bscs_core.GenericSelectionContainer;
import com.welroro.Contract.bscs_core.GenericStringContainer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadObjectQuery;

/**
 * Definition of persistence for CustomizationSection
 */
public class PCustomizationSection extends PersistenceDefinitionBase {
    
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PCustomizationSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** Returns an aggregate descriptor Object for CustomizationSection Object. This descriptor is
      * used by mapping framework to map Java classes with underlying data sources. 
      * However, it should not be used by anyone else!!!
      */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor vDescriptor = new RelationalDescriptor();
		vDescriptor.setJavaClass(AbstractDomainObject.lookupClass(CustomizationSection.class));
		vDescriptor.descriptorIsAggregate();	
		vDescriptor = applyDefaultDescriptorOptions(vDescriptor);
			
		OneToOneMapping vOneToOneMapping = new OneToOneMapping();
		vOneToOneMapping.setAttributeName("_booleanContainers");
		vOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GenericBooleanContainer.class));
		// With a target foreign key, the container's table holds CO_ID pointing back at the owner,
		// so the owner's row stores nothing for this link.
		vOneToOneMapping.setTargetForeignKeyFieldName("CO_ID");
		
		ReadObjectQuery lQuery = (ReadObjectQuery)vOneToOneMapping.getSelectionQuery();
		// Refreshing the identity map result makes each read of this link reload the container's
		// values from the database instead of reusing the cached copy. The query is taken from
		// this mapping, so the setting applies to this link only.
		lQuery.refreshIdentityMapResult();

		vDescriptor.addMapping(vOneToOneMapping);
		
		vOneToOneMapping = new OneToOneMapping();
		vOneToOneMapping.setAttributeName("_stringContainers");
		vOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GenericStringContainer.class));
		vOneToOneMapping.setTargetForeignKeyFieldName("CO_ID");
		
		lQuery = (ReadObjectQuery)vOneToOneMapping.getSelectionQuery();
		lQuery.refreshIdentityMapResult();
		
		vDescriptor.addMapping(vOneToOneMapping);
		
		vOneToOneMapping = new OneToOneMapping();
		vOneToOneMapping.setAttributeName("_selectionContainers");
		vOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GenericSelectionContainer.class));
		vOneToOneMapping.setTargetForeignKeyFieldName("CO_ID");
		
		lQuery = (ReadObjectQuery)vOneToOneMapping.getSelectionQuery();
		lQuery.refreshIdentityMapResult();
		
		vDescriptor.addMapping(vOneToOneMapping);
											
		return vDescriptor;
	} 
}

// Purpose        : Definition of Persistence
