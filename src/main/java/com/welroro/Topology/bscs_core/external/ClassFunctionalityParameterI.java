package com.welroro.Topology.bscs_core.external;

import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Read-only view of one parameter of a class functionality. The parameter points back to its owner
 * through getClassFunctionalityI, and the owner lists its parameters, so code that walks both
 * directions must not loop. There are two template getters: one returns the templates related to
 * this parameter, the other returns only the valid ones. Choose the second when validity matters.
 */
public interface ClassFunctionalityParameterI extends AbstractDomainObjectI {
    /**
     * Like every field in an interface, this is implicitly public static final.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/ClassFunctionalityParameterI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Returns the persistent ID of the ClassFunctionalityParameter.
     * @return long.
     * @exception ComponentException
     * @exception ValidationException
     */
    long getCFPIDI()  throws ComponentException , ValidationException;
    /**
     * Returns the corresponding ClassFunctionality object.
     * @return ClassFunctionalityI Object.
     * @exception ComponentException
     * @exception ValidationException
     */
    ClassFunctionalityI getClassFunctionalityI()  throws ComponentException , ValidationException ;
    /**
     * Returns the name of the parameter.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getParameterNameI()  throws ComponentException , ValidationException ;
    /**
     * Returns the value of the parameter.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getParameterValueI()  throws ComponentException , ValidationException ;
    /**
     * Returns the level of the parameter.
     * @return int value.
     * @exception ComponentException
     * @exception ValidationException
     */
    int getParameterLevelI()  throws ComponentException , ValidationException ;
    /**
     * Returns the StorageMediumTemplateS relevant to this ClassFunctionalityParamter.
     * @return Vector.
     * @exception ComponentException
     * @exception ValidationException
     */
    Vector<StorageMediumTemplateI> getStorageMediumTemplatesI()  throws ComponentException , ValidationException ;
    /**
     * Returns the StorageMediumTemplates that will be valid.
     * @return Vector.
     * @exception ComponentException
     * @exception ValidationException
     */
    Vector<StorageMediumTemplateI> getAllValidStorageMediumTemplatesI()  throws ComponentException , ValidationException ;
}
