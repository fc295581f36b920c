/*
 * Builds the EclipseLink descriptor that maps ConsistencyRule objects onto CONSISTENCY_RULE, keyed
 * by the single column CONSISTENCY_ID. descriptor() adds direct mappings for the rule's text and
 * numeric columns. It also adds a read-only many-to-many collection of the parameters the rule
 * covers through MKT_PARAMETER_CONSISTENCY, and a read-only one-to-many collection of
 * RuleRelationship rows that carry the rule's CONSISTENCY_ID. Together with the composite
 * parameter mapping, which reaches RuleRelationship by SCCODE and PARAMETER_ID, these rows tie
 * rules to parameters.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ConsistencyRule;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.RuleRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Persistence definition for the ConsistencyRule class.
 *
 */
public class PConsistencyRule extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PConsistencyRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //@@WHAT_ID@@

    /**
     * Initialize the descriptor.
     *
     * @return  The descriptor
     * @throws ComponentException If an error occurs.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d;

        // Instantiate the new descriptor, set the class, and handle default
        // settings.

        d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(ConsistencyRule.class));
        d = applyDefaultDescriptorOptions(d);

        // Options that must be used.

        d.useFullIdentityMap();

        // Configure the descriptor's table and primary key.

        d.setTableName("CONSISTENCY_RULE");
        // Only CONSISTENCY_ID forms the key, unlike the parameter tables, which need SCCODE
        // together with PARAMETER_ID.
        d.addPrimaryKeyFieldName("CONSISTENCY_ID");

        // Map all the attributes.

        d.addDirectMapping("_id", "CONSISTENCY_ID");
        
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DESCRIPTION");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);	    
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_paramType");
		directToFieldMapping.setFieldName("CONS_PARAM_TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);	    
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_code");
		directToFieldMapping.setFieldName("CONSISTENCY_CODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_paramMinimum");
		directToFieldMapping.setFieldName("PARAM_MIN");
		// PARAM_MIN and PARAM_MAX use the Integer null object, so a NULL bound reads as that value
		// rather than as the String null object used by the other direct columns.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_paramMaximum");
		directToFieldMapping.setFieldName("PARAM_MAX");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_multipleValueIndicator");
		directToFieldMapping.setFieldName("MULTIPLE_VALUES_IND");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
		manyToManyMapping.setAttributeName("_parameters");
		manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class));
		manyToManyMapping.setRelationTableName("MKT_PARAMETER_CONSISTENCY");
		// A relation row belongs to this rule through CONSISTENCY_ID alone, while its SCCODE and
		// PARAMETER_ID together select the target Parameter, matching the parameter's two-column
		// key.
		manyToManyMapping.addSourceRelationKeyFieldName("CONSISTENCY_ID", "CONSISTENCY_ID");
		manyToManyMapping.addTargetRelationKeyFieldName("SCCODE", "SCCODE");
		manyToManyMapping.addTargetRelationKeyFieldName("PARAMETER_ID", "PARAMETER_ID");
		// Read-only, so adding or removing parameters in _parameters writes nothing to
		// MKT_PARAMETER_CONSISTENCY.
		manyToManyMapping.readOnly();
		d.addMapping(manyToManyMapping);
		
		OneToManyMapping onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_ruleRelationships");
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(RuleRelationship.class));
		// RuleRelationship rows are found by a CONSISTENCY_ID equal to this rule's key; like the
		// parameter collection, this mapping is read-only.
		onetomanymapping.addTargetForeignKeyFieldName("CONSISTENCY_ID", "CONSISTENCY_ID");
		onetomanymapping.readOnly();
		d.addMapping(onetomanymapping);
        
        return d;
    }
}
