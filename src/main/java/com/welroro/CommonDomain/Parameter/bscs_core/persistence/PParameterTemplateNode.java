/*
 * Builds the EclipseLink descriptor for ParameterTemplateNode, one row of SERVICE_PRM_TEMPLATE
 * identified by seven key columns. Each key column is also mapped to a writable attribute locating
 * the node in its template. Those attributes are the parameter slot, parent and own set numbers,
 * preorder sequence, depth and value position. Description, the typed values and PARAMETER_ID are
 * read only, and a read-only reference leads back to the owning ParameterTemplate by TEMPLATE_ID.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterTemplate;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterTemplateNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * @stereotype persistence 
 */
public class PParameterTemplateNode extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PParameterTemplateNode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
/**
 * Default constructor
 */
public PParameterTemplateNode() {
	super();
}

	/**
	* returns RelationalDescriptor for persistence mapping
	* 
	* @return descriptor RelationalDescriptor
	*/
	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor d = new RelationalDescriptor();

		//Set the class mapped by this descriptor
		d.setJavaClass(AbstractDomainObject.lookupClass(ParameterTemplateNode.class));
		d = applyDefaultDescriptorOptions(d);
		// Nodes are cached by all seven key columns, so two rows differing only in VALUE_SEQNO,
		// say 1 and 2 for the same slot, are separate cached nodes.
		d.useFullIdentityMap();

		d.setTableName("SERVICE_PRM_TEMPLATE");

		//The primary key specification
		d.addPrimaryKeyFieldName("TEMPLATE_ID");

		d.addPrimaryKeyFieldName("PRM_NO");

		d.addPrimaryKeyFieldName("PARENT_SEQNO");

		d.addPrimaryKeyFieldName("SIBLING_SEQNO");

		d.addPrimaryKeyFieldName("COMPLEX_SEQNO");

		d.addPrimaryKeyFieldName("COMPLEX_LEVEL");

		d.addPrimaryKeyFieldName("VALUE_SEQNO");

		// MANDATORY is not a key column but is mapped the same plain writable way, with no null
		// substitute.
		d.addDirectMapping("_mandatoryInd", "MANDATORY");

		d.addDirectMapping("_templateID", "TEMPLATE_ID");

		d.addDirectMapping("_topLevelOrderNumber", "PRM_NO");

		d.addDirectMapping("_parentSetId", "PARENT_SEQNO");

		d.addDirectMapping("_setId", "SIBLING_SEQNO");

		d.addDirectMapping("_preorderSequenceNumber", "COMPLEX_SEQNO");

		// COMPLEX_LEVEL is the column the template's two node queries test: 1 for top-level nodes,
		// greater than 1 for all others.
		d.addDirectMapping("_hierarchyLevel", "COMPLEX_LEVEL");

		d.addDirectMapping("_valueSequenceNumber", "VALUE_SEQNO");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("PRM_DESCRIPTION");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.readOnly();

		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		// A node's value sits in typed columns, date, number and string, each mapped to its own
		// attribute with its own null substitute; which one applies is not decided in this
		// descriptor.
		directToFieldMapping.setAttributeName("_valueDate");
		directToFieldMapping.setFieldName("PRM_VALUE_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
		directToFieldMapping.readOnly();
		
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_valueNumber");
		directToFieldMapping.setFieldName("PRM_VALUE_NUMBER");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Double.class));
		directToFieldMapping.readOnly();
		
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_valueString");
		directToFieldMapping.setFieldName("PRM_VALUE_STRING");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.readOnly();

		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterID");
		directToFieldMapping.setFieldName("PARAMETER_ID");
		// PARAMETER_ID is kept as an id only, with the Long substitute for a null column; no
		// Parameter object is joined from here.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		directToFieldMapping.readOnly();
		
		d.addMapping(directToFieldMapping);

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_parameterTemplate");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ParameterTemplate.class));
		// Joins on TEMPLATE_ID so a node can reach its template; being read only, it never writes
		// TEMPLATE_ID, which _templateID above maps.
		oneToOneMapping.addTargetForeignKeyFieldName("TEMPLATE_ID","TEMPLATE_ID");
		oneToOneMapping.readOnly();
		
		d.addMapping(oneToOneMapping);

		return d;
	}
}
