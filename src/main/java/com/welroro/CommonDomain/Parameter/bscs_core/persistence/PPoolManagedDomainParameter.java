/*
 * Builds the descriptor for PoolManagedDomainParameter as a subclass of SimpleParameter in an
 * EclipseLink inheritance hierarchy. An extra join condition limits this class to
 * MKT_PARAMETER_VIEW rows whose RESOURCE_LIKE is 'Y' or 'C'. Two read-only one-to-many collections
 * of StatefulDomainValue hang off each parameter, both joined on SCCODE and PARAMETER_ID: _values
 * holds all related values, and _valuesFree holds a capped set loaded by custom SQL.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.PoolManagedDomainParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.SimpleParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.StatefulDomainValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 *
 * This is a class that implements the descriptor.
 *
 */
public class PPoolManagedDomainParameter extends PersistenceDefinitionBase {

    /**
     * Version identifier
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PPoolManagedDomainParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PPoolManagedDomainParameter() {
        super();
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(PoolManagedDomainParameter.class));


        d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();

        // Setting the parent class makes this descriptor inherit SimpleParameter's table and
        // mappings, so the parent descriptor must be registered as well.
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(SimpleParameter.class));

        ExpressionBuilder builder = new ExpressionBuilder();
        Expression regularResLike      = builder.getField("MKT_PARAMETER_VIEW.RESOURCE_LIKE").equal("Y");
        Expression contentMarketResLike = builder.getField("MKT_PARAMETER_VIEW.RESOURCE_LIKE").equal("C");

        // The expression is added to every query for this class. A row with RESOURCE_LIKE 'N',
        // which is the value PRangeParameter selects, is therefore never read as this class.
        d.getDescriptorQueryManager().setAdditionalJoinExpression(regularResLike.or(contentMarketResLike));

        OneToManyMapping onetomanymapping = new OneToManyMapping();
        onetomanymapping.setAttributeName("_values");
        onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(StatefulDomainValue.class));
        // The target-side SCCODE and PARAMETER_ID columns are matched to this parameter's
        // same-named columns.
        onetomanymapping.addTargetForeignKeyFieldName("SCCODE", "SCCODE");
        onetomanymapping.addTargetForeignKeyFieldName("PARAMETER_ID", "PARAMETER_ID");
        // Read-only, so adding or removing elements of _values is never written to the database.
        onetomanymapping.readOnly();
        d.addMapping(onetomanymapping);

        //This block only return free resources Please look at other block for all resources. 
        OneToManyMapping onetomanymappingFree = new OneToManyMapping();
        onetomanymappingFree.setAttributeName("_valuesFree");
        onetomanymappingFree.setReferenceClass(AbstractDomainObject.lookupClass(StatefulDomainValue.class));
        onetomanymappingFree.addTargetForeignKeyFieldName("SCCODE", "SCCODE");
        onetomanymappingFree.addTargetForeignKeyFieldName("PARAMETER_ID", "PARAMETER_ID");
        // This SQL replaces the generated selection, and #PARAMETER_ID and #SCCODE are bound from
        // the owning parameter's row. Only rows with PRM_STATUS 'f' are read, and ROWNUM<=500 caps
        // the list at 500 with no ORDER BY, so which 500 are loaded is not defined when more
        // exist.
        onetomanymappingFree.setSelectionSQLString("SELECT * from MKT_PARAMETER_RESOURCE WHERE PARAMETER_ID=#PARAMETER_ID AND SCCODE=#SCCODE AND PRM_STATUS='f' AND ROWNUM<=500");
        onetomanymappingFree.readOnly();
        d.addMapping(onetomanymappingFree);
  

        return d;
    }
}
