package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

/**
 * Read and write access to the parameter value nodes of a parameterizable object.
 */
public interface ReadWriteParameterizable
    extends ReadParameterizable, ReadWriteParameterizableI
{
    /**
     * An implementing class that declares its own WHAT_ID hides this constant and the one from
     * ReadParameterizable. An unqualified reference to WHAT_ID in an implementation that does not
     * declare its own is ambiguous and will not compile.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ReadWriteParameterizable.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Add parameter value node to list of writeParameterValueNodes.
     *
     * @param pValueNode - Parameter Value Node
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public void addParameterValueNode(ParameterValueNodeI pValueNode)
        throws ComponentException, ValidationException;

    /**
     * Returns <code>true</code> if the predeccesor parameter values nodes of this
     * parameterizable
     * have already been initialized.
     * @return <code>true</code> if this parameterizable has already been
     * initialized. <code>false</code> otherwise
     */
    public boolean arePredecessorParameterValueNodesInitialized();

    /**
     * Getter for the current supported action.
     * @return The current supported action
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public PreDefinedActionI
        getCurrentSupportedAction()
        throws ComponentException,
               ValidationException;

    /**
     * Returns the parameter value node factory of this parameterizable.
     *
     * @return ParameterValueNodeFactory which is used.
     * @exception ComponentException - exception thrown during accessing
     * operation.
     * @exception ValidationException
     */
    ParameterValueNodeFactory getParameterValueNodeFactory()
    throws ComponentException, ValidationException;

    /**
     * Initializes the predecessor parameter value nodes of this parameterizable.
     *
     * @exception ComponentException
     * @exception ValidationException
     */
    public void initPredecessorParameterValueNodes()
            throws ComponentException, ValidationException;

    /**
     * Returns if parameter change is allowed.
     *
     * @return boolean - if it possible to change parameter.
     * @exception ComponentException - exception thrown during accessing
     * operation.
     * @exception ValidationException
     */
    public boolean isParameterChangeAllowed()
            throws ComponentException, ValidationException;

    /**
     * Refresh parameter value node for a specific component.
     *
     * @param pValueNode Parameter Value Node
     * @exception ComponentException
     * @exception ValidationException
     */
    public void registerParameterChange(ParameterValueNode pValueNode)
            throws ComponentException, ValidationException;

    /**
     * Remove parameter value node to list of writeParameterValueNodes.
     *
     * @param pValueNode Parameter Value Node
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public void removeParameterValueNode(ParameterValueNodeI pValueNode)
        throws ComponentException, ValidationException;

    /**
     * Replace the parameter value node of the given parameterizable within the given
     * type null parameter value node.
     *
     * @param pOldValueNode The old parameter value node, if it is not valid anymore
     * @param pNewValueNode The new parameter value node, that should be holded
     * @exception ComponentException
     * @exception ValidationException
     */
    public void replaceParameterValueNodeByNewVersion(
            ParameterValueNodeI pOldValueNode, ParameterValueNodeI pNewValueNode)
            throws ComponentException, ValidationException;

    /**
     * Save parameter value node to list of writeParameterValueNodes.
     *
     * @param pValueNodes vector holding ParemterValueNodes
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public void replaceParameterValueNodes(Vector<ParameterValueNodeI> pValueNodes)
            throws ComponentException, ValidationException;

    /**
     * Setter for the unique id of the parameter value node.
     *
     * @param pParameterValueNodeId  The id of the parameter value node
     * @exception ComponentException
     * @exception ValidationException
     */
    public void setParameterValueNodeId(long pParameterValueNodeId)
    throws ComponentException, ValidationException;

    /**
     * Set a vector of ParameterValueNodes to ReadWriteParameterizabe.
     *
     * @param pValueNodes Vector holding ParemterValueNodes
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public void setParameterValueNodes(Vector<ParameterValueNodeI> pValueNodes)
    throws ComponentException, ValidationException;

    /**
     * Takes the typed null parameter value node, the same kind of node that
     * replaceParameterValueNodeByNewVersion works within.
     */
    public void initialize(ParameterValueNode pTypedNullParameterValueNode)
        throws ComponentException,ValidationException;
    

    /**
     * Returns <code>true</code> if this parameterizable is supported by a
     * parameter
     * template.
     * @return <code>true</code> if this parameterizable is supported by a
     * parameter
     * template. <code>false</code> otherwise
     */
    public boolean isParameterTemplateSupported();
    
    
    
    /**
     * Declares only ComponentException, unlike most methods here. Implementations cannot throw
     * ValidationException from it, as that exception is checked.
     */
    boolean isParameterAssignable()
    throws ComponentException;

    /**
     * Returns the index of the specified parameter's parameter value node.
     *
     * @param pParameter a <code>ParameterI</code> value
     * @return a <code>long</code> value
     * @exception ComponentException If an error occurs
     */
    public long getParameterIndexI(ParameterI pParameter)
    throws ComponentException;

        /**
         * Returns the standard parameter template for this parameter.   
         *
         * @return the standard parameter template for this parameter.
         *
     * @exception ComponentException
         */
    public ParameterTemplateI getStandardParameterTemplateI()
    throws ComponentException;

    /**
     * Returns true only if a parameter change request is required.
     * @return true, if parameter requires a request
     */
    public boolean isParameterRequestRequired();


}
