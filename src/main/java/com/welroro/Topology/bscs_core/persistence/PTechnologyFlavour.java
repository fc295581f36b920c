/*
 * Defines the EclipseLink descriptor for TechnologyFlavour on SUB_MARKET, keyed by SUBM_ID. A
 * determineClass method chooses the concrete class of each row. Each flavour carries both the raw
 * SCCODE and the Technology object that this SCCODE refers to.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public abstract class PTechnologyFlavour extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PTechnologyFlavour.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
	RelationalDescriptor d = new RelationalDescriptor();
	d.setJavaClass(AbstractDomainObject.lookupClass(TechnologyFlavour.class));
	d.setTableName("SUB_MARKET");
	// default descriptor options
	d = applyDefaultDescriptorOptions(d);
	d.useFullIdentityMap();
	InheritancePolicy policy = d.getDescriptorInheritancePolicy();
	// EclipseLink calls the static method named determineClass on the descriptor's class with each
	// row to decide which class to build, instead of reading an indicator column.
	policy.setClassExtractionMethodName("determineClass");

	d.getDescriptorQueryManager().checkCacheForDoesExist();
	d.setPrimaryKeyFieldName("SUBM_ID");
	// map SUBM_ID primary key to _id
	d.addDirectMapping("_id", "SUBM_ID");
	DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
	
	// map SUBM_SHDES to _shortDescription
	directToFieldMapping.setAttributeName("_shortDescription");
	directToFieldMapping.setFieldName("SUBM_SHDES");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	d.addMapping(directToFieldMapping);
	// Marks _shortDescription as the descriptor's publicKey property, as PTechnology does with
	// _prefix.
	d.setProperty("publicKey", "_shortDescription");
	
	// map SUBM_DES to _longDescription
	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_longDescription");
	directToFieldMapping.setFieldName("SUBM_DES");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	d.addMapping(directToFieldMapping);
	
	// map SCCODE to _technologyId
	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_technologyId");
	directToFieldMapping.setFieldName("SCCODE");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
	// SCCODE is mapped twice. This copy is read-only, so the _technology mapping below is the sole
	// writer of the column. For a row with SCCODE 5, _technologyId holds 5 and _technology holds
	// the Technology keyed by SCCODE 5.
	directToFieldMapping.setIsReadOnly(true);
	d.addMapping(directToFieldMapping);
	
	// one to one mapping for _technology
	OneToOneMapping oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_technology");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
	oneToOneMapping.addForeignKeyFieldName("SCCODE", "SCCODE");
	d.addMapping(oneToOneMapping);
	return d;
    }

}
