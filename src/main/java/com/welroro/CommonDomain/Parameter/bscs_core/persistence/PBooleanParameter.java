package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.BooleanParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.SimpleParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Persistence Definition for the BooleanParameter class.
 *
 */
public class PBooleanParameter extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PBooleanParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //@@WHAT_ID@@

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
        d.setJavaClass(AbstractDomainObject.lookupClass(BooleanParameter.class));
        // The returned descriptor replaces d, so later options apply to it.
        d = applyDefaultDescriptorOptions(d);

        // Options that must be used.

        d.useFullIdentityMap();

        // Since this class requires single table inheritance, we must set the
        // parent class.

        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject
                .lookupClass(SimpleParameter.class));

        // Add any additional join expressions as necessary.
        
        ExpressionBuilder builder = new ExpressionBuilder();
        
        Expression poolExpr     = builder.getField("MKT_PARAMETER_VIEW.RESOURCE_LIKE").equal("N");
        
        Expression resourceExpr = builder.getField("MKT_PARAMETER_VIEW.RESPONSE_PRM_IND").notEqual("Y");
        
        // Each parameter subclass filters on its own PARAMETER_TYPE_CODE: 128 here, 4096 for
        // DynamicDomainParameter and 2048 for CompositeParameter. Reusing a code would load one
        // row under two classes.
        Expression booleanExpr = builder.getField("MKT_PARAMETER_VIEW.PARAMETER_TYPE_CODE").equal(128);
        
        // This expression is ANDed into every query for BooleanParameter. Because SQL "<> 'Y'" is
        // never true for NULL, rows with a NULL RESPONSE_PRM_IND are excluded as well.
        d.getDescriptorQueryManager().setAdditionalJoinExpression(booleanExpr.and((poolExpr).and(resourceExpr)));
        

        return d;
    }
}
