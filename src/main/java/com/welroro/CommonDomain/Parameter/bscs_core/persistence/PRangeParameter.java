/*
 * Builds the descriptor for RangeParameter as a subclass of SimpleParameter, adding no mappings of
 * its own. Its extra join condition keeps only MKT_PARAMETER_VIEW rows where PARAMETER_TYPE_CODE
 * is 8, RESOURCE_LIKE is 'N' and RESPONSE_PRM_IND is not 'Y'.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.RangeParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.SimpleParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 *
 * This is a class that implements the descriptor.
 *
 */
public class PRangeParameter extends PersistenceDefinitionBase {

    /**
     * Version identifier
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PRangeParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PRangeParameter() {
        super();
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(RangeParameter.class));

        d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();


        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(SimpleParameter.class));

        ExpressionBuilder builder = new ExpressionBuilder();
        Expression poolExpr = builder.getField("MKT_PARAMETER_VIEW.RESOURCE_LIKE").equal("N");
        // In SQL, notEqual yields unknown for NULL, so rows whose RESPONSE_PRM_IND is NULL are
        // excluded along with those holding 'Y'.
        Expression resourceExpr = builder.getField("MKT_PARAMETER_VIEW.RESPONSE_PRM_IND").notEqual("Y");
        Expression rangeExpr = builder.getField("MKT_PARAMETER_VIEW.PARAMETER_TYPE_CODE").equal(8);

        // All three conditions must hold, and they are added to every query for this class.
        d.getDescriptorQueryManager().setAdditionalJoinExpression(rangeExpr.and(poolExpr.and(resourceExpr)));


        return d;
    }
}
