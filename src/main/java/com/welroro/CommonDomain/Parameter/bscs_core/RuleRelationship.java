package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ConsistencyRuleI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PRuleRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data relating a parent parameter, a child parameter
 * and a consistency rule.
 */
public class RuleRelationship extends AbstractDomainObject
        implements ReadOnlyObject, ReferenceDataObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/RuleRelationship.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Keys start at Long.MIN_VALUE, the value this code also uses for an unset long, until the
     * mapped columns are loaded.
     */
    protected long _sccode = Long.MIN_VALUE;
    protected long _parameterID = Long.MIN_VALUE;
    protected long _consistencyID = Long.MIN_VALUE;
    protected long _parameterRelatedID = Long.MIN_VALUE;
    protected long _relatedSeqNo = Long.MIN_VALUE;

    /**
     * Holders start as INIT_REF_DATA_VALUE_HOLDER and are resolved through FWValueHolder only when
     * a getter is first called.
     */
    protected ValueHolderInterface _compositeParameter = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _simpleParameter = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _consistencyRule = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * The descriptor for rule relationships
     * @return default descriptor for this class
     * @throws ComponentException if descriptor lookup fails.
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        return lookupDescriptor(PRuleRelationship.class);
    }

    /**
     * Gets the associated child ParameterI.
     * @return child parameter business object or null if not found.
     */
    public ParameterI getChildI()
    {
        // The child comes from the simple-parameter holder; the parent at getParentI comes from
        // the composite-parameter holder.
        return (ParameterI) FWValueHolder.getValue(_simpleParameter);
    }


    /**
     * Gets the associated ConsistencyRuleI object.
     * @return consistency rule business object.
     */
    public ConsistencyRuleI getConsistencyRuleI()
    {
        return (ConsistencyRuleI) FWValueHolder.getValue(_consistencyRule);
    }


    /**
     * Gets the associated parent ParameterI.
     * @return parent parameter business object or null if not found.
     */
    public ParameterI getParentI()
    {
        return (ParameterI) FWValueHolder.getValue(_compositeParameter);
    }


}
