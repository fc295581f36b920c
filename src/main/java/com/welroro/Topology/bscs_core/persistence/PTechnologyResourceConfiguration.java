/*
 * Describes TechnologyResourceConfiguration as an EclipseLink aggregate, so its values come from
 * the row of the object that embeds it rather than from a table of its own. descriptor() maps
 * SCCODE to _id and reads storage-medium and CUG settings from qualified MPDSCTAB and RD_MPDSCTAB
 * columns. It also links two ResourceStructure objects, loads four template collections by SCCODE,
 * and finds resource structure parts through a custom expression on SM_STRUCT. Apart from _id and
 * _sm_struct, every mapping is read-only.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DestinationTemplate;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.OriginTemplate;
import com.welroro.Resource.bscs_core.PortTemplate;
import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.Resource.bscs_core.ResourceStructurePart;
import com.welroro.Topology.bscs_core.TechnologyResourceConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PTechnologyResourceConfiguration extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PTechnologyResourceConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PTechnologyResourceConfiguration() {
	super();
    }

    /**
     * Builds the aggregate descriptor for the technology resource configuration.
     * 
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
	RelationalDescriptor d = new RelationalDescriptor();
	d.setJavaClass(AbstractDomainObject.lookupClass(TechnologyResourceConfiguration.class));
	d = applyDefaultDescriptorOptions(d);
	// Marking the descriptor as an aggregate means it has no table or primary key of its own,
	// which is why no table name is set here.
	d.descriptorIsAggregate();
	//map SCCODE to _id
	d.addDirectMapping("_id", "SCCODE");
	
	// mapping of MPDSCTAB.SM_STRUCT to _storageMediumStructure
	OneToOneMapping oneToOne = new OneToOneMapping();
	oneToOne.readOnly();
	oneToOne.setAttributeName("_storageMediumStructure");
	oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(ResourceStructure.class));
	// The qualified MPDSCTAB.SM_STRUCT column holds an RSCODE of ResourceStructure; for SM_STRUCT
	// 12, the attribute is the structure whose RSCODE is 12.
	oneToOne.addForeignKeyFieldName("MPDSCTAB.SM_STRUCT", "RSCODE");
	d.addMapping(oneToOne);

	// mapping of MPDSCTAB.SM_HOMEMATCH_LEN to _storageMediumHomeMatchLength
	DirectToFieldMapping dtf = new DirectToFieldMapping();
	dtf.readOnly();
	dtf.setAttributeName("_storageMediumHomeMatchLength");
	dtf.setFieldName("MPDSCTAB.SM_HOMEMATCH_LEN");
	// A NULL SM_HOMEMATCH_LEN is read as NullConversion's Integer substitute rather than as a null
	// reference.
	dtf.setNullValue(NullConversion.getNullObject(Integer.class));
	d.addMapping(dtf);

	// mapping of MPDSCTAB.LABEL_STORMED to _storageMediumLabel
	dtf = new DirectToFieldMapping();
	dtf.readOnly();
	dtf.setAttributeName("_storageMediumLabel");
	dtf.setFieldName("MPDSCTAB.LABEL_STORMED");
	dtf.setNullValue(NullConversion.getNullObject(String.class));
	d.addMapping(dtf);

	// mapping of MPDSCTAB.FORMAT_STORMED to _storageMediumFormat
	dtf = new DirectToFieldMapping();
	dtf.readOnly();
	dtf.setAttributeName("_storageMediumFormat");
	dtf.setFieldName("MPDSCTAB.FORMAT_STORMED");
	dtf.setNullValue(NullConversion.getNullObject(String.class));
	d.addMapping(dtf);

	// mapping of MPDSCTAB.STORMED_ACTIVE to _storageMediumSharing
	dtf = new DirectToFieldMapping();
	dtf.readOnly();
	dtf.setAttributeName("_storageMediumSharing");
	dtf.setFieldName("MPDSCTAB.STORMED_ACTIVE");
	dtf.setNullValue(NullConversion.getNullObject(String.class));
	d.addMapping(dtf);

	// mapping of MPDSCTAB.CUG_STRUCT to _cugStructure
	oneToOne = new OneToOneMapping();
	oneToOne.readOnly();
	oneToOne.setAttributeName("_cugStructure");
	oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(ResourceStructure.class));
	// This is the same kind of link as the storage-medium structure, taken from CUG_STRUCT
	// instead. Both attributes refer to the same ResourceStructure when the two columns hold the
	// same code.
	oneToOne.addForeignKeyFieldName("MPDSCTAB.CUG_STRUCT", "RSCODE");
	d.addMapping(oneToOne);

	// mapping of MPDSCTAB.CUG_MAX_MEMBERSHIP to _maximumCugMemberships
	dtf = new DirectToFieldMapping();
	dtf.readOnly();
	dtf.setAttributeName("_maximumCugMemberships");
	dtf.setFieldName("MPDSCTAB.CUG_MAX_MEMBERSHIP");
	dtf.setNullValue(NullConversion.getNullObject(Integer.class));
	d.addMapping(dtf);

	// mapping of MPDSCTAB.CUG_LABEL to _cugLabel
	dtf = new DirectToFieldMapping();
	dtf.readOnly();
	dtf.setAttributeName("_cugLabel");
	dtf.setFieldName("MPDSCTAB.CUG_LABEL");
	dtf.setNullValue(NullConversion.getNullObject(String.class));
	d.addMapping(dtf);

	// mapping of RD_MPDSCTAB.RESET_CUG to _cugRetentionDays
	dtf = new DirectToFieldMapping();
	dtf.readOnly();
	dtf.setAttributeName("_cugRetentionDays");
	// This is the only column taken from RD_MPDSCTAB rather than MPDSCTAB, so the embedding
	// object's row has to include that table's fields.
	dtf.setFieldName("RD_MPDSCTAB.RESET_CUG");
	dtf.setNullValue(NullConversion.getNullObject(Integer.class));
	d.addMapping(dtf);

	// mapping of one to many for _directoryNumberTemplates
	OneToManyMapping oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.readOnly();
	oneToManyMapping.setAttributeName("_directoryNumberTemplates");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));
	// Loads every DirectoryNumberTemplate whose SCCODE equals this configuration's SCCODE; the
	// three template mappings below follow the same rule for their own classes.
	oneToManyMapping.setTargetForeignKeyFieldName("SCCODE");
	d.addMapping(oneToManyMapping);

	// mapping of one to many for _portTemplates
	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.readOnly();
	oneToManyMapping.setAttributeName("_portTemplates");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortTemplate.class));
	oneToManyMapping.setTargetForeignKeyFieldName("SCCODE");
	d.addMapping(oneToManyMapping);

	// mapping of one to many for _destinationTemplates
	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.readOnly();
	oneToManyMapping.setAttributeName("_destinationTemplates");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(DestinationTemplate.class));
	oneToManyMapping.setTargetForeignKeyFieldName("SCCODE");
	d.addMapping(oneToManyMapping);

	// mapping of one to many for _originTemplates
	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.readOnly();
	oneToManyMapping.setAttributeName("_originTemplates");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(OriginTemplate.class));
	oneToManyMapping.setTargetForeignKeyFieldName("SCCODE");
	d.addMapping(oneToManyMapping);

	// map MPDSCTAB.SM_STRUCT to _sm_struct
	dtf = new DirectToFieldMapping();
	dtf.setAttributeName("_sm_struct");
	dtf.setFieldName("MPDSCTAB.SM_STRUCT");
	// The same SM_STRUCT column also backs the read-only _storageMediumStructure link. This direct
	// mapping is the one that writes it, and a NULL arrives as the primitive long substitute.
	dtf.setNullValue(NullConversion.getNullObject(Long.TYPE));
	d.addMapping(dtf);

	// map MPDSCTAB.SM_STRUCT to one to many mapping for
	// _esnResourceStructurePart
	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_esnResourceStructurePart");
	ExpressionBuilder lBuilder = new ExpressionBuilder();
	// The SM_STRUCT parameter is filled from the source row's SM_STRUCT value. With SM_STRUCT 12,
	// the collection holds every ResourceStructurePart whose _resourceId is 12. A selection
	// expression is used here instead of a target foreign key field.
	Expression lExpression = lBuilder.get("_resourceId").equal(lBuilder.getParameter("SM_STRUCT"));
	oneToManyMapping.readOnly();
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceStructurePart.class));
	oneToManyMapping.setSelectionCriteria(lExpression);
	d.addMapping(oneToManyMapping);
	return d;
    }
}
