package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadParameterizableI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

/**
 * Read access to the parameter value nodes of a parameterizable object.
 */
public interface ReadParameterizable
    extends ReadParameterizableI
{
    /**
     * Interface fields are implicitly public static final. Every implementing class inherits this
     * one unless it declares its own WHAT_ID, which then hides it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ReadParameterizable.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the id of the parameter value node.
     * @return The id of the parameter value node
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public long getParameterValueNodeId()
        throws ComponentException, ValidationException;

    /**
     * Returns the technology object which has to be unique for all technology
     * objects like service or network service.
     *
     * @return TechnologyI - the unique technology object.
     * @exception ComponentException - exception thrown during accessing
     * operation.
     * @exception ValidationException
     */
    public TechnologyI getTechnology()
    throws ComponentException, ValidationException;

    /**
     * Initializes all parameter value nodes in the hierarchy by loading them
     * together with their predecessor nodes into the cache.
     *
     * @exception ComponentException
     * @exception ValidationException
     */
    public void initDeepLevelParameterValueNodes()
            throws ComponentException, ValidationException;

    /**
     * Getter for the current parameter value nodes.
     * @return The vector of the current parameter value nodes
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    Vector<ParameterValueNode> getCurrentParameterValueNodes()
    throws ComponentException, ValidationException;
}
