/*
 * Builds the EclipseLink descriptor for CompositeParameter as a subclass of Parameter in
 * single-table inheritance. descriptor() narrows reads to rows whose PARAMETER_TYPE_CODE is 2048.
 * It then adds two read-only collections: the child parameters, loaded by a hand-written query
 * over MKT_PARAMETER_COMPLEX and MKT_PARAMETER_VIEW in COMPLEX_SEQNO order, and the rule
 * relationships that share the parameter's SCCODE and PARAMETER_ID.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.CompositeParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.RuleRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Persistence Definition for the CompositeParameter class.
 *
 */
public class PCompositeParameter extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PCompositeParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //@@WHAT_ID@@

    /**
     * Initialize the descriptor.
     *
     * @return  The descriptor
     * @throws ComponentException  If an error occurs.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d;

        // Instantiate the new descriptor, set the class, and handle default
        // settings.

        d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(CompositeParameter.class));
        d = applyDefaultDescriptorOptions(d);

        // Options that must be used.

        d.useFullIdentityMap();

        // Since this class requires single table inheritance, we must set the
        // parent class.

        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject
                .lookupClass(Parameter.class));

        // Add any additional join expressions as necessary.
        
        ExpressionBuilder builder = new ExpressionBuilder();
        
        // The additional join expression is added to every query for this class, so only rows
        // whose type code equals 2048 become CompositeParameter instances.
        d.getDescriptorQueryManager().setAdditionalJoinExpression(builder.getField("MKT_PARAMETER_VIEW.PARAMETER_TYPE_CODE").equal(2048));
        
        // Map all the attributes.
       
		ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
		manyToManyMapping.setAttributeName("_children");
		manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class));
		manyToManyMapping.setRelationTableName("MKT_PARAMETER_COMPLEX");
		manyToManyMapping.addSourceRelationKeyFieldName("SCCODE", "SCCODE");
		// Relation rows are linked to the parent through two columns, SCCODE and
		// PARENT_PARAMETER_ID, matching the parent's composite key; the target keys below pair
		// CHILD_PARAMETER_ID with the child's PARAMETER_ID under the same SCCODE.
		manyToManyMapping.addSourceRelationKeyFieldName("PARENT_PARAMETER_ID", "PARAMETER_ID");
		manyToManyMapping.addTargetRelationKeyFieldName("SCCODE", "SCCODE");
		manyToManyMapping.addTargetRelationKeyFieldName("CHILD_PARAMETER_ID", "PARAMETER_ID");
		// Read-only, so changing _children writes nothing to MKT_PARAMETER_COMPLEX.
		manyToManyMapping.readOnly();
		// The custom SQL takes #PARAMETER_ID and #SCCODE from the parent row and returns children
		// ordered by COMPLEX_SEQNO, so list order follows that column; its select list is fixed,
		// so a column newly mapped on the parameter descriptors must also be added here to be read
		// for children.
		manyToManyMapping.setSelectionSQLString("SELECT t1.RESOURCE_LIKE, t1.RESPONSE_PRM_IND, t1.PARAMETER_ID, t1.DATA_TYPE_ID, t1.PORT_IND, t1.PARAMETER_TYPE_CODE, t1.RATING_IND, t1.DESCRIPTION, t1.CUG_IND, t1.MULTIPLE_VALUES_IND, t1.RANGE_TO, t1.MIN_NUMBER_PARAMETER, t1.RANGE_FROM, t1.OVERRIDE_IND, t1.PRM_DEFAULT, t1.PRM_DES, t1.PRM_FORMAT, t1.CHARGE_IND, t1.PRM_PICTURE_FORMAT, t1.MAX_NUMBER_PARAMETER, t1.NET_IND, t1.VAS_IND, t1.SCCODE, t1.PRINT_IND, t1.PURPOSE FROM MKT_PARAMETER_COMPLEX t0, MKT_PARAMETER_VIEW t1 WHERE ((t0.PARENT_PARAMETER_ID = #PARAMETER_ID) AND ((t0.SCCODE = #SCCODE) AND ((t1.PARAMETER_ID = t0.CHILD_PARAMETER_ID) AND (t1.SCCODE = t0.SCCODE))))ORDER BY t0.COMPLEX_SEQNO");
		d.addMapping(manyToManyMapping);
		
		OneToManyMapping onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_ruleRelationships");
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(RuleRelationship.class));
		onetomanymapping.addTargetForeignKeyFieldName("SCCODE", "SCCODE");
		// A RuleRelationship belongs to this parameter when both its SCCODE and PARAMETER_ID equal
		// the parameter's; the collection is read-only.
		onetomanymapping.addTargetForeignKeyFieldName("PARAMETER_ID", "PARAMETER_ID");
		onetomanymapping.readOnly();
		d.addMapping(onetomanymapping);		
		
    
        return d;
    }
}
