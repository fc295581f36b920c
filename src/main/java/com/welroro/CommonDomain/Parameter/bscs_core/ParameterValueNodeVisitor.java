package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Interface for visiting the ParameterValueNode.
 */
public interface ParameterValueNodeVisitor {

    /**
     * Version string for ClearCase
     */
    String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNodeVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Method for checking if the visitor has finished.
     * 
     * @BC-API
     * @return true if the visitor has finished.
     * @exception com.welroro.ccb.func.ect.ComponentException the Component base exception
     * @exception com.welroro.ccb.func.ect.ValidationException validation exception
     */
    boolean isDone() throws ComponentException, ValidationException;

    /**
     * Hook method for composite nodes, visiting this node.
     * 
     * @BC-API
     * @param pParameterValueNode parameterValueNode
     * @exception com.welroro.ccb.func.ect.ComponentException the Component base exception
     * @exception com.welroro.ccb.func.ect.ValidationException if the visitation fails
     */
    void visitCompositeParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException, ValidationException;

    /**
     * Hook method for multiple nodes, visiting this node.
     * 
     * @BC-API
     * @param pParameterValueNode parameterValueNode
     * @exception com.welroro.ccb.func.ect.ComponentException the Component base exception
     * @exception com.welroro.ccb.func.ect.ValidationException if the visitation fails
     */
    void visitMultipleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException, ValidationException;



    /**
     * Hook method for simple entry nodes, visiting this node.
     * 
     * @BC-API
     * @param pParameterValueNode parameterValueNode
     * @exception com.welroro.ccb.func.ect.ComponentException the Component base exception
     * @exception com.welroro.ccb.func.ect.ValidationException if the visitation fails
     */
    void visitSingleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException, ValidationException;

}
