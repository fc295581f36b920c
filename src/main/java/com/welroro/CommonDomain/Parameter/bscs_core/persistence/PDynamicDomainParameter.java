package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.DynamicDomainParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.SimpleParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Persistence Definition for the DynamicDomainParameter class.
 *
 */
public class PDynamicDomainParameter extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PDynamicDomainParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //@@WHAT_ID@@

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
        d.setJavaClass(AbstractDomainObject.lookupClass(DynamicDomainParameter.class));
        d = applyDefaultDescriptorOptions(d);

        // Options that must be used.

        d.useFullIdentityMap();

        // Since this class requires single table inheritance, we must set the
        // parent class.

        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject
                .lookupClass(SimpleParameter.class));

        // Add any additional join expressions as necessary.
        
        ExpressionBuilder builder = new ExpressionBuilder();
        
        // RESOURCE_LIKE must be 'N', keeping resource-like parameters out of this class.
        Expression poolExpr   = builder.getField("MKT_PARAMETER_VIEW.RESOURCE_LIKE").equal("N");
        
        // Rows with a NULL RESPONSE_PRM_IND fail "<> 'Y'" in SQL and are excluded too.
        Expression resourceExpr = builder.getField("MKT_PARAMETER_VIEW.RESPONSE_PRM_IND").notEqual("Y");
        
        Expression dynamExpr = builder.getField("MKT_PARAMETER_VIEW.PARAMETER_TYPE_CODE").equal(4096);
        // Type code 4096 plus the two flag filters are ANDed into every query for
        // DynamicDomainParameter; 4096 must not be used by another subclass's filter.
        d.getDescriptorQueryManager().setAdditionalJoinExpression(dynamExpr.and((poolExpr).and(resourceExpr)));
        

        return d;
    }
}
