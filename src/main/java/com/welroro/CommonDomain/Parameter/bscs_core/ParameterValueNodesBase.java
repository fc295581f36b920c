package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodesBaseI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PParameterValueNodesBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Description:
 * Base domain object holding the id of a set of parameter value nodes.
 * It has no own relationships to other business objects.
 */
public class ParameterValueNodesBase extends AbstractDomainObject
    implements ParameterValueNodesBaseI
{
   /**
    * Implementations cannot throw ValidationException here, since the methods declare only
    * ComponentException.
    */
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNodesBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Long.MIN_VALUE marks an id that has not been set. getIDI returns that marker until setId is
     * called.
     */
    public long _parameterValueId;

    /**
     * Creates an instance with an unset id.
     */
    public ParameterValueNodesBase()
    {
        super();
    	_parameterValueId =  Long.MIN_VALUE;
    }

    /**
     * Creates an instance with the given id.
     * @param pParameterValueId the parameter value id
     */
    public ParameterValueNodesBase(long pParameterValueId)
    {
        // this() sets the unset marker first, then setId overwrites it, so the marker never
        // survives this constructor.
        this();
        setId(pParameterValueId);
    }

    /**
     * @return RelationalDescriptor of PParameterValueNodesBase
     * @throws com.welroro.ccb.func.ect.ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PParameterValueNodesBase.class);
    }

    @Override
    public long getIDI()
    {
        return _parameterValueId;
    }

    /**
     * Sets the parameter value id.
     * @param pId the new id
     */
    public void setId(long pId)
    {
        _parameterValueId = pId;
    }
}
